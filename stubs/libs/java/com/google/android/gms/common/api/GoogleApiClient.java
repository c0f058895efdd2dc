// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: connects
// asynchronously (on the main thread, as the library reports) and tells its ConnectionCallbacks
// onConnected, or its OnConnectionFailedListeners onConnectionFailed when
// GoogleApiAvailability reports the services missing. The location calls made through it are
// answered by android.location.LocationManager (see LocationServices).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        connectionCallbacks = builder.connectionCallbacks;
        failedListeners = builder.failedListeners;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                if (code != ConnectionResult.SUCCESS) {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(new ConnectionResult(code));
                    }
                    return;
                }
                connected = true;
                for (ConnectionCallbacks callbacks : connectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * This stub never calls onConnectionSuspended; the library calls it when the connection to the
     * services is lost.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
        }

        // Location is the only API these stand-ins serve, so there is nothing to record.
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
