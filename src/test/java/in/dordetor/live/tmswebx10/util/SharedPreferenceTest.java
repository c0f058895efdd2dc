/*
 * Checks that SharedPreference keeps an encrypted value in PREF_APP as text other than the plain
 * value yet decrypts it back, and that an absent tenant id reads as 0.
 */
package in.dordetor.live.tmswebx10.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    @Test
    public void encryptedValueIsStoredAsCipherTextAndReadsBack() {
        SharedPreference.setEncryptedStringValue("TenantName", "Demo Transport");

        String stored = SharedPreference.PREF_APP.getString("TenantName", null);
        assertNotEquals("Demo Transport", stored);
        assertEquals("Demo Transport", SharedPreference.getDecryptedStringValue("TenantName"));
    }

    @Test
    public void missingTenantIdReadsAsZero() {
        // No test stores TenantId, so the key is absent here.
        assertEquals(0, SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
    }
}
