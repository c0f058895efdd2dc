/*
 * Remembers, per URL, the last content, version and check time in a private shared-preferences
 * file named by the prefix, and uses them to decide whether a refresh is due.
 */
package com.microsoft.azure.engagement.service;

import android.content.Context;
import android.content.SharedPreferences;

public final class RefreshTracker {

	public final SharedPreferences prefs;

	public RefreshTracker(final Context context, final String prefix) {
		this.prefs = context.getSharedPreferences(prefix,
				Context.MODE_PRIVATE);
	}

	// True, and the stored entry updated, unless the same content and version
	// were stored less than a day ago.
	public final boolean needsRefresh(final String oldContent, final String url,
			final String oldVersion) {
		// Entries are stored under the URL plus ".c", ".v" and ".t"; a missing entry reads as null
		// or 0, so the first call for a URL always refreshes.
		final String content = this.prefs.getString(url + ".c", null);
		final String version = this.prefs.getString(url + ".v", null);
		final long timestamp = this.prefs.getLong(url + ".t", 0L);
		final boolean refresh;
		// Example: the same content and version stored 2 hours ago gives false and writes nothing;
		// stored 25 hours ago, it gives true and resets the time.
		if (content != null && content.equals(oldContent)
				&& version != null && version.equals(oldVersion)
				&& System.currentTimeMillis() - timestamp < 86400000L) {
			refresh = false;
		} else {
			refresh = true;
		}
		if (refresh) {
			// commit() writes synchronously, so the new entry is on disk before the method
			// returns.
			this.prefs.edit().putString(url + ".c", oldContent)
					.putString(url + ".v", oldVersion)
					.putLong(url + ".t", System.currentTimeMillis())
					.commit();
		}
		return refresh;
	}
}
