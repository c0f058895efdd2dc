/*
 * Wires the single button of the unscanned-docket list dialog once it is shown, giving it a
 * listener that dismisses the dialog held here.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class OutwardLSPackageScanActivity$13$1 implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;

    public OutwardLSPackageScanActivity$13$1(OutwardLSPackageScanActivity$13 parent, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void  onShow(DialogInterface dialogInterface)
    {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new  OutwardLSPackageScanActivity$13$1$1(this));
    }
}
