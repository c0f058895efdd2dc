/*
 * Receives push messages from Firebase Cloud Messaging and turns the key/value data of each
 * message into a StoryListModel. It then posts a system notification that opens CustomWebActivity
 * with that story. Private messages are first checked against the user and tenant saved in
 * SharedPreference. On a mismatch the message is logged and dropped; on a match the story is saved
 * once per MessageId in NotificationListDatabase before the notification is shown. Public messages
 * are shown without being stored, and a refreshed registration token is only written to
 * SharedPreference.
 */
package in.dordetor.live.tmswebx10.service;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.dordetor.live.tmswebx10.activity.CustomWebActivity;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.NotificationUtils;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Notification id for the message being handled; sendNotification overwrites it on every call
     * and passes it both into the intent and to the notification call.
     */
    public int id ;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        CommonMethods.appendLogs("" +remoteMessage.getData());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Only reached for a non-empty data map, because every story field is read from it;
            // any exception thrown in this block is logged rather than passed up to the messaging
            // service.
            try {
                String userLog="Get User: "+ remoteMessage.getData().get("UserId");
                String messageIdLog="Get MessageId: "+remoteMessage.getMessageId();
                String notificationLog="Get Notification: "+remoteMessage.getNotification();
                String fromLog="Get From: "+ remoteMessage.getFrom();
                String messageTypeLog="Get MsgType: "+remoteMessage.getMessageType();
                sendNotification(remoteMessage);
            } catch (Exception e) {
                String exceptionLog="Exception: " + e.getMessage();
                CommonMethods.catchErrorLog(this,e);
            }
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The new token is only stored locally under "FcmToken"; no network call is made here.
        sendRegistrationToServer(s);
    }

    private void sendNotification(RemoteMessage message) {
        try {
            // nextInt(100000) returns 0 to 99999, so ids fall in the range 53 to 100052.
            id = new Random().nextInt(100000) + 53;

            // Each field is copied straight from the data map, so a missing key leaves that field
            // null.
            StoryListModel storyListModel = new StoryListModel();
            storyListModel.setImageURL(message.getData().get("ImageURL"));
            storyListModel.setWebPageURL(message.getData().get("WebPageURL"));
            storyListModel.setCategory(message.getData().get("Category"));
            storyListModel.setStoryCategoryId(message.getData().get("StoryCategoryId"));
            // Sender is lower-cased and its first letter upper-cased, for example "NEWS DESK"
            // becomes "News desk". A missing Sender, or an empty one that makes substring throw,
            // ends in the catch at the bottom, so no notification is shown.
            String str=message.getData().get("Sender").toLowerCase();
            storyListModel.setSender(str.substring(0,1).toUpperCase()+str.substring(1));
            storyListModel.setSourceLocationName(message.getData().get("SenderLocation"));
            storyListModel.setHeader(message.getData().get("Header"));
            storyListModel.setUserId(message.getData().get("UserId"));
            storyListModel.setMessageId(message.getData().get("MessageId"));
            storyListModel.setSourceDate(message.getData().get("SourceDate"));
            storyListModel.setSourceLocationCode(message.getData().get("SourceLocationCode"));
            storyListModel.setSubtitle(message.getData().get("Subtitle"));
            storyListModel.setTenantId(message.getData().get("TenantId"));
            storyListModel.setTenantName(message.getData().get("TenantName"));
            storyListModel.setTenantAlias(message.getData().get("TenantName"));
            storyListModel.setBody(message.getData().get("Body"));
            storyListModel.setSenderLocation(message.getData().get("SenderLocation"));
            // Boolean.valueOf gives true only for "true" in any letter case; a missing or other
            // value gives false, so the message takes the public branch.
            storyListModel.setPrivate(Boolean.valueOf(message.getData().get("IsPrivate")));
            storyListModel.setBookmarked(Boolean.valueOf(message.getData().get("IsBookmarked")));
            storyListModel.setAttachment(message.getData().get("Attachment"));

            Intent intent;
            if (storyListModel.getPrivate()){
                // Both the saved user id and the saved tenant id must match the message, ignoring
                // case; otherwise the payload is logged and nothing is saved or shown.
                String savedUserId = SharedPreference.getDecryptedStringValue("UserId");
                String savedTenantId = String.valueOf(SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
                if(!savedUserId.equalsIgnoreCase(storyListModel.getUserId()) || !savedTenantId.equalsIgnoreCase(storyListModel.getTenantId())) {
                    CommonMethods.catchErrorLog(this,"------User Found Mismatch--------");
                    CommonMethods.catchErrorLog(this,"Existing LoggedIn User : "+savedUserId);
                    CommonMethods.catchErrorLog(this,"------Notification Message Received---------");
                    CommonMethods.catchErrorLog(this,message.getData().toString());
                    return;
                }
                NotificationListDatabase notificationListDatabase=new NotificationListDatabase(this);
                // A MessageId already in the database is not saved again, but the notification
                // below is still shown.
                if (!notificationListDatabase.IsMessageIdAlreadyExist(storyListModel.getMessageId())) {
                    // The first format expects a US-locale month abbreviation, day, year and
                    // 12-hour time with AM/PM; text in any other shape leaves date null, so both
                    // millisecond fields stay unset.
                    final SimpleDateFormat saveSourceDate = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
                    final SimpleDateFormat saveSourceDateDateOnly = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                    Date date = null;
                    try {
                        date = saveSourceDate.parse(storyListModel.getSourceDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(date != null)
                        storyListModel.setSourceDateTimeInMillis(""+date.getTime());

                    // Formatting to day-month-year and parsing back drops the time of day.
                    // SourceDateInMillis is therefore midnight of that day in the device's default
                    // time zone, while SourceDateTimeInMillis keeps the full time.
                    if(date != null) {
                        try {
                            date = saveSourceDateDateOnly.parse(saveSourceDateDateOnly.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if(date != null)
                        storyListModel.setSourceDateInMillis(""+date.getTime());

                    // Save To DataBase
                    notificationListDatabase.addStoryListData(storyListModel);
                }

                // CustomWebActivity receives the whole model, the notification id and a flag that
                // marks the story as private.
                intent = new Intent(this, CustomWebActivity.class);
                intent.putExtra("StoryModel", storyListModel);
                intent.putExtra("notificationid", id);
                intent.putExtra("IsPrivateMessage", true);

                // The title joins category, sender and source location with " / ", and the header
                // is the message text. The web page URL goes in the timeStamp position, and no
                // image URL is passed.
                showNotificationMessage(getApplicationContext(), storyListModel.getCategory() + " / " + storyListModel.getSender() + " / " + storyListModel.getSourceLocationName(), storyListModel.getHeader(), storyListModel.getWebPageURL(), null, intent, id);

            }else {
                intent = new Intent(this, CustomWebActivity.class);
                intent.putExtra("StoryModel", storyListModel);
                intent.putExtra("notificationid", id);
                intent.putExtra("IsPrivateMessage", false);
                showNotificationMessage(getApplicationContext(), storyListModel.getCategory() + " / " + storyListModel.getSender() + " / " + storyListModel.getSourceLocationName(), storyListModel.getHeader(), storyListModel.getWebPageURL(), null, intent, id);
            }

        } catch (Exception e) {
            // Any failure above ends here, with no notification shown; the error is logged.
            String exceptionLog="Exception: " + e.getMessage();
            CommonMethods.catchErrorLog(this,e);
        }
    }

    private void sendRegistrationToServer(String token) {
        // Setting value in SharedPreference
        SharedPreference.setStringValue("FcmToken", token);
    }

    /**
     * A new NotificationUtils is built for each message, and all arguments are handed to it
     * unchanged.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, String imageUrl, Intent intent, int id) {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, imageUrl, intent, id);
    }
}
