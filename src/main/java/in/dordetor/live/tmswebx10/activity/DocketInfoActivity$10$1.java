/*
 * Runnable that sets a caption value as the hint of the delivered-packages input layout, which it
 * reaches through DocketInfoActivity's static accessor on this$1.this$0.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$1 implements Runnable {

    public final DocketInfoActivity$10 this$1;
    public final CaptionsModel val$model;

    public DocketInfoActivity$10$1(DocketInfoActivity$10 outer, CaptionsModel model) {
        this.this$1 = outer;
        this.val$model = model;
    }

    @Override
    public void run() {
        DocketInfoActivity.getDeliveredPkgLayout(this.this$1.this$0).setHint(this.val$model.getValue());
    }
}
