/*
 * Handles the positive button of the docket-booking dialog. It dismisses the dialog and then loads
 * the master lists: with a network connection it runs MastersListForDocketBookingAsyncTask with
 * the eight flags carried by DocketBookingShowListener and true. Without a connection it calls the
 * fragment's MasterListResult directly with the same flags, an empty string and false.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.view.View;

import in.dordetor.live.tmswebx10.asynctask.MastersListForDocketBookingAsyncTask;
import in.dordetor.live.tmswebx10.util.CommonMethods;

/**
 * Click Listener for positive button of the dialog of the DocketBookingShowListener class.
 */
public class DocketBookingPositiveClickListener implements View.OnClickListener {
    public final DocketBookingShowListener listener;

    public DocketBookingPositiveClickListener(DocketBookingShowListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(View view) {
        listener.dialog.dismiss();
        // Checked on every click, so the choice between the task and the direct call follows the
        // connection state at tap time.
        boolean inNetwork = CommonMethods.isNetworkConnected(listener.fragment.getActivity());
        if (inNetwork) {
            MastersListForDocketBookingAsyncTask task = new MastersListForDocketBookingAsyncTask(listener.fragment,
                    listener.flag2, listener.flag3, listener.flag4, listener.flag5,
                    listener.flag6, listener.flag7, listener.flag8, listener.flag9, true);
            task.execute();
        } else {
            listener.fragment.MasterListResult(listener.flag2, listener.flag3, listener.flag4,
                    listener.flag5, listener.flag6, listener.flag7, listener.flag8,
                    listener.flag9, "", false);
        }
    }
}
