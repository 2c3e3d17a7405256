package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Common base of the elements of the 4GL debug model (target, thread, frames, variables and
 * values): the model identifier, the project of the target and the unsupported disconnect.
 */
public abstract class FourglDebugElement extends FourglDebugNotification implements IFourglDebugElement {

	public FourglDebugElement(IDebugTarget target) {
		super(target);
	}

	@Override
	public String getModelIdentifier() {
		return IFourglDebugModelConstants.DEBUG_MODEL;
	}

	/** @return the project of the debug target, null when the element has none */
	@Override
	public IProject getProject() {
		IDebugTarget target = getDebugTarget();
		if (target instanceof IFourglDebugElement && target != this) {
			return ((IFourglDebugElement) target).getProject();
		}
		return null;
	}

	/** A 4GL session cannot be disconnected from; it is terminated. */
	@Override
	public boolean canDisconnect() {
		return false;
	}

	@Override
	public void disconnect() throws DebugException {
	}

	@Override
	public boolean isDisconnected() {
		return false;
	}
}
