package com.branerix.ln.studio.apps.core.model.adapter;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Diagnostician that labels objects by their long display name.
 *
 */
public class StudioDiagnostician extends Diagnostician {

	/* 
	 * Returns longDisplayName of the object, if not found, look for the URI
	 */
	@Override
	public String getObjectLabel(EObject eObject) {
		String displayName = null;
		if (eObject instanceof EModelObject)
		{
			displayName = ((EModelObject)eObject).getLongDisplayName();
		}
		// A null or blank long name falls back to the object's URI when it lies in a resource with
		// a URI, otherwise to toString().
		if (displayName == null || displayName.trim().equals(""))
		{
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
