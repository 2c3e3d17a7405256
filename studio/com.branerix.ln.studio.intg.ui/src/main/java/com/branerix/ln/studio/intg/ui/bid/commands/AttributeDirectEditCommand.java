/*
 * Refines the refactor-rename direct edit for attributes. Each datatype read and write is
 * forwarded to the wrapped direct edit command after mapping the edited object through getModel. A
 * relationship resolves to the attribute it refers to, and a group attribute maps to null.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.ui.core.commands.DirectEditRefactorRenameCommand;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class AttributeDirectEditCommand extends DirectEditRefactorRenameCommand {

	@Override
	protected DatatypeRefDT getDatatype(EObject model,
			EStructuralFeature datatypeFeature) {
		return super.getDirectEditCommand().getDatatype(getModel(model), datatypeFeature);
	}

	@Override
	protected EStructuralFeature getDatatypeFeature(EObject model) {
		return super.getDirectEditCommand().getDatatypeFeature(getModel(model));
	}

	@Override
	protected void setDatatype(EObject model, DatatypeRefDT datatype) {
		super.getDirectEditCommand().setDatatype(getModel(model), datatype);
	}
	
	/**
	 * Example: an AttributeRelationship whose referred attribute is a simple attribute yields that
	 * attribute. If it refers to a group, the result is null. A non-attribute object is returned
	 * unchanged.
	 */
	private EObject getModel(EObject original) {
		EObject model = original;
		if (model instanceof AttributeRelationship) {
			model = ((AttributeRelationship)model).getReferredAttribute();
		}
		if (model instanceof Attribute) {
			Attribute attribute = (Attribute)model;
			// a group has no model to pass on
			if (attribute.isGroup()) {
				return null;
			}
		}
		return model;
	}

}
