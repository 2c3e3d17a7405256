/*
 * Builds new module model objects through the studio's new-resource wizard and adds an application
 * chooser to its main page. appendSpecificMainPageControls loads the project's applications into
 * the applications array and lists them in a read-only combo. getFileName and createModelObject
 * then find the chosen application by the combo's selection index in that same array, so both rely
 * on the page controls having been built first. The chosen application prefixes the file name and
 * is referenced from the new module, and validation stops the wizard when the project holds no
 * applications.
 */
package com.branerix.ln.studio.intg.ui.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewModuleWizard  extends StudioNewResourceWizard {
	/**
	 * Applications of the current project, in the order they were given to the combo, so item i of
	 * the combo is entry i here.
	 */
	private EModelObject[] applications;
	private CCombo applicationCombo;

	public NewModuleWizard() {
		super("ModuleWizard", ModelType.MODULE); //$NON-NLS-1$
	}
	
	protected String getFileName(String name) {
		// Example: application "Sales" and name "Orders" give "Sales_Orders"; with no application
		// object at the selected index, the bare name is used.
		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		
		if (application != null) {
			return application.getName() + '_' + name;
		}
		else {
			return name;
		}
	}

	protected EModelObject createModelObject(String name) {
		Module newModule = ModuleFactory.eINSTANCE.createModule();
		newModule.setName(name);

		Application application = (Application) applications[applicationCombo.getSelectionIndex()];
		if (application != null) {
			// The reference holds both the application object as idref and its name as value;
			// CreateModuleRelationshipAction compares these idref objects to match modules of one
			// application.
			ApplicationRefDT applicationRef = ApplicationFactory.eINSTANCE.createApplicationRefDT();
			applicationRef.setIdref(application);
			applicationRef.setValue(application.getName());
			newModule.setApplication(applicationRef);
		}
		// type is required: a new module is a 4GL object, as the module importer makes them.
		newModule.setType("4GL Object"); //$NON-NLS-1$
		newModule.setSchemaVersion("1.3.020"); //$NON-NLS-1$

		return newModule;
	}

	protected void appendSpecificMainPageControls(Composite parent) {
		Composite containerGroup = new Composite(parent, SWT.NONE);
		{
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			containerGroup.setLayout(layout);
			containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			containerGroup.setFont(parent.getFont());
		}
		
		Label applicationLabel = new Label(containerGroup, SWT.NONE);
		applicationLabel.setText(IStudioUIPlugin.getString("WizardSelectApplicationPage.ApplicationLabel")); //$NON-NLS-1$
		applicationLabel.setFont(parent.getFont());

		applicationCombo = new CCombo(containerGroup, SWT.FLAT | SWT.SINGLE | SWT.READ_ONLY);
		applications = ModelType.APPLICATION.getEModelObjects(getProject());
		fillComboData(applicationCombo, applications);
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.widthHint = 50;
		applicationCombo.setLayoutData(data2);
		applicationCombo.setFont(parent.getFont());
		
		paintBordersFor(containerGroup);		
	}

	protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
		// An empty array leaves the combo with nothing to pick, so the page shows an error and the
		// wizard cannot go on.
		if(applications.length == 0) {
			page.setErrorMessage(IStudioUIPlugin.getString("WizardSelectApplicationPage.NoApplicationFound")); //$NON-NLS-1$
			return false;
		}
		return true;
	}
}
