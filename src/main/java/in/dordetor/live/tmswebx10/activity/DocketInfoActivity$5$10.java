/*
 * UI-thread runnable that writes the captured caption's value into the val$captionName text view,
 * which is held by the enclosing DocketInfoActivity$5 instance.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$5$10 implements Runnable {
    public final DocketInfoActivity$5 this$1;
    public final CaptionsModel val$captionsModel;

    public DocketInfoActivity$5$10(DocketInfoActivity$5 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        this.this$1.val$captionName.setText(this.val$captionsModel.getValue());
    }
}
