/*
 * Names the BDE and its method for one interaction. After the no-argument constructor, both stay
 * null until the setters are called.
 */
package com.branerix.erpln.jca;

import javax.resource.cci.InteractionSpec;

/**
 * Names the business object (BDE) and method a BDE interaction calls.
 */
public class InteractionSpecBde implements InteractionSpec {

	private static final long serialVersionUID = 1L;

	private String mBdeName;
	private String mBdeMethod;

	public InteractionSpecBde() {
	}

	public InteractionSpecBde(String iBdeName, String iBdeMethod) {
		mBdeName = iBdeName;
		mBdeMethod = iBdeMethod;
	}

	public String getBdeName() {
		return mBdeName;
	}

	public void setBdeName(String iBdeName) {
		mBdeName = iBdeName;
	}

	public String getBdeMethod() {
		return mBdeMethod;
	}

	public void setBdeMethod(String iBdeMethod) {
		mBdeMethod = iBdeMethod;
	}
}
