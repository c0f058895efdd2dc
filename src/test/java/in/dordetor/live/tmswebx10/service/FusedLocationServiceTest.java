/*
 * Drives FusedLocationService through Robolectric: a sign-in through LoginActivity starts it, and
 * simulated GPS fixes reach it through the shadowed LocationManager. The points it writes to
 * ApplicationDatabase are read back and then uploaded by UploadOfflineBulkData to the server from
 * TestSupport. setUp prepares the location permission, the providers and a sticky battery
 * broadcast before each test. Every fix goes through moveTo, which runs the main looper before the
 * database is read. The second test starts the service directly and sends the stop action, after
 * which a later fix must not be stored.
 */
package in.dordetor.live.tmswebx10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;

import in.dordetor.live.tmswebx10.TestSupport;
import in.dordetor.live.tmswebx10.activity.LoginActivity;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.server.BackendStandIn;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A rider whose login turns the BikerTracking rule on has the positions from the device
 * stored by FusedLocationService (started by LoginActivity) and later uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FusedLocationServiceTest {

    private BackendStandIn backend;
    private Application app;
    private LocationManager locationManager;
    /**
     * Epoch milliseconds for the simulated fixes; moveTo adds 60000 before each fix, so
     * consecutive fixes are one minute apart and strictly increasing.
     */
    private long fixTime = 1704096000000L;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted, and location and the GPS provider are switched on, so fixes
        // passed to simulateLocation reach listeners on the GPS provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The battery as the device reports it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 38).putExtra(BatteryManager.EXTRA_SCALE, 50));
    }

    /** What LoginActivity starts when the rule is on. */
    private ServiceController<FusedLocationService> startAsLoginDoes() {
        // The intent carries START_LOCATION_SERVICE, the action the stop test later replaces with
        // STOP_LOCATION_SERVICE on the same controller.
        return start(new Intent(app, FusedLocationService.class).setAction(ConstantData.START_LOCATION_SERVICE));
    }

    private static ServiceController<FusedLocationService> start(Intent intent) {
        // create() then startCommand(0, 1) runs onCreate and one onStartCommand with no flags and
        // start id 1.
        ServiceController<FusedLocationService> controller =
                Robolectric.buildService(FusedLocationService.class, intent).create().startCommand(0, 1);
        // Idling the main looper lets work the service posts on start run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A GPS fix a minute after the previous one. */
    private void moveTo(double latitude, double longitude) {
        // Advances the main looper's clock one minute before each fix so timed work posted by the
        // service can run, in step with fixTime's one-minute increment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(6f);
        fixTime += 60000;
        fix.setTime(fixTime);
        // The elapsed-realtime stamp comes from the current SystemClock, so the fix reads as fresh
        // rather than stale.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        // Idling after the fix lets it be handled and stored before storedPoints reads the
        // database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<BikerModel> storedPoints() {
        // Opens a new handle for each read and closes it in finally, so no handle stays open
        // between steps.
        ApplicationDatabase db = new ApplicationDatabase(app).open();
        try {
            return db.getBikerModelList();
        } finally {
            db.close();
        }
    }

    /** The rider signs in: the login answer turns BikerTracking on and LoginActivity starts the tracking. */
    private ServiceController<FusedLocationService> riderSignsIn() throws Exception {
        backend = TestSupport.registerTenant();
        SharedPreference.setBooleanValue("PrivacyPolicy", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        login.mEtUserName.setText("RDR001");
        login.mEtPassword.setText("ride@123");
        login.mBtnSignIn.performClick();
        // Waits until the login flow finishes the activity; by then the login answer has been
        // handled and the services it started have been recorded.
        TestSupport.idleUntil(login::isFinishing);
        Intent started;
        // Robolectric only records startService calls; the loop walks the recorded intents until
        // it finds the one for FusedLocationService, and fails if the queue runs out first.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("FusedLocationService not started", started);
        } while (!started.getComponent().getClassName().equals(FusedLocationService.class.getName()));
        // The recorded intent is then run through start, so the service sees exactly what
        // LoginActivity sent.
        return start(started);
    }

    @Test
    public void theRidersPositionsAreStoredWithTheBatteryAndLaterUploaded() throws Exception {
        ServiceController<FusedLocationService> controller = riderSignsIn();
        // Once started, the service must have posted a foreground notification.
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        moveTo(28.6139, 77.209);
        moveTo(28.6304, 77.2177);

        List<BikerModel> points = storedPoints();
        assertEquals(2, points.size());
        assertEquals("RDR001", points.get(0).getDriverId());
        // The sticky broadcast reports level 38 of scale 50, so 38 / 50 × 100 = 76, stored as the
        // text "76.0"; accuracy 6f from moveTo is stored as "6.0".
        assertEquals("76.0", points.get(0).getBatteryStatus());
        assertEquals("6.0", points.get(0).getLocationAccuracy());
        // The order of the two stored rows is not fixed by the test, so the first fix's latitude
        // is accepted in either row.
        assertTrue(points.get(0).getLatitude().equals("28.6139") || points.get(1).getLatitude().equals("28.6139"));

        ServiceController<UploadOfflineBulkData> upload = Robolectric.buildService(UploadOfflineBulkData.class,
                new Intent(app, UploadOfflineBulkData.class)).create().startCommand(0, 1);
        // The upload service is built on its own, and the test idles until it stops itself, which
        // marks the end of its pass.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(upload.get()).isStoppedBySelf()));

        // Both points reach the server's geocodes table with the driver and battery values, and
        // the local table must be empty afterwards.
        assertEquals(2, backend.table("geocodes").size());
        JsonObject point = backend.table("geocodes").get(0).getAsJsonObject();
        assertEquals("RDR001", point.get("DriverId").getAsString());
        assertEquals(76.0, point.get("BatteryStatus").getAsDouble(), 0.001);
        assertTrue(storedPoints().isEmpty());
    }

    @Test
    public void theStopActionEndsTheTracking() throws Exception {
        backend = TestSupport.signInDriver();
        // LoginActivity stores the rule from the login answer.
        SharedPreference.setEncryptedStringValueForRule("BikerTracking", "true");
        // No login here; the rule is written directly, as LoginActivity writes it from the login
        // answer.
        ServiceController<FusedLocationService> controller = startAsLoginDoes();
        moveTo(28.6139, 77.209);

        // withIntent swaps the controller's intent for the stop action, and start id 2 makes it a
        // second start of the same running service.
        controller.withIntent(new Intent(app, FusedLocationService.class).setAction(ConstantData.STOP_LOCATION_SERVICE)).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        moveTo(28.6304, 77.2177);

        // Only the fix taken before the stop is stored; the second position, sent after it, is
        // not.
        assertEquals(1, storedPoints().size());
    }
}
