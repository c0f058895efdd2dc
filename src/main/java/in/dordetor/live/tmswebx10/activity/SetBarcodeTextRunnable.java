package in.dordetor.live.tmswebx10.activity;

/**
 * Runnable that copies the scan result's value into the activity's barcode field. Both the
 * activity and the value are read through the handler when the runnable runs.
 */
public class SetBarcodeTextRunnable implements Runnable{

	public final ScanInputResultHandler resultHandler;

	public SetBarcodeTextRunnable(ScanInputResultHandler resultHandler) {
		this.resultHandler=resultHandler;
	}

	@Override
	public void run() {

		InwardTHCPackageScanActivity.getBarcodeField(resultHandler.inputListener.activity).setText(resultHandler.scanResult.getValue());
	}

}
