package com.branerix.ln.studio.intg.core.model.types.util;

import com.branerix.ln.studio.intg.core.model.types.TypesPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource Factory</b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.types.util.TypesResourceImpl
 * @generated
 */
public class TypesResourceFactoryImpl extends ResourceFactoryImpl
{
  /**
   * Creates an instance of the resource factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public TypesResourceFactoryImpl()
  {
    super();
  }

  /**
   * Creates an instance of the resource.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  public Resource createResourceGen(URI uri)
  {
    Resource result = new TypesResourceImpl(uri);
    return result;
  }

  /**
   * Extended to set the default load and save options of the created resource.
   *
   * @see
   * org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl#createResource(org.eclipse.emf.common.util.URI)
   *
   */
  public Resource createResource(URI uri)
  {
    XMLResource result = (XMLResource)createResourceGen(uri);

    XMLMapImpl map = new XMLMapImpl();
    map.setNoNamespacePackage(TypesPackage.eINSTANCE);

    result.getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP, map);
    result.getDefaultLoadOptions().put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
    result.getDefaultLoadOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");

    result.getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP, map);
    result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
    result.getDefaultSaveOptions().put(XMLResource.OPTION_ENCODING, "UTF-8");

    return result;
  }

} // TypesResourceFactoryImpl
