/*
 * Runnable that, when run, writes the value of the captured CaptionsModel into textViewC of the
 * outer DocketInfoActivity$10 instance held in this$1.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$11 implements Runnable {

    public final DocketInfoActivity$10 this$1;
    public final CaptionsModel val$model;

    public DocketInfoActivity$10$11(DocketInfoActivity$10 outer, CaptionsModel model) {
        this.this$1 = outer;
        this.val$model = model;
    }

    @Override
    public void run() {
        this.this$1.textViewC.setText(this.val$model.getValue());
    }
}
