/*
 * Keeps one CMStudio per project in a static Hashtable and returns that same object as component,
 * local registry or store. The object is created lazily, on the first request for a resource whose
 * project is accessible and has the fourgl Studio nature.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.Hashtable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CMFactory {

	private static final Hashtable<IProject, CMStudio> m_CMStudio = new Hashtable<IProject, CMStudio>();

	/**
	 * Returns null when the project is closed, lacks the nature, or the nature check throws. The
	 * CoreException is logged and not rethrown. Once an entry is cached, it is returned without
	 * checking accessibility or the nature again.
	 */
	private static CMStudio getCMStudioForResource(IResource resource) {
		IProject project = resource.getProject();
		CMStudio cmStudio = m_CMStudio.get(project);
		try {
			if (cmStudio == null && project.isAccessible() && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
				cmStudio = new CMStudio(project);
				m_CMStudio.put(project, cmStudio);
			}
		} catch (CoreException e) {
			Status logStatus = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.getDefault().getBundle().getSymbolicName(), 0, "Cannot create CM Studio object for project.", e);
			ILog log = LNStudioCommonCorePlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return cmStudio;
	}

	/**
	 * Dropping the cached entry makes the next request for this project build a new CMStudio from
	 * the project's current state.
	 */
	public static void refreshConnection(IProject project) {
		if (m_CMStudio.containsKey(project)) {
			m_CMStudio.remove(project);
		}
	}

	/**
	 * These three factory methods differ only in the interface they return; callers must handle
	 * null.
	 */
	public static ICMComponent createCMComponent(IResource a_resource) {
		return getCMStudioForResource(a_resource);
	}

	public static ICMLocalRegistry createCMLocalRegistry(IResource a_resource) {
		return getCMStudioForResource(a_resource);
	}

	public static ICMStore createCMStore(IResource a_resource) {
		return getCMStudioForResource(a_resource);
	}
}
