package in.dordetor.live.tmswebx10.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import in.dordetor.live.tmswebx10.util.CommonMethods;

/**
 * Camera barcode scanner: shows the camera preview, decodes its frames with ZXing and returns the
 * first barcode's text under "SCAN_RESULT" (RESULT_OK). Back or a refused camera gives
 * RESULT_CANCELED.
 */
public class BarcodeScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int REQUEST_CAMERA = 125;

    public SurfaceView mSurfaceView;
    public Camera mCamera;
    public boolean mHasSurface;
    public MultiFormatReader mReader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        stopCamera();
    }

    /**
     * Opens the back camera and starts the preview once the permission is held and the surface
     * exists; every preview frame comes back to onPreviewFrame.
     */
    private void startCamera() {
        if (mCamera != null || !mHasSurface
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
            stopCamera();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The preview frame is NV21, whose first width x height bytes are the luminance ZXing reads.
     * A frame without a barcode is skipped; the first decoded one ends the screen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", result.getText());
            setResult(RESULT_OK, intent);
            stopCamera();
            finish();
        } catch (ReaderException e) {
            // no barcode in this frame
        } finally {
            mReader.reset();
        }
    }
}
