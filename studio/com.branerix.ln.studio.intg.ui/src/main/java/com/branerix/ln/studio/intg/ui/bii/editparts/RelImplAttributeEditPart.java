/*
 * Shows one attribute pair of a relationship implementation as a list entry, labelled with the
 * "from" attribute's display name. For a protected relationship, the "to" attribute's name is
 * appended after " <-> ". Whether the containing relationship is protected also decides which of
 * the two references is editable and which is read-only. When candidates are offered, attribute
 * implementations already used by any attribute of the same relationship are filtered out. Drags
 * use a range-select tracker with a cursor that the part creates itself and disposes when
 * deactivated.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.swt.graphics.Cursor;

public class RelImplAttributeEditPart extends BaseEditPart {

    /**
     * Created on the first drag and reused afterwards; deactivate disposes it and clears the
     * field.
     */
    private Cursor cursor;

    public RelImplAttributeEditPart(EObject model) {
        super(model);
    }

    /**
     * The label is built the same way here and in refreshVisuals; a change to the naming must be
     * made in both. It starts empty when no "from" reference is set.
     */
    @Override
    protected IFigure createFigure() {
        String name = "";
        AttributeImplementationRefDT fromAttrRef = getModelObject().getFrom();
        if (fromAttrRef != null) {
            name = fromAttrRef.getDisplayName();
        }

        if (isRelImplAttrFromProtectedRelationship() && getModelObject().getReferredTo() != null) {
            name += " <-> " + getModelObject().getReferredTo().getName();
        }
        return new ListEntryFigure(name, 1);
    }
    
    @Override
    protected void refreshVisuals() {
        String name = "";
        AttributeImplementationRefDT fromAttrRef = getModelObject().getFrom();
        if (fromAttrRef != null) {
            name = fromAttrRef.getDisplayName();
        }
        if (isRelImplAttrFromProtectedRelationship() && getModelObject().getReferredTo() != null) {
            name += " <-> " + getModelObject().getReferredTo().getName();
        }

        // The entry figure is renamed in place and repainted, instead of being replaced.
        ListEntryFigure listEntryFigure = (ListEntryFigure) getFigure();
        listEntryFigure.setName(name);
        listEntryFigure.repaint();
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
    }

    /**
     * Only the documentation attribute can be edited directly.
     */
    @Override
    public List<EAttribute> getEditableEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>(1);
        result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementationAttribute_Documentation());
        return result;
    }

    /**
     * Exactly one reference is read-only: "to" for a protected relationship, otherwise "from".
     * getEditableEReferences returns the other one, so the two lists always split the pair.
     */
    @Override
    public List<EReference> getReadOnlyEReferences() {
        List<EReference> result = new ArrayList<EReference>(1);
        
        if (isRelImplAttrFromProtectedRelationship()) {
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementationAttribute_To());
        } else {
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementationAttribute_From());
        }
        
        return result;
    }

    @Override
    public List<EReference> getEditableEReferences() {
        List<EReference> result = new ArrayList<EReference>();
        if (isRelImplAttrFromProtectedRelationship()) {
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementationAttribute_From());
        } else {
            result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getRelationshipImplementationAttribute_To());
        }
        return result;
    }

    /**
     * An attribute implementation is hidden as a candidate when any attribute of the containing
     * relationship, this one included, already refers to it by identity. Feature 0 checks the
     * referred "from" value and feature 1 the referred "to" value. Anything not filtered out here
     * goes to the superclass.
     */
    @Override
    public boolean showObject(int featureID, EModelObject object) {
        // Hide attribute implementations already used by another attribute of the same relationship
        if (object instanceof AttributeImplementation) {
            EList<RelationshipImplementationAttribute> list = ((RelationshipImplementation) getModelObject().eContainer())
                    .getRelationshipImplementationAttribute();
            Iterator<RelationshipImplementationAttribute> iter = list.iterator();
            while (iter.hasNext()) {
                RelationshipImplementationAttribute relImplAttr = iter.next();
                if (featureID == 0) {
                    if (relImplAttr.getReferredFrom() == object) {
                        return false;
                    }
                } else if (featureID == 1) {
                    if (relImplAttr.getReferredTo() == object) {
                        return false;
                    }
                }
                
            }
        }
        return super.showObject(featureID, object);
    }

    private RelationshipImplementationAttribute getModelObject() {
        return (RelationshipImplementationAttribute) getModel();
    }

    /**
     * Assumes the container is always a RelationshipImplementation; the cast would fail otherwise.
     */
    private boolean isRelImplAttrFromProtectedRelationship() {
        RelationshipImplementation relationshipImpl = (RelationshipImplementation) getModelObject().eContainer();
        return relationshipImpl.isProtectedRelationship();
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        // Only feature 0 of the relationship implementation attribute triggers a label refresh;
        // every notification still reaches the superclass.
        if (notification.getFeatureID(RelationshipImplementationAttribute.class) == 0) {
            refreshVisuals();
        }
        super.handleCoreNotification(notification);
    }
    

    /**
     * A new tracker is built on each request, but all of them share this part's single cursor.
     */
    @Override
    public DragTracker getDragTracker(Request request) {
        DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
        if(cursor == null) {
            cursor = new Cursor(null, 21);
        }
        tracker.setDefaultCursor(cursor);
        return tracker;
    }
    
    /**
     * The cursor is released before the superclass deactivates, and the field is reset so that a
     * later drag creates a fresh cursor.
     */
    @Override
    public void deactivate() {
        if(cursor != null) {
            cursor.dispose();
            cursor = null;
        }
        super.deactivate();
    }
}
