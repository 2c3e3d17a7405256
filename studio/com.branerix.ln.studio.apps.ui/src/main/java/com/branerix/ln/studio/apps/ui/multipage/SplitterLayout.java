package com.branerix.ln.studio.apps.ui.multipage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * {@link Layout} that puts the {@link Control Controls} of a {@link Composite}
 * on top of each other.
 * 
 */
public class SplitterLayout extends Layout {
  private static final int MARGIN_TOP = 10;
  private static final int MARGIN_BOTTOM = 5;
  private static final int MARGIN_LEFT = 15;
  private static final int MARGIN_RIGHT = 10;
  private static final int SPACING = 5;
  private static final int MIN_WIDTH = 600;
  private static final int MIN_CONTROL_HEIGHT = 30;

  private Map<Control, Integer> defaultHeights = new HashMap<Control, Integer>();
  private int defaultTotalHeight;
  private Map<Control, Integer> actualHeights = new HashMap<Control, Integer>();
  private int actualTotalHeight;
  private int sashCount;
  private boolean manuallyChanged;
  private ControlListener resizeListener;

  @Override
  protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
    Control children[] = composite.getChildren();

    // Once a height was set by dragging, children are never measured again. A child added later
    // then gets height 0 from defaultInt.
    if (!manuallyChanged && (flushCache || defaultHeights == null || defaultHeights.size() != children.length)) {
      initialize(composite, children);
    }

    // Calculate the size available
    Rectangle rect = composite.getParent().getParent().getBounds();
    // Width comes from the grandparent, which must be the ScrolledForm, with a floor of 600. For
    // example, a 400 wide form gives 600 and needs a horizontal scrollbar.
    int width = Math.max(rect.width - MARGIN_LEFT - MARGIN_RIGHT, MIN_WIDTH);
    // Before the first layout this is the defaultTotalHeight from initialize.
    int height = actualTotalHeight;

    return new Point(MARGIN_LEFT + width + MARGIN_RIGHT, MARGIN_TOP + height + MARGIN_BOTTOM);
  }

  @Override
  protected void layout(Composite composite, boolean flushCache) {
    Control children[] = composite.getChildren();

    if (!manuallyChanged && (flushCache || defaultHeights == null || defaultHeights.size() != children.length)) {
      initialize(composite, children);
    }

    // Calculate the size available
    Rectangle rect = composite.getParent().getParent().getBounds();
    // The composite's parent must be a Form. Its header height is subtracted from the space given
    // to fill controls.
    int headerHeight = ((Form) composite.getParent()).getHead().getSize().y;
    int x = MARGIN_LEFT;
    int y = MARGIN_TOP;
    int width = Math.max(rect.width - MARGIN_LEFT - MARGIN_RIGHT, MIN_WIDTH);

    for (int i = 0; i < children.length; i++) {
      // Set to default height
      int height;
      if (manuallyChanged) {
        height = defaultInt(actualHeights.get(children[i]));
      } else {
        // Check if next child is a {@link Sash}
        if (i + 1 < children.length && children[i + 1] instanceof Sash) {
          // Divide all available space equally over the Fields
          height = Math.max((rect.height - headerHeight - (this.defaultTotalHeight + MARGIN_TOP + MARGIN_BOTTOM)) / sashCount, MIN_CONTROL_HEIGHT);
        } else {
          height = defaultInt(defaultHeights.get(children[i]));
        }
        actualHeights.put(children[i], height);
      }

      children[i].setBounds(x, y, width, height);

      y += height + SPACING;
    }

    // Save the actual total height
    this.actualTotalHeight = y - SPACING;
  }

  /**
   * A control directly followed by a Sash gets default height 0 and is counted as fill space.
   * Every other control uses its preferred height.
   */
  void initialize(Composite composite, Control children[]) {
    // Initialize the heights
    this.defaultHeights.clear();
    this.defaultTotalHeight = 0;
    this.actualHeights.clear();
    this.actualTotalHeight = 0;

    // Calculate the sash count and initialize the default heights
    this.sashCount = 0;
    for (int i = 0; i < children.length; i++) {
      int height;
      
      // Check if next child is a {@link Sash}
      if (i + 1 < children.length && children[i + 1] instanceof Sash) {
        sashCount++;
        height = 0;
      } else {
        height = children[i].computeSize(SWT.DEFAULT, SWT.DEFAULT, true).y;
      }

      defaultHeights.put(children[i], height);
      defaultTotalHeight += height;
    }

    // With no children this becomes -5.
    defaultTotalHeight += (children.length - 1) * SPACING;
    // Initial actual height is the same as default height
    actualTotalHeight = defaultTotalHeight;

    // Add listener for resizing
    if (resizeListener == null) {
      resizeListener = new ResizeListener();
      // Registered only once. ResizeListener casts the event widget, so the grandparent must be a
      // ScrolledForm.
      composite.getParent().getParent().addControlListener(resizeListener);
    }

  }

  /**
   * Sets the height separately for a control
   * @param control the {@link Control}
   * @param height the height
   */
  public void setControlHeight(Control control, int height) {
    // Height can't be smaller than MIN_CONTROL_HEIGHT
    height = Math.max(height, MIN_CONTROL_HEIGHT);
    // Heights below 30 are raised to 30, so a drag up to 10 still leaves 30.
    actualHeights.put(control, height);

    manuallyChanged = true;

    // Calculate total height
    actualTotalHeight = 0;
    // The total covers every entry recorded by layout, sashes included. It has no margins.
    for (int h : actualHeights.values()) {
      actualTotalHeight += h;
    }
    actualTotalHeight += (actualHeights.size() - 1) * SPACING;
  }

  /**
   * Adds a splitter to a {@link Composite}
   * @param parent the {@link Composite}
   * @param toolkit the {@link FormToolkit}
   * @return the {@link Sash}
   */
  public static Sash addSplitter(final Composite parent, FormToolkit toolkit) {
    Sash sash = new Sash(parent, SWT.HORIZONTAL);
    if (toolkit != null) {
      toolkit.adapt(sash, true, true);
    }
    sash.addMouseListener(new MouseAdapter() {
      int startPos;
      @Override
      public void mouseDown(MouseEvent e) {
        // Both y values are relative to the sash, so their difference is the drag distance.
        this.startPos = e.y;
      }

      @Override
      public void mouseUp(MouseEvent e) {
        int diff = e.y - startPos;

        // Find out the control above the Sash
        Control controlToResize = null;
        Control[] children = parent.getChildren();
        // The loop starts at 1 because the resized control is the sibling just before the sash. A
        // sash that is the first child resizes nothing.
        for (int i = 1; i < children.length; i++) {
          if (children[i] == e.widget) {
            controlToResize = children[i - 1];
          }
        }

        // The parent's layout must be a SplitterLayout, and its grandparent must be a
        // ScrolledForm.
        if (controlToResize != null) {
          // Set the new Height
          ((SplitterLayout) parent.getLayout()).setControlHeight(controlToResize,
              controlToResize.getBounds().height + diff);

          // Reflow updates the scrolled content size after the new total height.
          parent.layout();

          // Reflow to make scrollbars work
          ((ScrolledForm) parent.getParent().getParent()).reflow(true);
        }
      }
    });

    return sash;
  }

  private int defaultInt(Integer i) {
    if (i != null)
      return i;

    return 0;
  }

  /** Listener for resize of the form **/
  private class ResizeListener implements ControlListener {
    @Override
    public void controlResized(ControlEvent e) {
      ((ScrolledForm) e.widget).getBody().layout();
    }

    @Override
    public void controlMoved(ControlEvent e) {
      // No action needed
    }
  }
}
