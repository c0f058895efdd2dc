/*
 * Runs the tenant-validation request as an AsyncTask, so the steps happen in a fixed order. A
 * progress dialog opens on the UI thread. The blocking Retrofit call runs on a worker thread. The
 * dialog then closes and the activity gets the result. The activity and the request model are
 * fixed at construction and used by every step.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.os.AsyncTask;

import in.dordetor.live.tmswebx10.activity.TenantRegistrationActivity;
import in.dordetor.live.tmswebx10.model.TenantModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;

/**
 * Validates a company alias (ValidateTenant) off the main thread and hands the answer, or null
 * when there is none, to TenantRegistrationActivity.handleTenantResult.
 */
public class TenantTask extends AsyncTask<Void, Void, TenantModel> {

    private final TenantRegistrationActivity activity;
    private final TenantModel tenantModel;

    public TenantTask(TenantRegistrationActivity activity, TenantModel tenantModel) {
        this.activity = activity;
        this.tenantModel = tenantModel;
    }

    @Override
    protected void onPreExecute() {
        CommonMethods.showProgressDialog(activity);
    }

    @Override
    protected TenantModel doInBackground(Void... voids) {
        try {
            // execute() blocks this worker thread. Retrofit's body() is null for a non-2xx
            // response, so the activity gets null both then and on any thrown exception.
            return RestClient.createServiceTenant(WeatherService.class).validateTenant(tenantModel).execute().body();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(activity, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(TenantModel result) {
        // Runs on the UI thread for failed calls too, so a null result also closes the dialog
        // before the activity handles it.
        CommonMethods.cancelProgressDialog();
        activity.handleTenantResult(result);
    }
}
