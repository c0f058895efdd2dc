/*
 * ChainBuilder in which every step does nothing and returns the same instance, so any chain of
 * calls passes through with no effect.
 */
package com.microsoft.azure.engagement.service;

public class NoOpChainBuilder implements ChainBuilder {

	@Override
	public ChainBuilder begin() {
		return this;
	}

	@Override
	public ChainBuilder withParameter(GeoLocation geoloc, String debugId) {
		return this;
	}

	@Override
	public ChainBuilder build() {
		return this;
	}

	@Override
	public ChainBuilder reset() {
		return this;
	}

	@Override
	public ChainBuilder flush() {
		return this;
	}

	@Override
	public ChainBuilder finish() {
		return this;
	}
}
