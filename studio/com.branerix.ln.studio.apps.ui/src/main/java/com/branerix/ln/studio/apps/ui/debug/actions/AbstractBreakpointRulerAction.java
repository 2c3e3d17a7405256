package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * Base of the breakpoint actions of the script editors' vertical ruler. It finds the line of the
 * last ruler click (mSelectedLine, zero based) and, through the script model (mModel), the 4GL
 * function declared on that line.
 */
public abstract class AbstractBreakpointRulerAction extends Action implements IUpdate {

	protected IVerticalRulerInfo m_ruler;
	protected IWorkbenchPart m_targetPart;
	/** The script model of the target editor; null for editors without one. */
	protected ParserASTModel mModel;
	/** The line of the last ruler click, zero based; -1 when unknown. */
	protected int mSelectedLine = -1;

	private ISelection mTargetSelection;

	protected AbstractBreakpointRulerAction() {
		super();
	}

	protected AbstractBreakpointRulerAction(String text) {
		super(text);
	}

	public void setRuler(IVerticalRulerInfo ruler) {
		m_ruler = ruler;
	}

	public void setWorkbenchPart(IWorkbenchPart targetPart) {
		m_targetPart = targetPart;
	}

	/**
	 * Toggles the breakpoint state under the last ruler click.
	 */
	public abstract void toggle();

	@Override
	public void run() {
		toggle();
	}

	/**
	 * @return the text selection of the line of the last ruler click, or null
	 */
	public ISelection getTargetSelection() {
		return mTargetSelection;
	}

	/**
	 * Makes the whole line of the last ruler click (mSelectedLine) the target selection.
	 */
	public void setTargetSelection() {
		mTargetSelection = null;
		IDocument document = getDocument();
		if (document == null || mSelectedLine < 0) {
			return;
		}
		try {
			IRegion line = document.getLineInformation(mSelectedLine);
			mTargetSelection = new TextSelection(document, line.getOffset(), line.getLength());
		} catch (BadLocationException e) {
			// a click below the last line selects nothing
		}
	}

	/**
	 * @return the function declared on the line of the text selection, or null when the line
	 *         holds no function declaration (or there is no script model)
	 */
	public FourglFunction isMethodBreakpoint(ISelection selection) {
		IDocument document = getDocument();
		if (mModel == null || document == null || !(selection instanceof ITextSelection)) {
			return null;
		}
		int line = ((ITextSelection) selection).getStartLine();
		for (FourglFunction function : mModel.getFunctions()) {
			if (getLine(document, function) == line) {
				return function;
			}
		}
		return null;
	}

	/**
	 * @return the zero-based line of the declaration of the function, or -1
	 */
	static int getLine(IDocument document, FourglFunction function) {
		try {
			return document.getLineOfOffset(function.getNameOffset() > 0 ? function.getNameOffset() : function.getOffset());
		} catch (BadLocationException e) {
			return -1;
		}
	}

	/**
	 * Removes the function breakpoint of the named function in the resource, or adds one on the
	 * given (one-based) line when there is none.
	 */
	static void toggleFunctionBreakpoint(IResource resource, String functionName, int lineNumber) throws CoreException {
		IBreakpointManager manager = DebugPlugin.getDefault().getBreakpointManager();
		for (ILineBreakpoint breakpoint : new FourglFunctionBreakpoint().getBreakpoints(resource)) {
			if (breakpoint instanceof FourglFunctionBreakpoint
					&& functionName.equalsIgnoreCase(((FourglFunctionBreakpoint) breakpoint).getFunctionName())) {
				manager.removeBreakpoint(breakpoint, true);
				return;
			}
		}
		manager.addBreakpoint(new FourglFunctionBreakpoint(resource, functionName, lineNumber));
	}

	protected ITextEditor getTextEditor() {
		return m_targetPart instanceof ITextEditor ? (ITextEditor) m_targetPart : null;
	}

	protected IDocument getDocument() {
		ITextEditor editor = getTextEditor();
		if (editor == null || editor.getDocumentProvider() == null) {
			return null;
		}
		return editor.getDocumentProvider().getDocument(editor.getEditorInput());
	}

	protected IResource getResource() {
		ITextEditor editor = getTextEditor();
		if (editor == null || editor.getEditorInput() == null) {
			return null;
		}
		return editor.getEditorInput().getAdapter(IResource.class);
	}

	public void dispose() {
		m_ruler = null;
		m_targetPart = null;
		mModel = null;
		mTargetSelection = null;
	}
}
