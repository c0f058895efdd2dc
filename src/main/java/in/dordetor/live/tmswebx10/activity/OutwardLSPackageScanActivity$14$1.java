/*
 * Handles the positive button of the dialog wired by $14 by closing that dialog, with no other
 * effect.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class OutwardLSPackageScanActivity$14$1 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$14 parent;

    public OutwardLSPackageScanActivity$14$1(OutwardLSPackageScanActivity$14 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        parent.dialog.dismiss();
    }
}
