/*
 * Ruler for the grid's problem markers: it adds nothing to the context menu, hands back a
 * double-click action with no behaviour of its own, and accepts only a ProblemAnnotation whose
 * stored object is the data of the grid item being checked.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.common.ui.grid.IStudioGridRuler;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Item;

/**
 * Problem ruler to show errors in grid
 *
 */
public class ProblemRuler implements IStudioGridRuler {

    /**
     * @see com.branerix.ln.studio.common.ui.grid.IStudioGridRuler#fillContextMenu(com.branerix.ln.studio.common.ui.grid.StudioGrid,
     *      org.eclipse.jface.action.IMenuManager)
     */
    public void fillContextMenu(StudioGrid<?> grid, IMenuManager menuManager) {
    }

    /**
     * @see com.branerix.ln.studio.common.ui.grid.IStudioGridRuler#getDoubleClickAction(com.branerix.ln.studio.common.ui.grid.StudioGrid)
     */
    public IAction getDoubleClickAction(StudioGrid<?> grid) {
        // Anonymous Action that overrides nothing, so a double click adds no behaviour; each call
        // creates a new instance.
        return new Action() {
        };
    }

    /**
     * @see com.branerix.ln.studio.common.ui.grid.IStudioGridRuler#isAnnotationApplicable(org.eclipse.jface.text.source.Annotation,
     *      org.eclipse.swt.widgets.Item)
     */
    public boolean isAnnotationApplicable(Annotation annotation, Item item) {
        if (annotation instanceof ProblemAnnotation) {
            ProblemAnnotation problemAnnotation = (ProblemAnnotation)annotation;
            // Uses identity (==), not equals: an item matches only when its data is the very
            // instance given to the ProblemAnnotation constructor. A null item is rejected before
            // getData is reached.
            if (item != null && item.getData() == problemAnnotation.getObject()) {
                return true;
            }
            return false;
        }
        // Any other annotation type is never applicable to this ruler.
        return false;
    }

}
