/*
 * Screen where the user picks a tracking mode from a spinner, enters a number, and opens the
 * matching tracking detail screen. onCreateView inflates the layout into the shared view field,
 * then onActivityCreated calls init, which binds the widgets and starts caption loading. Caption
 * loading reads page captions from the local database on a background thread and applies them on
 * the UI thread; it then fills the spinner. A Track tap checks both inputs and the network, then
 * calls one of three tenant-scoped endpoints. A non-empty result is passed as a Serializable to a
 * detail fragment pushed through ModuleSelectionActivity.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.TrackingTypeAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.TrackCustRefNoOutputModel;
import in.dordetor.live.tmswebx10.model.TrackDocketAndCustRefNoModel;
import in.dordetor.live.tmswebx10.model.TrackDocketOutputModel;
import in.dordetor.live.tmswebx10.model.TrackVehicleModel;
import in.dordetor.live.tmswebx10.model.TrackVehicleOutputModel;
import in.dordetor.live.tmswebx10.model.TrackingInputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for the Track button click and spinner selection itself, so init and the caption loader
 * register this instance rather than separate listener objects.
 */
public class    TrackingTypeSelectionFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public TextView mTvSubTitleTrackOrderLabel;
    public MaterialSpinner mSPTrackingType;
    public CustomTextInputLayout mTilSpTrackingType;
    public CustomTextInputLayout mTilTrackingNo;
    public EditText mEtTrackingNo;
    public Button mBtnTrack;
    /**
     * Root of the inflated layout, assigned in onCreateView. init looks up each widget through it,
     * so init must not run before onCreateView.
     */
    public View view;

    public TrackingTypeSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the captions stored for the page name "Tracking Type Selection" off the main thread
     * through AsyncTask's shared executor. Each widget update is posted back with runOnUiThread.
     * The activity is captured once in a final local so every nested Runnable uses the same
     * reference.
     */
    private void getAndBindCaptions() {

        final Activity activity = getActivity();
        AsyncTask.execute(new Runnable() {

            @Override
            public void run() {

                // The list starts as null so that, if opening or querying the database throws
                // SQLException, the empty-captions branch below runs instead of the loop.
                ArrayList<CaptionsModel> captionsModels = null;
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                try {
                    captionsDatabase.open();
                    captionsModels = captionsDatabase.getPageWiseCaptionsList("Tracking Type Selection");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally{
                    // Closing in finally releases the database whether the query returned or
                    // threw.
                    captionsDatabase.close();
                }

                if(captionsModels != null && captionsModels.size() > 0) {
                    // One UI Runnable is posted per caption row. A row whose key matches none of
                    // the five keys below, compared ignoring case, changes nothing. Rows repeating
                    // a key apply in list order, so the last one wins.
                    for (final CaptionsModel m:captionsModels) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if(m.getKey().equalsIgnoreCase("sub_title_tracking_selection_track_your_order")) {
                                    mTvSubTitleTrackOrderLabel.setText(m.getValue());
                                }
                                else if(m.getKey().equalsIgnoreCase("label_tracking_selection_tracking_for")) {
                                    mSPTrackingType.setFloatingLabelText(m.getValue());
                                }
                                else if(m.getKey().equalsIgnoreCase("hint_tracking_selection_tracking_for")) {
                                    mSPTrackingType.setHint(m.getValue());
                                }
                                else if(m.getKey().equalsIgnoreCase("label_tracking_selection_tracking_no")) {
                                    mTilTrackingNo.setHint(m.getValue());
                                }
                                else if(m.getKey().equalsIgnoreCase("btn_tacking_selection_track_order")) {
                                    mBtnTrack.setText(m.getValue());
                                }
                            }
                        });
                    }
                }
                else {

                    // With no captions, only a toast is shown. The widgets keep their layout text,
                    // and the spinner is still populated by the step after this branch.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            CommonMethods.showToastMessage(activity,
                                    activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }


                // This Runnable is posted after all caption Runnables, so the main thread runs it
                // after them and the adapter is attached last. The spinner is filled whether or
                // not captions were found.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Entry order is consignment note, customer reference number, then vehicle
                        // number. onClick later matches the selected item against these same
                        // string resources to pick the endpoint.
                        String[] trackingTypes = {activity.getString(R.string.tracking_consignment_note_wise),
                                activity.getString(R.string.tracking_customer_ref_no_wise), activity.getString(R.string.tracking_vehicle_no_wise)};
                        TrackingTypeAdapter trackingTypeAdapter =
                                new TrackingTypeAdapter(activity, R.layout.row_spinner_item, trackingTypes);
                        mSPTrackingType.setAdapter(trackingTypeAdapter);
                        mSPTrackingType.setOnItemSelectedListener(TrackingTypeSelectionFragment.this);
                    }
                });
            }
        });
    }

    /**
     * Binds every widget before any listener or caption work touches them. Caption loading is
     * started last because its Runnables write into these fields.
     */
    private void init(){

        mTvSubTitleTrackOrderLabel = view.findViewById(R.id.tv_sub_title_track_order_label);
        mTilSpTrackingType = view.findViewById(R.id.til_sp_tracking_type);
        mSPTrackingType = view.findViewById(R.id.spTrackingType);
        mTilTrackingNo = view.findViewById(R.id.til_tracking_no);
        mEtTrackingNo = view.findViewById(R.id.etTrackingNo);
        mBtnTrack = view.findViewById(R.id.btnTrack);

        mBtnTrack.setOnClickListener(this);

        getAndBindCaptions();
    }

    /**
     * Runs after onCreateView, so view is already inflated when init calls findViewById on it. The
     * screen name is recorded for analytics before the widgets are bound.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CommonMethods.RecordScreen(getActivity(), "Tracking selection screen");
        init();
    }

    @Override
    public void onClick(View view) {

        // Only the Track button is handled. Any other view passed to this listener is ignored.
        if(view.getId() == R.id.btnTrack){

            CommonMethods.hideKeyboard(getActivity());

            // Acts as a flag that either check can set. Both checks always run, so the spinner and
            // the number field each show or clear their error in the same tap rather than stopping
            // at the first failure.
            int isInputErr = 0;
            int trackingTypePosition = mSPTrackingType.getSelectedItemPosition();
            String trackNo = mEtTrackingNo.getText().toString().trim();
            // Positions -1 and 0 both count as no tracking mode chosen. Only a later position lets
            // the request proceed.
            if(trackingTypePosition == -1 || trackingTypePosition == 0) {
                isInputErr = 1;
                mTilSpTrackingType.setErrorEnabled(true);
                mTilSpTrackingType.setError(getString(R.string.msg_select_tracking_type));
            }
            else {
                mTilSpTrackingType.setErrorEnabled(false);
            }


            if (TextUtils.isEmpty(trackNo)) {
                isInputErr = 1;
                mTilTrackingNo.setErrorEnabled(true);
                mTilTrackingNo.setError(getString(R.string.msg_enter_tracking_no));
            }
            else {
                mTilTrackingNo.setErrorEnabled(false);
            }

            if (isInputErr == 0) {

                // With no connection, a connection alert is shown and no request or progress
                // dialog is started.
                if(CommonMethods.isNetworkConnected(getActivity())) {

                    // The branch is chosen by comparing the displayed text with the string
                    // resources, ignoring case, not by position. If the text matches none of the
                    // three labels, nothing is sent.
                    String trackingType = mSPTrackingType.getSelectedItem().toString();

                    // One input model serves all three endpoints. The typed number always goes in
                    // the docket number field, while the doc type "1" and the source "Android" are
                    // fixed values.
                    TrackingInputModel trackingInputModel = new TrackingInputModel();
                    trackingInputModel.setDocketNo(trackNo);
                    trackingInputModel.setDocType("1");
                    // The tenant id is read through the SharedPreference helper that decrypts the
                    // stored "TenantId" value.
                    trackingInputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                    trackingInputModel.setFrom("Android");

                    if(trackingType.equalsIgnoreCase(getString(R.string.tracking_consignment_note_wise))) {

                        // The progress dialog opened here is cancelled first thing in both
                        // onResponse and onFailure, so it closes even when the fragment is no
                        // longer added.
                        CommonMethods.showProgressDialog(getActivity());

                        WeatherService webService = RestClient.createServiceTenant(WeatherService.class);
                        Call<TrackDocketOutputModel> listOfReasonOutputCall = webService.trackOrderDocketWise(trackingInputModel);

                        listOfReasonOutputCall.enqueue(new Callback<TrackDocketOutputModel>() {

                            @Override
                            public void onResponse(@NonNull Call<TrackDocketOutputModel> call,
                                                   @NonNull Response<TrackDocketOutputModel> response) {
                                CommonMethods.cancelProgressDialog();
                                // A response that arrives after the user left this screen is dropped.
                                if (!isAdded()) return;
                                // Nested checks lead to four outcomes: a successful body goes on
                                // to result handling, a body with success false shows the server
                                // message, a non-2xx response shows the parsed error, and a null
                                // body shows nothing.
                                if (response != null) {

                                    if (response.isSuccessful()) {

                                        TrackDocketOutputModel trackOrderOutputModel = response.body();
                                        if (trackOrderOutputModel != null) {

                                            if (trackOrderOutputModel.isSuccess()) {

                                                ArrayList<TrackDocketAndCustRefNoModel> itemList = trackOrderOutputModel.getList();
                                                // Docket results share TrackDocketAndCustRefNoModel
                                                // with customer-reference results, so both go
                                                // through validateTrackResult. The label passed here
                                                // tells the detail screen which mode produced the
                                                // result.
                                                validateTrackResult(itemList, getString(R.string.tracking_consignment_note_wise));
                                            }
                                            else {

                                                CommonMethods.showAlertDailogueWithOK(getActivity(),
                                                        getResources().getString(R.string.alert), trackOrderOutputModel.getMessage(),
                                                        getResources().getString(R.string.action_ok));

                                            }
                                        }

                                    }
                                    else {

                                        // For a non-2xx status, the error body is parsed into an
                                        // APIError and its message is shown as a toast instead of
                                        // an alert.
                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<TrackDocketOutputModel> call, @NonNull Throwable t) {

                                CommonMethods.cancelProgressDialog();
                                // This is the same isAdded guard as in onResponse. It keeps the
                                // failure message from using an activity the fragment has already
                                // left.
                                if (!isAdded()) return;
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }
                        });
                    }
                    else if(trackingType.equalsIgnoreCase(getString(R.string.tracking_customer_ref_no_wise))) {

                        // This branch follows the same flow as the docket branch against the
                        // customer-reference endpoint. Its list has the same element type, so it
                        // also ends in validateTrackResult with its own label.
                        CommonMethods.showProgressDialog(getActivity());

                        WeatherService webService = RestClient.createServiceTenant(WeatherService.class);
                        Call<TrackCustRefNoOutputModel> listOfReasonOutputCall =
                                webService.trackOrderCustomerRefWise(trackingInputModel);

                        listOfReasonOutputCall.enqueue(new Callback<TrackCustRefNoOutputModel>() {

                            @Override
                            public void onResponse(@NonNull Call<TrackCustRefNoOutputModel> call,
                                                   @NonNull Response<TrackCustRefNoOutputModel> response) {
                                CommonMethods.cancelProgressDialog();
                                if (!isAdded()) return;
                                if (response != null) {

                                    if (response.isSuccessful()) {

                                        TrackCustRefNoOutputModel trackOrderOutputModel = response.body();
                                        if (trackOrderOutputModel != null) {

                                            if (trackOrderOutputModel.isSuccess()) {

                                                ArrayList<TrackDocketAndCustRefNoModel> itemList = trackOrderOutputModel.getList();
                                                validateTrackResult(itemList, getString(R.string.tracking_customer_ref_no_wise));
                                            }
                                            else {

                                                CommonMethods.showAlertDailogueWithOK(getActivity(),
                                                        getResources().getString(R.string.alert),
                                                        trackOrderOutputModel.getMessage(),
                                                        getResources().getString(R.string.action_ok));

                                            }
                                        }

                                    }
                                    else {

                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<TrackCustRefNoOutputModel> call, @NonNull Throwable t) {

                                CommonMethods.cancelProgressDialog();
                                if (!isAdded()) return;
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }
                        });
                    }
                    else if(trackingType.equalsIgnoreCase(getString(R.string.tracking_vehicle_no_wise))) {

                        // Vehicle results use a different model, TrackVehicleModel, so the empty
                        // check and navigation are done inline here instead of through
                        // validateTrackResult.
                        CommonMethods.showProgressDialog(getActivity());

                        WeatherService webService = RestClient.createServiceTenant(WeatherService.class);
                        Call<TrackVehicleOutputModel> listOfReasonOutputCall =
                                webService.trackOrderVehicleNofWise(trackingInputModel);

                        listOfReasonOutputCall.enqueue(new Callback<TrackVehicleOutputModel>() {

                            @Override
                            public void onResponse(@NonNull Call<TrackVehicleOutputModel> call,
                                                   @NonNull Response<TrackVehicleOutputModel> response) {
                                CommonMethods.cancelProgressDialog();
                                if (!isAdded()) return;
                                if (response != null) {

                                    if (response.isSuccessful()) {

                                        TrackVehicleOutputModel trackOrderOutputModel = response.body();
                                        if (trackOrderOutputModel != null) {

                                            if (trackOrderOutputModel.isSuccess()) {

                                                ArrayList<TrackVehicleModel> itemList = trackOrderOutputModel.getList();

                                                if(itemList != null && itemList.size() > 0) {

                                                    // Only the first vehicle record is shown. Any
                                                    // further items in the list are not passed on.
                                                    TrackVehicleModel trackVehicleModel = itemList.get(0);
                                                    // The selected mode's label is stored on the model
                                                    // itself so the detail fragment receives it inside
                                                    // the same Serializable.
                                                    trackVehicleModel.setTrackingType(getString(R.string.tracking_vehicle_no_wise));

                                                    Bundle bundle = new Bundle();
                                                    // The bundle key "TRACKING_RESULT" is the same one
                                                    // the docket path uses. The cast means the host
                                                    // activity must be a ModuleSelectionActivity, or a
                                                    // ClassCastException is thrown.
                                                    bundle.putSerializable("TRACKING_RESULT", trackVehicleModel);
                                                    ((ModuleSelectionActivity) getActivity()).addFragment(new TrackingVehicleWiseFragment(), bundle);
                                                }
                                                else {

                                                    // A success response with a null or empty list gets
                                                    // the same "no data found" alert as the docket
                                                    // paths.
                                                    CommonMethods.showAlertDailogueWithOK(getActivity(),
                                                            getResources().getString(R.string.alert),
                                                            getString(R.string.msg_no_data_found_for_tracked_no),
                                                            getResources().getString(R.string.action_ok));
                                                }
                                            }
                                            else {

                                                CommonMethods.showAlertDailogueWithOK(getActivity(),
                                                        getResources().getString(R.string.alert),
                                                        trackOrderOutputModel.getMessage(),
                                                        getResources().getString(R.string.action_ok));

                                            }
                                        }

                                    }
                                    else {

                                        APIError error = ErrorUtils.parseError(response);
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<TrackVehicleOutputModel> call, @NonNull Throwable t) {

                                CommonMethods.cancelProgressDialog();
                                if (!isAdded()) return;
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }
                        });
                    }
                }
                else {

                    CommonMethods.showConnectionAlert(getActivity());
                }

            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tracking_type_selection, container, false);

        // Returning true marks every touch that reaches the root as handled. Those touches are
        // therefore not passed on to views lying behind this layout in the container, such as a
        // screen this one was added over.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return  view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int trackingTypePosition, long l) {

        mSPTrackingType.getSelectedItemPosition();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shared result step for the docket and customer-reference callbacks, called only after the
     * server reported success. A null or empty list shows the "no data found" alert. Otherwise the
     * first item is tagged with trackType, logged, and opened in TrackingDocketWiseFragment.
     */
    public void validateTrackResult(ArrayList<TrackDocketAndCustRefNoModel> itemList, String trackType) {

        if(itemList != null && itemList.size() > 0) {

            TrackDocketAndCustRefNoModel trackDocketAndCustRefNoModel = itemList.get(0);
            trackDocketAndCustRefNoModel.setTrackingType(trackType);

            // Logs a "view_search_results" event whose text joins "Tracked docket:" and the first
            // item's docket number. For a docket number 12345, the text is "Tracked docket:12345".
            CommonMethods.RecordEvent("view_search_results", "Tracked docket:"
                    + trackDocketAndCustRefNoModel.getDocketNo());

            Bundle bundle = new Bundle();
            // The model goes in as a Serializable under "TRACKING_RESULT". As in the vehicle path,
            // the host activity must be a ModuleSelectionActivity.
            bundle.putSerializable("TRACKING_RESULT", trackDocketAndCustRefNoModel);
            ((ModuleSelectionActivity) getActivity()).addFragment(new TrackingDocketWiseFragment(), bundle);
        }
        else {

            CommonMethods.showAlertDailogueWithOK(getActivity(),
                    getResources().getString(R.string.alert),
                    getString(R.string.msg_no_data_found_for_tracked_no),
                    getResources().getString(R.string.action_ok));
        }
    }

}
