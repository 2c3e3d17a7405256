package com.branerix.ln.studio.apps.ui.multipage.controller;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * LabelProvider for the chart Relation tree viewer.
 */

public class ChartRelationLabelProvider extends LabelProvider {

    public ChartRelationLabelProvider() {

    }

    /**
     * Returns the label for the given element.
     * 
     * @param obj the element for which to provide the label text
     * @return the label for the element as a <code>String</code>
     */
    public String getText(Object obj) {
        // The label is whatever the element's toString returns. A null element throws
        // NullPointerException.
        return obj.toString();
    }

}
