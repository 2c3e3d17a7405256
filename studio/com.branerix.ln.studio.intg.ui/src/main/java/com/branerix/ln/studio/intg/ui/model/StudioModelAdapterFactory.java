/*
 * Supplies tree and property adapters for the studio's model objects through the Eclipse adapter
 * mechanism. For IWorkbenchAdapter it picks one of a fixed set of adapter instances by the
 * object's model type. For IPropertySource it wraps model objects in a new StudioPropertySource.
 * The workbench adapters are created along with the factory and reused for every object of their
 * kind, each receiving the element as the argument of every call. Requests for any other adapter
 * type, or for objects that no branch recognises, yield null, which the platform treats as no
 * adapter.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertySource;

public class StudioModelAdapterFactory implements IAdapterFactory {

	/**
	 * One adapter per model kind, shared by all elements of that kind. Because the same instance
	 * serves every element, any field kept in one of them would be seen by all of them.
	 */
	private IWorkbenchAdapter biAdapter = new StudioBusinessInterface();
	private IWorkbenchAdapter attributeAdapter = new StudioAttribute();
	private IWorkbenchAdapter bidAdapter = new StudioBusinessInterfaceDefinition();
	private IWorkbenchAdapter componentAdapter = new StudioComponent();
	private IWorkbenchAdapter methodAdapter = new StudioMethod();
	private IWorkbenchAdapter methodArgumentAdapter = new StudioMethodArgument();
	private IWorkbenchAdapter eventAdapter = new StudioEvent();
	private IWorkbenchAdapter relationshipAdapter = new StudioRelationship();
	private IWorkbenchAdapter relationshipAttributeAdapter = new StudioRelationshipAttribute();
	private IWorkbenchAdapter attributeImplementationAdapter = new StudioAttributeImplementation();
	private IWorkbenchAdapter biiAdapter = new StudioBusinessInterfaceImplementation();
	private IWorkbenchAdapter componentImplementationAdapter = new StudioComponentImplementation();
	private IWorkbenchAdapter componentImplementationTableAdapter = new StudioComponentImplementationTable();
	private IWorkbenchAdapter componentImplementationTableDetailAdapter = new StudioComponentImplementationTableDetail();
	private IWorkbenchAdapter methodImplementationAdapter = new StudioMethodImplementation();
	private IWorkbenchAdapter methodArgumentImplementationAdapter = new StudioMethodArgumentImplementation();
	private IWorkbenchAdapter methodArgumentComponentAdapter = new StudioMethodArgumentComponent();
	private IWorkbenchAdapter relationshipImplementationAdapter = new StudioRelationshipImplementation();
	private IWorkbenchAdapter relationshipImplementationAttributeAdapter = new StudioRelationshipImplementationAttribute();
	private IWorkbenchAdapter datatypeAdapter = new StudioDatatype();
	private IWorkbenchAdapter facetAdapter = new StudioDatatypeFacet();
	private IWorkbenchAdapter datatypeRelationshipAdapter = new StudioDatatypeRelationship();
	private IWorkbenchAdapter applicationAdapter = new StudioApplication();
	private IWorkbenchAdapter tableAdapter = new StudioTable();
	private IWorkbenchAdapter columnAdapter = new StudioColumn();
	private IWorkbenchAdapter interactionPointAdapter = new StudioInteractionPoint();
	private IWorkbenchAdapter indexAdapter = new StudioIndex();
	private IWorkbenchAdapter indexColumnAdapter = new StudioIndexColumn();
	private IWorkbenchAdapter tableRelationshipAdapter = new StudioTableRelationship();
	private IWorkbenchAdapter tableRelationshipColumnAdapter = new StudioTableRelationshipColumn();
	private IWorkbenchAdapter moduleAdapter = new StudioModule();
	private IWorkbenchAdapter procedureAdapter = new StudioProcedure();
	private IWorkbenchAdapter procedureArgumentAdapter = new StudioProcedureArgument();
	/**
	 * Model type nodes use one of these two, chosen by whether the node's model type is DATATYPE.
	 */
	private IWorkbenchAdapter modelTypeAdapter = new StudioType();
	private IWorkbenchAdapter modelTypeDatatypeAdapter = new StudioTypeDatatype();
	/**
	 * An instance of the base class that the other adapters extend, used for objects that get no
	 * subclass of their own.
	 */
	private IWorkbenchAdapter generalStudioAdapter = new StudioWorkbenchAdapter();


	/**
	 * The two adapter types this factory advertises to the adapter manager; getAdapter answers
	 * null for any other type.
	 */
	private static final Class[] SUPPORTED_TYPES = new Class[] {IWorkbenchAdapter.class, IPropertySource.class};

	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// An object that already implements the requested type is returned unchanged, so a
		// StudioMissingReference asked for IWorkbenchAdapter adapts to itself and never reaches
		// the type switch.
		if (adapterType.isInstance(adaptableObject))
			return adaptableObject;

		// Workbench adapters come from the shared instances, while property sources are built
		// fresh on each call.
		if (adapterType == IWorkbenchAdapter.class)
			return getWorkbenchElement(adaptableObject);
		else if (adapterType == IPropertySource.class)
			return getPropertySource(adaptableObject);

		// Null tells the caller that this factory has no adapter of the requested type.
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		// Must list every type that getAdapter can answer, or the adapter manager will not route
		// requests for that type to this factory.
		return SUPPORTED_TYPES;
	}

	/**
	 * Tests the object against each model type in turn and returns the first match, so order
	 * matters. If one model interface extended another, objects of the subtype would get whichever
	 * adapter is tested first. A new, more specific type must therefore go before any type it
	 * extends. When adding a model type, add both its adapter field and its branch here, or its
	 * objects fall through to null.
	 */
	protected Object getWorkbenchElement(Object o) {
	
		if (o instanceof BusinessInterface) {
			return biAdapter;
		} else if (o instanceof Attribute) {
			return attributeAdapter;
		} else if (o instanceof BusinessInterfaceDefinition) {
			return bidAdapter;
		} else if (o instanceof Component) {
			return componentAdapter;
		} else if (o instanceof Method) {
			return methodAdapter;
		} else if (o instanceof MethodArgument) {
			return methodArgumentAdapter;
		} else if (o instanceof Event) {
			return eventAdapter;
		} else if (o instanceof Relationship) {
			return relationshipAdapter;
		} else if (o instanceof RelationshipAttribute) {
			return relationshipAttributeAdapter;
		} else if (o instanceof AttributeImplementation) {
			return attributeImplementationAdapter;
		} else if (o instanceof BusinessInterfaceImplementation) {
			return biiAdapter;
		} else if (o instanceof ComponentImplementation) {
			return componentImplementationAdapter;
		} else if (o instanceof ComponentImplementationTable) {
			return componentImplementationTableAdapter;
		} else if (o instanceof ComponentImplementationTableDetail) {
			return componentImplementationTableDetailAdapter;
		} else if (o instanceof MethodImplementation) {
			return methodImplementationAdapter;
		} else if (o instanceof MethodArgumentImplementation) {
			return methodArgumentImplementationAdapter;
		} else if (o instanceof MethodArgumentComponent) {
			return methodArgumentComponentAdapter;
		} else if (o instanceof RelationshipImplementation) {
			return relationshipImplementationAdapter;
		} else if (o instanceof RelationshipImplementationAttribute) {
			return relationshipImplementationAttributeAdapter;
		} else if (o instanceof Datatype) {
			return datatypeAdapter;
		} else if (o instanceof Facet) {
			return facetAdapter;
		} else if (o instanceof DatatypeRelationship) {
			return datatypeRelationshipAdapter;
		} else if (o instanceof Application) {
			return applicationAdapter;
		} else if (o instanceof Table) {
			return tableAdapter;
		} else if (o instanceof Column) {
			return columnAdapter;
		} else if (o instanceof InteractionPoint) {
			return interactionPointAdapter;
		} else if (o instanceof Index) {
			return indexAdapter;
		} else if (o instanceof IndexColumn) {
			return indexColumnAdapter;
		} else if (o instanceof TableRelationship) {
			return tableRelationshipAdapter;
		} else if (o instanceof TableRelationshipColumn) {
			return tableRelationshipColumnAdapter;
		} else if (o instanceof Module) {
			return moduleAdapter;
		} else if (o instanceof Procedure) {
			return procedureAdapter;
		} else if (o instanceof ProcedureArgument) {
			return procedureArgumentAdapter;
		} else if (o instanceof ModelTypeNode) {
			// Only the DATATYPE node gets the datatype-specific adapter; nodes of every other
			// model type share modelTypeAdapter.
			if (((ModelTypeNode) o).getModelType() == ModelType.DATATYPE) {
				return modelTypeDatatypeAdapter;
			} else {
				return modelTypeAdapter;
			}
		} else if (o instanceof WorkbenchAdapter) {
			// Objects that already are workbench adapters serve as their own adapter. Through
			// getAdapter the isInstance check returns them earlier, so this branch matters only
			// when a subclass calls getWorkbenchElement directly.
			return o;
		} else if (o instanceof AttributeImplementationRelationship) {
			// AttributeImplementationRelationship has no dedicated adapter and gets the general
			// base one.
			return generalStudioAdapter;
		} else {
			// Unknown objects get no adapter; a tree asking for one receives null.
			return null;
		}

	}

	/**
	 * Builds a new StudioPropertySource for every request, unlike the shared workbench adapters,
	 * so two requests for the same model object return separate wrappers. Anything that is not an
	 * EModelObject has no property source.
	 */
	protected Object getPropertySource(Object o) {
		
		if (o instanceof EModelObject) {
			return new StudioPropertySource((EModelObject) o);
		} else {
			return null;
		}
	}

}
