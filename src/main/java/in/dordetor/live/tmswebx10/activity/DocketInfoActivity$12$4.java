/*
 * Writes the given caption's value into the text view held by the outer runnable, as its
 * val$textView field, when run.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$12$4 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$12 this$1;

    public DocketInfoActivity$12$4(DocketInfoActivity$12 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        this.this$1.val$textView.setText(this.val$captionsModel.getValue());
    }
}
