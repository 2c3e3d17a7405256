package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.Figure;

/**
 * This figure can be used to indent certain elements.
 * 
 */
public class IndentationFigure extends Figure {

    /**
     * One indentation step in pixels. Two indents give 32.
     */
    public static final int SINGLE_INDENT = 16;
    private int indentationWidth = SINGLE_INDENT;

    /**
     * Constructor.
     */
    public IndentationFigure() {
        this(1);
    }

    /**
     * Create a figure with the width of nrIndents * SINGLE_INDENT.
     * 
     * @param nrIndents number of indentations
     */
    public IndentationFigure(int nrIndents) {
        // Invisible: it only takes up horizontal space and paints nothing.
        setVisible(false);
        setWidth(nrIndents * SINGLE_INDENT);
    }

    /**
     * Set the width of the indentation.
     * 
     * @param indentationWidth the width in pixels
     */
    public void setWidth(int indentationWidth) {
        this.indentationWidth = indentationWidth;
        // Both size and preferred size are set so layouts that query the preferred size keep the
        // width. Height stays 0.
        setSize(indentationWidth, 0);
        setPreferredSize(indentationWidth, 0);
    }

    /**
     * Get the width of the indentation.
     * 
     * @return int
     */
    public int getWidth() {
        return indentationWidth;
    }

}
