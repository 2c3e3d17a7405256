package com.branerix.ln.studio.apps.pmc.ui;

/**
 * Repository of all help context IDs used for F1 context help.
 */
public final class HelpContextIDs {

  /** Namespace base string for help context IDs. */
  public static final String HELP_ID = "com.branerix.ln.studio.apps.help."; //$NON-NLS-1$
  
  /** Context help for the solution editor. */
  public static final String SOLUTION_EDITOR = HELP_ID + "SolutionEditor";  

  /**
   * Holds only constants, so no instance is ever created.
   */
  private HelpContextIDs() {
  }
}
