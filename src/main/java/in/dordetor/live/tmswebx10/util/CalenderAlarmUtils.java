package in.dordetor.live.tmswebx10.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reminders in the device calendar.
 */
public class CalenderAlarmUtils {

    /**
     * Opens the calendar app's new-event screen filled with the event and an alarm, so the user
     * saves it there (no calendar permission needed). days ("MO", "TU", …) make the event repeat
     * weekly on those days; empty means once. The calendar has no per-event sound, so tone is not
     * used. Without a calendar app nothing happens.
     */
    public static void setEvent(Context context, Activity activity, long startMillis, long endMillis, String message, String title, String tone, ArrayList<String> days) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, message)
                .putExtra(CalendarContract.Events.HAS_ALARM, 1);
        if (days != null && days.size() > 0) {
            intent.putExtra(CalendarContract.Events.RRULE, "FREQ=WEEKLY;BYDAY=" + TextUtils.join(",", days));
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
