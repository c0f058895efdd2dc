/*
 * Handles the negative button of the main confirmation dialog. It marks the current LS as parked
 * in the local database and, on success, closes the activity with RESULT_OK for its caller.
 */
package in.dordetor.live.tmswebx10.activity;

import android.app.Activity;
import android.database.SQLException;
import android.view.View;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class OutwardLSPackageScanActivity$12$2 implements View.OnClickListener
{
    public final OutwardLSPackageScanActivity$12 parent;

    public OutwardLSPackageScanActivity$12$2(OutwardLSPackageScanActivity$12 parent)
    {
        this.parent = parent;
    }

    @Override
    public void  onClick(View view)
    {
        // Starting at zero means a SQLException falls through to the failure alert.
        int updateRow = 0;
        ApplicationDatabase db = new ApplicationDatabase(parent.activity);
        try
        {
            db.open();
            updateRow = db.updateParkedLStatus(parent.lsNo,"true");
        }
        catch (SQLException e)
        {
            CommonMethods.catchErrorLog(parent.activity,e);
        }
        finally
        {
            // The database is closed whether or not the update threw.
            db.close();
        }

        Activity activity = parent.activity;
        // Any positive count of updated rows is success; zero rows, for example for an unknown
        // lsNo, shows the not-updated alert and keeps the activity open.
        if(updateRow > 0)
        {
            activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        }
        else
            CommonMethods.showAlertDailogueWithOK(activity,activity.getString(R.string.alert),parent.activity.getString(R.string.msg_status_not_update_while_parking_ls),parent.activity.getString(R.string.action_ok));

    }
}
