package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.ui.core.util.PropertySet;

/**
 * Implemented by parts that expose their model and the flags marking which properties can be
 * edited.
 */
interface IConstrained {
    /**
     * @return the propertySet of this part
     */
    PropertySet getPropertySet();

	Object getModel();

}
