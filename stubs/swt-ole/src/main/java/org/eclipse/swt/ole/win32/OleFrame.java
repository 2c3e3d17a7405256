/*
 * Stand-in for org.eclipse.swt.ole.win32.OleFrame (Windows SWT only): the container of OLE client
 * sites, here a plain composite.
 */
package org.eclipse.swt.ole.win32;

import org.eclipse.swt.widgets.Composite;

public final class OleFrame extends Composite {

	public OleFrame(Composite parent, int style) {
		super(parent, style);
	}
}
