/*
 * Chooses the first screen at start-up and hosts it in the welcome container. A registered tenant
 * started with the launcher's action leaves at once for login. Otherwise the registration fragment
 * is shown if a language was already chosen. If not, the language list is fetched and the
 * selection fragment is shown. switchContent is the one place where these fragments are put in,
 * each replacing the last.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.MultiLanguageSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.TenantRegistrationFragment;
import in.dordetor.live.tmswebx10.model.LanguageListOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A first run downloads the language list and shows the language selection, then
 * the tenant registration, which opens login. A run after registration goes straight to login;
 * "disconnect" on the login screen (a start without the launcher's action) shows the registration.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // After a recreation the fragment manager has already restored the fragment shown before,
        // so the checks below are skipped rather than replacing it or fetching the list again.
        if (savedInstanceState != null) {
            return;
        }
        // A tenant id of 0 means no registration; a registered tenant started without the
        // launcher's action falls through to the branches below.
        if (SharedPreference.getDecryptedStringValueOfTenantID("TenantId") != 0 && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (SharedPreference.getBooleanValue("IsLanguageSelected")) {
            switchContent(new TenantRegistrationFragment(), null);
        } else if (CommonMethods.isNetworkConnected(this)) {
            loadLanguageList();
        } else {
            // With no network the alert is the only feedback and the container stays empty;
            // nothing retries.
            CommonMethods.showConnectionAlert(this);
        }
    }

    private void loadLanguageList() {
        // The dialog is cancelled in both callbacks, so it never outlives the request.
        CommonMethods.showProgressDialog(this);
        RestClient.createServiceTenant(WeatherService.class).getLanguageList().enqueue(new Callback<LanguageListOutputModel>() {
            @Override
            public void onResponse(@NonNull Call<LanguageListOutputModel> call, @NonNull Response<LanguageListOutputModel> response) {
                CommonMethods.cancelProgressDialog();
                LanguageListOutputModel model = response.body();
                if (response.isSuccessful() && model != null && model.isSuccess()) {
                    // The list is stored as JSON before the selection fragment is shown.
                    SharedPreference.setStringValue("MultiLanguage", new Gson().toJson(model.getList()));
                    switchContent(new MultiLanguageSelectionFragment(), null);
                } else {
                    // A body that came back with a failure flag supplies its own message; with no
                    // body the message is parsed from the error response.
                    String message = model != null ? model.getMessage() : ErrorUtils.parseError(response).message();
                    CommonMethods.showAlertDailogueWithOK(WelcomeActivity.this, getString(R.string.alert), message, getString(R.string.action_ok));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LanguageListOutputModel> call, @NonNull Throwable t) {
                CommonMethods.cancelProgressDialog();
                CommonMethods.showAPIFailureMessage(WelcomeActivity.this, t);
            }
        });
    }

    /**
     * replace drops the current fragment, and nothing is added to the back stack, so back leaves
     * the activity rather than stepping through fragments.
     */
    public void switchContent(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.welcome_container, fragment).commit();
    }
}
