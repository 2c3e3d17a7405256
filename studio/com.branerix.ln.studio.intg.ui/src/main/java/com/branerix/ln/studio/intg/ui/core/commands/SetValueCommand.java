package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editparts.MultiEditPartPropertySource;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The command implementation to set a value for a eProperty
 */
public class SetValueCommand extends Command {

	/**
	 * The target value.
	 */
	protected Object propertyValue = null;

	/**
	 * The property name to identify property from the property source
	 */
	protected Object propertyName = null;

	/**
	 * The value before undo
	 */
	protected Object undoValue = null;

	/**
	 * The value after redo
	 */
	protected Object newValue = null;

	/**
	 * The target.
	 */
	protected EditPartPropertySource target = null;

	/**
	 * The target object to access the hidden property before and after value set.
	 */
	protected EObject targetObject = null;

	/**
	 * The target feature to access the hidden property before and after value set.
	 */
	protected EStructuralFeature targetFeature = null;

	/**
	 * The multi target for multi selection
	 */
	private MultiEditPartPropertySource multiTarget = null;

	/**
	 * The target featureID to access the hidden property before and after value set.
	 */
	private int featureID = -1;

	/**
	 * Command Constructor
	 */
	public SetValueCommand() {
		super("");
	}

	/**
	 * Command Constructor
	 * 
	 * @param propLabel
	 *            <String> : The name of the property to be set
	 */
	public SetValueCommand(final String propLabel) {
		super(IStudioUIPlugin.getString("StudioPropertySheet.Set", propLabel).trim());
	}

	/**
	 * @return boolean if target object and feature are valid then true
	 */
	@Override
	public boolean canExecute() {
		// Feature and object must both resolve. Without a preset newValue, a target is needed to
		// apply propertyValue.
		if (getTargetFeature() == null || getTargetObject() == null || (newValue == null && getTarget() == null))
			return false;
		return true;
	}

	@Override
	public void execute() {
		/**
		 * Persist undo value
		 */
		undoValue = getTargetObject().eGet(getTargetFeature());
		// A preset newValue is written directly. Otherwise the value goes through the property
		// source, and the value actually stored becomes newValue for redo.
		if (newValue != null) {
			redo();
		} else {
			target.setPropertyValue(getTargetFeature(), propertyValue);
			newValue = getTargetObject().eGet(getTargetFeature());
		}
	}

	/**
	 * @return the target
	 */
	protected EditPartPropertySource getTarget() {
		// With multiple selection, the target is looked up once from propertyName and then kept.
		if ((target == null) && (multiTarget != null)) {
			/**
			 * The target is derived from the multiTarget so check that first
			 */
			target = multiTarget.getSourceForID(propertyName);
		}
		return target;
	}

	/**
	 * @return the targetObject
	 */
	protected EObject getTargetObject() {
		if (targetObject == null && getTarget() != null) {
			targetObject = getTarget().getEObject();
		}
		return targetObject;
	}

	/**
	 * @param targetObject
	 *            the targetObject to set
	 */
	public void setTargetObject(final EObject targetObject) {
		this.targetObject = targetObject;
	}

	/**
	 * @return the targetFeature
	 */
	public EStructuralFeature getTargetFeature() {
		if (targetFeature == null) {
			if (featureID == -1) {
				// The ID is derived only when setFeatureId was not called. It is the property ID
				// minus the offset: 12 with offset 10 gives 2.
				featureID = ((Integer) propertyName).intValue() - getTarget().getOffset();
			}
			targetFeature = getTargetObject().eClass().getEStructuralFeature(featureID);
		}
		return targetFeature;
	}

	/**
	 * use for single or multi select
	 * 
	 * @param aTarget
	 *            <IPropertySource>
	 */
	public void setTarget(final IPropertySource aTarget) {
		if (aTarget instanceof EditPartPropertySource) {
			target = (EditPartPropertySource) aTarget;
		} else if (aTarget instanceof MultiEditPartPropertySource) {
			// Any other source is ignored.
			multiTarget = (MultiEditPartPropertySource) aTarget;
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		// This writes the cached fields, so the getters must already have run, which canExecute
		// and execute do.
		targetObject.eSet(targetFeature, newValue);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		targetObject.eSet(targetFeature, undoValue);
	}

	/**
	 * @param featureId
	 *            Integer Feature ID
	 */
	public void setFeatureId(final int featureId) {
		featureID = featureId;
	}

	/**
	 * The property name is a unique value to access property from property source.
	 * 
	 * @param pName
	 *            Object property Name
	 */
	public void setPropertyId(final Object pName) {
		propertyName = pName;
	}

	/**
	 * @param val
	 *            Object Property Value
	 */
	public void setPropertyValue(final Object val) {
		propertyValue = val;
	}

	/**
	 * @param newValue
	 *            the newValue to set
	 */
	public void setNewValue(final Object newValue) {
		this.newValue = newValue;
	}
}
