/*
 * Handles the Cancel button of the generate-manifest confirmation by closing that dialog with no
 * further action.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class OutwardLSPackageScanActivity$12$1$1$2 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$12$1$1 parent;

    public OutwardLSPackageScanActivity$12$1$1$2(OutwardLSPackageScanActivity$12$1$1 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        parent.dialog.dismiss();
    }
}
