/*
 * Attaches the click handlers of the docket-booking AlertDialog once it is shown, because
 * getButton returns the buttons only then. The positive button gets
 * DocketBookingPositiveClickListener and the negative button gets
 * DocketBookingNegativeClickListener. Each handler receives this object and reads the fragment,
 * the dialog and the eight flags from it. This replaces the dialog's default button handling, so
 * each handler dismisses the dialog itself.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

/**
 * Show listener to set the onClick listener to both buttons of the dialog.
 */
public class DocketBookingShowListener implements DialogInterface.OnShowListener {
    public final DefaultDocketBookingFragment fragment;
    public final AlertDialog dialog;
    /**
     * The flags flag2 to flag9 are stored only so that the positive handler can pass them
     * unchanged to the async task or to MasterListResult.
     */
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final boolean flag6;
    public final boolean flag7;
    public final boolean flag8;
    public final boolean flag9;

    public DocketBookingShowListener(DefaultDocketBookingFragment fragment,
                                     AlertDialog alertDialog, boolean flag2, boolean flag3,
                                     boolean flag4, boolean flag5, boolean flag6, boolean flag7,
                                     boolean flag8, boolean flag9) {
        this.fragment=fragment;
        this.dialog=alertDialog;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.flag7 = flag7;
        this.flag8 = flag8;
        this.flag9 = flag9;

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Uses the AlertDialog held in this object, not the onShow parameter; both refer to the
        // same shown dialog when this listener is registered on it.
        Button positive = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new DocketBookingPositiveClickListener(this));
        Button negative = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setOnClickListener(new DocketBookingNegativeClickListener(this));
    }

}
