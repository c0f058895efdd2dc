/*
 * Prepares process-wide state when the app starts. It keeps the application context in a static
 * field, sets up the SharedPreference singleton, turns on Firebase analytics collection, loads the
 * SQLCipher native libraries and requests the FCM token in the background. It also installs an
 * uncaught-exception handler that writes crash, device and version details to the app log file,
 * then hands the crash on to the handler that was there before. The static context must be set
 * before anything calls appendLogs, because that method reads it.
 */
package in.dordetor.live.tmswebx10.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import in.dordetor.live.tmswebx10.util.AppendLog;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.sqlcipher.database.SQLiteDatabase;

/******************************************************************************
 * The android application.
 ******************************************************************************/

public class TMSApplication extends MultiDexApplication {

    //add firebase analytics tracker
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned in onCreate and returned by getAppContext; it is null until onCreate has run.
     */
    public static Context context;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files during attachBaseContext, which runs before onCreate,
        // so classes held in them can load from then on.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Set before SharedPreference is initialised and before the crash handler exists, because
        // appendLogs passes this static field to AppendLog.
        context = getApplicationContext();
        SharedPreference.getInstance(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //below code -> turn on COLLECTION
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        //SQLLITE DATABASE ENCRYPTION
        SQLiteDatabase.loadLibs(this);
        // The request is asynchronous: onCreate returns before the token arrives, and the listener
        // stores it later.
        GetFCMToken();

        // Setup handler for uncaught exceptions.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The earlier default handler was captured first so that this new handler can chain to it
        // rather than replace it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    handleUncaughtException(thread, e);
                } finally {
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, e);
                    }
                }
            }
        });
    }

    /**
     * Writes the crash report as a series of separate appends: a marker, the current date and
     * time, the full stack trace, device brand and model, SDK and release, and the version code
     * and name.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        String stacktrace = "";
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // If the package lookup fails, the exception is swallowed and info stays null, so both
            // version lines print "(null)".
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
        }
        StringWriter stackTrace = new StringWriter();
        e.printStackTrace(new PrintWriter(stackTrace));
        stacktrace = stackTrace.toString();
        appendLogs("APP_EXCEPTION");
        appendLogs("Date " + new CommonMethods().getCurrentDateTime());
        appendLogs("Exception : " + stacktrace.toString());
        appendLogs("\n" + "------- DEVICE INFORMATION" + "------" + "\n");
        appendLogs("Brand: ");
        appendLogs(Build.BRAND);
        appendLogs("\n");
        appendLogs("Model: ");
        appendLogs(Build.MODEL);
        appendLogs("\n");
        appendLogs("\n" + "---FIRMWARE" + "---" + "\n");
        appendLogs("SDK: ");
        appendLogs(Build.VERSION.SDK);
        appendLogs("\n");
        appendLogs("Release: ");
        appendLogs(Build.VERSION.RELEASE);
        appendLogs("\n");
        appendLogs("\n" + "--- VERSION" + "---" + "\n");
        appendLogs("Version Code: ");
        appendLogs(String.valueOf(((info == null) ? "(null)" : Integer.valueOf(info.versionCode))));
        appendLogs("\n");
        appendLogs("Version Name: ");
        appendLogs(((info == null) ? "(null)" : info.versionName));
        appendLogs("--------------------------------------------");
    }

    /**
     * Each call creates a new AppendLog and appends to ConstantData.CONST_LOG_FILE. Any failure is
     * only printed, so a logging error cannot raise a second exception inside the crash handler.
     */
    private void appendLogs(String log) {
        try {
            new AppendLog().appendLog(context, log, ConstantData.CONST_LOG_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Fetches the FCM token and stores it under "FcmToken"
    private void GetFCMToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failed task returns early and leaves any previously stored "FcmToken"
                        // value unchanged.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        SharedPreference.setStringValue("FcmToken", token);
                    }
                });
    }
}
