package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class implements the validation of the question definition.
 */
public class ValidateQuestion extends ValidateTDE implements IValidateTDE {

	private DR_Question mQuestion;

	/**
	 * validate() reads mQuestion, so the field is set before the validation calls below.
	 */
	ValidateQuestion(DR_Question tdeQuestion) throws CoreException {
		super(tdeQuestion);
		mQuestion = tdeQuestion;

		// Root TDE, must be called explicitly
		validateComponent(tdeQuestion);

		// Complete Validation Process
		validateComplete();
	}

	/**
	 * For each method value will be validated.
	 */
	@Override
	void validate() {
		// Each check first clears the problems of its own origin, so the four checks do not affect
		// each other.
		validateName(mQuestion.name);
		validateDescription(mQuestion.description);
		validateDomain(mQuestion.domain);
		validateDefaultAnswer(mQuestion.defaultAnswer);

	}

	/**
	 * Validates the name of the question. It must not be empty.
	 * 
	 * @param name
	 *            name to validate
	 */
	public void validateName(String name) {
		removeProblems(ProblemOrigin.QuestionName);

		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.QuestionName);
			problem.setProblemText(Messages.getString("ValidateQuestion.nameMandatory")); //$NON-NLS-1$
			problem.setSolutionHint(Messages.getString("ValidateQuestion.nameHint")); //$NON-NLS-1$
			m_problems.add(problem);
		}

	}

	/**
	 * Validates the question description.
	 * 
	 * @param aDescription
	 *            description to validate
	 */
	public void validateDescription(String aDescription) {
		removeProblems(ProblemOrigin.QuestionDescription);

		List<Problem> problems = ValidateTDE.validateDescriptionAndGetResults(
				aDescription, ProblemOrigin.QuestionDescription);
		m_problems.addAll(problems);

	}

	/**
	 * Validates the domain of the question. It must not be empty, must exist
	 * and must have an enumeration.
	 * 
	 * @param aDomain
	 *            domain to validate
	 */
	public void validateDomain(String aDomain) {
		removeProblems(ProblemOrigin.QuestionDomain);
		// Domain is empty
		if (aDomain.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.QuestionDomain);
			problem.setProblemText(Messages.getString("ValidateQuestion.domainInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}
		// Domain is not empty
		else {
			// Without a project, the store lookups are skipped and only the empty-domain check
			// applies.
			if (m_Project != null) {
				boolean isDomainValid = false;
				isDomainValid = checkDomainExists(aDomain);
				// Domain not found
				if (!isDomainValid) {
					Problem problem = new Problem(ProblemOrigin.QuestionDomain);
					problem.setProblemText(Messages.getString("ValidateQuestion.domainInvalid")); //$NON-NLS-1$
					m_problems.add(problem);
				}
				// Domain found, read its data
				else {
					// The domain must also have an enumeration. An empty name, an unknown domain
					// and a missing enumeration all report the same domainInvalid text.
					DR_Domain dm = getDomainData(aDomain);
					if (dm == null || dm.getEnumeration() == null) {
						Problem problem = new Problem(
								ProblemOrigin.QuestionDomain);
						problem.setProblemText(Messages
								.getString("ValidateQuestion.domainInvalid")); //$NON-NLS-1$
						m_problems.add(problem);
					}
				}
			}
		}

	}

	/**
	 * Returns null if loading from the CM store fails. The failure is only logged and does not
	 * become a Problem.
	 */
	private DR_Domain getDomainData(String domainName) {
		DR_Domain domainProperties = null;
		ICMComponent cmComponent = CMFactory.createCMComponent(m_Project);
		try {
			// Load the domain named domainName from the CM store into memory
			domainProperties = (DR_Domain) cmComponent.copyToMemory(
					domainName, "domain");
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.internal.ui", 4,
					"Unable to retrieve TDE properties for domain:" + domainName,
					e);
			FourglstudioCorePlugin.log(status);
		}
		return domainProperties;

	}

	/**
	 * Validates the default answer. It must not be empty.
	 * 
	 * @param aDefaultAnswer
	 *            default answer to validate
	 */
	public void validateDefaultAnswer(String aDefaultAnswer) {

		removeProblems(ProblemOrigin.QuestionDefaultAnswer);

		if (aDefaultAnswer.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.QuestionDefaultAnswer);
			problem.setProblemText(Messages.getString("ValidateQuestion.defaultAnswerInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}

	}

	/**
	 * Checks whether a domain with the given name exists in the ICMStore.
	 * 
	 * @param aDomain
	 *            domain name
	 * @return true if the domain exists
	 */
	private boolean checkDomainExists(String aDomain) {

		ICMStore cmStore = CMFactory.createCMStore(m_Project);

		return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, aDomain, false);

	}
	
	/**
	 * Validates the secondary description and checks that the substitution
	 * codes are defined without gaps.
	 * 
	 * @param aDescription
	 *            description to validate
	 */
	public void validateSecondaryDescription(String aDescription) {

		int i = 0;
		int lastValue = 0;

		removeProblems(ProblemOrigin.QuestionSecondaryDescription);

		int[] validValues = new int[MAX_VALUES];

		if (aDescription.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.QuestionSecondaryDescription);
			problem.setProblemText(Messages.getString("ValidateQuestion.descriptionInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}

		if (!isValidDescription(aDescription, validValues)) {
			Problem problem = new Problem(ProblemOrigin.QuestionSecondaryDescription);
			problem.setProblemText(Messages.getString("ValidateQuestion.descriptionInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}

		// Finds the highest nonzero entry, leaving index 0 unexamined. With entries 1, 3 and 5
		// set, lastValue is 5.
		for (i = MAX_VALUES - 1; i > 0; i--) {
			if (validValues[i] != 0) {
				lastValue = i;
				break;
			}
		}

		// Check if a certain 'hole' exists
		for (i = 1; i < lastValue; i++) {
			if (validValues[i] == 0) {
				Problem problem = new Problem(ProblemOrigin.QuestionSecondaryDescription);
				problem.setProblemText("Substitution Code " + i + " is not defined"); //$NON-NLS-1$
				m_problems.add(problem);
				break;
			}
		}
	}

	/**
	 * Unlike the validate methods, this one does not clear earlier problems first. Each failing
	 * call adds another QuestionName problem.
	 */
	public void validateQuestion(String questionName) {
		ICMStore cmStore = CMFactory.createCMStore(m_Project);

		// Check if it does not exist in the CMStore
		if (!cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Question,
				questionName, false)) {
			createQuestionProblem(ProblemOrigin.QuestionName, questionName);
		}

	}

	private void createQuestionProblem(ProblemOrigin origin, String questionName) {
		// Create problem
		Problem problem = new Problem(origin);
		problem.setProblemText("Unable to find Question: " + questionName); //$NON-NLS-1$
		problem.setSolutionHint("Check the Question name."); //$NON-NLS-1$

		m_problems.add(problem);
	}

	/**
	 * Only writes to the plugin log. No Problem is added to m_problems.
	 */
	public void createMessage(String messageText, Exception e) {
		IStatus status = new Status(IStatus.ERROR,
				"com.branerix.ln.studio.apps.core.validateion.ValidateQuestion",
				4, messageText, e);
		FourglstudioCorePlugin.log(status);
	}

}
