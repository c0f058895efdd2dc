/*
 * Runs the tenant registration screen, where the user enters a company alias that a
 * tenant-validation web call checks before the app moves on to the login screen. onCreateView
 * inflates the layout. onActivityCreated then forces the soft keyboard open and calls init, which
 * binds the views, loads a saved tenant logo and fills the labels from locally stored captions on
 * a background thread. Tapping the register button sends the alias. A successful reply switches
 * the REST base URL, clears local tables and preferences when the tenant id check finds a change,
 * then saves the tenant details and opens LoginActivity.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.LoginActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.TenantModel;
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
 * Fragment that also acts as the click listener for its own register button, so onClick must check
 * which view fired.
 */
public class TenantRegistrationFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; init looks up every child view through it, so init must
     * not run before onCreateView.
     */
    public View view;

    public TextView mTvWelcomeLabel;
    public TextView mTvRegisterWithAliasToProceedLabel;
    public EditText mEtTenantAlias;
    public Button mBtnRegisterTenant;
    public CustomTextInputLayout mTilCompanyCode;
    public TextView mTvAskForAliasIfDontHaveLabel;

    /**
     * Called once from onActivityCreated. It binds views, asks for focus, shows any cached logo,
     * wires the button and starts the caption load.
     */
    private void init() {
        CommonMethods.RecordScreen(getActivity(), "Tenant registration screen");
        ImageView tenantLogo = (ImageView) view.findViewById(R.id.iv_tenant_logo);
        mTvWelcomeLabel = (TextView) view.findViewById(R.id.tv_welcome_label);
        mTvRegisterWithAliasToProceedLabel = (TextView) view.findViewById(R.id.tv_register_with_alias_to_proceed_label);
        mTvAskForAliasIfDontHaveLabel = (TextView) view.findViewById(R.id.tv_ask_for_alias_if_dont_have_alias_label);
        mEtTenantAlias = (EditText) view.findViewById(R.id.etCompanyCode);
        mBtnRegisterTenant = (Button) view.findViewById(R.id.btn_register_tenant);
        mTilCompanyCode = (CustomTextInputLayout) view.findViewById(R.id.til_company_code);

        // Focus goes to the alias field so the keyboard forced open in onActivityCreated types
        // into it.
        mEtTenantAlias.requestFocus();

        // The logo URL is saved by onRegistrationCompleted from an earlier registration, so on a
        // first run it is usually absent and the image view keeps its layout default.
        String tenantLogoUrl = SharedPreference.getDecryptedStringValue("TenantLogoUrl");
        if (tenantLogoUrl != null && tenantLogoUrl.trim().length() > 0) {
            Glide.with(this)
                    .load(tenantLogoUrl)
                    .apply(new RequestOptions().fitCenter())
                    .into(tenantLogo);
        }

        mBtnRegisterTenant.setOnClickListener(this);
        getAndBindCaptions();
    }

    /**
     * Reads the captions for the "Tenant Registration" page from the local captions database on a
     * background thread, then posts each matching text change back to the UI thread.
     */
    private void getAndBindCaptions() {
        // The activity is captured before going to the background thread, so the database and the
        // UI posts all use the same context.
        final FragmentActivity activity = getActivity();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                CaptionsDatabase localData = new CaptionsDatabase(activity);
                ArrayList<CaptionsModel> captionsList = null;
                try {
                    // An SQLException here is only logged, which leaves captionsList null and
                    // leads to the "no captions" toast below.
                    localData.open();
                    captionsList = localData.getPageWiseCaptionsList("Tenant Registration");
                } catch (SQLException e) {
                    CommonMethods.catchErrorLog(activity, e);
                } finally {
                    // Closing in finally releases the database whether the query succeeded or
                    // failed.
                    localData.close();
                }

                // A null or empty list shows a toast and changes no labels, so the layout's own
                // texts stay in place.
                if (captionsList != null && captionsList.size() > 0) {
                    // Keys are matched without regard to case and unknown keys are ignored. If a
                    // key appears twice, both updates are posted in list order, so the later value
                    // is the one left on screen.
                    for (final CaptionsModel caption : captionsList) {
                        if (caption.getKey().equalsIgnoreCase("label_registration_welcome_app")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The caption value is used as a format string with the app
                                    // name as its argument, e.g. "Welcome to %s" becomes "Welcome
                                    // to " followed by the app_name string.
                                    mTvWelcomeLabel.setText(String.format(caption.getValue(), activity.getString(R.string.app_name)));
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_registration_register_with_alias_to_proceed")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored captions carry line breaks as the two characters
                                    // backslash and n, and this turns each pair into a real
                                    // newline.
                                    mTvRegisterWithAliasToProceedLabel.setText(caption.getValue().replace("\\n", "\n"));
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("hint_registration_enter_tenant_alias")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTilCompanyCode.setHint(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("btn_registration_register_tenant")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnRegisterTenant.setText(caption.getValue());
                                }
                            });
                        } else if (caption.getKey().equalsIgnoreCase("label_registration_ask_for_alias_if_dont_have")) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mTvAskForAliasIfDontHaveLabel.setText(caption.getValue().replace("\\n", "\n"));
                                }
                            });
                        }
                    }
                } else {
                    // This fallback runs when the query failed or returned no rows.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
                        }
                    });
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tenant_registration, container, false);
        // The root consumes every touch by returning true, so touches on empty areas of this
        // screen are not handled by views that lie below it.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getActivity is used right after this call to reach the input method service, and init
        // needs the view already created by onCreateView.
        super.onActivityCreated(savedInstanceState);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open for the alias field until it is hidden on purpose,
        // as onClick does with hideKeyboard.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        init();
    }

    @Override
    public void onClick(View v) {
        // Only the register button uses this listener, but the id check keeps any other view from
        // starting a registration.
        if (v.getId() == R.id.btn_register_tenant) {
            CommonMethods.hideKeyboard(getActivity());
            // The alias is trimmed, so input made only of spaces counts as empty and gets the
            // "enter company code" alert with no network call.
            final String alias = mEtTenantAlias.getText().toString().trim();
            if (alias.length() == 0) {
                CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.msg_enter_company_code), getResources().getString(R.string.action_ok));
            } else if (CommonMethods.isNetworkConnected(getActivity())) {
                TenantModel model = new TenantModel();
                model.setTenantAlias(alias);

                // The progress dialog opened here is closed first thing in both onResponse and
                // onFailure, so it never outlives the request.
                CommonMethods.showProgressDialog(getActivity());
                WeatherService service = RestClient.createServiceTenant(WeatherService.class);
                Call<TenantModel> userCall = service.validateTenant(model);
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // both callbacks on the main thread, which is why they can touch dialogs and
                // fragments directly.
                userCall.enqueue(new Callback<TenantModel>() {
                    @Override
                    public void onResponse(@NonNull Call<TenantModel> call, @NonNull Response<TenantModel> response) {
                        // Only a successful reply with a body gets further handling. An error
                        // status shows the parsed API error message as a toast.
                        CommonMethods.cancelProgressDialog();
                        if (response != null) {
                            if (response.isSuccessful()) {
                                TenantModel model = response.body();
                                if (model != null) {
                                    if (model.getIsSuccess()) {
                                        // The base URL is switched before the tenant check, so
                                        // later REST calls go to the domain named in this reply.
                                        RestClient.changeAppDomainUrl(model.getBaseUrl());
                                        // When the saved tenant id and the returned one fail this
                                        // check, data cached for the earlier tenant is cleared
                                        // before the new tenant's details are saved.
                                        if (SharedPreference.getDecryptedStringValueOfTenantID("TenantId") != model.getTenantId()) {
                                            final FragmentActivity activity = getActivity();
                                            // The table wipes run on a background thread while the
                                            // main thread goes straight on to clear preferences
                                            // and open the login screen, without waiting for them
                                            // to finish.
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ApplicationDatabase local = new ApplicationDatabase(activity);
                                                    NotificationListDatabase lnotification = new NotificationListDatabase(activity);
                                                    // The deletes run in sequence, so an exception stops
                                                    // every later delete in the list. The error is only
                                                    // logged, and both databases are still closed in
                                                    // finally.
                                                    try {
                                                        local.open();
                                                        local.deleteDatafromLocationTable();
                                                        local.deleteDatafromCustomerTable();
                                                        local.deleteDatafromCityTable();
                                                        local.deleteDatafromPayBaseListTable();
                                                        local.deleteDatafromPincodeTable();
                                                        local.deleteCnoteTable();
                                                        local.deleteDocketImageDetailsData();
                                                        local.deleteBillImageDetailsData();
                                                        local.deleteDataFromArrivalConditionTable();
                                                        local.deleteDataFromDeliveryProcess();
                                                        local.deleteDataFromGodownTable();
                                                        local.deleteDataFromDeliveryTypeTable();
                                                        local.deleteDataFromDeliveryTypeReasonTable();
                                                        local.deleteDataFromThcUpdateTable();
                                                        lnotification.deleteDatafromTable();
                                                        local.deleteParkedLSHeaderInformationTable();
                                                        local.deleteLSDocketDetailTable();
                                                        local.deleteLSBarcodeInformationTable();
                                                        local.deleteParkedThcHeaderInformationTable();
                                                        local.deleteThcDocketDetailTable();
                                                        local.deleteThcBarcodeInformationTable();
                                                    } catch (Exception e) {
                                                        CommonMethods.catchErrorLog(activity, e);
                                                    } finally {
                                                        local.close();
                                                        lnotification.close();
                                                    }
                                                }
                                            });

                                            // Preferences are cleared before
                                            // onRegistrationCompleted runs, so the tenant values
                                            // it writes are not wiped by this call.
                                            SharedPreference.clearSP();
                                        }
                                        onRegistrationCompleted(model);
                                    } else {
                                        // A reply that arrives but is marked unsuccessful shows
                                        // the server's own message in an OK alert.
                                        CommonMethods.showAlertDailogueWithOK(getActivity(), getString(R.string.alert), model.getMessage(), getString(R.string.action_ok));
                                    }
                                }
                            } else {
                                APIError error = ErrorUtils.parseError(response);
                                CommonMethods.showToastMessage(getActivity(), error.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<TenantModel> call, Throwable t) {
                        // Network or parsing failures close the dialog and hand the throwable to
                        // the shared failure-message helper.
                        CommonMethods.cancelProgressDialog();
                        CommonMethods.showAPIFailureMessage(getActivity(), t);
                    }
                });
            } else {
                // With no connection no request is made, and the shared connection alert is shown.
                CommonMethods.showConnectionAlert(getActivity());
            }
        }

    }

    /**
     * Saves the validated tenant and moves on to login. It also handles an unsuccessful or null
     * model with an alert, so it is safe to call with any reply body.
     */
    public void onRegistrationCompleted(TenantModel model) {
        if (model != null && model.getIsSuccess()) {
            // The tenant name is recorded under the "sign_up" analytics event before anything is
            // stored.
            CommonMethods.RecordEvent("sign_up", model.getTenantName());
            SharedPreference.setEncryptedStringValue("TenantAlias", model.getTenantAlias());
            // The numeric tenant id is saved as a string by appending an empty string. This is the
            // "TenantId" entry that the id check in onClick reads on the next registration.
            SharedPreference.setEncryptedStringValue("TenantId", model.getTenantId() + "");
            SharedPreference.setEncryptedStringValue("TenantName", model.getTenantName());
            SharedPreference.setEncryptedStringValue("TenantDomainUrl", model.getBaseUrl());
            SharedPreference.setEncryptedStringValue("TenantLogoUrl", model.getTenantLogoUrl());

            // The host activity is finished after LoginActivity starts, so pressing back from
            // login does not return to this registration screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else if (model != null && !model.getIsSuccess()) {
            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), model.getMessage(), getResources().getString(R.string.action_ok));
        } else {
            // A null model falls back to the generic "might be some issue" message.
            CommonMethods.showAlertDailogueWithOK(getActivity(), getResources().getString(R.string.alert), getString(R.string.msg_might_be_some_issue_occur), getResources().getString(R.string.action_ok));
        }
    }
}
