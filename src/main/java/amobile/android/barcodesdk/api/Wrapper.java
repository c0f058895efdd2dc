/*
 * Wraps a messaging channel to a bound barcode scanning service. Open binds by an action intent,
 * and once m_serviceConnection reports the connection it stores a Messenger, replays the cached
 * dispatch, timeout and light-mode settings, then notifies the callback. Scan, Stop and the
 * setters put commands into Bundles that sendCommand or sendCommand2 send with m_resultMessenger
 * as replyTo, so answers reach ResultHandler and then onDataReady. The setters cache their value
 * first, so calls made before Open still take effect on connect. The activity launchers target one
 * fixed component with different actions and need no binding.
 */
package amobile.android.barcodesdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class Wrapper {

	public static final String scAction_onoff = "action_onoff";
	public static final String scAction_camera = "action_camera";
	public static final String scAction_setting = "action_setting";
	public static final String scAction_camera_external = "action_camera_external";
	public static final String scAction_exit = "action_exit";
		
	/**
	 * Set by the connection callback and cleared by Close or by disconnection; together with
	 * m_isBound it decides IsOpen.
	 */
	public Messenger m_theService = null;
	public boolean m_isBound = false;
	public Messenger m_resultMessenger = null;
	/**
	 * Same object as m_callback, cast in the constructor, so the callback must also be a Context.
	 */
	public Context m_context = null;
	public IWrapperCallBack m_callback = null;
	public boolean m_dispatchBarCode = true;
	/**
	 * Cached scan timeout, kept within 1..10 by SetTimeOut; the default 2 is sent on connect.
	 */
	public int m_nTimeOut = 2;
	public LightMode2D m_lightMode = LightMode2D.mix;
	
	public static String mClassName = "amobile.android.barcodesdk.ui.FlyScanButtonActivity";
	public static String mPkgName = "amobile.android.barcodesdk.ui";
	
	/**
	 * The argument must implement IWrapperCallBack and also be a Context, or the cast throws
	 * ClassCastException. The no-argument Handler inside ResultHandler needs a Looper on the
	 * constructing thread.
	 */
	public Wrapper (IWrapperCallBack context)	{
		
		m_context = (Context)context;
		m_callback = context;
		
		m_resultMessenger = new Messenger(new ResultHandler());
	}
	
	public boolean IsOpen ()	{
		return ( (m_isBound == true) && (m_theService != null));
	}
	
	public boolean Open ()	{
		
		if (m_context == null)
			return false;
		
		// Returns only whether the bind was requested; IsOpen stays false until onServiceConnected
		// runs.
		Intent intent = new Intent("amobile.android.barcodesdk.services.BarcodeService");
		return m_context.bindService(intent, m_serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void Close ()	{
		
		if (m_context == null)
			return;
		
		if (!IsOpen())
			return;
		
		// Unbinding a connection that is not registered throws IllegalArgumentException; it is
		// logged and the state below is still reset.
		try {
			m_context.unbindService(m_serviceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		m_theService = null;
		m_isBound = false;
		
		// The callback is fired here directly because onServiceDisconnected is not invoked for an
		// explicit unbind.
		if (m_callback != null)
			m_callback.onServiceDisConnected();
	}
	
	public boolean Scan ()	{
		
		if (IsOpen())
			return sendCommand("startScan");
		else
			return false;
	}
	
	public boolean Stop ()	{
		
		if (IsOpen())
			return sendCommand("stopScan");
		else
			return false;
	}
	
	public boolean SetDispathBarCode (boolean enable)	{
		
		// Stored before the open check so onServiceConnected can replay it; when not bound the
		// method reports true without sending.
		m_dispatchBarCode = enable;
		
		if (!IsOpen())
			return true;
		
		String command = enable ? "dispatchEnable" : "dispatchDisable";
		
		return sendCommand(command);
	}
	
	public boolean SetTimeOut (int timeout)		{
		
		// Out-of-range values such as 0 or 11 return false and leave the cached timeout unchanged.
		if ((timeout < 1) || (timeout > 10))
			return false;
		
		m_nTimeOut = timeout;
		
		if (!IsOpen())
			return true;
		
		return sendCommand2("setTimeout", timeout);
	}
	
	public boolean SetLightMode2D (LightMode2D mode)	{
		
		m_lightMode = mode;
		
		if (!IsOpen())
			return true;
		
		// Maps the enum to its wire value: no 0, green 1, red 2, mix 3.
		switch (mode)	{
		case no:
			return sendCommand2("setLightMode2D", 0);
		case green:
			return sendCommand2("setLightMode2D", 1);
		case red:
			return sendCommand2("setLightMode2D", 2);
		case mix:
			return sendCommand2("setLightMode2D", 3);
		}
		
		return false;
	}
	
	
	/**
	 * ToggleFlyButton
	 * @param context : a Activity context
	 * @return TRUE is SUCCESS, FALSE is FAIL
	 * 
	 * Toggle a fly scan button on window.
	 */
	public boolean ToggleFlyButton (Activity context)		{
		
		// No action is set here; the other launchers build the same intent and differ only in the
		// action string.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(mPkgName, mClassName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	
		try {
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	
	/**
	 * SetBarcodeScanWizardExit
	 * @param context : a Activity context
	 * @return TRUE is SUCCESS, FALSE is FAIL
	 * 
	 * Exit fly scan button .
	 */
	public boolean SetBarcodeScanWizardExit (Activity context)		{
		
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(mPkgName, mClassName));
		intent.setAction(scAction_exit);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		
		try {
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	
	/**
	 * ShowBarcodeScanWizardSetting
	 * @param context : a Activity context
	 * @return TRUE is SUCCESS, FALSE is FAIL
	 * 
	 * Pop up the setting dialog of fly button.
	 */
	public boolean ShowBarcodeScanWizardSetting (Activity context)		{
		
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(mPkgName, mClassName));
		intent.setAction(scAction_setting);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	
		try {
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * SetCameraAppStart
	 * @param context : a Activity context
	 * @return TRUE is SUCCESS, FALSE is FAIL
	 * 
	 * Pop up a internal camera activity.
	 */
	public boolean SetCameraAppStart (Activity context)		{
		
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(mPkgName, mClassName));
		intent.setAction(scAction_camera);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
	
		try {
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Light mode of the 2D scanner.
	 */
	public enum LightMode2D	{
		/**
		 * Without light mode
		 */
		no,
		/**
		 * Green light mode
		 */
		green,
		/**
		 * Red light mode
		 */
		red,
		/**
		 * Mixed light mode
		 */
		mix
	}
	
	public ServiceConnection m_serviceConnection = new ServiceConnection ()	{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			
			// m_isBound is set before the replay because each setter sends only when IsOpen is
			// true.
			m_theService = new Messenger(service);
			m_isBound = true;
			
			// Replays the cached settings in this order, each as its own message.
			SetDispathBarCode(m_dispatchBarCode);
			SetTimeOut(m_nTimeOut);
			SetLightMode2D(m_lightMode);
			
			if (m_callback != null)
				m_callback.onServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
			// Clearing the state makes IsOpen false, so commands fail until the service is bound
			// again.
			m_theService = null;
			m_isBound = false;
			
			if (m_callback != null)
				m_callback.onServiceDisConnected();
		}
	};
	
	public class ResultHandler extends Handler	{
		
		@Override
		public void handleMessage(Message msg) {

			// Replies carry their text under the same key that sendCommand2 uses for integer data.
			String result = msg.getData().getString("Barcode.Service.data");

			// exclude this because it is a reply pattern
			if (result.contains("Reply to : ") == false)	{		
				
				if (m_callback != null)
					m_callback.onDataReady(result);
			}
		}
	}
	
	/**
	 * Returns false when not bound or when the send throws RemoteException; true only means the
	 * message was handed off.
	 */
	private boolean sendCommand (String command)		{
		
		if (!IsOpen())
			return false;
		
		Message theMessage = Message.obtain();
		Bundle theBundle = new Bundle();
		theBundle.putString("Barcode.Service.cmd", command);
		
		theMessage.setData(theBundle);
		// replyTo lets the service answer into ResultHandler.
		theMessage.replyTo = m_resultMessenger;
		
		try	{
			m_theService.send(theMessage);
		}
		catch (RemoteException e)	{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same as sendCommand plus an int argument, e.g. setTimeout with 2 or setLightMode2D with 3.
	 */
	private boolean sendCommand2 (String command, int data)		{
		
		if (!IsOpen())
			return false;
		
		Message theMessage = Message.obtain();
		Bundle theBundle = new Bundle();
		theBundle.putString("Barcode.Service.cmd", command);
		theBundle.putInt("Barcode.Service.data", data);
		
		theMessage.setData(theBundle);
		theMessage.replyTo = m_resultMessenger;
		
		try	{
			m_theService.send(theMessage);
		}
		catch (RemoteException e)	{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
