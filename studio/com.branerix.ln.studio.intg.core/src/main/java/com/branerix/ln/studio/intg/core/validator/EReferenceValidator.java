package com.branerix.ln.studio.intg.core.validator;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Checks and repairs the references between model objects. A reference is a contained RefDT
 * object: its "value" holds the name of the referred object and its "idref" the object itself,
 * possibly in another file.
 */
public class EReferenceValidator {

    public static final EReferenceValidator INSTANCE = new EReferenceValidator();

    public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.validator";

    /** A reference whose object cannot be found. */
    public static final int MISSING_REFERENCE = 2001;

    /** A reference that has a name but no link to an object. */
    public static final int UNLINKED_REFERENCE = 2002;

    /** A file whose extension does not belong to the model it holds. */
    public static final int WRONG_FILE_TYPE = 2003;

    /**
     * When set, fixReferences leaves references alone whose file does not exist; the search by
     * name is then not tried for them.
     */
    private boolean skipFixingNotExistingProxies = true;

    protected EReferenceValidator() {
    }

    public void setSkipFixingNotExistingProxies(boolean skip) {
        skipFixingNotExistingProxies = skip;
    }

    /**
     * Checks the file of a root object: its extension must belong to the object's model. (Names
     * used twice in a project are reported by the model validators.)
     */
    public void validateFile(EModelObject eObject, DiagnosticChain diag) {
        IResource resource = eObject.getResource();
        if (resource == null) {
            return;
        }
        ModelType fileType = ModelType.getModelType(resource);
        if (fileType == null || fileType.getEPackage() != eObject.eClass().getEPackage()) {
            addDiagnostic(diag, Diagnostic.ERROR, WRONG_FILE_TYPE, IStudioCorePlugin.getString(
                    "EReferenceValidator.WrongFileType", new Object[] { resource.getName(), eObject.getDisplayName() }),
                    eObject, null);
        }
    }

    /**
     * Reports every reference of the object and its contents whose object cannot be found. With
     * validateResource also references that carry a name but no link are reported.
     */
    public void validateReferences(EModelObject eObject, DiagnosticChain diag, boolean validateResource) {
        for (RefDTHolder holder : collectReferences(eObject)) {
            EObject refDT = holder.refDT;
            EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refDT.eClass());
            EStructuralFeature valueFeature = EModelUtil.getValueFeature(refDT.eClass());
            Object value = valueFeature == null ? null : refDT.eGet(valueFeature);
            EObject target = (EObject) refDT.eGet(idrefFeature, false);
            if (target == null) {
                if (validateResource && value != null) {
                    addDiagnostic(diag, Diagnostic.WARNING, UNLINKED_REFERENCE, IStudioCorePlugin.getString(
                            "EReferenceValidator.UnlinkedReference", new Object[] { value, holder.feature.getName(),
                                    displayName(holder.owner) }), holder.owner, holder.feature);
                }
                continue;
            }
            if (target.eIsProxy()) {
                target = EcoreUtil.resolve(target, refDT);
            }
            if (target.eIsProxy() || target.eResource() == null) {
                String name = value != null ? value.toString() : String.valueOf(((InternalEObject) target).eProxyURI());
                addDiagnostic(diag, Diagnostic.ERROR, MISSING_REFERENCE, IStudioCorePlugin.getString(
                        "EReferenceValidator.MissingReference", new Object[] { name, holder.feature.getName(),
                                displayName(holder.owner) }), holder.owner, holder.feature);
            }
        }
    }

    /**
     * Links every reference of the object and its contents that has no object, or one that cannot
     * be found, to the object of that name in the project (see
     * EModelObject#getReferencedObject).
     * 
     * @return true when afterwards all references are linked to existing objects
     */
    public boolean fixReferences(EModelObject eObject) {
        boolean allFixed = true;
        for (RefDTHolder holder : collectReferences(eObject)) {
            EObject refDT = holder.refDT;
            EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refDT.eClass());
            EObject target = (EObject) refDT.eGet(idrefFeature, false);
            if (target != null && target.eIsProxy()) {
                if (skipFixingNotExistingProxies && !proxyFileExists(refDT, target)) {
                    allFixed = false;
                    continue;
                }
                target = EcoreUtil.resolve(target, refDT);
            }
            if (target != null && !target.eIsProxy() && target.eResource() != null) {
                continue;
            }
            if (!(holder.owner instanceof EModelObject) || !(refDT instanceof EModelObject)) {
                allFixed = false;
                continue;
            }
            EModelObject found = ((EModelObject) holder.owner).getReferencedObject(holder.owner, holder.feature);
            if (found != null) {
                EMFManager.fillRefDTObject((EModelObject) refDT, found);
            } else {
                allFixed = false;
            }
        }
        return allFixed;
    }

    /**
     * Links the references of a (copied) object tree that have a name but no link to the object
     * of that name and class inside the same tree, when there is one.
     */
    public void fixInternalReferencesWithoutIDRef(EObject eObject) {
        List<EObject> all = new ArrayList<EObject>();
        all.add(eObject);
        for (Iterator<EObject> i = eObject.eAllContents(); i.hasNext();) {
            all.add(i.next());
        }
        for (RefDTHolder holder : collectReferences(eObject)) {
            EObject refDT = holder.refDT;
            EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refDT.eClass());
            EStructuralFeature valueFeature = EModelUtil.getValueFeature(refDT.eClass());
            if (valueFeature == null || refDT.eGet(idrefFeature, false) != null || refDT.eGet(valueFeature) == null) {
                continue;
            }
            Object value = refDT.eGet(valueFeature);
            for (EObject candidate : all) {
                if (((EReference) idrefFeature).getEReferenceType().isInstance(candidate)) {
                    EStructuralFeature nameFeature = EModelUtil.getNameFeature(candidate.eClass());
                    if (nameFeature != null && value.equals(candidate.eGet(nameFeature))) {
                        refDT.eSet(idrefFeature, candidate);
                        break;
                    }
                }
            }
        }
    }

    private boolean proxyFileExists(EObject refDT, EObject proxy) {
        URI uri = ((InternalEObject) proxy).eProxyURI();
        Resource resource = refDT.eResource();
        ResourceSet resourceSet = resource == null ? null : resource.getResourceSet();
        if (uri == null || resourceSet == null) {
            return false;
        }
        URI fileURI = uri.trimFragment();
        return resourceSet.getURIConverter().exists(fileURI, null);
    }

    private static String displayName(EObject object) {
        return object instanceof EModelObject ? ((EModelObject) object).getLongDisplayName() : String.valueOf(object);
    }

    private static void addDiagnostic(DiagnosticChain diag, int severity, int code, String message, EObject object,
            EStructuralFeature feature) {
        if (diag == null) {
            return;
        }
        Object[] data = feature == null ? new Object[] { object } : new Object[] { object, feature };
        diag.add(new BasicDiagnostic(severity, DIAGNOSTIC_SOURCE, code, message, data));
    }

    /**
     * A RefDT object with the object and containment feature that hold it.
     */
    private static class RefDTHolder {
        final EObject owner;
        final EStructuralFeature feature;
        final EObject refDT;

        RefDTHolder(EObject owner, EStructuralFeature feature, EObject refDT) {
            this.owner = owner;
            this.feature = feature;
            this.refDT = refDT;
        }
    }

    private static List<RefDTHolder> collectReferences(EObject root) {
        List<RefDTHolder> result = new ArrayList<RefDTHolder>();
        collect(root, result);
        for (Iterator<EObject> i = root.eAllContents(); i.hasNext();) {
            collect(i.next(), result);
        }
        return result;
    }

    private static void collect(EObject owner, List<RefDTHolder> result) {
        if (isRefDT(owner)) {
            return;
        }
        for (EReference reference : owner.eClass().getEAllContainments()) {
            if (!isRefDTClass(reference.getEReferenceType().getName())) {
                continue;
            }
            Object value = owner.eGet(reference);
            if (reference.isMany()) {
                for (Object refDT : (List<?>) value) {
                    result.add(new RefDTHolder(owner, reference, (EObject) refDT));
                }
            } else if (value != null) {
                result.add(new RefDTHolder(owner, reference, (EObject) value));
            }
        }
    }

    private static boolean isRefDT(EObject object) {
        return isRefDTClass(object.eClass().getName());
    }

    private static boolean isRefDTClass(String className) {
        return className.endsWith("RefDT") && !className.equals("ImplementationRefDT");
    }
}
