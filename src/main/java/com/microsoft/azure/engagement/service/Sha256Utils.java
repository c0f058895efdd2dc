/*
 * Hashes a string with one shared SHA-256 instance into a shared 32-byte buffer, then returns the
 * first half as 32 lowercase hex characters.
 */
package com.microsoft.azure.engagement.service;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Utils {

	public static MessageDigest digest;
	public static final byte[] digestBuffer;
	static {
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		digestBuffer = new byte[32];
	}

	// Hex string of the first 16 bytes of the SHA-256 digest of the input.
	public static String sha256Hex(final String input) {
		try {
			digest.update(input.getBytes("UTF-8"));
			// digest() fills the buffer and also resets the MessageDigest, so the next call starts
			// fresh.
			digest.digest(Sha256Utils.digestBuffer, 0, 32);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		final StringBuilder splitDigest = new StringBuilder(32);
		for (int i = 0; i < 16; ++i) {
			final int hi = Sha256Utils.digestBuffer[i] & 0xff;
			// A byte below 16 gets a leading zero, so 0x0a becomes "0a" and each byte always takes
			// two characters.
			if (hi < 16) {
				splitDigest.append("0");
			}
			splitDigest.append(Integer.toString(hi, 16));
		}
		return splitDigest.toString();
	}
}
