/*
 * Checks the camera barcode scanner under Robolectric by driving its preview callback with
 * hand-built NV21 frames. openWithPreview grants the camera permission, calls surfaceCreated by
 * hand so the activity opens its camera, and fixes the preview size the frames are built for. A
 * frame with nothing to decode leaves the screen open, and a Code 128 frame finishes it with the
 * decoded text and releases the camera. A denied permission finishes it cancelled.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The camera scanner the delivery, outward and inward screens start for request 124: it decodes
 * the camera's preview frames and returns the barcode's text under "SCAN_RESULT".
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanActivityTest {

    /**
     * Preview size in pixels, shared by the camera parameters and the frame builders so buffer
     * sizes and offsets agree.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The scanner with the camera allowed and its preview running at 640 x 480. */
    private BarcodeScanActivity openWithPreview() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanActivity activity = Robolectric.buildActivity(BarcodeScanActivity.class, new Intent(app, BarcodeScanActivity.class)).setup().get();
        // Robolectric creates no real surface, so the callback is invoked directly to make the
        // activity open its camera and start the preview.
        activity.surfaceCreated(activity.mSurfaceView.getHolder());
        Camera.Parameters parameters = activity.mCamera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        activity.mCamera.setParameters(parameters);
        assertTrue(shadowOf(activity.mCamera).isPreviewing());
        return activity;
    }

    /** An NV21 preview frame of a plain grey surface. */
    private static byte[] emptyFrame() {
        // NV21 holds one luminance byte per pixel followed by half as many interleaved chroma
        // bytes: 640 × 480 = 307200, plus 153600, gives 460800 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        // A chroma value of 128 is neutral, so the frame is plain grey at luminance 200.
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        return frame;
    }

    /** An NV21 preview frame of a Code 128 label with the text, as the camera delivers it. */
    private static byte[] frameOf(String text) throws Exception {
        byte[] frame = emptyFrame();
        // The 480 by 160 label, placed 80 pixels from the left and 160 from the top, is centred in
        // the 640 × 480 frame (80 + 480 + 80 and 160 + 160 + 160).
        BitMatrix label = new Code128Writer().encode(text, BarcodeFormat.CODE_128, 480, 160);
        for (int y = 0; y < label.getHeight(); y++) {
            for (int x = 0; x < label.getWidth(); x++) {
                // Only the luminance plane is written: bars become 20 and gaps become 230 against
                // the grey background.
                frame[(y + 160) * WIDTH + x + 80] = (byte) (label.get(x, y) ? 20 : 230);
            }
        }
        return frame;
    }

    @Test
    public void aFrameWithABarcodeReturnsItsText() throws Exception {
        BarcodeScanActivity activity = openWithPreview();
        Camera camera = activity.mCamera;

        // A frame with nothing to decode must leave the scan running.
        shadowOf(camera).invokePreviewCallback(emptyFrame());
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frameOf("50001004"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("50001004", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aRefusedCameraCancelsTheScan() {
        BarcodeScanActivity activity = Robolectric.buildActivity(BarcodeScanActivity.class, new Intent(app, BarcodeScanActivity.class)).setup().get();
        activity.surfaceCreated(activity.mSurfaceView.getHolder());
        // No permission was granted in this test, so surfaceCreated opens no camera.
        assertEquals(null, activity.mCamera);
        activity.onRequestPermissionsResult(BarcodeScanActivity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
