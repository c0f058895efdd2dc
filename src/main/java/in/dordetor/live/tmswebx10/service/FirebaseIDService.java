package in.dordetor.live.tmswebx10.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import in.dordetor.live.tmswebx10.util.PreferenceStore;

public class FirebaseIDService extends FirebaseInstanceIdService{
    private void saveToken(String token) {
        // Each refresh overwrites the previous value under "FcmToken".
        PreferenceStore.setPreference("FcmToken",token);
    }
    /**
     * Called when the FCM registration token changes, so the stored copy stays current.
     */
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String access_token = FirebaseInstanceId.getInstance().getToken();
        //Log the refresh without the token value
        Log.e("FA","Refreshed token");
        //Persist token in preferences
        saveToken(access_token);
    }

}
