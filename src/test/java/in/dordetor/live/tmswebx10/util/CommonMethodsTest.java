/*
 * Runs CommonMethods under Robolectric to pin down what its callers depend on: the text formats of
 * current dates, per-table last-sync values, past and future checks on dates kept with English
 * month names, 24-hour conversion and the sortable date key, folders under the app's internal and
 * external files directories, and the log file's tail and zip. Each test calls the static methods
 * directly and checks their output against values it builds itself with Calendar and
 * SimpleDateFormat in Locale.US. Some steps depend on order: the delivery format is read before
 * and after a rule is stored, and the log tail is zipped after the log is written.
 */
package in.dordetor.live.tmswebx10.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    /**
     * The Robolectric application, whose files directories the folder checks compare against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Formats the current time moved by amount units of the Calendar field, with English month
     * names; e.g. on 05 Mar 2024, shift("dd MMM yyyy", DAY_OF_MONTH, -1) gives "04 Mar 2024", and
     * amount 0 gives now.
     */
    private static String shift(String pattern, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    @Test
    public void datesComeInTheFormatsTheirCallersUse() throws Exception {
        // Delivery time: the delivery rule's pattern when LoginActivity stored one, else the default.
        new SimpleDateFormat(ConstantData.DEFAULT_DATE_FORMAT, Locale.US).parse(CommonMethods.getCurrentDateTimeForDelivery());
        // Stored only after the default-format check, because from here on the rule's pattern
        // replaces the default for getCurrentDateTimeForDelivery in this test.
        SharedPreference.setEncryptedStringValueForRule("DatetimeFormat", "yyyy/MM/dd HH:mm:ss");
        assertTrue(CommonMethods.getCurrentDateTimeForDelivery().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // The system date reads like "05 Mar 2024": two-digit day, capitalised three-letter month,
        // four-digit year.
        assertTrue(CommonMethods.getCurrentSystemDate().matches("\\d{2} [A-Z][a-z]{2} \\d{4}"));
        // Parsing is the check: parse throws ParseException, failing the test, if the start of the
        // text does not fit ConstantData.DateFormat.
        new SimpleDateFormat(ConstantData.DateFormat, Locale.US).parse(CommonMethods.getCurrentDateTimeIn12Format());

        // One value all day, so the history's "today" query can match with "=".
        Calendar midnight = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond gives local midnight, so the expected
        // string is the same at 09:00 and at 17:00.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(String.valueOf(midnight.getTimeInMillis()), CommonMethods.getCurrentDateInMilliForHistory());

        // A master table never synced asks for everything since the default date.
        assertEquals(ConstantData.DEFAULT_DATE, CommonMethods.getLastUpdatedTimeFor_CityTable());
        // A stored value comes back as the same text.
        CommonMethods.setLastUpdatedTimeFor_CityTable("05 Mar 2024 01:05 PM");
        assertEquals("05 Mar 2024 01:05 PM", CommonMethods.getLastUpdatedTimeFor_CityTable());
        // Each table keeps its own value: storing the city table's time leaves the user table at
        // the default.
        assertEquals(ConstantData.DEFAULT_DATE, CommonMethods.getLastUpdatedTimeFor_UserTable());
    }

    @Test
    public void pastFutureAnd24HourRules() {
        // Locale.US in shift keeps the English month names of the stored form.
        String today = shift("dd MMM yyyy", Calendar.DAY_OF_MONTH, 0);
        String tomorrow = shift("dd MMM yyyy", Calendar.DAY_OF_MONTH, 1);
        String yesterday = shift("dd MMM yyyy", Calendar.DAY_OF_MONTH, -1);
        // Today counts as neither future nor past, so both checks compare whole days, not times of
        // day.
        assertTrue(CommonMethods.isFutureDate(tomorrow));
        assertFalse(CommonMethods.isFutureDate(today));
        assertTrue(CommonMethods.isPastDate(yesterday));
        assertFalse(CommonMethods.isPastDate(today));

        // AddCallActivity appends the picked hour and minute unpadded, e.g. "05 Mar 2024 13:5".
        Calendar later = Calendar.getInstance();
        // Five minutes ahead keeps clear of the minute the test runs in; taking the date from the
        // same Calendar keeps date and time consistent if the addition crosses midnight.
        later.add(Calendar.MINUTE, 5);
        String laterText = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(later.getTime())
                + " " + later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE);
        assertTrue(CommonMethods.isFutureDateTime(laterText));
        // Pattern "H:m" gives the same unpadded form, here one minute ago, which must not count as
        // future.
        assertFalse(CommonMethods.isFutureDateTime(shift("dd MMM yyyy H:m", Calendar.MINUTE, -1)));
        // A blank date part must give false, not an exception.
        assertFalse(CommonMethods.isFutureDateTime(" 13:5"));

        // Worked cases: PM adds 12 (01 becomes 13), 12 AM becomes hour 00, 12 PM stays 12, and
        // empty input returns empty text.
        assertEquals("13:05", CommonMethods.convertTimeTo24HourFormat("01:05 PM"));
        assertEquals("00:30", CommonMethods.convertTimeTo24HourFormat("12:30 AM"));
        assertEquals("12:00", CommonMethods.convertTimeTo24HourFormat("12:00 PM"));
        assertEquals("", CommonMethods.convertTimeTo24HourFormat(""));

        // The call's sort key: filter date + 24-hour time sorts as text in time order.
        String morning = CommonMethods.convertDateToFilterFormat("05 Mar 2024") + " " + CommonMethods.convertTimeTo24HourFormat("09:05 AM");
        String afternoon = CommonMethods.convertDateToFilterFormat("05 Mar 2024") + " " + CommonMethods.convertTimeTo24HourFormat("01:00 PM");
        String nextYear = CommonMethods.convertDateToFilterFormat("01 Jan 2025") + " " + CommonMethods.convertTimeTo24HourFormat("08:00 AM");
        assertEquals("2024-03-05 09:05", morning);
        // The filter format is yyyy-MM-dd, so with the HH:mm time the year comes first and string
        // order matches time order: "2024-03-05 13:00" sorts before "2025-01-01 08:00".
        assertTrue(morning.compareTo(afternoon) < 0);
        assertTrue(afternoon.compareTo(nextYear) < 0);
        // The home screen keeps only the year's last two digits: 2024 becomes 24.
        assertEquals("05 Mar 24", CommonMethods.convertDateToHomeScreenDateFormat("05 Mar 2024"));

        // The stored dates keep English month names on a device in another language.
        Locale device = Locale.getDefault();
        // With Hindi as default, any formatter built without a locale would use other month names;
        // the finally block restores the device locale so later tests are unaffected.
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            assertTrue(CommonMethods.isPastDate("05 Mar 2024"));
            assertEquals("2024-03-05", CommonMethods.convertDateToFilterFormat("05 Mar 2024"));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void foldersLieUnderTheAppFilesDirs() {
        // With true the folder is created, so it is seen as a directory.
        File pod = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_POD_DIRECTORY, context, true);
        assertEquals(new File(context.getFilesDir(), "POD"), pod);
        assertTrue(pod.isDirectory());

        // With false only the File is returned: KYC is not created.
        File kyc = CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_KYC_DIRECTORY, context, false);
        assertEquals(new File(context.getFilesDir(), "KYC"), kyc);
        assertFalse(kyc.exists());

        // The log variant roots the folder in the external files directory instead of
        // getFilesDir().
        File zipFolder = CommonMethods.getApplicationDirectoryForLog(CommonMethods.SubDirectory.APP_ZIP_IMAGE, context, true);
        assertEquals(new File(context.getExternalFilesDir(null), "Zip"), zipFolder);
        assertTrue(zipFolder.isDirectory());
    }

    @Test
    public void logTailAndZipCarryTheLastLines() throws Exception {
        // The log starts empty in this test, so 600 appends giving 600 lines means each call
        // writes exactly one line.
        for (int i = 0; i < 600; i++) {
            CommonMethods.appendLogs("line " + i);
        }
        File logFile = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_LOG_DIRECTORY, context, false),
                ConstantData.CONST_LOG_FILE);
        assertEquals(600, Files.readAllLines(logFile.toPath(), StandardCharsets.UTF_8).size());

        String tailPath = CommonMethods.readFromLast(context, 500);
        List<String> tail = Files.readAllLines(new File(tailPath).toPath(), StandardCharsets.UTF_8);
        assertEquals(500, tail.size());
        assertEquals("line 100", tail.get(0));
        assertEquals("line 599", tail.get(499));

        // AddIssueActivity zips the picker's image paths together with the tail.
        File image = new File(CommonMethods.getApplicationDirectory(CommonMethods.SubDirectory.APP_LOG_DIRECTORY, context, true), "shot.jpg");
        // A three-byte image file, small enough to check its zip entry's length exactly.
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ArrayList<String> files = new ArrayList<>(Arrays.asList(image.getPath(), tailPath));
        File zip = new File(CommonMethods.getApplicationDirectoryForLog(CommonMethods.SubDirectory.APP_ZIP_IMAGE, context, true), "Issue.zip");
        // Entries follow the list order and are named by file name only, without the folder path.
        CommonMethods.zip(files, zip.getAbsolutePath());

        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        ZipEntry first = in.getNextEntry();
        assertEquals("shot.jpg", first.getName());
        // Reading into a ten-byte buffer returns 3, the whole entry.
        assertEquals(3, in.read(new byte[10]));
        ZipEntry second = in.getNextEntry();
        assertEquals(new File(tailPath).getName(), second.getName());
        // No third entry: exactly the two listed files were zipped.
        assertEquals(null, in.getNextEntry());
        in.close();
    }
}
