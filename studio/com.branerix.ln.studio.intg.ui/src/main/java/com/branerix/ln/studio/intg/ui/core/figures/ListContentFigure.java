package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * This figure is used to represent the content (entries) of a ListFigure.
 * Layouting is done by ToolbarLayout which ensures that all children are
 * stacked.
 * 
 * 
 * @see ListFigure
 */
public class ListContentFigure extends Figure {

    /**
     * Constructor.
     */
    public ListContentFigure() {
        ToolbarLayout layout = new ToolbarLayout();
        // Stretching the minor axis makes every entry as wide as the list. Entries are 2 pixels
        // apart.
        layout.setMinorAlignment(1);
        layout.setStretchMinorAxis(true);
        layout.setSpacing(2);

        setLayoutManager(layout);
    }

}
