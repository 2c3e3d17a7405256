package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.util.List;

/**
 * 
 * Interface used for all the validations
 * 
 */
public interface IValidateTDE {

	/**
	 * Implementations clear an origin's problems before re-checking it, so re-validation replaces
	 * problems instead of piling them up.
	 */
	public List<Problem> getProblems();

	public List<Problem> getProblems(ProblemOrigin problemOrigin);

	/**
	 * Used with the list position stored via setProblemIndex, so the problems of a single list
	 * entry can be cleared.
	 */
	public void removeProblems(ProblemOrigin problemOrigin, int index);

	public void removeProblems(ProblemOrigin problemOrigin);

	/**
	 * The specific validations are performed in each ComponentType
	 * Precondition : The validation of the specific component attributes must be done eg: 
	 * validateVersion() must have been executed to validate the Version in TDETable.
	 * 
	 * @return boolean if component has errors 
	 */
	public boolean hasErrors();

	/**
	 * Validate the sourceID
	 */
	public String validateSourceID();

	/**
	 * Validate the tde's object ID
	 * @return String error message
	 */
	public String validateObjectID();
}
