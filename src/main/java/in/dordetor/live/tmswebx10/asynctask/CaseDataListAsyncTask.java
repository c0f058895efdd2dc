/*
 * Refreshes a chosen set of lookup lists on a background thread and stores each one in the local
 * database through DbSFM. The constructor flags decide which lists are fetched. onPreExecute shows
 * a progress dialog, and doInBackground runs the enabled fetches one after another in a fixed
 * order. onPostExecute then closes the dialog and passes the collected failure names to the
 * fragment or activity that started the task. Each fetch follows the same steps: post a JSON body,
 * turn sentinel responses into a failed result, parse the reply with Gson, upsert the rows and
 * record a new last-updated time.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.activity.AddCallActivity;
import in.dordetor.live.tmswebx10.activity.HomeActivity;
import in.dordetor.live.tmswebx10.database.DbSFM;
import in.dordetor.live.tmswebx10.fragment.AddNewCaseFragment;
import in.dordetor.live.tmswebx10.fragment.TransferConvertCaseFragment;
import in.dordetor.live.tmswebx10.model.CityDataOutputModel;
import in.dordetor.live.tmswebx10.model.CityModel;
import in.dordetor.live.tmswebx10.model.DataModel;
import in.dordetor.live.tmswebx10.model.DataOutputModel;
import in.dordetor.live.tmswebx10.model.StatusDataOutputModel;
import in.dordetor.live.tmswebx10.model.StatusModel;
import in.dordetor.live.tmswebx10.service.WebServiceRest;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All configuration comes from the constructor flags, and doInBackground does not read the Object
 * arguments passed to execute. The result type is the list of failure keys that doInBackground
 * collects.
 */
public class CaseDataListAsyncTask extends AsyncTask<Object, Void, ArrayList<String>> {

    /**
     * This activity is used to show the progress dialog, construct DbSFM, log errors and receive
     * the result when no recognised fragment is set. In the fragment constructor it comes from
     * fragment.getActivity() at construction time.
     */
    public Activity ctx;
    /**
     * This is null when the task is built with the Activity constructor. Both instanceof tests in
     * onPostExecute then fail, so the result is routed through ctx instead.
     */
    public Fragment fragment;
    /**
     * Each fetch method appends to this list on the worker thread, and onPostExecute reads it on
     * the UI thread after doInBackground returns it. Entries follow the fetch order: if mode and
     * city both fail, the list is ["ModeList", "CityList"]. An empty list means every requested
     * fetch got a successful response.
     */
    public ArrayList<String> failureServiceList;

    /**
     * Each flag enables one fetch in doInBackground. Both constructors assign every flag, so these
     * false defaults are always overwritten.
     */
    public boolean allowMode = false;
    public boolean allowReminderTimeDuration = false;
    public boolean allowCategory = false;
    public boolean allowSourceType = false;
    public boolean allowSourceSubType = false;
    public boolean allowMarket = false;
    public boolean allowIndustry = false;
    public boolean allowCity = false;
    public boolean allowProducts = false;
    public boolean allowDepartment = false;
    public boolean allowStatus = false;
    public boolean allowReason = false;
    public boolean allowUsers=false;

    /**
     * This constructor is used from activities and leaves fragment null. onPostExecute hands the
     * result only to an AddCallActivity or a HomeActivity; any other activity gets the dialog
     * closed and no callback. The thirteen booleans are positional and follow the same order as
     * the fetches in doInBackground.
     */
    public CaseDataListAsyncTask(Activity activity,
                                 boolean allowMode,
                                 boolean allowReminderTimeDuration,
                                 boolean allowCategory,
                                 boolean allowSourceType,
                                 boolean allowSourceSubType,
                                 boolean allowMarket,
                                 boolean allowIndustry,
                                 boolean allowCity,
                                 boolean allowProducts,
                                 boolean allowDepartment,
                                 boolean allowStatus,
                                 boolean allowReason,
                                 boolean allowUsers
    ) {
        this.ctx = activity;
        // A new list is created for each instance, so each execution starts with no recorded
        // failures.
        failureServiceList = new ArrayList<>();
        this.allowMode = allowMode;
        this.allowReminderTimeDuration = allowReminderTimeDuration;
        this.allowCategory = allowCategory;
        this.allowSourceType = allowSourceType;
        this.allowSourceSubType = allowSourceSubType;
        this.allowMarket = allowMarket;
        this.allowIndustry = allowIndustry;
        this.allowCity = allowCity;
        this.allowProducts = allowProducts;
        this.allowDepartment = allowDepartment;
        this.allowStatus = allowStatus;
        this.allowReason = allowReason;
        this.allowUsers = allowUsers;

    }

    /**
     * This constructor is used from fragments. It keeps the fragment so that onPostExecute can
     * call back AddNewCaseFragment or TransferConvertCaseFragment before falling back to the
     * activity.
     */
    public CaseDataListAsyncTask(Fragment fragment,
                                 boolean allowMode,
                                 boolean allowReminderTimeDuration,
                                 boolean allowCategory,
                                 boolean allowSourceType,
                                 boolean allowSourceSubType,
                                 boolean allowMarket,
                                 boolean allowIndustry,
                                 boolean allowCity,
                                 boolean allowProducts,
                                 boolean allowDepartment,
                                 boolean allowStatus,
                                 boolean allowReason,
                                 boolean allowUsers
    ) {
        this.fragment = fragment;
        // The host activity is read once, here, and reused for the dialog, the database and
        // logging. The fragment should be attached when the task is constructed.
        this.ctx = fragment.getActivity();
        failureServiceList = new ArrayList<>();
        this.allowMode = allowMode;
        this.allowReminderTimeDuration = allowReminderTimeDuration;
        this.allowCategory = allowCategory;
        this.allowSourceType = allowSourceType;
        this.allowSourceSubType = allowSourceSubType;
        this.allowMarket = allowMarket;
        this.allowIndustry = allowIndustry;
        this.allowCity = allowCity;
        this.allowProducts = allowProducts;
        this.allowDepartment = allowDepartment;
        this.allowStatus = allowStatus;
        this.allowReason = allowReason;
        this.allowUsers = allowUsers;

    }


    /**
     * This runs on the UI thread before doInBackground starts. The dialog it opens stays up for
     * the whole sequence of fetches until onPostExecute cancels it.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(ctx);
    }

    @Override
    public ArrayList<String> doInBackground(Object... voids) {

        if (allowMode)
            hitServiceToGetModeList();
        if (allowReminderTimeDuration)
            hitServiceToGetReminderTimeDurationList();
        if (allowCategory)
            hitServiceToGetCategoryList();
        if (allowSourceType)
            hitServiceToGetSourceTypeList();
        if (allowSourceSubType)
            hitServiceToGetSourceSubTypeList();
        if (allowMarket)
            hitServiceToGetMarketList();
        if (allowIndustry)
            hitServiceToGetIndustryList();
        if (allowCity)
            hitServiceToGetCityList();
        if (allowProducts)
            hitServiceToGetProductsList();
        if (allowDepartment)
            hitServiceToGetDepartmentList();
        if (allowStatus)
            hitServiceToGetStatusList();
        if (allowReason)
            hitServiceToGetReasonList();
        if (allowUsers)
            hitServiceToGetUsersList();

        // This is the same list instance the fetch methods appended to, and it becomes the
        // argument to onPostExecute.
        return failureServiceList;
    }


    @Override
    public void onPostExecute(ArrayList<String> result) {
        super.onPostExecute(result);

        // cancelProgressDialog takes no argument, so it closes the dialog CommonMethods is holding
        // from onPreExecute. It runs before the callbacks, so they run with the dialog already
        // gone.
        CommonMethods.cancelProgressDialog();

        if (fragment instanceof AddNewCaseFragment){
            ((AddNewCaseFragment) fragment).onCaseDataListAsyncTaskResult(result);
        }
        else if (fragment instanceof TransferConvertCaseFragment){
            ((TransferConvertCaseFragment) fragment).onCaseDataListAsyncTaskResult(result);
        }
        else {
            // This fallback runs when fragment is null or of another type. A host matching none of
            // the four known types never receives the failure list.
            if (ctx instanceof AddCallActivity){
                ((AddCallActivity)ctx).onCaseDataListAsyncTaskResult(result);
            }
            else if (ctx instanceof HomeActivity){
                ((HomeActivity)ctx).onCaseDataListAsyncTaskResult(result);
            }
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Mode List
     */
    private void hitServiceToGetModeList() {
        // Gson turns this flat string map into a JSON object with four keys: LastUpdatedDate,
        // ServiceFunctionName, TenantId and UserId. HashMap does not fix the key order in that
        // output.
        Map<String, String> params = new HashMap<>();
        // This sends the mode table's stored time, which the method advances only after a
        // non-empty list has been written successfully.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_ModeTable());
        // This value selects which list the shared details endpoint returns. Most methods in this
        // class differ only in this name, the timestamp pair and the DbSFM write call.
        params.put("ServiceFunctionName", "GetModeList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        // The reply is handled as a string in every outcome. The checks below depend on the exact
        // sentinel texts this call returns for timeouts and errors.
        String response = WebServiceRest.getCall(url, jsonData);

        // A fresh model is created before the checks so the error branches and the parse catch
        // always have an object to set. It is replaced only when fromJson returns.
        DataOutputModel outputModel = new DataOutputModel();
        // The comparison is case-insensitive, so "CONNECTION TIME OUT" also counts as a failure.
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                // If fromJson throws, the assignment never happens and outputModel still refers to
                // the fresh instance. That is why the catch block can call its setters.
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                // The message is stored, but only isSuccess is read below, so a parse failure
                // simply adds "ModeList" to the failures.
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }

        // The null check covers a parse that yields no object, for example a reply body of the
        // literal null.
        if (outputModel != null && outputModel.isSuccess()) {
            // The helper is always constructed here but opened only when there are rows to write.
            // The finally block closes it either way.
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                // When a successful reply carries a null or empty list, nothing is written and the
                // timestamp is not advanced. No failure is recorded either, so the caller sees
                // success.
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddModesList(list);
                    // The time is set only after updateOrAddModesList returns. If the write
                    // throws, the old time is kept and the next run requests the same changes
                    // again. The stored value is the current time in the format
                    // getCurrentDateTimeIn12Format produces.
                    new CommonMethods().setLastUpdatedTimeFor_ModeTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                // Exceptions from opening, writing or saving the timestamp are only logged. They
                // do not add to failureServiceList, so this list is still reported as fetched.
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                // close is called even when the list was empty and open never ran.
                dbSFM.close();
            }
        } else {
            // This is reached only when the response was unsuccessful. Callers identify the failed
            // list by this exact key.
            failureServiceList.add("ModeList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Reminder Time Duration List
     */
    private void hitServiceToGetReminderTimeDurationList() {
        Map<String, String> params = new HashMap<>();
        // This request is keyed on the reminder-time table's stored time, which advances only
        // after updateOrAddReminderTimeList succeeds.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_ReminderTimeTable());
        // This name selects the reminder-duration list on the same details endpoint that the mode
        // fetch uses.
        params.put("ServiceFunctionName", "GetReminderTimeDurationList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        // The same sentinel mapping as the mode fetch applies. Timeouts, error prefixes, empty
        // replies and parse exceptions all leave success false.
        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // The success test only decides between storing rows and recording the failure key. An
        // empty successful list is neither stored nor reported.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddReminderTimeList(list);
                    // The reminder-time timestamp is advanced only after its rows are written, so
                    // a failed write re-requests from the earlier time.
                    new CommonMethods().setLastUpdatedTimeFor_ReminderTimeTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "ReminderTimeDurationList" is added for any unsuccessful reply, whether from a
            // timeout, an error text or a parse failure.
            failureServiceList.add("ReminderTimeDurationList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Category List
     */
    private void hitServiceToGetCategoryList() {
        Map<String, String> params = new HashMap<>();
        // The category table's stored time limits this request, and it moves forward only after a
        // non-empty write succeeds.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_CategoryTable());
        // The category list is requested from the shared details endpoint by this function name.
        params.put("ServiceFunctionName", "GetCategoryList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        // The model starts non-null so that a Gson exception can still be turned into success
        // false without a null check in the catch.
        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // A parsed reply whose success field is false also goes to the failure branch, not only
        // the network sentinels.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddCategoryList(list);
                    // The saved time becomes the next LastUpdatedDate for categories. An exception
                    // inside updateOrAddCategoryList skips this line.
                    new CommonMethods().setLastUpdatedTimeFor_CategoryTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "CategoryList" is recorded only for unsuccessful replies. Database errors are logged
            // in the catch above instead.
            failureServiceList.add("CategoryList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Source Type List
     */
    private void hitServiceToGetSourceTypeList() {
        Map<String, String> params = new HashMap<>();
        // The source-type table's stored time is sent, so each source list keeps its own refresh
        // point independent of the others.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_SourceTypeTable());
        // The source-type list is selected by this function name on the shared details endpoint.
        params.put("ServiceFunctionName", "GetSourceTypeList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // Rows are written only when the reply succeeded and holds at least one item. Otherwise
        // either nothing happens or the failure key is added.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddSourceTypeList(list);
                    // This records the source-type refresh time after its upsert. It is separate
                    // from the sub-type time, so the two lists refresh independently.
                    new CommonMethods().setLastUpdatedTimeFor_SourceTypeTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // The key "SourceTypeList" lets the caller tell this failure apart from the sub-type
            // one.
            failureServiceList.add("SourceTypeList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Source SubType List
     */
    private void hitServiceToGetSourceSubTypeList() {
        Map<String, String> params = new HashMap<>();
        // Sub-types use their own table time rather than the source-type time, so one can be
        // current while the other is stale.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_SourceSubTypeTable());
        // The source sub-type list is requested from the details endpoint by this function name.
        params.put("ServiceFunctionName", "GetSourceSubTypeList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // This follows the same gate as the other lists. Parse or network failures reach the else
        // branch, and database failures are only logged.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddSourceSubTypeList(list);
                    // The sub-type timestamp is advanced only after updateOrAddSourceSubTypeList
                    // returns.
                    new CommonMethods().setLastUpdatedTimeFor_SourceSubTypeTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "SourceSubTypeList" is added when the sub-type reply was not a success.
            failureServiceList.add("SourceSubTypeList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Market List
     */
    private void hitServiceToGetMarketList() {
        Map<String, String> params = new HashMap<>();
        // The market table's stored time goes out as LastUpdatedDate for this request.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_MarketTable());
        // The market list is selected by this function name on the details endpoint.
        params.put("ServiceFunctionName", "GetMarketList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // The market rows are upserted only for a successful, non-empty reply.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddMarketList(list);
                    // Recording the time after the write means a thrown write leaves the market
                    // refresh point unchanged.
                    new CommonMethods().setLastUpdatedTimeFor_MarketTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "MarketList" marks a market reply that failed or could not be parsed.
            failureServiceList.add("MarketList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Industry List
     */
    private void hitServiceToGetIndustryList() {
        Map<String, String> params = new HashMap<>();
        // The industry table's stored time is sent as LastUpdatedDate.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_IndustryTable());
        // The industry list is requested from the shared details endpoint by this function name.
        params.put("ServiceFunctionName", "GetIndustryList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // The same success gate applies: success false, whether from the sentinels or the server,
        // leads to the failure key.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddIndustryList(list);
                    // The industry timestamp moves forward only after its rows have been written.
                    new CommonMethods().setLastUpdatedTimeFor_IndustryTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "IndustryList" is the key the caller sees for this failure.
            failureServiceList.add("IndustryList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get City List
     */
    private void hitServiceToGetCityList() {
        Map<String, String> params = new HashMap<>();
        // The city table's stored time is sent, along with a ServiceFunctionName, even though this
        // fetch uses its own endpoint.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_CityTable());
        params.put("ServiceFunctionName", "GetCityList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        // Unlike most fetches, cities come from a separate endpoint path ending in GetSFMCity
        // rather than the shared details path.
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMCity";

        String response = WebServiceRest.getCall(url, jsonData);

        // Cities parse into CityDataOutputModel, whose list holds CityModel items rather than
        // DataModel. Both the placeholder and the Gson target must be this type.
        CityDataOutputModel outputModel = new CityDataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, CityDataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            // The list is typed as CityModel, and updateOrAddCityList takes that type.
            ArrayList<CityModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddCityList(list);
                    // The city refresh time is set only after the city rows are stored.
                    new CommonMethods().setLastUpdatedTimeFor_CityTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "CityList" is recorded when the city reply was unsuccessful.
            failureServiceList.add("CityList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Country List
     */
    private void hitServiceToGetCountryList() {
        Map<String, String> params = new HashMap<>();
        // This request is keyed on the country table's stored time, which updates after a
        // successful country write.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_CountryTable());
        // The country list is selected by this function name.
        params.put("ServiceFunctionName", "GetCountryList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        // The reply goes through the same sentinel checks and parses into DataModel items.
        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // Country rows are written only when the reply succeeded and the list is non-empty.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddCountryList(list);
                    // The country refresh point advances after updateOrAddCountryList returns.
                    new CommonMethods().setLastUpdatedTimeFor_CountryTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "CountryList" would be recorded here for an unsuccessful country reply.
            failureServiceList.add("CountryList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Products List
     */
    private void hitServiceToGetProductsList() {
        Map<String, String> params = new HashMap<>();
        // The products table's stored time is sent as LastUpdatedDate.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_ProductsTable());
        // The products list is requested by this function name on the details endpoint.
        params.put("ServiceFunctionName", "GetProductsList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // Products are stored only for a successful, non-empty reply. Anything else is either
        // skipped or reported as a failure.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddProductsList(list);
                    // The products timestamp is updated after the upsert, so a failed upsert keeps
                    // the earlier refresh time.
                    new CommonMethods().setLastUpdatedTimeFor_ProductsTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "ProductsList" is the failure key for this request.
            failureServiceList.add("ProductsList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Department List
     */
    private void hitServiceToGetDepartmentList() {
        Map<String, String> params = new HashMap<>();
        // The request is keyed on the department table's stored time, and the same department
        // timestamp is advanced after a successful write.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_DepartmentTable());
        // The department list is selected by this function name.
        params.put("ServiceFunctionName", "GetDepartmentList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // The same success gate applies to department rows before anything is written.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddDesignationList(list);
                    // This runs only if the write above did not throw, so the department refresh
                    // point never moves past unsaved data.
                    new CommonMethods().setLastUpdatedTimeFor_DepartmentTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "DepartmentList" is the key reported for an unsuccessful department reply.
            failureServiceList.add("DepartmentList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Status List
     */
    private void hitServiceToGetStatusList() {
        // The status request body has three keys and no ServiceFunctionName. The GetSFMStatus
        // endpoint path alone identifies the list.
        Map<String, String> params = new HashMap<>();
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_StatusTable());
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMStatus";

        String response = WebServiceRest.getCall(url, jsonData);

        // Statuses parse into StatusDataOutputModel with StatusModel items, which carry the status
        // code and selected flag used below.
        StatusDataOutputModel outputModel = new StatusDataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, StatusDataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<StatusModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();

                    // Mark the EDM, APPROACH and WARM statuses as selected
                    int sizeOfList = list.size();
                    // The size is read once, which is safe because the loop only changes items and
                    // never adds or removes them. Matching ignores case: for codes HOT, Warm and
                    // edm, the last two are marked and HOT is left as parsed.
                    for (int i = 0; i < sizeOfList; i++) {
                        StatusModel statusModel = list.get(i);
                        if (statusModel.getStatusCode().equalsIgnoreCase("EDM")
                                || statusModel.getStatusCode().equalsIgnoreCase("APPROACH")
                                || statusModel.getStatusCode().equalsIgnoreCase("WARM")){
                            // list.get(i) returns the same object as statusModel. The flag is a
                            // string, so it is stored as the text "true" rather than a boolean.
                            list.get(i).setSelected("true");
                        }
                    }

                    // The flags are applied before this call so the stored rows already carry
                    // them.
                    dbSFM.updateOrAddStatusList(list);
                    // The status refresh time advances only after the marked list is stored.
                    new CommonMethods().setLastUpdatedTimeFor_StatusTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // "StatusList" is recorded when the status reply was unsuccessful.
            failureServiceList.add("StatusList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get Reason List
     */
    private void hitServiceToGetReasonList() {
        Map<String, String> params = new HashMap<>();
        // The reason table's stored time is sent as LastUpdatedDate.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_ReasonTable());
        // The function name here is plural, "GetReasonsList", and the failure key below follows
        // the same spelling.
        params.put("ServiceFunctionName", "GetReasonsList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // Reason rows are written only when the reply succeeded with at least one item.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddReasonList(list);
                    // The reason timestamp moves forward after updateOrAddReasonList returns.
                    new CommonMethods().setLastUpdatedTimeFor_ReasonTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // Callers checking for this failure must match the plural key "ReasonsList".
            failureServiceList.add("ReasonsList");
        }
    }


    /**
     * WEB SERVICE
     * <p>
     * Hit Webservice to Get User List
     */
    private void hitServiceToGetUsersList() {
        Map<String, String> params = new HashMap<>();
        // The user table's stored time limits this request, and it advances after a successful
        // user write.
        params.put("LastUpdatedDate", new CommonMethods().getLastUpdatedTimeFor_UserTable());
        // The user list is requested by this exact function name, and the failure key below
        // repeats the same spelling.
        params.put("ServiceFunctionName", "GetTranfserCaseUsersList");
        params.put("TenantId", SharedPreference.getDecryptedStringValue("TenantId"));
        params.put("UserId", SharedPreference.getDecryptedStringValue("UserId"));
        Gson gson = new Gson();
        String jsonData = gson.toJson(params);
        String url = "https://sfm-service.example/RestService/SFMAndroidService.svc/GetSFMDetails";

        String response = WebServiceRest.getCall(url, jsonData);

        DataOutputModel outputModel = new DataOutputModel();
        if (response.equalsIgnoreCase("Connection Time Out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Connection Time Out");
        } else if (response.equalsIgnoreCase("Time out")) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Time out");
        } else if (response.startsWith("Error") || response.length() == 0) {
            outputModel.setSuccess(false);
            outputModel.setMessage("Might be some network related issue is there.Please try again !");
        } else {
            try {
                outputModel = gson.fromJson(response, DataOutputModel.class);
            } catch (Exception e) {
                outputModel.setMessage("GSON Parsing Error");
                outputModel.setSuccess(false);
                CommonMethods.catchErrorLog(ctx, e);
            }
        }
        // As with every other list, only the success flag decides whether rows are stored or the
        // failure key is added.
        if (outputModel != null && outputModel.isSuccess()) {
            DbSFM dbSFM = new DbSFM(ctx);
            ArrayList<DataModel> list = outputModel.getList();
            try {
                if (list != null && list.size() > 0) {
                    dbSFM.open();
                    dbSFM.updateOrAddUserList(list);
                    // The user refresh time is recorded only after updateOrAddUserList stores the
                    // rows.
                    new CommonMethods().setLastUpdatedTimeFor_UserTable(new CommonMethods().getCurrentDateTimeIn12Format());
                }
            } catch (Exception e) {
                CommonMethods.catchErrorLog(ctx, e);
            } finally {
                dbSFM.close();
            }
        } else {
            // This key is compared as text by whoever reads the result, so it must keep exactly
            // this spelling.
            failureServiceList.add("TranfserCaseUsersList");
        }
    }
}
