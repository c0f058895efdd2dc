/*
 * Synchronises five master lists (arrival condition, delivery process, godown, delivery type and
 * delivery type reason) from a Retrofit service into ApplicationDatabase, making each blocking
 * call in turn on the background thread. Each boolean field means "already fetched":
 * doInBackground calls the service only for lists whose flag is false, and a service method sets
 * its flag to true once the list is stored or the server reports it has none. All calls share one
 * input model with location, branch and tenant from SharedPreference, plus a per-list last-sync
 * date that is read before the call and written back after it. onPostExecute closes the dialog and
 * reports every flag, so the caller sees which lists are still unfetched.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.InwardTHCPackageScanActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.fragment.THCUpdateFragment;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.model.THCDocketNoValidateInputModel;
import in.dordetor.live.tmswebx10.model.THCUpdDelTypeReasonListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDataListOutputModel;
import in.dordetor.live.tmswebx10.model.THCUpdateDeliveryTypeReasonModel;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MasterListForTHCUpdateAsyncTask extends AsyncTask<Object,Void, Void> {


    public Activity mActivity;
    public Fragment mfragment;
    public THCDocketNoValidateInputModel inputModel;
    /**
     * These five flags are both input and output. They arrive from the caller, decide which
     * services are called, and go back in onPostExecute after the calls have changed them.
     */
    public boolean IsArrivalConditionListFetch;
    public boolean IsDeliveryProcessListFetch;
    public boolean IsGodownListFetch;
    public boolean IsDeliveryTypeListFetch;
    public boolean IsDeliveryTypeReasonListFetch;
    /**
     * Set only by the fragment constructor; the activity constructor leaves it false. It is not
     * read here, only handed to THCUpdateFragment in onPostExecute.
     */
    public boolean IsFromAsyncTask;

    /**
     * mfragment stays null with this constructor, so onPostExecute can only notify an
     * InwardTHCPackageScanActivity.
     */
    public MasterListForTHCUpdateAsyncTask(Activity mActivity, boolean mIsArrivalConditionListFetch, boolean mIsDeliveryProcessListFetch, boolean mIsGodownListFetch, boolean mIsDeliveryTypeListFetch, boolean mIsDeliveryTypeReasonListFetch) {
        this.IsArrivalConditionListFetch = mIsArrivalConditionListFetch;
        this.IsDeliveryProcessListFetch = mIsDeliveryProcessListFetch;
        this.IsGodownListFetch = mIsGodownListFetch;
        this.IsDeliveryTypeListFetch = mIsDeliveryTypeListFetch;
        this.IsDeliveryTypeReasonListFetch = mIsDeliveryTypeReasonListFetch;
        this.mActivity = mActivity;
    }

    public MasterListForTHCUpdateAsyncTask(Fragment mfragment, boolean mIsArrivalConditionListFetch, boolean mIsDeliveryProcessListFetch, boolean mIsGodownListFetch, boolean mIsDeliveryTypeListFetch, boolean mIsDeliveryTypeReasonListFetch,boolean IsFromAsyncTask) {
        this.IsArrivalConditionListFetch = mIsArrivalConditionListFetch;
        this.IsDeliveryProcessListFetch = mIsDeliveryProcessListFetch;
        this.IsGodownListFetch = mIsGodownListFetch;
        this.IsDeliveryTypeListFetch = mIsDeliveryTypeListFetch;
        this.IsDeliveryTypeReasonListFetch = mIsDeliveryTypeReasonListFetch;
        this.IsFromAsyncTask = IsFromAsyncTask;
        this.mfragment = mfragment;
        // The fragment's activity serves as the database context, the source of the string
        // resources for message matching, and the dialog owner.
        this.mActivity = mfragment.getActivity();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }

    @Override
    public Void doInBackground(Object... objects) {
        // A new model is built on every run. Location, branch and tenant stay fixed for all five
        // calls, and each service method overwrites only lastUpdatedDate just before its own
        // request.
        inputModel=new THCDocketNoValidateInputModel();
        inputModel.setLocationCode(SharedPreference.getDecryptedStringValue("LocCode"));
        // The branch code is filled from the same "LocCode" key as the location code.
        inputModel.setBranchCode(SharedPreference.getDecryptedStringValue("LocCode"));
        inputModel.setTenantId(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));

        // A false flag means the list still has to be fetched. The five lists are tried in this
        // fixed order, and a failure in one does not stop the ones after it.
        if (!IsArrivalConditionListFetch){
            hitArrivalConditionListService();
        }

        if (!IsDeliveryProcessListFetch){
            hitDeliveryProcessListService();
        }

        if (!IsGodownListFetch){
            hitGodownListService();
        }

        if(!IsDeliveryTypeListFetch){
            hitDeliveryTypeListService();
        }

        if(!IsDeliveryTypeReasonListFetch){
            hitDeliveryTypeReasonListService();
        }

        // Results travel through the flag fields rather than the return value.
        return null;
    }

    /*Hit a service to get all Type Reason Delivery List */
    private void hitDeliveryTypeReasonListService() {
        // Each list keeps its own sync-date key. The same key is written back below once the
        // server answers with success or "not found".
        inputModel.setLastUpdatedDate(SharedPreference.getStringValueOfLastSyncDate("Last_modify_date_for_DeliveryTypeReason"));
        Call<THCUpdDelTypeReasonListOutputModel> callDeliveryTypeReasonList= RestClient.createServiceApp(WeatherService.class).getDeliveryTypeReasonList(inputModel);
        Response<THCUpdDelTypeReasonListOutputModel> responseDeliveryTypeReasonList=null;
        try {
            // execute() blocks, which is allowed because this runs on the background thread. An
            // IOException leaves the response null, so the method ends with the flag still false.
            responseDeliveryTypeReasonList=callDeliveryTypeReasonList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseDeliveryTypeReasonList != null) {
            // A non-2xx HTTP status or a null body also leaves the flag false.
            if (responseDeliveryTypeReasonList.isSuccessful()) {
                THCUpdDelTypeReasonListOutputModel listOutputModel = responseDeliveryTypeReasonList.body();
                if (listOutputModel != null) {
                    if (listOutputModel.isSuccess()) {
                        // The database is opened only for a successful reply and is closed in
                        // finally even when the write throws.
                        ApplicationDatabase db = new ApplicationDatabase(mActivity);
                        try {
                            db.open();
                            ArrayList<THCUpdateDeliveryTypeReasonModel> list = listOutputModel.getList();
                            // A null or empty list skips the database write, but the new sync date
                            // is still saved and the list counts as fetched.
                            if (list != null && list.size() > 0) {
                                db.updateOrAddDeliveryTypeReasonList(list);
                            }
                            // This list takes its sync date from getLastUpdatedDate, while the
                            // other four use getLastUpdatedDateTime.
                            SharedPreference.setStringValue("Last_modify_date_for_DeliveryTypeReason", listOutputModel.getLastUpdatedDate());
                        } catch (Exception insertExp) {
                            // A write error is only logged. Control still reaches the flag
                            // assignment below, so the list counts as fetched, although the sync
                            // date is skipped if the error came before it was saved.
                            CommonMethods.catchErrorLog(mActivity, insertExp);
                        } finally {
                            db.close();
                        }
                    } else {
                        String strMsg = listOutputModel.getMessage();
                        // When the server reports failure, only a message equal, ignoring case, to
                        // the "not found" resource counts as done: it saves the sync date and sets
                        // the flag. A null or any other message returns here with the flag still
                        // false.
                        if (strMsg == null || !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_delivery_type_reason_not_found))) {
                            return;
                        }
                        SharedPreference.setStringValue("Last_modify_date_for_DeliveryTypeReason", listOutputModel.getLastUpdatedDate());
                    }
                    // This line is reached from both the stored path and the "not found" path.
                    IsDeliveryTypeReasonListFetch=true;
                }
            }
        }
    }

    /*Hit a service to get hit a service to Delivery Type Code List */
    private void hitDeliveryTypeListService() {
        // This follows the same flow as the delivery type reason method, with its own sync-date
        // key and "not found" message.
        inputModel.setLastUpdatedDate(SharedPreference.getStringValueOfLastSyncDate("Last_modify_date_for_DeliveryType"));
        Call<THCUpdateDataListOutputModel> callDeliveryTypeList= RestClient.createServiceApp(WeatherService.class).getDeliveryTypeList(inputModel);
        Response<THCUpdateDataListOutputModel> responseDeliveryTypeList=null;
        try {
            responseDeliveryTypeList=callDeliveryTypeList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseDeliveryTypeList != null) {
            if (responseDeliveryTypeList.isSuccessful()) {
                THCUpdateDataListOutputModel listOutputModel = responseDeliveryTypeList.body();
                if (listOutputModel != null) {
                    if (listOutputModel.isSuccess()) {
                        ApplicationDatabase db = new ApplicationDatabase(mActivity);
                        try {
                            db.open();
                            ArrayList<DataListModel> list = listOutputModel.getList();
                            if (list != null && list.size() > 0) {
                                // Rows are handed to updateOrAddDeliveryTypeList only when the
                                // list has at least one entry.
                                db.updateOrAddDeliveryTypeList(list);
                            }
                            SharedPreference.setStringValue("Last_modify_date_for_DeliveryType", listOutputModel.getLastUpdatedDateTime());
                        } catch (Exception insertExp) {
                            CommonMethods.catchErrorLog(mActivity, insertExp);
                        } finally {
                            db.close();
                        }
                    } else {
                        String strMsg = listOutputModel.getMessage();
                        // Any message other than the delivery-type "not found" text leaves
                        // IsDeliveryTypeListFetch false, so a later run with the same flags asks
                        // again.
                        if (strMsg == null || !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_delivery_type_not_found))) {
                            return;
                        }
                        SharedPreference.setStringValue("Last_modify_date_for_DeliveryType", listOutputModel.getLastUpdatedDateTime());
                    }
                    IsDeliveryTypeListFetch=true;
                }
            }
        }
    }

    /*Hit a Service to Godown List*/
    private void hitGodownListService() {
        // The godown request uses the "Last_modify_date_for_Godown" key for both reading and
        // saving its sync date.
        inputModel.setLastUpdatedDate(SharedPreference.getStringValueOfLastSyncDate("Last_modify_date_for_Godown"));

        Call<THCUpdateDataListOutputModel> callGoDownList= RestClient.createServiceApp(WeatherService.class).getGoDownList(inputModel);
        Response<THCUpdateDataListOutputModel> responseGoDownList=null;
        try {
            responseGoDownList=callGoDownList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseGoDownList != null) {
            if (responseGoDownList.isSuccessful()) {
                THCUpdateDataListOutputModel listOutputModel = responseGoDownList.body();
                if (listOutputModel != null) {
                    if (listOutputModel.isSuccess()) {
                        ApplicationDatabase db = new ApplicationDatabase(mActivity);
                        try {
                            db.open();
                            ArrayList<DataListModel> list = listOutputModel.getList();
                            if (list != null && list.size() > 0) {
                                db.updateOrAddGodownList(list);
                            }
                            SharedPreference.setStringValue("Last_modify_date_for_Godown", listOutputModel.getLastUpdatedDateTime());
                        } catch (Exception insertExp) {
                            CommonMethods.catchErrorLog(mActivity, insertExp);
                        } finally {
                            db.close();
                        }
                    } else {
                        String strMsg = listOutputModel.getMessage();
                        // Because && binds tighter than ||, this reads as null OR (neither match).
                        // The method returns unless the message equals the godown or the warehouse
                        // "not found" text. For example, the warehouse text falls through, saves
                        // the date and sets the flag.
                        if (strMsg == null || !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_godown_not_found)) && !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_warehouse_not_found))) {
                            return;
                        }
                        SharedPreference.setStringValue("Last_modify_date_for_Godown", listOutputModel.getLastUpdatedDateTime());
                    }
                    // Either accepted "not found" message marks the godown list as fetched, just
                    // as a stored reply does.
                    IsGodownListFetch=true;
                }
            }
        }
    }

    /*Hit a service to get Docket Delivery Process List */
    private void hitDeliveryProcessListService() {
        // The delivery process list has its own sync-date key, even though the local names below
        // are shared with the godown method.
        inputModel.setLastUpdatedDate(SharedPreference.getStringValueOfLastSyncDate("Last_modify_date_for_DeliveryProcess"));
        Call<THCUpdateDataListOutputModel> callGoDownList= RestClient.createServiceApp(WeatherService.class).getDocketDeliveryProcessList(inputModel);
        Response<THCUpdateDataListOutputModel> responseGoDownList=null;
        try {
            responseGoDownList=callGoDownList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseGoDownList != null) {
            if (responseGoDownList.isSuccessful()) {
                THCUpdateDataListOutputModel listOutputModel = responseGoDownList.body();
                if (listOutputModel != null) {
                    if (listOutputModel.isSuccess()) {
                        ApplicationDatabase db = new ApplicationDatabase(mActivity);
                        try {
                            db.open();
                            ArrayList<DataListModel> list = listOutputModel.getList();
                            if (list != null && list.size() > 0) {
                                // Rows go to updateOrAddDeliveryProcessList, so this call fills
                                // the delivery process table, not the godown one.
                                db.updateOrAddDeliveryProcessList(list);
                            }
                            SharedPreference.setStringValue("Last_modify_date_for_DeliveryProcess", listOutputModel.getLastUpdatedDateTime());
                        } catch (Exception insertExp) {
                            CommonMethods.catchErrorLog(mActivity, insertExp);
                        } finally {
                            db.close();
                        }
                    } else {
                        String strMsg = listOutputModel.getMessage();
                        // Only the delivery-process "not found" text is accepted as an empty but
                        // complete answer.
                        if (strMsg == null || !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_delivery_process_not_found))) {
                            return;
                        }
                        SharedPreference.setStringValue("Last_modify_date_for_DeliveryProcess", listOutputModel.getLastUpdatedDateTime());
                    }
                    IsDeliveryProcessListFetch=true;
                }
            }
        }
    }

    /*Hit a service to get Arrival condition List */
    private void hitArrivalConditionListService() {

        // The arrival condition list is the first service tried in doInBackground, and it uses the
        // same success, empty and "not found" rules as the others.
        inputModel.setLastUpdatedDate(SharedPreference.getStringValueOfLastSyncDate("Last_modify_date_for_ArrivalCondition"));
        Call<THCUpdateDataListOutputModel> callArrivalConditionList= RestClient.createServiceApp(WeatherService.class).getArrivalConditionList(inputModel);
        Response<THCUpdateDataListOutputModel> responseArrivalConditionList=null;
        try {
            responseArrivalConditionList=callArrivalConditionList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseArrivalConditionList != null) {
            if (responseArrivalConditionList.isSuccessful()) {
                THCUpdateDataListOutputModel listOutputModel = responseArrivalConditionList.body();
                if (listOutputModel != null) {
                    if (listOutputModel.isSuccess()) {
                        ApplicationDatabase db = new ApplicationDatabase(mActivity);
                        try {
                            db.open();
                            ArrayList<DataListModel> list = listOutputModel.getList();
                            if (list != null && list.size() > 0) {
                                db.updateOrAddArrivalConditionList(list);
                            }
                            SharedPreference.setStringValue("Last_modify_date_for_ArrivalCondition", listOutputModel.getLastUpdatedDateTime());
                        } catch (Exception insertExp) {
                            CommonMethods.catchErrorLog(mActivity, insertExp);
                        } finally {
                            db.close();
                        }
                    } else {
                        String strMsg = listOutputModel.getMessage();
                        // Any other failure message leaves IsArrivalConditionListFetch false, and
                        // it is reported back false in onPostExecute.
                        if (strMsg == null || !strMsg.equalsIgnoreCase(mActivity.getString(R.string.msg_arrival_condition_not_found))) {
                            return;
                        }
                        SharedPreference.setStringValue("Last_modify_date_for_ArrivalCondition", listOutputModel.getLastUpdatedDateTime());
                    }
                    IsArrivalConditionListFetch=true;
                }
            }
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The dialog is closed before the callback.
        CommonMethods.cancelProgressDialog();
        // The activity is checked first. With the fragment constructor, if the fragment's activity
        // is an InwardTHCPackageScanActivity, that activity is notified and the fragment is not.
        if (mActivity!=null && mActivity instanceof InwardTHCPackageScanActivity){
            ((InwardTHCPackageScanActivity) mActivity).getDataListAsyncTaskResult(IsArrivalConditionListFetch,IsDeliveryProcessListFetch,IsGodownListFetch,IsDeliveryTypeListFetch,IsDeliveryTypeReasonListFetch);
        }else{
            // The fragment callback receives the same five flags plus IsFromAsyncTask, which this
            // task only passes through.
            if (mfragment instanceof THCUpdateFragment){
                ((THCUpdateFragment) mfragment).getDataListAsyncTaskResult(IsArrivalConditionListFetch,IsDeliveryProcessListFetch,IsGodownListFetch,IsDeliveryTypeListFetch,IsDeliveryTypeReasonListFetch,IsFromAsyncTask);
            }
        }

    }
}
