/*
 * Builds the delete command for whichever edit part hosts this policy, dispatching on the edit
 * part's class and casting its model to the matching type. Each branch hands the model to a
 * dedicated delete command, along with the diagram where one is needed. Mapped attributes get a
 * compound command that removes the mapping before the attribute. Connection-like parts are
 * resolved through a table detail or through the dummy object behind a mapping line. A host that
 * matches no branch gets null, so GEF offers no delete for it.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteComponentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteComponentMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteMethodMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteModuleCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelImplAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelationshipImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteTableDetailToColumnCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteTableDetailToValueCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteUsedAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AssocCompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplRelEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableDetailEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ModuleEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.RelImplAttributeEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ValueIndicatorEditPart;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class DeleteEditPolicy extends ComponentEditPolicy {

	/**
	 * The instanceof checks run in order and the first match wins, so a host matching several
	 * tested types is handled by the earliest branch. The general BaseRelationEditPart test comes
	 * after the specific ones.
	 */
	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		EditPart hostEditPart = getHost();
		Object model = hostEditPart.getModel();
		// Fetched before dispatch because the module, value and table mapping deletes need it; the
		// other branches ignore it.
		Diagram diagram=BIIUtil.getDiagram(hostEditPart);
		if (hostEditPart instanceof ModuleEditPart) {
			return new DeleteModuleCommand((Module) model,diagram);
		} else if (hostEditPart instanceof ValueIndicatorEditPart) {
			ValueIndicator value = (ValueIndicator)model;
			ComponentImplementationTableDetail detail = value.getTableDetail();
			return new DeleteTableDetailToValueCommand(detail, diagram, value);
		} else if (hostEditPart instanceof CompImplEditPart && !(model instanceof BusinessInterfaceImplementation)) {
			return new DeleteComponentImplementationCommand((ComponentImplementation) model);
		} else if (hostEditPart instanceof AttrImplEditPart) {
			AttributeImplementation attrImpl=(AttributeImplementation)model;
			// The mapping command is added first, so it runs before the attribute is removed.
			// unwrap returns the lone delete command when the attribute is unmapped; an attribute
			// mapped to a column gives a two-step compound instead.
			CompoundCommand cmd= new CompoundCommand();
			if (attrImpl.getColumn()!=null || attrImpl.getInteractionPoint()!=null){
				cmd.add(new DeleteAttributeMappingCommand(attrImpl));	
			}
			cmd.add(new DeleteAttributeImplementationCommand((AttributeImplementation) model));
			return cmd.unwrap();
		} else if (hostEditPart instanceof CompImplTableEditPart) {
			return new DeleteComponentMappingCommand((ComponentImplementationTable) model, diagram);
		} else if (hostEditPart instanceof MethImplEditPart) {
			return new DeleteMethodImplementationCommand((MethodImplementation) model);
		} else if (hostEditPart instanceof MethArgImplEditPart) {
			return new DeleteArgumentImplementationCommand((MethodArgumentImplementation) model);
		} else if (hostEditPart instanceof AttrImplRelEditPart) {
            return new DeleteUsedAttributeCommand((AttributeImplementationRelationship) model);
        } else if (hostEditPart instanceof RelImplAttributeEditPart) {
            return new DeleteRelImplAttributeCommand((RelationshipImplementationAttribute) model);
        } else if (hostEditPart instanceof AssocCompImplEditPart) {
            return new DeleteRelationshipImplementationCommand((AssociatedComponentImplementation) model);
        } else if (hostEditPart instanceof BaseRelationEditPart) {
        	// A table detail link is deleted as a column link when it points to a column, and as a
        	// value link otherwise.
        	if (hostEditPart instanceof CompImplTableDetailEditPart){
        		ComponentImplementationTableDetail detail = (ComponentImplementationTableDetail) model;
        		if (detail.getToColumn()!=null){
        			return new DeleteTableDetailToColumnCommand(detail);
        		}else{
        			return new DeleteTableDetailToValueCommand(detail, diagram);
        		}    			
        	}
			// A mapping line is represented by a dummy object whose parent is the mapped element
			if (model instanceof DummyObject) {
				EObject parent=((DummyObject)model).getParent();
				if (parent instanceof AttributeImplementation){
					AttributeImplementation attrImpl=(AttributeImplementation)parent;
					// Only type values 0 and 1 give a mapping delete; an attribute line of any
					// other type falls through to null.
					int type=attrImpl.getType().getValue();
					if (type==0 || type==1){
						return new DeleteAttributeMappingCommand(attrImpl);
					}
				}else if (parent instanceof MethodImplementation){
					return new DeleteMethodMappingCommand((MethodImplementation)parent);
				}else if (parent instanceof MethodArgumentImplementation){
					return new DeleteArgumentMappingCommand((MethodArgumentImplementation)parent);
				}
			}
		}
		// Also reached for a dummy object whose parent is of another type, and for a relation part
		// whose model is not a dummy object.
		return null;
	}

}
