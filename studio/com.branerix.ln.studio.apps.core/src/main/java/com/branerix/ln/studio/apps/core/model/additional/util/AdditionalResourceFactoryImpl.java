package com.branerix.ln.studio.apps.core.model.additional.util;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.additional.util.AdditionalResourceImpl
 * @generated
 */
public class AdditionalResourceFactoryImpl extends ResourceFactoryImpl {
	public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Creates an instance of the resource factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public AdditionalResourceFactoryImpl() {
		super();
	}

	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Resource createResourceGen(URI uri) {
		XMLResource result = new AdditionalResourceImpl(uri);
		result.getDefaultSaveOptions().put("EXTENDED_META_DATA", Boolean.TRUE);
		result.getDefaultLoadOptions().put("EXTENDED_META_DATA", Boolean.TRUE);
		result.getDefaultSaveOptions().put("SCHEMA_LOCATION", Boolean.TRUE);
		result.getDefaultLoadOptions().put("USE_ENCODED_ATTRIBUTE_STYLE", Boolean.TRUE);
		result.getDefaultSaveOptions().put("USE_ENCODED_ATTRIBUTE_STYLE", Boolean.TRUE);
		result.getDefaultLoadOptions().put("USE_LEXICAL_HANDLER", Boolean.TRUE);
		return result;
	}

	/**
	 * Creates an instance of the resource, mapping elements without a namespace
	 * to the additional package and reading and writing UTF-8.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	@Override
	public Resource createResource(URI uri) {
		XMLResource result = (XMLResource)createResourceGen(uri);
		XMLMapImpl map = new XMLMapImpl();
		map.setNoNamespacePackage(AdditionalPackage.eINSTANCE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);

		result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
		
		result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
		return result;
	}

} //AdditionalResourceFactoryImpl
