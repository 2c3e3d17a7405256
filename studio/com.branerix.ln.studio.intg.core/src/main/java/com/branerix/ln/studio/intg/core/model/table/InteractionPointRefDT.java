package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * Interface to proxy for the interaction point
 */
public interface InteractionPointRefDT extends EModelObject {

    /**
     * Returns the value of the 'Value' attribute.
     * 
     * @return the value of the 'Value' attribute.
     * @see #setValue(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPointRefDT_Value()
     * @model required="true" order="1"
     * @generated
     */
    String getValue();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT#getValue <em>Value</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Value' attribute.
     * @see #getValue()
     * @generated
     */
    void setValue(String value);

    /**
     * Returns the value of the 'Idref' reference.
     * 
     * @return the value of the 'Idref' reference.
     * @see #setIdref(InteractionPoint)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getInteractionPointRefDT_Idref()
     * @model order="2"
     * @generated
     */
    InteractionPoint getIdref();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT#getIdref <em>Idref</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Idref' reference.
     * @see #getIdref()
     * @generated
     */
    void setIdref(InteractionPoint value);

}
