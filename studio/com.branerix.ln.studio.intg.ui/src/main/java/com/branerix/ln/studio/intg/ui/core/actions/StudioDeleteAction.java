/*
 * GEF delete action that stays disabled for read-only files and, in a BID editor, asks before
 * deleting elements of a specialized BID that also exist in the base BID. run walks the selection
 * looking for such an element; declining stops the deletion, while confirming once lets the
 * standard delete proceed for the whole selection.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editor.BIDEditor;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import java.util.Iterator;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

public class StudioDeleteAction extends DeleteAction {
	
	private final IWorkbenchPart part;
	
	public StudioDeleteAction(IWorkbenchPart part) {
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

	@Override
	public void run() {
		if (part instanceof BIDEditor) {
			for (Iterator<?> iter = getSelectedObjects().iterator(); iter.hasNext();) {
				// Every selected object is assumed to be an AbstractGraphicalEditPart.
				AbstractGraphicalEditPart editPart = (AbstractGraphicalEditPart) iter.next();
				EModelObject modelElem =  (EModelObject) editPart.getModel();
				if (modelElem instanceof DummyObject) {
					// A DummyObject is checked through its parent model object.
					modelElem = (EModelObject) ((DummyObject) modelElem).getParent();
				}
				if (BIDUtil.isPartOfSpecializedBID(modelElem)) {
					BusinessInterfaceDefinition baseBID = BIDUtil.getBaseBID(modelElem);
					if (baseBID != null && BIDUtil.modelObjectPresentInBaseBID(modelElem, baseBID)) {
						String question = IStudioUIPlugin.getString("RefactorDeleteAction.DeletePresentInBase",
								new Object[]{modelElem.getDisplayName()});
						if (!MessageDialog.openQuestion(part.getSite().getShell(), 
							IStudioUIPlugin.getString("BIDAction.question"), question)) {
							// Declining cancels the delete for the whole selection.
							return;
						}
						// One confirmation covers the whole selection, so the remaining objects
						// are not checked.
						break;
					}
				}
			}
			
		}
		// The inherited run builds and executes the delete command for the current selection.
		super.run();
	}
	
	
	
}
