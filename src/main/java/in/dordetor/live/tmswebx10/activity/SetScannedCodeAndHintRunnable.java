package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that stores the scanned value through setScannedCode and then refreshes the input
 * layout's hint from getHintText.
 */
public class SetScannedCodeAndHintRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetScannedCodeAndHintRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.setScannedCode(resultHandler.inputListener.activity,resultHandler.scanResult.getValue());
		 // Done after the code is stored, so the hint is computed from the activity's updated
		 // state.
		 InwardTHCPackageScanActivity.getInputLayout().setHint(InwardTHCPackageScanActivity.getHintText(resultHandler.inputListener.activity));	
	}
}
