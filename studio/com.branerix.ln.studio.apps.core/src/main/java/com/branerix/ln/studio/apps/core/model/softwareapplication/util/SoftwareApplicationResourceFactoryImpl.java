/*
 * Builds XML resources for this model package in two passes. createResourceGen creates a
 * SoftwareApplicationResourceImpl and sets its base load and save options. createResource then
 * adds an XML map, UTF-8 encoding, recording of unknown features, and a save option that replaces
 * one set in the first pass. Because the second pass runs after the first, its values win wherever
 * both passes set the same option.
 */
package com.branerix.ln.studio.apps.core.model.softwareapplication.util;

import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource Factory</b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.util.SoftwareApplicationResourceImpl
 */
public class SoftwareApplicationResourceFactoryImpl extends ResourceFactoryImpl {
	/**
	 * The cached copyright string for this class.
	 */
	public static final String copyright = " \r\n"
			+" NOTICE\r\n"
			+"\r\n"
			+" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
			+"\r\n"
			+" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
			+" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Creates an instance of the resource factory.
	 */
	public SoftwareApplicationResourceFactoryImpl() {
		super();
	}

	/**
	 * Creates an instance of the resource.
	 */
	public Resource createResourceGen(URI uri) {
		// These option maps belong to the new resource, so each call to createResource starts from
		// a fresh set of defaults.
		XMLResource result = new SoftwareApplicationResourceImpl(uri);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		return result;
	}

	/**
	 * Creates an instance of the resource.
	 */
	@Override
	public Resource createResource(URI uri) {
		XMLResource result = (XMLResource)createResourceGen(uri);
		
		// Binds elements with no namespace to this package, so documents that declare no namespace
		// still load into the model.
		XMLMapImpl map = new XMLMapImpl();
		map.setNoNamespacePackage(SoftwareApplicationPackage.eINSTANCE);
		// The same map goes into both load and save options, so saved documents match what loading
		// expects.
		result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
		// Elements or attributes the model does not define are recorded on the resource rather
		// than stopping the load.
		result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
		result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
		// Replaces the TRUE that createResourceGen put, so saved files carry no schema location;
		// putting it before the createResourceGen call would bring the schema location back.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
		return result;
	}

} //SoftwareApplicationResourceFactoryImpl
