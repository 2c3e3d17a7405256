package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.util.AdditionalResourceFactoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

/**
 * This class keeps track of all the model types recognized by the studio.  
 * It holds the file extension, resource factory and EPackage of each type
 * and caches the model objects of the current project.
 *
 */
public final class ModelType {
	private static final String TABLE_ICM_EXTENSION = "tabicim";
	private static final String SESSION_ICM_EXTENSION = "sessicim";
	
	public static final ModelType TABLE_ICM = new ModelType(
			TABLE_ICM_EXTENSION, new AdditionalResourceFactoryImpl(),
			AdditionalPackage.eINSTANCE);
	public static final ModelType SESSION_ICM = new ModelType(
			SESSION_ICM_EXTENSION, new AdditionalResourceFactoryImpl(),
			AdditionalPackage.eINSTANCE);

	private static final ModelType[] VALUES = new ModelType[] { TABLE_ICM, SESSION_ICM };
	private static ModelManager s_modelManager = ModelManager.getModelManager();

	private EPackage m_epackage;
	private String m_extension;

	private Resource.Factory m_resourceFactory;

	private HashMap<String, EModelObject> m_cachedObjects = new HashMap<String, EModelObject>();
	private boolean m_cacheFilled = false;
	private IProject m_currentProject = null;



	private ModelType(String a_extension, Resource.Factory a_resourceFactory, EPackage epackageInstance) {
		m_extension = a_extension;
		m_resourceFactory = a_resourceFactory;
		m_epackage = epackageInstance;
	}

	public String getExtension() {
		return m_extension;
	}

	public Resource.Factory getResourceFactory() {
		return m_resourceFactory;
	}

	public EFactory getEFactory() {
		return m_epackage.getEFactoryInstance();
	}

	public EPackage getEPackage() {
		return m_epackage;
	}

	public static ModelType[] getValues() {
		return VALUES;
	}

	/**
	 * Helper method to get the ModelType of the given resource.
	 * 
	 * @param resource
	 *            resource
	 * @return modelType
	 */
	public static ModelType getModelType(IResource resource) {
		// A linked resource is typed by the extension of its target location, not by its own name.
		return getModelType(resource.isLinked() ? resource.getRawLocation()
				.getFileExtension() : resource.getFileExtension());
	}

	/**
	 * Helper method to find the ModelType based on the extension.
	 * 
	 * @param a_extension
	 *            extension
	 * @return modelType
	 */
	public static ModelType getModelType(String a_extension) {
		// Matching ignores case, and a null or unknown extension gives null.
		for (int i = 0; i < VALUES.length; i++) {
			if (VALUES[i].getExtension().equalsIgnoreCase(a_extension)) {
				return VALUES[i];
			}
		}

		// Unknown extension
		return null;
	}

	/**
	 * Helper method to get the ModelType of a given EClass.
	 * 
	 * @param a_clazz
	 *            clazz
	 * @return modelType
	 */
	public static ModelType getModelType(EClass a_clazz) {
		if (AdditionalPackage.eINSTANCE.getSessionType().isSuperTypeOf(a_clazz)) {
			return SESSION_ICM;
		}
		for (int i = 0; i < VALUES.length; i++) {
			// Both values share AdditionalPackage, so any other class found there resolves to
			// TABLE_ICM, the first entry in VALUES.
			EClassifier classifier = VALUES[i].getEFactory().getEPackage()
					.getEClassifier(a_clazz.getName());
			if (classifier != null) {
				return VALUES[i];
			}
		}
		return null;
	}

	/**
	 * Get undecorated file from the provided folder (searched recursively)
	 * with the model extension and the provided name.
	 * 
	 * @param a_container
	 *            container
	 * @param a_fileName
	 *            name
	 * @return iresource
	 */
	public IResource getFile(IContainer a_container, String a_fileName) {
		try {
			IResource resources[] = a_container.members();
			for (int i = 0; i < resources.length; i++) {
				IResource resource = resources[i];
				if (resource.getType() == IResource.FILE) {
					if (m_extension.equalsIgnoreCase(
							resource.getFileExtension())) {
						// The extension check ignores case but the name check does not. Example:
						// "foo" matches "foo.tabicim" but not "Foo.tabicim" or "foo.TABICIM".
						if (resource.getFullPath().lastSegment().toString()
								.equals(a_fileName + "." + m_extension)) {
							return resource;
						}
					}
				} else if (resource.getType() == IResource.FOLDER) {
					// The search is depth first and the first match in members() order wins. Any
					// exception ends the search at that level with null.
					resource = getFile((IContainer) resource, a_fileName);
					if (resource != null) {
						return resource;
					}
				}
			}
		} catch (Exception e) {
			// Ignore
		}
		return null;
	}

	/**
	 * Get undecorated file from the provided container which is the same as the
	 * provided model object.
	 * 
	 * @param a_container
	 *            container
	 * @param a_modelObject
	 *            model object
	 * @return iresource
	 */
	public IResource getFile(IContainer a_container, EModelObject a_modelObject) {
		try {
			EStructuralFeature nameFeature = EModelUtil.getNameFeature(a_modelObject);
			Object name = null;
			if (nameFeature != null) {
				name = a_modelObject.eGet(nameFeature);
			}
			IResource resources[] = a_container.members();
			for (int i = 0; i < resources.length; i++) {
				IResource resource = resources[i];
				if (resource.getType() == IResource.FILE) {
					if (m_extension.equalsIgnoreCase(
							resource.getFileExtension())) {
						try {
							EModelObject modelObject = s_modelManager.getEModelObject(resource, false);
							// Without a name feature the name stays null, so nothing matches and the
							// whole tree is walked before returning null.
							if (name != null
									&& name.equals(modelObject.eGet(nameFeature))) {
								return resource;
							}
						} catch (Exception e) {
							logException(e);
						}
					}
				} else if (resource.getType() == IResource.FOLDER) {
					resource = getFile((IContainer) resource, a_modelObject);
					if (resource != null) {
						return resource;
					}
				}
			}
		} catch (Exception e) {
			logException(e);
		}
		return null;
	}

	private static void logException(Exception e) {
		FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 1,
				e.toString(), e));
	}

	/**
	 * Get all undecorated files and folders from the provided container with
	 * the model extension.
	 * 
	 * @param a_container
	 *            container
	 * @return iresource[]
	 */
	public IResource[] getFiles(IContainer a_container) {
		return ModelManager.getModelManager().getFiles(a_container, m_extension);
	}

	/**
	 * Get all undecorated model objects from the current project and all
	 * referenced projects.
	 * 
	 * @param a_project
	 *            project
	 * @param a_includeReferencedProjects
	 *            includeReferencedProjects
	 * @return emodelobject[]
	 */
	public EModelObject[] getEModelObjects(IProject a_project, boolean a_includeReferencedProjects) {
		// TODO listen to resources changed and clear the list cache ?
		if(!a_includeReferencedProjects)
		{
			return getEModelObjects(a_project);
		}

		List<EModelObject> list = new ArrayList<EModelObject>();
		// Objects of the given project come first, then those of each referenced project in order.
		// Duplicates across projects are kept. On CoreException the objects gathered so far are
		// returned.
		list.addAll(Arrays.asList(getEModelObjects(a_project)));

		try
		{
			IProject[] projects = a_project.getReferencedProjects();
			for (int i = 0; i < projects.length; i++)
			{
				IProject project = projects[i];
				list.addAll(Arrays.asList(getEModelObjects(project)));
			}
		}
		catch(CoreException ce)
		{
			//ignore
		}
		
		return list.toArray(new EModelObject[list.size()]);
	}

	/**
	 * Get all undecorated model objects from the provided project.
	 * 
	 * @param a_project
	 *            project
	 * @return emodelobject[]
	 */
	public EModelObject[] getEModelObjects(IProject a_project) {
		// TODO listen to resources changed and clear the list cache ?
		List<EModelObject> list = new ArrayList<EModelObject>();
		// Copying into a new array keeps callers' changes away from the array returned by the
		// model manager.
		list.addAll(Arrays.asList(ModelManager.getModelManager().getEModelObjects(a_project, m_extension)));
		return list.toArray(new EModelObject[list.size()]);
	}

	/**
	 * Returns the eModelObject with the specified key and eClass within the
	 * project of the given resource.
	 * 
	 * @param a_resource
	 *            resource
	 * @param key
	 *            key
	 * @param a_clazz
	 *            eclass
	 * @return emodelobject
	 */
	public static EModelObject getEModelObject(IResource a_resource,
			String key, EClass a_clazz) {
		IProject project = a_resource.getProject();
		return getEModelObject(project, key, a_clazz);
	}

	/**
	 * Returns the eModelObject with the specified key and eClass within the given
	 * project.
	 * 
	 * @param a_project
	 *            project
	 * @param key
	 *            key
	 * @param a_clazz
	 *            clazz
	 * @return emodelobject
	 */
	public static EModelObject getEModelObject(IProject a_project, String key,
			EClass a_clazz) {
		ModelType modelType = null;
		EModelObject foundObject = null;

		modelType = getModelType(a_clazz);
		
		// The result is null when no type knows the class, or when the key is missing or
		// duplicated.
		if (modelType != null) {
			foundObject = findObject(a_project, modelType, key);
		}
		return foundObject;
	}

	private static EModelObject findObject(IProject a_project,
			ModelType modelType, String key) {
		EModelObject foundObject = null;
		if (!modelType.isCacheFilled(a_project)) {
			// to fill the cache
			modelType.fillCache(a_project);
		}
		// try to get it from the cache
		foundObject = modelType.getCachedObject(a_project, key);
		if (foundObject != null) {
			return foundObject;
		}
		
		// If size doesn't match, re-try by re-filling the cache
		if (modelType.getFiles(a_project).length != modelType.m_cachedObjects.size()) {
			// to fill the cache
			modelType.fillCache(a_project);
			// try to get it from the cache again
			foundObject = modelType.getCachedObject(a_project, key);
			if (foundObject != null) {
				return foundObject;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns false for a null project or one other than the cached project, which makes
	 * findObject refill.
	 */
	public boolean isCacheFilled(IProject project) {
		if (project != null && project.equals(m_currentProject)) {
			return m_cacheFilled;
		}
		return false;
	}

	public EModelObject getCachedObject(IProject project, String key) {
		if (m_currentProject.equals(project)) {
			return m_cachedObjects.get(key);
		}
		return null;
	}
	/**
	 * The cache holds one project at a time. Storing for a different project logs a warning and
	 * discards the entries of the previous one.
	 */
	private void putCachedObject(IProject project, String key, EModelObject object) {
		if (m_currentProject == null) {
			m_currentProject = project;
		} else if (m_currentProject != project) {
			IStatus warning = new Status(Status.WARNING, "com.branerix.ln.studio.apps.core", 1, FourglstudioCorePlugin.getResourceString("ModelType.UnexpectedCleaning", 
					new Object[] {getEPackage().getName(), m_currentProject.getName()}), null);
			FourglstudioCorePlugin.log(warning);
			cleanCache(false);
			m_currentProject = project;
		}
		
		// duplicate keys are stored as null
		if (m_cachedObjects.containsKey(key)) {
			m_cachedObjects.put(key, null);
		} else {
			m_cachedObjects.put(key, object);
		}
	}
	
	/**
	 * With unload set, each cached object's resource is unloaded after its intrinsic ID map is
	 * cleared, and null entries are skipped. In every case the map is replaced and marked
	 * unfilled, but m_currentProject is kept.
	 */
	public void cleanCache(boolean unload) {
		
		if (unload) {
			Collection<?> c = m_cachedObjects.values();
			
			Iterator<?> iter = c.iterator();
			EObject object;
			while (iter.hasNext())
			{
				object = (EObject) iter.next();
				
				if (object != null && object.eResource() != null) {
					if (((ResourceImpl)object.eResource()).getIntrinsicIDToEObjectMap() != null) {
						((ResourceImpl)object.eResource()).getIntrinsicIDToEObjectMap().clear();
					}
					object.eResource().unload();
		
				}
			}
		}
		
		m_cachedObjects = new HashMap<String, EModelObject>();
		m_cacheFilled = false;
	}

	private void fillCache(IProject project) {
		// The cache is cleared and the project set before storing, so putCachedObject sees the
		// same project and logs no warning.
		cleanCache(false);
		m_currentProject = project;
		EModelObject object = null;
		EModelObject[] modelObjects = getEModelObjects(project);
		for (int i = 0; i < modelObjects.length; i++) {
			object = modelObjects[i];
			if (object != null) {
				String name = (String) object.eGet(object.eClass().getEStructuralFeature("name"));
				putCachedObject(project, name, object);
			}
		}
		m_cacheFilled = true;
	}
}
