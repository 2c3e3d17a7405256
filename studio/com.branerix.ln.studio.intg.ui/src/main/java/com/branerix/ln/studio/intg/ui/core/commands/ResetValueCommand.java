package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The command implementation to reset the value of a eProperty
 */
public class ResetValueCommand extends Command {

	/**
	 * The property name to identify property from the property source
	 */
	protected Object propertyName = null;

	/**
	 * Value before undo
	 */
	protected Object undoValue = null;

	/**
	 * Value after redo
	 */
	protected Object redoValue = null;

	/**
	 * The target.
	 */
	protected EditPartPropertySource target = null;

	/**
	 * The target object to access the hidden property before and after value set.
	 */
	private EObject targetObject = null;

	/**
	 * The target feature to access the hidden property before and after value set.
	 */
	private EStructuralFeature targetFeature = null;

	/**
	 * Command Constructor
	 */
	public ResetValueCommand() {
		super(IStudioUIPlugin.getString("StudioPropertySheet.Restore"));
	}

	/**
	 * canExecute()
	 * 
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		boolean answer = false;

		// The command can execute only when the property currently holds a set value.
		if (target != null && propertyName != null) {
			answer = target.isPropertySet(propertyName);
		}
		return answer;
	}

	/**
	 * execute()
	 * 
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		/**
		 * get featureID and feature
		 */
		int featureID = ((Integer) propertyName).intValue() - target.getOffset();
		targetObject = target.getEObject();
		targetFeature = targetObject.eClass().getEStructuralFeature(featureID);
		// The values before and after the reset are both kept, so redo and undo write them back
		// directly instead of resetting again.
		undoValue = targetObject.eGet(targetFeature);
		target.resetPropertyValue(propertyName);
		redoValue = targetObject.eGet(targetFeature);
	}

	/**
	 * @param aTarget
	 *            <IPropertySource> possible to have EditPartPropertySource as target
	 */
	public void setTarget(final IPropertySource aTarget) {
		// Any other source is ignored, which leaves target null and canExecute false.
		if (aTarget instanceof EditPartPropertySource) {
			target = (EditPartPropertySource) aTarget;
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	@Override
	public void redo() {
		targetObject.eSet(targetFeature, redoValue);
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
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		targetObject.eSet(targetFeature, undoValue);
	}
}
