package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * FourEdgeConnectionAnchor. The anchor will always be located on one of the
 * edges
 * 
 */
public class FourEdgeConnectionAnchor extends AbstractConnectionAnchor {

    /**
     * Constructor.
     * @param owner the figure owning the anchor
     */
    public FourEdgeConnectionAnchor(IFigure owner) {
        super(owner);
    }

    /**
     * {@inheritDoc}
     */
    public Point getLocation(Point reference) {
        // A null owner gives a null location.
        if (getOwner() == null) {
            return null;
        }

        Point location = null;
        int direction = getDirection(reference);
        Rectangle bounds = getOwner().getBounds();

        // Top and bottom use the whole figure. Left and right use only the list header, so side
        // connections attach at header height instead of halfway down a long list.
        if (direction == PositionConstants.NORTH) {
            location = bounds.getTop();
        } else if (direction == PositionConstants.SOUTH) {
            location = bounds.getBottom();
        } else {
            // For ListFigures use the bounds of the header instead of the
            // figure itself.
            if (getOwner() instanceof ListFigure) {
                bounds = ((ListFigure) getOwner()).getListHeaderFigure().getBounds();
            }

            if (direction == PositionConstants.EAST) {
                location = bounds.getRight();
            } else if (direction == PositionConstants.WEST) {
                location = bounds.getLeft();
            }
        }
        getOwner().translateToAbsolute(location);
        return location;
    }

    /**
     * Get the direction on the figure for the given reference point. The
     * resulting direction can be PositionConstants.NORTH,
     * PositionConstants.SOUTH, PositionConstants.EAST or
     * PositionConstants.WEST.
     * @param reference the reference point in absolute coordinates
     * @return int
     */
    protected int getDirection(Point reference) {
        // The diagonals through the center split the plane. Y grows downward. Examples: dx 0 with
        // dy -10 gives NORTH. dx 0 with dy 10 gives SOUTH. dx 10 with dy 0 gives EAST. Ties:
        // dx=dy=5 and dx=5, dy=-5 give EAST, and dx=-5, dy=5 gives SOUTH. The reference must be
        // non-null and in absolute coordinates.
        Point center = getOwner().getBounds().getCenter();
        getOwner().translateToAbsolute(center);

        int dx = reference.x - center.x;
        int dy = reference.y - center.y;

        if (dx >= dy) {
            return (dx + dy >= 0) ? PositionConstants.EAST : PositionConstants.NORTH;
        }
        return (dx + dy >= 0) ? PositionConstants.SOUTH : PositionConstants.WEST;
    }

    /**
     * {@inheritDoc}
     */
    public Point getReferencePoint() {
        // For ListFigures the center of the header is used as reference.
        if (getOwner() instanceof ListFigure) {
            // For list figures the header center is used, so the other end of a connection aims at
            // the header rather than the middle of the whole list.
            Point ref = ((ListFigure) getOwner()).getListHeaderFigure().getBounds().getCenter();
            getOwner().translateToAbsolute(ref);
            return ref;
        }
        return super.getReferencePoint();
    }

}
