/*
 * Loads and saves this package's XML documents through EMF's XMLProcessor, using the global
 * package registry. The constructor makes sure the package is registered before any document is
 * read. getRegistrations builds its factory map once and sends "xml" and "*" extensions to
 * SoftwareApplicationResourceFactoryImpl.
 */
package com.branerix.ln.studio.apps.core.model.softwareapplication.util;

import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

/**
 * <!-- begin-user-doc -->
 * This class contains helper methods to serialize and deserialize XML documents.
 * <!-- end-user-doc -->
 */
public class SoftwareApplicationXMLProcessor extends XMLProcessor {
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
	 * Public constructor to instantiate the helper.
	 */
	public SoftwareApplicationXMLProcessor() {
		super((EPackage.Registry.INSTANCE));
		// Calling into the package instance forces it to initialize and register before any
		// parsing.
		SoftwareApplicationPackage.eINSTANCE.eClass();
	}
	
	/**
	 * Register for "*" and "xml" file extensions the SoftwareApplicationResourceFactoryImpl factory.
	 */
	@Override
	protected Map<String, Resource.Factory> getRegistrations() {
		// The map is built only on the first call; later calls return the cached map.
		if (registrations == null) {
			// The superclass call creates and fills the map, so the two puts that follow replace
			// its entries for these keys.
			super.getRegistrations();
			registrations.put(XML_EXTENSION, new SoftwareApplicationResourceFactoryImpl());
			registrations.put(STAR_EXTENSION, new SoftwareApplicationResourceFactoryImpl());
		}
		return registrations;
	}

} //SoftwareApplicationXMLProcessor
