/*
 * Feeds push intents to MyFirebaseMessagingService the way the messaging library delivers them. It
 * checks the notifications posted through NotificationManager, the message ids kept in
 * NotificationListDatabase and the token saved in SharedPreference. push builds the data pairs of
 * a story, deliver runs one service start for it, and stored counts how often an id was kept.
 * setUp signs a driver in first, and the tests depend on that session: private stories for another
 * user or tenant are dropped, while public ones are shown but not kept.
 */
package in.dordetor.live.tmswebx10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.CustomWebActivity;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages handed to MyFirebaseMessagingService the way the push service hands them
 * (a MESSAGING_EVENT intent carrying the data pairs) become notifications that open the story.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private BackendStandIn backend;
    private Application app;
    private NotificationManager notifications;
    private NotificationListDatabase db;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.signInDriver();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Kept for the whole test so stored can query the message ids after each delivery.
        db = new NotificationListDatabase(app);
    }

    /** A push as the notification server sends it for a story. */
    private Intent push(String messageId, boolean isPrivate, String userId, String tenantId) {
        // The action and the "from" and "google.message_id" extras form the envelope the messaging
        // service receives, and the rest are the story's fields. System.nanoTime gives every
        // delivery its own message id even when MessageId repeats.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("from", "1044538590042");
        intent.putExtra("google.message_id", "0:" + System.nanoTime());
        intent.putExtra("MessageId", messageId);
        intent.putExtra("Header", "Route change for line-haul");
        intent.putExtra("Subtitle", "From tonight");
        intent.putExtra("Body", "Trucks to Mumbai leave from gate 4.");
        intent.putExtra("Category", "Operations");
        intent.putExtra("StoryCategoryId", "1");
        intent.putExtra("Sender", "control TOWER");
        intent.putExtra("SenderLocation", "Delhi Branch");
        intent.putExtra("SourceLocationCode", "DELB");
        // SourceDate is the current time in a fixed US-locale pattern, so it formats the same on
        // any machine.
        intent.putExtra("SourceDate", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date()));
        // The image and page URLs point at the server from TestSupport, so any fetch stays within
        // the test.
        intent.putExtra("ImageURL", backend.baseUrl() + "Files/story-101.png");
        intent.putExtra("WebPageURL", backend.baseUrl() + "Files/story-101.html");
        intent.putExtra("Attachment", "");
        // IsPrivate travels as the text "true" or "false", like the other flags.
        intent.putExtra("IsPrivate", String.valueOf(isPrivate));
        intent.putExtra("IsBookmarked", "false");
        intent.putExtra("UserId", userId);
        intent.putExtra("TenantId", tenantId);
        intent.putExtra("TenantName", "Demo Logistics");
        return intent;
    }

    private void deliver(Intent intent) {
        // Each delivery builds a new service instance and runs onCreate and one onStartCommand
        // with the push intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private int stored(String messageId) {
        // Collections.frequency counts repeats, so a story kept twice would give 2 rather than 1.
        return Collections.frequency(db.getMessageIdList(), messageId);
    }

    @Test
    public void privateStoryShowsANotificationThatOpensIt() throws Exception {
        deliver(push("9001", true, "DLV001", "101"));

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The title joins Category, Sender and SenderLocation with " / "; the test expects the
        // sender "control TOWER" to appear as "Control tower".
        assertEquals("Operations / Control tower / Delhi Branch", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Route change for line-haul", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, stored("9001"));

        // A tap opens the story and clears the notification.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // The content intent's saved intent targets CustomWebActivity and carries the private flag
        // and the story as a serializable StoryListModel.
        assertEquals(CustomWebActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("IsPrivateMessage", false));
        assertEquals("9001", ((StoryListModel) open.getSerializableExtra("StoryModel")).getMessageId());
        // Opening the activity with that intent must show the header and subtitle, mark it as
        // opened from a notification, and leave no posted notification.
        CustomWebActivity story = Robolectric.buildActivity(CustomWebActivity.class, open).setup().get();
        assertEquals("Route change for line-haul", ((TextView) story.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("From tonight", ((TextView) story.findViewById(R.id.tv_sub_header)).getText().toString());
        assertTrue(story.isFromNotification);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void privateStoriesForSomeoneElseAreDroppedAndARepeatIsStoredOnce() {
        // User 10001 is not the signed-in driver and tenant 202 is not the session's tenant, so
        // neither story is shown or kept.
        deliver(push("9002", true, "10001", "101"));
        deliver(push("9003", true, "DLV001", "202"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(0, stored("9002"));
        assertEquals(0, stored("9003"));

        // The same story twice: shown each time, kept once.
        deliver(push("9004", true, "dlv001", "101"));
        deliver(push("9004", true, "DLV001", "101"));
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, stored("9004"));
    }

    @Test
    public void publicStoryIsShownButNotKept() {
        // A public story has an empty UserId. Its open intent is read with true as the default, so
        // a missing IsPrivateMessage extra would fail the assertion.
        deliver(push("9005", false, "", "101"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertFalse(open.getBooleanExtra("IsPrivateMessage", true));
        assertEquals(0, stored("9005"));
    }

    @Test
    public void newTokenIsKept() {
        // The NEW_TOKEN action with a "token" extra is how a refreshed token reaches the service,
        // which must save it under FcmToken.
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        token.putExtra("token", "fcm-token-2");
        deliver(token);
        assertEquals("fcm-token-2", SharedPreference.getStringValue("FcmToken"));
    }
}
