package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's weight field. The activity and
 * the value are read through the handler at run time.
 */
public class SetWeightTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetWeightTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getWeightField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}
}
