/*
 * Keeps two lazily built Retrofit instances in static fields guarded by the class lock, and
 * creates service proxies from them. Both get the same OkHttp timeouts and converters. The tenant
 * instance is rebuilt whenever the server property changes. The app instance is rebuilt only after
 * changeAppDomainUrl clears it.
 */
package in.dordetor.live.tmswebx10.retrofitcall;

import java.util.concurrent.TimeUnit;

import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. The tenant client talks to the registration server (the
 * "tms.server" system property, else ConstantData.BASE_URL); the app client to the tenant's own
 * domain, given at registration and kept encrypted under "TenantDomainUrl".
 */
public class RestClient {

    /**
     * Read from preferences once, on the first build, and afterwards changed only by
     * changeAppDomainUrl.
     */
    private static String appDomainUrl;
    private static Retrofit appRetrofit;
    private static Retrofit tenantRetrofit;
    private static String tenantUrl;

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ConstantData.CONSTANT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(ConstantData.CONSTANT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        // Scalars is registered before Gson, and Retrofit uses the first converter that accepts a
        // type, so plain String bodies bypass Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static synchronized Retrofit appRetrofit() {
        if (appRetrofit == null) {
            if (appDomainUrl == null) {
                appDomainUrl = SharedPreference.getDecryptedStringValue(SharedPreference.PREF_APP_KEY_TENANT_DOMAIN_URL);
            }
            appRetrofit = build(appDomainUrl);
        }
        return appRetrofit;
    }

    /**
     * Locking happens inside appRetrofit. The returned proxy keeps the instance it was made from.
     */
    public static <T> T createServiceApp(Class<T> serviceClass) {
        return appRetrofit().create(serviceClass);
    }

    public static synchronized <T> T createServiceTenant(Class<T> serviceClass) {
        String url = System.getProperty("tms.server", ConstantData.BASE_URL);
        // Compares against the URL last built for, so a changed property gives a new client on the
        // next call.
        if (tenantRetrofit == null || !url.equals(tenantUrl)) {
            tenantUrl = url;
            tenantRetrofit = build(url);
        }
        return tenantRetrofit.create(serviceClass);
    }

    public static synchronized void changeAppDomainUrl(String url) {
        appDomainUrl = url;
        // Clearing the instance makes the next createServiceApp build on the new URL. Proxies
        // created earlier keep the old one.
        appRetrofit = null;
    }
}
