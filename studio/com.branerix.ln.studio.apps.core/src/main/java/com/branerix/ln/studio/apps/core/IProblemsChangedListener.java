package com.branerix.ln.studio.apps.core;

import org.eclipse.core.resources.IResource;

/**
 * The listener interface for receiving problemsChanged events.
 * The class that is interested in processing a problemsChanged
 * event implements this interface, and the object created
 * with that class is registered with a component using the
 * component's <code>addProblemsChangedListener</code> method. When
 * the problemsChanged event occurs, that object's appropriate
 * method is invoked.
 *
 */
public interface IProblemsChangedListener {
	/**
	 * Problems changed.
	 *
	 * @param resource the resource
	 * @param includingParent the including parent
	 * @param includingChildren the including children
	 */
	void problemsChanged(IResource resource, boolean includingParent,
			boolean includingChildren);
}
