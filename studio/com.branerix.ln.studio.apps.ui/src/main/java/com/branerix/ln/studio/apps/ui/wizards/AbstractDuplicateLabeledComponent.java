/*
 * Gives duplicate wizards one RelatedLabels helper per object, created with it.
 * setDescriptionReference passes the label context, description, component name, position and
 * digit count straight to that helper. deleteRelatedLabels later deletes through the same instance
 * and passes on any CoreException.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.internal.ui.RelatedLabels;
import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public abstract class AbstractDuplicateLabeledComponent {
    
    private RelatedLabels relatedLabels = new RelatedLabels();
    
    protected void deleteRelatedLabels() throws CoreException
    {
    	this.relatedLabels.delete();
    }

    protected void setDescriptionReference(ITDELabeledComponent labeledComponent, IProject project, String labelContext, String labelDescription, String componentName, String positionNumber, int numberDigitsSequence)
    {
        this.relatedLabels.setDescriptionReference(labeledComponent, project, labelContext, labelDescription, componentName, positionNumber, numberDigitsSequence);
    }
    
}
