package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.ui.bii.editpolicies.LineSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;

import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * A component implementation table relationship edit part can be used within the business interface implementation
 * diagram. 
 */
public class CompImplTableRelEditPart extends BaseRelationEditPart {
	/** The property source used for this part; the source is cached */
	private IPropertySource propertySource;
	/** The edit part of the target - related to the property source. */
	private BaseEditPart propertiesEditPart;

	/**
	 * Construct a component implementation table relationship edit part for the given model
	 * 
	 * @param model model to create the edit part for
	 */
	public CompImplTableRelEditPart(DummyObject model) {
		super(model);
	}

	/**
	 * Make the adapter that is expected for the properties view, which is the specific edit part
	 * in this case the component implementation table edit part.
	 * 
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class key) {
		// The target must be a CompImplTableEditPart, otherwise the cast throws. The properties
		// view then shows the table's properties for this line.
		if (key == IPropertySource.class) {
			propertiesEditPart = (CompImplTableEditPart) getTarget();
			// return the adapter class for the table edit part, thus we need the property source
			if (propertySource == null) {
				// The source is built on the first request only and reused afterwards, even if the
				// target part changes later.
				propertySource = new EditPartPropertySource(propertiesEditPart);
			}
			return propertySource;
		}
		
		return super.getAdapter(key);
	}

	/**
	 * Create at start the line selection policy.
	 * 
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new LineSelectionEditPolicy());
	}
}
