package com.branerix.ln.studio.intg.core.util;

import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMLSaveImpl;

/**
 * Writer of all model resources; references are written through the given StudioXMLHelperImpl.
 */
public class StudioXMLSaveImpl extends XMLSaveImpl {

    public StudioXMLSaveImpl(XMLHelper helper) {
        super(helper);
    }
}
