/*
 * Selection listener for the bad-POD reason spinner captured at construction. It stores the chosen
 * reason's code id as the POD reason in the deliver-docket model, or an empty string when position
 * 0 or a null item is selected, and then revalidates.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$5$12$5 implements AdapterView.OnItemSelectedListener {
    public final DocketInfoActivity$5$12 this$2;
    public final MaterialSpinner val$spPODReason;

    public DocketInfoActivity$5$12$5(DocketInfoActivity$5$12 outer, MaterialSpinner spPODReason) {
        this.this$2 = outer;
        this.val$spPODReason = spPODReason;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        RelationModel relationModel;
        // For example, selecting position 3 stores that item's code id, while position 0, as set
        // by the radio group listener, stores an empty reason.
        if (this.val$spPODReason.getSelectedItemPosition() > 0
                && (relationModel = (RelationModel) this.val$spPODReason.getSelectedItem()) != null) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason(relationModel.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_pod_reason("");
        }
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Unlike the other selection listeners here, this one also revalidates when the selection
        // is cleared.
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }
}
