/*
 * Re-points the selected business interface implementation at another definition in the same base
 * chain, either an ancestor or a descendant of the current one. updateSelection adapts the first
 * selected element and enables the action only when that works. run refuses while editors are
 * dirty and lets the user pick a definition filtered by isParentOfDefinition. It then replaces the
 * root definition and component references and rewrites references to the old definition's
 * elements so they target matching elements of the new one. Finally it saves.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

public class LinkToSpecializedDefinitionAction extends SelectionListenerAction {

	private Shell shell;
	
	/**
	 * setSourceObject sets this on every selection change. A null value disables the action, and
	 * run relies on it being non-null.
	 */
	private BusinessInterfaceImplementation sourceObject;
	
	/**
	 * Create an instance of LinkToSpecializedDefinitionAction
	 * @param shell
	 */
	public LinkToSpecializedDefinitionAction(Shell shell) {
		super(IStudioUIPlugin.getString("LinkToSpecializedDefinitionAction.text")); //$NON-NLS-1$
		this.shell= shell;
		setImageDescriptor(IStudioUIPlugin.getImageDescriptor("respecialize.gif")); //$NON-NLS-1$
	}

	public void run() {
		IResource resource = sourceObject.getResource();
		// run edits the model directly and saves the resource, so it stops when any integration
		// editor still has unsaved changes.
		if (UICoreUtil.workbenchHasDirtyIntegrationStudioEditor()) {
			MessageDialog.openWarning(shell,
							IStudioUIPlugin.getString("LinkToSpecializedDefinitionAction.title"), //$NON-NLS-1$
							IStudioUIPlugin.getString("LinkToSpecializedDefinitionAction.dirtyEditorMessage")); //$NON-NLS-1$
			return;
		}
		//get the current BID
		IProject project = resource.getProject();
		final BusinessInterfaceDefinition currentBID = sourceObject.getReferredBusinessInterfaceDefinition();
		
		//Ask the user which Definition it would like to use
		BusinessInterfaceDefinition selectedBID = ModelTypeSelectionDialog.selectBID(shell, project,
				null, new ISelectionFilter() {
					public boolean showObject(EModelObject obj) {
						// A definition is listed only when it lies above or below the current one
						// in the base chain. Unrelated definitions are hidden.
						if(!isParentOfDefinition(currentBID, (BusinessInterfaceDefinition)obj)
								&& !isParentOfDefinition((BusinessInterfaceDefinition)obj, currentBID)) {
							return false;
						}						
						return true;
					}
				});
		//Replace the reference
		if(selectedBID != null) {
			
			//Update the root component
			BusinessInterfaceDefinitionRefDT selectRef = BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
			// Both new references point at the selected definition and carry its name as their
			// value.
			selectRef.setIdref(selectedBID);
			selectRef.setValue(selectedBID.getName());
			sourceObject.setBusinessInterfaceDefinition(selectRef);	
			ComponentRefDT compRef = BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
			compRef.setIdref(selectedBID);
			compRef.setValue(selectedBID.getName());
			sourceObject.setComponent(compRef);
			ArrayList<EObject> refList = new ArrayList<EObject>();
			// hasReferences fills refList with the objects inside the implementation that refer to
			// the old definition. Each one is replaced with a fresh reference of the kind required
			// by its containment feature, now pointing at the new definition.
			boolean hasRef = currentBID.hasReferences(sourceObject, null, true, refList);
			if(hasRef && !currentBID.eClass().getName().endsWith("RefDT")) {
				for (int i = 0; i < refList.size(); i++) {
					EObject obj = refList.get(i);
					EModelObject ref = (EModelObject)EMFManager.createRefDTForReference(obj.eContainmentFeature(), selectedBID);
					obj.eContainer().eSet(obj.eContainmentFeature(), ref);
				}
			}		
		
			//Update each element in the component
			TreeIterator<EObject> iter = currentBID.eAllContents();
			while(iter.hasNext()) {
				EModelObject element = (EModelObject)iter.next();
				refList = new ArrayList<EObject>();
				hasRef = element.hasReferences(sourceObject, null, true, refList);
				if(hasRef && !element.eClass().getName().endsWith("RefDT")) {
					EModelObject child2 = null;
					boolean found = false;
					TreeIterator<EObject> iter2 = selectedBID.eAllContents();
					while(iter2.hasNext()) {
						child2 = (EModelObject)iter2.next();
						// Elements are matched by EClass and real name. For method arguments the
						// enclosing methods' names must also agree. For example, argument "id"
						// under method "Get" matches only "id" under "Get", not "id" under
						// "Delete".
						if(element.eClass().equals(child2.eClass())
								&& element.getRealName().equals(child2.getRealName())) {
							//Check if it is a MethodArgument
							if(element instanceof MethodArgument) {
								if(!((Method)element.eContainer()).getName().equals(((Method)child2.eContainer()).getName())) {
									continue;
								}
							}
							found = true;
							break; 
						}
					}
					//No matching element in the selected definition
					if(!found) {
						// When the new definition has no matching element, the references stay
						// pointing at the old element.
						continue;
					}
					for (int i = 0; i < refList.size(); i++) {
						EObject obj = refList.get(i);
						EObject parent = obj.eContainer();
						EModelObject ref = (EModelObject)EMFManager.createRefDTForReference(obj.eContainmentFeature(), child2);
						parent.eSet(obj.eContainmentFeature(), ref);
						//Check if it is a MethodArgument
						if(element instanceof MethodArgument) {
							// When a method argument implementation is re-pointed, its name is
							// also copied from the matched argument.
							if(parent instanceof MethodArgumentImplementation) {
								((MethodArgumentImplementation)parent).setName(((MethodArgument)child2).getName());
							}
						}
					}
				}				
			}
			try {
				// The in-memory edits above are not undone if saving fails. The IOException is
				// only reported in an error dialog.
				sourceObject.save();
			} catch (IOException e) {
				MessageDialog.openError(shell,
						IStudioUIPlugin.getString("LinkToSpecializedDefinitionAction.title"), //$NON-NLS-1$
						e.getLocalizedMessage());
			}
		}
	}

	protected boolean updateSelection(IStructuredSelection selection) {
        // A null or non-structured selection disables the action.
        if (selection == null || !(selection instanceof StructuredSelection)) {
            return false;
        }
        setSourceObject((StructuredSelection)selection);
        return super.updateSelection(selection) &&
               (sourceObject != null);
    }
	
	private void setSourceObject(StructuredSelection selection) {
		// The first element is assumed to be IAdaptable. An empty selection leaves the source
		// null.
		IAdaptable selectedObject = (IAdaptable)selection.getFirstElement();  
		sourceObject = null;
		if (selectedObject != null) {
			sourceObject = selectedObject.getAdapter(BusinessInterfaceImplementation.class);
		}
	}
	
	/**
	 * Check if the parent is in the definitions tree of
	 * the definition.
	 * @param parent
	 * @param definition
	 * @return
	 */
	private boolean isParentOfDefinition(BusinessInterfaceDefinition parent, BusinessInterfaceDefinition definition) {
		// Walks up the base chain recursively. For C with base B and B with base A, checking A
		// against C first compares B, then recurses into B, whose base A matches, so the result is
		// true. A definition with no base gives false.
		BusinessInterfaceDefinition base = definition.getReferredBase();
		if(base != null) {
			if(base.equals(parent)) {
				return true;
			} else {
				return isParentOfDefinition(parent, base);
			}
		}
		return false;
	}
}
