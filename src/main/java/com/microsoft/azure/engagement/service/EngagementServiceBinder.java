/*
 * Implements the service side of the engagement API. Each public call is routed through runSafely
 * onto the main thread, where it is validated, turned into an Event and sent on the shared
 * EngagementChannel. A small state machine of ChainBuilder objects (Unbound, Bound, Closing,
 * Closed and a terminal Initial state) decides what intent registration, network and location
 * updates, channel flushes and kill do. Every transition returns the next state, which the caller
 * writes back into the state field. Session, activity and job bookkeeping lives in fields and in
 * the "engagement.jobs" preferences, and a change of app id in the configuration resets session
 * and job state.
 */
package com.microsoft.azure.engagement.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.microsoft.azure.engagement.EngagementConfiguration;
import com.microsoft.azure.engagement.EngagementNativePushToken;
import com.microsoft.azure.engagement.IEngagementService;
import com.microsoft.azure.engagement.utils.EngagementBundleToJSON;
import com.microsoft.azure.engagement.utils.EngagementUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import junit.framework.Assert;

/**
 * Also acts as the channel's flush listener, so the Closing state can move on once the channel
 * reports a flush.
 */
public final class EngagementServiceBinder extends IEngagementService.Stub implements FlushListener {
	
    /**
     * Keys of the currently registered intents. The binder leaves Bound for Unbound only when this
     * set becomes empty, and Unbound.begin expects exactly one entry.
     */
    public final Set registeredIntents = new HashSet();
	/**
	 * Location set through setLocation; addLocId uses its id only while location reporting is
	 * enabled.
	 */
	public GeoLocation boundLocation;
    /**
     * Location recorded by setPendingLocation; addLocId falls back to it when the bound location
     * cannot be used.
     */
    public GeoLocation pendingLocation;
    /**
     * Delay in ms from an ended activity to the endSession event; 10000 until bind reads the
     * manifest value.
     */
    public long sessionTimeout;
    public TaskScheduler binderStore;
	public String sessionId;
	/**
	 * True from stopSession until the next startActivity or the end of the session; the session id
	 * is kept meanwhile.
	 */
	public boolean sessionIdle;
    public final TimedTask idleTask;
    public final TimedTask endSessionTask;
    /**
     * Posted on the main handler by scheduleClose, and removed again when an intent is registered
     * in the Unbound state.
     */
    public final Runnable closeTask;
    public final ChainBuilder initialState;
    public final ChainBuilder closedState;
    public final ChainBuilder closingState;
    public final ChainBuilder boundState;
    public final ChainBuilder unboundState;
    /**
     * Current state; every transition call returns its successor, which is stored back here.
     */
    public ChainBuilder state;
    public EngagementChannel channel;
    public ConnectionString connectionInfo;
    public EngagementConfiguration configuration;
    public final SharedPreferences engagementPrefs;
    private static final String ERROR_MSG = "Cannot send session error: session not started";
	public static Handler handler = AppContext.getMainHandler();
	public final TestLogger logger;
	/**
	 * Asked for each info id and location id per app id, so that identical info and location
	 * events are not sent again.
	 */
	public final RefreshTracker idStore;
	/**
	 * Maps each job name given to startJob to its generated job id, so recover can close jobs left
	 * open.
	 */
	public final SharedPreferences jobPrefs;
	public String boundLocId;
	public String pendingLocId;
	public boolean locationReportEnabled;
	public final Bundle baseInfo;
	public Bundle infoExtras;
	public Bundle networkInfo;
	public String infoId;
	public String activityName;
	public Bundle activityExtras;
	public final String deviceId;
	public Listener listener;
	/**
	 * Filled by bind from the package info; set to 0 if the package lookup fails.
	 */
	public Integer versionCode;
	public String versionName;

	/**
	 * Builds the states as anonymous NoOpChainBuilder subclasses, each overriding only the
	 * transitions it reacts to, then starts in Unbound so the first registerIntent binds.
	 */
	public EngagementServiceBinder(String id, Bundle base, Bundle network, EngagementChannel dataChannel, Listener theListener) {
		// Terminal state returned by toInitial after kill; it overrides no transition.
		initialState = new NoOpChainBuilder();
		closedState = new NoOpChainBuilder() {
			@Override
			public final ChainBuilder begin() {
				return bind();
			}

			@Override
			public final ChainBuilder kill() {
				return toInitial();
			}

			@Override
			public final String toString() {
					return "Closed";
				}

			@Override
			public final ChainBuilder reset() {
				// An unregister can only arrive here without a matching register; Assert.fail
				// throws junit's AssertionFailedError, so the return below is not reached.
				Assert.fail("Cannot unregister intent when binder closed");
				return this;
			}
		};
	
		// Entered from closeTask while the channel closes. A new intent rebinds it, and
		// onChannelFlushed moves it to Closed.
		closingState = new NoOpChainBuilder() {                
        	@Override
			public final ChainBuilder begin() {
        		return bind();
        	}

			@Override
			public final ChainBuilder kill() {
				return unbind();
			}

			@Override
			public final String toString() {
					return "Closing";
				}

				@Override 
			public final ChainBuilder finish() {
				return toClosed();
			}

			@Override
			public final ChainBuilder reset() {
				Assert.fail("Cannot unregister intent when binder closing");
				return this;
			}
		};
		
        // Only this state overrides flush and withParameter, so network and location updates
        // produce info and location events here.
        boundState = new NoOpChainBuilder() {
        	@Override
			public final String toString() {
					return "Bound";
        	}
        	      	
			@Override
			public final ChainBuilder kill() {
				return unbind();
			}
			        
			@Override
			public final ChainBuilder reset() {
				// The last intent is gone: schedule the delayed close, start the idle and end
				// timers if an activity is running, and wait in Unbound.
				if (registeredIntents.isEmpty()) {
					scheduleClose();
					
					// An idle session already has its timers scheduled, so stopSession is not
					// repeated.
					if (sessionId != null && !sessionIdle) {
					    stopSession();
					}
					
					return unboundState;
				}
				return this;
			}
			
			@Override
			public final ChainBuilder flush() {
				updateInfo();
				return this;
			}

			@Override
			public final ChainBuilder withParameter(GeoLocation location, String locId) {
				reportLocation(location, locId);
				return this;
			}
		};

		// Starting state, and the state after the last intent is unregistered while closeTask is
		// pending.
		unboundState = new NoOpChainBuilder() {
			@Override
			public final ChainBuilder begin() {
				// registerIntent adds the key before calling begin, and Unbound is only entered
				// with an empty set, so exactly one intent must be present.
				Assert.assertEquals(1, registeredIntents.size());
				// Cancels the pending close, so a quick re-register keeps the channel open.
				handler.removeCallbacks(closeTask);
				return bind();
			}

			@Override
			public final ChainBuilder reset() {
				Assert.fail("Cannot unregister intent when binder unbound.");
				return this;
			}

			@Override
			public final ChainBuilder kill() {
				return unbind();
			}

			@Override
			public final String toString() {
				return "Unbound";
			}
		};
		
        logger = new TestLogger();
		state = unboundState;
		deviceId = id;
		baseInfo = base;
		networkInfo = network;

		final Context context = AppContext.getContext();
		binderStore = new TaskScheduler(context, "binder");
		engagementPrefs = context.getSharedPreferences("engagement.conf", 0);
		jobPrefs = context.getSharedPreferences("engagement.jobs", 0);
		idStore = new RefreshTracker(context, "engagement.ids");
		channel = dataChannel;
		listener = theListener;
		// Evaluates to 10000 ms; bind replaces it with the manifest value.
		sessionTimeout = Math.max(10000L, 1000L);
		sessionIdle = false;
		// Fires 1000 ms after stopSession and does nothing if startActivity resumed the session in
		// between. It sets activityName to an empty string rather than null, so the next
		// startActivity with the same name counts as a change and is reported again.
		idleTask = new TimedTask() {
            @Override
			public final void run() {
                if (sessionIdle && sessionId != null) {
                    activityName = "";
                    activityExtras = null;
                    Event event = new Event("idle");
                    event.put("id", newId());
                    event.put("sid", sessionId);
                    logger.logInfo("Session idled");
                    getChannel().send(event);
                }
            }
        };
        // Fires sessionTimeout ms after stopSession unless startActivity cancels it, and ends the
        // session.
        endSessionTask = new TimedTask() {
            @Override
			public final void run() {
            	if (sessionId != null) {        	
            		endSession();
            	}
            }
        };
        // Runs after scheduleClose's delay. The state check makes it a no-op if the binder has
        // left Unbound by then.
        closeTask = new Runnable() {
        	@Override
			public final void run() {
            	if (state == unboundState) {
            		state = closingState;
            		
	                if (sessionId != null) {
	                	endSession();
	                }	                
	                // Closing then waits for onChannelFlushed to move it to Closed.
	                getChannel().close();
            	}
            }
        };
        // Registers this binder so the channel calls onChannelFlushed.
        channel.setFlushListener(this);
    }
	
	/**
	 * Moves to Bound first, so any transitions triggered later in this method run against Bound.
	 * It reads the app version, session timeout and burst threshold from the package and its
	 * manifest metadata, then loads the stored configuration if init has not supplied one.
	 */
	private ChainBuilder bind() {
		state = boundState;
	    channel.bind();
	    Context context = AppContext.getContext();
	    Bundle metaData = EngagementUtils.getMetaData(context);
		try {
			PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = p.versionCode;
			versionName = p.versionName;
		} catch (Exception ex) {
			versionCode = 0;
			return state;
		}
	    // Negative values fall back to 10000 ms and values below 1000 are raised to 1000: 500
	    // gives 1000, -1 gives 10000, and 60000 stays 60000.
	    long newTimeout = (long)metaData.getInt("engagement:sessionTimeout", 10000);
	    sessionTimeout = (newTimeout < 0L ? 10000L : newTimeout);
	    sessionTimeout = Math.max(1000L, sessionTimeout);
	    long burstThreshold = (long)metaData.getInt("engagement:burstThreshold", 0);
	    channel.setBurstThreshold(burstThreshold);

	    // Without a prior init, a stored connection string is used only if endpoint, app id and
	    // SDK key are all present; otherwise only the info event is refreshed.
	    if (configuration == null) {
	    	EngagementConfiguration config = ConfigurationLoader.load();
	    	ConnectionString connectionInfo = new ConnectionString(config.getConnectionString());
	    	if (hasAllFields(connectionInfo)) {
	    		String message = "Binder.reload(" + this.connectionInfo + ")";
	    		this.configuration = config;
	    		this.connectionInfo = connectionInfo;
	    		applyConfiguration();
	    	} else {
	    		updateInfo();
			}
	    }
	    return state;
	}
	
	/**
	 * Notifies the listener that the binder closed, then releases everything through toInitial.
	 */
	private ChainBuilder unbind() {
		toClosed();
	    return toInitial();
	}
	
	/**
	 * Drops the listener, channel and scheduler and cancels both session timers.
	 */
	private ChainBuilder toInitial() {
		listener = null;
		channel = null;
		binderStore = null;
    	stopTimers();
        return initialState;
	}

	/**
	 * The listener must still be set here, which is why unbind calls this before toInitial.
	 */
	private ChainBuilder toClosed() {
		listener.onBinderClosed();
		return closedState;
	}

	private void stopTimers() {
		if (idleTask.isArmed()) {
			idleTask.cancel();
		}
		if (endSessionTask.isArmed()) {
			endSessionTask.cancel();
		}
	}

	@Override
	public final void finalize() {
	    String message = "finalize() " + this;
	}
	
	/**
	 * Closes what a previous run left open. It ends any current session at once, without waiting
	 * for the timers, sends endJob for each stored job id and then empties the job store.
	 */
	public final void recover() {
		if (sessionId != null) {	            
			stopTimers();
		    endSession();
		}
	    for (Map.Entry entry : jobPrefs.getAll().entrySet()) {
	        logger.logInfo("Job " + (String)entry.getKey() + " ended");
	        sendEndJob(entry.getValue().toString());
	    }
	    jobPrefs.edit().clear().commit();
	}
	
	@Override
	public final void endActivity() {
		runSafely (
        	new Runnable() {
        		public final void run() {
	        		if (sessionId == null) {
	        	        throw new IllegalStateException("Cannot end activity, no activity started");    	
	        	    }	
	        		else if (sessionIdle) {	        			
	        		    throw new IllegalStateException("Activity already ended (session is idle), this is not an error if you see this when leaving a tab activity.");
	        		}
	        		stopSession();
        		}
			}
        );       
	}
	
	@Override
	public final void endJob(final String handle) {
		runSafely(
		    new Runnable() {
				public final void run(){
					String id = jobPrefs.getString(handle, null);

			        if (id == null) {
		                throw new IllegalArgumentException("Cannot end job '" + handle + "' : not started");
			        }
			        jobPrefs.edit().remove(handle).commit();
			        logger.logInfo("Job '" + handle + "' ended");
			        
			        sendEndJob(id);
				}
			}
		);
	}
	
	/**
	 * Merges base info, network info and the app version into infoExtras and hashes it. Only the
	 * values are hashed, concatenated in the bundle's key iteration order, so key names do not
	 * affect infoId.
	 */
	private void updateInfo() {
	    infoExtras = new Bundle(baseInfo);
	    infoExtras.putAll(networkInfo);
	    infoExtras.putInt("applicationVersionCode", versionCode);
	    infoExtras.putString("applicationVersionName", versionName);
	    StringBuilder builder = new StringBuilder();	    
	    for (String key : infoExtras.keySet()) {
	    	builder.append(infoExtras.get(key));
	    }	    
	    infoId = Sha256Utils.sha256Hex(builder.toString());

	    // An info event is sent only when the tracker reports a change of the hash for this app
	    // id.
	    if (idStore.needsRefresh(currentAppId(), "infoid", infoId)) {
		    Event event = new Event("info");
		    event.put("id", newId());
		    event.put("infoid", infoId);
            event.setData(EngagementBundleToJSON.toString(infoExtras), false);
		    channel.send(event);
	    }
	}
	
	private void scheduleClose() {		
		// With a session the close waits at least the session timeout, so endSessionTask can fire
		// first: a timeout of 45000 gives 45000 ms and 10000 gives 30000. Without a session the
		// delay is 30000 ms.
		long sessionDelay = sessionId != null ? Math.max(30000L, sessionTimeout) : 30000L;
        String message = "Binder will be closed in " + sessionDelay + "ms";
        handler.postDelayed(closeTask, sessionDelay);
	}

	
	/**
	 * Sends endSession with the current location id, then clears all session fields. Callers check
	 * sessionId before calling.
	 */
	private void endSession() {
		Event event = new Event("endSession");
		event.put("sid", sessionId);
		addLocId(event);
        logger.logInfo("Session ended");
        channel.send(event);
        clearSession();
	}
	
	/**
	 * Resets the session fields without sending anything; applyConfiguration uses it alone to drop
	 * an idle session when the app id changes.
	 */
	private void clearSession() {
        Telemetry.getInstance().onSessionEnded();
        sessionId = null;
        activityName = null;
        activityExtras = null;
        sessionIdle = false;		
	}
	
	/**
	 * Marks the session idle at once, so a following startActivity knows to cancel both timers.
	 * The end is scheduled after sessionTimeout and the idle event after 1000 ms.
	 */
	private void stopSession() {
        String message = "Ending session in " + sessionTimeout + " ms";
        binderStore.schedule(endSessionTask, sessionTimeout);

        // Start idle task
        sessionIdle = true;
        binderStore.schedule(idleTask, 1000L);
        logger.logDebug("Session will be idle in 1000 ms");
        logger.logDebug("Session will be ended in " + sessionTimeout + " ms");
	}
	
	/**
	 * Carries the current infoid so the session refers to the last computed info hash.
	 */
	private void sendStartSession() {
        Event event = new Event("startSession");
        event.put("infoid", infoId);
        event.put("sid", sessionId);
        channel.send(event);
	}

	@Override
	public final void init(final EngagementConfiguration config) {
		runSafely(
			new Runnable() {
				public final void run() {
					ConnectionString connectionInfo = new ConnectionString(config.getConnectionString());
					if(!isValid(connectionInfo)){
						throw new IllegalArgumentException("Invalid connection string, please do not alter the one you copied from portal, use it as is.");
					}	
					configuration = config;
					
					EngagementServiceBinder.this.connectionInfo = connectionInfo;
					engagementPrefs.edit()
			        	.putString("connectionString", EngagementServiceBinder.this.connectionInfo.toString())
			        	.putBoolean("engagement:locationReport:lazyArea", config.isLazyAreaLocationReport())
			        	.putBoolean("engagement:locationReport:realTime", config.isRealtimeLocationReport())
			        	.putBoolean("engagement:locationReport:realTime:fine", config.isFineRealtimeLocationReport())
			        	.putBoolean("engagement:locationReport:realTime:background",config.isBackgroundRealtimeLocationReport())
			        	.commit(); 
		            String message = "Binder.init(" + connectionInfo + ")";  
		            applyConfiguration();
				}
			}
		);
	}

    public static boolean isValid(ConnectionString connectionInfo) {
				return hasAllFields(connectionInfo);
			}
			
    /**
     * True only when endpoint, app id and SDK key are all non-null and non-empty.
     */
    public static boolean hasAllFields(ConnectionString ci) {		
		return !TextUtils.isEmpty(ci.getEndpoint()) && !TextUtils.isEmpty(ci.getAppId()) && !TextUtils.isEmpty(ci.getSdkKey());
	}

	/**
	 * Needs configuration, connectionInfo and listener to be set. Lazy area reporting is on when
	 * either the configuration or the manifest flag asks for it.
	 */
	private void applyConfiguration() {
	    Bundle apiMetaData = EngagementUtils.getMetaData(AppContext.getContext());        	
        boolean locationConfigFlag = configuration.isLazyAreaLocationReport() || apiMetaData.getBoolean("engagement:locationReport:lazyArea", false);
        if (!locationReportEnabled && locationConfigFlag && boundLocation != null) {
        	updateLocation(boundLocation, boundLocId);
        }
    	this.locationReportEnabled = locationConfigFlag;
        channel.setConnectionString(connectionInfo);
		listener.onConnectionStringChanged(connectionInfo);
        Telemetry.getInstance().configure(configuration, connectionInfo);       
	    updateInfo();
        // Runs after the flag is stored, so Bound's reportLocation sees reporting as enabled.
        if (locationReportEnabled && boundLocId != null) {
            updateLocation(boundLocation, boundLocId);
        }
    	// The last app id is persisted, so a change is detected across restarts. On a change, an
    	// idle session is dropped without an endSession event, while an active session is
    	// announced again under the new app id with startSession and the current activity. Stored
    	// jobs are forgotten without endJob events. When no app id is stored yet, nothing is
    	// reset.
    	final String newAppId = currentAppId();
		String oldAppId = engagementPrefs.getString("lastAppId", null);
        if (oldAppId != null && !oldAppId.equals(newAppId)) {
        	if(sessionIdle){
        		stopTimers();
        		clearSession();
        	} else if(sessionId != null){
        		sendStartSession();
        		if (activityName != null) {
			        reportActivity();
			    }
        	}
        	
        	jobPrefs.edit().clear().commit();
        }
        engagementPrefs.edit().putString("lastAppId", newAppId).commit();
	}
	
	/**
	 * Null until a connection string has been applied.
	 */
	private String currentAppId() {
		return connectionInfo == null? null : connectionInfo.getAppId();
	}

	@Override
	public final void sendAppInfo(final Bundle bundle) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		Event event = new Event("appInfo");
	        		String payload = EngagementBundleToJSON.toString(bundle);
			        if (payload.length() > 1024) {
			            throw new IllegalArgumentException("appInfo data is limited to 1024 characters.");
			        }
			        validateKeys("sendAppInfo", bundle);
			        event.setData(payload, false);
			        logger.logInfo("AppInfo triggered: " + payload);
			        channel.send(event);	
	        	}
	        }
    	);
	}
	
	@Override
	public final String getDeviceId() {    	
        return deviceId;
    }
	
    @Override
    public final void sendSessionError(final String name, final Bundle bundle) {
        runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "sendSessionError");
				    if (sessionId != null) {
				        Event event = new Event("error");
				        event.put("id", newId());
				        event.put("infoid", getInfoId());
				        addLocId(event);
				        event.put("sid", sessionId);
				        event.put("name", name);
				        putExtras("sendSessionError", event, bundle);
				        logger.logInfo("Error '" + name + "' (for Session) triggered");
				        getChannel().send(event);
				    } else {
				    	throw new IllegalStateException(ERROR_MSG);
				    }	        		
	        	}
	        }
    	);
    }    	
    
    @Override
    public final void sendSessionEvent(final String hum, final Bundle xtras) {
    	runSafely(
    		new Runnable(){
    			public final void run() {
    	    		requireName(hum, "sendSessionEvent");
    				if (sessionId != null) {
    					 Event event = new Event("event");
		    		        event.put("id", newId());
		    		        event.put("infoid", getInfoId());
		    		        addLocId(event);
		    		        event.put("sid", sessionId);
		    		        event.put("name", hum);
		    		        putExtras("sendSessionEvent", event, xtras);
		    		        logger.logInfo("Event '" + hum + "' (for Session) triggered");
		    		        getChannel().send(event);	    					
		    		 } else {
	                     throw new IllegalStateException("Cannot send session event: session not started");
	                 }
    			}
    		}
    	);
    }

	@Override
	public final void startActivity(final String name, final Bundle bundle) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		validateName(name,"startActivity");
	        		if (sessionIdle) {
	                    logger.logDebug("Session resumed");
	                    if (idleTask.isArmed()) {
	                        idleTask.cancel();
	                    }
	                    endSessionTask.cancel();
	                    sessionIdle = false;
	                }
		            if (sessionId == null) {
		            	sessionId = newId();
			            sendStartSession();			            
			            if (name == null) {
			            	logger.logInfo("Session started (default activity)");
			            } else {
			            	logger.logInfo("Session started");
			            }
			            Telemetry.getInstance().onSessionStarted();
		            }
		            // Name and extras are compared as strings, with null becoming "null". The
		            // activity is reported only when either differs, so calling
		            // startActivity("Main", null) twice sends one activity event.
		            String oldExtras = activityExtras == null? null : EngagementBundleToJSON.toString(activityExtras);
		            String newExtras = bundle == null? null : EngagementBundleToJSON.toString(bundle);
		            if (!String.valueOf(name).equals(String.valueOf(activityName)) || !String.valueOf(newExtras).equals(String.valueOf(oldExtras))) {
		                activityName = name;
		                activityExtras = bundle;
		                reportActivity();
		                logger.logInfo("Activity '" + (name == null? "default": name) + "' started");
		            }
	        	}
	        }
    	);
	}
	
	@Override
	public final void startJob(final String name, final Bundle bundle) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "startJob");
	        		final String handle = newId();
	    	        Event event = new Event("startJob");

	    	        event.put("infoid", getInfoId());
	    	        event.put("jobid", handle);
	    	        event.put("name", name);
	    	        putExtras("startJob", event, bundle);
	    	        jobPrefs.edit().putString(name, handle).commit();
	    	        logger.logInfo("Job '" + name + "' started");
	    	        
	    	        getChannel().send(event);	        		
	        	}
			}
    	);
	}
	
	@Override
	public final void getMessage(final String id) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		if(TextUtils.isEmpty(id)){
	        			throw new IllegalArgumentException("id value must not be empty.");
	        		}
				    getChannel().fetchMessage(id);
	        	}
	        }
    	);
	}

	@Override
	public final void registerNativePush(final EngagementNativePushToken token) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		if(TextUtils.isEmpty(token.getToken())){
	        			throw new IllegalArgumentException("token value must not be empty.");
	        		}
	        		if(token.getType() == null){
	        			throw new IllegalArgumentException("token type is invalid.");
	        		}
				    getChannel().registerNativePush(token);
	        	}
	        }
    	);
	}

    @Override
    public final void sendError(final String name, final Bundle bundle) {
        runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "sendError");
			        Event event = new Event("error");
	
			        event.put("id", newId());
			        event.put("infoid", getInfoId());
			        addLocId(event);
			        event.put("name", name);
			        putExtras("sendError", event, bundle);
			        logger.logInfo("Error '" + name + "' triggered");
			        getChannel().send(event);	        		
	        	}	        	
		 });
    }
    
    @Override
    public final void sendEvent(final String name, final Bundle bundle) {
        runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "sendEvent");
			        Event event = new Event("event");
	
			        event.put("id", newId());
			        event.put("infoid", getInfoId());
			        addLocId(event);		        
			        event.put("name", name);
			        putExtras("sendEvent", event, bundle);
			        logger.logInfo("Event '" + name + "' triggered");
			        getChannel().send(event);
	        	}
	        }
    	);
    }
	    
    @Override
    public final void sendJobError(final String name, final String handle, final Bundle bundle) {
    	runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "sendJobError");
				    String id = jobPrefs.getString(handle, null);
	
		            if (id != null) {
		                Event event = new Event("error");
		
		                event.put("id", newId());
		                event.put("infoid", getInfoId());
		                addLocId(event);
		                event.put("jobid", id);
		                event.put("name", name);
		                putExtras("sendJobError", event, bundle);
		                logger.logInfo("Error '" + name + "' (for Job '" + handle + "') triggered");
		                getChannel().send(event);
		            }
		            else {
		                throw new IllegalArgumentException("Cannot send job error, no such job: '" + handle + "'");
		            }
	        	}
	        }
    	);
    }
	    
	@Override
	public final void sendJobEvent(final String name, final String handle, final Bundle bundle) {
		runSafely(
    		new Runnable(){
	        	public final void run(){
	        		requireName(name, "sendJobEvent");
				    String id = jobPrefs.getString(handle, null);
	
		            if (id != null) {
				        Event event = new Event("event");
		
				        event.put("id", newId());
				        event.put("infoid", getInfoId());
				        addLocId(event);
				        event.put("jobid", id);
				        event.put("name", name);
				        putExtras("sendJobEvent", event, bundle);
				        logger.logInfo("Event '" + name + "' (for Job '" + handle + "') triggered");
				        getChannel().send(event);
		            }
		            else {
		                throw new IllegalArgumentException("Cannot send job event, no such job: '" + handle + "'");
		            }
	        	}
	        }
    	);
	}
	
	 @Override
	 public final void sendReachFeedback(final String kind, 
			 final String contentId, 
			 final String status, 
			 final Bundle extras) {
		 runSafely(
	    		new Runnable(){
		        	public final void run(){
		        		Event event = new Event("reach");
				        event.put("kind", kind);
				        event.put("contentid", contentId);
				        event.put("status", status);
				        String serializedExtras = null;
				        if (extras != null) {
				            serializedExtras = EngagementBundleToJSON.toString(extras);
				            event.setData(serializedExtras, false);
				        }
				        logger.logInfo("Reach feedback: kind=" + kind + " contentid=" + contentId + " status=" + status + " extras=" + serializedExtras);
				        getChannel().send(event);
		        	}
		        }
	    	);
	 }
	    
    /**
     * The location is always stored, but it is passed to the state only when reporting is enabled;
     * Bound then reports it if the tracker calls for it.
     */
    public final void setLocation(GeoLocation location, String locId) {
        boundLocation = location;
        boundLocId = locId;
        if (locationReportEnabled) {
            updateLocation(boundLocation, boundLocId);
        }
    }
    
    /**
     * Only stored; addLocId uses it when the bound location cannot be used.
     */
    public final void setPendingLocation(GeoLocation location, String locId) {
        pendingLocation = location;
        pendingLocId = locId;
    }
    
    public final boolean isLocationReport() {
    	return locationReportEnabled;
    }
		
    /**
     * Replaces the network info and flushes the state; in Bound this recomputes the info hash and
     * may resend the info event.
     */
    public final void updateNetwork(Bundle network) {
    	networkInfo = network;
    	String message = "Binder " + state + ".onNetworkStateUpdated()";
    	state = state.flush();
    }

	@Override
	public final void onChannelFlushed() {
    	String message = "Binder " + state + ".onChannelFlushed()";
    	state = state.finish();
    }

    /**
     * crashid hashes the exception text, joined with the throwable text when present, so the same
     * crash gives the same id. Callstacks over 4096 characters keep the first 4093 plus "...":
     * 5000 characters become exactly 4096. An active session is then sent toward its end through
     * stopSession.
     */
    public final void reportCrash(String uncaughtException, String throwable, String callstack) {
		String id = Sha256Utils.sha256Hex(throwable != null? uncaughtException + throwable: uncaughtException);
        if (callstack.length() > 4096) {
            callstack = callstack.substring(0, 4093) + "...";
        }
	
        Event event = new Event("crash");
		
        event.put("id", newId());
        event.put("infoid", infoId);
        event.put("sid", sessionId);
        event.put("crashid", id);
        event.setData(callstack, false);
        logger.logInfo("Crash triggered:\n" + callstack);
        getChannel().send(event);

        if (sessionId != null && !sessionIdle) {
            stopSession();
        }
	}
	
	    
	/**
	 * The key is added before begin, which Unbound.begin relies on.
	 */
	public final void registerIntent(Intent intent) {
    	String message = "Binder " + state + ".onIntentRegistered()";
    	registeredIntents.add(new IntentKey(intent));
	    state = state.begin();
	}

	/**
	 * The key is removed before reset, so Bound sees the updated count; every other overridden
	 * state fails on reset.
	 */
	public final void unregisterIntent(Intent intent) {
		String message = "Binder " + state + ".onIntentUnregistered()";
    	registeredIntents.remove(new IntentKey(intent));
    	state = state.reset();
	}
    
   	/**
   	 * From Bound, Unbound or Closing this goes through unbind, and from Closed through toInitial;
   	 * either way it ends in Initial.
   	 */
   	public final void kill() {
   		String message = "Binder " + state + ".kill()";
   	    state = state.kill();
   	}
	
	/**
	 * The bound id is preferred while reporting is enabled. Otherwise a pending location is first
	 * passed to the state and its id attached. With neither, no locid is added.
	 */
	private void addLocId(Event event) {
		if(boundLocation != null && locationReportEnabled){
			event.put("locid", boundLocId);
		} else if(pendingLocation != null){
			updateLocation(pendingLocation, pendingLocId);
			event.put("locid", pendingLocId);
		}
	}
	
	private void updateLocation(GeoLocation location, String locId) {
	    String message = "Binder " + state + ".onLocationChanged()";
	    state = state.withParameter(location, locId);
    }

	// Sends a location event when lazy area reporting is on and the location id changed
	private void reportLocation(GeoLocation location, String locId) {
		if (locationReportEnabled && idStore.needsRefresh(currentAppId(), "locid", locId)) {
			Event event = new Event("location");
			event.put("id", newId());
			event.put("locid", locId);
			event.putLocation(location);
			// Location details are read only for the log line.
			if (TestLogger.enabled) {
				String countryCode = location.getCountryCode();
				String region = location.getRegion();
				String locality = location.getLocality();
				logger.logInfo("Location triggered: countryCode=" + countryCode + " region=" + region + " locality=" + locality);
			}
			channel.send(event);
		}
	}

	
	/**
	 * Runs the task at once on the main thread, or posts it to the main handler from any other
	 * thread. Runtime exceptions, including every validation error above, are logged and never
	 * reach the caller; when posted, the caller returns before the task runs.
	 */
	private void runSafely(Runnable runnable){
		try {
        	if (Thread.currentThread() == AppContext.getMainThread()) {
	            runnable.run();
	        } else {
                handler.post(new Runnable() {
                    public final void run() {
                    	try{
                    		runnable.run();
                    	} catch (RuntimeException e) {
                    		 logger.logError(e.getMessage());
                    	}
	                }
	            });
	        }
        } catch (RuntimeException e) {
            logger.logError(e.getMessage());
        }
  	}
	
	
	/**
	 * A random UUID without its four hyphens: 32 hex characters.
	 */
	public static String newId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

	/**
	 * Shared by endJob and recover.
	 */
	private void sendEndJob(final String id) {
		Event event = new Event("endJob");
		event.put("jobid", id);
		addLocId(event);
		getChannel().send(event);
	}
	
	/**
	 * The name must be non-null, non-empty and at most 64 characters.
	 */
	public static void requireName(String name, String methodname) {
		checkName(name, methodname, true);
	}
	
	/**
	 * Same checks as requireName, except that null passes.
	 */
	public static void validateName(String name, String methodname) {
		checkName(name, methodname, false);
    }
	
	public static void validateKeys(String methodname, Bundle bundle) {
		checkKeys(methodname, bundle);
    }
	
	private void reportActivity() {
	    Event event = new Event("activity");
	    event.put("id", newId());
	    event.put("sid", sessionId);
	    event.put("name", activityName);
	    putExtras("startActivity", event, activityExtras);
	    getChannel().send(event);
	}
	
	/**
	 * Keys are checked first, and a null bundle leaves the event without data. Serialized extras
	 * over 1024 characters are rejected.
	 */
	public static void putExtras(String methodname, Event event, Bundle bundle) {
	    checkKeys(methodname, bundle);
	    if (bundle != null) {
	        String serializedExtras = EngagementBundleToJSON.toString(bundle);
	        if (serializedExtras.length() > 1024) {
	            throw new IllegalArgumentException("extras are limited to 1024 characters.");
	        }
	        event.setData(serializedExtras, true);
	    }
	}
	
    /**
     * A 64-character name passes and a 65-character one fails.
     */
    public static void checkName(String name, String methodname, boolean required) {
		if (name == null) {
			if (required) {
				throw new IllegalArgumentException(methodname + ": name cannot be null");
			}
		} else {
			int len = name.length();
			
			if (len == 0) {
				throw new IllegalArgumentException(methodname + ": name cannot be empty");
			}
			if (len > 64L) {
				throw new IllegalArgumentException(methodname + ": name cannot exceed 64 characters");
			}
		}
	}
			
	/**
	 * Each key must start with a letter followed only by letters, digits or underscores: "score_2"
	 * passes, while "2score" and "my-key" fail. A null bundle passes.
	 */
	public static void checkKeys(String methodname, Bundle bundle) {
		if (bundle != null) {
		  for (String key : bundle.keySet()) {
		      if (!key.matches("^[a-zA-Z][a-zA-Z_0-9]*$")) {
		          throw new IllegalArgumentException(methodname + ": invalid key '" + key + "', keys must match '^[a-zA-Z][a-zA-Z_0-9]*$'");
		      }
		  }
		}
	}

    private String getInfoId() {
        return infoId;
    }

    private EngagementChannel getChannel() {
        return channel;
    }
}
