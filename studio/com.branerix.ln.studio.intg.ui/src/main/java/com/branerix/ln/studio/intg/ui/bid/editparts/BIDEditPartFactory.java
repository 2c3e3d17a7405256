/*
 * Maps each model object shown in BID diagrams to a new GEF edit part. The choice depends on the
 * object's class and, for some classes, on a group flag, a relationship type value or a
 * placeholder name. An unrecognised model class is logged and yields null. Every created part that
 * provides help context gets help IDs derived from its model before it is returned.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * According to the model type the correct EditPart is generated.
 * 
 * A shared instance is available through getInstance().
 * 
 */
public class BIDEditPartFactory implements EditPartFactory {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static BIDEditPartFactory factory;

    /**
     * Creates the factory on the first call and returns that same instance afterwards.
     */
    public final static BIDEditPartFactory getInstance() {
        if (factory == null) {
            factory = new BIDEditPartFactory();
        }
        return factory;
    }

    /**
     * Returns null when no case matches, and also when a BID arrives with a null context.
     */
    public EditPart createEditPart(EditPart context, Object model) {
        
        EditPart part = null;
        DiagramEditPart diagramEditPart = null;

        if (model instanceof Diagram) {
            part = new BIDDiagramEditPart((Diagram) model);
        } else if (model instanceof BusinessInterfaceDefinition) {
            // A BID gets an edit part only under a non-null parent context, and that context is
            // cast to DiagramEditPart.
            diagramEditPart = (DiagramEditPart) context;
            if (diagramEditPart != null) {
                part = new BIDEditPart((BusinessInterfaceDefinition) model);
            }
        } else if (model instanceof Component) {
            part = new ComponentEditPart((Component) model);
        } else if (model instanceof Attribute) {
            Attribute attr = (Attribute) model;
            // Group attributes and plain attributes get different edit parts.
            if (attr.isGroup()) {
                part = new AttributeGroupEditPart(attr);
            } else {
                part = new AttributeEditPart(attr);
            }
        } else if (model instanceof Method) {
            part = new MethodEditPart((Method) model);
        } else if (model instanceof MethodArgument) {
            MethodArgument argument = (MethodArgument) model;
            part = new ArgumentEditPart(argument);
        } else if (model instanceof MethodArgumentComponent){
            part = new ArgumentComponentEditPart((MethodArgumentComponent) model);
        } else if (model instanceof Event) {
            part = new EventEditPart((Event) model);
        } else if (model instanceof DummyObject) {
            // Placeholders are told apart by name, and the four compartment names match those set
            // in BIDEditPart. An unknown name leaves part null without logging.
            String name = ((DummyObject) model).getName();

            if (name.equals("AttributeList") || name.equals("AssociationAttributeList")) {
                part = new AttributeListEditPart((DummyObject) model);
            } else if (name.equals("StandardMethodList")) {
                part = new MethodListEditPart((DummyObject) model, true);
            } else if (name.equals("SpecificMethodList")) {
                part = new MethodListEditPart((DummyObject) model, false);
            } else if (name.equals("EventList")) {
                part = new EventListEditPart((DummyObject) model);
            }else if(name.equals("InArrow")||name.equals("OutArrow")){
                // InArrow and OutArrow both become an AssociationRelEditPart constructed with
                // true, while MappingArrow passes false.
                part = new AssociationRelEditPart((DummyObject) model, true);
            }else if(name.equals("MappingArrow")){
                part = new AssociationRelEditPart((DummyObject) model, false);
            }else if(name.equals("ComponentAnchor")){
                part = new ComponentAnchorEditPart((DummyObject) model);
            }
        } else if (model instanceof Relationship) {
            // Type value 1 gives an aggregation connection part, and any other value, including 0,
            // gives an association part.
            if (((Relationship) model).getType().getValue() == 1) {
                part = new AggregationRelEditPart((Relationship) model);
            } else {
                part = new AssociationEditPart((Relationship) model);
            }
        } else if (model instanceof RelationshipAttribute){
            part = new RelationshipAttrEditPart((RelationshipAttribute) model);
        } else {
            // The model's class name is logged and part stays null.
            IStatus error = new Status(Status.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("EditPartFactory.ImpossibleToAssignEditPart", model.getClass().getName()), null);

            IStudioUIPlugin.getDefault().getLog().log(error);
        }
    
        // For the help, we return the helpIDs of the core objects
        if(part instanceof IStudioHelpContextProvider) {
            String[] ids = HelpIdsFactory.get(new IHelpId(){
                public String getHelpId() {
                    String id = HelpIdHelper.getHelpId((EModelObject)model);
                    if(id!=null) {
                        id += '_';
                        id += HelpIdHelper.getModelTypeExtension((EModelObject)model);
                        return id;
                    }
                    return null;
                }});
            ((IStudioHelpContextProvider)part).setHelpContextIds(ids);
        }
        
        return part;
    }

}
