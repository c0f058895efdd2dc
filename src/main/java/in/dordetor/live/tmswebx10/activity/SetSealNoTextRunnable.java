package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's seal number field. The activity
 * and the value are read through the handler at run time.
 */
public class SetSealNoTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetSealNoTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getSealNoField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}

}
