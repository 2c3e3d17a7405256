/*
 * Stand-in for WindowBuilder's org.eclipse.wb.core.controls.flyout.IFlyoutPreferences (not served by
 * any Maven repository): where a flyout is docked, whether it is open, and its width.
 */
package org.eclipse.wb.core.controls.flyout;

public interface IFlyoutPreferences {
	int DOCK_WEST = 1;
	int DOCK_EAST = 2;
	int DOCK_NORTH = 4;
	int DOCK_SOUTH = 8;

	/** Shown beside the client area with its width. */
	int STATE_OPEN = 0;
	/** Only the title strip is shown. */
	int STATE_COLLAPSED = 1;
	/** Shown over the client area (treated as open by this stand-in). */
	int STATE_EXPANDED = 2;

	int getDockLocation();

	int getState();

	int getWidth();

	void setDockLocation(int dockLocation);

	void setState(int state);

	void setWidth(int width);
}
