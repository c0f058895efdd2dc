/*
 * Handles the neutral button of the main confirmation dialog by dismissing it, fetching the dialog
 * from the activity on each call.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class OutwardLSPackageScanActivity$12$3 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$12 parent;

    public OutwardLSPackageScanActivity$12$3(OutwardLSPackageScanActivity$12 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        OutwardLSPackageScanActivity.getConfirmationDialog(parent.activity).dismiss();
    }
}
