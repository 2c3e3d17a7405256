/*
 * Checks a menu definition and each of its entries, and records every finding as a Problem in the
 * inherited m_problems list. The constructor stores the menu and its related components and then
 * runs the inherited validation steps. validate checks the name first and then each menu choice.
 * For each choice, the name is resolved by type: sessions and menus against the component store,
 * queries through a server request. The choice's filter library and function are then checked
 * against the related library scripts. Each check first removes earlier problems of the same
 * origin, or of the same entry, so a check can run again without leaving stale problems.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MenuFieldType;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.CMStudio;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.request.ShowQuery;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The ValidateMenu class knows how to validate an MenuTM
 *
 */
public class ValidateMenu extends ValidateTDE implements IValidateTDE
{
	/**
	 * Menu whose name and choices are checked; validate and validateMenuChoices read it.
	 */
	private DR_Menu mMenu;
	/**
	 * Source of the library scripts in which validateFiltering looks up filter functions.
	 */
	private RelatedComponents mRelatedComponents;
	/**
	 * These two keys serve as the XML tag names read from a query response and as the map keys
	 * getQueryDescription returns.
	 */
	private static final String QUERY_DESCRIPTION = "description";
	private final static String QUERY_REPORT = "report";


	/**
	 *  Create a new ValidateMenu to validate an MenuTM
	 *
	 * @param	tdeMenu - the DR_Menu to validate
	 * @param	relatedComponents - the related components that are needed for validation
	 */
	ValidateMenu(DR_Menu tdeMenu, RelatedComponents relatedComponents) throws CoreException
	{
		super(tdeMenu);
		mMenu = tdeMenu;
		mRelatedComponents = relatedComponents;
		
		// Both fields are assigned above, so any validation started from here finds mMenu and
		// mRelatedComponents set.
		validateComponent(tdeMenu);
		validateComplete();
	}

	/**
	 *
	 * Validate the DR_Menu
	 *
	 */
	@Override
	void validate()
	{
		// Each step removes only the problem origins it can raise, so the name and choice checks
		// do not undo each other's results.
		validateName(mMenu.name);
		validateMenuChoices();
	}

	/**
	 * Validate the name of a DR_Menu
	 * Remove all problems for the menu named and check if the name is correct
	 * @param name - the name to validate
	 */
	public void validateName(String name)
	{		
		removeProblems(ProblemOrigin.MenuName);

		// Only an exact empty string is rejected, so a name of spaces passes; name must not be
		// null.
		if(name.equalsIgnoreCase(""))
		{
			Problem problem = new Problem(ProblemOrigin.MenuName);
			problem.setProblemText(Messages.getString("ValidateMenu.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateMenu.nameHint"));
			m_problems.add(problem);
		}
	}

	/**
	 * Validate the menuentries (menuchoices) of a DR_Menu
	 * Remove all problems for type , name and filtering
	 * of the menu choices and check if the type , name and filtering is correct
	 */
	public void validateMenuChoices()
	{
	
		// Earlier problems of all four origins this loop can raise are removed first, so results
		// for deleted or corrected entries do not linger.
		removeProblems(ProblemOrigin.MenuFieldName);
		removeProblems(ProblemOrigin.MenuFieldType);
		removeProblems(ProblemOrigin.MenuFilterLibrary);
		removeProblems(ProblemOrigin.MenuFilterFunction);

		// A menu with no choice list has nothing to check, and no choice problems remain after the
		// removals above.
		if(mMenu.getMenuChoice() != null)
		{
			List<MenuChoice> entries = mMenu.getMenuChoice();
			Iterator<MenuChoice> it = entries.listIterator();
			while (it.hasNext())
			{
				MenuChoice entry = it.next();

				// An empty type is reported, but the name check still runs; with an empty type no
				// branch below matches, so only an empty name can be reported.
				if(entry.getMenuFieldType().equalsIgnoreCase(""))
				{
					Problem problem = new Problem(ProblemOrigin.MenuFieldType);
					problem.setProblemText(Messages.getString("ValidateMenu.entryTypeMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryTypeHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				}

				// An empty name gets one problem and skips the lookup; otherwise the type's item
				// index picks the check, and types other than Session, Menu and Query get no name
				// check here.
				if(entry.getMenuFieldName().equalsIgnoreCase(""))
				{
					Problem problem = new Problem(ProblemOrigin.MenuFieldName);
					problem.setProblemText(Messages.getString("ValidateMenu.entryNameMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryNameHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				}
				else
				{
					if(entry.getMenuFieldType().equalsIgnoreCase(MenuFieldType.Session.getItemIndex()))
					{
						// With extraCheck true, the entry's own description can stand in when the
						// store has no record of the session.
						validateSession(entry, true);
					}
					else if(entry.getMenuFieldType().equalsIgnoreCase(MenuFieldType.Menu.getItemIndex()))
					{
						validateMenu(entry, true);
					}
					else if(entry.getMenuFieldType().equalsIgnoreCase(MenuFieldType.Query.getItemIndex()))
					{
						validateQuery(entry);
					}
				}
				// Filtering is checked for every entry, even one with name or type problems.
				validateFiltering(entry, false);

			}
		}
	}

	/**
	 * Check if the label exists
	 * Remove all problems for the label
	 * @param descReference - the label reference to validate
	 */
	public String validateLabel(String descReference)
	{
		removeProblems(ProblemOrigin.LabelName);
		String labelDescription = null;

		// A fresh store is made on each call; a null description means the label was not found,
		// and the method then returns null.
		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		labelDescription = cmStore.getComponentDescription(ComponentFileType.Label, descReference);
        
		if(labelDescription == null)
		{
		    createLableProblem(descReference);
		}
		
		return labelDescription;
	}
	/**
	 * Returns the session description, or "" when a not-found or expired problem is recorded; a
	 * readonly problem alone still returns the description.
	 */
	public String validateSession(MenuChoice aMenuChoice, boolean extraCheck)
	{
		// removing some spaces
		String aSession = aMenuChoice.getMenuFieldName().trim();
        String sessionDescription = "";

		// Only this entry's earlier name problems are cleared, so problems on other entries stay.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);

        ProjectProperties pp = ProjectProperties.instance(m_Project);

		// The length guard keeps substring(0, 2) in range; "ab123" checks package "ab". This
		// problem does not stop the checks below, so one entry can get two name problems.
		if(aSession.length() > 1 && pp.isPackageReadonly(aSession.substring(0, 2)))
		{
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText(String.format(Messages.getString("ValidateMenu.entryNameNoReadonly"), aSession));
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
		}

        // An empty name gives null properties without touching the store.
        CMComponentProperties props = getSessionProperties(aSession);
        if(props == null && extraCheck)
        {
        	sessionDescription = aMenuChoice.getDescription();
        }

        // Store properties win over the fallback set just above, because this assignment runs
        // after it.
        if(props != null)
        	sessionDescription = props.getDescription();

		// Properties found with a null description also fall back to the entry's description when
		// extraCheck is set.
		if(sessionDescription == null &&  extraCheck)
		{
			sessionDescription = aMenuChoice.getDescription();
		}

		// With extraCheck false and no properties, the description stays "" and the session is
		// reported as not existing.
		if(sessionDescription == null || sessionDescription.trim().equalsIgnoreCase(""))
		{
			// if no description found
			// try to create an problem
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Session " + aSession + " does not exist.");
			problem.setSolutionHint("Enter a valid session code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			sessionDescription = "";
		}
		else if (props != null && props.isExpired())
		{
			// Session exists but is expired
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			// The expiry check runs only when properties exist and the description is not blank,
			// so a session is reported either missing or expired, never both.
			problem.setProblemText("Session " + aSession + " is expired.");
			problem.setSolutionHint("Select another session code or unexpire the session code.");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			sessionDescription = "";
		}

		return sessionDescription;
	}

	/**
	 * Remove the problems of the given type for aMenuChoice
	 * @param aOrigin - type of problem to remove
	 * @param aMenuChoice - the menu entry for which a porblem must be removed
	 */
	private void removeProblemForMenuItem(ProblemOrigin aOrigin, MenuChoice aMenuChoice)
	{
		// Removal happens only if the list already holds some problem whose object is this very
		// entry instance, compared by identity. The match may have another origin; the matched
		// problem only confirms that the entry has problems before removeProblems is called with
		// aOrigin.
		Problem problem = null;

		List<Problem> problems = m_problems.getProblems();
		int i = 0;
		int max = problems.size();

		for(i = 0; i < max; i++)
		{
			problem = problems.get(i);

			if(problem.getProblemObject() == aMenuChoice)
				break;
		}

		// i below max means the loop stopped at a match; an empty list or no match removes
		// nothing.
		if(i < max && problem != null)
		{
			//Problem has indeed been found, remove it.
			m_problems.removeProblems(aOrigin, problem.getProblemObject());
		}
	}

	public String getSessionDescription(String sessionName)
	{
		// An empty name returns "" without building a store; sessionName must not be null.
		if(!sessionName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponentDescription(ComponentFileType.Session, sessionName);
		}
		else
			return "";
	}

	public boolean sessionExists(String sessionName)
	{
		// An empty name counts as not existing and skips the store.
		if(!sessionName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(ComponentFileType.Session, sessionName, false);
		}
		else
			return false;
	}

	/**
	 * Works like validateSession, except that when properties exist with a null description there
	 * is no fallback to the entry's description, so the menu is reported as not existing.
	 */
	public String validateMenu(MenuChoice aMenuChoice, boolean extraCheck)
	{
		// removing some spaces
		String aMenu = aMenuChoice.getMenuFieldName().trim();
        String menuDescription = "";

		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);

        ProjectProperties pp = ProjectProperties.instance(m_Project);

        // The first two characters are taken as the package; the length guard keeps the substring
        // in range for one-character names.
        if(aMenu.length() > 1 && pp.isPackageReadonly(aMenu.substring(0, 2)))
		{
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText(String.format(Messages.getString("ValidateMenu.entryNameNoReadonly"), aMenu));
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
		}

        CMComponentProperties props = getMenuProperties(aMenu);
        if(props == null && extraCheck)
        {
        	menuDescription = aMenuChoice.getDescription();
        }

        if(props != null)
        	menuDescription = props.getDescription();

		// Blank descriptions count as missing, so a menu whose only description is spaces is
		// reported as not existing.
		if(menuDescription == null || menuDescription.trim().equalsIgnoreCase(""))
		{
			// if no description found
			// try to create an problem
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Menu " + aMenu + " does not exist.");
			problem.setSolutionHint("Enter a valid menu code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			menuDescription = "";
		}
		else if(props != null && props.isExpired())
		{
			// Menu exists but is expired
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Menu " + aMenu + " is expired.");
			problem.setSolutionHint("Select another menu code or unexpire the menu code.");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			// An expired menu also returns "", the same as a missing one, so callers cannot tell
			// the two apart by the result.
			menuDescription = "";

		}

		return menuDescription;
	}

	public CMComponentProperties getMenuProperties(String menuName)
	{
		// An empty name gives null, which validateMenu treats as a menu without properties.
		if(!menuName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			// ICMStore does not declare getComponent; CMStudio, the store CMFactory returns, does.
			return ((CMStudio) cmStore).getComponent(ComponentFileType.Menu, menuName, true);
		}
		else
			return null;
	}


	public CMComponentProperties getSessionProperties(String sessionName)
	{
		// Same lookup as getMenuProperties, for sessions.
		if(!sessionName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return ((CMStudio) cmStore).getComponent(ComponentFileType.Session, sessionName, true);
		}
		else
			return null;
	}
	
	public String getMenuDescription(String menuName)
	{
		// Unlike getMenuProperties, this asks the store only for the description text.
		if(!menuName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponentDescription(ComponentFileType.Menu, menuName);
		}
		else
			return "";
	}

	public String validateQuery(MenuChoice aMenuChoice)
	{
		// Unlike session and menu names, the query name is not trimmed before the lookup.
		String aQuery = aMenuChoice.getMenuFieldName();
        String queryDescription = "";

		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);

		// This makes a server request on each call; the map always holds both keys.
		TreeMap<String, String> queryValues = getQueryDescription(aQuery);
        queryDescription = queryValues.get(QUERY_DESCRIPTION);

		// A null description means no description tag came back, which is taken as an unknown
		// query.
		if(queryDescription == null)
		{
			// if no description found
			// try to create an problem
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Query " + aQuery + " does not exist.");
			problem.setSolutionHint("Enter a valid query code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			queryDescription = "";
		}
		else if(Boolean.valueOf(aMenuChoice.descriptionIsLinked) && queryDescription.trim().equalsIgnoreCase(""))
		{
			// description must be present at this point.
			// try to create an problem
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			// Reached when the query exists, the entry marks its description as linked, and the
			// returned description is blank.
			problem.setProblemText("Query " + aQuery + " has no description.");
			problem.setSolutionHint("Enter a valid query code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			queryDescription = "";
		}

        // Check if there is a report associated with the query and if it gets created in a package that is readonly
        ProjectProperties pp = ProjectProperties.instance(m_Project);
        // The report check runs even for an unknown query; the report is then "", so the length
        // test skips it. The message names the query, not the report.
        String reportCode = queryValues.get(QUERY_REPORT);
        if(reportCode != null && reportCode.length() > 1 && pp.isPackageReadonly(reportCode.substring(0, 2)))
		{
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText(String.format(Messages.getString("ValidateMenu.entryNameNoReadonly"), aQuery));
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
		}

		return queryDescription;
	}


	public TreeMap<String, String> getQueryDescription(String queryName)
	{
        // Both keys are prefilled, so callers always find them. An empty name, a null document or
        // a missing tag leaves the description null (the query is unknown) and the report "".
        TreeMap<String, String> result = new TreeMap<String, String>();
        result.put(QUERY_DESCRIPTION, null); // initialize the values
        result.put(QUERY_REPORT, "");

		if(!queryName.equalsIgnoreCase(""))
		{
			// The request asks the "Queries" data for this one query over a connection opened for
			// the project.
			ShowQuery checkRequest = new ShowQuery();
			checkRequest.setTdeName("Queries");
			checkRequest.setQueryName(queryName);
			checkRequest.startServerOWConnection(m_Project.getProject());
			ResponseMessage response = checkRequest.execute();
			Document doc = response.getDataAreaContentsAsDocument();

			if(doc != null)
			{
                // Replacing values of existing keys is not a structural change, so calling put
                // inside this loop leaves the key-set iterator valid.
                Iterator<String> it = result.keySet().iterator();
                while (it.hasNext())
                {
                    String key = it.next();
                    // Only the first element with the tag is read.
                    Node nDesc = doc.getElementsByTagName(key).item(0);

                    if(nDesc != null)
                    {
                        // A tag with no child text yields "", which validateQuery reads as a known
                        // query with a blank description.
                        String description = nDesc.getFirstChild() != null ? nDesc.getFirstChild().getNodeValue() : "";
                        result.put(key, description);
                    }
                }
			}
        }
        
        return result;
	}

	//check on empty string
	public String validateShellCommand(MenuChoice aMenuChoice)
	{
		// No other method shown here calls this; a null name is handled, and the untrimmed command
		// is returned when it is not blank.
		String shellCommand = aMenuChoice.getMenuFieldName();
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		if(shellCommand == null || shellCommand.trim().equalsIgnoreCase(""))
		{
			{
				// if no shell command given
				// try to create an problem
				Problem problem = new Problem(ProblemOrigin.MenuFieldName);
				problem.setProblemText("Shell command does not exist.");
				problem.setSolutionHint("Enter a valid shell command");
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
				shellCommand = "";
			}
		}
		return shellCommand;
	}

	public boolean menuExists(String menuName)
	{
		// An empty name counts as not existing, and no store is created.
		if(!menuName.equalsIgnoreCase(""))
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(ComponentFileType.Menu, menuName, false);
		}
		else
			return false;
	}
	
	public boolean libraryExists(String libraryName)
	{
		// This is the only exists check here that also accepts a null name, returning false.
		if(libraryName != null && libraryName.length() > 0)
		{
			final ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(ComponentFileType.Library, libraryName, false);
		}
		else
			return false;
	}

	/**
	 * Library and function must be given together. With a library, it must exist and a function
	 * must be named. That function must be in the library's related script, take no arguments and
	 * not return void. A function without a library gets one MenuFilterLibrary problem, and
	 * neither field yields nothing. For example, a function with two arguments and a void return
	 * gets two MenuFilterFunction problems.
	 */
	public void validateFiltering(MenuChoice aMenuChoice, boolean clearProblems) 
	{
		// Only this entry's filter problems are cleared before the checks.
		removeProblemForMenuItem(ProblemOrigin.MenuFilterLibrary, aMenuChoice);
		removeProblemForMenuItem(ProblemOrigin.MenuFilterFunction, aMenuChoice);
		
		String filterLibrary = aMenuChoice.getFilterLibrary();
		String filterFunction = aMenuChoice.getFilterFunction();

		if ((filterLibrary != null) && (filterLibrary.length() > 0))
		{
			// A missing library is reported, but the function checks below still run for it.
			if (!libraryExists(filterLibrary))
			{
				Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
				problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterLibraryNotExisting"), filterLibrary)); //$NON-NLS-1$
				problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryHint")); //$NON-NLS-1$
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
			}

			if ((filterFunction != null) && (filterFunction.length() > 0))
			{
				FunctionInfo fi = null;
				// The function is looked up in the related components, not the store; a library
				// that exists in the store but has no related script makes the function unknown.
				FourglScript s = mRelatedComponents.getRelatedScript(ComponentFileType.Library, filterLibrary);
				if (s != null)
				{
					fi = s.getScriptFunctions().get(filterFunction);
				}
				if (fi == null)
				{
					Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
					problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionUnknown"), filterFunction, filterLibrary)); //$NON-NLS-1$
					problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
					problem.setProblemObject(aMenuChoice);
					m_problems.add(problem);
				}
				else
				{
					// Arguments and a void return are checked independently, so both problems can
					// be recorded for one function.
					if (fi.getArgumentList().size() > 0)
					{
						Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
						problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionWithArguments"), filterFunction)); //$NON-NLS-1$
						problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
						problem.setProblemObject(aMenuChoice);
						m_problems.add(problem);
					}
					if ("void".equals(fi.getReturnType().getType()))
					{
						Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
						problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionVoid"), filterFunction)); //$NON-NLS-1$
						problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
						problem.setProblemObject(aMenuChoice);
						m_problems.add(problem);
					}
				}
			}
			else
			{
				// A library without a function is reported under the function origin.
				Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
				problem.setProblemText(Messages.getString("ValidateMenu.filterFunctionMissing")); //$NON-NLS-1$
				problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary)); //$NON-NLS-1$
				problem.setProblemObject(aMenuChoice);
				m_problems.add(problem);
			}
		}
		else if ((filterFunction != null) && (filterFunction.length() > 0))
		{
			Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
			problem.setProblemText(Messages.getString("ValidateMenu.filterLibraryMissing")); //$NON-NLS-1$
			problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryMissingHint")); //$NON-NLS-1$
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
		}
	}

	/**
	 * The problem has no problem object, so it is tied to no menu choice and is removed only by
	 * origin in validateLabel.
	 */
	private void createLableProblem(String descRef)
	{
		Problem problem = new Problem(ProblemOrigin.LabelName);
		problem.setProblemText("Unable to find Label: " + descRef);
		problem.setSolutionHint("Check the DescriptionReference");
		m_problems.add(problem);
	}


	public void validateAll()
	{
		// Runs the same name and choice checks as validate, but from a public method.
		validate();
	}
}
