package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.proxy.fglstudio.ShowProductIDRequest;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.validation.ValidationProblems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;

public abstract class ValidateTDE {

	protected IProject m_Project;

	protected ValidationProblems m_problems;

	private TDEProperties tde;

	ValidateTDE(TDEProperties tdeProperties) {
		tde = tdeProperties;
		IStorage file = tdeProperties.getTDEPropertiesFile().getFile();
		if (file instanceof IFile) {
			// A properties file that is not an IFile gets a problem list with no file.
			m_problems = new ValidationProblems((IFile) file);
		} else {
			m_problems = new ValidationProblems(null);
		}
		m_Project = tdeProperties.getTDEPropertiesFile().getProject();
	}

	ValidateTDE(InContextImplementationModel ici) {
		// Leaves tde null, so validateComplete checks errors unconditionally.
		IFile file = (org.eclipse.core.resources.IFile) ici.getResource();
		m_problems = new ValidationProblems(file);
		m_Project = file.getProject();
	}

	/**
	 * Validate the Component if version is not expired
	 * 
	 * @param tdeProperties
	 */
	protected void validateComponent(TDEProperties tdeProperties) throws CoreException {
		// Nothing is validated, and validateComplete is not reached, when the version is expired
		// or the file is not a workspace resource.
		if (!tdeProperties.getVersion().isExpired()) {
			IStorage file = tde.getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				validate();
			}
		}
	}

	/**
	 * The real code to validate your specific component
	 * @throws CoreException 
	 */
	abstract void validate() throws CoreException;

	/**
	 * 
	 * Remember to call this from your implementation
	 */
	protected void validateComplete() {
		m_problems.setValidationComplete();

		if (tde != null) {
			IStorage file = tde.getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				// The error check is skipped while the workspace tree is locked, though validation
				// is still marked complete.
				if (!((IResource) file).getWorkspace().isTreeLocked()) {
					m_problems.checkForerrors();
				}
			}
		} else {
			// Reached only when built from an in-context model; the check always runs.
			m_problems.checkForerrors();
		}
	}

	public List<Problem> getProblems() {
		return m_problems.getProblems();
	}

	public List<Problem> getProblems(ProblemOrigin pOrigin) {
		return m_problems.getProblems(pOrigin);
	}

	public void removeProblems(ProblemOrigin pOrigin) {
		m_problems.removeProblems(pOrigin);
	}

	public void removeProblems(ProblemOrigin pOrigin, int pIndex) {
		m_problems.removeProblems(pOrigin, pIndex);
	}

    /** 
     * Remove all problems for a particular type and matching key object.
     * For example to clear errors when a field is changed.
     * @param pOrigin
     * @param pObject
     */
    public void removeProblems(ProblemOrigin pOrigin, Object pObject) {
		m_problems.removeProblems(pOrigin, pObject);
    }

	public boolean hasErrors() {
		return m_problems.hasErrors();
	}

	protected void validateModuleRelationships(DR_Module module) {
		// First get the list of modRels from the module form model
		List<ModuleRelationship> moduleRelations = module.ModuleRelationship;

		// Remove all errors that might exist for moduleRels
		removeProblems(ProblemOrigin.ModuleRel);

		// If moduleRels found and project not null, lets validate
		if (moduleRelations != null && m_Project != null) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			for (int i = 0; i < moduleRelations.size(); i++) {
				ModuleRelationship modRel = moduleRelations.get(i);
				// Only a present but blank description is looked up;
				// a filled description is taken as valid
				if ((modRel.description != null) && modRel.description.trim().equalsIgnoreCase("")) {
					// Only validate rows that have a position, so that
					// no unnecessary validation messages are shown
					if ((modRel.getPosition() != null)) {
						String moduleDescription = null;
						// An empty name is not looked up and is reported as not found.
						if (!modRel.getModuleName().isEmpty()) {
							moduleDescription = cmStore.getComponentDescription(ComponentFileType.Library, modRel.getModuleName());
						}
						if (moduleDescription == null) {
							createModuleRelationProblem(i, modRel);
						}
					}
				}
			}
		}

		// Runs even without a project or list. Its problems are added after the clear above, so no
		// stale ModuleRel problems remain.
		validateDuplicate(module);
	}

	/**
	 * Validate the Component for duplicate moduleRelationships and if it
	 *  has been maintained for itself
	 * 
	 * @param module
	 */
	protected void validateDuplicate(DR_Module module) {

		// Do nothing if we do not have linked modules.
		if (module.getModuleRelationship() == null)
			return;

		List<ModuleRelationship> modRels = module.getModuleRelationship();
		Iterator<ModuleRelationship> it = modRels.listIterator();
		int index = 0;
		while (it.hasNext()) {
			ModuleRelationship modRel = it.next();
			// Each row is counted against the whole list, so both rows of a duplicate pair are
			// flagged at their own index. The cost grows with the square of the row count.
			validateDuplicateModuleRelationship(module, index, modRel.getModuleName());
			validateIsEqualToOwn(module, index, modRel.getModuleName());
			index++;
		}
	}

	public String validateComponentExists(String componentName,
			ComponentFileType componentFileType, ProblemOrigin problemOrigin, String solutionHint) {
		// Clearing the origin first leaves at most one problem per origin. The result is null when
		// nothing is found.
		removeProblems(problemOrigin);
		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		String componentDescription = cmStore.getComponentDescription(componentFileType, componentName);
		if (componentDescription == null) {
			createComponentProblem(problemOrigin, componentName, componentFileType, solutionHint);
		}
		return componentDescription;
	}

	private void createComponentProblem(ProblemOrigin origin, String sessionName, ComponentFileType componentFileType, String solutionHint) {
		Problem problem = new Problem(origin);
		problem.setProblemText(new StringBuilder("Unable to find ").append(componentFileType.getItemName()).append(": ").append(sessionName).toString());
		if (solutionHint == null) {
			problem.setSolutionHint(new StringBuilder("Check the ").append(componentFileType.getItemName()).append(" name.").toString());
		} else {
			problem.setSolutionHint(solutionHint);			
		}
		m_problems.add(problem);
	}

	/**
	 * Validate the linked library of a changed row and get its description
	 * 
	 * @param moduleRelationship
	 * 
	 * @param row
	 *            contains the row number of the changed field
	 * @return String description : the description of the library, or null if not found
	 */
	protected String validateModuleRelationship(ModuleRelationship moduleRelationship,
			int row) {
		// Only this row's problems are cleared, and unlike the full check an empty name is looked
		// up as is.
		removeProblems(ProblemOrigin.ModuleRel, row);
		String moduleDescription = null;

		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		moduleDescription = cmStore.getComponentDescription(ComponentFileType.Library, moduleRelationship.getModuleName());
		if (moduleDescription == null) {
			createModuleRelationProblem(row, moduleRelationship);
		}

		return moduleDescription;
	}

	private void validateIsEqualToOwn(DR_Module module, int index, String modRelName) {
		// Get the modulename
		if (module.getName().trim().equalsIgnoreCase(modRelName)) {
			Problem problem = new Problem(ProblemOrigin.ModuleRel);
			problem.setProblemIndex(index);
			problem.setProblemText(new StringBuilder("Library ").append(modRelName).append(" cannot be linked to istelf").toString());
			problem.setSolutionHint("Check linked libraries of this module.");
			m_problems.add(problem);
		}

	}
	
	/**
	 * Validate if modulerelationship already exists Stop counting after 2 found as no
	 * need to increment more.
	 */
	private void validateDuplicateModuleRelationship(DR_Module module,
			int index, String modRelName) {
		int counter = 0;
		List<ModuleRelationship> modRels = module.getModuleRelationship();
		Iterator<ModuleRelationship> it = modRels.listIterator();
		// The row itself always matches once, so a second case-insensitive match marks a
		// duplicate.
		while (it.hasNext() && counter < 2) {
			ModuleRelationship modRel = it.next();
			if (modRel.getModuleName().equalsIgnoreCase(modRelName)) {
				counter++;
			}
		}

		if (counter > 1) {
			Problem problem = new Problem(ProblemOrigin.ModuleRel);
			problem.setProblemIndex(index);
			problem.setProblemText(new StringBuilder("Duplicate library ").append(modRelName).toString());
			problem.setSolutionHint("Check linked libraries of this module.");
			m_problems.add(problem);
		}
	}

	/**
	 * Checks the TIV of a component that has a script (a library), so its script is checked too.
	 */
	protected void validateTIV(String lTIV, String componentCode) throws CoreException {
		validateTIV(lTIV, componentCode, true);
	}

	protected void validateTIV(String lTIV, String componentCode,
			boolean checkScript) throws CoreException {

		boolean isTIVValid = true;

		removeProblems(ProblemOrigin.TIV);

		// Without a project the TIV is not checked, and earlier TIV problems stay cleared.
		if (m_Project != null) {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(m_Project);
			//check with BSE
			isTIVValid = bseRuntime.validateTIV(lTIV, componentCode, checkScript);
			
			if (!isTIVValid) {
				Problem problem = new Problem(ProblemOrigin.TIV);
				problem.setProblemText(Messages.getString("ValidateModule.tivInvalid"));  //$NON-NLS-1$
				problem.setSolutionHint(Messages.getString("ValidateModule.tivHint")); //$NON-NLS-1$
                m_problems.add(problem);
			}
		}
	}
	
	/**
	 * Add the problem
	 * 
	 * @param index
	 * @param modRel
	 */
	private void createModuleRelationProblem(int index, ModuleRelationship modRel) {
		Problem problem = new Problem(ProblemOrigin.ModuleRel);
		problem.setProblemIndex(index);
		problem.setProblemText(new StringBuilder("Unable to find Library: ").append(modRel.getModuleName()).toString());
		problem.setSolutionHint("Check Libraries linked to this Module.");
		m_problems.add(problem);
	}

	/**
	 * Validate the SourceID, and get a description
	 * 
	 * @param sourceID
	 * @return the description, or an empty string
	 */
	public String validateSourceID(String sourceID) {
		return validateProductID(sourceID, ProblemOrigin.PidSource);
	}

	/**
	 * Validate the ObjectID, and get a description
	 * 
	 * @param objectID
	 * @return the description, or an empty string
	 */
	public String validateObjectID(String objectID) {
		return validateProductID(objectID, ProblemOrigin.PidObject);
	}

	/**
	 * Validate the ProductID, and get a description
	 * 
	 * @param productID
	 * @param origin
	 * @return String
	 */
	private String validateProductID(String productID, ProblemOrigin origin) {
		// Remove all problems for this origin
		removeProblems(origin);
		String idDesc = (""); //$NON-NLS-1$

		// Without a project nothing is checked and the result is empty.
		if (m_Project != null) {
			// Blank and "0" mean no product ID: no lookup, no problem, empty result.
			if (!productID.equalsIgnoreCase("") && !productID.equalsIgnoreCase("0")) { //$NON-NLS-1$
				// Only do checks if pid not blank and not 0
				ShowProductIDRequest checkRequest = new ShowProductIDRequest();
				checkRequest.setProductID(productID);
				// Get the ow from the requst class
				checkRequest.startServerOWConnection(m_Project.getProject());
				// and execute the request
				ResponseMessage response = checkRequest.execute();
				// Now just extract what we want and build a
				// return code
				org.w3c.dom.Document doc = response.getDataAreaContentsAsDocument();
				if (doc != null) {
					// Only the text of the first "description" element counts. A missing element
					// or empty text leaves the result empty and raises a problem.
					org.w3c.dom.Node nDesc = doc.getElementsByTagName("description").item(0);
					if (nDesc != null && nDesc.getFirstChild() != null) {
						idDesc = (nDesc.getFirstChild().getNodeValue());
					}
				}
				if (idDesc.isEmpty()) {
					createProductIDProblem(origin);
				}
			}
		}
		return idDesc;
	}

	/**
	 * Add a problem for an invalid product id
	 * 
	 * @param origin
	 */
	private void createProductIDProblem(ProblemOrigin origin) {
		String idText = (""); //$NON-NLS-1$
		switch (origin) {
		case PidSource:
			idText = "Source";
			break;

		case PidObject:
			idText = "Object";
			break;

		// Other origins get the text "Invalid Product ID " with nothing after it.
		default:
			break;
		}
		Problem problem = new Problem(origin);
		problem.setProblemText(new StringBuilder("Invalid Product ID ").append(idText).toString());
		problem.setSolutionHint("Check the Product ID");
		m_problems.add(problem);
	}

	/**
	 * Not implemented, always returns null
	 * 
	 */
	public String validateSourceID() {
		return null;
	}

	/**
	 * Not implemented, always returns null
	 * 
	 */
	public String validateObjectID() {
		return null;

	}

	//A description is translated to a message string.
	//This message string consists of a description, some constant parts and
	//some substitution parts describing the substitution fields.
	//**********************validate Variant Description************************

	protected static int MAX_VALUES = 20;

	//Validates if the description is acceptable. If so all fields containing variables
	//are registered in a substitutionFields array.
	public static List<Problem> validateDescriptionAndGetResults(String aDescription,
			ProblemOrigin problemOrigin) {
		List<Problem> problems = new ArrayList<Problem>();
		Problem problem;
		int i = 0;
		int lastValue = 0;
		// Slot n holds n once number n is used; slot 0 is never set, so the scans below start at
		// 1.
		int[] validValues = new int[MAX_VALUES];

		// Empty text yields exactly one problem, because isValidDescription accepts it.
		if (aDescription.equalsIgnoreCase("")) {
			problem = new Problem(problemOrigin);
			problem.setProblemText(Messages.getString("ValidateMessage.descriptionInvalid"));
			problems.add(problem);
		}

		// Parse the entire description
		if (!isValidDescription(aDescription, validValues)) {
			problem = new Problem(problemOrigin);
			problem.setProblemText(Messages.getString("ValidateMessage.descriptionInvalid"));
			problems.add(problem);
		}

		// Check if variables values from 1 to some higher number are all represented
		// in the description, if not give warning
        // Check from MAX_VALUES-1 down to 1
        for (i = MAX_VALUES-1; i > 0; i--)
        {
        	//Determine the maximum variable
            if (validValues[i] != 0)
            {
                // lastValue stays 0 when nothing is registered, which skips the gap check.
                lastValue = i;
                break;
            }
        }

        // No number from 1 up to the maximum may be missing in the description
        for (i = 1;i < lastValue;i++)
        {
            // Only the first gap is reported: "%1$s %4$s" reports code 2 but not 3. Numbers
            // registered before an invalid code are still checked.
            if (validValues[i] == 0)
            {
	            problem = new Problem(problemOrigin);
	            problem.setProblemText(new StringBuilder("Substitution Code ").append(i).append(" is not defined").toString());
	            problems.add(problem);
                break;
            }
        }

		return problems;
	}

	/**
	 * Validate the complete description
	 * 
	 * @param aDescription
	 * @param validValues
	 * @return
	 */
	protected static boolean isValidDescription(String aDescription,
			int[] validValues) {
		int descLength = 0;
		int positionChar = 0;
		int positionIndex = 1;
		int endPosition = 0;
		String substCode = "";
		
		// && binds tighter than ||, so this accepts any non-empty text without "%" and any
		// one-character text, a lone "%" included. Empty text falls through, finds no "%" in the
		// loop and is accepted too.
		if (!aDescription.equalsIgnoreCase("")
				&& (aDescription.indexOf("%") < 0)
				|| (aDescription.length() == 1)) {
			// If description name does not contain % or is only a single character then no need to validate
			return true;
		}

		descLength = aDescription.length();
		// Find starting postion for %
		do {
			// Positions of % in description
			positionChar = aDescription.indexOf("%", positionIndex - 1);
			if ((positionChar >= 0) && (positionIndex < descLength)) {
				// A "%" in the last position has no room for a specifier and fails the
				// description, e.g. "50%".
				if ((positionChar + 2) > descLength) {
					return false;
				}
				// Check whether position char and next has %%
				if (aDescription.substring(positionChar, positionChar + 2)
						.equals("%%")) {
					// Skips the escaped pair: for "a%%b" the next search starts at index 3.
					positionIndex = positionChar + 3;
				} else {
					// Try and search for end, specifiers as regular expression
					endPosition = searchEndpos(aDescription
							.substring(positionChar));
					if (endPosition == 0) {
						positionIndex = positionChar + 1;
					} else {
						// Get substitution code as substring including the %
						// and specifier
						substCode = aDescription.substring(positionChar,
								positionChar + endPosition);
						// The number is registered in validValues before scanning on; the first
						// bad code ends the whole check.
						if (!isValidSubstCode(substCode, validValues)) {
							return false;
						}
						// The length of substCode determines how much of the
						// description has already been checked
						positionIndex = (positionChar - 1) + endPosition;
					}
				}
			}
		} while (!((positionChar < 0) || (positionIndex >= descLength)));

		return true;
	}

	// Find end of subst code, use defined regular expression for search
	private static int searchEndpos(String aDescription) {
		// Returns the code length counted from the "%". That is one past the first specifier
		// letter, stretched to the first ")" when a "(" follows, or to the second "@". E.g.
		// "%1$s(abc) x" gives 9, covering "%1$s(abc)". With no specifier letter it returns 2: the
		// "%" and one character.
		int endPosition = 1;
		String patternStr = "([sdefgoxDuUA@])";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(aDescription);
		if (matcher.find()) {
			endPosition = matcher.start() + 1;
			// Determine if next char is a "("
			if (((endPosition + 1) <= aDescription.length())
					&& (aDescription.substring(endPosition, endPosition + 1)
							.equals("("))) {
				// The ")" is searched from the "%", not from the "(", so the first ")" in the
				// remaining text closes the code.
				patternStr = "([)])";
				pattern = Pattern.compile(patternStr);
				matcher = pattern.matcher(aDescription);
				if (matcher.find()) {
					endPosition = matcher.start() + 1;
				}
			}
			if (aDescription.substring(endPosition - 1, endPosition).equals("@")) {
				// An "@" specifier runs up to the second "@"
				patternStr = "([@])";
				pattern = Pattern.compile(patternStr);
				matcher = pattern.matcher(aDescription);
				if (matcher.find()) {
					if (matcher.find()) {
						endPosition = matcher.start() + 1;
					}
				}
			}
		} else {
			endPosition++;
		}
		return endPosition;
	}

	/**
	 * Validate a substitution code
	 * 
	 * @param aDescription
	 * @param validValues
	 * @return
	 */
	private static boolean isValidSubstCode(String aDescription,
			int[] validValues) {
		int sPosition = 0;
		int positionA = 0;
		int positionS = 0;
		int positionIndex = 1;
		String valueStr = "";

		// A space, comma, semicolon or colon anywhere in the code rejects it.
		String patternStr = "([ ,;:])";
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(aDescription);

		// Return false if invalid character is found
		if (matcher.find()) {
			return false;
		}

		patternStr = "([$])";
		pattern = Pattern.compile(patternStr);
		matcher = pattern.matcher(aDescription);

		// With no array to fill, only the character check applies and a code without "$" still
		// passes.
		if (validValues == null) {
			// No need to find values
			return true;
		}
		// When values are collected, a code must contain "$"; "%s" is rejected.
		if (matcher.find()) {
			// Get the substitution number from aDescription
			sPosition = matcher.start();
			// Without "*", the digits between the leading "%" and the "$" are the number, e.g.
			// "%3$s" registers 3. With "*", the code carries several numbers, each ended by "$"
			// and separated by "*".
			if (!aDescription.contains("*")) {

				// Get value found between the leading '%' and the '$'
				// character in the string.
				valueStr = aDescription.substring(1, sPosition);
				if (!registerSubstNumber(valueStr, validValues)) {
					return false;
				}
			} else {
				// See comment int earlier clause
				do {
					// Each pass reads the digits from positionIndex up to the next "$", then moves
					// positionIndex past the next "*". For "%1$*2$d" the first pass registers 1
					// and moves to index 4; the second registers 2, finds no "*", and the loop
					// ends. Digits with a "*" among them, as in "%1*2$d", fail to parse and reject
					// the code.
					patternStr = "([$])";
					pattern = Pattern.compile(patternStr);
					matcher = pattern.matcher(aDescription
							.substring(positionIndex));
					if (matcher.find()) {
						positionS = matcher.start();
						valueStr = aDescription.substring(positionIndex,
								positionIndex + positionS);
						if (!registerSubstNumber(valueStr, validValues)) {
							return false;
						}
						positionS = 0;
						positionA = 0;
						// Get postion of next * character

						patternStr = "([*])";
						pattern = Pattern.compile(patternStr);
						matcher = pattern.matcher(aDescription
								.substring(positionIndex));
						if (matcher.find()) {
							positionA = matcher.start();
							positionIndex = positionIndex + positionA + 1;
						}
					} else {
						return false;
					}
				} while (!((positionA == 0) && (positionS == 0)));
			}

			return true;
		} else {

			return false;
		}

	}

	/**
	 * Registers the substitution number valueStr in validValues.
	 * 
	 * @return false when valueStr is not a number, is outside 0 to MAX_VALUES - 1, or was already
	 *         registered
	 */
	private static boolean registerSubstNumber(String valueStr, int[] validValues) {
		int value;
		try {
			value = Integer.valueOf(valueStr);
		} catch (NumberFormatException ne) {
			return false;
		}
		// Numbers index validValues, which has MAX_VALUES slots, so with 20 the highest accepted
		// number is 19.
		if (value < 0 || (ValidateTDE.MAX_VALUES) <= value) {
			return false;
		}
		// Check if the value was already used
		// This assumes you can only have one "n$" or "n*$" substitution
		// code with "n" the same.
		if (validValues[value] != 0) {
			return false;
		}
		validValues[value] = value;
		return true;
	}
}
