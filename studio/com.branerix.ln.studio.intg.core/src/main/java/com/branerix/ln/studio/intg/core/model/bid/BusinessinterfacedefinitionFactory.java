package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Factory for the business interface definition model.
 * @see com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage
 * @generated
 */
public interface BusinessinterfacedefinitionFactory extends EFactory {
  /**
   * The singleton instance of the factory.
   * @generated
   */
  BusinessinterfacedefinitionFactory eINSTANCE = BusinessinterfacedefinitionFactoryImpl.init ();

  /**
   * Returns a new object of class '<em>Attribute</em>'.
   * @return a new object of class '<em>Attribute</em>'.
   * @generated
   */
  Attribute createAttribute ();

  /**
   * Returns a new object of class '<em>Attribute Ref DT</em>'.
   * @return a new object of class '<em>Attribute Ref DT</em>'.
   * @generated
   */
  AttributeRefDT createAttributeRefDT ();

  /**
   * Returns a new object of class '<em>Attribute Relationship</em>'.
   * @return a new object of class '<em>Attribute Relationship</em>'.
   * @generated
   */
  AttributeRelationship createAttributeRelationship ();

  /**
   * Returns a new object of class '<em>Attribute Relationship Ref DT</em>'.
   * @return a new object of class '<em>Attribute Relationship Ref DT</em>'.
   * @generated
   */
  AttributeRelationshipRefDT createAttributeRelationshipRefDT ();

  /**
   * Returns a new object of class '<em>Business Interface Definition</em>'.
   * @return a new object of class '<em>Business Interface Definition</em>'.
   * @generated
   */
  BusinessInterfaceDefinition createBusinessInterfaceDefinition ();

  /**
   * Returns a new object of class '<em>Business Interface Definition Ref DT</em>'.
   * @return a new object of class '<em>Business Interface Definition Ref DT</em>'.
   * @generated
   */
  BusinessInterfaceDefinitionRefDT createBusinessInterfaceDefinitionRefDT ();

  /**
   * Returns a new object of class '<em>Component</em>'.
   * @return a new object of class '<em>Component</em>'.
   * @generated
   */
  Component createComponent ();

  /**
   * Returns a new object of class '<em>Component Ref DT</em>'.
   * @return a new object of class '<em>Component Ref DT</em>'.
   * @generated
   */
  ComponentRefDT createComponentRefDT ();

  /**
   * Returns a new object of class '<em>Event</em>'.
   * @return a new object of class '<em>Event</em>'.
   * @generated
   */
  Event createEvent ();

  /**
   * Returns a new object of class '<em>Event Ref DT</em>'.
   * @return a new object of class '<em>Event Ref DT</em>'.
   * @generated
   */
  EventRefDT createEventRefDT ();

  /**
   * Returns a new object of class '<em>Method</em>'.
   * @return a new object of class '<em>Method</em>'.
   * @generated
   */
  Method createMethod ();

  /**
   * Returns a new object of class '<em>Method Argument</em>'.
   * @return a new object of class '<em>Method Argument</em>'.
   * @generated
   */
  MethodArgument createMethodArgument ();

  /**
   * Returns a new object of class '<em>Method Argument Ref DT</em>'.
   * @return a new object of class '<em>Method Argument Ref DT</em>'.
   * @generated
   */
  MethodArgumentRefDT createMethodArgumentRefDT ();

  /**
   * Returns a new object of class '<em>Method Ref DT</em>'.
   * @return a new object of class '<em>Method Ref DT</em>'.
   * @generated
   */
  MethodRefDT createMethodRefDT ();

  /**
   * Returns a new object of class '<em>Relationship</em>'.
   * @return a new object of class '<em>Relationship</em>'.
   * @generated
   */
  Relationship createRelationship ();

  /**
   * Returns a new object of class '<em>Relationship Attribute</em>'.
   * @return a new object of class '<em>Relationship Attribute</em>'.
   * @generated
   */
  RelationshipAttribute createRelationshipAttribute ();

  /**
   * Returns a new object of class '<em>Relationship Ref DT</em>'.
   * @return a new object of class '<em>Relationship Ref DT</em>'.
   * @generated
   */
  RelationshipRefDT createRelationshipRefDT ();

  /**
   * Returns the package supported by this factory.
   * @return the package supported by this factory.
   * @generated
   */
  BusinessinterfacedefinitionPackage getBusinessinterfacedefinitionPackage ();

} //BusinessinterfacedefinitionFactory
