/*
 * Holds process-wide static references to the application context, the main thread and a handler
 * bound to the main looper. init fills them once and the getters read them; before init every
 * getter returns null.
 */
package com.microsoft.azure.engagement.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

final class AppContext {

  private static Context  context;
  private static Thread   mainThread;
  private static Handler mainHandler;
  
  public static Context getContext() {
    return context;
  }

  public static void init(Context applicationContext) {
    if (context != null) {
      // ignore multiple call
      return;
    }
    context = applicationContext.getApplicationContext();
    Looper mainLooper = Looper.getMainLooper();
    mainThread = mainLooper.getThread();
    mainHandler = new Handler(mainLooper);
  }
  
  public static Thread getMainThread() {
    return mainThread;
  }
  
  public static Handler getMainHandler() {
    return mainHandler;
  }

}
