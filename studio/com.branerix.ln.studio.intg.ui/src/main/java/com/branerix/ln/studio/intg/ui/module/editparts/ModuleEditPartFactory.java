/*
 * Maps each module-diagram model object to the GEF edit part that shows it, testing types in a
 * fixed order and choosing between the two list parts by DummyObject name. A matched part then
 * receives the passed object through setModel and, if it provides help context, help ids built
 * from that object. An unmatched object is logged as an error and null is returned. A single
 * shared factory is made lazily by getInstance.
 */
package com.branerix.ln.studio.intg.ui.module.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Module Edit Part Factory.
 * 
 */
public class ModuleEditPartFactory implements EditPartFactory {

	/**
	 * Singleton instance of ModuleEditPartFactory.
	 */
	private static ModuleEditPartFactory instance;
	
	/**
	 * Provides a factory for ModuleEditPartFactory.
	 * 
	 * @return returns a factory for ModuleEditPartFactory
	 */
	public static final ModuleEditPartFactory getInstance() {
		// Created on the first call; every later call returns the same factory.
		if (instance == null) {
			instance = new ModuleEditPartFactory();
		}		
		return instance;
	}
	
	/**
	 * @see org.eclipse.gef.EditPartFactory#createEditPart(org.eclipse.gef.EditPart,
	 *      java.lang.Object)
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		// Stays null when no branch matches, which sends control to the error log below.
		EditPart part = null;

		if (model instanceof Diagram) {
			part = new ModuleDiagramEditPart((Diagram) model);
		} else if (model instanceof Module) {
			part = new ModuleEditPart((Module) model);
		} else if (model instanceof ModuleRefDT) {
			// The constructor gets the idref target, but the setModel call below then sets the
			// ModuleRefDT itself as the part's model.
			part = new LinkedModuleEditPart(((ModuleRefDT) model).getIdref());
		} else if (model  instanceof Procedure) {
			part = new ProcedureEditPart((Procedure) model);
		} else if (model  instanceof ProcedureArgument) {
			part = new ProcedureArgumentEditPart((ProcedureArgument) model);
		} else if (model instanceof ModuleRelationship) {
			part = new ModuleRelationshipEditPart((ModuleRelationship) model);
		} else if (model instanceof DummyObject) {
			// A DummyObject whose name matches neither constant leaves part null and is logged as
			// unmatched.
			if (((DummyObject) model).getName().equals(DummyObjectType.PROCEDURELIST)) {
				part = new ProcedureListEditPart((DummyObject) model);
			} else if (((DummyObject) model).getName().equals(DummyObjectType.OTHERMODULESLIST)) {
				part = new ModuleRelationshipListEditPart((DummyObject) model);
			}
		}
		
		if (part != null) {
			// set the model in the edit part
			part.setModel(model);
	        // check whether this is a help context provider
	        if (part instanceof IStudioHelpContextProvider) {
	        	// Final copy so the anonymous IHelpId below can capture the model.
	        	final Object fmodel = model;
	            String[] ids = HelpIdsFactory.get(new IHelpId() {
					@Override
					public String getHelpId() {
						// Example: a help id "H" with extension "E" becomes "H_E"; a null help id
						// is returned as null without the extension.
						String helpId = HelpIdHelper.getHelpId((EModelObject) fmodel);
						if (helpId != null) {
							helpId += '_';
							helpId += HelpIdHelper.getModelTypeExtension((EModelObject) fmodel);
						}
						return helpId; 
					}
				});
	            ((IStudioHelpContextProvider) part).setHelpContextIds(ids);
	        }
		} else {
			// log error, because the system is not able to handle the model element			
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 
					5, IStudioUIPlugin.getString("EditPartFactory.ImpossibleToAssignEditPart", model.getClass().getName()), 
					null);
			// The error goes to the plugin log, and the caller still receives null.
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
		
		return part;
	}
}
