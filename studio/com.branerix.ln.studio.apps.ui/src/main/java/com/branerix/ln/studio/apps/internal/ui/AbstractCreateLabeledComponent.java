package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Handles creating the given component (table, library)
 */
public abstract class AbstractCreateLabeledComponent extends AbstractCreateComponent {

    /** RelatedLabels object */
    private RelatedLabels relatedLabels = new RelatedLabels();

    /**
     * Constructor.
     * 
     * @param cw NewSwComponentWizard
     */
    public AbstractCreateLabeledComponent(NewSwComponentWizard cw) {
        super(cw);
    }

    /**
     * Delete the related labels for the TDE object
     * 
     * @throws CoreException
     */
    protected void deleteRelatedLabels() throws CoreException {
        // Uses the single RelatedLabels instance held for this object's lifetime.
        relatedLabels.delete();
    }
    
    /**
     * Create a description reference in the tree model and sets this in the model (if there is no description already set)
     * 
     */

    protected void setDescriptionReference(ITDELabeledComponent labeledComponent, IProject project, String labelContext,
            String labelDescription, String componentName, String positionNumber, int numberDigitsSequence) {
        // An existing description reference is kept, and only an empty one is filled from the
        // label data. The reference itself must not be null.
        if (labeledComponent.getDescriptionReference().isEmpty()) {
            relatedLabels.setDescriptionReference(labeledComponent, project, labelContext, labelDescription,
                    componentName, positionNumber, numberDigitsSequence);
        }
    }
}
