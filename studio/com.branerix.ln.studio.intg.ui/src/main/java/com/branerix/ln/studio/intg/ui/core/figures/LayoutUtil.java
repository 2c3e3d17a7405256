package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;

/**
 * Provides some helper methods for correctly laying out figures.
 * 
 */

@SuppressWarnings("unchecked")
public final class LayoutUtil {

    /**
     * Nesting depth of save() calls. Every save() must be paired with exactly one rearrange(),
     * which decrements it in its finally block. Otherwise the depth never returns to 1 and later
     * saves store nothing.
     */
    private static int levelCounter = 0;
    private static Hashtable layouts = new Hashtable();

    /**
     * Constructor.
     */
    private LayoutUtil() {
        // do nothing -> this is a utility class
    }

    /**
     * Layout the parents of the figure from the top down to the figure.
     * 
     * @param figure the figure whose parents are laid out
     */
    public static void layoutParents(IFigure figure) {
        // Stops at a Layer, so only figures below the layer are laid out.
        if (figure == null || figure instanceof Layer) {
            return;
        }
        IFigure parent = figure.getParent();
        if (parent != null) {
            // Ancestors are laid out first, so each parent is laid out with its own bounds already
            // current.
            layoutParents(parent);
            LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.layout(parent);
            }
        }
    }

    /**
     * Save the current bounds of the top-level parts of the diagram containing
     * the given part. Only the outermost call of nested save() calls stores
     * the bounds.
     * 
     * @param part an edit part of the diagram
     */
    public static void save(EditPart part) {
        levelCounter++;

        if (levelCounter == 1) {

            // Only the outermost call records bounds. Copies are stored so later layout changes do
            // not alter them.
            layouts.clear();

            Iterator it = part.getRoot().getContents().getChildren().iterator();
            while (it.hasNext()) {
                EditPart part2 = (EditPart) it.next();
                if (part2 instanceof BaseEditPart) {
                    IFigure fig = ((BaseEditPart) part2).getFigure();
                    Rectangle copy = fig.getBounds().getCopy();
                    layouts.put(part2, copy);
                }
            }
        }
    }

    /**
     * Re-arrange the top-level parts which were previously saved when save()
     * was called. Parts lying beyond a resized part are moved by the size
     * difference, parts within its range are scaled proportionally.
     * 
     * @param part an edit part of the diagram
     */
    public static void rearrange(EditPart part) {
        try {
            // Only the outermost rearrange acts. Inner nested calls only decrement the depth.
            if (levelCounter == 1) {
                List resized = new ArrayList();

                Iterator p = part.getRoot().getContents().getChildren().iterator();
                while (p.hasNext()) {
                    Object next = p.next();
                    if (!(next instanceof BaseEditPart)) {
                        continue;
                    }
                    BaseEditPart part2 = (BaseEditPart) next;

                    IFigure fig = part2.getFigure();

                    // Lay out the parents so the bounds of the figure are up to date.
                    layoutParents(fig);

                    Rectangle newBounds = fig.getBounds();
                    Rectangle oldBounds = (Rectangle) layouts.get(part2);

                    if (oldBounds != null && (oldBounds.width != newBounds.width || oldBounds.height != newBounds.height)) {

                        // do not adapt position of parts which are unplaced
                        // (0|0)
                        if (oldBounds.x != 0 || oldBounds.y != 0) {
                            resized.add(part2);
                        }
                    }
                }

                Iterator x = resized.iterator();
                while (x.hasNext()) {
                    BaseEditPart resizedPart = (BaseEditPart) x.next();

                    Rectangle newBounds = resizedPart.getFigure().getBounds();
                    Rectangle oldBounds = (Rectangle) layouts.get(resizedPart);

                    // Example: old x 100 and width 50 give limitX 150. With new width 80, deltaX
                    // is 30. A part at x 200 moves to 230. A part at x 120 lies within the range
                    // and scales to 100 + 20*80/50 = 132. A part at x 100 or less stays put,
                    // including the resized part itself.
                    int deltaX = newBounds.width - oldBounds.width;
                    int deltaY = newBounds.height - oldBounds.height;

                    int limitX = oldBounds.x + oldBounds.width;
                    int limitY = oldBounds.y + oldBounds.height;

                    Enumeration parts = layouts.keys();

                    while (parts.hasMoreElements()) {
                        BaseEditPart part2 = (BaseEditPart) parts.nextElement();
                        // Stored rectangles are changed in place, so shifts from several resized
                        // parts add up.
                        Rectangle bounds = (Rectangle) layouts.get(part2);

                        if (bounds.x > limitX) {
                            bounds.x += deltaX;

                            DisplayInfo info = part2.getDisplayInfo();
                            if (info instanceof PositionInfo) {
                                ((PositionInfo) info).setXPos(bounds.x);
                            }

                        } else if (bounds.x > oldBounds.x && oldBounds.width != 0) {
                            // Skipped when the old width is 0, to avoid division by zero.
                            bounds.x = oldBounds.x + ((bounds.x - oldBounds.x) * newBounds.width) / oldBounds.width;

                            DisplayInfo info = part2.getDisplayInfo();
                            if (info instanceof PositionInfo) {
                                ((PositionInfo) info).setXPos(bounds.x);
                            }
                        }

                        if (bounds.y > limitY) {
                            bounds.y += deltaY;
                            DisplayInfo info = part2.getDisplayInfo();
                            if (info instanceof PositionInfo) {
                                ((PositionInfo) info).setYPos(bounds.y);
                            }

                        } else if (bounds.y > oldBounds.y && oldBounds.height != 0) {
                            // Same proportional scaling vertically. Skipped when the old height is
                            // 0.
                            bounds.y = oldBounds.y + ((bounds.y - oldBounds.y) * newBounds.height) / oldBounds.height;
                            DisplayInfo info = part2.getDisplayInfo();
                            if (info instanceof PositionInfo) {
                                ((PositionInfo) info).setYPos(bounds.y);
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs even if the relayout throws, so the nesting depth stays balanced.
            levelCounter--;
        }
    }

}
