/*
 * Closes the extra-scanned-barcode dialog. If the adapter reports that a barcode was removed, it
 * then refreshes the extra-barcode count shown on the THC summary dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class ExtraScannedBarcodeRemoveClickListener implements OnClickListener{

	public final ExtraScannedBarcodeDialogShowListener showListener;

	public ExtraScannedBarcodeRemoveClickListener(ExtraScannedBarcodeDialogShowListener showListener) {

		
		this.showListener = showListener;
	}

	@Override
	public void onClick(View view) {

		showListener.dialog.dismiss();

		// With a null adapter there is no flag to check, so only the dismissal happens.
		if(showListener.adapter!=null)
		{
			if(showListener.adapter.mIsBarcodeRemoved)
				InwardTHCPackageScanActivity.bindExtraScannedBarcodesCount(showListener.activity, InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(showListener.activity));
		}	
	}

}
