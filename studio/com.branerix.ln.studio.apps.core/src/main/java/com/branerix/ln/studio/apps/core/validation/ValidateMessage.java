package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * This class implements the validation of the message definition.
 */
public class ValidateMessage extends ValidateTDE implements IValidateTDE {

	private DR_Message mMessage;

	/**
	 * validate() reads mMessage, so the field is set before the validation calls below.
	 */
	ValidateMessage(DR_Message tdeMessage) throws CoreException {
		super(tdeMessage);
		mMessage = tdeMessage;

		// Root TDE, must be called explicitly
		validateComponent(tdeMessage);

		// Complete Validation Process
		validateComplete();
	}

	/**
	 * For each method value will be validated.
	 */
	@Override
	void validate() {
		validateName(mMessage.name);
		validateDescription(mMessage.description);
	}

	/**
	 * Validates the name of the message. It must not be empty.
	 * 
	 * @param name
	 *            name to validate
	 */
	public void validateName(String name) {
		// Problems of this origin are cleared first, so running the check again replaces the
		// earlier result instead of adding to it.
		removeProblems(ProblemOrigin.MessageName);

		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MessageName);
			problem.setProblemText(Messages.getString("ValidateMessage.nameMandatory")); //$NON-NLS-1$
			problem.setSolutionHint(Messages.getString("ValidateMessage.nameHint")); //$NON-NLS-1$
			m_problems.add(problem);
		}
	}

	/**
	 * Validates the message description.
	 * 
	 * @param aDescription
	 *            description to validate
	 */
	public void validateDescription(String aDescription) {
		removeProblems(ProblemOrigin.MessageDescription);

		List<Problem> problems = ValidateTDE.validateDescriptionAndGetResults(
				aDescription, ProblemOrigin.MessageDescription);
		m_problems.addAll(problems);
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

		removeProblems(ProblemOrigin.MessageSecondaryDescription);

		int[] validValues = new int[MAX_VALUES];

		if (aDescription.equalsIgnoreCase("")) {
			Problem problem = new Problem(
					ProblemOrigin.MessageSecondaryDescription);
			problem.setProblemText(Messages.getString("ValidateMessage.descriptionInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}

		if (!isValidDescription(aDescription, validValues)) {
			Problem problem = new Problem(
					ProblemOrigin.MessageSecondaryDescription);
			problem.setProblemText(Messages.getString("ValidateMessage.descriptionInvalid")); //$NON-NLS-1$
			m_problems.add(problem);
		}

		// Finds the highest substitution code with a nonzero entry. Index 0 is never examined. For
		// example, entries 1, 2 and 4 set give lastValue 4.
		for (i = MAX_VALUES - 1; i > 0; i--) {
			if (validValues[i] != 0) {
				lastValue = i;
				break;
			}
		}

		// Check if a certain 'hole' exists
		for (i = 1; i < lastValue; i++) {
			if (validValues[i] == 0) {
				Problem problem = new Problem(
						ProblemOrigin.MessageSecondaryDescription);
				problem.setProblemText("Substitution Code " + i
						+ " is not defined"); //$NON-NLS-1$
				m_problems.add(problem);
				break;
			}
		}
	}
}
