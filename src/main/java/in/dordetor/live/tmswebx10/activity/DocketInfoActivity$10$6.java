/*
 * Sets the relation spinner's hint to a caption's value. The outer runnable posts this for the key
 * "hint_delivery_relation_to_receiver" through runOnUiThread.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$6 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$10 this$1;

    public DocketInfoActivity$10$6(DocketInfoActivity$10 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setHint(this.val$captionsModel.getValue());
    }
}
