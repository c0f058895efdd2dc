/*
 * Runs on the UI thread for a single caption record and compares the caption's key, ignoring case,
 * with a fixed series of caption keys. The first key that matches posts its own nested runnable
 * and returns, so each caption posts at most one nested runnable. Each nested runnable is given
 * this object, so it reaches the caption through val$model and the activity through this$1.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.model.CaptionsModel;

public class InwardTHCPackageScanActivity$6$1
  implements Runnable
{
  public final InwardTHCPackageScanActivity$6 this$1;
  /**
   * The caption whose key chooses the branch, captured once for each caption when the outer
   * runnable loops over the page's captions.
   */
  public final CaptionsModel val$model;
  
  public InwardTHCPackageScanActivity$6$1(InwardTHCPackageScanActivity$6 outer, CaptionsModel model)
  {
    this.this$1 = outer;
    this.val$model = model;
  }
  
  @Override
  public void run()
  {
    // Holds the nested runnable that the matched key selects.
    Runnable runnable;
    // Keys compare without regard to case, so a key of LABEL_INWARD_SCAN_DOCKET_NO would still
    // take the docket-number branch. A null key would throw NullPointerException at this first
    // comparison.
    if (this.val$model.getKey().equalsIgnoreCase("hint_inward_scan_scan_barcode_no"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$1(this);
      // This object is itself posted through runOnUiThread, so the call runs on the UI thread and
      // executes the nested runnable at once rather than queueing it.
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("hint_inward_scan_scan_barcode_no"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$2(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_scanned_packages_count"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$3(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_extra_packages_not_consider"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$4(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_last_scan_barcode"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$5(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_extra_packages_also_consider"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$6(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_manifest_no"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$7(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_docket_no"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$8(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_total_load_packages"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$9(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    if (this.val$model.getKey().equalsIgnoreCase("label_inward_scan_total_scanned_packages"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$10(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    // Action key for the finish-loading control, the last branch that posts anything.
    if (this.val$model.getKey().equalsIgnoreCase("action_inward_scan_finish_loading"))
    {
      runnable = new InwardTHCPackageScanActivity$6$1$11(this);
      this.this$1.activity.runOnUiThread(runnable);
      return;
    }
    // The title caption is checked but triggers no UI update
    this.val$model.getKey().equalsIgnoreCase("title_inward_scan_scan_thc_packages");
  }
}
