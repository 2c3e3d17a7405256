/*
 * Renames the model object selected in the workbench and, when it is the main object of its
 * resource, the file that holds it. run checks for unsaved editors, asks for a name, closes the
 * object's editor and then runs a workspace operation in a progress dialog. That operation
 * executes a RefactorRenameCommand, and for a main object renameFile moves the file and any loaded
 * ".g" graphical file, then fixes references in the objects the command reports as affected. The
 * fields selectedModelObject, newName and project are set in run and read by renameFile, which
 * swaps selectedModelObject for the object reloaded from the moved file. A cancel request is
 * confirmed through checkCancelled.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorRenameCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceFactoryImpl;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactoryManager;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class RefactorRenameAction extends SelectionListenerAction {
	private IWorkbenchWindow workbench;
	/**
	 * Set from the first selected element in run; renameFile replaces it with the object reloaded
	 * from the new path, so the editor reopened at the end of run points at the moved file.
	 */
	private EModelObject selectedModelObject;
	private String newName;
	/**
	 * Holds the index of the button pressed in the cancel confirmation, and is reset to
	 * Window.CANCEL before that dialog opens.
	 */
	protected int result;
	private IProject project;  //project of the original model object

	public RefactorRenameAction(IWorkbenchPart part) {
		super(IStudioUIPlugin.getString("Editor.RefactorContextMenuRename"));
		// The window is kept so each run can read the active page selection and its shell.
		this.workbench = part.getSite().getWorkbenchWindow();
	}
	@Override
	public void run() {
		String initialName = "";
		final Shell shell = this.workbench.getShell();
		
		// The selection must be a StructuredSelection whose first element is an EModelObject; only
		// that first element is renamed.
		StructuredSelection selection = (StructuredSelection)workbench.getActivePage().getSelection();
		if (!selection.isEmpty()) {
			selectedModelObject = (EModelObject)selection.getFirstElement();
			project = selectedModelObject.getResource().getProject();
			
			// When this returns false the rename stops with a warning, before any dialog or
			// change.
			if (!UICoreUtil.handleAutomaticSaveBeforeAction()) {
				MessageDialog.openWarning(workbench.getShell(), IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Title"), IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Message")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			
			// Objects without a "name" feature start with an empty initial name and add nothing to
			// the uniqueness list.
			final EStructuralFeature nameFeature = selectedModelObject.eClass().getEStructuralFeature("name");
			if (nameFeature != null)
				initialName = (String)selectedModelObject.eGet(nameFeature);
			
			final String typeName = IStudioUIPlugin.getString("Type.single." + selectedModelObject.getObjectBasedModelType().getExtension());
			
			//ask for the name
			boolean renameFile = getMainObject().equals(selectedModelObject); //if rename a sub object it is not necessary to rename the file
			// Names of every object of the same model type in the project. The validator closure
			// reads them; when only a sub object is renamed the validator stays null and any text
			// is accepted.
			final List<Object> names = new ArrayList<Object>();
			IInputValidator validator = null;
			if (renameFile) {
				EModelObject[] modelObjects = selectedModelObject.getObjectBasedModelType().getEModelObjects(project);
				for (int i = 0; i < modelObjects.length; i++) {
					EModelObject object = modelObjects[i];
					if (nameFeature != null)
						names.add(object.eGet(nameFeature));
				}
				validator = new IInputValidator() {
					public String isValid(String newText) {
						//check unique name
						if (names.contains(newText)) return IStudioUIPlugin.getString("RefactorRenameAction.Dialog.Error", new Object[]{typeName, newText}); //$NON-NLS-1$
						
						//check valid name
						boolean nameIsValid = false;
						if (newText != null) {
							// The name must be an ASCII letter followed by word characters or
							// dots: "Order_2.v1" passes, while "2Order" and "my-name" fail.
							nameIsValid = newText.matches("[a-zA-Z][\\w_\\.]*");
						}
						if (!nameIsValid)
							return IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidName"); //$NON-NLS-1$
						
						return null;
					}
				};
			}
			
			InputDialog dialog = new InputDialog(shell, IStudioUIPlugin.getString("RefactorRenameAction.Dialog.Title"), IStudioUIPlugin.getString("RefactorRenameAction.Dialog.NewName", new Object[]{typeName, initialName}), initialName, validator);    //$NON-NLS-1$
			// Only OK goes on; Cancel leaves the model and files unchanged.
			if (dialog.open() == IDialogConstants.OK_ID) {
				newName = dialog.getValue();
				
				//close all editors 
				if (!UICoreUtil.closeEditor(selectedModelObject.getResource()))
					return;
				
				//operation to rename file / fix references
				WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
					// Runs on a worker thread because the progress dialog is forked. Of 100 ticks,
					// 5 follow the command setup, 20 follow execute and 75 go to renameFile; a sub
					// object rename reports only 5 before done.
					protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
						monitor.beginTask(null, 100);
						monitor.setTaskName(IStudioUIPlugin.getString("RefactorRenameAction.Progress.Start", new Object[]{typeName, selectedModelObject.getDisplayName(), newName})); //$NON-NLS-1$
						final RefactorRenameCommand renameCommand = new RefactorRenameCommand(newName);
						renameCommand.setSelectedModelObject(selectedModelObject);
						monitor.worked(5);
						renameCommand.execute();
						if (renameFile) {
							monitor.worked(20);
							renameFile(renameCommand.getAffectedObjects(), new SubProgressMonitor(monitor, 75));
						}
						monitor.done();
					};	
				};
				
				//run the operation
				ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(workbench.getShell());
				try {
					// Forked and cancelable, so the cancel button sets the monitor flag that
					// checkCancelled reads.
					progressDialog.run(true, true, op);
				}
				catch (InvocationTargetException e) {
					// Shows the wrapped exception's message, falling back to its toString when it
					// has no localized message.
					Throwable cause = e.getTargetException() != null ? e.getTargetException() : e;
					String message = cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString();
					MessageDialog.openError(shell, IStudioUIPlugin.getString("RefactorRenameAction.Dialog.Title"), message); //$NON-NLS-1$
				}
				catch (InterruptedException e) {
				}
				
				//open editor if the selectedModelObject is need to be an iFile!
				IResource objectResource = selectedModelObject.getResource();
				// After a file rename this is the resource of the reloaded object, that is, the
				// file at its new path.
				if (objectResource instanceof IFile) {
					UICoreUtil.openEditor((IFile)objectResource); //the selectedModelObject should be already new => open editors with this reference
				}
			}
		}
	}
	/**
	 * Called inside the workspace operation after the rename command has run. It uses one tick for
	 * the move and one per affected object.
	 */
	private void renameFile(List<EModelObject> affectedObjects, IProgressMonitor monitor) throws CoreException, InterruptedException {
		//rename file
		monitor.subTask(IStudioUIPlugin.getString("RefactorRenameAction.Progress.MoveResource")); //$NON-NLS-1$
		monitor.beginTask(null, affectedObjects.size() + 1);
		IResource resource = selectedModelObject.getResource();
		IPath mainPath = resource.getFullPath().removeLastSegments(1);
		EStructuralFeature appFeature = selectedModelObject.eClass().getEStructuralFeature("application");
		String fileName = newName;
		if (appFeature != null) {
			ApplicationRefDT appRef = (ApplicationRefDT)selectedModelObject.eGet(appFeature);
			// The file name is prefixed with the application name, so application "Sales" and new
			// name "Order" give "Sales_Order".
			fileName = appRef.getIdref().getName() + "_" + fileName; //add the application name //$NON-NLS-1$
		}
		IPath newPath = mainPath.append(fileName + "." + resource.getFileExtension()); //$NON-NLS-1$
		// With extension "ext" the two targets are "Sales_Order.ext" and "Sales_Order.gext" in the
		// same folder.
		IPath newGraphicalPath = mainPath.append(fileName + ".g" + resource.getFileExtension()); //$NON-NLS-1$
		try {
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(project);
			String resourcePathName = resource.getFullPath().toString();
	        URI oldURI = URI.createPlatformResourceURI(resourcePathName, false);
			// Looks up the loaded resource without loading it, so that it can be unloaded once the
			// file has moved.
			Resource oldresource = resourceSet.getResource(oldURI, false);

			//move file
	 		resource.move(newPath, true, null);

			// The old resource is unloaded and dropped from both the resource list and the URI
			// map. Otherwise getEModelObject could return the cached object for the old path
			// instead of reading the moved file.
			oldresource.unload();
			resourceSet.getResources().remove(oldresource);
			((ResourceSetImpl)resourceSet).getURIResourceMap().remove(oldURI);  //Ensure we are not holding reference to the old resource when we call getEModelObject to reload the resources from the new file

			//reload the model object from the new file
			selectedModelObject = ModelManager.getModelManager().getEModelObject(project, URI.createPlatformResourceURI(newPath.toString(), false), false);
			
			//Clean the model types cache
			selectedModelObject.getModelType().cleanCache(false);
			
			/* Check if there is the equivalent graphical file to move it too*/
			try {
				// The graphical path puts a "g" after the last dot, so "/p/m/Order.ext" becomes
				// "/p/m/Order.gext". Any failure in this block, a path with no dot included, is
				// swallowed and the rename goes on.
				int dotPos = resourcePathName.lastIndexOf(".");
				String graphicalResourcePathName = new StringBuilder(resourcePathName.substring(0, dotPos))			          
			          .append(".g").append(resourcePathName.substring(dotPos + 1))
			          .toString();
				URI displayInfoURI = URI.createPlatformResourceURI(graphicalResourcePathName, false);
				ResourceSet displayResourceSet = DisplayFactoryManager.getDisplayFactoryManager().getResourceSet(project);
				// Passing false means only a graphical resource that is already loaded is found
				// and moved.
				Resource displayInfoResource = displayResourceSet.getResource(displayInfoURI, false);
				if (displayInfoResource != null) { //If there is an associated graphical file
					DisplayInfoList displayInfoList = (DisplayInfoList)displayInfoResource.getContents().get(0);
					
					ResourceFactoryImpl factory =  new DisplaymodelResourceFactoryImpl();
					Resource newDisplayInfoResource = factory.createResource(URI.createPlatformResourceURI(newGraphicalPath.toString(), false));
					// Adding the list to the new resource takes it out of the old resource's
					// contents, and the save then writes it to the new graphical path.
					newDisplayInfoResource.getContents().add(displayInfoList);
					newDisplayInfoResource.save(Collections.EMPTY_MAP);
					
					//Delete the source file
					resourcePathName = resource.getProjectRelativePath().toString();
					dotPos = resourcePathName.lastIndexOf(".");
					graphicalResourcePathName = resourcePathName.substring(0, dotPos) + ".g" + resourcePathName.substring(dotPos+1);
					IFile file = project.getFile(graphicalResourcePathName);
					if (file.exists())
						file.delete(true, true, null);						
					
					//Clear the resource from caches to force reload of the new file
					displayInfoResource.unload(); 				
					displayResourceSet.getResources().remove(displayInfoResource);
					((ResourceSetImpl)displayResourceSet).getURIResourceMap().remove(displayInfoURI);

				}				
	        } catch(Exception ex) {/* Ignore */}
		} catch (CoreException e) {
			// Rethrown so that a failed move ends the operation and its message reaches the error
			// dialog in run.
			throw e;
		}
		
		monitor.worked(1);
		// If the cancel is confirmed here, the file stays moved and no reference is fixed.
		checkCancelled(monitor);
		
		try {
			//update references, fixing all of them
			EReferenceValidator.INSTANCE.setSkipFixingNotExistingProxies(false);
			Iterator<EModelObject> iter = affectedObjects.iterator();
			while (iter.hasNext()) {
				EModelObject mainObject = iter.next();
				// Objects without a resource are skipped but still use their tick, so the task
				// total stays right.
				if (mainObject.getResource() != null) {
					monitor.subTask(IStudioUIPlugin.getString("RefactorRenameAction.Progress.UpdateReferences", mainObject.getDisplayName())); //$NON-NLS-1$
					EReferenceValidator.INSTANCE.fixReferences(mainObject);
				}
				monitor.worked(1);
				
				checkCancelled(monitor);
			}
		} finally {
			EReferenceValidator.INSTANCE.setSkipFixingNotExistingProxies(true);
		}
			
		
		monitor.done();
	}
	/**
	 * Called on the operation thread. It opens the question on the UI thread through syncExec.
	 * "Yes" at index 0 throws InterruptedException to end the operation, and "No" clears the
	 * cancel flag so the work goes on.
	 */
	private void checkCancelled(IProgressMonitor monitor) throws InterruptedException {
		if (monitor.isCanceled()) {
			result = Window.CANCEL;
			final MessageDialog dialog = new MessageDialog(workbench.getShell(),
					IStudioUIPlugin.getString("RefactorRenameAction.Dialog.Title"),
					null, // accept the default window icon
					IStudioUIPlugin.getString("RefactorRenameAction.Progress.CancelMessage"),
					MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0); //$NON-NLS-1$
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					result = dialog.open();
				}
			});

			//index 0 is the "Yes" button: confirm the cancellation
			if (result == 0) {
				throw new InterruptedException();			
			}
			else
				monitor.setCanceled(false);
		}
	}
	/**
	 * The main object is the root model object of the selected object's resource; run compares it
	 * with the selection to decide whether the file is renamed.
	 */
	private EModelObject getMainObject() {
		return ModelManager.getModelManager().getEModelObject(selectedModelObject.getResource(), false);
	}
}
