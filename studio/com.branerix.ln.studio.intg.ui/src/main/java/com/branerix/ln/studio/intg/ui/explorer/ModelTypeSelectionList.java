package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Utility to allow the selection of Integration Studio DT's from lists filtered from a Selection Filter.
 *
 *
 */
public class ModelTypeSelectionList {

	/**
	 * List of model objects
	 */
	private List<EModelObject> list;

	/**
	 * Filter for all the hidden components or attributes
	 */
	private class HiddenFilter implements ISelectionFilter {

		ISelectionFilter delegate;

		public HiddenFilter(ISelectionFilter delegate) {
			this.delegate = delegate;
		}

		/**
		 * Hidden components and attributes are rejected before the delegate is asked, so the
		 * delegate never sees them. A null delegate accepts everything else.
		 */
		@Override
		public boolean showObject(EModelObject object) {
			if (object instanceof Component) {
				if (((Component) object).isIsHidden()) {
					return false;
				}
			} else if (object instanceof Attribute) {
				if (((Attribute) object).isIsHidden()) {
					return false;
				}
			}

			if (delegate != null) {
				return delegate.showObject(object);
			} else {
				return true;
			}
		}
	}

	/**
	 * Select Selection list from project filtering with filter for all the list objects
	 * 
	 * @param project project in which model exists.
	 * @param filter the ISectionFilter callback that is called on each item of the list object.
	 * @param type the ModeltType Enum whose EModelObject is to be used as the list
	 * @param includeReferencedProjects if true, include referenced projects.
	 */
	private ModelTypeSelectionList(IProject project, ISelectionFilter filter, ModelType type, boolean includeReferencedProjects) {
		// getEModelObjects returns an array, which the array constructor wraps.
		this(filter, type.getEModelObjects(project, includeReferencedProjects));
	}

	/**
	 * Select Selection list from project filtering with filter for all the list objects
	 * 
	 * @param project project in which model exists.
	 * @param filter the ISectionFilter callback that is called on each item of the list object.
	 * @param type the ModeltType Enum whose EModelObject is to be used as the list
	 */
	private ModelTypeSelectionList(IProject project, ISelectionFilter filter, ModelType type) {
		this(project, filter, type, false);
	}

	/**
	 * Select Selection list from array of {@link EModelObject} and filtering with filter
	 *
	 * @param filter the ISectionFilter callback that is called on each item of the list object.
	 * @param values EModelObject list
	 */
	public ModelTypeSelectionList(ISelectionFilter filter, EModelObject[] values) {
		// Arrays.asList needs a non-null array. A null array throws here.
		this(filter, Arrays.asList(values));
	}

	/**
	 * Select Selection list from list of {@link EModelObject} and filtering with filter.
	 * 
	 * @param filter filter to be used for filtering
	 * @param values EModelObject list
	 */
	public ModelTypeSelectionList(ISelectionFilter filter, List<? extends EModelObject> values) {
		// Wrap the supplied filter with a filter that also filters for all the
		// hidden attributes
		HiddenFilter hiddenFilter = new HiddenFilter(filter);
		list = new ArrayList<EModelObject>();

		// Iterate thru all the model objects and filter them objects using the wrapper filter
		Iterator<? extends EModelObject> iter = values.iterator();
		while (iter.hasNext()) {
			EModelObject obj = iter.next();
			if (hiddenFilter.showObject(obj)) {
				list.add(obj);
			}
		}
	}
	
	/**
	 * 
	 * @param matchValue
	 *            value that should match either an object name or the value of
	 *            the object adapter
	 * @param searchForStartWith boolean variable indicating whether the search should
	 *            match objects starting with matchValue
	 * @return List of {@link EModelObject} that match the object's name
	 */
	public List<EModelObject> getAllMatches(String matchValue, boolean searchForStartWith) {
		return get(matchValue, false, searchForStartWith);
	}
	
	/**
	 * 
	 * @param matchValue
	 *            value that should match either an object name or the value of
	 *            the object adapter
	 * @return the first {@link EModelObject} that matches the object's name
	 */
	public EModelObject get(String matchValue) {
		// This local list shadows the field of the same name.
		List<EModelObject> list = get(matchValue, true, false);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Exact matches always win over prefix matches. In first-match mode only display names are
	 * compared in the first pass, and adapter labels are compared in a second pass. So a
	 * display-name match anywhere in the list beats an earlier object that matches only by label.
	 * In all-matches mode both display name and label are compared in one pass, and prefix matches
	 * are collected apart. For example, with "Order" and "OrderLine" in the list, "Order" returns
	 * only the first object, while "Ord" returns both, in list order.
	 */
	private List<EModelObject> get(String matchValue, boolean stopIfFound, boolean searchForStartWith) {
		List<EModelObject> list = new ArrayList<EModelObject>();
		List<EModelObject> startsWithList = new ArrayList<EModelObject>();
		IWorkbenchAdapter adapter = null;
		String displayName = null;
		EModelObject result = null;

		// If there is no value to match return an empty list.
		if (matchValue == null) {
			return list;
		}

		// Iterate the objects in the list and see if the suppled value matches their name or adapted label 
		Iterator<EModelObject> iter = this.list.iterator();
		while (iter.hasNext()) {
			result = iter.next();

			displayName = result.getDisplayName();
			if (matchValue.equals(displayName)) {
				list.add(result);
				if (stopIfFound) {
					return list;
				}
			} else if (!stopIfFound) {
				adapter = result.getAdapter(IWorkbenchAdapter.class);
				// An adapter may or may not exist
				if (adapter != null && matchValue.equals(adapter.getLabel(result))) {
					list.add(result);
				} else if (searchForStartWith) {
					// Display names may be null, so they are checked before the prefix test.
					if (displayName != null && displayName.startsWith(matchValue)) {
						startsWithList.add(result);
					} else if (adapter != null && adapter.getLabel(result).startsWith(matchValue)) {
						startsWithList.add(result);
					}
				}
			}
		}

		// No name matched, fall back to the first object whose adapted label matches
		if (stopIfFound) {
			// Reached in first-match mode only when no display name matched, because the first
			// loop returns on the first name match.
			iter = this.list.iterator();
			while (iter.hasNext()) {
				result = iter.next();
				adapter = result.getAdapter(IWorkbenchAdapter.class);
				if (adapter != null && matchValue.equals(adapter.getLabel(result))) {
					list.add(result);
					return list;
				}
			}
		}
		
		// The prefix list is used only when nothing matched exactly, by name or by label.
		if (searchForStartWith && list.size() == 0) {
			return startsWithList;
		}
		
		return list;
	}

	/**
	 * Returns the entire list 
	 * 
	 * @return list - entire list of objects
	 */
	public List<EModelObject> get() {
		// This is the internal list itself. Changes made by the caller change this selection.
		return list;
	}

	/**
	 * 
	 * Determines the selection list based on the reference class and returns the
	 * first object of it that matches the value.
	 */
	public static EModelObject select(IResource resource, Class<?> referenceClass, ISelectionFilter filter, Object modelObject,
	    String matchValue) {
		// Returns null both when no selection list applies to the reference class and when nothing
		// matches.
		ModelTypeSelectionList selectionList = getList(resource, referenceClass, filter, modelObject);

		if (selectionList != null) {
			return selectionList.get(matchValue);
		}

		return null;
	}

	/**
	 * Finds all objects that match the value
	 * @param resource resource whose project and model are used
	 * @param referenceClass class of the reference to be selected
	 * @param filter filter to be applied on the models
	 * @param modelObject referring model object
	 * @param matchValue value to be matched
	 * @return the matching objects, or null if no selection list applies
	 */
	public static List<EModelObject> selectMatches(IResource resource, Class<?> referenceClass, ISelectionFilter filter, Object modelObject,
		    String matchValue) {
			ModelTypeSelectionList selectionList = getList(resource, referenceClass, filter, modelObject);

			if (selectionList != null) {
				// Only exact matches on display name or label are returned here, with no prefix
				// search.
				return selectionList.getAllMatches(matchValue, false);
			}

			return null;
		}
	
	/**
	 * 
	 * This returns the list of model object based on the model object selected and the filter applied.
	 * The selection list is determined by the class of the reference.
	 */
	public static ModelTypeSelectionList getList(IResource resource, Class<?> referenceClass, ISelectionFilter filter, Object modelObject) {
		// Get the project that contains the resource
		IProject project = resource.getProject();

		ModelTypeSelectionList selectionList = null;

		if (ApplicationRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = ModelTypeSelectionList.selectApplication(project, filter);
		} else if (BusinessInterfaceDefinitionRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = selectBID(project, filter);
		} else if (BusinessInterfaceImplementationRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = ModelTypeSelectionList.selectBII(project, filter);
		} else if (DatatypeRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = ModelTypeSelectionList.selectDatatype(project, filter);
		} else if (ModuleRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = ModelTypeSelectionList.selectModule(project, filter);
		} else if (TableRefDT.class.isAssignableFrom(referenceClass)) {
			selectionList = ModelTypeSelectionList.selectTable(project, filter);
		}  else if (ComponentImplementationRefDT.class.isAssignableFrom(referenceClass)){
			selectionList = ModelTypeSelectionList.selectComponentImplementation(project,filter);
		} else {
			// The remaining reference types need the model of the resource
			EModelObject obj = null;
			// The false flag is passed through unchanged to getModelManager's getEModelObject.
			ModelManager modelManager = ModelManager.getModelManager();
			obj = modelManager.getEModelObject(resource, false);

			if (ComponentRefDT.class.isAssignableFrom(referenceClass)) {
				// The resource's model is cast to Component here without a check, so this branch
				// expects a component-based model.
				selectionList = selectComponent((Component) obj, filter, modelObject);
			} else if (AttributeRefDT.class.isAssignableFrom(referenceClass)) {
				if (obj instanceof Component) {
					selectionList = ModelTypeSelectionList.selectAttributeRecurse((Component) obj, filter);
				} else if (obj instanceof BusinessInterfaceImplementation && modelObject instanceof AttributeImplementation) {
					selectionList = ModelTypeSelectionList.selectAttributeViaAssociation((AttributeImplementation) modelObject, filter);
				}
			} else if (ProcedureRefDT.class.isAssignableFrom(referenceClass)) {
				if (obj instanceof BusinessInterfaceImplementation && modelObject instanceof MethodImplementation) {
					selectionList = ModelTypeSelectionList.selectImplementationProcedure((MethodImplementation) modelObject, filter);
				}
			} else if (AttributeImplementationRefDT.class.isAssignableFrom(referenceClass)) {
				if (modelObject instanceof AttributeImplementationRelationship) {
					// ** if this cast fails we have a big problem **
					ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementationRelationship) modelObject).eContainer().eContainer();
					selectionList = ModelTypeSelectionList.selectAttributeImplementation(compImpl, filter);

				} else if (modelObject instanceof AttributeImplementation) {
					AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
					// Only association-type attribute implementations with a referred association
					// give a list. Any other attribute implementation leaves the result null.
					if (attrImpl.getType().equals(AttributeImplTypeDT.ASSOCIATION_LITERAL) && attrImpl.getReferredAssociation() != null) {
						ComponentImplementation compImpl = attrImpl.getReferredAssociation().getReferredToComponentImplementation();
						if (compImpl == null) {
							// When the association points at a whole business interface
							// implementation rather than a component implementation, that
							// implementation is used instead. The assignment shows that a business
							// interface implementation is itself a ComponentImplementation. The
							// value may still be null, which selectAttributeImplementation turns
							// into an empty list.
							compImpl = attrImpl.getReferredAssociation().getReferredToBusinessInterfaceImplementation();
						}
						selectionList = ModelTypeSelectionList.selectAttributeImplementation(compImpl, filter);
					}
				} else if (modelObject instanceof RelationshipImplementationAttribute) {
					// ** if this cast fails we have a big problem **
					RelationshipImplementation relationshipImplementation = (RelationshipImplementation) ((RelationshipImplementationAttribute) modelObject).eContainer();
					ComponentImplementation compImpl;
					// A protected relationship takes its attributes from the component
					// implementation that contains it. Any other relationship takes them from the
					// child component implementation it refers to.
					if (relationshipImplementation.isProtectedRelationship()) {
						compImpl = (ComponentImplementation) relationshipImplementation.eContainer();
					} else {
						compImpl = relationshipImplementation.getComponentImplementation();
					}
					selectionList = ModelTypeSelectionList.selectAttributeImplementation(compImpl, filter);
				}
			} else if (RelationshipImplementationRefDT.class.isAssignableFrom(referenceClass)) {
				if (modelObject instanceof AttributeImplementation) {
					// ** if this cast fails we have a big problem **
					ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementation) modelObject).eContainer();
					selectionList = selectRelationshipImplementation(compImpl, filter);
				}
			} else if (ComponentImplementationTableRefDT.class.isAssignableFrom(referenceClass)) {
				if (modelObject instanceof AttributeImplementation) {
					// ** if this cast fails we have a big problem **
					ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementation) modelObject).eContainer();
					selectionList = selectComponentImplementationTable(compImpl, filter);
				}
			}
		}

		return selectionList;
	}

	/**
	 * 
	 * Method to retrieve a list of BID model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Business Interface objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectBID(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.BID);
	}

	/**
	 * 
	 * Method to retrieve a list of BID model objects in this project.
	 * This allows to create a flag to include the list of BID's from all the referenced projects
	 * along with the BID's from the current project.
	 * 
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @param includeReferencedProjects if true, BID's from all the referenced projects along with the BID's from source project is returned
	 * @return ModelTypeSelectionList - returns the list of Business Interface objects selected using the Filter from the source project 
	 * and referenced projects if indicated
	 * 
	 */
	public static ModelTypeSelectionList selectBID(IProject project, ISelectionFilter filter,boolean includeReferencedProjects) {
		return new ModelTypeSelectionList(project, filter, ModelType.BID,includeReferencedProjects);
	}
	
	/**
	 * 
	 * Method to retrieve a list of BII model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of BII objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectBII(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.BII);
	}
	
	/**
	 * Each business interface implementation is treated as the root component implementation of
	 * its tree. The filter runs here and again in the constructor, so the result must pass it
	 * twice, along with the hidden check.
	 */
	public static ModelTypeSelectionList selectComponentImplementation(IProject project, ISelectionFilter filter) {
		List<EModelObject> componentImpls = new ArrayList<EModelObject>();
		List<EModelObject> biis = Arrays.asList(ModelType.BII.getEModelObjects(project));
		Iterator<EModelObject> iter = biis.iterator();
		while (iter.hasNext()) {
			EModelObject obj = iter.next();
			// Each business interface implementation is cast to ComponentImplementation to start
			// the walk.
			addCompImplRecursive(componentImpls, (ComponentImplementation) obj, filter);
		}

		return new ModelTypeSelectionList(filter, componentImpls);
	}
	
	public static ModelTypeSelectionList selectComponentImplementation(ComponentImplementation compImpl,ISelectionFilter filter){
		List<EModelObject> componentImpls = new ArrayList<EModelObject>();
		addCompImplRecursive(componentImpls, compImpl, filter);
		
		return new ModelTypeSelectionList(filter,componentImpls);
	}
	 public static ModelTypeSelectionList selectComponentImplementationTable(ComponentImplementation compImpl, ISelectionFilter filter){
		 // The implementation's own tables only. See the IncludingChildCompImpl variant for the
		 // whole tree.
		 List<ComponentImplementationTable> compImplTableList = compImpl.getComponentImplementationTable();
		 return new ModelTypeSelectionList(filter, compImplTableList);
	 }
	 /**
	  * 
	  * @param compImpl component implementation whose tables are selected
	  * @param filter Filter to be applied on the models
	  * @return the list of component implementation tables selected using the Filter
	  * @see com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation#getComponentImplementationTable() 
	  * 
	  *  This returns the table implemented by the component implementation along with the tables of its
	  *  child component implementations
	  * 
	  */
	 
	public static ModelTypeSelectionList selectComponentImplementationTableIncludingChildCompImpl(ComponentImplementation compImpl, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, getChildComponentImplementationTables(compImpl));
	}

	/**
	 * This is the same pre-order walk as addCompImplRecursive. A component implementation's own
	 * tables come before those of its children, and relationship implementations without a child
	 * implementation are skipped.
	 */
	private static List<ComponentImplementationTable> getChildComponentImplementationTables(ComponentImplementation compImpl) {
		List<ComponentImplementationTable> allCompImplTables = new ArrayList<ComponentImplementationTable>();
		allCompImplTables.addAll(compImpl.getComponentImplementationTable());

		Iterator<RelationshipImplementation> iter = compImpl.getRelationshipImplementation().iterator();
		while (iter.hasNext()) {
			RelationshipImplementation rel = iter.next();
			if (rel.getComponentImplementation() != null) {
				allCompImplTables.addAll(getChildComponentImplementationTables(rel.getComponentImplementation()));
			}
		}

		return allCompImplTables;
	}
	/**
	 * This is a depth-first, pre-order walk through relationship implementations to their child
	 * component implementations. It has no visited set, so it relies on those links forming a
	 * tree. The filter decides only whether the current object is added. The children of a
	 * rejected implementation are still visited.
	 */
	private static void addCompImplRecursive(List<EModelObject> componentImpls, ComponentImplementation implementation, ISelectionFilter filter) {

		if(filter == null || filter.showObject(implementation)){
			componentImpls.add(implementation);
		}
		Iterator<RelationshipImplementation> it = implementation.getRelationshipImplementation().iterator();
		while (it.hasNext()) {
			RelationshipImplementation relImpl = it.next();
			ComponentImplementation aggrCompImpl = relImpl.getComponentImplementation();
			if (aggrCompImpl != null) {
				addCompImplRecursive(componentImpls, aggrCompImpl, filter);
			}
		}
	}
	
	
	/**
	 * 
	 * Method to retrieve a list of Application model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Application objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectApplication(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.APPLICATION);
	}

	/**
	 * 
	 * Method to retrieve a list of datatype model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of datatype objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectDatatype(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.DATATYPE);
	}

	/**
	 * 
	 * Method to retrieve a list of table model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of table objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectTable(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.TABLE);
	}

	/**
	 * 
	 * Method to retrieve a list of Form model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Form objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectForm(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.FORM);
	}

	/**
	 * 
	 * Method to retrieve a list of Module model objects in this project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Module objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectModule(IProject project, ISelectionFilter filter) {
		return new ModelTypeSelectionList(project, filter, ModelType.MODULE);
	}

	/**
	 * 
	 * Method to retrieve a list of Attribute model objects of this Component.
	 * 
	 * @param component
	 *            current component
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Attribute objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectAttribute(Component component, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, component.getAttribute());
	}

	/**
	 * 
	 * Method to retrieve a list of Attribute model objects within a Component model object
	 * and its aggregated components.
	 * 
	 * @param component
	 *            current component
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Attribute objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectAttributeRecurse(Component component, ISelectionFilter filter) {
		// Attributes are gathered from the component and its aggregated components, in pre-order.
		Component comp = null;
		List<Component> components = new ArrayList<Component>();
		addComponent(components, component);

		List<Attribute> attributes = new ArrayList<Attribute>();
		Iterator<Component> iter = components.iterator();
		while (iter.hasNext()) {
			comp = iter.next();
			attributes.addAll(comp.getAttribute());
		}

		return new ModelTypeSelectionList(filter, attributes);
	}

	
	public static ModelTypeSelectionList selectAttributeInclParents(Component comp,ISelectionFilter filter){
		List<Attribute> allAttrs = new ArrayList<Attribute>();
		// Above the component include all the components that are its parents
		EObject currentComp = comp;
		// This climbs two containment levels per step, from a component through its container to
		// the next enclosing component. It stops at the first ancestor that is not a Component, or
		// at the root. The component's own attributes come first, then those of each parent
		// outward.
		while (currentComp instanceof Component) {
			allAttrs.addAll(((Component) currentComp).getAttribute());
			currentComp = currentComp.eContainer();
			currentComp = (currentComp == null ? null : currentComp.eContainer());
		}
		
		return new ModelTypeSelectionList(filter, allAttrs);
	}
	/**
	 * 
	 * Method to retrieve a list of Column model objects within a Table model
	 * objects.
	 * 
	 * @param table
	 *            current Table
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Column objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectColumn(Table table, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, table.getColumn());
	}

	/**
	 * 
	 * Method to retrieve a list of Component model objects in this component.
	 * 
	 * @param component
	 *            current component (normally in the resource being linked from)
	 * @param filter
	 *            Filter to be applied on the models
	 * @param modelObject
	 *            refering object for example if the object being used is an
	 *            association it will return the components of the associated
	 *            business interface
	 * @return ModelTypeSelectionList - returns the list of Component objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectComponent(Component component, ISelectionFilter filter, Object modelObject) {
		List<Component> components = new ArrayList<Component>();
		if (modelObject instanceof Relationship) {
			Relationship relation = (Relationship) modelObject;
			// For an association, the components come from the associated business interface and
			// the component argument is ignored. Any other relationship, or no relationship at
			// all, lists the given component and its aggregates.
			if (relation.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
				addComponentViaAssociation(components, (Relationship) modelObject);
			} else {
				addComponent(components, component);
			}
		} else {
			addComponent(components, component);
		}

		return new ModelTypeSelectionList(filter, components);
	}

	/**
	 * 
	 * Method to retrieve a list of components in this Project.
	 * 
	 * @param project
	 *            current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of component objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectComponent(IProject project, ISelectionFilter filter) {
		// The filter is first applied to each BID as a whole. The components of a rejected BID are
		// not listed at all. The components of an accepted BID are filtered again in the
		// constructor.
		List<Component> components = new ArrayList<Component>();
		List<EModelObject> bids = Arrays.asList((ModelType.BID.getEModelObjects(project)));
		Iterator<EModelObject> iter = bids.iterator();
		while (iter.hasNext()) {
			EModelObject obj = iter.next();
			if (filter == null || filter.showObject(obj)) {
				// Each BID is cast to Component and expanded with its aggregated components.
				addComponent(components, (Component) obj);
			}
		}

		return new ModelTypeSelectionList(filter, components);
	}

	/**
	 * 
	 * Method to retrieve a list of Method model objects of the BID model object.
	 * 
	 * @param bid
	 *            current BusinessInterfaceDefinition
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Method objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectMethod(BusinessInterfaceDefinition bid, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, bid.getMethod());
	}

	/**
	 * 
	 * Method to retrieve a list of Method Argument model objects of the Method
	 * model object.
	 * 
	 * @param method
	 *            current Method
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of MethodArgument
	 *         objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectMethodArgument(Method method, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, method.getMethodArgument());
	}

	/**
	 * 
	 * Method to retrieve a list of Procedure model objects of the Module model
	 * object.
	 * 
	 * @param module
	 *            current Module
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Protocedure objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectProcedure(Module module, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, module.getProcedure());
	}

	/**
	 * 
	 * Method to retrieve a list of Procedure model objects from the project.
	 * 
	 * 
	 * 
	 * @param project
	 *            - Current project
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Procedure objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectProcedure(IProject project, ISelectionFilter filter) {
		EModelObject[] modules = ModelType.MODULE.getEModelObjects(project);
		ArrayList<Procedure> procedures = new ArrayList<Procedure>();
		for (int i = 0; i < modules.length; i++) {
			// Every MODULE object is expected to be a Module. The procedures are listed module by
			// module, in order.
			Module module = (Module) modules[i];
			procedures.addAll(module.getProcedure());
		}
		return new ModelTypeSelectionList(filter, procedures);
	}

	/**
	 * 
	 * Method to retrieve a list of Procedure Argument model objects from the
	 * procedure.
	 * 
	 * 
	 * 
	 * @param procedure
	 *            - Current Procedure.
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Procedure Argument
	 *         objects selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectProcedureArgument(Procedure procedure, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter, procedure.getProcedureArgument());
	}

	/**
	 * 
	 * Method to retrieve a list of AttributeImplementation model objects from
	 * the compImpl.
	 * 
	 * 
	 * 
	 * @param compImpl
	 *            - ComponentImplementation.
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of AttributeImplementation objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectAttributeImplementation(ComponentImplementation compImpl, ISelectionFilter filter) {
		List<AttributeImplementation> attrImplList = new ArrayList<AttributeImplementation>();
		// A null component implementation gives an empty selection, which getList relies on.
		if (compImpl != null) {
			attrImplList = compImpl.getAttributeImplementation();
		}
		
		return new ModelTypeSelectionList(filter, attrImplList);
	}
	public static ModelTypeSelectionList selectAttributeImplementationInclParents(ComponentImplementation compImpl,ISelectionFilter filter){
		
		List<AttributeImplementation> allAttrImpls = new ArrayList<AttributeImplementation>();
		EObject currentCompImpl = compImpl;
		// This is the same two-level climb as for components, collecting the attribute
		// implementations of the starting implementation first, then those of each enclosing
		// component implementation.
		while (currentCompImpl instanceof ComponentImplementation) {
			allAttrImpls.addAll(((ComponentImplementation) currentCompImpl).getAttributeImplementation());
			currentCompImpl = currentCompImpl.eContainer();
			currentCompImpl = (currentCompImpl == null ? null : currentCompImpl.eContainer());
		}
		return new ModelTypeSelectionList(filter, allAttrImpls);
	}
	public static ModelTypeSelectionList selectAttributeImplementationInclChildren(ComponentImplementation compImpl,ISelectionFilter filter){
		return new ModelTypeSelectionList(filter,getChildAttributeImplementations(compImpl));
	}

	/**
	 * This is a pre-order walk: the implementation's own attribute implementations first, then
	 * each child's, in relationship order.
	 */
	private static List<AttributeImplementation> getChildAttributeImplementations(ComponentImplementation compImpl) {
		List<AttributeImplementation> allAttrImpls = new ArrayList<AttributeImplementation>();
		allAttrImpls.addAll(compImpl.getAttributeImplementation());

		Iterator<RelationshipImplementation> iter = compImpl.getRelationshipImplementation().iterator();
		while (iter.hasNext()) {
			RelationshipImplementation rel = iter.next();
			if (rel.getComponentImplementation() != null) {
				allAttrImpls.addAll(getChildAttributeImplementations(rel.getComponentImplementation()));
			}
		}
		
		return allAttrImpls;
	}
	

	public static ModelTypeSelectionList selectAttributeViaAssociation(AttributeImplementation attrImpl, ISelectionFilter filter) {
		List<Attribute> selectableAttributes = new ArrayList<Attribute>();
		// An attribute implementation with an association offers the attributes of the associated
		// side. Any other offers the attributes behind every relationship implementation of its
		// component implementation.
		if (attrImpl.getAssociation() != null) {
			// the attribute is of type Associatiion
			addAttributesToList(attrImpl.getAssociation().getIdref(), selectableAttributes);
		} else {
			// If it is not an association type, all associations of the parent
			// component are selectable.
			ComponentImplementation compImpl = (ComponentImplementation) attrImpl.eContainer();
			if (compImpl != null) {
				Iterator<RelationshipImplementation> relIterator = compImpl.getRelationshipImplementation().iterator();
				while (relIterator.hasNext()) {
					RelationshipImplementation relImpl = relIterator.next();
					addAttributesToList(relImpl, selectableAttributes);
				}
			}
		}

		return new ModelTypeSelectionList(filter, selectableAttributes);
	}

	/**
	 * Method to retrieve a list of RelationshipImplementation model objects
	 * from the compImpl.
	 * 
	 * 
	 * 
	 * @param compImpl
	 *            ComponentImplementation source for RelationshipImplementations
	 * @param filter
	 *            Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of RelationshipImplementation objects
	 *         selected using the Filter.
	 * 
	 */
	public static ModelTypeSelectionList selectRelationshipImplementation(ComponentImplementation compImpl, ISelectionFilter filter) {
		// This keeps association relationships, plus blank relationship implementations that
		// neither refer to a relationship nor hold a child implementation. Aggregations that have
		// a child component implementation are left out.
		List<RelationshipImplementation> relImplList = new ArrayList<RelationshipImplementation>();

		Iterator<RelationshipImplementation> it = compImpl.getRelationshipImplementation().iterator();
		while (it.hasNext()) {
			RelationshipImplementation relImpl = it.next();
			Relationship relationship = relImpl.getReferredRelationship();
			// The referred relationship may be blank
			if (relationship == null && relImpl.getComponentImplementation() == null) {
				relImplList.add(relImpl);
			} else if (relationship != null && relationship.getType().equals(RelationshipTypeDT.ASSOCIATION_LITERAL)) {
				relImplList.add(relImpl);
			}
		}
		return new ModelTypeSelectionList(filter, relImplList);
	}

	/**
	 *
	 * Method to retrieve a list of Relationship model objects from the component.
	 *
	 *
	 *
	 * @param component Component source for Relationships
	 * @param filter    Filter to be applied on the models
	 * @return ModelTypeSelectionList - returns the list of Relationship objects selected using the Filter.
	 *
	 */
	public static ModelTypeSelectionList selectRelationship(Component component, ISelectionFilter filter) {
		return new ModelTypeSelectionList(filter,component.getRelationship());
	}

	/**
	 *
	 *
	 * @param methodImpl corresponding to a BII method
	 * @param filter Filter to be applied on the models
	 * @return Module procedures available from the specified method
	 */
	public static ModelTypeSelectionList selectImplementationProcedure(MethodImplementation methodImpl, ISelectionFilter filter) {
		List<Procedure> selectableProcedures = new ArrayList<Procedure>();
		// A method implementation with no implementation module, or an unresolved one, gives an
		// empty selection.
		ModuleRefDT imRef = methodImpl.getImplementationModule();
		if (imRef != null) {
			Module implMod = imRef.getIdref();
			if (implMod != null) {
				selectableProcedures.addAll(implMod.getProcedure());
			}
		}

		return new ModelTypeSelectionList(filter, selectableProcedures);
	}

	/**
	 * Each try walks one chain of references to a source of attributes. Any null along the chain
	 * raises NullPointerException and moves on to the next source. The order is the referred
	 * relationship's target component or business interface, then the referred component
	 * implementation's component, then the referred business interface implementation's
	 * definition. If all three fail, nothing is added. Each addAll runs only after its chain has
	 * fully resolved, so a failed try adds nothing.
	 */
	private static void addAttributesToList(RelationshipImplementation relImpl, List<Attribute> attributeList) {
		try {
			if (relImpl.getReferredRelationship().getReferredToComponent() != null) {
				attributeList.addAll(relImpl.getReferredRelationship().getReferredToComponent().getAttribute());
			} else {
				attributeList.addAll(relImpl.getReferredRelationship().getReferredToBusinessInterface().getAttribute());
			}
		} catch (NullPointerException e) {
			try {
				attributeList.addAll(relImpl.getReferredToComponentImplementation().getReferredComponent().getAttribute());
			} catch (NullPointerException e1) {
				try {
					attributeList.addAll(relImpl.getReferredToBusinessInterfaceImplementation().getReferredBusinessInterfaceDefinition().getAttribute());
				} catch (NullPointerException e2) {
					return;
				}
			}
		}
	}

	/**
	 *
	 * Recursive method to add a component and its aggregated components to a list.
	 *
	 * @param list
	 *            the list to add the components to.
	 * @param component
	 *            aggregated component.
	 *
	 */
	private static void addComponent(List<Component> list, Component component) {
		list.add(component);

		List<Relationship> relations = component.getRelationship();
		for (int i = 0; i < relations.size(); i++) {
			Relationship relation = relations.get(i);

			if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
				Component subComponent = relation.getComponent();
				if (subComponent != null) {
					addComponent(list, subComponent);
				}
			}
		}
	}

	/**
	 * Method to retrieve a list of aggregated components of an associated component.
	 *
	 * @param list
	 *            the list to add the components to.
	 * @param relationship
	 *            relationship with the associated components.
	 *
	 */
	private static void addComponentViaAssociation(List<Component> list, Relationship relationship) {
		if (relationship.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
			Component subComponent = relationship.getToBusinessInterface().getIdref();
			if (subComponent != null) {
				addComponent(list, subComponent);
			}
		}
	}
}
