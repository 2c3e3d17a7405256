package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.module.editpolicies.DeletePartEditPolicy;

import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * The ModuleRelationshipEditPart.
 */
public class ModuleRelationshipEditPart extends BaseEditPart implements NodeEditPart {
    /**
     * Documentation and position are editable in the properties view. The module reference is
     * read-only.
     */
    private final PropertySet propertySet = new PropertySet();
    
	/**
	 * Creates the EditPart.
	 * 
	 * @param element the model element
	 */
	public ModuleRelationshipEditPart(EObject element) {
		super(element);

        // define properties that should or should not be shown in properties view
        propertySet.putProperty(ModulePackage.eINSTANCE.getModuleRelationship_Documentation(), Boolean.TRUE);
        propertySet.putProperty(ModulePackage.eINSTANCE.getModuleRelationship_Module(), Boolean.FALSE);
        propertySet.putProperty(ModulePackage.eINSTANCE.getModuleRelationship_Position(), Boolean.TRUE);
	}

	/**
	 * Creates the figure by using a ListEntryFigure.
	 * 
	 * @return the created figure
	 */
	protected IFigure createFigure() {
		// create a ListEntryFigure and set the name to the figure
		ListEntryFigure attributeFigure = new ListEntryFigure(getName(), 1);
		return attributeFigure;
	}

	/**
	 * Creates the edit policies.
	 */
	protected void createEditPolicies() {
		// The component role provides deletion. NonResizableEditPolicy allows selecting and moving
		// the entry but not resizing it.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
		installEditPolicy("LayoutEditPolicy", new NonResizableEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
	}

	/**
	 * Refresh the visuals.
	 */
	@Override
	protected void refreshVisuals() {
		// update the visualization of the figure
		ListEntryFigure listEntry = (ListEntryFigure) getFigure();
		// update the name
		listEntry.setName(getDisplayText());
		// update the tool tip
		listEntry.setToolTip(new Label(getTooltipText()));
	}
	
	/**
	 * Returns the description of the object when description instead Type is set.
	 * 
	 * @return description, if description is not set then the name of object
	 */
	@Override
	protected String getDescription() {	
		String desc = null;
		try {
			// The chain runs from the relationship to its module reference and then to the
			// referenced module. Any exception along the way leaves desc null, so the name is
			// shown instead.
			desc = ((ModuleRelationship) getModel()).getModule().getIdref().getDescription();
		} catch (Exception e) { }			
		if ((desc == null) || (desc.equals(""))) {
			desc = getName();
		}					
		return desc;	
	}

	/**
	 * Handles EMF core notifications.
	 * 
	 * @param notification contains the information to handle the notification
	 */
	@Override
	public void handleCoreNotification(Notification notification) {		
		switch (notification.getFeatureID(ModuleRelationship.class)) {
			// Only feature 0 changes the visible text. Every notification still reaches the base
			// class.
			case ModulePackage.MODULE_RELATIONSHIP__MODULE:
				refreshVisuals();
				break;
			default:
				break;
		}
		super.handleCoreNotification(notification);
	}	
	
	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connEditPart) {
		// use the anchor of the list entry figure
		return ((ListEntryFigure) getFigure()).getAnchor();
	}
	
	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.ConnectionEditPart)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connEditPart) {
		// no target ConnectionAnchor
		return null;
	}
	
	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(org.eclipse.gef.Request)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// use the anchor of the list entry figure
		return ((ListEntryFigure) getFigure()).getAnchor();
	}
	
	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(org.eclipse.gef.Request)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// no target ConnectionAnchor
		return null;
	}
	
    /**
     * These four lists come from the property set filled in the constructor.
     */
    @Override
    public List<EAttribute> getEditableEAttributes() {
        return propertySet.getEditableAttributes();
    }
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return propertySet.getReadOnlyAttributes();
    }
    @Override
    public List<EReference> getEditableEReferences() {
        return propertySet.getEditableReferences();
    }
    @Override
    public List<EReference> getReadOnlyEReferences() {
        return propertySet.getReadOnlyReferences();
    }
}
