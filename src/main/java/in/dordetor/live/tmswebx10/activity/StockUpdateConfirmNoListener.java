/*
 * Cancel handler for the stock-update confirmation. It only dismisses that dialog, leaving the THC
 * summary dialog and the validated model as they are.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class StockUpdateConfirmNoListener implements OnClickListener{

	public final StockUpdateConfirmShowListener confirmShowListener;

	public StockUpdateConfirmNoListener(StockUpdateConfirmShowListener confirmShowListener) {
		
		this.confirmShowListener=confirmShowListener;
	}

	@Override
	public void onClick(View v) {

		confirmShowListener.dialog.dismiss();
	}

}
