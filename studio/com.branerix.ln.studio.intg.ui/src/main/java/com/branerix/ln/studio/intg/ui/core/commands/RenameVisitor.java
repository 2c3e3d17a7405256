package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.adapter.Visitor;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Visits objects that carry an "idref" and a "value". When the idref matches the renamed object,
 * the value takes the new name, the main object is recorded, and the implementation that contains
 * it is renamed.
 */
public class RenameVisitor extends Visitor {

	/**
	 * affected main objects of the visit
	 */
	private List<EModelObject> affectedMainObjects;

	/**
	 * @param currObject
	 *            <EModelObject>
	 * @param relatedObject
	 *            <EModelObject>
	 * @param extraObject
	 *            <Object>
	 * @return the visited object, or null if no affected objects list was given
	 */
	public EModelObject visitEModelObject(final EModelObject currObject, final EModelObject relatedObject,
			final Object extraObject) {
		/**
		 * List of Modified Modelobjects (main) as extras
		 */
		if (extraObject instanceof List) {
			// This is the caller's list, so every main object added here also reaches the
			// command's affectedObjects.
			affectedMainObjects = (List<EModelObject>) extraObject;
			// Others objects
			EStructuralFeature idrefFeature = currObject.eClass().getEStructuralFeature("idref");
			if (idrefFeature != null) {
				EModelObject ref = (EModelObject) currObject.eGet(idrefFeature);
				/** 1st Case idref = relatedObject */
				boolean found = false;
				// A match is either a direct reference or, for scope 3, a compatible object in a
				// different project.
				if (ref != null && ref.equals(relatedObject)) {
					found = true;
					/** 2nd Case idref = compatible relatedObject from another project */
				} else if (relatedObject.getVisitorScope() == 3
						&& !relatedObject.getResource().getProject().equals(currObject.getResource().getProject())
						&& relatedObject.compatible(ref)) {
					found = true;
				}

				if (found) {
					EStructuralFeature nameFeature = relatedObject.eClass().getEStructuralFeature("name");
					if (nameFeature != null) {
						String name = (String) relatedObject.eGet(nameFeature);
						EStructuralFeature valueFeature = currObject.eClass().getEStructuralFeature("value");
						// The value is set to the related object's current name, which also makes
						// undo work through the same path.
						currObject.eSet(valueFeature, name);

						/**
						 * When the renamed object is a root object in another resource than the refDT object, clear
						 * its idref.
						 */
						if (relatedObject.eContainer() == null && currObject.eResource() != relatedObject.eResource()) {
							/** Set to null */
							currObject.eSet(idrefFeature, null);
						}

						// Add as Modified Object (Direct or Not)
						EModelObject main = getMainObject(currObject);
						// The main object is added only once.
						if (!affectedMainObjects.contains(main))
							affectedMainObjects.add(main);

						/**
						 * Post-Rename Actions here
						 */
						postRenameActions(currObject, name);

					}
				}
			}
			// currObject is returned whenever a list was given, whether or not anything was
			// renamed.
			return currObject;
		}
		return null;
	}

	/**
	 * @param currObject
	 *            <EModelObject>
	 * @param name
	 *            <String>
	 */
	private void postRenameActions(final EModelObject currObject, final String name) {

		// Each implementation kind under a matching ref object takes the same name and starts a
		// new visitor for its own links.
		if (currObject instanceof AttributeRefDT && currObject.eContainer() instanceof AttributeImplementation) {
			/** Do the Rename in Attribute Implementation */
			AttributeImplementation attrImpl = (AttributeImplementation) currObject.eContainer();
			rename(attrImpl, name);
		} else if (currObject instanceof MethodArgumentRefDT
				&& currObject.eContainer() instanceof MethodArgumentImplementation) {
			/** Do the Rename in Method Argument Implementation */
			MethodArgumentImplementation argumentImpl = (MethodArgumentImplementation) currObject.eContainer();
			rename(argumentImpl, name);
		} else if (currObject instanceof MethodRefDT && currObject.eContainer() instanceof MethodImplementation) {
			/** Do the Rename in MethodImplementation */
			MethodImplementation methodImpl = (MethodImplementation) currObject.eContainer();
			rename(methodImpl, name);
		} else if (currObject instanceof RelationshipRefDT && currObject.eContainer() instanceof RelationshipImplementation) {
			/** Do the Rename in RelationshipImplementation */
			RelationshipImplementation relImpl = (RelationshipImplementation) currObject.eContainer();
			rename(relImpl, name);
		} else if (currObject instanceof ComponentRefDT && currObject.eContainer() instanceof ComponentImplementation) {
			// Argument names are derived again for this component implementation. After that,
			// batch method implementations of the enclosing business interface implementation are
			// updated the same way.
			ComponentImplementation compImpl = (ComponentImplementation) currObject.eContainer();
			for (Iterator<MethodImplementation> methodImplIter = compImpl.getMethodImplementation().iterator(); methodImplIter
					.hasNext();) {
				MethodImplementation methImpl = methodImplIter.next();
				/**
				 * For Each Method Argument(s) in Method
				 */
				for (Iterator<MethodArgumentImplementation> argumentImplIterator = methImpl
						.getMethodArgumentImplementation().iterator(); argumentImplIterator.hasNext();) {
					MethodArgumentImplementation argImpl = argumentImplIterator.next();
					if (argImpl.getReferredMethodArgument() != null) {
						argImpl.setName(argImpl.getReferredMethodArgument().getName());
					} else if (argImpl.getReferredAttributeImplementation() != null
							&& argImpl.getReferredAttributeImplementation().eContainer() == compImpl) {
						String defaultArguImplName = BIIUtil.getDefaultArgumentName(methImpl
								.getMethodArgumentImplementation(), argImpl.getReferredAttributeImplementation());
						argImpl.setName(defaultArguImplName);
					}
				}
			}
			/**
			 * Batch Method Implementations of the parent Business Interface Implementation should also get to know
			 * this rename
			 */
			if (!(compImpl instanceof BusinessInterfaceImplementation)) {
				EObject currentObject = null;
				EObject container = null;
				currentObject = compImpl;
				/**
				 * Get the Business Interface Implementation
				 */
				while (!(container instanceof BusinessInterfaceImplementation)) {
					// compImpl must sit below a BusinessInterfaceImplementation, because this walk
					// has no other stopping point.
					container = currentObject.eContainer();
					currentObject = container;
				}
				BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) container;
				/**
				 * For Each Method Implementation In Business Interface Implementation
				 */
				for (Iterator<MethodImplementation> bizMethodImplIter = bii.getMethodImplementation().iterator(); bizMethodImplIter
						.hasNext();) {
					MethodImplementation methImpl = bizMethodImplIter.next();
					if (methImpl.getProcessingOrder() == ProcessingOrderDT.BATCH_LITERAL) {
						/**
						 * For Each Method Argument(s) in Method
						 */
						for (Iterator<MethodArgumentImplementation> argumentImplIterator = methImpl
								.getMethodArgumentImplementation().iterator(); argumentImplIterator.hasNext();) {
							MethodArgumentImplementation argImpl = argumentImplIterator.next();
							if (argImpl.getReferredMethodArgument() != null) {
								argImpl.setName(argImpl.getReferredMethodArgument().getName());
							} else if (argImpl.getReferredAttributeImplementation() != null
									&& argImpl.getReferredAttributeImplementation().eContainer() == compImpl) {
								String defaultArguImplName = BIIUtil.getDefaultArgumentName(methImpl
										.getMethodArgumentImplementation(), argImpl.getReferredAttributeImplementation());
								argImpl.setName(defaultArguImplName);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rename the objects and do not reset the properties
	 * 
	 * @param modelObject
	 *            EModelObject Object to rename
	 * @param newName
	 *            String New name
	 */
	@SuppressWarnings("unchecked")
	private void rename(final EModelObject modelObject, final String newName) {
		EStructuralFeature nameFeature = modelObject.eClass().getEStructuralFeature("name");
		if (nameFeature != null) {
			modelObject.eSet(nameFeature, newName);
		}
		/**
		 * With rename Visitor Call, Linked Model Objects should also get to know this rename
		 */
		RenameVisitor visitor = new RenameVisitor();
		visitor.setScope(modelObject.getVisitorScope());
		visitor.setStart(modelObject);
		// The same list is shared down the recursion, so all additions reach the original command.
		visitor.setExtras(affectedMainObjects);
		visitor.setVisitLinkedLibraries(false);
		visitor.visitAllChilds();
	}

	/**
	 * @param childObject
	 *            <EModelObject>
	 * @return the main model object of the child's resource
	 */
	private EModelObject getMainObject(final EModelObject childObject) {
		// Unlike the command, there is no fallback to the root container: this returns null when
		// the resource has no registered main object.
		return ModelManager.getModelManager().getEModelObject(childObject.getResource(), false);
	}
}
