/*
 * Handles the positive button of the master-list dialog. It dismisses the dialog, then loads the
 * master lists from the network when connected, or reports an offline result straight to the
 * fragment.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.view.View;

import in.dordetor.live.tmswebx10.asynctask.MastersListForDocketBookingAsyncTask;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class PincodeBasedDocketBookingFragment$7$1 implements View.OnClickListener {
    public final PincodeBasedDocketBookingFragment$7 showListener;

    public PincodeBasedDocketBookingFragment$7$1(PincodeBasedDocketBookingFragment$7 showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes first in both branches, so the dialog is gone before loading starts or
        // the offline result appears.
        this.showListener.dialog.dismiss();
        if (CommonMethods.isNetworkConnected(this.showListener.fragment.getActivity())) {
            // The eight flags pass through unchanged, in the order the show listener captured
            // them, and the last argument true goes to the task.
            new MastersListForDocketBookingAsyncTask(this.showListener.fragment, this.showListener.masterFlag1, this.showListener.masterFlag2, this.showListener.masterFlag3, this.showListener.masterFlag4, this.showListener.masterFlag5, this.showListener.masterFlag6, this.showListener.masterFlag7, this.showListener.masterFlag8, true).execute();
        } else {
            // When offline, the async task is skipped, and MasterListResult gets the same eight
            // flags with an empty string and false.
            this.showListener.fragment.MasterListResult(this.showListener.masterFlag1, this.showListener.masterFlag2, this.showListener.masterFlag3, this.showListener.masterFlag4, this.showListener.masterFlag5, this.showListener.masterFlag6, this.showListener.masterFlag7, this.showListener.masterFlag8, "", false);
        }
    }
}
