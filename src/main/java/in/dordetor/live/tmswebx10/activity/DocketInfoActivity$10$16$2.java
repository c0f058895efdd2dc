/*
 * Editor-action listener that runs when the user presses Enter or the done action. It checks the
 * collected amount against the docket's COD amount and cross-checks it with the delivered-packages
 * count. Results appear only as error states on the collected-amount and delivered-packages
 * layouts; the docket model is read but never changed. It returns false on every path.
 */
package in.dordetor.live.tmswebx10.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;

public class DocketInfoActivity$10$16$2 implements TextView.OnEditorActionListener {

    public final DocketInfoActivity$10$16 this$2;

    public DocketInfoActivity$10$16$2(DocketInfoActivity$10$16 outer) {
        this.this$2 = outer;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter key or IME "done" action
        if (event != null && event.getKeyCode() == 66 || actionId == 6) {
            double codAmount;
            // A blank amount skips all other checks and shows the enter-amount error. Otherwise
            // Double.parseDouble reads the text, and non-numeric text throws out of this handler.
            if (DocketInfoActivity.getCollectedAmtEdit(this.this$2.this$1.this$0).getText().toString()
                    .trim().length() > 0) {
                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                        .setErrorEnabled(false);
                double collectedAmount = Double.parseDouble(DocketInfoActivity.getCollectedAmtEdit(this.this$2.this$1.this$0)
                        .getText().toString().trim());
                codAmount = DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0)
                        .getKey_cnote_cod_amount();
                // An amount above the COD amount is rejected outright. An equal or lower amount
                // clears the error and goes on to the package cross-check.
                if (collectedAmount <= codAmount) {
                    int deliveredPkgs;
                    DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                            .setErrorEnabled(false);
                    // The cross-check needs a COD flag whose text is "true" in any letter case, a
                    // positive COD amount and a non-blank package count. If any of these is
                    // missing, the amount passes on its own.
                    if (DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0)
                            .getKey_cnote_cod_flag().equalsIgnoreCase("true")
                            && codAmount > 0.0D
                            && DocketInfoActivity.getDeliveredPkgEdit(this.this$2.this$1.this$0)
                                    .getText().toString().trim().length() > 0) {
                        deliveredPkgs = Integer.parseInt(DocketInfoActivity.getDeliveredPkgEdit(this.this$2.this$1.this$0)
                                .getText().toString().trim());
                        int totalPkgs = DocketInfoActivity.getDeliverDocketModel(this.this$2.this$1.this$0)
                                .getKey_cnote_no_of_pkgs();
                        // Collecting the full COD amount requires every package to be delivered.
                        // For a total of 4, a count of 3 sets the valid-package error and a count
                        // of 4 clears it.
                        if (collectedAmount == codAmount) {
                            if (deliveredPkgs != totalPkgs) {
                                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                                        .setErrorEnabled(true);
                                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                                        .setError(this.this$2.this$1.this$0.getString(R.string.msg_enter_valid_pkg));
                            } else {
                                DocketInfoActivity.getDeliveredPkgLayout(this.this$2.this$1.this$0)
                                        .setErrorEnabled(false);
                            }
                        } else if (collectedAmount < codAmount) {
                            // A partial amount requires a partial delivery. With COD 1000.0 and 4
                            // packages, 600.0 for 4 packages is an error, while 600.0 for 2
                            // packages clears it. The amount is not compared with the exact
                            // proportional share.
                            if (deliveredPkgs >= totalPkgs) {
                                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                                        .setErrorEnabled(true);
                                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                                        .setError(this.this$2.this$1.this$0.getString(R.string.msg_enter_valid_amt));
                            } else {
                                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                                        .setErrorEnabled(false);
                            }
                        }
                    }
                } else {
                    DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                            .setErrorEnabled(true);
                    DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                            .setError(this.this$2.this$1.this$0.getString(R.string.msg_collected_amt_not_more_than_total));
                }
            } else {
                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                        .setErrorEnabled(true);
                DocketInfoActivity.getCollectedAmountLayout(this.this$2.this$1.this$0)
                        .setError(this.this$2.this$1.this$0.getString(R.string.msg_enter_collected_amt));
            }
        }

        // Returning false leaves the action unconsumed, so the text view's default handling of it
        // still runs.
        return false;
    }
}
