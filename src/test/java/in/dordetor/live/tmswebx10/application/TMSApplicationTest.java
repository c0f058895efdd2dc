/*
 * Checks that TMSApplication's default uncaught-exception handler and CommonMethods.catchErrorLog
 * both append to the log file in the app log directory, and that readFromLast yields a file whose
 * tail keeps the two entries in the order they were written. The text helper reads a whole file as
 * UTF-8.
 */
package in.dordetor.live.tmswebx10.application;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A crash caught by the application's handler and an error the code logs both land in
 * the app log file, whose tail the issue report mails.
 */
@RunWith(RobolectricTestRunner.class)
public class TMSApplicationTest {

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void crashesAndLoggedErrorsLandInTheLogTheIssueReportReads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handler called below is expected to have been installed by this application class,
        // so the test first checks that Robolectric created it.
        assertTrue(app instanceof TMSApplication);

        // Calling the handler directly records the crash without stopping the test thread; its
        // entry carries the APP_EXCEPTION marker, the stack trace and device information including
        // the version name.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("Scanner not ready"));
        CommonMethods.catchErrorLog(app, new SocketTimeoutException("No answer from the server"));

        File log = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_LOG_DIRECTORY, app, false),
                ConstantData.CONST_LOG_FILE);
        String written = text(log);
        assertTrue(written.contains("APP_EXCEPTION"));
        assertTrue(written.contains("java.lang.IllegalStateException: Scanner not ready"));
        assertTrue(written.contains("DEVICE INFORMATION"));
        assertTrue(written.contains("Version Name: "));
        assertTrue(written.contains("java.net.SocketTimeoutException: No answer from the server"));

        // The tail that AddIssueActivity zips holds both, the crash before the logged error.
        String tail = text(new File(CommonMethods.readFromLast(app, 500)));
        int crash = tail.indexOf("Scanner not ready");
        int error = tail.indexOf("No answer from the server");
        assertTrue(crash >= 0 && error > crash);
    }
}
