package com.branerix.ln.studio.intg.core.model.bi.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * XML resource for business interfaces, using the studio save and helper implementations.
 */
public class BiResourceImpl extends XMLResourceImpl {
  /**
   * Constructor.
   * 
   * @param uri URI
   */
  public BiResourceImpl (URI uri) {
    super (uri);
  }

  /**
   * Overridden so that saving goes through StudioXMLSaveImpl; each save gets a new helper from
   * createXMLHelper below.
   */
  @Override
  protected XMLSave createXMLSave () {
    return new StudioXMLSaveImpl (createXMLHelper ());
  }

  /**
   * Every helper made here is bound to this resource.
   */
  @Override
  protected XMLHelper createXMLHelper () {
    return new StudioXMLHelperImpl (this);
  }
}
