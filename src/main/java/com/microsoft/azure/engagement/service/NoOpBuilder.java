/*
 * Abstract ChannelState base in which each overridden event returns the same state unchanged and
 * isIdle reports false. A subclass overrides only the events it reacts to and inherits "stay put"
 * for the rest.
 */
package com.microsoft.azure.engagement.service;

import com.microsoft.azure.engagement.EngagementNativePushToken;
import com.microsoft.azure.engagement.service.Connection.ConnectionResult2;

public abstract class NoOpBuilder implements ChannelState {

	@Override
	public boolean isIdle() {
		// A state built on this base is never reported idle unless it overrides this method.
		return false;
	}

	@Override
	public ChannelState bind2() {
		return this;
	}

	@Override
	public ChannelState unbind2() {
		return this;
	}

	@Override
	public ChannelState fetchMessage(final String messageId) {
		return this;
	}

	@Override
	public ChannelState onMessage(final String messageId,
			final ConnectionResult2 result) {
		return this;
	}

	/**
	 * The event and its size are ignored, so nothing is sent or queued.
	 */
	@Override
	public ChannelState send2(final Event event, final long contentSize) {
		return this;
	}

	@Override
	public ChannelState onSent(final int statusCode,
			final ConnectionResult2 result) {
		return this;
	}

	@Override
	public ChannelState registerNativePush2(final EngagementNativePushToken token) {
		return this;
	}

	@Override
	public ChannelState onTokenSent(final int bindStartupVersion,
			final ConnectionResult2 result) {
		return this;
	}

	@Override
	public ChannelState onAppIdReceived() {
		return this;
	}

	@Override
	public ChannelState onConnectionStringConfigured2(
			final ConnectionString connectionString) {
		return this;
	}

	@Override
	public ChannelState onNetworkAvailable2() {
		return this;
	}

	@Override
	public ChannelState onNetworkUnavailable2() {
		return this;
	}

	@Override
	public ChannelState rescheduleFlush() {
		return this;
	}

	/**
	 * Even a kill request leaves the state as it is here; a subclass must override it to actually
	 * change state.
	 */
	@Override
	public ChannelState kill3() {
		return this;
	}

	/**
	 * Not part of ChannelState; it ignores the flag and returns this state unchanged.
	 */
	public ChannelState withFlag(final boolean flag) {
		return this;
	}
}
