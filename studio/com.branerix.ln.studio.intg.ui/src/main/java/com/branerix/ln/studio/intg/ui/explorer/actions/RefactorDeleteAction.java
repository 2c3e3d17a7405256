/*
 * Deletes the resource of the first selected model object and optionally cleans up references to
 * it. Editors are saved first, and canDelete collects any referring objects into a MultiStatus. If
 * references exist, the user is asked. On Yes, DeleteVisitor appends the reference cleanup, and
 * the RemoveResourceCommand is appended last. The whole compound command executes on the editing
 * domain's command stack as one step.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.adapter.CompoundCommandWithSave;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.adapter.RemoveResourceCommand;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.SelectionListenerAction;

public class RefactorDeleteAction extends SelectionListenerAction {

	private IWorkbenchWindow workbench;
	private EditingDomain editingDomain;
	/**
	 * This is a field, not a local, because the anonymous Runnable that opens the dialog assigns
	 * it.
	 */
	private int result;
	
	public RefactorDeleteAction(IWorkbenchPart part) {
		super(IStudioUIPlugin.getString("Editor.RefactorContextMenuDelete")); //$NON-NLS-1$
		workbench = part.getSite().getWorkbenchWindow();
		editingDomain = ModelManager.getModelManager().getEditingDomain();
	}
	
	public void run() {
		EModelObject modelObject = null; 
		boolean hasReferences = false;
		StructuredSelection selection = (StructuredSelection)workbench.getActivePage().getSelection();
		if( !selection.isEmpty() ) {
			// The first selected element is assumed to be an EModelObject.
			modelObject = (EModelObject)selection.getFirstElement();
			if(!UICoreUtil.handleAutomaticSaveBeforeAction()) {
				MessageDialog.openWarning(workbench.getShell(), 
						IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Title"), 
						IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Message")); //$NON-NLS-1$
				return;
			}
			MultiStatus multiStatus = new MultiStatus(
					"com.branerix.ln.studio.intg.ui",  //$NON-NLS-1$
					IStatus.OK, 
					IStudioUIPlugin.getString(
							"DeleteAction.ReferedObject",  //$NON-NLS-1$
							modelObject.getDisplayName()),
					null);
			CompoundCommandWithSave compoundCommand = new CompoundCommandWithSave();
			// Reset before each run so that an answer left from an earlier dialog cannot block a
			// later deletion.
			result = IDialogConstants.YES_ID;
			hasReferences = !modelObject.canDelete(multiStatus);
			if (hasReferences) {
				final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(workbench.getShell(),
						IStudioUIPlugin.getString("DeleteResourceAction.titleHasReferences"), //$NON-NLS-1$
						IStudioUIPlugin.getString("RefactorDeleteAction.DeleteReferences"), //$NON-NLS-1$
						multiStatus,
						6);
				
				// The dialog opens on the UI thread, and the caller waits for the answer.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						result = dialog.open();
					}
				});
				
				if (result == IDialogConstants.YES_ID) {
					// The cleanup commands are appended before the remove command, so they run
					// before the resource is removed.
					DeleteVisitor visitor = new DeleteVisitor();
					visitor.setScope(modelObject.getVisitorScope());
					visitor.setStart(modelObject);
					visitor.setExtras(compoundCommand);
					visitor.setVisitLinkedLibraries(false);
					visitor.visitAllChilds();
				}
			}		
			// The condition reduces to "no references, or the user chose Yes". No or Cancel leaves
			// the command stack untouched and nothing is deleted.
			if(!hasReferences || (hasReferences && result==IDialogConstants.YES_ID)) {
				RemoveResourceCommand removeCommand = new RemoveResourceCommand(modelObject);
				compoundCommand.append(removeCommand);
				editingDomain.getCommandStack().execute(compoundCommand);
			}
		}
	}
}
