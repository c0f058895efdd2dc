/*
 * Once the dialog is shown, its positive button gets a DismissButtonClickListener, which replaces
 * the dialog's default button handling with a plain dismiss of the dialog stored here.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

public class AutoDismissOnShowListener implements OnShowListener{

	public final AlertDialog dialog;

	public AutoDismissOnShowListener(InwardTHCPackageScanActivity activity, AlertDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		
		// The button can only be looked up after the dialog is shown, which is why this runs in
		// onShow.
		Button positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new DismissButtonClickListener(this));
	}
	 
}
