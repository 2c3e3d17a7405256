/*
 * Answers questions about the local state of workspace components and removes one or all of them
 * from the registry. CMFactory hands out its cached CMStudio as this type.
 */
package com.branerix.ln.studio.common.core.cm.provider;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public interface ICMLocalRegistry {

	public boolean isDirty(IResource resource);

	public boolean isExpired(IResource resource);

	public abstract boolean isCheckedout(IResource resource);

	public abstract boolean isVSCHappy(IResource resource);

	public abstract boolean isChanged(IResource resource);

	public boolean isPresent(IFile file);

	public boolean containsCheckOutComponent();

	public abstract void unregister(IFile file);

	public void removeAllComponents();
}
