/*
 * Stand-in for WindowBuilder's org.eclipse.wb.core.controls.flyout.PluginFlyoutPreferences (not served
 * by any Maven repository): the flyout's dock location, state and width kept in a preference store
 * under "<prefix>.flyout.*".
 */
package org.eclipse.wb.core.controls.flyout;

import org.eclipse.jface.preference.IPreferenceStore;

public final class PluginFlyoutPreferences implements IFlyoutPreferences {
	private final IPreferenceStore store;
	private final String dockLocationKey;
	private final String stateKey;
	private final String widthKey;

	public PluginFlyoutPreferences(IPreferenceStore store, String prefix) {
		this.store = store;
		dockLocationKey = prefix + ".flyout.dockLocation";
		stateKey = prefix + ".flyout.state";
		widthKey = prefix + ".flyout.width";
	}

	/** Sets the values used until the user changes them. */
	public void initializeDefaults(int dockLocation, int state, int width) {
		store.setDefault(dockLocationKey, dockLocation);
		store.setDefault(stateKey, state);
		store.setDefault(widthKey, width);
	}

	public int getDockLocation() {
		return store.getInt(dockLocationKey);
	}

	public int getState() {
		return store.getInt(stateKey);
	}

	public int getWidth() {
		return store.getInt(widthKey);
	}

	public void setDockLocation(int dockLocation) {
		store.setValue(dockLocationKey, dockLocation);
	}

	public void setState(int state) {
		store.setValue(stateKey, state);
	}

	public void setWidth(int width) {
		store.setValue(widthKey, width);
	}
}
