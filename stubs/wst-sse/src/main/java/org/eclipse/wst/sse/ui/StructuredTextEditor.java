/*
 * Stand-in for WST's org.eclipse.wst.sse.ui (not on Maven Central): the structured (XML) source editor,
 * here a plain platform text editor that gives access to its text viewer.
 */
package org.eclipse.wst.sse.ui;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextEditor;

public class StructuredTextEditor extends TextEditor {

	/**
	 * @return the viewer of the editor's document, null before the part control exists
	 */
	public ISourceViewer getTextViewer() {
		return getSourceViewer();
	}

	/**
	 * Brings the editor up to date after its document was set or replaced: redraws the text and
	 * updates the state of the editor's actions.
	 */
	public void update() {
		if (getSourceViewer() != null) {
			getSourceViewer().invalidateTextPresentation();
		}
		updateStateDependentActions();
	}
}
