/*
 * Applies a caption's value as the hint of the collected-amount input layout. The outer runnable
 * posts this when it meets the key "hint_delivery_total_collected_amount".
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$2 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$10 this$1;

    public DocketInfoActivity$10$2(DocketInfoActivity$10 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        DocketInfoActivity.getCollectedAmountInputLayout(this.this$1.this$0).setHint(this.val$captionsModel.getValue());
    }
}
