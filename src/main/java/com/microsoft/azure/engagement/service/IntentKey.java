/*
 * Lets an intent act as a hash key compared only by its filter fields (action, data, type, class,
 * categories), ignoring extras.
 */
package com.microsoft.azure.engagement.service;

import android.content.Intent;

public final class IntentKey {

	public Intent intent;

	public IntentKey(final Intent aIntent) {
		// Keeping a filter copy stops later changes to the caller's intent from altering this
		// key's equality or hash.
		this.intent = aIntent.cloneFilter();
	}

	@Override
	public final boolean equals(final Object o) {
		if (o instanceof IntentKey) {
			final IntentKey k = (IntentKey) o;
			return intent.filterEquals(k.intent.cloneFilter());
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return intent.filterHashCode();
	}
}
