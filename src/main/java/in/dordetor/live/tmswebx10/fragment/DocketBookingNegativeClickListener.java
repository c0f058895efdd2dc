package in.dordetor.live.tmswebx10.fragment;

import android.view.View;

/**
 * Click Listener for negative button of the dialog of the DocketBookingShowListener class.
 */
public class DocketBookingNegativeClickListener implements View.OnClickListener {
    public final DocketBookingShowListener listener;

    public DocketBookingNegativeClickListener(DocketBookingShowListener listener) {
        this.listener=listener;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog, then leaves the screen through the activity's back handling.
        listener.dialog.dismiss();
        listener.fragment.getActivity().onBackPressed();
    }
}
