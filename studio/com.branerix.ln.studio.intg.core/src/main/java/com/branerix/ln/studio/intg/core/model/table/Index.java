package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * An index of a table.
 */
public interface Index extends EModelObject {

    /**
     * Returns the value of the 'Name' attribute.
     * 
     * @return the value of the 'Name' attribute.
     * @see #setName(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_Name()
     * @model required="true" order="1"
     * @generated
     */
    String getName();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#getName <em>Name</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Name' attribute.
     * @see #getName()
     * @generated
     */
    void setName(String value);

    /**
     * Returns the value of the 'Description' attribute.
     * 
     * @return the value of the 'Description' attribute.
     * @see #setDescription(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_Description()
     * @model required="true" order="2"
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#getDescription <em>Description</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Description' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the 'Is Unique' attribute.
     * 
     * @return the value of the 'Is Unique' attribute.
     * @see #isSetIsUnique()
     * @see #unsetIsUnique()
     * @see #setIsUnique(boolean)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_IsUnique()
     * @model unsettable="true" required="true" order="4"
     * @generated
     */
    boolean isIsUnique();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsUnique <em>Is Unique</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Is Unique' attribute.
     * @see #isSetIsUnique()
     * @see #unsetIsUnique()
     * @see #isIsUnique()
     * @generated
     */
    void setIsUnique(boolean value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsUnique <em>Is Unique</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetIsUnique()
     * @see #isIsUnique()
     * @see #setIsUnique(boolean)
     * @generated
     */
    void unsetIsUnique();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsUnique <em>Is Unique</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Is Unique</em>' attribute is set.
     * @see #unsetIsUnique()
     * @see #isIsUnique()
     * @see #setIsUnique(boolean)
     * @generated
     */
    boolean isSetIsUnique();

    /**
     * Returns the value of the 'Is Primary Key' attribute.
     * 
     * @return the value of the 'Is Primary Key' attribute.
     * @see #isSetIsPrimaryKey()
     * @see #unsetIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_IsPrimaryKey()
     * @model unsettable="true" required="true" order="5"
     * @generated
     */
    boolean isIsPrimaryKey();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsPrimaryKey <em>Is Primary Key</em>}' attribute.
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
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsPrimaryKey <em>Is Primary Key</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetIsPrimaryKey()
     * @see #isIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @generated
     */
    void unsetIsPrimaryKey();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#isIsPrimaryKey <em>Is Primary Key</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Is Primary Key</em>' attribute is set.
     * @see #unsetIsPrimaryKey()
     * @see #isIsPrimaryKey()
     * @see #setIsPrimaryKey(boolean)
     * @generated
     */
    boolean isSetIsPrimaryKey();

    /**
     * Returns the value of the 'Documentation' attribute.
     * 
     * @return the value of the 'Documentation' attribute.
     * @see #setDocumentation(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_Documentation()
     * @model unsettable="true" order="6"
     * @generated
     */
    String getDocumentation();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#getDocumentation <em>Documentation</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_VersionID()
     * @model unsettable="true" order="7"
     * @generated
     */
    String getVersionID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#getVersionID <em>Version ID</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_Version()
     * @model order="8"
     * @generated
     */
    Version getVersion();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Index#getVersion <em>Version</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Version' reference.
     * @see #getVersion()
     * @generated
     */
    void setVersion(Version value);

    /**
     * Returns the value of the 'Index Column' containment reference list.
     * 
     * @return the value of the 'Index Column' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndex_IndexColumn()
     * @model containment="true" order="10"
     * @generated
     */
    EList<IndexColumn> getIndexColumn();

    List<Column> getColumn();

    @Override
    String getId();

    void setId(String value);
}
