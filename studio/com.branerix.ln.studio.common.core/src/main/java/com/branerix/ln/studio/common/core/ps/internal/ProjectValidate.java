package com.branerix.ln.studio.common.core.ps.internal;

import java.util.Iterator;
import java.util.List;

/**
 * This class validates the string representations of Projects properties
 */
public class ProjectValidate {

	/**
	 * Message of the last failed check. A passing check leaves it unchanged, so read it only after
	 * a false result.
	 */
	String errorMessage;

	/**
	 * Creates an object of class CommonFunctions to process commonly used functions
	 */
	CommonFunctions commonFunctions = new CommonFunctions();

	/**
	 * Validates the Requirement ID of the Project
	 * 
	 * @param aReqID Requirement ID of the Project
	 * @return Returns a true value if the Requirement ID of the Project is valid,
	 *         else false value is returned
	 */
	public boolean isValidRequirementID(String aReqID) {
		// There is no empty check here. Only the limit of 20 characters applies.
		int max_REF_ID_LENGTH = 20;

		if (!commonFunctions.stringHasValidLength(aReqID, max_REF_ID_LENGTH)) {
			setErrorMessage("Requirement ID exceeds maximum length (" + max_REF_ID_LENGTH + ").");
			return false;
		}
		return true;
	}

	/**
	 * Validates the name of the Project
	 * 
	 * @param aProjectName The name of the Project
	 * @return Returns a true value if the name of the Project is valid, else false
	 *         is value is returned
	 */
	public boolean isValidProjectName(String aProjectName) {
		int max_ID_LENGTH = 20;
		String invalidChars = "&$@\\#%^<>'\"/:*?!|";

		// The checks run in the order empty, length, characters, and only the first failure sets
		// the message. A null name throws NullPointerException.
		if (aProjectName.equals("")) {
			setErrorMessage("Please specify a Project Name.");
		} else {
			if (!commonFunctions.stringHasValidLength(aProjectName, max_ID_LENGTH)) {
				setErrorMessage("Project name exceeds maximum length (" + max_ID_LENGTH + ").");
			} else {
				if (!commonFunctions.stringHasInvalidChars(aProjectName, invalidChars)) {
					return true;
				}
				setErrorMessage("Project name contains invalid characters.");
			}
		}
		return false;

	}

	/**
	 * Validates the name of the Activity
	 * 
	 * @param aTaskName The name of the Activity
	 * @param aTaskList The existing Activities of the Project
	 * @return Returns a true value if the name of the Activity is valid, else false
	 *         is value is returned
	 */
	public boolean isValidTaskName(String aTaskName, List<String> aTaskList) {
		int max_ID_LENGTH = 20;
		// Same set as for project names plus the space, so activity names cannot contain blanks.
		String invalidChars = "&$@\\#%^<>'\"/:*?!| ";

		if (aTaskName.equals("")) {
			setErrorMessage("Please specify an Activity Name.");
		} else {
			// The duplicate check comes before length and characters. It compares case-sensitively
			// with each entry of aTaskList, which must not be null.
			if (taskExists(aTaskName, aTaskList)) {
				setErrorMessage("Activity already exists for this Project.");
			} else {
				if (!new CommonFunctions().stringHasValidLength(aTaskName, max_ID_LENGTH)) {
					setErrorMessage("Activity name exceeds maximum length (" + max_ID_LENGTH + ").");
				} else {
					if (!commonFunctions.stringHasInvalidChars(aTaskName, invalidChars)) {
						return true;
					}
					setErrorMessage("Activity name contains invalid characters.");
				}
			}
		}
		return false;

	}

	/**
	 * Validates the Description of the Project
	 * 
	 * @param aProjectDesc The Description of the Project
	 * @return Returns a true value if the Description of the Project is valid, else
	 *         false value is returned
	 */
	public boolean isValidProjectDescription(String aProjectDesc) {
		int max_DESCRIPTION_LENGTH = 50;

		if (aProjectDesc.equals("")) {
			setErrorMessage("Please specify a Project Description.");
		} else {
			if (commonFunctions.stringHasValidLength(aProjectDesc, max_DESCRIPTION_LENGTH)) {
				return true;
			}
			setErrorMessage("Project description exceeds maximum length (" + max_DESCRIPTION_LENGTH + ").");
		}
		return false;
	}

	/**
	 * Validates the Description of the Activity
	 * 
	 * @param aTaskDesc The Description of the Activity
	 * @return Returns a true value if the Description of the Activity is valid,
	 *         else false value is returned
	 */
	public boolean isValidTaskDescription(String aTaskDesc) {
		int max_DESCRIPTION_LENGTH = 50;

		if (aTaskDesc.equals("")) {
			setErrorMessage("Please specify an Activity Description.");
		} else {
			if (!new CommonFunctions().stringHasValidLength(aTaskDesc, max_DESCRIPTION_LENGTH)) {
				setErrorMessage("Activity description exceeds maximum length (" + max_DESCRIPTION_LENGTH + ").");
			} else {
				// Only '&' is rejected. The other characters refused in names are allowed in
				// descriptions.
				if (!new CommonFunctions().stringHasInvalidChars(aTaskDesc, "&")) {
					return true;
				}
				setErrorMessage("Activity description contains invalid characters.");
			}
		}
		return false;
	}

	/**
	 * Validates the Owner of the Project
	 * 
	 * @param anAssignee The Owner of the Project
	 * @param assignees  An array of the userIDs along with the names
	 * @return Returns a true value if the Owner of the Project is valid, else false
	 *         value is returned
	 */
	public boolean isValidAssignee(String anAssignee, ListUsers.UserStruct[] assignees) {
		boolean validAssignee = false;

		// Stops at the first match. An empty array always gives false.
		for (int i = 0; i < assignees.length && !validAssignee; i++) {
			ListUsers.UserStruct us = assignees[i];
			// Compares with the user's name, trimmed on both sides and ignoring case, so " Abc "
			// matches "ABC".
			if (anAssignee.trim().equalsIgnoreCase(us.name.trim())) {
				validAssignee = true;
			}
		}
		if (!validAssignee) {
			setErrorMessage("Please specify a valid Owner.");
		}
		return validAssignee;
	}

	/**
	 * Validates the Type of the Activity
	 * 
	 * @param aTaskType The Type of the Activity
	 * @return Returns a true value if the Type of the Activity is valid, else false
	 *         value is returned
	 */
	public boolean isValidTypeOfTask(String aTaskType) {
		// Only emptiness is checked. No length or character rule applies.
		if (aTaskType.equals("")) {
			setErrorMessage("Please specify a Type of Activity.");
			return false;
		}
		return true;
	}

	/**
	 * Validates the Application corresponding to the Activity
	 * 
	 * @param anApplication The Application correspoding to the Activity
	 * @return Returns a true value if the Application is valid, else false value is
	 *         returned
	 */
	public boolean isValidApplication(String anApplication) {
		// Application and development environment allow 30 characters. Addresses allow 50.
		int max_ID_LENGTH = 30;

		if (anApplication.equals("")) {
			setErrorMessage("Please specify an Application.");
		} else if (commonFunctions.stringHasValidLength(anApplication, max_ID_LENGTH)) {
			return true;
		} else {
			setErrorMessage("Application exceeds maximum length (" + max_ID_LENGTH + ").");
		}
		return false;

	}

	/**
	 * Validates the Development environment corresponding to the Activity
	 * 
	 * @param aDevEnv The Development environment correspoding to the Activity
	 * @return Returns a true value if the Development environment is valid, else
	 *         false value is returned
	 */
	public boolean isValidDevelopmentEnvironment(String aDevEnv) {
		int max_ID_LENGTH = 30;

		if (aDevEnv.equals("")) {
			setErrorMessage("Please specify a Development Environment.");
		} else if (commonFunctions.stringHasValidLength(aDevEnv, max_ID_LENGTH)) {
			return true;
		} else {
			setErrorMessage("Development Environment exceeds maximum length (" + max_ID_LENGTH + ").");
		}
		return false;

	}

	/**
	 * Validates the Development address corresponding to the Activity
	 * 
	 * @param aDevAddress The Development address correspoding to the Activity
	 * @return Returns a true value if the Development address is valid, else false
	 *         value is returned
	 */
	public boolean isValidDevelopmentAddress(String aDevAddress) {
		int max_ID_LENGTH = 50;

		if (aDevAddress.equals("")) {
			setErrorMessage("Please specify a Development Address.");
		} else if (commonFunctions.stringHasValidLength(aDevAddress, max_ID_LENGTH)) {
			return true;
		} else {
			setErrorMessage("Development Address exceeds maximum length (" + max_ID_LENGTH + ").");
		}
		return false;

	}

	/**
	 * Validates the Runtime address corresponding to the Activity
	 * 
	 * @param aRunTimeAddress The Runtime address correspoding to the Activity
	 * @return Returns a true value if the Runtime address is valid, else false
	 *         value is returned
	 */
	public boolean isValidRuntimeAddress(String aRunTimeAddress) {
		int max_ID_LENGTH = 50;

		if (aRunTimeAddress.equals("")) {
			setErrorMessage("Please specify a Runtime Address.");
		} else if (commonFunctions.stringHasValidLength(aRunTimeAddress, max_ID_LENGTH)) {
			return true;
		} else {
			setErrorMessage("Runtime Address exceeds maximum length (" + max_ID_LENGTH + ").");
		}
		return false;

	}

	/**
	 * Returns the current error message
	 * 
	 * @return errorMessage The error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the error message
	 * 
	 * @param errorMessage The error message to be set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Checks if the name of the Project already exits
	 * 
	 * @param projName     The name of the Project
	 * @param aProjectList The list of Projects
	 * @return Returns a true value if the Project name already exits in the list,
	 *         else false value is returned
	 */
	@SuppressWarnings("unused")
	private boolean projectExists(String projName, List<String> aProjectList) {
		boolean found = false;
		String projectName = null;

		// Case-sensitive, and stops at the first match.
		Iterator<String> iter = aProjectList.listIterator();
		while (iter.hasNext() && !found) {
			projectName = iter.next();
			if (projectName.equals(projName)) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * Checks if the name of the Activity already exits
	 * 
	 * @param aTaskName The name of the Activity
	 * @param aTaskList The list of Activities
	 * @return Returns a true value if the Activity name already exits in the list,
	 *         else false value is returned
	 */
	private boolean taskExists(String aTaskName, List<String> aTaskList) {
		boolean found = false;
		String taskName = null;

		// Case-sensitive, and stops at the first match. A null list throws NullPointerException.
		Iterator<String> iter = aTaskList.listIterator();
		while (iter.hasNext() && !found) {
			taskName = iter.next();
			if (taskName.equals(aTaskName)) {
				found = true;
			}
		}
		return found;
	}

}
