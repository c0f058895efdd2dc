/*
 * Selection listener for the relation spinner. Each selection first triggers revalidation. It then
 * stores the chosen relation's code id in the deliver-docket model, or an empty string when
 * nothing is chosen. When the relation description is Self, it fills the receiver's name from the
 * consignee name and locks the field; any other choice clears the field and unlocks it.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$5$12$1 implements AdapterView.OnItemSelectedListener {
    public final DocketInfoActivity$5$12 this$2;

    public DocketInfoActivity$5$12$1(DocketInfoActivity$5$12 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Called before this selection's relation code is written to the model.
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
        RelationModel relationModel;
        String relationName;
        // Position 0 counts as no selection; only a later position with a non-null item supplies
        // both the code id and the description.
        if (DocketInfoActivity.getRelationSpinner(this.this$2.this$1.this$0).getSelectedItemPosition() > 0
                && (relationModel = (RelationModel) DocketInfoActivity.getRelationSpinner(this.this$2.this$1.this$0).getSelectedItem()) != null) {
            relationName = relationModel.getCodeDesc();
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_relation(relationModel.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_relation("");
            relationName = "";
        }
        // The match on Self ignores case, and the empty description set by the no-choice branch
        // always takes the else path.
        if (relationName != null && relationName.trim().length() > 0 && relationName.equalsIgnoreCase("Self")) {
            // Turning off clicking and focus keeps the copied consignee name from being edited.
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setText(DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).getKey_cnote_consignee_name());
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setClickable(false);
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusable(false);
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusableInTouchMode(false);
        } else {
            // Choosing anything other than Self wipes the name, whether typed or copied, so the
            // user must enter it again.
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setText("");
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setClickable(true);
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusable(true);
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusableInTouchMode(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
