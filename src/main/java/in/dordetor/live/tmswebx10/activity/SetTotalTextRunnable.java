package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's total field. The activity and
 * the value are read through the handler at run time.
 */
public class SetTotalTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetTotalTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getTotalField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}

}
