package in.dordetor.live.tmswebx10;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

/**
 * Shared test set-up: the back-end stand-in, the state that registration, login and the first
 * run leave (for screens started as their callers start them), the dashboard and its tiles, and
 * running the main looper while answers arrive.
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

    /** The session values the database reads (tenant, user, location), without a server. */
    public static void session(String tenantId, String userId, String locCode) {
        SharedPreference.setEncryptedStringValue("TenantId", tenantId);
        SharedPreference.setEncryptedStringValue("UserId", userId);
        SharedPreference.setEncryptedStringValue("LocCode", locCode);
    }

    /** An opened ApplicationDatabase for that session. */
    public static ApplicationDatabase openDatabaseAs(String tenantId, String userId, String locCode) {
        session(tenantId, userId, locCode);
        return new ApplicationDatabase(RuntimeEnvironment.getApplication()).open();
    }

    /** The captions of the chosen language (English), stored as MultiLanguageSelectionFragment stores them. */
    public static void loadCaptions(Context context) throws Exception {
        CaptionsInputModel input = new CaptionsInputModel();
        input.setLanguage("en");
        CaptionsDatabase database = new CaptionsDatabase(context);
        database.open();
        database.deleteTable();
        database.addData(RestClient.createServiceTenant(WeatherService.class).getSelectedLanguageCaptionsData(input).execute().body().getList());
        database.close();
    }

    /** The five THC master lists of the branch, fetched and stored as MasterListForTHCUpdateAsyncTask does. */
    public static void loadThcMasters(Context context) throws Exception {
        THCDocketNoValidateInputModel input = new THCDocketNoValidateInputModel();
        input.setLocationCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        input.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        WeatherService service = RestClient.createServiceApp(WeatherService.class);
        ApplicationDatabase db = new ApplicationDatabase(context);
        db.open();
        db.updateOrAddArrivalConditionList(service.getArrivalConditionList(input).execute().body().getList());
        db.updateOrAddDeliveryProcessList(service.getDocketDeliveryProcessList(input).execute().body().getList());
        db.updateOrAddGodownList(service.getGoDownList(input).execute().body().getList());
        db.updateOrAddDeliveryTypeList(service.getDeliveryTypeList(input).execute().body().getList());
        db.updateOrAddDeliveryTypeReasonList(service.getDeliveryTypeReasonList(input).execute().body().getList());
        db.close();
    }

    /** Captions, the stand-in's modules and the booking rules, as the first run and LoginActivity store them. */
    public static void storeLogin(BackendStandIn backend, Context context) throws Exception {
        loadCaptions(context);
        storeModules(backend);
    }

    /** The stand-in's modules as LoginActivity stores the login answer's ApplicationDetail, with the booking rules. */
    public static void storeModules(BackendStandIn backend) {
        JsonArray modules = new JsonArray();
        for (JsonElement e : backend.table("modules")) {
            JsonObject module = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"AppName", "AppDisplayName", "AppColorCode"}) {
                detail.add(field, module.get(field));
            }
            modules.add(detail);
            if (module.get("AppName").getAsString().equals("Docket Booking")) {
                for (JsonElement rule : module.getAsJsonArray("Rules")) {
                    String name = rule.getAsJsonArray().get(0).getAsString();
                    String value = rule.getAsJsonArray().get(1).getAsString();
                    // LoginActivity keeps the booking date format under its own key, always "dd MMM yyyy".
                    SharedPreference.setEncryptedStringValueForRule(name.equals("DateFormat") ? "BookingDatetimeFormat" : name,
                            name.equals("DateFormat") ? "dd MMM yyyy" : value);
                }
            }
        }
        SharedPreference.setStringValue("ApplicationDetail", modules.toString());
    }

    /** Turns the device to landscape: the activity is recreated as for a rotation. */
    public static void rotate(ActivityController<?> controller) {
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
    }

    /** The dashboard, started as LoginActivity starts it, once its tiles are bound. */
    public static ActivityController<ModuleSelectionActivity> dashboard() throws Exception {
        ActivityController<ModuleSelectionActivity> controller = Robolectric.buildActivity(ModuleSelectionActivity.class).setup().windowFocusChanged(true);
        ModuleSelectionActivity activity = controller.get();
        idleUntil(() -> activity.mRvModulelist.getAdapter() != null && activity.mRvModulelist.getChildCount() > 0);
        return controller;
    }

    /** Taps the tile of a module (by its name in the module list). */
    public static void tapTile(ModuleSelectionActivity activity, String appName) throws Exception {
        JsonArray modules = new JsonParser().parse(SharedPreference.getStringValue("ApplicationDetail")).getAsJsonArray();
        int position = 0;
        while (!modules.get(position).getAsJsonObject().get("AppName").getAsString().equals(appName)) {
            position++;
        }
        tap(activity.mRvModulelist, position, R.id.root);
    }

    /** Taps the first useful link (CN History). */
    public static void tapUsefulLink(ModuleSelectionActivity activity) throws Exception {
        idleUntil(() -> activity.mRvUsefulLink.getChildCount() > 0);
        tap(activity.mRvUsefulLink, 0, R.id.rl_root);
    }

    private static void tap(RecyclerView list, int position, int viewId) throws Exception {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the dashboard shows on top. */
    public static Fragment shown(ModuleSelectionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits for the alert CommonMethods.showAlertDailogueWithOK shows with the message. */
    public static void awaitAlert(final String message) throws Exception {
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
            return text != null && dialog.isShowing() && text.getText().toString().equals(message);
        });
    }

    /** The message of an alert. */
    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The message of the latest alert, which is then closed. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = message(dialog);
        dialog.dismiss();
        return message;
    }

    /** A photo as a picker leaves it in the cache: a JPEG of random pixels drawn from the seed. */
    public static File photo(String name, int width, int height, long seed) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Signs the pad of the open signature dialog with one stroke and proceeds. */
    public static void sign() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View pad = ((LinearLayout) dialog.findViewById(R.id.signature)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 120, 0));
        for (int i = 1; i <= 40; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 60 + i * 18, 120 + (i % 6) * 80, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 800, 500, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !dialog.isShowing());
    }

    /**
     * Runs the main looper (and so the answers the background threads post) until done holds;
     * fails after fifteen seconds.
     */
    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }
}
