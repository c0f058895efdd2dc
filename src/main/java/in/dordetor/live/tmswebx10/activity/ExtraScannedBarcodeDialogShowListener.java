/*
 * Once the extra-scanned-barcode dialog is shown, hooks its positive button to
 * ExtraScannedBarcodeRemoveClickListener. That handler reads the activity, dialog and adapter
 * stored here: it needs the adapter's removal flag and the activity to refresh the summary count.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import in.dordetor.live.tmswebx10.adapter.ExtraScannedBarcodeAdapter;

public class ExtraScannedBarcodeDialogShowListener implements OnShowListener{

	public final ExtraScannedBarcodeAdapter adapter;
	public final InwardTHCPackageScanActivity activity;
	public final AlertDialog dialog;

	public ExtraScannedBarcodeDialogShowListener(InwardTHCPackageScanActivity activity, AlertDialog alertDialog, ExtraScannedBarcodeAdapter adapter) {
		this.activity=activity;
		this.dialog=alertDialog;
		this.adapter=adapter;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		
		// Buttons exist only after show, so the lookup happens here and not in the constructor.
		Button positiveButton=this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new ExtraScannedBarcodeRemoveClickListener(this));
	}

}
