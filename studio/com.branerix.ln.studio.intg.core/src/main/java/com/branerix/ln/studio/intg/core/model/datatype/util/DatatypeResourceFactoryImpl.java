package com.branerix.ln.studio.intg.core.model.datatype.util;

import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated
 * with the package. <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.core.model.datatype.util.DatatypeResourceImpl
 * @generated
 */
public class DatatypeResourceFactoryImpl extends ResourceFactoryImpl {
	/**
	 * Creates an instance of the resource factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public DatatypeResourceFactoryImpl() {
		super();
	}
	
		public Resource createResourceGen(URI uri){
		XMLResource result = new DatatypeResourceImpl(uri);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
        return result;
		}

	/**
	 * Creates an instance of the resource. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@Override
	public Resource createResource(URI uri) {
        XMLResource result = (XMLResource)createResourceGen(uri);
        ((ResourceImpl)result).setIntrinsicIDToEObjectMap(new Hashtable<>());
        XMLMapImpl xmlMap = new XMLMapImpl();
        xmlMap.setNoNamespacePackage(DatatypePackage.eINSTANCE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, xmlMap);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
        
        result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, xmlMap);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$

        return result;
	}

} //DatatypeResourceFactoryImpl
