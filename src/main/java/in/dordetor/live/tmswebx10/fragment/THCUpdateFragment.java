/*
 * Lets a user enter a docket number and suffix, checks it first against local records of dockets
 * already updated and then against the server, and opens THCUpdateDetailsActivity with the
 * server's answer when the docket is valid. On start it loads hint and button captions from
 * CaptionsDatabase on a background thread. It then starts MasterListForTHCUpdateAsyncTask, or
 * calls getDataListAsyncTaskResult directly when offline; that method offers Retry or Go back for
 * any master list not yet loaded. A toolbar alert item is visible only while THC update dockets
 * are waiting in ApplicationDatabase. Tapping it asks for confirmation and uploads all pending
 * dockets in one request, deleting them locally only when the server reports success. The shared
 * preference flag isTHCUpdateSyncInProgress stops a second upload from starting while one is still
 * running.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.activity.THCUpdateDetailsActivity;
import in.dordetor.live.tmswebx10.asynctask.MasterListForTHCUpdateAsyncTask;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDataListOutputModel;
import in.dordetor.live.tmswebx10.model.ThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.UploadThcUpdateDocketModel;
import in.dordetor.live.tmswebx10.model.ValidateDocketForTHCOutputModel;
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
 * Implements View.OnClickListener so the single onClick below can serve the submit button,
 * dispatching on the clicked view's id.
 */
public class THCUpdateFragment extends Fragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView and read in onActivityCreated to find the child views, so
     * onCreateView must have run first, which the fragment lifecycle ensures.
     */
    public View rootView;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why SetVisibilityOfMenu checks it before
     * use.
     */
    public MenuItem alertMenuItem;

    /**
     * The layouts carry the hint and error text, and the edit texts hold the typed docket number
     * and suffix.
     */
    public CustomTextInputLayout mtil_DocketNo, mtil_DocketSf;
    public EditText mEtDocketNo, mEtDocketSf;
    public Button mBtnSubmit;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public THCUpdateFragment() {
    }

    /**
     * Shows the alert menu item only when at least one pending THC update docket is stored
     * locally, so the user sees there is data to sync.
     */
    private void SetVisibilityOfMenu() {
        // To check and manage Alert Menu...
        ArrayList<ThcUpdateDocketModel> listThcUpdateDockets = null;
        ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
        try {
            applicationDatabase.open();
            // Get pending THC update docket list...
            listThcUpdateDockets = applicationDatabase.getThcUpdateDocketModelList();
        } catch (Exception ex) {
            // If reading fails, the list stays null and the item is hidden as if nothing were
            // pending.
            CommonMethods.catchErrorLog(getActivity(), ex);
        } finally {
            // Closing in finally releases the database even when the read throws.
            applicationDatabase.close();
        }
        // The database is read before the null check on the menu item, so a call made before the
        // menu exists does the read and then returns without effect.
        if (listThcUpdateDockets != null && listThcUpdateDockets.size() > 0) {
            if (alertMenuItem == null)
                return;
            alertMenuItem.setVisible(true);
        } else {
            if (alertMenuItem == null)
                return;
            alertMenuItem.setVisible(false);
        }
    }

    //fetching captions...
    private void getAndBindCaptions() {
        // Run in background to read captions from database...
        final Activity activity = getActivity();
        // The caption read runs off the main thread, and every view change inside it goes through
        // runOnUiThread because views may only be touched on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Declare list of captions for this page...
                ArrayList<CaptionsModel> listThcUpdateDocketCaptions = null;
                // Creating Object of CaptionsDatabase...
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(activity);
                // Try to Open Database and get captions list...
                try {
                    // Try to open database...
                    captionsDatabase.open();
                    // Get page wise captions list...
                    listThcUpdateDocketCaptions = captionsDatabase.getPageWiseCaptionsList("THC Update Docket Verification");

                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    captionsDatabase.close();
                }
                // A null list from a failed read and an empty list lead to the same no-captions
                // toast.
                if (listThcUpdateDocketCaptions != null && listThcUpdateDocketCaptions.size() > 0) {
                // Set Captions Model to  views...
                for (final CaptionsModel captionsModel : listThcUpdateDocketCaptions) {
                    // Keys are matched case-insensitively and unknown keys are skipped. If a key
                    // repeats, each match posts its own update, and the last one posted wins.
                    if (captionsModel.getKey().equalsIgnoreCase("hint_thc_update_docket_verification_docket_no")) {
                        // Each matched caption posts its own small runnable that sets one view
                        // from the final loop variable.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mtil_DocketNo.setHint(captionsModel.getValue());
                            }
                        });
                    } else if (captionsModel.getKey().equalsIgnoreCase("hint_thc_update_docket_verification_docket_suffix")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mtil_DocketSf.setHint(captionsModel.getValue());
                            }
                        });
                    } else if (captionsModel.getKey().equalsIgnoreCase("btn_thc_update_docket_verification_validate")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnSubmit.setText(captionsModel.getValue());
                            }
                        });
                    }
                }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // After setting captions get master data...
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getMasterData();
                    }
                });
            }
        });
    }


    /**
     * Fetches the THC update master lists when network is available,
     * otherwise reports all lists as not fetched so the user can retry...
     */
    private void getMasterData() {
        // Check network...
        if(CommonMethods.isNetworkConnected(getActivity())){
            // With network, the task starts with all five lists marked not done and the last flag
            // true. A later failure then names the missing lists instead of asking for a network.
            MasterListForTHCUpdateAsyncTask masterListForTHCUpdateAsyncTask = new MasterListForTHCUpdateAsyncTask(THCUpdateFragment.this,false,false,false,false,false,true);
            masterListForTHCUpdateAsyncTask.execute();
        }else {
            // Offline, every flag is false including isFetchingFailed, so the dialog shows the
            // active-network message rather than the list of missing items.
            getDataListAsyncTaskResult(false,false,false,false,false,false);
        }
    }

    /**
     * Uploads every locally stored THC update docket in one request, but only with network and
     * only when the sync flag is not already "true".
     */
    private void invokeManualSyncingMode() {
        // Check internet connection...
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // The flag is stored encrypted and compared as the text "true". A second tap during an
            // upload therefore only shows the in-progress toast.
            if (!SharedPreference.getDecryptedStringValue("isTHCUpdateSyncInProgress").equalsIgnoreCase("true")) {
                ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
                try {
                    applicationDatabase.open();
                    // Get pending THC update docket list...
                    final ArrayList<ThcUpdateDocketModel> listThcUpdateDockets = applicationDatabase.getThcUpdateDocketModelList();

                    // An empty or null pending list skips the upload and shows the nothing-to-sync
                    // alert instead.
                    if (listThcUpdateDockets != null && listThcUpdateDockets.size() > 0) {
                        //to indicate sync data is running....
                        try {
                            // The flag is set before the request is sent, so a repeated tap sees
                            // it while the call is in flight.
                            SharedPreference.setEncryptedStringValue("isTHCUpdateSyncInProgress", "true");
                        } catch (Exception e) {
                            CommonMethods.catchErrorLog(getActivity(), e);
                        }

                        String branchCode, userId;
                        int tenantId;
                        branchCode = SharedPreference.getDecryptedStringValue("LocCode");
                        userId = SharedPreference.getDecryptedStringValue("UserId");
                        // Tenant id is read through its own accessor because the upload model
                        // takes it as an int, not a string.
                        tenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");

                        UploadThcUpdateDocketModel uploadThcUpdateDocketModel = new UploadThcUpdateDocketModel();

                        uploadThcUpdateDocketModel.setList(listThcUpdateDockets);
                        uploadThcUpdateDocketModel.setBranchCode(branchCode);
                        uploadThcUpdateDocketModel.setUserId(userId);
                        uploadThcUpdateDocketModel.setTenantId(tenantId);

                        // The progress dialog is cancelled in both callbacks, so every outcome of
                        // the call dismisses it.
                        CommonMethods.showProgressDialog(getActivity());
                        // Register to the Service...
                        WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
                        // Call Service Method...
                        Call<THCUpdateDataListOutputModel> call = apiService.uploadTHCDetails(uploadThcUpdateDocketModel);
                        // Call.enqueue executes code asynchronously...
                        call.enqueue(new Callback<THCUpdateDataListOutputModel>() {
                            @Override
                            public void onFailure(Call<THCUpdateDataListOutputModel> call, Throwable t) {
                                try {
                                    // The flag is reset first in both callbacks, so a failed or
                                    // rejected upload does not block later syncs.
                                    SharedPreference.setEncryptedStringValue("isTHCUpdateSyncInProgress", "false");
                                } catch (Exception e) {
                                    CommonMethods.catchErrorLog(getActivity(), e);
                                }
                                CommonMethods.cancelProgressDialog();
                                CommonMethods.showAPIFailureMessage(getActivity(), t);
                            }

                            @Override
                            public void onResponse(Call<THCUpdateDataListOutputModel> call, Response<THCUpdateDataListOutputModel> response) {
                                try {
                                    SharedPreference.setEncryptedStringValue("isTHCUpdateSyncInProgress", "false");
                                } catch (Exception e) {
                                    CommonMethods.catchErrorLog(getActivity(), e);
                                }
                                CommonMethods.cancelProgressDialog();
                                // Check for Response...
                                if (response != null) {
                                    if (response.isSuccessful()) {
                                        // Get Data...
                                        final THCUpdateDataListOutputModel uploadTHCUpdateDataOutputModel = response.body();
                                        if (uploadTHCUpdateDataOutputModel != null) {
                                            if (uploadTHCUpdateDataOutputModel.isSuccess()) {
                                                // If data uploaded successfully, delete the uploaded records...
                                                ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
                                                try {
                                                    applicationDatabase.open();
                                                    // Deletes only the dockets in the list captured when
                                                    // the upload began, each matched by its six key
                                                    // fields. Dockets saved locally during the upload
                                                    // stay pending for the next sync.
                                                    for (int i = 0; i < listThcUpdateDockets.size(); i++) {
                                                        applicationDatabase.deleteThcUpdateDocketModelFromTable(
                                                                listThcUpdateDockets.get(i).getTenantId(),
                                                                listThcUpdateDockets.get(i).getUserId(),
                                                                listThcUpdateDockets.get(i).getBranchCode(),
                                                                listThcUpdateDockets.get(i).getDocketNo(),
                                                                listThcUpdateDockets.get(i).getDocketsf(),
                                                                listThcUpdateDockets.get(i).getTHCNo()
                                                        );
                                                    }

                                                } catch (Exception ex) {
                                                    CommonMethods.catchErrorLog(getActivity(), ex);
                                                } finally {
                                                    applicationDatabase.close();
                                                }

                                                // After deletion, the server's own message is shown
                                                // in an OK alert.
                                                CommonMethods.showAlertDailogueWithOK(getActivity(), getActivity().getResources().getString(R.string.alert), uploadTHCUpdateDataOutputModel.getMessage(), getActivity().getResources().getString(R.string.action_ok));

                                            } else {
                                                // The server answered but reported no success, so
                                                // nothing is deleted and the same dockets are sent
                                                // again on the next sync.
                                                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), uploadTHCUpdateDataOutputModel.getMessage(), getResources().getString(R.string.action_ok));
                                            }
                                        }
                                    } else {
                                        // Parse Error
                                        APIError error = ErrorUtils.parseError(response);
                                        // A non-2xx reply is parsed into an APIError, and its
                                        // message is shown as a toast. The local records remain.
                                        CommonMethods.showToastMessage(getActivity(), error.message());
                                    }
                                }
                            }
                        });
                    } else {
                        // Reached when no dockets are pending, which tells the user there is
                        // nothing to upload.
                        CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.title_alert_manual_sync), getString(R.string.msg_alert_manual_sync), getString(R.string.action_ok));
                    }
                } catch (Exception ex) {
                    CommonMethods.catchErrorLog(getActivity(), ex);
                } finally {
                    applicationDatabase.close();
                }
            } else {
                // Shown when the flag is still "true" from an upload that has not yet finished.
                Toast.makeText(getActivity(), getString(R.string.msg_syncing_is_in_progress), Toast.LENGTH_SHORT).show();
            }
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Confirmation step before a manual sync. Only the OK button calls invokeManualSyncingMode,
     * and cancel just dismisses the dialog.
     */
    private void showAlertForManualSync() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        // Set title...
        CommonMethods.setTypefaceToAlertTitle(builder, getResources().getString(R.string.title_alert_confirm_sync));

        // Fill data in alert dialog...
        builder.setMessage(getString(R.string.msg_alert_confirm_sync_message))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        invokeManualSyncingMode();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On cancel just close the dialog...
                        dialog.cancel();
                    }
                });

        // Create alert dialog...
        AlertDialog alertDialog = builder.create();
        // The custom font is applied after show, once the dialog's title and button views exist.
        alertDialog.show();

        // Set custom font to alert dialog view...
        CommonMethods.setTypefaceToAlert(alertDialog);
    }

    // Callback of MasterListForTHCUpdateAsyncTask...
    public void getDataListAsyncTaskResult(boolean isArrivalDone, boolean isDeliveryProcessDone,boolean isGodownDone,boolean isDeliveryTypeDone,boolean isReasonDone, boolean isFetchingFailed){

        // Nothing is shown when all five lists are done. isFetchingFailed only chooses the wording
        // of the message.
        if (!isArrivalDone || !isDeliveryProcessDone || !isGodownDone || !isDeliveryTypeDone || !isReasonDone) {
            // Builds a comma-separated list of the missing lists' labels in a fixed order:
            // arrival, delivery process, godown, delivery type, reason.
            String RetryInfo = "";

            if (!isArrivalDone) {
                RetryInfo = getString(R.string.label_thc_update_arrival_condition);
            }
            if (!isDeliveryProcessDone) {
                // Example: with arrival done and delivery process and godown not done, the text
                // becomes the delivery process label, then ", ", then the godown label.
                if (RetryInfo.trim().length() > 0)
                    RetryInfo = RetryInfo + ", " + getString(R.string.label_thc_update_delivery_process);
                else
                    RetryInfo = getString(R.string.label_thc_update_delivery_process);
            }
            if (!isGodownDone) {
                if (RetryInfo.trim().length() > 0)
                    RetryInfo = RetryInfo + ", " + getString(R.string.label_thc_update_godown);
                else
                    RetryInfo = getString(R.string.label_thc_update_godown);
            }

            if (!isDeliveryTypeDone) {
                if (RetryInfo.trim().length() > 0)
                    RetryInfo = RetryInfo + ", " + getString(R.string.label_thc_update_delivery_type);
                else
                    RetryInfo = getString(R.string.label_thc_update_delivery_type);
            }

            if (!isReasonDone) {
                if (RetryInfo.trim().length() > 0)
                    RetryInfo = RetryInfo + ", " + getString(R.string.label_thc_update_delivery_type_reason);
                else
                    RetryInfo = getString(R.string.label_thc_update_delivery_type_reason);
            }

            // Guards against labels that are blank, so a dialog with no named lists is never
            // shown.
            if(RetryInfo.trim().length() > 0) {
                String RetryMessage;

                // When fetching was attempted, the message is the missing labels plus the
                // fetching-issue text. When offline, it is only the active-network text.
                if(isFetchingFailed) {
                    RetryMessage = RetryInfo + " " + getString(R.string.msg_list_fetching_issue);
                } else {
                    RetryMessage = getString(R.string.msg_try_with_active_network);
                }

                final View layout = LayoutInflater.from(getActivity()).inflate(R.layout.alert_globle_message, null);
                // Set message to textview...
                final TextView textViewMessage = (TextView) layout.findViewById(R.id.tv_message);
                textViewMessage.setText(RetryMessage);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogStyle);

                // Setting Dialog Title...
                CommonMethods.setTypefaceToAlertTitle(alertDialog,(getString(R.string.alert)));

                // Setting Positive "Retry" Button...
                alertDialog.setPositiveButton(getString(R.string.action_re_try),null);

                // Setting Negative "Go back" Button...
                alertDialog.setNegativeButton(getString(R.string.action_go_back),null);

                alertDialog.setView(layout);

                final AlertDialog dialog = alertDialog.create();
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        Button btnReTry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        btnReTry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Retry passes the same done flags to a new task instead of
                                // resetting them all to false, as getMasterData does.
                                if (CommonMethods.isNetworkConnected(getActivity())) {
                                    MasterListForTHCUpdateAsyncTask masterListForTHCUpdateAsyncTask = new MasterListForTHCUpdateAsyncTask(
                                            THCUpdateFragment.this,
                                            isArrivalDone,isDeliveryProcessDone,isGodownDone,isDeliveryTypeDone,isReasonDone,true);
                                    masterListForTHCUpdateAsyncTask.execute();
                                } else {
                                    // Still offline, so the dialog is reopened with the network
                                    // message and the same flags.
                                    getDataListAsyncTaskResult(isArrivalDone,isDeliveryProcessDone,isGodownDone,isDeliveryTypeDone,isReasonDone,false);
                                }
                            }
                        });

                        Button btnGoBack = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        btnGoBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cast needs the host activity to be a
                                // ModuleSelectionActivity; any other host would throw
                                // ClassCastException here.
                                dialog.dismiss();
                                ((ModuleSelectionActivity) getActivity()).onBackPressed();
                            }
                        });
                    }
                });
                // Back-press and outside touches cannot close the dialog, so the user must pick
                // Retry or Go back.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // Setting Custom Font To Dailog Tittle and Button...
                CommonMethods.setTypefaceToAlert(dialog);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Records this screen under a fixed name through the shared helper.
        CommonMethods.RecordScreen(getActivity(), "THC update screen");

        // Views are looked up through rootView, which onCreateView has already inflated.
        mtil_DocketNo = rootView.findViewById(R.id.til_DocketNo);
        mEtDocketNo = rootView.findViewById(R.id.et_docket_no);

        mtil_DocketSf = rootView.findViewById(R.id.til_DocketSf);
        mEtDocketSf = rootView.findViewById(R.id.et_docket_suffix);

        mBtnSubmit = rootView.findViewById(R.id.btnSubmit);
        // Only the submit button uses this fragment as its click listener, matching the single
        // case in onClick.
        mBtnSubmit.setOnClickListener(this);

        // Fetch and bind captions...
        getAndBindCaptions();
    }

    @Override
    public void onClick(View view) {
        // Only btnSubmit is handled, and clicks from any other view fall through doing nothing.
        switch (view.getId()) {
            case R.id.btnSubmit:

                CommonMethods.hideKeyboard(getActivity());

                boolean cancel = false;

                // Check for Docket No...
                if (mEtDocketNo.getText().toString().trim().length() == 0) {
                    mtil_DocketNo.setErrorEnabled(true);
                    mtil_DocketNo.setError(getResources().getString(R.string.msg_enter_docket_no));
                    cancel = true;
                } else {
                    // Disabling the error clears any message left from a previous failed submit.
                    mtil_DocketNo.setErrorEnabled(false);
                }

                // Check for Docket Suffix...
                if (mEtDocketSf.getText().toString().trim().length() == 0) {
                    mtil_DocketSf.setErrorEnabled(true);
                    mtil_DocketSf.setError(getString(R.string.msg_enter_docket_suffix));
                    cancel = true;
                } else {
                    mtil_DocketSf.setErrorEnabled(false);
                }

                if(!cancel) {
                    // Apply check from database if record already updated or not....
                    ApplicationDatabase applicationDatabase = new ApplicationDatabase(getActivity());
                    try {
                        applicationDatabase.open();
                        // The local check uses the trimmed values, the same values later sent to
                        // the server, so the two checks see the same docket.
                        boolean isAlreadyDocketUpdated = applicationDatabase.checkTHCDocketIsUpdated(mEtDocketNo.getText().toString().trim(), mEtDocketSf.getText().toString().trim());
                        // A docket already updated on this device is stopped here and never sent
                        // to the server.
                        if (isAlreadyDocketUpdated) {
                            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getString(R.string.msg_docket_already_updated), getResources().getString(R.string.action_ok));
                        } else {
                            if (CommonMethods.isNetworkConnected(getActivity())) {
                                String branchCode = SharedPreference.getDecryptedStringValue("LocCode");
                                String userId = SharedPreference.getDecryptedStringValue("UserId");
                                THCDocketNoValidateInputModel dktNoValidate = new THCDocketNoValidateInputModel();
                                dktNoValidate.setBranchCode(branchCode);
                                // The logged-in branch code is sent as both the branch code and
                                // the location code.
                                dktNoValidate.setLocationCode(branchCode);
                                dktNoValidate.setUserId(userId);
                                dktNoValidate.setDocketNo(mEtDocketNo.getText().toString().trim());
                                dktNoValidate.setDocketsf(mEtDocketSf.getText().toString().trim());
                                dktNoValidate.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

                                CommonMethods.showProgressDialog(getActivity());
                                // Register to the Service...
                                WeatherService apiService = RestClient.createServiceApp(WeatherService.class);
                                // Call Service Method...
                                Call<ValidateDocketForTHCOutputModel> call = apiService.validateDocketNoForTHCUpdate(dktNoValidate);
                                // Call.enqueue executes code asynchronously...
                                call.enqueue(new Callback<ValidateDocketForTHCOutputModel>() {
                                    @Override
                                    public void onFailure(Call<ValidateDocketForTHCOutputModel> call, Throwable t) {
                                        CommonMethods.cancelProgressDialog();
                                        CommonMethods.showAPIFailureMessage(getActivity(), t);
                                    }

                                    @Override
                                    public void onResponse(Call<ValidateDocketForTHCOutputModel> call, Response<ValidateDocketForTHCOutputModel> response) {
                                        // The progress dialog is cancelled first in every outcome
                                        // of the call.
                                        CommonMethods.cancelProgressDialog();
                                        // Check for Response...
                                        if (response != null) {
                                            if (response.isSuccessful()) {
                                                // Get Data...
                                                ValidateDocketForTHCOutputModel data = response.body();
                                                if (data != null) {
                                                    // Only a successful validation opens the details
                                                    // screen. Otherwise the server's message is shown
                                                    // and the user stays here.
                                                    if (data.isSuccess()) {
                                                        Intent intent = new Intent(getActivity(), THCUpdateDetailsActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        // The details activity must read the response from
                                                        // the bundle extra "dktBundle" under key
                                                        // "ValidateDktDetails". The response model has to be
                                                        // Serializable for putSerializable to accept it.
                                                        bundle.putSerializable("ValidateDktDetails", data);
                                                        intent.putExtra("dktBundle", bundle);

                                                        startActivity(intent);
                                                    } else {
                                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), data.getMessage(), getResources().getString(R.string.action_ok));
                                                    }
                                                }
                                            } else {
                                                // Parse Error
                                                APIError error = ErrorUtils.parseError(response);
                                                CommonMethods.showToastMessage(getActivity(), error.message());
                                            }
                                        }
                                    }
                                });
                            } else {
                                CommonMethods.showConnectionAlert(getActivity());
                            }
                        }
                    } catch (Exception ex) {
                        // Any error in the local check or the request setup is logged, and the
                        // form stays as it is.
                        CommonMethods.catchErrorLog(getActivity(), ex);
                    } finally {
                        // This database is only used for the local check, so closing it right
                        // after enqueue does not affect the callbacks.
                        applicationDatabase.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu for this fragment, so
        // the sync item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_refresh, menu);

        // Assigned before SetVisibilityOfMenu runs at the end of this method, so the null guard
        // there passes from now on.
        alertMenuItem = menu.findItem(R.id.action_menu_refresh);
        // The item uses a custom action view, whose taps go to the view's own listeners. That is
        // why click and long-click are set on flRoot directly.
        FrameLayout rootView = (FrameLayout) alertMenuItem.getActionView();
        FrameLayout alertRootView = rootView.findViewById(R.id.flRoot);
        alertRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonMethods.showFabPrompt(getActivity(), R.id.flRoot, getString(R.string.title_tooltip_thc_update_sync_data), getString(R.string.label_tooltip_thc_update_sync_data));
                // Returning true consumes the long press, so the tooltip prompt does not also
                // trigger the sync confirmation click.
                return true;
            }
        });
        alertRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertForManualSync();
            }
        });

        // Sets the item's visibility from the pending docket count as soon as the menu is built.
        SetVisibilityOfMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_thcupdate, container, false);
        // Consumes every touch that reaches the root view, so touches do not pass through to
        // whatever lies beneath this fragment's layout.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_menu_refresh) {
            // Covers the case where the item is selected as a plain menu item rather than through
            // its action view, and opens the same confirmation.
            showAlertForManualSync();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the pending count each time the fragment resumes, such as after returning from
        // the details screen, so the alert item matches the stored records.
        SetVisibilityOfMenu();
    }

}
