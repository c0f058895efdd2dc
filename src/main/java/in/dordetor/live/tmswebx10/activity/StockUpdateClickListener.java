/*
 * Positive-button handler on the THC summary dialog. It validates the form into a
 * MasterDataSeletedModel and, when that succeeds, shows a confirmation dialog that cannot be
 * cancelled. StockUpdateConfirmShowListener then wires OK to start the stock-update upload with
 * that model and Cancel to close the dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.model.MasterDataSeletedModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class StockUpdateClickListener implements OnClickListener {

	/**
	 * The show listener that installed this handler; the confirmation chain reaches the activity
	 * through it.
	 */
	public final ThcActionsShowListener thcActionsListener;
	
	public StockUpdateClickListener(ThcActionsShowListener thcActionsListener) {
		
		this.thcActionsListener=thcActionsListener;
	}

	@Override
	public void onClick(View v) {

		// With no valid model (the invalid fields show their errors) the click does nothing more.
		MasterDataSeletedModel model = thcActionsListener.activity.validateAndBuildMasterData();
		
		if(model!=null)
		{
			LayoutInflater inflater=LayoutInflater.from(thcActionsListener.activity);
			// Inflated with a null parent because the view is handed to the dialog builder below.
			View confirmDialog=inflater.inflate(R.layout.alert_globle_message, null);
			TextView tvMessage=(TextView) confirmDialog.findViewById(R.id.tv_message);
			tvMessage.setText(R.string.msg_sure_to_do_stock_update);
			
			Builder alertDialogBuilder=new Builder(thcActionsListener.activity, R.style.MyAlertDialogStyle);
			CommonMethods.setTypefaceToAlertTitle(alertDialogBuilder, thcActionsListener.activity.getString(R.string.alert));
			// Null listeners here; the real handlers are attached to the buttons in the show
			// listener, replacing the dialog's default click handling.
			alertDialogBuilder.setPositiveButton(thcActionsListener.activity.getString(R.string.action_ok), null);
			alertDialogBuilder.setNegativeButton(thcActionsListener.activity.getString(R.string.action_cancel), null);
			alertDialogBuilder.setView(confirmDialog);
			
			final AlertDialog dialog=alertDialogBuilder.create();
			dialog.setOnShowListener(new StockUpdateConfirmShowListener(this,dialog,model));
			// Back presses and outside taps cannot close it, so only OK or Cancel ends the dialog.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Called after show(), once the dialog's views exist.
			CommonMethods.setTypefaceToAlert(dialog);
		}
	}

}
