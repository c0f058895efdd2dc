/*
 * Click handler that dismisses the dialog held by the AutoDismissOnShowListener that created it.
 * It reads that dialog through the listener rather than keeping its own reference.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

public class DismissButtonClickListener implements OnClickListener{

	public final AutoDismissOnShowListener showListener;

	public DismissButtonClickListener(AutoDismissOnShowListener showListener) {

		this.showListener = showListener;
	}

	@Override
	public void onClick(View v) {
		
		showListener.dialog.dismiss();
		
	}
}
