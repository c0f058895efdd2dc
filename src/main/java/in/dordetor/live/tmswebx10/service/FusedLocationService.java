/*
 * A start intent shows the foreground notification, builds the Google API client and location
 * request if needed, and connects. onConnected subscribes this service to fixes. onLocationChanged
 * writes one database row per fix. A stop intent or onDestroy removes the updates and disconnects.
 * The client and request are fields of the instance, so repeated start intents reuse them.
 */
package in.dordetor.live.tmswebx10.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import in.dordetor.live.tmswebx10.R;
import in.dordetor.live.tmswebx10.database.ApplicationDatabase;
import in.dordetor.live.tmswebx10.model.BikerModel;
import in.dordetor.live.tmswebx10.util.CommonMethods;
import in.dordetor.live.tmswebx10.util.ConstantData;
import in.dordetor.live.tmswebx10.util.DataConverter;
import in.dordetor.live.tmswebx10.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Foreground service that LoginActivity starts with ConstantData.START_LOCATION_SERVICE while the
 * BikerTracking rule is on. Every fix from the fused location provider is stored with the battery
 * level in Table_biker_details, from where UploadOfflineBulkData sends the points to the server.
 * ConstantData.STOP_LOCATION_SERVICE ends the tracking.
 */
public class FusedLocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Wanted time between two points in milliseconds: 60 × 1000 = 60000 ms.
     */
    public long updateInterval = 60 * 1000; // 1 minute
    /**
     * Built on the first start command and afterwards only disconnected, never set back to null.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action tears down in order: remove updates, drop the notification, end the
        // service. START_NOT_STICKY keeps the system from restarting it.
        if (intent != null && ConstantData.STOP_LOCATION_SERVICE.equals(intent.getAction())) {
            stopLocationUpdate();
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // The start action, or a restart by the system (null intent) after the process was killed.
        showNotification();
        // Built once per instance, so a repeated start intent reuses the client and the request.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(FusedLocationService.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(updateInterval);
            // Half of updateInterval, 60000 / 2 = 30000 ms. Fixes may arrive that often when other
            // apps ask for faster updates.
            mLocationRequest.setFastestInterval(updateInterval / 2);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
        // connect() is called only when not connected, so an already connected client keeps its
        // single subscription.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        // START_STICKY is what makes the system restart the service with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Same teardown as the stop action, for when the service is ended some other way.
        stopLocationUpdate();
        stopForeground(true);
        super.onDestroy();
    }

    private void showNotification() {
        Intent notificationIntent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // Marked ongoing and not auto-cancelled, so the notification stays while tracking runs.
        Notification notification = new NotificationCompat.Builder(this, ConstantData.CHANNEL_ID_FOR_LOCATION)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.label_notification_location_tracking_in_progress))
                .setContentIntent(pendingIntent).setOngoing(true).setAutoCancel(false).build();

        // Since Android O a notification is shown only on a channel that exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists only updates it, so repeating this on
            // every start command is allowed.
            NotificationChannel mChannel = new NotificationChannel(ConstantData.CHANNEL_ID_FOR_LOCATION,
                    ConstantData.CHANNEL_NAME_FOR_LOCATION, NotificationManager.IMPORTANCE_LOW);
            mChannel.setShowBadge(false);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Promotes the service to the foreground. Later starts reuse the same ID and replace the
        // notification.
        startForeground(ConstantData.NOTIFICATION_ID_FOR_LOCATION, notification);
    }

    /**
     * Location updates start only after the client reports connected, and only with a location
     * permission; none is requested here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. Without both, the client stays connected but
        // no fix arrives and nothing is stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        CommonMethods.catchErrorLog(this, "Location service connection failed: " + connectionResult.getErrorCode());
    }

    private void stopLocationUpdate() {
        // Null when a stop intent reaches an instance that never handled a start.
        if (mGoogleApiClient != null) {
            // removeLocationUpdates needs a connected client; otherwise only disconnect runs.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null)
            return;

        BikerModel bikerModel = new BikerModel();
        // Read on every fix, so the stored user is whatever the preferences hold at that moment.
        bikerModel.setDriverId(SharedPreference.getDecryptedStringValue("UserId"));
        bikerModel.setDeviceId(CommonMethods.getDeviceId(this));
        bikerModel.setLatitude(DataConverter.getStringValueOf(location.getLatitude()));
        bikerModel.setLongitude(DataConverter.getStringValueOf(location.getLongitude()));
        bikerModel.setLocationAccuracy(DataConverter.getStringValueOf(location.getAccuracy()));
        // The fix's own time; points are read back one per distinct time.
        bikerModel.setGPSDateTime(new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US).format(new Date(location.getTime())));
        bikerModel.setBatteryStatus(getBatteryLevel());

        // A new database object per fix, opened and closed around one insert. Close runs even when
        // open or insert throws.
        ApplicationDatabase db = new ApplicationDatabase(FusedLocationService.this);
        try {
            db.open();
            db.insertBikerData(bikerModel);
        } catch (Exception e) {
            CommonMethods.catchErrorLog(this, e);
        } finally {
            db.close();
        }
    }

    /**
     * The battery charge in percent, from the sticky battery broadcast; 0 when none was sent.
     */
    private String getBatteryLevel() {
        // A null receiver only returns the last sticky battery broadcast and registers nothing.
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) : 0;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100) : 100;
        // Multiplying by 100.0 makes the division floating point: level 45 on scale 100 gives
        // 45.0, and so does level 90 on scale 200. Integer division would give 0 for any level
        // below scale.
        return DataConverter.getStringValueOf(level * 100.0 / scale);
    }
}
