package com.branerix.ln.studio.intg.core.model.table.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class TableResourceImpl extends XMLResourceImpl {

  /**
   * Creates an instance of the resource.
   * 
   * @param uri the URI of the new resource.
   */
  public TableResourceImpl(URI uri) {
    super(uri);
  }

  /**
   * @generated NOT
   */
  protected XMLSave createXMLSave() {
    return new StudioXMLSaveImpl(createXMLHelper());
  }

  /**
   * @generated NOT
   */
  protected XMLHelper createXMLHelper() {
    return new StudioXMLHelperImpl(this);
  }
} // TableResourceImpl
