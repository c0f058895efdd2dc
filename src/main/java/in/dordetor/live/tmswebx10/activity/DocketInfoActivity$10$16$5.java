/*
 * Radio-group listener that records the POD type on the docket model: "G" for the good button and
 * "B" for the bad one. The reason layout is shown only for bad, and the reason is reset each time.
 * Any other checked id leaves the type and the layout visibility unchanged.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;

public class DocketInfoActivity$10$16$5 implements RadioGroup.OnCheckedChangeListener {

    public final MaterialSpinner val$spinner;
    public final LinearLayout val$layout;
    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$5(DocketInfoActivity$10$16 outer, LinearLayout layout, MaterialSpinner spinner) {
        this.this$2 = outer;
        this.val$layout = layout;
        this.val$spinner = spinner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The POD reason is cleared first on every change, so a reason chosen under bad does not
        // survive a switch to good.
        DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason("");
        if (checkedId == R.id.rbGoodPOD) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_type("G");
            this.val$layout.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbBadPOD) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_type("B");
            this.val$layout.setVisibility(View.VISIBLE);
        }

        // Selecting position 0 returns the reason spinner to its no-choice entry before
        // revalidation, which keeps the spinner in step with the cleared reason.
        this.val$spinner.setSelection(0);
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }
}
