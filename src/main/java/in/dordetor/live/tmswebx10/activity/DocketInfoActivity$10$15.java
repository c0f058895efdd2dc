/*
 * Runnable that shows a toast with the no-captions-found string. It uses the activity reached
 * through this$1.this$0 both as the toast context and for the string lookup.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.util.CommonMethods;

public class DocketInfoActivity$10$15 implements Runnable {

    public final DocketInfoActivity$10 this$1;

    public DocketInfoActivity$10$15(DocketInfoActivity$10 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        CommonMethods.showToastMessage(this.this$1.this$0, this.this$1.this$0.getString(R.string.msg_no_captions_found));
    }
}
