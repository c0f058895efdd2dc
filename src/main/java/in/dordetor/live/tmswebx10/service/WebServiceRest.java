/*
 * Static helpers that POST a JSON string to a server and return the response, or a short text
 * describing the failure, as one String. getCall and getCallNormal use HttpURLConnection.
 * getCallCertificatePinning uses an Apache HttpClient from getSSLPinningClient, whose TLS trust is
 * limited to one certificate read from the app's assets. getCallInAppAPI and
 * getCallTenantRegistrationAPI build the URL, then send https URLs down the pinned path and other
 * URLs down the plain one. Each request method writes its URL, the time, its input and its output
 * to the log file through appendLogs, using the application Context captured when the class is
 * first loaded.
 */
package in.dordetor.live.tmswebx10.service;

import android.content.Context;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.util.AppendLog;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.MySSLSocketFactory;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

public class WebServiceRest {
    public static String json = "";
    /**
     * Read once at class initialisation, so whatever getAppContext returns at that moment is used
     * by every later call.
     */
    public static Context context = TMSApplication.getAppContext();


    /**
     * Logging failures are printed and swallowed, so a problem with the log file never changes a
     * request's result.
     */
    public static void appendLogs(String text) {
        try {
            AppendLog appendLog = new AppendLog();
            appendLog.appendLog(context,text,ConstantData.CONST_LOG_FILE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Each line is re-terminated with "\n", so a body "a\r\nb" comes back as "a\nb\n". On a read
     * error the text read so far is returned, and the stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            CommonMethods.catchErrorLog(context,e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                CommonMethods.catchErrorLog(context,e);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the body only for HTTP 200. Any other status returns the server's reason phrase, and
     * failures return one of the fixed texts below, so callers must tell success from failure by
     * the content.
     */
    public static String getCall(String link, String inputData) {
        // The "tms.server" setting (a base URL ending in "/") replaces the fixed host before RestService/.
        if (System.getProperty("tms.server") != null && link.contains("RestService/"))
            link = System.getProperty("tms.server") + link.substring(link.indexOf("RestService/"));
        try {
            try {
                // Logging has its own try block, so a failure there does not stop the request.
                appendLogs(link);
                appendLogs("Date " + new CommonMethods().getCurrentDateTime());
                appendLogs("input");
                appendLogs(inputData);
            } catch (Exception ex) {
                ex.getMessage();
                CommonMethods.catchErrorLog(context,ex);
            }

            String json = "";
            // The connect and the read may each wait up to 30 seconds.
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(link);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Redirects are not followed, so a 301 reply returns its reason phrase, such as
                // "Moved Permanently", instead of the target's body.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("charset", "utf-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setUseCaches(false);
                urlConnection.setConnectTimeout(ConstantData.CONSTANT_CONNECTION_TIMEOUT);
                urlConnection.setReadTimeout(ConstantData.CONSTANT_SOCKET_TIMEOUT);
                // Opening the output stream makes the connection, so unreachable hosts and connect
                // timeouts surface here. The body is sent as UTF-8 bytes.
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.write(inputData.toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();

                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)//200
                {
                    InputStream in = urlConnection.getInputStream();
                    json = convertStreamToString(in);
                } else {
                    json = urlConnection.getResponseMessage();
                }

            } catch (SocketTimeoutException e) {
                e.getMessage();
                // HttpURLConnection reports both connect and read timeouts as
                // SocketTimeoutException, so both map to this text.
                json = "Connection Time Out";
                CommonMethods.catchErrorLog(context,e);
            } catch (ConnectTimeoutException e) {
                e.getMessage();
                json = "Time out";
                CommonMethods.catchErrorLog(context,e);
            } catch (Exception e) {
                e.getMessage();
                // Any other failure returns "Error : " followed by the exception message, for
                // example "Error : null" when the message is null.
                json = "Error" +" : "+e.getMessage();
                CommonMethods.catchErrorLog(context,e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            try {
                appendLogs("output ");
                appendLogs(json);
                appendLogs("--------------------------------------------");
            } catch (Exception ex) {
                ex.getMessage();
                CommonMethods.catchErrorLog(context,ex);
            }
            return json;
        }finally {}
    }

    /**
     * Unlike getCall, this returns the body whatever the status code, and lines are joined with no
     * separator, so a body "a\nb" comes back as "ab".
     */
    public static String getCallCertificatePinning(String result,URL url) {

        String response = "";

        try {
            appendLogs(url.toString());
            appendLogs("Date "+ new CommonMethods().getCurrentDateTime());
            appendLogs("input");
            appendLogs(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient httpClient = null;
        try {
            // If building the client failed with an IOException, that exception arrives here and
            // becomes the certificate-issue text. If building failed in any other way the client
            // is null, execute throws NullPointerException, and the generic catch formats it into
            // the error text.
            httpClient = getSSLPinningClient(context); // get pinned client (certificate validation)
            HttpPost httpPost = new HttpPost(url.toString());
            StringEntity stringEntity = new StringEntity(result, "UTF-8");
            stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(stringEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            response = builder.toString();
        }
        catch (IOException ex) {
            // A TLS handshake failure, such as a server certificate that does not chain to the
            // bundled one, is an IOException. It lands in the certificate-issue branch along with
            // every other non-timeout I/O error.
            if(ex instanceof ConnectTimeoutException){
                response = context.getString(R.string.msg_api_call_connection_timeout);
            }else if(ex instanceof SocketTimeoutException){
                response = context.getString(R.string.msg_api_call_socket_time_out);
            }else {
                response = context.getString(R.string.msg_api_call_certificate_issue);
            }
        } catch (Exception ex) {
            response = String.format(context.getString(R.string.msg_api_call_error),ex.getMessage());
        } finally {
            if (httpClient != null) {
                // A new client is built for every call, so shutting down its connection manager is
                // what releases the connection.
                httpClient.getConnectionManager().shutdown();
            }
        }

        try {
            appendLogs("output ");
            appendLogs(response);
            appendLogs("--------------------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts to url with fixed connect and read timeouts of 30 * 1000 ms each. It returns the body
     * on 200 and the reason phrase otherwise.
     */
    public static String getCallNormal(String link, String result, URL url) {

        String response = "";

        try {
            appendLogs(url.toString());
            appendLogs("Date "+ new CommonMethods().getCurrentDateTime());
            appendLogs("input");
            appendLogs(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpURLConnection urlConnection = null;

        try {

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("charset", "utf-8");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setUseCaches(false);

            int connectionTimeout = 30 * 1000;
            int readTimeout = 30 * 1000;
            urlConnection.setConnectTimeout(connectionTimeout);
            urlConnection.setReadTimeout(readTimeout);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(result.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)//200
            {
                InputStream in = urlConnection.getInputStream();
                response = convertStreamToString(in);
            }
            else
                response = urlConnection.getResponseMessage();

        }catch (IOException ex) {
            if(ex instanceof ConnectTimeoutException){
                response = context.getString(R.string.msg_api_call_connection_timeout);
            }else if(ex instanceof SocketTimeoutException){
                response = context.getString(R.string.msg_api_call_socket_time_out);
            }else {
                // Any I/O error other than a timeout returns an empty string.
                response = "";
            }
        }catch (Exception ex) {
            response = String.format(context.getString(R.string.msg_api_call_error),ex.getMessage());
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        try {
            appendLogs("output ");
            appendLogs(response);
            appendLogs("--------------------------------------------");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return response;
    }

    // call for Inapp URL
    public static String getCallInAppAPI(String methodName, String result, String actionName) {
        String respResult = "";
        URL url = null;
        try {

            // The URL is the stored tenant domain, then actionName, then methodName, joined with
            // no separator, so the domain and actionName must carry their own slashes. An empty
            // domain or a malformed URL leaves url null, and the empty respResult is returned.
            String string=SharedPreference.getDecryptedStringValue("TenantDomainUrl");
            if(!string.equalsIgnoreCase("") && string.length()>0)
                url = new URL(string + actionName + methodName);
        }catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        if (url != null) {
            if (url.toString().contains("https://")) {
                //SSL pinning Https
               return getCallCertificatePinning(result, url);
            }else{
                //Http call
                return getCallNormal(methodName, result, url);
            }
        }
        return respResult;
    }

    // call for Tenant Registration
    public static String getCallTenantRegistrationAPI(String methodName, String result, String actionName) {
        URL url = null;
        try {
            url = new URL("https://registration.example/" + actionName + methodName);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        if (url != null) {
            if (url.toString().contains("https://")) {
                //SSL pinning Https
                return getCallCertificatePinning(result, url);
            }else{
                //Http call
                return getCallNormal(methodName, result, url);
            }
        }
        return "";
    }

    // HTTP client that trusts only the certificate bundled in the assets
    public static HttpClient getSSLPinningClient(Context context) {

        CertificateFactory cfIn = null;

        try {
            // This first client only supplies a connection manager and parameters; the client
            // returned is a second DefaultHttpClient that shares both.
            HttpClient httpClient = new DefaultHttpClient();
            cfIn = CertificateFactory.getInstance("X.509");

            //assets folder
            InputStream certStream = new BufferedInputStream(context.getAssets().open("WebX10Certificate_.cer"));
            Certificate certIn;
            try {
                // The asset stream is closed even when parsing the certificate throws.
                certIn = cfIn.generateCertificate(certStream);
            } finally {
                certStream.close();
            }

            String sMessage_Result = ((X509Certificate) certIn).getSubjectDN() + "";

            // The fresh, empty keystore holds only the bundled certificate under alias "ca". The
            // trust managers built from it therefore accept only server chains that end at that
            // certificate.
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setCertificateEntry("ca", certIn);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            sMessage_Result = store + "";
            tmf.init(store);

            //Add TrustManager To SSL Context
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and null randomness selects
            // the default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            MySSLSocketFactory sf = new MySSLSocketFactory(sslContext);
            ClientConnectionManager ccm = httpClient.getConnectionManager();

            //Create Registry of Supported Schemes requires a scheme name
            SchemeRegistry sr = ccm.getSchemeRegistry();

            // Registering "https" on port 443 replaces any earlier https scheme in this shared
            // connection manager, so https requests from the returned client use the pinned socket
            // factory.
            sr.register(new Scheme("https", sf, 443));
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient(ccm, httpClient.getParams());
            // Connect and socket read timeouts come from ConstantData, the same constants getCall
            // uses.
            HttpConnectionParams.setConnectionTimeout(defaultHttpClient.getParams(), ConstantData.CONSTANT_CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(defaultHttpClient.getParams(), ConstantData.CONSTANT_SOCKET_TIMEOUT);

            return defaultHttpClient;
        } catch (IOException e) {
            // A missing asset or a stream failure is wrapped in a new IOException and thrown
            // without a throws clause, so callers receive an IOException they never declared. Any
            // other exception is printed and the method returns null.
            throw WebServiceRest.<RuntimeException>rethrow(new IOException(e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast checks nothing at run time and the original Throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write "throw
        // rethrow(...)", so the compiler sees that branch end.
        throw (T) thrown;
    }

}
