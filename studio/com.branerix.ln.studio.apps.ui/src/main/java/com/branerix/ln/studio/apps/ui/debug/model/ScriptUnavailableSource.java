package com.branerix.ln.studio.apps.ui.debug.model;

import com.branerix.ln.studio.common.core.source.ComponentId;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for a script the debugger stopped in while it is not in the workspace. The editor
 * shows a form to get the component or attach its source instead of the script.
 */
public class ScriptUnavailableSource implements IEditorInput {

	private final ComponentId sourceNotFound;

	public ScriptUnavailableSource(ComponentId sourceNotFound) {
		this.sourceNotFound = sourceNotFound;
	}

	/**
	 * @return the component whose script is not available
	 */
	public ComponentId getSourceNotFound() {
		return sourceNotFound;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	@Override
	public String getName() {
		return sourceNotFound.getComponentName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return "Source not found: " + sourceNotFound.getComponentName();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter.isInstance(sourceNotFound)) {
			return adapter.cast(sourceNotFound);
		}
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ScriptUnavailableSource && ((ScriptUnavailableSource) obj).sourceNotFound == sourceNotFound;
	}

	@Override
	public int hashCode() {
		return sourceNotFound.hashCode();
	}
}
