/*
 * Parks the current THC by marking it parked in the local database. On success it closes the
 * summary dialog and finishes the activity with RESULT_OK; otherwise it shows an alert.
 */
package in.dordetor.live.tmswebx10.activity;

import android.app.Activity;
import android.database.SQLException;
import android.view.View;
import android.view.View.OnClickListener;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class ParkThcClickListener implements OnClickListener{

	public final ThcActionsShowListener thcActionsListener;
	
	public ParkThcClickListener(ThcActionsShowListener thcActionsListener) {
		
		this.thcActionsListener=thcActionsListener;
	}

	@Override
	public void onClick(View v) {

		ApplicationDatabase database=new ApplicationDatabase(thcActionsListener.activity);
		// Stays 0 if the update throws, so a database error leads to the failure alert below.
		int isStatsusUpdated=0;
		try {
			database.open();
			isStatsusUpdated=database.updateParkedThctatus(thcActionsListener.thcNo,"true");
		} catch (SQLException e) {
			CommonMethods.catchErrorLog(thcActionsListener.activity, e);
		}finally{
			// Closed whether the update succeeded or threw.
			database.close();
		}
		
		// Any value above 0 counts as success, and 0 or below shows the failure alert.
		if(isStatsusUpdated>0)
		{
			// The summary dialog is closed before finish() so it is not left showing over a
			// finishing activity.
			InwardTHCPackageScanActivity.getAlertTHCSummaryDialog(thcActionsListener.activity).dismiss();
			thcActionsListener.activity.setResult(Activity.RESULT_OK);
			thcActionsListener.activity.finish();
		}else
		{
			CommonMethods.showAlertDailogueWithOK(thcActionsListener.activity, thcActionsListener.activity.getString(R.string.alert), thcActionsListener.activity.getString(R.string.msg_status_not_update_while_parking_thc), thcActionsListener.activity.getString(R.string.action_ok));
		}
	}

}
