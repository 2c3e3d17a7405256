/*
 * Reference holder that pairs a string value with an idref pointing at an Application.
 */
package com.branerix.ln.studio.intg.core.model.application;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface ApplicationRefDT extends EModelObject
{

    String getValue();

    void setValue(String value);

    Application getIdref();

    void setIdref(Application value);
}
