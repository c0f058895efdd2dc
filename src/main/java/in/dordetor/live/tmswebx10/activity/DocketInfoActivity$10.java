/*
 * Loads what the docket delivery form needs from local databases and hands each piece to the UI
 * thread with runOnUiThread. It reads the captions for page "Docket Delivery"; for each recognised
 * key it posts a small runnable that applies that caption to one widget, and with no captions it
 * posts DocketInfoActivity$10$15. It then reads the partial reasons, relations and POD reasons,
 * each in its own open/close block. Finally it posts DocketInfoActivity$10$16 with the three
 * lists, any of which may be null. The posted runnables reach its captured views through its
 * public fields.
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
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;
import java.util.Iterator;

public class DocketInfoActivity$10 implements Runnable {
    /**
     * Views captured when the runnable is built; the posted runnables read them through their
     * this$1 reference.
     */
    public final DocketInfoActivity this$0;
    public final TextView val$amountCollectedLabel;
    public final TextView val$cnoteNumberText;
    public final RadioGroup val$podTypeGroup;
    public final LinearLayout val$podTypeLayout;
    public final RadioButton val$rbPartial;
    public final View val$rootView;
    public final TextView val$subTitleTextView;

    public final TextView val$totalPackagesLabel;
    public final RadioButton val$rbDelivered;
    public final LinearLayout val$contentLayout;

    /**
     * The parameter order differs from the field order. The first TextView is the subtitle, and
     * the first RadioButton is the delivered button, the second the partial one. Then come the
     * cnote number, total packages and amount-collected labels, the root view, the POD type
     * layout, its radio group and the content layout.
     */
    public DocketInfoActivity$10(DocketInfoActivity this$0, TextView textView, RadioButton radioButton, RadioButton radioButton2, TextView textView2, TextView textView3, TextView textView4, View view, LinearLayout linearLayout, RadioGroup radioGroup, LinearLayout linearLayout2) {
        this.this$0 = this$0;
        this.val$subTitleTextView = textView;
        this.val$rbDelivered = radioButton;
        this.val$rbPartial = radioButton2;
        this.val$cnoteNumberText = textView2;
        this.val$totalPackagesLabel = textView3;
        this.val$amountCollectedLabel = textView4;
        this.val$rootView = view;
        this.val$podTypeLayout = linearLayout;
        this.val$podTypeGroup = radioGroup;
        this.val$contentLayout = linearLayout2;
    }

    @Override
    public void run() {
        CaptionsDatabase db = new CaptionsDatabase(this.this$0);
        ArrayList captionsList = null;

        try {
            db.open();
            // Only android.database.SQLException is caught here. The finally block closes the
            // database on success or failure, and a failed read leaves captionsList null, which
            // leads to the no-captions branch.
            captionsList = db.getPageWiseCaptionsList("Docket Delivery");
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(this.this$0, e);
        } finally {
            db.close();
        }

        if(captionsList != null && captionsList.size() > 0) {
            // The labelled nested loop is a plain walk over the iterator. Each key is compared
            // case-insensitively against the known keys, the first match posts its runnable, and
            // unmatched keys are skipped. Posts go out in list order, so for a repeated key the
            // later caption is applied last.
            Iterator iterator = captionsList.iterator();

            captionsLoop:
            while(true) {
                while(true) {
                    if(!iterator.hasNext()) {
                        break captionsLoop;
                    }

                    CaptionsModel captionsModel = (CaptionsModel)iterator.next();
                    if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_total_number_of_delivered_package")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$1(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_total_collected_amount")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$2(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_partial_reason")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$3(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_partial_reason")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$4(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_relation_to_receiver")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$5(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_relation_to_receiver")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$6(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_receiver_name")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$7(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("hint_delivery_remarks")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$8(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_pod_type")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$9(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_bad_pod")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$10(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_good_pod")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$11(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_kyc")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$12(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_pod")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$13(this, captionsModel));
                    } else if(captionsModel.getKey().equalsIgnoreCase("label_delivery_sign")) {
                        this.this$0.runOnUiThread(new DocketInfoActivity$10$14(this, captionsModel));
                    }
                }
            }
        } else {
            // Taken when captions are missing, empty or failed to load.
            this.this$0.runOnUiThread(new DocketInfoActivity$10$15(this));
        }

        ArrayList partialReasonList = null;
        // One ApplicationDatabase instance is opened and closed three times, once per list. A
        // failure in one read leaves only that list null, and the next read still runs; these
        // blocks catch any Exception, not just SQLException.
        ApplicationDatabase applicationDatabase = new ApplicationDatabase(this.this$0);

        try {
            applicationDatabase.open();
            partialReasonList = applicationDatabase.getPartialReasonList();
        } catch (Exception e1) {
            CommonMethods.catchErrorLog(this.this$0, e1);
        } finally {
            applicationDatabase.close();
        }

        ArrayList relationList = null;

        try {
            applicationDatabase.open();
            relationList = applicationDatabase.getRelationModelList();
        } catch (Exception e1) {
            CommonMethods.catchErrorLog(this.this$0, e1);
        } finally {
            applicationDatabase.close();
        }

        ArrayList podReasonList = null;

        try {
            applicationDatabase.open();
            podReasonList = applicationDatabase.getPODReasonModelList();
        } catch (Exception e1) {
            CommonMethods.catchErrorLog(this.this$0, e1);
        } finally {
            applicationDatabase.close();
        }

        // The three lists are passed even when null; DocketInfoActivity$10$16 checks each for null
        // or empty before building an adapter.
        this.this$0.runOnUiThread(new DocketInfoActivity$10$16(this, partialReasonList, relationList, podReasonList));
    }
}
