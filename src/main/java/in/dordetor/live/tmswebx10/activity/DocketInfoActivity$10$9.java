/*
 * Writes a caption's value into the subtitle text view held by the outer runnable. It is posted
 * for the key "label_delivery_pod_type" through runOnUiThread.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class DocketInfoActivity$10$9 implements Runnable {

    public final CaptionsModel val$captionsModel;
    public final DocketInfoActivity$10 this$1;

    public DocketInfoActivity$10$9(DocketInfoActivity$10 outer, CaptionsModel captionsModel) {
        this.this$1 = outer;
        this.val$captionsModel = captionsModel;
    }

    @Override
    public void run() {
        this.this$1.val$subTitleTextView.setText(this.val$captionsModel.getValue());
    }
}
