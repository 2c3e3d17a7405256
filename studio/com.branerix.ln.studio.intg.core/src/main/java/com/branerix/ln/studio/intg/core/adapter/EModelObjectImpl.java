package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioDiagnostician;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.BasicEObjectImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.impl.EReferenceImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base implementation of the studio model objects.
 */
public class EModelObjectImpl extends EObjectImpl implements IAdaptable, EModelObject, IVisitable {

    /**
     * Separator for key parts in an id
     */
    public static final String ID_SEPARATOR = "-"; //$NON-NLS-1$

    /** time of last modification */
    private long modificationTimeStamp = -1;

    /**
     * indicates that the change flag should be ignored.
     */
    private boolean ignoreChange = false;

    /**
     * {@inheritDoc}
     */
    public boolean ignoreChange() {
        return ignoreChange;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setIgnoreChange(boolean ignoreChange) {
        this.ignoreChange = ignoreChange;
    }

    /**
     * Return an adapter for first level children. This is used when working in
     * eclipse project explorer.
     * 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    @SuppressWarnings("rawtypes")
    public Object getAdapter(Class adapter) {
        // Only root objects map to their workspace file. Contained objects and other adapter types
        // go to the platform adapter manager.
        if (adapter != null && eContainer() == null) {
            if (adapter.equals(IResource.class)) {
                return this.getResource();
            }
            if (adapter.equals(IFile.class)) {
                IResource resource = this.getResource();
                if (resource instanceof IFile) {
                    return resource;
                }
            }
        }

        // Also reached when a root's resource is not an IFile.
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    /**
     * {@inheritDoc}
     */
    public EModelObject saveAs(IFile file) throws IOException {
        URI fileURI = URI.createPlatformResourceURI(file.getFullPath().toString(), false);
        ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(file.getProject());
        Resource resource = null;
        resource = resourceSet.getResource(fileURI, false);
        if (resource == null) {
            resource = resourceSet.createResource(fileURI);
            resourceSet.getResources().add(resource);
        } else {
            // When the resource is already loaded, clearing the intrinsic id map and unloading
            // drops its old contents. That way they can neither be found by id nor be written
            // along with this object.
            if (((ResourceImpl) resource).getIntrinsicIDToEObjectMap() != null) {
                ((ResourceImpl) resource).getIntrinsicIDToEObjectMap().clear();
            }
            resource.unload();
        }

        // Adding this object moves it out of any resource that held it before. beforeSave runs
        // once the object sits in its new resource and before anything is written.
        resource.getContents().add(this);
        this.beforeSave();
        resource.save(Collections.EMPTY_MAP);
        // The stamp is taken after writing, so isChanged compares against the file as just saved.
        this.updateModificationTimeStamp();

        // Returns the object the model manager holds for the file, which need not be this
        // instance.
        return ModelManager.getModelManager().getEModelObject(file, true);
    }

    /**
     * Save the object to the output stream
     * 
     * @param out
     *            the target stream
     * @param initialURI
     *            URI to save to
     * @throws IOException
     *             save to stream failed
     */
    public void save(OutputStream out, URI initialURI) throws IOException {
        // Saving to a stream uses a fresh resource from the factory for this object. Adding this
        // object to it detaches it from its current resource, and no modification stamp is
        // recorded.
        Resource.Factory factory = EMFManager.getResourceFactory(this);
        Resource resource = factory.createResource(initialURI);
        resource.getContents().add(this);
        this.beforeSave();
        resource.save(out, Collections.EMPTY_MAP);
    }

    /**
     * Save this edit object, this method will call {@link EModelObject#beforeSave} before actual save operation on
     * resource.
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#saveAs(IFile)
     */
    @Override
    public void save() throws IOException {
        // beforeSave runs even when there is no resource to save to.
        this.beforeSave();
        Resource resource = this.eResource();
        if (resource != null) {
            resource.save(Collections.EMPTY_MAP);
            this.updateModificationTimeStamp();
        } else {
            // Without a resource nothing is written and nothing is thrown; the logged error is the
            // only trace.
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1,
                    IStudioCorePlugin.getString("EModelObjectImpl.ResourceIsNull", toString()), null);
            IStudioCorePlugin.getPlugin().getLog().log(error);
        }
    }

    /**
     * Validates the object.
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#validate(boolean, boolean)
     */
    @Override
    public Diagnostic validate(boolean ignoreMissingReferences, boolean validateResource) {
        Diagnostician diag = new StudioDiagnostician();
        Diagnostic diagnostic = null;

        try {

            diagnostic = diag.validate(this);
            // The cast relies on the diagnostic returned above also being a DiagnosticChain, so
            // local checks append to the same result.
            this.validateLocal((DiagnosticChain) diagnostic, ignoreMissingReferences, validateResource);

        } catch (Exception e) {
            IStatus error = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1,
                    IStudioCorePlugin.getString("UnExpectedError", e.getMessage()), e);
            IStudioCorePlugin.getPlugin().getLog().log(error);
        }

        // Null if the base validation itself failed. If only validateLocal failed, the base result
        // is returned without the local items.
        return diagnostic;
    }

    /**
     * Validates the object.
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#validate(boolean, boolean)
     */
    @Override
    public Diagnostic validate(boolean ignoreMissingReferences) {
        return this.validate(ignoreMissingReferences, false);
    }

    /**
     * Perform custom validations for extending object types.
     */
    protected void validateLocal(DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource) {
    }

    /**
     * Perform custom actions before saving. By default the implementation does nothing. Subclasses can override this
     * method to do their custom actions.
     */
    protected void beforeSave() {

    }

    /**
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getResource()
     */
    @Override
    public IResource getResource() {
        IResource result = null;
        Resource resource = this.eResource();
        // Without a resource or a URI the result is null.
        if (resource != null && resource.getURI() != null) {
            URI uri = resource.getURI();
            URI converted = null;
            if (resource.getResourceSet() != null) {
                URIConverter converter = resource.getResourceSet().getURIConverter();
                converted = converter.normalize(uri);
            } else {
                converted = uri;
            }
            if (converted.isFile()) {
                // For file URIs the workspace path is built from the URI as stored, not the
                // normalized one.
                result = EcorePlugin.getWorkspaceRoot().getFile(new Path(resource.getURI().toString()));
            } else {
                // A platform resource URI maps to a workspace path by dropping the "resource"
                // segment and decoding the rest. For example, platform:/resource/proj/dir/a%20b.bi
                // gives /proj/dir/a b.bi. More than one segment is required so at least one path
                // segment follows "resource".
                if ("platform".equals(converted.scheme()) && converted.segmentCount() > 1 //$NON-NLS-1$
                        && "resource".equals(converted.segment(0))) { //$NON-NLS-1$
                    StringBuffer platformResourcePath = new StringBuffer();
                    int size = converted.segmentCount();
                    for (int i = 1; i < size; ++i) {
                        platformResourcePath.append('/');
                        platformResourcePath.append(URI.decode(converted.segment(i)));
                    }
                    // getFile returns a handle; the file need not exist.
                    result = EcorePlugin.getWorkspaceRoot().getFile(new Path(platformResourcePath.toString()));

                    return result;
                }
                result = EcorePlugin.getWorkspaceRoot().getFile(new Path(converted.toString()));
            }
        }
        return result;
    }

    /**
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getModelType()
     */
    @Override
    public ModelType getModelType() {
        // The object's own type decides first. The resource is consulted only for types not
        // recognised there.
        ModelType type = this.getObjectBasedModelType();

        if (type == null) {
            IResource resource = this.getResource();
            if (resource != null) {
                type = ModelType.getModelType(resource);
            }
        }

        return type;
    }

    /**
     * Returns the modeltype based on the object itself
     * 
     * @return modeltype or null if not found
     */
    public ModelType getObjectBasedModelType() {
        ModelType result = null;

        // The first match wins, so the order matters for a class implementing more than one of
        // these interfaces.
        if (this instanceof BusinessInterface) {
            result = ModelType.BI;
        } else if (this instanceof BusinessInterfaceDefinition) {
            result = ModelType.BID;
        } else if (this instanceof BusinessInterfaceImplementation) {
            result = ModelType.BII;
        } else if (this instanceof Datatype) {
            result = ModelType.DATATYPE;
        } else if (this instanceof Application) {
            result = ModelType.APPLICATION;
        } else if (this instanceof Module) {
            result = ModelType.MODULE;
        } else if (this instanceof Test) {
            result = ModelType.TEST;
        } else if (this instanceof TestScenario) {
            result = ModelType.TEST_SCENARIO;
        } else if (this instanceof Table) {
            // A table whose type is the form literal counts as a form; any other table counts as a
            // table.
            if (((Table) this).getType().equals(TableTypeDT.FORM_LITERAL)) {
                result = ModelType.FORM;
            } else {
                result = ModelType.TABLE;
            }
        }
        return result;
    }

    /**
     * Save timestamp
     */
    protected void updateModificationTimeStamp() {
        long timeStamp = this.getModificationTimeStamp();
        // Only a real stamp is stored. When there is no resource or file, the previous stamp and
        // the ignore flag are kept.
        if (timeStamp >= 0) {
            this.modificationTimeStamp = timeStamp;
            // A successful stamp update also ends any request to ignore changes.
            this.ignoreChange = false;
        }
    }

    /**
     * Current timestamp of modification.
     * 
     * @return timestamp
     */
    protected long getModificationTimeStamp() {
        long result = -1;
        IResource eclipseResource = this.getResource();

        if (eclipseResource != null) {
            // IResource returns NULL_STAMP (-1) for a resource that does not exist, so -1 covers
            // both no resource and a missing file.
            result = eclipseResource.getModificationStamp();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isChanged(boolean checkLocalFile) {
        // No stamp has been recorded by updateModificationTimeStamp yet, so there is nothing to
        // compare and the object counts as unchanged.
        if (this.modificationTimeStamp < 0) {
            return false;
        }

        long timeStamp = this.getModificationTimeStamp();
        // A missing resource or a file that no longer exists gives -1, and is also reported as
        // unchanged.
        if (timeStamp < 0) {
            return false;
        }

        if (timeStamp != this.modificationTimeStamp) {
            return true;
        }

        // The resource is fetched again and compared a second time. If it has vanished in between,
        // the object counts as changed.
        IResource eclipseResource = this.getResource();

        if (eclipseResource == null) {
            return true;
        }

        long modificationTimeStamp = eclipseResource.getModificationStamp();

        if (modificationTimeStamp != this.modificationTimeStamp) {
            return true;
        }

        // With checkLocalFile, a file edited on disk without a workspace refresh also counts as
        // changed, even when the workspace stamp still matches.
        if (checkLocalFile && !eclipseResource.isSynchronized(IResource.DEPTH_ZERO)) {
            return true;
        }

        return false;
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getReferencedObject(org.eclipse.emf.ecore.EObject,
     *      org.eclipse.emf.ecore.EStructuralFeature)
     */
    @Override
    public EModelObject getReferencedObject(final EObject eObject, final EStructuralFeature feature) {
        EModelObject referencedObject = null;

        // Without a resource there is no project to search, so the error is logged and null is
        // returned.
        if (this.getResource() == null) {
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString(
                    "EModelObjectImpl.ResourceIsNullDuringFixReference", toString()), null); //$NON-NLS-1$
            IStudioCorePlugin.getPlugin().getLog().log(error);
        } else {

            EObject eValue = (EObject) eObject.eGet(feature);
            // The referred type is taken from the first reference of the value's class, so the
            // RefDT class is expected to declare its idref as that first reference.
            EReferenceImpl ref = (EReferenceImpl) eValue.eClass().getEAllReferences().get(0);
            EClass referredEClass = ref.getEReferenceType();

            String referredClassName = referredEClass.getName();
            // The "value" feature holds the textual key of the reference. It is read even when the
            // idref is resolved.
            Object valueObject = eValue.eGet(getValueFeature(eValue.eClass()));

            // Business interface, table, module does have an id
            if (referredClassName.equals("BusinessInterfaceImplementation") || referredClassName.equals("Table")
                    || referredClassName.equals("Module")) {
                // The key starts as the stored value and gets the root's application appended with
                // ID_SEPARATOR. For example, value "abc" under application "app1" becomes
                // "abc-app1".
                String key = valueObject.toString();

                // Walk up to the outermost container, since the application feature used in the
                // key is read from the root.
                EObject rootobject = eObject;
                while (rootobject.eContainer() != null) {
                    rootobject = rootobject.eContainer();

                }

                EStructuralFeature appFeature = rootobject.eClass().getEStructuralFeature("application");
                if (appFeature != null && rootobject.eGet(appFeature) != null) {
                    String application = ((ApplicationRefDT) rootobject.eGet(appFeature)).getValue();
                    key = key + EModelObjectImpl.ID_SEPARATOR + application;
                }

                Object idRefFeatureValue = eValue.eGet(EModelObjectImpl.getIdRefFeature(eValue.eClass()));
                // For these three kinds, an idref that is a model object without a resource yields
                // null when its proxy URI is set and not a file URI; otherwise it is looked up by key.
                if (idRefFeatureValue instanceof EModelObject && ((EModelObject) idRefFeatureValue).getResource() == null) {
                    URI proxyURI = ((BasicEObjectImpl) idRefFeatureValue).eProxyURI();
                    if (proxyURI != null && !proxyURI.isFile()) {
                        referencedObject = null;
                    } else {
                        referencedObject = ModelType.getEModelObject(this.getResource(), key, referredEClass);
                    }
                } else {
                    referencedObject = ModelType.getEModelObject(this.getResource(), key, referredEClass);
                }
            } else if (referredClassName.equals("Datatype") || referredClassName.equals("BusinessInterfaceDefinition")
                    || referredClassName.equals("Application") || referredClassName.equals("Hook")) {

                // An unresolved idref is still looked up by key unless its proxy URI points at
                // something that does not exist. Proxies whose last segment starts with
                // "__TEMP__BI__IMPORT__" are looked up even then.
                Object idRefFeatureValue = eValue.eGet(EModelObjectImpl.getIdRefFeature(eValue.eClass()));
                if (idRefFeatureValue instanceof EModelObject && ((EModelObject) idRefFeatureValue).getResource() == null) {
                    URI proxyURI = ((BasicEObjectImpl) idRefFeatureValue).eProxyURI();
                    ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(this.getResource().getProject());
                    if (proxyURI != null && !proxyURI.lastSegment().startsWith("__TEMP__BI__IMPORT__")
                            && !resourceSet.getURIConverter().getURIHandler(proxyURI).exists(proxyURI, null)) {
                        referencedObject = null;
                    } else {
                        // Unlike the branch above, the key carries no application suffix.
                        String key = valueObject.toString();
                        referencedObject = ModelType.getEModelObject(this.getResource(), key, referredEClass);
                    }
                } else {
                    // Datatype does have an id, but the referencing object has
                    // the name.
                    String key = valueObject.toString();
                    referencedObject = ModelType.getEModelObject(this.getResource(), key, referredEClass);
                }
            }
        }

        // A found object from another project is discarded; null passes through as null.
        if (this.hasValidProject(referencedObject)) {
            return referencedObject;
        } else {
            return null;
        }
    }

    /**
     * Returns the datatype, without validation cause the validation can call this method which would result in a
     * recursive loop.
     * 
     * @param type
     *            the eclass of the eobject
     * @return the datatype
     */
    private static EStructuralFeature getValueFeature(EClass type) {
        return type.getEStructuralFeature("value");
    }

    /**
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getLoadErrors()
     */
    @Override
    public IStatus[] getLoadErrors() {
        IStatus[] statusArray = null;
        Resource resource = this.eResource();

        if (resource != null) {
            // Null when the object has no resource, and an empty array when the resource has no
            // errors.
            Object[] errors = resource.getErrors().toArray();
            statusArray = new IStatus[errors.length];
            for (int i = 0; i < errors.length; i++) {
                Resource.Diagnostic diag = (Resource.Diagnostic) errors[i];
                // Only the message of each resource diagnostic is kept, and every entry becomes an
                // ERROR with code 1.
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, diag.getMessage(), null);
                statusArray[i] = error;
            }
            return statusArray;
        }

        return statusArray;
    }

    /**
     * Invoke `clear' on the errors added to the resource
     */
    @Override
    public void clearLoadErrors() {
        Resource resource = this.eResource();

        if (resource != null) {
            resource.getErrors().clear();
        }
    }

    /**
     * Returns the name, the referenced object's name or value for RefDT objects, or the id.
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        EStructuralFeature feature = this.eClass().getEStructuralFeature("name"); //$NON-NLS-1$

        // An object with a "name" feature always shows its name, or "" when it is unset. It never
        // falls back to the idref, value or id.
        if (feature != null) {
            Object name = this.eGet(feature);
            if (name != null && name instanceof String) {
                return (String) name;
            } else {
                return ""; //$NON-NLS-1$
            }
        }

        // RefDT objects show the display name of the object they point to, or else their raw
        // value.
        if (this.eClass().getInstanceClassName().endsWith("RefDT")) {
            EStructuralFeature idrefFeature = this.eClass().getEStructuralFeature("idref");
            if (idrefFeature != null) {
                Object name = this.eGet(idrefFeature);
                if (name != null && name instanceof EModelObject) {
                    return ((EModelObject) name).getDisplayName();
                }
            }
            EStructuralFeature valueFeature = this.eClass().getEStructuralFeature("value");
            if (valueFeature != null) {
                Object name = this.eGet(valueFeature);
                if (name != null && name instanceof String) {
                    return (String) name;
                }
            }
        }

        EStructuralFeature idFeature = this.eClass().getEStructuralFeature("id");
        if (idFeature != null) {
            Object id = this.eGet(idFeature);
            if (id != null && id instanceof String) {
                return (String) id;
            }
        }

        return ""; //$NON-NLS-1$
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getRealName()
     */
    @Override
    public String getRealName() {
        return this.getDisplayName();
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getLongDisplayName()
     */
    @Override
    public String getLongDisplayName() {
        String longDisplayName = this.getDisplayName();
        EObject parent = this.eContainer();
        if (parent != null && parent instanceof EModelObject) {
            // Only the direct parent is prefixed, e.g. "Parent.Child", not the full containment
            // path.
            longDisplayName = ((EModelObject) parent).getDisplayName() + "." + longDisplayName;
        }

        return longDisplayName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getId()
     */
    @Override
    public String getId() {
        // The base class has no id. Types with an id override this and setId.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#setId(java.lang.String)
     */
    public void setId(String id) {
        // Calling setId on a type without an id throws; this includes calls made through
        // setUniqueID.
        throw new RuntimeException("Id not available. not able to set id " + id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#hasReferences(org.eclipse.core.runtime.IStatus,
     * boolean)
     */
    @Override
    public boolean hasReferences(IStatus status, boolean validateAllReferences) {
        return hasReferences(status, validateAllReferences, new IResource[] {});
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#hasReferences(java.util.List, boolean)
     */
    public boolean hasReferences(List<EObject> refObjects, boolean validateAllReferences) {
        return hasReferences(refObjects, validateAllReferences, new IResource[] {});
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.core.adapter.EModelObject#hasReferences(java.util.List, boolean,
     * org.eclipse.core.resources.IResource[])
     */
    public boolean hasReferences(List<EObject> refObjects, boolean validateAllReferences, IResource[] ignoreResources) {
        return hasReferences(refObjects, null, validateAllReferences, ignoreResources);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.core.adapter.EModelObject#hasReferences(org.eclipse.core.runtime.IStatus,
     * boolean, org.eclipse.core.resources.IResource[])
     */
    public boolean hasReferences(IStatus status, boolean validateAllReferences, IResource[] ignoreResources) {
        return hasReferences(null, status, validateAllReferences, ignoreResources);
    }

    /**
     * Check for references to this EModelObject.
     * 
     * @param refObjects
     *            the referencing eobjects will be added to this list, or of no list object is given the objects will be
     *            nicely displayed using the status object
     * @param status
     *            the referencing eobjects will give the name using error. this optional status object will contain
     *            error items for each referencing eobject
     * @param validateAll
     *            if true it should validate all references to this model objects. if false discontinue with the first
     *            hasReference method invocation that returns true
     * @param ignoreResources
     *            the ignored resources
     * @return true if there are any
     */
    protected boolean hasReferences(List<EObject> refObjects, IStatus status, boolean validateAll,
            IResource[] ignoreResources) {
        boolean validateAllReferences = validateAll;
        // This object must belong to a resource, and its project bounds the search.
        IProject project = this.getResource().getProject();
        // With neither a list nor a status nothing collects the hits, so the search stops at the
        // first reference.
        if (status == null && refObjects == null) {
            validateAllReferences = false;
        }

        EModelObject[] studioObjects = ModelManager.getModelManager().getEModelObjects(project, null);

        return hasReferences(studioObjects, refObjects, status, validateAllReferences, ignoreResources);

    }

    /**
     * Checks the given model objects, except those in the ignored resources, for references to this object.
     * 
     * @param studioObjects
     *            the model objects to search
     * @param refObjects
     *            receives the referencing eobjects, may be null
     * @param status
     *            optional multi status that receives an item per reference
     * @param validateAllReferences
     *            if false stop at the first reference found
     * @param ignoreResources
     *            the ignored resources
     * @return true if a reference was found
     */
    protected boolean hasReferences(EModelObject[] studioObjects, List<EObject> refObjects, IStatus status,
            boolean validateAllReferences, IResource[] ignoreResources) {
        boolean referenceFound = false;
        List<EObject> refs;
        // A private list is used when the caller passes none, because the per-object check always
        // adds to a list.
        if (refObjects == null) {
            refs = new ArrayList<EObject>();
        } else {
            refs = refObjects;
        }
        for (int i = 0; i < studioObjects.length; i++) {

            boolean isIgnoredResource = false;
            if (ignoreResources != null && ignoreResources.length > 0) {
                // An object whose resource cannot be determined is not treated as ignored and is
                // searched.
                try {
                    IResource resource = studioObjects[i].getResource();

                    // if resource of model object is in the ignore list .. don't add it for deletion.
                    if (ignoreResources != null && resource != null) {
                        for (int j = 0; j < ignoreResources.length; j++) {
                            IResource ignoredResource = ignoreResources[j];
                            if (resource.equals(ignoredResource)) {
                                isIgnoredResource = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // do nothing
                }
            }

            if (!isIgnoredResource) {
                boolean newReferenceFound = this.hasReferences(studioObjects[i], status, validateAllReferences, refs);
                referenceFound = referenceFound || newReferenceFound;
            }

            // Returns as soon as a reference is found, unless all references were requested.
            if (referenceFound && !validateAllReferences) {
                return referenceFound;
            }
        }

        return referenceFound;
    }

    /**
     * Return a List with EObjects referring to this object of type refDTClass
     * 
     * @param refDTClass
     *            The EClass of the IDRef datatype for which the referrals must be found
     * @return A List with 0 or more EObjects referring to this object
     */
    @Override
    public List<EObject> getReferences(EClass refDTClass) {
        List<EObject> referedObjects = new ArrayList<EObject>();
        try {
            EClass eMetaObject = this.eClass();
            if (eMetaObject != null) {

                Collection<EReference> refs = eMetaObject.getEAllReferences();

                if (refs != null) {
                    Iterator<EReference> iRef = refs.iterator();
                    while (iRef.hasNext()) {
                        EReference ref = iRef.next();
                        // References declared on this object are collected first.
                        List<EObject> childReferredObjects = this.getReferences(this, ref, refDTClass);

                        if (childReferredObjects.size() > 0) {
                            referedObjects.addAll(childReferredObjects);
                        }
                    }
                }
            }
            // The same search then runs on every contained child, each of which must be an
            // EModelObject.
            List<EObject> eContents = this.eContents();
            if (!eContents.isEmpty()) {
                Iterator<EObject> i = eContents.iterator();

                while (i.hasNext()) {

                    EModelObject child = (EModelObject) i.next();
                    List<EObject> referredObects = child.getReferences(refDTClass);
                    referedObjects.addAll(referredObects);
                }
            }
        } catch (Exception ex) {

            // The error is logged and the objects collected so far are returned.
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString(
                    "UnExpectedError", ex.getMessage()), ex);

            IStudioCorePlugin.getPlugin().getLog().log(error);
        }
        return referedObjects;
    }

    /**
     * Returns the objects referred to by the idref of the values of the given reference, if the reference is of
     * type refDTClass.
     * 
     * @param eObject
     *            the object holding the reference
     * @param ref
     *            the reference
     * @param refDTClass
     *            the EClass of the IDRef datatype
     * @return the referred objects
     */
    private List<EObject> getReferences(EObject eObject, EReference ref, EClass refDTClass) {
        List<EObject> referedObjects = new ArrayList<EObject>();
        if (ref.getEReferenceType().equals(refDTClass)) {
            Object value = eObject.eGet(ref);
            if (value != null) {
                try {
                    // Volatile references are skipped.
                    if (!ref.isVolatile()) {
                        if (ref.isMany()) {

                            @SuppressWarnings("unchecked") Iterator<EObject> vals = ((Collection<EObject>) value).iterator();
                            EObject referredObject;

                            while (vals.hasNext()) {
                                EObject eValue = vals.next();
                                // Unset idrefs add nothing to the result.
                                referredObject = (EObject) eValue.eGet(EModelObjectImpl.getIdRefFeature(refDTClass));
                                if (referredObject != null) {
                                    referedObjects.add(referredObject);
                                }
                            }
                        } else {
                            EObject childReferredObject = (EObject) ((EObject) value)
                                    .eGet(EModelObjectImpl.getIdRefFeature(refDTClass), true);
                            if (childReferredObject != null) {
                                referedObjects.add(childReferredObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1,
                            IStudioCorePlugin.getString("EReferenceValidator.ValidatorFailed", e.getMessage()), e);
                    IStudioCorePlugin.getPlugin().getLog().log(error);
                    // On failure the objects found so far for this reference are returned.
                    return referedObjects;
                }
            }
        }
        return referedObjects;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.branerix.ln.studio.intg.core.adapter.EModelObject#hasReferences(com.branerix.ln.studio.intg.core.adapter.
     * EModelObject, org.eclipse.core.runtime.IStatus, boolean, java.util.List)
     */
    @Override
    public boolean hasReferences(EModelObject eObject, IStatus status, boolean validateAllReferences,
            List<EObject> refObjects) {
        boolean objectFound = false;
        if (eObject != null) {
            try {
                // eAllContents does not include eObject itself, so only its descendants are
                // checked.
                TreeIterator<EObject> iRef = eObject.eAllContents();
                EObject obj;
                while (iRef.hasNext()) {
                    obj = iRef.next();
                    if (this.doHasReference(obj, status)) {
                        // refObjects must not be null, because every matching object is added to
                        // it.
                        refObjects.add(obj);

                        // Returns at the first match unless all references were requested.
                        if (!validateAllReferences) {
                            return true;
                        }
                        objectFound = true;
                    }
                }
            } catch (Exception ex) {

                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString(
                        "UnExpectedError", ex.getMessage()), ex);

                IStudioCorePlugin.getPlugin().getLog().log(error);
            }
        }

        return objectFound;
    }

    /**
     * Checks whether the idref of the given object points to this object, and adds an item to the multi status if
     * given.
     * 
     * @param eValue
     *            the object to check
     * @param status
     *            optional multi status
     * @return true if eValue references this object
     */
    protected boolean doHasReference(EObject eValue, IStatus status) {
        try {
            EStructuralFeature idRefFeature = EModelObjectImpl.getIdRefFeature(eValue.eClass());
            Object idRefFeatureValue = null;
            // Objects without an "idref" feature can never reference this object.
            if (idRefFeature == null) {
                return false;
            } else {
                idRefFeatureValue = eValue.eGet(idRefFeature);
            }
            if (idRefFeatureValue != null && idRefFeatureValue.equals(this)) {
                // A status entry is added only for a MultiStatus; a plain status is left
                // unchanged.
                if (status != null && status.isMultiStatus()) {
                    String objectName;
                    if (eValue.eContainer() instanceof EModelObject) {
                        EModelObject modelObject = (EModelObject) eValue.eContainer();
                        // The entry names the referrer by file and parent path, e.g. "a.bi -
                        // Parent.Child". Without a model object container, the URI of the referrer
                        // is used instead.
                        objectName = modelObject.getResource().getName() + " - " + modelObject.getLongDisplayName();
                    } else {
                        objectName = EcoreUtil.getURI(eValue).toString();
                    }

                    ((MultiStatus) status).add(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 0,
                            IStudioCorePlugin.getString("EReferenceValidator.HasReference",
                                    new Object[] {getDisplayName(), objectName}), null));
                }

                return true;
            }
        } catch (Exception e) {
            // A failing check is logged and counted as no reference.
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1,
                    IStudioCorePlugin.getString("EReferenceValidator.ValidatorFailed", e.getMessage()), e);
            IStudioCorePlugin.getPlugin().getLog().log(error);
        }
        return false;
    }

    /**
     * Returns the idref feature of the given type.
     * 
     * @param refType
     *            the eclass
     * @return the idref feature or null
     */
    protected static EStructuralFeature getIdRefFeature(EClass refType) {
        return refType.getEStructuralFeature("idref");
    }

    /**
     * 
     * @param anEModelObject
     *            the model object for which the project must be valid
     * @return true if this object is in the same project as the anEModelObject or one of them doesnt have a project
     *         yet. returns false if two different projects were found, one for this object and one for anEModelObject
     */
    public boolean hasValidProject(EModelObject anEModelObject) {
        boolean validProject = true;

        // A missing object, resource or project on either side counts as valid. Only two known,
        // different projects make it invalid.
        if (anEModelObject != null && anEModelObject.getResource() != null && this.getResource() != null) {
            final IProject project = this.getResource().getProject();

            if (project != null && !project.equals(anEModelObject.getResource().getProject())) {
                validProject = false;
            }
        }
        return validProject;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getKnownIds()
     */
    @Override
    public HashSet<String> getKnownIds() {
        // eAllContents leaves out this object, so its own id is not in the set. Every descendant
        // must be an EModelObject.
        TreeIterator<EObject> iterator = this.eAllContents();

        HashSet<String> ids = new HashSet<String>();

        while (iterator.hasNext()) {
            EModelObject modelObject = (EModelObject) iterator.next();
            String id = modelObject.getId();

            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#setUniqueID(java.lang.String, java.util.HashSet,
     * java.util.List)
     */
    @Override
    public String setUniqueID(final String id, HashSet<String> initialKnownIDs, List<?> listObjects) {
        HashSet<String> knownIDs = initialKnownIDs;
        String calculatedID = id;
        int counter = 0;

        if (knownIDs == null) {
            knownIDs = new HashSet<String>();
        }

        // The list is scanned only when the known set is null or empty; a non-empty set is taken
        // as complete.
        if (knownIDs.isEmpty() && listObjects != null) {
            Iterator<?> iteratorDetail = listObjects.iterator();

            while (iteratorDetail.hasNext()) {
                Object object = iteratorDetail.next();
                if (object instanceof EModelObject) {
                    String foundId = ((EModelObject) object).getId();
                    if (foundId != null) {
                        knownIDs.add(foundId);
                    }
                }
            }
        }

        // The plain id is tried first, then suffixes counting from 0. For example, with "col" and
        // "col0" known, the result is "col1".
        while (knownIDs.contains(calculatedID)) {
            calculatedID = id + counter++;
        }

        // The id is added to the set, so reusing one set across calls keeps the ids distinct. With
        // a null set, a fresh set is used and then discarded.
        knownIDs.add(calculatedID);
        this.setId(calculatedID);

        return calculatedID;
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.IVisitable#getVisitorScope()
     */
    @Override
    public int getVisitorScope() {
        return 2;
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.IVisitable#accept(com.branerix.ln.studio.intg.core.adapter.IVisitor,
     *      com.branerix.ln.studio.intg.core.adapter.EModelObject, java.lang.Object)
     */
    @Override
    public EModelObject accept(IVisitor vistor, EModelObject context, Object extraArgument) {
        return vistor.visitEModelObject(this, context, extraArgument);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#canDelete()
     */
    public boolean canDelete() {
        // Stops at the first reference without collecting anything.
        return !hasReferences(null, null, false, new IResource[0]);
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#canDelete(org.eclipse.core.runtime.MultiStatus)
     */
    @Override
    public boolean canDelete(MultiStatus multiStatus) {
        // Collects every reference into the status. With a null status it stops at the first one.
        return !this.hasReferences(multiStatus, true);
    }

    /**
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#canDelete(java.util.List)
     */
    @Override
    public boolean canDelete(List<EObject> list) {
        // All referring objects are added to the list.
        return !this.hasReferences(list, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#compatible(java.lang.Object)
     */
    @Override
    public boolean compatible(Object obj) {
        return this.equals(obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.branerix.ln.studio.intg.core.adapter.EModelObject#getParent()
     */
    @Override
    public EObject getParent() {
        return this.eContainer();
    }
}
