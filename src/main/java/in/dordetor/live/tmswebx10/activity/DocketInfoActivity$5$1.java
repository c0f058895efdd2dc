/*
 * UI-thread runnable that sets the relation spinner's floating label to the value of the caption
 * captured at construction. The spinner is reached through this$1.this$0.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$5$1 implements Runnable {
    public final DocketInfoActivity$5 this$1;
    public final CaptionsModel val$captionsModel;

    public DocketInfoActivity$5$1(DocketInfoActivity$5 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setFloatingLabelText(this.val$captionsModel.getValue());
    }
}
