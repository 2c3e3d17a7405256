/*
 * Wraps one marker resolution as a GEF command: execute asks the resolution to solve the marker
 * and records whether it reported success. A CoreException is logged to the plugin log instead of
 * being rethrown.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.gef.commands.Command;

public class QuickFixCommand extends Command {

	private EModelObjectResolution resolution;
	private IMarker marker;
	private boolean succeeded;

	public QuickFixCommand(EModelObjectResolution resolution, IMarker marker) {
		this.resolution = resolution;
		this.marker = marker;
		this.succeeded = false;
	}

	@Override
	public void execute() {
		try {
			// If solve throws, succeeded keeps its earlier value, false from the constructor, so
			// isSucceeded then reports failure.
			succeeded = this.resolution.solve(marker);
		} catch (CoreException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
	}

	@Override
	public boolean canUndo() {
		// The resolution is applied directly, so the command stack cannot offer an undo for it.
		return false;
	}

	public boolean isSucceeded() {
		return succeeded;
	}
}
