package com.branerix.ln.studio.intg.generator.model.genctl.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource </b> associated with the package. <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceFactoryImpl
 */
public class GenctlResourceImpl extends XMLResourceImpl {
    /**
     * Creates an instance of the resource. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param uri
     *            the URI of the new resource.
     */
    public GenctlResourceImpl(URI uri) {
        // Only resources built through GenctlResourceFactoryImpl get its default load and save
        // options; this constructor sets none.
        super(uri);
    }

}
