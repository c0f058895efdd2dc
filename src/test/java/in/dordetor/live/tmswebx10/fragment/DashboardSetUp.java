package in.dordetor.live.tmswebx10.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.CaptionsOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * What the start flow leaves for the dashboard (the captions of the chosen language; the module
 * list and the booking rules of the login answer, stored as LoginActivity stores them), and the
 * dashboard itself, opened as LoginActivity opens it.
 */
final class DashboardSetUp {

    private DashboardSetUp() {
    }

    /** Captions, modules and booking rules for the signed-in user of the stand-in. */
    static void storeLogin(BackendStandIn backend, Context context) throws Exception {
        CaptionsInputModel input = new CaptionsInputModel();
        input.setLanguage("en");
        CaptionsOutputModel output = RestClient.createServiceTenant(WeatherService.class).getSelectedLanguageCaptionsData(input).execute().body();
        CaptionsDatabase database = new CaptionsDatabase(context);
        database.open();
        database.deleteTable();
        database.addData(output.getList());
        database.close();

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

    /** The dashboard once its tiles are bound. */
    static ModuleSelectionActivity openDashboard() throws Exception {
        ModuleSelectionActivity activity = Robolectric.buildActivity(ModuleSelectionActivity.class).setup().windowFocusChanged(true).get();
        idleUntil(() -> activity.mRvModulelist.getAdapter() != null && activity.mRvModulelist.getChildCount() > 0);
        return activity;
    }

    /** Taps the tile of a module (by its name in the module list). */
    static void tapTile(ModuleSelectionActivity activity, String appName) throws Exception {
        JsonArray modules = new com.google.gson.JsonParser().parse(SharedPreference.getStringValue("ApplicationDetail")).getAsJsonArray();
        int position = 0;
        while (!modules.get(position).getAsJsonObject().get("AppName").getAsString().equals(appName)) {
            position++;
        }
        tap(activity.mRvModulelist, position, R.id.root);
    }

    /** Taps the first useful link (CN History). */
    static void tapUsefulLink(ModuleSelectionActivity activity) throws Exception {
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
    static Fragment shown(ModuleSelectionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Runs the main looper (and so the answers the background threads post) until done holds, for at most ten seconds. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
