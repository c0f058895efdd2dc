/*
 * Runs when the email share dialog appears. It hides the soft keyboard and points the fragment's
 * share button at a listener that validates the typed address and shares the content held here.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

import in.dordetor.live.tmswebx10.util.CommonMethods;

public class PincodeBasedDocketBookingFragment$10 implements DialogInterface.OnShowListener {
    public final PincodeBasedDocketBookingFragment fragment;
    public final Dialog dialog;
    public final String shareContent;

    public PincodeBasedDocketBookingFragment$10(PincodeBasedDocketBookingFragment fragment, String content, Dialog dialog) {
        this.fragment = fragment;
        this.shareContent = content;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        CommonMethods.hideKeyboard(this.fragment.getActivity());
        // A fresh listener is set each time the dialog shows and replaces any earlier one. It
        // reads the fragment, the dialog and the content from this object's fields.
        PincodeBasedDocketBookingFragment.getShareButton(this.fragment).setOnClickListener(new PincodeBasedDocketBookingFragment$10$1(this));
    }
}
