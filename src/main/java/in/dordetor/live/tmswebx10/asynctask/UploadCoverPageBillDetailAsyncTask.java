/*
 * Prepares a cover page or bill submission off the UI thread and then uploads its header.
 * doInBackground checks each scanned image URI, compresses it into the app's bill scan directory
 * and keeps a Base64 copy in finalImageBase64, then Base64-encodes the signature file if one is
 * usable. The TempModel result carries a success flag plus either an error text or the signature
 * Base64. onPostExecute uploads mInputmodel with Retrofit; only when the server reports success
 * are the signature and scan images saved to the local database on another background thread, and
 * clearTaskData deletes the compressed files and Base64 list on every outcome.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.CoverPageBillDetailActivity;
import in.dordetor.live.tmswebx10.compression.Compressor;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BillListOutputModel;
import in.dordetor.live.tmswebx10.model.BillSubmissionImagesModel;
import in.dordetor.live.tmswebx10.model.CoverBillDetailOutputModel;
import in.dordetor.live.tmswebx10.model.TempModel;
import in.dordetor.live.tmswebx10.retrofitcall.APIError;
import in.dordetor.live.tmswebx10.retrofitcall.ErrorUtils;
import in.dordetor.live.tmswebx10.retrofitcall.RestClient;
import in.dordetor.live.tmswebx10.retrofitcall.WeatherService;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadCoverPageBillDetailAsyncTask extends AsyncTask<Void, Void, TempModel> {

    /**
     * Upload payload; its cover page number, or the first bill number when that is null or empty,
     * also names the scan file and the local image rows.
     */
    public CoverBillDetailOutputModel mInputmodel;
    public final File SignFile;
    /**
     * Scanned images, validated and compressed in list order; positions in error messages are
     * one-based.
     */
    public final ArrayList<Uri> ScanImageUris;
    public Activity mActivity;
    /**
     * Path of the compressed copy made for each scan, deleted by clearTaskData; because
     * setPathForScan ignores the image index, every entry holds the same path.
     */
    public ArrayList<String> finalImagepaths = new ArrayList<>();
    /**
     * Base64 of each compressed scan in URI order, read by the database writer after a successful
     * upload.
     */
    public ArrayList<String> finalImageBase64 = new ArrayList<>();

    public UploadCoverPageBillDetailAsyncTask(Activity mInputActivity, CoverBillDetailOutputModel inputmodel, ArrayList<Uri> mArrUri, File signpath) {
        this.mActivity = mInputActivity;
        this.ScanImageUris = mArrUri;
        this.SignFile = signpath;
        this.mInputmodel = inputmodel;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown here on the UI thread and cancelled only in onPostExecute or its Retrofit
        // callbacks.
        CommonMethods.showProgressDialog(mActivity);
    }

    /**
     * Removes the compressed scan files and drops the Base64 strings, so it must run only after
     * the database writer has read finalImageBase64.
     */
    private void clearTaskData() {
        for (String filePath : finalImagepaths) {
            File currentFile = new File(filePath);
            if (currentFile.exists()) {
                currentFile.delete();
            }
        }
        finalImageBase64.clear();
    }

    /**
     * Builds SCAN_<name>.jpg in the bill scan directory, replacing slashes so the name stays one
     * path segment; for example cover page CP/12/3 gives SCAN_CP_12_3.jpg. An existing file's path
     * is returned as is, and an empty string is returned when the file cannot be created, which
     * the caller reports as a path creation issue.
     */
    private String setPathForScan() {
        String filePath = "";
        String fileName = mInputmodel.getCoverPageNumber() != null
                && !mInputmodel.getCoverPageNumber().equalsIgnoreCase("") ? mInputmodel.getCoverPageNumber() : mInputmodel.getBillingInformationModels().get(0).getBillNumber();
        File file = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_BILL_SCAN_DIRECTORY, mActivity, true), "SCAN_" + fileName.replaceAll("/", "_") + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
                filePath = file.getAbsolutePath();
            } catch (Exception ex) {
                CommonMethods.catchErrorLog(mActivity, ex);
            }
        } else filePath = file.getAbsolutePath();
        return filePath;
    }

    @Override
    public TempModel doInBackground(Void... inputs) {
        TempModel mResult = new TempModel();
        if (ScanImageUris != null) {
            int nTotalFiles = ScanImageUris.size(), nTemp = 0;
            while (nTemp < nTotalFiles) {
                String mScannedPath = ScanImageUris.get(nTemp).getPath();
                if (mScannedPath != null) {
                    File file = new File(mScannedPath);
                    // A missing file, or one whose reported size is 10 or less, stops the loop
                    // with a one-based position; for example the third URI gives position 3.
                    if (!file.exists() || (CommonMethods.getFileSize(file, mActivity) <= 10)) {
                        mResult.setSuccess(false);
                        mResult.setMessage(String.format(mActivity.getString(R.string.msg_image_not_exist_at_position), String.valueOf(nTemp + 1)));
                        break;
                    }
                    // The same file is rewritten for every scan, so each compressed image is read
                    // back to Base64 at once, before the next iteration overwrites it.
                    String filePath = setPathForScan();
                    finalImagepaths.add(filePath);
                    if (filePath.trim().length() > 0) {
                        try {
                            new Compressor.Builder(mActivity)
                                    .setDestinationDirectoryPath(filePath)
                                    .build()
                                    .compressGallaryImage(new File(mScannedPath));
                            String mFileConvertedBase64 = new CommonMethods().getCompressBase64(filePath, mActivity);
                            finalImageBase64.add(mFileConvertedBase64);
                        } catch (Exception ex) {
                            CommonMethods.catchErrorLog(mActivity, ex);
                            mResult.setSuccess(false);
                            mResult.setMessage(String.format(mActivity.getString(R.string.msg_invalid_image_at_position), String.valueOf(nTemp + 1)));
                        }
                        nTemp++;
                    } else {
                        mResult.setSuccess(false);
                        mResult.setMessage(mActivity.getResources().getString(R.string.msg_path_creation_issue));
                        break;
                    }
                } else {
                    mResult.setSuccess(false);
                    mResult.setMessage(String.format(mActivity.getString(R.string.msg_image_path_not_resolved_at_position), String.valueOf(nTemp + 1)));
                    break;
                }
            }
        }
        String signBase64 = "";
        if (mResult.isSuccess()) {
            try {
                // A missing, empty-named or too small signature file (size 3 or less) is skipped
                // without failing the task, leaving signBase64 empty.
                if (SignFile != null && SignFile.exists() && !SignFile.toString().isEmpty() && CommonMethods.getFileSize(SignFile, mActivity) > 3) {
                    String compressedSign = new CommonMethods().getCompressBase64(SignFile.getAbsolutePath(), mActivity);
                    // Compression that yields only whitespace counts as a failure.
                    if (compressedSign.trim().length() == 0) {
                        mResult.setSuccess(false);
                        mResult.setMessage(mActivity.getString(R.string.msg_sign_compression_issue));
                    } else {
                        signBase64 = compressedSign;
                    }
                }
            } catch (Exception ex) {
                CommonMethods.catchErrorLog(mActivity, ex);
                mResult.setSuccess(false);
                mResult.setMessage(ex.getMessage());
            }
        }
        // On success the message carries the signature's Base64; on failure it keeps the error text
        if (mResult.isSuccess()) {
            mResult.setMessage(signBase64);
        }
        return mResult;
    }

    @Override
    public void onPostExecute(TempModel result) {
        super.onPostExecute(result);

        if (result.isSuccess()) {
            ///Send data to server
            WeatherService service = RestClient.createServiceApp(WeatherService.class);
            Call<BillListOutputModel> call = service.uploadBillHeaderDetails(mInputmodel);
            call.enqueue(new Callback<BillListOutputModel>() {
                @Override
                public void onResponse(Call<BillListOutputModel> call, Response<BillListOutputModel> response) {
                    // Retrofit on Android delivers this callback on the main thread, so the dialog
                    // and alerts can be touched here.
                    CommonMethods.cancelProgressDialog();
                    if (response != null) {
                        if (response.isSuccessful()) {
                            BillListOutputModel output = response.body();
                            if (output != null) {
                                if (output.getSuccess()) {
                                    // Database writes run on a background thread, and
                                    // clearTaskData runs there after them so finalImageBase64 is
                                    // still filled while rows are inserted.
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApplicationDatabase mDb = new ApplicationDatabase(mActivity);
                                            try {
                                                mDb.open();
                                                BillSubmissionImagesModel objModel = new BillSubmissionImagesModel();
                                                // Same naming rule as setPathForScan, so the rows
                                                // match the scan file's name.
                                                objModel.setCoverPageNumber(mInputmodel.getCoverPageNumber() != null
                                                        && !mInputmodel.getCoverPageNumber().equalsIgnoreCase("")
                                                        ? mInputmodel.getCoverPageNumber() : mInputmodel.getBillingInformationModels().get(0).getBillNumber());
                                                // One model object is reused for every row; each
                                                // insert sets the image, type and synced flag
                                                // afresh, so this initial false is overwritten
                                                // before any row is added.
                                                objModel.setIsHeaderSynced("false");
                                                // Numbers starting with CP/ in any letter case are
                                                // stored as cover pages, all others as bills.
                                                objModel.setDocumentType(objModel.getCoverPageNumber().toUpperCase().startsWith("CP/")
                                                        ? mActivity.getString(R.string.cover_page) : mActivity.getString(R.string.bill));
                                                // A non-blank message here is the signature Base64
                                                // from doInBackground, stored as a SIGN row.
                                                if (result.getMessage() != null && result.getMessage().trim().length() > 0) {
                                                    objModel.setImage(result.getMessage());
                                                    objModel.setImageType("SIGN");
                                                    objModel.setIsHeaderSynced("true");
                                                    mDb.addBillCapturedImageDetails(objModel);
                                                }
                                                // One BILL row per scan URI, indexed in step with
                                                // finalImageBase64, which holds one entry per
                                                // successfully compressed scan.
                                                int nlength = ScanImageUris.size();
                                                for (int nTemp = 0; nTemp < nlength; nTemp++) {
                                                    if (finalImageBase64.size() > 0) {
                                                        objModel.setImage(finalImageBase64.get(nTemp));
                                                        objModel.setImageType("BILL");
                                                        objModel.setIsHeaderSynced("true");
                                                        mDb.addBillCapturedImageDetails(objModel);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                CommonMethods.catchErrorLog(mActivity, ex);
                                            } finally {
                                                mDb.close();
                                            }
                                            clearTaskData();
                                        }
                                    });
                                    // Runs on the main thread while the database writer may still
                                    // be working.
                                    if (mActivity != null) {
                                        if (mActivity instanceof CoverPageBillDetailActivity) {
                                            ((CoverPageBillDetailActivity) mActivity).onUpdateBillInformation(output);
                                        }
                                    }
                                    // Returning skips the clearTaskData call below, which would
                                    // otherwise delete data the background writer still needs.
                                    return;
                                } else {
                                    // The server rejected the submission, so its own message is
                                    // shown and the local data is cleared without saving any
                                    // images.
                                    CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert),
                                            output.getMessage(), mActivity.getResources().getString(R.string.action_ok));
                                }
                            }
                        } else {
                            // For an HTTP error, ErrorUtils parses the response into a message
                            // shown as a toast.
                            APIError error = ErrorUtils.parseError(response);
                            CommonMethods.showToastMessage(mActivity, error.message());
                        }
                    }
                    // Reached for rejections, HTTP errors, a null body and a null response alike.
                    clearTaskData();
                }

                @Override
                public void onFailure(Call<BillListOutputModel> call, Throwable t) {
                    CommonMethods.cancelProgressDialog();
                    CommonMethods.showAPIFailureMessage(mActivity, t);
                    clearTaskData();
                }
            });
        } else {
            // Preparation failed, so nothing is uploaded and the error text from doInBackground is
            // shown.
            CommonMethods.cancelProgressDialog();
            CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert),
                    result.getMessage(), mActivity.getResources().getString(R.string.action_ok));
            clearTaskData();
        }
    }
}
