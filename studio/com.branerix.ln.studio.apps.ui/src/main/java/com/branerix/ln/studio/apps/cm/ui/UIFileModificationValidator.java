/*
 * Decides whether the workbench may edit the given files, checking out configuration-managed
 * components on demand. Files are checked one at a time, and the first refusal cancels the whole
 * request. Some source extensions are always refused. A file that is neither checked out nor
 * expired needs sharing or full permission, a "prompt" checkout preference and the user's consent
 * before its properties file is checked out. Saves are never blocked.
 */
package com.branerix.ln.studio.apps.cm.ui;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.team.FileModificationValidationContext;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Provides hooks for workbench functionality to answer questions triggered by
 * team operations
 * 
 */
public class UIFileModificationValidator extends FileModificationValidator {

	@Override
	public IStatus validateEdit(IFile[] files, FileModificationValidationContext a_context) 
	{
		// A null array skips the loop and yields OK.
		if (files != null)
		for (int i = 0; i < files.length; i++) 
		{
			IFile file = files[i];

			//exclude cline, report, document and rule source files
			String ext = file.getFileExtension();
			// The match ignores case, so "CLNSRC" is refused too; a file without an extension goes
			// on to the next checks.
			if (ext != null && (ext.equalsIgnoreCase("clnsrc") ||
					ext.equalsIgnoreCase("rptdsrc") ||
					ext.equalsIgnoreCase("doctsrc") ||
					ext.equalsIgnoreCase("rulesrc"))
			)
				return Status.CANCEL_STATUS;
						    	
			IProject project = file.getProject();

			// A file outside any project is accepted without further checks.
			if (project != null) 
			{
				ICMComponent cmComponent = CMFactory.createCMComponent(project);
				// Files already checked out, or expired, are accepted without prompting.
				if (!cmComponent.isCheckedout(file) && !cmComponent.isExpired(file)) 
				{					
					// Stop here if sharing is not allowed and user has no Full
					// Permission on the project
					boolean l_isSharingAllowed = ProjectProperties.instance(file).isSharingActivitiesAllowed();
					boolean l_hasFullPermission = ProjectProperties.instance(file).hasFullPermission(ProjectServer.getCurrentUser());
					
					// Either allowed sharing or full permission is enough to go on; only lacking
					// both cancels.
					if (!l_isSharingAllowed && !l_hasFullPermission) 	
						return Status.CANCEL_STATUS;
				
					FourglcmPreferences preferences = FourglcmPreferences.getCMPreferences();
					
					// Any preference value other than "prompt", case ignored, cancels the edit, so
					// no checkout happens without asking the user.
					if (!preferences.getAutomaticCheckout().equalsIgnoreCase("prompt"))
						return Status.CANCEL_STATUS;	
					
					boolean goCheckout = MessageDialog.openQuestion(PlatformUI
							.getWorkbench().getActiveWorkbenchWindow()
							.getShell(), "Check out component", "Component "
							+ file.getName()
							+ " not checked-out yet. \n"
							+ "Do you want to check-out this component ?");
					if (!goCheckout)
						return Status.CANCEL_STATUS;
					
					try 
					{					
						// make sure the file that is checked out is the tde properties file
						IFile l_tdeFile = FourglStudioFileExtensions.getPropertiesFile(file);
						// The checkout targets the properties file derived from the edited file,
						// not the edited file itself.
						cmComponent.checkout(l_tdeFile);
					} 
					catch (CoreException e) 
					{
						MessageDialog.openError(PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
								"Check out resource",
								"Failure checking the component out: "
										+ e.getMessage());
						FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
								"com.branerix.ln.studio.apps.ui", 0, "Cannot checkout resource: "
										+ file.getName(), e));

						// After the error dialog and the log entry the edit is cancelled, and
						// later files in the array are not examined.
						return Status.CANCEL_STATUS;
					}
				}
			}
		}

		// Reached only when no file caused an early cancel.
		return Status.OK_STATUS;
	}

	@Override
	public IStatus validateSave(IFile file) 
	{
		return Status.OK_STATUS;
	}

}
