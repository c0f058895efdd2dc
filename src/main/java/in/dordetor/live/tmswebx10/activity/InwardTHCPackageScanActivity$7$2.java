/*
 * Handles the negative button by dismissing the dialog before finishing the activity, so the
 * dialog closes while its activity still exists.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class InwardTHCPackageScanActivity$7$2
  implements View.OnClickListener
{
  public final InwardTHCPackageScanActivity$7 this$1;
  
  public InwardTHCPackageScanActivity$7$2(InwardTHCPackageScanActivity$7 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$1.val$dialog.dismiss();
    this.this$1.activity.finish();
  }
}
