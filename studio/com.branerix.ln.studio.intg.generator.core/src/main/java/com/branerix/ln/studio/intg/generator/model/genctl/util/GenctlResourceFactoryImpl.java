/*
 * Creates the XML resources for the genctl package: each call returns a new GenctlResourceImpl
 * with default load and save options already set, so callers need not pass them.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated with the package. <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceImpl
 */
public class GenctlResourceFactoryImpl extends XMLResourceFactoryImpl {
    /**
     * The extended metadata used when loading and saving resources.
     */
    protected ExtendedMetaData extendedMetaData = ExtendedMetaData.INSTANCE;

    @Override
    public Resource createResource(URI uri) {
        XMLResource result = new GenctlResourceImpl(uri);
        // One extendedMetaData instance serves both saving and loading, so names map the same way
        // in each direction; swapping the field changes both.
        result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
        // Set additional Eclipse Specific Options
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, true);
        // References are saved as encoded attribute values rather than as separate elements.
        result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, true);
        // Lets the parser report lexical events, such as CDATA boundaries, while loading.
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, true);

        // The resource is still empty; its contents appear only after load is called.
        return result;
    }
} //GenctlResourceFactoryImpl
