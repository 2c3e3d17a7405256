package com.branerix.ln.studio.apps.ui.multipage;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * The goal behind this layout manager is to have a composite within the page be the size of the page's width but also how to resize it when the screen size is greaterthe page width and the height is less than the page height.
 * This just requires one composite.
 * 
 */
public class BorderLayout extends Layout
{
	private static final int MARGIN_TOP = 10;
	private static final int MARGIN_BOTTOM = 15;
	private static final int MARGIN_LEFT = 15;
	private static final int MARGIN_RIGHT = 10;
	private static final int MIN_WIDTH = 600;
	private static final int MIN_HEIGHT = 300;

	private ControlListener resizeListener;
	private boolean initialized;
	private int minHeight = MIN_HEIGHT;

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache)
	{
		Control[] children = composite.getChildren();
		if (!initialized)
		{
			initialize(composite, children);
		}
		// Size comes from the grandparent's bounds, not from the hints, and the parent must be a
		// Form whose head height is subtracted. For example, 800x500 with a 40 px head gives
		// 800x460, while 400x200 gives 600x260.
		Rectangle rect = composite.getParent().getParent().getBounds();
		
		int headerHeight = ((org.eclipse.ui.forms.widgets.Form) composite.getParent()).getHead().getSize().y;
		
		int width = Math.max(rect.width, MIN_WIDTH);
		int height = Math.max(rect.height, minHeight) - headerHeight;
		return new Point(width, height);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache)
	{
		Control[] children = composite.getChildren();
		if (!initialized)
		{
			initialize(composite, children);
		}
		Rectangle rect = composite.getParent().getParent().getBounds();
		
		int headerHeight = ((org.eclipse.ui.forms.widgets.Form) composite.getParent()).getHead().getSize().y;
		
		int x = MARGIN_LEFT;
		int y = MARGIN_TOP;
		// For example, with bounds 800x500 and a 40 px head, the child is placed at (15,10) with
		// size 775x435.
		int width = Math.max(rect.width - MARGIN_LEFT - MARGIN_RIGHT, MIN_WIDTH);
		int height = Math.max(rect.height - MARGIN_TOP - MARGIN_BOTTOM, minHeight) - headerHeight;
		// Only the first child is positioned; any others are left as they are.
		if (children.length > 0)
		{
			if (!children[0].isDisposed())
			{
				children[0].setBounds(x, y, width, height);
			}
		}
	}

	/**
	 * Adds the listener to the grandparent only once; that control must be a ScrolledForm because
	 * ResizeListener casts to it.
	 */
	void initialize(Composite composite, Control[] children)
	{
		if (resizeListener == null)
		{
			resizeListener = new ResizeListener();
			composite.getParent().getParent().addControlListener(resizeListener);
		}
		initialized = true;
	}

	private class ResizeListener implements ControlListener
	{
		/**
		 * Lays out the body and reflows the form so the scroll bars follow the new size.
		 */
		public void controlResized(ControlEvent e)
		{
			((ScrolledForm) e.widget).getBody().layout();
			((ScrolledForm) e.widget).reflow(true);
		}

		public void controlMoved(ControlEvent e)
		{
		}

	}
	
	/**
	 * If the height is within the scrolled form and additional buttons such as a button bar are to be embedded outside of the scrolled form,
	 * use this method to set the minimum height to accomodate those buttons
	 * @param height
	 */
	public void setMinimumHeight(int height)
	{
		// Replaces MIN_HEIGHT as the height floor in both computeSize and layout.
		this.minHeight = height;
	}
}
