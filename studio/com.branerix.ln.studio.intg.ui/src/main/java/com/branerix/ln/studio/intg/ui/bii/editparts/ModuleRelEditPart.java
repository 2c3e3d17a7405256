/*
 * Shows one module relationship as a selectable list entry with display text and a tooltip. Its
 * description is taken from the module the relationship refers to.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;

public class ModuleRelEditPart extends BaseEditPart {

	public ModuleRelEditPart(EObject model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	protected IFigure createFigure() {
		return new ListEntryFigure(getModuleRelModel().getDisplayName(), 1);
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure moduleRelFigure = getModuleRelFigure();

		moduleRelFigure.setName(getDisplayText());
		moduleRelFigure.setToolTip(new Label(getTooltipText()));
	}

	@Override
	protected String getDescription() {
		String desc;

		// Any exception while following the relationship to its module's description falls back to
		// the name, as does an empty or null description.
		try {
			desc = getModuleRelModel().getModule().getIdref().getDescription();
			if (desc == null || desc.equals(""))
				desc = getName();
		} catch (Exception e) {
			desc = getName();
		}

		return desc;
	}

	private ListEntryFigure getModuleRelFigure() {
		return (ListEntryFigure) getFigure();
	}

	private ModuleRelationship getModuleRelModel() {
		return (ModuleRelationship) getModel();
	}

}
