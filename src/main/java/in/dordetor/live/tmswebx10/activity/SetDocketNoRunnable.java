package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that passes the scan result's value to the activity's setDocketNo, instead of writing
 * straight into a field as the text runnables do.
 */
public class SetDocketNoRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetDocketNoRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.setDocketNo(resultHandler.inputListener.activity, resultHandler.scanResult.getValue());
	}

}
