/*
 * Shows the no-captions toast on the activity reached through this$1.this$0. It carries no caption
 * data, only the outer DocketInfoActivity$5 reference.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class DocketInfoActivity$5$11 implements Runnable {
    public final DocketInfoActivity$5 this$1;

    public DocketInfoActivity$5$11(DocketInfoActivity$5 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        CommonMethods.showToastMessage(this.this$1.this$0, this.this$1.this$0.getString(R.string.msg_no_captions_found));
    }
}
