/*
 * Checks a menu definition and its menu choices, adding Problem entries to the inherited
 * m_problems list, each tagged with a ProblemOrigin so that a later check can clear only its own
 * kind before running again. The constructor passes the menu to the base class and then calls
 * validateComponent and validateComplete; validate checks the name and then every menu choice. The
 * choice checks find sessions, menus and filter libraries in a component store created from
 * m_Project on each call, and find filter functions in the library script held by the related
 * components. The mKeepFieldNameProblems flag is state shared between the choice loop and
 * validateSession and validateMenu.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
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

public class ValidateMenu extends ValidateTDE implements IValidateTDE {

  private DR_Menu mMenu = null;
  /**
   * Read only by validateFiltering, to fetch the library script whose parsed functions must
   * contain the filter function.
   */
  private RelatedComponents mRelatedComponents = null;
  /**
   * True only while validateMenuChoices loops over the choices; validateSession and validateMenu
   * then skip clearing MenuFieldName problems, so a problem found for the first choice survives
   * the check of the second.
   */
  private boolean mKeepFieldNameProblems = false;

  /**
   * The fields are assigned before validateComponent and validateComplete run, so anything in this
   * class that those calls reach finds mMenu and mRelatedComponents already set.
   */
  ValidateMenu(DR_Menu aMenu, RelatedComponents relatedComponents) throws CoreException {
    super(aMenu);
    mMenu = aMenu;
    mRelatedComponents = relatedComponents;
    validateComponent(aMenu);
    validateComplete();
  }

  /**
   * Each step clears only its own origins, so the name and the choices can also be rechecked one
   * at a time.
   */
  void validate() {
    this.validateName(this.mMenu.name);
    this.validateMenuChoices();
  }

  public void validateName(String aName) {
    this.removeProblems(ProblemOrigin.MenuName);
    // Matching "" ignoring case is the same as an empty test, so a name of only spaces passes and
    // a null name throws NullPointerException.
    if (aName.equalsIgnoreCase("")) {
      Problem problem = new Problem(ProblemOrigin.MenuName);
      problem.setProblemText(Messages.getString("ValidateMenu.nameMandatory"));
      problem.setSolutionHint(Messages.getString("ValidateMenu.nameHint"));
      this.m_problems.add(problem);
      return;
    }
  }

  public void validateMenuChoices() {
    // All four choice origins are cleared up front because the loop below only adds; this also
    // runs when the choice list is null, so old choice problems go away.
    this.removeProblems(ProblemOrigin.MenuFieldName);
    this.removeProblems(ProblemOrigin.MenuFieldType);
    this.removeProblems(ProblemOrigin.MenuFilterLibrary);
    this.removeProblems(ProblemOrigin.MenuFilterFunction);
    List<MenuChoice> entries;
    if (this.mMenu.getMenuChoice() == null) return;
    entries = this.mMenu.getMenuChoice();
    MenuChoice entry;
    Iterator<MenuChoice> it = entries.listIterator();
    // Set before the loop and reset in the finally block, so a check that throws cannot leave
    // later standalone calls skipping their clearing.
    mKeepFieldNameProblems = true;
    try {
    while (it.hasNext()) {
      entry = it.next();
	  // An empty type and an empty name are reported separately, so a choice with both empty adds
	  // two problems; a type that is neither Session nor Menu gets no existence check.
	  if (entry.getMenuFieldType().equalsIgnoreCase("")) {
        Problem problem = new Problem(ProblemOrigin.MenuFieldType);
        problem.setProblemText(Messages.getString("ValidateMenu.entryTypeMandatory"));
        problem.setSolutionHint(Messages.getString("ValidateMenu.entryTypeHint"));
        this.m_problems.add(problem);
      }
      if (entry.getMenuFieldName().equalsIgnoreCase("")) {
        Problem problem = new Problem(ProblemOrigin.MenuFieldName);
        problem.setProblemText(Messages.getString("ValidateMenu.entryNameMandatory"));
        problem.setSolutionHint(Messages.getString("ValidateMenu.entryNameHint"));
        this.m_problems.add(problem);
      } else if (entry
          .getMenuFieldType()
          .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Session.getItemIndex())) {
        // extraCheck is true so that, when the store returns null, the description stored on the
        // choice can stand in.
        this.validateSession(entry, true);
      } else if (entry
          .getMenuFieldType()
          .equalsIgnoreCase(FourglstudioEnums.MenuFieldType.Menu.getItemIndex())) {
        this.validateMenu(entry, true);
      }
      // Passes false because the filter origins were already cleared before the loop.
      this.validateFiltering(entry, false);
    }
    } finally {
      mKeepFieldNameProblems = false;
    }
    return;
  }

  /**
   * Returns the label description from the store, or null after adding a LabelName problem when
   * the reference is unknown.
   */
  public String validateLabel(String descReference) {
    this.removeProblems(ProblemOrigin.LabelName);
    String labelDescription = null;
    ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
    labelDescription =
        cmStore.getComponentDescription(
            FourglStudioFileExtensions.ComponentFileType.Label, descReference);
    if (labelDescription == null) {
      this.createLableProblem(descReference);
    }
    return labelDescription;
  }

  public String validateSession(MenuChoice aMenuChoice, boolean extraCheck) {
    // The name is trimmed here but tested for emptiness untrimmed in the loop, so a name of only
    // spaces arrives as "" and getSessionDescription returns "", which is blank and adds a
    // problem.
    String aSession = aMenuChoice.getMenuFieldName().trim();
    String sessionDescription = "";
    if (!mKeepFieldNameProblems) this.removeProblems(ProblemOrigin.MenuFieldName);
    sessionDescription = this.getSessionDescription(aSession);
    // Example: the store returns null for "S1", extraCheck is true and the choice description is "
    // "; the trimmed text is blank, so a problem is added and "" is returned.
    if (sessionDescription == null && extraCheck) {
      sessionDescription = aMenuChoice.getDescription();
    }
    if (sessionDescription == null || sessionDescription.trim().equalsIgnoreCase("")) {
      Problem problem = new Problem(ProblemOrigin.MenuFieldName);
      problem.setProblemText("Session " + aSession + " does not exist.");
      problem.setSolutionHint("Enter a valid session code");
      this.m_problems.add(problem);
      sessionDescription = "";
    }
    return sessionDescription;
  }

  /**
   * An empty name returns "" without touching the store; otherwise the store's answer is returned
   * as is, and it may be null.
   */
  public String getSessionDescription(String sessionName) {
    String sessionDescription = "";
    if (!sessionName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
      sessionDescription =
          cmStore.getComponentDescription(
              FourglStudioFileExtensions.ComponentFileType.Session, sessionName);
    }
    return sessionDescription;
  }

  /**
   * Checks whether a session exists.
   * @param sessionName	session name
   * @return	true iff it exists
   */
  public boolean sessionExists(String sessionName) {
	  if ( !sessionName.equalsIgnoreCase("") ) {
		  ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
		  return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, sessionName, false);
	  }
	  return false;
  }
  
  /**
   * Same steps as validateSession, using the Menu component type and menu wording.
   */
  public String validateMenu(MenuChoice aMenuChoice, boolean extraCheck) {
    String aMenu = aMenuChoice.getMenuFieldName().trim();
    String menuDescription = "";
    if (!mKeepFieldNameProblems) this.removeProblems(ProblemOrigin.MenuFieldName);
    menuDescription = this.getMenuDescription(aMenu);
    if (menuDescription == null && extraCheck) {
      menuDescription = aMenuChoice.getDescription();
    }
    if (menuDescription == null || menuDescription.trim().equalsIgnoreCase("")) {
      Problem problem = new Problem(ProblemOrigin.MenuFieldName);
      problem.setProblemText("Menu " + aMenu + " does not exist.");
      problem.setSolutionHint("Enter a valid menu code");
      this.m_problems.add(problem);
      menuDescription = "";
    }
    return menuDescription;
  }

  /**
   * An empty name returns "" without touching the store; otherwise the store's answer is returned
   * as is, and it may be null.
   */
  public String getMenuDescription(String menuName) {
    String menuDescription = "";
    if (!menuName.equalsIgnoreCase("")) {
      ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
      menuDescription =
          cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Menu, menuName);
    }
    return menuDescription;
  }

  public String validateQuery(String aQuery) {
    String queryDescription = "";
    // Unlike validateSession and validateMenu, this always clears MenuFieldName problems and
    // ignores mKeepFieldNameProblems.
    this.removeProblems(ProblemOrigin.MenuFieldName);
    queryDescription = this.getQueryDescription(aQuery);
    if (queryDescription == null || queryDescription.trim().equalsIgnoreCase("")) {
      Problem problem = new Problem(ProblemOrigin.MenuFieldName);
      problem.setProblemText("Query " + aQuery + " does not exist.");
      problem.setSolutionHint("Enter a valid query code");
      this.m_problems.add(problem);
      queryDescription = "";
    }
    return queryDescription;
  }

  public String getQueryDescription(String queryName) {
    String queryDescription = "";
    if (!queryName.equalsIgnoreCase("")) {
      // Each lookup opens a server connection for the project and runs a ShowQuery request; the
      // first description element of the response gives the text.
      ShowQuery checkRequest = new ShowQuery();
      checkRequest.setTdeName("Queries");
      checkRequest.setQueryName(queryName);
      checkRequest.startServerOWConnection(this.m_Project.getProject());
      ResponseMessage response = checkRequest.execute();
      Document doc = response.getDataAreaContentsAsDocument();
      if (doc != null) {
        Node nDesc = doc.getElementsByTagName("description").item(0);
        // an empty description element has no text child
        if (nDesc != null && nDesc.getFirstChild() != null) queryDescription = nDesc.getFirstChild().getNodeValue();
      }
    }
    // Stays "" when the name is empty, the response has no document, or no description element or
    // text is found, so validateQuery then reports the query as missing.
    return queryDescription;
  } // end getQueryDescription

  public String validateShellCommand(String aCommand) {
    // Only a non-empty command clears MenuFieldName problems; the command is returned unchanged
    // and never checked.
    if (!aCommand.equalsIgnoreCase("")) {
      this.removeProblems(ProblemOrigin.MenuFieldName);
    }
    return aCommand;
  }

  /**
   * Checks whether a menu (menu component) exists.
   * @param menuName	menu name
   * @return	true iff it exists
   */
  public boolean menuExists(String menuName) {
	  if ( !menuName.equalsIgnoreCase("") ) {
		  ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
		  return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Menu, menuName, false);
	  }
	  return false;
  }
  
  /**
   * Checks whether a (component-) library exists.
   * @param libraryName	library name
   * @return	true iff it exists
   */
  public boolean libraryExists(String libraryName) {
	  // Unlike sessionExists and menuExists, a null name here returns false instead of throwing.
	  if ( (libraryName != null) && (libraryName.length() > 0) ) {
		  ICMStore cmStore = CMFactory.createCMStore(this.m_Project);
		  return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, libraryName, false);
	  }
	  return false;

  }
  
  /**
   * Checks the filter entries of this menu choice, and creates problems accordingly.
   * @param choice	 the menu choice to be considered
   * @param clearProblems	if true, then problems that possibly exist for that filtering will be cleared
   */
  public void validateFiltering(MenuChoice choice, boolean clearProblems) {
	  // A library given without a function adds a missing-function problem; a function without a
	  // library adds a missing-library problem; when neither is given, nothing is added.
	  if (clearProblems) {
		  this.removeProblems(ProblemOrigin.MenuFilterLibrary);
		  this.removeProblems(ProblemOrigin.MenuFilterFunction);
	  }
	  
	  String filterLibrary = choice.getFilterLibrary();
	  String filterFunction = choice.getFilterFunction();
	  if ( (filterLibrary != null) && (filterLibrary.length() > 0) ) {
		  Problem problem;
		  if (!libraryExists(filterLibrary)) {
			  problem = new Problem(ProblemOrigin.MenuFilterLibrary);
			  problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterLibraryNotExisting"), filterLibrary));
			  problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryHint"));
			  this.m_problems.add(problem);
		  }
		  if ( (filterFunction != null) && (filterFunction.length() > 0) ) {
			  // The function is looked up even when the library was just reported missing, so one
			  // choice can get both a library problem and an unknown-function problem.
			  FourglScript librarySource = mRelatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library, filterLibrary);
			  FunctionInfo functionInfo = (librarySource == null) ? null : (FunctionInfo) librarySource.getScriptFunctions().get(filterFunction);
			  if (functionInfo == null) {
				  problem = new Problem(ProblemOrigin.MenuFilterFunction);
				  problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionUnknown"), filterFunction, filterLibrary));
				  problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
				  this.m_problems.add(problem);
			  } else {
				  // A filter function must take no arguments and return a value; a function with
				  // arguments and a void return gets two problems.
				  if (functionInfo.getArgumentList().size() > 0) {
					  problem = new Problem(ProblemOrigin.MenuFilterFunction);
					  problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionWithArguments"), filterFunction));
					  problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
					  this.m_problems.add(problem);
				  }
				  if ("void".equals(functionInfo.getReturnType().getType())) {
					  problem = new Problem(ProblemOrigin.MenuFilterFunction);
					  problem.setProblemText(String.format(Messages.getString("ValidateMenu.filterFunctionVoid"), filterFunction));
					  problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
					  this.m_problems.add(problem);
				  }
			  }
		  } else {
			  problem = new Problem(ProblemOrigin.MenuFilterFunction);
			  problem.setProblemText(Messages.getString("ValidateMenu.filterFunctionMissing"));
			  problem.setSolutionHint(String.format(Messages.getString("ValidateMenu.filterFunctionHint"), filterLibrary));
			  this.m_problems.add(problem);
		  }
	  } else if ( (filterFunction != null) && (filterFunction.length() > 0) ) {
		  Problem problem = new Problem(ProblemOrigin.MenuFilterLibrary);
		  problem.setProblemText(Messages.getString("ValidateMenu.filterLibraryMissing"));
		  problem.setSolutionHint(Messages.getString("ValidateMenu.filterLibraryMissingHint"));
		  this.m_problems.add(problem);
		  
	  }
  }
  
  /**
   * Used only by validateLabel; the LabelName origin lets validateLabel clear this problem on its
   * next call.
   */
  private void createLableProblem(String descRef) {
    Problem problem = new Problem(ProblemOrigin.LabelName);
    problem.setProblemText("Unable to find Label: " + descRef);
    problem.setSolutionHint("Check the DescriptionReference");
    this.m_problems.add(problem);
  }
}
