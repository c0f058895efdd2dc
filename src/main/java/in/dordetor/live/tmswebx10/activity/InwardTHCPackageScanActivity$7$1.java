/*
 * Handles the positive button of the THC dialog. Replacing the button's click listener removes its
 * automatic dismissal, so it first dismisses the dialog itself. It then starts the master-list
 * refresh with the five flags captured when the dialog was shown.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

import in.dordetor.live.tmswebx10.asynctask.MasterListForTHCUpdateAsyncTask;

public class InwardTHCPackageScanActivity$7$1
  implements View.OnClickListener
{
  public final InwardTHCPackageScanActivity$7 this$1;
  
  public InwardTHCPackageScanActivity$7$1(InwardTHCPackageScanActivity$7 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$1.val$dialog.dismiss();
    new MasterListForTHCUpdateAsyncTask(this.this$1.activity, this.this$1.val$flag1, this.this$1.val$flag2, this.this$1.val$flag3, this.this$1.val$flag4, this.this$1.val$flag5).execute();
  }
}
