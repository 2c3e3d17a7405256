/*
 * Builds XML resources for test models with a fixed set of load and save options. createResource
 * first calls createResourceGen to get a TestResourceImpl with the base options, then adds an ID
 * map, an XML map, UTF-8 encoding and other settings, overriding one of the base ones.
 */
package com.branerix.ln.studio.intg.core.model.test.util;

import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

public class TestResourceFactoryImpl extends ResourceFactoryImpl {

    public Resource createResourceGen(URI uri) {
        XMLResource result = new TestResourceImpl(uri);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        // createResource overwrites this TRUE with FALSE, so only callers that use
        // createResourceGen directly keep schema locations on save.
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
        return result;
    }

    public Resource createResource(URI uri) {
        XMLResource result = (XMLResource)createResourceGen(uri);
        ((ResourceImpl) result).setIntrinsicIDToEObjectMap(new Hashtable<String,EObject>());

        XMLMapImpl map = new XMLMapImpl();
        // Elements with no namespace are resolved against DatatypePackage; the same map instance
        // is used for both loading and saving.
        map.setNoNamespacePackage(DatatypePackage.eINSTANCE);

        result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
        // Content that matches no known feature is recorded rather than ending the load.
        result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
        result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_ANY_TYPE_NAMESPACE_DECLARATIONS, Boolean.TRUE);

        result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");
        return result;
    }

}
