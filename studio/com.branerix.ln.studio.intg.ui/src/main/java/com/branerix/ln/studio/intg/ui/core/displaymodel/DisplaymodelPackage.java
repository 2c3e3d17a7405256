package com.branerix.ln.studio.intg.ui.core.displaymodel;

import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the model. It contains accessors for the meta objects to represent
 * <ul>
 * <li>each class,</li>
 * <li>each feature of each class,</li>
 * <li>each enum,</li>
 * <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory
 */
public interface DisplaymodelPackage extends EPackage {
    /**
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNAME = "displaymodel";

    /**
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_URI = "http:///com/ssaglobal/istudio/ui/core/displaymodel.ecore";

    /**
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_PREFIX = "";

    /**
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    DisplaymodelPackage eINSTANCE = DisplaymodelPackageImpl.init();

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.EModelObjectImpl <em>EModel Object</em>}' class.
     * <!-- begin-user-doc --> 
     * using the EModel annotations from EObject. 
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.EModelObjectImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getEModelObject()
     * @generated
     */
    int EMODEL_OBJECT = 5;

    /**
     * The number of structural features of the '<em>EModel Object</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    int EMODEL_OBJECT_FEATURE_COUNT = 0;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl <em>Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDisplayInfo()
     * @generated
     */
    int DISPLAY_INFO = 0;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DISPLAY_INFO__CORE_ID = 0;

    /**
     * The number of structural features of the '<em>Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DISPLAY_INFO_FEATURE_COUNT = 1;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoListImpl <em>Info List</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoListImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDisplayInfoList()
     * @generated
     */
    int DISPLAY_INFO_LIST = 1;

    /**
     * The feature id for the '<em><b>Display Infos</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DISPLAY_INFO_LIST__DISPLAY_INFOS = 0;

    /**
     * The number of structural features of the '<em>Info List</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DISPLAY_INFO_LIST_FEATURE_COUNT = 1;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl <em>Position Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getPositionInfo()
     * @generated
     */
    int POSITION_INFO = 2;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO__CORE_ID = DISPLAY_INFO__CORE_ID;

    /**
     * The feature id for the '<em><b>XPos</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO__XPOS = DISPLAY_INFO_FEATURE_COUNT + 0;

    /**
     * The feature id for the '<em><b>YPos</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO__YPOS = DISPLAY_INFO_FEATURE_COUNT + 1;

    /**
     * The feature id for the '<em><b>Width</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO__WIDTH = DISPLAY_INFO_FEATURE_COUNT + 2;

    /**
     * The feature id for the '<em><b>Height</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO__HEIGHT = DISPLAY_INFO_FEATURE_COUNT + 3;

    /**
     * The number of structural features of the '<em>Position Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_INFO_FEATURE_COUNT = DISPLAY_INFO_FEATURE_COUNT + 4;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl <em>Collapse Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getCollapseInfo()
     * @generated
     */
    int COLLAPSE_INFO = 3;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int COLLAPSE_INFO__CORE_ID = DISPLAY_INFO__CORE_ID;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int COLLAPSE_INFO__COLLAPSED = DISPLAY_INFO_FEATURE_COUNT + 0;

    /**
     * The number of structural features of the '<em>Collapse Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int COLLAPSE_INFO_FEATURE_COUNT = DISPLAY_INFO_FEATURE_COUNT + 1;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl <em>Position Collapse Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getPositionCollapseInfo()
     * @generated
     */
    int POSITION_COLLAPSE_INFO = 4;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__CORE_ID = POSITION_INFO__CORE_ID;

    /**
     * The feature id for the '<em><b>XPos</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__XPOS = POSITION_INFO__XPOS;

    /**
     * The feature id for the '<em><b>YPos</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__YPOS = POSITION_INFO__YPOS;

    /**
     * The feature id for the '<em><b>Width</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__WIDTH = POSITION_INFO__WIDTH;

    /**
     * The feature id for the '<em><b>Height</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__HEIGHT = POSITION_INFO__HEIGHT;

    /**
     * The feature id for the '<em><b>Collapsed</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO__COLLAPSED = POSITION_INFO_FEATURE_COUNT + 0;

    /**
     * The number of structural features of the '<em>Position Collapse Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int POSITION_COLLAPSE_INFO_FEATURE_COUNT = POSITION_INFO_FEATURE_COUNT + 1;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl <em>Dummy Object</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDummyObject()
     * @generated
     */
    int DUMMY_OBJECT = 6;

    /**
     * The feature id for the '<em><b>Parent</b></em>' container reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DUMMY_OBJECT__PARENT = 0;

    /**
     * The feature id for the '<em><b>Name</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DUMMY_OBJECT__NAME = 1;

    /**
     * The number of structural features of the '<em>Dummy Object</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int DUMMY_OBJECT_FEATURE_COUNT = 2;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.BendpointsInfoImpl <em>Bendpoints Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.BendpointsInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getBendpointsInfo()
     * @generated
     */
    int BENDPOINTS_INFO = 7;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int BENDPOINTS_INFO__CORE_ID = DISPLAY_INFO__CORE_ID;

    /**
     * The feature id for the '<em><b>Bendpoints</b></em>' attribute list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int BENDPOINTS_INFO__BENDPOINTS = DISPLAY_INFO_FEATURE_COUNT + 0;

    /**
     * The number of structural features of the '<em>Bendpoints Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int BENDPOINTS_INFO_FEATURE_COUNT = DISPLAY_INFO_FEATURE_COUNT + 1;

    /**
     * The meta object id for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.HideInfoImpl <em>Hide Info</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.HideInfoImpl
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getHideInfo()
     * @generated
     */
    int HIDE_INFO = 8;

    /**
     * The feature id for the '<em><b>Core ID</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__CORE_ID = DISPLAY_INFO__CORE_ID;

    /**
     * The feature id for the '<em><b>Unused Columns Hidden</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__UNUSED_COLUMNS_HIDDEN = DISPLAY_INFO_FEATURE_COUNT + 0;

    /**
     * The feature id for the '<em><b>Unused Procedures Hidden</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__UNUSED_PROCEDURES_HIDDEN = DISPLAY_INFO_FEATURE_COUNT + 1;

    /**
     * The feature id for the '<em><b>Associations Hidden</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__ASSOCIATIONS_HIDDEN = DISPLAY_INFO_FEATURE_COUNT + 2;

    /**
     * The feature id for the '<em><b>Show Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__SHOW_DESCRIPTION = DISPLAY_INFO_FEATURE_COUNT + 3;

    /**
     * The feature id for the '<em><b>Sort Mapping</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__SORT_MAPPING = DISPLAY_INFO_FEATURE_COUNT + 4;

    /**
     * The feature id for the '<em><b>Alphabetic Sort</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__ALPHABETIC_SORT = DISPLAY_INFO_FEATURE_COUNT + 5;

    /**
     * The feature id for the '<em><b>Unused Attributes</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__UNUSED_ATTRIBUTES = DISPLAY_INFO_FEATURE_COUNT + 6;

    /**
     * The feature id for the '<em><b>Component Anchors Hidden</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO__COMPONENT_ANCHORS_HIDDEN = DISPLAY_INFO_FEATURE_COUNT + 7;

    /**
     * The number of structural features of the '<em>Hide Info</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int HIDE_INFO_FEATURE_COUNT = DISPLAY_INFO_FEATURE_COUNT + 8;

    /**
     * The meta object id for the '<em>Bendpoint Dimensions</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getBendpointDimensions()
     * @generated
     */
    int BENDPOINT_DIMENSIONS = 9;

    /**
     * Returns the meta object for the specifies '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo <em>Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for context information about the displays.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo
     * @generated
     */
    EClass getDisplayInfo();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo#getCoreID <em>Core ID</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Core ID</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo#getCoreID()
     * @see #getDisplayInfo()
     * @generated
     */
    EAttribute getDisplayInfo_CoreID();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList <em>Info List</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Info List</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList
     * @generated
     */
    EClass getDisplayInfoList();

    /**
     * Returns the meta object for the containment reference list '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList#getDisplayInfos <em>Display Infos</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '<em>Display Infos</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList#getDisplayInfos()
     * @see #getDisplayInfoList()
     * @generated
     */
    EReference getDisplayInfoList_DisplayInfos();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo <em>Position Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Position Info</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo
     * @generated
     */
    EClass getPositionInfo();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getXPos <em>XPos</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>XPos</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getXPos()
     * @see #getPositionInfo()
     * @generated
     */
    EAttribute getPositionInfo_XPos();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getYPos <em>YPos</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>YPos</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getYPos()
     * @see #getPositionInfo()
     * @generated
     */
    EAttribute getPositionInfo_YPos();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getWidth <em>Width</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Width</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getWidth()
     * @see #getPositionInfo()
     * @generated
     */
    EAttribute getPositionInfo_Width();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getHeight <em>Height</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Height</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo#getHeight()
     * @see #getPositionInfo()
     * @generated
     */
    EAttribute getPositionInfo_Height();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo <em>Collapse Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Collapse Info</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo
     * @generated
     */
    EClass getCollapseInfo();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo#isCollapsed <em>Collapsed</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Collapsed</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo#isCollapsed()
     * @see #getCollapseInfo()
     * @generated
     */
    EAttribute getCollapseInfo_Collapsed();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo <em>Position Collapse Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Position Collapse Info</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo
     * @generated
     */
    EClass getPositionCollapseInfo();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.core.adapter.EModelObject <em>EModel Object</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>EModel Object</em>'.
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject
     * @generated
     */
    EClass getEModelObject();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject <em>Dummy Object</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Dummy Object</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject
     * @generated
     */
    EClass getDummyObject();

    /**
     * Returns the meta object for the container reference '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getParent <em>Parent</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the container reference '<em>Parent</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getParent()
     * @see #getDummyObject()
     * @generated
     */
    EReference getDummyObject_Parent();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getName <em>Name</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Name</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject#getName()
     * @see #getDummyObject()
     * @generated
     */
    EAttribute getDummyObject_Name();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo <em>Bendpoints Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Bendpoints Info</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo
     * @generated
     */
    EClass getBendpointsInfo();

    /**
     * Returns the meta object for the attribute list '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo#getBendpoints <em>Bendpoints</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute list '<em>Bendpoints</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo#getBendpoints()
     * @see #getBendpointsInfo()
     * @generated
     */
    EAttribute getBendpointsInfo_Bendpoints();

    /**
     * Returns the meta object for class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo <em>Hide Info</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Hide Info</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo
     * @generated
     */
    EClass getHideInfo();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedColumnsHidden <em>Unused Columns Hidden</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Unused Columns Hidden</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedColumnsHidden()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_UnusedColumnsHidden();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedProceduresHidden <em>Unused Procedures Hidden</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Unused Procedures Hidden</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedProceduresHidden()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_UnusedProceduresHidden();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAssociationsHidden <em>Associations Hidden</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Associations Hidden</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAssociationsHidden()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_AssociationsHidden();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isShowDescription <em>Show Description</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Show Description</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isShowDescription()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_ShowDescription();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isSortMapping <em>Sort Mapping</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Sort Mapping</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isSortMapping()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_SortMapping();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAlphabeticSort <em>Alphabetic Sort</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Alphabetic Sort</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isAlphabeticSort()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_AlphabeticSort();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedAttributes <em>Unused Attributes</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Unused Attributes</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isUnusedAttributes()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_UnusedAttributes();

    /**
     * Returns the meta object for the attribute '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isComponentAnchorsHidden <em>Component Anchors Hidden</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Component Anchors Hidden</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo#isComponentAnchorsHidden()
     * @see #getHideInfo()
     * @generated
     */
    EAttribute getHideInfo_ComponentAnchorsHidden();

    /**
     * Returns the meta object for data type '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions <em>Bendpoint Dimensions</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for data type '<em>Bendpoint Dimensions</em>'.
     * @see com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions
     * @model instanceClass="com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions"
     * @generated
     */
    EDataType getBendpointDimensions();

    /**
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
    DisplaymodelFactory getDisplaymodelFactory();

    /**
     * <!-- begin-user-doc --> Defines literals for the meta objects that represent
     * <ul>
     * <li>each class,</li>
     * <li>each feature of each class,</li>
     * <li>each enum,</li>
     * <li>and each data type</li>
     * </ul>
     * <!-- end-user-doc -->
     * 
     * @generated
     */
    public interface Literals {
        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl <em>Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDisplayInfo()
         * @generated
         */
        EClass DISPLAY_INFO = eINSTANCE.getDisplayInfo();

        /**
         * The meta object literal for the '<em><b>Core ID</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute DISPLAY_INFO__CORE_ID = eINSTANCE.getDisplayInfo_CoreID();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoListImpl <em>Info List</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoListImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDisplayInfoList()
         * @generated
         */
        EClass DISPLAY_INFO_LIST = eINSTANCE.getDisplayInfoList();

        /**
         * The meta object literal for the '<em><b>Display Infos</b></em>' containment reference list feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EReference DISPLAY_INFO_LIST__DISPLAY_INFOS = eINSTANCE.getDisplayInfoList_DisplayInfos();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl <em>Position Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getPositionInfo()
         * @generated
         */
        EClass POSITION_INFO = eINSTANCE.getPositionInfo();

        /**
         * The meta object literal for the '<em><b>XPos</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute POSITION_INFO__XPOS = eINSTANCE.getPositionInfo_XPos();

        /**
         * The meta object literal for the '<em><b>YPos</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute POSITION_INFO__YPOS = eINSTANCE.getPositionInfo_YPos();

        /**
         * The meta object literal for the '<em><b>Width</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute POSITION_INFO__WIDTH = eINSTANCE.getPositionInfo_Width();

        /**
         * The meta object literal for the '<em><b>Height</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute POSITION_INFO__HEIGHT = eINSTANCE.getPositionInfo_Height();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl <em>Collapse Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.CollapseInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getCollapseInfo()
         * @generated
         */
        EClass COLLAPSE_INFO = eINSTANCE.getCollapseInfo();

        /**
         * The meta object literal for the '<em><b>Collapsed</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute COLLAPSE_INFO__COLLAPSED = eINSTANCE.getCollapseInfo_Collapsed();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl <em>Position Collapse Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.PositionCollapseInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getPositionCollapseInfo()
         * @generated
         */
        EClass POSITION_COLLAPSE_INFO = eINSTANCE.getPositionCollapseInfo();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.EModelObjectImpl <em>EModel Object</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.EModelObjectImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getEModelObject()
         * @generated
         */
        EClass EMODEL_OBJECT = eINSTANCE.getEModelObject();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl <em>Dummy Object</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DummyObjectImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getDummyObject()
         * @generated
         */
        EClass DUMMY_OBJECT = eINSTANCE.getDummyObject();

        /**
         * The meta object literal for the '<em><b>Parent</b></em>' container reference feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EReference DUMMY_OBJECT__PARENT = eINSTANCE.getDummyObject_Parent();

        /**
         * The meta object literal for the '<em><b>Name</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute DUMMY_OBJECT__NAME = eINSTANCE.getDummyObject_Name();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.BendpointsInfoImpl <em>Bendpoints Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.BendpointsInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getBendpointsInfo()
         * @generated
         */
        EClass BENDPOINTS_INFO = eINSTANCE.getBendpointsInfo();

        /**
         * The meta object literal for the '<em><b>Bendpoints</b></em>' attribute list feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute BENDPOINTS_INFO__BENDPOINTS = eINSTANCE.getBendpointsInfo_Bendpoints();

        /**
         * The meta object literal for the '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.impl.HideInfoImpl <em>Hide Info</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.HideInfoImpl
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getHideInfo()
         * @generated
         */
        EClass HIDE_INFO = eINSTANCE.getHideInfo();

        /**
         * The meta object literal for the '<em><b>Unused Columns Hidden</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__UNUSED_COLUMNS_HIDDEN = eINSTANCE.getHideInfo_UnusedColumnsHidden();

        /**
         * The meta object literal for the '<em><b>Unused Procedures Hidden</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__UNUSED_PROCEDURES_HIDDEN = eINSTANCE.getHideInfo_UnusedProceduresHidden();

        /**
         * The meta object literal for the '<em><b>Associations Hidden</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__ASSOCIATIONS_HIDDEN = eINSTANCE.getHideInfo_AssociationsHidden();

        /**
         * The meta object literal for the '<em><b>Show Description</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__SHOW_DESCRIPTION = eINSTANCE.getHideInfo_ShowDescription();

        /**
         * The meta object literal for the '<em><b>Sort Mapping</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__SORT_MAPPING = eINSTANCE.getHideInfo_SortMapping();

        /**
         * The meta object literal for the '<em><b>Alphabetic Sort</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__ALPHABETIC_SORT = eINSTANCE.getHideInfo_AlphabeticSort();

        /**
         * The meta object literal for the '<em><b>Unused Attributes</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__UNUSED_ATTRIBUTES = eINSTANCE.getHideInfo_UnusedAttributes();

        /**
         * The meta object literal for the '<em><b>Component Anchors Hidden</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        EAttribute HIDE_INFO__COMPONENT_ANCHORS_HIDDEN = eINSTANCE.getHideInfo_ComponentAnchorsHidden();

        /**
         * The meta object literal for the '<em>Bendpoint Dimensions</em>' data type.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointDimensions
         * @see com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplaymodelPackageImpl#getBendpointDimensions()
         * @generated
         */
        EDataType BENDPOINT_DIMENSIONS = eINSTANCE.getBendpointDimensions();

    }

} // DisplaymodelPackage
