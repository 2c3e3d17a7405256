/*
 * Checks a function component held as a DR_Module. Construction runs the base validation steps,
 * and validate() checks only that the name is not empty, using texts from the messages bundle. The
 * description check is separate and runs only when called directly.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

public class ValidateFunction extends ValidateTDE implements IValidateTDE {

	private DR_Module mFunction;

	/**
	 * Constructor that validates the given function.
	 * @param tdeFunction
	 * @throws CoreException
	 */
	ValidateFunction(DR_Module tdeFunction) throws CoreException{
		super(tdeFunction);
		mFunction = tdeFunction;

		validateComponent(tdeFunction);

		validateComplete();

	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.validation.ValidateTDE#validate()
	 */
	@Override
	void validate()  {
		validateName(mFunction.name);		
	}

	/**
	 * @param name
	 */
	public void validateName(String name) {
		// Clearing the FunctionName problems first keeps repeated checks from stacking duplicates.
		removeProblems(ProblemOrigin.FunctionName);
		// Unlike the description check, no trimming happens here, so a name made of spaces passes.
		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.FunctionName);
			problem.setProblemText(Messages.getString("ValidateFunction.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateFunction.nameHint"));
			m_problems.add(problem);
		}
		
	}

	/**
	 * Validates the Description of a Function
	 * @param aDescription the description to validate
	 */
	public void validateDescription(String aDescription) {
		removeProblems(ProblemOrigin.FunctionDesc);
			// Trimming means blank or space-only descriptions are rejected with a FunctionDesc
			// problem, while any text with content passes.
			if (aDescription.trim().equalsIgnoreCase("")) {
				Problem problem = new Problem(ProblemOrigin.FunctionDesc);
				problem.setProblemText("Description is mandatory");
				problem.setSolutionHint("Enter a valid description");
				m_problems.add(problem);
			}
		
	}

}
