package in.dordetor.live.tmswebx10.database;

import in.dordetor.live.tmswebx10.util.SharedPreference;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the database tests: the session values the app keeps after login (tenant,
 * user, location) and an opened ApplicationDatabase.
 */
final class DbTestSession {

    private DbTestSession() {
    }

    static void signIn(String tenantId, String userId, String locCode) {
        SharedPreference.setEncryptedStringValue("TenantId", tenantId);
        SharedPreference.setEncryptedStringValue("UserId", userId);
        SharedPreference.setEncryptedStringValue("LocCode", locCode);
    }

    static ApplicationDatabase openAs(String tenantId, String userId, String locCode) {
        signIn(tenantId, userId, locCode);
        return new ApplicationDatabase(RuntimeEnvironment.getApplication()).open();
    }
}
