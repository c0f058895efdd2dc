/*
 * Final UI-thread step of the failure-form setup. It receives the delivery reason list that
 * DocketInfoActivity$12 loaded off the main thread and shows or hides the reason spinner, the
 * remarks field and the POA layout according to decrypted rule flags. It then fills the spinner,
 * attaches its selection listener, reveals the primary layout and dismisses the progress dialog.
 * All view access goes through static accessors on the activity, reached via this$1.this$0.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.ReasonAdapter;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;

public class DocketInfoActivity$12$6 implements Runnable {
    public final DocketInfoActivity$12 this$1;
    public final ArrayList<RelationModel> val$relationModelArrayList;

    public DocketInfoActivity$12$6(DocketInfoActivity$12 outer, ArrayList<RelationModel> relationModelArrayList) {
        this.this$1 = outer;
        this.val$relationModelArrayList = relationModelArrayList;
    }

    @Override
    public void run() {
        // Rule values are compared to "true" ignoring case, and any other value hides both the
        // spinner and its layout. The activity is installed as the spinner's touch listener only
        // when the spinner is shown.
        if (SharedPreference.getDecryptedStringValueForRule("ReasonForUnSuccess").equalsIgnoreCase("true")) {
            DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setVisibility(View.VISIBLE);
            DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setOnTouchListener(this$1.this$0);
            DocketInfoActivity.getReasonFailureLayout(this$1.this$0).setVisibility(View.VISIBLE);
        } else {
            DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getReasonFailureLayout(this$1.this$0).setVisibility(View.GONE);
        }
        try {
            // A null or empty list only shows a long toast, and no new adapter is set on the
            // spinner.
            if (val$relationModelArrayList != null && val$relationModelArrayList.size() > 0) {
                ReasonAdapter reasonAdapter = new ReasonAdapter(this$1.this$0, R.layout.row_spinner_item, val$relationModelArrayList);
                DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setAdapter(reasonAdapter);
                // Selecting position 0 leaves the spinner on its no-choice entry, which the
                // listener maps to an empty reason code.
                DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setSelection(0);
            } else {
                Toast.makeText(this$1.this$0, this$1.this$0.getResources().getString(R.string.msg_fetching_reason_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this$1.this$0, e);
        }
        // Attached whether or not an adapter was set above, so selections always update the model
        // and revalidate.
        DocketInfoActivity.getFailureReasonSpinner(this$1.this$0).setOnItemSelectedListener(new DocketInfoActivity$12$6$1(this));

        if (SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
            DocketInfoActivity.getRemarksFailureEdit(this$1.this$0).setVisibility(View.VISIBLE);
            DocketInfoActivity.getRemarksFailureLayout(this$1.this$0).setVisibility(View.VISIBLE);
        } else {
            DocketInfoActivity.getRemarksFailureEdit(this$1.this$0).setVisibility(View.GONE);
            DocketInfoActivity.getRemarksFailureLayout(this$1.this$0).setVisibility(View.GONE);
        }
        // The POA layout is looked up in the root view captured by DocketInfoActivity$12 and
        // stored on the activity before getLlPOA reads it back below.
        LinearLayout llPOA = (LinearLayout) this$1.val$rootView.findViewById(R.id.llPOA);
        DocketInfoActivity.setPOALayout(this$1.this$0, llPOA);
        String keyPowerofAttorney = SharedPreference.getDecryptedStringValueForRule("POAForUnSuccess");
        if (keyPowerofAttorney.equalsIgnoreCase("true")) {
            DocketInfoActivity.getLlPOA(this$1.this$0).setVisibility(View.VISIBLE);
            DocketInfoActivity.getLlPOA(this$1.this$0).setOnClickListener(this$1.this$0);
        } else {
            DocketInfoActivity.getLlPOA(this$1.this$0).setVisibility(View.GONE);
        }
        // The primary layout is revealed and the dialog cancelled only after every section above
        // has been configured.
        this$1.val$llPrimary.setVisibility(View.VISIBLE);
        CommonMethods.cancelProgressDialog();
    }
}
