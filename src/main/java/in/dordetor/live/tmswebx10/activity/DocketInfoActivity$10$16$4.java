/*
 * Selection listener for the relation spinner that stores the chosen relation code on the docket
 * model and sets up the receiver's-name field to match. Choosing the entry described as Self fills
 * the name from the consignee and makes the field non-editable. Any other choice, including none,
 * empties the field and makes it editable. The activity then revalidates.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.AdapterView;

import in.dordetor.live.tmswebx10.model.RelationModel;

public class DocketInfoActivity$10$16$4 implements AdapterView.OnItemSelectedListener {

    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$4(DocketInfoActivity$10$16 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean editable = false;
        String codeDesc = "";
        RelationModel selectedRelation;
        // Position 0 or a null item stores an empty relation code and leaves codeDesc empty, which
        // sends control to the editable branch below.
        if (DocketInfoActivity.getRelationSpinner(this.this$2.this$1.this$0).getSelectedItemPosition() > 0
                && (selectedRelation = (RelationModel) DocketInfoActivity.getRelationSpinner(this.this$2.this$1.this$0)
                        .getSelectedItem()) != null) {
            codeDesc = selectedRelation.getCodeDesc();
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_relation(selectedRelation.getCodeId());
        } else {
            DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).setKey_cnote_relation("");
        }

        // For "Self" the receiver is the consignee, so the name is filled in and locked
        if (codeDesc != null && codeDesc.trim().length() > 0 && codeDesc.equalsIgnoreCase("Self")) {
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0)
                    .setText(DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).getKey_cnote_consignee_name());
        } else {
            // Any other relation clears a name filled in earlier, so switching away from Self
            // never keeps the consignee's name.
            DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setText("");
            editable = true;
        }

        // All three flags are set from the same value, so touch, click and keyboard focus all
        // follow one editable state.
        DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setClickable(editable);
        DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusable(editable);
        DocketInfoActivity.getReceiversNameEdit(this.this$2.this$1.this$0).setFocusableInTouchMode(editable);
        DocketInfoActivity.revalidateData(this.this$2.this$1.this$0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
