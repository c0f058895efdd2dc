package in.dordetor.live.tmswebx10.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.ApplicationDetail;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dashboard as the login leaves it: the module list of the login answer stored under
 * "ApplicationDetail", ModuleSelectionActivity started, and a tile tapped.
 */
final class DashboardSetUp {

    private DashboardSetUp() {
    }

    /** Stores the stand-in's modules as LoginActivity stores the login answer's ApplicationDetail, and opens the dashboard. */
    static ActivityController<ModuleSelectionActivity> open(BackendStandIn backend) throws Exception {
        ArrayList<ApplicationDetail> modules = new ArrayList<>();
        for (JsonElement e : backend.table("modules")) {
            JsonObject m = e.getAsJsonObject();
            ApplicationDetail detail = new ApplicationDetail();
            detail.setAppName(m.get("AppName").getAsString());
            detail.setAppDisplayName(m.get("AppDisplayName").getAsString());
            detail.setAppColorCode(m.get("AppColorCode").getAsString());
            modules.add(detail);
        }
        SharedPreference.setStringValue("ApplicationDetail", new Gson().toJson(modules));
        ActivityController<ModuleSelectionActivity> controller = Robolectric.buildActivity(ModuleSelectionActivity.class).setup();
        final RecyclerView tiles = controller.get().findViewById(R.id.rvModulelist);
        LineHaulSetUp.idleUntil(() -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        return controller;
    }

    /** Taps the dashboard tile of the module (by its AppName). */
    static void tap(ModuleSelectionActivity activity, String appName) throws Exception {
        RecyclerView tiles = activity.findViewById(R.id.rvModulelist);
        ArrayList<String> names = new ArrayList<>();
        for (ApplicationDetail detail : new Gson().fromJson(SharedPreference.getStringValue("ApplicationDetail"), ApplicationDetail[].class)) {
            names.add(detail.getAppName());
        }
        final int position = names.indexOf(appName);
        tiles.scrollToPosition(position);
        LineHaulSetUp.idleUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.root).performClick();
        LineHaulSetUp.idleUntil(() -> true);
    }

    /** Waits for the alert CommonMethods.showAlertDailogueWithOK shows with the message. */
    static void awaitAlert(final String message) throws Exception {
        LineHaulSetUp.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
            return text != null && dialog.isShowing() && text.getText().toString().equals(message);
        });
    }
}
