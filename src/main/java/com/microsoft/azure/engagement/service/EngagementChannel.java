/*
 * Spools events to a SQLite table and sends them over a Connection in batches capped by size,
 * under a state machine of inner ChannelState objects. Each public method hands the call to the
 * current state and stores the state it returns; each asynchronous Connection callback does the
 * same. Uninit moves to Disconnected once a connection string arrives, and Disconnected moves to
 * Enabled when the network is up. In Enabled, sends are spaced by the burst threshold. Push tokens
 * and fetched message ids wait in SharedPreferences until acknowledged, and a FlushListener is
 * told when nothing remains.
 */
package com.microsoft.azure.engagement.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;

import com.microsoft.azure.engagement.EngagementNativePushToken;
import com.microsoft.azure.engagement.service.Connection.ConnectionResult2;
import com.microsoft.azure.engagement.service.Connection.ResultCallback2;
import com.microsoft.azure.engagement.storage.EngagementStorage;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

public final class EngagementChannel implements EngagementStorage.ErrorListener
{
	/**
	 * Behaviour shared by the uninit, disconnected, soft-disabled and enabled states. Events are
	 * spooled, and tokens and message ids are persisted even while not connected, so they can be
	 * replayed once the channel is enabled.
	 */
	private abstract class BaseState extends NoOpBuilder
	{
		@Override
		public final ChannelState kill3()
		{
			// The spool is closed here; the killed state returned overrides only isIdle and
			// toString.
			storage.close();
			return killedState;
		}

		@Override
		public ChannelState registerNativePush2(EngagementNativePushToken token)
		{
			// The token is kept so DisconnectedState.onNetworkAvailable2 can resend it after
			// reconnecting; the type is stored as its enum ordinal and read back through
			// typeFromInt.
			SharedPreferences.Editor editor = preferences.edit();
			
			editor.putString("token.value", token.getToken());
			editor.putInt("token.type", token.getType().ordinal());
			editor.commit();
	
			return this;
		}

		@Override
		public ChannelState onConnectionStringConfigured2(ConnectionString connectionString)
		{
			EngagementChannel.this.connectionString = connectionString;
			
			connection.setConnectionString(connectionString);
			
			return this;
		}

		@Override
		public ChannelState send2(Event event, long clientTimestamp)
		{
			// An event whose UTF-8 XML reaches the 64 KiB limit is dropped instead of spooled.
			if (isWithinLimit(event.toXml()))
			{
				storeEvent(event, clientTimestamp);
			}
			
			return this;
		}

		@Override
		public ChannelState fetchMessage(String id)
		{
			// An empty value marks the id as pending. When the network returns, every preference
			// key other than the two token keys is fetched as a message id, and onMessage removes
			// the entry.
			preferences.edit().putString(id, "").commit();
			return this;
		}
		
		@Override
		public ChannelState withFlag(boolean killing)
		{
			String message = "Disabled (hard=" + killing + ")";
			
			Telemetry.getInstance().flush();
			
			notifyFlushed();
			
			if (killing)
			{
				storage.clear();
				preferences.edit().clear().commit();
				return hardDisabledState;
			}
			else
			{
				return softDisabledState;
			}
		}

		@Override
		public ChannelState unbind2()
		{
			checkNotifyFlush();
			return this;
		}

		@Override
		public boolean isIdle()
		{
			// Idle only when no event is spooled and no token or message id awaits
			// acknowledgement.
			return storage.isEmpty() && preferences.getAll().isEmpty();
		}
	}
	
	private final class EnabledState extends BaseState
	{
		/**
		 * Alarm fired when the burst window ends; the enabled state's bind2 loads and sends the
		 * spool.
		 */
		private final AlarmTask flushTask = new AlarmTask()
		{
			@Override
			public final void run()
			{
				String message = "Channel " + state + ".flush()";
				
				state = state.bind2();
			}
		};
		
		/**
		 * Any error moves to a disabled state, except a 404 when reopening is false (the
		 * message-fetch path), which keeps the current state. result.isSuccess() is passed as the
		 * flag that picks hard or soft disabling.
		 */
		private ChannelState handleResult(ConnectionResult2 result, boolean reopening)
		{
			if (result.error != null && (result.statusCode != 404 || reopening))
			{
				return withFlag(result.isSuccess());
			}
			else
			{
				return this;
			}
		}
		
		private void closeConnection(boolean warning, String reason)
		{
			String message = "Connection: Closed (" + reason + ")";
			
			TestLogger logger = getLogger();
			
			if (warning)
			{
				logger.logWarning(message);
			}
			else
			{
				logger.logInfo(message);
			}
			
			cancelFlush2();
			
			// Dropping the in-flight batch lets the next loadSpooled resend its events; they are
			// still stored, because rows are deleted only in onSent.
			pendingBatch = null;
			
			getConnection().close(warning);
		}
		
		private void cancelFlush2()
		{
			String message = "Channel " + state + ".cancelFlush()";
	
			if (flushTask.isArmed())
			{
				flushTask.cancel();
			}
		}
		
		/**
		 * Returns true when a send may happen now; otherwise it arms the flush alarm for the rest
		 * of the burst window. Example: with a threshold of 5000 ms and the last send 2000 ms ago,
		 * nextFlush is 3000, so the alarm is set for 3000 ms and false is returned. While a batch
		 * is in flight it returns false without arming, because onSent calls it again.
		 */
		private boolean scheduleFlush()
		{
			if (pendingBatch != null)
			{
				return false;
			}
			else
			{
				long elapsed = SystemClock.elapsedRealtime() - lastSendTime;
				long nextFlush = burstThreshold - elapsed;
				
				if (nextFlush <= 0)
				{
					return true;
				}
				else
				{
					String message = "Packets will be flushed in " + nextFlush + " ms";
					
					if (!flushTask.isArmed())
					{
						alarm.scheduleAlarm(flushTask, nextFlush);
					}
					
					return false;
				}
			}
		}

		@Override
		public ChannelState onSent(int seqId, ConnectionResult2 result)
		{
			// Only a success for the current sequence number and a live batch is acted on, so a
			// late callback for a batch dropped by closeConnection changes nothing here.
			if (result.error == null && pendingBatch != null && sequence == seqId)
			{
				TestLogger logger = getLogger();
	
				if (TestLogger.testLogEnabled)
				{
					for (Event event : pendingBatch.getEvents())
					{
						String name = event.getName();
						
						if (!"info".equals(name))
						{
							StringBuilder builder = new StringBuilder();
							
							builder.append("Connection: Sent: ");
							builder.append(name);
							
							String nameAttribute = event.getAttribute("name");
							
							if (nameAttribute != null)
							{
								builder.append(" name='");
								builder.append(nameAttribute);
								builder.append("'");
							}
							
							logger.logTrace(builder.toString());
						}
					}
				}
				
				// Rows are removed only after the server acknowledges them, so a failed batch
				// stays spooled for retry.
				for (Event event : pendingBatch.getEvents())
				{
					storage.delete(event.getId());
				}
				
				pendingBatch = null;
				
				if (storage.isEmpty())
				{
					checkNotifyFlush();
				}
				else
				{
					// Events remain: the next batch goes out now if the burst window has passed;
					// otherwise the armed alarm sends it.
					if (scheduleFlush())
					{
						loadSpooled();
					}
				}
			}
	
			// handleResult runs for every callback, so an error on a stale batch still disables
			// the channel.
			return handleResult(result, true);
		}
		
		@Override
		public ChannelState onTokenSent(int seqId, ConnectionResult2 result)
		{
			// The stored token is cleared only for the latest registration, so an older
			// acknowledgement cannot erase a newer token.
			if (seqId == tokenSequence && result.error == null)
			{
				preferences.edit()
						   .remove("token.type")
						   .remove("token.value")
						   .commit();
				
				checkNotifyFlush();
			}
			
			return handleResult(result, true);
		}

		@Override
		public ChannelState registerNativePush2(EngagementNativePushToken token)
		{
			super.registerNativePush2(token);
			
			sendNativePushToken(token);
			
			return this;
		}

		@Override
		public ChannelState onConnectionStringConfigured2(ConnectionString newConnectionString)
		{
			// A different connection string closes the connection and restarts through
			// uninitState. That state moves to disconnected and, if the network is up, straight
			// back to enabled with the new string.
			if ((connectionString == null && newConnectionString != null) ||
			     connectionString != null && !connectionString.equals(newConnectionString))
			{
				closeConnection(false, "Connection string updated");
				return uninitState.onConnectionStringConfigured2(newConnectionString);
			}
			else
			{
				return super.onConnectionStringConfigured2(newConnectionString);
			}
		}
		
		@Override
		public ChannelState send2(Event event, long clientTimestamp)
		{
			if (isWithinLimit(event.toXml()))
			{
				storeEvent(event, clientTimestamp);
				
				// The event is spooled first so it survives a failed send. If the burst window
				// allows, it goes out alone as a one-event batch; the id storeEvent gave it lets
				// onSent delete its row.
				if (scheduleFlush())
				{
					Batch batch = new Batch();
					
					addOffset(event, clientTimestamp);
					
					batch.getEvents().add(event);
					sendBatchOf(batch);
				}
			}
	
			return this;
		}
	
		@Override
		public ChannelState rescheduleFlush()
		{
			// Only an armed alarm is re-timed for the new threshold. If the shorter window has
			// already passed, the spool is sent at once; a result of exactly 0 schedules an
			// immediate alarm.
			if (flushTask.isArmed())
			{
				flushTask.cancel();
				
				long elapsed = SystemClock.elapsedRealtime() - lastSendTime;
				long nextFlush = burstThreshold - elapsed;
				
				if (nextFlush >= 0L)
				{
					String message = "Packets will be flushed in " + nextFlush + " ms";
					
					alarm.scheduleAlarm(flushTask, nextFlush);
				}
				else
				{
					loadSpooled();
				}
			}
			return this;
		}

		@Override
		public ChannelState fetchMessage(String id)
		{
			super.fetchMessage(id);
			fetchMessageFor(id);
			return this;
		}
		
		@Override
		public ChannelState onMessage(String id, ConnectionResult2 result)
		{
			// The pending marker is removed whether the fetch succeeded or failed.
			preferences.edit().remove(id).commit();
			
			// The flush notice is posted one second later on the main handler, where
			// checkNotifyFlush tests idleness again.
			if (isIdle() || result.isSuccess())
			{
				getHandler().postDelayed(new Runnable()
				{
					@Override
					public final void run()
					{
						checkNotifyFlush();
					}
				}, 1000L);
			}
			
			// Receivers get the message broadcast even on failure, without a payload extra when
			// none came back.
			Broadcasts.sendMessage(id, result.payload);
			
			return handleResult(result, false);
		}
		
		@Override
		public ChannelState withFlag(boolean killing)
		{
			closeConnection(true, "Disabled (check if connection string is invalid or application is disabled)");
			return super.withFlag(killing);
		}

		@Override
		public ChannelState bind2()
		{
			// Reached from the flush alarm: sends the next batch from the spool.
			loadSpooled();
			return this;
		}

		@Override
		public ChannelState onAppIdReceived()
		{
			broadcastAppId();
			return this;
		}

		@Override
		public ChannelState onNetworkUnavailable2()
		{
			closeConnection(false, "Network unavailable");
			return disconnectedState;
		}

		@Override
		public ChannelState unbind2()
		{
			// When work remains, the flush timer is cancelled. If no batch is in flight, the spool
			// is loaded and sent right away.
			if (isIdle())
			{
				notifyFlushed();
				
				getLogger().logInfo("Connection: Released");
			}
			else
			{
				cancelFlush2();
				
				if (pendingBatch == null)
				{
					loadSpooled();
				}
			}
			
			return state;
		}
		
		@Override
		public String toString()
		{
			return "Enabled";
		}
	}
	
	private final class DisconnectedState extends BaseState
	{
		@Override
		public final ChannelState onNetworkAvailable2()
		{
			// Replays what was kept while offline: spooled events, each pending message id and the
			// saved push token, then broadcasts the app id. The token is resent only if both keys
			// were found and the ordinal maps to a type.
			loadSpooled();

			int type = -1;
			 
			String token = null;
			
			for (String id : preferences.getAll().keySet())
			{
				if (id.equals("token.type"))
				{
					type = preferences.getInt("token.type", -1);
				}
				else if (id.equals("token.value"))
				{
					token = preferences.getString("token.value", null);
				}
				else
				{
					fetchMessageFor(id);
				}
			}
			
			EngagementNativePushToken.Type tokenType = EngagementNativePushToken.typeFromInt(type);
			
			if (token != null && tokenType != null)
			{
				sendNativePushToken(new EngagementNativePushToken(token, tokenType));
			}
			
			broadcastAppId();
			
			getLogger().logInfo("Connection: Enabled");
			
			return enabledState;
		}

		@Override
		public String toString()
		{
			return "Disconnected";
		}
	}
	
	private final class UninitState extends BaseState
	{
		@Override
		public final ChannelState onConnectionStringConfigured2(ConnectionString connectionString)
		{
			super.onConnectionStringConfigured2(connectionString);
	
			// The field is assigned directly because onNetworkAvailable2 may move the state on;
			// the caller stores the value returned.
			state = disconnectedState;
			
			if (networkAvailable)
			{
				state = state.onNetworkAvailable2();
			}
			
			return state;
		}
		
		@Override
		public String toString()
		{
			return "Uninit";
		}
	}
	
	private final class SoftDisabledState extends BaseState
	{
		@Override
		public final ChannelState onConnectionStringConfigured2(ConnectionString newConnectionString)
		{
			// Only a new, different connection string leaves soft-disabled; the same string keeps
			// the channel off.
			if ((connectionString == null && newConnectionString != null) ||
				(connectionString != null && !connectionString.equals(newConnectionString)))
			{
				return uninitState.onConnectionStringConfigured2(newConnectionString);
			}
			else
			{
				return super.onConnectionStringConfigured2(newConnectionString);
			}
		}

		@Override
		public final ChannelState unbind2()
		{
			notifyFlushed();
			return this;
		}

		@Override
		public final boolean isIdle()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return "SoftDisabled";
		}
	}

	/**
	 * Final state after kill3. It reports idle, so flush checks always pass.
	 */
	private final ChannelState killedState = new NoOpBuilder()
	{
		@Override
		public final boolean isIdle()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return "Killed";
		}
	};
	
	/**
	 * Unlike soft-disabled, this does not extend BaseState, so events, tokens and message ids are
	 * no longer stored. It overrides kill3, unbind2 and isIdle; other calls go to NoOpBuilder.
	 */
	private final class HardDisabledState extends NoOpBuilder
	{
		@Override
		public final ChannelState kill3()
		{
			storage.close();
			return killedState;
		}

		@Override
		public final ChannelState unbind2()
		{
			notifyFlushed();
			return this;
		}

		public final boolean isIdle()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return "HardDisabled";
		}
	}

	/*package*/ ChannelState state;
	
	private final Connection connection;
	
	private final EngagementStorage storage;
	
	private final SharedPreferences preferences;
	
	private final AlarmScheduler alarm;
	
	private final TestLogger logger;
	
	private ConnectionString connectionString;
	
	/**
	 * Set by the public withFlag; UninitState reads it to decide whether to connect straight away.
	 */
	private boolean networkAvailable;
	
	/**
	 * Incremented for each batch; onSent compares the callback's number with it to ignore stale
	 * results.
	 */
	private int sequence;
	
	/**
	 * Incremented for each token registration; onTokenSent compares with it.
	 */
	private int tokenSequence;

	/**
	 * Minimum gap in ms between a send response and the next send; 0 sends immediately.
	 */
	private long burstThreshold = 0L;
	
	/**
	 * The batch awaiting acknowledgement, or null; while set, scheduleFlush allows no new send.
	 */
	private Batch pendingBatch;
	
	/**
	 * elapsedRealtime of the last send response, the start of the burst window.
	 */
	private long lastSendTime;
	
	private FlushListener flushListener;
	
	/*package*/ static final MessageParser messageParser = new MessageParser();

	private static Handler handler = AppContext.getMainHandler();
	
	private final ChannelState uninitState = new UninitState();
	
	private final ChannelState disconnectedState = new DisconnectedState();
	
	private final ChannelState softDisabledState = new SoftDisabledState();
	
	private final ChannelState hardDisabledState = new HardDisabledState();
	
	private final ChannelState enabledState = new EnabledState();
	
	/**
	 * The schema values give only column names and types for the spool table. The channel starts
	 * uninit until a connection string arrives.
	 */
	public EngagementChannel(Connection connection)
	{
		ContentValues tableSchema = new ContentValues();
		
		tableSchema.put("xml", "");
		tableSchema.put("timestamp", 0L);
		
		Context context = AppContext.getContext();
		
		storage = new EngagementStorage(context, "engagement.channel.db", 2, "spool", tableSchema, this);
		preferences = context.getSharedPreferences("engagement.channel", Context.MODE_PRIVATE);
		
		alarm = new AlarmScheduler(context, "channel");
		
		logger = new TestLogger();
		
		state = uninitState;
		
		this.connection = connection;
	}

	public final void kill3()
	{
		String message = "Channel " + state + ".kill()";
		
		state = state.kill3();
	}

	public final void setBurstThreshold2(long threshold)
	{
		String message = "Channel " + state + ".setBurstThreshold(" + threshold + ")";
		
		// Negative thresholds become 0.
		burstThreshold = Math.max(0, threshold);
		
		state = state.rescheduleFlush();
	}

	public final void registerNativePush2(EngagementNativePushToken token)
	{
		String message = "Channel " + state + ".registerNativePush(...)";
		
		state = state.registerNativePush2(token);
	}

	public final void onConnectionStringConfigured2(ConnectionString connectionString)
	{
		String message = "Channel " + state + ".onConnectionStringConfigured(" + connectionString + ")";
		
		state = state.onConnectionStringConfigured2(connectionString);
	}

	public final void setFlushListener(FlushListener flushListener)
	{
		this.flushListener = flushListener;
	}

	public final void send2(Event event)
	{
		String message = "Channel " + state + ".send(...)";
		
		// The wall-clock time at send is stored with the event and later becomes its toffset
		// attribute.
		state = state.send2(event, System.currentTimeMillis());
	}

	public final void fetchMessage(String id)
	{
		String message = "Channel " + state + ".getMessage(" + id + ")";
		
		// An id already pending is not fetched twice.
		if (!preferences.contains(id))
		{
			state = state.fetchMessage(id);
		}
	}
	
	/**
	 * Here the flag means network availability: true calls onNetworkAvailable2, false calls
	 * onNetworkUnavailable2, and the value is kept for UninitState.
	 */
	public final void withFlag(boolean killing)
	{
		networkAvailable = killing;
		
		if (killing)
		{
			String message = "Channel " + state + ".onNetworkAvailable()";
			
			state = state.onNetworkAvailable2();
		}
		else
		{
			String message = "Channel " + state + ".onNetworkUnavailable()";
			
			state = state.onNetworkUnavailable2();
		}
	}

	/**
	 * Calls onAppIdReceived, which rebroadcasts the app id in the enabled state; the state's own
	 * bind2 is reached only from the flush alarm.
	 */
	public final void bind2()
	{
		String message = "Channel " + state + ".bind()";
		
		state = state.onAppIdReceived();
	}

	public final void unbind2()
	{
		String message = "Channel " + state + ".unbind()";
		
		state = state.unbind2();
	}

	@Override
	public final void finalize()
	{
		String message = "finalize() " + this + " (s=" + state + ")";
	}
	
	/**
	 * Builds one batch from the spool in scan order and sends it. Each row is parsed back into an
	 * Event with its row id and a fresh time offset; rows that fail to parse are deleted. Example:
	 * an empty batch of 100 bytes with events of 40000 and 30000 bytes takes the first (40100) and
	 * stops at the second, since 70100 ≥ 65536.
	 */
	private final void loadSpooled()
	{
		LinkedList<Event> events = new LinkedList<Event>();

		EngagementStorage.Scanner scanner = storage.getScanner();
		
		for (ContentValues value : scanner)
		{
			Long id = value.getAsLong("oid");
			String xml = value.getAsString("xml");
			Long timestamp = value.getAsLong("timestamp");
			
			try
			{
				Event event = MessageParser.parse(xml);
				
				event.setId(id);
				
				addOffset(event, timestamp);
				
				events.add(event);
			}
			catch (Exception xmlError)
			{
				String message = "Corrupted spooled XML: " + xml;
	
				storage.delete(id);
			}
		}
		
		scanner.close();
		
		if (!events.isEmpty())
		{
			try
			{
				Batch batch = new Batch();
				long batchLength = batch.toXml().getBytes("UTF-8").length;
				
				while (!events.isEmpty())
				{
					Event event = events.poll();
					long eventLength = event.toXml().getBytes("UTF-8").length;
					
					if (batchLength + eventLength >= EngagementChannel.limit)
					{
						// An event that does not fit even alone is dropped, as send2 does.
						if (batch.getEvents().isEmpty())
						{
							storage.delete(event.getId());
							continue;
						}
						// The event that did not fit stays in storage and is read again on the
						// next load.
						break;
					}
					else
					{
						batchLength += eventLength;
						batch.getEvents().add(event);
					}
				}
				
				if (!batch.getEvents().isEmpty())
				{
					sendBatchOf(batch);
				}
			}
			catch (UnsupportedEncodingException error)
			{
				throw new RuntimeException(error);
			}
		}
	}

	/* Maximum size in bytes of a spooled event or of a sent batch */
	private static final long limit = 64L * 1024L;
	
	/**
	 * The test counts UTF-8 bytes, not characters, and exactly 65536 bytes already fails.
	 */
	private static final boolean isWithinLimit(String xml)
	{
		try
		{
			byte[] bytes = xml.getBytes("UTF-8");
			int length = bytes.length;
			
			if (length >= limit)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (UnsupportedEncodingException error)
		{
			throw new RuntimeException(error);
		}
	}
	
	private final TestLogger getLogger()
	{
		return logger;
	}
	
	private void sendNativePushToken(EngagementNativePushToken nativePushToken)
	{
		// Each registration gets a new number, which the callback captures.
		final int seqId = ++tokenSequence;
		getConnection().registerToken(nativePushToken, new ResultCallback2()
		{
			@Override
			public final void onResult(ConnectionResult2 result)
			{
				String message = "Channel " + EngagementChannel.this.state + ".onTokenCompleted(" + seqId + ")";
				
				EngagementChannel.this.state = EngagementChannel.this.state.onTokenSent(seqId, result);
			}
		});
	}

	private void storeEvent(Event event, long clientTimestamp)
	{
		ContentValues insert = new ContentValues();
		
		insert.put("xml", event.toXml());
		insert.put("timestamp", clientTimestamp);
		
		// The row id becomes the event id, so onSent can delete the row after acknowledgement.
		event.setId(storage.put(insert));
	}
	
	private void sendBatchOf(Batch batch)
	{
		final int seqId = ++sequence;
		
		pendingBatch = batch;
		
		getConnection().send(batch, new ResultCallback2()
		{
			@Override
			public final void onResult(ConnectionResult2 result)
			{
				// lastSendTime is set on every response, success or failure, before the state
				// handles it, so the burst window counts from the response.
				lastSendTime = SystemClock.elapsedRealtime();
				
				String message = "Channel " + state + ".onLogCompleted(" + seqId + ")";
				
				state = state.onSent(seqId, result);
			}
		});
	}
	
	private Connection getConnection()
	{
		return connection;
	}

	private void fetchMessageFor(final String id)
	{
		getConnection().fetch(id, new ResultCallback2()
		{
			@Override
			public final void onResult(ConnectionResult2 result)
			{
				String message = "Channel " + state + ".onMessage(" + id + ")";
				
				state = state.onMessage(id, result);
			}
		});
	}
	
	private static void addOffset(Event event, long clientTimestamp)
	{
		// toffset is the event's age in ms at send time; for example, stored at 1000 and sent at
		// 4500 gives 3500.
		long offset = System.currentTimeMillis() - clientTimestamp;
		event.setAttribute("toffset", String.valueOf(offset));
	}
	
	private void notifyFlushed()
	{
		String message = "Channel " + state + ".setFlushed()";
		
		// Expects setFlushListener to have been called beforehand.
		flushListener.onFlushed();
	}
	
	private void checkNotifyFlush()
	{
		String message = "Channel " + state + ".checkNotifyFlush()";
		
		// Asks the current state, so the disabled and killed states always count as idle.
		if (state.isIdle())
		{
			notifyFlushed();
		}
	}
	
	private static Handler getHandler()
	{
		return handler;
	}

	private void broadcastAppId()
	{
		// Requires a connection string to have been configured.
		String appId = connectionString.getAppId();
		Broadcasts.sendAppId(appId);
	}

	/**
	 * Storage errors from EngagementStorage arrive here; the channel does not change state on
	 * them.
	 */
	@Override
	public final void onError(String reason, RuntimeException error)
	{
		String message = "SQLite error operation='" + reason + "'";
	}
}
