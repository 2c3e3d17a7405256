/*
 * Stand-in for org.eclipse.swt.ole.win32.OleClientSite (Windows SWT only). The only OLE servers on this platform are
 * the Windows client's automation classes (program ids Baan.Application.<configuration>, as the Windows registry's
 * stand-in lists them; see OleAutomation): a site for one of them is made, any other program id fails with the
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
		if (progId == null || !progId.matches("Baan4?\\.Application\\..+")) {
			dispose();
			SWT.error(SWT.ERROR_NOT_IMPLEMENTED, null, " (OLE program id " + progId + " is not registered)");
		}
	}

	public String getProgramID() {
		return programID;
	}

	public void deactivateInPlaceClient() {
	}
}
