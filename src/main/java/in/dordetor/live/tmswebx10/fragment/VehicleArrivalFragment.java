/*
 * Shows the details of one arrived vehicle, read from the fragment arguments, and lets the user
 * enter closing KM, seal number, seal status and, when the vehicle arrived late, a late arrival
 * reason before posting an arrival update to the server. onCreateView inflates the root view, and
 * onActivityCreated reads the model, sets the toolbar title and calls init. init fills the
 * read-only values, attaches text watchers and starts caption loading on a background thread. The
 * last UI step of caption loading binds the seal status spinner and compares the actual and
 * estimated arrival times; when the vehicle is late it sets the shared sIsLateArrivalEnable flag
 * and fetches the reasons. validateData re-runs on every edit or selection and attaches the submit
 * click listener only when nothing is missing. A click runs validateDataToSubmit, which builds the
 * request and submits it either directly or through a remarks dialog when the seal number differs
 * from the outgoing one.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.adapter.LateArrivalReasonsListAdapter;
import in.dordetor.live.tmswebx10.adapter.SealStatusListAdapter;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.GetVehicleLateArrivalReasons;
import in.dordetor.live.tmswebx10.model.TenantModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalModel;
import in.dordetor.live.tmswebx10.model.VehicleArrivalUpdateStatusModel;
import in.dordetor.live.tmswebx10.model.VehicleLateArrivalReasonsOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the "Vehicle arrival" fragment. At this screen
 * the arrived vehicle's detail is shown and its arrival status is submitted.
 */
public class VehicleArrivalFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to true only by the caption-loading UI step, when the actual arrival is after the
     * estimated one, and never reset here. While it is true, both validation methods require a
     * late arrival reason.
     */
    public boolean sIsLateArrivalEnable = false;
    /**
     * alertTitle and the two button texts below are filled from captions each time the seal
     * mismatch dialog is built. If no caption matches, they keep their earlier value or the empty
     * default.
     */
    public String alertTitle = "";
    public String positiveButtonText = "";
    public String negativeButtonText = "";

    /**
     * Taken from the first THC entry in the arguments. Its actual arrival date time is read as "dd
     * MMM yyyy HH:mm", with the date at characters 0 to 10 and the time at characters 12 to 16.
     */
    public VehicleArrivalModel mVehicleArrivalModel;
    /**
     * Root view inflated in onCreateView. init looks up every widget from it, so it must be set
     * before onActivityCreated runs.
     */
    public View view;

    // Views
    public TextView mTvVehicleDetailSubTitleLabel;
    public TextView mTvVehicleNoLabel;
    public TextView mTvTHCNoLabel;
    public TextView mTvOpeningKMLabel;
    public TextView mTvDateOfArrivalLabel;
    public TextView mTvFurtherActionLabel;
    public EditText mEtClosingKM;
    public EditText mEtSealNo;
    public CustomTextInputLayout mTilClosingKM;
    public CustomTextInputLayout mTilSealNo;
    public CustomTextInputLayout mTilSpSealStatus;
    public MaterialSpinner mSPSealStatus;
    public CustomTextInputLayout mTilSpLateReasons;
    public MaterialSpinner mSPLateReasons;

    /**
     * Its click listener is this fragment only while validateData finds no missing input.
     * Otherwise taps on it do nothing.
     */
    public Button mBtnSubmit;

    /**
     * Get captions from the local database & bind them to labels.
     */
    private void getAndBindCaptions() {
        // The activity is captured once, before the background task starts, and the runnable uses
        // that same reference for the database and for posting work back to the UI thread.
        final Activity activity = getActivity();
        // The Runnable runs on AsyncTask's executor, off the main thread. Every widget change is
        // therefore posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase dbCaption = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> listCaptions = null;
                try {
                    dbCaption.open();
                    // The page name selects this screen's caption rows. The keys below are then
                    // matched case-insensitively, and keys that match nothing are ignored.
                    listCaptions = dbCaption.getPageWiseCaptionsList("Vehicle Arrival Status Update");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    // Closing in finally releases the database even when open or the query throws.
                    // listCaptions then stays null, which leads to the no-captions toast.
                    dbCaption.close();
                }
                // Posts run in the order they are made. If two captions share a key, the later
                // value is the one left on the widget.
                if (listCaptions != null && listCaptions.size() > 0) {
                    for (final CaptionsModel caption : listCaptions) {
                        if (caption.getKey().equalsIgnoreCase("sub_title_vehicle_arrival_vehicle_detail")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvVehicleDetailSubTitleLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_vehicle_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvVehicleNoLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_thc_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvTHCNoLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_opening_km")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvOpeningKMLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_date_of_arrival")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvDateOfArrivalLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("sub_title_vehicle_arrival_further_action")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvFurtherActionLabel.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("hint_vehicle_arrival_closing_km")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTilClosingKM.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("hint_vehicle_arrival_seal_no")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTilSealNo.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_seal_status")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The seal status spinner gets two captions: this one is its
                                    // floating label, and the hint_ key sets its hint text.
                                    mSPSealStatus.setFloatingLabelText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("hint_vehicle_arrival_seal_status")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSPSealStatus.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_late_arrival_reason")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSPLateReasons.setFloatingLabelText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("hint_vehicle_arrival_late_arrival_reason")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSPLateReasons.setHint(caption.getValue());
                                }
                            });
                        }
                    }
                } else {
                    // With no captions, the labels keep their layout text, and setup still
                    // continues in the runnable posted below.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
                // This runnable is posted after every caption update, so it runs after them. It
                // closes the progress dialog opened in init and finishes setup whether or not
                // captions were found.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonMethods.cancelProgressDialog();

                        bindSealStatusListToSpinner();

                        // An empty estimated time skips the lateness check entirely and hides the
                        // late reason spinner.
                        String strDefaultDateTime = mVehicleArrivalModel.getEstimateTimeArrivalDateTime();
                        String strArrivalDateTime = mVehicleArrivalModel.getAndroidActualArrivalDateTime();

                        if (!strDefaultDateTime.equalsIgnoreCase("")) {
                            // Both values are parsed with the same US-locale pattern. For example,
                            // an estimate ending "10:00" and an actual time ending "10:05" on the
                            // same day makes the actual time later, so the arrival counts as late.
                            DateFormat sdfDefaultArrivalDateTime = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                            try {
                                Date dtDefaultArrival = sdfDefaultArrivalDateTime.parse(strDefaultDateTime);
                                // init has already appended " 00:00" to a date-only actual arrival
                                // value, so a value without a time still matches this pattern.
                                Date dtActualArrival = sdfDefaultArrivalDateTime.parse(strArrivalDateTime);

                                // The comparison is strict: an actual time equal to the estimate
                                // counts as on time. The empty check repeats the condition of the
                                // enclosing if.
                                if (!strDefaultDateTime.equalsIgnoreCase("") && dtActualArrival.after(dtDefaultArrival)) {
                                    // Late arrival reason will be visible
                                    // if delay has occurred
                                    sIsLateArrivalEnable = true;
                                    mTilSpLateReasons.setVisibility(View.VISIBLE);

                                    // Reasons are fetched only in the late case, so the late
                                    // spinner has no adapter when the arrival is on time.
                                    getLateArrivalReasonsList();
                                } else {
                                    mTilSpLateReasons.setVisibility(View.GONE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                CommonMethods.catchErrorLog(activity, e);
                            }
                        } else {
                            mTilSpLateReasons.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });
    }

    /**
     * This method is use to bind vehicle arrival seal status list
     * to spinner.
     */
    private void bindSealStatusListToSpinner() {

        // Three fixed, localized choices. Both validators treat positions -1 and 0 as "nothing
        // selected".
        String[] SEAL_STATUS = {getString(R.string.seal_status_ok),
                getString(R.string.seal_status_broken),
                getString(R.string.seal_status_unsealed)
        };

        // getSelectedItem in validateDataToSubmit is cast to String, which relies on this adapter
        // holding these String entries.
        SealStatusListAdapter dataAdapter = new SealStatusListAdapter(getActivity(), R.layout.row_spinner_item, SEAL_STATUS);

        mSPSealStatus.setAdapter(dataAdapter);

        // Selecting or clearing a seal status re-runs validateData, so the submit button state
        // follows the spinner.
        mSPSealStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSPSealStatus.getSelectedItemPosition();
                validateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                validateData();
            }
        });
    }

    /**
     * Loads the late arrival reasons from the server
     * and binds them to the late arrival reason spinner.
     */
    private void getLateArrivalReasonsList() {
        // When offline, only a connection alert is shown and the late spinner stays without an
        // adapter. With the late flag set, submit then remains blocked.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            TenantModel mTenantModel = new TenantModel();

            // The tenant id from preferences is the only field of the request body.
            int tenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");

            mTenantModel.setTenantId(tenantId);

            // This progress dialog is closed in both callbacks below, before anything else is
            // done.
            CommonMethods.showProgressDialog(getActivity());
            Call<VehicleLateArrivalReasonsOutputModel> call = RestClient.createServiceApp(WeatherService.class).getLateArrivalReasonList(mTenantModel);
            // enqueue runs the request asynchronously. Retrofit on Android delivers these
            // callbacks on the main thread, so views can be touched directly.
            call.enqueue(new Callback<VehicleLateArrivalReasonsOutputModel>() {
                @Override
                public void onResponse(Call<VehicleLateArrivalReasonsOutputModel> call, Response<VehicleLateArrivalReasonsOutputModel> response) {
                    CommonMethods.cancelProgressDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            VehicleLateArrivalReasonsOutputModel mModel = response.body();
                            if (mModel != null) {
                                GetVehicleLateArrivalReasons getLateArrivalReasonsOutput = mModel.getGetLateArrivalReasonListResult();
                                // The result carries its own success flag, separate from HTTP
                                // success. When it is false, the server's message is shown in an
                                // OK alert.
                                if (getLateArrivalReasonsOutput.getSuccess()) {
                                    ArrayList<GetVehicleLateArrivalReasons> listLateReasons = getLateArrivalReasonsOutput.getReasonList();
                                    // An empty or null list shows a toast, and the spinner is left
                                    // without an adapter. The selection listener below is still
                                    // attached.
                                    if (listLateReasons != null && listLateReasons.size() > 0) {
                                        ArrayAdapter<GetVehicleLateArrivalReasons> dataAdapter = new LateArrivalReasonsListAdapter(
                                                getActivity(), R.layout.row_spinner_item, listLateReasons);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        mSPLateReasons.setAdapter(dataAdapter);
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_fetching_late_arrival_reasons_issue), Toast.LENGTH_LONG).show();
                                    }

                                    // Choosing a reason re-runs validateData, so the submit button
                                    // reflects the new selection.
                                    mSPLateReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            validateData();

                                            mSPLateReasons.getSelectedItemPosition();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                            validateData();
                                        }
                                    });

                                } else {
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getLateArrivalReasonsOutput.getMessage(), getResources().getString(R.string.action_ok));
                                }
                            }
                        } else {
                            // For non-2xx responses, ErrorUtils turns the error body into an
                            // APIError, whose message is toasted.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<VehicleLateArrivalReasonsOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    // Covers transport failures and response conversion errors, neither of which
                    // reaches onResponse.
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Initialize all components
     */
    private void init() {
        // This dialog is closed by the last runnable posted from getAndBindCaptions, once caption
        // loading finishes.
        CommonMethods.showProgressDialog(getActivity());

        mTvVehicleDetailSubTitleLabel = view.findViewById(R.id.tv_vehicle_detail_sub_title_label);
        mTvVehicleNoLabel = view.findViewById(R.id.tv_vehicle_no_label);
        mTvTHCNoLabel = view.findViewById(R.id.tv_thc_no_label);
        mTvOpeningKMLabel = view.findViewById(R.id.tv_opening_km_label);
        mTvDateOfArrivalLabel = view.findViewById(R.id.tv_date_of_arrival_label);
        mTvFurtherActionLabel = view.findViewById(R.id.tv_further_action_sub_title_label);
        mBtnSubmit = view.findViewById(R.id.btn_submit);

        // The value views are local because only this method writes to them. The label views are
        // fields, since the caption loader updates them later.
        TextView tvVehicleNo = view.findViewById(R.id.tvVehicleNo);
        TextView tvTHCNo = view.findViewById(R.id.tvTHCNo);
        TextView tvOpeningKM = view.findViewById(R.id.tvOpeningKM);
        TextView tvDateTimeofArrival = view.findViewById(R.id.tvDateTimeofArrival);

        mTilClosingKM = view.findViewById(R.id.til_ClosingKM);
        mEtClosingKM = view.findViewById(R.id.etClosingKM);

        mTilSealNo = view.findViewById(R.id.til_SealNo);
        mEtSealNo = view.findViewById(R.id.etSealNo);

        mTilSpSealStatus = view.findViewById(R.id.til_sp_SealStatus);
        mSPSealStatus = view.findViewById(R.id.spSealStatus);

        mTilSpLateReasons = view.findViewById(R.id.til_sp_LateReasons);
        mSPLateReasons = view.findViewById(R.id.spLateReasons);

        // Set data to views
        String strVehicleNo = mVehicleArrivalModel.getVehicle();
        // A null or empty vehicle number is shown as the n_a text. The THC number below follows
        // the same rule.
        tvVehicleNo.setText(strVehicleNo != null && !strVehicleNo.equalsIgnoreCase("")
                ? strVehicleNo
                : getString(R.string.n_a));
        String strTHCNo = mVehicleArrivalModel.getThcNo();
        tvTHCNo.setText(strTHCNo != null && !strTHCNo.equalsIgnoreCase("")
                ? strTHCNo
                : getString(R.string.n_a));
        // A missing opening KM becomes "0". This gives the Double.valueOf in validateDataToSubmit
        // a number to parse, so the closing KM is then only compared against zero.
        if (mVehicleArrivalModel.getOpenKm() == null) {
            mVehicleArrivalModel.setOpenKm(String.valueOf(0));
        }
        tvOpeningKM.setText(mVehicleArrivalModel.getOpenKm());
        String strArrivalTime = "";
        try {
            // Characters 12 to 16 hold "HH:mm". A shorter, date-only value throws here and is
            // caught, which leaves strArrivalTime empty.
            strArrivalTime = mVehicleArrivalModel.getAndroidActualArrivalDateTime().substring(12, 17);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strArrivalTime.trim().length() == 0) {
            // A date-only "dd MMM yyyy" becomes "dd MMM yyyy 00:00". Later substring(12, 17) calls
            // and the lateness parse then have a time to work with.
            mVehicleArrivalModel.setAndroidActualArrivalDateTime(mVehicleArrivalModel.getAndroidActualArrivalDateTime() + " 00:00");
        }
        // Only the 11-character date part is displayed.
        tvDateTimeofArrival.setText(mVehicleArrivalModel.getAndroidActualArrivalDateTime().substring(0, 11));


        // Get Offline captions from local database
        // and bind them to labels
        getAndBindCaptions();

        // Add text watcher and validate data while filling them
        mEtClosingKM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtSealNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateData();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void setToolBar() {
        // The title is set only when the host is ModuleSelectionActivity and its toolbar exists.
        if (getActivity() instanceof ModuleSelectionActivity) {
            if (((ModuleSelectionActivity) getActivity()).mToolbar != null)
                ((ModuleSelectionActivity) getActivity()).mToolbar.setTitle(getString(R.string.title_vehicle_arrival));
        }
    }

    /**
     * Show seal number mismatch alert dialoge
     *
     * @param model This is the vehicle update object, which is sent
     *              to server once the remarks are entered
     */
    private void showInvalidSealNoDialog(final VehicleArrivalUpdateStatusModel model) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View viewAlert = inflater.inflate(R.layout.dialog_seal_number_mismatch, null);
        TextView tvSealNoNote = viewAlert.findViewById(R.id.tv_vehicle_arrival_seal_no_verification_note_label);
        final CustomTextInputLayout tilRemarks = viewAlert.findViewById(R.id.til_remarks);
        final EditText etRemarks = viewAlert.findViewById(R.id.et_remarks);


        // Unlike getAndBindCaptions, this reads the captions synchronously on the calling thread,
        // because the dialog text is needed before it is built.
        final CaptionsDatabase dbCaption = new CaptionsDatabase(getActivity());

        ArrayList<CaptionsModel> listCaptions = null;
        try {
            dbCaption.open();
            listCaptions = dbCaption.getPageWiseCaptionsList("Vehicle Arrival Seal Mismatch");
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(getActivity(), e);
        } finally {
            dbCaption.close();
        }

        if (listCaptions != null && listCaptions.size() > 0) {
            for (CaptionsModel caption : listCaptions) {
                if (caption.getKey().equalsIgnoreCase("title_alert_vehicle_arrival_seal_mistmatch")) {
                    alertTitle = caption.getValue();
                } else if (caption.getKey().equalsIgnoreCase("label_vehicle_arrival_seal_mistmatch_note")) {
                    tvSealNoNote.setText(caption.getValue());
                } else if (caption.getKey().equalsIgnoreCase("hint_vehicle_arrival_seal_mistmatch_enter_remarks")) {
                    tilRemarks.setHint(caption.getValue());
                } else if (caption.getKey().equalsIgnoreCase("action_vehicle_arrival_seal_mistmatch_positive")) {
                    positiveButtonText = caption.getValue();
                } else if (caption.getKey().equalsIgnoreCase("action_vehicle_arrival_seal_mistmatch_negative")) {
                    negativeButtonText = caption.getValue();
                }
            }
        } else {
            CommonMethods.showToastMessage(getActivity(), getString(R.string.msg_no_captions_found));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);

        CommonMethods.setTypefaceToAlertTitle(dialogBuilder, alertTitle);
        // The null listeners are replaced in the OnShowListener. Buttons handled that way do not
        // dismiss automatically, so a click with empty remarks leaves the dialog open to show the
        // error.
        dialogBuilder.setPositiveButton(positiveButtonText, null);
        dialogBuilder.setNegativeButton(negativeButtonText, null);
        dialogBuilder.setView(viewAlert);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                // The buttons exist only once the dialog is shown, so their listeners are attached
                // here rather than on the builder.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hide soft keyboard
                        CommonMethods.hideKeyboard(getActivity());
                        // Process dialogue OK & Cancel actions
                        String strRemarks = etRemarks.getText().toString();
                        // Remarks that are empty or only whitespace show an error. Otherwise the
                        // trimmed text becomes the seal reason, the dialog closes and the update
                        // is submitted.
                        if (strRemarks.equalsIgnoreCase("") || strRemarks.trim().length() == 0) {
                            tilRemarks.setErrorEnabled(true);
                            tilRemarks.setError(getResources().getString(R.string.msg_enter_remarks));
                        } else {
                            tilRemarks.setErrorEnabled(false);
                            model.setSealReason(strRemarks.trim());
                            dialog.dismiss();
                            submitDataToServer(model);
                        }
                    }
                });

                button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Cancel only closes the dialog. The update model is dropped and nothing is sent.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // The dialog can't be dismissed by back or an outside touch, so one of its two buttons
        // must be used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);
    }

    private void submitDataToServer(final VehicleArrivalUpdateStatusModel model) {
        if (CommonMethods.isNetworkConnected(getActivity())) {
            CommonMethods.showProgressDialog(getActivity());
            Call<VehicleArrivalUpdateStatusModel> call = RestClient.createServiceApp(WeatherService.class).uploadVehicleArrivalDetails(model);
            call.enqueue(new Callback<VehicleArrivalUpdateStatusModel>() {
                @Override
                public void onResponse(Call<VehicleArrivalUpdateStatusModel> call, Response<VehicleArrivalUpdateStatusModel> response) {
                    CommonMethods.cancelProgressDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // This response model shadows the request parameter of the same type.
                            VehicleArrivalUpdateStatusModel model = response.body();
                            if (model != null) {
                                if (model.isSuccess()) {
                                    // On success, an analytics event is recorded, the server
                                    // message is toasted and the screen is left through back
                                    // navigation when hosted by ModuleSelectionActivity.
                                    CommonMethods.RecordEvent("select_content", "Vehicle arrival processed");
                                    Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (getActivity() instanceof ModuleSelectionActivity) {
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    // A server-side failure keeps the user on this screen with the
                                    // inputs intact, so the submit can be retried.
                                    CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), model.getMessage(), getResources().getString(R.string.action_ok));
                                }
                            }
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(getActivity(), error.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<VehicleArrivalUpdateStatusModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(getActivity(), t);
                }
            });
        } else {
            CommonMethods.showConnectionAlert(getActivity());
        }
    }

    /**
     * Shows no field errors. It only decides whether the submit button is active, and it runs from
     * the text watchers and the spinner listeners.
     */
    private void validateData() {
        String strClosingKM = mEtClosingKM.getText().toString();
        String strSealNo = mEtSealNo.getText().toString();

        int selSealStatusPos = mSPSealStatus.getSelectedItemPosition();
        int selLateArrReasonPos = mSPLateReasons.getSelectedItemPosition();

        boolean blError = false;

        // With && only an exactly empty string counts as missing, so whitespace-only text passes
        // here. The same applies to the seal number below.
        if (strClosingKM.equalsIgnoreCase("") && strClosingKM.trim().length() == 0) {
            blError = true;
        }

        if (strSealNo.equalsIgnoreCase("") && strSealNo.trim().length() == 0) {
            blError = true;
        }

        // Position -1 means no selection, and position 0 is also treated as not chosen.
        if (selSealStatusPos == -1 || selSealStatusPos == 0) {
            blError = true;
        }

        // A late reason is required only while the late flag is set.
        if (sIsLateArrivalEnable) {
            if (selLateArrReasonPos == -1 || selLateArrReasonPos == 0) {
                blError = true;
            }
        }

        // On any error the button turns colorAppIcon and loses its listener, so taps do nothing.
        // Otherwise it turns colorBookmark and routes clicks to onClick.
        if (blError) {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorAppIcon));
            mBtnSubmit.setOnClickListener(null);
        } else {
            mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.colorBookmark));
            mBtnSubmit.setOnClickListener(this);
        }
    }

    /**
     * Re-checks every field, showing an error on each invalid one, and sends the update only when
     * all pass.
     */
    private void validateDataToSubmit() {
        // First hide keyboard
        CommonMethods.hideKeyboard(getActivity());

        String strClosingKM = mEtClosingKM.getText().toString();
        String strSealNo = mEtSealNo.getText().toString();

        int selSealStatusPos = mSPSealStatus.getSelectedItemPosition();
        int selLateArrReasonPos = mSPLateReasons.getSelectedItemPosition();


        boolean blError = false;


        // An empty closing KM shows an error. Otherwise the value is compared numerically with the
        // opening KM.
        if (strClosingKM.equalsIgnoreCase("") && strClosingKM.trim().length() == 0) {
            blError = true;

            mTilClosingKM.setErrorEnabled(true);
            mTilClosingKM.setError(getString(R.string.msg_enter_closing_km));
        } else {
            // For example, opening "1200" with closing "1150" gives 1150 < 1200 and shows the
            // not-less-than error. Closing "1200" passes, because equal values are allowed.
            double mOpenKM = Double.valueOf(mVehicleArrivalModel.getOpenKm());
            double mCloseKM = Double.valueOf(strClosingKM);

            if (mCloseKM < mOpenKM) {
                blError = true;

                mTilClosingKM.setErrorEnabled(true);
                mTilClosingKM.setError(getString(R.string.msg_closing_km_not_less_than_opening_km));
            } else {
                mTilClosingKM.setErrorEnabled(false);
            }

        }

        // With || here, a whitespace-only seal number also counts as missing.
        if (strSealNo.equalsIgnoreCase("") || strSealNo.trim().length() == 0) {
            blError = true;

            mTilSealNo.setErrorEnabled(true);
            mTilSealNo.setError(getString(R.string.msg_enter_seal_no));
        } else {
            mTilSealNo.setErrorEnabled(false);
        }

        if (selSealStatusPos == -1 || selSealStatusPos == 0) {
            blError = true;

            mTilSpSealStatus.setErrorEnabled(true);
            mTilSpSealStatus.setError(getString(R.string.msg_select_seal_status));
        } else {
            mTilSpSealStatus.setErrorEnabled(false);
        }

        // Only when the vehicle is late is a late arrival reason required and its error shown.
        if (sIsLateArrivalEnable) {
            if (selLateArrReasonPos == -1 || selLateArrReasonPos == 0) {
                blError = true;

                mTilSpLateReasons.setErrorEnabled(true);
                mTilSpLateReasons.setError(getString(R.string.msg_select_late_arrival_reason));
            } else {
                mTilSpLateReasons.setErrorEnabled(false);
            }
        }

        if (!blError) {
            // Submit data to server
            // Get preferences here
            String strEmpCode = SharedPreference.getDecryptedStringValue("UserId");
            String strBranchCode = SharedPreference.getDecryptedStringValue("LocCode");
            // Employee code, branch code and tenant id come from the decrypted shared preferences,
            // not from the screen.
            int tenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");


            VehicleArrivalUpdateStatusModel model = new VehicleArrivalUpdateStatusModel();
            model.setEmployeeCode(strEmpCode);
            model.setTenantId(tenantId);
            model.setBranchCode(strBranchCode);
            model.setThcNo(mVehicleArrivalModel.getThcNo());

            // "dd MMM yyyy HH:mm" is split into its 11-character date and the 5-character time at
            // characters 12 to 16. init has already made sure the time part exists.
            String strArrivalDate = mVehicleArrivalModel.getAndroidActualArrivalDateTime().substring(0, 11);
            model.setArrivalDate(strArrivalDate);

            String strArrivalTime = mVehicleArrivalModel.getAndroidActualArrivalDateTime().substring(12, 17);
            model.setArrivalTime(strArrivalTime);

            // The seal number is sent trimmed, and the mismatch check below uses the trimmed
            // text.
            model.setSealNumber(strSealNo.trim());

            // The cast holds because the seal status adapter is built from a String array.
            String sealStatus = (String) mSPSealStatus.getSelectedItem();
            model.setSealStatus(sealStatus);

            if (sIsLateArrivalEnable) {
                // The reasons adapter holds GetVehicleLateArrivalReasons objects, and the server
                // receives the selected entry's code id.
                GetVehicleLateArrivalReasons selectedLateArrivalReason = (GetVehicleLateArrivalReasons) mSPLateReasons.getSelectedItem();
                model.setLateArrivalReason(selectedLateArrivalReason.getCodeID());
            } else {
                // When the arrival is on time, an empty late arrival reason is sent.
                model.setLateArrivalReason("");
            }

            model.setCloseKM(strClosingKM.trim());

            // The trimmed seal number is compared case-insensitively with the outgoing seal
            // number. On a mismatch, the remarks dialog submits the update only after remarks are
            // entered.
            if (!strSealNo.trim().equalsIgnoreCase(mVehicleArrivalModel.getSealNoOut())) {
                showInvalidSealNoDialog(model);
            } else {

                submitDataToServer(model);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CommonMethods.RecordScreen(getActivity(), "Vehicle arrival screen");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments carry a VehicleArrivalModel under this key. Only its first THC entry
            // is used for the whole screen.
            VehicleArrivalModel model = (VehicleArrivalModel) bundle.getSerializable("Vehicle_Arrival_Details");
            mVehicleArrivalModel = model.getTHCList().get(0);
        } else {
            // Without arguments, a toast is shown and the screen is left before any view setup.
            Toast.makeText(getActivity(), getString(R.string.msg_no_data_found), Toast.LENGTH_LONG).show();

            ((ModuleSelectionActivity) getActivity()).onBackPressed();
            // Nothing to show without arrival details
            return;
        }
        // The toolbar is set before init, and init needs both mVehicleArrivalModel and the
        // inflated view.
        setToolBar();
        init();
    }

    @Override
    public void onClick(View view) {
        int Id = view.getId();
        // The submit button is the only view that registers this fragment as its click listener.
        if (Id == R.id.btn_submit) {
            validateDataToSubmit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment reports that it contributes to the options menu.
        setHasOptionsMenu(true);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehicle_arrival, container, false);
        // Returning true consumes touches on the root that no child handles, so they don't reach
        // views underneath this fragment.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return this.view;
    }
}
