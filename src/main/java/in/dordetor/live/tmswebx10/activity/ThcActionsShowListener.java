/*
 * Wires the three buttons of the THC summary dialog once it is shown: positive to stock update,
 * negative to parking the THC, neutral to closing. Each handler gets this object and reads the
 * activity and THC number through it.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;

public class ThcActionsShowListener implements OnShowListener{

	/**
	 * THC number the park handler passes to the database update.
	 */
	public final String thcNo;
	public final InwardTHCPackageScanActivity activity;
	
	public ThcActionsShowListener(InwardTHCPackageScanActivity activity, String thcNo) {
		
		this.activity=activity;
		this.thcNo=thcNo;
	}

	@Override
	public void onShow(DialogInterface dialog) {

		//Set on click for Stock Update
		InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new StockUpdateClickListener(this));
		
		InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ParkThcClickListener(this));
		
		InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(activity).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new CloseThcDialogClickListener(this));
	}

}
