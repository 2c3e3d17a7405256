/*
 * Static helpers that map an EMF object to the workspace project holding its resource, and to the
 * output folder set as a persistent property on that project. The project name is taken from the
 * first segment of the resource URI path, or of the proxy URI for an unresolved proxy.
 */
package com.branerix.ln.studio.intg.generator.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;

public final class GenUtil {
	private static final String ISTUDIO_CORE = "IStudio_Core";
	private static final String OUTPUT = "Output_Folder";

	private GenUtil() {}
	
	public static IProject getProject(EObject object) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName(object));
	}
	
	public static String getProjectName(EObject object) {
		URI resourceURI = null;
		Resource resource = object.eResource();
		if (resource == null) {
			if (!object.eIsProxy()) {
				// An object in no resource that is not a proxy yields an empty name.
				return "";
			} else {
				resourceURI = ((InternalEObject)object).eProxyURI();
			}
		} else {
			resourceURI = resource.getURI();
		}
		String projectName;
		try {
			// Plus signs are escaped first so URL decoding keeps them as literal plus signs
			// instead of turning them into spaces; other escapes, such as %20, are decoded.
			projectName = URLDecoder.decode(resourceURI.path().replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			projectName = resourceURI.path();
		}
		// For platform:/resource/Proj/model.x the path is /resource/Proj/model.x; dropping the
		// first nine characters leaves /Proj/model.x.
		if (resourceURI.toString().startsWith("platform:/resource") && projectName.startsWith("/resource/")) {
			projectName = projectName.substring(9);
		}
		// Keeps everything before the second slash, so /Proj/model.x becomes /Proj; a path with no
		// later slash is kept whole.
		projectName = projectName.indexOf('/', 1) < 0 ? projectName : projectName.substring(0, projectName.indexOf('/', 1));
		return projectName;
	}

	public static IFolder getOutputFolder(EObject object) {
		try {
			IProject project = getProject(object);
			String outputFolder = 
				project.getPersistentProperty(
					new QualifiedName(ISTUDIO_CORE, OUTPUT));
			// Returns null when the project has no output folder property, or when reading the
			// property fails.
			return outputFolder == null ? null : project.getFolder(outputFolder);
		} catch (CoreException e) {
			e.printStackTrace();
			return null;
		}
	}

}
