package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import java.util.Collections;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Base for selection actions in these editors. It is disabled for read-only files, and the part
 * must be a BaseGEFEditorWithFlyoutPalette.
 */
public abstract class StudioSelectionAction extends SelectionAction {
    
	private IWorkbenchPart part;

	public StudioSelectionAction(IWorkbenchPart part) {
	    super(part);
	    this.part = part;
    }
	
	/**
	 * Returns the selected EditPart, if the selection contains only one element
	 * and if that element is an EditPart. Otherwise, returns <code>null</code>.
	 * @see #getSelectedObjects()
	 */
	protected EditPart getSelectedEditPart() {
		List<?> parts = getMultipleSelectedEditParts();
		if (parts.size() == 1)
			if (parts.get(0) instanceof EditPart)
				return (EditPart)parts.get(0);
		return null;
	}

	/**
	 * Returns {@link #getSelectedObjects()} as an unmodifiable list, or the
	 * structured selection of the workbench part's selection provider if that
	 * is empty.
	 * @return the selection
	 */
	protected List<?> getMultipleSelectedEditParts() {
		// The fallback list may hold objects that are not EditParts, despite the method name, so
		// callers must check types.
		List<?> parts = getSelectedObjects();
		// fall back to the selection provider of the workbench part
		if (parts.isEmpty() && getWorkbenchPart().getSite().getSelectionProvider() != null
				&& getWorkbenchPart().getSite().getSelectionProvider().getSelection() instanceof IStructuredSelection)
			parts = ((IStructuredSelection)getWorkbenchPart().getSite().getSelectionProvider().getSelection()).toList();
		// Unmodifiable, so callers cannot change the selection list itself.
		return Collections.unmodifiableList(parts);
	}
	
	@Override
	protected boolean calculateEnabled() {
		BaseGEFEditorWithFlyoutPalette editor = ((BaseGEFEditorWithFlyoutPalette)part);
		return !editor.isReadOnlyFile();
	}
	
}
