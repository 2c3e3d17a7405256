/*
 * Shows a resizable dialog for choosing an activity, meaning an open workspace project with a
 * given nature, and fetching its components from a component store. The user searches by code on
 * the name tab or by description on the description tab. The constructors, and every activity
 * change, call init. It creates the store, loads packages and modules, and builds two
 * SelectedComponentTypes objects from preference strings; both tabs and the listing helpers read
 * these objects. OK passes the active tab's selection to getComponents, which copies components
 * into the workspace under a progress service while autobuild is off. Preferences are then stored,
 * and the dialog stays open unless the close checkbox is set.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;

public class SelectComponentDialog extends Dialog
{
  /**
   * Its value of 50 matches the default limit that SelectedComponentTypes writes as a literal when
   * parsing and when resetting.
   */
  protected static final int MAX_COMPONENT_SEARCH = 50;
  /**
   * Built with bCode true, so isEnabled reports every type as enabled for code search.
   */
  protected SelectedComponentTypes mSelectedNameTypes;
  /**
   * Built with bCode false, so only this object's default types are enabled for description
   * search.
   */
  protected SelectedComponentTypes mSelectedDescriptionTypes;
  /**
   * Stays null when the two-argument constructor is used.
   */
  protected String mSelectedCompTypeName = null;
  /**
   * Cleared at the start of getComponents and set true again after the result box is shown, or
   * when any button other than OK is pressed.
   */
  public boolean mSetfocus;
  /**
   * Written only when exactly one component ends up being opened, either because a single entry
   * was requested or because a search found one match.
   */
  public boolean mEditorOpened;

  protected static final Image IMAGE_FOLDER = FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif").createImage();

  static final Image IMAGE_SELECTION = FourglstudioUiPlugin.getImageDescriptor("option_menu.gif").createImage();

  protected static final String TYPE_FOLDER = "folder";

  protected IProject mSelectedProject;

  protected SelectComponentNameTab mNameTab;
  protected SelectComponentDescriptionTab mDescriptionTab;

  protected TabFolder mTabFolder;
  protected TabItem mTabItemName;
  protected TabItem mTabItemDescription;

  /**
   * Keeps its previous value, which is null before the first load, if the store call throws.
   */
  public List<IContainer> mPackageModules;

  private FourglcmPreferences mPreferences;

  private Button doLeaveDialogButton;
  /**
   * Written by each SelectedComponentTypes constructor. The description object is built last, so
   * its stored flag decides the checkbox's initial state.
   */
  private boolean mDefaultLeave;
  /**
   * The dialog's own shell, taken in configureShell; mShell is the parent shell and is used as the
   * owner of the message boxes.
   */
  private Shell lShell;

  private static final String TAB_NAME = "Select on code";
  private static final String TAB_DESCRIPTION = "Search on description";
  private Shell mShell;

  /**
   * Recreated by init for each selected project and stays null while no project has been given.
   */
  ICMStore mCmStore;
  /**
   * Disabled as soon as the contents are built.
   */
  Button mButtonOK;

  public SelectComponentDialog(Shell parentShell, IProject selectedProject)
  {
    super(parentShell);
    mShell = parentShell;
    mSelectedProject = selectedProject;
    // init runs before the shell style is set, so the store and the type selections exist before
    // any widget is created.
    init();
    setShellStyle(67696);
  }

  public SelectComponentDialog(Shell parentShell, IProject selectedProject, String compTypeName)
  {
    super(parentShell);
    mShell = parentShell;
    mSelectedProject = selectedProject;
    mSelectedCompTypeName = compTypeName;
    init();
    setShellStyle(67696);
  }

  /**
   * A null project skips all loading, so the store, the preferences and both type objects keep
   * their previous values, or null on first use.
   */
  private void init() {
    if (mSelectedProject != null) {
      mCmStore = CMFactory.createCMStore(mSelectedProject);
      getPackageList();
      setComponentTypeData();
    }
  }

  protected void getPackageList() {
    try {
      mPackageModules = mCmStore.getPackagesAndModules(false);
    } catch (Exception ex) {
    }
  }

  /**
   * Builds the table of searchable types and the default selections for both searches. Chart is
   * always excluded, and BusinessObject is included only when the repository reports the LN
   * capability. The name search defaults to every listed type. The description search defaults to
   * 12 types when both capabilities are present and 11 with advanced search only. With no advanced
   * search it defaults to 5, whether or not LN is supported.
   */
  protected void setComponentTypeData() {
    mPreferences = FourglcmPreferences.getCMPreferences();
    String searchCodeComp = mPreferences.getSearchCodeComponents();
    String searchDescComp = mPreferences.getSearchDescComponents();
    IProjectProperties projProps = ProjectProperties.instance(mSelectedProject);

    boolean isLNStudioSupported = FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability(projProps.getDevelopmentTimeRepositoryAddress());

    // Maps each item type to its display name; isSelected and setSelection look types up here by
    // display name.
    Hashtable<String, String> allSelectionNames = new Hashtable<String, String>();
    ArrayList<String> defaultSelectionNames = new ArrayList<String>();
    for (FourglStudioFileExtensions.ComponentFileType type : FourglStudioFileExtensions.ComponentFileType.values()) {
      if ((!(type.getItemType().equalsIgnoreCase(FourglStudioFileExtensions.ComponentFileType.Chart.getItemType())))&&
        ((isLNStudioSupported) || (!type.getItemType().equals(FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType())))) {
        allSelectionNames.put(type.getItemType(), type.getItemName());
        defaultSelectionNames.add(type.getItemType());
      }
    }

    // The name search's defaults are every type that passed the filter.
    this.mSelectedNameTypes = new SelectedComponentTypes(searchCodeComp, true, allSelectionNames, defaultSelectionNames);

    boolean isAdvancedDescriptionSearchSupported = FourglStudioCapabilities.Capability.supportsAdvancedDescriptionSearch.hasCapability(projProps.getDevelopmentTimeRepositoryAddress());
    if ((isAdvancedDescriptionSearchSupported)&&(isLNStudioSupported))
      defaultSelectionNames = new ArrayList<String>(Arrays.asList(new String[] { FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), FourglStudioFileExtensions.ComponentFileType.Message.getItemType(), FourglStudioFileExtensions.ComponentFileType.Question.getItemType(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(), FourglStudioFileExtensions.ComponentFileType.Function.getItemType(), FourglStudioFileExtensions.ComponentFileType.Menu.getItemType(), FourglStudioFileExtensions.ComponentFileType.Report.getItemType(), FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType() }));
    else if (isAdvancedDescriptionSearchSupported)
      defaultSelectionNames = new ArrayList<String>(Arrays.asList(new String[] { FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), FourglStudioFileExtensions.ComponentFileType.Message.getItemType(), FourglStudioFileExtensions.ComponentFileType.Question.getItemType(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(), FourglStudioFileExtensions.ComponentFileType.Function.getItemType(), FourglStudioFileExtensions.ComponentFileType.Menu.getItemType(), FourglStudioFileExtensions.ComponentFileType.Report.getItemType(), FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType() }));
    else {
      defaultSelectionNames = new ArrayList<String>(Arrays.asList(new String[] { FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), FourglStudioFileExtensions.ComponentFileType.Message.getItemType(), FourglStudioFileExtensions.ComponentFileType.Question.getItemType(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType() }));
    }

    // The same Hashtable instance is shared by both selection objects.
    this.mSelectedDescriptionTypes = new SelectedComponentTypes(searchDescComp, false, allSelectionNames, defaultSelectionNames);
  }

  protected void configureShell(Shell shell)
  {
    shell.setText("Select Component(s)");
    // Kept so that buttonPressed can reactivate this dialog after an OK that does not close it.
    this.lShell = shell;
    super.configureShell(shell);
  }

  protected Control createDialogArea(Composite parent)
  {
    getShell().setImage(FourglstudioUiPlugin.imageSearchComp);
    Composite composite = (Composite)super.createDialogArea(parent);

    Composite activityComposite = new Composite(composite, SWT.NONE);
    activityComposite.setLayout(new GridLayout(2, false));

    Label activityLabel = new Label(activityComposite, SWT.NONE);
    activityLabel.setText("Activity:");

    final ComboViewer activityCombo = new ComboViewer(activityComposite, 2052);
    activityCombo.setContentProvider(new ArrayContentProvider());
    // Only open projects that carry the studio nature are offered.
    activityCombo.setInput(getActivities());
    activityCombo.setLabelProvider(new LabelProvider()
	{
      public String getText(Object element)
      {
        return ((IProject)element).getName();
	  }
	});
    // Preselecting is done before the listener is added, so it does not trigger a reload.
    if (this.mSelectedProject != null) {
      activityCombo.setSelection(new StructuredSelection(this.mSelectedProject));
    }

    // init must run first so that the store and the type objects point to the new project before
    // both tabs repopulate. Because init reloads the types from the persisted preferences, type
    // changes not yet stored through a button press are dropped.
    activityCombo.addSelectionChangedListener(new ISelectionChangedListener()
	{
      public void selectionChanged(SelectionChangedEvent event) {
        SelectComponentDialog.this.mSelectedProject = ((IProject)((StructuredSelection)event.getSelection()).getFirstElement());
        SelectComponentDialog.this.init();
        SelectComponentDialog.this.mNameTab.populateList(true);
        SelectComponentDialog.this.mDescriptionTab.populateList();
        SelectComponentDialog.this.mDescriptionTab.tabSelected();
	  }
	});
    GridData data = new GridData(200, SWT.DEFAULT);
    activityCombo.getCombo().setLayoutData(data);

    mTabFolder = new TabFolder(composite, 8388608);
    mTabItemName = new TabItem(mTabFolder, 8388608);
    mTabItemName.setText(TAB_NAME);
    mTabItemName.setToolTipText("Select component(s) based on component name");

    this.mTabItemDescription = new TabItem(this.mTabFolder, 8388608);
    this.mTabItemDescription.setText(TAB_DESCRIPTION);
    this.mTabItemDescription.setToolTipText("Select/Search component(s) based on description/Key");

    // Needs the two tab items to exist already, because createTabs attaches their controls.
    createTabs();

    Label emptyLine = new Label(composite, SWT.NONE);
    emptyLine.setText("");

    this.doLeaveDialogButton = new Button(composite, 16416);
    this.doLeaveDialogButton.setText("Close Dialog after processing selection");
    // The initial state comes from mDefaultLeave, which the SelectedComponentTypes constructors
    // set during init.
    this.doLeaveDialogButton.setSelection(this.mDefaultLeave);
    GridData gd = new GridData(16384, 0, true, false);
    gd.horizontalSpan = 3;
    this.doLeaveDialogButton.setLayoutData(gd);

    // Tells whichever tab became visible that it is selected, so it can refresh its own state.
    this.mTabFolder.addSelectionListener(new SelectionAdapter()
	{
      public void widgetSelected(SelectionEvent event) {
        TabItem ti = (TabItem)event.item;
        if (ti.equals(SelectComponentDialog.this.mTabItemDescription)) {
          SelectComponentDialog.this.mDescriptionTab.tabSelected();
        } else {
          SelectComponentDialog.this.mNameTab.tabSelected();
        }
      }
    });
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginWidth = 3;
    layout.marginHeight = 5;
    layout.verticalSpacing = 4;
    composite.setLayout(layout);

    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    // Replaces the horizontal-only data created just above, so the tab folder fills both
    // directions.
    gridData = new GridData(GridData.FILL_BOTH);
    this.mTabFolder.setLayoutData(gridData);

    IWorkbench wb = PlatformUI.getWorkbench();
    IWorkbenchHelpSystem hs = wb.getHelpSystem();
    hs.setHelp(composite, "com.branerix.ln.studio.apps.help.SelectComponentDialog");

    return composite;
  }

  /**
   * Each tab gets a back reference to the dialog for the store, the type selections and the OK
   * button. One GridLayout instance is set on both tab composites.
   */
  protected void createTabs() {
    Composite compositeNameTab = new Composite(this.mTabFolder, SWT.NONE);
    this.mNameTab = new SelectComponentNameTab(this);
    this.mNameTab.createNameTab(compositeNameTab);
    this.mTabItemName.setControl(compositeNameTab);

    Composite compositeDescriptionTab = new Composite(this.mTabFolder, SWT.NONE);
    this.mDescriptionTab = new SelectComponentDescriptionTab(this);
    this.mDescriptionTab.createDescriptionTab(compositeDescriptionTab);
    this.mTabItemDescription.setControl(compositeDescriptionTab);

    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginWidth = 3;
    layout.marginHeight = 5;
    layout.verticalSpacing = 4;
    compositeNameTab.setLayout(layout);

    compositeDescriptionTab.setLayout(layout);
  }

  /**
   * bSure is the tab's isSelection result. When it is true, the entries are fetched as they are.
   * When it is false, they are treated as a search, and a summary box follows. The runnable is
   * passed fork and cancelable as false, so it runs in the UI thread and cannot be cancelled.
   */
  public void getComponents(final CMComponentProperties[] componentsToGet, final boolean bSure)
  {
    final int totalWork = componentsToGet.length;
    IWorkbench workbench = PlatformUI.getWorkbench();
    IProgressService progressService = workbench.getProgressService();
    this.mSetfocus = false;

    try {
      progressService.run(false, false, new IRunnableWithProgress()
      {
        public void run(IProgressMonitor monitor) {
          Vector<String> vFoundComponents = new Vector<String>();
          // Autobuild is switched off while components are copied and restored to its prior state
          // in the finally block, even if a copy throws.
          boolean autoBuildState = setAutobuild(false);
          try {
            if (bSure) {
              if (totalWork == 1)
                monitor.beginTask("Getting component", totalWork);
              else
                monitor.beginTask("Getting components", totalWork);
            }
            else
            {
              monitor.beginTask("Finding component(s) to get", totalWork);
            }
            for (int i = 0; i < totalWork; i++) {
              CMComponentProperties comp = componentsToGet[i];
              if (comp != null) {
                if (bSure) {
                  monitor.subTask("Getting (" + (i + 1) + "/" + totalWork + ") " + comp.getType() + " " + comp.getName());
                } else {
                  monitor.subTask("Searching types (" + (i + 1) + "/" + totalWork + ") " + comp.getType() + " " + comp.getName());
                }
                // Names of one character or less are skipped. The first two characters are checked
                // against the project's read-only packages.
                if (comp.getName().length() > 1) {
                  IProject project = SelectComponentDialog.this.mCmStore.getApplicationServer().getProject();
                  ProjectProperties properties = ProjectProperties.instance(project);

                  // A read-only component is opened in an editor without being copied, and it is
                  // not counted in the found list.
                  if (properties.isPackageReadonly(comp.getName().substring(0, 2)))
                    LNStudioCommonUIPlugin.getDefault().openComponentEditor(comp.getName(), comp.getType(), project, false);
                  else {
                    try {
                      // A CoreException on copy is swallowed, so that entry is simply missing from
                      // the found list and from the summary.
                      IFile newLocalComponent = SelectComponentDialog.this.mCmStore.getCMComponent().copyToWorkspace(comp.getName(), comp.getType());
                      vFoundComponents.add(comp.getType() + ", " + comp.getName());
                      FourglstudioUiPlugin.getDefault().selectResourceInActivityExplorer(newLocalComponent);

                      // The editor is opened here only when one entry was requested; several
                      // entries just get copied and selected in the explorer.
                      if (totalWork == 1) {
                        if (LNStudioCommonUIPlugin.getDefault().openComponentEditorForFile(newLocalComponent, true) != null)
                          SelectComponentDialog.this.mEditorOpened = true;
                        else
                          SelectComponentDialog.this.mEditorOpened = false;
                      }
                    }
                    catch (CoreException e)
                    {
                    }
                  }
                }
              }
              // Counted for every entry, including null or skipped ones, so the monitor always
              // reaches totalWork.
              monitor.worked(1);
            }
          }
          finally
          {
            monitor.done();
            setAutobuild(autoBuildState);
          }
          // The summary names componentsToGet[0] for the whole batch, so search entries are
          // assumed to share one name. Example: three entries with two successful copies give
          // "Retrieved 2 components with name '...'" followed by two "   - type, name" lines.
          if (!bSure) {
            MessageBox mb = new MessageBox(SelectComponentDialog.this.mShell, 34);

            mb.setText("Get component result");

            if (vFoundComponents.size() > 0) {
              String sMessage = null;

              if (vFoundComponents.size() == 1)
                sMessage = "Retrieved 1 component with name '" + componentsToGet[0].getName() + "'\n";
              else {
                sMessage = "Retrieved " + vFoundComponents.size() + " components with name '" + componentsToGet[0].getName() + "'\n";
              }
              for (int i = 0; i < vFoundComponents.size(); i++)
                sMessage = sMessage + "\n" + "   - " + vFoundComponents.elementAt(i);
              mb.setMessage(sMessage);
            } else {
              mb.setMessage("No component with name '" + componentsToGet[0].getName() + "' found.");
            }

            mb.open();
            SelectComponentDialog.this.mSetfocus = true;
            // With one match among several searched types, no editor was opened in the loop, so
            // the match is copied again by its type and opened here.
            if (vFoundComponents.size() == 1) {
              if (totalWork > 1)
                try {
                  // Entries are stored as "type, name"; the type is the part before the comma
                  int posComma = vFoundComponents.elementAt(0).indexOf(",");

                  IFile newLocalComponent = SelectComponentDialog.this.mCmStore.getCMComponent().copyToWorkspace(componentsToGet[0].getName(), vFoundComponents.elementAt(0).substring(0, posComma));

                  if (LNStudioCommonUIPlugin.getDefault().openComponentEditorForFile(newLocalComponent, true) != null)
                    SelectComponentDialog.this.mEditorOpened = true;
                  else
                    SelectComponentDialog.this.mEditorOpened = false;
                }
                catch (CoreException e)
                {
                }
            }
            else
              SelectComponentDialog.this.mSetfocus = true;
          }
        }
        // Returns the autobuild state from before the call and writes the workspace description
        // only when the state differs. If that write fails, the error is ignored, and the returned
        // value still reports the earlier state.
        private boolean setAutobuild(boolean newState) {
          IWorkspace workspace = ResourcesPlugin.getWorkspace();
          IWorkspaceDescription description = workspace.getDescription();
          boolean autoBuilding = description.isAutoBuilding();
          if (autoBuilding != newState) {
            description.setAutoBuilding(newState);
            try {
              workspace.setDescription(description);
            }
            catch (CoreException e)
            {
            }
          }
          return autoBuilding;
        }
      });
    }
    catch (Exception e)
    {
      // Errors thrown inside the runnable arrive wrapped, so their cause is shown when there is
      // one.
      Throwable cause = (e.getCause() != null) ? e.getCause() : e;
      MessageDialog.openError(this.mShell, "Get component", "Getting the component(s) failed: " + cause);
    }
  }

  public Control createContents(Composite parent) {
    // The buttons exist only after super.createContents, so the OK button lookup must come after
    // it.
    Control control = super.createContents(parent);
    this.mButtonOK = getButton(IDialogConstants.OK_ID);
    this.mButtonOK.setEnabled(false);
    // The name tab is shown first, so it receives the initial tabSelected call here.
    this.mNameTab.tabSelected();
    Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
    cancelButton.setText("Close");
    return control;
  }

  protected void buttonPressed(int buttonId) {
    if (buttonId == IDialogConstants.OK_ID) {
      // The active tab is found by its label text, so the two tab constants must match the texts
      // set in createDialogArea.
      TabItem selectedTab = this.mTabFolder.getSelection()[0];
      if (selectedTab.getText().equals(TAB_NAME)) {
        CMComponentProperties[] componentsToGet = this.mNameTab.getSelection();
        getComponents(componentsToGet, this.mNameTab.isSelection());
      }
      if (selectedTab.getText().equals(TAB_DESCRIPTION)) {
        CMComponentProperties[] componentsToGet = this.mDescriptionTab.getSelection();
        getComponents(componentsToGet, this.mDescriptionTab.isSelection());
      }
    }
    else {
      this.mSetfocus = true;
    }

    // The preference object is set only by setComponentTypeData, which runs only for a non-null
    // project.
    if (this.mSelectedProject != null) {
      storePreferences();
    }
    // When the close checkbox is clear, OK leaves the dialog open and active for further fetches;
    // other buttons, and OK with the box checked, go on to close it.
    if ((buttonId == IDialogConstants.OK_ID) && (!this.doLeaveDialogButton.getSelection())) {
      this.lShell.setActive();
      return;
    }
    super.buttonPressed(buttonId);
  }

  /**
   * getConfigurationString reads the close checkbox, so this must only run after the dialog area
   * has been created.
   */
  protected void storePreferences() {
    this.mPreferences.setSearchCodeComponents(this.mSelectedNameTypes.getConfigurationString());
    this.mPreferences.setSearchDescComponents(this.mSelectedDescriptionTypes.getConfigurationString());
    this.mPreferences.persistPreferences();
  }

  boolean isFolder(Image tableImage)
  {
    // Works only with the shared IMAGE_FOLDER instance that getImage returns for folders.
    if (tableImage.equals(IMAGE_FOLDER)) {
      return true;
    }
    return false;
  }

  /**
   * Lists components of one type whose names match the input, and does nothing if that type is not
   * checked for code search. Returns true when the result count equals the limit, meaning the list
   * may be cut short: with a limit of 50, 50 results return true and 49 return false.
   */
  boolean getComponents(String sNameInput, FourglStudioFileExtensions.ComponentFileType comptype, Vector<CMComponentProperties> componentListData)
  {
    int iMaxComponents = this.mSelectedNameTypes.getMaxComponentsInSearch();

    if (this.mSelectedNameTypes.isSelected(comptype.getItemName())) {
      CMComponentProperties[] components = this.mCmStore.listComponents(comptype, sNameInput, iMaxComponents, this.mSelectedNameTypes.getIncludeExpiredComponents());
      if (components != null) {
        for (int i = 0; i < components.length; i++) {
          componentListData.add(components[i]);
        }
        if (iMaxComponents == components.length)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Does the same as the name listing, but for the description search, filtering by package and
   * pattern. A result count equal to the limit returns true.
   */
  boolean searchComponents(String erpPackage, String searchPattern, FourglStudioFileExtensions.ComponentFileType compType, Vector<CMComponentProperties> componentListData)
  {
    int iMaxComponents = this.mSelectedDescriptionTypes.getMaxComponentsInSearch();

    if (this.mSelectedDescriptionTypes.isSelected(compType.getItemName())) {
      CMComponentProperties[] components = this.mCmStore.searchComponents(compType, erpPackage, searchPattern, iMaxComponents, this.mSelectedDescriptionTypes.getIncludeExpiredComponents());
      if (components != null) {
        for (int i = 0; i < components.length; i++) {
          componentListData.add(components[i]);
        }
        if (iMaxComponents == components.length)
        {
          return true;
        }
      }
    }
    return false;
  }

  protected Image getImage(CMComponentProperties cp)
  {
    String sType = cp.getType();
    // The literal must match TYPE_FOLDER; folder rows get the shared image so that isFolder can
    // recognise them.
    if ("folder".equals(sType)) {
      return IMAGE_FOLDER;
    }
    FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(sType);
    Image compImg = FourglstudioUiPlugin.getDefault().getComponentImage(compType, cp.getName());
    return compImg;
  }

  /**
   * Holds one search's checked types, result limit and expired flag, and converts them to and from
   * the preference string that storePreferences persists.
   */
  public class SelectedComponentTypes
  {
    private static final String SEPERATOR = ":";
    private Set<String> mSelectedComponents;
    private boolean mIncludeExpiredComponents;
    private int mMaxComponentsInSearch;
    private boolean mCodeSearchTypes;
    private List<String> mDefaultSelection;
    private Hashtable<String, String> mAllSelections;

    /**
     * Parses a preference string split on "::" into sections: types, limit, close flag and expired
     * flag. Example: ":A:B::100::false::true" splits into ":A:B", "100", "false" and "true". The
     * first section splits on ":" into "", "A" and "B", and the empty piece is dropped. That gives
     * the types A and B, a limit of 100, no closing after OK, and expired components included.
     */
    public SelectedComponentTypes(String sConfigurationString, boolean bCode, Hashtable<String, String> allSelections, List<String> defaultSelection)
    {
      this.mIncludeExpiredComponents = true;

      this.mCodeSearchTypes = bCode;
      this.mAllSelections = allSelections;
      this.mDefaultSelection = defaultSelection;

      // Reset before parsing, so a missing close section leaves it true.
      SelectComponentDialog.this.mDefaultLeave = true;

      // An empty or missing string falls back to the default types; the close flag stays true.
      if ((sConfigurationString == null) || (sConfigurationString.length() == 0)) {
        resetToDefaults();
        return;
      }

      // Sections separated by "::": selected types, max components, close dialog flag, include expired flag
      this.mSelectedComponents = new HashSet<String>();
      String[] numberOfPreferences = sConfigurationString.split("::");
      for (int j = 0; j < numberOfPreferences.length; j++) {
        String sMainType = numberOfPreferences[j];
        String[] types = sMainType.split(":");
        switch (j) {
        case 0:
          for (int i = 0; i < types.length; i++)
            if (types[i].length() != 0)
              this.mSelectedComponents.add(types[i]);
          break;
        case 1:
          // A section that is not a number throws NumberFormatException out of the constructor.
          this.mMaxComponentsInSearch = Integer.parseInt(types[0]);
          break;
        case 2:
          SelectComponentDialog.this.mDefaultLeave = Boolean.valueOf(types[0]).booleanValue();
          break;
        case 3:
          this.mIncludeExpiredComponents = Boolean.valueOf(types[0]).booleanValue();
        }

      }

      // A missing or zero limit becomes 50.
      if (this.mMaxComponentsInSearch == 0)
        this.mMaxComponentsInSearch = 50;
    }

    /**
     * Builds the inverse of the constructor's format. An empty type set gives "::50::false::true"
     * when the box is clear, which parses back to an empty set rather than to the defaults. The
     * order of types follows the HashSet and is not fixed.
     */
    public String getConfigurationString()
    {
      String sConfigurationString = ":";
      for (String compType : this.mSelectedComponents) {
        sConfigurationString = sConfigurationString + compType + ":";
      }
      sConfigurationString = sConfigurationString + ":" + this.mMaxComponentsInSearch + ":";
      sConfigurationString = sConfigurationString + ":" + SelectComponentDialog.this.doLeaveDialogButton.getSelection() + ":";
      sConfigurationString = sConfigurationString + ":" + this.mIncludeExpiredComponents;
      return sConfigurationString;
    }

    /**
     * Reverse lookup from a display name to its item type by a linear scan. Returns null when no
     * type has that name.
     */
    private String findCompType(String compTypeName) {
      String typeName = null;
      String type = null;
      Enumeration<String> types = this.mAllSelections.keys();
      while (types.hasMoreElements()) {
        type = types.nextElement();
        typeName = this.mAllSelections.get(type);
        if (typeName.equals(compTypeName)) {
          return type;
        }
      }
      return null;
    }

    public boolean isSelected(String compTypeName) {
      String type = findCompType(compTypeName);
      if (type != null) {
        return this.mSelectedComponents.contains(type);
      }
      return false;
    }

    public boolean isDefaultSelected(String compTypeName) {
      String type = findCompType(compTypeName);
      if (type != null) {
        return this.mDefaultSelection.contains(type);
      }
      return false;
    }

    /**
     * Code search enables every type. Description search enables only types in its default list,
     * so which ones depends on the capabilities checked in setComponentTypeData.
     */
    boolean isEnabled(String compTypeName)
    {
      if (this.mCodeSearchTypes) {
        return true;
      }
      String typeName = null;
      String type = null;
      Enumeration<String> types = this.mAllSelections.keys();
      boolean typeFound = false;
      while (types.hasMoreElements()) {
        type = types.nextElement();
        typeName = this.mAllSelections.get(type);
        if (typeName.equals(compTypeName)) {
          typeFound = true;
          break;
        }
      }
      if (typeFound) {
        return this.mDefaultSelection.contains(type);
      }
      return false;
    }

    /**
     * Display names that are not in the table are silently ignored.
     */
    void setSelection(String compTypeName, boolean selection)
    {
      String typeName = null;
      String type = null;
      Enumeration<String> types = this.mAllSelections.keys();
      boolean typeFound = false;
      while (types.hasMoreElements()) {
        type = types.nextElement();
        typeName = this.mAllSelections.get(type);
        if (typeName.equals(compTypeName)) {
          typeFound = true;
          break;
        }
      }
      if (typeFound)
        if (selection)
          this.mSelectedComponents.add(type);
        else
          this.mSelectedComponents.remove(type);
    }

    void setMaxComponentsInSearch(int iMaxComponents)
    {
      this.mMaxComponentsInSearch = iMaxComponents;
    }

    public int getMaxComponentsInSearch() {
      return this.mMaxComponentsInSearch;
    }

    void setIncludeExpiredComponents(boolean includeExpiredComponents) {
      this.mIncludeExpiredComponents = includeExpiredComponents;
    }

    public boolean getIncludeExpiredComponents() {
      return this.mIncludeExpiredComponents;
    }

    /**
     * Leaves the close flag untouched; it is only set by the constructor.
     */
    void resetToDefaults()
    {
      this.mSelectedComponents = new HashSet<String>();
      this.mSelectedComponents.addAll(this.mDefaultSelection);

      this.mMaxComponentsInSearch = 50;
      this.mIncludeExpiredComponents = true;
    }

    protected Hashtable<String, String> getAllSelections() {
      return this.mAllSelections;
    }

    public boolean isSearchType()
    {
      return this.mCodeSearchTypes;
    }
  }

  public String getTypeName(CMComponentProperties compProps)
  {
    return compProps.getType();
  }

  private IProject[] getActivities() {
    List<IProject> activites = new ArrayList<IProject>();

    // Projects whose nature check throws are left out instead of aborting the list.
    for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
      try {
        if ((project.isOpen()) && (project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")))
          activites.add(project);
      }
      catch (CoreException e) {
      }
    }
    return activites.toArray(new IProject[0]);
  }

  protected IDialogSettings getDialogBoundsSettings()
  {
    IDialogSettings workbenchSettings = FourglstudioUiPlugin.getDefault().getDialogSettings();
    // The section is created on first use so that the dialog's size and position persist between
    // openings.
    IDialogSettings settings = workbenchSettings.getSection("SelectComponentDialog");
    if (settings == null) {
      settings = workbenchSettings.addNewSection("SelectComponentDialog");
    }

    return settings;
  }

  protected boolean isResizable()
  {
    return true;
  }
}
