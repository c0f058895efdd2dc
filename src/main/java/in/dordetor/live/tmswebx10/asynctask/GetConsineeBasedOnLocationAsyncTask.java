/*
 * Fetches the consignee list for a given input from the "GetCustomerListNew" method of the REST
 * operation service and turns the response into a ConsigneeModel. WebServiceRest reports transport
 * failures by returning known message strings, so the response is matched against those resource
 * strings before any JSON parsing. doInBackground always returns a model: either the parsed one,
 * or one with success false and an error message. onPostExecute shows that message in an alert, or
 * passes the consignee list to a DefaultDocketBookingFragment.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.fragment.DefaultDocketBookingFragment;
import in.dordetor.live.tmswebx10.model.ConsigneeModel;
import in.dordetor.live.tmswebx10.service.WebServiceRest;
import in.dordetor.live.tmswebx10.util.CommonMethods;

/*****************************************************************************
 * This class provides functionality to get consignee list.
 ******************************************************************************/
public class GetConsineeBasedOnLocationAsyncTask extends AsyncTask<Void, Void, ConsigneeModel> {

    public String mInput;
    public final Activity mActivity;
    public Fragment mFragment;

    public GetConsineeBasedOnLocationAsyncTask(Fragment fragment, String strInput) {
        this.mInput = strInput;
        this.mFragment = fragment;
        this.mActivity = mFragment.getActivity();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }

    @Override
    public ConsigneeModel doInBackground(Void... params) {

        String strMethodName = "GetCustomerListNew";
        ConsigneeModel objConsigneeModel = new ConsigneeModel();
        try {
            // The response is compared case-insensitively with localized strings, so the failure
            // markers depend on the same string resources.
            String strResponse = WebServiceRest.getCallInAppAPI(strMethodName, mInput, "RestService/OperationService.svc/");

            if (strResponse.equalsIgnoreCase(mActivity.getString(R.string.msg_api_call_connection_timeout))) {
                objConsigneeModel.setSuccess(false);
                objConsigneeModel.setErrorMessage(mActivity.getString(R.string.msg_api_call_connection_timeout));
            } else if (strResponse.equalsIgnoreCase(mActivity.getString(R.string.msg_api_call_socket_time_out))) {
                objConsigneeModel.setSuccess(false);
                objConsigneeModel.setErrorMessage(mActivity.getString(R.string.msg_api_call_socket_time_out));
            } else if (strResponse.equalsIgnoreCase(mActivity.getString(R.string.msg_api_call_certificate_issue))) {
                objConsigneeModel.setSuccess(false);
                objConsigneeModel.setErrorMessage(mActivity.getString(R.string.msg_api_call_connection_establish_issue));
            } else {
                // An empty response, or one starting with the API error text, is treated as a
                // network issue rather than parsed.
                if (!strResponse.startsWith(mActivity.getString(R.string.msg_api_call_error)) && strResponse.length() != 0) {

                    try {
                        Gson objGson = new Gson();
                        // On a successful parse, the success flag and error message come from the
                        // JSON itself.
                        objConsigneeModel = objGson.fromJson(strResponse, ConsigneeModel.class);
                        return objConsigneeModel;
                    } catch (Exception e) {
                        // A parse failure is logged through catchErrorLog and returned with the
                        // parsing-error message.
                        objConsigneeModel.setSuccess(false);
                        objConsigneeModel.setErrorMessage(mActivity.getString(R.string.msg_gson_parsing_error));
                        CommonMethods.catchErrorLog(mActivity, e);
                        return objConsigneeModel;
                    }

                } else {
                    objConsigneeModel.setSuccess(false);
                    objConsigneeModel.setErrorMessage(mActivity.getString(R.string.msg_api_call_might_be_some_network_related_issue));
                }
            }
        } catch (Exception e) {
            // Any other exception leaves success false with the exception's own message, which may
            // be null.
            objConsigneeModel.setSuccess(false);
            objConsigneeModel.setErrorMessage(e.getMessage());
        }
        return objConsigneeModel;
    }

    @Override
    public void onPostExecute(ConsigneeModel apiResult) {
        super.onPostExecute(apiResult);
        CommonMethods.cancelProgressDialog();
        // A failed result is shown in an alert with an OK button, and the fragment is not called.
        if (!apiResult.isSuccess()) {
            CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getString(R.string.alert), apiResult.getErrorMessage(), mActivity.getString(R.string.action_ok));
        } else {
            // The list is delivered only when the fragment is a DefaultDocketBookingFragment.
            if (mFragment != null && mFragment instanceof DefaultDocketBookingFragment) {
                ((DefaultDocketBookingFragment) mFragment).onSuccessConsigneeList(apiResult.getConsigneeLists());
            }
        }
    }
}
