/*
 * GEF direct-edit action that is disabled whenever the editor's file is read-only and otherwise
 * uses the inherited enablement.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.ui.IWorkbenchPart;

public class StudioDirectEditAction extends DirectEditAction {
	
	private final IWorkbenchPart part;
	
	public StudioDirectEditAction(IWorkbenchPart part) {
		super(part);
		this.part = part;
	}
	
	@Override
	protected boolean calculateEnabled() {
		// Precondition: the part must be a BaseGEFEditorWithFlyoutPalette, or this cast throws.
		BaseGEFEditorWithFlyoutPalette editor = ((BaseGEFEditorWithFlyoutPalette)part);
		if (editor.isReadOnlyFile()) {
			return false;
		}
		return super.calculateEnabled();
	}

}
