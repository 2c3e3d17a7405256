package com.branerix.ln.studio.apps.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Layout data for one child of a StudioSashForm. A value of -1 in width, height, minWidth or
 * minHeight means unset. The current fields cache the last computed size and the hints it was
 * computed for.
 */
public class StudioSashFormData {
    // requested width, -1 lets the control decide
    public int width;

    // requested height, -1 lets the control decide
    public int height;

    //  minimum width
    public int minWidth;

    // minimum height
    public int minHeight;

    // cached size and the hints used to calculate it
    int currentWidth = -1;

    int currentHeight = -1;

    int currentWHint = -1;

    int currentHHint = -1;

    public StudioSashFormData(int width, int height, int minWidth, int minHeight) {
	super();

	this.width = width;
	this.height = height;

	this.minWidth = minWidth;
	this.minHeight = minHeight;

    }

    /**
     * <code>StudioSashFormData</code> specifies information about how wide or high a control will be considered when laying out within a <code>StudioSashForm</code>
     * 
     * @param width
     * @param height
     */
    public StudioSashFormData(int width, int height) {
	this(width, height, -1, -1);
    }

    /**
     * Creates a new <code>StudioSashFormData</code> which will allow a <code>Control</code> to itself determine its default size.
     */
    public StudioSashFormData() {
	this(-1, -1, -1, -1);
    }

    /**
     * Resets cached information.
     */
    void flushCache() {
	// The hints are kept. Setting currentWidth to -1 alone forces the next computeSize to
	// recalculate.
	currentWidth = -1;
	currentHeight = -1;
    }

    /**
     * Fills in 'width' and 'height' fields in the cache <code>StudioSashFormData</code> which will be used to layout the <code>Control</code>.
     * 
     * @param control
     * @param widthHint
     * @param heightHint
     * @param flushCache
     */
    void computeSize(Control control, int widthHint, int heightHint, boolean flushCache) {
	// check to see if recalculation is necessary
	if (currentWidth == -1
		|| currentHeight == -1
		|| currentWHint != widthHint
		|| currentHHint != heightHint
		|| (width != -1 && width != currentWidth)
		|| (height != -1 && height != currentHeight)
		|| (currentWidth < minWidth || currentHeight < minHeight)) {

	    // A requested width or height takes precedence over the hint. If both are -1, the control
	    // is asked for that axis.
	    currentWHint = widthHint;
	    currentHHint = heightHint;
	    currentWidth = (width != -1) ? width : widthHint;
	    currentHeight = (height != -1) ? height : heightHint;

	    if (currentWidth == -1 || currentHeight == -1) {
		// ask the control to calculate its size using the "used" size
		// provided.
		Point size = control.computeSize(currentWidth, currentHeight, flushCache);
		// Only the -1 axis is computed freely. Example: with width 200 and height -1, the height
		// is computed for a width of 200.
		currentWidth = size.x;
		currentHeight = size.y;
	    }
	    // check for minimum size
	    currentWidth = Math.max(currentWidth, minWidth);
	    // Minimums are applied last. A minimum of -1 never changes a computed size.
	    currentHeight = Math.max(currentHeight, minHeight);
	}
    }

    /**
     * Returns the <code>StudioSashFormData</code> for the specified control. If no <code>StudioSashFormData</code> is currently associated with the <code>Control</code>
     * a new one is created and set as its layout data.
     * 
     * @param control
     * @return the <code>StudioSashFormData</code> of the control
     */
    static StudioSashFormData getDataForControl(Control control) {
	// Any other kind of layout data is replaced, so it is lost once the control is laid out here.
	Object layoutData = control.getLayoutData();
	if (!(layoutData instanceof StudioSashFormData)) {
	    // create new instance whenever required. Cached information is
	    // lost.
	    layoutData = new StudioSashFormData();
	    control.setLayoutData(layoutData);
	}
	return (StudioSashFormData) layoutData;
    }

}
