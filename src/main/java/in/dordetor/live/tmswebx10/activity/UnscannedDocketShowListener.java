package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

/**
 * Once the unscanned-docket dialog is shown, gives its single positive button a handler that
 * dismisses the stored dialog. Buttons can only be looked up after show, which is why the wiring
 * happens here.
 */
public class UnscannedDocketShowListener implements OnShowListener{

	public final AlertDialog dialog;
	
	public UnscannedDocketShowListener(UnscannedDocketButtonListener docketButtonListener, AlertDialog dialog) {

		
		this.dialog=dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		
		Button positiveButton=this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(new UnscannedDocketDismissClickListener(this));
	}
}
