package com.branerix.ln.studio.intg.core.model.application.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationPackage;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.HashSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EPackage;

/**
 * Validator for application model
 */
public class ApplicationValidator extends StudioValidator {

	/**
	 * Instance that can be used to invoke validate.
	 */
	public static final ApplicationValidator INSTANCE = new ApplicationValidator();

	/**
	 * Diagnostic source for general validator errors
	 */
	public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.application";
	
	/**
	 * Reference to the application validator. 
	 */
	protected ApplicationValidator applicationValidator = INSTANCE;

	/**
	 * Diagnostic code for an application name used more than once.
	 */
	public static final int DUPLICATE_APPLICATION_NAME = 101;

	/**
	 * Private constructor.
	 */
	private ApplicationValidator() {
	}

	/**
	 * Returns the package of this validator switch.
	 */
	protected EPackage getEPackage() {
		return ApplicationPackage.eINSTANCE;
	}

	/**
	 * Validates all the applications on a project.
	 */
	public boolean validateApplications(IProject project, DiagnosticChain diagnostics) {
		boolean valid = true;
		// The cast below assumes every object returned for the APPLICATION model type is an
		// Application.
		EModelObject[] applications = ModelType.APPLICATION.getEModelObjects(project);
		HashSet<String> usedApplications = new HashSet<String>();
		for(int i=0; i<applications.length; i++) {
			Application application = (Application)applications[i];
			String name = application.getName();
			// Only the second and later applications with the same name are reported; the first is
			// recorded. A null name is also tracked, so two nameless applications count as a
			// duplicate.
			if(usedApplications.contains(name)) {
				diagnostics.add(new BasicDiagnostic(
						Diagnostic.ERROR,
						DIAGNOSTIC_SOURCE,
						DUPLICATE_APPLICATION_NAME,
						IStudioCorePlugin.getString("ApplicationValidator.DuplicateApplicationName", new Object[]{name}),
						new Object[] {application}
					));
				valid = false;
			} else {
				usedApplications.add(name);
			}
		}
		// Validate application ids
		valid &= validateIds(applications, diagnostics);
		return valid;
	}
	
	/**
	 * Validates an application
	 */
	public boolean validateApplication(Application application, DiagnosticChain diagnostics) {
		boolean valid = true;
		// The schema check uses the application's own schemaVersion, which may be null because the
		// attribute is optional.
		if(!super.validateSchema(application, diagnostics, application.getSchemaVersion())) {
			valid = false;
		}
		// IDs are validated even when the schema check failed, so both sets of errors are
		// reported.
		valid &= super.validateIds(application, diagnostics);
		return valid;
	}

}
