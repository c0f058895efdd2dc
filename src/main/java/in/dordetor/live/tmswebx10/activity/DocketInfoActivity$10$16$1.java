/*
 * Focus listener that checks the delivered-packages count when its field loses focus. It then
 * either flags an error on the delivered-packages layout or fills the collected-amount field with
 * the matching share of the docket's COD amount. All state is read and written through
 * DocketInfoActivity's static accessors on the activity reached via this$2.this$1.this$0.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.View;

import java.util.Locale;

import in.dordetor.live.tmswebx10.R;

public class DocketInfoActivity$10$16$1 implements View.OnFocusChangeListener {

    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$1(DocketInfoActivity$10$16 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The check runs only on focus loss with non-blank text. Integer.parseInt below throws
        // NumberFormatException for text that is not a whole number, and nothing here catches it.
        if (!hasFocus && DocketInfoActivity.getDeliveredPkgEdit(this.this$2.this$1.this$0).getText().toString().trim().length() > 0) {
            int deliveredPkgs = Integer.parseInt(DocketInfoActivity.getDeliveredPkgEdit(this.this$2.this$1.this$0).getText().toString().trim());
            int totalPkgs = DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).getKey_cnote_no_of_pkgs();
            // There are three cases: zero or less is rejected, a count up to the docket's package
            // total fills the amount, and a count above the total is rejected. With a total of 0,
            // any positive count falls into the last case, so the division never runs with a zero
            // divisor.
            if (deliveredPkgs <= 0) {
                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                        .setErrorEnabled(true);
                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                        .setError(this.this$2.this$1.this$0.getString(R.string.msg_enter_valid_delivered_pkg));
            } else if (deliveredPkgs <= totalPkgs) {
                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                        .setErrorEnabled(false);
                double deliveredPkgsValue = (double) deliveredPkgs;
                double codAmount = DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0).getKey_cnote_cod_amount();
                // COD amount in proportion to the delivered share of packages
                Double collectedAmount = deliveredPkgsValue * codAmount / (double) totalPkgs;
                // Example: 2 of 4 packages with a COD amount of 1000.0 gives 2 * 1000.0 / 4 =
                // 500.0, written as "500.00". Locale.US keeps the decimal separator a dot.
                DocketInfoActivity.getCollectedAmtEdit(this.this$2.this$1.this$0)
                        .setText(String.format(Locale.US, "%.2f", collectedAmount));
            } else {
                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                        .setErrorEnabled(true);
                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                        .setError(this.this$2.this$1.this$0.getString(R.string.msg_delivered_pkg_less_than_total_package));
            }
        }

    }
}
