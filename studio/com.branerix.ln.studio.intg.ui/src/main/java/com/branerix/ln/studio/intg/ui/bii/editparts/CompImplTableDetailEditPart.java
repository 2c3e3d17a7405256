/*
 * Edit part that draws a component implementation table detail as an association line. Which
 * properties are editable depends on whether the detail has a target column. Without one, the
 * fixed target value can be edited. With one, the target column and target table are shown
 * read-only instead. The source column is always read-only and the documentation is always
 * editable.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.LineSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationRelationFigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPolicy;

/**
 * Edit part for a {@link ComponentImplementationTableDetail} relation.
 */
public class CompImplTableDetailEditPart extends BaseRelationEditPart {

	public CompImplTableDetailEditPart(ComponentImplementationTableDetail model) {
		super(model);
	}

	@Override
	protected IFigure createFigure() {
		// The false argument is passed unchanged to the association figure, and the colours use
		// the "TablAggr" scheme.
		AssociationRelationFigure fig = new AssociationRelationFigure(false);
		fig.setEditableColors("TablAggr"); //$NON-NLS-1$
		return fig;
	}

	@Override
	protected void createEditPolicies() {
		// The superclass policies are installed first; GEF lets a later policy replace an earlier
		// one with the same role, so these two take precedence.
		super.createEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new LineSelectionEditPolicy());
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>(2);
		ComponentImplementationTableDetail detail = (ComponentImplementationTableDetail) getModel();
		// A target value can be edited only when no target column is set.
		if (detail.getToColumn() == null) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementationTableDetail_ToValue());
		}
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementationTableDetail_Documentation());
		return result;
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		return Collections.emptyList();
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(3);
		ComponentImplementationTableDetail detail = (ComponentImplementationTableDetail) getModel();
		// The target column and target table are listed only when a target column is set.
		if (detail.getToColumn() != null) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementationTableDetail_ToColumn());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementationTableDetail_ToComponentImplementationTable());
		}
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getComponentImplementationTableDetail_Column());
		return result;
	}
}
