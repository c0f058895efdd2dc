/*
 * Handles the negative button of the master-list dialog. It dismisses the dialog and sends a back
 * press to the host activity, which must be a ModuleSelectionActivity or the cast fails.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.view.View;

import in.dordetor.live.tmswebx10.activity.ModuleSelectionActivity;

public class PincodeBasedDocketBookingFragment$7$2 implements View.OnClickListener {
    public final PincodeBasedDocketBookingFragment$7 showListener;

    public PincodeBasedDocketBookingFragment$7$2(PincodeBasedDocketBookingFragment$7 showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        this.showListener.dialog.dismiss();
        ((ModuleSelectionActivity) this.showListener.fragment.getActivity()).onBackPressed();
    }
}
