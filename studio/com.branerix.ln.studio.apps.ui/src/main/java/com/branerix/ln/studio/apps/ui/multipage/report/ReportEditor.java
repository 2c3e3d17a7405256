/*
 * Builds a multipage editor for reports. addPages creates the overview, input-field, layout and
 * documentation pages, places the inherited source and TDE pages among them, then chooses the
 * opening page from the first TDE problem. The page fields filled in addPages are read later by
 * doSave, insertSourcePage, visualizeMatch and the getters, so those calls need addPages to have
 * created them. Saving refreshes the overview, input-field and layout pages before the inherited
 * save runs.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Editor for reports. Consists of multiple pages.<br>
 * Overview Page - general properties, Input Fields Page, Layouts Page, Source
 * Page - for the reports code, Documentation Page and a TDE Page
 */
public class ReportEditor extends AbstractFourglEditor {
  private static final String CLASS_NAME = "ReportEditor";

  /**
   * Each page has an id, which setActivePage uses to select it, and a label in which the ampersand
   * marks the keyboard mnemonic character.
   */
  private static final String DOC_ID = "DOC";

  private static final String DOC = "Doc&umentation";

  private static final String LAYOUT_ID = "LAYOUTS";

  private static final String LAYOUT = "&Layouts";

  private static final String INPUT_FIELDS_ID = "FIELDS";

  private static final String INPUT_FIELDS = "&Input Fields";

  private static final String OVERVIEW_ID = "OVERVIEW";

  private static final String OVERVIEW = "O&verview";

  private LayoutPage mLayoutPage;

  private InputFieldPage mInputFieldsPage;

  DocumentPage mDocumentPage;

  private GeneralPage mGeneralPage;

  /**
   * Cached from getProjectProperties inside addPages, so it stays null until that method has run.
   */
  private ProjectProperties properties;

  /**
   * Create a new <code>Report</code> editor.
   */
  public ReportEditor() {
    super("com.branerix.ln.studio.apps.help.ReportEditor");
  }

  /**
   * Adds the pages to the Multipage editor
   */
  @Override
  protected void addPages() {
    try {
      mGeneralPage = new GeneralPage(this, OVERVIEW_ID, OVERVIEW);
      mInputFieldsPage = new InputFieldPage(this, INPUT_FIELDS_ID,
              INPUT_FIELDS);
      mLayoutPage = new LayoutPage(this, LAYOUT_ID, LAYOUT);
      mDocumentPage = new DocumentPage(this, DOC_ID, DOC);
      //@formatter:off
      this.properties = getProjectProperties();
      // The call order sets the tab order: overview, input fields, layouts, source, documentation,
      // TDE.
      addPage(mGeneralPage);
      addPage(mInputFieldsPage);
      addPage(mLayoutPage);
      addSourcePage();
      addPage(mDocumentPage);
      addTDEPage();
      // Runs last because it may activate a page by id, so every page must already be added.
      setDefaultPage(); }
      //@formatter:on
    catch (CoreException e) {
      // The exception is logged rather than rethrown, so the editor keeps whatever pages were
      // added before the failure.
      FourglstudioUiPlugin
              .log(new Status(
                      IStatus.ERROR,
                      "com.branerix.ln.studio.apps.ui",
                      0,
                      "ReportEditor: " + e.getMessage(), e));
    }
  }

  public int getSourcePageIndex() {
    return mSourcePageIndex;
  }

  public void insertSourcePage() {
    // Inserts the source page at the documentation page's current index, which puts it back just
    // before documentation, as in addPages.
    this.addSourcePage(mDocumentPage.getIndex());
  }

  /**
   * Removes a page from the multipage editor
   */
  @Override
  public void removePage(final int pageIndex) {
    // When the source page is the one being removed, removeSourcePage runs before the generic
    // removal; any other index goes straight to the base class.
    if (this.mSourcePageIndex == pageIndex) {
      removeSourcePage();
    }
    super.removePage(pageIndex);
  }

  /**
   * sets the script page active
   */
  public void focusScriptPage() {
    super.focusScriptPage(true);
  }

  /**
   * sets the default page to be displayed
   */
  protected void setDefaultPage() {
    // Validation runs first so that getProblems reflects the current content. Only the first
    // problem decides: for example, if its origin is ReportDepth, Input Fields opens. Any other
    // origin, or an empty list, leaves the active page unchanged.
    super.validateTDE();
    final List<Problem> problems = super.getProblems();
    if (problems.size() > 0) {
      final Problem problem = problems.get(0);
      switch (problem.getProblemOrigin()) {
        case TIV:
        case ModuleRel:
        case ReportPageWidth:
        case ReportLength:
        case ReportFootMargin:
          setActivePage(OVERVIEW_ID);
          break;

        case ReportInputField:
        case ReportNoInputFields:
        case ReportDomain:
        case ReportDepth:
          setActivePage(INPUT_FIELDS_ID);
          break;

        case ReportLayout:
        case ReportLayoutOutputExpr:
        case ReportLayoutFieldName:
        case ReportLayoutType:
        case ReportLayoutNumber:
          setActivePage(LAYOUT_ID);
          break;
        default:
          break;
      }
    }
  }

  /**
   * @return the layoutPage
   */
  public LayoutPage getLayoutPage() {
    return mLayoutPage;
  }

  /**
   * @return the inputFieldsPage
   */
  public InputFieldPage getInputFieldsPage() {
    return mInputFieldsPage;
  }

  /**
   * Perform a save. Overrides the standard save to refresh the pages before
   * saving.
   *
   * @param monitor the progress monitor
   */
  @Override
  public void doSave(final IProgressMonitor monitor) {
    // The form pages are refreshed first so their state is current before the base class writes
    // the file.
    this.mGeneralPage.fileChanged();
    this.mInputFieldsPage.fileChanged();
    this.mLayoutPage.refreshPage();

    super.doSave(monitor);
  }

  @Override
  public boolean visualizeMatch(final MatchLocation locationObject) {
    // The base class gets the match first. Only when it declines does a tab name of "Layouts"
    // switch to the layout page, and even then false is returned.
    if (super.visualizeMatch(locationObject)) {
      return true;
    }
    String tabName = locationObject.getTabName();
    if ("Layouts".equals(tabName)) {
      setActivePage(mLayoutPage.getId());
    }
    return false;
  }

  public ProjectProperties getProperties() {
    return properties;
  }
}
