/*
 * Builds the hyperlink action that opens one component's InContext model in a project, creating
 * the model first if needed. The project and model name are fixed at construction and shared by
 * the listener, createInContextModel and additionalFileExists. On activation the listener checks
 * the CM store. If the model is missing, it checks the project's reference model, the component's
 * expiry and the user's consent, then creates the model through the BSE runtime and the CM store.
 * Only after that does it open the component editor.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;

/**
 * <p>
 * Hyperlink control for an InContext Model.
 * </p>
 * 
 *
 */
public class InContextModelControl
{
	/**
	 * Project whose CM store and BSE runtime are used for lookup, creation and opening.
	 */
	private final IProject project;
	/**
	 * Name of the InContext model component; an empty name stops the listener before any editor is
	 * opened.
	 */
	private final String modelName;

	public InContextModelControl(IProject project, String modelName)
	{
		this.project = project;
		this.modelName = modelName;
	}
	
	/**
	 * Creates the hyperlink listener based on the TDE component
	 * @param properties
	 * @return IHyperlinkListener
	 */
	public IHyperlinkListener getInContexModelHyperlink(final TDEProperties properties)
	{
		IHyperlinkListener hll = new IHyperlinkListener()
		{
			public void linkActivated(HyperlinkEvent e)
			{
				// When the model is absent, creation is attempted only after three checks pass in
				// order; a failed check, a declined question or a failed creation returns without
				// opening an editor.
				if ( !additionalFileExists() ) {
					
					// The reference model is read from the project that owns the TDE properties
					// file, which may differ from the project field.
					ProjectProperties mProperties = ProjectProperties.instance(properties.getTDEPropertiesFile().getProject());
					if (mProperties.getSoftwareApplicationRefModel().isEmpty()){
					MessageDialog.openInformation(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"InContext Model does not exist.",
							"Generation of this InContext Model will be possible after you have filled " +
							"the InContext Reference Model in the Application properties " +
							"and you refreshed the Activity properties.");
						return;
				}
					// The expiry flag is compared case-insensitively, so "YES" also blocks
					// creation.
					if (properties.getVersion().isExpired.equalsIgnoreCase("yes")){
						MessageDialog.openInformation(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"InContext Model does not exist.",
								"This component is expired, not allowed to create a new InContext Model.");
						return;
					}
					if (!MessageDialog.openQuestion(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
							"InContext Model does not exist.",
							"Do you want to create a new one ?")){
						return;
					}
					// createInContextModel reports its own errors and returns null on failure, so
					// a plain return is enough here.
					if ( createInContextModel() == null ) {
						return;
					}
				}
				// An empty model name skips opening even after a successful creation; a null name
				// is passed on to openComponentEditor.
				if ( modelName!=null && modelName.length()==0 )
				{
					return;
				}
				
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(modelName, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), project, false);
			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e)
			{
			}

		};
		return hll;
	}
	
	
	/**
	 * Asks the BSE runtime to generate the model, then brings the resulting component file into
	 * the workspace through the CM store. Returns the workspace file, or null when generation
	 * fails or a CoreException occurs; both cases are logged and shown to the user in an error
	 * dialog.
	 */
	public IFile createInContextModel(){
		IFile newFile = null;
		try
		{
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime( project );
			IStatus result = bseRuntime.createInContextModel(modelName);
			// Success is tested by identity with Status.OK_STATUS, so any other status object,
			// even one with OK severity, is handled as an error.
			if ( result != Status.OK_STATUS ) 
			{
					FourglstudioUiPlugin.log(result);
					LNStudioCommonUIPlugin.viewErrorMessageDialog(
						"Error in creating InContext model",
						"InContext model cannot be created.",
						result);
			}else
			
			{	
				TDEResource componentResource = null;
				// The component path is resolved from the model name and the Additional item type,
				// then looked up in the project.
				componentResource = new TDEResource(project, modelName,FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false);
				IPath path = componentResource.filePath();
				IFile compFile = project.getFile(path);
				
				ICMStore cmStore = CMFactory.createCMStore(project);
	
				// An existing workspace file is updated from the CM store; otherwise a fresh copy
				// is placed in the workspace.
				if (compFile.exists()) {
					newFile = cmStore.getCMComponent().updateComponent(compFile);
				} else {
					newFile = cmStore.getCMComponent().copyToWorkspace(modelName,FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
				}
				
			}
		}
		catch ( CoreException e ) {
			// The exception message is prefixed with this class's simple name, and the exception
			// is kept as the status cause.
			IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, getClass().getSimpleName() + ": " + e.getMessage(), e );
			FourglstudioUiPlugin.log( status );
			LNStudioCommonUIPlugin.viewErrorMessageDialog(
				"Error in creating InContext model",
				"InContext model cannot be created.",
				status);
		}

		return newFile;
	}
	
	/**
	 * Checks the CM store, not the workspace, for an Additional component with the model's name.
	 */
	private boolean additionalFileExists() {
		boolean fileExists = false;
		ICMStore cmStore = CMFactory.createCMStore(this.project);
		if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Additional, modelName, true)){
			fileExists = true;
		}
		return fileExists;
	}

}
