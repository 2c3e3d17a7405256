package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.LineSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * A dummy mapping edit part can be used within the business interface implementation
 * diagram.
 */
public class DummyMappingEditPart extends BaseRelationEditPart {
	/** The property source used for this part; the source is cached */
	private IPropertySource propertySource;

	/**
	 * Construct a dummy mapping edit part for the given model
	 * 
	 * @param model model to create the edit part for
	 */
	public DummyMappingEditPart(DummyObject model) {
		super(model);
	}

	/**
	 * Create these edit policies in addition to the base default.
	 * 
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		
		// allow removal of the line
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		// allow the handling of a selection
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new LineSelectionEditPolicy());
	}

	/**
	 * Make the adapter that is expected for the properties view, which depends of the
	 * parent edit part - thus we need to find first the parent edit part of this mapping.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	protected IPropertySource getPropertySource() {
		// return the adapter class for the parent edit part, thus we need the property source
		if (propertySource == null) {
			// first find the parent part
			BaseEditPart parentEditPart = findParentEditPart();
			// When no parent part is registered yet, null is returned and nothing is cached, so
			// the next call tries again.
			if (parentEditPart != null) {
				propertySource = new EditPartPropertySource(parentEditPart);
			}
		}
		
		return propertySource;
	}
	
	/**
	 * Find the edit part of the display model's parent. The edit parts are registered
	 * and we check that the parent's one is a base edit part. 
	 * 
	 * @return a base edit part for the parent of the display model, or null if not found
	 */
	private BaseEditPart findParentEditPart() {
		// The viewer's registry maps model objects to their edit parts; only a BaseEditPart result
		// is used.
		EObject parent = ((DummyObject) getModel()).getParent();
		Object parentEditPart = getViewer().getEditPartRegistry().get(parent);
		
		return (parentEditPart instanceof BaseEditPart) ? (BaseEditPart) parentEditPart : null;
	}
}
