/*
 * Refactoring delete for GEF editors: it is enabled whenever the editor's registered delete action
 * is, saves the editor first, then collects one RefactorDeleteCommand per selected edit part into
 * a compound command and executes it. Each selection is resolved to its model object, with a
 * DummyObject replaced by its parent. In a BID editor, objects of a specialized BID that also
 * exist in the base BID need confirmation, and declining skips only that object. Objects whose
 * canDelete reports references raise a Yes/No/Cancel detail dialog; Cancel aborts the run before
 * anything executes, and yes to all suppresses later reference dialogs.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.List;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class RefactorDeleteAction extends SelectionAction {

	public static final String REFACTOR_DELETE = "com.branerix.ln.studio.intg.ui.core.RefactorDelete";

	private IWorkbenchWindow workbench;

	/**
	 * Dialog return code; a field because the anonymous runnable cannot assign a local variable.
	 */
	private int result;

	public RefactorDeleteAction(IWorkbenchPart part) {
		super(part);
		setId(REFACTOR_DELETE);
		setText(IStudioUIPlugin.getString("Editor.RefactorContextMenuDelete"));
		this.workbench = part.getSite().getWorkbenchWindow();
	}

	@Override
	protected boolean calculateEnabled() {
		IWorkbenchPart part = getWorkbenchPart();
		if (part instanceof BaseGEFEditorWithFlyoutPalette) {
			BaseGEFEditorWithFlyoutPalette editor = (BaseGEFEditorWithFlyoutPalette) part;
			IAction deleteAction = editor.findActionRegistry().getAction(
				ActionFactory.DELETE.getId());
			// Enablement mirrors the standard delete action registered under the DELETE id in the
			// editor's action registry.
			if (deleteAction.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void run() {
		// Local to one run, so yes to all never carries over to the next invocation.
		boolean yesToAllPressed = false;
		// Saving must succeed before refactoring; otherwise a warning is shown and nothing
		// changes.
		if (!UICoreUtil.handleAutomaticSaveBeforeAction()) {
			MessageDialog.openWarning(workbench.getShell(), IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Title"),
					IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Message"));
			return;
		}
		CompoundCommand cCommand = new CompoundCommand();

		List<?> selection = getSelectedObjects();

		// Prepare the delete command
		for (Object obj : selection) {
			if (obj instanceof EditPart) {
				EModelObject modelObject = (EModelObject) ((EditPart) obj).getModel();
				// A DummyObject selection stands for its parent, so the parent is the object
				// deleted.
				if (modelObject instanceof DummyObject) {
					modelObject = (EModelObject) ((DummyObject) modelObject).getParent();
				}
				if (getWorkbenchPart() instanceof BIDEditor &&
						BIDUtil.isPartOfSpecializedBID(modelObject)) {
					BusinessInterfaceDefinition baseBID = BIDUtil.getBaseBID(modelObject);
					if (baseBID != null && BIDUtil.modelObjectPresentInBaseBID(modelObject, baseBID)) {
						String question = IStudioUIPlugin.getString("RefactorDeleteAction.DeletePresentInBase",
								new Object[]{modelObject.getDisplayName()});
						if (!MessageDialog.openQuestion(workbench.getShell(), 
							IStudioUIPlugin.getString("BIDAction.question"), question)) {
							// Declining skips only this object; the rest of the selection is still
							// processed.
							continue;
						}
					}
				}
				// Collects the reasons canDelete gives against deletion, under a header naming the
				// object.
				MultiStatus ms = new MultiStatus("com.branerix.ln.studio.intg.ui", 0,
						IStudioUIPlugin.getString("DeleteAction.ReferedObject", modelObject.getDisplayName()), null);
				// The dialog appears only when canDelete fails and left at least one child status;
				// after yes to all the check is skipped entirely.
				if (!yesToAllPressed && !modelObject.canDelete(ms) && ms.getChildren().length > 0) {
					final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(workbench.getShell(),
							IStudioUIPlugin.getString("DeleteResourceAction.titleHasReferences"), IStudioUIPlugin
									.getString("RefactorDeleteAction.DeleteReferences"), ms, 6, 11);
					// syncExec opens the dialog on the UI thread and blocks, so result is set
					// before it is read below.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							result = dialog.open();
						}
					});
					// 4: "yes to all"
					if (result == 4) {
						yesToAllPressed = true;
					}
					if (result == IDialogConstants.CANCEL_ID) {
						// Returning here discards every command collected so far, including those
						// for earlier objects.
						return;
					}
				}
				RefactorDeleteCommand cmd = new RefactorDeleteCommand();
				cmd.addSelectedModelObject(modelObject);
				cCommand.add(cmd);
			}
		}

		// With a single entry, unwrap yields that command itself rather than the compound wrapper.
		execute(cCommand.unwrap());
		// Marks the state after deletion as saved on the command stack, so this change alone does
		// not show the editor as dirty.
		getCommandStack().markSaveLocation();
	}

}
