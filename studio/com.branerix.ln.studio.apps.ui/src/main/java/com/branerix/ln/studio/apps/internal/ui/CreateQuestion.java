/*
 * Creates a question component from the wizard. createComponent collects the name and description
 * plus the severity, domain and default answer from the new-question page. createNew forwards them
 * with the project properties to the DR_Question constructor, and the question is stored through
 * the inherited createInWorkspaceAndCM.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/*
 * Create new question
 */
public class CreateQuestion extends AbstractCreateComponent {

	public CreateQuestion(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {

		String projectName = getComponentWizard().getProjectName();
		ProjectProperties projProp = ProjectProperties.instance(projectName);
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();
		// All three question-specific values come from the same wizard page and are passed on as
		// strings with no check here.
		String severity = getComponentWizard().getNewQuestionPage().getQuestionSeverity();
		String domain = getComponentWizard().getNewQuestionPage().getQuestionDomain();
		String defaultAnswer = getComponentWizard().getNewQuestionPage().getQuestionDefaultAnswer();

		TDEProperties newQuestion = createNew(projProp, compName, compDescription, severity, domain, defaultAnswer);

		return createInWorkspaceAndCM(newQuestion, projProp.getProject());
	}

	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String severity, String domain, String defaultAnswer) {

		DR_Question question = new DR_Question(componentName, componentDescription, severity, domain, defaultAnswer,
				projProp);

		return question;
	}
}
