/*
 * Builds and caches one EMF resource set per workspace project, and creates model objects, in
 * particular the RefDT objects that point at another model element and carry a copy of its name.
 * getResourceSet is the entry point for resource sets: on the first request for a project it runs
 * init, which maps model file extensions to resource factories, initialises the model packages and
 * installs a converter bound to that project. createRefDTForReference picks a RefDT class from an
 * EReference's target type through createRefDTObject, then fillRefDTObject links the RefDT to the
 * target and copies the target's name into it. Only the resource-set cache is instance state; the
 * other helpers are static.
 */
package com.branerix.ln.studio.intg.core.plugin;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationPackageImpl;
import com.branerix.ln.studio.intg.core.model.bi.impl.BiPackageImpl;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessinterfacedefinitionPackageImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessinterfaceimplementationPackageImpl;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypePackageImpl;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.module.SourceRefDT;
import com.branerix.ln.studio.intg.core.model.module.impl.ModulePackageImpl;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.impl.TablePackageImpl;
import com.branerix.ln.studio.intg.core.model.types.impl.TypesPackageImpl;
import com.branerix.ln.studio.intg.core.model.version.LabelRefDT;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.VersionFactory;
import com.branerix.ln.studio.intg.core.model.version.VersionRefDT;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.util.StudioURIConverter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * The private constructor leaves getEMFManager as the only way to get an instance, so the
 * per-project cache is held in one place.
 */
public final class EMFManager {

	private static EMFManager mEMFManager = null;

	/**
	 * Keyed by project: each project's resource set is built and initialised once, and later calls
	 * return that same instance, so models loaded for one project stay apart from another
	 * project's.
	 */
	private HashMap<IProject, ResourceSetImpl> mResourseSets = new HashMap<IProject, ResourceSetImpl>();

	/**
	 * Created lazily on the first call; every later call returns the same instance.
	 */
	public static EMFManager getEMFManager() {
		if (mEMFManager == null) {
			mEMFManager = new EMFManager();
		}
		return mEMFManager;
	}

	private EMFManager() {
	}

	/**
	 * Prepares a fresh resource set for one project; getResourceSet calls it once per project,
	 * just before caching the set.
	 */
	public void init(ResourceSetImpl resourceSet, IProject project) {
		Map<Object, Object> loadOptions = resourceSet.getLoadOptions();
		// Option key read by EMF's XML resources: features the loader does not recognise are
		// recorded on the resource rather than lost.
		loadOptions.put("RECORD_UNKNOWN_FEATURE", Boolean.TRUE);

		Map<String, Object> extensionMap = resourceSet
				.getResourceFactoryRegistry().getExtensionToFactoryMap();
		// Each model type contributes its extension, so a URI is loaded by the factory its
		// extension names; a later type with the same extension replaces the earlier entry.
		ModelType[] types = ModelType.getValues();
		for (int i = 0; i < types.length; i++) {
			ModelType type = types[i];
			extensionMap.put(type.getExtension(), type.getResourceFactory());
		}

		// Registers the model packages so that classes named in a file can be resolved while a
		// resource is read.
		BusinessinterfacedefinitionPackageImpl.init();
		BusinessinterfaceimplementationPackageImpl.init();
		BiPackageImpl.init();
		DatatypePackageImpl.init();
		ApplicationPackageImpl.init();
		ModulePackageImpl.init();
		TablePackageImpl.init();
		TypesPackageImpl.init();

		// URI normalisation and stream access for this set go through a converter bound to the
		// project.
		resourceSet.setURIConverter(new StudioURIConverter(project));

		// Installing a map turns on ResourceSetImpl's URI-to-resource cache, so repeated lookups
		// of one URI avoid searching every loaded resource.
		resourceSet.setURIResourceMap(new Hashtable<>());
	}

	/**
	 * The factory comes from the object's model type, the same one init registers for that type's
	 * extension.
	 */
	public static Resource.Factory getResourceFactory(EModelObject object) {
		ModelType type = object.getModelType();
		return type.getResourceFactory();
	}

	/**
	 * For example, two calls for project A return the same set, and a first call for project B
	 * builds and initialises a second one.
	 */
	public ResourceSet getResourceSet(IProject project) {
		ResourceSetImpl resourceSet = mResourseSets.get(project);
		if (resourceSet == null) {
			resourceSet = new ResourceSetImpl();
			init(resourceSet, project);
			mResourseSets.put(project, resourceSet);
		}
		return resourceSet;
	}

	/**
	 * Every EClass belongs to an EPackage, and that package's factory instance creates objects of
	 * its classes.
	 */
	public static EFactory getEFactory(EClass eClass) {
		EPackage ePackage = eClass.getEPackage();
		return ePackage.getEFactoryInstance();
	}

	public static EObject createEObject(EClass eClass) {
		EFactory eFactory = getEFactory(eClass);
		return eFactory.create(eClass);
	}

	/**
	 * Chooses the factory method by testing the EClass's Java instance class against each RefDT
	 * interface in turn; the first match wins, so the order matters whenever one of these
	 * interfaces extends another. Returns null when nothing matches, and the EClass must have an
	 * instance class because isAssignableFrom throws NullPointerException on null.
	 */
	public static EObject createRefDTObject(EClass eClass) {
		Class<?> instanceClass = eClass.getInstanceClass();
		if (ApplicationRefDT.class.isAssignableFrom(instanceClass)) {
			return ApplicationFactory.eINSTANCE.createApplicationRefDT();
		} else if (AttributeImplementationRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfaceimplementationFactory.eINSTANCE
					.createAttributeImplementationRefDT();
		} else if (AttributeRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createAttributeRefDT();
		} else if (BusinessInterfaceDefinitionRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createBusinessInterfaceDefinitionRefDT();
		} else if (EventRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createEventRefDT();
		} else if (BusinessInterfaceImplementationRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfaceimplementationFactory.eINSTANCE
					.createBusinessInterfaceImplementationRefDT();
		} else if (ColumnRefDT.class.isAssignableFrom(instanceClass)) {
			return TableFactory.eINSTANCE.createColumnRefDT();
		} else if (ComponentImplementationRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfaceimplementationFactory.eINSTANCE
					.createComponentImplementationRefDT();
		} else if (ComponentImplementationTableRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfaceimplementationFactory.eINSTANCE
					.createComponentImplementationTableRefDT();
		} else if (ComponentRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createComponentRefDT();
		} else if (DatatypeRefDT.class.isAssignableFrom(instanceClass)) {
			return DatatypeFactory.eINSTANCE.createDatatypeRefDT();
		} else if (InteractionPointRefDT.class.isAssignableFrom(instanceClass)) {
			return TableFactory.eINSTANCE.createInteractionPointRefDT();
		} else if (LabelRefDT.class.isAssignableFrom(instanceClass)) {
			return VersionFactory.eINSTANCE.createLabelRefDT();
		} else if (MethodRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createMethodRefDT();
		} else if (MethodArgumentRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createMethodArgumentRefDT();
		} else if (ModuleRefDT.class.isAssignableFrom(instanceClass)) {
			return ModuleFactory.eINSTANCE.createModuleRefDT();
		} else if (ProcedureArgumentRefDT.class.isAssignableFrom(instanceClass)) {
			return ModuleFactory.eINSTANCE.createProcedureArgumentRefDT();
		} else if (ProcedureRefDT.class.isAssignableFrom(instanceClass)) {
			return ModuleFactory.eINSTANCE.createProcedureRefDT();
		} else if (RelationshipImplementationRefDT.class
				.isAssignableFrom(instanceClass)) {
			return BusinessinterfaceimplementationFactory.eINSTANCE
					.createRelationshipImplementationRefDT();
		} else if (RelationshipRefDT.class.isAssignableFrom(instanceClass)) {
			return BusinessinterfacedefinitionFactory.eINSTANCE
					.createRelationshipRefDT();
		} else if (SourceRefDT.class.isAssignableFrom(instanceClass)) {
			return ModuleFactory.eINSTANCE.createSourceRefDT();
		} else if (TableRefDT.class.isAssignableFrom(instanceClass)) {
			return TableFactory.eINSTANCE.createTableRefDT();
		} else if (ReleaseRefDT.class.isAssignableFrom(instanceClass)) {
			return VersionFactory.eINSTANCE.createReleaseRefDT();
		} else if (VersionRefDT.class.isAssignableFrom(instanceClass)) {
			return VersionFactory.eINSTANCE.createVersionRefDT();
		}
		return null;
	}

	/**
	 * Returns null when no RefDT class matches the reference type or when filling fails, so a
	 * non-null result has both its id reference and its value set.
	 */
	public static EObject createRefDTForReference(EReference eReference,
			EModelObject object) {
		EClass eReferenceType = eReference.getEReferenceType();
		// A null from createRefDTObject passes through the cast, and fillRefDTObject then rejects
		// it.
		EModelObject refDTObject = (EModelObject) createRefDTObject(eReferenceType);
		if (fillRefDTObject(refDTObject, object)) {
			return refDTObject;
		}
		return null;
	}

	/**
	 * Returns true only when the RefDT has an id-reference feature and a value feature and object
	 * has a name feature. The id reference is set before the other two are checked, so a false
	 * result can still leave refDTObject pointing at object with no value.
	 */
	public static boolean fillRefDTObject(EModelObject refDTObject,
			EModelObject object) {
		if (refDTObject != null) {
			EStructuralFeature idRefFeature = EModelUtil
					.getIdRefFeature(refDTObject);
			if (idRefFeature != null) {
				refDTObject.eSet(idRefFeature, object);

				EStructuralFeature nameFeature = EModelUtil
						.getNameFeature(object);
				if (nameFeature != null) {
					// The name is copied once here, so a later rename of object does not change
					// the RefDT's value.
					Object value = object.eGet(nameFeature);

					EStructuralFeature valueFeature = EModelUtil
							.getValueFeature(refDTObject);
					if (valueFeature != null) {
						refDTObject.eSet(valueFeature, value);

						return true;
					}
				}
			}
		}
		return false;
	}
}
