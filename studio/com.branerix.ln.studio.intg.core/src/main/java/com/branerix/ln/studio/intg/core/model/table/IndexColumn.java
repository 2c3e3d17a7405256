package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.SortingOrderDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * A column that is part of an index.
 */
public interface IndexColumn extends EModelObject {

    /**
     * Returns the value of the 'Position' attribute.
     * 
     * @return the value of the 'Position' attribute.
     * @see #setPosition(long)
     * @see #unsetPosition()
     * @see #isSetPosition()
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_Position()
     * @model unsettable="true" required="true" order="1"
     * @generated
     */
    long getPosition();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getPosition <em>Position</em>}' attribute.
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
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getPosition <em>Position</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @see #isSetPosition()
     * @see #getPosition()
     * @see #setPosition(long)
     * @generated
     */
    void unsetPosition();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getPosition <em>Position</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Position</em>' attribute is set.
     * @see #unsetPosition()
     * @see #getPosition()
     * @see #setPosition(long)
     * @generated
     */
    boolean isSetPosition();

    /**
     * Returns the value of the 'Column' containment reference.
     * 
     * @return the value of the 'Column' reference.
     * @see #setColumn(ColumnRefDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_Column()
     * @model containment="true" resolveProxies="true" unsettable="true" required="true" order="2"
     * @generated
     */
    ColumnRefDT getColumn();

    /**
     * Returns the column which is referred to by this index column.
     * 
     * @return the referred column.
     */
    Column getReferredColumn();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getColumn <em>Column</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Column' attribute.
     * @see #getColumn()
     * @generated
     */
    void setColumn(ColumnRefDT value);

    /**
     * Returns the value of the 'Sorting Order' attribute.
     * 
     * @return the value of the 'Sorting Order' attribute.
     * @see #isSetSortingOrder()
     * @see #unsetSortingOrder()
     * @see #setSortingOrder(SortingOrderDT)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_SortingOrder()
     * @model unsettable="true" required="true" order="3"
     * @generated
     */
    SortingOrderDT getSortingOrder();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getSortingOrder <em>Sorting Order</em>}' attribute.
     * 
     * @param value
     *            the new value of the 'Sorting Order' attribute.
     * @see #isSetSortingOrder()
     * @see #unsetSortingOrder()
     * @see #getSortingOrder()
     * @generated
     */
    void setSortingOrder(SortingOrderDT value);

    /**
     * Unsets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getSortingOrder <em>Sorting Order</em>}' attribute. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #isSetSortingOrder()
     * @see #getSortingOrder()
     * @see #setSortingOrder(SortingOrderDT)
     * @generated
     */
    void unsetSortingOrder();

    /**
     * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getSortingOrder <em>Sorting Order</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Sorting Order</em>' attribute is set.
     * @see #unsetSortingOrder()
     * @see #getSortingOrder()
     * @see #setSortingOrder(SortingOrderDT)
     * @generated
     */
    boolean isSetSortingOrder();

    /**
     * Returns the value of the 'Documentation' attribute.
     * 
     * @return the value of the 'Documentation' attribute.
     * @see #setDocumentation(String)
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_Documentation()
     * @model unsettable="true" order="4"
     * @generated
     */
    String getDocumentation();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getDocumentation <em>Documentation</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_VersionID()
     * @model unsettable="true" order="5"
     * @generated
     */
    String getVersionID();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getVersionID <em>Version ID</em>}' attribute.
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
     * @see com.branerix.ln.studio.intg.core.model.table.TablePackage#getIndexColumn_Version()
     * @model order="6"
     * @generated
     */
    Version getVersion();

    /**
     * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.table.IndexColumn#getVersion <em>Version</em>}' reference.
     * 
     * @param value
     *            the new value of the 'Version' reference.
     * @see #getVersion()
     * @generated
     */
    void setVersion(Version value);

    @Override
    public String getId();

    public void setId(String value);

}
