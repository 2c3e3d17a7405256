/*
 * The outline hands its selection in through setSelection, which recomputes whether the action is
 * enabled. run toggles the breakpoint of the first selected FourglFunction in the editor's
 * resource. It reuses the static helpers of AbstractBreakpointRulerAction, so the outline and the
 * ruler share the same add-or-remove rule and the same line lookup.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Outline action: toggles the function breakpoint of the function selected in the outline of a
 * script editor. The label comes from the bundle key prefix (e.g. "MethodBreakPointlabel").
 */
public class ToggleFunctionBreakpointAction extends TextEditorAction {

	private ISelection selection;

	public ToggleFunctionBreakpointAction(ResourceBundle bundle, String prefix, ScriptEditor editor) {
		super(bundle, prefix, editor);
	}

	public void setSelection(ISelection selection) {
		this.selection = selection;
		update();
	}

	@Override
	public void update() {
		// Only the first element of a structured selection counts. Any other element, or a missing
		// editor, disables the action.
		setEnabled(getSelectedFunction() != null && getTextEditor() != null);
	}

	private FourglFunction getSelectedFunction() {
		if (selection instanceof IStructuredSelection) {
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element instanceof FourglFunction) {
				return (FourglFunction) element;
			}
		}
		return null;
	}

	@Override
	public void run() {
		FourglFunction function = getSelectedFunction();
		if (function == null || getTextEditor() == null) {
			return;
		}
		IResource resource = getTextEditor().getEditorInput().getAdapter(IResource.class);
		IDocument document = getTextEditor().getDocumentProvider().getDocument(getTextEditor().getEditorInput());
		// Without a resource or a document no breakpoint can be placed, so the action does
		// nothing.
		if (resource == null || document == null) {
			return;
		}
		try {
			AbstractBreakpointRulerAction.toggleFunctionBreakpoint(resource, function.getName(),
					AbstractBreakpointRulerAction.getLine(document, function) + 1);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
		}
	}
}
