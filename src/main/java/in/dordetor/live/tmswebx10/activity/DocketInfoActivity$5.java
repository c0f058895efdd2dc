/*
 * Loads the localized captions, relations and POD reasons that the delivery form needs, then hands
 * the UI setup to DocketInfoActivity$5$12. Captions for the "Docket Delivery" page come from
 * CaptionsDatabase; each known key posts a small runOnUiThread task that sets one hint or label on
 * a view captured in the fields. If there are no captions, a single view in val$rootView is made
 * visible instead. Relations and POD reasons are then read from ApplicationDatabase in two
 * separate open/close cycles, and both lists, null on failure, are passed to the final UI
 * runnable.
 */
package in.dordetor.live.tmswebx10.activity;

import android.database.SQLException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

/**
 * View updates are routed through runOnUiThread, so run() can be called from a thread other than
 * the UI thread.
 */
public class DocketInfoActivity$5 implements Runnable {
    public final DocketInfoActivity this$0;
    public final TextView val$podTypeLabel;
    public final RadioButton val$rbBadPOD;
    public final RadioButton val$rbGoodPOD;
    public final TextView val$tvKYCLabel;
    public final TextView val$tvPODLabel;
    public final TextView val$tvSignLabel;
    public final View val$rootView;
    public final LinearLayout val$podTypeLayout;
    public final RadioGroup val$podTypeGroup;
    public final LinearLayout val$llAddPOD;
    
    /**
     * Stores the activity and the views that the caption tasks and DocketInfoActivity$5$12 update
     * later.
     */
    public DocketInfoActivity$5(final DocketInfoActivity this$0, final TextView val$podTypeLabel, final RadioButton val$rbBadPOD, final RadioButton val$rbGoodPOD, final TextView val$tvKYCLabel, final TextView val$tvPODLabel, final TextView val$tvSignLabel, final View val$rootView, final LinearLayout val$podTypeLayout, final RadioGroup val$podTypeGroup, final LinearLayout val$llAddPOD) {
        this.this$0 = this$0;
        this.val$podTypeLabel = val$podTypeLabel;
        this.val$rbBadPOD = val$rbBadPOD;
        this.val$rbGoodPOD = val$rbGoodPOD;
        this.val$tvKYCLabel = val$tvKYCLabel;
        this.val$tvPODLabel = val$tvPODLabel;
        this.val$tvSignLabel = val$tvSignLabel;
        this.val$rootView = val$rootView;
        this.val$podTypeLayout = val$podTypeLayout;
        this.val$podTypeGroup = val$podTypeGroup;
        this.val$llAddPOD = val$llAddPOD;
    }
    
    @Override
    public void run() {
        // The database is closed in finally whether or not the read succeeds; only
        // android.database.SQLException is caught here, so any other exception leaves run() before
        // the UI runnable is posted.
        final CaptionsDatabase captionsDatabase = new CaptionsDatabase(this$0);
        ArrayList<CaptionsModel> deliveryCaptionsModelList = null;
        try {
            captionsDatabase.open();
            deliveryCaptionsModelList = captionsDatabase.getPageWiseCaptionsList("Docket Delivery");
        } catch (SQLException ex) {
            CommonMethods.catchErrorLog(this$0, ex);
        } finally {
            captionsDatabase.close();
        }
        // A failed read leaves the list null, which takes the same branch as an empty result.
        if (deliveryCaptionsModelList != null && deliveryCaptionsModelList.size() > 0) {
            // Each caption is declared final inside the loop so that every posted task captures
            // its own model; keys are matched case-insensitively and unknown keys are ignored.
            for (int i = 0; i < deliveryCaptionsModelList.size(); ++i) {
                final CaptionsModel deliveryCaptionsModel = deliveryCaptionsModelList.get(i);
                // If a key appears more than once, each match posts its own task, and the one that
                // runs last sets the text the user sees.
                if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_relation_to_receiver")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DocketInfoActivity.getRelationLayout(this$0).setHint(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("hint_delivery_relation_to_receiver")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DocketInfoActivity.getRelationSpinner(this$0).setHint(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("hint_delivery_remarks")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DocketInfoActivity.getRemarksLayout(this$0).setHint(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("hint_delivery_receiver_name")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DocketInfoActivity.getReceiversNameLayout(this$0).setHint(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_pod_type")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$podTypeLabel.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_bad_pod")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$rbBadPOD.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_good_pod")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$rbGoodPOD.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_kyc")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$tvKYCLabel.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_pod")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$tvPODLabel.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
                else if (deliveryCaptionsModel.getKey().equalsIgnoreCase("label_delivery_sign")) {
                    this$0.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            val$tvSignLabel.setText(deliveryCaptionsModel.getValue());
                        }
                    });
                }
            }
        }
        else {
            // Runs only when no captions were loaded; 0 is View.VISIBLE, so this reveals a view in
            // the root layout instead of applying any captions.
            this$0.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ((TextView)val$rootView.findViewById(2131230748)).setVisibility(0);
                }
            });
        }
        // The two reads use separate try blocks, so a failure in one still lets the other list
        // load; each catches any Exception and leaves that list null.
        final ApplicationDatabase applicationDatabase = new ApplicationDatabase(this$0);
        ArrayList<RelationModel> relationList = null;
        ArrayList<RelationModel> podReasonList = null;
        try {
            applicationDatabase.open();
            relationList = applicationDatabase.getRelationModelList();
        } catch (Exception ex) {
            CommonMethods.catchErrorLog(this$0, ex);
        } finally {
            applicationDatabase.close();
        }
        try {
            // The database is opened again because the finally above closed it after the relation
            // read.
            applicationDatabase.open();
            podReasonList = applicationDatabase.getPODReasonModelList();
        } catch (Exception ex) {
            CommonMethods.catchErrorLog(this$0, ex);
        } finally {
            applicationDatabase.close();
        }
        // Both lists are handed over in a single UI task, so the form is configured only after
        // both reads have finished, whether or not they succeeded.
        this$0.runOnUiThread(new DocketInfoActivity$5$12(this, relationList, podReasonList));
    }
}
