/*
 * Posted last after the caption lookup. It closes the progress dialog and, if the activity's skip
 * check returns false, starts the THC master-list refresh when a network is connected, or shows a
 * connection alert when none is.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.asynctask.MasterListForTHCUpdateAsyncTask;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class InwardTHCPackageScanActivity$6$3
  implements Runnable
{
  public final InwardTHCPackageScanActivity$6 this$1;
  
  public InwardTHCPackageScanActivity$6$3(InwardTHCPackageScanActivity$6 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void run()
  {
    CommonMethods.cancelProgressDialog();
    if (!InwardTHCPackageScanActivity.shouldSkipMasterListUpdate(this.this$1.activity))
    {
      if (CommonMethods.isNetworkConnected(this.this$1.activity))
      {
        // All five flags are false here, unlike the dialog's retry button, which passes the flags
        // it captured.
        new MasterListForTHCUpdateAsyncTask(this.this$1.activity, false, false, false, false, false).execute();
        return;
      }
      CommonMethods.showConnectionAlert(this.this$1.activity);
    }
  }
}
