package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's driver name field. The activity
 * and the value are read through the handler at run time.
 */
public class SetDriverNameTextRunnable implements Runnable{
	
	public final ScanInputResultHandler resultHandler;
	
	public SetDriverNameTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}
	
	@Override
	public void run() {
		
		InwardTHCPackageScanActivity.getDriverNameField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}
}
