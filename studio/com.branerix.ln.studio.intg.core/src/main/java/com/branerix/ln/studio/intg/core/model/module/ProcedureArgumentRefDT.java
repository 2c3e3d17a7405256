package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Procedure Argument Ref DT</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT#getValue <em>Value</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT#getIdref <em>Idref</em>}</li>
 * </ul>
 * </p>
 */
public interface ProcedureArgumentRefDT extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Value</b></em>' attribute.
	 * @return the value of the '<em>Value</em>' attribute.
	 * @see #setValue(String)
	 */
	String getValue();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT#getValue <em>Value</em>}' attribute.
	 * @param value the new value of the '<em>Value</em>' attribute.
	 * @see #getValue()
	 */
	void setValue(String value);

	/**
	 * Returns the value of the '<em><b>Idref</b></em>' reference.
	 * @return the value of the '<em>Idref</em>' reference.
	 * @see #setIdref(ProcedureArgument)
	 */
	ProcedureArgument getIdref();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT#getIdref <em>Idref</em>}' reference.
	 * @param value the new value of the '<em>Idref</em>' reference.
	 * @see #getIdref()
	 */
	void setIdref(ProcedureArgument value);

} // ProcedureArgumentRefDT
