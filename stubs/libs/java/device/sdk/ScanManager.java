// Stand-in for the Point Mobile (PM80) scanner SDK's device.sdk.ScanManager: the app's handle on
// the device's scanner service, whose state (decoding on or off, how results are delivered, the
// last decode) is shared by every ScanManager, as the one system service is. Result types keep
// the SDK's values (0 = USERMSG, 3 = EVENT). The scan engine's side is onDecode, which is what a
// trigger pull does on the device (and how a run delivers a scan here): it keeps the decode and,
// for USERMSG, broadcasts "device.common.USERMSG" (the app then reads it with aDecodeGetResult);
// for EVENT, "device.scanner.EVENT" with the text in "EXTRA_EVENT_DECODE_VALUE".
package device.sdk;

import android.content.Context;
import android.content.Intent;

import device.common.DecodeResult;

public class ScanManager {

    private static final int RESULT_USERMSG = 0;
    private static final int RESULT_EVENT = 3;

    // Decoding is switched off only on the device's own scanner settings screen, which does not
    // exist here, so it stays on.
    private static final int DECODE_ENABLED = 1;

    private static int resultType = RESULT_USERMSG;
    private static byte[] lastDecode;

    public int aDecodeGetDecodeEnable() {
        return DECODE_ENABLED;
    }

    public int aDecodeGetResultType() {
        return resultType;
    }

    public void aDecodeSetResultType(int type) {
        resultType = type;
    }

    public int aDecodeGetResult(DecodeResult result) {
        byte[] decode = lastDecode;
        if (decode == null) {
            result.recycle();
            return 0;
        }
        result.decodeValue = decode.clone();
        result.decodeLength = decode.length;
        return decode.length;
    }

    public static void onDecode(Context context, String barcode) {
        lastDecode = barcode.getBytes();
        if (resultType == RESULT_USERMSG) {
            context.sendBroadcast(new Intent("device.common.USERMSG"));
        } else if (resultType == RESULT_EVENT) {
            context.sendBroadcast(new Intent("device.scanner.EVENT").putExtra("EXTRA_EVENT_DECODE_VALUE", barcode));
        }
    }
}
