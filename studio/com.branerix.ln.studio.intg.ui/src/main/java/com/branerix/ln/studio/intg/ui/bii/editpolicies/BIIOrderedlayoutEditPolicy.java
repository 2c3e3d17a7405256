/*
 * Decides what happens when items are dropped or dragged inside the ordered lists of the
 * implementation editor. Creation and dependant deletion produce no command. Dropping an attribute
 * implementation into a method's list yields an AddArgumentImplementationCommand, but only when
 * the attribute and the method share the same container. Dragging within a list yields a
 * MoveCommand on the owning EList of attribute or argument implementations, unless the editor
 * shows its data sorted alphabetically.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.ui.bii.commands.AddArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.core.commands.MoveCommand;
import com.branerix.ln.studio.intg.ui.core.editpolicies.DropZoneLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class BIIOrderedlayoutEditPolicy extends DropZoneLayoutEditPolicy {
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}
	@Override
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}
	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		if (child instanceof AttrImplEditPart) {
			MethodArgumentImplementation afterModel = null;
			MethodImplementation methImpl = null;
			// GEF passes the child that the drop lands before. Its model is taken to be an
			// argument implementation whose container is the method. When after is null, the host
			// itself is taken as the method and afterModel stays null.
			if (after != null){
				afterModel=(MethodArgumentImplementation)after.getModel();
				methImpl=(MethodImplementation)afterModel.eContainer();
			}else{
				methImpl = (MethodImplementation) getHost().getModel();
			}
			AttributeImplementation newAttrImpl = (AttributeImplementation) child.getModel();
			// An attribute from any other container is refused: the method returns null and GEF
			// treats the drop as not allowed.
			if (newAttrImpl.eContainer() == methImpl.eContainer()) {
				AddArgumentImplementationCommand command = new AddArgumentImplementationCommand(afterModel);
				command.setAttributeImplementation(newAttrImpl);
				command.setMethImpl(methImpl);
				return command;
			}
		}
		return null;
	}

	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		// With alphabetic sorting the shown order is not the list order, so a move is refused.
		if (UICoreUtil.isEditorDataSortedAlphabetic(child)) {
			return null;
		}
		if (child instanceof AttrImplEditPart) {
			AttributeImplementation attrImpl = (AttributeImplementation) child.getModel();
			@SuppressWarnings("unchecked")
			EList<AttributeImplementation> eList = ((ComponentImplementation) attrImpl.eContainer())
				.getAttributeImplementation();
			if (after == null) {
				return new MoveCommand(attrImpl, eList);
			} else if (after instanceof AttrImplEditPart) {
				return new MoveCommand(attrImpl, (AttributeImplementation) after.getModel(), eList);
			}
		} else if (child instanceof MethArgImplEditPart) {
			MethodArgumentImplementation methArgImpl = (MethodArgumentImplementation) child.getModel();
			@SuppressWarnings("unchecked")
			EList<MethodArgumentImplementation> eList = ((MethodImplementation) methArgImpl.eContainer())
					.getMethodArgumentImplementation();
			if (after == null) {
				return new MoveCommand(methArgImpl, eList);
			} else if (after instanceof MethArgImplEditPart) {
				return new MoveCommand(methArgImpl, (MethodArgumentImplementation) after.getModel(), eList);
			}
		}
		return null;
	}
}
