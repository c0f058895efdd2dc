/*
 * Validates the address typed into the share dialog of DefaultDocketBookingFragment and sends the
 * text only when it passes. An address that is empty after trimming gets the enter-email error,
 * and one rejected by isValidEmail gets the valid-address error; the dialog stays open in both
 * cases. On success the error is cleared and disabled, and sendMailFromDialog receives the shown
 * text, the typed address and the dialog.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.view.View;

import in.dordetor.live.tmswebx10.R;

/**
 * Click Listener for send button of the dialog of the DocketBookingShareShowListener class.
 */
public class DocketBookingShareClickListener implements View.OnClickListener {
    public final DocketBookingShareShowListener listener;

    public DocketBookingShareClickListener(DocketBookingShareShowListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(View view) {
        // A blank entry such as "   " fails here after trimming, before the format check runs.
        if (DefaultDocketBookingFragment.getEmailEditText(listener.fragment).getText().toString().trim().length() == 0) {
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).setErrorEnabled(true);
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).
                    setError(listener.fragment.getString(R.string.msg_enter_email));
        } else if (!DefaultDocketBookingFragment.isValidEmail(DefaultDocketBookingFragment.getEmailEditText(listener.fragment).getText().toString())) {
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).setErrorEnabled(true);
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).
                    setError(listener.fragment.getString(R.string.msg_enter_valid_email_address_share));
        } else {
            // The error is cleared before sending, so a previous error message does not stay
            // visible.
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).setError("");
            DefaultDocketBookingFragment.getEmailLayout(listener.fragment).setErrorEnabled(false);
            DefaultDocketBookingFragment.sendMailFromDialog(listener.fragment, listener.text,
                    DefaultDocketBookingFragment.getEmailEditText(listener.fragment).getText().toString(), listener.dialog);
        }
    }
}
