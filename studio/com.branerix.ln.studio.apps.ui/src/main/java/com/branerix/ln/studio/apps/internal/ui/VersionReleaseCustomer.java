package com.branerix.ln.studio.apps.internal.ui;

/**
 * Splits a VRC identifier "version_release_customer" (e.g. "B61_a_stnd") into its parts. A missing
 * release or customer part is the empty string.
 */
public class VersionReleaseCustomer {

	private String version = "";
	private String release = "";
	private String customer = "";

	public VersionReleaseCustomer(String vrc) {
		if (vrc == null) {
			return;
		}
		String[] parts = vrc.trim().split("_", 3);
		version = parts[0];
		if (parts.length > 1) {
			release = parts[1];
		}
		if (parts.length > 2) {
			customer = parts[2];
		}
	}

	public String getVersion() {
		return version;
	}

	public String getRelease() {
		return release;
	}

	public String getCustomer() {
		return customer;
	}
}
