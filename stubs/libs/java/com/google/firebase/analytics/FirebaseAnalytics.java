// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): records each
// event on the device, one line per event in the app's files dir ("firebase_analytics.log"),
// instead of sending it to Google. Collection can be switched off; the switch is kept in the
// "firebase_analytics" SharedPreferences, as the real SDK keeps it across runs.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class FirebaseAnalytics {

    private static final String LOG_FILE = "firebase_analytics.log";

    private static FirebaseAnalytics instance;

    private final Context context;
    private final SharedPreferences preferences;

    private FirebaseAnalytics(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // One instance per application (a new application, as in each Robolectric test, gets its own).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        preferences.edit().putBoolean("collection_enabled", enabled).apply();
    }

    // The user id and user properties are kept in the same preferences ("user_id",
    // "user_property.<name>").
    public void setUserId(String id) {
        preferences.edit().putString("user_id", id).apply();
    }

    public void setUserProperty(String name, String value) {
        preferences.edit().putString("user_property." + name, value).apply();
    }

    public void logEvent(String name, Bundle params) {
        if (!preferences.getBoolean("collection_enabled", true)) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(System.currentTimeMillis()).append('\t').append(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append('\t').append(key).append('=').append(params.get(key));
            }
        }
        line.append('\n');
        synchronized (this) {
            try {
                Writer writer = new OutputStreamWriter(
                        new FileOutputStream(new File(context.getFilesDir(), LOG_FILE), true), "UTF-8");
                try {
                    writer.write(line.toString());
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // The real SDK reports a screen change as a "screen_view" event.
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class",
                screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName());
        logEvent("screen_view", params);
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String VIEW_ITEM = "view_item";
    }
}
