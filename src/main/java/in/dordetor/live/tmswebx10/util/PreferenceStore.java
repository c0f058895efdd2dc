package in.dordetor.live.tmswebx10.util;

/**
 * The app preferences under the names TenantRegistrationActivity, LanguageSelectionFragment and
 * FirebaseIDService use. Values go into the same file SharedPreference uses, so the rest of the
 * app reads them there: putValue/getValue encrypted (SharedPreference.getDecryptedStringValue),
 * setPreference/getPreference plain (SharedPreference.getStringValue).
 */
public class PreferenceStore {

    public static String getValue(String key) {
        return SharedPreference.getDecryptedStringValue(key);
    }

    public static void putValue(String key, String value) {
        SharedPreference.setEncryptedStringValue(key, value);
    }

    public static String getPreference(String key) {
        return SharedPreference.getStringValue(key);
    }

    public static void setPreference(String key, String value) {
        SharedPreference.setStringValue(key, value);
    }
}
