package com.branerix.ln.studio.apps.core.bseruntime;

import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Factory for Apps bseruntime instances.
 * 
 */
@SuppressWarnings("restriction")
public final class AppsBseRuntimeFactory {

	/**
	 * Static-only holder; no instances are created.
	 */
	private AppsBseRuntimeFactory() {
	}

	/**
	 * One runtime is kept per project in the shared BSE_RUNTIMES map. A missing entry or an entry
	 * of another IBseRuntime kind is replaced by a new AppsBseRuntime, so the result is never
	 * null.
	 */
	private static AppsBseRuntime getBseRuntimeForResource(IResource resource) throws CoreException {
		final IProject iProject = resource.getProject();
		final IBseRuntime bseRuntime = BseRuntimeFactory.BSE_RUNTIMES.get(iProject);

		if (bseRuntime instanceof AppsBseRuntime) {
			return (AppsBseRuntime) bseRuntime;
		} else {
			// Built outside the lock: the constructor may wait for the UI thread to connect.
			final AppsBseRuntime newBseRuntime = new AppsBseRuntime(iProject);
			synchronized (BseRuntimeFactory.BSE_RUNTIMES) {
				// A runtime another thread stored meanwhile wins, so all callers share one.
				final IBseRuntime stored = BseRuntimeFactory.BSE_RUNTIMES.get(iProject);
				if (stored instanceof AppsBseRuntime) {
					return (AppsBseRuntime) stored;
				}
				// This put overwrites any non-Apps runtime that was registered for the same project.
				BseRuntimeFactory.BSE_RUNTIMES.put(iProject, newBseRuntime);
				return newBseRuntime;
			}
		}
	}

	/**
	 * Removes the IBseRuntime entry for the specified project from the
	 * IBseRuntime map.
	 * 
	 * @param iProject
	 *            project for which the IBseRuntime entry must be removed
	 */
	public static void refreshConnection(IProject iProject) {
		// After removal, the next createBseRuntime call for this project builds a new
		// AppsBseRuntime. A project with no entry is left unchanged.
		synchronized (BseRuntimeFactory.BSE_RUNTIMES) {
			if (BseRuntimeFactory.BSE_RUNTIMES.containsKey(iProject)) {
				BseRuntimeFactory.BSE_RUNTIMES.remove(iProject);
			}
		}

	}

	/**
	 * Creates a bseruntime IBseRuntime for the specified resource and returns
	 * it.
	 * 
	 * If an Apps IBseRuntime already exists for the project of the resource,
	 * that one is returned.
	 * 
	 * @param resource
	 *            the resource
	 * @return bseruntime for a specific project.
	 * @throws CoreException
	 *             CoreException
	 */
	public static IAppsBseRuntime createBseRuntime(IResource resource) throws CoreException {
		// Repeated calls for resources in the same project return the same instance until
		// refreshConnection removes it.
		return getBseRuntimeForResource(resource);
	}
}
