/*
 * Draws a composition relation as a two-pixel line routed through bendpoints, with a diamond at
 * its source end.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.geometry.PointList;

/**
 * Figure showing the composition relations between the nodes (used in a compo
 * canvas).
 * 
 * 
 */
public class CompositionRelationFigure extends RelationFigure {

    /**
     * Constructor.
     */
    public CompositionRelationFigure() {
        setLineWidth(2);
        PolygonDecoration compositeDeco = new PolygonDecoration();
        PointList compPoints = new PointList();
        compPoints.addPoint(-1, 1);
        compPoints.addPoint(0, 0);
        compPoints.addPoint(-1, -1);
        // This fourth point closes a diamond. With a scale of 6, the template points (-1,1),
        // (0,0), (-1,-1) and (-2,0) span 12 pixels along the line and 12 across.
        compPoints.addPoint(-2, 0);
        compositeDeco.setTemplate(compPoints);
        compositeDeco.setScale(6, 6);
        setSourceDecoration(compositeDeco);
        setConnectionRouter(new BendpointConnectionRouter());
    }

}
