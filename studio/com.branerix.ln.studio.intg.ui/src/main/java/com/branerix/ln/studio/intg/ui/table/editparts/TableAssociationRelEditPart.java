/*
 * Draws a relationship connection in a table-level diagram, using the association colors, and
 * installs the table connection edit policy. A flag set at construction tells the figure whether
 * the line joins two association components. The same flag decides which end of the connection
 * supplies the properties shown for it.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationRelationFigure;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableConnectionEditPolicyImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * A table level editpart for relation ships
 */
public class TableAssociationRelEditPart extends BaseRelationEditPart {

	/**
	 * Passed to the figure in createFigure and used in getAdapter to choose which end supplies
	 * properties.
	 */
	boolean betweenComponents = true;

	private IPropertySource propertySource;

	private BaseEditPart propertiesEditPart;

	/**
	 * @param model
	 *            Associated model
	 * @param betweenComponentpart
	 *            for the relations
	 */
	public TableAssociationRelEditPart(EObject model,
			boolean betweenComponentpart) {
		super(model);
		betweenComponents = betweenComponentpart;
	}

	@Override
	protected IFigure createFigure() {
		AssociationRelationFigure fig = new AssociationRelationFigure(
				betweenComponents);
		fig
				.setEditableColors("TablAsso");
		return fig;
	}

	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy("ConnectionEditPolicy",
				new TableConnectionEditPolicyImpl());
	}

	/**
	 * Getter for betweenComponents
	 * 
	 * @return betweenComponents
	 */
	public boolean isBetweenComponents() {
		return betweenComponents;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class key) {
		// The property source is built on the first request and then cached, so the end chosen at
		// that moment is kept. Between components, the end that is a TableAssociationEditPart is
		// used, and the target is cast to one when the source is not. Otherwise the target is used
		// if it is a RelationshipColumnEditPart, and the source if not.
		if (key == IPropertySource.class) {
			if (propertySource == null) {
				if (betweenComponents) {
					if (getSource() instanceof TableAssociationEditPart) {
						propertiesEditPart = (TableAssociationEditPart) getSource();
					} else {
						propertiesEditPart = (TableAssociationEditPart) getTarget();
					}
				} else {
					if (getTarget() instanceof RelationshipColumnEditPart) {
						propertiesEditPart = (BaseEditPart) getTarget();
					} else {
						propertiesEditPart = (BaseEditPart) getSource();
					}
				}
				propertySource = new EditPartPropertySource(
						propertiesEditPart);
			}
			return propertySource;
		}
		return super.getAdapter(key);
	}
}
