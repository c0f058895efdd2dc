/*
 * Selection listener for the failure-reason spinner. On each selection it copies the chosen
 * reason's code id into the activity's deliver-docket model, or an empty string when nothing is
 * chosen, and then asks the activity to revalidate.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$12$6$1 implements AdapterView.OnItemSelectedListener {
    public final DocketInfoActivity$12$6 this$2;

    public DocketInfoActivity$12$6$1(DocketInfoActivity$12$6 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        RelationModel relationModel;
        // Position 0 counts as no choice, so a code is stored only for a later position whose item
        // is non-null; for example, picking position 2 stores that item's code id.
        if (DocketInfoActivity.getFailureReasonSpinner(this$2.this$1.this$0).getSelectedItemPosition() > 0
                && (relationModel = (RelationModel) DocketInfoActivity.getFailureReasonSpinner(this$2.this$1.this$0).getSelectedItem()) != null) {
            DocketInfoActivity.getDeliverDocketModel(this$2.this$1.this$0).setKey_cnote_reason_code(relationModel.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this$2.this$1.this$0).setKey_cnote_reason_code("");
        }
        // Runs after either branch, so validation is called with the reason code already updated.
        DocketInfoActivity.revalidateData(this$2.this$1.this$0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
