/*
 * Stand-in for org.eclipse.swt.ole.win32.OleClientSite (Windows SWT only). There is no OLE
 * registry on this platform, so no program id can be found: the constructor fails with the
 * SWTException that SWT gives for a program id that is not registered.
 */
package org.eclipse.swt.ole.win32;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class OleClientSite extends Composite {

	private final String programID;

	public OleClientSite(Composite parent, int style, String progId) {
		super(parent, style);
		programID = progId;
		dispose();
		SWT.error(SWT.ERROR_NOT_IMPLEMENTED, null, " (OLE program id " + progId + ": no OLE on this platform)");
	}

	public String getProgramID() {
		return programID;
	}

	public void deactivateInPlaceClient() {
	}
}
