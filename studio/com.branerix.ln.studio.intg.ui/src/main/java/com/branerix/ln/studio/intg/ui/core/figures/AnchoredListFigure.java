/*
 * Provides a list figure whose connection anchor is a FourEdgeConnectionAnchor, built once per
 * instance. Connections then attach to the top, bottom or header side that faces the other end.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.ConnectionAnchor;

/**
 * ListFigure that provides its own anchor.
 * 
 */
public class AnchoredListFigure extends ListFigure {

    private ConnectionAnchor anchor;

    /**
     * Constructor.
     */
    public AnchoredListFigure(String name, boolean useListBorder) {
        // Both constructors create the anchor; this one passes null additional info.
        this(name, useListBorder, null);
    }

    /**
     * Constructor.
     */
    public AnchoredListFigure(String name, boolean useListBorder, String additionalInfo) {
        super(name, 0, useListBorder, additionalInfo);
        anchor = new FourEdgeConnectionAnchor(this);
    }

    /**
     * {@inheritDoc}
     */
    public ConnectionAnchor getAnchor() {
        return anchor;
    }

}
