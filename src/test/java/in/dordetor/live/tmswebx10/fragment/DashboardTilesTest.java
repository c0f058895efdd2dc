package in.dordetor.live.tmswebx10.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.DocketInfoActivity;
import in.dordetor.live.tmswebx10.activity.LoginActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 13, 14, 16, 17, 19 and 21 from their dashboard tiles: the driver logs in on LoginActivity
 * against the stand-in, the dashboard it opens lists the modules, and a tile is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTilesTest {

    private BackendStandIn backend;
    private Application app;
    private ModuleSelectionActivity dashboard;

    @Before
    public void logIn() throws Exception {
        backend = TestSupport.registerTenant();
        app = RuntimeEnvironment.getApplication();
        CaptionsInputModel language = new CaptionsInputModel();
        language.setLanguage("en");
        CaptionsDatabase captions = new CaptionsDatabase(app);
        captions.open();
        captions.addData(RestClient.createServiceTenant(WeatherService.class).getSelectedLanguageCaptionsData(language).execute().body().getList());
        captions.close();
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("DLV001");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo@123");
        login.findViewById(R.id.btn_signIn).performClick();
        DashboardSetUp.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ModuleSelectionActivity.class.getName(), next.getComponent().getClassName());
        dashboard = Robolectric.buildActivity(ModuleSelectionActivity.class, next).setup().get();
        DashboardSetUp.idleUntil(() -> dashboard.mRvModulelist.getChildCount() > 0);
    }

    private ArrayList<DeliverDocketModel> rows() {
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        ArrayList<DeliverDocketModel> rows = database.getAllDocketList();
        database.close();
        return rows == null ? new ArrayList<DeliverDocketModel>() : rows;
    }

    /** The Docket Delivery tile, once the run sheet is listed with its counts. */
    private DocketListFragment openDocketDelivery(int dockets) throws Exception {
        DashboardSetUp.tapTile(dashboard, "Docket Delivery");
        DashboardSetUp.idleUntil(() -> DashboardSetUp.shown(dashboard) instanceof DocketListFragment);
        DocketListFragment list = (DocketListFragment) DashboardSetUp.shown(dashboard);
        DashboardSetUp.idleUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == dockets
                && dashboard.mspDocketType.getAdapter() != null && list.mChart.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The filter labels of the toolbar spinner. */
    private String filters() {
        SpinnerAdapter adapter = dashboard.mspDocketType.getAdapter();
        return adapter.getItem(0) + " " + adapter.getItem(1) + " " + adapter.getItem(2);
    }

    /** Chooses a filter and waits for the list it shows. */
    private void filter(DocketListFragment list, int position, int rows) throws Exception {
        dashboard.mspDocketType.setSelection(position);
        DashboardSetUp.idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == rows);
    }

    /** Taps a row of the docket list; returns what it starts. */
    private ShadowActivity.IntentForResult tapRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        DashboardSetUp.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardviewDocket).performClick();
        return shadowOf(dashboard).getNextStartedActivityForResult();
    }

    /** The share of the chart's drawn slices in the delivered colour. */
    private static double deliveredShare(View chart) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int delivered = 0;
        int pending = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                delivered += bitmap.getPixel(x, y) == Color.rgb(32, 191, 107) ? 1 : 0;
                pending += bitmap.getPixel(x, y) == Color.rgb(255, 149, 5) ? 1 : 0;
            }
        }
        assertTrue(delivered + pending > 0);
        return delivered / (double) (delivered + pending);
    }

    /** DocketInfoActivity, started as the row starts it, records a delivery; its result returns to the list. */
    private void deliver(ShadowActivity.IntentForResult started) throws Exception {
        DocketInfoActivity screen = Robolectric.buildActivity(DocketInfoActivity.class, started.intent).setup().get();
        DashboardSetUp.idleUntil(() -> screen.mRLAddViewForDocketDelivery.getChildCount() == 1
                && screen.findViewById(R.id.ll_root_container).getVisibility() == View.VISIBLE);
        MaterialSpinner relation = screen.findViewById(R.id.ms_relation);
        for (int i = 0; i < relation.getAdapter().getCount(); i++) {
            if (relation.getAdapter().getItem(i).toString().equals("Self")) {
                relation.setSelection(i + 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Self", relation.getSelectedItem().toString());
        ((EditText) screen.findViewById(R.id.etReceiversname)).setText("Anil Sharma");
        System.err.println("DBG listener " + screen.findViewById(R.id.btn_submit).hasOnClickListeners());
        for (String f : new String[]{"mSpRelation", "mEtReceiversName", "mDeliverDocketModel", "llKYCImage", "llPODImage", "llSign", "mEtRemarks", "mRBSuccess"}) {
            java.lang.reflect.Field fl = DocketInfoActivity.class.getDeclaredField(f); fl.setAccessible(true); Object o = fl.get(screen);
            String extra = o instanceof android.widget.Spinner ? " pos=" + ((android.widget.Spinner) o).getSelectedItemPosition() + " vis=" + ((View) o).getVisibility() + " same=" + (o == relation)
                : o instanceof EditText ? " text=" + ((EditText) o).getText() + " vis=" + ((View) o).getVisibility() + " shown=" + ((View) o).isShown()
                : o instanceof DeliverDocketModel ? " pod=" + ((DeliverDocketModel) o).getKey_cnote_pod_type() + "/" + ((DeliverDocketModel) o).getKey_cnote_pod_reason()
                : o instanceof android.widget.RadioButton ? " checked=" + ((android.widget.RadioButton) o).isChecked() : o instanceof View ? " vis=" + ((View) o).getVisibility() : "";
            System.err.println("DBG " + f + extra);
        }
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dd = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.err.println("DBG after " + dd + " " + (dd == null ? "" : dd.isShowing() + " " + (dd.findViewById(android.R.id.message) == null ? "-" : ((android.widget.TextView) dd.findViewById(android.R.id.message)).getText())));
        System.err.println("DBG toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        DashboardSetUp.idleUntil(screen::isFinishing);
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Job 13: the run sheet is downloaded into the database and listed; filters, chart and COD total follow the rows. */
    @Test
    public void docketDeliveryTileDownloadsTheRunSheet() throws Exception {
        DocketListFragment list = openDocketDelivery(3);
        assertEquals(3, rows().size());
        for (DeliverDocketModel row : rows()) {
            assertEquals("DRS/DELB/0001", row.getKey_cnote_drs_no());
            assertEquals("Pending", row.getKey_cnote_status());
        }
        assertEquals("All(3) Pending(3) Delivered(0)", filters());
        assertEquals(0, deliveredShare(list.mChart), 0.001);
        assertEquals("\u20B90.0", list.mTvTotalCollectedAmount.getText().toString());

        // A row opens the delivery screen with the docket; the recorded delivery comes back to the list.
        ShadowActivity.IntentForResult started = tapRow(list.recyclerView, 0);
        assertEquals(DocketInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        DeliverDocketModel docket = (DeliverDocketModel) started.intent.getSerializableExtra("SelectedDocketModel");
        assertEquals("50001001", docket.getKey_cnote_no());
        assertEquals(1250.0, docket.getKey_cnote_cod_amount(), 0.001);
        deliver(started);
        DashboardSetUp.idleUntil(() -> filters().equals("All(3) Pending(2) Delivered(1)"));

        filter(list, 1, 2);
        filter(list, 2, 2);
        assertEquals(View.GONE, list.mRlDeliveryChartContainer.getVisibility());
        filter(list, 0, 3);
        DashboardSetUp.idleUntil(() -> list.mTvTotalCollectedAmount.getText().toString().equals("\u20B91250.0"));
        assertEquals(1 / 3.0, deliveredShare(list.mChart), 0.05);
    }
}
