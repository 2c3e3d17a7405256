package com.branerix.ln.studio.intg.ui.core.displaymodel.util;

import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
	 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated with the package. <!-- end-user-doc -->
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceImpl
	 */
public class DisplaymodelResourceFactoryImpl extends ResourceFactoryImpl {
	/**
		 * Creates an instance of the resource factory.
		 */
	public DisplaymodelResourceFactoryImpl() {
		super();
	}

	/**
		 * Creates an instance of the resource.
		 */
	public Resource createResourceGen(URI uri) {
		Resource result = new DisplaymodelResourceImpl(uri);
		return result;
	}

	/*
	 * Javadoc copied from interface: ResourceFactory
	 */
	@Override
	public Resource createResource(URI uri) {
		// The cast holds because createResourceGen returns a DisplaymodelResourceImpl; an override
		// must still return an XMLResource.
		XMLResource result = (XMLResource) createResourceGen(uri);

		// map elements without namespace to this package
		XMLMapImpl map = new XMLMapImpl();
		map.setNoNamespacePackage(DisplaymodelPackage.eINSTANCE);

		// One map serves loading and saving alike, so unqualified elements are read and written
		// the same way.
		result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
		// Saved files carry no schema location attribute.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);

		return result;
	}

} //DisplaymodelResourceFactoryImpl
