/*
 * Builds a stock-update request for the inward-scanned dockets of one LS or THC and posts it to
 * the server off the UI thread. onPreExecute shows a progress dialog. doInBackground then calls
 * createInputRequestObject. That method reads the THC number, the selected docket count and the
 * login values from SharedPreference, loads the scanned dockets and their barcodes from
 * ApplicationDatabase, and serialises a StockUpdateInputModel with Gson. The JSON goes through a
 * blocking Retrofit call, and each failure becomes a THCDetailUploadOutputModel with success false
 * and a message. onPostExecute dismisses the dialog and hands the result back to
 * InwardTHCPackageScanActivity; the master-data model is shared state whose delivery status is set
 * while building and copied into every docket row.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.database.SQLException;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.activity.InwardTHCPackageScanActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.DocketBarCodeModel;
import in.dordetor.live.tmswebx10.model.DocketDetailModel;
import in.dordetor.live.tmswebx10.model.ExtraScannedBarcodeModel;
import in.dordetor.live.tmswebx10.model.MasterDataSeletedModel;
import in.dordetor.live.tmswebx10.model.StockUpdateInputModel;
import in.dordetor.live.tmswebx10.model.THCDetailUploadOutputModel;
import in.dordetor.live.tmswebx10.model.ThcStockDetail;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * AsyncTask:- To Upload the THC scanned dockets details to do stock update service.
 */

public class UploadThcDetailToDoStockUpdateAsyncTask extends
        AsyncTask<Object, Void, THCDetailUploadOutputModel> {

    /**
     * Master data chosen on screen; the task writes its delivery status while building the
     * request, and because the same reference is held, the caller's object carries that value
     * afterwards.
     */
    public final MasterDataSeletedModel mMasterDataSeletedModel;
    /**
     * Used in the background to open the database and log errors, and on the UI thread for the
     * dialog and the result callback; onPostExecute checks it for null.
     */
    public Activity mActivity;
    /**
     * Holds the last delivery status computed when the delivery process is "2"; other processes
     * leave it untouched.
     */
    public String delyStatus;
    /**
     * Turned into the DEPSFromAndroid boolean, which is true only for "1" ignoring case, and
     * passed back unchanged to the activity in onPostExecute.
     */
    public String mIsDEPSExistedCode;

    /**
     * Constructor:- To initialize objects for upload THC dockets details in background.
     *
     * @param activity               Current visible activity object
     * @param masterDataSeletedModel master data selected object
     * @param isDEPSExisted          is DEPs existed "1" - yes.
     */

    public UploadThcDetailToDoStockUpdateAsyncTask(Activity activity, MasterDataSeletedModel masterDataSeletedModel, String isDEPSExisted) {
        mActivity = activity;
        mMasterDataSeletedModel = masterDataSeletedModel;
        mIsDEPSExistedCode = isDEPSExisted;
    }

    /**
     * <h>createInput</h>
     * <p>
     * This method is used to create JSON input object for do stock update
     *
     * @param masterDataSeletedModel master data selected model
     * @return JSON object for upload API
     */
    private String createInputRequestObject(MasterDataSeletedModel masterDataSeletedModel) {

        // Stays empty when no scanned docket is found, and also when an exception reaches the
        // outer catch, so the caller gets "" rather than null in those cases.
        String jsonInputBuffer = "";
        try {

            String currentDateTime = CommonMethods.getCurrentDateTimeForInwardBarcodeScanning();

            // Inward-scan preferences; the THC or LS number keys every database lookup below.
            String ls_or_thc_no = SharedPreference.getStringValueForInwardScan("key_THCNo");
            String toBranchCode = SharedPreference.getStringValueForInwardScan("key_ToBHCode");

            String isBarcodeProcess = SharedPreference.getStringValueForInwardScan("key_IsBcProcess");
            // Number of dockets selected for the THC, later compared with the number actually
            // scanned to choose the delivery status.
            int totalSelectedDockets = SharedPreference.getIntValueForInwardScan("key_TotalDockets");
            int totalSelectedLoadPackages = SharedPreference.getIntValueForInwardScan("key_TotalLoadPackages");

            String userId = SharedPreference.getDecryptedStringValue("UserId");
            String locationCode = SharedPreference.getDecryptedStringValue("LocCode");

            // Tenant id stamped on the request root, on every docket row and on every extra
            // barcode.
            int tenantId = SharedPreference.getDecryptedStringValueOfTenantID("TenantId");

            ArrayList<DocketDetailModel> scannedTHCDockets = new ArrayList<>();
            ApplicationDatabase database = new ApplicationDatabase(mActivity);

            /*<p>
             *     || Description:-   To get Inward scanned Dockets, which are scanned during LS or THC acceptance.
			 *	</p>
			 * */
            try {
                // Dockets flagged "Y" drive the whole request; if this query throws, the list
                // stays empty and no JSON is built.
                database.open();
                scannedTHCDockets = database.getScannedDocketListForThc(ls_or_thc_no, "Y");

                database.close();

            } catch (
                    Exception e) {
                CommonMethods.catchErrorLog(mActivity, e);
            } finally {
                database.close();
            }

            /**
             * <p>
             *     || Description: To get un-scanned dockets for THC Acceptance.
             * </p>
             * */
            try {
                database.open();
                database.getScannedDocketListForThc(ls_or_thc_no, "N");
                database.close();
            } catch (
                    Exception e) {
                CommonMethods.catchErrorLog(mActivity, e);
            } finally {
                database.close();
            }


            int scannedTHCDocketsSize = 0;
            if (scannedTHCDockets != null && scannedTHCDockets.size() > 0) {
                scannedTHCDocketsSize = scannedTHCDockets.size();

                for (int i = 0; i < scannedTHCDocketsSize; i++) {
                    DocketDetailModel docketDetailModel = scannedTHCDockets.get(i);
                    int totalPackages = docketDetailModel.getTotalPackages();
                    double totalActualWeight = docketDetailModel.getTotalActualWeight();
                    double totalCftWeight = docketDetailModel.getTotalCftWeight();

                    int totalScannedPackages = docketDetailModel.getTotalLoadPackages();
                    double scannedPackageActualWeight = docketDetailModel.getTotalLoadActualWeight();
                    double scannedPackageCftWeight = docketDetailModel.getTotalLoadCftWeight();
                }
            }


            // Request root; tenant, branch and employee come from the decrypted login preferences
            // read above.
            StockUpdateInputModel stockUpdateInputModel = new StockUpdateInputModel();

            stockUpdateInputModel.setTenantId(tenantId);
            stockUpdateInputModel.setBranchCode(locationCode);
            stockUpdateInputModel.setEmpId(userId);

            try {
                // The financial year is sent as the current calendar year's number converted to a
                // string.
                String finYear = Calendar.getInstance().get(Calendar.YEAR) + "";
                stockUpdateInputModel.setFinYear(finYear);
            } catch (Exception e) {
                stockUpdateInputModel.setFinYear("2018");
                CommonMethods.catchErrorLog(mActivity, e);
            }

            // With no scanned dockets nothing below runs, and the method returns the empty string.
            if (scannedTHCDockets != null && scannedTHCDockets.size() > 0) {
                // For delivery process "2" the status comes from counts: 5 selected and 3 scanned
                // gives "P", while 5 and 5 gives "F". If more were scanned than selected, no
                // branch matches and the model keeps its earlier status. Any other process sets
                // "N".
                if (masterDataSeletedModel.getdELYPROCESS().equalsIgnoreCase("2")) {
                    if (totalSelectedDockets > scannedTHCDocketsSize) {
                        delyStatus = "P";
                        masterDataSeletedModel.setdELYSTATUS(delyStatus);
                    } else if (totalSelectedDockets == scannedTHCDocketsSize) {
                        delyStatus = "F";
                        masterDataSeletedModel.setdELYSTATUS(delyStatus);
                    } else if (scannedTHCDocketsSize == 0) {
                        delyStatus = "U";
                        masterDataSeletedModel.setdELYSTATUS(delyStatus);
                    }
                } else {
                    masterDataSeletedModel.setdELYSTATUS("N");
                }

                // One ThcStockDetail per scanned docket, in database order, combining that
                // docket's counts with arrival and delivery fields shared from master data.
                ArrayList<ThcStockDetail> thcStockDetails = new ArrayList<>();
                for (int i = 0; i < scannedTHCDocketsSize; i++) {
                    DocketDetailModel scannedDockets = scannedTHCDockets.get(i);

                    ThcStockDetail thcStockDetail = new ThcStockDetail();
                    thcStockDetail.setTenantId(tenantId);
                    thcStockDetail.setLSNO("");
                    thcStockDetail.setTCNO(scannedDockets.getTcNo());
                    thcStockDetail.setDOCKET(scannedDockets.getDockNo());
                    thcStockDetail.setDOCKETSF(scannedDockets.getDockSf());
                    // Loaded packages and loaded weight are reported as expected to arrive, and
                    // scanned packages as arrived.
                    thcStockDetail.setPKGSTOBEARRIVED(scannedDockets.getTotalLoadPackages());
                    thcStockDetail.setPKGSARRIVED(scannedDockets.getTotalScannedPackages());
                    thcStockDetail.setWTTOBEARRIVED(scannedDockets.getTotalLoadActualWeight());
                    // Arrived weight is prorated by scanned packages: 100 kg loaded over 4
                    // packages with 3 scanned gives 100 * 3 / 4 = 75. The zero-package guard
                    // avoids dividing by zero and reports 0.
                    thcStockDetail.setWTARRIVED(scannedDockets.getTotalLoadPackages() > 0
                            ? scannedDockets.getTotalLoadActualWeight() * scannedDockets.getTotalScannedPackages() / scannedDockets.getTotalLoadPackages()
                            : 0);
                    thcStockDetail.setCODDODAMOUNT(0);
                    thcStockDetail.setARRVCOND(masterDataSeletedModel.getaRRVCOND());
                    thcStockDetail.setGODOWN(masterDataSeletedModel.getgODOWN());
                    thcStockDetail.setDELYDATE(masterDataSeletedModel.getdELYDATE());
                    // Read after the status is set above, so every row carries the same delivery
                    // status.
                    thcStockDetail.setDELYSTATUS(masterDataSeletedModel.getdELYSTATUS());
                    thcStockDetail.setDELYTIME(masterDataSeletedModel.getdELYTIME());
                    thcStockDetail.setDELYREASON(masterDataSeletedModel.getdELYREASON());
                    thcStockDetail.setDELYPERSON(masterDataSeletedModel.getdELYPERSON());
                    thcStockDetail.setDELYPROCESS(masterDataSeletedModel.getdELYPROCESS());

                    thcStockDetail.setCODDODCOLLECTED(0);
                    thcStockDetail.setCODDODNO("");
                    thcStockDetail.setTHCno(scannedDockets.getThcNo());

                    // Damage, DEPS, pilferage, shortage quantity and extra fields are fixed
                    // defaults on every row; only IsShort and the barcode series vary per docket.
                    thcStockDetail.setIsDamage("N");
                    thcStockDetail.setDamageFile("a");
                    thcStockDetail.setDamageQty(0);
                    thcStockDetail.setDamageReason("");
                    thcStockDetail.setDamageScanImageExtension("");
                    thcStockDetail.setDamageScanImageName("");


                    thcStockDetail.setIsDeps("N");

                    thcStockDetail.setIsPilfered("N");
                    thcStockDetail.setPilferedQty(0);
                    thcStockDetail.setPilferedFile("a");
                    thcStockDetail.setPilferedScanImageExtension("");
                    thcStockDetail.setPilferedScanImageName("");

                    thcStockDetail.setShortQty(0);
                    thcStockDetail.setShortReason("");
                    thcStockDetail.setShortFile("");


                    thcStockDetail.setIsExtra("N");
                    thcStockDetail.setExtraFile("");
                    thcStockDetail.setExtraQty(0);
                    thcStockDetail.setExtraReason("");
                    thcStockDetail.setExtraScanImageExtension("");
                    thcStockDetail.setExtraScanImageName("");

                    thcStockDetail.setBCSerials(null);

                    // Stock update process date
                    thcStockDetail.setSUDate(CommonMethods.getCurrentDateForStockUpdateScanning());

                    // A docket is short when fewer packages were scanned than loaded: 3 of 4 gives
                    // "Y", while equal or more gives "N".
                    if (scannedDockets.getTotalScannedPackages() < scannedDockets.getTotalLoadPackages()) {
                        thcStockDetail.setIsShort("Y");
                    } else {
                        thcStockDetail.setIsShort("N");
                    }

                    try {
                        // The database is opened and closed per docket. A failed barcode query
                        // only logs, and the row is still added without a barcode series.
                        database.open();
                        ArrayList<DocketBarCodeModel> docketBarCodes = database.getAllScannedBarcodeForParticularThcDocket(scannedDockets.getThcNo(), scannedDockets.getDockNo(), scannedDockets.getDockSf(), scannedDockets.getTcNo(), ConstantData.CONST_INWARD_SCAN);
                        thcStockDetail.setDocketBarCodeSeries(docketBarCodes);
                    } catch (Exception e) {
                        CommonMethods.catchErrorLog(mActivity, e);
                    } finally {
                        database.close();
                    }


                    thcStockDetails.add(thcStockDetail);
                }

                stockUpdateInputModel.setThcStockDetail(thcStockDetails);
                // mIsDEPSExistedCode must be non-null here; a null value throws, is caught by the
                // outer handler, and leaves the result empty.
                stockUpdateInputModel.setDEPSFromAndroid(mIsDEPSExistedCode.equalsIgnoreCase("1"));

                /**
                 * <p>
                 * || Desc: Extra scanned bar codes serial nos.
                 * </p>
                 * */
                ArrayList<DocketBarCodeModel> extraScannedBarCodesList = null;
                try {
                    database.open();
                    // Extra barcodes are fetched for the whole LS or THC, not per docket. Only
                    // SQLException is handled here; other exceptions reach the outer catch and
                    // leave the result empty.
                    extraScannedBarCodesList = database.getAllExtraScannedBarcodeForParticularLsOrThc(ls_or_thc_no, ConstantData.CONST_INWARD_EXTRA_SCAN);

                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    database.close();
                }
                // Each extra barcode is copied into an ExtraScannedBarcodeModel with its serial,
                // continue-scan flag, scan time and tenant. An empty list is still attached when
                // none exist.
                ArrayList<ExtraScannedBarcodeModel> extraBarcodeList = new ArrayList<>();
                if (extraScannedBarCodesList != null && extraScannedBarCodesList.size() > 0) {
                    int extraBarCodeSize = extraScannedBarCodesList.size();
                    ExtraScannedBarcodeModel extraScannedBarcodeModel = null;

                    for (int i = 0; i < extraBarCodeSize; i++) {
                        extraScannedBarcodeModel = new ExtraScannedBarcodeModel();
                        extraScannedBarcodeModel.setBCSerialNo(extraScannedBarCodesList.get(i).getBCSerialNo());
                        extraScannedBarcodeModel.setIsContinueScanned(extraScannedBarCodesList.get(i).getIsContinueScanned());
                        extraScannedBarcodeModel.setScannedDatetime(extraScannedBarCodesList.get(i).getBCScannedDatetime());
                        extraScannedBarcodeModel.setTenantId(tenantId);
                        extraBarcodeList.add(extraScannedBarcodeModel);
                    }
                }
                stockUpdateInputModel.setExtraScannedDkts(extraBarcodeList);
                // Gson serialises the whole model, including the nested detail and barcode lists,
                // into the request body.
                jsonInputBuffer = new Gson().toJson(stockUpdateInputModel);
            }

        } catch (Exception e) {
            CommonMethods.catchErrorLog(mActivity, e);
        }
        return jsonInputBuffer;
    }

    /**
     * <p>
     * || <h>Description:-</h> This method is used to show progress dialog,
     * while uploading the details to server.
     * </p>
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the background work starts; onPostExecute cancels it on
        // every result path.
        CommonMethods.showProgressDialog(mActivity);
    }

    /**
     * <p>
     * || <h>Description:-</h> This method is used to upload
     * THC details in background thread.
     * </p>
     */
    @Override
    public THCDetailUploadOutputModel doInBackground(Object... params) {

        // Fallback result used for every failure path; a successful HTTP response returns the
        // server's parsed body instead.
        THCDetailUploadOutputModel thcDetailUploadOutputModel = new THCDetailUploadOutputModel();
        String jsonInputObject = createInputRequestObject(mMasterDataSeletedModel);

        Response<THCDetailUploadOutputModel> response = null;
        String errorMessage = "";
        // Input starting with "Error" is not sent and becomes the error message; any other string,
        // including an empty one, is posted.
        if (jsonInputObject.startsWith("Error")) {
            thcDetailUploadOutputModel.setSuccess(false);
            errorMessage = jsonInputObject;
        } else {
            // RestClient builds the WeatherService endpoint, and the JSON string is passed as is
            // to uploadTHCDetailsToDoStockUpdate.
            Call<THCDetailUploadOutputModel> call = RestClient.createServiceApp(WeatherService.class).uploadTHCDetailsToDoStockUpdate(jsonInputObject);
            try {
                // This is a blocking call, so it is valid only here on the background thread. An
                // IOException returns at once with its message.
                response = call.execute();
            } catch (IOException e) {
                e.printStackTrace();
                thcDetailUploadOutputModel.setSuccess(false);
                thcDetailUploadOutputModel.setErrorMessage(e.getMessage());
                return thcDetailUploadOutputModel;

            }
            // A non-successful response takes its message from ErrorUtils.parseError; a null
            // response yields "No response found.".
            if (response != null) {
                boolean isSuccess = response.isSuccessful();
                if (isSuccess) {
                    return response.body();
                } else {
                    thcDetailUploadOutputModel.setSuccess(isSuccess);
                    errorMessage = ErrorUtils.parseError(response).message();
                }
            } else {
                thcDetailUploadOutputModel.setSuccess(false);
                errorMessage = "No response found.";
            }
        }
        // Reached for the "Error" input, non-successful and null-response cases; the IOException
        // path has already returned with its own message.
        thcDetailUploadOutputModel.setErrorMessage(errorMessage);
        return thcDetailUploadOutputModel;
    }

    /**
     * <p>
     * || <h>Description:-</h> This method is used to handle callback and update the UI based on the response.
     * </p>
     *
     * @param thcDetailUploadOutputModel THC detail upload response model
     */
    @Override
    public void onPostExecute(THCDetailUploadOutputModel thcDetailUploadOutputModel) {
        super.onPostExecute(thcDetailUploadOutputModel);
        CommonMethods.cancelProgressDialog();
        // Only InwardTHCPackageScanActivity receives the result and the DEPS code; for any other
        // activity the task ends after the dialog is dismissed.
        if (mActivity != null) {
            if (mActivity instanceof InwardTHCPackageScanActivity) {
                ((InwardTHCPackageScanActivity) mActivity).onUploadingTHCDetailResponse(thcDetailUploadOutputModel, mIsDEPSExistedCode);
            }
        }
    }
}
