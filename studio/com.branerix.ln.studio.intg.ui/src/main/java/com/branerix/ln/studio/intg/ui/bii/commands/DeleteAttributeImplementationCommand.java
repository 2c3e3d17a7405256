/*
 * Removes an attribute implementation from the component implementation that held it when the
 * command was built; undo adds it back, and GEF's default redo runs execute again.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;

import org.eclipse.gef.commands.Command;

/**
 * Command to delete an AttributeImplementation.
 * 
 */
public class DeleteAttributeImplementationCommand extends Command {

    /**
     * AttributeImplementation to delete.
     */
    private AttributeImplementation attrImpl;

    /**
     * ComponentImplementation parent of the AttributeImplementation.
     */
    private ComponentImplementation compImpl;

    /**
     * @param attrImpl
     */
    public DeleteAttributeImplementationCommand(AttributeImplementation attrImpl) {
        this.attrImpl = attrImpl;
        if (attrImpl != null) {
            // The parent is captured now; canExecute fails for an attribute implementation that
            // had no container at construction.
            this.compImpl = (ComponentImplementation) attrImpl.eContainer();
        }
    }

    public boolean canExecute() {
        if (this.compImpl != null) {
            return true;
        }
        return false;
    }

    public void execute() {
        this.compImpl.getAttributeImplementation().remove(this.attrImpl);
    }

    public void undo() {
        // add appends, so after undo the attribute implementation sits at the end of the list
        // rather than at its former index.
        this.compImpl.getAttributeImplementation().add(attrImpl);
    }
}
