/*
 * Shows a toast with the no-captions message on the activity; it is posted to the UI thread when
 * the caption lookup returns null or an empty list.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class InwardTHCPackageScanActivity$6$2
  implements Runnable
{
  public final InwardTHCPackageScanActivity$6 this$1;
  
  public InwardTHCPackageScanActivity$6$2(InwardTHCPackageScanActivity$6 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void run()
  {
    CommonMethods.showToastMessage(this.this$1.activity, this.this$1.activity.getString(R.string.msg_no_captions_found));
  }
}
