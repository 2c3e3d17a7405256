package com.branerix.erpln.jca;

/**
 * One mapping of PrincipalMap: the calling principal (or "*") and the backend user and password.
 */
public class PrincipalMapEntry {

	private final String mPrincipal;
	private final String mUser;
	private final String mPassword;

	public PrincipalMapEntry(String iPrincipal, String iUser, String iPassword) {
		mPrincipal = iPrincipal;
		mUser = iUser;
		mPassword = iPassword;
	}

	public String getPrincipal() {
		return mPrincipal;
	}

	public String getUser() {
		return mUser;
	}

	public String getPassword() {
		return mPassword;
	}
}
