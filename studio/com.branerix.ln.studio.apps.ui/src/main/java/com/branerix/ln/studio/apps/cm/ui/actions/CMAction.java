package com.branerix.ln.studio.apps.cm.ui.actions;

import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.TeamException;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * The abstract class to provide an interface for all Configuration Management
 * ui actions.
 * 
 * 
 */
public abstract class CMAction implements IObjectActionDelegate,
		IViewActionDelegate,
		IWorkbenchWindowActionDelegate
{
	/**
	 * All registered actions, refreshed after each run.
	 */
	private static Hashtable<CMAction, CMAction> uiActions = new Hashtable<CMAction, CMAction>();

	/**
	 * The action to delegate.
	 */
	private IAction action;

	/**
	 * The selection to handle.
	 */
	private ISelection selection;

	/**
	 * The workbench window the action is bound to.
	 */
	IWorkbenchWindow wbw;

	/**
	 * The resources of the current selection.
	 */
	private IResource[] selectedResources;

	/**
	 * The action parent shell.
	 */
	private Shell shell;

	/**
	 * Getter for the action parent shell.
	 * 
	 * @return the parent shell
	 */
	protected Shell getShell() 
	{
		return shell;
	}

	/**
	 * Updates the status of the action.
	 */
	private void refreshSelection() {
		// Re-evaluates enablement with the last action and selection this instance received.
		selectionChanged(action, selection);
	}

	/**
	 * Whether the action is enabled.
	 * 
	 * @param resource
	 *            checks the selection
	 * @return boolean <code>true</code> - enabled <code>false</code> -
	 *         disabled
	 */
	protected abstract boolean isEnabled(IResource resource);

	/**
	 * Returns the overriden text for the CMAction. A <code>null</code> value
	 * means that the original action text will be applied.
	 * 
	 * @return String text.
	 */
	protected String setActionText() {
		return null;
	}

	/**
	 * Allows for more detailed actions to be executed when a selection changes.
	 * By default this is not used.
	 */
	protected void initializeAction() 
	{
	}

	/**
	 * Extracts the resources from a structured selection.
	 * 
	 * @param structSelection
	 * @return An array of resources contained in the processed selection
	 */
	private ArrayList<IResource> getResourcesFromStructuredSelection(
			IStructuredSelection structSelection) {
		// Direct resources are kept unchanged. Only adapted objects go through the .bfcase.xml and
		// .bflow.xml mapping. Elements that are neither are dropped.
		ArrayList<IResource> resources = new ArrayList<IResource>();

		Iterator<?> iterator = structSelection.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			if (object instanceof IResource) 
			{
				resources.add((IResource) object);
			} 
			else 
			{
				if (object instanceof IAdaptable) 
				{
					IAdaptable adaptable = (IAdaptable) object;
					Object adapter = adaptable.getAdapter(IResource.class);
					if (adapter instanceof IResource) 
					{
						IResource resource = (IResource) adapter;
						// map test xml resources to their test resources
						resource = getTestResourceFromTestXmlResource(
								resource,
								".bfcase.xml",
								".bfcase");
						// Both mappings are applied in turn. A name matches at most one suffix, so
						// their order does not matter.
						resource = getTestResourceFromTestXmlResource(
								resource,
								".bflow.xml",
								".bflow");

						resources.add(resource);
					}
				}
			} // else
		} // while ()
		return resources;
	}

	/**
	 * Converts the provided .bfcase.xml or .bflow.xml resource to its
	 * .bfcase or .bflow resource equivalent
	 * 
	 * @param resource
	 *            The resource to be transformed
	 * @param testXmlExtension
	 *            The extension of the test xml resource
	 * @param testExtension
	 *            The extension of the test resource
	 * @return Returns the transformed resource
	 */
	private IResource getTestResourceFromTestXmlResource(IResource resource,
			String testXmlExtension, String testExtension) {
		String resourceName = resource.getName();
		if (resourceName.endsWith(testXmlExtension)) {
			// test xml resource detected

			int newLength = resourceName.length() - testXmlExtension.length();
			resourceName = resourceName.substring(0, newLength) + testExtension;

			// The mapped file is looked up at the project root, whatever folder the xml file was
			// in. The returned handle need not exist.
			return resource.getProject().getFile(resourceName);
		} else {
			return resource;
		}
	}

	/**
	 * Extract the selection from the editor.
	 * 
	 * @return An array of resources contained in the currently active editor
	 */
	private ArrayList<IResource> getResourcesFromActiveSelection() {
		// Returns null when wbw was never set by init(IWorkbenchWindow). Returns an empty list
		// when no matching editor is active.
		if (wbw != null) {
			ArrayList<IResource> resources = new ArrayList<IResource>();
			resources = new ArrayList<IResource>();

			IWorkbenchPage awbp = wbw.getActivePage();
			if (awbp != null) {
				IEditorPart ep = awbp.getActiveEditor();
				// Only an AbstractFourglEditor with a file input counts, and its properties file
				// is used rather than the open file.
				if (ep instanceof AbstractFourglEditor) {
					AbstractFourglEditor selectedEditor = (AbstractFourglEditor) ep;

					if (selectedEditor.getEditorInput() instanceof IFileEditorInput) {
						IFileEditorInput fei = (IFileEditorInput) selectedEditor
								.getEditorInput();
						IFile file = fei.getFile();
						file = FourglStudioFileExtensions
								.getPropertiesFile(file);
						resources.add(file);
					}
				}
			}
			return resources;
		} else {
			return null;
		}
	}

	/**
	 * The state of the action changed. Redecorate the action.
	 * 
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction lAction, ISelection lSelection) {
		// Storing the action and selection lets refreshSelection replay this call later.
		action = lAction;
		selection = lSelection;

		//Make sure all registered actions from the same hash table
		//have their state updated
		uiActions.put(this, this);

		ArrayList<IResource> resources = null;
		// Cleared first, so a selection yielding no resources leaves run() with nothing to act on.
		selectedResources = null;

		// Get the resources depending on the type of selection
		if (lSelection instanceof IStructuredSelection) 
		{
			// An empty structured selection falls back to the active editor's file.
			if (!lSelection.isEmpty()) 
			{
				resources = getResourcesFromStructuredSelection((IStructuredSelection) lSelection);
			} 
			else 
			{
				resources = getResourcesFromActiveSelection();
			}
		} 
		else 
		{
			resources = getResourcesFromActiveSelection();
		}

		// With no resources the action is disabled, and initializeAction and the text override are
		// skipped.
		if (resources == null || resources.isEmpty()) 
		{
			lAction.setEnabled(false);
			return;
		}
		// initializeAction runs before any per-resource isEnabled check.
		initializeAction();
		selectedResources = new IResource[resources.size()];
		resources.toArray(selectedResources);

		boolean isEnabled = true;

		// Now we can verify whether all resources are supported ones
		for (IResource resource : selectedResources) 
		{
			// First, verify that the project nature is the LN Studio one
			// This prevents from failing on inconsistent project selections
			IProject project = resource.getProject();
			// Closed projects skip the nature test. A CoreException from the test disables the
			// action.
			try {
				// Project can only exist when it is open
				if (project.isOpen()
						&& !project
								.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
					isEnabled = false;
					break;
				}
			} catch (CoreException exc) 
			{
				isEnabled = false;
				break;
			}
			// Update status of the action
			if (resource instanceof IFile) {
				// An unsupported file disables the action outright, without calling isEnabled for
				// it.
				if (!FourglStudioFileExtensions.ComponentFileType
						.isSupportedFile((IFile) resource)) {
					isEnabled = false;
					break;
				} else {
					// isEnabled(resource) is still called for later resources after one returns
					// false. The loop only breaks on nature or file-type failures.
					isEnabled = isEnabled(resource) && isEnabled;
				}
			}
			// Update status of the action
			else {
				isEnabled = isEnabled(resource) && isEnabled;
			}
		}
		lAction.setEnabled(isEnabled);
		// setActionText is called twice, so overrides should return the same value each time.
		if (setActionText() != null) {
			lAction.setText(setActionText());
		}
	}

	/**
	 * Implements the interior action of the Configuration Management activities
	 * in a workspace.
	 * 
	 */
	abstract protected void runCMAction(IResource[] a_selectedResources);

	/**
	 * Performs actions specified in <code>runCMAction</code> and changes the
	 * state of the action.
	 * 
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction cmAction) 
	{
		// Nothing runs if the last selection produced no resources.
		if (selectedResources != null) 
		{
			
			runCMAction(selectedResources);			
			
			//Update all registered action UI 
			for (Enumeration<CMAction> uiActionsEnum = uiActions.keys(); uiActionsEnum
					.hasMoreElements();) 
			{
				CMAction cmA = uiActionsEnum.nextElement();
				cmA.refreshSelection();
			}
		}
	}

	/**
	 * Stores the shell of the target part.
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) 
	{

		// init(IViewPart) obtains the shell the same way for view contributions.
		shell = targetPart.getSite().getShell();

	}

	/**
	 * Retrieves the exception messages.
	 * 
	 * @param e
	 *            The TeamException
	 * @return Returns the exception message
	 */
	public static String getMessage(TeamException e) 
	{
		// Prefers the nested exception's message, then the status message. If the preferred one is
		// null, it falls through to e.getMessage() rather than trying the other.
		String message = Messages.getString("CMAction.UnknownError"); //$NON-NLS-1$
		if (e == null) 
			return message;
		
		if (e.getStatus() != null) 
		{
			if (e.getStatus().getException() != null) 
			{
				if (e.getStatus().getException().getMessage() != null)
					return e.getStatus().getException().getMessage();
			} 
			else 
			{
				if (e.getStatus().getMessage() != null) 
					return e.getStatus().getMessage();
			}
		} 

		return e.getMessage();
	}

	/**
	 * Lists all Workbench dirty resources.
	 * 
	 * @param resources
	 *            The input resources collection to filter
	 * @return an array of resources.
	 */
	private static ArrayList<IResource> collectDirtyEditorResources(
			IResource[] resources) 
	{

		// List of resources compliant with the input selection.
		ArrayList<IResource> dirtyResource = new ArrayList<IResource>();
		// Loop on all Workbench windows
		for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) 
		{
			// Loop on all Workbench pages
			for (IWorkbenchPage page : window.getPages()) 
			{
				// Loop on all Workbench editors
				for (IEditorPart part : page.getDirtyEditors())
				{
					// With null resources nothing is collected, so the result is empty.
					if (resources != null) {
						IResource file = (IResource) part.getEditorInput()
								.getAdapter(IFile.class);
						
						// Editors whose input does not adapt to a file are skipped.
						if (file == null)
							continue;
						

						// Loop on resources to check
						for (IResource resource : resources) 
						{
							// Check if this resource is inside the prefix
							// collection
							// to save.
							if (resource.getFullPath().isPrefixOf(
									file.getFullPath())) {
								dirtyResource.add(file);
								break;
							}
						}
					}
				}// page
			}// window
		}// workbench

		return dirtyResource;
	}

	/**
	 * Checks whether all is well between the VSC system and the selected
	 * resources
	 * 
	 * @param resources
	 *            The selected resources
	 * @return true if VSC was happy
	 * @throws FglException
	 */
	protected boolean isVSCHappy(IResource[] resources) throws FglException 
	{
		// Non-files are ignored. An unhappy file throws only if it is dirty or checked out;
		// otherwise it passes, and the method returns true.
		for (int i = 0; i < resources.length; i++) 
		{
			IResource rComponent = resources[i];
			if (rComponent instanceof IFile) {
				ICMLocalRegistry registry = CMFactory
						.createCMLocalRegistry(rComponent);
				if (!registry.isVSCHappy(rComponent)) 
				{
					if (registry.isDirty(rComponent))
						throw new FglException(FglMessage.VSC_INVALID_DIRTY);
					else if (registry.isCheckedout(rComponent))
						throw new FglException(
								FglMessage.VSC_INVALID_CHECKEDOUT);
				}
			}
		} // for()
		return true;
	}

	/**
	 * Saves all Workbench dirty resources.
	 * 
	 * @param resources
	 *            The input resources collection to filter
	 * @return whether user accepted to save the changes.
	 */
	protected boolean saveDirtyEditors(IResource[] resources) 
	{

		boolean saveChanges = true;

		// Collect the list of dirty resources
		ArrayList<IResource> dirtyEditors = collectDirtyEditorResources(resources);

		if (dirtyEditors != null && dirtyEditors.size() > 0) {
			// Gives the list of dirty files
			String sFiles = "";
			for (int i = 0; i < dirtyEditors.size(); i++) {
				IResource resource = dirtyEditors.get(i);
				sFiles += "  - " + resource.getName() + "\n";
			}
			// Ask the user if it's ok to save the dirty resources
			if (dirtyEditors.size() == 1) 
			{
				saveChanges = MessageDialog
						.openConfirm(
								shell,
								"Dirty editor detected",
								"The following file must be saved in order to proceed:\n\n"
										+ sFiles);
			}
			else {
				saveChanges = MessageDialog
						.openConfirm(
								shell,
								"Dirty editors detected",
								"The following files must be saved in order to proceed:\n\n"
										+ sFiles);
			}
		}

		// With no dirty editors the user is not asked and saving proceeds. Declining the dialog
		// returns false without saving.
		if (saveChanges) 
		{

			// No second confirmation is shown, since the user already agreed. The full selection
			// is passed, not the collected list.
			IDE.saveAllEditors(resources, false);			
			
			return true;

		}
		return false;
	}

	/**
	 * Prevents against overwriting non-synchronized file modifications.
	 * 
	 * @param resources
	 *            The resources to check against
	 * @return whether user accepted to overwrite dirty components.
	 */
	protected boolean overwriteDirtyComponents(IResource[] resources) 
	{

		boolean doContinue = true;

		// Collect the list of dirty resources
		ArrayList<IResource> dirtyResource = new ArrayList<IResource>();
		for (int i = 0; i < resources.length; i++) 
		{
			// A file whose state cannot be read from the registry counts as dirty.
			try 
			{
				IResource resource = resources[i];
				if (resource instanceof IFile) {
					ICMLocalRegistry cmLocalReg = CMFactory
							.createCMLocalRegistry(resource);
					if (cmLocalReg.isDirty(resource))
						dirtyResource.add(resource);
				}
			} 
			catch (Exception exc) 
			{
				dirtyResource.add(resources[i]);
			}
		}

		// Returns true without asking when no file is dirty.
		if (dirtyResource.size() > 0) 
		{
			// Collect the list of dirty files
			String sFiles = "";
			for (int i = 0; i < dirtyResource.size(); i++) 
			{
				IResource resource = dirtyResource.get(i);
				sFiles += "  - " + resource.getName() + "\n";
			}
			// Ask the user if it's ok to continue the overwrite of the
			// non-synchronized resources
			if (dirtyResource.size() == 1) 
			{
				doContinue = MessageDialog
						.openConfirm(
								shell,
								"Dirty file detected",
								"If you proceed, non synchronized file changes will be lost for the following file:\n\n"
										+ sFiles);
			} 
			else 
			{
				doContinue = MessageDialog
						.openConfirm(
								shell,
								"Dirty files detected",
								"If you proceed, non synchronized file changes will be lost for the following files:\n\n"
										+ sFiles);
			}
		}
		return doContinue;
	}

	/**
	 * Disposes of any numerous/expensive resources used during Configuration Management actions.
	 */
	public void dispose() 
	{	   	    
		uiActions.remove(this);
	}

	/**
	 * Initializes any resources needed for the action.
	 */
	public void init(IWorkbenchWindow window) 
	{
		// wbw is assigned in this method, and the active-editor fallback depends on it.
		wbw = window;
	}

	/**
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	public void init(IViewPart view) 
	{
		shell = view.getSite().getShell();
	}
}
