/*
 * Prefixes messages with the app's package name and acts on them only when the test-log flag from
 * the app metadata is on. Of the level methods, only logInfo writes to the Android log, under the
 * "engagement-test" tag.
 */
package com.microsoft.azure.engagement.service;

import android.util.Log;

import com.microsoft.azure.engagement.utils.EngagementUtils;

public final class TestLogger {

	private static final String LOG_TAG = "engagement-test";

	/**
	 * Read once, when the class loads, from the "engagement:log:test" metadata boolean; it
	 * defaults to false when that key is absent.
	 */
	public static boolean testLogEnabled = EngagementUtils.getMetaData(
			AppContext.getContext()).getBoolean("engagement:log:test", false);

	public final String tagPrefix;

	public TestLogger() {
		// Computed once per instance, so every line from this logger carries the same "package: "
		// prefix.
		this.tagPrefix = AppContext.getContext().getPackageName() + ": ";
	}

	public final void logTrace(final String message) {
		if (TestLogger.testLogEnabled) {
			final String line = this.tagPrefix + message;
		}
	}

	public final void logDebug(final String message) {
		if (TestLogger.testLogEnabled) {
			final String line = this.tagPrefix + message;
		}
	}

	public final void logInfo(final String message) {
		if (TestLogger.testLogEnabled) {
			Log.i(TestLogger.LOG_TAG, this.tagPrefix + message);
		}
	}

	public final void logWarning(final String message) {
		if (TestLogger.testLogEnabled) {
			final String line = this.tagPrefix + message;
		}
	}

	public final void logError(final String message) {
		if (TestLogger.testLogEnabled) {
			final String line = this.tagPrefix + message;
		}
	}
}
