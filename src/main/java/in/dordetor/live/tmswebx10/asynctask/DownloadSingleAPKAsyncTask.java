/*
 * Downloads the APK for one ApplicationDetail into the app's application directory while a
 * horizontal progress dialog with a stop button is shown. onPreExecute shows the dialog.
 * doInBackground runs downloadImage, which recreates the target file, streams the URL in 1 KB
 * chunks, publishes percentages and maps failures to the result codes below. It then records the
 * outcome on the detail and saves the detail as JSON under "FlashVersion". onPostExecute dismisses
 * the dialog and either calls back into ModuleSelectionActivity or shows an alert. The apkFile
 * field is shared between the background work and the stop button.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.google.gson.Gson;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;
import in.dordetor.live.tmswebx10.model.ApplicationDetail;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

/*****************************************************************************
 * This class provides functionality to download apk file.
 ******************************************************************************/
public class DownloadSingleAPKAsyncTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Result codes that downloadImage returns and onPostExecute branches on; they are plain ints
     * compared against the Integer result.
     */
    public static final int SUCCESS = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int SERVER_ERROR = 2;
    public static final int UNKNOWN_HOST_EXCEPTION = 3;
    public static final int EXCEPTION = 4;
    public static final int FILE_CREATION_ISSUE = 5;

    public Activity mActivity;
    public ProgressDialog progressDialog;
    public ApplicationDetail downloadAvailDetail;
    /**
     * Assigned by downloadImage on the background thread; the stop button deletes whatever file it
     * points to at that moment.
     */
    public File apkFile = null;

    public DownloadSingleAPKAsyncTask(Activity activity, ApplicationDetail applicationDetail) {
        this.mActivity = activity;
        this.downloadAvailDetail = applicationDetail;
    }

    private void showProgressDialog() {
        // Dismisses any earlier dialog first, so the task holds at most one dialog at a time.
        cancelProgressDialog();
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setTitle(mActivity.getResources()
                .getString(R.string.progress_title));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getResources()
                        .getString(R.string.progress_stop),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// Dismiss the
                        // progress
                        // dialog.
                        try {
                            // Stopping deletes the partial file and cancels the task, but the
                            // cancel happens only when the host is a ModuleSelectionActivity. The
                            // background loop notices the cancel through isCancelled on its next
                            // chunk.
                            if (apkFile != null) {
                                apkFile.delete();
                            }
                            if (mActivity != null && mActivity instanceof ModuleSelectionActivity) {
                                cancel(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        progressDialog.setMessage(mActivity.getResources()
                .getString(R.string.progress_msg));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        // The maximum is 100 because onProgressUpdate receives a whole-number percentage.
        progressDialog.setMax(100);
        // Not cancelable, so the back key does not close the dialog; the stop button is the only
        // way to dismiss it early.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.colorAccent));

    }

    private void cancelProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*************************************************
     * Background Process of downloading the apk file
     * of the given application.
     ************************************************/
    private int downloadImage(ApplicationDetail applicationDetail) {

        // stays EXCEPTION unless the download completes
        int successCode = EXCEPTION;

        /*Create a file object and assign the file path
         * where you want to store the file.*/
        try {
            // The target file is named from the app package plus ConstantData.APK. An existing
            // file is deleted and recreated, so no bytes from an earlier download remain.
            apkFile = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_APPLICTTION_DIRECTORY, mActivity, true), applicationDetail.getAppPackage() + ConstantData.APK);
            if (apkFile.exists()) {
                try {
                    apkFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (Exception e) {
                    // Only a failure to create the file sets this code; the check below then
                    // returns before any network work starts.
                    successCode = FILE_CREATION_ISSUE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (successCode == FILE_CREATION_ISSUE) {
            return successCode;
        }

        InputStream input = null;
        FileOutputStream fos = null;
        boolean success = false;
        try {

            // A task cancelled before connecting throws here, lands in the generic catch, returns
            // EXCEPTION and has its empty file deleted.
            if (isCancelled()) {
                throw new Exception();
            }

            URL url = new URL(applicationDetail.getAppURL());//Create Download URl

            HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection

            c.setUseCaches(false);
            // Connect and read timeouts are 30 seconds each.
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);

            c.connect();//connect the URL Connection

            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published.
            int fileLength = c.getContentLength();

            // get inputstream from the url
            input = new BufferedInputStream(url.openStream());

            //Create OutPutStream to store the file
            fos = new FileOutputStream(apkFile);
            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // The loop stops at end of stream or once cancelled. The percentage is worked out in
            // long arithmetic, so large files do not overflow: 512000 of 2048000 bytes gives
            // 51200000 / 2048000 = 25.
            while ((count = input.read(data)) != -1 && !isCancelled()) {
                total += count;
                if (fileLength > 0) {
                    int percentCompleted = (int) (total * 100 / fileLength);
                    publishProgress(percentCompleted);
                }

                fos.write(data, 0, count);

            }

            //Flush the outputStream
            fos.flush();

            // A cancel during the loop skips this, so success stays false and the code stays
            // EXCEPTION.
            if (!isCancelled()) {
                successCode = SUCCESS;
                success = true;
            }
        } catch (ConnectException e) {
            successCode = NETWORK_ERROR;
        } catch (SocketException e) {
            successCode = SERVER_ERROR;
        } catch (UnknownHostException e) {
            successCode = UNKNOWN_HOST_EXCEPTION;
        } catch (Exception e) {
            successCode = EXCEPTION;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On any failure, including a cancel, the partial or empty file is removed.
        if (!success) {
            try {
                apkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The download and update flags are cleared only on success. The detail is saved to
        // "FlashVersion" in either case.
        applicationDetail.setApplicationDownloadedSuccessfully(success);

        if (success) {
            applicationDetail.setApplicationStorageLocation(apkFile.getAbsolutePath());

            if (applicationDetail.isApplicationAllowToDownload()) {
                applicationDetail.setApplicationAllowToDownload(false);
            }

            if (applicationDetail.isApplicationAllowToUpdate()) {
                applicationDetail.setApplicationAllowToUpdate(false);
            }
        }

        Gson gson = new Gson();
        SharedPreference.setStringValue("FlashVersion", gson.toJson(applicationDetail));


        return successCode;
    }

    /*************************************************
     * Before the download starts, display the
     * Dialog to show the progress bar.
     ************************************************/
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    /*************************************************
     * Update the ProgressBar which is in dialog.
     ************************************************/
    @Override
    public void onProgressUpdate(Integer... progress) {
        // progress[0] is the percentage published by the download loop.
        progressDialog.setProgress(progress[0]);
    }

    /*************************************************
     * Execute the background process
     ************************************************/
    @Override
    public Integer doInBackground(String... arg0) {

        // The String arguments are ignored; the detail comes from the constructor.
        return downloadImage(downloadAvailDetail);
    }


    /*************************************************
     * After the download, cancel the Progress Dialog
     * and notify the activity on success or show
     * an alert for the error.
     ************************************************/
    @Override
    public void onPostExecute(Integer responseCode) {
        // The dialog closes before the result is handled. Nothing further happens unless the host
        // is a ModuleSelectionActivity. NETWORK_ERROR and SERVER_ERROR share the
        // connection-timeout message.
        cancelProgressDialog();
        if (mActivity != null && mActivity instanceof ModuleSelectionActivity) {
            if (responseCode == SUCCESS) {
                ((ModuleSelectionActivity) mActivity).singleApplicationDownloadedSuccessfully(downloadAvailDetail);
            } else if (responseCode == NETWORK_ERROR || responseCode == SERVER_ERROR) {
                CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert), mActivity.getResources().getString(R.string.msg_api_call_connection_timeout), mActivity.getResources().getString(R.string.strOk));
            } else if (responseCode == UNKNOWN_HOST_EXCEPTION) {
                CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert), mActivity.getResources().getString(R.string.msg_api_call_connection_establish_issue), mActivity.getResources().getString(R.string.strOk));
            } else if (responseCode == EXCEPTION) {
                CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert), mActivity.getResources().getString(R.string.msg_api_call_error), mActivity.getResources().getString(R.string.strOk));
            } else if (responseCode == FILE_CREATION_ISSUE) {
                CommonMethods.showAlertDailogueWithOK(mActivity, mActivity.getResources().getString(R.string.alert), mActivity.getResources().getString(R.string.msg_api_call_might_be_some_network_related_issue), mActivity.getResources().getString(R.string.strOk));
            }
        }
    }

}
