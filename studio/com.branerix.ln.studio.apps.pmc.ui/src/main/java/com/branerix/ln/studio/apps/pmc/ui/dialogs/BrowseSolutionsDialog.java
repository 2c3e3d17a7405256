package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.ListSolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Modal, resizable dialog that browses solutions by code or by description, one tab each. Each tab
 * has its own result limit, and both limits are saved to the preferences whenever a button is
 * pressed.
 */
public class BrowseSolutionsDialog extends Dialog {

  /** Default maximum number of components in search. */
  private static final int    MAX_COMPONENT_SEARCH       = 50;
  /**
   * Tab texts double as identifiers: the search mode and the limit in use are chosen by comparing
   * the selected tab's text with TAB_NAME, so changing the text changes behaviour.
   */
  private static final String TAB_NAME                   = "Select on code";
  private static final String TAB_DESCRIPTION            = "Search on description";

  /**
   * Created once, when the class is first loaded, and shared by all instances.
   */
  public static final Image   IMAGE_SELECTION            = FourglstudioUiPlugin.getImageDescriptor("option_menu.gif").createImage();

  private BdeFilter.Expression    mFilter;
  private List<String>            mSelectFields = new ArrayList<String>();
  private ListSolution            browseSolutions;

  /**
   * Initial size; configureShell also uses it to centre the dialog.
   */
  private static final int       DEFAULT_SIZE_X        = 550;
  private static final int       DEFAULT_SIZE_Y        = 420;

  // Preferences
  private ProjectProperties  mProperties                = null;
  private IProject           mSelectedProject;
  Button                     mButtonOK;
  String                     mBaseVRC;

  // Pages
  private BrowseSolutionsNameTab mNameTab;
  private BrowseSolutionsDescriptionTab  mDescriptionTab;
  private TabFolder          mTabFolder;

  // Name
  String                     mSolution;

  // Tabs
  private TabItem            mTabItemName;
  private TabItem            mTabItemDescription;

  // Maximum component search parameters
  private int                mMaxCodeSolutions;
  private int                mMaxDescSolutions;
  private FourglcmPreferences mPreferences;

  // ================================================================================================

  /**
   * Creates a new solution browse dialog for the given project.
   *
   * @param shell
   *          the parent shell
   */
  public BrowseSolutionsDialog(Shell shell, IProject project, String solution) {
    super(shell);
    mSelectedProject = project;
    // Null is normalised to an empty string.
    mSolution = (solution == null) ? "" : solution;


    mProperties = ProjectProperties.instance(project);
    mBaseVRC = mProperties.getApplicationBaseVRC();

    mPreferences = FourglcmPreferences.getCMPreferences();
    String searchCodeSolution = mPreferences.getSearchCodeSolutions();
    // Throws NumberFormatException if the stored preference is not an integer; the same applies to
    // the description limit.
    mMaxCodeSolutions = Integer.parseInt(searchCodeSolution);
    String searchDescSolution = mPreferences.getSearchDescSolutions();
    mMaxDescSolutions = Integer.parseInt(searchDescSolution);

    setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);

    browseSolutions = new ListSolution();

    IProjectProperties projProp = ProjectProperties.instance(project.getProject());
    // Opens the connection to the project's development environment while the dialog is built,
    // before any search runs.
    browseSolutions.startDynamicConnection(projProp.getDevelopmentEnvironmentAddress());
  }

  // ================================================================================================

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
   */
  @Override
  protected void configureShell(Shell shell) {

    shell.setText("Browse Solutions");
    shell.setSize(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);

    // Centres the default-size dialog on the primary monitor, e.g. 1920x1080 gives (960-275,
    // 540-210) = (685, 330).
    Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
    int iY = primaryDisplay.height / 2;
    int iX = primaryDisplay.width / 2;
    int iX1 = DEFAULT_SIZE_X / 2;
    int iY1 = DEFAULT_SIZE_Y / 2;
    shell.setLocation(iX - iX1, iY - iY1);

    super.configureShell(shell);
  }

  // ================================================================================================

  /**
   * Creates and initializes the main dialog area. This dialog area contains the component search
   * parameters.
   *
   * @param parent
   *          the parent composite.
   * @return the main dialog area.
   */
  @Override
  protected Control createDialogArea(Composite parent) {

    getShell().setImage(FourglstudioUiPlugin.imageSearchComp);

    Composite composite = (Composite) super.createDialogArea(parent);

    new Label(composite, SWT.NONE).setText("Solution: " + mSelectedProject.getName());

    mTabFolder = new TabFolder(composite, SWT.FLAT);

    // Name
    mTabItemName = new TabItem(mTabFolder, SWT.FLAT);
    mTabItemName.setText(TAB_NAME);
    mTabItemName.setToolTipText("Select solution(s) based on solution code");

    // Description
    mTabItemDescription = new TabItem(mTabFolder, SWT.FLAT);
    mTabItemDescription.setText(TAB_DESCRIPTION);
    mTabItemDescription.setToolTipText("Select/Search solution(s) based on description");


    // Name tab
    Composite compositeNameTab = new Composite(mTabFolder, SWT.NONE);
    mNameTab = new BrowseSolutionsNameTab(this);
    mNameTab.createNameTab(compositeNameTab);
    mTabItemName.setControl(compositeNameTab);

    // Description tab
    Composite compositeDescriptionTab = new Composite(mTabFolder, SWT.NONE);
    mDescriptionTab = new BrowseSolutionsDescriptionTab(this);
    mDescriptionTab.createDescriptionTab(compositeDescriptionTab);
    mTabItemDescription.setControl(compositeDescriptionTab);

    // Add listener to detect tab changes
    mTabFolder.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent event) {

        // Switching tabs lets the newly selected tab refresh its content.
        TabItem ti = (TabItem) event.item;
        if (ti.equals(mTabItemDescription)) {
          mDescriptionTab.tabSelected();
        } else {
          mNameTab.tabSelected();
        }
      }
    });

    // Initialize layouts
    GridLayout layout = new GridLayout();
    // The same layout object is shared by both tab pages and the outer area.
    layout.numColumns = 1;
    layout.marginWidth = 3;
    layout.marginHeight = 5;
    layout.verticalSpacing = 4;
    compositeNameTab.setLayout(layout);
    compositeDescriptionTab.setLayout(layout);
    composite.setLayout(layout);

    // Create table grid layout
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData = new GridData(GridData.FILL_BOTH);
    mTabFolder.setLayoutData(gridData);

    return composite;
  }

  // ================================================================================================

  protected String[] getColumValues(Element rowElement, java.util.List<String> columNames) {

    // Returns one value per column name, in list order. A column with no element leaves its slot
    // null; an element without text gives an empty string.
    int j = 0;
    String[] rowString = new String[columNames.size()];
    Iterator<String> si = columNames.listIterator();
    while (si.hasNext()) {
      String columName = si.next();
      if (rowElement.getElementsByTagName(columName).item(0) != null) {
        Node node = rowElement.getElementsByTagName(columName).item(0).getFirstChild();
        if (node != null) {
          rowString[j] = node.getNodeValue();
        } else {
          rowString[j] = "";
        }
      }
      j++;
    }
    return rowString;
  }

  // ================================================================================================

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite)
   */
  @Override
  public Control createContents(Composite parent) {

    Control control = super.createContents(parent);

    // Retrieve "OK" button
    mButtonOK = getButton(Window.OK);
    // The OK button exists only after super.createContents, so it is disabled here and left for
    // the tabs to enable.
    mButtonOK.setEnabled(false);

    // Retrieve list of components
    mNameTab.tabSelected();

    return control;
  }

  // ================================================================================================

  /**
   * Stores the maximum search sizes in the preferences before handling the pressed button.
   */
  @Override
  protected void buttonPressed(int buttonId) {

    // Both limits are saved whichever button is pressed, including Cancel.
    mPreferences.setSearchCodeSolutions(Integer.toString(mMaxCodeSolutions));
    mPreferences.setSearchDescSolutions(Integer.toString(mMaxDescSolutions));
    mPreferences.persistPreferences();

    super.buttonPressed(buttonId);
  }

  // ================================================================================================

  /**
   * Retrieves a list of component names matching.
   *
   * @param sNameInput
   *          the name search input.
   * @param componentListData
   *          the component list data to fill.
   * @return true if there might be more component arcs available than retrieved.
   */
  protected boolean getComponents(String sNameInput, Vector<DR_Solution> componentListData) {

    // Retrieve list of component arcs
    int iMaxComponents = getMaxComponentsInSearch();
    // Returns true when the result count equals the limit, e.g. limit 50 and 50 rows back, because
    // more matches may exist on the server.
    DR_Solution[] components = listComponents(sNameInput, iMaxComponents);
    if (components != null) {

      // Add selected component arcs to component arc list data.
      for (int i = 0; i < components.length; i++) {
        if (components[i] != null) {
          componentListData.add(components[i]);
        }
      }

      // Indicate whether there might be more components available.
      if (iMaxComponents == components.length) {
        return true;
      }

    }

    return false;
  }

  // ================================================================================================

  /**
   * Retrieves a list of components matching the given search criteria.
   *
   * @param sNameInput
   *          the name search input.
   * @param iMaxComponents
   *          the maximum number of components to return.
   * @return an array of matching components.
   */
  public DR_Solution[] listComponents(String sNameInput, int iMaxComponents) {

    DR_Solution[] solutions = new DR_Solution[0];
    ResponseMessage responseMessage = null;

    // Retrieve the number of components corresponding to specified criteria.

    BdeFilter.Expression nameExpr = null;
    BdeFilter filter = browseSolutions.getBdeFilter();

    // Empty input adds only the filter from setFilter, if any, so every solution up to the limit
    // is listed.
    if (!sNameInput.equals("")) {

      TabItem selectedTab = mTabFolder.getSelection()[0];
      if (selectedTab.getText().equals(TAB_NAME)) {
        // Code search is a prefix range: codes at or above the input and below the input followed
        // by a run of 'z', e.g. "ab" matches "ab" and "abc" but not "ac".
        BdeFilter.Expression nameFromExpr = filter.createComparisonGreaterOrEqual("DR_Solution.solutionCode", sNameInput);
        BdeFilter.Expression nameToExpr = filter.createComparisonLess("DR_Solution.solutionCode", sNameInput + "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
        nameExpr = filter.createLogicalAnd(nameFromExpr, nameToExpr);
      } else {
        // The wildcards * and ? map to the LIKE wildcards % and _, and the whole pattern is
        // wrapped in %, e.g. "pay*run" becomes "%pay%run%".
        String searchPattern = sNameInput;
        searchPattern = searchPattern.replace('*', '%');
        searchPattern = searchPattern.replace('?', '_');
        searchPattern = "%" + searchPattern + "%";
        nameExpr = filter.createComparisonLike("DR_Solution.description", searchPattern);
      }

      // The filter from setFilter is ANDed with the name condition.
      if (mFilter != null && !mFilter.equals("")) {
        nameExpr = filter.createLogicalAnd(nameExpr, mFilter);
      }

      browseSolutions.addFilter(nameExpr);
    } else {
      
      if (mFilter != null && !mFilter.equals("")) {
        browseSolutions.addFilter(mFilter);
      } else {
        browseSolutions.addFilter(null);
      }
    }

    // This limit belongs to the tab in view; getComponents compares the result count against it.
    browseSolutions.setMaxNoOfObjects(iMaxComponents);

    // Retrieve list of components corresponding to specified criteria.
    List<String> bdeSelection = browseSolutions.getSelections();
    // The selection list is replaced by mSelectFields, empty (every field) unless set through
    // setSelectFields or getReturnObject.
    bdeSelection.clear();
    bdeSelection.addAll(mSelectFields);

    responseMessage = browseSolutions.execute();

    if (!responseMessage.hasFault()) {

      // Retrieve the DOM document with the response message.
      Document responseDocument = responseMessage.getResponseMessageDataAreaAsDocument();
      NodeList nodes = responseDocument.getElementsByTagName("DR_Solution");

      // One slot per returned element; an element without code text leaves its slot null, which
      // getComponents skips.
      solutions = new DR_Solution[nodes.getLength()];
      
      for (int i = 0; i < nodes.getLength(); i++) {
        Element devElement = (Element) nodes.item(i);
        Node solutionCode = devElement.getElementsByTagName("solutionCode").item(0).getFirstChild();
        Node solutionDesc = devElement.getElementsByTagName("description").item(0).getFirstChild();
        if (solutionCode != null) {          
          DR_Solution sol = new DR_Solution();
          
          sol.setSolutionCode(solutionCode.getNodeValue());
          sol.setDescription(solutionDesc != null ? solutionDesc.getNodeValue() : "");
          solutions[i] = sol;
        }
      }

      return solutions;

    } else {

      // On a fault, the fault is written to this plugin's log and an empty array is returned, so
      // getComponents reports no further results.
      Status logStatus = new Status(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK, responseMessage.getFaultStatus().getMessage(), responseMessage.getFaultStatus().getException());
      ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
      log.log(logStatus);
      return solutions;
    }
  }

  // ================================================================================================

  /**
   * Retrieves the solution image.
   *
   * @return the solution image.
   */
  protected static Image getImage() {

    return ProjectserverUiPMCPlugin.getImage("solution.gif");
  }

  // ================================================================================================

  /**
   * Sets the maximum number of components used in a component search.
   *
   * @param iMaxComponents
   *          the maximum number of components in a search.
   */
  void setMaxComponentsInSearch(int iMaxComponents) {

    // The limit is kept per tab and chosen by the selected tab's text.
    TabItem selectedTab = mTabFolder.getSelection()[0];;
    if (selectedTab.getText().equals(TAB_NAME)) {
      mMaxCodeSolutions = iMaxComponents;
    } else {
      mMaxDescSolutions = iMaxComponents;
    }
  }

  // ================================================================================================

  /**
   * Returns the maximum number of components used in a component search.
   *
   * @return the maximum number of components used in a component search.
   */
  public int getMaxComponentsInSearch() {

    TabItem selectedTab = mTabFolder.getSelection()[0];;
    if (selectedTab.getText().equals(TAB_NAME)) {
      // A stored limit of 0 falls back to MAX_COMPONENT_SEARCH (50).
      return (mMaxCodeSolutions == 0) ? MAX_COMPONENT_SEARCH : mMaxCodeSolutions;
    } else {
      return (mMaxDescSolutions == 0) ? MAX_COMPONENT_SEARCH : mMaxDescSolutions;
    }
  }

  // ================================================================================================

  /**
   * Resets the maximum number of components used in a component search to it's default value.
   */
  void resetToDefaults() {

    TabItem selectedTab = mTabFolder.getSelection()[0];;
    if (selectedTab.getText().equals(TAB_NAME)) {
      mMaxCodeSolutions = MAX_COMPONENT_SEARCH;
    } else {
      mMaxDescSolutions = MAX_COMPONENT_SEARCH;
    }
  }
  
  public List<String> getReturnObject() {
    
    mSelectFields = new ArrayList<String>();
    // Replaces the select fields with the name tab's selected rows, which later searches then
    // request.
    mSelectFields = mNameTab.getRowSelection(); 
    
    return mSelectFields;
  }
  
  public BdeFilter getRequestFilter() {
    
    return browseSolutions.getBdeFilter();
  }
  
  public void setFilter(BdeFilter.Expression filter) {
    
    mFilter = filter;
    // Kept for later searches and also added to the request filter straight away.
    browseSolutions.addFilter(filter);
  }
  
  public void setSelectFields(List<String> fields) {
    
    mSelectFields = fields;
  }
}
