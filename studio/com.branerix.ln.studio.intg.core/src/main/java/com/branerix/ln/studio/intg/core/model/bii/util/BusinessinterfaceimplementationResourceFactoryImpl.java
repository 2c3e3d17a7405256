package com.branerix.ln.studio.intg.core.model.bii.util;

import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

public class BusinessinterfaceimplementationResourceFactoryImpl extends
		ResourceFactoryImpl {
	/**
	 * Creates an instance of the resource factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public BusinessinterfaceimplementationResourceFactoryImpl() {
		super();
	}

	public Resource createResourceGen(URI uri) {
		XMLResource result = new BusinessinterfaceimplementationResourceImpl(uri);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA,
				java.lang.Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA,
				java.lang.Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION,
				java.lang.Boolean.TRUE);
		result.getDefaultLoadOptions().put(
				XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
				java.lang.Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
				java.lang.Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl#createResource
	 * (org.eclipse.emf.common.util.URI)
	 */
	@Override
	public Resource createResource(URI uri) {
		XMLResource result = (XMLResource) createResourceGen(uri);
		((ResourceImpl) result)
				.setIntrinsicIDToEObjectMap(new Hashtable<String, EObject>());
		XMLMapImpl map = new XMLMapImpl();
		map.setNoNamespacePackage(BusinessinterfaceimplementationPackage.eINSTANCE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE,
				Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
		result.getDefaultLoadOptions().put(
				XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);

		result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION,
				Boolean.FALSE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
		return result;
	}
}
