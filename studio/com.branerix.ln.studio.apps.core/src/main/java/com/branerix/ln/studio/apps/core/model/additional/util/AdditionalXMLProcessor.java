/*
 * Configures an EMF XMLProcessor for the Additional model. The constructor builds on the global
 * package registry and touches the Additional package so it is set up first. getRegistrations then
 * adds this package's resource factory for the "xml" extension and the "*" wildcard to the
 * inherited registrations. The map is built only on the first call.
 */
package com.branerix.ln.studio.apps.core.model.additional.util;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

public class AdditionalXMLProcessor
	extends XMLProcessor
{

	public final static String copyright = 
	" \r\n" + 
	" NOTICE\r\n\r\n" +
	" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" +
	" EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" +
	" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" +
	" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" +
	" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n" +
	" (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" +
	" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n" +
	" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" +
	" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Public constructor to instantiate the helper.
	 */
	public AdditionalXMLProcessor()
	{
		super((EPackage.Registry.INSTANCE));
		// Touches the package instance so the Additional package is initialized before this
		// processor loads or saves anything.
		AdditionalPackage.eINSTANCE.eClass();
	}

	/**
	 * Register for "*" and "xml" file extensions the AdditionalResourceFactoryImpl factory.
	 */
	@Override
	protected Map<String,Resource.Factory> getRegistrations()
	{
		if (registrations == null)
		{
			// The superclass call creates and fills the registrations map, so it is non-null for
			// the two puts below; later calls reuse the same map unchanged.
			super.getRegistrations();
			registrations.put("xml", new AdditionalResourceFactoryImpl());
			registrations.put("*", new AdditionalResourceFactoryImpl());
		}
		return registrations;
	}

} //AdditionalXMLProcessor
