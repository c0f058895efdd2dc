package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import in.dordetor.live.tmswebx10.adapter.ExtraScannedBarcodeAdapter;

/**
 * Hooks the positive button of the extra-scanned barcode dialog once it is shown. The adapter is
 * kept so the click can check for removed barcodes.
 */
public class OutwardLSPackageScanActivity$15 implements DialogInterface.OnShowListener
{
    public final OutwardLSPackageScanActivity activity;
    public final AlertDialog dialog;
    public final ExtraScannedBarcodeAdapter adapter;

    public OutwardLSPackageScanActivity$15(OutwardLSPackageScanActivity activity, AlertDialog dialog,
            ExtraScannedBarcodeAdapter adapter)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void  onShow(DialogInterface dialogInterface)
    {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new  OutwardLSPackageScanActivity$15$1(this));
    }
}
