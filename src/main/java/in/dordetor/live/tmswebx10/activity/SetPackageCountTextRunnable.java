package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's package count field. The
 * activity and the value are read through the handler at run time.
 */
public class SetPackageCountTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetPackageCountTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getPackageCountField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}
}
