/*
 * Stand-in for org.eclipse.ui.internal.DragCursors, which Eclipse 4.x no longer has and the GEF 3.2
 * palette calls while its title is dragged to dock the palette left or right. Shipped as a fragment
 * of org.eclipse.ui.workbench; holds only what GEF uses, with the system's resize cursors.
 */
package org.eclipse.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public final class DragCursors {

	public static final int INVALID = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	private DragCursors() {
	}

	/** The cursor for a drop position; a system cursor, which the caller must not dispose. */
	public static Cursor getCursor(int which) {
		int style;
		switch (which) {
		case LEFT:
			style = SWT.CURSOR_SIZEW;
			break;
		case RIGHT:
			style = SWT.CURSOR_SIZEE;
			break;
		default:
			style = SWT.CURSOR_NO;
		}
		return Display.getCurrent().getSystemCursor(style);
	}
}
