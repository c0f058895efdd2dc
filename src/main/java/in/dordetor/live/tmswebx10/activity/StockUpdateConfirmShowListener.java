/*
 * Holds the confirmation dialog, the validated model and the StockUpdateClickListener that opened
 * the dialog. Once the dialog is shown it attaches the OK and Cancel handlers, which reach all
 * three through this object.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import in.dordetor.live.tmswebx10.model.MasterDataSeletedModel;

public class StockUpdateConfirmShowListener implements OnShowListener{

	public final AlertDialog dialog;
	public final MasterDataSeletedModel model;
	public final StockUpdateClickListener stockUpdateListener;
	
	public StockUpdateConfirmShowListener(StockUpdateClickListener stockUpdateListener, AlertDialog dialog, MasterDataSeletedModel model) {

		this.stockUpdateListener= stockUpdateListener;
		this.dialog=dialog;
		this.model=model;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		
		// Positive is the OK button and negative the Cancel button set on the builder in
		// StockUpdateClickListener.
		Button yesButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		yesButton.setOnClickListener(new StockUpdateConfirmYesListener(this));
		
		Button noButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		noButton.setOnClickListener(new StockUpdateConfirmNoListener(this));
	}
}
