/*
 * Limits connection ends to the east or west side of the owner: the reference point's x is
 * compared with the owner's center in absolute coordinates, and a tie counts as east.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Point;

public class TwoEdgeConnectionAnchor extends FourEdgeConnectionAnchor {

	public TwoEdgeConnectionAnchor(IFigure owner) {
		super(owner);
	}

	protected int getDirection(Point reference) {
		Point center = getOwner().getBounds().getCenter();
		getOwner().translateToAbsolute(center);
		if (reference.x >= center.x) {
			return PositionConstants.EAST;
		} else {
			return PositionConstants.WEST;
		}
	}

}
