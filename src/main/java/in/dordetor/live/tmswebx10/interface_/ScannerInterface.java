package in.dordetor.live.tmswebx10.interface_;

import android.content.Context;
import android.content.Intent;

/**
 * Settings of the iData handheld's built-in scanner service. The service is driven by broadcast
 * intents; in output mode 1 it broadcasts each scan as "android.intent.action.SCANRESULT" with the
 * text in the extra "value" (the scan activities register for that).
 */
public class ScannerInterface {

    private static final String KEY_OUTPUT_ACTION = "android.intent.action.BARCODEOUTPUT";
    private static final String KEY_BEEP_ACTION = "android.intent.action.BEEP";

    private final Context mContext;

    public ScannerInterface(Context context) {
        mContext = context;
    }

    /**
     * 0 types the scan into the focused field, 1 broadcasts it.
     */
    public void setOutputMode(int mode) {
        Intent intent = new Intent(KEY_OUTPUT_ACTION);
        intent.putExtra(KEY_OUTPUT_ACTION, mode);
        mContext.sendBroadcast(intent);
    }

    public void enablePlayBeep(boolean enable) {
        Intent intent = new Intent(KEY_BEEP_ACTION);
        intent.putExtra(KEY_BEEP_ACTION, enable);
        mContext.sendBroadcast(intent);
    }
}
