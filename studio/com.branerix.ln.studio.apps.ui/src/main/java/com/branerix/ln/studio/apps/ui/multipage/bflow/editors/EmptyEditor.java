package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.widgets.Composite;

/**
 * Editor for test actions that have no settings to edit: it creates no controls and has nothing to
 * load on init.
 */
public class EmptyEditor extends TestActionEditor<TestAction> {

	public EmptyEditor(Composite parent, TestAction action, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, action, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// do nothing
	}

	@Override
	public void init() {
		// do nothing
	}
}
