package com.branerix.ln.studio.intg.ui.preferences;

import com.branerix.ln.studio.common.ui.preferences.StudioPreferenceStore;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

/**
 * Subclass for the Studio preference store subclass to initialize it
 */
public class IStudioPreferenceStore extends StudioPreferenceStore {

	/**
	 * Passes the UI plugin's preference store to the common Studio store base.
	 */
	public IStudioPreferenceStore() {
		super(IStudioUIPlugin.getDefault().getPreferenceStore());
	}

}
