/*
 * Checks a DR_Menu and keeps its findings in the inherited m_problems store, each Problem tagged
 * with a ProblemOrigin and, for per-entry findings, with the MenuChoice it concerns. validate runs
 * the name check and then walks each menu choice: it tests for an empty type and name, looks
 * sessions and menus up in a CM store created from m_Project, and checks the filter library and
 * function against that store and the scripts in mRelatedComponents. Each validate method first
 * drops the earlier problems of its origin, either for the whole menu or for one choice, so
 * running it again replaces its findings instead of adding duplicates. Each lookup builds a fresh
 * ICMStore per call.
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
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Reflects and maintains all problems related to a fully configured menu specification.
 * The problems are stored in the ProblemStore. This list must be updated when anything is changed in
 * the menu specification.
 */
public class ValidateMenu extends ValidateTDE implements IValidateTDE {

	/**
	 * The menu under validation; the same object is handed to the superclass.
	 */
	private DR_Menu mMenu;
  /**
   * Supplies the library scripts whose function tables decide whether a filter function is known.
   */
  private RelatedComponents mRelatedComponents;
  
	/**
	 * Fields are assigned before the inherited validateComponent and validateComplete calls, so
	 * overrides here such as validate find mMenu and mRelatedComponents set if those calls reach
	 * them.
	 */
	ValidateMenu(DR_Menu tdeMenu, RelatedComponents relatedComponents) throws CoreException {
		super(tdeMenu);
		mMenu = tdeMenu;
		mRelatedComponents = relatedComponents;
		validateComponent(tdeMenu);
		validateComplete();
	}


	/**
	 * Checks the complete menu.
	 */
	@Override
	void validate() {
		validateName(mMenu.name);
		validateMenuChoices();
	}

	/**
	 * Checks the menu name attribute. 
	 */
	public void validateName(String name) {
		// Drops every earlier MenuName problem so the result replaces the last one. Only the exact
		// empty string is flagged; a blank name such as " " passes, and the name must not be null.
		removeProblems(ProblemOrigin.MenuName);
		if(name.equalsIgnoreCase("")){
			Problem problem = new Problem(ProblemOrigin.MenuName);
			problem.setProblemText(Messages.getString("ValidateMenu.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateMenu.nameHint"));
			m_problems.add(problem);
		}
	}

	/**
	 * Checks the menu choices attribute.
	 */
	@SuppressWarnings("deprecation")
	public void validateMenuChoices() {
		// All four per-choice origins are cleared for the whole menu because every choice is
		// checked again below; a null choice list leaves no choice problems at all.
		removeProblems(ProblemOrigin.MenuFieldName);
		removeProblems(ProblemOrigin.MenuFieldType);
    removeProblems(ProblemOrigin.MenuFilterLibrary);
    removeProblems(ProblemOrigin.MenuFilterFunction);
		if(mMenu.getMenuChoice() != null){
			List<MenuChoice> entries = mMenu.getMenuChoice();
			Iterator<MenuChoice> it = entries.listIterator();
			while(it.hasNext()) {
				MenuChoice entry = it.next();
				//Check the entry type
				if(entry.getMenuFieldType().equalsIgnoreCase("")){
					Problem problem = new Problem(ProblemOrigin.MenuFieldType);
					problem.setProblemText(Messages.getString("ValidateMenu.entryTypeMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryTypeHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				}
				//Check the entry name
				if(entry.getMenuFieldName().equalsIgnoreCase("")){
					Problem problem = new Problem(ProblemOrigin.MenuFieldName);
					problem.setProblemText(Messages.getString("ValidateMenu.entryNameMandatory"));
					problem.setSolutionHint(Messages.getString("ValidateMenu.entryNameHint"));
					problem.setProblemObject(entry);
					m_problems.add(problem);
				} else if(entry.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
					// Passing extraCheck as true lets the choice's own description stand in when
					// the store has none.
					validateSession(entry, true);
				} else if(entry.getMenuFieldType().equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
					validateMenu(entry, true);
				}
				// Filtering is checked for each choice whatever its type or name result; the
				// second argument has no effect.
				validateFiltering(entry, false);
			}
		}
	}

	//**************************************************************************
	//** 
	//** validateLabel
	//** 
	//**************************************************************************
	
	public String validateLabel(String descReference) {
		// Clears every LabelName problem, then asks the CM store for the label's description. Only
		// null counts as missing; an empty description is returned without a problem, and a null
		// result is passed back to the caller.
		removeProblems(ProblemOrigin.LabelName);
		String labelDescription=null;
		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		labelDescription=cmStore.getComponentDescription(ComponentFileType.Label,descReference);
		if(labelDescription==null){
			createLableProblem(descReference);
		}
		return labelDescription;
	}
	
	/**
	 * Resolves the description from the store first and from the choice only when extraCheck is
	 * set. Example: with no session found, extraCheck true and a choice description "Orders", the
	 * method returns "Orders" and adds no problem; with extraCheck false the result stays "" and
	 * "does not exist" is reported. An existing but expired session is reported too, and both
	 * problem cases return "".
	 */
	public String validateSession(MenuChoice aMenuChoice, boolean extraCheck) {
		String aSession = aMenuChoice.getMenuFieldName().trim();
		String sessionDescription = "";

		// Removes earlier name problems for this choice only, leaving the findings for other
		// choices in place.
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		
		CMComponentProperties props = getSessionProperties(aSession);
		if (props == null && extraCheck) {	// session not existing, but description in menu
		  sessionDescription = aMenuChoice.getDescription();
		}
		if (props != null) {
		  sessionDescription = props.getDescription();
		}
		// Unlike validateMenu, a session found with a null description can still fall back to the
		// choice's text.
		if (sessionDescription == null && extraCheck) { // session existing, but description not filled in
      sessionDescription = aMenuChoice.getDescription();
		}

		if (sessionDescription == null || sessionDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Session "+aSession + " does not exist.");
			problem.setSolutionHint("Enter a valid session code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			sessionDescription = "";
		} else {
		  if (props != null && props.isExpired()) {
		    Problem problem = new Problem(ProblemOrigin.MenuFieldName);
		    problem.setProblemText("Session "+aSession + " is expired.");
        problem.setSolutionHint("Select another session code or unexpire the session code.");
        problem.setProblemObject(aMenuChoice);
        m_problems.add(problem);
        sessionDescription = "";
		  }
		}

		return sessionDescription;
	}

	/**
	 * Scans for the first problem whose object is this very choice, compared by identity, whatever
	 * its origin. If one exists, the store is asked to remove the problems of aOrigin for that
	 * object. If none exists, i reaches max and nothing is removed, so the call does nothing on an
	 * empty list.
	 */
	private void removeProblemForMenuItem(ProblemOrigin aOrigin, MenuChoice aMenuChoice) {
		Problem problem = null;
		List<Problem> problems = m_problems.getProblems();
		int max = problems.size();
		int i = 0;
		for (i = 0; i < max; i++) {
			problem = (Problem) problems.get(i);
			if (problem.getProblemObject() == aMenuChoice) {
				break;
			}
		}
		if (i < max && problem != null) {
			// problem for the menu item
			m_problems.removeProblems(aOrigin, problem.getProblemObject());
		}
	}

	/**
	 * An empty name returns "" without a store lookup; otherwise the store's answer is returned as
	 * is.
	 */
	public String getSessionDescription(String sessionName) {
		if (!sessionName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.getComponentDescription(ComponentFileType.Session, sessionName);
		} else
			return "";
	}

	public boolean sessionExists(String sessionName) {
    if (!sessionName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      return cmStore.exists(ComponentFileType.Session, sessionName, false);
    } else
      return false;
	}

  /**
   * Same flow as validateSession but with menu lookups, and without the second fallback: a menu
   * found with a null or blank description is reported as not existing even when extraCheck is
   * true.
   */
  public String validateMenu(MenuChoice aMenuChoice, boolean extraCheck) {
    String aMenu = aMenuChoice.getMenuFieldName().trim();
    String menuDescription = "";

    removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);

    CMComponentProperties props = getMenuProperties(aMenu);
    if (props == null && extraCheck) { // menu not existing, but description in menu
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
    } else {
      if (props != null && props.isExpired()) {
        Problem problem = new Problem(ProblemOrigin.MenuFieldName);
        problem.setProblemText("Menu "+aMenu + " is expired.");
        problem.setSolutionHint("Select another menu code or unexpire the menu code.");
        problem.setProblemObject(aMenuChoice);
        m_problems.add(problem);
        menuDescription = "";
      }
    }

    return menuDescription;
  }

  /**
   * An empty name yields null without a lookup, here and in getSessionProperties, and
   * validateSession and validateMenu treat that null as not found.
   */
  public CMComponentProperties getMenuProperties(String menuName) {
    if (!menuName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      return cmStore.getComponent(ComponentFileType.Menu, menuName, true);
    }
    return null;
  }
  
  public CMComponentProperties getSessionProperties(String sessionName) {
    if (!sessionName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      return cmStore.getComponent(ComponentFileType.Session, sessionName, true);
    }
    return null;
  }
  
  public String getMenuDescription(String menuName) {
    if (!menuName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      return cmStore.getComponentDescription(ComponentFileType.Menu, menuName);
    }
    return "";
  }
  
	/**
	 * The name is used untrimmed, unlike in the session and menu checks, and each call makes a
	 * server request through getQueryDescription; a null or blank description is reported as a
	 * missing query and returned as "".
	 */
	public String validateQuery(MenuChoice aMenuChoice) {
		String aQuery = aMenuChoice.getMenuFieldName();	
		String queryDescription = "";
		
		removeProblemForMenuItem(ProblemOrigin.MenuFieldName, aMenuChoice);
		queryDescription = getQueryDescription(aQuery);
		if (queryDescription == null || queryDescription.trim().equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.MenuFieldName);
			problem.setProblemText("Query "+aQuery + " does not exist.");
			problem.setSolutionHint("Enter a valid query code");
			problem.setProblemObject(aMenuChoice);
			m_problems.add(problem);
			queryDescription = "";
		} 
		return queryDescription;
	}

	public String getQueryDescription(String queryName) {
		if (!queryName.equalsIgnoreCase("")) {
			// Each call makes a server round trip through ShowQuery. Only the first description
			// element is read; no document, no such element or an empty one gives "".
			ShowQuery checkRequest = new ShowQuery();
			checkRequest.setTdeName("Queries");
			checkRequest.setQueryName(queryName);
			checkRequest.startServerOWConnection(m_Project.getProject());
			ResponseMessage response = checkRequest.execute();
			Document doc = response.getDataAreaContentsAsDocument();
			if (doc != null) {
				Node nDesc = doc.getElementsByTagName("description").item(0);
				if (nDesc != null && nDesc.getFirstChild() != null) {
					return nDesc.getFirstChild().getNodeValue();
				}
			}
		}
		return "";
	}

	/**
	 * Only checks that the command text is not null or blank; its content is not verified, and it
	 * is returned untrimmed.
	 */
	public String validateShellCommand(MenuChoice aMenuChoice) {
		String shellCommand = aMenuChoice.getMenuFieldName();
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
      return cmStore.exists(ComponentFileType.Menu, menuName, false);
    } else
      return false;
	}
	
	/**
	 * Unlike the other exists checks, this one accepts null and returns false for it.
	 */
	public boolean libraryExists(String libraryName) {
    if((libraryName != null) && (libraryName.length() > 0)) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      return cmStore.exists(ComponentFileType.Library, libraryName, false);
    } else {
      return false;
    }
	}
	
	/**
	 * Checks for a specific entry whether the filtering is set up correct.
	 * Previous filter problems related to this entry are always deleted first.
	 *  
	 * @param aMenuChoice	menu file entry
	 * @param clearProblems	not used
	 */
  public void validateFiltering(MenuChoice aMenuChoice, boolean clearProblems) {
    removeProblemForMenuItem(ProblemOrigin.MenuFilterLibrary, aMenuChoice);
    removeProblemForMenuItem(ProblemOrigin.MenuFilterFunction, aMenuChoice);

    String filterLibrary = aMenuChoice.getFilterLibrary();
    String filterFunction = aMenuChoice.getFilterFunction();
    // Outcomes: a library that is set but not in the store adds a library problem. When a function
    // is also set, it must be found in that library's script, take no arguments and not return
    // void, and the last two can both be reported. A library set without a function reports a
    // missing function, a function without a library reports a missing library, and both empty
    // adds nothing. Example: library "lib1" absent and function "f" set gives a library problem
    // and, when no script for "lib1" is known, an unknown-function problem.
    if(filterLibrary != null && filterLibrary.length() > 0) {
      if(!libraryExists(filterLibrary)) {
        Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
        problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterLibraryNotExisting"), filterLibrary));
        problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryHint"));
        problem.setProblemObject(aMenuChoice);
        m_problems.add(problem);
      }
      if(filterFunction != null && filterFunction.length() > 0) {
        FourglScript script = mRelatedComponents.getRelatedScript(ComponentFileType.Library, filterLibrary);
        // The script's function table is looked up by the function name; a missing script and a
        // missing function both end as a null info.
        FunctionInfo info = script == null ? null : (FunctionInfo) script.getScriptFunctions().get(filterFunction);
        if(info == null) {
          Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
          problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionUnknown"), filterFunction, filterLibrary));
          problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
          problem.setProblemObject(aMenuChoice);
          m_problems.add(problem);
        } else {
          if(info.getArgumentList().size() > 0) {
            Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
            problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionWithArguments"), filterFunction));
            problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
            problem.setProblemObject(aMenuChoice);
            m_problems.add(problem);
          }
          // The return type is compared with "void" case-sensitively.
          if("void".equals(info.getReturnType().getType())) {
            Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
            problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionVoid"), filterFunction));
            problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
            problem.setProblemObject(aMenuChoice);
            m_problems.add(problem);
          }
        }
      } else { // filterFunction == null || filterFunction.length() == 0
        Problem problem = new Problem(ProblemOrigin.MenuFilterFunction);
        problem.setProblemText(Messages.getString("ValidateMenu.filterFunctionMissing"));
        problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
        problem.setProblemObject(aMenuChoice);
        m_problems.add(problem);
      }
    } else if(filterFunction != null && filterFunction.length() > 0) { // filterLibrary == null || filterLibrary.length() == 0
      Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
      problem.setProblemText(Messages.getString("ValidateMenu.filterLibraryMissing"));
      problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryMissingHint"));
      problem.setProblemObject(aMenuChoice);
      m_problems.add(problem);
    }
  }

	/**
	 * The problem carries no problem object, so removeProblemForMenuItem cannot reach it; only
	 * removeProblems(LabelName) in validateLabel clears it.
	 */
	private void createLableProblem(String descRef) {
		Problem problem = new Problem(ProblemOrigin.LabelName);
		problem.setProblemText("Unable to find Label: "+descRef);
		problem.setSolutionHint("Check the DescriptionReference");
		m_problems.add(problem);
	}
}
