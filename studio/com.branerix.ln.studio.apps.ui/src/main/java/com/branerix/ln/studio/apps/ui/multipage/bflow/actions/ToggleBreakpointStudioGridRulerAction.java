/*
 * Run finds the action's XML path, then looks up the line breakpoints on the grid's file that
 * carry that path. If any exist, all are deleted; otherwise one new breakpoint is registered with
 * the breakpoint manager at the line the BFlow editor reports for the path. Nothing happens
 * without a path or when the grid's resource is not a file. A ruler-clicked row takes precedence
 * over the grid selection, so it is toggled even while another row is selected.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.actions;

import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditor;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Item;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Toggles a BFlow breakpoint on a test action of the actions grid: the action at the last ruler
 * click, else the selected one. A BFlow breakpoint is a 4GL line breakpoint that carries the XML
 * path of the action.
 */
public class ToggleBreakpointStudioGridRulerAction extends Action {

	private final StudioGrid<?> mGrid;

	public ToggleBreakpointStudioGridRulerAction(final StudioGrid<?> grid) {
		super("Toggle &Breakpoint");
		this.mGrid = grid;
	}

	@Override
	public void run() {
		final String xmlPath = getXmlPath();
		final IResource resource = this.mGrid.getResource();
		if (xmlPath == null || !(resource instanceof IFile)) {
			return;
		}
		try {
			// A new FourglLineBreakpoint is built here only to run the lookup.
			final ILineBreakpoint[] existing = new FourglLineBreakpoint().getXmlBreakpoints((IFile) resource, xmlPath);
			if (existing.length > 0) {
				for (final ILineBreakpoint breakpoint : existing) {
					breakpoint.delete();
				}
				return;
			}
			int lineNumber = 1;
			final IWorkbenchPart part = this.mGrid.getWorkbenchPart();
			if (part instanceof BFlowEditor) {
				lineNumber = ((BFlowEditor) part).getLineNumber(xmlPath);
			}
			DebugPlugin.getDefault().getBreakpointManager().addBreakpoint(new FourglLineBreakpoint(resource, lineNumber, xmlPath));
		} catch (final CoreException e) {
			// Failures are only logged; the user sees no dialog.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
					"Cannot toggle the breakpoint: " + e.getMessage(), e));
		}
	}

	private String getXmlPath() {
		final Item item = this.mGrid.getRulerSelecedItem();
		if (item != null) {
			return BFlowEditor.calculateXMLPath(item);
		}
		// Only the first selected element counts; anything other than a TestAction yields null.
		final Object selected = this.mGrid.getSelection().isEmpty() ? null : this.mGrid.getSelection().get(0);
		if (selected instanceof TestAction) {
			return TestAction.calculateXMLPath((TestAction) selected);
		}
		return null;
	}
}
