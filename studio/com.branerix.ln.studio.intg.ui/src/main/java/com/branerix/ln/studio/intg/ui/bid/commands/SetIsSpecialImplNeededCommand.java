/*
 * Sets the special-implementation flag of an attribute and adjusts related attributes in one
 * CompoundCommand, which runs, is redone and is undone after the inherited change. The
 * descendants' hidden flag follows the new value unless the parent already needs special
 * implementation. Clearing the flag also clears it on every descendant, and the new value is
 * pushed up through parents for as long as isSpecialImplementationNeededForParent holds.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.Iterator;

import org.eclipse.gef.commands.CompoundCommand;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

public class SetIsSpecialImplNeededCommand extends SetValueCommand {

    private CompoundCommand setCommands;
    private boolean newIsSpecialImplNeeded;

    /**
     * Constructor
     *
     * @param propLabel
     */
    public SetIsSpecialImplNeededCommand(String propLabel) {
        super(propLabel);

        this.setCommands = new CompoundCommand();
    }

    @Override
    public void execute() {
        super.execute();

        // Must be a non-null Boolean; targets that are not attributes get only the inherited
        // change and an empty compound.
        newIsSpecialImplNeeded = (Boolean)propertyValue;

        if (targetObject instanceof Attribute) {
            Attribute attribute = (Attribute)targetObject;

            // Set the hidden state of all child attributes
            Attribute parentAttribute = attribute.getReferredParentAttribute();
            // Example: setting true on an attribute with no parent hides all its descendants, and
            // setting false unhides them, but only when the parent does not itself need special
            // implementation.
            if(parentAttribute == null || !parentAttribute.isIsSpecialImplNeeded()){
                setHiddenValueAttributeChildren( newIsSpecialImplNeeded, attribute, setCommands);
            }
            // Clear the flag on all child attributes
            if(! newIsSpecialImplNeeded){
                setSpecialImplNeededValueAttributeChildren(newIsSpecialImplNeeded, attribute, setCommands);
            }
            // Update all parent attributes that should be changed as well
            while (parentAttribute != null && parentAttribute.isSpecialImplementationNeededForParent()) {
                SetCommand setCommand = new SetCommand(parentAttribute, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED, new Boolean(newIsSpecialImplNeeded));
                setCommands.add(setCommand);
                parentAttribute = parentAttribute.getReferredParentAttribute();
            }
        }
        setCommands.execute();
    }



    /**
     * Only children whose flag differs are queued, but recursion goes on regardless, so every
     * level of the subtree is checked.
     */
    protected void setHiddenValueAttributeChildren(boolean newIsHidden, Attribute attribute, CompoundCommand setCommands) {
        Iterator<Attribute> iter = attribute.getChildren().iterator();
        while (iter.hasNext()) {
            Attribute childAttr = iter.next();

            if (childAttr.isIsHidden() != newIsHidden) {
                SetCommand setCommand = new SetCommand(childAttr, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_HIDDEN, new Boolean(newIsHidden));
                setCommands.add(setCommand);
            }

            setHiddenValueAttributeChildren(newIsHidden, childAttr, setCommands);
        }
    }

    /**
     * Same walk as the hidden pass but for the special-implementation flag; it is only called with
     * false, so it clears the flag across the whole subtree.
     */
    protected void setSpecialImplNeededValueAttributeChildren(boolean newIsSpecialImpleNeeded, Attribute attribute, CompoundCommand setCommands) {
        Iterator<Attribute> iter = attribute.getChildren().iterator();
        while (iter.hasNext()) {
            Attribute childAttr = iter.next();

            if (childAttr.isIsSpecialImplNeeded() != newIsSpecialImpleNeeded) {
                SetCommand setCommand = new SetCommand(childAttr, BusinessinterfacedefinitionPackage.Literals.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED, new Boolean(newIsSpecialImpleNeeded));
                setCommands.add(setCommand);
            }

            setSpecialImplNeededValueAttributeChildren(newIsSpecialImpleNeeded, childAttr, setCommands);
        }
    }

    @Override
    public void redo() {
        super.redo();
        setCommands.redo();
    }

    @Override
    public void undo() {
        super.undo();
        setCommands.undo();
    }
}
