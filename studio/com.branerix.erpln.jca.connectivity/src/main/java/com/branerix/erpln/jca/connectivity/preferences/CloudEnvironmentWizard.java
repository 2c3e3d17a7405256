/*
 * Wizard that edits one CloudEnvironmentProperties object through a single properties page. The
 * page writes each edit into that object as it happens, so performFinish has nothing left to apply
 * and simply accepts.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard to configure the properties of an Cloud Environment.
 */
public class CloudEnvironmentWizard extends Wizard {
	
	private CloudEnvironmentPropertiesWizardPage propertiesPage;

    private CloudEnvironmentProperties properties;
    private boolean isNew;
    
    public CloudEnvironmentWizard(CloudEnvironmentProperties properties, boolean isNew) {
        this.properties = properties;
        this.isNew = isNew;
    }

	@Override
	public void addPages() {
		propertiesPage = new CloudEnvironmentPropertiesWizardPage(isNew);
        addPage(propertiesPage);
    }

	@Override
	public boolean performFinish() {
		return true;
	}

    /**
     * Creates an empty properties object on first use when none was supplied, so the page never
     * receives null.
     */
    public CloudEnvironmentProperties getProperties() {
        if (properties == null) {
            properties = new CloudEnvironmentProperties();
        }
        return properties;
    }
    
    public void setProperties(CloudEnvironmentProperties properties) {
        this.properties = properties;
    }

}
