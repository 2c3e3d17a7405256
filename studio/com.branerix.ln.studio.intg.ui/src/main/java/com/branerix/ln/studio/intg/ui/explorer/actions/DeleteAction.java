package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.ReadOnlyStateChecker;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public class DeleteAction extends SelectionListenerAction {

	static class DeleteProjectDialog extends MessageDialog {
		private IResource[] projects;
		boolean deleteContent = false;
		Button radio1;
		private Button radio2;

		DeleteProjectDialog(Shell parentShell, IResource[] projects) {
			super(parentShell, getTitle(projects), null, getMessage(projects), MessageDialog.QUESTION, 
					new String[] { IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL }, 0);
			this.projects = projects;

		}

		static String getTitle(IResource[] projects) {
			if (projects.length == 1) { 
				return IStudioUIPlugin.getString("DeleteResourceAction.titleProject1"); //$NON-NLS-1$
				} else { return IStudioUIPlugin.getString("DeleteResourceAction.titleProjectN"); //$NON-NLS-1$
			}
		}

		static String getMessage(IResource[] projects) {
			if (projects.length == 1) {
				// Callers pass only projects here, as chosen by containsOnlyProjects, so the cast
				// holds.
				IProject project = (IProject) projects[0];
				return IStudioUIPlugin.getString("DeleteResourceAction.confirmProject1", //$NON-NLS-1$,
						new Object[] { project.getName(), });
			} else {
				return IStudioUIPlugin.getString("DeleteResourceAction.confirmProjectN", //$NON-NLS-1$
						new Object[] { new Integer(projects.length), });

			}		
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.dialogs.MessageDialog#configureShell(org.eclipse.swt.widgets.Shell)
		 */
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see MessageDialog#createCustomArea(Composite)
		 */
		protected Control createCustomArea(Composite parent) {

			// create composite

			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());

			radio1 = new Button(composite, SWT.RADIO);
			radio1.addSelectionListener(selectionListener);

			String text1;
			if (projects.length == 1) {
				IProject project = (IProject) projects[0];

				if (project != null && project.getLocation() != null)
					text1 = IStudioUIPlugin.getString(
							"DeleteResourceAction.deleteContents1", //$NON-NLS-1$
							new Object[] { project.getLocation().toOSString() });
				else
					text1 = IStudioUIPlugin.getString("DeleteResourceAction.deleteContentsN"); //$NON-NLS-1$
			} else {
				text1 = IStudioUIPlugin.getString("DeleteResourceAction.deleteContentsN"); //$NON-NLS-1$
			}
			radio1.setText(text1);
			radio1.setFont(parent.getFont());

			radio2 = new Button(composite, SWT.RADIO);
			radio2.addSelectionListener(selectionListener);
			String text2 = IStudioUIPlugin.getString("DeleteResourceAction.doNotDeleteContents"); //$NON-NLS-1$
			radio2.setText(text2);
			radio2.setFont(parent.getFont());
			radio1.setSelection(deleteContent);
			radio2.setSelection(!deleteContent);

			return composite;
		}

		private SelectionListener selectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Button button = (Button) e.widget;
				// SWT fires widgetSelected on the radio being cleared as well as on the one being
				// set. Acting only on the selected one keeps deleteContent right.
				if (button.getSelection()) {
					deleteContent = button == radio1;
				}
			}
		};

		public boolean getDeleteContent() {
			return deleteContent;
		}
	}

	/**
	 * The action id (value <code>"org.eclipse.ui.DeleteResourceAction"</code>).
	 */
	public static final String ID = "org.eclipse.ui.DeleteResourceAction";

	/**
	 * The <code>DeleteAction</code> delete option
	 */
	private boolean deleteContent = false;

		private Shell shell;

	/**
	 * Whether out of sync files are deleted without asking again.
	 */
	private boolean forceOutOfSyncDelete = false;

	/**
	 * Creates a new <code>DeleteAction</code>.
	 * 
	 * @param shell
	 *            the shell for any dialogs
	 */
	public DeleteAction(Shell shell) {
		super(IStudioUIPlugin.getString("DeleteResourceAction.text")); //$NON-NLS-1$
		setToolTipText(IStudioUIPlugin.getString("DeleteResourceAction.toolTip")); //$NON-NLS-1$
		setId(ID);
		// A null shell is refused because every confirmation and error dialog needs a parent.
		if (shell == null) {
			throw new IllegalArgumentException();
		}
		this.shell = shell;
	}

	/**
	 * Returns whether the resources in the given array may be deleted. They
	 * must be either all projects or all non projects, the array must not be
	 * empty and none of them may be a phantom.
	 * 
	 * @param resources
	 *            the resources to check
	 * @return <code>true</code> if all the given resources may be deleted,
	 *         <code>false</code> otherwise
	 */
	private boolean canDelete(IResource[] resources) {
		// A mixed selection of projects and non-projects is refused, as are an empty selection and
		// any phantom resource.
		if (!containsOnlyProjects(resources)
				&& !containsOnlyNonProjects(resources))
			return false;		

		int resourcesSize = resources.length;
		if (resourcesSize == 0)
			return false;

		for (int i = 0; i < resourcesSize; i++) {
			IResource resource = resources[i];
			if (resource.isPhantom())
				return false;
		}
		return true;

	}

	/**
	 * Returns <code>true</code> if one or more of the specified resources are
	 * linked.
	 */
	private boolean containsLinkedResource(IResource[] resources) {
		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			if (resource.isLinked()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns whether the specified resources contain only non project
	 * resources.
	 * 
	 * @return <code>true</code> if all specified resources are non project
	 *         resources, and <code>false</code> otherwise
	 */
	private boolean containsOnlyNonProjects(IResource[] resources) {
		int types = getSelectedResourceTypes(resources);
		// Zero occurs only for an empty array.
		if (types == 0)
			return false;
		// Types are OR-ed bit flags. A file and a folder give 1|2 = 3, with no PROJECT bit (4), so
		// the result is true. A project and a file give 5, so both this check and
		// containsOnlyProjects are false.
		if ((types & IResource.PROJECT) == 0)
			return true;
		return false;
	}

	/**
	 * Returns whether the specified resources contain only project resources.
	 * 
	 * @return <code>true</code> if all specified resources are project
	 *         resources, and <code>false</code> otherwise
	 */
	private boolean containsOnlyProjects(IResource[] resources) {
		int types = getSelectedResourceTypes(resources);
		if (types == IResource.PROJECT)
			return true;
		return false;
	}

	/**
	 * Returns <code>true</code> if one or more of the specified resources is
	 * an iStudioObject.
	 */
	private boolean containsIStudioObjects(IResource[] resources) {

		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			if (resource.getType() == IResource.FOLDER) {
				if (containsIStudioObjects((IFolder) resource))
					return true;
			} else if (resource.getType() == IResource.FILE) {				
				if (ModelType.getModelType(resource.getFileExtension()) != null )
					return true;				
			}
		}
		return false;
	}

	private boolean containsIStudioObjects(IFolder folder) {
		try {
			// Folders are searched recursively. A folder whose members cannot be read counts as
			// holding no model objects.
			return containsIStudioObjects(folder.members());
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Returns whether the user has confirmed that the elements in the given
	 * selection should be deleted.
	 * 
	 * @param resources
	 *            the resources to delete
	 * @return <code>true</code> if the deletion is confirmed, and
	 *         <code>false</code> otherwise
	 */
	private boolean confirmDelete(IResource[] resources) {
		// Checks run in order of precedence: an all-project selection gets the project dialog,
		// then any model file, even inside a folder, gets the model-object prompt, then plain
		// resources.
		if (containsOnlyProjects(resources)) {
			return confirmDeleteProjects(resources);
		}		
			if (containsIStudioObjects(resources)) {
			return confirmDeleteIStudioObjects(resources);
			}
		
		return confirmDeleteNonProjects(resources);
	}

	private boolean confirmDeleteIStudioObjects(IResource[] resources) {
		String title;
		String msg;
		if (resources.length == 1) {
			title = IStudioUIPlugin.getString("DeleteResourceAction.title1"); //$NON-NLS-1$
			IResource resource = resources[0];
			if (resource.isLinked()) {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmLinkedResource1", //$NON-NLS-1$
						new Object[] { resource.getName(), });
			} else {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirm1", new Object[] { resource.getName(), }); //$NON-NLS-1$
			}
		} else {
			title = IStudioUIPlugin.getString("DeleteResourceAction.titleN"); //$NON-NLS-1$
			if (containsLinkedResource(resources)) {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmLinkedResourceN", //$NON-NLS-1$
						new Object[] { new Integer(resources.length), });
			} else {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmN", new Object[] { new Integer(resources.length), }); //$NON-NLS-1$
			}
		}
		return MessageDialog.openQuestion(shell, title, msg);
	}

	/**
	 * Returns whether the user has confirmed that the elements in the given
	 * selection should be deleted.
	 * 
	 * @param resources
	 *            the non project resources to delete
	 * @return <code>true</code> if the deletion is confirmed, and
	 *         <code>false</code> otherwise
	 */
	
	private boolean confirmDeleteNonProjects(IResource[] resources) {
		String title;
		String msg;
		if (resources.length == 1) {
			title = IStudioUIPlugin.getString("DeleteResourceAction.title1"); //$NON-NLS-1$
			IResource resource = resources[0];
			if (resource.isLinked()) {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmLinkedResource1", //$NON-NLS-1$
						new Object[] { resource.getName(), });
			} else {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirm1", new Object[] { resource.getName(), }); //$NON-NLS-1$
			}
		} else {
			title = IStudioUIPlugin.getString("DeleteResourceAction.titleN"); //$NON-NLS-1$
			if (containsLinkedResource(resources)) {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmLinkedResourceN", //$NON-NLS-1$
						new Object[] { new Integer(resources.length), });
			} else {
				msg = IStudioUIPlugin.getString(
						"DeleteResourceAction.confirmN", new Object[] { new Integer(resources.length), }); //$NON-NLS-1$
			}
		}
		return MessageDialog.openQuestion(shell, title, msg);
	}

	/**
	 * Returns whether the user has confirmed that the elements in the given
	 * selection should be deleted.
	 * 
	 * @param projects
	 *            the project resources to delete
	 * @return <code>true</code> if the deletion is confirmed, and
	 *         <code>false</code> otherwise
	 */
	private boolean confirmDeleteProjects(IResource[] projects) {
		DeleteProjectDialog dialog = new DeleteProjectDialog(shell, projects);
		int code = dialog.open();
		deleteContent = dialog.getDeleteContent();
		// The dialog returns the pressed button's index, and index 0 is Yes. deleteContent is read
		// even on No, but it is then unused because run returns early.
		if (code == 0) {
			return true;
		}
		else {			
			return false;
		}			
	}

	/**
	 * Deletes the given resources.
	 * 
	 * @param resourcesToDelete
	 *            the resources to delete
	 */
	private void delete(IResource[] resourcesToDelete, IProgressMonitor monitor)
			throws CoreException, InterruptedException {
		List<CoreException> exceptions = new ArrayList<CoreException>();
		// Reset per batch, so a Yes to All answer covers only the resources of this run.
		forceOutOfSyncDelete = false;
		monitor.beginTask("", resourcesToDelete.length); //$NON-NLS-1$
		for (int i = 0; i < resourcesToDelete.length; i++) {
			// Cancellation is checked only between resources. Once a resource has started, its
			// delete is not interrupted here.
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			try {
				delete(resourcesToDelete[i], resourcesToDelete,
						new SubProgressMonitor(monitor, 1,
								SubProgressMonitor.PREPEND_MAIN_LABEL_TO_SUBTASK));
			} catch (CoreException e) {
				exceptions.add(e);
			}
		}
		int exceptionCount = exceptions.size();
		// A single failure is rethrown unchanged. Several failures are wrapped in one MultiStatus,
		// so that one error dialog lists every resource that failed.
		if (exceptionCount == 1) {
			throw exceptions.get(0);
		}
		if (exceptionCount > 1) {
			MultiStatus multi = new MultiStatus(
					"com.branerix.ln.studio.intg.ui", IStatus.OK, IStudioUIPlugin.getString("DeleteResourceAction.deletionExceptionMessage"), new Exception()); //$NON-NLS-1$
			for (int i = 0; i < exceptionCount; i++) {
				CoreException exception = exceptions.get(i);
				IStatus status = exception.getStatus();
				multi.add(new Status(status.getSeverity(), status.getPlugin(),
						status.getCode(), status.getMessage(), exception));
			}
			throw new CoreException(multi);
		}

		monitor.done();
	}

	/**
	 * Deletes the given resource.
	 * 
	 * @param resourceToDelete
	 *            the resource to delete
	 * @param monitor
	 *            a progress monitor, or <code>null</code> if progress
	 *            reporting is not desired
	 */
	private void delete(IResource resourceToDelete, IResource[] ignoredResources, IProgressMonitor monitor) throws CoreException, InterruptedException {
		boolean force = false;
		try {
			if (resourceToDelete.getType() == IResource.PROJECT) {
				IProject project = (IProject) resourceToDelete;
				// deleteContent comes from the project dialog. With false, only the workspace
				// entry goes and the files on disk stay.
				project.delete(deleteContent, force, monitor);
			} else {
				if (resourceToDelete.getType() == IResource.FILE) {	
					deleteResource(resourceToDelete, ignoredResources, monitor);					
				} else {
					resourceToDelete.delete(IResource.KEEP_HISTORY, monitor);
				}
			}
		} catch (CoreException exception) {
			// Only files get the out-of-sync handling. Project and folder failures propagate to
			// the batch loop.
			if (resourceToDelete.getType() != IResource.FILE) {
				throw exception;
			}
			IStatus[] children = exception.getStatus().getChildren();
			if (children.length == 1
					&& children[0].getCode() == IResourceStatus.OUT_OF_SYNC_LOCAL) {
				// The out-of-sync prompt is used only when the failure has exactly one child
				// status with OUT_OF_SYNC_LOCAL. A query result of 3 (No) leaves the file in place
				// without an error, and 1 (Cancel) stops the whole batch.
				if (forceOutOfSyncDelete) {
					resourceToDelete.delete(IResource.KEEP_HISTORY | IResource.FORCE, monitor);
				} else {
					int queryResult = queryDeleteOutOfSync(resourceToDelete);
					if (queryResult == 2) {
						resourceToDelete.delete(
								IResource.KEEP_HISTORY | IResource.FORCE,
								monitor);
					} else if (queryResult == 4) {
						forceOutOfSyncDelete = true;
						resourceToDelete.delete(IResource.KEEP_HISTORY
								| IResource.FORCE, monitor);
					} else if (queryResult == 1) {
						throw new OperationCanceledException();
					}
				}
			} else {
				throw exception;
			}
		}
	}

	private void deleteResource(IResource resourceToDelete,
			IResource[] ignoredResources, IProgressMonitor monitor)
			throws CoreException, InterruptedException {
		Object object = resourceToDelete
				.getAdapter(EModelObject.class);
		if (object != null) {
			EModelObject iStudioObject = (EModelObject) object;
			MultiStatus multiStatus = new MultiStatus(
					"com.branerix.ln.studio.intg.ui", 0,
					IStudioUIPlugin
							.getString("DeleteAction.ReferedObject", resourceToDelete.getName()),
					null);			
			// Preset to 2 so that an object without references is deleted without asking. After
			// the dialog, 2 deletes, 1 throws InterruptedException to stop the batch, and any
			// other value leaves the file in place.
			result = 2;

			// Ask the user before deleting an object that is still referenced
			if (iStudioObject.hasReferences(multiStatus, true, ignoredResources)) {
				final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(shell,
						IStudioUIPlugin.getString("DeleteResourceAction.titleHasReferences"),
						IStudioUIPlugin.getString("DeleteResourceAction.questionInconsistentDelete"),
						multiStatus, 6);
				// The delete runs in a forked operation, so the dialog is opened on the UI thread.
				// The answer goes through the field result because an anonymous Runnable cannot
				// assign a local variable.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						result = dialog.open();
					}
				});
			}
					
			if (result == 2) {
				// The model is unloaded and dropped from the project's resource set and its URI
				// map before the file goes. Otherwise the shared set would keep a stale resource
				// for this path.
				ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resourceToDelete.getProject());
				if (resourceSet != null) {
					String fullPathName = resourceToDelete.getFullPath()
							.toString();
					URI oldURI = URI.createPlatformResourceURI(fullPathName,
							false);
					Resource old = resourceSet.getResource(oldURI, false);
					if (((ResourceImpl) old).getIntrinsicIDToEObjectMap() != null)
						((ResourceImpl) old).getIntrinsicIDToEObjectMap().clear();
					old.unload();
					resourceSet.getResources().remove(old);
					((ResourceSetImpl) resourceSet).getURIResourceMap().remove(oldURI);
				}
				resourceToDelete.delete(IResource.KEEP_HISTORY, monitor);
			} else if (result == 1) {				
				throw new InterruptedException();

			}
		} else {
			resourceToDelete.delete(IResource.KEEP_HISTORY, monitor);
		}
	}

	private IResource[] getSelectedResourcesArray() {
		List<?> selection = getSelectedResources();
		IResource[] resources = new IResource[selection.size()];
		selection.toArray(resources);
		return resources;
	}

	/**
	 * Returns the bit-wise OR of the resource types of all selected resources.
	 * 
	 * @return the bit-wise OR of the types
	 */
	private int getSelectedResourceTypes(IResource[] resources) {
		int types = 0;
		for (int i = 0; i < resources.length; i++) {
			types |= resources[i].getType();
		}
		return types;
	}

	public void run() {
		IResource[] resources = getSelectedResourcesArray();
		if (!confirmDelete(resources))
			return;

		final IResource[] resourcesToDelete = getResourcesToDelete(resources);
		if (resourcesToDelete.length == 0)
			return;

		try {
			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				protected void execute(IProgressMonitor monitor)
						throws CoreException, InterruptedException {
					delete(resourcesToDelete, monitor);
				}
			};
			// Forked and cancelable. Failures come back wrapped in InvocationTargetException.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof CoreException) {
				CoreException exception = (CoreException) t;
				IStatus status = exception.getStatus();
				IStatus[] children = status.getChildren();
				boolean outOfSyncError = false;
				for (int i = 0; i < children.length; i++) {
					// Any out-of-sync child picks the dedicated message. Either way the status is
					// logged first.
					if (children[i].getCode() == IResourceStatus.OUT_OF_SYNC_LOCAL) {
						outOfSyncError = true;
						break;
					}
				}
				IStudioUIPlugin.getDefault().getLog().log(status);

				if (outOfSyncError) {
					ErrorDialog.openError(shell, IStudioUIPlugin.getString("DeleteResourceAction.errorTitle"), //$NON-NLS-1$
							IStudioUIPlugin.getString("DeleteResourceAction.outOfSyncError"), //$NON-NLS-1$
							status);
				} else {
					ErrorDialog
							.openError(
									shell,
									IStudioUIPlugin.getString("DeleteResourceAction.errorTitle"), null, status); //$NON-NLS-1$
				}
				return;
			} 
			else {
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 0, //$NON-NLS-1$
							MessageFormat.format("Exception in {0}.run: {1}", new Object[] { //$NON-NLS-1$
									getClass().getName(),
									t
									}), t);
					IStudioUIPlugin.getDefault().getLog().log(error);

					MessageDialog.openError(shell, IStudioUIPlugin.getString("DeleteResourceAction.messageTitle"), //$NON-NLS-1$
							IStudioUIPlugin.getString("DeleteResourceAction.internalError",  new Object[] { //$NON-NLS-1$
									t.getMessage(),
									}));
			}

			} catch (InterruptedException e) {
				// Do nothing. Operation was canceled.
		}
	}

	private IResource[] getResourcesToDelete(IResource[] resources) {
		// Projects removed without their content skip the read-only check, since no files are
		// touched.
		if (containsOnlyProjects(resources) && !deleteContent) {
			return resources;
		}
		ReadOnlyStateChecker checker = new ReadOnlyStateChecker(shell, IStudioUIPlugin.getString("DeleteResourceAction.title1"), IStudioUIPlugin.getString("DeleteResourceAction.readOnlyQuestion")); //$NON-NLS-1$ //$NON-NLS-2$
		return checker.checkReadOnlyResources(resources);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	protected boolean updateSelection(IStructuredSelection selection) {
		if (!(super.updateSelection(selection) && canDelete(getSelectedResourcesArray())))
			return false;
		return true;	
	}

	private int result;

	/**
	 * Asks whether an out of sync file should really be deleted.
	 * 
	 * @param resource
	 *            the resource being deleted
	 * @return <code>IDialogConstants.YES_ID</code> if the element should be
	 *         deleted, <code>IDialogConstants.YES_TO_ALL_ID</code> if all
	 *         elements should be deleted, <code>IDialogConstants.NO_ID</code>
	 *         if the element should not be deleted, <code>IDialogConstants.CANCEL_ID</code>
	 *         if the deletion should be canceled.     
	 */
	private int queryDeleteOutOfSync(final IResource resource) {
		
		final MessageDialog dialog = new MessageDialog(
				shell, 
				IStudioUIPlugin.getString("DeleteResourceAction.messageTitle"), //$NON-NLS-1$
				null, 
				IStudioUIPlugin.getString("DeleteResourceAction.outOfSyncQuestion", new Object[] { resource.getName() }), //$NON-NLS-1$
				MessageDialog.QUESTION, 
				new String[] { 
						IDialogConstants.YES_LABEL, 
						IDialogConstants.YES_TO_ALL_LABEL, 
						IDialogConstants.NO_LABEL,
						IDialogConstants.CANCEL_LABEL }, 0);
		final Display display = shell.getDisplay();
		display.syncExec(new Runnable() {
			public void run() {
				dialog.open();
			}
		});
		// Button index to the IDialogConstants ids listed above: Yes (0) gives YES_ID 2, Yes to
		// All (1) gives YES_TO_ALL_ID 4, No (2) gives NO_ID 3, and anything else, including
		// closing the dialog, gives CANCEL_ID 1.
		int retCode = dialog.getReturnCode();
		if (retCode == 0) {
			return 2;
		}
		if (retCode == 1) {
			return 4;
		}
		if (retCode == 2) {
			return 3;
		}
		return 1;
	}
}
