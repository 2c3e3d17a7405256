package com.branerix.ln.studio.intg.core.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLHelperImpl;

/**
 * XML helper of all model resources. A reference to an object of another file is written as the
 * relative file path plus the object's id ("Order.bdt#id"), one to an object of the same file as
 * "#id"; the resource factories load both back with deferred IDREF resolution.
 */
public class StudioXMLHelperImpl extends XMLHelperImpl {

    /**
     * When set, references are written without their file part, as "#id". Callers set it (under a
     * lock on this class) while they save a business interface whose referenced objects are saved
     * into the same file but are not in the workspace, so a file path would point at nothing.
     */
    public static boolean ignoreFile = false;

    public StudioXMLHelperImpl() {
        super();
    }

    public StudioXMLHelperImpl(XMLResource resource) {
        super(resource);
    }

    @Override
    public String getHREF(EObject obj) {
        String href = super.getHREF(obj);
        if (ignoreFile && href != null) {
            int hash = href.indexOf('#');
            if (hash > 0) {
                href = href.substring(hash);
            }
        }
        return href;
    }

    /**
     * @return the outermost container of the object, the object itself when it has none
     */
    protected EObject getRootContainer(EObject object) {
        return EcoreUtil.getRootContainer(object);
    }

    /**
     * @return the schemaVersion attribute of the root object, null when it has none or it is unset
     */
    protected String getSchemaVersion(EObject root) {
        if (root == null) {
            return null;
        }
        EStructuralFeature feature = root.eClass().getEStructuralFeature("schemaVersion");
        if (feature == null) {
            return null;
        }
        Object version = root.eGet(feature);
        return version == null ? null : version.toString();
    }
}
