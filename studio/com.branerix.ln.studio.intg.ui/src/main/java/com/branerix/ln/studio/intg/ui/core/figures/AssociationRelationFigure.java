package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.PointList;

/**
 * This figure is used on an association canvas to represent a connection
 * between two BODS which can either be inside a component or between two
 * different components. If the connection is inside a component, the figure is
 * drawn thin, if it jumps between components it is drawn thick.
 * 
 */
public class AssociationRelationFigure extends RelationFigure {

    /**
     * Constructor.
     * @param betweenComponents whether the relation connects two components
     */
    public AssociationRelationFigure(boolean betweenComponents) {
        // The line width matches the arrow width chosen in decorateRelation, so the line and its
        // head look equally heavy.
        if (betweenComponents) {
            setLineWidth(2);
        } else {
            setLineWidth(1);
        }

        // routing is done by BendpointConnectionRouter
        setConnectionRouter(new BendpointConnectionRouter());
        decorateRelation(betweenComponents);
    }

    /**
     * Builds an open V-shaped arrow head at the target end. The template tip is at (0,0), with the
     * arms one unit back. Scale 6 gives a head 6 pixels long and 12 pixels wide, and scale 3 gives
     * 3 by 6.
     */
    private void decorateRelation(boolean betweenComponent) {
        PointList decorationPointList = null;
        PolylineDecoration arrow = null;
        decorationPointList = new PointList();
        decorationPointList.addPoint(-1, 1);
        decorationPointList.addPoint(0, 0);
        decorationPointList.addPoint(-1, -1);
        arrow = new PolylineDecoration();
        if (betweenComponent) {
            arrow.setScale(6, 6);
            arrow.setLineWidth(2);
        } else {
            arrow.setScale(3, 3);
            arrow.setLineWidth(1);
        }
        // Unfilled, so only the two arms of the V are drawn.
        arrow.setFill(false);

        arrow.setTemplate(decorationPointList);
        setTargetDecoration(arrow);
    }

}
