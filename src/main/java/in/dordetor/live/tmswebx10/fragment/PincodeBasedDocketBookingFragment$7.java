/*
 * Holds the fragment, its master-list alert dialog and eight boolean flags. When the dialog shows,
 * it attaches listeners to the positive and negative buttons. Both listeners read the flags from
 * this object, so the values given to the constructor reach the async task or the offline result
 * unchanged.
 */
package in.dordetor.live.tmswebx10.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class PincodeBasedDocketBookingFragment$7 implements DialogInterface.OnShowListener {
    public final PincodeBasedDocketBookingFragment fragment;
    public final AlertDialog dialog;
    public final boolean masterFlag1;
    public final boolean masterFlag2;
    public final boolean masterFlag3;
    public final boolean masterFlag4;
    public final boolean masterFlag5;
    public final boolean masterFlag6;
    public final boolean masterFlag7;
    public final boolean masterFlag8;

    public PincodeBasedDocketBookingFragment$7(PincodeBasedDocketBookingFragment fragment, AlertDialog alertDialog, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8) {
        this.fragment = fragment;
        this.dialog = alertDialog;
        this.masterFlag1 = flag1;
        this.masterFlag2 = flag2;
        this.masterFlag3 = flag3;
        this.masterFlag4 = flag4;
        this.masterFlag5 = flag5;
        this.masterFlag6 = flag6;
        this.masterFlag7 = flag7;
        this.masterFlag8 = flag8;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are looked up in onShow because AlertDialog creates them only once it is
        // shown. -1 is the positive button. Setting its click listener directly stops a press from
        // dismissing the dialog on its own, which is why each listener calls dismiss itself.
        this.dialog.getButton(-1).setOnClickListener(new PincodeBasedDocketBookingFragment$7$1(this));
        // -2 is the negative button.
        this.dialog.getButton(-2).setOnClickListener(new PincodeBasedDocketBookingFragment$7$2(this));
    }
}
