package com.branerix.ln.studio.intg.core.model.table;

import com.branerix.ln.studio.intg.core.model.table.impl.TableFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Factory for the objects of the table model.
 */
public interface TableFactory extends EFactory {

    /**
     * The singleton instance of the factory.
     */

    TableFactory eINSTANCE = TableFactoryImpl.init();

    /**
     * Returns a new object of class '<em>Column</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Column</em>'.
     * @generated
     */
    Column createColumn();

    /**
     * Returns a new object of class '<em>Column Ref DT</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Column Ref DT</em>'.
     * @generated
     */
    ColumnRefDT createColumnRefDT();

    /**
     * Returns a new object of class '<em>Index</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Index</em>'.
     * @generated
     */
    Index createIndex();

    /**
     * Returns a new object of class '<em>Index Column</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Index Column</em>'.
     * @generated
     */
    IndexColumn createIndexColumn();

    /**
     * Returns a new object of class '<em>Interaction Point</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Interaction Point</em>'.
     * @generated
     */
    InteractionPoint createInteractionPoint();

    /**
     * Returns a new object of class '<em>Interaction Point Ref DT</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Interaction Point Ref DT</em>'.
     * @generated
     */
    InteractionPointRefDT createInteractionPointRefDT();

    /**
     * Returns a new object of class '<em>Table</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Table</em>'.
     * @generated
     */
    Table createTable();

    /**
     * Returns a new object of class '<em>Table Ref DT</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Table Ref DT</em>'.
     * @generated
     */
    TableRefDT createTableRefDT();

    /**
     * Returns a new object of class '<em>Table Relationship</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Table Relationship</em>'.
     * @generated
     */
    TableRelationship createTableRelationship();

    /**
     * Returns a new object of class '<em>Table Relationship Column</em>'.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Table Relationship Column</em>'.
     * @generated
     */
    TableRelationshipColumn createTableRelationshipColumn();

    /**
     * Returns the package supported by this factory.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the package supported by this factory.
     * @generated
     */
    TablePackage getTablePackage();

}
