package in.dordetor.live.tmswebx10.compression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload: it is scaled to fit MAX_WIDTH x MAX_HEIGHT (never enlarged),
 * turned upright by its EXIF orientation, and written as a JPEG of quality QUALITY.
 */
public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private final String destinationDirectoryPath;

    private Compressor(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
    }

    /**
     * Writes the compressed copy of imageFile and returns it. The destination path is where the
     * copy goes: the callers pass the target file itself; a directory gets the copy under the
     * source file's name. An existing file there is overwritten. A file that cannot be decoded
     * as a picture throws an IOException.
     */
    public File compressGallaryImage(File imageFile) throws IOException {
        File destination = new File(destinationDirectoryPath);
        if (destination.isDirectory()) {
            destination = new File(destination, imageFile.getName());
        }

        // First pass reads only the size, to decode at the largest power-of-two reduction that
        // still covers the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageFile, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + imageFile);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                && options.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(imageFile, options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + imageFile);
        }

        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        switch (new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        FileOutputStream out = new FileOutputStream(destination);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
        }
        return destination;
    }

    private static Bitmap decode(File imageFile, BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(imageFile);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static class Builder {

        private String destinationDirectoryPath;

        /**
         * Without setDestinationDirectoryPath the copy goes into the app's cache directory.
         */
        public Builder(Context context) {
            destinationDirectoryPath = context.getCacheDir().getPath();
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Compressor build() {
            return new Compressor(destinationDirectoryPath);
        }
    }
}
