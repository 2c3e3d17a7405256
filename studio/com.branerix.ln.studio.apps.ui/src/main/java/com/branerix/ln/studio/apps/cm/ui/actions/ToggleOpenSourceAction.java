/*
 * A check-box action that mirrors one boolean preference in the plugin preference store. Its
 * checked state is read from that preference, and every run writes the current state back.
 */
package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;

public class ToggleOpenSourceAction extends Action {
	
	private final static ImageDescriptor SCRIPT_IMAGE = FourglstudioUiPlugin.getImageDescriptor("fglScript.gif"); //$NON-NLS-1$
	
	private IPreferenceStore store;
	
	public ToggleOpenSourceAction() {
		super(Messages.getString("ToggleOpenSourceAction.text"), IAction.AS_CHECK_BOX);
		
		setToolTipText(Messages.getString("ToggleOpenSourceAction.tooltip"));
		setImageDescriptor(SCRIPT_IMAGE);
		
		// store must be assigned before the run call below, which writes to it.
		store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		setChecked(store.getBoolean("com.branerix.ln.studio.apps.uiOPEN_SOURCE_TAB")); //$NON-NLS-1$
		
		// Writes back the value just read, so the preference holds an explicit value.
		run();
	}
	
	/**
	 * @see Action#run()
	 */
	@Override
	public void run() {
		store.setValue("com.branerix.ln.studio.apps.uiOPEN_SOURCE_TAB", isChecked()); //$NON-NLS-1$
	}
}
