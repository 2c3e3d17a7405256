/*
 * Shows a component as an anchored list figure without the list border, framed by a plain line
 * border instead.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.LineBorder;

/**
 * Figure representing a component on a canvas.
 * 
 */
public class ComponentFigure extends AnchoredListFigure {

    /**
     * Constructor.
     */
    public ComponentFigure(String name) {
        this(name, null);
    }

    /**
     * Constructor.
     */
    public ComponentFigure(String name, String additonalInfo) {
        super(name, false, additonalInfo);
        setBorder(new LineBorder());
    }

}
