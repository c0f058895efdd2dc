/*
 * Fills in and configures the partial-delivery form once its data is ready. It pre-fills the
 * package count and collected amount from the activity's cnote model. It shows or hides each
 * section according to string rules read through SharedPreference. It binds the partial-reason,
 * relation and POD-reason spinners to adapters built from the three lists it is given.
 * DocketInfoActivity$10 builds it after loading those lists and posts it with runOnUiThread.
 * Widgets are reached through DocketInfoActivity's static accessors or the views held by the outer
 * runnable, and the method ends by revealing the content layout and dismissing the progress
 * dialog.
 */
package in.dordetor.live.tmswebx10.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import fr.ganfra.materialspinner.MaterialSpinner;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.adapter.PODReasonAdapter;
import in.dordetor.live.tmswebx10.adapter.PartialReasonAdapter;
import in.dordetor.live.tmswebx10.adapter.RelationAdapter;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.util.ArrayList;
import java.util.Locale;

public class DocketInfoActivity$10$16 implements Runnable {

    /**
     * Lists loaded by the outer runnable. Any of them is null when its database read failed; run()
     * then shows a toast instead of setting that adapter.
     */
    public final ArrayList val$partialReasonList;
    public final ArrayList val$podReasonList;
    public final ArrayList val$relationList;
    /**
     * Outer runnable, used to reach the activity (this$0) and the root view, POD type views and
     * content layout it captured.
     */
    public final DocketInfoActivity$10 this$1;

    /**
     * Arguments arrive as partial reasons, relations, then POD reasons, matching the call in
     * DocketInfoActivity$10; this differs from the order the fields are declared in.
     */
    public DocketInfoActivity$10$16(DocketInfoActivity$10 outer, ArrayList partialReasonList, ArrayList relationList, ArrayList podReasonList) {
        this.this$1 = outer;
        this.val$partialReasonList = partialReasonList;
        this.val$relationList = relationList;
        this.val$podReasonList = podReasonList;
    }

    @Override
    public void run() {
        // Pre-fills the delivered-packages field with the cnote's package count, turned into text
        // with String.valueOf.
        DocketInfoActivity.getDeliveredPackagesField(this.this$1.this$0).setText(String.valueOf(DocketInfoActivity.getCnoteModel(this.this$1.this$0).getKey_cnote_no_of_pkgs()));
        double collectedAmount = DocketInfoActivity.getCnoteModel(this.this$1.this$0).getKey_cnote_cod_amount();
        // Locale.US keeps a dot as the decimal separator whatever the device locale, and %.2f
        // rounds to two places: a COD amount of 1250.5 shows as "1250.50", and 99.999 as "100.00".
        DocketInfoActivity.getCollectedAmountField(this.this$1.this$0).setText(String.format(Locale.US, "%.2f", Double.valueOf(collectedAmount)));
        // The focus listener on the package count and the editor-action listener on the amount
        // both receive this runnable, so they reach the activity the same way.
        DocketInfoActivity.getDeliveredPackagesField(this.this$1.this$0).setOnFocusChangeListener(new DocketInfoActivity$10$16$1(this));
        DocketInfoActivity.getCollectedAmountField(this.this$1.this$0).setOnEditorActionListener(new DocketInfoActivity$10$16$2(this));
        // Each rule shows its section only when the stored value equals "true" ignoring case. Any
        // other value hides it with GONE (8), so the hidden section takes no space in the layout.
        if(SharedPreference.getDecryptedStringValueForRule("ReasonForPartial").equalsIgnoreCase("true")) {
            DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setVisibility(0);
            // The activity itself is the touch listener, so touches on the spinner go to
            // DocketInfoActivity's onTouch.
            DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setOnTouchListener(this.this$1.this$0);
            DocketInfoActivity.getPartialReasonLayout(this.this$1.this$0).setVisibility(0);
        } else {
            DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getPartialReasonLayout(this.this$1.this$0).setVisibility(8);
        }

        try {
            // A null or empty list leaves the spinner without a new adapter and tells the user
            // with a long toast. Any exception while building the adapter is logged through
            // CommonMethods.catchErrorLog, and setup continues.
            if(this.val$partialReasonList != null && this.val$partialReasonList.size() > 0) {
                PartialReasonAdapter adapter = new PartialReasonAdapter(this.this$1.this$0, R.layout.row_spinner_item, this.val$partialReasonList);
                DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setAdapter(adapter);
            } else {
                Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.msg_fetching_partial_reason_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this.this$1.this$0, e);
        }

        // The selection listener sits outside the try block, so it is attached whether or not the
        // adapter was set.
        DocketInfoActivity.getPartialReasonSpinner(this.this$1.this$0).setOnItemSelectedListener(new DocketInfoActivity$10$16$3(this));
        if(SharedPreference.getDecryptedStringValueForRule("RelationForPartial").equalsIgnoreCase("true")) {
            DocketInfoActivity.getRelationLayout(this.this$1.this$0).setVisibility(0);
            DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setVisibility(0);
            DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setOnTouchListener(this.this$1.this$0);
        } else {
            DocketInfoActivity.getRelationLayout(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setVisibility(8);
        }

        try {
            if(this.val$relationList != null && this.val$relationList.size() > 0) {
                RelationAdapter adapter= new RelationAdapter(this.this$1.this$0, R.layout.row_spinner_item, this.val$relationList);
                DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setAdapter(adapter);
                // DefaultRelation chooses the preselected relation; when that rule is empty, the
                // code falls back to looking up "Self".
                String relation = SharedPreference.getDecryptedStringValueForRule("DefaultRelation");
                if(!relation.equalsIgnoreCase("")) {
                    int position = DocketInfoActivity.getSpinnerItemIndex(this.this$1.this$0, DocketInfoActivity.getRelationSpinner(this.this$1.this$0), relation);
                    // The spinner position passed is one past the index getSpinnerItemIndex
                    // returns: an index of 2 selects position 3.
                    DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setSelection(position + 1);
                } else {
                    int entering = DocketInfoActivity.getSpinnerItemIndex(this.this$1.this$0, DocketInfoActivity.getRelationSpinner(this.this$1.this$0), "Self");
                    DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setSelection(entering + 1);
                }
            } else {
                Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.msg_fetching_relations_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this.this$1.this$0, e);
        }

        DocketInfoActivity.getRelationSpinner(this.this$1.this$0).setOnItemSelectedListener(new DocketInfoActivity$10$16$4(this));
        // The receiver name field and its layout are shown or hidden together, and only by the
        // ReceiverForPartial rule.
        if(SharedPreference.getDecryptedStringValueForRule("ReceiverForPartial").equalsIgnoreCase("true")) {
            DocketInfoActivity.getReceiverNameField(this.this$1.this$0).setVisibility(0);
            DocketInfoActivity.getReceiverNameLayout(this.this$1.this$0).setVisibility(0);
        } else {
            DocketInfoActivity.getReceiverNameField(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getReceiverNameLayout(this.this$1.this$0).setVisibility(8);
        }

        // Remarks reads the rule named plain "Remarks", unlike the other sections here, which read
        // a "...ForPartial" rule.
        if(SharedPreference.getDecryptedStringValueForRule("Remarks").equalsIgnoreCase("true")) {
            DocketInfoActivity.getRemarksLayout(this.this$1.this$0).setVisibility(0);
            DocketInfoActivity.getRemarksField(this.this$1.this$0).setVisibility(0);
        } else {
            DocketInfoActivity.getRemarksLayout(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getRemarksField(this.this$1.this$0).setVisibility(8);
        }

        // Stores the KYC, POD and sign containers from the outer runnable's root view in the
        // activity, so the getters used below work on these views.
        DocketInfoActivity.setKycImageLayout(this.this$1.this$0, (LinearLayout)this.this$1.val$rootView.findViewById(R.id.llKYCImage));
        DocketInfoActivity.setPodImageLayout(this.this$1.this$0, (LinearLayout)this.this$1.val$rootView.findViewById(R.id.llPODImage));
        DocketInfoActivity.setSignLayout(this.this$1.this$0, (LinearLayout)this.this$1.val$rootView.findViewById(R.id.llSign));
        // The two dividers are only looked up locally and are not stored in the activity.
        ImageView imgDivider1 = (ImageView)this.this$1.val$rootView.findViewById(R.id.imgDividerKycAndPod);
        ImageView imgDivider2 = (ImageView)this.this$1.val$rootView.findViewById(R.id.imgDividerPodAndSign);
        // The all-hide path is taken only when all three rules are "false" in any case. A value
        // that is neither "true" nor "false", e.g. KYC "no" with POD and Sign "false", falls into
        // the else branch, where each section is still hidden by its own check because it is not
        // "true".
        if(SharedPreference.getDecryptedStringValueForRule("KYCForPartial").equalsIgnoreCase("false") && SharedPreference.getDecryptedStringValueForRule("PODForPartial").equalsIgnoreCase("false") && SharedPreference.getDecryptedStringValueForRule("SignForPartial").equalsIgnoreCase("false") ) {
            DocketInfoActivity.getKycImageLayout(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getPodImageLayout(this.this$1.this$0).setVisibility(8);
            DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(8);
            imgDivider1.setVisibility(8);
            imgDivider2.setVisibility(8);
        } else {
            if (SharedPreference.getDecryptedStringValueForRule("KYCForPartial").equalsIgnoreCase("true")) {
                DocketInfoActivity.getKycImageLayout(this.this$1.this$0).setVisibility(0);
                // A shown section sends its clicks to the activity. A hidden one has its click
                // listener cleared to null, so it cannot react.
                DocketInfoActivity.getKycImageLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
            } else {
                DocketInfoActivity.getKycImageLayout(this.this$1.this$0).setVisibility(8);
                DocketInfoActivity.getKycImageLayout(this.this$1.this$0).setOnClickListener(null);
            }

            // The dividers stay hidden whichever sections are shown
            if (SharedPreference.getDecryptedStringValueForRule("PODForPartial").equalsIgnoreCase("true")) {
                DocketInfoActivity.getPodImageLayout(this.this$1.this$0).setVisibility(0);
                DocketInfoActivity.getPodImageLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
                DocketInfoActivity.getKycImageLayout(this.this$1.this$0).getVisibility();
                imgDivider1.setVisibility(8);
            } else {
                imgDivider1.setVisibility(8);
                DocketInfoActivity.getPodImageLayout(this.this$1.this$0).setVisibility(8);
                DocketInfoActivity.getPodImageLayout(this.this$1.this$0).setOnClickListener(null);
            }

            // The sign section follows the same pattern: visible with the activity as click
            // listener, or gone with no listener.
            if (SharedPreference.getDecryptedStringValueForRule("SignForPartial").equalsIgnoreCase("true")) {
                DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(0);
                DocketInfoActivity.getSignLayout(this.this$1.this$0).setOnClickListener(this.this$1.this$0);
                if (DocketInfoActivity.getKycImageLayout(this.this$1.this$0).getVisibility() != 0) {
                    DocketInfoActivity.getPodImageLayout(this.this$1.this$0).getVisibility();
                }
                imgDivider2.setVisibility(8);
            } else {
                imgDivider2.setVisibility(8);
                DocketInfoActivity.getSignLayout(this.this$1.this$0).setVisibility(8);
                DocketInfoActivity.getSignLayout(this.this$1.this$0).setOnClickListener(null);
            }
        }

        if(SharedPreference.getDecryptedStringValueForRule("PODTypeSelectionForPartial").equalsIgnoreCase("true")) {
            // With type selection on, the delivery's POD type is preset to "G" before the radio
            // group listener is attached; with it off, the model value stays unchanged.
            DocketInfoActivity.getDeliverDocketModel(this.this$1.this$0).setKey_cnote_pod_type("G");
            this.this$1.val$podTypeLayout.setVisibility(0);
        } else {
            this.this$1.val$podTypeLayout.setVisibility(8);
        }

        // The POD reason container and spinner stay local, while the reason input layout is stored
        // in the activity through its setter.
        LinearLayout llPODReason = (LinearLayout)this.this$1.val$rootView.findViewById(R.id.llPODReason);
        DocketInfoActivity.setPodReasonInputLayout(this.this$1.this$0, (CustomTextInputLayout)this.this$1.val$rootView.findViewById(R.id.til_pod_reason));
        MaterialSpinner msPodReason = (MaterialSpinner)this.this$1.val$rootView.findViewById(R.id.ms_pod_reason);
        // The hint comes from a string resource and is set even when the POD reason list turns out
        // to be missing.
        msPodReason.setHint(this.this$1.this$0.getResources().getString(R.string.hint_bad_pod_reason));
        // The radio group listener receives the local POD reason container and spinner, because
        // neither is stored anywhere else.
        this.this$1.val$podTypeGroup.setOnCheckedChangeListener(new DocketInfoActivity$10$16$5(this, llPODReason, msPodReason));
        try {
            // This is the same null-or-empty check as for the other two lists, with its own toast
            // message and error logging.
            if(this.val$podReasonList != null && this.val$podReasonList.size() > 0) {
                PODReasonAdapter podReasonAdapter = new PODReasonAdapter(this.this$1.this$0, R.layout.row_spinner_item, this.val$podReasonList);
                msPodReason.setAdapter(podReasonAdapter);
            } else {
                Toast.makeText(this.this$1.this$0, this.this$1.this$0.getResources().getString(R.string.msg_fetching_pod_reason_issue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this.this$1.this$0, e);
        }

        // The selection listener also gets msPodReason itself, since the spinner is only held in
        // this method.
        msPodReason.setOnItemSelectedListener(new DocketInfoActivity$10$16$6(this, msPodReason));
        // Revealing the content and cancelling the progress dialog come last, so the form appears
        // only after every section above has been configured.
        this.this$1.val$contentLayout.setVisibility(0);
        CommonMethods.cancelProgressDialog();
    }
}
