/*
 * Wizard contract that also reports the project the new resource is created in.
 */
package com.branerix.ln.studio.intg.ui.core.wizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IWorkbenchWizard;

public interface INewResourceWizard extends IWorkbenchWizard {
    public IProject getProject();
}
