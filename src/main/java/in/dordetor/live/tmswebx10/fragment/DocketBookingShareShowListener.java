package in.dordetor.live.tmswebx10.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import in.dordetor.live.tmswebx10.util.CommonMethods;

/**
 * Show listener that hides the keyboard and sets the onClick listener of the send button of the share dialog.
 */
public class DocketBookingShareShowListener implements DialogInterface.OnShowListener {
    public final DefaultDocketBookingFragment fragment;
    public final String text;
    public final Dialog dialog;

    public DocketBookingShareShowListener(DefaultDocketBookingFragment fragment, String text,
                                          Dialog dialog) {
        this.fragment=fragment;
        this.text=text;
        this.dialog=dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The keyboard is hidden as the dialog opens. The send button is fetched from the
        // fragment, not from this dialog. It is given a listener that checks the address before
        // sending.
        CommonMethods.hideKeyboard(fragment.getActivity());
        Button send = DefaultDocketBookingFragment.getSendButton(fragment);
        send.setOnClickListener(new DocketBookingShareClickListener(this));
    }
}
