/*
 * Shows a module in the tree. Its children are its procedures, its parent is the module's
 * resource, and its label names the application it belongs to when there is one.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioModule extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		Module module = (Module) object;
		EList<Procedure> procedures = module.getProcedure();
		return procedures.toArray();
	}

	@Override
	public String getLabel(Object object) {
		Module module = (Module) object;
		String name = module.getDisplayName();
		
		// Either the application link or the object it refers to may be absent, and then the label
		// is the plain display name. Example: module "Sales" referring to application "Core" gives
		// "Sales (Core)".
		Application referredApplication = module.getApplication() != null ? module.getApplication().getIdref() : null;
		if (referredApplication != null) {
			name += " (" + referredApplication.getDisplayName() + ")";
		}
		
		return name;
	}

	@Override
	public Object getParent(Object object) {
		Module module = (Module) object;
		// Returns the resource that holds the module, not another model element.
		return module.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("module.gif");
	}

}
