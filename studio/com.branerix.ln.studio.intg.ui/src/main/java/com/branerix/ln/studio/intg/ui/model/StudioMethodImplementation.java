/*
 * Shows an implemented method in the tree. Its children are its argument implementations. Its
 * label joins the implemented method's name, an optional alternative interface implementation and
 * the procedure it calls.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioMethodImplementation extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		MethodImplementation method = (MethodImplementation) object;
		EList<MethodArgumentImplementation> arguments = method.getMethodArgumentImplementation();
		return arguments.toArray();
	}

	@Override
	public String getLabel(Object object) {
		MethodImplementation methodImpl = (MethodImplementation) object;
		MethodRefDT methodRef = methodImpl.getMethod();
		// Falls back to the implementation's own display name when no method reference is set.
		String methodName = (methodRef == null ? methodImpl.getDisplayName() : methodRef.getDisplayName());
		
		BusinessInterfaceImplementation alternativeBII = methodImpl.getReferredAlternativeBII();
		if (alternativeBII != null) {
			// The alternative implementation's name goes in square brackets directly after the
			// method name, before any procedure suffix.
			methodName += " [" + alternativeBII.getDisplayName() + "]";
		}
		
		ProcedureRefDT procedureRef = methodImpl.getProcedure();
		String procedureName = (procedureRef == null ? "" : " - " + procedureRef.getDisplayName());
		
		// Example: method "create", alternative "SalesBII" and procedure "doCreate" give "create
		// [SalesBII] - doCreate"; with neither optional part set the label is just "create".
		return methodName + procedureName;
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("method.gif");
	}

}
