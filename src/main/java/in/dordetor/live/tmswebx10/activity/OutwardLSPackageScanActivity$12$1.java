/*
 * Handles the positive button of the main confirmation dialog. When at least one package has been
 * scanned, it asks the user to confirm manifest generation in a second dialog that cannot be
 * cancelled, and the $12$1$1 listener wires that dialog's buttons on show. Otherwise it only tells
 * the user to scan a barcode first.
 */
package in.dordetor.live.tmswebx10.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class OutwardLSPackageScanActivity$12$1 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$12 parent;

    public OutwardLSPackageScanActivity$12$1(OutwardLSPackageScanActivity$12 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        AppCompatActivity activity = parent.activity;
        // count is fixed when the $12 listener is built, and zero or a negative value both take
        // the warning branch.
        if(parent.count > 0)
        {
            View layout = LayoutInflater.from(activity).inflate(R.layout.alert_globle_message,null);

            ((TextView)layout.findViewById(R.id.tv_message)).setText(R.string.msg_sure_to_generate_manifest);

            AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity,R.style.MyAlertDialogStyle);
            CommonMethods.setTypefaceToAlertTitle(builder,parent.activity.getString(R.string.alert));
            builder.setPositiveButton(parent.activity.getString(R.string.action_ok),null);
            builder.setNegativeButton(parent.activity.getString(R.string.action_cancel),null);
            builder.setView(layout);
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new OutwardLSPackageScanActivity$12$1$1(this,dialog));
            // Back press and outside touches cannot close the dialog, so it ends only through its
            // two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            CommonMethods.setTypefaceToAlert(dialog);
        }
        else
        {
            CommonMethods.showAlertDailogueWithOK(activity,activity.getResources().getString(R.string.alert),parent.activity.getString(R.string.msg_scan_one_barcode_to_generate_mf),parent.activity.getResources().getString(R.string.action_ok));
        }
    }
}
