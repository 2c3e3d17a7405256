/*
 * Edits an If test action by hosting one ConditionEditor that fills the width of a one-column
 * grid. init() returns at once when disposed and otherwise passes the refresh on to that condition
 * editor.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ICondition;
import com.branerix.ln.studio.apps.core.bflow.If;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class IfEditor extends TestActionEditor<If> {
	private ConditionEditor conditionEditor;
	
	public IfEditor(Composite parent, If ifAction, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, ifAction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		// The If action itself is handed over as the ICondition, so the child editor works on it
		// directly.
		conditionEditor = new ConditionEditor(parent, (ICondition) testAction, this, formPage);
		conditionEditor.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
	}
	
	public void init() {
		if (isDisposed())
			return;
		
		conditionEditor.init();
	}
	
}
