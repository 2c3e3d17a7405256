package com.branerix.ln.studio.apps.pmc.ui.model;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.Component;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.Dependency;
import com.branerix.ln.studio.common.core.ps.internal.ListDeliveryComponents;
import com.branerix.ln.studio.common.core.ps.internal.PostDependency;
import com.branerix.ln.studio.common.core.ps.internal.ShowSolution;
import com.branerix.ln.studio.common.core.validation.ValidationProblems;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implementation class for ValidateTDE for the Solution;
 */
public class SolutionValidator implements IValidateTDE {

	/** Validation problems which exist in the solution file */
	protected ValidationProblems m_problems;

	/** The real object for the file being validated. */
	private DR_Solution m_solution;

	/** The application relases (base VRCs) in the system */
	private List<String> m_baseVRCs;
	/** The development connection point used to validate certain fields */
	private String m_devEnvConnPoint;

	/**
	 * Constructor
	 * 
	 * @param a_solution
	 * 		The solution object to verify.
	 */
	public SolutionValidator(DR_Solution a_solution) {
		m_solution = a_solution;
		m_problems = new ValidationProblems(a_solution.getFile());
	}

	/**
	 * Validate the relevant components of the view.
	 */
	public void validate() {
		// Order matters: each step first clears its own problem origins, so the flags set below
		// cover only this run.
		validateComponents();
		validateDependencies();
		validatePostDependencies();
		m_problems.setValidationComplete();

		// Set the complete flag and sets warnings or errors
		m_problems.checkForerrors();
	}

	/**
	 * Gets a list of problems that exist in the solution editor.
	 * @return 
	 * 		List of problems.
	 */
	public List<Problem> getProblems() {
		return m_problems.getProblems();
	}

	/**
	 * Gets a list of problems for a specific origin area.
	 * @param p_origin
	 * 		The origin of the problems to retrieve
	 * @return 
	 * 		List of problems for the specified origin.
	 */
	public List<Problem> getProblems(ProblemOrigin p_origin) {
		return m_problems.getProblems(p_origin);
	}

	/**
	 * Removes a single problem from a specified origin area.
	 * @param p_origin
	 * 		The origin of the problem to delete.
	 * @param p_index
	 * 		The index of the problem to delete.
	 */
	public void removeProblems(ProblemOrigin p_origin, int p_index) {
		m_problems.removeProblems(p_origin, p_index);
	}

	/**
	 * Removes all problems from a specified origin area.
	 * @param p_origin
	 * 		The origin of the problems to delete.
	 */
	public void removeProblems(ProblemOrigin p_origin) {
		m_problems.removeProblems(p_origin);
	}

	/*
	 *  ********************************
	 *  Following methods are not implemented
	 *  for the solution.
	 *
	 */
	/**
	 * Validation of the objectID in the header
	 * 
	 */
	public String validateObjectID() {
		return null;
	}

	/**
	 * Validation of the source ID in the Root
	 * 
	 */
	public String validateSourceID() {
		return null;
	}

	/*
	 *  ********************************
	 *  Following methods are for the Deployment Components
	 *  validation fo the components is simply checking if the
	 *  component does exist in the system.
	 *
	 */

	/**
	 * Validation of the components
	 * 
	 */
	public void validateComponents() {
		// Problems are keyed by origin plus list index, so this index must match the component's
		// position in the solution list.
		int posInList = 0;
		// Whole origins are cleared first so problems of entries since removed from the list do
		// not remain.
		removeProblems(ProblemOrigin.DeliveryComponentType);
		removeProblems(ProblemOrigin.DeliveryComponentName);

		// A null component list leaves no component problems at all.
		if (m_solution.getComponent() != null) {
			Iterator<Component> iter = m_solution.getComponent().iterator();

			while (iter.hasNext()) {
				Component comp = iter.next();
				validateComponentName(comp, posInList);
				validateComponentType(comp, posInList);
				posInList++;
			}
		}
	}

	/**
	 * Component name validation for the given component name
	 * in a specified location in the list.
	 * @param comp 
	 * 		The component to check 
	 * @param posInList 
	 * 		The position for which checking will be done.
	 */
	public void validateComponentName(Component comp, int posInList) {

		// Clears any earlier problem at this index, so revalidating one entry replaces its problem
		// instead of adding a second one.
		removeProblems(ProblemOrigin.DeliveryComponentName, posInList);

		String errorMessage = comp.hasValidComponentName();

		// An empty string means the local check passed; the check must return a non-null string or
		// equals throws.
		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.DeliveryComponentName);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		} else {

			// The server is queried only after the local name check passes.
			ListDeliveryComponents listDelComps = new ListDeliveryComponents(ProjectProperties.instance(m_solution.getFile().getProject()));
			// The first two characters of the name are the package, e.g. "abXYZ" gives "ab"; a
			// name shorter than two characters throws here.
			listDelComps.setPackageName(comp.getName().substring(0, 2));
			listDelComps.setComponentType(comp.getComponentType());
			// Existence is all that is checked, so one matching object is enough.
			listDelComps.setMaxNoOfObjects(1);
			
			
			// Uses whatever connection point was set before validation; it is not checked here.
			listDelComps.startDynamicConnection(m_devEnvConnPoint);
			// add filter to view
			BdeFilter filter = listDelComps.getBdeFilter();
			BdeFilter.Expression nameExpr = filter.createComparisonEqual("DR_SoftwareComponent.name", comp.getName());
			listDelComps.addFilter(nameExpr);

			ResponseMessage rspMessage = listDelComps.execute();

		
			// A fault and an empty data area are both reported as not found, but only a fault is
			// logged. The data area is read only when there is no fault.
			if (rspMessage.hasFault() || !rspMessage.getResponseMessageDataAreaAsDocument().getFirstChild().hasChildNodes()) {
				if (rspMessage.hasFault()) {
					Status logStatus = new Status
						(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
					ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
					log.log(logStatus);
				}

				Problem problem = new Problem("Component '"
						+ comp.getName()
						+ "' not found", "", MessageType.error,
						ProblemOrigin.DeliveryComponentName);
				problem.setProblemIndex(posInList);
				m_problems.add(problem);
			}
		}
	}

	/**
	 * ComponentType validation for the given component
	 * in a specified location in the list.
	 * @param comp 
	 * 		The component to check 
	 * @param posInList 
	 * 		The position for which checking will be done.
	 */
	public void validateComponentType(Component comp, int posInList) {

		removeProblems(ProblemOrigin.DeliveryComponentType, posInList);

		// Type validity is checked locally only; no server lookup is made.
		String errorMessage = comp.hasValidComponentType();

		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.DeliveryComponentType);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		}
	}

	/*
	 *  ********************************
	 *  Following methods are for the Dependencies
	 *  validation for the dependencies is simply checking if the
	 *  solution is available in the system.
	 *
	 */

	/**
	 * Validation of the dependencies
	 * 
	 */
	public void validateDependencies() {
		removeProblems(ProblemOrigin.DependencyType);
		removeProblems(ProblemOrigin.DependencyVRC);
		removeProblems(ProblemOrigin.DependencySolution);
		int posInList = 0;
		if (m_solution.getDependencies() != null) {
			Iterator<Dependency> iter = m_solution.getDependencies().iterator();

			while (iter.hasNext()) {
				Dependency depen = iter.next();
				validateDependencyType(depen, posInList);
				validateDependencyVRC(depen, posInList);
				// Validation alone never rewrites stored solution descriptions, hence false.
				validateDependencySolution(depen, posInList, false);
				posInList++;

			}
		}

	}

	/**
	 * Validation of the Dependency Type at the given
	 * location in the list.
	 *
	 * @param depen 
	 * 		the dependency which will be validated
	 * @param posInList 
	 * 		the location in list
	 */
	public void validateDependencyType(Dependency depen, int posInList) {

		removeProblems(ProblemOrigin.DependencyType, posInList);

		String errorMessage = depen.hasValidDependencyType();

		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.DependencyType);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		}
	}

	/**
	 * Validates if the Base VRC is a valid VRC which is in the database.
	 * If not show it in error
	 *
	 * @param	depen
	 * 		The dependency which will be validated.
	 * @param 	posInList 	
	 * 		Location of the dependency in the list, the location is the basis for searching the error message in the problem list
	 *
	 *
	 */
	public void validateDependencyVRC(Dependency depen, int posInList) {

		removeProblems(ProblemOrigin.DependencyVRC, posInList);

		String errorMessage = depen.hasValidDependencyVRC();

		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.DependencyVRC);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		} else {
			// With no base VRC list set, every dependency whose VRC passes the local check is
			// reported as not found. setApplicationReleases must be called before validate.
			if (m_baseVRCs == null || !m_baseVRCs.contains(depen.getRelatedBaseVRC())) {
				Problem problem = new Problem("Related VRC not found", "",
						MessageType.error,
						ProblemOrigin.DependencyVRC);
				problem.setProblemIndex(posInList);
				m_problems.add(problem);
			}

		}
	}

	/**
	 * Validates if the Solution is a valid Solution which is in the database.
	 * If not show it in error
	 * When updateSolutionDescription is set, the related solution description
	 * of the dependency will be set to that of the dependent solution
	 *
	 * @param depen
	 * 		The dependency which will be validated.
	 * @param posInList 
	 * 		Location of the dependency in the list, the location is the basis for
	 * 		searching the error message in the problem list
	 * @param	updateSolutionDescription
	 * 		When set, the description of the dependent solution is stored in the dependency.
	 */
	public void validateDependencySolution(Dependency depen, int posInList,
			boolean updateSolutionDescription) {

		removeProblems(ProblemOrigin.DependencySolution, posInList);

		String errorMessage = depen.hasValidSolution();

		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.DependencySolution);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		} else {
			// The server lookup runs only after the local check passes.
			String solutionDesc = checkSolutionExists(depen.getRelatedBaseVRC(), depen.getRelatedSolution(),
					posInList, ProblemOrigin.DependencySolution);

			// When the solution is not found the returned description is "", so with the flag set
			// the stored description is cleared.
			if (updateSolutionDescription)
				depen.setRelatedSolutionDescription(solutionDesc);
		}

	}

	/**
	 * Validates if the Solution is a valid Solution which is in the database with the given
	 * basevrc and solution. If is not in the database show error.
	 * 
	 * 
	 *
	 * @param		baseVRC
	 * @param		solutionCode
	 * @param 		posInList
	 * 		location of the dependency in the list, the location is the basis for searching
	 * 		the error message in the problem list.
	 * @param 		origin
	 * 		The place of origin for the errors.
	 * @return		
	 * 		description of the solution cond is the dependent solution exists in the database
	 * 		empty if not.
	 */
	private String checkSolutionExists(String baseVRC, String solutionCode,
			int posInList, ProblemOrigin origin) {
		// Stays "" on a fault, a null response document or a missing description element.
		String desc = "";

		// **  build al required things

		ShowSolution showSolution = new ShowSolution();

		showSolution.setBaseVRC(baseVRC);
		showSolution.setSolutionCode(solutionCode);
		// Only the code and the description are requested.
		showSolution.addSelection("DR_Solution.solutionCode");
		showSolution.addSelection("DR_Solution.description");

		// set up connection point

		showSolution.startDynamicConnection(m_devEnvConnPoint);

		ResponseMessage rspMessage = showSolution.execute();

		// A fault is shown to the user as "not found" under the caller's origin and index; the
		// real cause goes only to the log.
		if (rspMessage.hasFault()) {
			Status logStatus = new Status
				(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
			log.log(logStatus);

			Problem problem = new Problem("Solution '"
					+ solutionCode + "' not found", "", MessageType.error,
					origin);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);

		} else {
			Document response = rspMessage.getResponseMessageDataAreaAsDocument();

			if (response != null) {
				// Takes the text of the first "description" element; without one the solution is
				// reported as not found.
				Node descNode = response.getElementsByTagName("description").item(0);
				if (descNode == null) {
					Problem problem = new Problem("Solution '"
							+ solutionCode + "' not found", "", MessageType.error,
							origin);
					problem.setProblemIndex(posInList);
					m_problems.add(problem);
				} else {
					desc = descNode.getTextContent();
				}
			}
		}

		return desc;
	}

	/*
	 *  ********************************
	 *  Following methods are for the Post Dependencies
	 *  validation for the dependencies is simply checking if the
	 *  solution is available in the system.
	 *
	 */

	/**
	 * Validation of the Post Implementation dependencies
	 * 
	 */
	public void validatePostDependencies() {
		// Post dependencies have a single problem origin, so one clear resets them all.
		removeProblems(ProblemOrigin.PostDependencySolution);
		int posInList = 0;
		if (m_solution.getPostDependencies() != null) {
			Iterator<PostDependency> iter = m_solution.getPostDependencies().iterator();

			while (iter.hasNext()) {
				PostDependency depen = iter.next();

				validatePostDependencySolution(depen, posInList, false);

				posInList++;

			}
		}
	}

	/**
	 * Validation of the dependency for the given Post Dependency and the given position in the list
	 * the given location is used as a key for the problems
	 *
	 * @param 		depen
	 * 				The Post dependency (to be validated)
	 * @param 		posInList
	 * 				The position in the list
	 * @param		updateSolutionDescription
	 * 				When set and the solution exists then set the description
	 */
	public void validatePostDependencySolution(PostDependency depen,
			int posInList, boolean updateSolutionDescription) {
		removeProblems(ProblemOrigin.PostDependencySolution, posInList);

		String errorMessage = depen.hasValidSolution();

		if (!errorMessage.equals("")) {
			Problem problem = new Problem(errorMessage, "",
					MessageType.error,
					ProblemOrigin.PostDependencySolution);
			problem.setProblemIndex(posInList);
			m_problems.add(problem);
		} else {
			String solutionDesc = checkSolutionExists(depen.getPostVRC(), depen.getPostSolution(),
					posInList, ProblemOrigin.PostDependencySolution);

			if (updateSolutionDescription)
				depen.setPostSolutionDescription(solutionDesc);
		}
	}

	/**
	 * Set the development environment name.
	 * @param devEnv 
	 * 		The development connection point
	 */
	public void setDevelopmentEnvironmentConnectionPoint(String devEnv) {
		// Must be set before validate, because the component and solution lookups connect through
		// it.
		m_devEnvConnPoint = devEnv;
	}

	/**
	 * Sets the list of all Base VRCs in the system.
	 * @param baseVRCs 
	 * 		List of the base VRCs.  
	 */
	public void setApplicationReleases(List<String> baseVRCs) {
		// The list is kept as given and consulted on every VRC check.
		m_baseVRCs = baseVRCs;
	}

	/**
	 * Find out the complete status of the validation.
	 * @return
	 * 	True if there are errors in the TDE object.
	 */
	public boolean hasErrors() {
		return m_problems.hasErrors();
	}
}
