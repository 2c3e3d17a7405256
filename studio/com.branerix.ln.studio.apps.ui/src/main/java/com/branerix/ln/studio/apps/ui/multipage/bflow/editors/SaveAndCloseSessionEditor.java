/*
 * Editor for a SaveAndCloseSession action that reuses the CloseSessionEditor form and behaviour
 * unchanged, only passing the action and context to that superclass.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.SaveAndCloseSession;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.widgets.Composite;

public class SaveAndCloseSessionEditor extends CloseSessionEditor {

	public  SaveAndCloseSessionEditor(Composite parent, SaveAndCloseSession testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
}
