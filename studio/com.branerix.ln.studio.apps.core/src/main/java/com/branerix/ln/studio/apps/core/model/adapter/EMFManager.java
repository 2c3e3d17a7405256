package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.ln.studio.apps.core.model.softwareapplication.impl.SoftwareApplicationPackageImpl;
import com.branerix.ln.studio.apps.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.apps.core.model.version.impl.VersionPackageImpl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.resource.impl.ExtensibleURIConverterImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * The <b>EMFManager</b> class is a singleton and 
 * is used to manage important EMF objects like resource sets, factories and packages.
 * 
 * <ul>
 * <li>Creates and initializes a {@link ResourceSet} per project.</li>
 * <li>Provides factories (ResourceFactory, EFactories) for the EMF datamodel (Model).</li>
 * <li>Registers the various EPackages of EMF.</li>
 * <li>Creates EMF objects like EObject.</li>
 * </ul>
 */

public final class EMFManager 
{
  
  /** The Static reference to the EMFManager Singleton */
  private static EMFManager       mEMFManager         = null;
  
  /** Variable (HashMap) to store the {@link ResourceSet}s for each of the Eclipse Projects (ICM Projects) */
  private HashMap<IProject, ResourceSetImpl> mResourseSets = new HashMap<IProject, ResourceSetImpl>();
  
  /**
   * Gets Instance of the EMFManager Singleton
   * @return {@link EMFManager} - EMFManager Singleton
   */
  public static EMFManager getEMFManager() 
  {
    // Created lazily on the first call; the instance holds the per-project resource sets.
    if (mEMFManager == null) 
    {
      mEMFManager = new EMFManager();
    }
    return mEMFManager;
  }

  /**
   * Constructor creates a new instance of the EMF manager. 
   */
  private EMFManager() 
  {
  }
  
  /**
   * Initializes an EMF ResourceSet {@link ResourceSet}.
   * @param resourceSet
   *            {@link ResourceSetImpl}
   * @param project
   *            {@link IProject}
   */
  public void init(ResourceSetImpl resourceSet, 
                   IProject project) 
  {
    // record unknown features while loading
    resourceSet.getLoadOptions().put("RECORD_UNKNOWN_FEATURE", Boolean.TRUE);

    // Extensions are registered on this set's own factory registry, so each model file extension
    // maps to its type's factory only within this resource set.
    final Map<String, Object> extensionMap = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();

    final ModelType[] types = ModelType.getValues();
    for (int i=0; i<types.length; i++)
    {
      final ModelType type = types[i];
      extensionMap.put(type.getExtension(),type.getResourceFactory());
    }

    // register package to generate namespaces
    TypesPackageImpl.init();
    SoftwareApplicationPackageImpl.init();
    VersionPackageImpl.init();
    AdditionalPackageImpl.init();

    // register the file revision URI handler ahead of the default handlers
    final URIConverter uriConverter = new ExtensibleURIConverterImpl();
    // Index 0 puts this handler ahead of the default handlers, so URIs it accepts are opened
    // through it rather than through the standard ones.
    uriConverter.getURIHandlers().add(0,new FileRevisionURIHandlerImpl());
    resourceSet.setURIConverter(uriConverter);

    // use a separate URI-to-resource map for this resource set
    resourceSet.setURIResourceMap(new Hashtable<>());
  }

  /**
   * Gets {@link Resource.Factory} of the given {@link EModelObject}.
   * @param object
   *          {@link EModelObject}
   * @return {@link Resource.Factory}
   */
  public static Resource.Factory getResourceFactory(final EModelObject object) 
  {
    // The object must yield a model type, from its class or from its file; getModelType returns
    // null otherwise.
    final ModelType type = object.getModelType();
    return type.getResourceFactory();
  }

  /**
   * Gets {@link ResourceSet} of the given {@link IProject}.
   * @param project
   *            {@link IProject}
   * @return {@link ResourceSet}
   */
  public ResourceSet getResourceSet(final IProject project) 
  {
    // One resource set per project, created and initialized on first request and kept for the life
    // of the manager; later calls for the same project return that same instance.
    ResourceSetImpl resourceSet = mResourseSets.get(project);
    if (resourceSet == null) 
    {
      resourceSet = new ResourceSetImpl();
      init(resourceSet, project);
      mResourseSets.put(project, resourceSet);
    }
    return resourceSet;
  }

  /**
   * Gets {@link EFactory} of the given {@link EClass}.
   * @param a_refType
   *            {@link EClass}
   * @return {@link EFactory}
   */
  public static EFactory getEFactory(final EClass a_refType) 
  {
    // Uses the factory of the class's own package, so the class must belong to an initialized
    // package.
    return a_refType.getEPackage().getEFactoryInstance();
  }

  /**
   * Creates a new {@link EObject} of the given {@link EClass}.
   * @param a_refType
   *            {@link EClass}
   * @return {@link EObject}
   */
  public static EObject createEObject(final EClass a_refType) 
  {
    final EFactory factory = getEFactory(a_refType);
    return factory.create(a_refType);
  }
}
