/*
 * Opens UpdateSpecializeWizard for a selected model object that has a resolvable base object.
 * updateSelection calls setSourceObject on each selection change to cache the first element's
 * EModelObject and its model type. Taken together, setSourceObject drops objects whose container
 * is not a BusinessInterface, and updateSelection rejects those inside one, so the action is
 * enabled only for objects with no container. run warns instead of opening the wizard when the
 * base has no resource or when an editor on the source or the base has unsaved changes.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.wizard.UpdateSpecializeWizard;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

public class RespecializeAction extends SelectionListenerAction {
	private Shell shell;
	private EModelObject sourceObject;
	private ModelType  sourceModelType;

	public RespecializeAction(Shell shell) {
		super(IStudioUIPlugin.getString("RespecializeAction.text"));
		this.shell = shell;
		setImageDescriptor(IStudioUIPlugin.getImageDescriptor("respecialize.gif"));
		
	}
	@Override
	public void run() {
		
		// run relies on updateSelection having set sourceObject; the base is resolved again on
		// each call to getBase.
		if (getBase().getResource() == null) {
			MessageDialog.openWarning(shell, IStudioUIPlugin.getString("RespecializeAction.title"), IStudioUIPlugin.getString("RespecializeAction.noBase", sourceObject.getDisplayName()));
		} else if (UICoreUtil.workbenchHasDirtyIntegrationStudioEditor(sourceObject.getResource()) || UICoreUtil.workbenchHasDirtyIntegrationStudioEditor(getBase().getResource())) {  //check if the source or base object is dirty 
			MessageDialog.openWarning(shell, IStudioUIPlugin.getString("RespecializeAction.title"), IStudioUIPlugin.getString("RespecializeAction.dirtyEditorMessage",  new Object[]{getBase().getDisplayName(), sourceObject.getDisplayName()}));
		} else {
			//create the wizard and open it
			UpdateSpecializeWizard wizard = new UpdateSpecializeWizard(sourceObject);
			WizardDialog dialog = new org.eclipse.jface.wizard.WizardDialog(shell, wizard);
			dialog.open();
		}
	}
	@Override
	protected boolean updateSelection(IStructuredSelection selection) {
		if (selection instanceof StructuredSelection) {
			setSourceObject((StructuredSelection)selection);
			// Every condition must hold; a missing base or a missing model type disables the
			// action.
			return super.updateSelection(selection) && sourceObject != null && sourceModelType != null && getBase() != null  && !(sourceObject.eContainer() instanceof BusinessInterface) ;
		}
		return false;
	}
	
	private EModelObject getBase() {
		EModelObject refObject;
		// The base is reached in two steps: the "base" feature holds a reference object, and that
		// object's id-ref feature holds the real base. The result is null when either step has
		// nothing to follow.
		EStructuralFeature baseFeature = sourceObject.eClass().getEStructuralFeature("base");
		if (baseFeature != null) {
			refObject = (EModelObject)sourceObject.eGet(baseFeature);
			EStructuralFeature idRefFeature = EModelUtil.getIdRefFeature(refObject);
			if (refObject != null && idRefFeature != null) {
				return (EModelObject)refObject.eGet(idRefFeature);
			}
		}
		return null;
	}
	
	private void setSourceObject(StructuredSelection selection) {
		// Any other selected elements are ignored.
		Object selectedObject = selection.getFirstElement(); //consider only one selected object
		// Both fields are cleared first, so a rejected selection cannot leave the previous object
		// in place.
		this.sourceObject = null;
		this.sourceModelType = null;
		if (selectedObject instanceof IAdaptable) {
			IAdaptable adaptableObject = (IAdaptable)selectedObject;
			this.sourceObject = adaptableObject.getAdapter(EModelObject.class);
			if (this.sourceObject == null || (this.sourceObject.eContainer() != null && !(this.sourceObject.eContainer() instanceof BusinessInterface))) {
				this.sourceObject = null;				
			} else if (this.sourceObject != null) {
				// The model type is only read for an accepted object, so it is null whenever
				// sourceObject is.
				this.sourceModelType = this.sourceObject.getObjectBasedModelType();
			}
		}
	}
}
