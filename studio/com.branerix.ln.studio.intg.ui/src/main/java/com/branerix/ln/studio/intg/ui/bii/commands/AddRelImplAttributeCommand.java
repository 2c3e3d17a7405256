/*
 * Links an attribute implementation to a relationship implementation by adding a from/to attribute
 * pair. The target is either an existing attribute implementation or a new one created in the
 * relationship's component implementation. canExecute checks the containment rules, and execute
 * builds the new attribute and the pair once. redo and undo then attach and detach those same
 * objects.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class AddRelImplAttributeCommand extends Command
{
    private RelationshipImplementation              relImpl;
    private AttributeImplementation                 fromAttr;
    private AttributeImplementation                 toAttr;
    /**
     * Defaults to true, so unless setCreateToAttr(false) is called a new target is created and any
     * toAttr is overwritten; with false, toAttr must be set.
     */
    private boolean                                 createToAttr = true;

    private RelationshipImplementationAttribute     relImplAttr;

    @Override
    public boolean canExecute(){
        if (fromAttr == null || relImpl == null || 
           (!createToAttr && toAttr == null) ){
            return false;
        }
        // The from attribute must belong to the component implementation holding relImpl or to one
        // above it, and the loop climbs two levels per step. Example: relImpl inside A, A inside
        // relationship implementation R, R inside G; an attribute of G is found on the second
        // check, A first and then G.
        EObject attrContainer = fromAttr.eContainer();
        EObject relContainer = relImpl.eContainer();
        boolean found = attrContainer == relContainer;
        while (!found){
            // Reaching the model root means no match.
            if (relContainer == null){
                break;
            }
            relContainer = relContainer.eContainer();
            relContainer = relContainer == null ? null : relContainer.eContainer();
            found = attrContainer == relContainer;
        }
        if (!found){
            return false;
        }

        // An existing target must already belong to the component implementation that relImpl
        // points to.
        if(createToAttr == false)
        {
            if(relImpl.getComponentImplementation() != toAttr.eContainer())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public void execute(){
        if (createToAttr){
            this.toAttr = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementation();
            // BIIUtil derives the name from the from attribute and the target component
            // implementation before the new attribute is added to it.
            this.toAttr.setName(BIIUtil.getProtectedAttributeName(fromAttr, relImpl.getComponentImplementation()));

            if (fromAttr.getDatatype() != null){
                // Copy the data type of the from attribute
                DatatypeRefDT dataTypeRef = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
                // A new reference gets the same value and idref, so the two attributes do not
                // share one reference object.
                dataTypeRef.setValue(fromAttr.getDatatype().getValue());
                dataTypeRef.setIdref(fromAttr.getDatatype().getIdref());
                toAttr.setDatatype(dataTypeRef);
            }
        }

        this.relImplAttr = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationAttribute();

        AttributeImplementationRefDT fromRef = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
        fromRef.setIdref(fromAttr);
        fromRef.setValue(fromAttr.getDisplayName());
        relImplAttr.setFrom(fromRef);

        AttributeImplementationRefDT toRef = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
        toRef.setIdref(toAttr);
        toRef.setValue(toAttr.getDisplayName());
        relImplAttr.setTo(toRef);

        // Attaching is left to redo, so execute and redo add the target and the pair in the same
        // way.
        redo();

    }

    @Override
    public void redo(){
        if (createToAttr){
            relImpl.getComponentImplementation().getAttributeImplementation().add(toAttr);
        }
        relImpl.getRelationshipImplementationAttribute().add(relImplAttr); 
    }

    @Override
    public void undo(){
        if (createToAttr){
            relImpl.getComponentImplementation().getAttributeImplementation().remove(toAttr);
        }
        relImpl.getRelationshipImplementationAttribute().remove(relImplAttr); 
    }

    public void setCreateToAttr(boolean createToAttr){
        this.createToAttr = createToAttr;
    }

    public void setFromAttr(AttributeImplementation fromAttr){
        this.fromAttr = fromAttr;
    }

    public void setRelImpl(RelationshipImplementation relImpl){
        this.relImpl = relImpl;
    }

    public void setToAttr(AttributeImplementation toAttr){
        this.toAttr = toAttr;
    }

}
