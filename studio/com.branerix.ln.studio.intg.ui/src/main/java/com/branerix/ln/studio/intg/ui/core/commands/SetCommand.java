package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;

/**
 * Sets one feature of a model object and can undo it.
 */
public class SetCommand extends Command {

	/**
	 * Feature whose value is set
	 */
	private EStructuralFeature feature;

	/**
	 * ModelObj ModelObject whose feature value needs to modify
	 */
	private EModelObject modelObject;

	/**
	 * New Value
	 */
	private Object newValue;

	/**
	 * OldValue
	 */
	private Object oldValue;

	/**
	 * SetCommand Constructor
	 * 
	 * @param object
	 *            ModelObject
	 * @param name
	 *            String
	 * @param value
	 *            Object
	 */
	public SetCommand(final EModelObject object, final String name, final Object value) {
		// object must not be null, because it is read below.
		modelObject = object;
		/**
		 * Remember the old value for undo
		 */
		newValue = value;
		// An unknown name leaves feature null, so canExecute is false and execute and undo do
		// nothing.
		feature = modelObject.eClass().getEStructuralFeature(name);
		if (feature != null) {
			// The old value is captured when the command is built, not when it runs, so undo
			// restores the value from creation time.
			oldValue = modelObject.eGet(feature);
		}
	}

	/**
	 * SetCommand Constructor
	 * 
	 * @param object
	 *            ModelObject
	 * @param feature
	 *            EStructuralFeature
	 * @param value
	 *            Object
	 */
	public SetCommand(final EModelObject object, final EStructuralFeature feature, final Object value) {
		modelObject = object;
		/**
		 * Remember the old value for undo
		 */
		newValue = value;
		this.feature = feature;
		if (feature != null) {
			oldValue = modelObject.eGet(feature);
		}
	}

	/**
	 * @return boolean if target object and feature are valid then true
	 */
	@Override
	public boolean canExecute() {
		if (modelObject == null || feature == null)
			return false;
		return true;
	}

	/**
	 * Set the Feature value to the new value
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		if (feature != null) {
			modelObject.eSet(feature, newValue);
		}
	}

	/**
	 * Restore the old value to the feature
	 * 
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		if (feature != null) {
			modelObject.eSet(feature, oldValue);
		}
	}
}
