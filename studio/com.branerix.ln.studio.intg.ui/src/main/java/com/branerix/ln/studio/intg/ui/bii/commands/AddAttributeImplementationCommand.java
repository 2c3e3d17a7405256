package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Adds an AttributeImplementation to a component implementation. It is linked to a definition
 * attribute or, after setRelated(false), created as a protected attribute with a generated name.
 */
public class AddAttributeImplementationCommand extends Command {

	private Attribute         attribute;
	private Component         component;
	private AttributeImplementation mapping;

	private ComponentImplementation compImpl;
	private BusinessInterfaceImplementation bii;

	private boolean relatedToAttribute = true;

	private String oldVersionOfBid;

	public AddAttributeImplementationCommand() {
		super();

	}

	public void setAttribute(Attribute attribute) {
		// The attribute is ignored once setRelated(false) has been called, so setRelated must be
		// called before this to take effect.
		if(this.relatedToAttribute) {
			this.attribute = attribute;

			if (attribute != null) {
				this.component = (Component) attribute.eContainer();
			}
		}
	}

	public void setCompImpl(ComponentImplementation compImpl) {
		this.compImpl = compImpl;

		//finds the related BusinessInterfaceImplementation that contains the ComponentImplementation
		ComponentImplementation parentComp = compImpl;
		// Climbs two containers per level. A null compImpl leaves bii null, and execute would then
		// throw a NullPointerException.
		while(parentComp != null && !(parentComp instanceof BusinessInterfaceImplementation)) {
			parentComp = (ComponentImplementation) parentComp.eContainer().eContainer();
		}
		this.bii = (BusinessInterfaceImplementation)parentComp;
	}

	@Override
	public boolean canExecute() {

		if (this.compImpl == null) {
			return false;
		}

		if(relatedToAttribute) {
			if (this.component == null) {
				return false;
			}

			// don't allow the add of an attribute that refers to a component that is not the one linked to the implementation component
			// that the argument will be added to
			ComponentRefDT compRef = this.compImpl.getComponent();

			// True only when the implementation component refers to exactly the attribute's
			// component.
			if (compRef != null && this.component.equals(compRef.getIdref())) {
				return true;
			} else {
				return false;
			}
		}

		return true;
	}

	@Override
	public void execute() {


		this.mapping = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementation();

		this.oldVersionOfBid = bii.getVersionOfBid();

		if(relatedToAttribute) {
			AttributeRefDT attrRef = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
			attrRef.setIdref(this.attribute);
			attrRef.setValue(this.attribute.getName());
			this.mapping.setAttribute(attrRef);
			this.mapping.setName(this.attribute.getName());
		} else {
			// Assign a new name to this protected attribute;
			this.mapping.setName(getNewName("protectedAttribute", compImpl.getAttributeImplementation()));

		}

		this.mapping.unsetType();


		redo();

		// Direct edit is requested after redo, so the mapping is already in the component's list.
		if(!this.relatedToAttribute) {
			// Inline edit for this attribute implementation to enter the new name.
			StudioDirectEditManager.requestDirectEdit(this.mapping);
		}
	}



	/**
	 * Finds a suitable name for new attribute mapping
	 * @param nameKey
	 * @param implList
	 * @return
	 */
	private static String getNewName(String nameKey, List implList) {

        List existingNames = getNamesFrom(implList);

        String newName = null;
        // The suffix starts at 0. If "protectedAttribute" and "protectedAttribute0" exist, the
        // result is "protectedAttribute1".
        if (!existingNames.contains(nameKey)) {
            newName = nameKey;
        } else {
            int i = 0;
            while (newName ==  null) {
                String tempName = nameKey + i;

                if (!existingNames.contains(tempName)) {
                    newName = tempName;
                }
                i++;
            }

        }

        return newName;
	}

	/**
	 * Collects the names of the attribute implementations that are not related to an attribute
	 * @param implList
	 * @return
	 */
	private static List getNamesFrom(List implList) {

		// Only names of implementations without a related attribute are collected, so a related
		// one with the same name does not block a name. The immutable empty list is replaced
		// before the first add.
		List nameList = Collections.EMPTY_LIST;

		String name = null;

		Iterator iter = implList.iterator();

		while (iter.hasNext()) {
			AttributeImplementation attrImpl = (AttributeImplementation) iter.next();

			if(attrImpl.isRelatedAttribute()) {
				continue;
			}

			name = attrImpl.getName();

			if (name != null) {
				if (nameList.isEmpty()) {
					nameList = new ArrayList();
				}
				nameList.add(name);
			}

		}
		return nameList;
	}


	@Override
	public void undo() {

		this.compImpl.getAttributeImplementation().remove(this.mapping);
		// Restores the version saved in execute instead of computing a new one.
		bii.setVersionOfBid(oldVersionOfBid);

	}

	@Override
	public void redo() {

		this.compImpl.getAttributeImplementation().add(this.mapping);
		bii.updateVersionOfBID();

	}

	/**
	 * Sets whether the mapping is related to an attribute or a protected attribute
	 * @param relatedToAttribute
	 */
	public void setRelated(boolean relatedToAttribute) {
		this.relatedToAttribute = relatedToAttribute;
	}

}
