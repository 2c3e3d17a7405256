package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * The interface for all table columns
 */
public interface Column extends EModelObject {

    String getName();

    void setName(String value);

    /**
     * Returns the value of the 'Description' attribute.
     * 
     * @return the value of the 'Description' attribute.
     * @see #setDescription(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_Description()
     * @model required="true" order="1"
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getDescription <em>Description</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Description' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the 'Datatype' containment reference.
     * 
     * @return the value of the 'Datatype' attribute.
     * @see #setDatatype(DatatypeRefDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_Datatype()
     * @model containment="true" resolveProxies="true" unsettable="true" required="true" order="2"
     * @generated
     */
    DatatypeRefDT getDatatype();

    Datatype getReferredDatatype();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getDatatype <em>Datatype</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Datatype' attribute.
     * @see #getDatatype()
     * @generated
     */
    void setDatatype(DatatypeRefDT value);

    /**
     * Returns the value of the 'Position' attribute.
     * 
     * @return the value of the 'Position' attribute.
     * @see #setPosition(long)
     * @see #unsetPosition()
     * @see #isSetPosition()
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_Position()
     * @model unsettable="true" required="true" order="3"
     * @generated
     */
    long getPosition();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getPosition <em>Position</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Position' attribute.
     * @see #isSetPosition()
     * @see #unsetPosition()
     * @see #getPosition()
     * @generated
     */
    void setPosition(long value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getPosition <em>Position</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetPosition()
     * @see #getPosition()
     * @see #setPosition(long)
     * @generated
     */
    void unsetPosition();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getPosition <em>Position</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Position</em>' attribute is set.
     * @see #unsetPosition()
     * @see #getPosition()
     * @see #setPosition(long)
     * @generated
     */
    boolean isSetPosition();

    /**
     * Returns the value of the 'Default Value' attribute.
     * 
     * @return the value of the 'Default Value' attribute.
     * @see #setDefaultValue(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_DefaultValue()
     * @model unsettable="true" order="4"
     * @generated
     */
    String getDefaultValue();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getDefaultValue <em>Default Value</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Default Value' attribute.
     * @see #getDefaultValue()
     * @generated
     */
    void setDefaultValue(String value);

    /**
     * Returns the value of the 'Is Primary Key' attribute.
     * 
     * @return the value of the 'Is Primary Key' attribute.
     * @see #isSetIsPrimaryKey()
     * @see #unsetIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_IsPrimaryKey()
     * @model unsettable="true" required="true" order="5"
     * @generated
     */
    boolean isIsPrimaryKey();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsPrimaryKey <em>Is Primary Key</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Is Primary Key' attribute.
     * @see #isSetIsPrimaryKey()
     * @see #unsetIsPrimaryKey()
     * @see #isIsPrimaryKey()
     * @generated
     */
    void setIsPrimaryKey(boolean value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsPrimaryKey <em>Is Primary Key</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetIsPrimaryKey()
     * @see #isIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @generated
     */
    void unsetIsPrimaryKey();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsPrimaryKey <em>Is Primary Key</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Is Primary Key</em>' attribute is set.
     * @see #unsetIsPrimaryKey()
     * @see #isIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @generated
     */
    boolean isSetIsPrimaryKey();

    /**
     * Returns the value of the 'Is Mandatory' attribute.
     * 
     * @return the value of the 'Is Mandatory' attribute.
     * @see #isSetIsMandatory()
     * @see #unsetIsMandatory()
     * @see #setIsMandatory(boolean)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_IsMandatory()
     * @model unsettable="true" required="true" order="6"
     * @generated
     */
    boolean isIsMandatory();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsMandatory <em>Is Mandatory</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Is Mandatory' attribute.
     * @see #isSetIsMandatory()
     * @see #unsetIsMandatory()
     * @see #isIsMandatory()
     * @generated
     */
    void setIsMandatory(boolean value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsMandatory <em>Is Mandatory</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetIsMandatory()
     * @see #isIsMandatory()
     * @see #setIsMandatory(boolean)
     * @generated
     */
    void unsetIsMandatory();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#isIsMandatory <em>Is Mandatory</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Is Mandatory</em>' attribute is set.
     * @see #unsetIsMandatory()
     * @see #isIsMandatory()
     * @see #setIsMandatory(boolean)
     * @generated
     */
    boolean isSetIsMandatory();

    /**
     * Returns the value of the 'Documentation' attribute.
     * 
     * @return the value of the 'Documentation' attribute.
     * @see #setDocumentation(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_Documentation()
     * @model unsettable="true" order="7"
     * @generated
     */
    String getDocumentation();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getDocumentation <em>Documentation</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Documentation' attribute.
     * @see #getDocumentation()
     * @generated
     */
    void setDocumentation(String value);

    /**
     * Returns the value of the 'Version ID' attribute.
     * 
     * @return the value of the 'Version ID' attribute.
     * @see #setVersionID(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_VersionID()
     * @model unsettable="true" order="8"
     * @generated
     */
    String getVersionID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getVersionID <em>Version ID</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Version ID' attribute.
     * @see #getVersionID()
     * @generated
     */
    void setVersionID(String value);

    /**
     * Returns the value of the 'Version' reference.
     * 
     * @return the value of the 'Version' reference.
     * @see #setVersion(Version)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getColumn_Version()
     * @model order="9"
     * @generated
     */
    Version getVersion();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Column#getVersion <em>Version</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Version' reference.
     * @see #getVersion()
     * @generated
     */
    void setVersion(Version value);

    @Override
    String getId();

    public void setId(String value);

}
