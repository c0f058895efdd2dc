/*
 * Runs one-shot delayed tasks through the alarm service. Each call to scheduleAlarm registers a
 * fresh broadcast receiver listening on its own action and points an elapsed-realtime wakeup alarm
 * at it. It then hands the receiver, pending intent and services to the task so the task can
 * cancel itself. When the broadcast arrives, the receiver runs the task only if it is still armed,
 * then disarms it and unregisters itself.
 */
package com.microsoft.azure.engagement.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.SystemClock;

public final class AlarmScheduler {

	public final Context context;
	public final AlarmManager alarmManager;
	public final String tag;
	public final boolean wakeLockPermitted;
	public PowerManager.WakeLock wakeLock;

	public AlarmScheduler(final Context context, final String tag) {
		// The application context is kept so that receivers registered here belong to the
		// application rather than to the caller's component.
		this.context = context.getApplicationContext();
		this.tag = tag;
		this.alarmManager = (AlarmManager) this.context
				.getSystemService(Context.ALARM_SERVICE);
		// The wake lock is created only when the permission is granted; otherwise wakeLock stays
		// null, so every use first checks wakeLockPermitted.
		this.wakeLockPermitted = this.context
				.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
		if (this.wakeLockPermitted) {
			this.wakeLock = ((PowerManager) this.context
					.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, "engagement");
			// With reference counting, overlapping alarms each hold their own timed acquire.
			this.wakeLock.setReferenceCounted(true);
		}
	}

	@Override
	public final void finalize() {
		final String message = "finalize() " + this + " (" + this.tag + ")";
	}

	public final void scheduleAlarm(final AlarmTask alarmTask, long delayMs) {
		final BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public final void onReceive(final Context arg0, final Intent arg1) {
				// A task that was cancelled or has already run is disarmed, so a late broadcast
				// does nothing.
				if (alarmTask.isArmed()) {
					if (AlarmScheduler.this.wakeLockPermitted) {
						// The timed acquire keeps the CPU awake for up to 5000 ms while the task
						// runs and releases itself, so no explicit release is needed.
						AlarmScheduler.this.wakeLock.acquire(5000L);
					}
					alarmTask.run();
					alarmTask.setArmed(false);
					try {
						AlarmScheduler.this.context.unregisterReceiver(this);
					} catch (RuntimeException e) {
						// Ignore
					}
				}
			}
		};
		// The receiver's own string form serves as a unique intent action.
		final String intentAction = receiver.toString();
		this.context.registerReceiver(receiver,
				new IntentFilter(intentAction));
		final Intent intent = new Intent(intentAction);
		// The action is unique per call, so request code 0 cannot collide, and FLAG_CANCEL_CURRENT
		// replaces any stale intent with that action.
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(
				this.context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// The delay is counted on the boot-time clock, which changes to wall-clock time don't
		// affect; the alarm wakes the device.
		this.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delayMs,
				pendingIntent);
		// The task gets everything cancel() needs to undo the alarm, the intent and the receiver;
		// it is armed only after all of these are set.
		alarmTask.setContext(this.context);
		alarmTask.setAlarmManager(this.alarmManager);
		alarmTask.setPendingIntent(pendingIntent);
		alarmTask.setReceiver(receiver);
		alarmTask.setArmed(true);
	}
}
