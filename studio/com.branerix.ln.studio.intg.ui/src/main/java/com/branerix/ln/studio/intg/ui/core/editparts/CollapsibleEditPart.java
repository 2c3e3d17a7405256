package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;

/**
 * Edit part implementation which supports collapsing and expanding of the associated figure.
 */
public abstract class CollapsibleEditPart extends BaseEditPart {

    /**
     * The listener on collapse events of the associated figure. Takes care that collapsed states of figure and {@link CollapseInfo} stay in sync.
     */
    private PropertyChangeListener listener = new PropertyChangeListener() {

        // The cast assumes the display info is a CollapseInfo. Property names other than
        // "collapse" and "expand" are ignored.
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            String property = event.getPropertyName();
            CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
            if ("collapse".equals(property)) {
                collapseInfo.setCollapsed(true);
            } else if ("expand".equals(property)) {
                collapseInfo.setCollapsed(false);
            }
        }

    };

    /**
     * Creates a new instance.
     * @param model
     *            is the object represented by this edit part
     */
    public CollapsibleEditPart(EObject model) {
        super(model);
    }

    @Override
    public void activate() {
        if (!isActive()) {
            super.activate();
            // The listener is added after super.activate and only when a figure exists, matching
            // the check in deactivate.
            if (getFigure() != null) {
                getCollapsibleFigure().addCollapseListener(listener);
            }
        }
    }

    @Override
    public void deactivate() {
        if (isActive()) {
            // The listener is removed before super.deactivate, in the reverse order of activate.
            if (getFigure() != null) {
                getCollapsibleFigure().removeCollapseListener(listener);
            }
            super.deactivate();
        }
    }

    @Override
    protected void refreshVisuals() {
        // Use CollapseInfo's state to refresh the figure:
        DisplayInfo info = getDisplayInfo();
        if (info instanceof CollapseInfo) {
            boolean state = ((CollapseInfo) info).isCollapsed();
            getCollapsibleFigure().setCollapsed(state);
        }
    }

    /**
     * This is final so every figure comes from createCollapsibleFigure, which keeps the cast in
     * getCollapsibleFigure valid.
     */
    @Override
    protected final IFigure createFigure() {
        return createCollapsibleFigure();
    }

    /**
     * Creates the associated figure but does not need to set the collapsible state, as this will be done automatically.
     * @return the figure
     */
    protected abstract ICollapsibleFigure createCollapsibleFigure();

    /**
     * Convenience method to get the associated figure as an instance of interface {@link ICollapsibleFigure}.
     * @return the figure associated with this edit part
     */
    protected ICollapsibleFigure getCollapsibleFigure() {
        return (ICollapsibleFigure) getFigure();
    }

    @Override
    public List<?> getAllModelChildren() {
        List<Object> result = new ArrayList<Object>();
        DisplayInfo displayInfo = getDisplayInfo();
        if (displayInfo instanceof CollapseInfo) {
            // Temporary pretend to be expanded:
            CollapseInfo collapseInfo = (CollapseInfo) displayInfo;
            boolean wasCollapsed = collapseInfo.isCollapsed();
            // Delivery is switched off so that the temporary expand and the restore send no
            // notifications to listeners. The collapsed state after this block equals the state
            // before it.
            collapseInfo.eSetDeliver(false);
            collapseInfo.setCollapsed(false);
            // Get all model children:
            result.addAll(getModelChildren());
            // Switch back to original collapsed state:
            collapseInfo.setCollapsed(wasCollapsed);
            collapseInfo.eSetDeliver(true);
            return result;
        } else {
            // No collapse support:
            return super.getAllModelChildren();
        }
    }

}
