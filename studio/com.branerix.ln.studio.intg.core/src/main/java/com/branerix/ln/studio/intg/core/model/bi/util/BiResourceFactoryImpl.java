package com.branerix.ln.studio.intg.core.model.bi.util;

import com.branerix.ln.studio.intg.core.model.bi.BiPackage;

import java.util.Hashtable;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * Resource factory for business interface resources.
 * @generated
 */
public class BiResourceFactoryImpl extends ResourceFactoryImpl {
  /**
   * Creates an instance of the resource.
   * @generated
   */
  public Resource createResourceGen (URI uri) {
    XMLResource result = new BiResourceImpl (uri);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);

    return result;
  }

  @Override
  public Resource createResource (URI uri) {
    XMLResource result = (XMLResource) createResourceGen (uri);
    ((ResourceImpl) result).setIntrinsicIDToEObjectMap (new Hashtable<String, EObject> ());
    XMLMapImpl map = new XMLMapImpl ();
    map.setNoNamespacePackage (BiPackage.eINSTANCE);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_XML_MAP, map);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_ENCODING, "UTF-8");
    result.getDefaultLoadOptions ().put (XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_XML_MAP, map);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
    result.getDefaultSaveOptions ().put (XMLResource.OPTION_ENCODING, "UTF-8");

    return result;
  }
}
