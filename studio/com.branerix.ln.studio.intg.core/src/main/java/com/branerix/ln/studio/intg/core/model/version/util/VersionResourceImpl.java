package com.branerix.ln.studio.intg.core.model.version.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.version.util.VersionResourceFactoryImpl
 * @generated
 */
public class VersionResourceImpl extends XMLResourceImpl {
  /**
   * Creates an instance of the resource.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param uri the URI of the new resource.
   * @generated
   */
  public VersionResourceImpl(URI uri) {
    super(uri);
  }

  /**
   * Creates an instance of the specific save for the resource.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  @Override
  protected XMLSave createXMLSave() {
    return new StudioXMLSaveImpl(createXMLHelper());
  }

  /**
   * Creates the studio-specific XML helper for the resource.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated NOT
   */
  protected XMLHelper createXMLHelper() {
    return new StudioXMLHelperImpl(this);
  }

} // VersionResourceImpl
