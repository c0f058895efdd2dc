/*
 * Sets the click handlers on the dialog's buttons once the dialog is shown, because
 * AlertDialog.getButton returns a button only after the dialog has been created. It keeps the
 * activity, the dialog and five flags. With these the positive-button handler reruns the
 * master-list refresh with the same arguments, and the negative one closes both the dialog and the
 * activity.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class InwardTHCPackageScanActivity$7
  implements DialogInterface.OnShowListener
{
  public final InwardTHCPackageScanActivity activity;
  public final AlertDialog val$dialog;
  /**
   * The five flags are passed unchanged, in this order, to the refresh task's constructor when the
   * positive button is pressed.
   */
  public final boolean val$flag1;
  public final boolean val$flag2;
  public final boolean val$flag3;
  public final boolean val$flag4;
  public final boolean val$flag5;
  
  public InwardTHCPackageScanActivity$7(InwardTHCPackageScanActivity activity, AlertDialog dialog, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5)
  {
    this.activity = activity;
    this.val$dialog = dialog;
    this.val$flag1 = flag1;
    this.val$flag2 = flag2;
    this.val$flag3 = flag3;
    this.val$flag4 = flag4;
    this.val$flag5 = flag5;
  }
  
  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    // -1 is the positive button, -2 the negative one
    this.val$dialog.getButton(-1).setOnClickListener(new InwardTHCPackageScanActivity$7$1(this));
    this.val$dialog.getButton(-2).setOnClickListener(new InwardTHCPackageScanActivity$7$2(this));
  }
}
