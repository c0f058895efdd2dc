/*
 * Gives the positive button of a dialog passed in by the activity a listener that only dismisses
 * it. The listener is set on show, because the button exists only then.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class OutwardLSPackageScanActivity$14 implements DialogInterface.OnShowListener
{
    public final AlertDialog dialog;

    public OutwardLSPackageScanActivity$14(OutwardLSPackageScanActivity activity, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void  onShow(DialogInterface dialogInterface)
    {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new  OutwardLSPackageScanActivity$14$1(this));
    }
}
