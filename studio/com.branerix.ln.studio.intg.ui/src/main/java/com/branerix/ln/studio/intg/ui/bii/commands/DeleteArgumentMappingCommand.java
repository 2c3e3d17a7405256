/*
 * Removes the procedure argument mapping from a method argument implementation as an undoable GEF
 * command. The constructor captures the current reference and its target; execute clears the
 * reference and notifies the target procedure argument, and undo sets the same reference object
 * back and notifies again. Redo is not overridden, so GEF's default redo runs execute again.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

public class DeleteArgumentMappingCommand extends Command {

    /**
     * The MethodArgumentImplementation for which the mapping must be removed.
     */
    private MethodArgumentImplementation argImpl;

    /**
     * The ProcedureArgument to which the ArgumentImplementation is mapped. Only used for the
     * notification.
     */
    private ProcedureArgument procArg;

    /**
     * The ProcedureArgumentRef to which the ArgumentImplementation is mapped.
     */
    private ProcedureArgumentRefDT procArgRef;

    /**
     * @param argImpl
     */
    public DeleteArgumentMappingCommand(MethodArgumentImplementation argImpl) {
        this.argImpl = argImpl;
        if (this.argImpl != null) {
            // Captured at construction, so undo restores the mapping as it was when the command
            // was created.
            this.procArgRef = argImpl.getProcedureArgument();
            if (this.procArgRef != null) {
                this.procArg = this.procArgRef.getIdref();
            }
        }
    }

    @Override
    public boolean canExecute() {
        if (this.procArgRef != null) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        this.argImpl.setProcedureArgument(null);

        if (this.procArg != null) {
            // The argument implementation is the notifier; removal uses event type 11 and undo
            // uses 10.
            procArg.eNotify(new ENotificationImpl((InternalEObject) this.argImpl,
                    11, -1, null, null));
        }
    }

    @Override
    public void undo() {
        this.argImpl.setProcedureArgument(this.procArgRef);

        if (this.procArg != null) {
            procArg.eNotify(new ENotificationImpl((InternalEObject) this.argImpl, 10,
                    -1, null, null));
        }
    }

}
