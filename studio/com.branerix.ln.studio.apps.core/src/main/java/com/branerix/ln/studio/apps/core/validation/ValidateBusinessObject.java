/*
 * Checks a business object component. Construction runs the base validation steps, and validate()
 * checks its name, recording at most one BusinessObjectName problem whose texts come from the
 * messages bundle.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_BusinessObject;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

public class ValidateBusinessObject extends ValidateTDE implements IValidateTDE{

	private DR_BusinessObject businessObject;

	/**
	 * Constructor that validates the given business object.
	 * 
	 * @param tdeBusinessObject
	 * @throws CoreException
	 */
	ValidateBusinessObject(DR_BusinessObject tdeBusinessObject)
			throws CoreException {
		super(tdeBusinessObject);
		businessObject = tdeBusinessObject;

		validateComponent(tdeBusinessObject);

		validateComplete();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.core.validation.ValidateTDE#validate()
	 */
	@Override
	void validate() throws CoreException {
		validateName(businessObject.name);
	}

	/**
	 * @param name
	 */
	public void validateName(String name) {
		// Clearing first keeps a re-check from leaving a stale or duplicate name problem.
		removeProblems(ProblemOrigin.BusinessObjectName);
		// The length test alone already covers the empty case: any name under 8 characters fails,
		// e.g. a 7-character name, while an 8-character one passes.
		if (name.equalsIgnoreCase("") || name.length() < 8) {
			Problem problem = new Problem(ProblemOrigin.BusinessObjectName);
			problem.setProblemText(Messages
					.getString("ValidateBusinessObject.nameFormat"));
			problem.setSolutionHint(Messages
					.getString("ValidateBusinessObject.nameFormatHint"));
			m_problems.add(problem);
		}
	}

}
