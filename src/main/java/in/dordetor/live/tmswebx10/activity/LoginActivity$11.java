/*
 * Once the login dialog is shown, sets a handler on its positive button that only dismisses the
 * dialog. The activity argument is accepted but not stored, so the dialog is the only state kept.
 */
package in.dordetor.live.tmswebx10.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class LoginActivity$11
  implements DialogInterface.OnShowListener
{
  public final AlertDialog val$dialog;
  
  public LoginActivity$11(LoginActivity activity, AlertDialog dialog)
  {
    this.val$dialog = dialog;
  }
  
  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    this.val$dialog.getButton(-1).setOnClickListener(new LoginActivity$11$1(this));
  }
}
