/*
 * Attaches the three button handlers of the activity's main confirmation dialog once it is shown.
 * Positive leads to manifest generation, negative parks the LS, and neutral dismisses the dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class OutwardLSPackageScanActivity$12 implements DialogInterface.OnShowListener
{
    public final OutwardLSPackageScanActivity activity;
    /**
     * count is read only by the positive handler and lsNo only by the negative one.
     */
    public final int count;
    public final String lsNo;

    public OutwardLSPackageScanActivity$12(OutwardLSPackageScanActivity activity, int count, String lsNo)
    {
        this.activity = activity;
        this.count = count;
        this.lsNo = lsNo;
    }

    @Override
    public void  onShow(DialogInterface dialogInterface)
    {
        // View listeners replace the default button behaviour, so the dialog no longer closes by
        // itself and each handler decides whether it closes.
        OutwardLSPackageScanActivity.getConfirmationDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new  OutwardLSPackageScanActivity$12$1(this));
        OutwardLSPackageScanActivity.getConfirmationDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new  OutwardLSPackageScanActivity$12$2(this));
        OutwardLSPackageScanActivity.getConfirmationDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new  OutwardLSPackageScanActivity$12$3(this));
    }
}
