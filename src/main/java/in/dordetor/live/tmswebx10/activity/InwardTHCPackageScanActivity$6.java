/*
 * Reads the captions for the Inward THC Docket Scan page from the captions database, then posts UI
 * work to the activity. Each caption gets its own runnable, or a single no-captions toast is
 * posted when the lookup finds nothing. In every case the runnable that closes the progress dialog
 * and may start the master-list refresh is posted after that. runOnUiThread keeps these posts in
 * the order they are made, so all caption updates are applied before that final runnable.
 */
package in.dordetor.live.tmswebx10.activity;

import android.database.SQLException;

import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class InwardTHCPackageScanActivity$6
  implements Runnable
{
  public final InwardTHCPackageScanActivity activity;
  
  public InwardTHCPackageScanActivity$6(InwardTHCPackageScanActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    CaptionsDatabase database = new CaptionsDatabase(this.activity);
    ArrayList<CaptionsModel> captionsList = null;
    try
    {
      database.open();
      captionsList = database.getPageWiseCaptionsList("Inward THC Docket Scan");
    }
    catch (SQLException e)
    {
      // An SQLException is logged and leaves captionsList null, which sends control to the
      // no-captions branch.
      CommonMethods.catchErrorLog(this.activity, e);
    }
    finally
    {
      // Closing the database in finally releases it even when open or the query throws.
      database.close();
    }
    if ((captionsList != null) && (captionsList.size() > 0))
    {
      for (CaptionsModel model : captionsList) {
        this.activity.runOnUiThread(new InwardTHCPackageScanActivity$6$1(this, model));
      }
    }
    else
    {
      this.activity.runOnUiThread(new InwardTHCPackageScanActivity$6$2(this));
    }
    this.activity.runOnUiThread(new InwardTHCPackageScanActivity$6$3(this));
  }
}
