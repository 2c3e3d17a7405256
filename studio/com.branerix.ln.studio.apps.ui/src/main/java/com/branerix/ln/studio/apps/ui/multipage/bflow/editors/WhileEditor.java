/*
 * Edits a while action with everything inherited from IfEditor, passing the While to IfEditor's
 * constructor and adding nothing of its own.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.While;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.widgets.Composite;

public class WhileEditor extends IfEditor
{
	public WhileEditor(Composite parent, While whileAction, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions)
	{
		super(parent, whileAction, tde, bFlowEditorActions);
	}
}
