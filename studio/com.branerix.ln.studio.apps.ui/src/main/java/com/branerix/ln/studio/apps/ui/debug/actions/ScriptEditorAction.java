/*
 * Base for editor action delegates; it keeps the last editor part and the last selection passed
 * in, and subclasses read them through getActiveEditor and getSelection.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public abstract class ScriptEditorAction implements IEditorActionDelegate {
	
	private ISelection selection= null;
	private IEditorPart part= null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface.action.IAction, org.eclipse.ui.IEditorPart)
	 */
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// Stored as given, null included, replacing the earlier editor.
		part= targetEditor;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {		
		// Goes through setSelection, so a subclass that overrides it sees every change.
		setSelection(selection);
	}
	
	protected void setSelection(ISelection selection) {
		this.selection= selection;
	}

	protected ISelection getSelection() {
		return selection;
	}

	protected IEditorPart getActiveEditor() {
		return part;
	}

}
