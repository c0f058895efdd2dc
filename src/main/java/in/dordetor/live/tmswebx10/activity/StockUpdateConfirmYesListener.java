/*
 * Confirmation handler that closes the dialog and, with a network available, starts
 * UploadThcDetailToDoStockUpdateAsyncTask. The task gets the activity, the validated model and the
 * code of the item selected in the DEPS spinner; when offline, a connection alert is shown
 * instead.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

import in.dordetor.live.tmswebx10.asynctask.UploadThcDetailToDoStockUpdateAsyncTask;
import in.dordetor.live.tmswebx10.model.DataListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class StockUpdateConfirmYesListener implements OnClickListener{

	public final StockUpdateConfirmShowListener confirmShowListener;

	public StockUpdateConfirmYesListener(StockUpdateConfirmShowListener confirmShowListener) {
		
		this.confirmShowListener=confirmShowListener;
	}

	@Override
	public void onClick(View v) {

		// Dismissed first, so the dialog closes whether or not the upload can start.
		confirmShowListener.dialog.dismiss();
		if(CommonMethods.isNetworkConnected(confirmShowListener.stockUpdateListener.thcActionsListener.activity))
		{
			//Upload data
			new UploadThcDetailToDoStockUpdateAsyncTask(confirmShowListener.stockUpdateListener.thcActionsListener.activity, confirmShowListener.model, ((DataListModel) InwardTHCPackageScanActivity.getDEPSSpinner(confirmShowListener.stockUpdateListener.thcActionsListener.activity).getSelectedItem()).getCode()).execute();
		}else
		{
			// Nothing is uploaded or queued when offline; the user has to confirm again.
			CommonMethods.showConnectionAlert(confirmShowListener.stockUpdateListener.thcActionsListener.activity);
		}
	}

}
