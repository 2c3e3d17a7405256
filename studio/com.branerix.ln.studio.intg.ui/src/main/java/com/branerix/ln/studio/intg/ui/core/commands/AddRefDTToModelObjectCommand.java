package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.commands.Command;

/**
 * Command to create a refdt object determined by the given feature and object
 * and add it to the given target.
 *
 */
public class AddRefDTToModelObjectCommand extends Command {

    private final EModelObject source;
    private final EModelObject target;
    private final EReference feature;
    private boolean refDTChecked;
    private EObject refDTObject;
    private EObject oldRefDTObject;

    /**
     * Command to create a refdt object determined by the given feature and object
     * and add it to the given target.
     *
     * @param target the target where the refdt object is added to
     * @param feature the feature determining the refdt object
     * @param source the object determining the refdt object
     */
    public AddRefDTToModelObjectCommand(EModelObject target, EReference feature, EModelObject source) {
        this.target = target;
        this.feature = feature;
        this.source = source;
    }

    /**
     * The refdt object is created only on the first call and reused for execute and redo; a null
     * result is never retried.
     */
    @Override
    public boolean canExecute() {
        // try to create refdt during canExecute
        if (!refDTChecked) {
            refDTObject = EMFManager.createRefDTForReference(this.feature, this.source);
            refDTChecked = true;
        }

        if (super.canExecute() && (this.target != null) && (this.feature != null) && (refDTObject != null)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canUndo() {
        // The refdt object is not checked here, because undo only writes back the value saved in
        // execute.
        if (super.canUndo() && (this.target != null) && (this.feature != null)) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // save current value on target
        oldRefDTObject = (EObject) target.eGet(feature);
        setRefDT();
    }

    @Override
    public void redo() {
        setRefDT();
    }

    private void setRefDT() {
        // If canExecute was never called, the refdt object is still null and nothing is set, while
        // undo still writes back the saved value.
        if (refDTObject != null) {
            // set refdt object to target
            this.target.eSet(feature, refDTObject);
        }
    }

    @Override
    public void undo() {
        // set value saved in execute()
        this.target.eSet(this.feature, oldRefDTObject);
    }

}
