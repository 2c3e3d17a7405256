/*
 * Builds XML resources for the application model by pairing ApplicationResourceImpl with preset
 * load and save options. Callers use createResource, which calls createResourceGen to construct
 * the resource with its base options. It then adds an intrinsic ID map, an XML map for elements
 * without a namespace, and UTF-8 encoding. Options put later replace earlier ones under the same
 * key, so the order of the two methods decides the final values.
 */
package com.branerix.ln.studio.intg.core.model.application.util;

import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * The <b>Resource Factory</b> associated with the package.
 * 
 * @see com.branerix.ln.studio.intg.core.model.application.util.ApplicationResourceImpl
 */
public class ApplicationResourceFactoryImpl extends ResourceFactoryImpl {

    /**
     * Creates an instance of the resource factory.
     *
     */
    public ApplicationResourceFactoryImpl() {
        super();
    }

    /**
     * Creates a resource for the given URI with the default load and save options.
     * 
     * @param uri
     */
    public Resource createResourceGen(URI uri) {
        // The resource returned here is what createResource later casts to ResourceImpl, so it
        // must stay a ResourceImpl subclass.
        XMLResource result = new ApplicationResourceImpl(uri);
        result.getDefaultSaveOptions().put(
                XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        result.getDefaultLoadOptions().put(
                XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
        // createResource later puts FALSE under this same save key, and that later value is the
        // one that holds.
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION,
                Boolean.TRUE);

        result.getDefaultLoadOptions().put(
                XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
                Boolean.TRUE);
        result.getDefaultSaveOptions().put(
                XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE,
                Boolean.TRUE);

        result.getDefaultLoadOptions()
                .put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);

        return result;
    }

    public Resource createResource(URI uri) {
        // The cast holds because createResourceGen always builds an ApplicationResourceImpl; the
        // next line gives it a fresh Hashtable as its intrinsic ID map.
        XMLResource result = (XMLResource) createResourceGen(uri);
        ((ResourceImpl) result).setIntrinsicIDToEObjectMap(new Hashtable());
        XMLMapImpl map = new XMLMapImpl();
        // Elements that carry no namespace are resolved against the application package, so plain
        // XML without a namespace can still load into this model.
        map.setNoNamespacePackage(ApplicationPackage.eINSTANCE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
        // Features the model doesn't know are recorded instead of being discarded.
        result.getDefaultLoadOptions().put(
                XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING,
                "UTF-8");

        // The same map instance is used for both loading and saving, so both directions map names
        // the same way.
        result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION,
                Boolean.FALSE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING,
                "UTF-8");
        return result;
    }

}
