package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's remark field. The activity and
 * the value are read through the handler at run time.
 */
public class SetRemarkTextRunnable implements Runnable{
	
	public final ScanInputResultHandler resultHandler;
	
	public SetRemarkTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}
	
	@Override
	public void run() {
		
		InwardTHCPackageScanActivity.getRemarkField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}
}
