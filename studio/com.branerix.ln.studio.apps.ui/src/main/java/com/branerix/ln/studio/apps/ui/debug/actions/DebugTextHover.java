package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.debug.model.IFourglStackFrame;
import com.branerix.ln.studio.common.ui.script.TextHover;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;

/**
 * Text hover of the script editors: while a 4GL stack frame is selected in the debugger and the
 * hovered word names one of its variables, it shows "name = value"; otherwise the
 * programming-guide text of the common hover.
 */
public class DebugTextHover extends TextHover {

	public DebugTextHover(ScriptEditor editor) {
		super(editor);
	}

	@Override
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		IStackFrame frame = getFourglStackFrame();
		if (frame != null && hoverRegion != null) {
			try {
				String word = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength()).trim();
				for (IVariable variable : frame.getVariables()) {
					if (variable.getName().equalsIgnoreCase(word)) {
						return variable.getName() + " = " + variable.getValue().getValueString();
					}
				}
			} catch (Exception e) {
				// no value to show: fall back to the programming-guide text
			}
		}
		return super.getHoverInfo(textViewer, hoverRegion);
	}

	private static IStackFrame getFourglStackFrame() {
		IAdaptable context = DebugUITools.getDebugContext();
		if (context == null) {
			return null;
		}
		IStackFrame frame = context.getAdapter(IStackFrame.class);
		return frame instanceof IFourglStackFrame && frame.isSuspended() ? frame : null;
	}
}
