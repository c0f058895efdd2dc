/*
 * Handles the OK button of the generate-manifest confirmation. It closes that dialog, then starts
 * the manifest upload task only when a network connection is available, and otherwise shows a
 * connection alert.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

import in.dordetor.live.tmswebx10.asynctask.UploadLSDetailToGenManifestAsyncTask;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class OutwardLSPackageScanActivity$12$1$1$1 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$12$1$1 parent;

    public OutwardLSPackageScanActivity$12$1$1$1(OutwardLSPackageScanActivity$12$1$1 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        parent.dialog.dismiss();
        // The activity is reached through three parent links, from here up to the $12 listener.
        if(CommonMethods.isNetworkConnected(parent.parent.parent.activity))
            new UploadLSDetailToGenManifestAsyncTask(parent.parent.parent.activity).execute();
        else
            CommonMethods.showConnectionAlert(parent.parent.parent.activity);
    }
}
