/*
 * Shows a procedure in the tree with the procedure icon. Its children are its procedure arguments
 * in list order, which the factory maps to StudioProcedureArgument for their own icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioProcedure extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		Procedure procedure = (Procedure) object;
		EList<ProcedureArgument> arguments = procedure.getProcedureArgument();
		return arguments.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("procedure.gif");
	}

}
