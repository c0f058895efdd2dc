package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's docket number field. The
 * activity and the value are read through the handler at run time.
 */
public class SetDocketNoTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetDocketNoTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getDocketNoField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}

}
