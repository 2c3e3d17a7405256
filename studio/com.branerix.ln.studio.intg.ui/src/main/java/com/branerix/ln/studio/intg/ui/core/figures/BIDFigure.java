package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.LineBorder;

/**
 * BID nodes on the canvas represented by an anchored list figure.
 * 
 */
public class BIDFigure extends AnchoredListFigure {

    /**
     * Constructor.
     * @param name the name
     */
    public BIDFigure(String name) {
        super(name, false);
        // useListBorder is false above, so this single line border is the only frame.
        setBorder(new LineBorder());
    }

    /**
     * Constructor.
     */
    public BIDFigure(String name, String additonalInfo) {
        super(name, false, additonalInfo);
        setBorder(new LineBorder());
    }

}
