package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.intg.core.model.types.SourceTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * A representation of the model object '<em><b>Source</b></em>'.
 *
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getType <em>Type</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpressionLanguageType <em>Expression Language Type</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpression <em>Expression</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.ln.studio.intg.core.model.module.Source#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 */
public interface Source extends EModelObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getName <em>Name</em>}' attribute.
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
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getDescription <em>Description</em>}' attribute.
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.branerix.ln.studio.intg.core.model.types.SourceTypeDT}.
	 * @return the value of the '<em>Type</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.SourceTypeDT
	 * @see #isSetType()
	 * @see #unsetType()
	 * @see #setType(SourceTypeDT)
	 */
	SourceTypeDT getType();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getType <em>Type</em>}' attribute.
	 * @param value the new value of the '<em>Type</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.SourceTypeDT
	 * @see #isSetType()
	 * @see #unsetType()
	 * @see #getType()
	 */
	void setType(SourceTypeDT value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getType <em>Type</em>}' attribute.
	 * @see #isSetType()
	 * @see #getType()
	 * @see #setType(SourceTypeDT)
	 */
	void unsetType();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getType <em>Type</em>}' attribute is set.
	 * @return whether the value of the '<em>Type</em>' attribute is set.
	 * @see #unsetType()
	 * @see #getType()
	 * @see #setType(SourceTypeDT)
	 */
	boolean isSetType();

	/**
	 * Returns the value of the '<em><b>Expression Language Type</b></em>' attribute.
	 * The literals are from the enumeration {@link com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT}.
	 * @return the value of the '<em>Expression Language Type</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT
	 * @see #isSetExpressionLanguageType()
	 * @see #unsetExpressionLanguageType()
	 * @see #setExpressionLanguageType(ExpressionLanguageTypeDT)
	 */
	ExpressionLanguageTypeDT getExpressionLanguageType();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpressionLanguageType <em>Expression Language Type</em>}' attribute.
	 * @param value the new value of the '<em>Expression Language Type</em>' attribute.
	 * @see com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT
	 * @see #isSetExpressionLanguageType()
	 * @see #unsetExpressionLanguageType()
	 * @see #getExpressionLanguageType()
	 */
	void setExpressionLanguageType(ExpressionLanguageTypeDT value);

	/**
	 * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpressionLanguageType <em>Expression Language Type</em>}' attribute.
	 * @see #isSetExpressionLanguageType()
	 * @see #getExpressionLanguageType()
	 * @see #setExpressionLanguageType(ExpressionLanguageTypeDT)
	 */
	void unsetExpressionLanguageType();

	/**
	 * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpressionLanguageType <em>Expression Language Type</em>}' attribute is set.
	 * @return whether the value of the '<em>Expression Language Type</em>' attribute is set.
	 * @see #unsetExpressionLanguageType()
	 * @see #getExpressionLanguageType()
	 * @see #setExpressionLanguageType(ExpressionLanguageTypeDT)
	 */
	boolean isSetExpressionLanguageType();

	/**
	 * Returns the value of the '<em><b>Expression</b></em>' attribute.
	 * @return the value of the '<em>Expression</em>' attribute.
	 * @see #setExpression(String)
	 */
	String getExpression();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getExpression <em>Expression</em>}' attribute.
	 * @param value the new value of the '<em>Expression</em>' attribute.
	 * @see #getExpression()
	 */
	void setExpression(String value);

	/**
	 * Returns the value of the '<em><b>Documentation</b></em>' attribute.
	 * @return the value of the '<em>Documentation</em>' attribute.
	 * @see #setDocumentation(String)
	 */
	String getDocumentation();

	/**
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getDocumentation <em>Documentation</em>}' attribute.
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
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getVersionID <em>Version ID</em>}' attribute.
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
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getVersion <em>Version</em>}' containment reference.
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
	 * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.module.Source#getId <em>Id</em>}' attribute.
	 * @param value the new value of the '<em>Id</em>' attribute.
	 * @see #getId()
	 */
	void setId(String value);

} // Source
