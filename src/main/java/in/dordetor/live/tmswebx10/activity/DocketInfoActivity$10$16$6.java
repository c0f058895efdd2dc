/*
 * Selection listener for the POD reason spinner held in val$spinner. It stores the selected reason
 * code on the docket model and revalidates the activity.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$10$16$6 implements AdapterView.OnItemSelectedListener {

    public final MaterialSpinner val$spinner;
    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$6(DocketInfoActivity$10$16 outer, MaterialSpinner spinner) {
        this.this$2 = outer;
        this.val$spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Revalidation runs once before and once after the reason code is updated. Only the second
        // call sees the new code.
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
        RelationModel selectedReason;
        // Position 0 or a null item stores an empty POD reason code in place of a selected code.
        if (this.val$spinner.getSelectedItemPosition() > 0
                && (selectedReason = (RelationModel) this.val$spinner.getSelectedItem()) != null) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason(selectedReason.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason("");
        }

        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
