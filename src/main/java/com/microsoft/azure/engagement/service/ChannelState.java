/*
 * One state of the channel's state machine. Each event method returns the state to use next, and
 * the caller replaces its current state with that result. isIdle reports whether nothing is left
 * to flush.
 */
package com.microsoft.azure.engagement.service;

import com.microsoft.azure.engagement.EngagementNativePushToken;
import com.microsoft.azure.engagement.service.Connection.ConnectionResult2;

public interface ChannelState 
{
	ChannelState kill3();
	ChannelState rescheduleFlush();
	
	ChannelState registerNativePush2(EngagementNativePushToken nativePushToken);
	ChannelState onConnectionStringConfigured2(ConnectionString connectionString);
	ChannelState send2(Event event, long timeOffset);
	ChannelState fetchMessage(String id);

	ChannelState bind2();
	ChannelState unbind2();

	ChannelState onNetworkAvailable2();
	ChannelState onNetworkUnavailable2();

	ChannelState onSent(int seqId, ConnectionResult2 result);
	ChannelState onMessage(String id, ConnectionResult2 result);
	ChannelState onTokenSent(int seqId, ConnectionResult2 result);
	ChannelState onAppIdReceived();

	boolean isIdle();
}
