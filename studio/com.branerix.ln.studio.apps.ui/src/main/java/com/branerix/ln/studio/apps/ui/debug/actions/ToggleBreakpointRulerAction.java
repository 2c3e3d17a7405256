/*
 * Each toggle or update first refreshes the base class state (script model, clicked line, target
 * selection) through prepare. The clicked line is then turned into a one-based number. A function
 * declared on that line has its function breakpoint toggled through the base class. Any other line
 * has its 4GL line breakpoints removed, or gets a new one when it has none. Breakpoint errors are
 * logged, not shown.
 */
package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Toggles a 4GL breakpoint on the line of the last ruler click: a function breakpoint when a
 * function is declared on that line, otherwise a line breakpoint.
 */
public class ToggleBreakpointRulerAction extends AbstractBreakpointRulerAction {

	public ToggleBreakpointRulerAction(IWorkbenchPart targetPart, IVerticalRulerInfo rulerInfo) {
		super("Toggle Breakpoint");
		setRuler(rulerInfo);
		setWorkbenchPart(targetPart);
	}

	/**
	 * Takes the line of the last ruler click and the script model of the editor.
	 */
	private void prepare() {
		// Only a ScriptEditor supplies a script model. Without one, isMethodBreakpoint finds no
		// function and every click toggles a line breakpoint.
		mModel = m_targetPart instanceof ScriptEditor ? ((ScriptEditor) m_targetPart).getModel() : null;
		mSelectedLine = m_ruler == null ? -1 : m_ruler.getLineOfLastMouseButtonActivity();
		setTargetSelection();
	}

	@Override
	public void toggle() {
		prepare();
		IResource resource = getResource();
		ISelection selection = getTargetSelection();
		if (!(resource instanceof IFile) || !(selection instanceof ITextSelection)) {
			return;
		}
		int lineNumber = ((ITextSelection) selection).getStartLine() + 1;
		try {
			FourglFunction function = isMethodBreakpoint(selection);
			if (function != null) {
				toggleFunctionBreakpoint(resource, function.getName(), lineNumber);
				return;
			}
			IBreakpointManager manager = DebugPlugin.getDefault().getBreakpointManager();
			// All breakpoints already on the line are removed together, so one toggle clears a
			// line even when it holds several.
			ILineBreakpoint[] existing = new AbstractFourglLineBreakpoint().getBreakpoints((IFile) resource, lineNumber);
			if (existing.length > 0) {
				for (ILineBreakpoint breakpoint : existing) {
					manager.removeBreakpoint(breakpoint, true);
				}
			} else {
				manager.addBreakpoint(new FourglLineBreakpoint(resource, lineNumber, null));
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
		}
	}

	@Override
	public void update() {
		prepare();
		// Enabled only for an editor backed by a file and a click on an existing line. A click
		// below the last line gives no target selection.
		setEnabled(getResource() instanceof IFile && getTargetSelection() != null);
	}
}
