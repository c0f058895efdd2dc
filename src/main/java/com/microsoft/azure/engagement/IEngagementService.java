/*
 * Carries engagement tracking calls (activities, jobs, events, errors, app info, feedback, push
 * tokens, device id) across processes over Android Binder, in the shape AIDL tooling uses. The
 * service subclasses Stub and implements the methods, and onTransact reads the interface token and
 * arguments from each incoming Parcel and calls the matching method. A client passes the service's
 * IBinder to asInterface, which returns a Proxy whose methods write the token and arguments in the
 * same order and call transact with a numeric code. Every call except getDeviceId is sent one-way,
 * so the caller gets no reply and does not wait for the service.
 */
package com.microsoft.azure.engagement;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEngagementService extends IInterface
{
  /**
   * Each method can throw RemoteException when reached through Proxy; an implementation returned
   * directly by asInterface in the same process is called like any Java object.
   */
  void endActivity()
    throws RemoteException;

  void endJob(String name)
    throws RemoteException;

  /**
   * The only method with a result, and so the only call that blocks the caller until the service
   * answers.
   */
  String getDeviceId()
    throws RemoteException;

  void getMessage(String id)
    throws RemoteException;

  void init(EngagementConfiguration configuration)
    throws RemoteException;

  void registerNativePush(EngagementNativePushToken token)
    throws RemoteException;

  void sendAppInfo(Bundle appInfo)
    throws RemoteException;

  void sendError(String name, Bundle extras)
    throws RemoteException;

  /**
   * A null extras Bundle is allowed: Proxy sends a 0 marker and the service receives null.
   */
  void sendEvent(String name, Bundle extras)
    throws RemoteException;

  void sendJobError(String name, String jobName, Bundle extras)
    throws RemoteException;

  void sendJobEvent(String name, String jobName, Bundle extras)
    throws RemoteException;

  void sendReachFeedback(String kind, String id, String status, Bundle extras)
    throws RemoteException;

  void sendSessionError(String name, Bundle extras)
    throws RemoteException;

  void sendSessionEvent(String name, Bundle extras)
    throws RemoteException;

  void startActivity(String name, Bundle extras)
    throws RemoteException;

  void startJob(String name, Bundle extras)
    throws RemoteException;

  /**
   * Service-side base class: it extends Binder so the object itself can be handed to clients as an
   * IBinder, and it leaves every interface method abstract.
   */
  static abstract class Stub extends Binder implements IEngagementService
  {
    /**
     * Identifies this contract. The same literal is repeated in every token write and check, so a
     * change here must be made everywhere or enforceInterface will reject calls.
     */
    public static final String DESCRIPTOR = "com.microsoft.azure.engagement.IEngagementService";

    public Stub()
    {
      // Registering under the descriptor makes queryLocalInterface return this instance, which
      // lets asInterface skip the Proxy when caller and service share a process.
      attachInterface(this, "com.microsoft.azure.engagement.IEngagementService");
    }

    public static IEngagementService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // Non-null only for a local binder attached under this descriptor; the instanceof check
      // rejects an object registered under that name that does not implement this interface.
      IInterface localInterface = binder.queryLocalInterface("com.microsoft.azure.engagement.IEngagementService");
      if ((localInterface != null) && (localInterface instanceof IEngagementService))
        return (IEngagementService)localInterface;
      // A remote binder gets wrapped, so each call is marshalled into a Parcel.
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
      // A Stub serves as its own binder.
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Each case must read fields in exactly the order Proxy writes them for the same code. Codes
      // do not follow declaration order: 1 init, 2 startActivity, 3 endActivity, 4 startJob, 5
      // endJob, 6 sendEvent, 7 sendSessionEvent, 8 sendJobEvent, 9 sendError, 10 sendSessionError,
      // 11 sendJobError, 12 getDeviceId, 13 sendAppInfo, 14 sendReachFeedback, 15
      // registerNativePush, 16 getMessage.
      switch (code)
      {
      default:
        // Unhandled codes, including the framework's own system transactions, go to Binder's
        // default handling, which returns false for codes it does not know.
        return super.onTransact(code, data, reply, flags);
      // interface descriptor query
      case 1598968902:
        // The reply holds only the descriptor string, which lets a caller learn which interface
        // this binder serves.
        reply.writeString("com.microsoft.azure.engagement.IEngagementService");
        return true;
      case 1:
        // Throws SecurityException if the Parcel does not start with this descriptor, so data
        // meant for another interface is never parsed as these arguments.
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        // The int is Proxy's presence marker: 0 means the caller passed null, and any other value
        // means a Parcelable follows. For example, Proxy.init(null) writes only 0, so this line
        // passes null to init.
        EngagementConfiguration configuration = data.readInt() != 0 ? EngagementConfiguration.CREATOR.createFromParcel(data) : null;
        // No reply is written because Proxy sends this code one-way with a null reply Parcel; the
        // same holds for every case except 12.
        init(configuration);
        return true;
      case 2:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String activityName = data.readString();
        Bundle activityExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        startActivity(activityName, activityExtras);
        return true;
      case 3:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        endActivity();
        return true;
      case 4:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String jobName = data.readString();
        Bundle jobExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        startJob(jobName, jobExtras);
        return true;
      case 5:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        endJob(data.readString());
        return true;
      case 6:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String eventName = data.readString();
        Bundle eventExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendEvent(eventName, eventExtras);
        return true;
      case 7:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String sessionEventName = data.readString();
        Bundle sessionEventExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendSessionEvent(sessionEventName, sessionEventExtras);
        return true;
      case 8:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String jobEventName = data.readString();
        // The event name is read before the job name, the order Proxy.sendJobEvent writes them.
        String jobEventJobName = data.readString();
        Bundle jobEventExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendJobEvent(jobEventName, jobEventJobName, jobEventExtras);
        return true;
      case 9:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String errorName = data.readString();
        Bundle errorExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendError(errorName, errorExtras);
        return true;
      case 10:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String sessionErrorName = data.readString();
        Bundle sessionErrorExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendSessionError(sessionErrorName, sessionErrorExtras);
        return true;
      case 11:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String jobErrorName = data.readString();
        // Both strings have the same type, so reading them in the wrong order would swap the event
        // and job names silently.
        String jobErrorJobName = data.readString();
        Bundle jobErrorExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendJobError(jobErrorName, jobErrorJobName, jobErrorExtras);
        return true;
      case 12:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        String deviceId = getDeviceId();
        // This header must precede the result, because Proxy.getDeviceId calls readException
        // before readString.
        reply.writeNoException();
        reply.writeString(deviceId);
        return true;
      case 13:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        Bundle appInfo = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendAppInfo(appInfo);
        return true;
      case 14:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        // The three strings come in kind, id, status order, followed by the Bundle marker. Since
        // all three are Strings, a mismatch with Proxy.sendReachFeedback would mix the values
        // without any error.
        String feedbackKind = data.readString();
        String feedbackId = data.readString();
        String feedbackStatus = data.readString();
        Bundle feedbackExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        sendReachFeedback(feedbackKind, feedbackId, feedbackStatus, feedbackExtras);
        return true;
      case 15:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        // Same presence marker as the other Parcelables: 0 yields a null token.
        EngagementNativePushToken token = data.readInt() != 0 ? EngagementNativePushToken.CREATOR.createFromParcel(data) : null;
        registerNativePush(token);
        return true;
      case 16:
        data.enforceInterface("com.microsoft.azure.engagement.IEngagementService");
        // The id is read with no marker, because writeString encodes a null String by itself.
        getMessage(data.readString());
        return true;
      }
    }

    public static class Proxy
      implements IEngagementService
    {
      /**
       * The service's binder; every call goes through its transact.
       */
      public IBinder mRemote;

      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        // Returns the wrapped remote binder rather than this object, so handing the proxy's binder
        // to another process still refers to the service.
        return this.mRemote;
      }

      @Override
      public void endActivity()
        throws RemoteException
      {
        // Parcels come from a pool; the finally block returns this one even when transact throws
        // RemoteException.
        Parcel data = Parcel.obtain();
        try
        {
          // Must be written first, because Stub.onTransact checks it with enforceInterface before
          // reading anything else.
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting for the service, and
          // the reply is null because the service writes none.
          this.mRemote.transact(3, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void endJob(String name)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          // Code 5 must match the endJob case in Stub.onTransact.
          this.mRemote.transact(5, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public String getDeviceId()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        // A reply Parcel is needed only here, because this is the one call that returns a value.
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // Flags 0 makes this a blocking call: the thread waits until the service has run
          // getDeviceId and filled the reply.
          this.mRemote.transact(12, data, reply, 0);
          // Rethrows any exception the service recorded in the reply header, and consumes the
          // header written by writeNoException so the next read is the id.
          reply.readException();
          // The string is read before the finally block recycles the reply, so recycling does not
          // affect the returned value.
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Not part of the interface; returns the same descriptor that Stub checks.
       */
      public String getInterfaceDescriptor()
      {
        return "com.microsoft.azure.engagement.IEngagementService";
      }

      @Override
      public void getMessage(String id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(id);
          // getMessage is one-way like the others, so nothing comes back through this call.
          this.mRemote.transact(16, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void init(EngagementConfiguration configuration)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // Writes the presence marker Stub reads before calling CREATOR: 1 followed by the
          // configuration's fields, or just 0, in which case the service receives init(null).
          if (configuration != null)
          {
            data.writeInt(1);
            configuration.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Because init is one-way, the caller cannot tell when the service has applied the
          // configuration; one-way calls to the same binder object are delivered in the order they
          // were sent.
          this.mRemote.transact(1, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void registerNativePush(EngagementNativePushToken token)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // Same marker scheme as init: 1 then the token, or 0 for null.
          if (token != null)
          {
            data.writeInt(1);
            token.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(15, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendAppInfo(Bundle appInfo)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // appInfo is the only argument, so the marker directly follows the interface token.
          if (appInfo != null)
          {
            data.writeInt(1);
            appInfo.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(13, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendError(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // The name goes before the Bundle marker, the order in which Stub case 9 reads them.
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(9, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendEvent(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(6, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendJobError(String name, String jobName, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          // The job name follows the error name, matching Stub case 11.
          data.writeString(jobName);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(11, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendJobEvent(String name, String jobName, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          // The job name follows the event name, matching Stub case 8.
          data.writeString(jobName);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(8, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendReachFeedback(String kind, String id, String status, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          // The order kind, id, status must match the reads in Stub case 14.
          data.writeString(kind);
          data.writeString(id);
          data.writeString(status);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(14, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendSessionError(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 10 routes to sendSessionError. Codes 9 and 10 share this layout, so either number
          // would parse cleanly on the other side.
          this.mRemote.transact(10, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void sendSessionEvent(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 7 is sendSessionEvent. Code 6 (sendEvent) has the same name and Bundle layout, so
          // the wrong code would reach the other method without any error.
          this.mRemote.transact(7, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void startActivity(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 2 matches the startActivity case, which reads the name and then the marker.
          this.mRemote.transact(2, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }

      @Override
      public void startJob(String name, Bundle extras)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.microsoft.azure.engagement.IEngagementService");
          data.writeString(name);
          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 4 matches the startJob case; its layout matches codes 2, 6, 7, 9 and 10, so the
          // number alone selects the method.
          this.mRemote.transact(4, data, null, 1);
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
}
