// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult: a result
// that a ResultCallback receives on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
