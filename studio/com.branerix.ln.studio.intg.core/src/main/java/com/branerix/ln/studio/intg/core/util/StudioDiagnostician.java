/*
 * Supplies the object labels that EMF validation puts into diagnostic messages, preferring an
 * EModelObject's long display name.
 */
package com.branerix.ln.studio.intg.core.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class StudioDiagnostician extends Diagnostician {
	
	public String getObjectLabel(EObject eObject) {
		String displayName = null;
		if (eObject instanceof EModelObject) {
			displayName = ((EModelObject)eObject).getLongDisplayName();
		}
		// A null, empty or whitespace-only name, or any object that is not an EModelObject, falls
		// back to the object's URI when its resource has a URI, and otherwise to toString.
		if (displayName == null || displayName.trim().equals("")) {
			Resource resource = eObject.eResource();
	    	if (resource != null) {
	    		URI uri = resource.getURI();
	    		if (uri == null) {
	    			displayName = eObject.toString();	    				
	    		} else {
	    			displayName = EcoreUtil.getURI(eObject).toString();	    				
	    		}
	    	} else {
	    		displayName = eObject.toString();
	    	}
		}
    	return displayName;
	}

}
