/*
 * Handles the positive button, labelled Cancel, of the unscanned-docket list dialog by closing
 * that dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class OutwardLSPackageScanActivity$13$1$1 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$13$1 parent;

    public OutwardLSPackageScanActivity$13$1$1(OutwardLSPackageScanActivity$13$1 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        parent.dialog.dismiss();
    }
}
