/*
 * Sets the partial-reason spinner's floating label to a caption's value. The outer runnable posts
 * this for the key "label_delivery_partial_reason" through runOnUiThread.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$3 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$10 this$1;

    public DocketInfoActivity$10$3(DocketInfoActivity$10 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setFloatingLabelText(this.val$captionsModel.getValue());
    }
}
