/*
 * Edits an exit test by handing the test itself to one field/variable value editor, laid out on a
 * three-column grid; createEditorContent builds that editor and init later loads the model into
 * it.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ExitTest;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ExitTestEditor extends
		TestActionEditor<ExitTest>
{
	private FieldVariableValueEditor	fvvEditor;
	
	public ExitTestEditor(Composite parent, ExitTest test, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
	{
		super(parent, test, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));
		
		fvvEditor = new FieldVariableValueEditor(parent, this, false, true, true, formPage);
	}

	@Override
	public void init()
	{
		// Once the widget is disposed the child editor may be gone, so loading stops here.
		if (isDisposed()) return;

		// The exit test is cast and passed as the value to edit.
		fvvEditor.init((IFieldVariableValue) testAction, testAction, null, null);
	}
}
