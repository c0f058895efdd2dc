package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Button handler for the unscanned-docket dialog that dismisses the dialog held by the
 * UnscannedDocketShowListener that installed it.
 */
public class UnscannedDocketDismissClickListener implements OnClickListener{

	public final UnscannedDocketShowListener showListener;
	
	public UnscannedDocketDismissClickListener(UnscannedDocketShowListener showListener) {

		this.showListener=showListener;
	}

	@Override
	public void onClick(View view) {
		
		showListener.dialog.dismiss();
		
	}

}
