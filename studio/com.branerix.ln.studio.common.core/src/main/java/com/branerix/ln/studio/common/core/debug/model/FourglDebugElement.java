package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;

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

	/** Memory blocks are not supported by the 4GL debugger. */
	public boolean supportsStorageRetrieval() {
		return false;
	}

	public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
		throw new DebugException(new Status(IStatus.ERROR, IFourglDebugModelConstants.DEBUG_MODEL,
				DebugException.NOT_SUPPORTED, "Memory blocks are not supported", null)); //$NON-NLS-1$
	}
}
