/*
 * Decides whether a launch may continue after a runtime inconsistency status and returns the
 * answer as a Boolean. Private launch configurations always continue. Otherwise a stored
 * preference of "never" or "always" answers directly. Failing that, a yes/no dialog asks the user,
 * and its toggle can save the choice under the same preference key.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.IStatusHandler;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Shell;

/**
 * Prompts the user if a runtime inconsistency occurs.
 */
public class RuntimeInconsistencyPromptStatusHandler implements IStatusHandler
{

	public Object handleStatus(IStatus status, Object source) throws CoreException
	{
		if (source instanceof ILaunchConfiguration)
		{
			ILaunchConfiguration config = (ILaunchConfiguration) source;
			if (DebugUITools.isPrivate(config))
			{
				// do not prompt for private configurations
				return new Boolean(true);
			}
		}
        Shell activeShell= DebugUIPlugin.getShell();
        String title= "Inconsistent Launch Environment";
        String message= status.getMessage() + ". Would you like to continue the launch?";
        FourglstudioUiPlugin bsePlugin = FourglstudioUiPlugin.getDefault();
        IPreferenceStore store = bsePlugin.getPreferenceStore();
        String pref = store.getString("com.branerix.ln.studio.apps.uicontinue_inconsistent_launch");
                
        // Any value other than "never" or "always" falls through to the dialog.
        if(pref != null) {
        	if(pref.equals("never")) {
        		return new Boolean(false);
        	} else if(pref.equals("always")) {
        		return new Boolean(true);
        	}
        }
                
        // The toggle starts unchecked. Passing the store and key lets the dialog save the user's
        // answer when the toggle is checked, so later calls skip the prompt.
        MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(activeShell, title, message,
        		null, false, store, "com.branerix.ln.studio.apps.uicontinue_inconsistent_launch");
		// Any return code other than YES, including closing the dialog, yields false and stops the
		// launch.
		int buttonId = dialog.getReturnCode();
		if (buttonId == IDialogConstants.YES_ID) {
			return new Boolean(true);
		}
		return new Boolean(false);
	}
}
