/*
 * Supplies the quick fixes for problem markers on a business interface implementation model. The
 * numeric id given at construction picks a localized label and description and the repair that
 * solve applies. solve fetches the marker's model object, casts it to the type that id expects,
 * and edits the EMF model in place: it moves elements between component implementations, copies
 * names and flags from the definitions they refer to, adds missing identifier attributes, asks the
 * user for a datatype, or runs existing commands. The two private helpers find a target component
 * implementation and move a method argument implementation there. Every failure path returns
 * false, and most also set a failure message first.
 */
package com.branerix.ln.studio.intg.ui.bii.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationImpl;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.ConvertToProtectedMethodCommand;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * EModelObjectResolution for businessinterfaceimplementation file
 */
public class BIIResolution extends EModelObjectResolution {


	/**
	 * Passes the marker and the fix id to the superclass, which keeps the id that the switch
	 * statements below read.
	 */
	public BIIResolution(IMarker anMarker, int id) {
		super(anMarker, id);
	}
	
	/**
	 * Returns the localized description for the current id. Ids 354 and 355 share one text, and
	 * any id not listed returns null.
	 */
	@Override
	public String getDescription() {
		switch (id) {
		case 310:
			return IStudioUIPlugin.getString(
					"BIIResolution.InvalidRootPosition.description"); //$NON-NLS-1$
		case 372:
			return IStudioUIPlugin.getString(
					"BIIResolution.ProtectedRelationshipAttributeNoIdentifier.description"); //$NON-NLS-1$
		case 324:
			return IStudioUIPlugin.getString(
					"BIIResolution.RelationshipNotInComponent.description"); //$NON-NLS-1$
		case 343:
			return IStudioUIPlugin.getString(
					"BIIResolution.RelatedAttrImplNotInSync.description"); //$NON-NLS-1$
		case 358:
			return IStudioUIPlugin.getString(
					"BIIResolution.InvalidAttributeImplRelationPosition.description"); //$NON-NLS-1$
		case 351:
			return IStudioUIPlugin.getString(
					"BIIResolution.IdentifierAttrImplNotMandatory.description"); //$NON-NLS-1$
		case 354:
		case 355:
			return IStudioUIPlugin.getString(
					"BIIResolution.MethodArgumentNotInComponent.description"); //$NON-NLS-1$
		case 363:
			return IStudioUIPlugin.getString(
					"BIIResolution.AttributeImplWithWrongParent.description"); //$NON-NLS-1$
		case 356:
			return IStudioUIPlugin.getString(
					"BIIResolution.MethodArgumentDVMandScopeNotInSync.description"); //$NON-NLS-1$
		case 370:
			return IStudioUIPlugin.getString(
					"BIIResolution.ProtectedRelationshipMissingIdentifiers.description"); //$NON-NLS-1$
		case 374:
			return IStudioUIPlugin.getString(
					"BIIResolution.ArgImplMissingMethArgAndAttrImpl.description"); //$NON-NLS-1$
		case 360:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentVersionIDs.description"); //$NON-NLS-1$
		case 365:
			return IStudioUIPlugin.getString(
					"BIIResolution.QualifierIsTranslatable.description"); //$NON-NLS-1$
		case 366:
			return IStudioUIPlugin.getString(
					"BIIResolution.QualifierHasChildren.description"); //$NON-NLS-1$
		case 367:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentMethodName.description"); //$NON-NLS-1$
		case 368:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentRelationshipName.description"); //$NON-NLS-1$
		case 362:
			return IStudioUIPlugin.getString(
					"BIIResolution.ReadOnlyArgumentImplementationWithWrongScope.description"); //$NON-NLS-1$
			case 376:
				return IStudioUIPlugin.getString(
						"BIIResolution.BODWithPublicMethodImplementation.description"); //$NON-NLS-1$
		default:
			return null;
		}
	}

	
	/**
	 * Returns the localized label for the current id, using the same id-to-key mapping as
	 * getDescription. Ids not listed return null, and the failure messages set in solve use this
	 * label as their first argument.
	 */
	@Override
	public String getLabel() {
		switch (id) {
		case 	310:
			return IStudioUIPlugin.getString(
					"BIIResolution.InvalidRootPosition.label"); //$NON-NLS-1$
		case 	372:
			return IStudioUIPlugin.getString(
					"BIIResolution.ProtectedRelationshipAttributeNoIdentifier.label"); //$NON-NLS-1$
		case 	324:
			return IStudioUIPlugin.getString(
					"BIIResolution.RelationshipNotInComponent.label"); //$NON-NLS-1$
		case 343:
			return IStudioUIPlugin.getString(
					"BIIResolution.RelatedAttrImplNotInSync.label"); //$NON-NLS-1$
		case 358:
			return IStudioUIPlugin.getString(
					"BIIResolution.InvalidAttributeImplRelationPosition.label"); //$NON-NLS-1$
		case 351:
			return IStudioUIPlugin.getString(
					"BIIResolution.IdentifierAttrImplNotMandatory.label"); //$NON-NLS-1$
		case 354:
		case 355:
			return IStudioUIPlugin.getString(
					"BIIResolution.MethodArgumentNotInComponent.label"); //$NON-NLS-1$
		case 363:
			return IStudioUIPlugin.getString(
					"BIIResolution.AttributeImplWithWrongParent.label"); //$NON-NLS-1$
		case 356:
			return IStudioUIPlugin.getString(
					"BIIResolution.MethodArgumentDVMandScopeNotInSync.label"); //$NON-NLS-1$
		case 370:
			return IStudioUIPlugin.getString(
					"BIIResolution.ProtectedRelationshipMissingIdentifiers.label"); //$NON-NLS-1$
		case 374:
			return IStudioUIPlugin.getString(
					"BIIResolution.ArgImplMissingMethArgAndAttrImpl.label"); //$NON-NLS-1$
		case 360:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentVersionIDs.label"); //$NON-NLS-1$
		case 365:
			return IStudioUIPlugin.getString(
					"BIIResolution.QualifierIsTranslatable.label"); //$NON-NLS-1$
		case 366:
			return IStudioUIPlugin.getString(
					"BIIResolution.QualifierHasChildren.label"); //$NON-NLS-1$
		case 367:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentMethodName.label"); //$NON-NLS-1$
		case 368:
			return IStudioUIPlugin.getString(
					"BIIResolution.InconsistentRelationshipName.label"); //$NON-NLS-1$
		case 362:
			return IStudioUIPlugin.getString(
					"BIIResolution.ReadOnlyArgumentImplementationWithWrongScope.label"); //$NON-NLS-1$
		case 376:
			return IStudioUIPlugin.getString(
					"BIIResolution.BODWithPublicMethodImplementation.label"); //$NON-NLS-1$
		default:
			return null;
		}
	}

	/**
	 * Repairs the model object behind the marker according to id and returns true when the model
	 * was changed. The object must have the type that case expects. Only case 324 catches the
	 * ClassCastException or NullPointerException a mismatch would cause. Unknown ids, case 370
	 * with no target implementation, and case 365/366 without a usable datatype all fall through
	 * to the final return false.
	 */
	@Override
	public boolean solve(IMarker marker) throws CoreException {
		EModelObject modelObject = getModelObjectOfMarker(marker);
		switch (id) {
		case 310: {
			ComponentImplementationTable table = (ComponentImplementationTable) modelObject;
			// Puts the table at position 1.
			table.setPosition(1L);
			return true;
		}
		case 324: {
			try {
				RelationshipImplementation relImpl = (RelationshipImplementation) modelObject;
				// The relationship implementation's container is its current parent, and the
				// referred relationship's container is the component definition it really belongs
				// to.
				ComponentImplementation currentParentImpl = (ComponentImplementation) relImpl.eContainer();
				Component newParentComp = (Component) relImpl.getReferredRelationship().eContainer();
				// Fetches the root model object of the same resource and casts it to the
				// implementation class so it can look up a component implementation by name.
				BusinessInterfaceImplementationImpl bii = (BusinessInterfaceImplementationImpl) ModelManager.getModelManager()
								.getEModelObject(relImpl.getResource(), false);
				ComponentImplementation newParentImpl = (ComponentImplementation) bii.getComponentImplementation(newParentComp.getName());
				if (newParentImpl == null) {
					setFailureMessage(IStudioUIPlugin.getString(
							"BIIResolution.UnableToFix.noParentCompImpl", //$NON-NLS-1$
							new Object[] { getLabel(), newParentComp.getName() }));
					return false;
				}
				// Detaches the relationship implementation from its current parent, then attaches
				// it to the implementation of its defining component.
				currentParentImpl.getRelationshipImplementation().remove(
						relImpl);
				newParentImpl.getRelationshipImplementation().add(relImpl);
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		case 372: {
			// Deletes the relationship attribute from the relationship implementation that
			// contains it.
			RelationshipImplementationAttribute relImplAttribute = (RelationshipImplementationAttribute) modelObject;
			((RelationshipImplementation) relImplAttribute.eContainer())
					.getRelationshipImplementationAttribute()
					.remove(relImplAttribute);
			return true;
		}

		case 367: {
			MethodImplementation methImpl = (MethodImplementation) modelObject;
			// Copies the name from the referred method. When no method is referred, nothing
			// changes and the fix fails.
			Method method = methImpl.getReferredMethod();
			if (method != null) {
				methImpl.setName(method.getName());
			} else {
				return false;
			}
			return true;
		}

		case 368: {
			RelationshipImplementation relImpl = (RelationshipImplementation) modelObject;
			Relationship relationship = relImpl.getReferredRelationship();
			if (relationship != null) {
				relImpl.setName(relationship.getName());
			} else {
				return false;
			}
			return true;
		}
		case 343: {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
			// Copies the identifier, mandatory and read-only flags and the name from the referred
			// attribute. When no attribute is referred, the fix fails.
			Attribute attribute = attrImpl.getReferredAttribute();
			if (attribute != null) {
				attrImpl.setIsIdentifier(attribute.isIsIdentifier());
				attrImpl.setIsMandatory(attribute.isIsMandatory());
				attrImpl.setIsReadOnly(attribute.isIsReadOnly());
				attrImpl.setName(attribute.getName());
			} else {
				return false;
			}
			return true;
		}
		case 358: {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
			// Renumbers the positions in the attribute implementation's relationship list so they
			// are consecutive again.
			UICoreUtil.reorganizePositionNumbers(attrImpl.getAttributeImplementationRelationship());
			return true;
		}
		case 351: {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
			attrImpl.setIsMandatory(true);
			return true;
		}
		case 354:
		case 355:{
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) modelObject;
			// The argument implementation sits in a method implementation, which sits in a
			// component implementation, so two eContainer steps reach the current parent.
			Component newParentComp = arguImpl.getReferredMethodArgument().getReferredComponent();
			ComponentImplementation currentParentImpl = (ComponentImplementation) arguImpl.eContainer().eContainer();
			// Searches upward from the current parent first, then by component name across the
			// whole implementation. A null result has already set the failure message.
			ComponentImplementation newParentImpl = getNewComponentImplementation(currentParentImpl, newParentComp);
			if(newParentImpl == null) {return false;}
			return moveMethodArgument(arguImpl, newParentImpl);			
		}
		case 363: {
			AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
			ComponentImplementation currentParentImpl = (ComponentImplementation) attrImpl.eContainer();
			Component newParentComp = (Component)attrImpl.getReferredAttribute().eContainer();
			ComponentImplementation newParentImpl = getNewComponentImplementation(currentParentImpl, newParentComp);
			if (newParentImpl == null) {
				return false;
			}
			// Moves the attribute implementation, then renumbers both lists so each keeps
			// consecutive positions.
			newParentImpl.getAttributeImplementation().add(attrImpl);
			currentParentImpl.getAttributeImplementation().remove(attrImpl);
			UICoreUtil.reorganizePositionNumbers(newParentImpl.getAttributeImplementation());
			UICoreUtil.reorganizePositionNumbers(currentParentImpl.getAttributeImplementation());
			// Each method implementation of the old parent moves at most its first argument
			// implementation that refers to the moved attribute. The break also ends the inner
			// loop right after moveMethodArgument has changed that list. The helper's result is
			// ignored, so the case still returns true.
			Iterator<MethodImplementation> iter = currentParentImpl.getMethodImplementation().iterator();
			while(iter.hasNext()) {
				MethodImplementation methodImpl = iter.next();
				for(MethodArgumentImplementation mai : methodImpl.getMethodArgumentImplementation()) {
					if(attrImpl.equals(mai.getReferredAttributeImplementation())) {
						moveMethodArgument(mai, newParentImpl);
						break;
					}
				}				
			}
			return true;
		}
		case 356: {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) modelObject;
			MethodArgument argument = arguImpl.getReferredMethodArgument();
			// Copies the mandatory flag, scope and name from the referred method argument. When no
			// argument is referred, the fix fails.
			if (argument != null) {
				arguImpl.setIsMandatory(argument.isIsMandatory());
				arguImpl.setScope(argument.getScope());
				arguImpl.setName(argument.getName());
			} else {
				return false;
			}
			return true;
		}
		case 370: {
			RelationshipImplementation relImpl = (RelationshipImplementation) modelObject;
			ComponentImplementation compImpl = relImpl.getReferredToComponentImplementation();
			if (compImpl == null) {
				// the "to" is referring to managed interface
				compImpl = relImpl.getReferredToBusinessInterfaceImplementation();
			}
			if (compImpl != null) {
				// Collects the attribute implementations the relationship already points to.
				// Relationship attributes without a target are skipped.
				ArrayList<AttributeImplementation> toAttributes = new ArrayList<AttributeImplementation>();
				for (RelationshipImplementationAttribute relImplAttribute : relImpl.getRelationshipImplementationAttribute()) {
					AttributeImplementation referredTo = relImplAttribute.getReferredTo();
					if (referredTo != null) {
						toAttributes.add(referredTo);
					}
				}
				// Adds one relationship attribute for each identifier attribute of the target that
				// is not yet referenced. For example, if the target has identifiers A and B and
				// the relationship already points to A, only B is added. The new "to" reference
				// stores both the object and its name.
				Iterator<AttributeImplementation> iter = compImpl.getAttributeImplementation().iterator();
				while (iter.hasNext()) {
					AttributeImplementation attribute = iter.next();
					if (attribute.isIsIdentifier() && !toAttributes.contains(attribute)) {
						RelationshipImplementationAttribute relAttributeImpl = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationAttribute();
						AttributeImplementationRefDT attributeImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
						attributeImplRefDT.setIdref(attribute);
						attributeImplRefDT.setValue(attribute.getName());
						relAttributeImpl.setTo(attributeImplRefDT);
						relImpl.getRelationshipImplementationAttribute().add(relAttributeImpl);
					}
				}
				return true;
			}
			// the toComponentImplementation is null, means the implementation is not defined
			setFailureMessage(IStudioUIPlugin.getString(
					"BIIResolution.UnableToFix.UnknownImplementation", //$NON-NLS-1$
					new Object[] { getLabel(), relImpl.getName() }));
			break;
		}
		case 374: {
			// Deletes the argument implementation from the method implementation that contains it.
			MethodArgumentImplementation methArgImpl = (MethodArgumentImplementation) modelObject;
			MethodImplementation methImpl = (MethodImplementation) methArgImpl.eContainer();
			methImpl.getMethodArgumentImplementation().remove(methArgImpl);
			return true;
		}
		case 360: {
			BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) modelObject;
			// The actual work is delegated to updateVersionOfBID on the root object.
			bii.updateVersionOfBID();
			return true;
		}
		case 365:
		case 366: {
			// Opens a datatype chooser on the active workbench window's shell, limited to the
			// project of the marker's resource.
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			Datatype selectedDatatype = ModelTypeSelectionDialog.selectDatatype(shell, modelObject.getResource().getProject(), null, new ISelectionFilter() {

				// Offers only datatypes that have no children, are neither translatable nor
				// repeatable, and are not complex.
				@Override
                public boolean showObject(EModelObject object) {
					Datatype dType = (Datatype) object;
					if (dType.hasChildren()) {
						return false;
					}
					if (dType.isIsTranslatable() || dType.isRepeatable()) {
						return false;
					}
					if (dType.isComplex()) {
						return false;
					}
					return true;
				}
			});
			if (selectedDatatype != null) {
				// Builds a datatype reference that holds both the chosen object and its name, in
				// the same way case 370 builds attribute references.
				DatatypeRefDT refDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
				refDT.setIdref(selectedDatatype);
				refDT.setValue(selectedDatatype.getName());
				// Only attribute implementations and method argument implementations receive the
				// datatype. A cancelled dialog (null) or any other object type reaches break and
				// then false.
				if (modelObject instanceof AttributeImplementation) {
					AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
					attrImpl.setDatatype(refDT);
					return true;
				} else if (modelObject instanceof MethodArgumentImplementation) {
					MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) modelObject;
					arguImpl.setDatatype(refDT);
					return true;
				}
			}
			break;
		}
		case 362: {
			MethodArgumentImplementation arguImpl = (MethodArgumentImplementation) modelObject;
			// Forces the argument implementation's scope to OUT_LITERAL.
			arguImpl.setScope(ScopeDT.OUT_LITERAL);
			return true;
		}
		case 376: {
			ComponentImplementation compImpl = (ComponentImplementation) modelObject;
			// Runs ConvertToProtectedMethodCommand directly on every method implementation that
			// refers to a method. Those with no referred method are left unchanged, and the case
			// returns true either way.
			Iterator<MethodImplementation> iter = compImpl.getMethodImplementation().iterator();
			while(iter.hasNext()) {
				MethodImplementation methodImplementation = iter.next();
				Method method = methodImplementation.getReferredMethod();
				if(method != null){
					ConvertToProtectedMethodCommand cmd = new ConvertToProtectedMethodCommand();
					cmd.setMethodImplementation(methodImplementation);
					cmd.execute();
				}
			}
			return true;
		}
		}
		return false;
	}
	/**
	 * Finds the component implementation for newParentComp. It climbs from componentImpl two
	 * containment levels at a time and returns the first ancestor whose referred component
	 * matches, stopping at the BusinessInterfaceImplementation root. For example, starting at C3
	 * nested in C2, a target of C2's component is found on the second pass. The root itself is
	 * checked next, and then the root is searched by component name. The containment chain must
	 * end at that root.
	 */
	private ComponentImplementation getNewComponentImplementation(ComponentImplementation componentImpl, Component newParentComp) {
		ComponentImplementation newParentImpl = null;
		ComponentImplementation temporaryCompImpl = componentImpl;
		while (!(temporaryCompImpl instanceof BusinessInterfaceImplementation)) {
			if(newParentComp.equals(temporaryCompImpl.getReferredComponent())) {
				return temporaryCompImpl;
			}else{
				temporaryCompImpl = (ComponentImplementation)temporaryCompImpl.eContainer().eContainer();
			}
		}
		if(newParentComp.equals(temporaryCompImpl.getReferredComponent())) {
			return temporaryCompImpl;
		}
		// The loop has exited, so temporaryCompImpl is the root. The cast gives access to the
		// lookup by component name.
		BusinessInterfaceImplementationImpl bii = (BusinessInterfaceImplementationImpl) temporaryCompImpl;
		newParentImpl = (ComponentImplementation) bii.getComponentImplementation(newParentComp.getName());
		// A null result sets the failure message here, so callers only need to return false.
		if (newParentImpl == null) {
			setFailureMessage(IStudioUIPlugin.getString(
					"BIIResolution.UnableToFix.noParentCompImpl", //$NON-NLS-1$
					new Object[] { getLabel(), newParentComp.getName() }));
		}
		return newParentImpl;
	}
	/**
	 * Moves an argument implementation into the method implementation of newParentImpl that refers
	 * to the same method. If none exists, one is created first. The move is refused with a message
	 * when the target already has an argument implementation for the same attribute
	 * implementation, or when no method implementation can be obtained. On success, both argument
	 * lists are renumbered.
	 */
	private boolean moveMethodArgument(MethodArgumentImplementation arguImpl, ComponentImplementation newParentImpl) {
		MethodImplementation currMethodImplementation = (MethodImplementation) arguImpl.eContainer();
		Method method = currMethodImplementation.getReferredMethod();
		MethodImplementation matchingMethodImpl = null;
		Iterator<MethodImplementation> iter = newParentImpl.getMethodImplementation().iterator();
		while(iter.hasNext()) {
			MethodImplementation methodImpl = iter.next();
			// The referred method is checked for null before equals is called. The first match
			// wins.
			if(methodImpl.getReferredMethod() != null && methodImpl.getReferredMethod().equals(method)){
				matchingMethodImpl = methodImpl;
				break;
			}
		}
		if(matchingMethodImpl == null) {
			AddMethodImplementationCommand methodImplementationCommand = new AddMethodImplementationCommand();
			methodImplementationCommand.setMethod(method);
			methodImplementationCommand.setCompImpl(newParentImpl);
			// The new method implementation is created with the command told not to include
			// arguments, so only the moved argument implementation is added to it below.
			methodImplementationCommand.setIncludeArguments(false);
			if (methodImplementationCommand.canExecute()) {
				methodImplementationCommand.execute();
				matchingMethodImpl = methodImplementationCommand.getCreatedMethodImplementation();
			}
		}
		if(matchingMethodImpl != null){
			EList<MethodArgumentImplementation> methodArgumentImplementation = matchingMethodImpl.getMethodArgumentImplementation();
			for(MethodArgumentImplementation mai : methodArgumentImplementation) {
				// The duplicate check applies only when the moved argument refers to an attribute
				// implementation. Arguments without one are never treated as duplicates.
				if(arguImpl.getReferredAttributeImplementation() != null && arguImpl.getReferredAttributeImplementation().equals(mai.getReferredAttributeImplementation())){
					setFailureMessage(IStudioUIPlugin.getString(
							"BIIResolution.UnableToFix.ArgImplAlreadyImplemented", //$NON-NLS-1$
							new Object[] { getLabel(), arguImpl.getName(), matchingMethodImpl.getDisplayName(), newParentImpl.getReferredComponent().getName()}));
					return false;
				}
			}
			// Adds the argument to the target list, removes it from the source list, then
			// renumbers both so positions stay consecutive.
			methodArgumentImplementation.add(arguImpl);			
			currMethodImplementation.getMethodArgumentImplementation().remove(arguImpl);
			UICoreUtil.reorganizePositionNumbers(methodArgumentImplementation);
			UICoreUtil.reorganizePositionNumbers(currMethodImplementation.getMethodArgumentImplementation());
			return true;
		}else{
			// Reached when no matching method implementation existed and the command could not
			// execute or produced no method implementation.
			setFailureMessage(IStudioUIPlugin.getString(
					"BIIResolution.UnableToFix.methodNotImplemented", //$NON-NLS-1$
					new Object[] { getLabel(), method.getName(), newParentImpl.getReferredComponent().getName()}));
			return false;
		}
	
	}
}
