/*
 * Labels an implemented method argument with the name of the argument it implements, followed by
 * the procedure argument it maps to when one is set, and uses the argument icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioMethodArgumentImplementation extends StudioWorkbenchAdapter {
	
	@Override
	public String getLabel(Object object) {
		MethodArgumentImplementation argumentImpl = (MethodArgumentImplementation) object;
		MethodArgumentRefDT methodArgumentRef = argumentImpl.getMethodArgument();
		// When no method argument is linked, the implementation's own display name is used
		// instead.
		String methodArgumentName = (methodArgumentRef == null ? argumentImpl.getDisplayName() : methodArgumentRef.getDisplayName());
		ProcedureArgumentRefDT procedureArgumentRef = argumentImpl.getProcedureArgument();
		// Example: method argument "qty" mapped to procedure argument "pQty" gives "qty - pQty";
		// with no procedure argument set the label is just "qty".
		String procedureArgumentName = (procedureArgumentRef == null ? "" : " - " + procedureArgumentRef.getDisplayName());
		return methodArgumentName + procedureArgumentName;
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("argument.gif");
	}

}
