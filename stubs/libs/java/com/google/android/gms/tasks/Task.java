// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the result of an
// asynchronous call; listeners added to it run on the main thread once it is complete.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
