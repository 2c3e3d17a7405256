/*
 * Creates instances of the bii model classes and gives access to the package they belong to. init
 * first asks the global EMF package registry for the factory registered under this model's
 * namespace URI. It falls back to a new instance when none is found or the lookup fails. create
 * maps an EClass's classifier ID to one of the typed create methods, which is how EMF builds
 * objects reflectively, for example while a resource is being loaded. Each typed method calls a
 * protected constructor, so code outside this package and its subclasses obtains model objects
 * through this factory.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Creates the objects of the bii model and converts its data types from and to their XML text.
 */
public class BusinessinterfaceimplementationFactoryImpl extends EFactoryImpl implements BusinessinterfaceimplementationFactory {

  /**
   * Returns the registered factory when one exists, so that callers share the instance tied to the
   * package. A new, unregistered instance is only a fallback.
   */
  public static BusinessinterfaceimplementationFactory init() {
    try {
      // The cast throws ClassCastException if the registry holds a factory of some other type.
      // That exception is caught below like any other lookup error.
      BusinessinterfaceimplementationFactory theBusinessinterfaceimplementationFactory = (BusinessinterfaceimplementationFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/businessinterfaceimplementation");
      if (theBusinessinterfaceimplementationFactory != null) {
        return theBusinessinterfaceimplementationFactory;
      }
    }
    catch (Exception exception) {
      // Errors are logged and not rethrown, so init always returns a factory.
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached when the registry has no factory for the URI, or when the lookup or the cast threw.
    return new BusinessinterfaceimplementationFactoryImpl();
  }

  public BusinessinterfaceimplementationFactoryImpl() {
    super();
  }

  /**
   * Callers normally reach this through the EFactory interface with an EClass from this model's
   * package literals.
   */
  @Override
  public EObject create(EClass eClass) {
    // Dispatches on the numeric classifier ID. There are fifteen cases, one for each typed create
    // method below.
    switch (eClass.getClassifierID()) {
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION: return createAttributeImplementation();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_REF_DT: return createAttributeImplementationRefDT();
      case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP: return createAttributeImplementationRelationship();
      case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION: return createBusinessInterfaceImplementation();
      case BusinessinterfaceimplementationPackage.BUSINESS_INTERFACE_IMPLEMENTATION_REF_DT: return createBusinessInterfaceImplementationRefDT();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION: return createComponentImplementation();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_REF_DT: return createComponentImplementationRefDT();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE: return createComponentImplementationTable();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_DETAIL: return createComponentImplementationTableDetail();
      case BusinessinterfaceimplementationPackage.COMPONENT_IMPLEMENTATION_TABLE_REF_DT: return createComponentImplementationTableRefDT();
      case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION: return createMethodArgumentImplementation();
      case BusinessinterfaceimplementationPackage.METHOD_IMPLEMENTATION: return createMethodImplementation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION: return createRelationshipImplementation();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_ATTRIBUTE: return createRelationshipImplementationAttribute();
      case BusinessinterfaceimplementationPackage.RELATIONSHIP_IMPLEMENTATION_REF_DT: return createRelationshipImplementationRefDT();
      // Any classifier ID without a case ends here. The exception message names the class.
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Returns a fresh object with all features at their defaults. It is not yet attached to any
   * container or resource.
   */
  public AttributeImplementation createAttributeImplementation() {
    AttributeImplementationImpl attributeImplementation = new AttributeImplementationImpl();
    return attributeImplementation;
  }

  public AttributeImplementationRefDT createAttributeImplementationRefDT() {
    AttributeImplementationRefDTImpl attributeImplementationRefDT = new AttributeImplementationRefDTImpl();
    return attributeImplementationRefDT;
  }

  public AttributeImplementationRelationship createAttributeImplementationRelationship() {
    AttributeImplementationRelationshipImpl attributeImplementationRelationship = new AttributeImplementationRelationshipImpl();
    return attributeImplementationRelationship;
  }

  public BusinessInterfaceImplementation createBusinessInterfaceImplementation() {
    BusinessInterfaceImplementationImpl businessInterfaceImplementation = new BusinessInterfaceImplementationImpl();
    return businessInterfaceImplementation;
  }

  /**
   * The new object has neither value nor idref set, so eIsSet reports false for both features
   * until a setter runs.
   */
  public BusinessInterfaceImplementationRefDT createBusinessInterfaceImplementationRefDT() {
    BusinessInterfaceImplementationRefDTImpl businessInterfaceImplementationRefDT = new BusinessInterfaceImplementationRefDTImpl();
    return businessInterfaceImplementationRefDT;
  }

  public ComponentImplementation createComponentImplementation() {
    ComponentImplementationImpl componentImplementation = new ComponentImplementationImpl();
    return componentImplementation;
  }

  public ComponentImplementationRefDT createComponentImplementationRefDT() {
    ComponentImplementationRefDTImpl componentImplementationRefDT = new ComponentImplementationRefDTImpl();
    return componentImplementationRefDT;
  }

  public ComponentImplementationTable createComponentImplementationTable() {
    ComponentImplementationTableImpl componentImplementationTable = new ComponentImplementationTableImpl();
    return componentImplementationTable;
  }

  /**
   * As with the other create methods, the concrete Impl class is returned through its interface
   * type, so callers depend only on the interface.
   */
  public ComponentImplementationTableDetail createComponentImplementationTableDetail() {
    ComponentImplementationTableDetailImpl componentImplementationTableDetail = new ComponentImplementationTableDetailImpl();
    return componentImplementationTableDetail;
  }

  public ComponentImplementationTableRefDT createComponentImplementationTableRefDT() {
    ComponentImplementationTableRefDTImpl componentImplementationTableRefDT = new ComponentImplementationTableRefDTImpl();
    return componentImplementationTableRefDT;
  }

  public MethodArgumentImplementation createMethodArgumentImplementation() {
    MethodArgumentImplementationImpl methodArgumentImplementation = new MethodArgumentImplementationImpl();
    return methodArgumentImplementation;
  }

  public MethodImplementation createMethodImplementation() {
    MethodImplementationImpl methodImplementation = new MethodImplementationImpl();
    return methodImplementation;
  }

  public RelationshipImplementation createRelationshipImplementation() {
    RelationshipImplementationImpl relationshipImplementation = new RelationshipImplementationImpl();
    return relationshipImplementation;
  }

  public RelationshipImplementationAttribute createRelationshipImplementationAttribute() {
    RelationshipImplementationAttributeImpl relationshipImplementationAttribute = new RelationshipImplementationAttributeImpl();
    return relationshipImplementationAttribute;
  }

  /**
   * The new object has no from or to holder, so the RelationshipImplementationAttribute it creates
   * reports null from getReferredFrom and getReferredTo until holders are set.
   */
  public RelationshipImplementationRefDT createRelationshipImplementationRefDT() {
    RelationshipImplementationRefDTImpl relationshipImplementationRefDT = new RelationshipImplementationRefDTImpl();
    return relationshipImplementationRefDT;
  }

  /**
   * Casts the package that getEPackage reports for this factory. The cast assumes that package is
   * the bii package.
   */
  public BusinessinterfaceimplementationPackage getBusinessinterfaceimplementationPackage() {
    return (BusinessinterfaceimplementationPackage)getEPackage();
  }

  @Deprecated
  public static BusinessinterfaceimplementationPackage getPackage() {
    // Unlike the instance method above, this reads the static package singleton and needs no
    // factory instance.
    return BusinessinterfaceimplementationPackage.eINSTANCE;
  }

} //BusinessinterfaceimplementationFactoryImpl
