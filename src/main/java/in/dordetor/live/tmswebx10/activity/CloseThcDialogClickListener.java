/*
 * Neutral-button handler for the THC summary dialog that dismisses the dialog the activity exposes
 * through getAlertTHCSummaryDialog. It reaches the activity through the show listener that
 * installed it.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class CloseThcDialogClickListener implements OnClickListener{

	public final ThcActionsShowListener thcActionsListener;
	
	public CloseThcDialogClickListener(ThcActionsShowListener thcActionsListener) {
		
		this.thcActionsListener=thcActionsListener;
	}

	@Override
	public void onClick(View v) {
		
		InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(thcActionsListener.activity).dismiss();
	}

}
