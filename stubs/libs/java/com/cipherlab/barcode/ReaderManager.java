// Stand-in for the CipherLab barcode SDK's com.cipherlab.barcode.ReaderManager: the app's link to
// the device's reader service. InitInstance connects and, as the service does once it is bound
// (after the call returns), broadcasts "com.cipherlab.barcodebaseapi.SERVICE_CONNECTED"; from
// then on each barcode the reader service passes on ("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP"
// with the text in the "Decoder_Data" extra, which is how a run delivers a scan here) reaches the
// ReaderCallback set with SetReaderCallback. Release disconnects.
package com.cipherlab.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.cipherlab.barcodebase.ReaderCallback;

public class ReaderManager {

    private static ReaderManager instance;

    private final Context context;
    private ReaderCallback readerCallback;

    private final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("Decoder_Data");
            if (readerCallback != null && data != null) {
                try {
                    readerCallback.onDecodeComplete(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private ReaderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReaderManager InitInstance(Context context) {
        if (instance == null) {
            instance = new ReaderManager(context);
            instance.context.registerReceiver(instance.dataReceiver,
                    new IntentFilter("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP"));
            // The reader service connects after InitInstance returns (binding is asynchronous), so
            // receivers the app registers right after the call still hear of it.
            final Context appContext = instance.context;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    appContext.sendBroadcast(new Intent("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED"));
                }
            });
        }
        return instance;
    }

    public void SetReaderCallback(ReaderCallback callback) {
        readerCallback = callback;
    }

    public void Release() {
        synchronized (ReaderManager.class) {
            context.unregisterReceiver(dataReceiver);
            readerCallback = null;
            if (instance == this) {
                instance = null;
            }
        }
    }
}
