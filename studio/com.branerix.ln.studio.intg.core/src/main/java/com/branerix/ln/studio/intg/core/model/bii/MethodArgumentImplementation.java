/*
 * Describes how one method argument is implemented, linking the MethodArgument it realises to an
 * AttributeImplementation, a ProcedureArgument and a Datatype, and carrying position, scope, a
 * default value and a mandatory flag. Each of the four links has a RefDT getter, a setter and a
 * getReferred method returning the target object. Position, scope and isMandatory are unsettable,
 * so isSet tells an unset position apart from position 0.
 */
package com.branerix.ln.studio.intg.core.model.bii;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface MethodArgumentImplementation extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	MethodArgumentRefDT getMethodArgument();

	MethodArgument getReferredMethodArgument();

	void setMethodArgument(MethodArgumentRefDT value);

	AttributeImplementationRefDT getAttributeImplementation();

	AttributeImplementation getReferredAttributeImplementation();

	void setAttributeImplementation(AttributeImplementationRefDT value);

	ProcedureArgumentRefDT getProcedureArgument();

	ProcedureArgument getReferredProcedureArgument();

	void setProcedureArgument(ProcedureArgumentRefDT value);

	long getPosition();

	void setPosition(long value);

	void unsetPosition();

	boolean isSetPosition();

	DatatypeRefDT getDatatype();

	Datatype getReferredDatatype();

	void setDatatype(DatatypeRefDT value);

	ScopeDT getScope();

	void setScope(ScopeDT value);

	void unsetScope();

	boolean isSetScope();

	/**
	 * The default is held as a String whatever Datatype is set above, so this interface itself
	 * does no conversion.
	 */
	String getDefaultValue();

	void setDefaultValue(String value);

	boolean isIsMandatory();

	void setIsMandatory(boolean value);

	void unsetIsMandatory();

	boolean isSetIsMandatory();

	String getDocumentation();

	void setDocumentation(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);
	
	/**
	 * Redeclared from EModelObject; setId below is the matching mutator on this type.
	 */
	@Override
	public String getId();

	void setId(String id);
}
