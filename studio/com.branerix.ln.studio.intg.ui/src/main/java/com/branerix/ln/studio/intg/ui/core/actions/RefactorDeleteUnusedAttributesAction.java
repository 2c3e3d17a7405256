/*
 * Removes hidden components and hidden attributes from the diagram of a writable BID editor with a
 * single RefactorDeleteCommand. run saves the editor, resets the per-run flags and walks every
 * top-level Component of the diagram; the overloaded addCommands methods recurse from a component
 * into its top-level attributes and from attributes into their children, and canDeleteReferences
 * asks about referencing objects. Any false return means the user cancelled, and run then returns
 * without executing anything. The two flags are fields so that the base-BID question is asked at
 * most once per run and yes to all holds across the whole walk.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.List;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class RefactorDeleteUnusedAttributesAction extends SelectionAction {

	public static final String REFACTOR_DELETE_UNUSED_ATTRIBUTES = "com.branerix.ln.studio.intg.ui.core.RefactorDeleteUnusedAttributes";

	private IWorkbenchWindow workbench;

	/**
	 * Dialog return code set inside the syncExec runnable of canDeleteReferences.
	 */
	private int result;

	/**
	 * Set after the first confirmed base-BID question; later hidden components present in the base
	 * BID are then added without asking.
	 */
	private boolean deletePresentInBaseAsked;

	/**
	 * Once set, canDeleteReferences approves every remaining object without calling canDelete.
	 */
	private boolean yesToAllPressed;

	public RefactorDeleteUnusedAttributesAction(IWorkbenchPart part) {
		super(part);
		setId(REFACTOR_DELETE_UNUSED_ATTRIBUTES);
		setText(IStudioUIPlugin.getString("Editor.RefactorContextMenuDeleteUnusedAttributes"));
		setImageDescriptor(IStudioUIPlugin.getImageDescriptor("delete_unused_attributes.gif"));
		this.workbench = part.getSite().getWorkbenchWindow();
	}

	@Override
	protected boolean calculateEnabled() {
		IWorkbenchPart part = getWorkbenchPart();
		if (part instanceof BIDEditor) {
			BIDEditor editor = (BIDEditor) part;
			if (editor.isReadOnlyFile()) { 
				return false;
			}
			List<?> selection = getSelectedObjects();
			// Example: no selection, or only the diagram edit part selected, enables the action;
			// selecting any other element disables it.
			if (selection.isEmpty() || (selection.size() == 1 &&
					selection.get(0) == editor.getDiagramEditPart())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void run() {
		if (!UICoreUtil.handleAutomaticSaveBeforeAction()) {
			MessageDialog.openWarning(workbench.getShell(), IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Title"),
					IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Message"));
			return;
		}

		// Determine hidden components and attributes and delete them
		deletePresentInBaseAsked = false;
		yesToAllPressed = false;
		RefactorDeleteCommand cmd = new RefactorDeleteCommand();
		BIDEditor editor = (BIDEditor) getWorkbenchPart();
		List<?> children = editor.getDiagram().getContents();
		for(Object child : children) {
			// Diagram contents other than components are ignored.
			if (!(child instanceof Component)) {
				continue;
			}
			Component comp = (Component) child;
			if(!addCommands(comp, cmd)) {
				return;
			}
		}

		// When nothing hidden was found, no command runs and the save location is left alone.
		if (!cmd.isEmpty()) {
			execute(cmd);
			getCommandStack().markSaveLocation();
		}
	}

	/**
	 * Adds a hidden component to the delete command; for a visible component the
	 * top level attributes are examined instead.
	 * @return <code>false</code> if the user cancelled the operation
	 */
	private boolean addCommands(Component comp, RefactorDeleteCommand cmd) {
		// A hidden component is deleted as a whole; its attributes are not examined separately.
		if (comp.isIsHidden()) {
			//Ask before deleting a component that is also present in the base BID
			if (BIDUtil.isPartOfSpecializedBID(comp)) {
				BusinessInterfaceDefinition baseBID = BIDUtil.getBaseBID(comp);
				if (baseBID != null && BIDUtil.modelObjectPresentInBaseBID(comp, baseBID)) {
					if (!deletePresentInBaseAsked) {
						String question = IStudioUIPlugin.getString("RefactorDeleteAction.DeletePresentInBase",
								new Object[]{comp.getDisplayName()});
						if (!MessageDialog.openQuestion(workbench.getShell(), 
							IStudioUIPlugin.getString("BIDAction.question"), question)) {
							// Declining here cancels the whole run, not just this component.
							return false;
						}
						deletePresentInBaseAsked = true;
					}
				}
			}
			if (!canDeleteReferences(comp)) {
				return false;
			}
			cmd.addSelectedModelObject(comp);
		} else {
			for (Object child : comp.getAttribute()) {
				if (!(child instanceof Attribute)) {
					continue;
				}
				Attribute attribute = (Attribute) child;
				// Only attributes without a parent attribute are visited from the component;
				// nested ones are reached through the attribute overload's recursion over
				// getChildren.
				if (attribute.getParentAttribute() == null && !addCommands(attribute, cmd)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adds a hidden attribute without special implementation to the delete command,
	 * depending on its referred parent attribute; otherwise the children of a
	 * non-complex attribute are examined recursively.
	 * @return <code>false</code> if the user cancelled the operation
	 */
	private boolean addCommands(Attribute attribute, RefactorDeleteCommand cmd) {
		// A visible attribute, or one needing special implementation, is kept; its children are
		// examined only when it is not complex.
		if (!attribute.isIsHidden() || attribute.isIsSpecialImplNeeded()) {
			if (!attribute.isComplex()) {
				for (Object child : attribute.getChildren()) {
					if (!(child instanceof Attribute)) {
						continue;
					}
					Attribute childAttribute = (Attribute) child;
					if (!addCommands(childAttribute, cmd)) {
						return false;
					}
				}
			}
			return true;
		}
		Attribute parent = attribute.getReferredParentAttribute();
		// && binds tighter than ||, so a hidden attribute is a candidate when it has no referred
		// parent, the parent is a group, the attribute is complex, or the parent is simple and the
		// attribute is not tied to a datatype. Example: a non-complex attribute tied to a datatype
		// under a simple parent is neither deleted nor recursed into.
		if (parent == null || parent.isGroup() || attribute.isComplex() || 
				parent.isSimple() && !attribute.isTiedToDatatype()) {
			if (!attribute.isIsSpecialImplNeeded()) {
				if (!canDeleteReferences(attribute)) {
					return false;
				}
				cmd.addSelectedModelObject(attribute);
			}
		}
		return true;
	}

	/**
	 * Returns true without asking under yes to all, when canDelete succeeds, or when canDelete
	 * failed without adding any child status; otherwise it shows the detail dialog.
	 */
	private boolean canDeleteReferences(EModelObject selObj) {
		if (yesToAllPressed){
			return true;
		}
		MultiStatus ms = new MultiStatus("com.branerix.ln.studio.intg.ui", 0, IStudioUIPlugin.getString(
				"DeleteAction.ReferedObject", selObj.getDisplayName()), null);
		if (selObj.canDelete(ms)) {
			return true;
		}
		if (ms.getChildren().length == 0) {
			return true;
		}
		final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(workbench.getShell(), IStudioUIPlugin
				.getString("DeleteResourceAction.titleHasReferences"), IStudioUIPlugin
				.getString("RefactorDeleteAction.DeleteReferences"), ms, 6, 11);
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
		// Only Yes or yes to all allow deletion; No or Cancel return false, which cancels the
		// whole run.
		if (result != IDialogConstants.YES_ID && result != 4) {
			return false;
		}
		return true;
	}
}
