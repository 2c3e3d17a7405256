/*
 * Deletes a method argument implementation from its owning method implementation as an undoable
 * GEF command, and undo puts it back at its old index. execute captures the owner and the mapped
 * procedure argument, then calls redo. redo records the index, removes the argument and notifies
 * the procedure argument; both redo and undo end by passing the owner's argument list to BIIUtil.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

public class DeleteArgumentImplementationCommand extends Command {

    /**
     * The MethodArgumentImplementation to delete.
     */
    private MethodArgumentImplementation argImpl;

    /**
     * The ProcedureArgument that the ArgumentImplementation is pointing to.
     */
    private ProcedureArgument procArg;

    /**
     * The MethodImplementation owning the argument.
     */
    private MethodImplementation methodImplementation;

    /**
     * The position of the ArgumentImplementation in the list of argument implementations.
     */
    private int position;

    /**
     * @param argImpl
     */
    public DeleteArgumentImplementationCommand(MethodArgumentImplementation argImpl) {
        this.argImpl = argImpl;
    }

    @Override
    public boolean canExecute() {
        // Only a contained argument can be deleted, since execute reads the owner from its
        // container.
        if (this.argImpl != null && this.argImpl.eContainer() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        this.methodImplementation = (MethodImplementation) this.argImpl.eContainer();
        ProcedureArgumentRefDT procArgRef = argImpl.getProcedureArgument();
        if (procArgRef != null) {
            this.procArg = procArgRef.getIdref();
        }

        redo();
    }

    @Override
    public void undo() {
        // The saved index is capped at the list size, where add appends, so an index past the end
        // turns into an append if the list shrank after the removal; with two items left and a
        // saved index of 4, the argument goes to index 2.
        if (this.position > this.methodImplementation.getMethodArgumentImplementation().size() - 1) {
            this.position = this.methodImplementation.getMethodArgumentImplementation().size();
        }
        this.methodImplementation.getMethodArgumentImplementation().add(this.position, this.argImpl);
        if (this.procArg != null) {
            procArg.eNotify(new ENotificationImpl((InternalEObject) this.methodImplementation,
                    10, -1, null, null));
        }

        BIIUtil.reorganizeArgumentImplementationPositionNumbers(this.methodImplementation.getMethodArgumentImplementation());
    }

    @Override
    public void redo() {
        // The index is read before removal, because indexOf returns -1 once the argument is gone.
        this.position = this.methodImplementation.getMethodArgumentImplementation().indexOf(this.argImpl);
        this.methodImplementation.getMethodArgumentImplementation().remove(this.argImpl);
        if (this.procArg != null) {
            procArg.eNotify(new ENotificationImpl((InternalEObject) this.methodImplementation,
                    11, -1, null, null));
        }
        BIIUtil.reorganizeArgumentImplementationPositionNumbers(this.methodImplementation.getMethodArgumentImplementation());
    }
}
