/*
 * Stand-in for org.eclipse.swt.ole.win32.OleAutomation (Windows SWT only). It can only be made
 * from a client site, which cannot be created on this platform.
 */
package org.eclipse.swt.ole.win32;

import org.eclipse.swt.SWT;

public final class OleAutomation {

	public OleAutomation(OleClientSite clientSite) {
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED, null, " (no OLE on this platform)");
	}

	public int[] getIDsOfNames(String[] names) {
		return null;
	}

	public Variant invoke(int dispIdMember, Variant[] rgvarg) {
		return null;
	}

	public Variant getProperty(int dispIdMember) {
		return null;
	}

	public void dispose() {
	}
}
