/*
 * Listener on the POD radio group. It records the POD type as G or B in the deliver-docket model
 * and shows the bad-POD reason layout only for B. Every change clears the stored POD reason and
 * resets the reason spinner before revalidating.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;

public class DocketInfoActivity$5$12$4 implements RadioGroup.OnCheckedChangeListener {
    public final DocketInfoActivity$5$12 this$2;
    public final LinearLayout val$llBadPOD;
    public final MaterialSpinner val$spPODReason;

    public DocketInfoActivity$5$12$4(DocketInfoActivity$5$12 outer, LinearLayout llBadPOD, MaterialSpinner spPODReason) {
        this.this$2 = outer;
        this.val$llBadPOD = llBadPOD;
        this.val$spPODReason = spPODReason;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cleared first, so a reason picked under an earlier B choice does not survive a switch to
        // G.
        DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason("");
        // Any other checked id, such as -1 when the group is cleared, leaves the type and the
        // layout unchanged.
        if (checkedId == R.id.rbGoodPOD) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_type("G");
            this.val$llBadPOD.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbBadPOD) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_type("B");
            this.val$llBadPOD.setVisibility(View.VISIBLE);
        }
        // Resetting to position 0 puts the spinner back on its no-choice entry, which matches the
        // reason cleared above.
        this.val$spPODReason.setSelection(0);
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }
}
