package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's vehicle number field. The
 * activity and the value are read through the handler at run time.
 */
public class SetVehicleNoTextRunnable implements Runnable{
	
	public final ScanInputResultHandler resultHandler;
	
	public SetVehicleNoTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}
	
	@Override
	public void run() {
		
		InwardTHCPackageScanActivity.getVehicleNoField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}

}
