/*
 * Menu action that flips the booleanMarkOccurrences preference in the shared editors preference
 * store, with its checked mark taken from that preference once, at construction. deleteMarkers
 * clears occurrence markers from a given file.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.editors.text.EditorsUI;

public class MarkOccurrences extends Action {
	/**
	 * Constructor for MarkOccurrences.
	 */
	public MarkOccurrences() {
		super("Show Mark &Occurrences");
		// An unset preference reads false, so the mark starts cleared and is not refreshed later.
		if (getStore().getBoolean("booleanMarkOccurrences"))
			setChecked(true);

	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		// The stored value decides the new one, whatever the action's checked state is.
		if(getStore().getBoolean("booleanMarkOccurrences"))
			getStore().setValue("booleanMarkOccurrences", false);
		else
			getStore().setValue("booleanMarkOccurrences", true);
		
	}

	/**
	 * Returns the preference store used for this action.
	 * 
	 * @return Returns the store.
	 */
	private IPreferenceStore getStore() {
		return EditorsUI.getPreferenceStore();
	}
	
	public void deleteMarkers(IFile file) {
		try {
			if (file != null) {
				// Exact marker type only (no subtypes), on the file itself only; a null file is
				// skipped and a CoreException is dropped.
				file.deleteMarkers("com.branerix.ln.studio.common.ui.occurrencemarker", false, IResource.DEPTH_ZERO);
			}
		} catch (CoreException ce) {

		}

	}
}
