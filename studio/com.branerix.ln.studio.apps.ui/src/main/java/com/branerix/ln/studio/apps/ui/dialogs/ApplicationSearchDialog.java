/*
 * Provides a page for the workbench Search dialog that collects an expression, a project, the
 * search kinds, component types, packages, options and a component range, then runs them as an
 * ApplicationSearchQuery in the background. createControl builds the page, and every control
 * change calls updateOKStatus, which validates the input and enables or disables the container's
 * search button. Server capabilities are looked up through the current project's repository
 * address, and they decide which controls, where-used targets and component types are offered.
 * Control state and expression history are kept in dialog settings, in one section per
 * application. They are read when the page is built or the application changes, and written on
 * every search.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchQuery;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogMessageArea;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;

public class ApplicationSearchDialog extends DialogPage implements ISearchPage {

	/**
	 * Upper bound on how many history entries writeConfiguration saves; the in-memory history list
	 * itself is never trimmed.
	 */
	private static final int HISTORY_SIZE = 12;

	/**
	 * Used as the prefix of the settings section name and also as the prefix of most keys inside
	 * that section.
	 */
	private static final String PAGE_NAME= "ApplicationSearchPage";

	/**
	 * writeConfiguration always sets this marker to true; readConfiguration restores stored state
	 * only when it is present and otherwise writes the current control state as defaults.
	 */
	private static final String STORE_VALUES_PRESENT= "VALUES_PRESENT";
	private static final String STORE_CASE_SENSITIVE= "CASE_SENSITIVE";
	private static final String STORE_FROM_RANGE= "FROM_RANGE";
	private static final String STORE_TO_RANGE= "TO_RANGE";
	private static final String STORE_EXPIRED= "IS_EXPIRED";
	private static final String STORE_EXCLUDE_COMMENT= "EXCLUDE_COMMENT";
	private static final String STORE_ACTIVE_COMPONENTS = "ACTIVE_COMP";
	private static final String STORE_ACTIVE_CPACS = "ACTIVE_CPAC";
	/**
	 * History keys are this prefix plus an index counted from zero. With STORE_HISTORY_SIZE they
	 * are stored without the PAGE_NAME prefix, unlike the other keys.
	 */
	private static final String STORE_HISTORY= "EXPRESSION";
	private static final String STORE_HISTORY_SIZE= "HISTORY_SIZE";
	/**
	 * writeConfiguration always stores the NONE target under STORE_SEARCH_TARGET; the real search
	 * kinds live under the SC and WU keys, which readConfiguration checks first.
	 */
	private static final String STORE_SEARCH_TARGET= "SEARCH_TARGET";
	private static final String STORE_SEARCH_TARGET_SC= "SEARCH_TARGET_SC";
	private static final String STORE_SEARCH_TARGET_WU= "SEARCH_TARGET_WU";

	/**
	 * Resolved when the class loads, through the running workbench's shared images.
	 */
	private static final Image IMAGE_HELP= PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_LCL_LINKTO_HELP);

	/**
	 * Expression history, most recent first; entries stay unique because each addition removes an
	 * equal entry before inserting.
	 */
	private List<String> fPreviousSearchPatterns= new ArrayList<String>(20);

	private Combo fPattern;
	private ComboViewer cmbTask;
	private Text textFromComp;
	private Text textToComp;
	private ISearchPageContainer fContainer;
	private Button fCaseSensitive;
	private Button fInclExpired;
	private Button fExcludeComments;
	private Table tblPackages;
	private Table tblComponents;
	private Button radioScriptSearch;
	private Button radioWhereUsedSearch;
	private Combo comboWhereUsedTarget;
	private Label patternLabel;
	/**
	 * Names of the checked component types. It outlives rebuilds of the component table, so a type
	 * that leaves the table and comes back keeps its check state, and it is what
	 * writeConfiguration saves.
	 */
	private List<String> checkedComponents = new ArrayList<String>();
	/**
	 * Properties of the project chosen in the activity combo. Capability checks, the package list
	 * and the settings section name all come from here, so it is set before any control is built
	 * and replaced whenever the combo selection changes.
	 */
	private IProjectProperties mProjProps;
	/**
	 * Name of the project whose packages fill the package table; setPackages skips refilling while
	 * it matches, which keeps the user's package checks.
	 */
	private String previousProject;

	/**
	 * True until the page is first shown; setVisible uses it so history loading and expression
	 * prefill happen only once.
	 */
	private boolean fFirstTime= true;

	private DialogMessageArea messageArea;

	/**
	 * Builds the query from the current control state. History and settings are saved before the
	 * lists are gathered, so the search being started is remembered even if building the query
	 * fails. Package names are the first-column texts of checked package rows.
	 */
	private ISearchQuery newQuery() throws CoreException {

		addExpressionToHistoy();
		writeConfiguration();

		List<String> packageList = new ArrayList<String>();
		List<String> componentTypeList = new ArrayList<String>();

		for (TableItem lTableItem: tblPackages.getItems()) {
			if(lTableItem.getChecked()){
				packageList.add(lTableItem.getText());
			}
		}

		// The session where-used capability also selects the format of the type list. With it,
		// table labels are lowercased, for example "Sessions" becomes "sessions". Without it, each
		// known label maps to a singular keyword.
		String connectionPointID = mProjProps.getDevelopmentTimeRepositoryAddress();
		Boolean newSearchTypeList = false;
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeSession.hasCapability(connectionPointID))
			newSearchTypeList = true;

		for (TableItem lTableItem: tblComponents.getItems()) {
			if (lTableItem.getChecked()) {
				String lTableItemText = lTableItem.getText();
				if (newSearchTypeList) {
					componentTypeList.add(lTableItemText.toLowerCase());
				} else {
					// Only the labels listed here produce a keyword, and "Report Designs" maps to
					// "additional"; any other checked label adds nothing to the list in this
					// branch.
					if (lTableItemText.equals("Sessions"))
						componentTypeList.add("session");
					else if (lTableItemText.equals("Functions"))
						componentTypeList.add("function");
					else if (lTableItemText.equals("Tables"))
						componentTypeList.add("table");
					else if (lTableItemText.equals("Reports"))
						componentTypeList.add("report");
					else if (lTableItemText.equals("Libraries"))
						componentTypeList.add("library");
					else if (lTableItemText.equals("Domains"))
						componentTypeList.add("domain");
					else if (lTableItemText.equals("Report Designs"))
						componentTypeList.add("additional");
				}
			}
		}

		// Exclude-comments is passed only when the box is both shown and checked, so a stored
		// selection has no effect where the capability hides it. Range texts are passed as typed
		// and may be empty.
		return new ApplicationSearchQuery(fPattern.getText(), fCaseSensitive.getSelection(), fInclExpired.getSelection(), (fExcludeComments.isVisible() && fExcludeComments.getSelection()), getSelectedProject().getName(), packageList, componentTypeList, textFromComp.getText(), textToComp.getText(), getCurrentSearchTypeScript(), getCurrentSearchTypeWU(), getSelectedProject());
	}

	public boolean performAction() {
		// The component-name check queries the repository, so it runs here on the button press
		// rather than in updateOKStatus on every keystroke. On failure it leaves its error in the
		// message area, and returning false keeps the dialog open.
		if (isValidComponentName() == false)
			return false;

		try {
			// The query runs as a background job. A CoreException while building it is shown in an
			// error dialog, and the page stays open.
			NewSearchUI.runQueryInBackground(newQuery());
		} catch (CoreException e) {
			ErrorDialog.openError(getShell(), "TITLE", "Problem Message", e.getStatus ());
			return false;
		}
		return true;
	}

	private String getPattern() {
		return fPattern.getText();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {

		// Dialog units must be initialized before the character and DLU conversions used by the
		// create methods below.
		initializeDialogUnits(parent);

		// create message area
		Composite titleArea= new Composite(parent, SWT.NONE);
		// The title composite uses a form layout so the message area can be attached to all four
		// of its edges through createMessageAreaData.
		FormLayout tLay= new FormLayout();
		tLay.marginHeight = 0;
		tLay.marginWidth = 2;
		titleArea.setLayout(tLay);
		GridData layoutData= new GridData(GridData.FILL_HORIZONTAL);
		layoutData.verticalAlignment= SWT.TOP;
		titleArea.setLayoutData(layoutData);

		messageArea= new DialogMessageArea();
		messageArea.createContents(titleArea);

		// layout data of message area
		messageArea.setTitleLayoutData(null);
		messageArea.showTitle("", null);
		messageArea.setMessageLayoutData(createMessageAreaData());
		// The message area must exist before this first call, since setErrorMessage is overridden
		// to write into it.
		setErrorMessage(null);

		// Assigned before any control is built, because fillWhereUsedTargets and setPackages read
		// it while the search-kind and package controls are being created.
		mProjProps = ProjectProperties.instance(getCurrentSelectedProject());

		// Main page panel
		Composite result= new Composite(parent, SWT.NONE);

		// Two-column grid: the activity, expression and search-kind rows span both columns, while
		// component types with packages, and options with range, sit side by side in pairs.
		GridLayout layout= new GridLayout(2, false);
		layout.horizontalSpacing = 10;
		result.setLayout(layout);

		Control activityComposite = createTaskSelectionControl(result);
		// Activity selection
		activityComposite.setLayoutData(
				new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		Control expressionComposite = createExpression(result);
		// Expression group
		expressionComposite.setLayoutData(
				new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		Control searchInComposite = createSearchIn(result);

		searchInComposite.setLayoutData(
				new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

		Control compTypes = createCompTypes(result);
		// Component types group
		compTypes.setLayoutData(
				new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		Control packageRange = createPackageRange(result);
		// Package range group
		packageRange.setLayoutData(
				new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		Control searchOptions = createSearchOptions(result);
		// Search options group
		searchOptions.setLayoutData(
				new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		Control searchRanges = createSearchRange(result);
		// Search range group
		searchRanges.setLayoutData(
				new GridData(GridData.FILL, GridData.FILL, true, false, 1, 1));

		setControl(result);

		Dialog.applyDialogFont(result);

		// Ties the page to its help context so the help key opens the matching topic.
		if (result != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(result, "com.branerix.ln.studio.apps.help.ApplicationSearchDialog");
		}

		// Setting the viewer selection fires the combo listener, which refreshes mProjProps and
		// packages. For the project already in use, only the OK status changes.
		IProject lCurrentProject = getCurrentSelectedProject();
		if (lCurrentProject != null)
			cmbTask.setSelection(new StructuredSelection(lCurrentProject));

		// Load Settings
		readConfiguration();

		// Runs after readConfiguration has applied the stored state to the controls. It then hides
		// or shows controls by server capability, and the search button state is computed last.
		updateControlVisibility();

		// completed created page
		updateOKStatus();
	}

	/*
	 * @see org.eclipse.jface.dialogs.DialogPage#setErrorMessage(java.lang.String)
	 */
	public void setErrorMessage(String newErrorMessage) {
		// Routes messages to the page's own message area instead of DialogPage's field; null
		// clears the shown error.
		if (newErrorMessage == null)
			messageArea.clearErrorMessage();
		else
			messageArea.updateText(newErrorMessage, IMessageProvider.ERROR);
	}

	private FormData createMessageAreaData() {
		// Attaches each side to the edge of the title composite, at 0 or 100 percent, so the
		// message fills it.
		FormData messageData= new FormData();
		messageData.top = new FormAttachment(0);
		messageData.bottom = new FormAttachment(100);
		messageData.right = new FormAttachment(100);
		messageData.left = new FormAttachment(0);
		return messageData;
	}

	/**
	 * Utility method that returns the open LN Studio project of the current workbench selection or active editor,
	 * or else the first LN Studio project found in the workspace.
	 *
	 * @return the selected project, or the first LN Studio project in the workspace. If no LN Studio projects are found, null.
	 */
	private IProject getCurrentSelectedProject() {
		// Lookup order: a selected project, then the first selected resource in an open project
		// with the studio nature, then the active editor's file. The workspace is used only if
		// none of these match.
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow iworkbenchwindow = wb.getActiveWorkbenchWindow();
		if (iworkbenchwindow != null) {
			ISelectionService sels = iworkbenchwindow.getSelectionService();
			ISelection sel = sels.getSelection();
			// A selection that is itself a project is used directly when it is open and has the
			// nature.
			if (sel instanceof IProject && isOpenLNProject((IProject) sel)) {
				return (IProject) sel;
			}
			if (sel instanceof IStructuredSelection) {
				IStructuredSelection ss = (IStructuredSelection) sel;
				// Items whose project is closed or lacks the nature are skipped, and the first
				// qualifying one wins.
				for (Iterator<?> e = ss.iterator(); e.hasNext();) {
					Object next = e.next();
					if (next instanceof IResource && isOpenLNProject(((IResource) next).getProject())) {
						return ((IResource) next).getProject();
					}
				}
			}
			IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
			if (iworkbenchpage != null) {
				IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
				if (ieditorpart != null) {
					IEditorInput ieditorinput = ieditorpart.getEditorInput();
					if (ieditorinput != null) {
						// The editor input is adapted to a file; inputs with no file behind them
						// fall through to the workspace scan.
						IFile file = ieditorinput.getAdapter(IFile.class);
						if (file != null && isOpenLNProject(file.getProject())) {
							return file.getProject();
						}
					}
				}
			}
		}

		// Workspace order decides the fallback; null results when no open project has the nature.
		IWorkspace lWorkspace = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot lRoot = lWorkspace.getRoot();
		IProject[] lProjects = lRoot.getProjects();

		// Closed projects are skipped.
		for (int i = 0; i < lProjects.length; i++) {
			if (isOpenLNProject(lProjects[i])) {
				return lProjects[i];
			}
		}
		return null;
	}
	
	private static boolean isOpenLNProject(IProject project) {
		try {
			// hasNature throws a CoreException for closed or missing projects. The isOpen check
			// before it and the catch both turn such cases into false.
			return project != null && project.isOpen() && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio");
		} catch (CoreException e) {
			return false;
		}
	}

	/**
	 * Obtains the project selected in the LN Studio project combo box.
	 *
	 * @return The LN Studio project currently selected, or null if there is no selection in the combo
	 */
	private IProject getSelectedProject() {
		// Casts the first selected element; null when the combo has no selection. newQuery and
		// componentExists depend on it.
		return (IProject)((IStructuredSelection)cmbTask.getSelection()).getFirstElement();
	}

	/**
	 * Creates the combo box with all the open LN Studio activities in the workspace.
	 *
	 * @param parent parent composite
	 * @return Composite containing the LN Studio activity combo box
	 */
	private Control createTaskSelectionControl(Composite parent) {
		// The combo lists projects as built once here; later opening or closing of projects is not
		// reflected in its input.
		Composite result= new Composite(parent, SWT.NONE);
		GridLayout layout= new GridLayout();
		layout.marginWidth= 0;
		layout.marginHeight= 0;
		result.setLayout(layout);

		Label lbl= new Label(result, SWT.LEFT);
		lbl.setText("Activity");
		lbl.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false));

		cmbTask= new ComboViewer(result, SWT.DROP_DOWN | SWT.BORDER);
		cmbTask.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Shows the project name, or an empty label for a null element.
				return element == null ? "" : ((IProject)element).getName();
			}
		});

		cmbTask.setContentProvider(new ArrayContentProvider());
		List<IProject> activities = new ArrayList<IProject> ();


		// A project whose nature lookup fails is logged and left out of the list instead of
		// aborting the page.
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				if (p.isOpen() && p.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
					activities.add(p);
				}
			} catch (CoreException e1) {
				FourglstudioUiPlugin.log(e1);
			}
		}
		cmbTask.setInput(activities);
		cmbTask.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				// An empty selection is ignored, so mProjProps always refers to a chosen project.
				if (e.getSelection().isEmpty()) {
					return;
				}
				// The old application name is read before mProjProps is replaced, so a switch
				// between projects of the same application is detected.
				String previousApplication = mProjProps.getSoftwareApplicationName();
				mProjProps = ProjectProperties.instance(
						(IProject)((IStructuredSelection)e.getSelection()).getFirstElement());
				setPackages();
				// Settings are stored per application, so reload them when the application changes
				if (!previousApplication.equals(mProjProps.getSoftwareApplicationName())) {
					// Targets are refilled and the first one selected before readConfiguration, so
					// a stored target can then be set over this default.
					fillWhereUsedTargets();
					comboWhereUsedTarget.select(0);
					readConfiguration();
					updateControlVisibility();
				}
				updateOKStatus();
			}
		});

		GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		// Fixed width hint of 200 pixels, so long project names do not widen the page.
		gd.widthHint = 200;
		cmbTask.getControl().setLayoutData(gd);
		return result;
	}

	/**
	 * Creates the label and combo box for the search expression.
	 *
	 * @param parent parent composite
	 * @return Composite containing the expression combo box
	 */
	private Control createExpression(Composite parent) {
		Composite result= new Composite(parent, SWT.NONE);

		GridLayout layout= new GridLayout(2, false);
		layout.marginWidth= 0;
		layout.marginHeight= 0;
		result.setLayout(layout);

		patternLabel= new Label(result, SWT.LEFT);
		patternLabel.setText("Expression / Component Name");
		patternLabel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false, 2, 1));

		fPattern= new Combo(result, SWT.FLAT | SWT.SINGLE | SWT.BORDER);

		// Choosing a history entry from the drop-down fires a selection event rather than only a
		// modify event, so both listeners revalidate.
		fPattern.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateOKStatus();
			}
		});
		fPattern.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				updateOKStatus();
			}
		});
		GridData data= new GridData(GridData.FILL, GridData.FILL, true, false, 2, 1);
		// The expression field asks for about 50 average characters of width in the current dialog
		// font.
		data.widthHint= convertWidthInCharsToPixels(50);
		fPattern.setLayoutData(data);

		return result;
	}

	/**
	 * Creates the script search and where used search options.
	 *
	 * @param parent parent composite
	 * @return Composite containing the search kind controls
	 */
	private Control createSearchIn(Composite parent) {
		Composite result= new Composite(parent, SWT.NONE);

		// Three columns: the script box spans two with the help icon third; the where-used box
		// sits in the first column and its target combo spans the other two. Both boxes are check
		// boxes, so both kinds can be on at once.
		GridLayout layout= new GridLayout(3, false);
		layout.marginWidth= 0;
		layout.marginHeight= 0;
		result.setLayout(layout);

		radioScriptSearch= new Button(result, SWT.CHECK);
		radioScriptSearch.setText("Search in Scripts");

		GridData layoutData= new GridData();
		layoutData.horizontalSpan = 2;
		radioScriptSearch.setLayoutData(layoutData);

		Label helpLabel= new Label(result, SWT.NONE);
		helpLabel.setImage(IMAGE_HELP);
		// The tooltip documents the expression syntax for script search.
		helpLabel.setToolTipText("Special characters:\n" +
				"^ means the beginning of the line\n" +
				"$ means the end of the line\n" +
				". means any character\n" +
				"* takes the previous character 0 or more times\n" +
				"\\ takes the following special character literally");
		helpLabel.setLayoutData(new GridData());

		radioWhereUsedSearch= new Button(result, SWT.CHECK);
		radioWhereUsedSearch.setText("Search as");

		comboWhereUsedTarget= new Combo(result, SWT.DROP_DOWN | SWT.BORDER);
		layoutData= new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		layoutData.widthHint= convertWidthInCharsToPixels(20);
		layoutData.horizontalSpan = 2;
		comboWhereUsedTarget.setLayoutData(layoutData);
		fillWhereUsedTargets();
		// Starts on the first target, which fillWhereUsedTargets always fills with the message
		// target.
		comboWhereUsedTarget.select(0);

		radioScriptSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				updateComponentTypesAndSearchOptions();
				updateOKStatus();
			}
		});

		radioWhereUsedSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The target combo is usable only while where-used search is checked.
				comboWhereUsedTarget.setEnabled(radioWhereUsedSearch.getSelection());
				updateComponentTypesAndSearchOptions();
				updateOKStatus();
			}
		});


		comboWhereUsedTarget.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateComponentTypesAndSearchOptions();
				updateOKStatus();
			}
		});

		// Defaults are script search only; readConfiguration may later replace them.
		radioWhereUsedSearch.setSelection(false);
		radioScriptSearch.setSelection(true);
		comboWhereUsedTarget.setEnabled(false);

		return result;
	}
	void updateControlVisibility() {
		// With the message/question capability, the search-kind controls are shown and the label
		// mentions component names. Without it, they are hidden and the label reads only
		// "Expression".
		String connectionPointID = mProjProps.getDevelopmentTimeRepositoryAddress();

		boolean supportsWhereUsedMessQues = FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(connectionPointID);
		boolean supportsExcludeComments = FourglStudioCapabilities.Capability.supportsApplicationSearchExcludeComments.hasCapability(connectionPointID);

		boolean layoutChanged = false;
		layoutChanged |= setControlVisibility(radioScriptSearch, supportsWhereUsedMessQues);
		layoutChanged |= setControlVisibility(radioWhereUsedSearch, supportsWhereUsedMessQues);
		layoutChanged |= setControlVisibility(comboWhereUsedTarget, supportsWhereUsedMessQues);
		if (supportsWhereUsedMessQues) {
			patternLabel.setText("Expression / Component Name");
		} else {
			patternLabel.setText("Expression");
		}

		layoutChanged |= setControlVisibility(fExcludeComments, supportsExcludeComments);

		// Relayout happens only when some visibility actually flipped. changed() discards the
		// cached sizes of the listed controls so layout() recomputes them.
		if (layoutChanged) {
			Composite parentComposite = getControl().getParent();
			parentComposite.changed(new Control[] { radioScriptSearch, radioWhereUsedSearch, comboWhereUsedTarget, patternLabel, fExcludeComments });
			parentComposite.layout();
		}
	}

	private boolean setControlVisibility(Control control, boolean visible) {
		// XOR reports a change when the current and requested visibility differ. For example,
		// shown false and requested true gives true. Since isVisible is also false while an
		// ancestor is hidden, this can report a change on a hidden page, which only costs an extra
		// layout.
		boolean changed = control.isVisible() ^ visible;
		control.setVisible(visible);
		Object layoutData = control.getLayoutData();
		// exclude lets a hidden control give up its grid cell, so no empty gap is left.
		if (layoutData instanceof GridData) {
			((GridData) layoutData).exclude = !visible;
		}
		return changed;
	}

	/*
	 * @see org.eclipse.search.ui.ISearchPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		// The null check covers calls before createControl has built the expression combo.
		if (visible && fPattern != null) {
			if (fFirstTime) {
				fFirstTime= false;
				fPattern.removeAll();
				// On first display, the history is loaded. A non-empty text selection from the
				// container becomes the expression; otherwise the first history entry is selected.
				fPattern.setItems(getPreviousSearchPatterns());

				if (!initializePatternControl())
					fPattern.select(0);
			}
			fPattern.setFocus();
		}
		// Runs on hide as well as show, so the container's button always matches the current
		// input.
		updateOKStatus();
		super.setVisible(visible);
	}

	final void updateOKStatus() {
		// Needs the container set through setContainer before any control event or visibility
		// change reaches it.
		boolean isValid = isValidSearchAction();
		getContainer().setPerformActionEnabled(isValid);
	}

	/**
	 * This method decides if the selected activity can support the (Where Used)Search action
	 * that has been selected, wrt activity version, expression, component types and packages selected.
	 * @return boolean: has valid values
	 */
	private boolean isValidSearchAction() {

		// Checks run in order, and only the first failure sets the message. For example, an
		// expression of "  " trims to length zero and reports "No expression specified." Component
		// names are not checked here; performAction does that.
		if (!isValidVersionBackEnd())
			return false;

		if (getPattern() == null || getPattern().trim().length() == 0) {
			setErrorMessage("No expression specified.");
			return false;
		}

		if (!oneChecked(tblComponents.getItems())) {
			setErrorMessage("No components selected.");
			return false;
		}

		if (!oneChecked(tblPackages.getItems())) {
			setErrorMessage("No packages selected.");
			return false;
		}

		// On success, the error is cleared and the title reset to empty, so no old message stays
		// visible.
		setErrorMessage(null);
		messageArea.showTitle("", null);

		return true;
	}

	/**
	 * This method returns true if any of the table items is checked
	 * @param items - An array of Table items
	 * @return boolean : Whether atleast one item is checked or not.
	 */
	private boolean oneChecked(TableItem[] items) {

		// Stops at the first checked item; an empty table gives false.
		for (TableItem lTableItem: items) {
			if (lTableItem.getChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method checks if the version backend - INFOR LN - supports
	 * Application Search
	 * @return boolean : valid backend or not
	 */
	private boolean isValidVersionBackEnd() {

		// The base capability gates all search actions; without it, the search button stays
		// disabled.
		if (!FourglStudioCapabilities.Capability.supportsApplicationSearch.hasCapability(mProjProps.getDevelopmentTimeRepositoryAddress())) {
			setErrorMessage("Application Search on Infor LN server not supported.");
			return false;
		}

		return true;
	}

	/**
	 * This method checks if the entered name exists as a component
	 * of the selected WhereUsed type.
	 * @return true if the name is valid for the selected type
	 */
	private boolean isValidComponentName() {

		// Only where-used types have a name check; SCRIPT, NONE and any type not listed below
		// pass.
		ApplicationSearchType currentSearchType = getCurrentSearchTypeWU();

		if (currentSearchType == ApplicationSearchType.WHERE_USED_MESSAGE) {
			if (isValidMessageCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_QUESTION) {
			if (isValidQuestionCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_SESSION) {
			if (isValidSessionCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_BFLOW) {
			if (isValidBflowCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_TABLES) {
			if (isValidTableCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_LABELS) {
			if (isValidLabelCode() == false)
				return false;
		} else if (currentSearchType == ApplicationSearchType.WHERE_USED_DLLS) {
			if (isValidLibraryCode() == false)
				return false;
		}

		return true;
	}

	/**
	 * Checks that the entered message code exists.
	 * @return true if the message exists
	 */
	private boolean isValidMessageCode() {
		String code = getPattern();
		// Codes of two characters or fewer are rejected without a repository query. For example,
		// "ab" reports the error straight away. The validators below follow the same pattern with
		// their own component type.
		if (code.length() > 2) {
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Message.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Message Code '%s' does not exist", code));
		return false;
	}
	/**
	 * Checks that the entered question code exists.
	 * @return true if the question exists
	 */
	private boolean isValidQuestionCode() {
		// Same check as for messages, against the question component type.
		String code = getPattern();
		if (code.length() > 2) {
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Question.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Question Code '%s' does not exist", code));
		return false;
	}
	/**
	 * Checks that the entered session exists.
	 * @return true if the session exists
	 */
	private boolean isValidSessionCode() {
		// Same check, against the session component type.
		String code = getPattern();
		if (code.length() > 2) {
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Session.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Session '%s' does not exist", code));
		return false;
	}
	/**
	 * Checks that the entered BFlow component exists.
	 * @return true if the BFlow component exists
	 */
	private boolean isValidBflowCode() {
		String code = getPattern();
		if (code.length() > 2) {
			// BFlow names are checked against the Additional component file type.
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Bflow Component '%s' does not exist", code));
		return false;
	}
	/**
	 * Checks that the entered table, and the field after an optional dot, exist.
	 * @return true if the table (and field) exist
	 */
	private boolean isValidTableCode() {
		// A dot after the first character splits table and field. For example, "abc.def" checks
		// table "abc" and field "def", while ".def" has dotPos 0 and is looked up whole. No
		// minimum length applies here.
		String code = getPattern();
		String field = null;
		Integer dotPos = code.indexOf('.');
		if (dotPos > 0) {
			field = code.substring(dotPos+1);
			code = code.substring(0, dotPos);
		}
		// The plain cache lookup decides whether the table exists. The detailed lookup below is
		// needed for its field map.
		FourglTable fglTable = FourglCache.getDefault((ProjectProperties)mProjProps).getTable(code);
		if (fglTable == null) {
			setErrorMessage(String.format("Table '%s' does not exist", code));
			return false;
		}
		fglTable = FourglCache.getDefault((ProjectProperties)mProjProps).getTableWithDetails(code);
		if (fglTable != null && (field == null || fglTable.getTableFields().containsKey(field))) {
			return true;
		}
		setErrorMessage(String.format("Table Field '%s' does not exist", field));
		return false;
	}
	/**
	 * Checks that the entered label code exists.
	 * @return true if the label exists
	 */
	private boolean isValidLabelCode() {
		String code = getPattern();
		if (code.length() > 2) {
			// Same check, against the label component type.
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Label.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Label Code '%s' does not exist", code));
		return false;
	}
	/**
	 * Checks that the entered library code exists.
	 * @return true if the library exists
	 */
	private boolean isValidLibraryCode() {
		String code = getPattern();
		if (code.length() > 2) {
			// Same check, against the library component type.
			if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Library.getItemType()) == true) {
				return true;
			}
		}
		setErrorMessage(String.format("Library Code '%s' does not exist", code));
		return false;
	}

	/**
	 * Asks the CM store whether a component of the given type and name exists.
	 * @return true if the component was found, false on a fault or any error
	 */
	private boolean componentExists(String componentName, String componentType) {
		try {
			// The package is derived from the name itself by CommonFunctions.getErpPackage, and
			// the store is created for the project selected in the combo.
			ICMStore cmStore = CMFactory.createCMStore(getSelectedProject());

			CmBrowseComponents browseComponents = cmStore.browseComponents(componentType,
					CommonFunctions.getErpPackage(componentName), componentName, 5);

			browseComponents.setDefaultSelectionAndFilter();

			ResponseMessage response = browseComponents.execute();

			// Existence is judged by a fault-free response carrying a non-null data area. Any
			// exception from store creation or the call also yields false.
			if (response.hasFault()) {
				return false;
			}
			Document dataArea = response.getDataAreaContentsAsDocument(true);
			if (dataArea == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Release resources
	 */
	@Override
	public void dispose() {
		// nothing to do yet
		super.dispose();
	}

	/**
	 * Creates Component Type panel UI
	 */
	private Control createCompTypes(Composite parent) {
		// Component-type group: a check table with one column, plus Select All and Deselect All
		// buttons that update checkedComponents before revalidating.
		Group result= new Group(parent, SWT.NONE);
		result.setText("Component Types");

		GridLayout layout= new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = false;
		result.setLayout(layout);
		GridData gd= new GridData(SWT.FILL, SWT.FILL, false, true);
		result.setLayoutData(gd);

		tblComponents = new Table(result, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		tblComponents.setHeaderVisible(true);

		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 150;
		gridData.heightHint = 120;
		tblComponents.setLayoutData(gridData);
		TableColumn clmActive = new TableColumn(tblComponents, SWT.LEFT , 0);
		clmActive.setText("Component Type");
		clmActive.setWidth(150);

		setComponentTypes();

		// Check-box clicks arrive as selection events, so each click syncs checkedComponents
		// before revalidating.
		tblComponents.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				updateCheckedComponents();
				updateOKStatus();
			}

		});

		Composite buttonComposite = new Composite(result, SWT.NONE);
		GridLayout bLayout = new GridLayout(2, false);
		bLayout.marginWidth = 0;
		bLayout.marginHeight = 0;
		bLayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		buttonComposite.setLayout(bLayout);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonComposite.setLayoutData(gd);

		Button selectAllButton = new Button (buttonComposite, SWT.PUSH);
		selectAllButton.setText("Select All");
		selectAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				// Checks every row, then syncs checkedComponents so writeConfiguration and later
				// table rebuilds see the change.
				for (TableItem lTableItem: tblComponents.getItems()) {
					lTableItem.setChecked(true);
				}
				updateCheckedComponents();
				updateOKStatus();
			}
		});
		setButtonLayoutData(selectAllButton);

		Button deselectAllButton = new Button (buttonComposite, SWT.PUSH);
		deselectAllButton.setText("Deselect All");
		deselectAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				for (TableItem lTableItem: tblComponents.getItems()) {
					lTableItem.setChecked(false);
				}
				updateCheckedComponents();
				updateOKStatus();
			}
		});
		setButtonLayoutData(deselectAllButton);
		return result;
	}

	/**
	 * Sets the layout data of the button to a GridData with appropriate heights and widths.
	 *
	 * @param button the button to set the layout data
	 */
	protected GridData setButtonLayoutData(Button button) {
		// The width is the larger of 61 horizontal DLUs and the button's preferred width. For
		// example, a preferred 40 pixels against 61 DLUs of 92 pixels gives 92.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		int widthHint = convertHorizontalDLUsToPixels(61);
		Point minSize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		data.widthHint = Math.max(widthHint, minSize.x);
		button.setLayoutData(data);
		return data;
	}

	/**
	 * Initial Component Types loading
	 */
	private void setComponentTypes() {

		// Initial rows, all checked; their texts match the labels newQuery maps for older servers.
		// readConfiguration may rebuild the table from the search kinds.
		String[] compTypes = new String[] {"Sessions","Functions","Tables","Reports","Libraries"};
		tblComponents.removeAll();
		for (int i=0; i < compTypes.length; i++) {
			TableItem row = new TableItem(tblComponents, SWT.NONE, i);
			String[] rowText = {compTypes[i]};
			row.setText(rowText);
			row.setChecked(true);
		}

		updateCheckedComponents();
	}

	/**
	 * Loads appropriate Component Types based on WhereUsed/Script search option.
	 */
	protected void updateComponentTypesAndSearchOptions() {

		// The table becomes the union of the types for the script kind and the where-used kind, in
		// that order and without duplicates. For example, ["A","B"] and ["B","C"] give A, B, C.
		ApplicationSearchType searchTypeSCRIPT = getCurrentSearchTypeScript();
		ApplicationSearchType searchTypeWU = getCurrentSearchTypeWU();

		String connectionPointID = mProjProps.getDevelopmentTimeRepositoryAddress();
		Boolean bflowEnabled = false;
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeBflow.hasCapability(connectionPointID))
			bflowEnabled = true;

		Boolean workBenchesEnabled = false;
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeWorkBenches.hasCapability(connectionPointID))
			workBenchesEnabled = true;

		// Current checks are captured before removeAll, since the new rows take their state from
		// checkedComponents.
		updateCheckedComponents();

		tblComponents.removeAll();

		java.util.List<String> availableTypes = searchTypeSCRIPT.getComponentTypes();
		for (String componentType : availableTypes) {
			// BFlow and workbench rows appear only when the server has the matching capability.
			if (componentType.equals("BFlow Components") && !bflowEnabled)
				continue;
			if (componentType.equals("Workbenches") && !workBenchesEnabled)
					continue;
			TableItem row = new TableItem(tblComponents, SWT.NONE);
			row.setText(componentType);
			row.setChecked(checkedComponents.contains(componentType));
		}

		java.util.List<String> availableTypes2 = searchTypeWU.getComponentTypes();
		for (String componentType : availableTypes2) {
			if (availableTypes.contains(componentType))
				continue;
			if (componentType.equals("BFlow Components") && !bflowEnabled)
				continue;
			if (componentType.equals("Workbenches") && !workBenchesEnabled)
					continue;
			TableItem row = new TableItem(tblComponents, SWT.NONE);
			row.setText(componentType);
			row.setChecked(checkedComponents.contains(componentType));
		}

		// Case, expiry and comment options apply only to script search, so they are disabled when
		// it is unchecked.
		if (searchTypeSCRIPT == ApplicationSearchType.SCRIPT) {
			fCaseSensitive.setEnabled(true);
			fInclExpired.setEnabled(true);
			fExcludeComments.setEnabled(true);
		} else {
			fCaseSensitive.setEnabled(false);
			fInclExpired.setEnabled(false);
			fExcludeComments.setEnabled(false);
		}
	}

	/**
	 * Updates the global variable to keep track of active components / not.
	 */
	private void updateCheckedComponents() {
		// Only rows now in the table are touched, so remembered types outside the table keep their
		// state; contains keeps the list free of duplicates.
		for (TableItem item: tblComponents.getItems()) {
			String componentType = item.getText();
			if (!item.getChecked()) {
				checkedComponents.remove(componentType);
			} else {
				if(!checkedComponents.contains(componentType)) {
					checkedComponents.add(componentType);
				}
			}
		}
	}

	/**
	 * Returns SCRIPT when script search is checked, otherwise NONE.
	 */
	private ApplicationSearchType getCurrentSearchTypeScript() {
		ApplicationSearchType searchType= ApplicationSearchType.NONE;
		if (radioScriptSearch.getSelection()) {
			searchType= ApplicationSearchType.SCRIPT;
		}
		return searchType;
	}

	/**
	 * Returns the where used type chosen in the target combo when where used search is checked,
	 * otherwise NONE. NONE is also returned when the chosen target is not offered in the combo.
	 */
	private ApplicationSearchType getCurrentSearchTypeWU() {
		ApplicationSearchType searchType= ApplicationSearchType.NONE;
		if (radioWhereUsedSearch.getSelection()) {
			try {
				// forTarget throws IllegalArgumentException for text that matches no target, such
				// as text typed into the editable combo. The catch leaves NONE. NONE also results
				// when the target is not among the combo's items.
				searchType= ApplicationSearchType.forTarget(comboWhereUsedTarget.getText());
				if (comboWhereUsedTarget.indexOf(searchType.getTarget()) == -1) {
					searchType= ApplicationSearchType.NONE;
				}
			} catch (IllegalArgumentException e) {
				// ignore
			}
		}
		return searchType;
	}

	/**
	 * Loads corresponding where used targets to active task
	 */
	private void fillWhereUsedTargets() {
		// Message and question targets are always offered; the others depend on capabilities, and
		// library and label targets share one capability. Since the message target comes first,
		// select(0) always picks it.
		comboWhereUsedTarget.removeAll();
		comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_MESSAGE.getTarget());
		comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_QUESTION.getTarget());

		String connectionPointID = mProjProps.getDevelopmentTimeRepositoryAddress();
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeSession.hasCapability(connectionPointID))
			comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_SESSION.getTarget());
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeBflow.hasCapability(connectionPointID))
			comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_BFLOW.getTarget());
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeTable.hasCapability(connectionPointID))
			comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_TABLES.getTarget());
		if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeDLL.hasCapability(connectionPointID)) {
			comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_DLLS.getTarget());
			comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_LABELS.getTarget());
		}
	}

	private void setSearchType(ApplicationSearchType searchType) {

		// Returns without rebuilding the component table when the message/question capability is
		// missing, or when the requested where-used target is not in the combo. SCRIPT and other
		// kinds fall to the default and rebuild.
		String connectionPointID = mProjProps.getDevelopmentTimeRepositoryAddress();

		if (!FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(connectionPointID)) {
			return;
		}
		else {
			switch (searchType) {
			case WHERE_USED_MESSAGE:
				if (comboWhereUsedTarget.indexOf(ApplicationSearchType.WHERE_USED_MESSAGE.getTarget()) != -1)
					break;
				return;
			case WHERE_USED_QUESTION:
				if (comboWhereUsedTarget.indexOf(ApplicationSearchType.WHERE_USED_QUESTION.getTarget()) != -1)
					break;
				return;
			case WHERE_USED_SESSION:
				if (comboWhereUsedTarget.indexOf(ApplicationSearchType.WHERE_USED_SESSION.getTarget()) != -1)
					break;
				return;
			case WHERE_USED_TABLES:
				if (comboWhereUsedTarget.indexOf(ApplicationSearchType.WHERE_USED_TABLES.getTarget()) != -1)
					break;
				return;
			case WHERE_USED_BFLOW:
				if (comboWhereUsedTarget.indexOf(ApplicationSearchType.WHERE_USED_BFLOW.getTarget()) != -1)
					break;
				return;
			default:
				break;
			}
		}

		updateComponentTypesAndSearchOptions();
	}

	/**
	 * Creates the package selection table with its select and deselect buttons.
	 * @param parent parent composite
	 * @return Group containing the package table
	 */
	private Control createPackageRange(Composite parent) {
		// Package group: a check table whose first column is the package name, which getText
		// returns and which newQuery and writeConfiguration use.
		Group result= new Group(parent, SWT.NONE);
		result.setText("Package Selection");

		GridLayout layout= new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = false;
		result.setLayout(layout);
		GridData gd= new GridData(SWT.FILL, SWT.FILL, false, true);
		result.setLayoutData(gd);

		tblPackages = new Table(result, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		tblPackages.setHeaderVisible(true);

		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 150;
		gridData.heightHint = 120;
		tblPackages.setLayoutData(gridData);
		TableColumn clmActive = new TableColumn(tblPackages, SWT.LEFT , 0);
		clmActive.setText("Package");
		clmActive.setWidth(70);
		TableColumn clmPackage = new TableColumn(tblPackages, SWT.LEFT , 1);
		clmPackage.setText("Description");
		clmPackage.setWidth(150);

		setPackages();

		// Package checks are not tracked in a field; they are read straight from the table when
		// needed.
		tblPackages.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				updateOKStatus();
			}

		});

		Composite buttonComposite = new Composite(result, SWT.NONE);
		GridLayout bLayout = new GridLayout(2, false);
		bLayout.marginWidth = 0;
		bLayout.marginHeight = 0;
		bLayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		buttonComposite.setLayout(bLayout);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonComposite.setLayoutData(gd);

		Button selectAllButton = new Button (buttonComposite, SWT.PUSH);
		selectAllButton.setText("Select All");
		selectAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				for (TableItem lTableItem: tblPackages.getItems()) {
					lTableItem.setChecked(true);
				}
				updateOKStatus();
			}
		});
		setButtonLayoutData(selectAllButton);

		Button deselectAllButton = new Button (buttonComposite, SWT.PUSH);
		deselectAllButton.setText("Deselect All");
		deselectAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				for (TableItem lTableItem: tblPackages.getItems()) {
					lTableItem.setChecked(false);
				}
				updateOKStatus();
			}
		});
		setButtonLayoutData(deselectAllButton);

		return result;
	}
	/**
	 * Fills the package table with the active packages of the current project.
	 */
	private void setPackages() {

		// Refilling is skipped for the same project name, so reselecting a project keeps the
		// user's package checks.
		if (mProjProps.getProjectName().equals(previousProject))
			return;
		// cache current project name
		previousProject = mProjProps.getProjectName();

		List<ERPPackage> appPackages = mProjProps.getPackages();
		tblPackages.removeAll();
		int i = 0;
		for(ERPPackage erpPackage: appPackages) {
			// Only packages marked "yes", in any case, are listed, all checked at first; i keeps
			// them in the order the properties return them.
			if (erpPackage.getIsActive().equalsIgnoreCase("yes")) {
				String[] rowText = {erpPackage.getPackageName(), erpPackage.getPackageDescription()};
				TableItem row = new TableItem(tblPackages, SWT.NONE, i);
				row.setText(rowText);
				row.setChecked(true);
				i++;
			}
		}
	}

	/**
	 * Creates the search options for searching in this project.
	 */
	private Control createSearchOptions(Composite parent) {
		Group result= new Group(parent, SWT.NONE);
		// This layout data is replaced in createControl.
		result.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1));
		result.setText("Options");
		result.setLayout(new GridLayout(1, false));

		fCaseSensitive= new Button(result, SWT.CHECK);
		fCaseSensitive.setText("Case Sensitive");

		fInclExpired= new Button(result, SWT.CHECK);
		fInclExpired.setText("Include expired components");

		fExcludeComments= new Button(result, SWT.CHECK);
		fExcludeComments.setText("Exclude comment lines");
		return result;
	}

	/**
	 * Creates the range options for selecting a range of components for the search.
	 * @param parent parent composite
	 * @return Group containing the range text boxes
	 */
	private Control createSearchRange(Composite parent) {
		Group result= new Group(parent, SWT.NONE);
		result.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 2, 1));
		result.setText("Range");

		GridLayout layout = new GridLayout(2, false);
		result.setLayout(layout);

		Label lbl = new Label(result, SWT.NONE);
		lbl.setText("From");

		textFromComp = new Text(result, SWT.FLAT | SWT.LEFT | SWT.BORDER);
		// Both range fields accept at most 20 characters.
		textFromComp.setTextLimit(20);

		lbl = new Label(result, SWT.NONE);
		lbl.setText("To");

		textToComp = new Text(result, SWT.SINGLE | SWT.BORDER);
		textToComp.setTextLimit(20);


		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		textFromComp.setLayoutData(gridData);
		textToComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		Composite buttonComposite = new Composite(result, SWT.NONE);
		GridLayout buttonLayout= new GridLayout(2, false);
		buttonLayout.marginWidth= 0;
		buttonLayout.marginHeight= 0;
		buttonLayout.horizontalSpacing= convertHorizontalDLUsToPixels(4);
		buttonComposite.setLayout(buttonLayout);
		GridData gd= new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonComposite.setLayoutData(gd);

		Button clearRangeButton = new Button (buttonComposite, SWT.PUSH);
		clearRangeButton.setText("Clear Range");
		clearRangeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				// Clearing both fields removes the range limit for the next search.
				textFromComp.setText("");
				textToComp.setText("");
				updateOKStatus();
			}
		});
		setButtonLayoutData(clearRangeButton);

		return result;
	}

	public void setContainer(ISearchPageContainer container) {
		// The search dialog hands in its container here; getContainer and initializePatternControl
		// rely on it.
		fContainer= container;
	}

	private ISearchPageContainer getContainer() {
		return fContainer;
	}

	private boolean initializePatternControl() {
		// Returns true only for a non-empty text selection, which becomes the expression with
		// script search requested. Otherwise the caller selects the first history entry.
		ISelection selection= fContainer.getSelection();
		if (selection instanceof ITextSelection && !selection.isEmpty()) {
			String text= ((ITextSelection) selection).getText();
			if (text != null && text.length() > 0) {
				setSearchType(ApplicationSearchType.SCRIPT);
				fPattern.setText(text);
				return true;
			}
		}
		return false;
	}

	private String[] getPreviousSearchPatterns() {
		// Copies the history into an array for the combo, most recent first.
		int size= fPreviousSearchPatterns.size();
		String[] patterns= new String[size];
		for (int i= 0; i < size; i++)
			patterns[i]= fPreviousSearchPatterns.get(i);
		return patterns;
	}

	private void addExpressionToHistoy() {
		// Moves the expression to the front, for example ["a","b"] plus "b" gives ["b","a"].
		String pattern= getPattern();
		fPreviousSearchPatterns.remove(pattern);
		fPreviousSearchPatterns.add(0, pattern);
	}

	private IDialogSettings getDialogSettings() {
		// The section is named PAGE_NAME plus the application name, so projects of one application
		// share settings. It is created on first use, so callers never get null.
		IDialogSettings settings= FourglstudioUiPlugin.getDefault().getDialogSettings();
		String lSectionName = PAGE_NAME + mProjProps.getSoftwareApplicationName();
		IDialogSettings section= settings.getSection(lSectionName);
		if (section == null) {
			section= settings.addNewSection(lSectionName);
		}
		return section;
	}

	private void readConfiguration() {

		IDialogSettings s= getDialogSettings();
		if (s.getBoolean(PAGE_NAME + STORE_VALUES_PRESENT)) {
			fCaseSensitive.setSelection(s.getBoolean(PAGE_NAME + STORE_CASE_SENSITIVE));
			fInclExpired.setSelection(s.getBoolean(PAGE_NAME + STORE_EXPIRED));
			fExcludeComments.setSelection(s.getBoolean(PAGE_NAME + STORE_EXCLUDE_COMMENT));
			textFromComp.setText(s.get(PAGE_NAME + STORE_FROM_RANGE));
			textToComp.setText(s.get(PAGE_NAME + STORE_TO_RANGE));

			// SCRIPT is the default when the legacy key is missing, and NONE is the default for
			// the two newer keys.
			ApplicationSearchType searchType = ApplicationSearchType.forTarget(s.get(PAGE_NAME + STORE_SEARCH_TARGET), ApplicationSearchType.SCRIPT);
			ApplicationSearchType searchTypeSCR = ApplicationSearchType.forTarget(s.get(PAGE_NAME + STORE_SEARCH_TARGET_SC), ApplicationSearchType.NONE);
			ApplicationSearchType searchTypeWU = ApplicationSearchType.forTarget(s.get(PAGE_NAME + STORE_SEARCH_TARGET_WU), ApplicationSearchType.NONE);
			// The legacy single target is used only when neither newer key holds a search kind.
			if (searchTypeSCR.equals(ApplicationSearchType.NONE) && searchTypeWU.equals(ApplicationSearchType.NONE)) {
				if (searchType.equals(ApplicationSearchType.SCRIPT)) {
					radioWhereUsedSearch.setSelection(false);
					radioScriptSearch.setSelection(true);
					comboWhereUsedTarget.setEnabled(false);
				} else {
					radioScriptSearch.setSelection(false);
					radioWhereUsedSearch.setSelection(true);
					comboWhereUsedTarget.setText(searchType.getTarget());
					comboWhereUsedTarget.setEnabled(true);
				}
			} else {
				if (!searchTypeSCR.equals(ApplicationSearchType.NONE)) {
					radioScriptSearch.setSelection(true);
				} else {
					radioScriptSearch.setSelection(false);
				}
				if (!searchTypeWU.equals(ApplicationSearchType.NONE)) {
					radioWhereUsedSearch.setSelection(true);
					comboWhereUsedTarget.setText(searchTypeWU.getTarget());
					comboWhereUsedTarget.setEnabled(true);
				} else {
					radioWhereUsedSearch.setSelection(false);
					comboWhereUsedTarget.select(0);
					comboWhereUsedTarget.setEnabled(false);
				}
			}

			// Component rows depend on the restored search kinds, so they are rebuilt before the
			// stored checks are applied.
			updateComponentTypesAndSearchOptions();
			setSearchType(searchType);

			String componentsActive = s.get(PAGE_NAME + STORE_ACTIVE_COMPONENTS);
			// Stored as ":Sessions::Tables:", which splits on runs of colons into "", "Sessions"
			// and "Tables"; the empty leading part is skipped.
			String[] components = componentsActive.split(":+");
			checkedComponents.clear();
			for (String component: components) {
				if (component.length()>0)
					checkedComponents.add(component);
			}

			for (TableItem lTableItem: tblComponents.getItems()) {
				// A row is checked when its text occurs anywhere in the stored string.
				lTableItem.setChecked(componentsActive.contains(lTableItem.getText()));
			}
			String cpacsActive = s.get(PAGE_NAME + STORE_ACTIVE_CPACS);
			for (TableItem lTableItem: tblPackages.getItems()) {
				// Package rows use the same containment test against the stored package string.
				lTableItem.setChecked(cpacsActive.contains(lTableItem.getText()));
			}

			try {
				fPreviousSearchPatterns.removeAll(fPreviousSearchPatterns);

				// getInt throws NumberFormatException when no history size is stored. History was
				// cleared just before, so it then stays empty.
				int historySize= s.getInt(STORE_HISTORY_SIZE);
				for (int i= 0; i < historySize; i++) {
					String data = s.get(STORE_HISTORY + i);
					// Removing before adding keeps entries unique while preserving stored order.
					fPreviousSearchPatterns.remove(data);
					fPreviousSearchPatterns.add(data);
				}
				fPattern.removeAll();
				fPattern.setItems(getPreviousSearchPatterns());
			} catch (NumberFormatException e) {
				// ignore
			}
		} else {
			// First use for this application: the current state is written so the marker is set
			// for later reads.
			writeConfiguration();
		}
	}

	private void writeConfiguration() {
		// Called from newQuery after the expression was added to history, so the search just
		// started is saved.
		IDialogSettings s= getDialogSettings();
		s.put(PAGE_NAME + STORE_VALUES_PRESENT, true);
		s.put(PAGE_NAME + STORE_CASE_SENSITIVE, fCaseSensitive.getSelection());
		s.put(PAGE_NAME + STORE_EXPIRED, fInclExpired.getSelection());
		s.put(PAGE_NAME + STORE_EXCLUDE_COMMENT, fExcludeComments.getSelection());
		s.put(PAGE_NAME + STORE_FROM_RANGE, textFromComp.getText());
		s.put(PAGE_NAME + STORE_TO_RANGE, textToComp.getText());
		s.put(PAGE_NAME + STORE_SEARCH_TARGET, ApplicationSearchType.NONE.getTarget());
		s.put(PAGE_NAME + STORE_SEARCH_TARGET_SC, getCurrentSearchTypeScript().getTarget());
		s.put(PAGE_NAME + STORE_SEARCH_TARGET_WU, getCurrentSearchTypeWU().getTarget());
		StringBuilder componentsActive = new StringBuilder();
		// Components come from checkedComponents, including types not shown in the table now.
		// Packages come from the table's checked rows. Both use the ":name:" form.
		for (String component : checkedComponents) {
			componentsActive.append(":").append(component).append(":");
		}
		s.put(PAGE_NAME + STORE_ACTIVE_COMPONENTS, componentsActive.toString());
		StringBuilder cpacsActive = new StringBuilder();
		for (TableItem lTableItem: tblPackages.getItems()) {
			if (lTableItem.getChecked()) {
				cpacsActive.append(":").append(lTableItem.getText()).append(":");
			}
		}
		s.put(PAGE_NAME + STORE_ACTIVE_CPACS, cpacsActive.toString());
		// Only the newest entries are written, for example 15 in memory gives 12 saved.
		int historySize= Math.min(fPreviousSearchPatterns.size(), HISTORY_SIZE);
		s.put(STORE_HISTORY_SIZE, historySize);
		for (int i= 0; i < historySize; i++) {
			s.put(STORE_HISTORY + i, fPreviousSearchPatterns.get(i));
		}
	}

	/**
	 * Dialog ID value
	 */
	public static final String APPLICATION_SEARCH_PAGE_ID = "com.branerix.ln.studio.apps.ui.dialogs.ApplicationSearchDialog";

}
