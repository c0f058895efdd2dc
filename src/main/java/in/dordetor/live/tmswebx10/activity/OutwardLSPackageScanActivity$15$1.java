package in.dordetor.live.tmswebx10.activity;

import android.view.View;

import in.dordetor.live.tmswebx10.adapter.ExtraScannedBarcodeAdapter;

/**
 * Closes the extra-scanned barcode dialog. If barcodes were removed, it also rebuilds the
 * confirmation dialog.
 */
public class OutwardLSPackageScanActivity$15$1 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$15 parent;

    public OutwardLSPackageScanActivity$15$1(OutwardLSPackageScanActivity$15 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        parent.dialog.dismiss();
        ExtraScannedBarcodeAdapter adapter = parent.adapter;
        // Re-show the confirmation dialog so its counts reflect removed barcodes
        if(adapter!=null && adapter.mIsBarcodeRemoved && OutwardLSPackageScanActivity.getConfirmationDialog(parent.activity).isShowing())
        {
            OutwardLSPackageScanActivity.getConfirmationDialog(parent.activity).dismiss();
            parent.activity.showConfirmationDialog();
        }
    }
}
