// Stand-in for Google Play services' com.google.android.gms.location.LocationServices: the fused
// location provider and the settings check, answered from android.location.LocationManager (which
// a run drives the way a device would, e.g. Robolectric's ShadowLocationManager). A high-accuracy
// request uses the GPS and network providers, any other priority the network provider; the
// newest last-known location of any provider is the last location.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

        private final Map<LocationListener, android.location.LocationListener> registrations =
                new HashMap<LocationListener, android.location.LocationListener>();

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            checkConnected(client);
            LocationManager manager = locationManager(client);
            Location last = null;
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return last;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                            final LocationListener listener) {
            checkConnected(client);
            final LocationManager manager = locationManager(client);
            removeRegistration(manager, listener);
            android.location.LocationListener registration = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // A disconnected client gets no more locations.
                    if (!client.isConnected()) {
                        removeRegistration(manager, listener);
                        return;
                    }
                    listener.onLocationChanged(location);
                }
            };
            registrations.put(listener, registration);
            for (String provider : providers(request)) {
                if (manager.getAllProviders().contains(provider)) {
                    // Updates always arrive on the main looper in this stub, whereas the library
                    // delivers them on the looper of the thread that made the request.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, registration,
                            Looper.getMainLooper());
                }
            }
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            checkConnected(client);
            removeRegistration(locationManager(client), listener);
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
        }

        private void removeRegistration(LocationManager manager, LocationListener listener) {
            android.location.LocationListener registration = registrations.remove(listener);
            if (registration != null) {
                manager.removeUpdates(registration);
            }
        }
    };

    public static final SettingsApi SettingsApi = new SettingsApi() {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                           LocationSettingsRequest request) {
            Context context = client.getContext();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            int code = CommonStatusCodes.SUCCESS;
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                for (String provider : providers(locationRequest)) {
                    if (manager == null || !manager.getAllProviders().contains(provider)) {
                        code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
                    } else if (!manager.isProviderEnabled(provider) && code == CommonStatusCodes.SUCCESS) {
                        code = CommonStatusCodes.RESOLUTION_REQUIRED;
                    }
                }
            }
            Status status;
            // The library's resolution shows its own dialog asking the user to turn location on,
            // while here the system location settings screen opens instead, and that screen need
            // not report back whether anything was changed.
            if (code == CommonStatusCodes.RESOLUTION_REQUIRED) {
                // The user fixes it on the device's location settings screen.
                status = new Status(code, PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0));
            } else {
                status = new Status(code);
            }
            return PendingResults.immediatePendingResult(new LocationSettingsResult(status));
        }
    };

    private LocationServices() {
    }

    private static List<String> providers(LocationRequest request) {
        List<String> providers = new ArrayList<String>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
