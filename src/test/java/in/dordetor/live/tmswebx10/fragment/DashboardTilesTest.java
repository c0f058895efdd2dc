/*
 * Runs the driver's dashboard tiles end to end under Robolectric with native graphics. Setup
 * registers a tenant with BackendStandIn, loads English captions, grants permissions and location
 * providers, then logs in on LoginActivity and builds ModuleSelectionActivity from the intent the
 * login starts. Each test taps a tile and drives its screen: docket delivery, AIO delivery, POD
 * upload or bill submission. Activities started for a result are built from the captured intent,
 * and their result is handed back to the dashboard by hand. Assertions read the local database,
 * views, dialogs, toasts and the requests and tables the backend recorded.
 */
package in.dordetor.live.tmswebx10.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.BarcodeScanActivity;
import in.dordetor.live.tmswebx10.activity.CoverPageBillDetailActivity;
import in.dordetor.live.tmswebx10.activity.DocketInfoActivity;
import in.dordetor.live.tmswebx10.activity.LoginActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.PodImageActivity;
import in.dordetor.live.tmswebx10.activity.ScanDocketActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsInputModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's jobs from their dashboard tiles: the driver logs in on LoginActivity
 * against the stand-in, the dashboard it opens lists the modules of the login answer, a tile is
 * tapped and the module screen is driven; screens it starts are built from the intents it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTilesTest {

    /**
     * Records requests by method name and holds the dockets, images and bills tables that tests
     * read after uploads.
     */
    private BackendStandIn backend;
    private Application app;
    /**
     * Kept so that a test can pause and resume the dashboard.
     */
    private ActivityController<ModuleSelectionActivity> dashboardScreen;
    private ModuleSelectionActivity dashboard;
    /**
     * Counts every photo made across photos() calls, so each generated file gets a new name and a
     * different number passed to TestSupport.photo.
     */
    private int photoCount;

    /**
     * Captions of the chosen language and a phone with camera and location on (else the login asks
     * for the location settings first); then the login and the dashboard it opens.
     */
    @Before
    public void logIn() throws Exception {
        // The tenant is registered before the caption request below goes out through RestClient.
        backend = TestSupport.registerTenant();
        app = RuntimeEnvironment.getApplication();
        // The platform creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "in.dordetor.live.tmswebx10.com.squareup.picasso");
        CaptionsInputModel language = new CaptionsInputModel();
        language.setLanguage("en");
        CaptionsDatabase captions = new CaptionsDatabase(app);
        captions.open();
        // English captions are fetched synchronously with execute() and stored before the login
        // screen is built.
        captions.addData(RestClient.createServiceTenant(WeatherService.class).getSelectedLanguageCaptionsData(language).execute().body().getList());
        captions.close();
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        // Camera, storage, phone-call and fine-location permissions are all granted before the
        // login screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("DLV001");
        ((EditText) login.findViewById(R.id.et_password)).setText("demo@123");
        login.findViewById(R.id.btn_signIn).performClick();
        // The login screen finishes itself after the backend answers. Its next started activity
        // must be the dashboard.
        TestSupport.idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ModuleSelectionActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started intents, so the dashboard is built from the captured
        // one to receive its extras.
        dashboardScreen = Robolectric.buildActivity(ModuleSelectionActivity.class, next).setup();
        dashboard = dashboardScreen.get();
        // The dashboard is ready once the module list has child views, which tapTile then uses.
        TestSupport.idleUntil(() -> dashboard.mRvModulelist.getChildCount() > 0);
    }

    // ---- the docket list -------------------------------------------------------------------

    private ArrayList<DeliverDocketModel> rows() {
        // Opens its own connection on every call, so it reads what the app has stored. A null
        // result from getAllDocketList becomes an empty list.
        ApplicationDatabase database = new ApplicationDatabase(app);
        database.open();
        ArrayList<DeliverDocketModel> rows = database.getAllDocketList();
        database.close();
        return rows == null ? new ArrayList<DeliverDocketModel>() : rows;
    }

    /**
     * Finds a row by docket number in a fresh read. It returns null when the docket is absent,
     * which tests use to assert that a row was removed.
     */
    private DeliverDocketModel row(String docketNo) {
        for (DeliverDocketModel row : rows()) {
            if (row.getKey_cnote_no().equals(docketNo)) {
                return row;
            }
        }
        return null;
    }

    /** The Docket Delivery tile, once the run sheet is listed with its counts and chart. */
    private DocketListFragment openDocketDelivery(int dockets) throws Exception {
        TestSupport.tapTile(dashboard, "Docket Delivery");
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof DocketListFragment);
        DocketListFragment list = (DocketListFragment) TestSupport.shown(dashboard);
        // The list counts as ready only when its adapter holds the expected count, the toolbar
        // filter spinner has an adapter and the chart is visible.
        TestSupport.idleUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == dockets
                && dashboard.mspDocketType.getAdapter() != null && list.mChart.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The filter labels of the toolbar spinner. */
    private String filters() {
        SpinnerAdapter adapter = dashboard.mspDocketType.getAdapter();
        // Joins the first three spinner labels, for example "All(3) Pending(3) Delivered(0)".
        return adapter.getItem(0) + " " + adapter.getItem(1) + " " + adapter.getItem(2);
    }

    /** Chooses a filter and waits for the list it shows. */
    private void filter(DocketListFragment list, int position, int rows) throws Exception {
        // Position 0 is All, 1 is Pending and 2 is Delivered, matching the order of the labels.
        dashboard.mspDocketType.setSelection(position);
        TestSupport.idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == rows);
    }

    /** Taps a view of a list row; returns what the tap starts for a result. */
    private ShadowActivity.IntentForResult tapRow(RecyclerView list, int position, int viewId) throws Exception {
        list.scrollToPosition(position);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // A viewId of 0 taps the whole row instead of a child view.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Activities started from the dashboard's fragments are captured on the dashboard. This
        // returns null if the tap started nothing for a result.
        return shadowOf(dashboard).getNextStartedActivityForResult();
    }

    /** The share of the chart's slices drawn in the delivered colour, once its animation has run. */
    private static double deliveredShare(View chart) throws Exception {
        // Lets the chart's animation run for a second on the main looper before it is drawn to a
        // bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int delivered = 0;
        int pending = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts exact pixel matches of the delivered green and the pending orange. Pixels
                // of any other colour are ignored.
                delivered += bitmap.getPixel(x, y) == Color.rgb(32, 191, 107) ? 1 : 0;
                pending += bitmap.getPixel(x, y) == Color.rgb(255, 149, 5) ? 1 : 0;
            }
        }
        // At least one slice pixel must be found, otherwise the share would divide by zero.
        assertTrue(delivered + pending > 0);
        // Worked: 1 delivered docket of 3 gives about 1/3, which is why the later assertion allows
        // 0.05.
        return delivered / (double) (delivered + pending);
    }

    /** What the picker stand-in answers: small JPEG photos under "image_uris". */
    private Intent photos(int count) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            photoCount++;
            // Each photo is 160 × 120 and numbered by photoCount, so repeated calls never reuse a
            // file.
            File file = TestSupport.photo("photo" + photoCount + ".jpg", 160, 120, photoCount);
            uris.add(Uri.parse(file.getPath()));
        }
        return new Intent().putParcelableArrayListExtra("image_uris", uris);
    }

    /**
     * DocketInfoActivity, started as the row starts it, records a delivery to "Self" with a POD
     * photo (the form re-checks its mandatory fields on a capture, so the photo comes last); its
     * result returns to the list.
     */
    private void deliver(ShadowActivity.IntentForResult started) throws Exception {
        // Built from the intent the row started, so it receives the same SelectedDocketModel
        // extra.
        DocketInfoActivity screen = Robolectric.buildActivity(DocketInfoActivity.class, started.intent).setup().get();
        // The form is usable once one delivery view has been added and the root container is
        // visible.
        TestSupport.idleUntil(() -> screen.mRLAddViewForDocketDelivery.getChildCount() == 1
                && screen.findViewById(R.id.ll_root_container).getVisibility() == View.VISIBLE);
        MaterialSpinner relation = screen.findViewById(R.id.ms_relation);
        for (int i = 0; i < relation.getAdapter().getCount(); i++) {
            if (relation.getAdapter().getItem(i).toString().equals("Self")) {
                // The selected position is the adapter index plus one for this spinner.
                relation.setSelection(i + 1);
            }
        }
        ((EditText) screen.findViewById(R.id.etReceiversname)).setText("Anil Sharma");
        screen.findViewById(R.id.llPODImage).performClick();
        // The capture's started intent is answered with RESULT_OK and one generated photo.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photos(1));
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(screen::isFinishing);
        // The delivery screen's result code and intent are passed to the dashboard with the
        // original intent, which is what reloads the list.
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The message dialog shown last and still open (progress dialogs aside), or null. */
    private static Dialog shownAlert() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last dialog, in shown order, that is still showing and is not a
            // ProgressDialog.
            shown = dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : shown;
        }
        return shown;
    }

    /** The text of the open message dialog (an alert's message or the app's message layout). */
    private static String shownMessage() throws Exception {
        TestSupport.idleUntil(() -> shownAlert() != null);
        TextView message = shownAlert().findViewById(R.id.tv_message);
        // App dialogs carry tv_message; a plain AlertDialog uses android.R.id.message.
        return (message != null ? message : (TextView) shownAlert().findViewById(android.R.id.message)).getText().toString();
    }

    /** The "Docket No" dialog of the list's button, once shown (its buttons are wired then). */
    private static AlertDialog docketNoDialog(DocketListFragment list) {
        // Runs the looper after the click so the dialog is shown and its buttons exist before a
        // test uses them.
        list.mFaScanDocket.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The run sheet is downloaded into the database and listed; filters, chart and COD total follow the rows. */
    @Test
    public void docketDeliveryTileDownloadsTheRunSheet() throws Exception {
        DocketListFragment list = openDocketDelivery(3);
        assertEquals(3, rows().size());
        for (DeliverDocketModel row : rows()) {
            assertEquals("DRS/DELB/0001", row.getKey_cnote_drs_no());
            assertEquals("Pending", row.getKey_cnote_status());
        }
        assertEquals("DLV001", backend.received("GetDRSDocketListForDeliveryUpdate").get(0).get("UserId").getAsString());
        // Three pending dockets give counts 3, 3 and 0, no delivered share in the chart and
        // nothing collected.
        assertEquals("All(3) Pending(3) Delivered(0)", filters());
        assertEquals(0, deliveredShare(list.mChart), 0.001);
        assertEquals("\u20B90.0", list.mTvTotalCollectedAmount.getText().toString());

        // A row opens the delivery screen with the docket; the recorded delivery comes back to the list.
        ShadowActivity.IntentForResult started = tapRow(list.recyclerView, 0, R.id.cardviewDocket);
        assertEquals(DocketInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because a request started from a support-library
        // fragment carries the fragment's index in the high bits.
        assertEquals(101, started.requestCode & 0xffff);
        DeliverDocketModel docket = (DeliverDocketModel) started.intent.getSerializableExtra("SelectedDocketModel");
        assertEquals("50001001", docket.getKey_cnote_no());
        // The first row carries COD 1250, which the total shows once it is delivered.
        assertEquals(1250.0, docket.getKey_cnote_cod_amount(), 0.001);
        deliver(started);
        // After the delivery the labels move to 2 pending and 1 delivered.
        TestSupport.idleUntil(() -> filters().equals("All(3) Pending(2) Delivered(1)"));

        // Pending lists two rows; Delivered a header and the delivered row, without the chart.
        filter(list, 1, 2);
        filter(list, 2, 2);
        // Under the Delivered filter the chart container is hidden.
        assertEquals(View.GONE, list.mRlDeliveryChartContainer.getVisibility());
        filter(list, 0, 3);
        // Back on All, the COD total includes the delivered docket's 1250.
        TestSupport.idleUntil(() -> list.mTvTotalCollectedAmount.getText().toString().equals("\u20B91250.0"));
        // One of three slices is delivered, so about a third of the slice pixels are green.
        assertEquals(1 / 3.0, deliveredShare(list.mChart), 0.05);
    }

    /** A docket without run sheet is added by its number, typed or scanned; unknown and listed numbers add nothing. */
    @Test
    public void docketsWithoutRunSheetAreAddedByNumber() throws Exception {
        DocketListFragment list = openDocketDelivery(3);

        // Typed.
        AlertDialog dialog = docketNoDialog(list);
        ((EditText) dialog.findViewById(R.id.et_docketno)).setText("50001004");
        // Sends DocketListForDeliverWithoutDRS with location DELB. The added row has an empty DRS
        // number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == 4 && filters().startsWith("All(4)"));
        assertEquals("", row("50001004").getKey_cnote_drs_no());
        assertEquals("DELB", backend.received("DocketListForDeliverWithoutDRS").get(0).get("LocationCode").getAsString());

        // Scanned: the scanner's result fills the number.
        dialog = docketNoDialog(list);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(BarcodeScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // 124 is the scanner's request code in the low 16 bits. Its SCAN_RESULT extra fills the
        // number field of the open dialog.
        assertEquals(124, scanner.requestCode & 0xffff);
        shadowOf(dashboard).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "50001005"));
        assertEquals("50001005", ((EditText) dialog.findViewById(R.id.et_docketno)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == 5);
        // The scanned docket 50001005 is stored with COD 800 from the backend.
        assertEquals(800.0, row("50001005").getKey_cnote_cod_amount(), 0.001);

        // An unknown number is refused with the server's message; a listed one is not asked for again.
        dialog = docketNoDialog(list);
        ((EditText) dialog.findViewById(R.id.et_docketno)).setText("59999999");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The backend's refusal text is shown, and no row is added for the unknown number.
        assertEquals("Docket 59999999 not found.", shownMessage());
        shownAlert().dismiss();
        dialog = docketNoDialog(list);
        ((EditText) dialog.findViewById(R.id.et_docketno)).setText("50001004");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A number already listed is refused by toast before any request. So only three
        // DocketListForDeliverWithoutDRS calls were made: two adds and the unknown number.
        assertEquals(app.getString(R.string.msg_already_scan), ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.received("DocketListForDeliverWithoutDRS").size());
        assertEquals(5, rows().size());
    }

    /** The sync button uploads the delivered rows, which are marked synced and leave the server's run sheet. */
    @Test
    public void syncUploadsDeliveredDocketsWhichLeaveTheRunSheet() throws Exception {
        DocketListFragment list = openDocketDelivery(3);
        // The sync control is the action view of the list's menu item; every click is confirmed
        // through the dialog's positive button.
        View sync = list.mMenuItem.getActionView().findViewById(R.id.flRoot);
        // With nothing delivered there is nothing to send.
        sync.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With no delivered rows the manual-sync message is shown and UpdateDeliveryStatusV2 is
        // not sent.
        assertEquals(app.getString(R.string.msg_alert_manual_sync), shownMessage());
        assertTrue(backend.received("UpdateDeliveryStatusV2").isEmpty());

        deliver(tapRow(list.recyclerView, 0, R.id.cardviewDocket));
        dashboardScreen.pause().resume();
        // After the dashboard is paused and resumed, the sync item is visible.
        assertTrue(list.mMenuItem.isVisible());
        sync.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A synced row is marked by its server status turning "true".
        TestSupport.idleUntil(() -> "true".equals(row("50001001").getKey_cnote_server_status()));
        assertEquals(app.getString(R.string.msg_data_sync_successfully), ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.received("UpdateDeliveryStatusV2").get(0);
        // One delivered docket gives one entry in details.
        assertEquals(1, sent.getAsJsonArray("details").size());
        JsonObject docket = backend.row("dockets", "DocketNo", "50001001");
        assertTrue(docket.get("Delivered").getAsBoolean());
        // On the backend the delivered docket loses its DRS number and records who received it.
        assertEquals("", docket.get("DRSNo").getAsString());
        assertEquals("Anil Sharma", docket.get("DeliveredTo").getAsString());

        // Opened again, the tile clears the synced row and the run sheet holds the other two.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Reopened, the list expects two rows, and the synced row is gone from the local table.
        list = openDocketDelivery(2);
        assertNull(row("50001001"));
        assertEquals("All(2) Pending(2) Delivered(0)", filters());
    }

    /** Refused: a docket taken off the driver's run sheet meanwhile is not marked synced. */
    @Test
    public void aRefusedSyncLeavesTheRowsToSend() throws Exception {
        DocketListFragment list = openDocketDelivery(3);
        deliver(tapRow(list.recyclerView, 0, R.id.cardviewDocket));
        // Moves the delivered docket to another run sheet on the backend, so the upload is
        // refused.
        backend.row("dockets", "DocketNo", "50001001").addProperty("DRSNo", "DRS/DELB/0002");
        list.mMenuItem.getActionView().findViewById(R.id.flRoot).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Docket 50001001 is not on run sheet DRS/DELB/0001 of DLV001.", shownMessage());
        // After the refusal the row keeps server status "false", and the sync-in-progress flag
        // reads "false".
        assertEquals("false", row("50001001").getKey_cnote_server_status());
        assertEquals("false", SharedPreference.getDecryptedStringValue("IsDeliverySyncInProgress"));
    }

    /** The AIO Delivery tile starts ScanDocketActivity as the dashboard does, and a typed docket is added. */
    @Test
    public void aioDeliveryTileStartsTheScanScreen() throws Exception {
        TestSupport.tapTile(dashboard, "AIO Delivery");
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ScanDocketActivity.class.getName(), started.getComponent().getClassName());
        // The scan screen is started without extras, and the fragment container stays hidden.
        assertNull(started.getExtras());
        assertEquals(View.GONE, dashboard.findViewById(R.id.frame_container).getVisibility());

        ScanDocketActivity scan = Robolectric.buildActivity(ScanDocketActivity.class, started).setup().get();
        EditText number = scan.findViewById(R.id.etDocketNo);
        number.setText("50001004");
        // The Done action submits the typed number. The screen then finishes with RESULT_OK, and
        // the docket appears in the local table.
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        TestSupport.idleUntil(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        TestSupport.idleUntil(() -> row("50001004") != null);
    }

    // ---- Upload POD ------------------------------------------------------------------------

    private UploadPod openUploadPod() throws Exception {
        // Opens the Upload POD tile and returns its fragment once it is shown.
        TestSupport.tapTile(dashboard, "Upload POD");
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof UploadPod);
        return (UploadPod) TestSupport.shown(dashboard);
    }

    /**
     * Types a docket number and submits the search; callers wait for or read the outcome.
     */
    private static void findPods(UploadPod pod, String docketNo) {
        pod.mEtDocketno.setText(docketNo);
        pod.mBtnSubmit.performClick();
    }

    /** The docket's POD rows on the stand-in. */
    private List<JsonObject> serverPods(String docketNo) {
        List<JsonObject> pods = new ArrayList<>();
        // Filters the backend's images table to the POD rows of one docket. Rows without a
        // DocketNo are skipped.
        for (JsonElement e : backend.table("images")) {
            JsonObject image = e.getAsJsonObject();
            if (image.get("DocketNo") != null && image.get("DocketNo").getAsString().equals(docketNo)
                    && image.get("ImageType").getAsString().equals("POD")) {
                pods.add(image);
            }
        }
        return pods;
    }

    /** A delivered docket's POD is found, replaced and added to, and uploaded; the server then holds the new images. */
    @Test
    public void uploadPodTileReplacesAndAddsPods() throws Exception {
        UploadPod pod = openUploadPod();
        findPods(pod, "50001006");
        RecyclerView images = pod.view.findViewById(R.id.rv_pod);
        // 50001006 is delivered with one POD on the backend, so the capture card shows with one
        // image.
        TestSupport.idleUntil(() -> pod.mCardCapturePod.getVisibility() == View.VISIBLE && images.getChildCount() == 1);
        assertEquals("50001006", pod.mTvDocketNo.getText().toString());

        // The row opens the image; its picture is replaced through the picker.
        tapRow(images, 0, 0);
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PodImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("50001006", viewer.getStringExtra("DocketNo"));
        // The viewer receives the docket number and the URL of its first POD file.
        assertTrue(viewer.getStringExtra("Image").endsWith("/Files/pod-50001006-1.png"));
        ShadowActivity.IntentForResult picker = tapRow(images, 0, R.id.iv_pod);
        // 228 is the request code of a replace started from a row's image.
        assertEquals(228, picker.requestCode & 0xffff);
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, photos(1));
        // A new one is captured beside it, within the docket's limit of three.
        pod.mBtnCapturePod.performClick();
        picker = shadowOf(dashboard).getNextStartedActivityForResult();
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, photos(1));
        // The replaced image and the new capture make two rows.
        TestSupport.idleUntil(() -> images.getAdapter().getItemCount() == 2);

        pod.mBtnUploadPod.performClick();
        assertTrue(shownMessage().startsWith("POD of docket 50001006 uploaded."));
        JsonObject sent = backend.received("AddReCapturePod").get(0);
        // The replaced POD, with id 1, is sent in RemovePODList.
        assertEquals("1", sent.getAsJsonArray("RemovePODList").get(0).getAsJsonObject().get("PODId").getAsString());
        List<JsonObject> held = serverPods("50001006");
        assertEquals(2, held.size());
        for (JsonObject image : held) {
            assertNotEquals("1", image.get("PODId").getAsString());
            byte[] jpeg = backend.file(image.get("File").getAsString());
            // Every stored file begins with the JPEG marker bytes 0xFF 0xD8.
            assertTrue((jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }

        // "Yes" offers another docket; the same one now lists the two images the server holds.
        ((AlertDialog) shownAlert()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After Yes the Upload POD fragment is shown again without a tile tap, so the test only
        // waits for it.
        UploadPod again = openUploadPodShown();
        findPods(again, "50001006");
        RecyclerView listed = again.view.findViewById(R.id.rv_pod);
        TestSupport.idleUntil(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 2);
    }

    /** A replace left without uploading is not sent with the docket's next upload, so its POD stays. */
    @Test
    public void uploadPodLeftReplaceKeepsPod() throws Exception {
        UploadPod pod = openUploadPod();
        findPods(pod, "50001006");
        RecyclerView images = pod.view.findViewById(R.id.rv_pod);
        TestSupport.idleUntil(() -> pod.mCardCapturePod.getVisibility() == View.VISIBLE && images.getChildCount() == 1);
        ShadowActivity.IntentForResult picker = tapRow(images, 0, R.id.iv_pod);
        assertEquals(228, picker.requestCode & 0xffff);
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, photos(1));
        // The screen is left without uploading; the docket is found again and one photo added.
        pod.mBtnBack.performClick();
        TestSupport.idleUntil(() -> shownAlert() != null);
        // Confirms leaving through the dialog's leave view, which drops the unsent replace.
        shownAlert().findViewById(R.id.tv_leave).performClick();
        findPods(pod, "50001006");
        TestSupport.idleUntil(() -> pod.mCardCapturePod.getVisibility() == View.VISIBLE && images.getAdapter().getItemCount() == 1);
        pod.mBtnCapturePod.performClick();
        picker = shadowOf(dashboard).getNextStartedActivityForResult();
        // 28 is the request code of a new capture, distinct from 228 for a replace.
        assertEquals(28, picker.requestCode & 0xffff);
        shadowOf(dashboard).receiveResult(picker.intent, Activity.RESULT_OK, photos(1));
        TestSupport.idleUntil(() -> images.getAdapter().getItemCount() == 2);

        pod.mBtnUploadPod.performClick();
        assertTrue(shownMessage().startsWith("POD of docket 50001006 uploaded."));
        // The earlier replace is not sent: RemovePODList is empty, and the server still holds POD
        // 1.
        assertEquals(0, backend.received("AddReCapturePod").get(0).getAsJsonArray("RemovePODList").size());
        assertTrue(serverPods("50001006").stream().anyMatch(image -> image.get("PODId").getAsString().equals("1")));
    }

    /**
     * Waits until the shown fragment is an UploadPod with its view created.
     */
    private UploadPod openUploadPodShown() throws Exception {
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof UploadPod && TestSupport.shown(dashboard).getView() != null);
        return (UploadPod) TestSupport.shown(dashboard);
    }

    /** Refused: an undelivered or unknown docket has no PODs to change, and nothing new is not uploaded. */
    @Test
    public void uploadPodRefusesUndeliveredAndUnknownDockets() throws Exception {
        UploadPod pod = openUploadPod();
        findPods(pod, "50001001");
        assertEquals("Docket 50001001 is not delivered yet.", shownMessage());
        // android.R.id.button1 is the positive button of the platform alert.
        shownAlert().findViewById(android.R.id.button1).performClick();
        findPods(pod, "59999999");
        assertEquals("Docket 59999999 not found.", shownMessage());
        shownAlert().findViewById(android.R.id.button1).performClick();
        // After both refusals the capture card stays hidden.
        assertEquals(View.GONE, pod.mCardCapturePod.getVisibility());

        findPods(pod, "50001006");
        TestSupport.idleUntil(() -> pod.mCardCapturePod.getVisibility() == View.VISIBLE);
        pod.mBtnUploadPod.performClick();
        // With no change made, upload shows this message, AddReCapturePod is never sent and the
        // backend keeps its single POD.
        assertEquals("You have Not Capture New POD or not Update Any PODs for overwrite", shownMessage());
        assertTrue(backend.received("AddReCapturePod").isEmpty());
        assertEquals(1, serverPods("50001006").size());
    }

    // ---- Bill Submission -------------------------------------------------------------------

    private BillListSelectionFragment openBills(int bills) throws Exception {
        TestSupport.tapTile(dashboard, "Bill Submission");
        TestSupport.idleUntil(() -> TestSupport.shown(dashboard) instanceof BillListSelectionFragment);
        BillListSelectionFragment list = (BillListSelectionFragment) TestSupport.shown(dashboard);
        // The list is ready when its adapter holds the expected number of bills.
        TestSupport.idleUntil(() -> list.mRvBillsList.getAdapter() != null && list.mRvBillsList.getAdapter().getItemCount() == bills);
        return list;
    }

    /**
     * Reads the bill number of a bound row, waiting for the view holder first.
     */
    private static String billNo(RecyclerView list, int position) throws Exception {
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvItem)).getText().toString();
    }

    /** Pending bills of the last week, searched by number; a submitted bill leaves the list. */
    @Test
    public void billSubmissionTileListsPendingBillsUntilSubmitted() throws Exception {
        BillListSelectionFragment list = openBills(2);
        assertEquals("CP/DELB/0001", billNo(list.mRvBillsList, 0));
        assertEquals("BL/DELB/0001", billNo(list.mRvBillsList, 1));
        JsonObject asked = backend.received("GetCoverPageBillNo").get(0);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // Worked: the first request covers today minus 7 days to today, both in dd MMM yyyy
        // format.
        assertEquals(day.format(weekAgo.getTime()), asked.get("FromDate").getAsString());
        assertEquals(day.format(Calendar.getInstance().getTime()), asked.get("ToDate").getAsString());
        assertTrue(asked.get("HavingCoverPageBills").getAsBoolean());

        // "bl/" matches BL/DELB/0001 but not CP/DELB/0001, so the search ignores case.
        list.etSearch.setText("bl/");
        TestSupport.idleUntil(() -> list.mRvBillsList.getAdapter().getItemCount() == 1);
        ShadowActivity.IntentForResult started = tapRow(list.mRvBillsList, 0, 0);
        assertEquals(CoverPageBillDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("BL/DELB/0001", started.intent.getStringExtra("Bill No"));
        // The detail screen receives the bill number under "Bill No" and is started with request
        // code 44.
        assertEquals(44, started.requestCode & 0xffff);

        // The bill is submitted on the detail screen; its result reloads the list without it.
        CoverPageBillDetailActivity detail = Robolectric.buildActivity(CoverPageBillDetailActivity.class, started.intent).setup().get();
        TextView customer = detail.findViewById(R.id.tv_customer);
        TestSupport.idleUntil(() -> customer.getText().toString().equals("Acme Traders"));
        ((EditText) detail.findViewById(R.id.et_submited_to)).setText("Front office");
        Calendar today = Calendar.getInstance();
        // onDateSet is called directly with today's date instead of answering a picker.
        detail.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        detail.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(detail::isFinishing);
        // The searched adapter is kept so that the wait below can tell the reloaded list apart
        // from it.
        RecyclerView.Adapter searched = list.mRvBillsList.getAdapter();
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestSupport.idleUntil(() -> list.mRvBillsList.getAdapter() != searched && list.mRvBillsList.getAdapter().getItemCount() == 1);
        assertEquals("CP/DELB/0001", billNo(list.mRvBillsList, 0));
        // The backend marks the submitted bill with Submitted true.
        assertTrue(backend.row("bills", "BillNumber", "BL/DELB/0001").get("Submitted").getAsBoolean());
    }

    /** Taps a date field of the range dialog and answers the date picker it opens. */
    private static void pickDate(BillListSelectionFragment list, EditText field, Calendar date) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker dialog is dismissed and its callback is invoked directly; the field then
        // shows the date in dd MMM yyyy.
        ShadowDialog.getLatestDialog().dismiss();
        list.onDateSet(null, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getTime()), field.getText().toString());
    }

    /** The date range: a range of more than 31 days is refused; an earlier week has no pending bills. */
    @Test
    public void billDateRangeIsCheckedAndApplied() throws Exception {
        BillListSelectionFragment list = openBills(2);
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Calendar from = Calendar.getInstance();
        // Worked range: from 60 days ago to 20 days ago spans 40 days, over the 31-day limit, so
        // it is refused and no second request is sent.
        from.add(Calendar.DATE, -60);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -20);

        list.img_filter.performClick();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        pickDate(list, list.mEtFromDate, from);
        pickDate(list, list.mEtToDate, to);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.msg_bill_selected_date_range_period), shownMessage());
        assertEquals(1, backend.received("GetCoverPageBillNo").size());

        shownAlert().dismiss();
        // Moving the start forward 33 days gives 27 days ago to 20 days ago. That 7-day range is
        // accepted, and the dialog closes.
        from.add(Calendar.DATE, 33);
        pickDate(list, list.mEtFromDate, from);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> list.mLlNoDataFound.getVisibility() == View.VISIBLE);
        assertFalse(range.isShowing());
        JsonObject asked = backend.received("GetCoverPageBillNo").get(1);
        assertEquals(day.format(from.getTime()), asked.get("FromDate").getAsString());
        // The accepted start date is also saved in preferences under FromDate.
        assertEquals(day.format(from.getTime()), SharedPreference.getStringValue("FromDate"));
    }
}
