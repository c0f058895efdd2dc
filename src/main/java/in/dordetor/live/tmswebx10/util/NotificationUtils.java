package in.dordetor.live.tmswebx10.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import in.dordetor.live.tmswebx10.R;

/**
 * Posts the flash-notification messages in the status bar.
 */
public class NotificationUtils {

    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * A tap starts intent. The id is the notification id, so a later message with the same id
     * replaces this one and CommonMethods.clearNotification(id) removes it. The time shown is the
     * posting time: timeStamp (the caller passes the story URL there) and imageUrl are not shown.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, String imageUrl, Intent intent, int id) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is also the request code, so each message keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(ConstantData.CHANNEL_ID,
                    ConstantData.CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, ConstantData.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_flash_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }
}
