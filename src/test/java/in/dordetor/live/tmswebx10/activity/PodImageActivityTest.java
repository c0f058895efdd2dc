/*
 * Opens PodImageActivity the way a picked POD is opened and checks what it shows. The intent
 * carries a docket number and the string form of a file URI pointing at a real 300×400 JPEG. After
 * setup, the test checks the toolbar title. It then waits until the ImageView holds a bitmap
 * taller than it is wide, and checks that bitmap's shape.
 */
package in.dordetor.live.tmswebx10.activity;

import in.dordetor.live.tmswebx10.TestSupport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import in.dordetor.live.tmswebx10.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The POD viewer as UploadPod opens a picked POD: its docket number as the title, the image full
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PodImageActivityTest {

    @Test
    public void showsThePickedPodUnderItsDocketNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File pod = new File(app.getCacheDir(), "pod.jpg");
        // A real file is needed because the activity is handed a file URI. It is 300 wide and 400
        // tall, so its height/width ratio is 400/300 ≈ 1.333, the 4/3 asserted below.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", pod);
        Intent intent = new Intent(app, PodImageActivity.class);
        intent.putExtra("DocketNo", "50001001");
        intent.putExtra("Image", Uri.fromFile(pod).toString());

        // setup() runs the activity through create, start and resume, so the toolbar and image
        // view exist before the asserts.
        PodImageActivity activity = Robolectric.buildActivity(PodImageActivity.class, intent).setup().get();

        assertEquals("50001001", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ImageView image = activity.findViewById(R.id.iv_pod_image);
        // Glide shows the placeholder first, then the picked image.
        TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // The portrait POD, scaled to the screen.
        android.graphics.Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The 0.02 tolerance absorbs rounding when the image is scaled. For example, 1080×1439
        // gives 1.3324, which still passes.
        assertEquals(4.0 / 3.0, (double) shown.getHeight() / shown.getWidth(), 0.02);
    }
}
