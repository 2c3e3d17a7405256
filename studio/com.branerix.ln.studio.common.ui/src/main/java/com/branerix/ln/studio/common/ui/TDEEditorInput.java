package com.branerix.ln.studio.common.ui;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * Editor input over a component read from the server or a revision of it (a TDEStorage); such
 * editors are read-only. Two inputs are equal when they show the same component path, so a component opens
 * only once.
 */
public class TDEEditorInput extends PlatformObject implements IStorageEditorInput {

	private final IStorage storage;

	public TDEEditorInput(IStorage storage) {
		this.storage = storage;
	}

	@Override
	public IStorage getStorage() throws org.eclipse.core.runtime.CoreException {
		return storage;
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return PlatformUI.getWorkbench().getEditorRegistry().getImageDescriptor(storage.getName());
	}

	@Override
	public String getName() {
		return storage.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return storage.getFullPath().toString() + " (read-only)"; //$NON-NLS-1$
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TDEEditorInput)) {
			return false;
		}
		return storage.getFullPath().equals(((TDEEditorInput) obj).storage.getFullPath());
	}

	@Override
	public int hashCode() {
		return storage.getFullPath().hashCode();
	}
}
