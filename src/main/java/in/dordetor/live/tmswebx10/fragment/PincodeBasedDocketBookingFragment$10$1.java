/*
 * Checks the email typed into the fragment's share dialog when its share button is pressed. An
 * empty or invalid address puts an inline error on the email field and stops there. A valid one
 * clears the error and passes the stored content, the address and the dialog to the fragment's
 * shareByEmail.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import in.dordetor.live.tmswebx10.R;

public class PincodeBasedDocketBookingFragment$10$1 implements View.OnClickListener {
    public final PincodeBasedDocketBookingFragment$10 showListener;

    public PincodeBasedDocketBookingFragment$10$1(PincodeBasedDocketBookingFragment$10 showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        TextInputLayout layout;
        Fragment fragment;
        int messageId;
        // The text is trimmed only for this emptiness check, so an address of nothing but spaces
        // gets the enter-email message rather than the invalid-address one.
        if (PincodeBasedDocketBookingFragment.getEmailEditText(this.showListener.fragment).getText().toString().trim().length() == 0) {
            PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment).setErrorEnabled(true);
            layout = PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment);
            fragment = this.showListener.fragment;
            messageId = R.string.msg_enter_email;
        } else if (PincodeBasedDocketBookingFragment.isValidEmail(PincodeBasedDocketBookingFragment.getEmailEditText(this.showListener.fragment).getText().toString())) {
            // The error text is cleared before the error is disabled, so a message left by an
            // earlier failed press is removed.
            PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment).setError("");
            PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment).setErrorEnabled(false);
            PincodeBasedDocketBookingFragment.shareByEmail(this.showListener.fragment, this.showListener.shareContent, PincodeBasedDocketBookingFragment.getEmailEditText(this.showListener.fragment).getText().toString(), this.showListener.dialog);
            // Returning here means the shared setError below runs only for the two failure
            // branches.
            return;
        } else {
            PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment).setErrorEnabled(true);
            layout = PincodeBasedDocketBookingFragment.getEmailInputLayout(this.showListener.fragment);
            fragment = this.showListener.fragment;
            messageId = R.string.msg_enter_valid_email_address_share;
        }
        // Each failure branch picks a layout, a fragment and a message id, and both then meet at
        // this one setError call.
        layout.setError(fragment.getString(messageId));
    }
}
