package com.branerix.ln.studio.intg.ui.core.figures;

import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;

/**
 * This interface is implemented by all figures which can be collapsed.
 * 
 */
public interface ICollapsibleFigure extends IFigure {

    /**
     * Collapsed state constant.
     */
    public static final boolean COLLAPSED = true;

    /**
     * Expanded state constant.
     */
    public static final boolean EXPANDED = false;

    /**
     * Add a listener to notify if the collapsed state of a figure changes.
     * 
     * @param listener the listener to add
     */
    void addCollapseListener(PropertyChangeListener listener);

    /**
     * Remove the given listener from the figure.
     * 
     * @param listener the listener to remove
     */
    void removeCollapseListener(PropertyChangeListener listener);

    /**
     * Set the collapsed state of the figure.
     * 
     * @param collapsed the new collapsed state
     */
    void setCollapsed(boolean collapsed);

}
