package com.branerix.ln.studio.intg.ui.core.displaymodel;

import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the
 * model. <!-- end-user-doc -->
 * 
 */
public interface DisplaymodelFactory extends EFactory {
    /**
     * The singleton instance of the factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    DisplaymodelFactory eINSTANCE = DisplaymodelFactoryImpl.init();

    /**
     * Returns a new object of class '<em>Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Info</em>'.
     * @generated
     */
    DisplayInfo createDisplayInfo();

    /**
     * Returns a new object of class '<em>Info List</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Info List</em>'.
     * @generated
     */
    DisplayInfoList createDisplayInfoList();

    /**
     * Returns a new object of class '<em>Position Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Position Info</em>'.
     * @generated
     */
    PositionInfo createPositionInfo();

    /**
     * Returns a new object of class '<em>Collapse Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Collapse Info</em>'.
     * @generated
     */
    CollapseInfo createCollapseInfo();

    /**
     * Returns a new object of class '<em>Position Collapse Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Position Collapse Info</em>'.
     * @generated
     */
    PositionCollapseInfo createPositionCollapseInfo();

    /**
     * Returns a new object of class '<em>Dummy Object</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Dummy Object</em>'.
     * @generated
     */
    DummyObject createDummyObject();

    /**
     * Returns a new object of class '<em>Bendpoints Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Bendpoints Info</em>'.
     * @generated
     */
    BendpointsInfo createBendpointsInfo();

    /**
     * Returns a new object of class '<em>Hide Info</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return a new object of class '<em>Hide Info</em>'.
     * @generated
     */
    HideInfo createHideInfo();

    /**
     * Returns the package supported by this factory.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package supported by this factory.
     * @generated
     */
    DisplaymodelPackage getDisplaymodelPackage();

} // DisplaymodelFactory
