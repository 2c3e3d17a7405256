/*
 * Checks an additional file component. Construction runs the base class's component validation and
 * completion steps, and validate() checks that the file name is not empty, recording a problem
 * under the AdditionalFileName origin.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

public class ValidateAdditionalFile extends ValidateTDE implements IValidateTDE {

	private DR_AdditionalFile additionalFile;

	/**
	 * Constructor that validates the given additional file.
	 * @param tdeAdditionalFile
	 * @throws CoreException
	 */
	ValidateAdditionalFile(DR_AdditionalFile tdeAdditionalFile) throws CoreException{
		super(tdeAdditionalFile);
		additionalFile = tdeAdditionalFile;

		validateComponent(tdeAdditionalFile);

		validateComplete();

	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.validation.ValidateTDE#validate()
	 */
	@Override
	void validate()  {
		validateName(additionalFile.name);		
	}

	/**
	 * @param name
	 */
	public void validateName(String name) {
		// Earlier name problems are cleared first, so repeated validation replaces them rather
		// than duplicating them.
		removeProblems(ProblemOrigin.AdditionalFileName);
		// Only an empty string fails, so a name made of spaces passes. The hint text reuses the
		// module name hint key.
		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.AdditionalFileName);
			problem.setProblemText("Invalid Additional File name");
			problem.setSolutionHint(Messages.getString("ValidateModule.nameHint"));
			m_problems.add(problem);
		}

	}

}
