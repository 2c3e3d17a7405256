package com.branerix.ln.studio.intg.ui.application;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

/**
 * This is a new wizard for creating Studio Applications. Its role is to create
 * a new file resource in the provided container. If the container resource (a
 * folder or a project) is selected in the workspace when the wizard is opened,
 * it will accept it as the target container.
 * 
 */

public class NewApplicationWizard extends StudioNewResourceWizard {

    /**
     * Constructs a wizard for creating a new Studio Application object.
     */
    public NewApplicationWizard() {
        // "ApplicationWizard" and the application model type are handed to the base wizard.
        super("ApplicationWizard", ModelType.APPLICATION);
    }

    /**
     * This method creates a new Studio application object model instance.
     * 
     * @param name
     *            Name of the model instance.
     * 
     * @return The newly created model instance.
     */
    @Override
    protected EModelObject createModelObject(final String name) {
        Application newApplication = ApplicationFactory.eINSTANCE.createApplication();
        newApplication.setName(name);
        // Release is set to an empty string rather than left unset, so a new application starts
        // with a non-null release.
        newApplication.setRelease("");
        // Every new application gets this fixed schema version; the application editor has no
        // field for it.
        newApplication.setSchemaVersion("1.3.020");
        return newApplication;
    }
}
