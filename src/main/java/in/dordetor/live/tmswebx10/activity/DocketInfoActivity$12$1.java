/*
 * Sets the activity's reason spinner floating label to the given caption's value when run,
 * reaching the activity through the outer runnable's this$0.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$12$1 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$12 this$1;

    public DocketInfoActivity$12$1(DocketInfoActivity$12 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        DocketInfoActivity.getReasonSpinner(this.this$1.this$0).setFloatingLabelText(this.val$captionsModel.getValue());
    }
}
