/*
 * Holds a workspace project and normalizes URIs exactly as the extensible EMF converter does.
 */
package com.branerix.ln.studio.intg.core.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;

public class StudioURIConverter extends ExtensibleURIConverterImpl {
	IProject mProject = null;
	
	public StudioURIConverter(IProject project) {
		mProject = project;
	}
	
	@Override
	public URI normalize(URI uri) {
		URI result = uri;
		
		result = super.normalize(result);
		
		return result;
	}
	
	
}
