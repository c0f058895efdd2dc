/*
 * Wires the OK and Cancel buttons of the generate-manifest confirmation once it is shown, because
 * getButton only returns the buttons after show.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class OutwardLSPackageScanActivity$12$1$1 implements DialogInterface.OnShowListener
{
    public final OutwardLSPackageScanActivity$12$1 parent;
    public final AlertDialog dialog;

    public OutwardLSPackageScanActivity$12$1$1(OutwardLSPackageScanActivity$12$1 parent, AlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void  onShow(DialogInterface dialogInterface)
    {
        // -1 and -2 are the platform values of BUTTON_POSITIVE and BUTTON_NEGATIVE; setting View
        // listeners here keeps the dialog open until a handler dismisses it.
        dialog.getButton(-1).setOnClickListener(new  OutwardLSPackageScanActivity$12$1$1$1(this));
        dialog.getButton(-2).setOnClickListener(new  OutwardLSPackageScanActivity$12$1$1$2(this));
    }
}
