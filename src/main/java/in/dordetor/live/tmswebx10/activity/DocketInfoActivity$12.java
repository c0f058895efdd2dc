/*
 * Background job that loads the Docket Delivery captions and the delivery-failure reasons from two
 * local databases. It hands each piece of UI work to a runnable posted with runOnUiThread. Each
 * caption with a recognised key gets its own runnable, $12$1 to $12$4, and a failed or empty
 * caption lookup posts $12$5 instead. The reason list, which may be null, is then passed to $12$6,
 * which finishes the form. The captured root view and primary layout in the fields are read later
 * by $12$6.
 */
package in.dordetor.live.tmswebx10.activity;

import android.database.SQLException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.model.CaptionsModel;
import in.dordetor.live.tmswebx10.model.RelationModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;

import java.util.ArrayList;

public class DocketInfoActivity$12 implements Runnable {
    public final DocketInfoActivity this$0;
    public final TextView val$textView;
    public final View val$rootView;
    public final LinearLayout val$llPrimary;

    public DocketInfoActivity$12(DocketInfoActivity activity, TextView textView, View view, LinearLayout linearLayout) {
        this.this$0 = activity;
        this.val$textView = textView;
        this.val$rootView = view;
        this.val$llPrimary = linearLayout;
    }

    @Override
    public void run() {
        CaptionsDatabase captionsDatabase = new CaptionsDatabase(this$0);
        ArrayList<CaptionsModel> captionsModelArrayList = null;
        try {
            captionsDatabase.open();
            captionsModelArrayList = captionsDatabase.getPageWiseCaptionsList("Docket Delivery");
        } catch (SQLException e) {
            CommonMethods.catchErrorLog(this$0, e);
        } finally {
            // The close call sits in finally, so the caption database is released even when open
            // or the query throws.
            captionsDatabase.close();
        }
        // A null list means the query threw; it is handled the same way as an empty result.
        if (captionsModelArrayList != null && captionsModelArrayList.size() > 0) {
            for (CaptionsModel captionsModel : captionsModelArrayList) {
                // Keys are matched ignoring case, and captions with any other key are skipped.
                if (captionsModel.getKey().equalsIgnoreCase("label_delivery_failure_reason")) {
                    // Delivery Failure Reason
                    this$0.runOnUiThread(new DocketInfoActivity$12$1(this, captionsModel));
                } else if (captionsModel.getKey().equalsIgnoreCase("hint_delivery_failure_reason")) {
                    this$0.runOnUiThread(new DocketInfoActivity$12$2(this, captionsModel));
                } else if (captionsModel.getKey().equalsIgnoreCase("hint_delivery_remarks")) {
                    // Remarks
                    this$0.runOnUiThread(new DocketInfoActivity$12$3(this, captionsModel));
                } else if (captionsModel.getKey().equalsIgnoreCase("label_delivery_poa")) {
                    // Power Of Attorney
                    this$0.runOnUiThread(new DocketInfoActivity$12$4(this, captionsModel));
                }
            }
        } else {
            this$0.runOnUiThread(new DocketInfoActivity$12$5(this));
        }
        ArrayList<RelationModel> relationModelArrayList = null;
        ApplicationDatabase applicationDatabase = new ApplicationDatabase(this$0);
        try {
            applicationDatabase.open();
            relationModelArrayList = applicationDatabase.getDeliveryReasonList();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this$0, e);
        } finally {
            applicationDatabase.close();
        }
        // Posted unconditionally, so $12$6 runs even when both database loads fail.
        this$0.runOnUiThread(new DocketInfoActivity$12$6(this, relationModelArrayList));
    }
}
