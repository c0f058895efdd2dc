/*
 * Asks the user for a company code, checks that it is non-blank and that the network is available,
 * then starts TenantTask with a TenantModel carrying the code as its alias. handleTenantResult
 * takes a TenantModel result: on success it saves the tenant alias, id, name, domain URL and logo
 * URL to PreferenceStore and opens LoginActivity, otherwise it shows an alert. Because the logo
 * URL is saved there, init shows the logo from an earlier successful lookup on later visits.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.asynctask.TenantTask;
import in.dordetor.live.tmswebx10.model.TenantModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.PreferenceStore;

/**
 * Tenant Registration Screen
 */
public class TenantRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText companyCodeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenanat_registration);
        init();
    }

    private void init() {
        ImageView tenantLogo = (ImageView) findViewById(R.id.iv_tenant_logo);
        Button connectBtn = (Button) findViewById(R.id.btnConnectToVendor);
        companyCodeField = (EditText) findViewById(R.id.etCompanyCode);
        companyCodeField.requestFocus();
        connectBtn.setOnClickListener(this);
        String tenantLogoUrl = PreferenceStore.getValue("TenantLogoUrl");
        // A logo is loaded only for a non-blank stored URL; otherwise the image view keeps its
        // layout default.
        if (tenantLogoUrl != null && tenantLogoUrl.trim().length() > 0) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).load(tenantLogoUrl).apply(options).into(tenantLogo);
        }
        TextView welcome = (TextView) findViewById(R.id.tv_welcome);
        // The welcome string resource is a format whose placeholder is filled with the app name.
        String welcomeText = String.format(getString(R.string.label_welcome_app), getString(R.string.app_name));
        welcome.setText(welcomeText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConnectToVendor:
                // Trimmed so a code of only spaces counts as empty and gets the alert instead of a
                // lookup.
                String companyCode = companyCodeField.getText().toString().trim();
                if (companyCode.length() == 0) {
                    CommonMethods.showAlert(this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.msg_enter_company_code), getResources().getString(R.string.action_ok));
                } else if (CommonMethods.isNetworkAvailable(this)) {
                    TenantModel tenantModel = new TenantModel();
                    tenantModel.setTenantAlias(companyCode);
                    new TenantTask(this, tenantModel).execute();
                } else {
                    CommonMethods.showNetworkError(this);
                }
                break;
        }
    }

    public void handleTenantResult(TenantModel object) {
        if (object != null && object.getIsSuccess()) {
            PreferenceStore.putValue("TenantAlias", object.getTenantAlias());
            // The numeric id is turned into a String by concatenation before storing.
            PreferenceStore.putValue("TenantId", object.getTenantId() + "");
            PreferenceStore.putValue("TenantName", object.getTenantName());
            PreferenceStore.putValue("TenantDomainUrl", object.getBaseUrl());
            PreferenceStore.putValue("TenantLogoUrl", object.getTenantLogoUrl());
            Intent intent = new Intent(TenantRegistrationActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so pressing back on the login screen does not return
            // here.
            finish();
        } else if (object != null && !object.getIsSuccess()) {
            CommonMethods.showAlert(this, getResources().getString(R.string.alert), object.getMessage(),
                    getResources().getString(R.string.action_ok));
        } else {
            CommonMethods.showAlert(this, getResources().getString(R.string.alert), getString(R.string.msg_might_be_some_issue_occur),
                    getResources().getString(R.string.action_ok));
        }
    }

}
