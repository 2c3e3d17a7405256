package com.branerix.ln.studio.apps.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.SharedScrolledComposite;

/**
 * Lays out its children in a row (horizontal) or a column. Each child is followed by a sash.
 * Dragging a sash resizes only that child, and the form grows or shrinks to match.
 */
public class StudioSashForm extends Composite {
    private boolean horizontal = false;

    private static final int MIN_SIZE = 10;

    private FormToolkit toolkit;

    private List<Sash> sashes = new ArrayList<Sash>();

    private Listener sashListener;

    /**
     * The mask is 0, so no style bit reaches Composite. The style is only read in the constructor,
     * for SWT.HORIZONTAL.
     */
    private static int filterParentStyleBits(int style) {
	int mask = 0;
	return style & mask;
    }

    /**
     * Constructs a new instance of this class given its parent and a style value  describing its behavior and appearance.
     * <p>
     * The style value is either one of the style constants defined in class <code>SWT</code> which is applicable to instances of this class, or must be built by
     * <em>bitwise OR</em>'ing together (that is, using the  <code>int</code> "|" operator) two or more of those <code>SWT</code> style constants. The class description lists the style constants that are applicable to the class.
     * Style bits are also inherited from superclasses.
     * </p>
     * 
     * @param parent a widget which will be the parent of the new instance (cannot be null)
     * @param style the style of widget to construct
     * @param toolkit <code>FormToolkit</code>
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the parent</li>
     *                <li>ERROR_INVALID_SUBCLASS - if this class is not an allowed subclass</li>
     *                </ul>
     * 
     * @see SWT#NONE
     * @see SWT#BORDER
     * @see SWT#FLAT
     * @see org.eclipse.swt.widgets.Widget#getStyle
     * 
     */

    public StudioSashForm(Composite parent, int style, FormToolkit toolkit) {
	super(parent, filterParentStyleBits(style));
	this.toolkit = toolkit;

	// the StudioSashFormLayout arranges our children

	horizontal = (style & SWT.HORIZONTAL) != 0;
	// This calls super because the override of setLayout below ignores all calls.
	super.setLayout(new StudioSashFormLayout());

	sashListener = new Listener() {
	    public void handleEvent(Event e) {
		onDragSash(e);
	    }
	};

	if (toolkit != null)
	    toolkit.adapt(this);
    }

    /**
     * Left empty so that a layout set from outside cannot replace StudioSashFormLayout.
     */
    public void setLayout(Layout layout) {
    }

    /**
     * Return the sashes that are used between children.
     * 
     * @return the sashes that are used between children. There is one sash per child.
     */
    public List<Sash> getSashes() {
	// Creates or disposes sashes so there is exactly one per added child before the list is
	// returned.
	setNumberOfSashes(getAddedChildren().size());
	return sashes;
    }

    /**
     * Return the children that have been added to this composite. The <code>Sash</code> controls will be excluded.
     * 
     * @return the children that have been added to this composite. The <code>Sash</code> controls will be excluded.
     */
    public List<Control> getAddedChildren() {
	// Sashes are children too. Excluding them keeps index i of this list paired with
	// sashes.get(i).
	List<Control> result = new ArrayList<Control>();
	Control[] children = getChildren();
	for (Control child : children) {
	    if (!(child instanceof Sash)) {
		result.add(child);
	    }
	}
	return result;
    }

    public boolean isHorizontal() {
	return horizontal;
    }

    /**
     * Return the width or height that should be used for sashes.
     * 
     * @return the width or height that should be used for sashes.
     */
    public int getSashSize() {
	return 3;
    }

    /**
     * The sash at index i resizes child i. The new size is stored in the child's
     * StudioSashFormData, so later layouts keep it. The size never drops below MIN_SIZE (10) or
     * the data's larger minimum. Exceptions are swallowed.
     */
    protected void onDragSash(Event e) {
	try {
	    Sash sash = (Sash) e.widget;

	    int sashIndex = sashes.indexOf(sash);
	    if (sashIndex == -1)
		return;

	    List<Control> children = getAddedChildren();
	    Control resizable = children.get(sashIndex);

	    Rectangle resizableBounds = resizable.getBounds();
	    Rectangle sashBounds = sash.getBounds();

	    int xChange = 0;
	    int yChange = 0;

	    int min = MIN_SIZE;

	    if (horizontal) {
		// e.x is the proposed sash position. The offset from the current sash x is added to the
		// child. Example: a sash at 100 dragged to 130 grows a width of 97 to 127.
		xChange = e.x - sashBounds.x;

		resizableBounds.width += xChange;

		StudioSashFormData sashFormData = StudioSashFormData
			.getDataForControl(resizable);
		if (sashFormData.minWidth != -1) {
		    min = Math.max(min, sashFormData.minWidth);
		}

		if (resizableBounds.width < min) {
		    // The move is rejected and the sash is pinned at the minimum. Example: a child at x 0
		    // with minimum 10 puts the sash at x 10.
		    e.doit = false;

		    resizableBounds.width = min;
		    e.x = resizableBounds.x + min;
		}

		sashFormData.width = resizableBounds.width;
	    }
	    else {
		yChange = e.y - sashBounds.y;
		resizableBounds.height += yChange;

		StudioSashFormData sashFormData = StudioSashFormData
			.getDataForControl(resizable);
		if (sashFormData.minHeight != -1) {
		    min = Math.max(min, sashFormData.minHeight);
		}

		if (resizableBounds.height < min) {
		    e.doit = false;

		    resizableBounds.height = min;
		    e.y = resizableBounds.y + min;
		}

		sashFormData.height = resizableBounds.height;
	    }

	    Point size = getSize();

	    // when the drag is finished, or the sash extends beyond the edge
	    // of the form, the size of the form is adjusted
	    if (e.doit
		    && (e.detail != SWT.DRAG
		    || (horizontal ? e.x + e.width >= size.x : e.y + e.height >= size.y))) {
		// the width/height of the form needs to be adjusted
		// grow the form to accommodate the last sash drop

		// the bounds of the last child is based on adjusted preferred
		// height
		Control lastChild = children.get(children.size() - 1);
		// The new extent is the end of the last child plus one sash. Example: a last child ending
		// at 250 with sash size 3 gives 253.
		Rectangle lastBounds = lastChild.getBounds();
		size.x = lastBounds.x + lastBounds.width;
		size.y = lastBounds.y + lastBounds.height;

		int sashSize = getSashSize();
		if (horizontal) {
		    size.x += sashSize;
		}
		else {
		    size.y += sashSize;
		}

		setSize(size);
		// Any enclosing ScrolledComposite must recompute its size, or scrolling will not reach the
		// new extent.
		revalidateLayout();
	    }

	}
	catch (Exception e2) {
	    // errors while dragging are ignored
	}
    }

    /**
     * Sashes are added or disposed only at the end, so existing sashes keep their index and their
     * listener.
     */
    private void setNumberOfSashes(int numberOfChildren) {
	assert numberOfChildren >= 0;

	while (sashes.size() < numberOfChildren) {
	    sashes.add(createSash());
	}

	while (sashes.size() > numberOfChildren) {
	    Sash toBeRemoved = sashes.remove(sashes.size() - 1);
	    toBeRemoved.dispose();
	}
    }

    private Sash createSash() {
	// The sash runs across the layout direction: a row of children is split by vertical sashes.
	Sash sash = new Sash(this, horizontal ? SWT.VERTICAL : SWT.HORIZONTAL);
	if (toolkit != null) {
	    toolkit.adapt(sash, false, false);
	}
	sash.addListener(SWT.Selection, sashListener);
	return sash;
    }

    /**
     * If contained within a <code>ScrolledComposite</code> then the min size of the scrolled composite needs to be recalculated. The scrolled composite will have a
     * child, which forms the top of this composites ancestor stack.
     */
    private void revalidateLayout() {
	// Walks up to the nearest ScrolledComposite. If there is none, it stops at the first ancestor
	// without a parent.
	Control topLevelControl = getParent();
	while (topLevelControl != null) {
	    if (topLevelControl.getParent() == null
		    || topLevelControl instanceof ScrolledComposite) {
		break;
	    }
	    topLevelControl = topLevelControl.getParent();
	}

	if (topLevelControl instanceof ScrolledComposite) {
	    ScrolledComposite sc = (ScrolledComposite) topLevelControl;
	    // Without expansion the content is packed to its preferred size. With expansion only the
	    // minimum size is raised, so scrollbars appear once the content exceeds it.
	    if (!sc.getExpandHorizontal() && !sc.getExpandVertical()) {
		Control c = sc.getContent();
		c.pack(true);
	    }
	    else {
		// re-calculate min size of our top-level control
		Control c = sc.getContent();
		Point p = c.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		sc.setMinSize(p);
	    }
	}

	// A SharedScrolledComposite reflows its content. Any other composite gets a deep layout.
	if (topLevelControl instanceof SharedScrolledComposite) {
	    SharedScrolledComposite ssc = (SharedScrolledComposite) topLevelControl;
	    ssc.reflow(true);
	}
	else if (topLevelControl instanceof Composite) {
	    ((Composite) topLevelControl).layout(true, true);
	}
    }
}
