// Stand-in for the CipherLab barcode SDK's com.cipherlab.barcodebase.ReaderCallback: what the
// reader service calls with each decoded barcode.
package com.cipherlab.barcodebase;

import android.os.IInterface;
import android.os.RemoteException;

public interface ReaderCallback extends IInterface {

    void onDecodeComplete(String decodedText) throws RemoteException;
}
