/*
 * Runs the docket list screen. On start it reads screen captions from a local captions table and
 * fetches pending dockets from the server. It merges those dockets into the local
 * ApplicationDatabase, then reloads the list and a half-circle delivery chart from that database.
 * Database work runs on background threads and view updates are posted back to the UI thread; one
 * progress dialog opened at the start of this chain is closed when it ends. A dialog lets the user
 * type or scan a docket number that is validated on the server and stored locally, and a toolbar
 * action uploads deliveries still pending sync, guarded by a shared-preference flag. While the
 * screen is visible it also keeps the latest fused location fix in shared preferences.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.BarcodeScanActivity;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.RecyclerViewDocketListAdapter;
import in.dordetor.live.tmswebx10.asynctask.GetDocketForDeliveryFromDBAsyncTask;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.DeliverDocketModel;
import in.dordetor.live.tmswebx10.model.DeliveredDocketImagesModel;
import in.dordetor.live.tmswebx10.model.DocketListInputModel;
import in.dordetor.live.tmswebx10.model.DocketListOutputModel;
import in.dordetor.live.tmswebx10.model.DocketTempModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryDataModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusInputModel;
import in.dordetor.live.tmswebx10.model.UpdateDeliveryStatusOutputModel;
import in.dordetor.live.tmswebx10.model.ValidDocketOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.DataConverter;
import in.dordetor.live.tmswebx10.util.Density;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.NumberFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own GoogleApiClient connection and failure callback and as the fused location
 * listener, which is why buildGoogleApiClient and startLocationUpdate pass this. The host is
 * expected to be ModuleSelectionActivity, since several methods cast getActivity() to it without
 * checking.
 */
public class DocketListFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Root view inflated in onCreateView; init finds every widget through it, so init must not run
     * before onCreateView has returned.
     */
    public View view;
    public RecyclerView recyclerView;
    public RelativeLayout noDrsAssignedLayout;
    public PieChart mChart;
    /**
     * Requested location interval of 4000 ms. The fastest interval below is computed from it once,
     * at class initialisation, giving 2000 ms; assigning a new value to this field later does not
     * change it.
     */
    public static long UPDATE_INTERVAL_IN_MILLISECONDS = 4000;
    public static long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Built once in createLocationRequest and reused each time startLocationUpdate asks for
     * updates.
     */
    public com.google.android.gms.location.LocationRequest mLocationRequest;
    /**
     * Connected in onStart and disconnected in onStop; updates are only requested or removed while
     * it reports isConnected.
     */
    public GoogleApiClient mGoogleApiClient;
    /**
     * The refresh (manual sync) item found in onCreateOptionsMenu. It stays null until the menu
     * has been created, which is why SetVisibilityOfMenu checks it before use.
     */
    public MenuItem mMenuItem;
    /**
     * Wraps the chart and the amount labels, so hideOrShowChart shows or hides them together.
     */
    public RelativeLayout mRlDeliveryChartContainer;
    public TextView mTvTotalCollectedAmount;
    public TextView mTvAmountCollectedLabel;
    public TextView mTvNoDataFoundLabel;
    /**
     * Input field of the most recently built docket dialog. It is reassigned each time
     * SetScanDocketDailog runs and written by onActivityResult when a scan returns, so a scan
     * fills the dialog that is still on screen.
     */
    public EditText mEtDocketno;
    public FloatingActionButton mFaScanDocket;
    /**
     * Last non-empty list passed to setupRecyclerView, used by isMatchDocket to spot a docket
     * already listed. For Delivered, Undelivered and Both the header placeholder is inserted into
     * this same list object after it is stored here.
     */
    public ArrayList<DeliverDocketModel> modelArrayList = new ArrayList<>();

    public Intent data;
    public int requestCode, resultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the sync
        // action would not appear in the toolbar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_docket_list, container, false);
        // Returning true consumes every touch that reaches the root layout, so it is not passed on
        // to views behind this fragment; child widgets still receive their own touches first.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**
         * Record this screen
         */
        CommonMethods.RecordScreen(getActivity(), "Docket list screen");

        // Order matters. The client must exist before onStart calls connect, and the location
        // request must exist before onConnected asks for updates. init comes last because it
        // starts the caption and docket load chain that needs the widgets.
        buildGoogleApiClient();
        createLocationRequest();
        setToolBar();
        init();
    }

    /**
     * Clears the toolbar title and shows the host's docket type spinner; both casts require
     * ModuleSelectionActivity as the host.
     */
    private void setToolBar() {
        ((ModuleSelectionActivity) getActivity()).getSupportActionBar().setTitle("");
        ((ModuleSelectionActivity) getActivity()).mspDocketType.setVisibility(View.VISIBLE);
    }

    /**
     * Assign all local variable with reference (Widget Id)
     */
    public void init() {

        mRlDeliveryChartContainer = (RelativeLayout) view.findViewById(R.id.rlDeliveryChartContainer);
        mTvTotalCollectedAmount = (TextView) view.findViewById(R.id.tv_total_collected_amount);
        mTvAmountCollectedLabel = (TextView) view.findViewById(R.id.tv_amount_collected_label);
        mChart = (PieChart) view.findViewById(R.id.rlytPieChart);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        noDrsAssignedLayout = (RelativeLayout) view.findViewById(R.id.rlNoDRSAssigned);
        mTvNoDataFoundLabel = (TextView) view.findViewById(R.id.tv_no_data_found_label);
        mFaScanDocket = view.findViewById(R.id.fa_scanDocket);
        mFaScanDocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScanDocketDailog();
            }
        });


        /**
         * Get and binding all captions for this screen.
         */
        getAndBindCaptions();

        /**
         * Move Off Screen to allow space for chart display
         */
        moveOffScreen();
    }

    /**
     * Builds the docket entry dialog. The buttons get null listeners in the builder and real ones
     * in onShow, because listeners set through the builder always dismiss the dialog. This way
     * Submit with an empty field and Scan Docket leave it open. Back and outside touches are
     * disabled, so only Submit or Cancel close it.
     */
    private void SetScanDocketDailog() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        final View deleteDialogView = factory.inflate(R.layout.alert_scan_docket, null);
        mEtDocketno = (EditText) deleteDialogView.findViewById(R.id.et_docketno);
        String mS = mEtDocketno.getText().toString();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder,  "Docket No");
        builder.setPositiveButton("Submit", null);
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton("Scan Docket", null);
        builder.setView(deleteDialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Buttons are only available once the dialog is shown, so their listeners are
                // attached in this show callback.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // getContext() is null once the fragment is detached; the click then does
                        // nothing and the dialog stays open.
                        if (getContext() != null) {

                            String mDocketNo = mEtDocketno.getText().toString();
                            if (mDocketNo.equals("") || mDocketNo.length()<=0) {
                                Toast.makeText(getContext(), "Please enter docket no.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // A number already in modelArrayList only triggers the already-scanned
                            // toast inside isMatchDocket; any other number is sent to the server.
                            // The dialog closes in both cases, and the server answer arrives
                            // later.
                            if(!isMatchDocket(mDocketNo)) {
                                ValidateDocket(mDocketNo);
                            }
                            alertDialog.dismiss();
                        }

                    }
                });

                Button btnCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (getContext() != null) {
                            alertDialog.dismiss();
                        }
                    }
                });

                // Scan Docket starts the camera scanner but leaves the dialog open, so
                // onActivityResult can put the scanned text into mEtDocketno for the user to
                // submit.
                Button mBtnScan =  alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                mBtnScan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (getContext() != null) {
                            openScanner();
                        }
                    }
                });

            }
        });

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Request code 124 is the value onActivityResult checks to route the scan result into the
     * dialog field. Starting the activity from the fragment rather than the activity delivers that
     * result to this fragment.
     */
    private void openScanner() {

        CommonMethods cm = new CommonMethods();
        if (cm.IsDeviceHavingCamera()) {
            Intent i = new Intent(getActivity(), BarcodeScanActivity.class);
            startActivityForResult(i, 124);
        }
        else {
            /**
             * If device not support camera then display a message.
             */
            CommonMethods.showAlertDailogueWithOK(getContext(), getString(R.string.alert), getString(R.string.msg_device_not_support_camera), getString(R.string.action_ok));
        }

    }

    /**
     * Asks the server whether a typed or scanned docket can be delivered, using the stored
     * location code, user id and tenant id. The location code fills both the branch and the
     * location fields. On success each returned docket is merged into the local table through
     * updateDocketDetailIntoWithoutDatabase, then the host refreshes its docket count and selects
     * the first entry of its docket type spinner.
     */
    private void ValidateDocket(String mDocketNo) {

        if (CommonMethods.isNetworkConnected(getActivity())) {

            String loc_Code = SharedPreference.getDecryptedStringValue("LocCode");
            String user_Id = SharedPreference.getDecryptedStringValue("UserId");

            THCDocketNoValidateInputModel inputModel = new THCDocketNoValidateInputModel();
            inputModel.setBranchCode(loc_Code);
            inputModel.setLocationCode(loc_Code);
            inputModel.setUserId(user_Id);
            inputModel.setDocketNo(mDocketNo);
            inputModel.setDocketsf(".");
            inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

            // Closed as the first step of both callbacks, so no outcome leaves it showing.
            CommonMethods.showProgressDialog(getActivity());

            WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
            Call<ValidDocketOutputModel> call = weatherService.validateDocketNoForDelivery(inputModel);
            call.enqueue(new Callback<ValidDocketOutputModel>() {
                @Override
                public void onFailure(Call<ValidDocketOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }

                @Override
                public void onResponse(Call<ValidDocketOutputModel> call,
                                       retrofit2.Response<ValidDocketOutputModel> response) {
                    CommonMethods.cancelProgressDialog();
                    // A null response, or a successful response with a null body, ends here
                    // without any message to the user.
                    if (response != null) {
                        if (response.isSuccessful()) {

                            ValidDocketOutputModel model =  response.body();
                            if (model != null) {
                                if (model.getIsSuccessful()) {

                                    // Each call only schedules a background merge and returns at
                                    // once; the count refresh and spinner reset that follow do not
                                    // wait for those merges.
                                    for(int i = 0; i<model.getDocket().size(); i++) {
                                        updateDocketDetailIntoWithoutDatabase(model.getDocket().get(i));
                                    }

                                    ((ModuleSelectionActivity) getActivity()).showDocketCount();

                                    ((ModuleSelectionActivity) getActivity()).mspDocketType.setSelection(0);
                                }
                                else {
                                    /**
                                     * If Successful is false then show the error message
                                     */
                                    CommonMethods.showAlertDailogueWithOK(getContext(), getResources().getString(R.string.alert), model.getErrorMessage(), getResources().getString(R.string.action_ok));
                                }
                            }
                        }
                        else {
                            // Non-2xx answer: the error body is parsed by ErrorUtils and its
                            // message shown as a toast.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }
            });
        }
        else {
            // Without a network only the connection alert is shown; the number is not kept for a
            // later attempt.
            CommonMethods.showConnectionAlert(getContext());
        }
    }

    /**
     * Gives the chart a negative bottom margin of 30% of the screen height, 40 dp side margins,
     * and moves its centre text by a sixteenth of that margin. Example: heightPixels 2000 gives
     * margin -600 and a text offset of -600 / 16 = -37 in integer division. With max angle 180 and
     * rotation 180 set in the chart task, slices fill only the upper half, and the margin pulls
     * the unused lower half out of the layout.
     */
    private void moveOffScreen() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        double dispatchHeight = ((double) displayMetrics.heightPixels);
        int margin = -(int) (dispatchHeight * 0.3);
        // The cast requires the chart's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
        layoutParams.setMargins(Density.dp2px(getActivity(), 40), 0, Density.dp2px(getActivity(), 40), margin);

        mChart.setLayoutParams(layoutParams);
        mChart.setCenterTextOffset(0, margin / 16);
    }

    /**
     *Update docket details into database
     */
    private void updateDocketDetailIntoWithoutDatabase(final DocketTempModel docketTemp) {

        // Merges one docket returned by ValidateDocket into the local table on a background
        // thread, by the same rule updateDocketDetailIntoDatabase applies to each docket: a docket
        // with no local row is inserted, an existing row whose update status is "false" is deleted
        // and replaced by the server copy, and any other existing row is left untouched. The
        // database is opened and closed around each step.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                DocketTempModel model = docketTemp;

                ApplicationDatabase database = new ApplicationDatabase(getContext());

                // Stays null when no row matches the DRS number, docket number and suffix, and
                // also when the lookup throws; both cases lead to an insert below.
                DeliverDocketModel deliverDocketModel = null;
                try {
                    database.open();
                    deliverDocketModel = database.getDocketDetail(model.getDRSNo(), model.getDocketNo(), model.getDocketSuffix());
                }
                catch (SQLException e) {
                    CommonMethods.catchErrorLog(getContext(), e);
                }
                finally {
                    database.close();
                }

                // Starts true, so a docket with no local row goes straight to the insert.
                boolean isDataSave = true;
                if(deliverDocketModel != null) {
                    //If existing data is not updated then only delete and reinsert existing docket.
                    if (deliverDocketModel.getKey_cnote_update_status().equalsIgnoreCase("false")) {
                        int updateResult = 0;

                        try {
                            database.open();
                            updateResult = database.deleteDocketData(deliverDocketModel.getKey_cnote_drs_no(), deliverDocketModel.getKey_cnote_no(), deliverDocketModel.getKey_cnote_suffix());
                        }
                        catch (SQLException e) {
                            CommonMethods.catchErrorLog(getContext(), e);
                        }
                        finally {
                            database.close();
                        }

                        /*if updateResult = 0 the existing docket was not deleted, so it is not inserted again.
                         * if updateResult = 1 the existing docket was deleted and is inserted again.
                         */
                        if (updateResult == 0)
                            isDataSave = false;
                    } else
                        isDataSave = false;
                }

                //insert the docket only if it is new or its old copy was deleted
                if (isDataSave) {
                    // Any exception from the insert is logged and the runnable ends normally.
                    try {
                        database.open();
                        database.insertDocketData(model);
                    } catch (Exception e) {
                        /**
                         * Catch Error If it has occurred
                         */
                        CommonMethods.catchErrorLog(getContext(), e);
                    } finally {
                        database.close();
                    }

                }
            }
        });
    }

    /**
     *Update docket details into database
     */
    private void updateDocketDetailIntoDatabase(final DocketListOutputModel outputModel) {
        // Runs the whole merge of a pending-docket response off the main thread.
        // deleteExtraDockets first prunes unsynced local dockets the server no longer lists, then
        // each server docket is inserted or replaced, and finally displayData reloads the screen
        // on the UI thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                //Delete all extra dockets from database which are not synced and does not exist in server now
                deleteExtraDockets(outputModel);

                //get newly assigned dockets list
                final ArrayList<DocketTempModel> dockets = outputModel.getDocketsList();

                // A null or empty docket list skips the merge but still reaches displayData, so
                // the progress dialog is closed.
                if (dockets != null && !dockets.isEmpty()) {
                    // One database object is reused for every docket, opened and closed around
                    // each lookup, delete and insert.
                    ApplicationDatabase database = new ApplicationDatabase(getActivity());

                    for (int i = 0; i < dockets.size(); i++) {

                        DocketTempModel model = dockets.get(i);

                        DeliverDocketModel deliverDocketModel = null;
                        try {
                            database.open();
                            deliverDocketModel = database.getDocketDetail(model.getDRSNo(), model.getDocketNo(), model.getDocketSuffix());
                        }
                        catch (SQLException e) {
                            CommonMethods.catchErrorLog(getActivity(), e);
                        }
                        finally {
                            database.close();
                        }

                        boolean isDataSave = true;
                        // Example: server dockets D1/C5, D1/C6 and D1/C7. C5 has no local row and
                        // is inserted; C6 exists with status "false" and is deleted, then
                        // reinserted from the server copy; C7 exists with status "true" and its
                        // local row stays as it is.
                        if(deliverDocketModel != null) {
                            //If existing data is not updated then only delete and reinsert existing docket.
                            if (deliverDocketModel.getKey_cnote_update_status().equalsIgnoreCase("false")) {
                                int updateResult = 0;

                                try {
                                    database.open();
                                    updateResult = database.deleteDocketData(deliverDocketModel.getKey_cnote_drs_no(), deliverDocketModel.getKey_cnote_no(), deliverDocketModel.getKey_cnote_suffix());
                                }
                                catch (SQLException e) {
                                    CommonMethods.catchErrorLog(getActivity(), e);
                                }
                                finally {
                                    database.close();
                                }

                                /*if updateResult = 0 the existing docket was not deleted, so it is not inserted again.
                                if updateResult = 1 the existing docket was deleted and is inserted again.
                                 */
                                if (updateResult == 0)
                                    isDataSave = false;
                            } else
                                isDataSave = false;
                        }

                        //insert the docket only if it is new or its old copy was deleted
                        if (isDataSave) {
                            try {
                                database.open();
                                database.insertDocketData(model);
                            } catch (Exception e) {
                                /**
                                 * Catch Error If it has occurred
                                 */
                                CommonMethods.catchErrorLog(getActivity(), e);
                            } finally {
                                database.close();
                            }

                        }
                    }
                }
                // If the fragment was detached meanwhile there is no activity to post to, so only
                // the progress dialog from getAndBindCaptions is closed, through a main-looper
                // handler, and the list is not reloaded.
                Activity activity = getActivity();
                if (activity == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.cancelProgressDialog();
                        }
                    });
                    return;
                }
                // displayData touches views, so it must run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayData();

                    }
                });
            }
        });
    }

    /**
     * Compares local dockets that are not synced yet with the server's current list, using the key
     * DRS:docket:suffix, and deletes each local one the server no longer lists. Only local dockets
     * with a non-empty DRS number are considered. A docket is kept if any of its images has a
     * synced header, and its images are deleted only when the docket delete removed exactly one
     * row.
     */
    private void deleteExtraDockets(DocketListOutputModel outputModel) {

        ApplicationDatabase database = new ApplicationDatabase(getActivity());
        try {
            database.open();

            //get all dockets from local database which are not synced yet
            ArrayList<DeliverDocketModel> modelList = database.getAllDocketListWhichAreNotSyncedYet();

            // With no unsynced local dockets there is nothing to compare and nothing is deleted.
            if (modelList != null && !modelList.isEmpty() && modelList.size() > 0) {
                //collect the keys of local dockets which are not synced yet and have a DRS number
                ArrayList<String> modelListWhichAreNotDelivered = new ArrayList<>();
                for (DeliverDocketModel model : modelList) {
                    if(model.getKey_cnote_drs_no() != null && !model.getKey_cnote_drs_no().equals(""))
                        modelListWhichAreNotDelivered.add(model.getKey_cnote_drs_no() + ":" + model.getKey_cnote_no() + ":" + model.getKey_cnote_suffix());
                }

                //collect the keys of dockets assigned on the server
                ArrayList<String> listFromServer = new ArrayList<String>();

                // When the server reports "Order Not Assigned" (compared case-insensitively) the
                // server list stays empty, so every unsynced local docket with a DRS number
                // becomes a candidate for deletion.
                if(!outputModel.getErrorMessage().equalsIgnoreCase("Order Not Assigned")) {
                    for (DocketTempModel docketTempModel : outputModel.getDocketsList()) {
                        listFromServer.add(docketTempModel.getDRSNo() + ":" + docketTempModel.getDocketNo() + ":" + docketTempModel.getDocketSuffix());
                    }
                }

                //local dockets which are not synced and no longer exist on the server are deleted
                //together with their images.
                for (int i = 0, modelListWhichAreNotDeliveredSize = modelListWhichAreNotDelivered.size(); i < modelListWhichAreNotDeliveredSize; i++) {
                    // Example: local keys D1:C5:S and D1:C6:S, server key D1:C6:S only. D1:C5:S is
                    // split back into D1, C5 and S and deleted if it has no header-synced images.
                    // The split relies on none of the three parts containing a colon.
                    if (!listFromServer.contains(modelListWhichAreNotDelivered.get(i))) {
                        String[] onlyDocket = modelListWhichAreNotDelivered.get(i).split(":");
                        //delete only if no images with synced header exist, first the docket then its images
                        if (database.GetListOfImagesForDocketWhoseHeaderSynced(onlyDocket[0], onlyDocket[1], onlyDocket[2]).size() == 0) {
                            // deleteDocketData returns the number of rows removed; the images are
                            // deleted only when that number is exactly 1.
                            if (database.deleteDocketData(onlyDocket[0], onlyDocket[1], onlyDocket[2]) == 1)
                                database.deleteDocketImage(onlyDocket[0], onlyDocket[1], onlyDocket[2]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The whole prune shares one try block, so an exception at any docket stops the
            // remaining deletions and is only logged; the database is still closed.
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            database.close();
        }
    }


    /**
     *Get Captions For DocketList Screen
     */
    private void getAndBindCaptions() {

        // Starts the screen's load chain and opens the progress dialog that displayData closes at
        // its end. Captions for the page "Docket Delivery Listing" are read on a background thread
        // and each is posted to the UI thread. Only two keys, the amount-collected label and the
        // no-data label, change any text. getDocketList is posted last, so it runs after the
        // caption updates queued before it.
        CommonMethods.showProgressDialog(getActivity());

        // Captured on the main thread before the background work starts, because the runnable uses
        // it both for the database and for posting to the UI thread.
        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CaptionsModel> captionModelList = null;

                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);

                try {
                    captionsDatabase.open();
                    captionModelList = captionsDatabase.getPageWiseCaptionsList( "Docket Delivery Listing");
                }
                catch (Exception e) {
                    CommonMethods.catchErrorLog(activity, e);
                }
                finally {
                    captionsDatabase.close();
                }

                // An empty or failed caption read shows a toast but does not stop the chain, and
                // the layout keeps its own texts.
                if (captionModelList != null && captionModelList.size() > 0) {
                    for(final CaptionsModel captionsModel : captionModelList) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (captionsModel.getKey().equalsIgnoreCase("label_docket_delivery_amount_collected")) {
                                    mTvAmountCollectedLabel.setText(captionsModel.getValue());
                                }
                                else if (captionsModel.getKey().equalsIgnoreCase("label_docket_delivery_no_data_found")) {
                                    mTvNoDataFoundLabel.setText(captionsModel.getValue());
                                }
                            }
                        });
                    }
                }
                else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // Posted in every case, so the docket load happens whether captions were found or
                // not.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getDocketList();
                    }
                });
            }
        });
    }

    /**
     * Requests every pending delivery docket for the stored tenant and user, with an empty DRS
     * number and multi-DRS off. A successful answer hands control to
     * updateDocketDetailIntoDatabase, which reloads the screen itself, hence the early return.
     * Every other outcome (transport failure, server-side failure, HTTP error, null body or no
     * network) calls displayData directly, so the list is still shown from local data and the
     * dialog closes.
     */
    private void getDocketList() {

        if (CommonMethods.isNetworkConnected(getActivity())) {
            DocketListInputModel inputModel = new DocketListInputModel();
            inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
            inputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
            inputModel.setDrsNo("");
            inputModel.setMultiDrs(false);
            WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
            Call<DocketListOutputModel> call = weatherService.getPendingDocketListForDelivery(inputModel);
            call.enqueue(new Callback<DocketListOutputModel>() {
                @Override
                public void onFailure(Call<DocketListOutputModel> call, Throwable t) {
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                    displayData();
                }

                @Override
                public void onResponse(Call<DocketListOutputModel> call,
                                       retrofit2.Response<DocketListOutputModel> response) {

                    if (response != null) {

                        if (response.isSuccessful()) {
                            DocketListOutputModel outputModel = response.body();

                            if (outputModel != null) {
                                if (outputModel.isSuccessful()) {
                                    updateDocketDetailIntoDatabase(outputModel);
                                    return;
                                }
                                else
                                    CommonMethods.showToastMessage(getActivity(), outputModel.getErrorMessage());
                            }
                        }
                        else {
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }

                    displayData();
                }
            });
        }
        else {
            // Offline, the list is still rebuilt from the local database after the alert.
            CommonMethods.showConnectionAlert(getActivity());
            displayData();
        }
    }

    /**
     * Display Docket List Data on screen
     */
    private void displayData() {

        // Ends the load chain: closes the progress dialog, refreshes the host's docket count when
        // the host is ModuleSelectionActivity, and reloads all dockets from the database.
        CommonMethods.cancelProgressDialog();
        if (getActivity() != null && getActivity() instanceof ModuleSelectionActivity) {
            ((ModuleSelectionActivity) getActivity()).showDocketCount();
        }

        //FIRST INITIALIZE RECYCLE VIEW
        //THEN BIND DATA AS AN ADAPTER WITH RECYCLER VIEW
        initRecyclerView();
    }

    /**
     * Check for is already scan docket no
     * @param mDocketNo
     * @return
     */
    public  boolean isMatchDocket(String mDocketNo){
        // The emptiness check reads the dialog field while the lookup uses the parameter; on the
        // Submit path both hold the same text. A match is decided by DeliverDocketModel's equality
        // against an object built from the number alone. Before any list has been shown,
        // modelArrayList is empty and nothing matches.
        String docketno = mEtDocketno.getText().toString();
        if (!docketno.equals("")) {
            if (modelArrayList != null && modelArrayList.size() > 0 && modelArrayList.contains(new DeliverDocketModel(mDocketNo))) {
                Toast.makeText(getContext(), getString(R.string.msg_already_scan), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }


    /**
     * Initial All Assign DeliveryDockets Which Are Not Synced Yet
     */
    public void initRecyclerView() {
        // Loads the "All" set. The task is given the activity here, while
        // HandlingDelivered_successfulFailedDocketDetails gives it this fragment.
        new GetDocketForDeliveryFromDBAsyncTask(getActivity(), "All").execute();
    }


    /**
     * Loads the dockets of the given type from the database in the background;
     * the result comes back through sendDocketListToFragment.
     */
    public void HandlingDelivered_successfulFailedDocketDetails(String type) {
        new GetDocketForDeliveryFromDBAsyncTask(this, type).execute();
    }

    /**
     * Lays out a loaded list by its type. "All" goes through setupRecyclerView and shows the
     * chart. Any other type hides the chart and always gets an adapter whose list starts with a
     * placeholder model built from an empty number, which serves as the header row, so an empty or
     * null list for those types shows only the header.
     */
    public void sendDocketListToFragment(ArrayList<DeliverDocketModel> docketDetailModels, String type) {

        if (type.equalsIgnoreCase("All")) {
            // For an empty but non-null list, setupRecyclerView shows the no-data layout and hides
            // the chart, and the call after it then shows the chart again.
            if (docketDetailModels != null) {
                setupRecyclerView("All", docketDetailModels);
                hideOrShowChart(true);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDrsAssignedLayout.setVisibility(View.VISIBLE);

                hideOrShowChart(false);
            }

        } else {
            // Filtered types never show the chart.
            hideOrShowChart(false);
            RecyclerViewDocketListAdapter adapter;
            if (docketDetailModels != null && docketDetailModels.size() > 0) {

                /**
                 * Add Dummy data for display header of listing
                 * This element of array list is management list header
                 */
                docketDetailModels.add(0, new DeliverDocketModel(""));
                adapter = new RecyclerViewDocketListAdapter(docketDetailModels, type, this);
            } else {
                ArrayList<DeliverDocketModel> list = new ArrayList<>();
                list.add(new DeliverDocketModel(""));
                adapter = new RecyclerViewDocketListAdapter(list, type, this);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Chooses between the list and the no-data layout. A non-empty list is shown and stored in
     * modelArrayList; Delivered, Undelivered and Both get the header placeholder at index 0, and
     * only "All" keeps the chart by returning early. A null list for Delivered, Undelivered or
     * Both still shows the list with an adapter built on null. An empty list, or a null one for
     * any other type, shows the no-data layout. All paths except a non-empty "All" end with the
     * chart hidden.
     */
    public void setupRecyclerView(String type, ArrayList<DeliverDocketModel> array) {

        if (array != null && array.size() > 0) {
            modelArrayList=array;
            recyclerView.setVisibility(View.VISIBLE);
            noDrsAssignedLayout.setVisibility(View.GONE);
            // A new LinearLayoutManager is set on each call, replacing any earlier one.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (type.equalsIgnoreCase("Delivered") || type.equalsIgnoreCase("Undelivered") || type.equalsIgnoreCase("Both")) {

                /**
                 * Add Dummy data for display header of listing
                 * This element of array list is management list header
                 */
                array.add(0, new DeliverDocketModel(""));

            }
            RecyclerViewDocketListAdapter adapter = new RecyclerViewDocketListAdapter(array, type, this);
            recyclerView.setAdapter(adapter);

            if (type.equalsIgnoreCase("All")) {
                hideOrShowChart(true);
                return;
            }

        } else if (array == null && type.equalsIgnoreCase("Delivered")) {
            recyclerView.setVisibility(View.VISIBLE);
            noDrsAssignedLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecyclerViewDocketListAdapter adapter = new RecyclerViewDocketListAdapter(array, type, this);
            recyclerView.setAdapter(adapter);
        } else if (array == null && type.equalsIgnoreCase("Undelivered")) {
            recyclerView.setVisibility(View.VISIBLE);
            noDrsAssignedLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecyclerViewDocketListAdapter adapter = new RecyclerViewDocketListAdapter(array, type, this);
            recyclerView.setAdapter(adapter);
        } else if (array == null && type.equalsIgnoreCase("Both")) {
            recyclerView.setVisibility(View.VISIBLE);
            noDrsAssignedLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            RecyclerViewDocketListAdapter adapter = new RecyclerViewDocketListAdapter(array, type, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDrsAssignedLayout.setVisibility(View.VISIBLE);
        }

        hideOrShowChart(false);
    }

    /**
     * Showing the chart also starts a new AsyncTaskForPrepareDataForPieChart, which recomputes the
     * counts and the COD amount from the database each time; hiding only changes visibility.
     */
    private void hideOrShowChart(boolean isVisible) {

        if (isVisible) {
            mRlDeliveryChartContainer.setVisibility(View.VISIBLE);
            new AsyncTaskForPrepareDataForPieChart().execute();
        }
        else
            mRlDeliveryChartContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the manual sync item only when at least one docket is pending sync; a failed query
     * leaves the list null and hides the item. The query runs on the calling thread. onResume may
     * call this before the menu exists, when mMenuItem is null and nothing happens, and
     * onCreateOptionsMenu calls it again once the item exists.
     */
    private void SetVisibilityOfMenu() {

        ArrayList<DeliverDocketModel> pendingToSyncDocketList = null;
        ApplicationDatabase database = new ApplicationDatabase(getActivity());
        try {
            database.open();
            pendingToSyncDocketList = database.getPendingToSyncDocketList();
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            database.close();
        }

        if (pendingToSyncDocketList == null || !(pendingToSyncDocketList.size() > 0)) {
            if (mMenuItem == null)
                return;

            mMenuItem.setVisible(false);
            return;
        }

        if (mMenuItem == null)
            return;

        mMenuItem.setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // menu_refresh supplies both the refresh item and an add item; the add item is hidden on
        // this screen.
        inflater.inflate(R.menu.menu_refresh, menu);

        mMenuItem = menu.findItem(R.id.action_menu_refresh);

        //hide add button from tool bar
        menu.findItem(R.id.action_menu_add).setVisible(false);

        // The refresh item uses a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected, so the click handlers are set on its flRoot frame.
        FrameLayout rootView = (FrameLayout) mMenuItem.getActionView();
        FrameLayout frameBtnRefresh = (FrameLayout) rootView.findViewById(R.id.flRoot);

        // A long press shows the sync tooltip prompt anchored on the same frame.
        frameBtnRefresh.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot, getString(R.string.title_tooltip_docket_listing_sync), getString(R.string.label_tooltip_docket_listing_sync));

                return true;
            }
        });

        frameBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Show Alert for confirm to do Sync Manually.
                 */
                showAlertForManualSync();
            }
        });

        SetVisibilityOfMenu();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning false for every item leaves them to the host activity; refresh taps are
        // handled by the action view listener instead.
        switch (item.getItemId()) {
            case R.id.action_menu_refresh:

                break;
        }

        return false;
    }


    /**
     * Asks for confirmation before invokeManualSyncingMode runs; the dialog can be dismissed with
     * back or an outside touch, which does nothing.
     */
    private void showAlertForManualSync() {

        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(alertDialogBuilder, getResources().getString(R.string.title_alert_confirm_sync));
        alertDialogBuilder.setMessage(getString(R.string.msg_alert_confirm_sync_message)).setCancelable(true).setPositiveButton(getString(R.string.action_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        //On User Confirmation do Manual Sync
                        invokeManualSyncingMode();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //If User Do Cancel Then Cancel this Action.
                                dialog.cancel();
                            }
                        });

        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The typeface is applied after show, once the dialog's views exist.
        CommonMethods.setTypefaceToAlert(alertDialog);
    }

    /**
     * Uploads every docket still pending sync in one request. The stored flag
     * "IsDeliverySyncInProgress" set to "true" blocks a second upload until either callback resets
     * it to "false". After a successful answer the pending list is read again, and only dockets
     * whose DRS:docket:suffix key was in this upload are marked synced, so dockets that became
     * pending during the call stay pending.
     */
    private void invokeManualSyncingMode() {

        if (CommonMethods.isNetworkConnected(getActivity())) {
            //Get Boolean Value if sync of Delivered Dockets In Progress
            if (!(SharedPreference.getDecryptedStringValue("IsDeliverySyncInProgress").equalsIgnoreCase("true"))) {

                // This query runs on the main thread, before anything is sent.
                ArrayList<DeliverDocketModel> pendingToSyncDocketList = null;
                ApplicationDatabase database = new ApplicationDatabase(getActivity());
                try {
                    database.open();
                    pendingToSyncDocketList = database.getPendingToSyncDocketList();
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(getActivity(), e);
                } finally {
                    database.close();
                }

                // With an empty list nothing is sent and the manual sync alert is shown instead.
                if (pendingToSyncDocketList != null && !(pendingToSyncDocketList.size() == 0)) {

                    try {
                        // Set before the call is queued; if this write throws, the error is only
                        // logged and the upload still goes ahead.
                        SharedPreference.setEncryptedStringValue("IsDeliverySyncInProgress", "true");
                    }
                    catch (Exception e) {
                        CommonMethods.catchErrorLog(getActivity(), e);
                    }

                    /**
                     * Show Progress Dialog
                     */
                    CommonMethods.showProgressDialog(getActivity());

                    CommonMethods commonMethods = new CommonMethods();
                    ArrayList<UpdateDeliveryDataModel> deliverDataList = commonMethods.getArrayListJsonFromDB(pendingToSyncDocketList, null);

                    UpdateDeliveryStatusInputModel inputModel = new UpdateDeliveryStatusInputModel();
                    inputModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
                    inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                    inputModel.setDetails(deliverDataList);

                    // Snapshot of the uploaded keys, taken now so the success handler can tell
                    // them apart from dockets that become pending later. Example: DRS D1, docket
                    // C5 and suffix S give "D1:C5:S".
                    final ArrayList<String> uploadedDocketKeys = new ArrayList<>();
                    for (DeliverDocketModel uploadedDocket : pendingToSyncDocketList) {
                        uploadedDocketKeys.add(uploadedDocket.getKey_cnote_drs_no() + ":" + uploadedDocket.getKey_cnote_no() + ":" + uploadedDocket.getKey_cnote_suffix());
                    }


                    WeatherService weatherService = RestClient.createServiceApp(WeatherService.class);
                    Call<UpdateDeliveryStatusOutputModel> call = weatherService.uploadDeliveredDocketDetails(inputModel);
                    call.enqueue(new Callback<UpdateDeliveryStatusOutputModel>() {
                        @Override
                        public void onFailure(Call<UpdateDeliveryStatusOutputModel> call, Throwable t) {
                            try {
                                // Reset on failure as well, otherwise no later manual sync could
                                // start.
                                SharedPreference.setEncryptedStringValue("IsDeliverySyncInProgress", "false");
                            }
                            catch (Exception e) {
                                CommonMethods.catchErrorLog(getActivity(), e);
                            }

                            CommonMethods.cancelProgressDialog();
                            CommonMethods.showAPIFailureMessage(getActivity(), t);
                        }

                        @Override
                        public void onResponse(Call<UpdateDeliveryStatusOutputModel> call,
                                               retrofit2.Response<UpdateDeliveryStatusOutputModel> response) {

                            /**
                             * On Response of API remove the flag of sync In Progress
                             */
                            CommonMethods.cancelProgressDialog();
                            try {
                                SharedPreference.setEncryptedStringValue("IsDeliverySyncInProgress", "false");
                            }
                            catch (Exception e) {
                                CommonMethods.catchErrorLog(getActivity(), e);
                            }

                            if (response != null) {

                                if (response.isSuccessful()) {
                                    UpdateDeliveryStatusOutputModel outputModel = response.body();
                                    if (outputModel != null) {
                                        if (outputModel.isSuccessful()) {
                                            // The count is refreshed right away; the status
                                            // updates below run afterwards on a background thread.
                                            Toast.makeText(getActivity(), R.string.msg_data_sync_successfully, Toast.LENGTH_SHORT).show();

                                            if (getActivity() != null && getActivity() instanceof ModuleSelectionActivity) {
                                                ((ModuleSelectionActivity) getActivity()).showDocketCount();
                                            }

                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The pending list is read again here, after the
                                                    // upload succeeded. Every docket in it that was part
                                                    // of this upload is marked
                                                    // with server status "true" and its images as header
                                                    // synced. Header-synced images are what keep
                                                    // deleteExtraDockets from removing a docket.
                                                    ArrayList<DeliverDocketModel> pendingToSyncDocketList = null;

                                                    // A new database object is created on the background
                                                    // thread; the one used before the upload was already
                                                    // closed.
                                                    ApplicationDatabase database = new ApplicationDatabase(getActivity());
                                                    try {
                                                        database.open();
                                                        pendingToSyncDocketList = database.getPendingToSyncDocketList();
                                                    } catch (Exception e) {
                                                        CommonMethods.catchErrorLog(getActivity(), e);
                                                    } finally {
                                                        database.close();
                                                    }

                                                    for (int i = 0, pendingToSyncDocketListSize = pendingToSyncDocketList.size(); i < pendingToSyncDocketListSize; i++) {
                                                        DeliverDocketModel pendingDocket = pendingToSyncDocketList.get(i);
                                                        // Skips dockets that were not part of this upload,
                                                        // using the same colon-joined key as the snapshot.
                                                        if (!uploadedDocketKeys.contains(pendingDocket.getKey_cnote_drs_no() + ":" + pendingDocket.getKey_cnote_no() + ":" + pendingDocket.getKey_cnote_suffix()))
                                                            continue;

                                                        try {
                                                            database.open();
                                                            // The status is changed on the in-memory model and
                                                            // then written back. The docket update and the image
                                                            // update use separate open and close pairs, so a
                                                            // failure in one does not prevent the other.
                                                            pendingDocket.setKey_cnote_server_status("true");
                                                            database.updateExistingDeliveryDocketDetailEntry(pendingDocket);
                                                        } catch (Exception e) {
                                                            CommonMethods.catchErrorLog(getActivity(), e);
                                                        } finally {
                                                            database.close();
                                                        }

                                                        try {

                                                            database.open();
                                                            /*
                                                             * mark the images of this docket as header synced
                                                             */
                                                            DeliveredDocketImagesModel imagesModel = new DeliveredDocketImagesModel();
                                                            // The image update identifies the docket by tenant,
                                                            // user, DRS number, docket number and suffix taken
                                                            // from the pending row.
                                                            imagesModel.setTenantId(pendingDocket.getKey_cnote_tenat_id());
                                                            imagesModel.setUserId(pendingDocket.getKey_cnote_user_id());
                                                            imagesModel.setDRSNo(pendingDocket.getKey_cnote_drs_no());
                                                            imagesModel.setDocketNo(pendingDocket.getKey_cnote_no());
                                                            imagesModel.setDocketSuffix(pendingDocket.getKey_cnote_suffix());
                                                            imagesModel.setIsHeaderSynced("true");

                                                            database.updateDocketImageDetailsData(imagesModel);

                                                        } catch (Exception e) {
                                                            CommonMethods.catchErrorLog(getActivity(), e);
                                                        } finally {
                                                            database.close();
                                                        }

                                                    }
                                                }
                                            });
                                        } else {
                                            /**
                                             * If Successful is false then show the error message
                                             */
                                            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), outputModel.getErrorMessage(), getResources().getString(R.string.action_ok));
                                        }
                                    }
                                } else {
                                    // For an HTTP error the flag has already been reset above, so
                                    // the user can retry at once.
                                    APIError error = ErrorUtils.parseError(response);
                                    CommonMethods.showToastMessage(getActivity(), error.message());
                                }
                            }
                        }
                    });
                } else {
                    CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.title_alert_manual_sync), getString(R.string.msg_alert_manual_sync), getString(R.string.action_ok));
                }
            }
            else {
                // The stored flag says an upload is still running, so this tap only shows the
                // message.
                Toast.makeText(getActivity(), getString(R.string.msg_syncing_is_in_progress), Toast.LENGTH_SHORT).show();
            }
        }
        else {

            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK only refreshes the host's docket count; code 124 is the
        // scanner started by openScanner.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {

            /**
             * After a successful result refresh the docket count
             */
            if (getActivity() instanceof ModuleSelectionActivity) {
                ((ModuleSelectionActivity)getActivity()).showDocketCount();
            }
        }
        else if(requestCode == 124){

            // A scan result is put into the open docket dialog's field for the user to submit;
            // nothing is submitted automatically. Result codes other than OK and CANCELED are
            // ignored.
            if (resultCode == Activity.RESULT_OK) {
                //get the extras that are returned from the intent
              String  contents = data.getStringExtra("SCAN_RESULT");

                if(contents != null && !contents.equals("")) {
                    mEtDocketno.setText(contents);
                    mEtDocketno.moveCursorToVisibleOffset();
                }
                else {
                    // A missing or empty SCAN_RESULT clears the field, leaving the user to scan or
                    // type again.
                    Toast.makeText(getContext(), "No proper content found in this Barcode.", Toast.LENGTH_SHORT).show();
                    mEtDocketno.setText("");
                }
            }
            else if(resultCode == Activity.RESULT_CANCELED){
                //handle cancel
                Toast.makeText(getContext(), "Scanning Unsuccessful : Try agian !", Toast.LENGTH_SHORT).show();
                mEtDocketno.setText("");

            }
        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Rechecks pending sync each time the screen returns, so the sync item follows the current
        // database state.
        SetVisibilityOfMenu();

        // Connection is asynchronous, so on the first resume after onStart the client is usually
        // not connected yet and onConnected starts the updates. On later resumes it is still
        // connected, since onPause only removes updates.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdate();
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // connect() reports back through onConnected or onConnectionFailed on this fragment.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {

        // By the time onStop runs, onPause has already removed the updates, so only the disconnect
        // remains.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onPause() {

        // Updates stop here, but the client stays connected. Updates are requested again from
        // onResume or onConnected.
        super.onPause();
        // Stop location updates, but don't disconnect the GoogleApiClient object.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {addApi} method to request the LocationServices API.
     */
    public synchronized void buildGoogleApiClient() {

        // Needs an attached activity, which onActivityCreated provides; the client is only built,
        // and connecting is left to onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Sets up the location request.
     */
    @SuppressLint("RestrictedApi")
    public void createLocationRequest() {

        // These settings only take effect when the request is passed to requestLocationUpdates in
        // startLocationUpdate.
        mLocationRequest = new com.google.android.gms.location.LocationRequest();

        // The desired interval for location updates. Inexact. Updates may be more or less frequent.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // The fastest rate for active location updates. Updates will never be more frequent
        // than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // Request high accuracy locations.
        mLocationRequest.setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Requests location updates from the FusedLocationApi if a location permission has been granted.
     */
    private void startLocationUpdate() {

        // Request location updates
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Either fine or coarse permission is enough. Without both no updates are requested
            // and no permission prompt is raised here; the method runs again on each onResume and
            // onConnected.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void stopLocationUpdates() {

        // Checked again because removing updates needs a connected client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        /**
         * Start location updates once connected.
         */
        startLocationUpdate();
    }

    /**
     * No action here; updates are requested again on the next onConnected.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * No action or retry here; the client tries again on the next onStart.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the previous one, so only the latest position is kept.
        if (location != null) {

            storeLocationInSP(location);
        }
    }

    /**
     * Store Latitude and Longitude in SharedPref
     *
     * @param location
     */
    private void storeLocationInSP(Location location) {
        // Latitude and longitude are stored as encrypted strings under separate keys.
        SharedPreference.setEncryptedStringValue("latitude", DataConverter.getStringValueOf(location.getLatitude()));
        SharedPreference.setEncryptedStringValue("longitude", DataConverter.getStringValueOf(location.getLongitude()));
    }

    /**
     * Reads the delivery counts and the COD total for delivered dockets in the background, then
     * fills the half-circle chart and the amount text. Its callbacks use the fragment's views and
     * getActivity(), so the fragment is expected to still be attached when it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public class AsyncTaskForPrepareDataForPieChart extends AsyncTask<String, String, PieData> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes values set in the
         * background step visible in the post step.
         */
        public float deliveredPercent =0;
        public float codAmount =0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Closed in the finally of onPostExecute, whatever happens while drawing.
            CommonMethods.showProgressDialog(getActivity());
        }

        @Override
        public PieData doInBackground(String... voids) {

            int pending = 0;
            int delivered = 0;
            int undelivered = 0;

            /**
             * Should In background Thread
             */
            ApplicationDatabase database = new ApplicationDatabase(getActivity());
            try {
                database.open();

                // A failure here leaves codAmount at 0 and does not stop the count queries below.
                codAmount = database.getCODAmountForDeliveredDockets();
            }
            catch (Exception e) {
                e.printStackTrace();
                CommonMethods.catchErrorLog(getActivity(), e);
            }
            finally {
                database.close();
            }

            try {
                database.open();

                // An exception partway keeps the counts read so far; the remaining ones stay 0.
                pending = database.getDocketCountFilterByStatus("Pending");
                undelivered = database.getDocketCountFilterByStatus("Undelivered");
                delivered = database.getDocketCountFilterByStatus("Delivered");
            }
            catch (Exception e) {
                e.printStackTrace();
                CommonMethods.catchErrorLog(getActivity(), e);
            }
            finally {
                database.close();
            }

            // Share of handled dockets: delivered plus undelivered over all three counts. Example:
            // delivered 2, undelivered 1 and pending 1 give 3 / 4 = 0.75, which becomes 75 after
            // scaling.
            float customerNotAvailable = delivered + undelivered;
            float totalDockets = delivered + pending + undelivered;
            deliveredPercent = (customerNotAvailable / totalDockets);
            // With all counts at 0 the float division is 0/0, which yields NaN rather than
            // throwing, so it is replaced by 0 before scaling.
            if(customerNotAvailable == 0 && totalDockets == 0) {
                deliveredPercent = 0;
            }
            deliveredPercent = deliveredPercent * 100;
            return buildPieData(deliveredPercent);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(PieData data) {
            super.onPostExecute(data);
            try {
                // codAmount is a float joined into the text, so an amount of 1250 shows as 1250.0
                // after the prefix.
                mTvTotalCollectedAmount.setText("\u20B9" + codAmount);

                /**
                 * Set Visibility of all chart related element
                 */
                mChart.setVisibility(View.VISIBLE);

                mChart.setCenterText("");
                mChart.setHoleRadius(50);
                // Max angle 180 with rotation 180 draws a half circle that starts at the left and
                // sweeps over the top to the right.
                mChart.setMaxAngle(180);
                mChart.setRotationAngle(180);

                mChart.setData(data);

                mChart.setHoleColor(getResources().getColor(android.R.color.transparent));
                // Default-locale format with at most two decimals: 66.66667 becomes 66.67, shown
                // with a percent sign.
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(2);
                mChart.setCenterText(nf.format(deliveredPercent) + "%");
                mChart.setCenterTextSize(12);

                // Slice values are already percentages from buildPieData, so the chart does not
                // convert them again.
                mChart.setUsePercentValues(false);
                mChart.animateXY(900, 900);
                mChart.setRotationEnabled(false);
                mChart.setTouchEnabled(false);
                mChart.setDescription(null);
                mChart.setDrawEntryLabels(false);
            } catch (Exception e) {
                // Any drawing error is only printed; the dialog still closes in finally.
                e.printStackTrace();
            } finally {
                CommonMethods.cancelProgressDialog();
            }
        }
    }

    /**
     * Builds at most two slices: Delivered with the given percentage when it is not zero, and
     * Pending with the rest of 100. Colors are added in step with the entries, so each slice keeps
     * its own color. Example: 75 gives Delivered 75 and Pending 25; 0 gives only Pending 100.
     */
    public PieData buildPieData(Float deliveredPercent) {

        ArrayList<String> legends = new ArrayList<>();
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            PieEntry entry1;

            if (i == 0) {
                // A zero Delivered share is left out entirely, and no color is added for it.
                if (deliveredPercent != 0) {
                    entry1 = new PieEntry(deliveredPercent, i);
                    entry1.setLabel("Delivered");
                    legends.add("Delivered");
                    colors.add(Color.rgb(32, 191, 107));
                }
                else
                    entry1 = null;
            } else {
                // Float arithmetic, so 66.66667 leaves 33.33333 for Pending.
                float remainingDeliveredPercent = 100 - (deliveredPercent);
                entry1 = new PieEntry(remainingDeliveredPercent, i);
                entry1.setLabel("Pending");
                legends.add("Pending");
                colors.add(Color.rgb(255, 149, 5));
            }

            if (entry1 != null) {
                entries1.add(entry1);
            }
        }

        PieDataSet dataset = new PieDataSet(entries1, "");
        // Two units of space separate the slices, and their values are drawn inside them in size
        // 10 text.
        dataset.setSliceSpace(2);
        dataset.setValueTextSize(10);
        dataset.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataset.setColors(colors);
        PieData data = new PieData(dataset);
        return data;
    }
}
