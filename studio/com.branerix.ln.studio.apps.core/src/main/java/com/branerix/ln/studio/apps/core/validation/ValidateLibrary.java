package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import org.eclipse.core.runtime.CoreException;

/**
 * Validation for Library components
 * 
 */
public class ValidateLibrary extends ValidateTDE implements IValidateTDE {

	private DR_Module mModule;

	/**
	 * Constructor
	 * 
	 * @param tdeModule
	 *            Module
	 * @throws CoreException
	 *             CoreException
	 */
	ValidateLibrary(DR_Module tdeModule) throws CoreException {
		super(tdeModule);
		// mModule is assigned before these calls so any check reached from them sees the module.
		mModule = tdeModule;
		validateComponent(tdeModule);
		validateComplete();
	}

	/**
	 * Validate the Module.
	 */
	@Override
	void validate() throws CoreException {
		// The description and duplicate-relationship checks are not part of this list; they run
		// only when called directly.
		validateName(mModule.name);
		validateTIV(mModule.getToolsInterfaceVersion(), mModule.getName());
		validateObjectID(mModule.getObjectID());
		validateSourceID(mModule.getSourceID());

		validateModuleRelationships(mModule);
	}

	// ~ Actual validations.
	/**
	 * Validates the name of the module.
	 * 
	 * @param name
	 *            Name
	 */
	public void validateName(String name) {
		removeProblems(ProblemOrigin.ModuleName);

		// Only an empty name fails. A whitespace-only name passes, unlike the trimmed description
		// check. A null name would throw.
		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.ModuleName);
			problem.setProblemText(Messages.getString("ValidateModule.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateModule.nameHint"));
			m_problems.add(problem);
		}
	}

	/**
	 * Validates the description of the library.
	 * 
	 * @param aDescription
	 *            Description
	 */
	public void validateDescription(String aDescription) {
		removeProblems(ProblemOrigin.LibraryDesc);

		// trim makes a whitespace-only description count as empty. A null description would throw.
		if (aDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.LibraryDesc);
			problem.setProblemText("Description is mandatory");
			problem.setSolutionHint("Enter a valid description");
			m_problems.add(problem);
		}
	}

	/**
	 * Validate TIV
	 */
	public void validateTIV() throws CoreException {
		validateTIV(mModule.getToolsInterfaceVersion(), mModule.getName());
	}

	/**
	 * Validates module relationships for the Module.
	 */
	public void validateModuleRelationships() {
		validateModuleRelationships(mModule);
	}

	/**
	 * Validate sourceID
	 * 
	 * @return error title
	 */
	@Override
	public String validateSourceID() {
		return validateSourceID(mModule.getSourceID());
	}

	/**
	 * Validate objectID
	 * 
	 * @return error title
	 */
	@Override
	public String validateObjectID() {
		return validateObjectID(mModule.getObjectID());
	}

	/**
	 * Validate moduleRelationship
	 * 
	 * @param moduleRelationship
	 *            ModuleRelationship
	 * @param row
	 *            int
	 * @return error title
	 */
	@Override
	public String validateModuleRelationship(ModuleRelationship moduleRelationship, int row) {
		return super.validateModuleRelationship(moduleRelationship, row);
	}

	/**
	 * This function checks the modulerelationships which are contained in the
	 * module for duplicates.
	 * 
	 */
	public void validateDuplicateModuleRelationships() {
		// Clears every ModuleRel problem before the duplicate check adds its own.
		removeProblems(ProblemOrigin.ModuleRel);

		validateDuplicate(mModule);
	}

}
