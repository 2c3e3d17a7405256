/*
 * Keeps one shared instance that caches, per project, the EMF ResourceSet obtained from
 * EMFManager. Before caching, it registers one display-model resource factory for a fixed set of
 * file extensions on that set. getResourceSet does this registration only the first time a project
 * is seen, so later calls return the same set without registering again.
 */
package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceFactoryImpl;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class DisplayFactoryManager {
	private static DisplayFactoryManager mDisplayFactoryManager = null;
	private HashMap<IProject, ResourceSet> mResourseSets = new HashMap<IProject, ResourceSet>();

	public static DisplayFactoryManager getDisplayFactoryManager() {
		// Created lazily on the first call and then reused.
		if (mDisplayFactoryManager == null) {
			mDisplayFactoryManager = new DisplayFactoryManager();
		}
		return mDisplayFactoryManager;
	
	}
	
	public void init(ResourceSet resourceSet) {
		// The entries go into the resource set's own extension map, so files with these extensions
		// load through the one DisplaymodelResourceFactoryImpl; any existing mapping for the same
		// extension is replaced.
		Map<String, Object> extensionMap = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
		DisplaymodelResourceFactoryImpl impl = new DisplaymodelResourceFactoryImpl();
		extensionMap.put("gbii", impl);
		extensionMap.put("gbid", impl);
		extensionMap.put("gbdt", impl);
		extensionMap.put("gbgn", impl);
		extensionMap.put("gbms", impl);

		extensionMap.put("gahk", impl);
		extensionMap.put("gamd", impl);
		extensionMap.put("gatb", impl);
		extensionMap.put("gafm", impl);
		extensionMap.put("gcta", impl);
		extensionMap.put("gaps", impl);

		
	}

	public ResourceSet getResourceSet(IProject project) {
		ResourceSet resourceSet = mResourseSets.get(project);
		if (resourceSet == null) {
			resourceSet = EMFManager.getEMFManager().getResourceSet(project);
			init(resourceSet);
			mResourseSets.put(project, resourceSet);
		}
		return resourceSet;
	}
}
