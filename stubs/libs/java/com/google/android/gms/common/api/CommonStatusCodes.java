// Stand-in for Google Play services' com.google.android.gms.common.api.CommonStatusCodes: status
// codes with the library's values.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
