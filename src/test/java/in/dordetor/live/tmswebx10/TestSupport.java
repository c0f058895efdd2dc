package in.dordetor.live.tmswebx10;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test set-up: the back-end stand-in, and the state that registration and login leave
 * (for screens tested before the start flow is in the build).
 */
public final class TestSupport {

    private static BackendStandIn server;

    private TestSupport() {
    }

    /** A fresh back-end stand-in (seeded anew; the previous one stops); points tms.server at it. */
    public static synchronized BackendStandIn server() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = BackendStandIn.start();
        // A new test is a fresh install: the app's preference holders and server address are
        // static and would keep an earlier test's, so they start again on this test's files.
        RestClient.changeAppDomainUrl(null);
        SharedPreference.PREF_APP = null;
        SharedPreference.PREF_APP_RULES = null;
        SharedPreference.PREF_INWARD_SCAN = null;
        SharedPreference.PREF_OUTWARD_SCAN = null;
        SharedPreference.getInstance(RuntimeEnvironment.getApplication());
        return server;
    }

    /** What TenantRegistrationFragment stores for the stand-in's tenant "demo" (id 101). */
    public static BackendStandIn registerTenant() throws Exception {
        BackendStandIn backend = server();
        SharedPreference.setEncryptedStringValue("TenantAlias", "demo");
        SharedPreference.setEncryptedStringValue("TenantId", "101");
        SharedPreference.setEncryptedStringValue("TenantName", "Demo Logistics");
        SharedPreference.setEncryptedStringValue("TenantDomainUrl", backend.baseUrl());
        RestClient.changeAppDomainUrl(backend.baseUrl());
        return backend;
    }

    /** What LoginActivity stores for a signed-in user (rules are set by each test as it needs them). */
    public static BackendStandIn signIn(String userId, String password, String userName, String locCode) throws Exception {
        BackendStandIn backend = registerTenant();
        SharedPreference.setEncryptedStringValue("UserId", userId);
        SharedPreference.setEncryptedStringValue("UserName", userName);
        SharedPreference.setEncryptedStringValue("LocCode", locCode);
        SharedPreference.setEncryptedStringValue("LocName", locCode);
        SharedPreference.setEncryptedStringValue("BranchCode", locCode);
        SharedPreference.setBooleanValue("RememberMe", true);
        SharedPreference.setEncryptedStringValue("Password", password);
        return backend;
    }

    /** The stand-in's delivery user DLV001 at DELB. */
    public static BackendStandIn signInDriver() throws Exception {
        return signIn("DLV001", "demo@123", "Ravi Kumar", "DELB");
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads); false after 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
