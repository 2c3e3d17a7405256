package com.branerix.ln.studio.intg.core.model.types.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.types.util.TypesResourceFactoryImpl
 * @generated
 */
public class TypesResourceImpl extends XMLResourceImpl
{
  /**
   * Creates an instance of the resource.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param uri the URI of the new resource.
   * @generated
   */
  public TypesResourceImpl(URI uri)
  {
    super(uri);
  }

  @Override
  protected XMLSave createXMLSave()
  {
    return new StudioXMLSaveImpl(createXMLHelper());
  }

  /**
   * Creates an instance of the XML helper.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the created XML helper.
   * @generated
   */
  protected XMLHelper createXMLHelper()
  {
    return new TypesXMLHelperImpl();
  }

} // TypesResourceImpl
