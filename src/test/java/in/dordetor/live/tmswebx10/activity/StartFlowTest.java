/*
 * Robolectric tests that drive the app the way a user does, from the launcher through language
 * choice, company registration, login, the dashboard and its drawer, and a second launch. The
 * private helpers are chained steps: launch builds WelcomeActivity, languageScreen and
 * chooseLanguage work the fragment in welcome_container, register and signIn tap and wait, and
 * next pulls the intent an activity started and builds that activity, because Robolectric records
 * started activities but does not run them. Results arrive after the taps, so each step polls
 * TestSupport.idleUntil instead of asserting at once. State carries across steps through
 * SharedPreference, the local databases and the backend's record of requests per endpoint.
 */
package in.dordetor.live.tmswebx10.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.application.TMSApplication;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.database.CaptionsDatabase;
import in.dordetor.live.tmswebx10.database.NotificationListDatabase;
import in.dordetor.live.tmswebx10.fragment.BillListSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.DefaultDocketBookingFragment;
import in.dordetor.live.tmswebx10.fragment.DocketListFragment;
import in.dordetor.live.tmswebx10.fragment.FlashNotificationFragment;
import in.dordetor.live.tmswebx10.fragment.InwardTHCScanFragment;
import in.dordetor.live.tmswebx10.fragment.MultiLanguageSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.OutwardLSScanFragment;
import in.dordetor.live.tmswebx10.fragment.PrivacyPolicyFragment;
import in.dordetor.live.tmswebx10.fragment.THCUpdateFragment;
import in.dordetor.live.tmswebx10.fragment.TenantRegistrationFragment;
import in.dordetor.live.tmswebx10.fragment.TrackingTypeSelectionFragment;
import in.dordetor.live.tmswebx10.fragment.UploadPod;
import in.dordetor.live.tmswebx10.model.MastersListOutputModel;
import in.dordetor.live.tmswebx10.model.StoryListModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start flow from the launcher: language and captions, tenant registration,
 * login and its gates, app info, the dashboard and its drawer, and the second start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Server from TestSupport that the app talks to; tests read what it got per endpoint through
     * received(name) and its seeded rows through table(name), and some tests swap it for the one
     * registerTenant returns.
     */
    private BackendStandIn backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The application context the tests use to open databases, read preference files and look
        // up strings.
        app = RuntimeEnvironment.getApplication();
        // Fetched before onCreate reruns, so the server is ready by the time the application
        // starts again.
        backend = TestSupport.server();
        // The application starts again on the fresh install's preferences (it stores the push token).
        ((TMSApplication) app).onCreate();
    }

    // ---- the steps, as a user takes them ------------------------------------------------------

    /** The launcher as the home screen starts it. */
    private static WelcomeActivity launch() {
        // An ACTION_MAIN intent with the LAUNCHER category, the same kind the home screen sends,
        // so WelcomeActivity takes its first-start branch.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() moves the activity through create, start, resume and visible, so its first
        // fragment transaction has been requested on return.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * Returns null while no fragment sits in welcome_container, which is why the waits below test
     * the type with instanceof.
     */
    private static Fragment shown(WelcomeActivity welcome) {
        return welcome.getSupportFragmentManager().findFragmentById(R.id.welcome_container);
    }

    private static RecyclerView languages(Fragment screen) {
        // The fragment's view must already be created; before that getView returns null and this
        // lookup throws.
        return screen.getView().findViewById(R.id.rv_multi_language_selection);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Waits for the language screen with its list. */
    private static MultiLanguageSelectionFragment languageScreen(WelcomeActivity welcome) throws Exception {
        // Waits for both the right fragment and at least one laid-out row, because the list fills
        // only after the server's language list comes back.
        assertTrue(TestSupport.idleUntil(() -> shown(welcome) instanceof MultiLanguageSelectionFragment
                && languages(shown(welcome)).getChildCount() > 0));
        return (MultiLanguageSelectionFragment) shown(welcome);
    }

    /** Taps the language (by its English name) and the button; waits until the screen is left. */
    private static void chooseLanguage(MultiLanguageSelectionFragment screen, String nameInEnglish) throws Exception {
        // Rows read "native name (English name)", for example "English (English)", so a match on
        // the bracketed English name finds the row whatever script the native name uses.
        RecyclerView list = languages(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.name)).contains("(" + nameInEnglish + ")")) {
                // Every matching row is tapped; if none matches, nothing is selected and the
                // button below is still pressed.
                list.getChildAt(i).findViewById(R.id.rl_root).performClick();
            }
        }
        // Moves the main looper clock on by 100 ms, so delayed work posted by the row tap runs
        // before the move-ahead button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.btnMoveAhead.performClick();
        // The fragment is detached once the captions for the chosen language are handled, so the
        // caller finds the next screen in place.
        assertTrue(TestSupport.idleUntil(() -> !screen.isAdded()));
    }

    /** Taps the view, then runs the app until done holds or a new alert (not a progress dialog) shows. */
    private static void tapAndAwait(android.view.View view, BooleanSupplier done) throws Exception {
        // The dialog on screen before the tap, so that only an alert that appears because of the
        // tap ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        // The && binds tighter than ||, so the wait ends on done, or on a new showing support
        // AlertDialog; a progress dialog is not of that class and does not end it.
        assertTrue(TestSupport.idleUntil(() -> done.getAsBoolean() || ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Types the company code and registers; waits for the server's answer. */
    private static void register(WelcomeActivity welcome, String alias) throws Exception {
        // The cast assumes the registration fragment is the one shown; on any other screen it
        // throws ClassCastException.
        TenantRegistrationFragment screen = (TenantRegistrationFragment) shown(welcome);
        screen.mEtTenantAlias.setText(alias);
        // Registration success finishes WelcomeActivity, so isFinishing marks success, while a
        // refused code ends the wait by its alert instead.
        tapAndAwait(screen.mBtnRegisterTenant, welcome::isFinishing);
    }

    /** The screen of the type the given one started (others, e.g. the location settings, are passed over), built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent;
        do {
            // Each call pops the next recorded started intent; once the queue is empty this
            // returns null and the assertion fails with the type's name.
            intent = shadowOf(from).getNextStartedActivity();
            assertTrue(type.getName() + " not started", intent != null);
        } while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName()));
        // Builds a fresh instance from the found intent, so the new activity sees the same extras
        // the app put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launcher, language, registration of "demo": the login screen it opens. */
    private static LoginActivity firstRunToLogin(String language) throws Exception {
        // Runs on a fresh install, so the launcher shows the language screen first and then
        // registration.
        WelcomeActivity welcome = launch();
        chooseLanguage(languageScreen(welcome), language);
        register(welcome, "demo");
        // Successful registration finishes WelcomeActivity and starts LoginActivity, which next
        // picks up.
        return next(welcome, LoginActivity.class);
    }

    private static void acceptPrivacyPolicy() {
        // Assumes the latest dialog is the privacy policy shown when the login opens; tapping its
        // continue button accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWelcomeContinue).performClick();
    }

    /** Types the credentials and taps sign in; waits for the dashboard or an alert. */
    private static void signIn(LoginActivity login, String userId, String password) throws Exception {
        login.mEtUserName.setText(userId);
        login.mEtPassword.setText(password);
        // Success finishes LoginActivity, so isFinishing ends the wait; a wrong password or a
        // date-time refusal ends it with an alert.
        tapAndAwait(login.mBtnSignIn, login::isFinishing);
    }

    /** The dashboard the login opened, once its tiles are bound. */
    private static ModuleSelectionActivity dashboard(LoginActivity login) throws Exception {
        // The dashboard is the activity the finishing login started, built here from that intent.
        return bound(next(login, ModuleSelectionActivity.class));
    }

    private static ModuleSelectionActivity bound(ModuleSelectionActivity dashboard) throws Exception {
        // Tiles are bound after the activity reads its stored modules, so callers wait until the
        // RecyclerView has child views.
        assertTrue(TestSupport.idleUntil(() -> dashboard.mRvModulelist.getChildCount() > 0));
        return dashboard;
    }

    /** The whole first run in a language, up to the dashboard of DLV001. */
    private static ModuleSelectionActivity firstRunToDashboard(String language) throws Exception {
        LoginActivity login = firstRunToLogin(language);
        // The policy dialog shows on the first login and would otherwise stand in front of the
        // sign-in button.
        acceptPrivacyPolicy();
        // These credentials are the ones the backend accepts; the wrong-password test shows any
        // other password is refused.
        signIn(login, "DLV001", "demo@123");
        return dashboard(login);
    }

    private static String alertMessage() {
        // android.R.id.message is the framework's message view inside an AlertDialog, so this
        // reads the text the app passed to it.
        return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
    }

    private Fragment module(ModuleSelectionActivity dashboard) {
        // frame_container holds the fragment for whichever module or drawer page the dashboard
        // opened; null when none is open.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    // ---- language -----------------------------------------------------------------------------

    @Test
    public void launcherShowsTheLanguagesTheServerServes() throws Exception {
        // The adapter count equals the number of languages the server sends, here two, English
        // first and Hindi second.
        RecyclerView list = languages(languageScreen(launch()));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("English (English)", text(list.getChildAt(0).findViewById(R.id.name)));
        assertEquals("हिन्दी (Hindi)", text(list.getChildAt(1).findViewById(R.id.name)));
        // The raw list is also kept as JSON under "MultiLanguage", where the Hindi entry carries
        // the code "hi".
        assertTrue(SharedPreference.getStringValue("MultiLanguage").contains("\"Code\":\"hi\""));
    }

    @Test
    public void chosenLanguageDownloadsItsCaptionsAndRegistrationShowsThem() throws Exception {
        // Choosing Hindi sends a GetCaptions request; the first request recorded carries Language
        // "hi".
        WelcomeActivity welcome = launch();
        chooseLanguage(languageScreen(welcome), "Hindi");

        assertEquals("hi", backend.received("GetCaptions").get(0).get("Language").getAsString());
        CaptionsDatabase captions = new CaptionsDatabase(app);
        // CaptionsDatabase must be opened before lookups and is closed afterwards; captions are
        // found by screen name and key.
        captions.open();
        assertEquals("साइन इन", captions.getKeyWiseCaptionValue("Authentication", "btn_authentication_sign_in"));
        captions.close();
        // Set only once the captions for the chosen language are stored, which the next test
        // relies on.
        assertTrue(SharedPreference.getBooleanValue("IsLanguageSelected"));
        TenantRegistrationFragment registration = (TenantRegistrationFragment) shown(welcome);
        // The registration fragment relabels its button from the stored captions, which can land
        // after the fragment is shown, so the text is polled.
        assertTrue(TestSupport.idleUntil(() -> text(registration.mBtnRegisterTenant).equals("पंजीकरण करें")));
    }

    // ---- tenant registration ------------------------------------------------------------------

    @Test
    public void captionsThatArriveAfterTheLanguageScreenIsRecreatedAreDropped() throws Exception {
        // A controller is kept, not just the activity, so the test can recreate the activity by
        // rotating it.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        MultiLanguageSelectionFragment screen = languageScreen(controller.get());
        languages(screen).getChildAt(0).findViewById(R.id.rl_root).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pressing the button sends GetCaptions; the rotation right after destroys the screen that
        // asked before the answer comes back.
        screen.btnMoveAhead.performClick();
        TestSupport.rotate(controller);

        // First waits until the request reaches the server, so the answer is on its way when the
        // clock below starts.
        TestSupport.idleUntil(() -> backend.received("GetCaptions").size() == 1);
        // A real-time pause, not looper time, so the answer can come back off the main thread;
        // idle() then runs whatever callback it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer was dropped: the language is not marked selected and the recreated
        // activity still shows the language screen.
        assertFalse(SharedPreference.getBooleanValue("IsLanguageSelected"));
        assertTrue(shown(controller.get()) instanceof MultiLanguageSelectionFragment);
    }

    @Test
    public void companyCodeRegistersTheTenantAndOpensLogin() throws Exception {
        LoginActivity login = firstRunToLogin("English");

        // Tenant values are stored encrypted and read back through the decrypting getters; "101"
        // and the name are what the server returns for the code "demo".
        assertEquals("101", SharedPreference.getDecryptedStringValue("TenantId"));
        assertEquals("Demo Logistics", SharedPreference.getDecryptedStringValue("TenantName"));
        // The stored domain URL is the server's own base URL, so later calls go to the same
        // backend.
        assertEquals(backend.baseUrl(), SharedPreference.getDecryptedStringValue("TenantDomainUrl"));
        // The app's calls now go to the tenant's address: the login reaches the stand-in, and the
        // device's push token survived the registration.
        acceptPrivacyPolicy();
        signIn(login, "DLV001", "demo@123");
        // Exactly one login request, which proves the login call went to the registered tenant's
        // address.
        assertEquals(1, backend.received("AuthenticateDriver").size());
        // The push token is sent after the login and asynchronously, so its single request is
        // polled for.
        assertTrue(TestSupport.idleUntil(() -> backend.received("UpdateFcmToken").size() == 1));
        // The token sent equals the one FirebaseInstanceId holds, so re-registration did not
        // replace the token the application stored on start.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.received("UpdateFcmToken").get(0).get("FcmTokenId").getAsString());
    }

    @Test
    public void unknownCompanyCodeShowsTheServersMessage() throws Exception {
        WelcomeActivity welcome = launch();
        chooseLanguage(languageScreen(welcome), "English");
        // A code the server does not know; the wait in register ends on the alert, not on the
        // activity finishing.
        register(welcome, "nosuch");

        // The alert shows the server's own message text rather than a local string.
        assertEquals("The company code 'nosuch' is not registered.", alertMessage());
        assertFalse(welcome.isFinishing());
        // No tenant is stored, so the tenant id reads as 0.
        assertEquals(0, SharedPreference.getDecryptedStringValueOfTenantID("TenantId"));
    }

    @Test
    public void changedTenantClearsTheOldTenantsData() throws Exception {
        // A device registered with another company (id 7), with its masters and stories.
        SharedPreference.setEncryptedStringValue("TenantId", "7");
        SharedPreference.setEncryptedStringValue("TenantDomainUrl", backend.baseUrl());
        SharedPreference.setEncryptedStringValue("UserId", "OLD01");
        SharedPreference.setBooleanValue("IsLanguageSelected", true);
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        ApplicationDatabase db = new ApplicationDatabase(app);
        db.open();
        // CityList is an inner class, so an outer MastersListOutputModel instance is needed to
        // create one.
        MastersListOutputModel.CityList city = new MastersListOutputModel().new CityList();
        city.setCityCode("C1");
        city.setCityName("Old city");
        db.addCityModel(city);
        db.close();
        NotificationListDatabase stories = new NotificationListDatabase(app);
        StoryListModel story = new StoryListModel();
        story.setMessageId("9");
        story.setBookmarked(false);
        story.setPrivate(false);
        // One stored story; after the tenant change getAllStoryList must return null, meaning the
        // table is empty.
        stories.addStoryListData(story);
        stories.close();

        // With a tenant and language already set, the launcher starts LoginActivity directly.
        LoginActivity login = next(launch(), LoginActivity.class);
        login.findViewById(R.id.iv_app_info).performClick();
        // Disconnect from the app-info dialog returns to WelcomeActivity, which shows registration
        // without the language screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disconnect).performClick();
        WelcomeActivity welcome = next(login, WelcomeActivity.class);
        assertTrue(TestSupport.idleUntil(() -> shown(welcome) instanceof TenantRegistrationFragment));
        register(welcome, "demo");

        assertEquals("101", SharedPreference.getDecryptedStringValue("TenantId"));
        // The old user id is cleared but the accepted privacy policy survives the tenant change.
        assertEquals("", SharedPreference.getDecryptedStringValue("UserId"));
        assertTrue(SharedPreference.getBooleanValue("PrivacyPolicy"));
        ApplicationDatabase after = new ApplicationDatabase(app);
        NotificationListDatabase storiesAfter = new NotificationListDatabase(app);
        // The old tables are cleared in the background, so the check is polled, opening and
        // closing the database each time.
        assertTrue(TestSupport.idleUntil(() -> {
            after.open();
            boolean empty = after.getCityList().isEmpty() && storiesAfter.getAllStoryList() == null;
            after.close();
            return empty;
        }));
        storiesAfter.close();
    }

    // ---- login ----------------------------------------------------------------------------------

    @Test
    public void privacyPolicyIsAcceptedOnce() throws Exception {
        // Uses a backend with the tenant already registered, so the launcher opens the login
        // directly; the policy is not yet accepted, so its dialog shows.
        backend = TestSupport.registerTenant();
        LoginActivity login = next(launch(), LoginActivity.class);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        acceptPrivacyPolicy();
        assertFalse(policy.isShowing());
        assertTrue(SharedPreference.getBooleanValue("PrivacyPolicy"));

        login.finish();
        // Counts the dialogs shown so far, so only those from the second launch are checked below.
        int shown = ShadowDialog.getShownDialogs().size();
        next(launch(), LoginActivity.class);
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            // None of the second launch's dialogs has the continue button, so the policy is not
            // asked again.
            assertNull(dialog.findViewById(R.id.btnWelcomeContinue));
        }
    }

    @Test
    public void onlineLoginStoresProfileModulesRulesReasonsAndRegistersTheToken() throws Exception {
        backend = TestSupport.registerTenant();
        // The policy is marked accepted in advance, so no dialog stands in front of the sign-in
        // button.
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        LoginActivity login = next(launch(), LoginActivity.class);
        signIn(login, "DLV001", "demo@123");
        dashboard(login);

        JsonObject sent = backend.received("AuthenticateDriver").get(0);
        // The user id is sent encrypted, flagged by IsEncrypted "true", so the raw id never
        // reaches the request body.
        assertNotEquals("DLV001", sent.get("UserId").getAsString());
        assertEquals("true", sent.get("IsEncrypted").getAsString());
        assertEquals("Ravi Kumar", SharedPreference.getDecryptedStringValue("UserName"));
        assertEquals("DELB", SharedPreference.getDecryptedStringValue("LocCode"));
        // The password is checked in both preference files, "Config" and "WEBXTMS", and neither
        // holds it in plain text.
        for (String prefs : new String[]{"Config", "WEBXTMS"}) {
            assertNotEquals("demo@123", app.getSharedPreferences(prefs, 0).getString("LogInPassWord", null));
        }
        // The module list from the login is stored as a JSON array with as many entries as the
        // server's modules table.
        assertEquals(backend.table("modules").size(),
                new com.google.gson.JsonParser().parse(SharedPreference.getStringValue("ApplicationDetail")).getAsJsonArray().size());
        // Rules from the login are stored per name and read back through their own decrypting
        // getter.
        assertEquals("false", SharedPreference.getDecryptedStringValueForRule("IsPincodeSelectionEnabled"));
        ApplicationDatabase db = new ApplicationDatabase(app);
        // Relations (4) and POD reasons (2) are written in the background after the login, so the
        // counts are polled.
        assertTrue(TestSupport.idleUntil(() -> {
            db.open();
            boolean stored = db.getRelationModelList().size() == 4 && db.getPODReasonModelList().size() == 2;
            db.close();
            return stored;
        }));
        assertTrue(TestSupport.idleUntil(() -> backend.received("UpdateFcmToken").size() == 1));
        JsonObject token = backend.received("UpdateFcmToken").get(0);
        assertEquals(SharedPreference.getStringValue("FcmToken"), token.get("FcmTokenId").getAsString());
        // The token request names the plain user id, unlike the encrypted id in the login request.
        assertEquals("DLV001", token.get("UserId").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndDateTimeMustBeAutomatic() throws Exception {
        backend = TestSupport.registerTenant();
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        LoginActivity login = next(launch(), LoginActivity.class);
        signIn(login, "DLV001", "wrong");
        // The alert shows the server's message, and the login stays open.
        assertEquals("The user id or password is incorrect.", alertMessage());
        assertFalse(login.isFinishing());

        // Turning off automatic time makes the app refuse the next sign-in before it contacts the
        // server.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        signIn(login, "DLV001", "demo@123");
        assertEquals("Please turn on automatic date and time to continue.", alertMessage());
        // Still one request, the earlier wrong-password one, so the date-time check runs before
        // any network call.
        assertEquals(1, backend.received("AuthenticateDriver").size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void offlineTheStoredCredentialsLetTheSameUserIn() throws Exception {
        backend = TestSupport.registerTenant();
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        LoginActivity online = next(launch(), LoginActivity.class);
        signIn(online, "DLV001", "demo@123");
        // The first online login stores the credentials the offline check later compares against.
        dashboard(online).finish();

        // The app starts again with no network.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        LoginActivity login = next(launch(), LoginActivity.class);
        signIn(login, "DLV001", "wrong");
        // Offline, a password other than the stored one is refused with the local offline-login
        // message.
        assertEquals(app.getString(R.string.msg_offline_login_failed), alertMessage());
        signIn(login, "DLV001", "demo@123");
        dashboard(login);
        // The count stays at one, from the online login, so the offline sign-in never called the
        // server.
        assertEquals(1, backend.received("AuthenticateDriver").size());
    }

    // ---- app info --------------------------------------------------------------------------------

    @Test
    public void appInfoShowsVersionAndTenantAndDisconnectReturnsToWelcome() throws Exception {
        LoginActivity login = firstRunToLogin("English");
        acceptPrivacyPolicy();
        login.findViewById(R.id.iv_app_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The dialog shows the app version and the company code typed at registration, not the
        // tenant's name.
        assertEquals("Version 1.0", text(info.findViewById(R.id.tvVersionName)));
        assertEquals("demo", text(info.findViewById(R.id.tvTenantAlias)));

        info.findViewById(R.id.tv_disconnect).performClick();
        // Disconnect finishes the login screen at once and starts WelcomeActivity.
        assertTrue(login.isFinishing());
        WelcomeActivity welcome = next(login, WelcomeActivity.class);
        // Registration shows directly, as the language choice is kept.
        assertTrue(TestSupport.idleUntil(() -> shown(welcome) instanceof TenantRegistrationFragment));
    }

    // ---- dashboard -------------------------------------------------------------------------------

    @Test
    public void dashboardTilesComeFromTheLoginInTheUsersLanguageAndOpenTheirModules() throws Exception {
        ModuleSelectionActivity first = firstRunToDashboard("Hindi");
        // One tile per row in the server's modules table; the first tile shows its caption in
        // Hindi.
        assertEquals(backend.table("modules").size(), first.mRvModulelist.getAdapter().getItemCount());
        assertEquals("डॉकेट बुकिंग", text(first.mRvModulelist.getChildAt(0).findViewById(R.id.tv_module_name)));

        // Maps each tile's AppName to what it opens, an Activity class or a Fragment class; a name
        // missing here gives null and the test throws.
        Map<String, Class<?>> opens = new LinkedHashMap<>();
        opens.put("Docket Booking", DefaultDocketBookingFragment.class);
        opens.put("Docket Delivery", DocketListFragment.class);
        opens.put("Bill Submission", BillListSelectionFragment.class);
        opens.put("Tracking", TrackingTypeSelectionFragment.class);
        opens.put("THC Update", THCUpdateFragment.class);
        opens.put("Flash Notification", FlashNotificationFragment.class);
        opens.put("Outward Scan", OutwardLSScanFragment.class);
        opens.put("Inward Scan", InwardTHCScanFragment.class);
        opens.put("Upload POD", UploadPod.class);
        opens.put("AIO Delivery", ScanDocketActivity.class);
        opens.put("MR Update", MrUpdationListActivity.class);
        opens.put("Sales", HomeActivity.class);
        // Each tile on a dashboard of its own, as after the login (a module left loading would
        // answer into a screen that is gone).
        for (int i = 0; i < backend.table("modules").size(); i++) {
            String name = backend.table("modules").get(i).getAsJsonObject().get("AppName").getAsString();
            final int position = i;
            ModuleSelectionActivity dashboard = i == 0 ? first
                    : bound(Robolectric.buildActivity(ModuleSelectionActivity.class, new Intent(first.getIntent())).setup().get());
            RecyclerView tiles = dashboard.mRvModulelist;
            // RecyclerView binds only rows near the visible area, so the list is scrolled to the
            // row and the view holder is awaited before the tap.
            tiles.scrollToPosition(position);
            assertTrue(TestSupport.idleUntil(() -> tiles.findViewHolderForAdapterPosition(position) != null));
            tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root).performClick();
            // This tile opens a dialog on the dashboard instead of a screen, so it has no entry in
            // the map.
            if (name.equals("Vehicle Arrival")) {
                assertTrue(dashboard.dialogVehicleArrival.isShowing());
                continue;
            }
            Class<?> expected = opens.get(name);
            // Activity targets are checked on the next started intent; fragment targets are polled
            // in frame_container, since the fragment transaction runs later.
            if (Activity.class.isAssignableFrom(expected)) {
                assertEquals(name, expected.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertTrue(name, TestSupport.idleUntil(() -> expected.isInstance(module(dashboard))));
            }
        }
    }

    // ---- the drawer ---------------------------------------------------------------------------

    @Test
    public void languageChangedFromTheDrawerReloadsTheCaptions() throws Exception {
        ModuleSelectionActivity dashboard = firstRunToDashboard("Hindi");
        // The drawer label is set from the Hindi captions after the first run.
        assertTrue(TestSupport.idleUntil(() -> text(dashboard.mTvNavChangeLanguageLabel).equals("भाषा बदलें")));
        dashboard.findViewById(R.id.rl_launguage).performClick();
        assertTrue(TestSupport.idleUntil(() -> module(dashboard) instanceof MultiLanguageSelectionFragment
                && languages(module(dashboard)).getChildCount() > 0));
        chooseLanguage((MultiLanguageSelectionFragment) module(dashboard), "English");

        // Index 1 is the second GetCaptions request, after the Hindi one from the first run, and
        // it asks for "en".
        assertEquals("en", backend.received("GetCaptions").get(1).get("Language").getAsString());
        // The tiles relabel from the new captions without leaving the dashboard.
        assertTrue(TestSupport.idleUntil(() -> text(dashboard.mRvModulelist.getChildAt(0).findViewById(R.id.tv_module_name)).equals("Docket Booking")));
        assertEquals("Change language", text(dashboard.mTvNavChangeLanguageLabel));
        assertEquals("English", text(dashboard.mTvNavSelectedLanguage));
    }

    @Test
    public void privacyPolicyOpensTheCodesAddressInTheWebView() throws Exception {
        ModuleSelectionActivity dashboard = firstRunToDashboard("English");
        dashboard.findViewById(R.id.llPrivacy).performClick();
        assertTrue(TestSupport.idleUntil(() -> module(dashboard) instanceof PrivacyPolicyFragment));
        PrivacyPolicyFragment page = (PrivacyPolicyFragment) module(dashboard);
        // The WebView page loads the address configured in the code, read from the shadow's last
        // loaded URL.
        assertEquals("https://privacy-policy.example/home", shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void signOutAsksClearsTheSessionAndReturnsToLogin() throws Exception {
        ModuleSelectionActivity dashboard = firstRunToDashboard("English");
        dashboard.findViewById(R.id.llLogout).performClick();
        // The sign-out prompt is shown through a posted step, so the looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to sign out?", text(ask.findViewById(R.id.tv_message)));
        // The negative button cancels, and the dashboard stays open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dashboard.isFinishing());

        // Back on the dashboard asks the same question; the positive button then signs out.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dashboard.isFinishing());
        // Sign-out clears the user id but keeps the tenant, and marks RememberMe in "Config" as
        // "LogOut".
        assertEquals("", SharedPreference.getDecryptedStringValue("UserId"));
        assertEquals("101", SharedPreference.getDecryptedStringValue("TenantId"));
        assertEquals("LogOut", app.getSharedPreferences("Config", 0).getString("RememberMe", ""));
        LoginActivity login = next(dashboard, LoginActivity.class);
        // The login opened after sign-out starts with an empty user name field.
        assertEquals("", text(login.mEtUserName));
    }

    // ---- the second start -------------------------------------------------------------------------

    @Test
    public void secondStartGoesToLoginWithTheRememberedCredentials() throws Exception {
        LoginActivity first = firstRunToLogin("English");
        acceptPrivacyPolicy();
        // Remember me is ticked before sign-in, so the credentials are stored for the next start.
        first.mCbRememberMe.setChecked(true);
        signIn(first, "DLV001", "demo@123");
        dashboard(first).finish();

        LoginActivity login = next(launch(), LoginActivity.class);
        // The second launch goes straight to the login, with both fields and the checkbox filled
        // from the stored values.
        assertEquals("DLV001", text(login.mEtUserName));
        assertEquals("demo@123", text(login.mEtPassword));
        assertTrue(login.mCbRememberMe.isChecked());
    }
}
