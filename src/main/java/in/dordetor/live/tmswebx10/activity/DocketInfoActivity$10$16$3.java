/*
 * Selection listener for the partial-delivery reason spinner. It stores the chosen reason's code
 * on the docket model, then asks the activity to revalidate.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$10$16$3 implements AdapterView.OnItemSelectedListener {

    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$3(DocketInfoActivity$10$16 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        RelationModel selectedReason;
        // Position 0 counts as no choice. That position or a null item sets the reason code to an
        // empty string, so a previously chosen code does not linger.
        if (DocketInfoActivity.getPartialReasonSpinner(this.this$2.this$1.this$0).getSelectedItemPosition() > 0
                && (selectedReason = (RelationModel) DocketInfoActivity.getPartialReasonSpinner(this.this$2.this$1.this$0)
                        .getSelectedItem()) != null) {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0)
                    .setKey_cnote_reason_code(selectedReason.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0)
                    .setKey_cnote_reason_code("");
        }

        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // This revalidates without changing the stored reason code.
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }
}
