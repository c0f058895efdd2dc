/*
 * Saves a signature bitmap as a full-quality JPEG named after a bill number in the app's signature
 * directory, on a background thread behind a progress dialog. The bitmap comes in as the first
 * execute argument. doInBackground encodes it in memory, writes the bytes to the file and returns
 * whether the write finished. Failures are logged and give false.
 */
package in.dordetor.live.tmswebx10.asynctask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveSignImageFileAsyncTask extends AsyncTask<Object, String, Boolean>
{
    public Activity mActivity;
    public String mBillNumber;

    public SaveSignImageFileAsyncTask(Activity activity, String billNumber)
    {
        this.mActivity = activity;
        this.mBillNumber = billNumber;
    }

    @Override
    public Boolean doInBackground(Object... params)
    {
        Boolean isFileWritten = false;
        // Callers must pass the bitmap as the first argument to execute; any further arguments are
        // ignored.
        Bitmap hiddenBmp = (Bitmap) params[0];
        FileOutputStream fileOutPutStram;
        try
        {
            // The file name built below replaces each '/' in the bill number with '_', because a
            // slash would otherwise be read as a directory separator.
            File imageDir = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_SIGN_DIRECTORY, mActivity, true);
            // The file is named after the bill number, so a later save for the same bill
            // replaces the earlier one.
            File tempFile = new File(imageDir, mBillNumber.replace("/", "_") + ".jpeg");
            // The image is compressed fully in memory first, so the file is opened only once the
            // complete byte array is ready.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            hiddenBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            bos.close();
            fileOutPutStram = new FileOutputStream(tempFile);
            try
            {
                fileOutPutStram.write(bitmapdata);
            }
            finally
            {
                // Closing in finally releases the file even when the write fails; the IOException
                // then reaches the outer catch and the result stays false.
                fileOutPutStram.close();
            }
            // Reached only when both the write and the close succeeded.
            isFileWritten = true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            CommonMethods.catchErrorLog(mActivity, e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            CommonMethods.catchErrorLog(mActivity, e);
        }
        return isFileWritten;
    }

    @Override
    public void onPostExecute(Boolean result)
    {
        // The boolean result is not passed on anywhere; this only dismisses the dialog shown in
        // onPreExecute.
        CommonMethods.cancelProgressDialog();
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        CommonMethods.showProgressDialog(mActivity);
    }
}
