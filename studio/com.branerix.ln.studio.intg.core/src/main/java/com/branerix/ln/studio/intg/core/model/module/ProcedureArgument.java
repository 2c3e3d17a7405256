package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * A representation of the model object '<em><b>Procedure Argument</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDatatype <em>Datatype</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getPosition <em>Position</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getScope <em>Scope</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDefaultValue <em>Default Value</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#isIsMandatory <em>Is Mandatory</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 */
public interface ProcedureArgument extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getName <em>Name</em>}' attribute.
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 */
	String getDescription();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDescription <em>Description</em>}' attribute.
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Datatype</b></em>' attribute.
	 * @return the value of the '<em>Datatype</em>' attribute.
	 * @see #setDatatype(DatatypeRefDT)
	 */
	DatatypeRefDT getDatatype();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDatatype <em>Datatype</em>}' attribute.
	 * @param value the new value of the '<em>Datatype</em>' attribute.
	 * @see #getDatatype()
	 */
	void setDatatype(DatatypeRefDT value);

	/**
	 * Returns the value of the '<em><b>Position</b></em>' attribute.
	 * @return the value of the '<em>Position</em>' attribute.
	 * @see #isSetPosition()
	 * @see #unsetPosition()
	 * @see #setPosition(long)
	 */
	long getPosition();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getPosition <em>Position</em>}' attribute.
	 * @param value the new value of the '<em>Position</em>' attribute.
	 * @see #isSetPosition()
	 * @see #unsetPosition()
	 * @see #getPosition()
	 */
	void setPosition(long value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getPosition <em>Position</em>}' attribute.
	 * @see #isSetPosition()
	 * @see #getPosition()
	 * @see #setPosition(long)
	 */
	void unsetPosition();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getPosition <em>Position</em>}' attribute is set.
	 * @return whether the value of the '<em>Position</em>' attribute is set.
	 * @see #unsetPosition()
	 * @see #getPosition()
	 * @see #setPosition(long)
	 */
	boolean isSetPosition();

	/**
	 * Returns the value of the '<em><b>Scope</b></em>' attribute.
	 * The literals are from the enumeration {@link com.branerix.ln.studio.intg.core.model.types.ScopeDT}.
	 * @return the value of the '<em>Scope</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.ScopeDT
	 * @see #isSetScope()
	 * @see #unsetScope()
	 * @see #setScope(ScopeDT)
	 */
	ScopeDT getScope();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getScope <em>Scope</em>}' attribute.
	 * @param value the new value of the '<em>Scope</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.ScopeDT
	 * @see #isSetScope()
	 * @see #unsetScope()
	 * @see #getScope()
	 */
	void setScope(ScopeDT value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getScope <em>Scope</em>}' attribute.
	 * @see #isSetScope()
	 * @see #getScope()
	 * @see #setScope(ScopeDT)
	 */
	void unsetScope();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getScope <em>Scope</em>}' attribute is set.
	 * @return whether the value of the '<em>Scope</em>' attribute is set.
	 * @see #unsetScope()
	 * @see #getScope()
	 * @see #setScope(ScopeDT)
	 */
	boolean isSetScope();

	/**
	 * Returns the value of the '<em><b>Default Value</b></em>' attribute.
	 * @return the value of the '<em>Default Value</em>' attribute.
	 * @see #setDefaultValue(String)
	 */
	String getDefaultValue();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDefaultValue <em>Default Value</em>}' attribute.
	 * @param value the new value of the '<em>Default Value</em>' attribute.
	 * @see #getDefaultValue()
	 */
	void setDefaultValue(String value);

	/**
	 * Returns the value of the '<em><b>Is Mandatory</b></em>' attribute.
	 * @return the value of the '<em>Is Mandatory</em>' attribute.
	 * @see #isSetIsMandatory()
	 * @see #unsetIsMandatory()
	 * @see #setIsMandatory(boolean)
	 */
	boolean isIsMandatory();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#isIsMandatory <em>Is Mandatory</em>}' attribute.
	 * @param value the new value of the '<em>Is Mandatory</em>' attribute.
	 * @see #isSetIsMandatory()
	 * @see #unsetIsMandatory()
	 * @see #isIsMandatory()
	 */
	void setIsMandatory(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#isIsMandatory <em>Is Mandatory</em>}' attribute.
	 * @see #isSetIsMandatory()
	 * @see #isIsMandatory()
	 * @see #setIsMandatory(boolean)
	 */
	void unsetIsMandatory();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#isIsMandatory <em>Is Mandatory</em>}' attribute is set.
	 * @return whether the value of the '<em>Is Mandatory</em>' attribute is set.
	 * @see #unsetIsMandatory()
	 * @see #isIsMandatory()
	 * @see #setIsMandatory(boolean)
	 */
	boolean isSetIsMandatory();

	/**
	 * Returns the value of the '<em><b>Documentation</b></em>' attribute.
	 * @return the value of the '<em>Documentation</em>' attribute.
	 * @see #setDocumentation(String)
	 */
	String getDocumentation();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getDocumentation <em>Documentation</em>}' attribute.
	 * @param value the new value of the '<em>Documentation</em>' attribute.
	 * @see #getDocumentation()
	 */
	void setDocumentation(String value);

	/**
	 * Returns the value of the '<em><b>Version ID</b></em>' attribute.
	 * @return the value of the '<em>Version ID</em>' attribute.
	 * @see #setVersionID(String)
	 */
	String getVersionID();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getVersionID <em>Version ID</em>}' attribute.
	 * @param value the new value of the '<em>Version ID</em>' attribute.
	 * @see #getVersionID()
	 */
	void setVersionID(String value);

	/**
	 * Returns the value of the '<em><b>Version</b></em>' containment reference.
	 * @return the value of the '<em>Version</em>' containment reference.
	 * @see #setVersion(Version)
	 */
	Version getVersion();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getVersion <em>Version</em>}' containment reference.
	 * @param value the new value of the '<em>Version</em>' containment reference.
	 * @see #getVersion()
	 */
	void setVersion(Version value);

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * @return the value of the '<em>Id</em>' attribute.
	 * @see #setId(String)
	 */
	@Override
	String getId();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.ProcedureArgument#getId <em>Id</em>}' attribute.
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 */
	void setId(String value);

} // ProcedureArgument
