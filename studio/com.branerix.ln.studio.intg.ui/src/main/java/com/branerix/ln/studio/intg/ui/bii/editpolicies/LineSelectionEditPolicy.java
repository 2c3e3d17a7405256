/*
 * Marks a selected connection by drawing its line two pixels wide and restores one pixel on
 * deselection. Hosts whose figure is not a PolylineConnection show no selection feedback.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public class LineSelectionEditPolicy extends SelectionEditPolicy {
	// Shows selection of a connection by thickening its line
	@Override
	protected void hideSelection() {
		IFigure figure = getHostFigure();
		if (figure instanceof PolylineConnection) {
			((PolylineConnection) figure).setLineWidth(1);
		}
	}

	@Override
	protected void showSelection() {
		IFigure figure = getHostFigure();
		if (figure instanceof PolylineConnection) {
			((PolylineConnection) figure).setLineWidth(2);
		}
	}
}
