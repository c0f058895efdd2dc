/*
 * Builds a manifest-generation request from one loading sheet's locally stored scan data, sends it
 * to the server and gives the result back to the scanning screen. onPreExecute shows a progress
 * dialog on the UI thread. doInBackground then builds the JSON request body with
 * createInputRequestObject and runs the Retrofit call synchronously. onPostExecute cancels the
 * dialog and passes the result to OutwardLSPackageScanActivity. The request is assembled from
 * saved preferences and from several separate ApplicationDatabase queries, each of which opens and
 * closes the shared database helper.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.database.SQLException;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.activity.OutwardLSPackageScanActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.LSDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The three stages must run in AsyncTask order, because the dialog shown in onPreExecute is only
 * cancelled in onPostExecute. The varargs passed to execute are never read; all input comes from
 * preferences and the database.
 */
public class UploadLSDetailToGenManifestAsyncTask extends AsyncTask<Object, Void, LSDetailUploadOutputModel> {
    /**
     * This field holds the context for the progress dialog, the database helper and error logging,
     * and it is also the callback target. A null activity only skips the callback in
     * onPostExecute.
     */
    public Activity mActivity;

    public UploadLSDetailToGenManifestAsyncTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }

    @Override
    public LSDetailUploadOutputModel doInBackground(Object... lists) {
        LSDetailUploadOutputModel outputModel = new LSDetailUploadOutputModel();

        String inputJsonString = createInputRequestObject();
        // createInputRequestObject signals failure by returning text that begins with "Error : "
        // instead of JSON. No request is sent in that case, and that same text becomes the error
        // message at the end of this method.
        if (inputJsonString.startsWith("Error")) {
            outputModel.setSuccess(false);
        } else {
            // execute() blocks the calling thread. That is acceptable here only because
            // doInBackground runs off the UI thread.
            Call<LSDetailUploadOutputModel> outputModelCall = RestClient.createServiceApp(WeatherService.class).uploadLoadingSheetDetailsToGenerateManifest(inputJsonString);

            Response<LSDetailUploadOutputModel> responseObj = null;
            try {
                // A network or I/O failure returns at once with the exception message and bypasses
                // the shared error assignment below.
                responseObj = outputModelCall.execute();
            } catch (IOException e) {
                outputModel.setSuccess(false);
                outputModel.setErrorMessage(e.getMessage());
                return outputModel;
            }

            if (responseObj != null) {
                if (responseObj.isSuccessful()) {
                    // A 2xx response returns the deserialized server model directly. Its success
                    // flag and message come from the server, not from this task.
                    return responseObj.body();
                } else {
                    outputModel.setSuccess(false);
                    // For a non-2xx response, the message parsed by ErrorUtils overwrites the
                    // request JSON so that the shared assignment below reports it.
                    inputJsonString = ErrorUtils.parseError(responseObj).message();
                }
            } else {
                outputModel.setSuccess(false);
                inputJsonString = "No response found.";
            }
        }

        // inputJsonString is reused as the error text. An IOException returns earlier with the
        // exception message.
        outputModel.setErrorMessage(inputJsonString);
        return outputModel;
    }

    @Override
    public void onPostExecute(LSDetailUploadOutputModel outputModel) {
        super.onPostExecute(outputModel);
        // The dialog is cancelled before the type check, so it closes even when there is no
        // activity to notify.
        CommonMethods.cancelProgressDialog();

        if (mActivity != null) {
            // The result is delivered only to OutwardLSPackageScanActivity. For any other activity
            // type it is dropped silently.
            if (mActivity instanceof OutwardLSPackageScanActivity) {
                OutwardLSPackageScanActivity activity = (OutwardLSPackageScanActivity) mActivity;
                activity.onUploadingLoadingSheetDetailResponse(outputModel);
            }
        }
    }

    /**
     * This method assembles one nested map with these keys: TenantId, BranchCode, Date, FinYear,
     * tchdr (header totals), tctrn and wtds (one entry per scanned docket), NonSelDKT (fully
     * non-scanned dockets) and ExtraScannedDkts (barcodes scanned outside the sheet). Gson then
     * serializes the map. Any exception that reaches the outer catch is turned into the "Error : "
     * text instead of JSON.
     */
    private String createInputRequestObject() {
        try {
            String currentDateTime = CommonMethods.getCurrentDateTimeForOutwardBarcodeScanning();
            String lsNo = SharedPreference.getStringValueForOutwardScan("key_LSNo");
            String toBHCode = SharedPreference.getStringValueForOutwardScan("Key_ToBHCode");
            String isBcProcess = SharedPreference.getStringValueForOutwardScan("Key_IsBcProcess");
            String uid = SharedPreference.getDecryptedStringValue("UserId");
            String branchCode = SharedPreference.getDecryptedStringValue("LocCode");
            // The tenant ID is kept as an int, so it serializes as a JSON number, while most other
            // values are sent as strings.
            int tenantID = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");

            // The same "." value is sent as TCSF in the header and in every tctrn entry.
            String mDK = ".";

            ArrayList<DocketDetailModel> scannedList = new ArrayList<>();
            // The ApplicationDatabase instance is reused for every query below. Each query opens
            // it and closes it again, and the finally block closes it even when the query throws.
            ApplicationDatabase database = new ApplicationDatabase(mActivity);
            try {
                database.open();
                // The "Y" argument selects the dockets of this loading sheet that count as
                // scanned. This list drives the header totals, tctrn and wtds.
                scannedList = database.getScannedDocketListForLS(lsNo, "Y");
                database.close();
            } catch (Exception e) {
                // If the query fails, the error is logged and passed to the outer catch, so no
                // request is built.
                CommonMethods.catchErrorLog(mActivity, e);
                throw e;
            } finally {
                database.close();
            }

            int totalDocket = 0;
            int totalPackage = 0;
            double totalActualWeight = 0.0;
            double totalCFTWeight = 0.0;
            int totalLoadPackage = 0;
            double totalLoadActualWeight = 0.0;
            double totalLoadCFTWeight = 0.0;

            //getting the total sum of  Docket, Package as well as weight.
            if (scannedList != null && scannedList.size() > 0) {
                int size = scannedList.size();
                DocketDetailModel model;
                // totalDocket ends up equal to the list size. Package and weight totals sum the
                // per-docket figures, while the load totals cover only the scanned packages.
                for (int i = 0; i < size; i++) {
                    totalDocket++;
                    model = scannedList.get(i);
                    totalPackage += model.getTotalPackages();
                    totalActualWeight += model.getTotalActualWeight();
                    totalCFTWeight += model.getTotalCftWeight();
                    totalLoadPackage += model.getTotalScannedPackages();

                    // The docket's load weight is spread evenly over its load packages and then
                    // scaled to the number of packages actually scanned. For example, a load
                    // actual weight of 100 over 10 load packages with 4 scanned gives a unit
                    // weight of 10, so this docket adds 40 to totalLoadActualWeight. CFT weight is
                    // handled the same way below.
                    double unitActualWeightForFullDocket = model.getTotalLoadActualWeight() / model.getTotalLoadPackages();
                    totalLoadActualWeight += (unitActualWeightForFullDocket * model.getTotalScannedPackages());

                    double unitCFTWeightForFullDocket = model.getTotalLoadCftWeight() / model.getTotalLoadPackages();
                    totalLoadCFTWeight += (unitCFTWeightForFullDocket * model.getTotalScannedPackages());
                }
            }

            //set all the value of thchdr model value.

            HashMap<String, Object> mainParamMap = new HashMap<>();
            // The top-level keys describe the request as a whole. The nested sections are added
            // under their own keys further down.
            mainParamMap.put("TenantId", tenantID);
            mainParamMap.put("BranchCode", branchCode);
            mainParamMap.put("Date", currentDateTime);
            try {
                // The current calendar year is stored as a number. If reading it throws, a fixed
                // string is used instead and the error is logged.
                mainParamMap.put("FinYear", Calendar.getInstance().get(Calendar.YEAR));
            } catch (Exception ex) {
                mainParamMap.put("FinYear", "2018");
                CommonMethods.catchErrorLog(mActivity, ex);
            }


            //1. thchdr generate START
            HashMap<String, Object> outerParamMap1 = new HashMap<>();
            outerParamMap1.put("LSNO", lsNo);
            outerParamMap1.put("TCSF", mDK);
            outerParamMap1.put("TCDT", currentDateTime);
            outerParamMap1.put("TCBR", branchCode);
            outerParamMap1.put("TOBH_CODE", toBHCode);
            // The totals are converted with String.valueOf, so double values go out as text such
            // as "40.0" rather than as JSON numbers.
            outerParamMap1.put("TOT_DKT", String.valueOf(totalDocket));
            outerParamMap1.put("TOT_PKGS", String.valueOf(totalPackage));
            outerParamMap1.put("TOT_ACTUWT", String.valueOf(totalActualWeight));
            outerParamMap1.put("TOT_CFTWT", String.valueOf(totalCFTWeight));
            outerParamMap1.put("TOT_LOAD_PKGS", String.valueOf(totalLoadPackage));
            outerParamMap1.put("TOT_LOAD_ACTWT", String.valueOf(totalLoadActualWeight));
            outerParamMap1.put("TOT_LOAD_CFTWT", String.valueOf(totalLoadCFTWeight));
            outerParamMap1.put("TCHDRFLAG", "Y");
            outerParamMap1.put("TFLAG_YN", "N");
            outerParamMap1.put("ENTRYBY", uid);
            outerParamMap1.put("ROUTE_CODE", "-");
            outerParamMap1.put("IsBCProcess", isBcProcess);
            // TCNO is sent as the literal text "NULL", not as a JSON null. Each tctrn entry does
            // the same.
            outerParamMap1.put("TCNO", "NULL");
            outerParamMap1.put("TenantId", tenantID);
            mainParamMap.put("tchdr", outerParamMap1);
            //1. thchdr generate END

            //2. tctrn generate START
            if (scannedList != null && scannedList.size() > 0) {
                ArrayList<HashMap<String, Object>> tctrnList = new ArrayList<>();
                int size = scannedList.size();
                DocketDetailModel model;
                double utaw;
                double ucftw;

                HashMap<String, Object> innerMap;
                for (int i = 0; i < size; i++) {
                    model = scannedList.get(i);

                    innerMap = new HashMap<>();

                    innerMap.put("TCNO", "NULL");
                    innerMap.put("TCSF", mDK);
                    innerMap.put("DOCKNO", model.getDockNo());
                    innerMap.put("DOCKSF", model.getDockSf());
                    innerMap.put("LOADPKGSNO", String.valueOf(model.getTotalScannedPackages()));

                    // This repeats the proportional weight calculation from the totals loop, so
                    // each docket's LOADACTUWT and LOADCFTWT add up to the header's TOT_LOAD
                    // values.
                    utaw = model.getTotalLoadActualWeight() / model.getTotalLoadPackages();
                    utaw = utaw * model.getTotalScannedPackages();
                    innerMap.put("LOADACTUWT", String.valueOf(utaw));

                    ucftw = model.getTotalLoadCftWeight()/model.getTotalLoadPackages();
                    ucftw = ucftw*model.getTotalScannedPackages();
                    innerMap.put("LOADCFTWT", String.valueOf(ucftw));

                    //Get Scanned Barcode list Here against this docket//
                    try {
                        database.open();
                        // The barcodes stored for this docket under the outward-scan type are
                        // attached as DocketBarCodeSeries, carrying their scan flags and
                        // timestamps.
                        ArrayList<DocketBarCodeModel> barcodeModelArrayList = database.getAllBarcodeListForParticularLSDocket(model.getLsNo(), model.getDockNo(), model.getDockSf(), ConstantData.CONST_OUTWARD_SCAN);

                        if (barcodeModelArrayList != null && barcodeModelArrayList.size() > 0) {
                            ArrayList<HashMap<String, Object>> tempList = new ArrayList<>();

                            for (int k = 0, sizeK = barcodeModelArrayList.size(); k < sizeK; k++) {
                                DocketBarCodeModel model1 = barcodeModelArrayList.get(k);
                                HashMap<String, Object> innerInnerMap = new HashMap<>();
                                innerInnerMap.put("BCSerialNo", model1.getBCSerialNo());
                                innerInnerMap.put("DockNo", model1.getDockNo());
                                innerInnerMap.put("DockSf", model1.getDockSf());
                                innerInnerMap.put("IsBarcodeScanned", model1.getIsBarcodeScanned());
                                innerInnerMap.put("IsContinueScanned", model1.getIsContinueScanned());
                                innerInnerMap.put("BCScannedDatetime", model1.getBCScannedDatetime());

                                tempList.add(innerInnerMap);
                            }

                            innerMap.put("DocketBarCodeSeries", tempList);
                        } else {
                            innerMap.put("DocketBarCodeSeries", new ArrayList<HashMap<String, Object>>());
                        }
                        database.close();
                    } catch (Exception e) {
                        // A failed barcode query is only logged. The docket entry is still added,
                        // and DocketBarCodeSeries may be missing from it if the query threw before
                        // it was set.
                        CommonMethods.catchErrorLog(mActivity, e);
                    } finally {
                        database.close();
                    }


                    innerMap.put("TenantId", tenantID);
                    tctrnList.add(innerMap);
                }
                mainParamMap.put("tctrn", tctrnList);
                //2. tctrn generate END

                //3. wtds generate START
                ArrayList<HashMap<String, Object>> wtdsList = new ArrayList<>();
                // wtds has one entry per scanned docket, in the same order as tctrn. It reuses the
                // same per-docket load figures and adds the destination code and date.
                for (int i = 0; i < size; i++) {
                    model = scannedList.get(i);

                    innerMap = new HashMap<>();

                    innerMap.put("DOCKNO", model.getDockNo());
                    innerMap.put("DOCKSF", model.getDockSf());
                    innerMap.put("TOBH_CODE", toBHCode);
                    innerMap.put("TCDT", currentDateTime);
                    innerMap.put("LOADPKGSNO", String.valueOf(model.getTotalScannedPackages()));

                    utaw = model.getTotalLoadActualWeight() / model.getTotalLoadPackages();
                    utaw = utaw * model.getTotalScannedPackages();
                    innerMap.put("LOADACTUWT", String.valueOf(utaw));

                    ucftw = model.getTotalLoadCftWeight()/model.getTotalLoadPackages();
                    ucftw = ucftw*model.getTotalScannedPackages();
                    innerMap.put("LOADCFTWT", String.valueOf(ucftw));

                    innerMap.put("TenantId", tenantID);
                    wtdsList.add(innerMap);
                }
                mainParamMap.put("wtds", wtdsList);
                //3. wtds generate END
            } else {
                mainParamMap.put("tctrn", new ArrayList<HashMap<String, Object>>());
                mainParamMap.put("wtds", new ArrayList<HashMap<String, Object>>());
            }

            //4. NonSelDKT generate START
            ArrayList<HashMap<String, Object>> NonSelDKTList = new ArrayList<>();
            ArrayList<DocketDetailModel> NonSelDKTtArrayList = new ArrayList<>();
            try {
                database.open();
                // Unlike the per-docket barcode queries, a failure here is rethrown after logging.
                // It aborts the whole request through the outer catch.
                NonSelDKTtArrayList = database.getFullyNONScannedDocketListForLS(lsNo);
                database.close();
            } catch (Exception e) {
                CommonMethods.catchErrorLog(mActivity, e);
                throw e;
            } finally {
                database.close();
            }


            // Each fully non-scanned docket is listed with its non-scanned barcodes. Only serial
            // number, docket number and suffix are sent, without scan flags or times.
            if (NonSelDKTtArrayList != null && NonSelDKTtArrayList.size() > 0) {
                int size = NonSelDKTtArrayList.size();
                for (int i = 0; i < size; i++) {
                    DocketDetailModel docketDetailModel = NonSelDKTtArrayList.get(i);
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("DOCKNO", docketDetailModel.getDockNo());
                    paramMap.put("DOCKSF", docketDetailModel.getDockSf());

                    //non-scanned barcodes of this docket
                    try {
                        database.open();
                        ArrayList<DocketBarCodeModel> allNONScannedBarcodeListForParticularDocket = database.getAllNONScannedBarcodeForParticularDocketInLs(docketDetailModel.getLsNo(), docketDetailModel.getDockNo(), docketDetailModel.getDockSf());

                        if (allNONScannedBarcodeListForParticularDocket != null && allNONScannedBarcodeListForParticularDocket.size() > 0) {
                            ArrayList<HashMap<String, Object>> innerList = new ArrayList<>();

                            for (int k = 0, sizeK = allNONScannedBarcodeListForParticularDocket.size(); k < sizeK; k++) {
                                DocketBarCodeModel model1 = allNONScannedBarcodeListForParticularDocket.get(k);

                                HashMap<String, Object> innerParamMap = new HashMap<>();
                                innerParamMap.put("BCSerialNo", model1.getBCSerialNo());
                                innerParamMap.put("DockNo", model1.getDockNo());
                                innerParamMap.put("DockSf", model1.getDockSf());

                                innerList.add(innerParamMap);
                            }
                            paramMap.put("DocketBarCodeSeries", innerList);
                        } else {
                            paramMap.put("DocketBarCodeSeries", new ArrayList<HashMap<String, Object>>());
                        }
                        database.close();
                    } catch (Exception e) {
                        // As with the scanned dockets, a failed barcode lookup here is only
                        // logged. The docket is still listed, possibly without
                        // DocketBarCodeSeries.
                        CommonMethods.catchErrorLog(mActivity, e);
                    } finally {
                        database.close();
                    }

                    paramMap.put("TenantId", tenantID);

                    NonSelDKTList.add(paramMap);
                }

            }

            mainParamMap.put("NonSelDKT", NonSelDKTList);
            //4. NonSelDKT generate END

            //5. ExtraScannedDkts generate START
            ArrayList<DocketBarCodeModel> extraScannedBarcodeList = null;
            try {
                database.open();
                // Extra-scanned barcodes are looked up by loading sheet number and the outward
                // extra-scan type, not per docket.
                extraScannedBarcodeList = database.getAllExtraScannedBarcodeForParticularLsOrThc(lsNo, ConstantData.CONST_OUTWARD_EXTRA_SCAN);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                database.close();
            }

            // Each extra-scanned barcode is sent with its continue-scan flag and scan time, but
            // without docket fields.
            if (extraScannedBarcodeList != null && extraScannedBarcodeList.size() > 0) {
                ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
                int size = extraScannedBarcodeList.size();
                for (int i = 0; i < size; i++) {
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("BCSerialNo", extraScannedBarcodeList.get(i).getBCSerialNo());
                    paramMap.put("IsContinueScanned", extraScannedBarcodeList.get(i).getIsContinueScanned());
                    paramMap.put("BCScannedDatetime", extraScannedBarcodeList.get(i).getBCScannedDatetime());
                    paramMap.put("TenantId", tenantID);

                    paramList.add(paramMap);
                }

                mainParamMap.put("ExtraScannedDkts", paramList);
            } else {
                mainParamMap.put("ExtraScannedDkts", new ArrayList<HashMap<String, Object>>());
            }
            //5. ExtraScannedDkts generate END

            Gson gson = new Gson();
            // Gson serializes the nested HashMaps and ArrayLists as JSON objects and arrays. The
            // key order in the output follows HashMap iteration order, not insertion order.
            return gson.toJson(mainParamMap);
        } catch (Exception ex) {
            // The "Error : " prefix is what doInBackground checks with startsWith("Error"). The
            // exception message is appended to it as the reported error.
            return "Error : " + ex.getMessage();
        }
    }
}
