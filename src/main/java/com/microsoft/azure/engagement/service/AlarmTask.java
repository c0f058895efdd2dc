/*
 * Base for work that AlarmScheduler runs once after a delay. The scheduler fills in these fields,
 * and the armed flag decides whether the broadcast actually runs the task.
 */
package com.microsoft.azure.engagement.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;

public abstract class AlarmTask implements Runnable {

	public Context context;
	public AlarmManager alarmManager;
	public PendingIntent pendingIntent;
	public BroadcastReceiver receiver;

	public boolean armed;

	/**
	 * Only valid after scheduleAlarm has filled the fields, which are null before then. It stops
	 * the alarm, voids the intent, drops the receiver and disarms the task, so a pending broadcast
	 * is skipped.
	 */
	public final void cancel() {
		this.alarmManager.cancel(this.pendingIntent);
		this.pendingIntent.cancel();
		this.context.unregisterReceiver(this.receiver);
		this.armed = false;
	}

	public final void setAlarmManager(final AlarmManager alarmManager) {
		this.alarmManager = alarmManager;
	}

	public final void setPendingIntent(final PendingIntent pendingIntent) {
		this.pendingIntent = pendingIntent;
	}

	public final void setReceiver(final BroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	public final void setContext(final Context context) {
		this.context = context;
	}

	public final void setArmed(final boolean armed) {
		this.armed = armed;
	}

	public final boolean isArmed() {
		return this.armed;
	}
}
