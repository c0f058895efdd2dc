/*
 * Positive-button handler for the login dialog: it only dismisses the dialog, because setting this
 * listener replaces the button's automatic dismissal.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

public class LoginActivity$11$1
  implements View.OnClickListener
{
  public final LoginActivity$11 this$1;
  
  public LoginActivity$11$1(LoginActivity$11 outer)
  {
    this.this$1 = outer;
  }
  
  @Override
  public void onClick(View view)
  {
    this.this$1.val$dialog.dismiss();
  }
}
