/*
 * Lays out the children of a StudioSashForm one after another along the form's axis, each followed
 * by a sash. calculateBounds walks the added children in order and asks each one's
 * StudioSashFormData for its cached size. It stacks the resulting rectangles by a running offset
 * and fills in the total extent. computeSize returns that extent, while layout applies the
 * rectangles, stretches each child across the cross axis and places its sash right after it.
 */
package com.branerix.ln.studio.apps.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Sash;

/**
 * Supports layout of <code>StudioSashForm</code>s according to the StudioSashFormData specified for each <code>Control</code> within a <code>StudioSashForm</code>.
 * 
 * @see StudioSashForm
 * @see StudioSashFormData
 */
public class StudioSashFormLayout extends Layout {

    /**
     * Computes the size needed to lay out the children of the form.
     */
    protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
	// Any other composite gets only its hints clamped at zero, so SWT.DEFAULT (-1) yields 0.
	if (!(composite instanceof StudioSashForm)) {
	    return new Point(Math.max(wHint, 0), Math.max(hHint, 0));
	}

	StudioSashForm form = (StudioSashForm) composite;
	Point p = new Point(0, 0);
	boolean horizontal = form.isHorizontal();

	// The main axis gets a -1 hint so each child keeps its preferred or dragged length, and only
	// the cross axis is constrained.
	if (horizontal) {
	    calculateBounds(form, -1, hHint, flushCache, p);
	}
	else {
	    calculateBounds(form, wHint, -1, flushCache, p);
	}

	return p;
    }

    /**
     * Configures the bounds for all the children of the form.
     */
    protected void layout(Composite composite, boolean flushCache) {
	if (!(composite instanceof StudioSashForm)) {
	    return;
	}

	StudioSashForm form = (StudioSashForm) composite;
	boolean horizontal = form.isHorizontal();

	Rectangle area = form.getClientArea();
	List<Control> children = form.getAddedChildren();

	if (children.isEmpty()) {
	    return;
	}

	// getSashes creates or disposes sashes until there is one per child, which keeps sashes.get(i)
	// in range below.
	List<Sash> sashes = form.getSashes();
	int sashSize = form.getSashSize();

	List<Rectangle> bounds = null;
	Point size = new Point(0, 0);

	if (horizontal) {
	    bounds = calculateBounds(form, -1, area.height, flushCache, size);
	}
	else {
	    bounds = calculateBounds(form, area.width, -1, flushCache, size);
	}

	for (int i = 0; i < children.size(); i++) {
	    Control child = children.get(i);
	    Sash s = sashes.get(i);
	    Rectangle b = bounds.get(i);

	    // The same rectangle is reused: after the child is placed, it is shifted to the child's
	    // far edge and narrowed to the sash size. For example, a child at x 0 with width 100 and
	    // sash size 3 gives a sash at x 100 with width 3.
	    if (horizontal) {
		b.height = area.height;
		child.setBounds(b);

		b.x += b.width;
		b.width = sashSize;
		s.setBounds(b);
	    }
	    else {
		b.width = area.width;
		child.setBounds(b);

		b.y += b.height;
		b.height = sashSize;
		s.setBounds(b);
	    }
	}

    }

    /**
     * Returns one rectangle per added child in child order and writes the total extent into size.
     */
    private List<Rectangle> calculateBounds(StudioSashForm form, int wHint, int hHint,
	    boolean flushCache, Point size) {
	assert size != null;

	List<Rectangle> result = new ArrayList<Rectangle>();

	List<Control> children = form.getAddedChildren();
	int sashSize = form.getSashSize();
	int xOffset = 0;
	int yOffset = 0;
	int currentWidth = 0;
	int currentHeight = 0;
	boolean horizontal = form.isHorizontal();
	for (Control child : children) {
	    // Get the stored preferred size arguments for all children.
	    StudioSashFormData sashFormData = StudioSashFormData
		    .getDataForControl(child);
	    if (flushCache)
		sashFormData.flushCache();

	    // Reuses the cached size unless the hints, the requested size or the minimums call for
	    // recalculation.
	    sashFormData.computeSize(child, wHint, hHint, flushCache);

	    currentWidth = sashFormData.currentWidth;
	    currentHeight = sashFormData.currentHeight;

	    // update the bounds of the specified control

	    if (horizontal) {
		result.add(new Rectangle(xOffset, 0, currentWidth, currentHeight));
		// Each child starts after the previous child plus its sash, so widths 100 and 50 with sash
		// size 3 put the children at x 0 and x 103.
		xOffset += (currentWidth + sashSize);
		yOffset = Math.max(yOffset, currentHeight);
	    }
	    else {
		result.add(new Rectangle(0, yOffset, currentWidth, currentHeight));
		xOffset = Math.max(xOffset, currentWidth);
		yOffset += (currentHeight + sashSize);
	    }

	}

	// One extra pixel is added along the main axis; in the example above, xOffset 156 becomes 157.
	if (horizontal) {
	    xOffset++;
	}
	else {
	    yOffset++;
	}
	size.x = xOffset;
	size.y = yOffset;

	return result;
    }
}
