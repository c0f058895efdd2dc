/*
 * Drives the issue-report screen end to end under Robolectric: each test opens the activity, fills
 * its text fields, feeds screenshots back through the image picker's result and taps submit. The
 * helpers lay out the image list so its rows can be clicked, write small JPEGs into the cache
 * folder, and answer the picker with their paths under "image_uris". The first test unpacks the
 * zip the screen writes and checks the screenshots and a log line recorded before the screen
 * opened. The second checks the field errors and the five-image limit.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gun0912.tedpicker.ImagePickerActivity;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.CustomTextInputLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * An issue reported from the drawer with screenshots: the images and the tail of the app
 * log are zipped and handed to a mail app.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIssueActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The device has a Gmail app, which the screen prefers.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), gmail);
    }

    /** What the drawer's "report an issue" row starts. */
    private AddIssueActivity open() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // the list adapter exist before any helper looks up views.
        return Robolectric.buildActivity(AddIssueActivity.class, new Intent(app, AddIssueActivity.class)).setup().get();
    }

    /** The row of the image list at the position, once the list is laid out. */
    private static View item(AddIssueActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rvImgList);
        // The RecyclerView binds rows only after a measure and layout pass, so without these exact
        // 1080 by 300 sizes findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapItem(AddIssueActivity activity, int position) {
        item(activity, position).performClick();
        // Idling the main looper runs work the click posted, such as starting the picker or
        // showing a toast, before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes count distinct JPEGs into the cache folder as screen1.jpg, screen2.jpg and so on, and
     * returns their paths as Uris; those names reappear as entries in the zip.
     */
    private ArrayList<Uri> screenshots(int count) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
            // One green pixel at (i, i) makes each file's content differ from the others.
            image.setRGB(i, i, 0x00ff00);
            File file = new File(app.getCacheDir(), "screen" + i + ".jpg");
            ImageIO.write(image, "jpg", file);
            // The Uri is parsed from a bare path with no file scheme, and that is the form handed
            // back in the picker's result.
            uris.add(Uri.parse(file.getPath()));
        }
        return uris;
    }

    /** Taps the add slot and answers the picker the way it returns its choice. */
    private static void addScreenshots(AddIssueActivity activity, ArrayList<Uri> uris) {
        // The add slot sits after the images already listed, so its position equals the image
        // count: row 0 with none picked, row 2 with two.
        tapItem(activity, activity.capturedImageList.size());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(59, picker.requestCode);
        // The result is delivered against the same intent the activity started, so the activity
        // handles it as the picker's answer to that request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
    }

    @Test
    public void issueWithScreenshotsIsZippedWithTheLogTailAndHandedToGmail() throws Exception {
        // Recorded before the screen opens; the same text must later appear in the zip's
        // LastLog.txt.
        CommonMethods.catchErrorLog(app, "Upload of docket 50001001 failed");
        AddIssueActivity activity = open();
        ((EditText) activity.findViewById(R.id.etModule)).setText("Docket Delivery");
        ((EditText) activity.findViewById(R.id.etDescription)).setText("The signature pad freezes");
        addScreenshots(activity, screenshots(2));
        // Two screenshots plus the add slot make three adapter items.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvImgList)).getAdapter().getItemCount());
        // The picked screenshots show as thumbnails.
        TestSupport.idleUntil(() -> ((ImageView) item(activity, 0).findViewById(R.id.imgSelectedProof)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        activity.findViewById(R.id.ll_submit).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The send intent is aimed at the mail app registered in setUp, identified by its package.
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        // The recipients arrive as one comma-joined string in the first array element, not as
        // separate elements.
        assertEquals("support@mail.example,developer@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Log for issue in module Docket Delivery", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Description : The signature pad freezes"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("DEVICE INFORMATION"));

        // The attachment is a content Uri under the app's FileProvider authority rather than a
        // file path, so the test reopens the zip from the app's log folder by name.
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("in.dordetor.live.tmswebx10.fileProvider", zip.getAuthority());
        Map<String, byte[]> entries = new HashMap<>();
        assertEquals("Issue.zip", zip.getLastPathSegment());
        File zipFile = new File(CommonMethods.getApplicationDirectoryForLog(CommonMethods.SubDirectory.APP_ZIP_IMAGE, app, false), "Issue.zip");
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), read(in));
            }
        }
        // Exactly three entries: each screenshot under its original file name, plus the log tail
        // as LastLog.txt.
        assertEquals(3, entries.size());
        assertTrue(entries.get("screen1.jpg").length > 0);
        assertTrue(entries.get("screen2.jpg").length > 0);
        assertTrue(new String(entries.get("LastLog.txt"), StandardCharsets.UTF_8).contains("Upload of docket 50001001 failed"));
    }

    @Test
    public void descriptionAndModuleAreRequiredAndFiveScreenshotsAreTheMost() throws Exception {
        AddIssueActivity activity = open();
        ((EditText) activity.findViewById(R.id.etModule)).setText("Docket Delivery");
        // Only the module is filled, so the refusal lands on the description field.
        activity.findViewById(R.id.ll_submit).performClick();
        assertEquals("Please add Description", ((CustomTextInputLayout) activity.findViewById(R.id.tilDescription)).getError().toString());

        ((EditText) activity.findViewById(R.id.etModule)).setText("");
        ((EditText) activity.findViewById(R.id.etDescription)).setText("Crash on login");
        // With the module cleared and the description filled, the error moves to the module field;
        // neither refused tap starts a mail intent.
        activity.findViewById(R.id.ll_submit).performClick();
        assertEquals("Please add Module", ((CustomTextInputLayout) activity.findViewById(R.id.tilModule)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        addScreenshots(activity, screenshots(5));
        // Position 5 is the add slot once five images are listed; the tap shows the limit toast
        // instead of starting the picker.
        tapItem(activity, 5);
        assertEquals("You can capture maximum 5 images.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Drains the current zip entry into a byte array. ZipInputStream.read returns -1 at the end of
     * each entry, which ends the loop, and getNextEntry then moves on to the next entry.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
