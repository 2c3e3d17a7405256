package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Source;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * An object model for table metadata
 */
public interface Table extends EModelObject {

    ApplicationRefDT getApplication();

    Application getReferredApplication();

    void setApplication(ApplicationRefDT value);

    String getName();

    void setName(String value);

    /**
     * Returns the value of the 'Description' attribute.
     * 
     * @return the value of the 'Description' attribute.
     * @see #setDescription(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Description()
     * @model required="true" order="3"
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getDescription <em>Description</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Description' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the 'Type' attribute.
     * 
     * @return the value of the 'Type' attribute.
     * @see #isSetType()
     * @see #unsetType()
     * @see #setType(TableTypeDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Type()
     * @model unsettable="true" required="true" order="4"
     * @generated
     */
    TableTypeDT getType();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getType <em>Type</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Type' attribute.
     * @see #isSetType()
     * @see #unsetType()
     * @see #getType()
     * @generated
     */
    void setType(TableTypeDT value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getType <em>Type</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isSetType()
     * @see #getType()
     * @see #setType(TableTypeDT)
     * @generated
     */
    void unsetType();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getType <em>Type</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Type</em>' attribute is set.
     * @see #unsetType()
     * @see #getType()
     * @see #setType(TableTypeDT)
     * @generated
     */
    boolean isSetType();

    /**
     * Returns the value of the 'Is Read Only' attribute.
     * 
     * @return the value of the 'Is Read Only' attribute.
     * @see #isSetIsReadOnly()
     * @see #unsetIsReadOnly()
     * @see #setIsReadOnly(boolean)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_IsReadOnly()
     * @model unsettable="true" required="true" order="5"
     * @generated
     */
    boolean isIsReadOnly();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#isIsReadOnly <em>Is Read Only</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Is Read Only' attribute.
     * @see #isSetIsReadOnly()
     * @see #unsetIsReadOnly()
     * @see #isIsReadOnly()
     * @generated
     */
    void setIsReadOnly(boolean value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#isIsReadOnly <em>Is Read Only</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetIsReadOnly()
     * @see #isIsReadOnly()
     * @see #setIsReadOnly(boolean)
     * @generated
     */
    void unsetIsReadOnly();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#isIsReadOnly <em>Is Read Only</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Is Read Only</em>' attribute is set.
     * @see #unsetIsReadOnly()
     * @see #isIsReadOnly()
     * @see #setIsReadOnly(boolean)
     * @generated
     */
    boolean isSetIsReadOnly();

    /**
     * Returns the value of the 'Query' attribute.
     * 
     * @return the value of the 'Query' attribute.
     * @see #setQuery(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Query()
     * @model unsettable="true" order="6"
     * @generated
     */
    String getQuery();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getQuery <em>Query</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Query' attribute.
     * @see #getQuery()
     * @generated
     */
    void setQuery(String value);

    /**
     * Returns the value of the 'Base' containment reference.
     * 
     * @return the value of the 'Base' attribute.
     * @see #setBase(TableRefDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Base()
     * @model containment="true" resolveProxies="true" order="7"
     * @generated
     */
    TableRefDT getBase();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getBase <em>Base</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Base' attribute.
     * @see #getBase()
     * @generated
     */
    void setBase(TableRefDT value);

    /**
     * Returns the value of the 'Documentation' attribute.
     * 
     * @return the value of the 'Documentation' attribute.
     * @see #setDocumentation(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Documentation()
     * @model unsettable="true" order="8"
     * @generated
     */
    String getDocumentation();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getDocumentation <em>Documentation</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_VersionID()
     * @model unsettable="true" order="9"
     * @generated
     */
    String getVersionID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getVersionID <em>Version ID</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Version()
     * @model order="10"
     * @generated
     */
    Version getVersion();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.Table#getVersion <em>Version</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Version' reference.
     * @see #getVersion()
     * @generated
     */
    void setVersion(Version value);

    /**
     * Returns the value of the 'Column' containment reference list.
     * 
     * @return the value of the 'Column' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Column()
     * @model containment="true" order="11"
     * @generated
     */
    EList<Column> getColumn();

    EModelObject getColumn(String name);

    /**
     * Returns the value of the 'Table Relationship' containment reference list.
     * 
     * @return the value of the 'Table Relationship' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_TableRelationship()
     * @model containment="true" order="12"
     * @generated
     */
    EList<TableRelationship> getTableRelationship();

    /**
     * Returns the value of the 'Index' containment reference list.
     * 
     * @return the value of the 'Index' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Index()
     * @model containment="true" order="14"
     * @generated
     */
    EList<Index> getIndex();

    /**
     * Returns the value of the 'Interaction Point' containment reference list.
     * 
     * @return the value of the 'Interaction Point' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_InteractionPoint()
     * @model containment="true" order="15"
     * @generated
     */
    EList<InteractionPoint> getInteractionPoint();

    /**
     * Returns the value of the 'Source' containment reference list.
     * 
     * @return the value of the 'Source' containment reference list.
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getTable_Source()
     * @model containment="true" order="16"
     * @generated
     */
    EList<Source> getSource();

    @Override
    String getId();

    void setId(String value);

    String getSchemaVersion();

    void setSchemaVersion(String value);
}
