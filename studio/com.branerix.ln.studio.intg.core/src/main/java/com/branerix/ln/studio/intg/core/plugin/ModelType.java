/*
 * Maps each kind of studio model file, by its extension, to an EMF resource factory and package,
 * and finds model files and objects in the workspace for that kind. Each constant also keeps a
 * lookup cache of its objects keyed by name, plus application when there is one, for a single
 * project at a time. The static getEModelObject resolves the type from an EClass, then findObject
 * fills or refreshes the cache through fillCache. fillCache gathers objects from files with the
 * type's extension and from business interface files, then stores each one through
 * putCachedObject. Cache fields are instance state, but the preference flag used for duplicate
 * keys is static and is shared by every type.
 */
package com.branerix.ln.studio.intg.core.plugin;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.application.util.ApplicationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bi.util.BiResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.util.DatatypeResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.util.ModuleResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.util.TableResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.test.TestPackage;
import com.branerix.ln.studio.intg.core.model.test.util.TestResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.util.EModelUtil;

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
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

public final class ModelType {
	
	private static final String APPLICATION_EXTENSION = "aps";
	private static final String BI_EXTENSION = "bi";
	private static final String BID_EXTENSION = "bid";
	private static final String BII_EXTENSION = "bii";
	private static final String DATATYPE_EXTENSION = "bdt";
	private static final String MODULE_EXTENSION = "amd";
	private static final String TABLE_EXTENSION = "atb";
	private static final String FORM_EXTENSION = "afm";	
	private static final String TEST_EXTENSION = "bit";
	private static final String TEST_SCENARIO_EXTENSION = "bts";	

	public static final ModelType APPLICATION = new ModelType(
			APPLICATION_EXTENSION, new ApplicationResourceFactoryImpl(),
			ApplicationPackage.eINSTANCE);

	public static final ModelType BI = new ModelType(BI_EXTENSION,
			new BiResourceFactoryImpl(), BiPackage.eINSTANCE);

	public static final ModelType BID = new ModelType(
			BID_EXTENSION,
			new BusinessinterfacedefinitionResourceFactoryImpl(),
			BusinessinterfacedefinitionPackage.eINSTANCE);

	public static final ModelType BII = new ModelType(
			BII_EXTENSION,
			new BusinessinterfaceimplementationResourceFactoryImpl(),
			BusinessinterfaceimplementationPackage.eINSTANCE);

	public static final ModelType DATATYPE = new ModelType(
			DATATYPE_EXTENSION, new DatatypeResourceFactoryImpl(),
			DatatypePackage.eINSTANCE);
	
	public static final ModelType MODULE = new ModelType(
			MODULE_EXTENSION, new ModuleResourceFactoryImpl(),
			ModulePackage.eINSTANCE);
	
	public static final ModelType TABLE = new ModelType(
			TABLE_EXTENSION, new TableResourceFactoryImpl(),
			TablePackage.eINSTANCE);
	
	/**
	 * FORM uses the same resource factory class and package as TABLE, so only the extension and
	 * the type filter in getEModelObjects tell the two apart.
	 */
	public static final ModelType FORM = new ModelType(
			FORM_EXTENSION, new TableResourceFactoryImpl(),
			TablePackage.eINSTANCE);

	public static final ModelType TEST = new ModelType(
			TEST_EXTENSION, new TestResourceFactoryImpl(),
			TestPackage.eINSTANCE);
	
	/**
	 * TEST_SCENARIO shares the test factory class and package with TEST and differs only by
	 * extension.
	 */
	public static final ModelType TEST_SCENARIO = new ModelType(
			TEST_SCENARIO_EXTENSION, new TestResourceFactoryImpl(),
			TestPackage.eINSTANCE);
	
	/**
	 * Order matters: lookups by extension or by EClass return the first match, so TABLE wins over
	 * FORM and TEST over TEST_SCENARIO for a shared class name.
	 */
	private final static ModelType[] VALUES = { APPLICATION, BI, BID, BII, DATATYPE, MODULE, TABLE, FORM, TEST, TEST_SCENARIO };
	
	private static ModelManager modelManager = ModelManager.getModelManager();

	private String extension;

	private Resource.Factory resourceFactory;

	private EPackage epackage;

	/**
	 * Keys are object names, or "name-application" for objects with an application feature, and
	 * all belong to currentProject; a key mapped to null marks a name that occurred more than
	 * once.
	 */
	private HashMap<String, EModelObject> cachedObjects = new HashMap<String, EModelObject>();

	private boolean cacheFilled;

	/**
	 * The only project whose objects the cache holds; storing an object for another project logs a
	 * warning and empties the cache first.
	 */
	private IProject currentProject;

	private ModelType(String extension, Resource.Factory resourceFactory,
			EPackage epackage) {
		this.extension = extension;
		this.resourceFactory = resourceFactory;
		this.epackage = epackage;
	}

	public String getExtension() {
		return extension;
	}

	public Resource.Factory getResourceFactory() {
		return resourceFactory;
	}

	public EFactory getEFactory() {
		return epackage.getEFactoryInstance();
	}

	public EPackage getEPackage() {
		return epackage;
	}
	
	public static ModelType[] getValues(){
		return VALUES;
	}
	
	public static ModelType getModelType(IResource resource){
		// For a linked resource, the extension comes from its raw file system location and not
		// from its workspace name.
		return getModelType((resource.isLinked()) ? resource.getRawLocation().getFileExtension() : resource.getFileExtension());
	}
	
	/**
	 * Compares without regard to case, so "ATB" finds TABLE; returns null for an unknown or null
	 * extension.
	 */
	public static ModelType getModelType(String extension){
		for(int i=0;i<VALUES.length;i++){
			if(VALUES[i].getExtension().equalsIgnoreCase(extension)){
				return VALUES[i];
			}
		}
		return null;
	}	
	
	/**
	 * Matches only by classifier name in each type's package, so the first type in VALUES whose
	 * package declares that name is returned.
	 */
	public static ModelType getModelType(EClass clazz){
		for(int i=0;i<VALUES.length;i++){
			EClassifier classifier = VALUES[i].getEFactory().getEPackage().getEClassifier(clazz.getName());
			if(classifier != null){
				return VALUES[i];
			}
		}
		return null;
	}	
	
	/**
	 * Searches depth-first through subfolders and returns the first file whose name is exactly
	 * fileName plus "." plus the extension, e.g. "Order" finds "Order.atb" for TABLE. The
	 * extension test ignores case but the full-name test does not. Any exception, such as a closed
	 * container, ends the search with null.
	 */
	public IResource getFile(IContainer container, String fileName) {		
		try {			
			IResource[] members = container.members();
			for (int i = 0; i < members.length; i++) {
				IResource resource = members[i];
				if (resource.getType() == IResource.FILE) {
					if (this.extension.equalsIgnoreCase(resource.getFileExtension())) {
						String currentFileName = resource.getFullPath().lastSegment().toString();
						if(currentFileName.equals(fileName + "."+this.extension)){
							return resource;
						}
					}		
				}
				else if (resource.getType() == IResource.FOLDER) {
					resource = getFile((IContainer) resource, fileName);
					if (resource != null) {
						return resource;
					}					
				}	
			}
		}	
		catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Finds the file whose root object has the same name as anModelObject and, when the object has
	 * an application feature, the same referenced application. Each candidate file is loaded
	 * through the model manager. An object without a name never matches, and any exception ends
	 * the search with null.
	 */
	public IResource getFile(IContainer container, EModelObject anModelObject) {		
		try {
			EStructuralFeature nameFeature = EModelUtil.getNameFeature(anModelObject);
			EStructuralFeature applicationFeature = EModelUtil.getFeature(anModelObject, "application");		
			Object name = null;
			Application application = null;
			if(nameFeature != null){
				name = anModelObject.eGet(nameFeature);			
			}
			if(applicationFeature != null){
				Object applicationRefDT  = anModelObject.eGet(applicationFeature);
				application = ((ApplicationRefDT) applicationRefDT).getIdref();
			}
			
			IResource[] members = container.members();
			for (int i = 0; i < members.length; i++) {
				IResource resource = members[i];
				if (resource.getType() == IResource.FILE) {
					if (this.extension.equalsIgnoreCase(resource.getFileExtension())) {
						EModelObject object = modelManager.getEModelObject(resource, false);
						if(name != null && name.equals(object.eGet(nameFeature))){
							if(application == null){
								return resource;
							}
							else{
								Object obj  = object.eGet(applicationFeature);
								if(application.equals(((ApplicationRefDT) obj).getIdref())){
									return resource;
								}							
							}
						}
					}		
				}
				else if (resource.getType() == IResource.FOLDER) {
					resource = getFile((IContainer) resource, anModelObject);
					if (resource != null) {
						return resource;
					}
				}
			}
		} 
		catch (Exception e) {
		}
		return null;
	}
	
	public IResource[] getFiles(IContainer container) {
		return ModelManager.getModelManager().getFiles(container, this.extension);
	}
		
	
	public EModelObject[] getEModelObjects(IProject project, boolean includeReferencedProjects){
		// Without referenced projects this is the plain single-project lookup.
		if (includeReferencedProjects == false) {
			return getEModelObjects(project);			
		}
		
		List<EModelObject> list = new ArrayList<EModelObject>();
		list.addAll(Arrays.asList(getEModelObjects(project)));
		try {
			// Objects of the given project come first, then those of each referenced project in
			// order; a CoreException stops the referenced-project loop and returns what has been
			// gathered so far.
			IProject[] referencedProjects = project.getReferencedProjects();
			for (int i = 0; i < referencedProjects.length; i++) {

				IProject referencedProject = referencedProjects[i];
				list.addAll(Arrays.asList(getEModelObjects(referencedProject)));
			}
		} catch (CoreException e) {
		}

		return list.toArray(new EModelObject[list.size()]);

	}

	
	/**
	 * Collects the objects stored in files with this type's extension, then adds the matching
	 * objects embedded in every business interface file of the project. For BI, TEST and
	 * TEST_SCENARIO no branch applies, so only file-based objects are returned.
	 */
	public EModelObject[] getEModelObjects(IProject project)  {		

		List<EModelObject> list = new ArrayList<EModelObject>();		
		list.addAll(Arrays.asList(ModelManager.getModelManager().getEModelObjects(project, this.extension)));			
		
		List<EModelObject> biList = new ArrayList<EModelObject>();
		biList.addAll(Arrays.asList(ModelManager.getModelManager().getEModelObjects(project, BI_EXTENSION)));

		Iterator<EModelObject> iter = biList.iterator();
		while (iter.hasNext()) {

			BusinessInterface bi = (BusinessInterface) iter.next();

			// Uses equals against the constants, so the branch chosen depends on which constant
			// this instance is.
			if (this.equals(APPLICATION)) {
				list.addAll(bi.getApplication());
			}
			else if (this.equals(BID)) {
				list.addAll(bi.getBusinessInterfaceDefinition());
			}
			else if (this.equals(BII)) {
				list.addAll(bi.getBusinessInterfaceImplementation());
			}
			else if (this.equals(DATATYPE)) {
				list.addAll(bi.getDatatype());			
			}
			else if (this.equals(MODULE)) {
				list.addAll(bi.getModule());			
			}
			else if (this.equals(TABLE)) {
				Iterator<Table> iterator = bi.getTable().iterator();
				while (iterator.hasNext()) {
					Table table = iterator.next();
					// type value 0 marks a table
					if(table.getType().getValue() == 0){
						list.add(table);
					}
				}
			}
			else if (this.equals(FORM)) {
				Iterator<Table> iterator = bi.getTable().iterator();
				while (iterator.hasNext()) {
					Table table = iterator.next();
					// type value 2 marks a form
					if(table.getType().getValue() == 2){
						list.add(table);
					}
				}
			}
		}

		return list.toArray(new EModelObject[list.size()]);
	}
	
	public static EModelObject getEModelObject(IResource resource, String key, EClass clazz) {
		IProject project = resource.getProject();
		return getEModelObject(project, key, clazz);
	}
	
	/**
	 * When the class resolves to TABLE and no table has that key, the same key is tried again
	 * among forms, since both share a package and a class name.
	 */
	public static EModelObject getEModelObject(IProject project, String key, EClass clazz) {
		ModelType modelType = null;
		EModelObject foundObject = null;
		modelType = ModelType.getModelType(clazz);
		if(modelType != null){
			foundObject = findObject(project, modelType, key); 
			if (modelType == ModelType.TABLE && foundObject == null){							
				modelType = ModelType.FORM;
				foundObject = findObject(project, modelType, key); 
			}			
		}
		return foundObject;
	}		
	
	/**
	 * Fills the cache on first use for the project and looks up the key. On a miss, the number of
	 * files with this extension is compared with the number of cached keys; if they differ, the
	 * cache is rebuilt once and the key tried again. Equal counts mean a miss returns null without
	 * rebuilding.
	 */
	private static EModelObject findObject(IProject project, ModelType modelType, String key){
		EModelObject foundObject = null;
		
		if (modelType.isCacheFilled(project) == false) {
			modelType.fillCache(project);			
		}		
		foundObject = modelType.getCachedObject(project, key);
		if (foundObject != null) {	
			return foundObject;
		}
		else{
			if(modelType.getFiles(project).length != modelType.cachedObjects.size()){
				modelType.fillCache(project);
				foundObject = modelType.getCachedObject(project, key); 
				if (foundObject != null) {									
					return foundObject;
				}	
			}
		}
		return null;
	}
	

	/**
	 * Returns false for a null project or for any project other than the one cached, which makes
	 * findObject rebuild the cache.
	 */
	public boolean isCacheFilled(IProject project) {
		if (project != null && project.equals(this.currentProject)) {
			return this.cacheFilled;
		}
		return false;
	}
	
	/**
	 * Relies on currentProject having been set by fillCache, as findObject does before calling
	 * this.
	 */
	public EModelObject getCachedObject(IProject project, String key) {
		if (this.currentProject.equals(project)) {
			return this.cachedObjects.get(key);
		}
		return null;
	}
	
	/**
	 * Storing for a different project than the cached one clears the cache without unloading
	 * resources and adopts the new project.
	 */
	private void putCachedObject(IProject project, String key, EModelObject object) {
		if (this.currentProject == null) {
			this.currentProject = project;			
		}		
		else if (this.currentProject != project) {
			IStatus warning = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1, 
					IStudioCorePlugin.getString("ModelType.UnexpectedCleaning", 
							new Object[] {this.getEPackage().getName(), currentProject.getName() }), null);
			IStudioCorePlugin.getPlugin().getLog().log(warning);
			this.cleanCache(false);
			this.currentProject = project;
		}
		// A duplicate key is resolved by a workspace preference, read once and kept in a static
		// field until cleanCache resets it.
		if (cachedObjects.containsKey(key)) {			
			if (preferLibraryObjectsWhenFixing == null) {
				preferLibraryObjectsWhenFixing = new Boolean(Platform.getPreferencesService().getBoolean("com.branerix.ln.studio.intg.core", PREFER_LIBRARY_OBJECTS_FOR_FIXING_REFS, false, null));
			}
			// With the preference on, the first object stays unless it sits outside a business
			// interface and the new one sits inside one; with it off, the key is mapped to null so
			// the ambiguous name resolves to nothing.
			if (preferLibraryObjectsWhenFixing) {
				EModelObject cachedObject = cachedObjects.get(key);
				if (!(cachedObject.eContainer() instanceof BusinessInterface) && (object.eContainer() instanceof BusinessInterface)) {
					// Keep an object located in a business interface.
					cachedObjects.put(key, object);							
				}
			} else {
				cachedObjects.put(key, null);
			}		
		} 		
		else {
			cachedObjects.put(key, object);
		}
	}
	
	/**
	 * With unload true, each cached object's resource has its intrinsic ID map cleared and is
	 * unloaded before the map is replaced. Either way the cache is marked unfilled and the
	 * duplicate preference will be read again.
	 */
	public void cleanCache(boolean unload) {		
		if (unload) {
			Collection<EModelObject> c = cachedObjects.values();
			Iterator<EModelObject> iter = c.iterator();
			while (iter.hasNext()) {
				EObject object = iter.next();
				if (object != null && object.eResource() != null) {
					if (((ResourceImpl)object.eResource()).getIntrinsicIDToEObjectMap() != null)
					{
						((ResourceImpl)object.eResource()).getIntrinsicIDToEObjectMap().clear();
					}
					object.eResource().unload();
				}
			}
		}	
		cachedObjects = new HashMap<String, EModelObject>();
		cacheFilled = false;
		preferLibraryObjectsWhenFixing = null;
	}
	
	/**
	 * Always starts from an empty cache for the given project, so a refill never mixes in stale
	 * entries.
	 */
	private void fillCache(IProject project) {					
		
		cleanCache(false);
		this.currentProject = project;	
		
		EModelObject object = null;
		EModelObject[] modelObjects = getEModelObjects(project);
		
		for (int i = 0; i < modelObjects.length; i++) {
			
			object = modelObjects[i];
			
			if (object != null) {
				// The key is the name feature's value; objects with an application feature get the
				// application's value appended, e.g. "Order" with application "sales" gives
				// "Order-sales".
				String name = (String) object.eGet(object.eClass().getEStructuralFeature("name"));
				EStructuralFeature appFeature = object.eClass().getEStructuralFeature("application");
                
				if ( appFeature != null) {
                	String application = ((ApplicationRefDT) object.eGet(appFeature)).getValue();
				    name += "-" + application;
                }
				this.putCachedObject(project, name, object);				
			}
		}		
		// Set only after every object is stored, so isCacheFilled reports true for this project
		// from here on.
		this.cacheFilled = true;			

	}
	
	private static final String PREFER_LIBRARY_OBJECTS_FOR_FIXING_REFS = "preferLibraryObjectsWhenFixingDuringImport";
	
	/**
	 * Null means the preference has not been read yet; shared by every ModelType and reset by any
	 * of them in cleanCache.
	 */
	private static Boolean preferLibraryObjectsWhenFixing = null;	
	
}
