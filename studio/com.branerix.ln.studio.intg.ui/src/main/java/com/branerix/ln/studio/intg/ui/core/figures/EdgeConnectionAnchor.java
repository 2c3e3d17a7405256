package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Anchor located on a fixed edge of its owner figure.
 */
public class EdgeConnectionAnchor extends AbstractConnectionAnchor {

    /**
     * Defaults to the right edge until setPosition is called.
     */
    private int position = PositionConstants.RIGHT;

    /**
     * Constructor for EdgeConnectionAnchor.
     */
    public EdgeConnectionAnchor() {
        super();
    }

    /**
     * Constructor for EdgeConnectionAnchor.
     * @param owner the figure owning the anchor
     */
    public EdgeConnectionAnchor(IFigure owner) {
        super(owner);
    }

    /**
     * {@inheritDoc}
     */
    public Point getLocation(Point reference) {
        // A null owner has no location, so null is returned.
        if (getOwner() == null) {
            return null;
        }

        Rectangle bounds = getOwner().getBounds();
        Point location = null;

        if (position == PositionConstants.TOP) {
            // Each edge point is the middle of that side of the owner's bounds. It is converted to
            // absolute coordinates below.
            location = bounds.getTop();
        } else if (position == PositionConstants.LEFT) {
            location = bounds.getLeft();
        } else if (position == PositionConstants.RIGHT) {
            location = bounds.getRight();
        } else {
            location = bounds.getBottom();
        }

        getOwner().translateToAbsolute(location);
        return location;
    }

    /**
     * {@inheritDoc}
     */
    public Point getReferencePoint() {
        // The reference is the fixed edge point itself, so it does not depend on the other end of
        // the connection.
        return getLocation(null);
    }

    /**
     * Set the position of the anchor. Can be PositionConstants.TOP,
     * PositionConstants.LEFT or PositionConstants.RIGHT; any other value
     * places the anchor at the bottom.
     * 
     * @param anchorPosition the edge to place the anchor on
     */
    public void setPosition(int anchorPosition) {
        this.position = anchorPosition;
    }

}
