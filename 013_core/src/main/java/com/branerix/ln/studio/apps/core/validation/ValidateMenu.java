/*
 * Validates a menu definition and its menu choices, collecting Problems in the inherited
 * m_problems list. validate checks the menu name and then each choice: the field type and name
 * must not be empty, session and menu references are resolved through a component store, and
 * filter library and function settings are checked against the library script. Before a check adds
 * problems, it clears older ones of the same origin, either for the whole menu or for a single
 * choice, so running a check again does not pile up duplicates. Public methods such as
 * validateSession, validateMenu, validateQuery and validateShellCommand can also be called on a
 * single choice; they return a description, or an empty string when the reference fails.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.request.ShowQuery;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Validate a Infor LN Menu
 * 
 * 
 * 
 */
public class ValidateMenu extends ValidateTDE implements IValidateTDE {
	/**
	 * The validated menu, whose name and choice list validate reads.
	 */
	private DR_Menu mMenu;
	/**
	 * Provides the library scripts that validateFiltering searches for filter functions.
	 */
	private RelatedComponents mRelatedComponents;

	ValidateMenu(DR_Menu tdeMenu, RelatedComponents relatedComponents) throws CoreException {
		// Initialize the super component with a reference to the validated
		// component.
		super(tdeMenu);
		// Both fields are assigned before validateComponent and validateComplete run, so any use
		// of validate from those calls already sees them.
		mMenu = tdeMenu;
		mRelatedComponents = relatedComponents;

		this.validateComponent(tdeMenu);
		this.validateComplete();
	}

	@Override
	void validate() {
		// Validate the name of the menu
		validateName(mMenu.name);

		validateMenuChoices();
	}

	public void validateName(String name) {
		removeProblems(ProblemOrigin.MenuName);
		// equalsIgnoreCase("") is true only for the empty string, so a name made only of spaces
		// passes.
		if (name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuName);
			problem.setProblemText(Messages.getString("ValidateMenu.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateMenu.nameHint"));
			m_problems.add(problem);
		}
	}

	@SuppressWarnings("unchecked")
	public void validateMenuChoices() {
		// All problems of these four origins are cleared for the whole menu, and then every choice
		// is checked again from scratch.
		removeProblems(ProblemOrigin.MenuFieldName);
		removeProblems(ProblemOrigin.MenuFieldType);
		removeProblems(ProblemOrigin.MenuFilterLibrary);
		removeProblems(ProblemOrigin.MenuFilterFunction);

		if (mMenu.getMenuChoice() != null) {

			List<MenuChoice> entries = mMenu.getMenuChoice();
			// Iterate over the entries to view each menuChoice item
			Iterator<MenuChoice> it = entries.listIterator();
			while (it.hasNext()) {
				MenuChoice entry = it.next();
				// The type check and the name check are independent, so a choice with both fields
				// empty gets two problems.
				if (entry.getMenuFieldType().equalsIgnoreCase("")) {
					Problem problem = new Problem(ProblemOrigin.MenuFieldType);
					problem.setProblemText(Messages.getString("ValidateMenu.entryTypeMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryTypeHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				}
				if (entry.getMenuFieldName().equalsIgnoreCase("")) {
					Problem problem = new Problem(ProblemOrigin.MenuFieldName);
					problem.setProblemText(Messages.getString("ValidateMenu.entryNameMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryNameHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				} else {
					// not blank
					if (entry.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
						validateSession(entry, true);
					} else if (entry.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
						validateMenu(entry, true);
					}
				}

				// Filter checks, also when menu Choice Name was not specified
				validateFiltering(entry, false);

			}
		}
	}

	/**
	 * Removes every LabelName problem, asks a new store for the label description, and reports a
	 * problem when the store answers null; the null is then returned to the caller.
	 */
	public String validateLabel(String descReference) {
		removeProblems(ProblemOrigin.LabelName);
		String labelDescription = null;
		// Get handle to cmStore
		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		// Get the label description using cmStore
		labelDescription = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Label, descReference);
		if (labelDescription == null) {
			createLableProblem(descReference);
		}
		return labelDescription;
	}

	/**
	 * Validate a session reference within a menu item.
	 * 
	 * @param aMenuChoice
	 *            The menuchoice object.
	 * @return empty string if session could not be found or is expired.
	 */
	public String validateSession(MenuChoice aMenuChoice, boolean extraCheck) {
		// The trimmed name is used both for the lookup and for the problem text.
		String aSession = aMenuChoice.getMenuFieldName().trim();
		String sessionDescription = "";
		// On a rename of a menuchoice, restart with a clean state for this
		// choice.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		CMComponentProperties props = getSessionProperties(aSession);
		// With extraCheck, the choice's own description stands in for a missing store entry. For
		// example, an unknown session with description "Print orders" returns "Print orders" and
		// adds no problem. Without extraCheck, the same choice gets "does not exist" and returns
		// "".
		if ((props == null) && extraCheck) {
			sessionDescription = aMenuChoice.getDescription();
		}

		if (props != null) {
			sessionDescription = props.getDescription();
		}
		// This second fallback covers a session that was found but has a null description.
		if ((sessionDescription == null) && extraCheck) {
			sessionDescription = aMenuChoice.getDescription();
		}

		// A description that is empty or only whitespace counts as a missing session.
		if (sessionDescription == null || sessionDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Session " + aSession + " does not exist.");
			problem.setSolutionHint("Enter a valid session code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			sessionDescription = "";
		} else if (props != null) {
			if (props.isExpired()) {
				Problem problem = new Problem(ProblemOrigin.MenuFieldName);
				problem.setProblemText("Session " + aSession + " is expired.");
				problem.setSolutionHint("Select another session code or unexpire the session code.");
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
				sessionDescription = "";
			}

		}

		return sessionDescription;
	}

	/**
	 * Looks for the first problem whose object is this exact choice, compared by reference, and
	 * only then removes the problems of the given origin for that choice. If no problem refers to
	 * the choice at all, nothing is removed.
	 */
	private void removeProblemForMenuItem(ProblemOrigin aOrigin, MenuChoice aMenuChoice) {
		Problem problem = null;
		List<Problem> problems = m_problems.getProblems();
		int max = problems.size();
		int i = 0;
		for (i = 0; i < max; i++) {
			problem = problems.get(i);
			if (problem.getProblemObject() == aMenuChoice) {
				break;
			}
		}
		// The test i < max separates a break from a finished loop, because after a full loop
		// problem still holds the last element.
		if (i < max && problem != null) {
			m_problems.removeProblems(aOrigin, problem.getProblemObject());
		}

	}

	/**
	 * An empty name returns "" without creating a store; otherwise the store's answer is returned
	 * as is.
	 */
	public String getSessionDescription(String sessionName) {
		if (!sessionName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, sessionName);
		}
		return "";
	}

	public boolean sessionExists(String sessionName) {
		if (!sessionName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, sessionName, false);
		}
		return false;
	}

	/**
	 * Validate a menu reference within a menu item.
	 * 
	 * @param aMenuChoice
	 *            The menuchoice object.
	 * @return empty string if menu could not be found or is expired.
	 */
	public String validateMenu(MenuChoice aMenuChoice, boolean extraCheck) {
		String aMenu = aMenuChoice.getMenuFieldName().trim();
		String menuDescription = "";
		// On a rename of a menuchoice, restart with a clean state for this
		// choice.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		// This works like validateSession, except that no fallback follows a found menu whose
		// store description is null, so that case is reported as "does not exist".
		CMComponentProperties props = getMenuProperties(aMenu);
		if ((props == null) && extraCheck) {
			menuDescription = aMenuChoice.getDescription();
		}
		if (props != null) {
			menuDescription = props.getDescription();
		}
		if (menuDescription == null || menuDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Menu " + aMenu + " does not exist.");
			problem.setSolutionHint("Enter a valid menu code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			menuDescription = "";
		} else if (props != null) {
			if (props.isExpired()) {
				Problem problem = new Problem(ProblemOrigin.MenuFieldName);
				problem.setProblemText("Menu " + aMenu + " is expired.");
				problem.setSolutionHint("Select another menu code or unexpire the menu code.");
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
				menuDescription = "";
			}

		}
		return menuDescription;
	}

	/**
	 * get the menu properties
	 * 
	 * @param menuName
	 *            Menu name
	 */
	public CMComponentProperties getMenuProperties(String menuName) {
		// An empty name gives null, which validateMenu treats the same as a menu not found.
		if (!menuName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponent(FourglStudioFileExtensions.ComponentFileType.Menu, menuName, true);
		}
		return null;
	}

	/**
	 * get the session properties
	 * 
	 * @param sessionName
	 *            Session name
	 */
	public CMComponentProperties getSessionProperties(String sessionName) {
		if (!sessionName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponent(FourglStudioFileExtensions.ComponentFileType.Session, sessionName, true);
		}
		return null;
	}

	public String getMenuDescription(String menuName) {
		if (!menuName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Menu, menuName);
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	public String validateQuery(MenuChoice aMenuChoice) {
		// Unlike session and menu names, the query name is used without trimming.
		String aQuery = aMenuChoice.getMenuFieldName();
		String queryDescription = "";
		// On a rename of a menuchoice, restart with a clean state for this
		// choice.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);

		queryDescription = getQueryDescription(aQuery);
		if (queryDescription == null || queryDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Query " + aQuery + " does not exist.");
			problem.setSolutionHint("Enter a valid query code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			queryDescription = "";
		}

		return queryDescription;

	}

	/**
	 * Asks the server for the query and returns the text of the first "description" element, or ""
	 * when the name is empty or no document, no element or an empty element comes back.
	 */
	public String getQueryDescription(String queryName) {
		if (!queryName.equalsIgnoreCase("")) {

			ShowQuery checkRequest = new ShowQuery();
			checkRequest.setTdeName("Queries");
			checkRequest.setQueryName(queryName);

			// The server connection for the project is opened before the request runs; execute
			// then returns the response parsed below.
			checkRequest.startServerOWConnection(m_Project.getProject());

			ResponseMessage response = checkRequest.execute();
			Document doc = response.getDataAreaContentsAsDocument();
			if (doc != null) {
				// Only the first "description" element is used, and its text is the value of its
				// first child node.
				Node nDesc = doc.getElementsByTagName("description").item(0);
				if (nDesc != null && nDesc.getFirstChild() != null) {
					return nDesc.getFirstChild().getNodeValue();
				}
			}
		}
		return "";
	}

	/**
	 * A shell command is only checked for being blank; it is not looked up, and the untrimmed text
	 * is returned.
	 */
	public String validateShellCommand(MenuChoice aMenuChoice) {
		String shellCommand = aMenuChoice.getMenuFieldName();
		// On a rename of a menuchoice, restart with a clean state for this
		// choice.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		if (shellCommand == null || shellCommand.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Shell command does not exist.");
			problem.setSolutionHint("Enter a valid shell command");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			shellCommand = "";
		}
		return shellCommand;
	}

	public boolean menuExists(String menuName) {
		if (!menuName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Menu, menuName, false);
		}
		return false;
	}

	public boolean libraryExists(String libraryName) {
		// A null library name returns false here, while the other lookup helpers call
		// equalsIgnoreCase on the name directly.
		if (libraryName != null && libraryName.length() > 0) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, libraryName, false);
		}
		return false;
	}

	public void validateFiltering(MenuChoice aMenuChoice, boolean clearProblems) {
		// On a rename of a menuchoice, restart with a clean state for this
		// choice.
		removeProblemForMenuItem(ProblemOrigin.MenuFilterLibrary, aMenuChoice);
		removeProblemForMenuItem(ProblemOrigin.MenuFilterFunction, aMenuChoice);

		// Get the filter library and function.
		String filterLibrary = aMenuChoice.getFilterLibrary();
		String filterFunction = aMenuChoice.getFilterFunction();

		// There are three cases. With a library set, the library's existence is checked and a
		// function is then required. With only a function set, a missing library is reported. With
		// neither set, nothing is reported.
		if (filterLibrary != null && filterLibrary.length() > 0) {
			if (!libraryExists(filterLibrary)) {
				Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
				problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterLibraryNotExisting"), filterLibrary)); //$NON-NLS-1$
				problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryHint")); //$NON-NLS-1$
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
			}
			if (filterFunction != null && filterFunction.length() > 0) {
				// The function is looked up by exact name in the library script's function map; if
				// the script is not found, the function counts as unknown. Both this and the
				// missing-library problem can be reported together.
				FourglScript library = mRelatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library, filterLibrary);
				FunctionInfo functionInfo = library == null ? null : (FunctionInfo) library.getScriptFunctions().get(filterFunction);
				if (functionInfo == null) {
					Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
					problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionUnknown"), filterFunction, filterLibrary)); //$NON-NLS-1$
					problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
					problem.setProblemObject(aMenuChoice);
					m_problems.add(problem);
				} else {
					// A filter function must take no arguments and must not return void, and a
					// function breaking both rules gets two problems.
					if (functionInfo.getArgumentList().size() > 0) {
						Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
						problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionWithArguments"), filterFunction)); //$NON-NLS-1$
						problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
						problem.setProblemObject(aMenuChoice);
						m_problems.add(problem);
					}
					if ("void".equals(functionInfo.getReturnType().getType())) { //$NON-NLS-1$
						Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
						problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionVoid"), filterFunction)); //$NON-NLS-1$
						problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
						problem.setProblemObject(aMenuChoice);
						m_problems.add(problem);
					}
				}
			} else {
				Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
				problem.setProblemText(Messages.getString("ValidateMenu.filterFunctionMissing")); //$NON-NLS-1$
				problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
			}
		} else if (filterFunction != null && filterFunction.length() > 0) {
			Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
			problem.setProblemText(Messages.getString("ValidateMenu.filterLibraryMissing")); //$NON-NLS-1$
			problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryMissingHint")); //$NON-NLS-1$
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
		}

	}

	/**
	 * Label problems carry no problem object, so removeProblemForMenuItem never matches them.
	 */
	private void createLableProblem(String descRef) {
		Problem problem = new Problem(ProblemOrigin.LabelName);
		problem.setProblemText("Unable to find Label: " + descRef);
		problem.setSolutionHint("Check the DescriptionReference");
		m_problems.add(problem);

	}

	/**
	 * Runs the same checks as validate: the menu name first, then every choice.
	 */
	public void validateAll() {
		validate();
	}

}
