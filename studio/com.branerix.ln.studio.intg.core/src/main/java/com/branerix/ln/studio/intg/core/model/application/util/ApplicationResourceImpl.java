/*
 * Loads and saves the application model as XML, writing through the studio's own save and helper
 * classes.
 */
package com.branerix.ln.studio.intg.core.model.application.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class ApplicationResourceImpl extends XMLResourceImpl {

    public ApplicationResourceImpl(URI uri) {
        super(uri);
    }

    /**
     * Each save gets a new StudioXMLHelperImpl bound to this resource.
     */
    protected XMLSave createXMLSave() {
        return new StudioXMLSaveImpl(createXMLHelper());

    }

    protected XMLHelper createXMLHelper() {
        return new StudioXMLHelperImpl(this);
    }

}
