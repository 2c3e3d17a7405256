/*
 * Represents an OAuth nonce as a timestamp plus the combined string value/consumerKey/token, so
 * ("abc", 100, "key", "tok") stores "abc/key/tok". Ordering compares timestamp first and that
 * string second, and agrees with equals.
 */
package com.branerix.ln.platform;

/**
 * Nonce for OAuth requests, ordered by timestamp and value.
 */
final class Nonce implements Comparable<Nonce> {
	final long timestamp;
	private final String value;

	Nonce(final String value, final long timestamp, final String consumerKey, final String token) {
		this.timestamp = timestamp;
		this.value = String.format("%s/%s/%s", value, consumerKey, token);
	}

	@Override
	public int compareTo(final Nonce o) {
		if (o == null)
			return 1;

		if (this.timestamp < o.timestamp)
			return -1;
		if (this.timestamp > o.timestamp)
			return 1;

		return this.value.compareTo(o.value);
	}

	@Override
	public boolean equals(final Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		if (o.getClass() != this.getClass())
			return false;

		final Nonce n = (Nonce) o;

		return this.timestamp == n.timestamp && this.value.equals(n.value);
	}

	@Override
	public int hashCode() {
		return (int) (this.timestamp + this.value.hashCode());
	}
}
