/*
 * Fluent builder contract: every step returns a ChainBuilder, so calls can be chained.
 */
package com.microsoft.azure.engagement.service;

public interface ChainBuilder {
	ChainBuilder begin();

	ChainBuilder withParameter(GeoLocation geoloc, String debugId);

	ChainBuilder build();

	ChainBuilder reset();

	ChainBuilder flush();

	ChainBuilder finish();
}
