/*
 * Runs as an Android service that gathers device, network, location and country data and hands it
 * to an EngagementServiceBinder, which getCore creates lazily on the first bind or on a start that
 * is not a location update. onCreate builds the device bundle and device id, wires the Connection
 * into an EngagementChannel, registers connectivity and shutdown receivers, and schedules a
 * self-stop in case nothing creates the binder. Connectivity broadcasts flow through
 * updateNetworkInfo into the channel flag and the binder. Location fixes arrive as start intents
 * and are reverse-geocoded. Without a carrier country, an IP lookup supplies a pending location.
 */
package com.microsoft.azure.engagement.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class EngagementService extends Service implements Listener {

  /**
   * Keeps the previous flag and bundle, rebuilds both through updateNetworkInfo, and notifies the
   * channel and binder only when the bundle content changed.
   */
  private class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

      boolean wasConnected = networkConnected;
      Bundle oldBundle = networkBundle;

      EngagementService.this.updateNetworkInfo();

      // Figure whether old and current are differents.
      boolean changed = false;
      // Bundles differ when their sizes differ or when any key of the new one maps to another
      // value. For example, networkType NONE versus WIFI with the same other keys counts as a
      // change.
      if (oldBundle.size() == networkBundle.size()) {
        for (String key : networkBundle.keySet()) {
          if (!networkBundle.get(key).equals(oldBundle.get(key))) {
            changed = true;
            break;
          }
        }
      } else {
        changed = true;
      }

      if (changed) {
        if (networkConnected && wasConnected) {
          // If there is deconnection and then connection again, we propagate a false value, so as to avoid setting two connected
          // (true) states.
          stateManager.withFlag(false);
        }
        stateManager.withFlag(networkConnected);
        if (core != null) {
          core.updateNetwork(networkBundle);
        }
      }
    }
  }

  /**
   * Turns a Location into a GeoLocation off the main thread and publishes it on the main thread.
   * handleLocation cancels any earlier task, so a cancelled task never reaches onPostExecute.
   */
  private final class ReverseGeocodeTask extends AsyncTask<Location, Void, GeoLocation> {

    /**
     * Uses only the first parameter and the first address the English-locale Geocoder returns. It
     * returns null when there is no location, no address or no country code, or when the lookup
     * throws.
     */
    public GeoLocation geocode(Location... params) {
      if (params.length == 0) {
        return null;
      }
      Location location = params[0];
      if (location == null) {
        return null;
      }

      double latitude = location.getLatitude();
      double longitude = location.getLongitude();

      Geocoder geocoder = new Geocoder(AppContext.getContext(), Locale.ENGLISH);
      try {
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        for (Address address : addresses) {
          GeoLocation geoLocation = new GeoLocation();

          String countryCode = address.getCountryCode();
          if (countryCode != null) {
            geoLocation.setCountryCode(countryCode);
          } else {
            return null;
          }
          geoLocation.setRegion(address.getAdminArea());
          geoLocation.setLocality(address.getLocality());
          return geoLocation;
        }
      } catch (Exception e) {
        // ignore errors
      }
      return null;

    }

    @Override
    protected GeoLocation doInBackground(Location... params) {
      return geocode(params);
    }

    @Override
    protected void onPostExecute(GeoLocation geoLocation) {
      if (geoLocation != null) {
        // debug
        String msg = "Reverse geocoding result: countryCode=" + geoLocation.getCountryCode() + " region=" + geoLocation.getRegion()
            + " locality=" + geoLocation.getLocality();

        // The key is hashed and compared with the stored hash, so the binder is told only when the
        // location key changes. Both fields are assigned first, so setLocation receives the new
        // hash.
        String geoLocKey = Sha256Utils.sha256Hex(geoLocation.getKey());
        if (!geoLocKey.equals(countryCode)) {
          EngagementService.this.geoInfo = geoLocation;
          EngagementService.this.countryCode = geoLocKey;
          if (core != null) {
            core.setLocation(geoLocation, countryCode);
          }
        }
      }
    }

  }

  private class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      
      // With no binder yet there is nothing to recover, so the broadcast is ignored.
      if (core != null) {
        core.recover();
      }
    }

  }

  private static final String INTENT_FILTER_LOCATION_LAZY_CHANGED = "com.microsoft.azure.engagement.intent.action.LOCATION_LAZY_CHANGED";
  private static final String INTENT_FILTER_LOCATION_REAL_TIME_CHANGED = "com.microsoft.azure.engagement.intent.action.LOCATION_REAL_TIME_CHANGED";

  private ConnectivityManager connectivityManager;
  private WifiManager.WifiLock wifiLock;
  /**
   * Built once in onCreate and handed to the binder when getCore creates it.
   */
  private Bundle deviceInfo;
  private Connection sessionManager;
  private EngagementChannel stateManager;
  private ConnectivityReceiver connectivityReceiver;
  private ShutdownReceiver shutdownReceiver;
  private Runnable stopRunnable;
  private TelephonyManager telephonyManager;
  private String carrierCountry;
  private LocationManager locationManager;
  private PendingIntent locationIntent;
  private ReverseGeocodeTask geocodeTask;
  /**
   * The last geocoded location and the last IP-derived country, kept so a binder created later by
   * getCore can be given them.
   */
  private GeoLocation geoInfo, ipGeoInfo;
  /**
   * Hashed keys matching the two locations above, used for change detection and sent with them.
   */
  private String countryCode, ipCountryCode;
  private String deviceId;
  private boolean networkConnected;
  /**
   * Time of the newest handled fix. It starts at 0, so the first fix with a positive time is
   * accepted.
   */
  private long lastLocationTime;
  /**
   * Set when the IP lookup is issued and never cleared, so each service instance sends at most one
   * lookup request.
   */
  private Connection.ResultCallback2 ipLookupCallback;
  /**
   * Replaced with a new Bundle, not mutated, by every updateNetworkInfo call.
   */
  private Bundle networkBundle;
  private ConnectionString connectionString;
  private boolean hasWakeLockPermission;
  /**
   * True while location updates are registered. It prevents a second registration and makes
   * stopLocationUpdates return early otherwise.
   */
  private boolean locationRequested;
  private TestLogger logger;
  /**
   * Set by the first non-null onStart, after which onBind no longer calls startService.
   */
  private boolean started;

  /**
   * Null until getCore runs. The delayed stop task treats null as nothing bound or started yet.
   */
  private EngagementServiceBinder core;

  /**
   * A fix must be strictly newer than lastLocationTime: a last known fix at time 1000 followed by
   * a delivered fix also at 1000 is ignored. The previous geocoding task is cancelled so its older
   * result is dropped.
   */
  private void handleLocation(Location location) {

    // We do not handle locations with timestamp older to what we already handled
    if (location.getTime() > lastLocationTime) {
      lastLocationTime = location.getTime();

      String msg = "New location: " + location;

      if (geocodeTask != null) {
        geocodeTask.cancel(true);
      }
      geocodeTask = new ReverseGeocodeTask();
      geocodeTask.execute(location);
    }
  }

  /**
   * Builds the binder from the current device id, device info, network bundle and channel. It
   * cancels the pending self-stop, then hands over any geocoded location and IP country gathered
   * before the binder existed.
   */
  private EngagementServiceBinder getCore() {
    if (core == null) {
      String pkg = AppContext.getContext().getPackageName();

      core = new EngagementServiceBinder(deviceId, deviceInfo, networkBundle, stateManager, this);

      AppContext.getMainHandler().removeCallbacks(stopRunnable);

      // restore location
      if (geoInfo != null) {
        core.setLocation(geoInfo, countryCode);
      }
      if (ipGeoInfo != null) {
        core.setPendingLocation(ipGeoInfo, ipCountryCode);
      }
    }
    return core;
  }

  /**
   * Prefers a hashed ANDROID_ID, but drops it on the SDK model, for the two filtered known ids,
   * and when the package lookup fails. Otherwise it falls back to a random UUID stripped of
   * hyphens, which gives 32 hex characters, stored in private preferences so it is reused across
   * restarts.
   */
  private String resolveDeviceId() {

    String suggestedDeviceId = null;
    String defaultEmulatorAndroidId = "9774d56d682e549c";
    String googleSdkAndroidId = "dead00beef";
    String googleSdkBuildModel = "google_sdk";
    if (!Build.MODEL.equals(googleSdkBuildModel)) {
      suggestedDeviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
    // Filter id for google sdk (device id is a fake cst value)
    if (googleSdkAndroidId.equals(suggestedDeviceId)) {
      suggestedDeviceId = null;
    }
    // Filter out the default emulator id
    if (defaultEmulatorAndroidId.equals(suggestedDeviceId)) {
      suggestedDeviceId = null;
    }

    // Only keep ANDROID_ID if Google Play Store is present
    PackageManager packageManager = getPackageManager();
    if (suggestedDeviceId != null) {
      try {
        packageManager.getPackageInfo("com.android.vending", 0);
      } catch (PackageManager.NameNotFoundException e) {
        suggestedDeviceId = null;
      } catch (RuntimeException e) {
        // error retrieving info (security exception, remote exception, ...), we safely assumed it is not present in doubt
        suggestedDeviceId = null;
      }
    }

    String deviceId;
    if (suggestedDeviceId != null) {
      String msg = "Using ANDROID_ID=" + suggestedDeviceId;
      deviceId = Sha256Utils.sha256Hex(suggestedDeviceId);
    } else {

      SharedPreferences preferences = getSharedPreferences("engagement.deviceid", MODE_PRIVATE);
      deviceId = preferences.getString("deviceID", null);
      if (deviceId == null) {
        deviceId = UUID.randomUUID().toString().replaceAll("-", "");
        // commit writes synchronously, so the id is persisted before it is returned.
        preferences.edit().putString("deviceID", deviceId).commit();
      }
    }
    String msg = "deviceID=" + deviceId;

    return deviceId;

  }

  /**
   * Sends a lookup only while the carrier country is empty, the network is connected, no IP
   * country is known, the binder exists, no lookup was sent before and an endpoint is configured.
   * Both updateNetworkInfo and onConnectionStringConfigured call it, so whichever condition is met
   * last triggers the request.
   */
  private void requestCountryLookup() {

    // IP lookup only when the cellular country code is unknown
    if (TextUtils.isEmpty(carrierCountry)) {
      if (networkConnected && ipGeoInfo == null && core != null && ipLookupCallback == null) {
        if (connectionString != null && !TextUtils.isEmpty(connectionString.getEndpoint())) {
          ipLookupCallback = new Connection.ResultCallback2() {

            @Override
            public void onResult(Connection.ConnectionResult2 result) {

              if (result.error != null) {
                return;
              }

              if (result.json != null) {

                try {
                  // A JSON null value gives no location. A missing key makes get throw
                  // JSONException, which is also dropped.
                  Object countryCodeObject = result.json.get("countryCode");
                  if (countryCodeObject == JSONObject.NULL) {
                    return;
                  }

                  GeoLocation country = new GeoLocation();
                  country.setCountryCode(countryCodeObject.toString());
                  // Stored as well as sent, so a binder created later still receives it through
                  // getCore.
                  ipGeoInfo = country;
                  ipCountryCode = Sha256Utils.sha256Hex(country.getKey());
                  if (core != null) {
                    core.setPendingLocation(ipGeoInfo, ipCountryCode);
                  }

                } catch (JSONException e) {
                  // debug
                  String msg = "Failed to parse IP to country code json=" + result.json;
                  return;
                }
              } else {
                // debug
                String msg = "Failed to parse IP to country code, not JSON: " + result.responseText;
              }
            }
          };

          // Here we certainly have an endpoint
          sessionManager.requestIpLookup(ipLookupCallback);
        }
      }
    }
  }

  /**
   * Clears the flag first, then cancels the pending intent, unregisters it from the location
   * manager and cancels geocoding; a second call returns at once.
   */
  private void stopLocationUpdates() {
    if (!locationRequested) {
      return;
    }
    locationRequested = false;
    if (locationIntent != null) {
      locationIntent.cancel();
      locationManager.removeUpdates(locationIntent);
      locationIntent = null;
    }
    if (geocodeTask != null) {
      geocodeTask.cancel(true);
      geocodeTask = null;
    }
  }

  /**
   * Recomputes connectivity and a fresh bundle. networkType is NONE when disconnected, otherwise
   * the type name, and types other than WIFI and WIMAX add a non-empty subtype. Carrier name and
   * carrier country are added when the telephony service reports them.
   */
  private void updateNetworkInfo() {

    NetworkInfo networkInfo = null;

    try {
      networkInfo = connectivityManager.getActiveNetworkInfo();
    } catch (SecurityException e) {
      // networkConnected will be false, it's a best-effort attempt
      logger.logError("Could not get network info and thus stuck in disconnected state, please check you declared "
          + Manifest.permission.ACCESS_NETWORK_STATE);
    }
    String msg = "Active network info=" + networkInfo;
    networkConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;

    // A new Bundle lets ConnectivityReceiver keep the old reference intact for its comparison.
    networkBundle = new Bundle();
    if (!networkConnected) {
      networkBundle.putString("networkType", "NONE");
    } else {
      String typeName = networkInfo.getTypeName();
      networkBundle.putString("networkType", typeName);
      if ("WIFI".equals(typeName) || "WIMAX".equals(typeName)) {
        // do nothing
      } else {
        String networkSubtype = networkInfo.getSubtypeName();
        if (networkSubtype != null && networkSubtype.length() > 0) {
          networkBundle.putString("networkSubtype", networkInfo.getSubtypeName());
        }
      }
    }

    String carrierName = telephonyManager.getNetworkOperatorName();
    if (!TextUtils.isEmpty(carrierName)) {
      networkBundle.putString("carrierName", carrierName);
    }

    // An empty carrier country routes to requestCountryLookup, which still applies its own
    // conditions.
    carrierCountry = telephonyManager.getNetworkCountryIso();
    if (!TextUtils.isEmpty(carrierCountry)) {
      // carrier country known, no IP lookup needed
      networkBundle.putString("carrierCountry", carrierCountry);
    } else {

      requestCountryLookup();
    }

  }

  @Override
  public void onStopRequested() {

    stopSelf();
  }

  /**
   * Stores the configuration and retries the IP lookup now that an endpoint may exist. It then
   * starts or stops network-provider updates according to the binder's location-report setting.
   * Updates are requested once, only with coarse or fine permission and an existing network
   * provider.
   */
  @Override
  public void onConnectionStringConfigured(ConnectionString config) {

    // handles location and country upon configuration.
    connectionString = config;

    requestCountryLookup();

    if (core.isLocationReport()) {
      // we check location permission and that the network provider exists.
      if (!locationRequested) {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

          if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            locationRequested = true;

            // attempt to reuse last known location
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation != null) {
              handleLocation(lastLocation);
            }

            // request location update
            Intent intent = new Intent(this, EngagementService.class);
            intent.setAction(INTENT_FILTER_LOCATION_LAZY_CHANGED);
            // The pending intent targets this service with the lazy action, so fixes come back
            // through onStart. stopLocationUpdates cancels this same object.
            locationIntent = PendingIntent.getService(this, 0, intent, 0);
            // Updates are limited to at most one per 600000 ms, ten minutes, and at least 1000
            // metres of movement.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 600000, 1000, locationIntent);
          }
        }
      }
    } else {

      stopLocationUpdates();
    }

  }

  @Override
  protected void finalize() {

    String msg = "finalize() " + this;

  }

  /**
   * Creates the binder if needed and records the bind intent on it. Unless the service was already
   * started, it also starts it, so it keeps running after clients unbind.
   */
  @Override
  public IBinder onBind(Intent intent) {

    // log.
    String msg = "Service onBind(" + intent + ")";

    EngagementServiceBinder serviceBinder = getCore();
    serviceBinder.registerIntent(intent);

    // ensures always running
    if (serviceBinder != null) {
      if (!started) {
        startService(new Intent(EngagementService.this, EngagementService.class));
      }
    }

    return serviceBinder;
  }

  /**
   * Sets up, in order, the application context, device info, telephony and network state, device
   * id, connection and channel, Wi-Fi lock, receivers, location manager, Telemetry and the delayed
   * self-stop. AppContext comes first because geocoding and getCore read it.
   */
  @Override
  public void onCreate() {

    // keep it in that order
    AppContext.init(this.getApplicationContext());

    logger = new TestLogger();

    // device info
    deviceInfo = new Bundle();
    deviceInfo.putString("firmwareVersion", Build.VERSION.RELEASE);
    deviceInfo.putInt("androidAPILevel", Build.VERSION.SDK_INT);
    deviceInfo.putString("firmwareName", Build.ID);
    deviceInfo.putString("phoneModel", Build.MODEL);
    deviceInfo.putString("phoneManufacturer", Build.MANUFACTURER);
    final String locale = Locale.getDefault().getLanguage();
    deviceInfo.putString("locale", locale);
    // The offset is in minutes: UTC+1 gives 3600000 ms, and 3600000 / 60 / 1000 = 60.
    final int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000;
    deviceInfo.putInt("timeZoneOffset", timeZoneOffset);
    try {
      Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
      int width, height;
      Point size = new Point();
      // API level 13 and above fill the Point through getSize; older levels read width and height
      // separately.
      if (Build.VERSION.SDK_INT >= 13) {
        display.getSize(size);
      } else {
        size.x = display.getWidth();
        size.y = display.getHeight();
      }
      int orientation = display.getRotation();
      // At 90 or 270 degrees the sides are swapped, so the size matches rotation 0: a 1920x1080
      // reading becomes 1080x1920.
      if (orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270) {
        width = size.y;
        height = size.x;
      } else {
        width = size.x;
        height = size.y;
      }
      deviceInfo.putString("screenSize", width + "x" + height);
    } catch (Throwable t) {
      // no screen size info
    }
    deviceInfo.putString("serviceVersion", "4.1.4");

    telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // Network state is filled before the channel flag is set and before any binder can read
    // networkBundle.
    updateNetworkInfo();

    deviceId = resolveDeviceId();

    sessionManager = new Connection();
    sessionManager.setDeviceId(deviceId);

    stateManager = new EngagementChannel(sessionManager);
    // The channel starts from the current connectivity; later changes arrive through
    // ConnectivityReceiver.
    stateManager.withFlag(networkConnected);

    // ensures we have wakelock permission to avoid crashes
    hasWakeLockPermission = checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
    if (hasWakeLockPermission) {
      // WakeLock to avoid wifi disconnection when screen off.
      wifiLock = ((WifiManager) getSystemService(WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "engagement-service");

      if (hasWakeLockPermission && !wifiLock.isHeld()) {
        wifiLock.acquire();
      }
    }

    // listening for change of connectivity
    connectivityReceiver = new ConnectivityReceiver();
    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    // location manager
    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

    Telemetry.getInstance().init(deviceId);

    // registers shutdown receiver.
    shutdownReceiver = new ShutdownReceiver();
    registerReceiver(shutdownReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));

    // set the task to stop after some time.
    stopRunnable = new Runnable() {

      @Override
      public void run() {

        // stop if nothing bound in the meantime
        if (core == null) {
          stopSelf();
        }

      }
    };
    // If getCore has not run within 30000 ms, the service stops itself. getCore removes this
    // callback when it creates the binder.
    AppContext.getMainHandler().postDelayed(stopRunnable, 30000);
  }

  /**
   * Undoes what onCreate and configuration set up: location updates and geocoding, the binder,
   * channel and connection, both receivers, and the Wi-Fi lock when it was acquired.
   */
  @Override
  public void onDestroy() {

    stopLocationUpdates();

    if (core != null) {
      core.kill2();
    }

    stateManager.kill3();
    sessionManager.setActive(false);

    unregisterReceiver(connectivityReceiver);
    unregisterReceiver(shutdownReceiver);

    if (hasWakeLockPermission) {
      wifiLock.release();
    }
  }

  /**
   * Called because onUnbind returns true. The intent is recorded on the existing binder.
   */
  @Override
  public void onRebind(Intent intent) {

    // log.
    String msg = "Service onRebind(" + intent + ")";

    // registers the intent for rebinding
    if (core != null) {
      core.registerIntent(intent);
    }
  }

  /**
   * Dispatches by action. Lazy location intents go through geocoding, real-time ones go straight
   * to Telemetry, and any other intent creates the binder and may carry a crash report. A null
   * intent returns before started is set.
   */
  @Override
  public void onStart(Intent intent, int startId) {

    // log.
    String msg = "Service onStart(startId=" + startId + ", intent=" + intent + ")";

    if (intent == null) {
      return;
    }

    if (INTENT_FILTER_LOCATION_LAZY_CHANGED.equals(intent.getAction())) {

      // manager handling of location changed event
      Location location = intent.getParcelableExtra("location");
      if (location != null) {
        handleLocation(location);
      }

    } else if (INTENT_FILTER_LOCATION_REAL_TIME_CHANGED.equals(intent.getAction())) {

      Location location = intent.getParcelableExtra("location");
      if (location != null) {
        Telemetry.getInstance().onLocationUpdate(location);
      }

    } else {

      EngagementServiceBinder serviceBinder = getCore();
      // send crash following intent filter for proper binding
      String crashType = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_TYPE");
      String crashLocation = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_LOCATION");
      String crashStackTrace = intent.getStringExtra("com.microsoft.azure.engagement.intent.extra.CRASH_STACK_TRACE");

      // checks fatal crash (uncaught exception)
      if (crashType != null && crashStackTrace != null) {

        Intent intentForCrash = new Intent(EngagementService.this, EngagementService.class);
        intentForCrash.addCategory("crash");
        serviceBinder.registerIntent(intentForCrash);

        serviceBinder.reportCrash(crashType, crashLocation, crashStackTrace);

        serviceBinder.unregisterIntent(intentForCrash);
      }

    }

    // store the fact that service started.
    started = true;
  }

  /**
   * Only removes the intent from the binder, keeping the binder and the service. Returning true
   * makes the system use onRebind for the next bind.
   */
  @Override
  public boolean onUnbind(Intent intent) {

    // log.
    String msg = "Service onUnbind(" + intent + ")";

    // unregisters the intent
    if (core != null) {
      core.unregisterIntent(intent);
      // important not to stop here
    }

    // allows for rebinding
    return true;
  }

}
