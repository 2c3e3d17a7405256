/*
 * XML resource type for test models; it only passes the URI to XMLResourceImpl.
 */
package com.branerix.ln.studio.intg.core.model.test.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class TestResourceImpl extends XMLResourceImpl {
    public TestResourceImpl(URI uri) {
        super(uri);
    }
}
