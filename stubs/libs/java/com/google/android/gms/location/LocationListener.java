// Stand-in for Google Play services' com.google.android.gms.location.LocationListener: receives
// the locations requested through FusedLocationProviderApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
