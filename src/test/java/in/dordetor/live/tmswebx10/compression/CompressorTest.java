/*
 * Tests Compressor.Builder's compressGallaryImage on generated images. photo draws a red and blue
 * split bitmap into the cache directory. compress creates an empty target file, passes its path as
 * the destination and checks that the returned file is that target. decode reads the output back
 * with BitmapFactory, and near compares colours loosely because JPEG output is lossy.
 */
package in.dordetor.live.tmswebx10.compression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compressor as the upload screens call it: the destination "directory" is the target file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressorTest {

    /**
     * Robolectric's application serves as the context for the cache and files directories and for
     * the Builder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A picture: left half red, right half blue. */
    private File photo(String name, int width, int height, Bitmap.CompressFormat format) throws IOException {
        // The whole bitmap is painted blue, then clipped to the left half and painted red; for
        // 2000 wide that is x 0 to 999 red, giving a sharp split the tests can find again after
        // scaling or rotating.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the source close to pure colours, so any colour drift measured later
        // comes from the compressor's output.
        bitmap.compress(format, 100, out);
        out.close();
        return file;
    }

    private File compress(File source, String target) throws IOException {
        File destination = new File(context.getFilesDir(), target);
        // The screens create the target file empty before compressing into it.
        destination.createNewFile();
        File result = new Compressor.Builder(context).setDestinationDirectoryPath(destination.getAbsolutePath())
                .build().compressGallaryImage(source);
        // The compressor must return the same File that was given as the destination, since
        // callers go on using the path they set.
        assertEquals(destination, result);
        return destination;
    }

    /**
     * The finally block closes the stream even when decoding throws; with inJustDecodeBounds set,
     * BitmapFactory fills only the size and MIME fields of options.
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Each channel may differ by less than 40; for example pure red 255,0,0 read back as 230,12,5
     * still passes.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void largePhotoIsScaledDownToAReadableJpeg() throws IOException {
        File source = photo("big.png", 2000, 1500, Bitmap.CompressFormat.PNG);
        File compressed = compress(source, "POD_D1.jpg");

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(compressed, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // Fits 612 x 816 with the aspect ratio kept: 2000 x 1500 becomes 612 x 459.
        assertEquals(612, bounds.outWidth);
        assertEquals(459, bounds.outHeight);
        // Shrinking 2000 x 1500 to 612 x 459 as JPEG must yield fewer bytes than the full-size
        // PNG.
        assertTrue(compressed.length() < source.length());

        Bitmap decoded = decode(compressed, null);
        // In the 612-wide output the split falls near x=306, so the points x=100 and x=500 on row
        // 230 lie well inside each half, away from the edge where JPEG blurs.
        assertTrue(near(Color.RED, decoded.getPixel(100, 230)));
        assertTrue(near(Color.BLUE, decoded.getPixel(500, 230)));
    }

    @Test
    public void smallPhotoKeepsItsSizeAndRotatedPhotoIsTurnedUpright() throws IOException {
        // A 300 x 200 source already fits within 612 x 816, so it keeps its size and is not scaled
        // up.
        File small = compress(photo("small.png", 300, 200, Bitmap.CompressFormat.PNG), "KYC_D1.jpg");
        Bitmap decoded = decode(small, null);
        assertEquals(300, decoded.getWidth());
        assertEquals(200, decoded.getHeight());

        // A camera shot stored landscape with "rotate 90" in its EXIF comes out portrait: the
        // red left half ends up on top.
        File shot = photo("shot.jpg", 400, 300, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // After the 90-degree turn, 400 x 300 becomes 300 x 400 with the split at y=200, so (150,
        // 50) lies in the red top half and (150, 350) in the blue bottom half.
        Bitmap upright = decode(compress(shot, "POA_D1.jpg"), null);
        assertEquals(300, upright.getWidth());
        assertEquals(400, upright.getHeight());
        assertTrue(near(Color.RED, upright.getPixel(150, 50)));
        assertTrue(near(Color.BLUE, upright.getPixel(150, 350)));
    }

    @Test
    public void fileThatIsNoPictureFails() throws IOException {
        File text = new File(context.getCacheDir(), "note.jpg");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        // Bytes that are no image must make compress throw IOException; if it returns normally,
        // fail() ends the test.
        try {
            compress(text, "BAD.jpg");
            fail();
        } catch (IOException expected) {
        }
    }
}
