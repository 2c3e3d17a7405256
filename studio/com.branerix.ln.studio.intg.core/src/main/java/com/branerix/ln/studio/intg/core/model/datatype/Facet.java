/*
 * Declares one facet of a datatype: an unsettable FacetTypeDT type plus description, value and
 * documentation strings, with no id or version features.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;

public interface Facet extends EModelObject {

    FacetTypeDT getType();

    void setType(FacetTypeDT value);

    void unsetType();

    boolean isSetType();

    String getDescription();

    void setDescription(String value);

    String getValue();

    void setValue(String value);

    String getDocumentation();

    void setDocumentation(String value);

}
