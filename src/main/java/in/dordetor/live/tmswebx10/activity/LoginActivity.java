/*
 * Runs the sign-in screen: it checks typed credentials against a remote login service, or against
 * the last saved credentials when there is no network, then stores what the server returns and
 * opens ModuleSelectionActivity. The first launch is held behind a privacy-policy dialog. After
 * that, getAndBindCaptions loads screen captions from the local captions database on a background
 * thread and posts each label change to the UI thread. It then asks for location settings through
 * a GoogleApiClient that this class creates, listens to and disconnects. A successful online login
 * goes through sendDataToLoginActivity. That method rewrites the reason tables, clears local data
 * when the user or location code changes, copies per-application rules into encrypted preferences,
 * saves credentials and may start the location service. Shared state lives mostly in
 * SharedPreference keys such as "UserId", "Password", "LocCode" and the rule keys, and other
 * screens read these after this one finishes.
 */
package in.dordetor.live.tmswebx10.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.ApplicationDetail;
import in.dordetor.live.tmswebx10.model.AuthenticationModel;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.LoginInputModel;
import in.dordetor.live.tmswebx10.model.LoginOutputModel;
import in.dordetor.live.tmswebx10.model.RulesModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.service.FusedLocationService;
import in.dordetor.live.tmswebx10.service.UploadOfflineBulkData;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.DataConverter;
import in.dordetor.live.tmswebx10.util.Security;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own connection listener for the location client it builds in
 * displayAlertForChangeLocationSetting, and as the click listener for the sign-in button and the
 * app-info icon; onClick tells the two apart by view id.
 */
public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Request code passed to startResolutionForResult when location settings need user action;
     * onActivityResult matches on it to learn that the settings dialog has closed.
     */
    public static final int REQUEST_CHECK_SETTINGS = 0;
    /**
     * View fields are assigned once in init and stay public, so the static getters near the end of
     * the class can reach them from background-posted runnables.
     */
    public TextView mTvRememberMeLabel, mTvForgotPassword;
    public CheckBox mCbRememberMe;
    public EditText mEtUserName, mEtPassword;
    public CustomTextInputLayout mTilUserId, mTilpassword;
    /**
     * Null until displayAlertForChangeLocationSetting builds it, so any use outside that flow must
     * check for null first, as onDestroy does.
     */
    public GoogleApiClient mGoogleApiClient;
    public Button mBtnSignIn;
    /**
     * Set once in onCreate before init runs, so it is already known when the captions step decides
     * whether to prompt for location settings and when dismissLocation decides whether to
     * disconnect.
     */
    public boolean mIsGooglePlayServiceInstall = false;
    /**
     * Set to true while the docket-delivery application's rules are being stored, and read later
     * in the same pass to decide whether the all-in-one delivery rules may write the same keys;
     * nothing in this class sets it back to false.
     */
    public boolean isDocketDelivery =false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setToolbar();
        mIsGooglePlayServiceInstall = new CommonMethods().checkGooglePlayServices(this);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics screen view each time the screen comes to the front, including on
        // return from the location settings dialog.
        CommonMethods.RecordScreen(this, "Login screen");
    }

    /**
     * Disconnects the location client only if it was created and is still connected; the null
     * check covers runs where the location prompt never happened.
     */
    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Starts the offline upload service, binds the views, fills in saved credentials and then
     * either shows the privacy dialog or goes straight to loading captions; caption loading
     * depends on the views already being bound here.
     */
    private void init() {

        // The service is started only when it is not already running, so reopening the login
        // screen does not issue a second start.
        if (!CommonMethods.isMyServiceRunning(this, UploadOfflineBulkData.class.getName())) {

            Intent mServiceIntent = new Intent(this, UploadOfflineBulkData.class);

            // Android O and later require startForegroundService for a service started from here;
            // older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                startForegroundService(mServiceIntent);
            } else {
                startService(mServiceIntent);
            }
        }

        ImageView imgCustomerLogo = (ImageView) findViewById(R.id.imgCustomerLogo);
        mTilUserId = (CustomTextInputLayout) findViewById(R.id.til_use_id);
        mTilpassword = (CustomTextInputLayout) findViewById(R.id.til_password);
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mTvRememberMeLabel = (TextView) findViewById(R.id.tv_remember_me_label);
        mCbRememberMe = (CheckBox) findViewById(R.id.cbRememberMe);
        mBtnSignIn = (Button) findViewById(R.id.btn_signIn);
        mTvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        ImageView ivAppInfo = (ImageView) findViewById(R.id.iv_app_info);


        // The tenant logo URL is stored encrypted; Glide loads it asynchronously and scales it to
        // fit inside the image view.
        String imgUrl = SharedPreference.getDecryptedStringValue("TenantLogoUrl");

        Glide.with(LoginActivity.this).load(imgUrl).apply(new RequestOptions().fitCenter()).into(imgCustomerLogo);

        // Credentials are always saved encrypted after an online login, but the fields are only
        // pre-filled when the user ticked remember me on that login.
        if (SharedPreference.getBooleanValue("RememberMe")) {

            mEtUserName.setText(SharedPreference.getDecryptedStringValue("UserId"));
            mEtPassword.setText(SharedPreference.getDecryptedStringValue("Password"));
            mCbRememberMe.setChecked(true);
        }

        // Only the info icon and the sign-in button get this listener; the forgot-password label
        // is bound for captions but has no click handling here.
        ivAppInfo.setOnClickListener(this);
        mBtnSignIn.setOnClickListener(this);

        // The privacy flag is set only when the dialog's continue button is pressed, so the dialog
        // keeps reappearing on each launch until it is accepted.
        if (!SharedPreference.getBooleanValue("PrivacyPolicy")) {

            ShowPrivacyPolicyDialog();

        } else {
            getAndBindCaptions();
        }
    }

    /**
     * Builds a blocking privacy-policy dialog from a custom layout, with each paragraph formatted
     * around the app name; pressing its only button records acceptance and starts caption loading.
     */
    private void ShowPrivacyPolicyDialog() {


        LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
        final View dialogView = inflater.inflate(R.layout.dialog_privacy_policy, null);

        final CheckBox _cbAgree = (CheckBox) dialogView.findViewById(R.id.cbAgree);
        final TextView _tvPrivacy1 = (TextView) dialogView.findViewById(R.id.tv_privacy1);
        // Each privacy string is a format pattern whose placeholders take the app name;
        // label_privacy4 has three of them, so it is given the name three times.
        _tvPrivacy1.setText(String.format(getString(R.string.label_privacy1), getString(R.string.app_name)));

        final TextView _tvPrivacy2 = (TextView) dialogView.findViewById(R.id.tv_privacy2);
        _tvPrivacy2.setText(String.format(getString(R.string.label_privacy2), getString(R.string.app_name)));

        final TextView _tvPrivacy3 = (TextView) dialogView.findViewById(R.id.tv_privacy3);
        _tvPrivacy3.setText(String.format(getString(R.string.label_privacy3), getString(R.string.app_name)));

        final TextView _tvPrivacy4 = (TextView) dialogView.findViewById(R.id.tv_privacy4);
        _tvPrivacy4.setText(String.format(getString(R.string.label_privacy4), getString(R.string.app_name), getString(R.string.app_name), getString(R.string.app_name)));

        final TextView _tvPrivacy5 = (TextView) dialogView.findViewById(R.id.tv_privacy5);
        _tvPrivacy5.setText(String.format(getString(R.string.label_privacy5), getString(R.string.app_name)));

        final TextView _tvPrivacy8 = (TextView) dialogView.findViewById(R.id.tv_privacy8);
        _tvPrivacy8.setText(String.format(getString(R.string.label_privacy8), getString(R.string.app_name)));

        final TextView _tvPrivacy9 = (TextView) dialogView.findViewById(R.id.tv_privacy9);
        _tvPrivacy9.setText(String.format(getString(R.string.label_privacy9), getString(R.string.app_name)));

        final TextView _tvPrivacy12 = (TextView) dialogView.findViewById(R.id.tv_privacy12);
        _tvPrivacy12.setText(String.format(getString(R.string.label_privacy12), getString(R.string.app_name)));

        final TextView _tvPrivacy13 = (TextView) dialogView.findViewById(R.id.tv_privacy13);
        _tvPrivacy13.setText(String.format(getString(R.string.label_privacy13), getString(R.string.app_name)));

        Button btnSupportOk = (Button) dialogView.findViewById(R.id.btnWelcomeContinue);
        // Uses the app's alert style, then applies the shared typeface to the title before the
        // dialog is created and to the body after it is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle);

        CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.label_privacy_policy));

        builder.setView(dialogView);


        final AlertDialog dialog = builder.create();
        // Back presses and outside touches cannot close the dialog, so the continue button is the
        // only way past it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CommonMethods.setTypefaceToAlert(dialog);

        btnSupportOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The flag is saved before captions load, so the dialog is skipped on later
                // launches even if caption loading fails.
                SharedPreference.setBooleanValue("PrivacyPolicy", true);
                getAndBindCaptions();

            }
        });
    }

    /**
     * Sets up the toolbar as the action bar, hides the built-in title, gives the back arrow a
     * click handler and, on Lollipop and later, lets content draw under a colored status bar.
     */
    private void setToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The gap between the navigation icon and the title comes from an integer resource, so it
        // can be tuned without code changes.
        int titleStart = getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title);
        toolbar.setContentInsetStartWithNavigation(titleStart);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(getString(R.string.title_login));

        // The toolbar arrow acts the same as the hardware back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The layout-stable and layout-fullscreen flags let the layout extend under the status
        // bar, and the status bar then takes the primary dark color; both calls need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Only the location-settings request code is handled. Whether the user accepts or declines the
     * settings change, the location client is disconnected, because the location reading in
     * onConnected or the SUCCESS branch has already been attempted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        dismissLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        dismissLocation();
                        break;
                    // Any other result code leaves the client connected.
                    default:
                        break;
                }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_signIn:
                // Sign-in is refused while automatic date and time is off; the alert is shown
                // instead, and nothing is sent or checked.
                if (!CommonMethods.isAutoDateTimeEnabled(LoginActivity.this)) {
                    CommonMethods.showAlertForChangeDate(LoginActivity.this);
                } else {

                    callLogin();
                }

                break;

            // The info dialog can be opened before signing in, and it offers a way back to
            // WelcomeActivity.
            case R.id.iv_app_info:
                showInformationDialog();
            break;

            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void showInformationDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_application_info, null);

        final TextView tvAppName = (TextView) view.findViewById(R.id.tvAppName);
        final TextView tvVersionName = (TextView) view.findViewById(R.id.tvVersionName);
        final TextView tvDisconnect = (TextView) view.findViewById(R.id.tv_disconnect);
        final TextView tvLastUpdatedate = (TextView) view.findViewById(R.id.tvLastUpdateDate);
        final TextView tvTenantAlias = (TextView) view.findViewById(R.id.tvTenantAlias);

        // lastUpdateTime is in milliseconds since the epoch; if the package lookup fails the value
        // stays 0, so the label shows the epoch start in the device's time zone.
        long installed = 0;

        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The pattern gives a two-digit day, a three-letter English month and a two-digit year,
        // separated by hyphens; Locale.US keeps the month abbreviation in English on every device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);
        tvLastUpdatedate.setText("Updated " + dateFormat.format(installed));


        // The captions database is closed in finally, so it is released even when the query throws
        // an SQLException.
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(this);
        ArrayList<CaptionsModel> captionsList = null;
        try {
            captionsDatabase.open();
            captionsList = captionsDatabase.getPageWiseCaptionsList("App Information");
        } catch (android.database.SQLException sqlException) {
            CommonMethods.catchErrorLog(LoginActivity.this, sqlException);
        } finally {
            captionsDatabase.close();
        }

        if (captionsList != null && captionsList.size() > 0) {

            for (CaptionsModel captionsModel : captionsList) {

                if (captionsModel.getKey().equalsIgnoreCase("label_info_app_name")) {

                } else if (captionsModel.getKey().equalsIgnoreCase("label_info_app_version")) {

                } else if (captionsModel.getKey().equalsIgnoreCase("label_info_device_id")) {

                } else if (captionsModel.getKey().equalsIgnoreCase("label_info_alias")) {

                } else if (captionsModel.getKey().equalsIgnoreCase("label_info_alias_name")) {

                } else if (captionsModel.getKey().equalsIgnoreCase("action_info_change_tenant")) {

                    captionsModel.getValue();
                }
            }

        } else {

            // A toast is shown when the "App Information" page has no captions or the query
            // failed, but the dialog still opens with the built-in strings.
            CommonMethods.showToastMessage(LoginActivity.this, getString(R.string.msg_no_captions_found));
        }

        tvAppName.setText(getString(R.string.app_name));
        tvVersionName.setText(CommonMethods.getAppVersion(LoginActivity.this));
        // The tenant alias is stored encrypted and decrypted here only for display.
        tvTenantAlias.setText(SharedPreference.getDecryptedStringValue("TenantAlias"));
        // Finishing after starting WelcomeActivity removes the login screen from the back stack,
        // so back from Welcome does not return here.
        tvDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(LoginActivity.this, WelcomeActivity.class));
                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle);
        CommonMethods.setTypefaceToAlertTitle(builder, getString(R.string.title_information));

        // The button is created with no listener, and its real click handler is attached in
        // onShow, because getButton returns the button only once the dialog is showing.
        builder.setPositiveButton("Done", null);

        builder.setView(view);

        final AlertDialog dialog = builder.create();

        // Attaching the handler in onShow and dismissing explicitly keeps the dialog under this
        // code's control rather than the builder's default auto-dismiss.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                final Button btnOkay = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
            }
        });
        // Unlike the privacy dialog, this one can be closed with back or an outside touch.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        CommonMethods.setTypefaceToAlert(dialog);
    }


    /**
     * Validates the fields, builds an encrypted LoginInputModel and sends it when a network is
     * available; with no network it compares the input with the last saved credentials and, on a
     * match, goes straight to onFeatchCompleteData without refreshing rules or tables.
     */
    private void callLogin() {

        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        // The tenant id is read through a tenant-specific decrypt helper and turned into a string;
        // an empty result stops the login below with an alert.
        String myTenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
        String fcmRegIdKey = SharedPreference.getStringValue("FcmToken");

        // Checks run in order: user id, then password, then tenant id. The first empty value shows
        // its own alert and returns, so at most one alert appears per tap.
        if (userName.length() == 0) {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert),
                    getString(R.string.msg_enter_user_id), getResources().getString(R.string.action_ok));
            return;
        }

        if (password.length() == 0) {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert),
                    getString(R.string.msg_enter_password), getResources().getString(R.string.action_ok));
            return;
        }

        if (myTenantId.length() == 0) {
            CommonMethods.showAlertDailogueWithOK(this, getResources().getString(R.string.alert),
                    getString(R.string.msg_tenenat_id_not_found), getResources().getString(R.string.action_ok));
            return;
        }

        // Start as empty strings, so if an encryption call throws, that field is sent empty rather
        // than failing the whole login.
        String encUname = "", encPass = "", encTenantId = "";

        try {

            // Each credential is encrypted in its own try block, so a failure in one does not stop
            // the others from being encrypted.
            encUname = Security.encrypt(userName, "YOUR_16_CHAR_KEY");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            encPass = Security.encrypt(password, "YOUR_16_CHAR_KEY");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            encTenantId = Security.encrypt(String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")), "YOUR_16_CHAR_KEY");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The version name is sent so the server can see the client version; if the package lookup
        // fails, an empty string is sent.
        String mBBAppVersion = "";

        try {

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mBBAppVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // getDeviceId may return the text "null", which is turned into an empty string so the
        // server never receives that word as an id; the same rule is repeated in
        // onFeatchCompleteData and saveLoginDetails.
        String deviceId = new CommonMethods().getDeviceId(this);

        if (deviceId.equalsIgnoreCase("null")) {
            deviceId = "";
        }

        // IMEI is always blank and device-specific login is always off in this request; the FCM
        // token comes from plain, unencrypted preferences.
        LoginInputModel objLogin = new LoginInputModel();
        objLogin.setUserId(encUname);
        objLogin.setPassword(encPass);
        objLogin.setTenantId(encTenantId);
        objLogin.setBbAppVersion(mBBAppVersion);
        objLogin.setDeviceId(deviceId);
        objLogin.setAplicationName(getString(R.string.app_name));
        objLogin.setIMEINo("");
        objLogin.setIsDeviceSpecific("false");
        // Marks the user id, password and tenant id above as encrypted.
        objLogin.setIsEncrypted("true");
        objLogin.setFCMTokenId(fcmRegIdKey);

        // The online path shows a progress dialog that every callback branch must close; on
        // success it is closed inside sendDataToLoginActivity rather than here.
        if (CommonMethods.isNetworkConnected(this)) {

            CommonMethods.showProgressDialog(this);

            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<LoginOutputModel> loginCall = service.validateUser(objLogin);
            // enqueue runs the request off the main thread, and Retrofit delivers both callbacks
            // on the main thread, so they can touch views and start activities directly.
            loginCall.enqueue(new retrofit2.Callback<LoginOutputModel>() {
                @Override
                public void onFailure(Call<LoginOutputModel> call, Throwable t) {

                    CommonMethods.cancelProgressDialog();

                    CommonMethods.showAPIFailureMessage(LoginActivity.this, t);
                }

                @Override
                public void onResponse(Call<LoginOutputModel> call, Response<LoginOutputModel> response) {

                    // There are three failure shapes: a non-2xx status goes through ErrorUtils to
                    // a toast, a 2xx with no body shows a generic failure toast, and a body
                    // flagged unsuccessful shows the server's error message in an alert.
                    if (response != null) {

                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            String json = gson.toJson(response.body());
                            LoginOutputModel outputModel = response.body();

                            if (outputModel != null) {

                                // Only a body that reports success moves on; that path keeps the
                                // progress dialog open until sendDataToLoginActivity has written
                                // preferences.
                                if (outputModel.isSuccessful()) {

                                    sendDataToLoginActivity(outputModel);

                                } else {

                                    // The server's error text is shown as is in an OK-only alert
                                    // titled login failed.
                                    CommonMethods.cancelProgressDialog();

                                    CommonMethods.showAlertDailogueWithOK(LoginActivity.this, getString(R.string.title_alert_login_failed),
                                            outputModel.getErrorMessage(), getString(R.string.action_ok));
                                }
                            } else {
                                CommonMethods.cancelProgressDialog();
                                CommonMethods.showToastMessage(LoginActivity.this, getString(R.string.title_alert_login_failed));
                            }


                        } else {
                            // For a non-2xx status the error body is parsed into an APIError and
                            // its message is shown in a toast.
                            CommonMethods.cancelProgressDialog();
                            APIError apiError = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(LoginActivity.this, apiError.message());
                        }

                    } else {
                        CommonMethods.cancelProgressDialog();
                    }
                }
            });

        } else {

            // Offline check: the user id is compared case-insensitively and the password exactly
            // against the values saved at the last successful online login. For example, stored
            // "Driver1" and typed "driver1" with the same password passes.
            LoginOutputModel outputModel = new LoginOutputModel();

            // On a fresh install nothing has been saved yet, so an offline attempt can match only
            // if the stored lookups return the same strings the user typed.
            if (userName.equalsIgnoreCase(SharedPreference.getDecryptedStringValue("UserId"))
                    && password.equals(SharedPreference.getDecryptedStringValue("Password"))) {

                onFeatchCompleteData();

            } else {

                // The model here only carries the offline failure message to the alert; it is not
                // sent or stored.
                outputModel.setSuccessful(false);
                outputModel.setErrorMessage(getString(R.string.msg_offline_login_failed));
                CommonMethods.showAlertDailogueWithOK(this, getString(R.string.title_alert_login_failed), outputModel.getErrorMessage(), getString(R.string.action_ok));
            }
        }
    }

    /**
     * Handles a successful online login. It logs analytics, then queues background jobs to replace
     * the reason tables and to clear data for a new user or a new location code. It copies each
     * application's rules into encrypted preferences, saves the credentials and location fields,
     * may start the tracking service, and finally navigates on.
     */
    public void sendDataToLoginActivity(LoginOutputModel outputModel) {

        // Analytics get the login event, the user name from the server, and the tenant name as a
        // user property under the company-name constant.
        CommonMethods.RecordEvent("login", "User logged in");
        CommonMethods.RecordUser(outputModel.getUserName());
        CommonMethods.RecordUserProperty(ConstantData.COMPANY_NAME, String.valueOf(SharedPreference.getDecryptedStringValue("TenantName")));

        // AsyncTask.execute uses AsyncTask's default serial executor, so this job, the new-user
        // cleanup and the location cleanup run one after another in the order they are queued. All
        // of them can still be running after the activity has finished and navigated away.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // One database helper is opened and closed for each list, so a failure in one
                // section is logged and closed without stopping the later sections.
                ApplicationDatabase applicationDatabase = new ApplicationDatabase(LoginActivity.this);

                //////////////////////////NDR Reason//////////////////////

                if (outputModel.getNDRReasons() != null) {

                    // A null list leaves its table untouched. A non-null list first empties the
                    // table and then inserts the new entries, so the table mirrors the latest
                    // login.
                    try {
                        applicationDatabase.open();

                        applicationDatabase.deleteReasonTable();

                        int NDRReasonsCount = outputModel.getNDRReasons().size();

                        for (int i = 1; i < NDRReasonsCount; i++) {

                            applicationDatabase.addDeliveryReasonModel(outputModel.getNDRReasons().get(i));
                        }
                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                    }
                }

                /////////////////// Partial Reason /////////////////////

                if (outputModel.getPartialReason() != null) {

                    // Partial-delivery reasons follow the same delete-then-insert pattern in their
                    // own table.
                    try {
                        applicationDatabase.open();

                        applicationDatabase.deletePartialReasonTable();

                        int PartialReasonsCount = outputModel.getPartialReason().size();

                        for (int i = 1; i < PartialReasonsCount; i++) {

                            applicationDatabase.addReasonModel(outputModel.getPartialReason().get(i));
                        }
                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                    }
                }

                //////////////////////Relation ///////////////////////

                if (outputModel.getCRelations() != null) {

                    // Relation entries follow the same delete-then-insert pattern.
                    try {
                        applicationDatabase.open();

                        applicationDatabase.deleteRelationTable();

                        int RelationCount = outputModel.getCRelations().size();

                        for (int i = 1; i < RelationCount; i++) {

                            applicationDatabase.addRelationModel(outputModel.getCRelations().get(i));
                        }
                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                    }
                }

                //////////////// POD Reason //////////////////////////

                if (outputModel.getPodReason() != null) {

                    // POD reasons follow the same delete-then-insert pattern.
                    try {
                        applicationDatabase.open();

                        applicationDatabase.deletePODReasonTable();

                        int PODReasonCount = outputModel.getPodReason().size();

                        for (int i = 1; i < PODReasonCount; i++) {

                            applicationDatabase.addPODReasonModel(outputModel.getPodReason().get(i));
                        }
                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                    }
                }
            }
        });

        // Must run before the credentials are overwritten further down, because it compares the
        // typed user id and password with the ones saved from the previous login.
        Boolean isNewUserLogin = checkIfNewUserLogin();

        if (isNewUserLogin) {

            // Preferences are cleared before this method writes the new user id, password and
            // location fields, so those writes survive the clear.
            CommonMethods.clearSPWhileLogout(getApplicationContext());

            // For a different user, booked docket history, consignment notes, docket images and
            // notifications are deleted so the previous user's work is not shown to the new one.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    ApplicationDatabase applicationDatabase = new ApplicationDatabase(LoginActivity.this);
                    NotificationListDatabase notificationListDatabase = new NotificationListDatabase(LoginActivity.this);

                    try {
                        applicationDatabase.open();

                        applicationDatabase.deleteBookedDocketHistoryTable();
                        applicationDatabase.deleteCnoteTable();
                        applicationDatabase.deleteDocketImageDetailsData();
                        notificationListDatabase.deleteDatafromTable();
                        // The database helpers are closed in finally even if a delete throws, but
                        // a throw skips the remaining deletes and this preference removal.
                        SharedPreference.removeValueFromSP("docket_delivery_without_drs");


                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                        notificationListDatabase.close();
                    }
                }
            });
        }

        // Read after the clearing step above, so for a new user it holds whatever that step
        // leaves. A different location code, compared case-insensitively, triggers the cleanup
        // below; a null new code never matches, so it triggers it as well.
        String oldLocCode = SharedPreference.getDecryptedStringValue("LocCode");
        String neLocCode = outputModel.getLocationCode();

        if (!oldLocCode.equalsIgnoreCase(neLocCode)) {

            // A location change empties the customer and delivery-related master tables, queued
            // after the new-user cleanup.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    ApplicationDatabase applicationDatabase = new ApplicationDatabase(LoginActivity.this);

                    try {
                        applicationDatabase.open();

                        applicationDatabase.deleteDatafromCustomerTable();
                        // Removing the stored last-update date along with each table makes the
                        // next sync fetch that master data from the start instead of only the
                        // changes.
                        SharedPreference.removeValueFromSP("LastCustomersUpdatedDate");
                        applicationDatabase.deleteDataFromArrivalConditionTable();
                        applicationDatabase.deleteDataFromDeliveryProcess();
                        applicationDatabase.deleteDataFromGodownTable();
                        applicationDatabase.deleteDataFromDeliveryTypeTable();
                        applicationDatabase.deleteDataFromDeliveryTypeReasonTable();

                        // Each removed key is the last-modified date for one of the tables emptied
                        // just above; all of them must be removed together with their tables.
                        SharedPreference.removeValueFromSP("Last_modify_date_for_ArrivalCondition");
                        SharedPreference.removeValueFromSP("Last_modify_date_for_DeliveryProcess");
                        SharedPreference.removeValueFromSP("Last_modify_date_for_Godown");
                        SharedPreference.removeValueFromSP("Last_modify_date_for_DeliveryType");
                        SharedPreference.removeValueFromSP("Last_modify_date_for_DeliveryTypeReason");
                        SharedPreference.removeValueFromSP("docket_delivery_without_drs");

                    } catch (Exception e) {

                        CommonMethods.catchErrorLog(LoginActivity.this, e);
                    } finally {
                        applicationDatabase.close();
                    }
                }
            });
        }

        // Each application entry carries a list of named rules. The matching branch below copies
        // them into encrypted preferences under fixed keys, and rules from applications with no
        // branch here are not stored.
        ArrayList<ApplicationDetail> applicationDetail = outputModel.getApplicationDetail();

        // One try covers the whole pass, so an exception, such as a missing name, stops the
        // remaining rules and applications from being stored, but the login still goes on.
        try {

            if (applicationDetail != null && applicationDetail.size() > 0) {

                // Applications are processed in list order; when two of them write the same key,
                // the later one's value is kept.
                for (ApplicationDetail detail : applicationDetail) {
                    // Application names are compared case-insensitively with string resources; in
                    // each rule chain the first name that matches wins and unknown rule names are
                    // ignored.
                    if (detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterDocketBooking))) {

                        for (RulesModel rules : detail.getRules()) {

                            if (rules.getRuleName().equalsIgnoreCase(getString(R.string.DateFormat))) {

                                // For the DateFormat rule the booking date format is stored as a
                                // fixed two-digit day, three-letter month and four-digit year
                                // pattern, whatever value the rule carries.
                                String value = "dd MMM yyyy";
                                SharedPreference.setEncryptedStringValueForRule("BookingDatetimeFormat", value);
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsSystemGeneratedDocketNo))) {

                                // Most booking rules are stored with their raw rule value under a
                                // key equal to the rule's own name, so readers of these keys get
                                // the server's text as is.
                                SharedPreference.setEncryptedStringValueForRule("IsSystemGeneratedDocketNo", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPincodeSelectionEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPincodeSelectionEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPaybaseSelectionAllowed))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPaybaseSelectionAllowed", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.DefaultPaybase))) {

                                SharedPreference.setEncryptedStringValueForRule("DefaultPaybase", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsBillingPartyEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsBillingPartyEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsBillingPartyMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsBillingPartyMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.GetConsigneeListByDestination))) {

                                SharedPreference.setEncryptedStringValueForRule("GetConsigneeListByDestination", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsWalkinConsigneeEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsWalkinConsigneeEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsigneeNameMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeNameMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsigneeEmailEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeEmailEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsigneeEmailMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeEmailMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsigneeContactEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeContactEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsigneeContactMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeContactMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorFromMasterEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorFromMasterEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsWalkinConsignorEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsWalkinConsignorEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorNameMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorNameMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorEmailEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorEmailEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorEmailMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorEmailMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorContactEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorContactEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsConsignorContactMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorContactMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPOBEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPOBEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPOBMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPOBMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsVehicleNoEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsVehicleNoEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsVehicleNoMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsVehicleNoMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsAutoDisplayDocketNoEnable))) {

                                SharedPreference.setEncryptedStringValueForRule("IsAutoDisplayDocketNoEnable", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsAutoDisplayDocketNoEditable))) {

                                SharedPreference.setEncryptedStringValueForRule("IsAutoDisplayDocketNoEditable", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsFromCityEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsFromCityEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsToCityEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsToCityEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsDestinationEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsDestinationEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPreloadingTempEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPreloadingTempEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsPreloadingTempMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsPreloadingTempMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsProductBusinesstypeWiseEnabled))) {

                                SharedPreference.setEncryptedStringValueForRule("IsProductBusinesstypeWiseEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase(getString(R.string.IsProductBusinesstypeWiseMandatory))) {

                                SharedPreference.setEncryptedStringValueForRule("IsProductBusinesstypeWiseMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("isMultipleInvoiceEnable")) {

                                SharedPreference.setEncryptedStringValueForRule("isMultipleInvoiceEnable", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("isVehicleNoFromMaster")) {

                                SharedPreference.setEncryptedStringValueForRule("isVehicleNoFromMaster", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsStartKMEnabled")) {

                                SharedPreference.setEncryptedStringValueForRule("IsStartKMEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsStartKMMandatory")) {

                                SharedPreference.setEncryptedStringValueForRule("IsStartKMMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsEndKMEnabled")) {

                                SharedPreference.setEncryptedStringValueForRule("IsEndKMEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsEndKMMandatory")) {

                                SharedPreference.setEncryptedStringValueForRule("IsEndKMMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsConsigneeAsBillParty")) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsigneeAsBillParty", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsConsignorAsBillParty")) {

                                SharedPreference.setEncryptedStringValueForRule("IsConsignorAsBillParty", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsFromCityAsOrigin")) {

                                SharedPreference.setEncryptedStringValueForRule("IsFromCityAsOrigin", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsToCityAsOrigin")) {

                                SharedPreference.setEncryptedStringValueForRule("IsToCityAsOrigin", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsActualWeightAsSum")) {

                                SharedPreference.setEncryptedStringValueForRule("IsActualWeightAsSum", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("DefaultBusinessType")) {

                                SharedPreference.setEncryptedStringValueForRule("DefaultBusinessType", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsTransportModeExpress")) {

                                SharedPreference.setEncryptedStringValueForRule("IsTransportModeExpress", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsInvoiceNoEnabled")) {

                                SharedPreference.setEncryptedStringValueForRule("IsInvoiceNoEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsInvoiceNoMandatory")) {

                                SharedPreference.setEncryptedStringValueForRule("IsInvoiceNoMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsInvoiceValueEnabled")) {

                                SharedPreference.setEncryptedStringValueForRule("IsInvoiceValueEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsInvoiceValueMandatory")) {

                                SharedPreference.setEncryptedStringValueForRule("IsInvoiceValueMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsActualWeightEnabled")) {

                                SharedPreference.setEncryptedStringValueForRule("IsActualWeightEnabled", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsActualWeightMandatory")) {

                                SharedPreference.setEncryptedStringValueForRule("IsActualWeightMandatory", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("IsVehicleAsMarketEnable")) {

                                SharedPreference.setEncryptedStringValueForRule("IsVehicleAsMarketEnable", rules.getRuleValue());
                            }
                        }
                    }else if(detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterDocketDelivery))){

                        // Delivery rules mostly store their enable flag and, for some, a mandatory
                        // flag under a separate Is...Mandatory key, both as "true"/"false" text
                        // produced by String.valueOf.
                        for (RulesModel rules : detail.getRules()) {

                            // Set inside the loop, so it becomes true only if the docket-delivery
                            // application has at least one rule; that blocks the all-in-one
                            // delivery rules below only when this entry comes earlier in the list.
                            isDocketDelivery = true;

                            if (rules.getRuleName().equalsIgnoreCase("MultiDrs")) {

                                // MultiDrs is always stored as false, whatever the rule carries.
                                SharedPreference.setEncryptedStringValueForRule("MultiDrs", String.valueOf(false));
                            } else if (rules.getRuleName().equalsIgnoreCase("SuccessDelivery")) {

                                // Enable flags are stored as text, so readers must compare
                                // strings; for example BikerTracking is later checked with
                                // equalsIgnoreCase("true").
                                SharedPreference.setEncryptedStringValueForRule("SuccessDelivery", String.valueOf(rules.getEnable()));
                            } else if (rules.getRuleName().equalsIgnoreCase("PartialDelivery")) {

                                SharedPreference.setEncryptedStringValueForRule("PartialDelivery", String.valueOf(rules.getEnable()));
                            } else if (rules.getRuleName().equalsIgnoreCase("DefaultRelation")) {

                                SharedPreference.setEncryptedStringValueForRule("DefaultRelation", rules.getRuleValue());
                            } else if (rules.getRuleName().equalsIgnoreCase("BikerTracking")) {

                                SharedPreference.setEncryptedStringValueForRule("BikerTracking", String.valueOf(rules.getEnable()));
                            } else if (rules.getRuleName().equalsIgnoreCase("Remarks")) {

                                // Rules with both an enable and a mandatory flag write two keys
                                // each, such as Remarks and IsRemarksMandatory.
                                SharedPreference.setEncryptedStringValueForRule("Remarks", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsRemarksMandatory", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("RelationForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("RelationForSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsRelationMandatoryForSuccess", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("ReceiverForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("ReceiverForSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsReceiverMandatoryForSuccess", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForSuccess", String.valueOf(rules.getEnable()));

                            } else if (rules.getRuleName().equalsIgnoreCase("PODTypeSelectionForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("PODTypeSelectionForSuccess", String.valueOf(rules.getEnable()));

                            } else if (rules.getRuleName().equalsIgnoreCase("KYCForSuccess")) {

                                // KYC, POD and POA rules also store their rule value as the count
                                // of items, under a NoOf... key next to the enable and mandatory
                                // flags.
                                SharedPreference.setEncryptedStringValueForRule("KYCForSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsKYCSelectionMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfKYCForSuccess", rules.getRuleValue());

                            } else if (rules.getRuleName().equalsIgnoreCase("PODForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("PODForSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsPODSelectionMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfPODForSuccess", rules.getRuleValue());

                            } else if (rules.getRuleName().equalsIgnoreCase("PODTypeSelectionForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("PODTypeSelectionForPartial", String.valueOf(rules.getEnable()));

                            } else if (rules.getRuleName().equalsIgnoreCase("SignForSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("SignForSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsSignMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                            } else if (rules.getRuleName().equalsIgnoreCase("ReasonForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("ReasonForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsReasonMandatoryForPartial", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("RelationForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("RelationForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsRelationMandatoryForPartial", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("ReceiverForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("ReceiverForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsReceiverMandatoryForPartial", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForPartial", String.valueOf(rules.getEnable()));

                            } else if (rules.getRuleName().equalsIgnoreCase("KYCForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("KYCForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsKYCSelectionMandatoryForPartial", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfKYCForPartial", rules.getRuleValue());

                            } else if (rules.getRuleName().equalsIgnoreCase("PODForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("PODForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsPODSelectionMandatoryForPartial", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfPODForPartial", rules.getRuleValue());

                            } else if (rules.getRuleName().equalsIgnoreCase("SignForPartial")) {

                                SharedPreference.setEncryptedStringValueForRule("SignForPartial", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsSignMandatoryForPartial", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("UnsuccessfullDelivery")) {

                                SharedPreference.setEncryptedStringValueForRule("UnsuccessfullDelivery", String.valueOf(rules.getEnable()));
                            } else if (rules.getRuleName().equalsIgnoreCase("ReasonForUnSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("ReasonForUnSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsReasonMandatoryForUnSuccess", String.valueOf(rules.getMandatory()));

                            } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForUnSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForUnSuccess", String.valueOf(rules.getEnable()));

                            } else if (rules.getRuleName().equalsIgnoreCase("POAForUnSuccess")) {

                                SharedPreference.setEncryptedStringValueForRule("POAForUnSuccess", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsPOAMandatoryForUnSuccess", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfPOAForUnSuccess", rules.getRuleValue());

                            } else if (rules.getRuleName().equalsIgnoreCase("DatetimeFormat")) {

                                // The delivery date-time format is fixed to four-digit year, month
                                // and day separated by slashes with a 24-hour time, whatever value
                                // the rule carries.
                                String value = "yyyy/MM/dd HH:mm:ss";
                                SharedPreference.setEncryptedStringValueForRule("DatetimeFormat", value);
                            }

                        }
                    }else if(detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterBillSubmission))){


                        // Bill-submission rules store enable and mandatory flags like the delivery
                        // rules; ScanImage also stores its count, and DateFormat stores the raw
                        // value.
                        for (RulesModel rules : detail.getRules()) {

                            if (rules.getRuleName().equalsIgnoreCase("CoverPageBills")) {

                                SharedPreference.setEncryptedStringValueForRule("CoverPageBills", String.valueOf(rules.getEnable()));
                            }else if(rules.getRuleName().equalsIgnoreCase("BillSubmittedTo")) {

                                SharedPreference.setEncryptedStringValueForRule("BillSubmittedTo", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsBillSubmittedToMandatory", String.valueOf(rules.getMandatory()));
                            }else if(rules.getRuleName().equalsIgnoreCase("ContactNo")){

                                SharedPreference.setEncryptedStringValueForRule("ContactNo", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsContactNoMandatory", String.valueOf(rules.getMandatory()));
                            }else if(rules.getRuleName().equalsIgnoreCase("SubmissionDate")){

                                SharedPreference.setEncryptedStringValueForRule("SubmissionDate", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsSubmissionDateMandatory", String.valueOf(rules.getMandatory()));
                            }else if(rules.getRuleName().equalsIgnoreCase("ScanImage")){

                                SharedPreference.setEncryptedStringValueForRule("ScanImage", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsScanImageMandatory", String.valueOf(rules.getMandatory()));
                                SharedPreference.setEncryptedStringValueForRule("NoOfScanImages", String.valueOf(rules.getRuleValue()));
                            }else if(rules.getRuleName().equalsIgnoreCase("SignImage")){

                                SharedPreference.setEncryptedStringValueForRule("SignImage", String.valueOf(rules.getEnable()));
                                SharedPreference.setEncryptedStringValueForRule("IsSignImageMandatory", String.valueOf(rules.getMandatory()));
                            }else if(rules.getRuleName().equalsIgnoreCase("DateFormat")){

                                SharedPreference.setEncryptedStringValueForRule("DateFormat", String.valueOf(rules.getRuleValue()));
                            }

                        }
                    }else if(detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterOutwardScan))){


                        // Outward and inward scanning use the same rule names, so their keys get
                        // an "Outward" or "Inward" prefix to keep the two sets apart.
                        for (RulesModel rules : detail.getRules()) {

                            if (rules.getRuleName().equalsIgnoreCase("IsBarcodeSeriesAllocated")) {

                                SharedPreference.setEncryptedStringValueForRule("OutwardIsBarcodeSeriesAllocated", String.valueOf(rules.getEnable()));
                            }else if(rules.getRuleName().equalsIgnoreCase("AllowExtraPackages")) {

                                SharedPreference.setEncryptedStringValueForRule("OutwardAllowExtraPackages", String.valueOf(rules.getEnable()));

                            }else if(rules.getRuleName().equalsIgnoreCase("DatetimeFormat")) {

                                SharedPreference.setEncryptedStringValueForRule("OutwardDatetimeFormat", String.valueOf(rules.getRuleValue()));
                            }

                        }
                    }else if(detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterInwardScan))){


                        // Inward scan rules are stored under "Inward"-prefixed keys, which mirror
                        // the outward ones.
                        for (RulesModel rules : detail.getRules()) {

                            if (rules.getRuleName().equalsIgnoreCase("IsBarcodeSeriesAllocated")) {

                                SharedPreference.setEncryptedStringValueForRule("InwardIsBarcodeSeriesAllocated", String.valueOf(rules.getEnable()));
                            }else if(rules.getRuleName().equalsIgnoreCase("AllowExtraPackages")) {

                                SharedPreference.setEncryptedStringValueForRule("InwardAllowExtraPackages", String.valueOf(rules.getEnable()));

                            }else if(rules.getRuleName().equalsIgnoreCase("DatetimeFormat")) {

                                SharedPreference.setEncryptedStringValueForRule("InwardDatetimeFormat", String.valueOf(rules.getRuleValue()));
                            }

                        }
                    }else {

                        // The all-in-one delivery rules write the same keys as docket delivery and
                        // are used only when no docket-delivery rule has been seen yet in this
                        // pass.
                        if(!isDocketDelivery){
                            // All-in-one delivery rules are matched by name exactly as in the
                            // docket-delivery chain above, so the two must stay in step if a rule
                            // is added to one of them.
                            if(detail.getAppName().equalsIgnoreCase(getString(R.string.appNameMasterAIODelivery))){


                                for (RulesModel rules : detail.getRules()) {

                                    if (rules.getRuleName().equalsIgnoreCase("MultiDrs")) {

                                        SharedPreference.setEncryptedStringValueForRule("MultiDrs", String.valueOf(false));
                                    } else if (rules.getRuleName().equalsIgnoreCase("SuccessDelivery")) {

                                        SharedPreference.setEncryptedStringValueForRule("SuccessDelivery", String.valueOf(rules.getEnable()));
                                    } else if (rules.getRuleName().equalsIgnoreCase("PartialDelivery")) {

                                        SharedPreference.setEncryptedStringValueForRule("PartialDelivery", String.valueOf(rules.getEnable()));
                                    } else if (rules.getRuleName().equalsIgnoreCase("DefaultRelation")) {

                                        SharedPreference.setEncryptedStringValueForRule("DefaultRelation", rules.getRuleValue());
                                    } else if (rules.getRuleName().equalsIgnoreCase("BikerTracking")) {

                                        SharedPreference.setEncryptedStringValueForRule("BikerTracking", String.valueOf(rules.getEnable()));
                                    } else if (rules.getRuleName().equalsIgnoreCase("Remarks")) {

                                        SharedPreference.setEncryptedStringValueForRule("Remarks", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsRemarksMandatory", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("RelationForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("RelationForSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsRelationMandatoryForSuccess", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("ReceiverForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("ReceiverForSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsReceiverMandatoryForSuccess", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForSuccess", String.valueOf(rules.getEnable()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("PODTypeSelectionForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("PODTypeSelectionForSuccess", String.valueOf(rules.getEnable()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("KYCForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("KYCForSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsKYCSelectionMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                                        SharedPreference.setEncryptedStringValueForRule("NoOfKYCForSuccess", rules.getRuleValue());

                                    } else if (rules.getRuleName().equalsIgnoreCase("PODForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("PODForSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsPODSelectionMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                                        SharedPreference.setEncryptedStringValueForRule("NoOfPODForSuccess", rules.getRuleValue());

                                    } else if (rules.getRuleName().equalsIgnoreCase("PODTypeSelectionForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("PODTypeSelectionForPartial", String.valueOf(rules.getEnable()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("SignForSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("SignForSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsSignMandatoryForSuccess", String.valueOf(rules.getMandatory()));
                                    } else if (rules.getRuleName().equalsIgnoreCase("ReasonForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("ReasonForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsReasonMandatoryForPartial", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("RelationForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("RelationForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsRelationMandatoryForPartial", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("ReceiverForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("ReceiverForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsReceiverMandatoryForPartial", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForPartial", String.valueOf(rules.getEnable()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("KYCForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("KYCForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsKYCSelectionMandatoryForPartial", String.valueOf(rules.getMandatory()));
                                        SharedPreference.setEncryptedStringValueForRule("NoOfKYCForPartial", rules.getRuleValue());

                                    } else if (rules.getRuleName().equalsIgnoreCase("PODForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("PODForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsPODSelectionMandatoryForPartial", String.valueOf(rules.getMandatory()));
                                        SharedPreference.setEncryptedStringValueForRule("NoOfPODForPartial", rules.getRuleValue());

                                    } else if (rules.getRuleName().equalsIgnoreCase("SignForPartial")) {

                                        SharedPreference.setEncryptedStringValueForRule("SignForPartial", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsSignMandatoryForPartial", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("UnsuccessfullDelivery")) {

                                        SharedPreference.setEncryptedStringValueForRule("UnsuccessfullDelivery", String.valueOf(rules.getEnable()));
                                    } else if (rules.getRuleName().equalsIgnoreCase("ReasonForUnSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("ReasonForUnSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsReasonMandatoryForUnSuccess", String.valueOf(rules.getMandatory()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("DeliveryDatetimeForUnSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("DeliveryDatetimeForUnSuccess", String.valueOf(rules.getEnable()));

                                    } else if (rules.getRuleName().equalsIgnoreCase("POAForUnSuccess")) {

                                        SharedPreference.setEncryptedStringValueForRule("POAForUnSuccess", String.valueOf(rules.getEnable()));
                                        SharedPreference.setEncryptedStringValueForRule("IsPOAMandatoryForUnSuccess", String.valueOf(rules.getMandatory()));
                                        SharedPreference.setEncryptedStringValueForRule("NoOfPOAForUnSuccess", rules.getRuleValue());

                                    } else if (rules.getRuleName().equalsIgnoreCase("DatetimeFormat")) {

                                        // Stores the same fixed date-time pattern as the
                                        // docket-delivery branch, so both delivery sources give
                                        // readers of DatetimeFormat the same format.
                                        String value = "yyyy/MM/dd HH:mm:ss";
                                        SharedPreference.setEncryptedStringValueForRule("DatetimeFormat", value);
                                    }

                                }
                            }
                        }


                    }

                }

            }

        } catch (Exception e) {

            // A failure while storing rules is only printed; rules stored before the failure stay,
            // and the ones after it keep their previous values.
            e.printStackTrace();
        }

        // The user id saved is the trimmed text as typed, not the id from the server; the offline
        // check and the next checkIfNewUserLogin both compare against it.
        SharedPreference.setEncryptedStringValue("UserId", mEtUserName.getText().toString().trim());
        SharedPreference.setEncryptedStringValue("UserName", outputModel.getUserName());
        SharedPreference.setEncryptedStringValue("LocCode", outputModel.getLocationCode());
        SharedPreference.setEncryptedStringValue("LocName", outputModel.getLocationName());
        SharedPreference.setEncryptedStringValue("BranchCode", outputModel.getBranchCode());

        // The password is saved whether or not remember me is ticked, because offline login needs
        // it; the checkbox only controls whether init pre-fills the fields.
        SharedPreference.setBooleanValue("RememberMe", mCbRememberMe.isChecked());
        SharedPreference.setEncryptedStringValue("Password", mEtPassword.getText().toString().trim());

        // saveLoginDetails must run after the password is stored above, because it copies the
        // stored encrypted password into the two other preference files.
        saveLoginDetails(outputModel);

        // The full application list is also kept as plain JSON, so other screens can read every
        // rule, including ones with no key of their own above.
        SharedPreference.setStringValue("ApplicationDetail", new Gson().toJson(outputModel.getApplicationDetail()));

        // The progress dialog shown before the request is closed only here, after the preference
        // writes and before navigation.
        CommonMethods.cancelProgressDialog();


        // Reads the BikerTracking value that the rules pass may have just written; a missing or
        // non-"true" value keeps tracking off.
        Boolean isBikerTracking = SharedPreference.getDecryptedStringValueForRule("BikerTracking").equalsIgnoreCase("true");

        // The tracking service is started only when the rule is on and the service is not already
        // running, and the start action tells it to begin location updates.
        if (isBikerTracking && !CommonMethods.isMyServiceRunning(LoginActivity.this, FusedLocationService.class.getName())) {

            Intent mServiceIntent = new Intent(this, FusedLocationService.class);
            mServiceIntent.setAction(ConstantData.START_LOCATION_SERVICE);

            // Android O and later require startForegroundService when starting a service like
            // this; older versions use startService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                startForegroundService(mServiceIntent);

            } else {
                startService(mServiceIntent);
            }

        }

        // Navigation happens at once; the database jobs queued above keep running in the
        // background after this activity finishes.
        onFeatchCompleteData();
    }

    /**
     * Returns true when the trimmed field text differs from the saved user id or password,
     * compared case-insensitively; this includes the first login, when the saved values differ
     * from any typed input.
     */
    private Boolean checkIfNewUserLogin() {

        String oldUsername = SharedPreference.getDecryptedStringValue("UserId");
        String oldPassword = SharedPreference.getDecryptedStringValue("Password");

        if (!mEtUserName.getText().toString().trim().equalsIgnoreCase(oldUsername) ||
                !mEtPassword.getText().toString().trim().equalsIgnoreCase(oldPassword)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the trimmed new location code differs from the saved one, ignoring case;
     * for example "BLR" against a saved "blr" returns false.
     */
    private Boolean checkIfNewBranchLogin(String newLocCode) {

        String oldLocCode = SharedPreference.getDecryptedStringValue("LocCode");

        if (newLocCode.trim().equalsIgnoreCase(oldLocCode)) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the device's FCM token to the server when online and then always opens
     * ModuleSelectionActivity and finishes, without waiting for the token call to return.
     */
    public void onFeatchCompleteData() {

        // Offline logins skip the token update entirely and still navigate.
        if (CommonMethods.isNetworkConnected(LoginActivity.this)) {

            // The same "null"-to-empty rule as in callLogin is applied before the device id is
            // sent.
            String myDeviceId = new CommonMethods().getDeviceId(this);
            if (myDeviceId.equalsIgnoreCase("null")) {

                myDeviceId = "";
            }

            AuthenticationModel mAuthenticationModel = new AuthenticationModel();
            mAuthenticationModel.setAppId("7");
            mAuthenticationModel.setDeviceId(myDeviceId);
            mAuthenticationModel.setFcmTokenId(SharedPreference.getStringValue("FcmToken"));
            mAuthenticationModel.setUserId(SharedPreference.getDecryptedStringValue("UserId"));
            mAuthenticationModel.setTenantId(String.valueOf(SharedPreference.getDecryptedStringValue("TenantId")));


            // The user id and tenant id are read from preferences, so on the online path they must
            // already have been written by sendDataToLoginActivity.
            RestClient.createServiceApp(WeatherService.class).UpdateFCMToken(mAuthenticationModel).enqueue(new retrofit2.Callback<AuthenticationModel>() {

                // Any response, success or error, is ignored.
                @Override
                public void onResponse(Call<AuthenticationModel> call, Response<AuthenticationModel> response) {

                }

                // Because finish has already run, the toast's context is a finishing activity; it
                // only shows the raw failure message.
                @Override
                public void onFailure(Call<AuthenticationModel> call, Throwable t) {

                    Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
        }

        // finish removes the login screen so back from module selection does not return to it.
        Intent objOtpIntent = new Intent(LoginActivity.this, ModuleSelectionActivity.class);
        startActivity(objOtpIntent);
        finish();
    }

    /**
     * Copies the login identity into the "Config" and "WEBXTMS" preference files, so code that
     * reads those files instead of SharedPreference sees the same user, tenant, URL and device id.
     */
    private void saveLoginDetails(LoginOutputModel outputModel) {

        // Mode 0 is MODE_PRIVATE, the same mode as the second file below.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("Config", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LogInName", mEtUserName.getText().toString().trim());
        // Both copies keep the password in the encrypted form stored under "Password".
        editor.putString("LogInPassWord", SharedPreference.getStringValue("Password"));
        editor.putString("UserId", outputModel.getUserId());
        editor.putString("TenantId", String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId")));
        editor.putString("UserName", outputModel.getUserName());

        // A blank tenant domain URL falls back to a fixed default portal address; otherwise the
        // decrypted tenant URL is stored.
        if (SharedPreference.getDecryptedStringValue("TenantDomainUrl").trim().length() == 0) {

            editor.putString("URL", "https://portal.example/");
        } else {

            editor.putString("URL", SharedPreference.getDecryptedStringValue("TenantDomainUrl"));
        }

        editor.putString("UserName", outputModel.getUserName());
        editor.putString("BranchCode", outputModel.getBranchCode());
        // The device id gets the same "null"-to-empty rule as in callLogin.
        String Local_Device_ID = new CommonMethods().getDeviceId(LoginActivity.this);

        if (Local_Device_ID.equalsIgnoreCase("null")) {
            Local_Device_ID = "";
        }

        editor.putString("Local_Device_ID", Local_Device_ID);
        // commit writes synchronously, so these values are on disk before the method returns and
        // before the next activity starts.
        editor.commit();

        // The second file stores only the login name and the encrypted password, each committed on
        // its own.
        SharedPreferences logos =
                getSharedPreferences("WEBXTMS",
                        MODE_PRIVATE);

        SharedPreferences.Editor logoseditor = logos.edit();
        logoseditor.putString("LogInName", mEtUserName.getText().toString().trim()).commit();
        logoseditor.putString("LogInPassWord", SharedPreference.getStringValue("Password")).commit();
        // This marker goes into the "Config" editor, not the second file, and is committed before
        // the final commit, which then has nothing left to write.
        editor.putString("RememberMe", "Login").commit();
        editor.commit();
    }

    /**
     * Builds and connects a location client, then asks whether the location settings allow both
     * high-accuracy and balanced-power requests. If they do, it saves the last known location; if
     * they do not, it asks the user to change them.
     */
    private void displayAlertForChangeLocationSetting() {

        // This class is registered as both connection and failure listener, so onConnected may
        // save a location independently of the settings result below.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect is asynchronous; the settings check below is queued on the client and answered
        // once it connects.
        mGoogleApiClient.connect();

        // Adding both priorities makes the check cover what both need, so the user is asked to
        // allow high accuracy if it is off.
        LocationRequest mHighAccuracyLocationRequest = new LocationRequest();
        LocationRequest mLowAccuracyLocationRequest = new LocationRequest();
        mHighAccuracyLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLowAccuracyLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mHighAccuracyLocationRequest)
                .addLocationRequest(mLowAccuracyLocationRequest);

        // setAlwaysShow(true) makes the resolution dialog appear without the "never" choice the
        // settings dialog could otherwise offer.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {

                final Status status = result.getStatus();

                switch (status.getStatusCode()) {

                    // With settings already satisfied, the last known location is saved if either
                    // fine or coarse permission is granted; without a permission nothing is saved,
                    // and in both cases the client is then disconnected.
                    case LocationSettingsStatusCodes.SUCCESS:

                        // Either permission is enough; getLastLocation can still return null, for
                        // example when no fix is cached, so the null check below decides whether
                        // anything is saved.
                        if (ContextCompat.checkSelfPermission(LoginActivity.this,
                                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(LoginActivity.this,
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                            if (lastKnownLocation != null) {

                                storeLocationInSP(lastKnownLocation);
                            }
                        } else {
                            break;
                        }
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            // Opens the system dialog; its result arrives in onActivityResult
                            // under REQUEST_CHECK_SETTINGS, which then disconnects the client.
                            status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // the settings dialog could not be shown
                        }
                        // Returns without disconnecting so the client stays connected while the
                        // settings dialog is open.
                        return;
                    // When the settings cannot be changed from here, there is nothing to wait for,
                    // so control falls through to the disconnect.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                        break;

                    // Unknown status codes return without disconnecting.
                    default:
                        return;
                }

                // Reached only after the SUCCESS and SETTINGS_CHANGE_UNAVAILABLE cases.
                dismissLocation();
            }
        });
    }

    /**
     * Disconnects the location client, but only when Play services was found in onCreate, because
     * only then can the client have been built.
     */
    private void dismissLocation() {

        // The client is built only when the flag is true, so the flag check keeps the isConnected
        // call away from a null client.
        if (mIsGooglePlayServiceInstall) {

            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Saves the last known location as soon as the client connects, if fine or coarse permission
     * is granted; the settings callback may save it again.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {


        // Same permission rule as the SUCCESS branch; getLastLocation may return null, in which
        // case nothing is written.
        if (ContextCompat.checkSelfPermission(LoginActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(LoginActivity.this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (lastKnownLocation != null) {

                storeLocationInSP(lastKnownLocation);
            }
        }
    }

    /**
     * Turns latitude and longitude into strings with DataConverter and stores them encrypted,
     * overwriting any earlier values under "latitude" and "longitude".
     */
    private void storeLocationInSP(Location lastKnownLocation) {

        double latitude = lastKnownLocation.getLatitude();
        double longitude = lastKnownLocation.getLongitude();

        String convLatitude = DataConverter.getStringValueOf(latitude);
        String convLongitude = DataConverter.getStringValueOf(longitude);

        SharedPreference.setEncryptedStringValue("latitude", convLatitude);
        SharedPreference.setEncryptedStringValue("longitude", convLongitude);
    }

    /**
     * Reconnects right away after a suspension, so onConnected runs again and can refresh the
     * stored location.
     */
    @Override
    public void onConnectionSuspended(int i) {

        mGoogleApiClient.connect();
    }

    /**
     * Reads the "Authentication" page captions on a background thread and posts each view update
     * and the progress dialog calls to the UI thread. The last posted step closes the dialog and,
     * when Play services exists, starts the location-settings prompt, so that prompt always comes
     * after captions.
     */
    private void getAndBindCaptions() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // The progress dialog must be shown from the UI thread even though this runnable
                // runs in the background.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CommonMethods.showProgressDialog(LoginActivity.this);
                    }
                });

                // The database is closed in finally, so an SQLException still releases it and the
                // caption step then shows the no-captions toast.
                CaptionsDatabase captionsDatabase = new CaptionsDatabase(LoginActivity.this);
                ArrayList<CaptionsModel> captionsList = null;

                try {
                    captionsDatabase.open();
                    captionsList = captionsDatabase.getPageWiseCaptionsList("Authentication");
                } catch (android.database.SQLException sqlException) {
                    CommonMethods.catchErrorLog(LoginActivity.this, sqlException);
                } finally {
                    captionsDatabase.close();
                }

                // A null or empty list, including one left null by a failed query, shows a toast,
                // and the layout keeps its default texts.
                if (captionsList != null && captionsList.size() > 0) {

                    // The loop variable is final so each posted runnable captures its own caption;
                    // keys are matched ignoring case and unknown keys are skipped.
                    for (final CaptionsModel captionsModel : captionsList) {

                        if (captionsModel.getKey().equalsIgnoreCase("hint_authentication_user_id")) {

                            // View changes go through the static getters with this activity, and
                            // each change is posted separately to the UI thread in list order.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    getTilUserId(LoginActivity.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("hint_authentication_password")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    getTilPassword(LoginActivity.this).setHint(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_authentication_remember_me")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    getTvRememberMeLabel(LoginActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("btn_authentication_sign_in")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    getBtnSignIn(LoginActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        } else if (captionsModel.getKey().equalsIgnoreCase("label_authentication_forgot_password")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    getTvForgotPassword(LoginActivity.this).setText(captionsModel.getValue());
                                }
                            });
                        }
                    }
                } else {

                    // The toast is posted to the UI thread because toasts and dialogs cannot be
                    // shown from this background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            CommonMethods.showToastMessage(LoginActivity.this, getString(R.string.msg_no_captions_found));
                        }
                    });
                }

                // Posted after all caption updates, so the dialog closes only once they are
                // queued, and the location prompt starts after that.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CommonMethods.cancelProgressDialog();

                        // Without Play services no location client is built, so the location
                        // prompt is skipped.
                        if (isGooglePlayServiceInstalled(LoginActivity.this)) {

                            triggerLocationSettingsAlert(LoginActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Static getters return the activity's view fields so the captions runnables can reach them;
     * each returns null if init has not bound that view yet.
     */
    public static CustomTextInputLayout getTilUserId(LoginActivity loginActivity) {

        return loginActivity.mTilUserId;
    }

    public static CustomTextInputLayout getTilPassword(LoginActivity loginActivity) {

        return loginActivity.mTilpassword;
    }

    public static TextView getTvRememberMeLabel(LoginActivity loginActivity) {

        return loginActivity.mTvRememberMeLabel;
    }

    public static Button getBtnSignIn(LoginActivity loginActivity) {

        return loginActivity.mBtnSignIn;
    }

    public static TextView getTvForgotPassword(LoginActivity loginActivity) {

        return loginActivity.mTvForgotPassword;
    }

    /**
     * Returns the Play services flag that onCreate set; the captions step uses it to decide
     * whether to prompt for location settings.
     */
    public static boolean isGooglePlayServiceInstalled(LoginActivity loginActivity) {

        return loginActivity.mIsGooglePlayServiceInstall;
    }

    /**
     * Delegates to displayAlertForChangeLocationSetting, which builds a new client each time it is
     * called.
     */
    public static void triggerLocationSettingsAlert(LoginActivity loginActivity) {

        loginActivity.displayAlertForChangeLocationSetting();
    }

    /**
     * Stores the given location through storeLocationInSP, with the same encrypted latitude and
     * longitude keys.
     */
    public static void storeLocationFromActivity(LoginActivity loginActivity, Location lastKnownLocation) {

        loginActivity.storeLocationInSP(lastKnownLocation);
    }

    /**
     * Returns the activity's location client, which is null until the location prompt has run.
     */
    public static GoogleApiClient getGoogleApiClient(LoginActivity loginActivity) {

        return loginActivity.mGoogleApiClient;
    }

    /**
     * Delegates to dismissLocation, which disconnects only when Play services was found and the
     * client is connected.
     */
    public static void triggerDismissLocation(LoginActivity loginActivity) {

        loginActivity.dismissLocation();
    }

    /**
     * Starts the background caption load again, including the progress dialog and the location
     * prompt that follows it.
     */
    public static void triggerCaptionsBinding(LoginActivity loginActivity) {

        loginActivity.getAndBindCaptions();
    }
}
