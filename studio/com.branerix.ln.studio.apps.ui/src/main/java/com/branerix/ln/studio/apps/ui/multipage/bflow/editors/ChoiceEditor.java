/*
 * Edits a Choice action through a single FieldVariableValueEditor placed in a three-column grid.
 * init() hands the action to that editor without any type or domain.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Choice;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ChoiceEditor extends TestActionEditor<Choice> {

	private FieldVariableValueEditor fvvEditor;

	public ChoiceEditor(Composite parent, Choice testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(final Composite parent) {

		// The three columns match the grid that the value editor's label-and-control rows are
		// built for.
		parent.setLayout(new GridLayout(3, false));

		fvvEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, false, formPage);
	}

	@Override
	public void init() {
		if (isDisposed())
			return;
		// Null type and domain are passed, so the value editor gets no field or variable typing
		// here.
		fvvEditor.init(testAction, testAction, null, null);
	}
}
