package com.branerix.ln.studio.apps.core.model.additional;

import com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a
 * create method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage
 * @generated
 */
public interface AdditionalFactory extends EFactory {
	/**
	 * The copyright statement of this code.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n INFOR AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 INFOR. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF INFOR\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	AdditionalFactory eINSTANCE = AdditionalFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Additional File Ref DT</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Additional File Ref DT</em>'.
	 * @generated
	 */
	AdditionalFileRefDT createAdditionalFileRefDT();

	/**
	 * Returns a new object of class '<em>Context Messages Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Context Messages Type</em>'.
	 * @generated
	 */
	ContextMessagesType createContextMessagesType();

	/**
	 * Returns a new object of class '<em>Context Message Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Context Message Type</em>'.
	 * @generated
	 */
	ContextMessageType createContextMessageType();

	/**
	 * Returns a new object of class '<em>DR Additional File</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DR Additional File</em>'.
	 * @generated
	 */
	DRAdditionalFile createDRAdditionalFile();

	/**
	 * Returns a new object of class '<em>Drillback Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Drillback Type</em>'.
	 * @generated
	 */
	DrillbackType createDrillbackType();

	/**
	 * Returns a new object of class '<em>Field Mappings Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Field Mappings Type</em>'.
	 * @generated
	 */
	FieldMappingsType createFieldMappingsType();

	/**
	 * Returns a new object of class '<em>Field Mapping Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Field Mapping Type</em>'.
	 * @generated
	 */
	FieldMappingType createFieldMappingType();

	/**
	 * Returns a new object of class '<em>File Content</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>File Content</em>'.
	 * @generated
	 */
	FileContent createFileContent();

	/**
	 * Returns a new object of class '<em>File String</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>File String</em>'.
	 * @generated
	 */
	FileString createFileString();

	/**
	 * Returns a new object of class '<em>Hook Type</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Hook Type</em>'.
	 * @generated
	 */
	HookType createHookType();
	
	InContextImplementationModel createInContextImplementationModel();

	/**
	 * Returns a new object of class '<em>Key Type</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Key Type</em>'.
	 * @generated
	 */
	KeyType createKeyType();

	/**
	 * Returns a new object of class '<em>Mappings Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Mappings Type</em>'.
	 * @generated
	 */
	MappingsType createMappingsType();

	/**
	 * Returns a new object of class '<em>Mapping Type</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Mapping Type</em>'.
	 * @generated
	 */
	MappingType createMappingType();

	/**
	 * Returns a new object of class '<em>Nested Query Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Nested Query Type</em>'.
	 * @generated
	 */
	NestedQueryType createNestedQueryType();

	/**
	 * Returns a new object of class '<em>Referenced Tables Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Referenced Tables Type</em>'.
	 * @generated
	 */
	ReferencedTablesType createReferencedTablesType();

	/**
	 * Returns a new object of class '<em>Referenced Table Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Referenced Table Type</em>'.
	 * @generated
	 */
	ReferencedTableType createReferencedTableType();

	/**
	 * Returns a new object of class '<em>Reference Path Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Reference Path Type</em>'.
	 * @generated
	 */
	ReferencePathType createReferencePathType();

	/**
	 * Returns a new object of class '<em>Refers Type</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Refers Type</em>'.
	 * @generated
	 */
	RefersType createRefersType();

	/**
	 * Returns a new object of class '<em>Session Type</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Session Type</em>'.
	 * @generated
	 */
	SessionType createSessionType();

	/**
	 * Returns a new object of class '<em>Source Type</em>'. <!-- begin-user-doc
	 * --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Source Type</em>'.
	 * @generated
	 */
	SourceType createSourceType();

	/**
	 * Returns a new object of class '<em>Table Extends Type</em>'. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Table Extends Type</em>'.
	 * @generated
	 */
	TableExtendsType createTableExtendsType();

	/**
	 * Returns a new object of class '<em>Table Type</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Table Type</em>'.
	 * @generated
	 */
	TableType createTableType();

	/**
	 * Returns a new object of class '<em>Where Type</em>'. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>Where Type</em>'.
	 * @generated
	 */
	WhereType createWhereType();

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @return the package supported by this factory.
	 * @generated
	 */
	AdditionalPackage getAdditionalPackage();

} // AdditionalFactory
