package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;

/**
 * Renames a model object, passes the new name on to linked objects through RenameVisitor and to
 * names derived from it, then saves every affected main object. Undo runs the same steps with the
 * two names swapped.
 */
public class RefactorRenameCommand extends Command {
	/**
	 * The Model Object, for which the rename is triggered
	 */
	private EModelObject selectedModelObject;

	private String newName;
	private String oldName;

	/**
	 * Other model objects which got affected due to rename of original Model Object
	 */
	private List<EModelObject> affectedObjects = new ArrayList<EModelObject>();

	/**
	 * boolean value, which determines whether selected object has to be renamed or not
	 */
	private boolean renameSelectedObject = true;

	/**
	 * Constructor
	 */
	public RefactorRenameCommand() {

	}

	/**
	 * Constructor
	 * 
	 * @param newName
	 */
	public RefactorRenameCommand(final String newName) {
		this.newName = newName;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		// The rename must run before the save so that affectedObjects already holds every main
		// object that was touched.
		rename(selectedModelObject, newName, oldName);
		saveAffectedObjects();
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// affectedObjects still holds the entries gathered by execute, so those objects are saved
		// again along with any new ones.
		rename(selectedModelObject, oldName, newName);
		saveAffectedObjects();
	}

	/**
	 * To set Model Object for which rename is to be triggered
	 * 
	 * @param modelObject
	 */
	public void setSelectedModelObject(final EModelObject modelObject) {
		selectedModelObject = modelObject;
		/**
		 * Store original name of selected modelObject.
		 */
		EStructuralFeature nameFeature = selectedModelObject.eClass().getEStructuralFeature("name");
		if (nameFeature != null) {
			// oldName is read only here, so this setter must be called before execute. oldName
			// stays null when the object has no "name" feature.
			oldName = (String) selectedModelObject.eGet(nameFeature);
		}
	}

	/**
	 * toGet the affected ModelObjects due to rename
	 * 
	 * @return the affectedObjects
	 */
	public List<EModelObject> getAffectedObjects() {
		// Returns the field itself, which execute fills, not a copy.
		return affectedObjects;
	}

	/**
	 * Rename modelObject and it's children recursively by visiting Linked Model Objects
	 * 
	 * @param modelObject
	 * @param newName
	 * @param oldName
	 */
	private void rename(final EModelObject modelObject, final String newName, final String oldName) {
		/**
		 * if rename needed for selected object OR modelObject is not the selected object, then do the rename
		 */
		if (renameSelectedObject || modelObject != selectedModelObject) {
			EStructuralFeature nameFeature = modelObject.eClass().getEStructuralFeature("name");
			if (nameFeature != null) {
				modelObject.eSet(nameFeature, newName);
				/**
				 * Get the Main library.
				 */
				EModelObject main = getMainObject(modelObject);

				/**
				 * check and add the main library into affected objects list
				 */
				if (main != null && !affectedObjects.contains(main)) {
					// The contains check means each main object is added once, however many
					// renames reach it.
					affectedObjects.add(main);
				}
			}
		}

		/**
		 * With rename Visitor Call, Linked Model Objects should also get to know this rename
		 */
		RenameVisitor visitor = new RenameVisitor();
		// This step runs even when renameSelectedObject is false, so linked objects still take
		// whatever name the selected object holds.
		visitor.setScope(modelObject.getVisitorScope());
		visitor.setStart(modelObject);
		visitor.setExtras(affectedObjects);
		// The project always comes from the selected object, including on recursive calls for
		// children and arguments.
		visitor.setProject(selectedModelObject.getResource().getProject());
		visitor.setVisitLinkedLibraries(false);
		visitor.visitAllChilds();

		/**
		 * Post-Rename steps
		 */
		postRename(modelObject, newName, oldName);
	}

	/**
	 * Updates the names that derive from the renamed object: method arguments that refer to an
	 * attribute or component, attributes linked through relationships, and argument
	 * implementations. Several branches call back into rename.
	 */
	@SuppressWarnings("unchecked")
	public void postRename(final EModelObject modelObject, final String newName, 
								final String oldName) {
		if (modelObject instanceof Attribute) {
			Attribute attribute = (Attribute) modelObject;
			EObject currentObject = null;
			EObject container = null;
			currentObject = attribute;
			/**
			 * Get the parent Business Interface Definition for Passed Attribute
			 */
			while (!(container instanceof BusinessInterfaceDefinition)) {
				// The attribute must sit somewhere below a BusinessInterfaceDefinition, because
				// this walk has no other stopping point.
				container = currentObject.eContainer();
				currentObject = container;
			}
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) currentObject;
			/**
			 * For Each Method(s) in Business Interface Definition
			 */
			for (Iterator<Method> methodIterator = bid.getMethod().iterator(); methodIterator.hasNext();) {
				Method method = methodIterator.next();
				/**
				 * For each Method Argument(s) in method
				 */
				for (Iterator<MethodArgument> argumentIterator = method.getMethodArgument().iterator(); argumentIterator
						.hasNext();) {
					MethodArgument argument = argumentIterator.next();
					/**
					 * If Method Argument is referenced with the Attribute
					 */
					if (argument.getReferredAttribute() == attribute) {
						/**
						 * Keep the same component name
						 */
						String compName = ((Component) attribute.eContainer()).getName();
						// The component name is passed as both the old and the new name, so only
						// the attribute part of a default argument name changes.
						checkRenameMethodArgument(method, argument, compName, compName, newName, oldName);
					}
				}
			}

			/**
			 * For each of Attribute Relationship
			 */
			for (Iterator<AttributeRelationship> iter = attribute.getAttributeRelationship().iterator(); iter.hasNext();) {
				AttributeRelationship attrRel = iter.next();
				/**
				 * Rename associated Attribute having this Attribute as its parent
				 */
				Attribute childAttribute = attrRel.getReferredAttribute();
				if (childAttribute != null) {
					// The child's new name is built by BIDUtil from this attribute and the
					// relationship name. Its current name is passed as the old name.
					rename(childAttribute, BIDUtil.getDefaultAttributeName(attribute, attrRel.getName()), childAttribute
							.getName());
				}
			}
		} else if (modelObject instanceof Component) {
			Component component = (Component) modelObject;
			/**
			 * Get the parent Business Interface Definition for passed Component
			 */
			EObject currentObject = component;
			EObject container = null;
			while (!(currentObject instanceof BusinessInterfaceDefinition)) {
				container = currentObject.eContainer();
				currentObject = container;
			}
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) currentObject;
			/**
			 * For each Method(s) In Business Interface Definition
			 */
			for (Iterator<Method> iter = bid.getMethod().iterator(); iter.hasNext();) {
				Method method = iter.next();
				/**
				 * For Each Argument(s) in Method
				 */
				for (Iterator<MethodArgument> argumentIterator = method.getMethodArgument().iterator(); argumentIterator
						.hasNext();) {
					// When a component is renamed, the attribute name is passed as both old and
					// new, so only the component part changes. Each matching argument must refer
					// to an attribute.
					MethodArgument argument = argumentIterator.next();
					/**
					 * If argument is refering the component
					 */
					if (argument.getReferredComponent() == component) {
						/**
						 * Rename argument
						 */
						checkRenameMethodArgument(method, argument, newName, oldName, argument.getReferredAttribute().getName(),
								argument.getReferredAttribute().getName());
					}
				}
			}
		} else if (modelObject instanceof AttributeRelationship) {
			/**
			 * Rename referred attribute of selected attribute relationship
			 */
			Attribute refAttr = ((AttributeRelationship) modelObject).getReferredAttribute();
			// The attribute keeps its name. The old name passed on is the parent attribute name,
			// then "_", then the relationship's old name: parent "order" with old name "line"
			// gives "order_line".
			rename(refAttr, refAttr.getName(), refAttr.getReferredParentAttribute().getName() + "_" + oldName);
		} else if (modelObject instanceof AttributeImplementation) {
			/**
			 * Implementing Attribute Renaming
			 */
			AttributeImplementation attributeImpl = (AttributeImplementation) modelObject;
			EObject currentObject = null;
			EObject container = null;
			currentObject = attributeImpl;
			/**
			 * Get the Parent Business Interface Implementation for this AttributeImplementation
			 */
			while (!(container instanceof BusinessInterfaceImplementation)) {
				// The attribute implementation must sit below a BusinessInterfaceImplementation,
				// because this walk has no other stopping point.
				container = currentObject.eContainer();
				currentObject = container;
			}
			BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) currentObject;
			/**
			 * For each Method Implementation(s) in parent Business Interface Implementation
			 */
			for (Iterator<MethodImplementation> methodImplIterator = bii.getMethodImplementation().iterator(); methodImplIterator
					.hasNext();) {
				// The default name is computed once for each method implementation and applied to
				// every argument that refers to this attribute implementation.
				MethodImplementation methodImpl = methodImplIterator.next();
				/**
				 * get the default implementing argument name
				 */
				String defaultArguImplName = BIIUtil.getDefaultArgumentName(methodImpl.getMethodArgumentImplementation(),
						attributeImpl);
				/**
				 * For Each Method Argument(s) in Method
				 */
				for (Iterator<MethodArgumentImplementation> argumentImplIterator = 
							methodImpl.getMethodArgumentImplementation().iterator(); 
						argumentImplIterator.hasNext();) {
					MethodArgumentImplementation argumentImpl = argumentImplIterator.next();
					/**
					 * If Argument Implementation is referring to passed Attribute Implementation
					 */
					if (argumentImpl.getReferredAttributeImplementation() == attributeImpl) {
						/**
						 * Rename Argument with default implementing Attribute Implementation argument name
						 */
						argumentImpl.setName(defaultArguImplName);
					}
				}
			}
		} else if (modelObject instanceof BusinessInterfaceImplementation) {
			/**
			 * Re-apply argument implementation names of the Business Interface Implementation
			 */
			ComponentImplementation compImpl = (ComponentImplementation) modelObject;
			// An argument that refers to a method argument takes that argument's name. One that
			// refers to an attribute implementation directly inside this implementation gets the
			// default name. All other arguments are left as they are.
			for (Iterator<MethodImplementation> methodImplIter = compImpl.getMethodImplementation().iterator(); methodImplIter
					.hasNext();) {
				MethodImplementation methImpl = methodImplIter.next();
				for (Iterator<MethodArgumentImplementation> argumentImplIterator = 
							methImpl.getMethodArgumentImplementation().iterator(); 
							argumentImplIterator.hasNext();) {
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

	/**
	 * The argument is renamed only if its current name equals the default built from the old
	 * names, so names the user chose are kept. Delivery is off while the name is blanked and
	 * restored, so listeners see no change and the generator does not meet the argument's current
	 * name.
	 */
	private void checkRenameMethodArgument(final Method method, MethodArgument argument, 
						final String compNewName, final String compOldName,
							final String attrNewName, final String attrOldName) {
		/**
		 * Get Current Name of Argument
		 */
		String currentArgumentName = argument.getName();
		/**
		 * Disable Delivery mode of Argument object for encapsulated hidden property changes
		 */
		argument.eSetDeliver(false);
		argument.setName("");
		/**
		 * Re-generate Default name from Argument properties
		 */
		String reGeneratedName = BIDUtil.getDefaultArgumentName(method.getMethodArgument(), compOldName, attrOldName);
		/**
		 * Re-set Original Main Argument object name
		 */
		argument.setName(currentArgumentName);
		/**
		 * Enable Delivery of Argument object back
		 */
		argument.eSetDeliver(true);
		/**
		 * if current Argument Name is same as re-generated name
		 */
		if (currentArgumentName.equals(reGeneratedName)) {
			/**
			 * Generate New Name and apply
			 */
			String newGeneratedName = BIDUtil.getDefaultArgumentName(method.getMethodArgument(), compNewName, attrNewName);
			// attrOldName is passed on as the old name for the argument's own postRename.
			rename(argument, newGeneratedName, attrOldName);
		}
	}

	/**
	 * To Save all Affected Model Objects due to Rename
	 */
	private void saveAffectedObjects() {
		// An IOException is logged for that object and the loop goes on, so one failed save does
		// not stop the others or the command.
		for (Iterator<EModelObject> iter = affectedObjects.iterator(); iter.hasNext();) {
			EModelObject curObject = iter.next();
			try {
				curObject.save();
			} catch (IOException e) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 0, IStudioUIPlugin.getString(
						"UnExpectedError", e.getMessage()), e);
				IStudioUIPlugin.getDefault().getLog().log(error);
			}
		}
	}

	/**
	 * Get root model object
	 * 
	 * @param childObject
	 *            EModelObject
	 * @return the root model object
	 */
	private EModelObject getMainObject(final EModelObject childObject) {
		// The main object registered for the resource is preferred. If none is registered, the
		// topmost container is used. The result is null when nothing is registered and the object
		// has no container.
		EModelObject main = ModelManager.getModelManager().getEModelObject(childObject.getResource(), false);
		/**
		 * if main not loaded case, main = root parent
		 */
		if (main == null && childObject.eContainer() != null) {
			main = (EModelObject) childObject.eContainer();
			while (null != main.eContainer()) {
				main = (EModelObject) main.eContainer();
			}
		}
		return main;
	}

	/**
	 * Sets the new name.
	 * 
	 * @param name
	 *            The newName to set.
	 */
	public void setNewName(final String name) {
		this.newName = name;
	}

	/**
	 * Method - setRenameSelectedObject
	 * 
	 * @param doRename
	 *            the renameSelectedObject to set
	 */
	public void setRenameSelectedObject(final boolean doRename) {
		renameSelectedObject = doRename;
	}
}
