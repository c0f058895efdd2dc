/*
 * Runnable posted to the UI thread by DocketInfoActivity$12 when the Docket Delivery caption
 * lookup fails or returns no rows; it reaches the activity through this$1.this$0 and shows the
 * no-captions toast.
 */
package in.dordetor.live.tmswebx10.activity;

import android.app.Activity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class DocketInfoActivity$12$5 implements Runnable {
    public final DocketInfoActivity$12 this$1;

    public DocketInfoActivity$12$5(DocketInfoActivity$12 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        Activity activity = this$1.this$0;
        CommonMethods.showToastMessage(activity, activity.getString(R.string.msg_no_captions_found));
    }
}
