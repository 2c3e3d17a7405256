package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.internal.ui.ApplicationLayout;
import com.branerix.ln.studio.apps.internal.ui.ApplicationList;
import com.branerix.ln.studio.apps.internal.ui.ApplicationValidate;
import com.branerix.ln.studio.apps.internal.ui.LanguageList;
import com.branerix.ln.studio.apps.internal.ui.MaintainApplication;
import com.branerix.ln.studio.apps.internal.ui.MaintainBaseVrc;
import com.branerix.ln.studio.apps.internal.ui.PackageList;
import com.branerix.ln.studio.apps.internal.ui.ReferenceModelList;
import com.branerix.ln.studio.apps.internal.ui.ReleaseList;
import com.branerix.ln.studio.apps.internal.ui.VersionReleaseCustomer;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.AdministratorView;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationAllowSCM;
import com.branerix.ln.studio.common.core.ps.internal.ReferenceModel;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareApplication;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Dialog to create a new application or edit an existing one. It has general fields, a message
 * zone, and tabs for packages, languages, localizations and documentation. OK is enabled only
 * while all checks in updatePageComplete pass.
 */
public class ApplicationDialog extends Dialog {

	// Settings for dialog.
	private int objStatus = 0;
	private Composite composite;
	private Group appGroup;
	private String applicationName;
	private String dialogLabel;

	// Fields
	private Button chkUseSCM;
	private Label messageLabel;
	private Label imageLabel;
	private Text appName;
	private Text appDesc;
	private Combo cmbRelease;
	private Combo cmbRefModel;
	private ReferenceModel appRefModel = new ReferenceModel();

	// Tabs
	private static final String LANGUAGE_TAB = "Languages";
	private static final String PACKAGE_TAB = "Packages";
	private static final String LOCALIZATION_TAB = "Localizations";
	private static final String DOCUMENTATION_TAB = "Documentation";
	protected ApplicationPackageTab m_packageTab;
	protected ApplicationLanguageTab m_languageTab;
	protected ApplicationLocalizationTab m_localizationTab;
	protected ApplicationDocumentationTab m_documentationTab;

	private CTabFolder tabFolder;

	// Dialog 'status'.
	private static final int newObj = 1;

	// Validation
	protected ApplicationValidate applicationValid = new ApplicationValidate();

	// Layout
	protected ApplicationLayout appLayout = new ApplicationLayout();

	// UI Lists
	private List<String> appListArray = new ArrayList<String>();
	private List<String> appUsedReleases = new ArrayList<String>();
	private List<String> releaseListArray = new ArrayList<String>();
	private List<String> packageListArray = new ArrayList<String>();
	private List<String> languageListArray = new ArrayList<String>();
	private List<ReferenceModel> refModelListArray = new ArrayList<ReferenceModel>();

	// Error in the MaintainApplicaton calls.
	private boolean m_erroneous = false;
	protected String m_devEnv;
	CommonFunctions cf = new CommonFunctions();

	/*
	 * Create an Application dialog given the applicationName and DevelopmentEnvironment.
	 */
	public ApplicationDialog(final Shell parentShell, String iApplicationName, final String iDevEnv) {
		super(parentShell);

		// An empty name means a new application. A null name throws here, so callers creating a
		// new application use the two-argument constructor.
		if (iApplicationName.equals(""))
		{
			//New appliation
			setObjStatus(newObj);
			setDialogLabel("New Application");
		}
		else
		{
			setDialogLabel("Application properties");
		}
		this.applicationName = iApplicationName;
		this.m_devEnv = iDevEnv;
	}

	/*
	 * Create an Application dialog for a new application.
	 */
	public ApplicationDialog(final Shell parentShell, final String iDevEnv) {
		super(parentShell);

		// applicationName stays null here; getApplicationName reads the name field instead for new
		// applications.
		this.m_devEnv = iDevEnv;
		setObjStatus(newObj);
		setDialogLabel("New Application");
	}


	/*
	 * Configure the shell to set a title on the dialog.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(getDialogLabel());
	}

	/*
	 * Setup the Dialog dependent on the type of Application.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		// Lists needed for the application fields.
		ApplicationList appList = new ApplicationList(m_devEnv);
		LanguageList languageList = new LanguageList(m_devEnv);
		// Releases are read through the "_admin" connection, like all server calls in this dialog.
		// The other lists use the plain environment name.
		ReleaseList releaseList = new ReleaseList(m_devEnv + "_admin");
		PackageList packageList = new PackageList(m_devEnv);

		// Used releases
		appUsedReleases = appList.getUsedReleases();

		// Assign lists to local parameters.
		appListArray = appList.getAllApplications();
		releaseListArray = releaseList.getAllReleases();
		packageListArray = packageList.getAllPackagesWithNames();
		languageListArray = languageList.getAllLanguages();

		// Create Composite
		composite = (Composite) super.createDialogArea(parent);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		// Create a message zone
		imageLabel = new Label(composite, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 15;
		imageLabel.setLayoutData(imageLabelGridData);

		messageLabel = new Label(composite, SWT.NONE);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		messageLabel.setLayoutData(messageLabelGridData);

		// Must run after the lists above are loaded: addRelease filters releaseListArray against
		// appUsedReleases.
		addApplicationGroup();

		// Tabs are built before setDefaultValues and addDefaultLanguage, since both write into the
		// tab objects.
		createTabFolder();

		// Prepare for either new or existing.
		if (isNew() == false)
		{
			// Set the default values
			setDefaultValues();
		}
		else
		{
			// create a new application
			if (m_localizationTab != null)
			{
				// null creates the localization tab with no entries for a new application.
				m_localizationTab.populateLocalizations(null);
			}
			m_languageTab.addDefaultLanguage();
		}

		// Populate the next tabs
		m_packageTab.setPackages();
		m_languageTab.setLanguages();

		// For the help.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.ApplicationDialog");
		}

		return composite;
	}

	/*
	 * Create the button bar.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Create and automatically bind the buttons in the button bar.
		super.createButtonsForButtonBar(parent);

		// Set the Page Complete state.
		if (isNew() == false)
		{
			// An existing application is validated against its loaded values. A new one starts
			// with OK disabled until its fields are filled in.
			updatePageComplete();
		}
		else
		{
			setPageComplete(false);
		}
	}

	/*
	 * Create and add all components of the application groups.
	 */
	private void addApplicationGroup()
	{
		// Add Application input fields and labels.
		appGroup = appLayout.getApplicationGroup(composite);

		addApplicationName();
		addApplicationDescription();
		addRelease();
		// cmbRefModel is created only with this capability and stays null otherwise.
		// setDefaultValues checks it for null.
		if (FourglStudioCapabilities.Capability.supportsInContextModeler.hasCapability(m_devEnv + "_admin"))
		{
			addRefModel();
		}
		// The release listeners above use chkUseSCM, which is created here. They only fire on text
		// changes after the group is built, so the field is set by then.
		addScmUsed();
	}

	/*
	 * Application can not be edited once created.
	 */
	private void addApplicationName()
	{
		// An existing application's name is shown as a label with no listener. Its value comes
		// from the constructor, not from this field.
		if (getObjStatus() != newObj)
		{
			appName = appLayout.getApplicationNameAsLabel(appGroup);
		}
		else
		{
			appName = appLayout.getApplicationName(appGroup);
			appName.addModifyListener(new ModifyListener() { 
				public void modifyText(ModifyEvent e) {
					//Update pagecomplete
					updatePageCompleteName();
				}
			}); 
		}
	}

	/*
	 * Description field.
	 */
	private void addApplicationDescription()
	{
		appDesc = appLayout.getApplicationDescription(appGroup);
		appDesc.addModifyListener(new ModifyListener() { 
			public void modifyText(ModifyEvent e) {
				//Update pagecomplete
				updatePageCompleteDesc();
			}
		}); 
	}

	/* 
	 * Selection box with available Foundation releases 
	 */
	private void addRelease()
	{
		cmbRelease = appLayout.getRelease(appGroup);

		Iterator<String> li = releaseListArray.listIterator();

		while (li.hasNext()) {
			String releaseCandidate = li.next();
			// Releases already used by an application are left out, so a new application cannot
			// reuse one.
			if(!releaseAlreadyUsed(releaseCandidate))
			{
				cmbRelease.add(releaseCandidate);
			}
		}

		// Set the Page Complete state
		// when a default value has been entered.
		cmbRelease.addModifyListener(new ModifyListener() { 
			// Runs on every text change and makes a server call each time. Without a development
			// VRC the box is deselected and disabled.
			public void modifyText(ModifyEvent e) {
				// Enable SCM check-box only if development VRC is available.
				if(releaseHasDevVrc(cmbRelease.getText()))
				{
					chkUseSCM.setSelection(true);
					chkUseSCM.setEnabled(true);
				}
				else
				{
					chkUseSCM.setSelection(false);
					chkUseSCM.setEnabled(false);
				}
				updatePageCompleteRelease();
			}
		}); 

		// Actions to be taken when an item is selected in the list box. 
		cmbRelease.addSelectionListener(new SelectionAdapter() {

			// Only new applications get the SCM box switched on selection. For existing ones,
			// setDefaultValues decides selection and enablement.
			public void widgetSelected(SelectionEvent e) {
				// Select or de-select SCM check-box if release is set
				// only for new applications.
				if(isNew() == true)
				{
					if(releaseHasDevVrc(cmbRelease.getText()))
					{
						chkUseSCM.setSelection(true);
					}
					else
					{
						chkUseSCM.setSelection(false);
					}
				}
			}
		});

	}

	/*  
	 * Check if the given release 'identifier' contains a Development 
	 * version/release/customer (VRC).
	 */
	private boolean releaseHasDevVrc(final String release)
	{
		MaintainBaseVrc showBaseVrc = new MaintainBaseVrc("DeleteBaseVrc.xml");
		VersionReleaseCustomer vrc = new VersionReleaseCustomer(release);

		showBaseVrc.setBaseVersion(vrc.getVersion());
		showBaseVrc.setBaseRelease(vrc.getRelease());
		showBaseVrc.setBaseCustomer(vrc.getCustomer());

		showBaseVrc.startDynamicConnection(m_devEnv + "_admin");
		ResponseMessage rspMessage = showBaseVrc.execute("Show");
		// A fault is treated as "no development VRC": false is returned with nothing logged or
		// shown.
		if (rspMessage.hasFault()) {
			// No development VRC can be determined.
		} else {
			// True only when the first developmVersion element has a first child whose value is
			// non-empty. A missing element or missing child gives false.
			Node node = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("developmVersion").item(0);
			if(node != null)
			{
				node = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("developmVersion").item(0).getFirstChild();
				if(node != null)
				{
					if(!node.getNodeValue().isEmpty())
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/* 
	 * To prevent re-selecting release for which an application already exists.
	 */
	private boolean releaseAlreadyUsed(final String release)
	{
		boolean exists = false;
		Iterator<String> it = appUsedReleases.listIterator();
		while (it.hasNext()) {
			String usedRelease = it.next();
			// Trimmed and case-insensitive, so "abc " matches "ABC". An empty used list gives
			// false.
			if(usedRelease.trim().equalsIgnoreCase(release.trim()))
			{
				exists = true;
			}
		}

		return exists;
	}

	/*
	 * Reference model for in-context modeler.
	 */
	private void addRefModel()
	{
		cmbRefModel = appLayout.getRefModel(appGroup);

		// Fill the combo with the available reference models.
		fillRefModelValues();

		cmbRefModel.addModifyListener(new ModifyListener() { 
			public void modifyText(ModifyEvent e) {
				if(!cmbRefModel.getText().isEmpty())
				{
					// Find all details of reference model
					// in complete list of refmodels.
					Iterator i = refModelListArray.iterator(); 
					while (i.hasNext()) {
						ReferenceModel refModel = (ReferenceModel) i.next();
						// The first case-insensitive description match wins. With no match,
						// appRefModel keeps its previous value.
						if(refModel.getDescription().equalsIgnoreCase(cmbRefModel.getText()))
						{
							appRefModel = refModel;
							break;
						}
					} 
				}
				else
				{
					appRefModel.setId("");
					appRefModel.setDescription("");
				}
				updatePageCompleteRefModel();
			}
		});
	}

	/*
	 * Take all available reference models 'values' and push these 'descriptions'
	 * to the reference model combo box.
	 */
	private void fillRefModelValues()
	{
		// Call reference model list.
		cmbRefModel.removeAll();
		// The list is refreshed only when a release is chosen. Otherwise the previous list is
		// reused, which at creation is the empty initial list.
		if((cmbRelease != null) && (!cmbRelease.getText().isEmpty()))
		{
			ReferenceModelList refModelList = new ReferenceModelList(m_devEnv, cmbRelease.getText());
			refModelListArray = refModelList.getAllReferenceModels();
		}

		// The blank first entry lets the user choose no reference model; choosing it takes the
		// clearing branch of the modify listener.
		cmbRefModel.add("");	
		for (ReferenceModel refModel : refModelListArray) {
			cmbRefModel.add(refModel.getDescription());
		}
	}

	/*
	 * Optional flag whether SCM is used or not.
	 */
	private void addScmUsed()
	{
		chkUseSCM = appLayout.getUseSCM(appGroup);
	}

	/*
	 * All 'other' tabs of the Application dialog.
	 */
	private void createTabFolder()
	{
		tabFolder = appLayout.getTabFolder(composite);

		addPackagesTab();
		addLanguagesTab();
		// Without this capability m_localizationTab stays null; callers check for null or re-check
		// the capability.
		if(FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(m_devEnv + "_admin"))
		{
			addLocalizationTab();
		}
		addDocumentationTab();

		// Set active tab
		tabFolder.setSelection(0);
	}

	/* 
	 * Any documentation of the applications.
	 */
	private void addDocumentationTab()
	{
		Composite pageComposite = new Composite(tabFolder, SWT.NONE);

		// Create the tab item.
		CTabItem tabItem = createTabItem(DOCUMENTATION_TAB);

		m_documentationTab = new ApplicationDocumentationTab(this);
		m_documentationTab.createDocumentationTabContent(pageComposite);

		// Set the active composite.
		tabItem.setControl(pageComposite);
	}

	/*
	 * Localization 
	 */
	private void addLocalizationTab()
	{
		Composite pageComposite = new Composite(tabFolder, SWT.NONE);

		// Create the tab item.
		CTabItem tabItem = createTabItem(LOCALIZATION_TAB);

		m_localizationTab = new ApplicationLocalizationTab(this);
		m_localizationTab.createLocalizationsTabContent(pageComposite);

		// Set the active composite.
		tabItem.setControl(pageComposite);
	}

	/* 
	 * Select packages that help to populate the application.
	 */
	private void addPackagesTab()
	{
		Composite pageComposite = new Composite(tabFolder, SWT.NONE);

		// Create the tab item.
		CTabItem tabPackages = createTabItem(PACKAGE_TAB);

		m_packageTab = new ApplicationPackageTab(this);
		m_packageTab.createPackagesTabContent(pageComposite);

		// Set the active composite.
		tabPackages.setControl(pageComposite);
	}

	/* 
	 * Languages part of the application.
	 */
	private void addLanguagesTab()
	{
		Composite pageComposite = new Composite(tabFolder, SWT.NONE);

		// Create the tab item.
		CTabItem tabLanguages = createTabItem(LANGUAGE_TAB);

		m_languageTab = new ApplicationLanguageTab(this);
		m_languageTab.createLanguagesTabContent(pageComposite);

		// Set the active composite.
		tabLanguages.setControl(pageComposite);
	}

	/*
	 * Set the page complete state.
	 */
	protected void updatePageComplete() {
		// Checks run in a fixed order and stop at the first failure. Each isXValid clears the
		// message before it sets its own, so the label shows the reason for that first failure.
		// The name is checked only for new applications, because an existing name is read-only.
		if (isNew() && !isApplicationNameValid()) {
			// Application name is invalid.
			setPageComplete(false);
		}
		else if (!isApplicationDescValid()) {
			// Description is invalid.
			setPageComplete(false);
		}
		else if (!isReleaseValid()) {
			// Release is invalid.
			setPageComplete(false);
		}
		else if (!isRefModelValid()) {
			// Reference model is invalid.
			setPageComplete(false);
		}
		else if (!m_documentationTab.isDocumentationValid()) {
			// Documentation is invalid.
			setPageComplete(false);
		}
		else if (!m_languageTab.isPrimaryLanguageSet()) {
			// Primary language is not set.
			setPageComplete(false);
		}
		else if (m_packageTab.packageHasDuplicates()) {
			// The duplicate checks set no message of their own, so the OK button is disabled with
			// the message label left empty.
			setPageComplete(false);
		}
		else if (m_languageTab.languageHasDuplicates()) {
			setPageComplete(false);
		}
		else {
			setPageComplete(true);
		}
	}

	/*
	 * Set the page complete state for the 'name' field.
	 */
	private void updatePageCompleteName() {
		// The changed field is checked first so its message shows even if an earlier field in
		// updatePageComplete would also fail.
		if (!isApplicationNameValid()) {
			// Field contains invalid data.
			setPageComplete(false);
		}
		else {
			updatePageComplete();
		}
	}

	/*
	 * Set the page complete state for the 'description' field.
	 */
	private void updatePageCompleteDesc() {
		if (!isApplicationDescValid()) {
			// Field contains invalid data.
			setPageComplete(false);
		}
		else {
			updatePageComplete();
		}
	}

	/*
	 * Set the page complete state for the 'release' field.
	 */
	private void updatePageCompleteRelease() {
		if (!isReleaseValid()) {
			// Field contains invalid data.
			setPageComplete(false);
		}
		else {
			updatePageComplete();
		}
	}

	/*
	 * Set the page complete state for the 'refModel' field.
	 */
	private void updatePageCompleteRefModel() {
		if (!isRefModelValid()) {
			// Field contains invalid data.
			setPageComplete(false);
		}
		else {
			updatePageComplete();
		}
	}

	/*
	 * Check for valid 'application name' field values.
	 */
	private boolean isApplicationNameValid() {
		removeErrorMessage();
		if (!applicationValid.isValidApplicationName(appName.getText(), appListArray)) {
			setErrorMessage(applicationValid.getErrorMessage());
			return false;
		}
		return true;
	}

	/*
	 * Check for valid 'description' field values.
	 */
	private boolean isApplicationDescValid() {
		removeErrorMessage();
		if (!applicationValid.isValidApplicationDescription(appDesc.getText())) {
			setErrorMessage(applicationValid.getErrorMessage());
			return false;
		}
		return true;
	}

	/*
	 * Check for valid 'release' field values.
	 */
	private boolean isReleaseValid() {
		removeErrorMessage();
		if (!applicationValid.isValidRelease(cmbRelease.getText())) {
			setErrorMessage(applicationValid.getErrorMessage());
			return false;
		}
		return true;
	}

	/*
	 * Check for valid 'reference model' field values.
	 */
	private boolean isRefModelValid() {
		removeErrorMessage();
		// A null id skips validation. An empty id, set when the blank entry is chosen, is still
		// passed to the validator.
		if (getApplicationReferenceModelId() != null) {
			if (!applicationValid.isValidRefModel(getApplicationReferenceModelId())) {
				setErrorMessage(applicationValid.getErrorMessage());
				return false;
			}
		}
		return true;
	}

	/*
	 * Return the name.
	 */
	protected String getApplicationName() {

		// For existing applications the name given to the constructor is returned, not the label
		// text.
		if (isNew())
			return appName.getText();
		else
			return this.applicationName;
	}

	/*
	 * Return the application description.
	 */
	private String getApplicationDescription() {
		return appDesc.getText();
	}

	/*
	 * Return the application's release (VRC).
	 */
	protected String getApplicationRelease() {
		return cmbRelease.getText();
	}

	/*
	 * Return the application's base.
	 */
	private String getApplicationBase() {
		return "";
	}

	/*
	 * Return "yes" when SCM is used, otherwise "no".
	 */
	private String getApplicationUseSCM() {
		if(chkUseSCM.getSelection() == true)
		{
			// The same "yes"/"no" strings are read back case-insensitively in setDefaultValues.
			return "yes";
		}
		else
		{
			return "no";
		}
	}

	/*
	 * Return the identifier of the selected reference model.
	 */
	private String getApplicationReferenceModelId() {
		return appRefModel.getId();
	}

	/*
	 * Copy the values of the SoftwareApplication into the
	 * User Interface - Dialog fields and tabs. 
	 */
	private void setDefaultValues()
	{
		SoftwareApplication swApp = new SoftwareApplication();
		swApp.show(applicationName, m_devEnv);
		appName.setText(swApp.getSoftwareApplicationName());
		appDesc.setText(swApp.getSoftwareApplicationDescription());
		// The application's own release is already in use, so addRelease filtered it out of the
		// combo. It is added back here so it can be shown and selected.
		cmbRelease.add(swApp.getSoftwareApplicationRelease());
		// Setting the text fires the release modify listener, which may select and enable the SCM
		// box from the development VRC check. The next line overwrites the selection with the
		// stored value, and the final line of this method sets the enabled state last.
		cmbRelease.setText(swApp.getSoftwareApplicationRelease());
		chkUseSCM.setSelection(swApp.getSoftwareApplicationUseSCM().equalsIgnoreCase("yes"));
		m_documentationTab.setApplicationDocumentation(swApp.getSoftwareApplicationDocumentation());
		m_packageTab.populatePackages(swApp.getAppPackages());
		m_languageTab.populateLanguages(swApp.getAppLanguages());;
		if (m_localizationTab != null)
		{
			m_localizationTab.populateLocalizations(swApp.getAppLocalizations());
		}
		if (cmbRefModel != null)
		{
			// Must run after the release text is set so the reference models of that release are
			// loaded. It must also run before the reference model text is set, because it starts
			// by clearing the combo.
			fillRefModelValues();
			if (swApp.getSoftwareApplicationRefModel() != null)
			{
				// appRefModel is assigned before setText. The modify listener then looks the
				// description up in the freshly loaded list and replaces appRefModel with the
				// matching entry, if there is one.
				appRefModel = swApp.getSoftwareApplicationRefModel();
				cmbRefModel.setText(swApp.getSoftwareApplicationRefModel().getDescription());
			}
		}
			
		// Enablement for an existing application comes from the server; a fault or missing flag
		// leaves the box disabled.
		chkUseSCM.setEnabled(scmAllowed());
	}

	/*
	 * Handling of the dialogs created buttons.
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		// The dialog closes only when create or change succeeded. On a fault, m_erroneous is true
		// and the dialog stays open so the user can correct the input.
		if (buttonId == IDialogConstants.OK_ID)
		{
			if (isNew() == true)
			{
				createApplication();
			}
			else
			{
				changeApplication();
			}
			if (m_erroneous == false)
			{
				super.buttonPressed(buttonId);
			}
		}
		else
		{
			super.buttonPressed(buttonId);
		}
	}

	/*
	 * Create a new application in the development environment.
	 */
	private void createApplication()
	{
		// Create the new application.
		MaintainApplication createApp = new MaintainApplication("CreateApplication.xml");
		setNewApplicationValues(createApp);

		// When not successful, log and show error message.
		createApp.startDynamicConnection(m_devEnv + "_admin");
		ResponseMessage rspMessage = createApp.execute("Create");
		if (rspMessage.hasFault()) {

			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		} else {
			// Set the flag to non-error, since everything went fine.
			m_erroneous = false;
			// Only creation adds an entry to the Administrator view; a change does not touch it.
			updateAdministratorView();
		}
	}

	/*
	 * Change an existing application in the development environment.
	 */
	private void changeApplication()
	{
		// Change the existing application.
		MaintainApplication changeApp = new MaintainApplication("ChangeApplication.xml");

		// Set ActionType to "change".
		changeApp.setApplicationActionType("change");
		setNewApplicationValues(changeApp);

		// When not successful, log and show error message.
		changeApp.startDynamicConnection(m_devEnv + "_admin");
		ResponseMessage rspMessage = changeApp.execute("Put");
		if (rspMessage.hasFault()) {

			logAndViewErrorMessage(rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
		} else {
			// Set the flag to non-error, since everything went fine.
			m_erroneous = false;
		}
	}

	/*
	 * Set the new application values.
	 */
	private void setNewApplicationValues(final MaintainApplication anApplication)
	{
		// Set the values.
		anApplication.setApplicationName(getApplicationName());
		anApplication.setApplicationDescription(getApplicationDescription());
		anApplication.setApplicationRelease(getApplicationRelease());
		anApplication.setApplicationTimeStamp(getTimeStamp());
		// Set assigned application base.
		anApplication.setApplicationBase(getApplicationBase());
		anApplication.setIsSCM(getApplicationUseSCM());

		// Set the list of selected packages.
		anApplication.setApplicationPackages(m_packageTab.getApplicationPackages());
		// Set the assigned application languages.
		anApplication.setApplicationLanguages(m_languageTab.getApplicationLanguages());
		// m_localizationTab exists only if this capability held when createTabFolder ran. This
		// check must give the same answer, or the call below dereferences null.
		if(FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(m_devEnv + "_admin") == true)
		{
			anApplication.setApplicationLocalizations(m_localizationTab.getApplicationLocalizations());
		}
		else
		{
			anApplication.setApplicationLocalizations(null);
		}
		// When the capability is present, the id may be null (nothing chosen) or empty (the blank
		// entry was chosen). Otherwise null is sent.
		if(FourglStudioCapabilities.Capability.supportsInContextModeler.hasCapability(m_devEnv + "_admin") == true)
		{
			anApplication.setReferenceModel(getApplicationReferenceModelId());
		}
		else
		{
			anApplication.setReferenceModel(null);
		}
		anApplication.setApplicationDocumentation(m_documentationTab.getApplicationDocumentation());
	}


	/*
	 * Display an error message next to the 'OK' button.
	 */
	protected void setErrorMessage(final String aMessage) {
		imageLabel.setImage(FourglstudioUiPlugin.getImage("error.gif"));
		messageLabel.setText(aMessage);
	}

	/*
	 * Remove the current shown message.
	 */
	protected void removeErrorMessage() {
		// Does nothing until createDialogArea has built the message labels.
		if (imageLabel != null) {
			imageLabel.setImage(null);
			messageLabel.setText("");
		}
	}

	/*
	 * Enabler of the 'OK' button.
	 */
	protected void setPageComplete(final boolean enabled) {
		// Field listeners can fire while createDialogArea is still running, before the button bar
		// exists. createButtonsForButtonBar recomputes the state once the OK button is there.
		try {
			getOkButton().setEnabled(enabled);
		} catch (Exception e) {
			// The OK button may not exist yet.
		}
	}

	/*
	 * Update view on the administrator.
	 */
	private void updateAdministratorView()
	{
		// the ID for the Administrator View class
		String officierViewId = "com.branerix.ln.studio.apps.ui.views.AdministratorView";

		// get the Administrator View, if it is open
		IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(officierViewId);
		// The view is updated only when it is open in the active page.
		if (viewPart != null && viewPart instanceof AdministratorView) 
		{
			((AdministratorView)viewPart).addNewBusinessObject(m_devEnv, getApplicationName());
		}	
	}

	/*
	 * Log and view an error message. 
	 */
	protected void logAndViewErrorMessage(final String aMessage, final Throwable anException){

		// Create error message
		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR, aMessage, anException);

		// Log the error mesasge
		FourglstudioUiPlugin.log(status);

		// Set the global flag.
		m_erroneous = true;

		// Show dialog box with error message.
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		MessageDialog.openError(window.getShell(),
				"Unable to write Application.",
				aMessage);
	}

	/*
	 * Create a new Tab.
	 */
	private CTabItem createTabItem(final String name)
	{
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText(name);
		return tabItem;
	}

	/*
	 * Check wether this application is allowed to be in SCM.
	 */
	private boolean scmAllowed()
	{
		boolean scmAllowed = false;
		ApplicationAllowSCM appScmAllowed = new ApplicationAllowSCM();
		appScmAllowed.setName(appName.getText());
		appScmAllowed.startDynamicConnection(m_devEnv + "_admin");
		ResponseMessage rspMessage = appScmAllowed.execute();
		if (rspMessage.hasFault()) 
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR, 
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status); 
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in SoftwareApplication",
					rspMessage.getFaultStatus().getMessage(), status);
		} 
		else 
		{
			// Get the Document with the SCM allowed flag.
			Document docSwpApp = rspMessage.getResponseMessageDataAreaAsDocument();
			if (docSwpApp != null)
			{
				// Only a first SCMAllowed child value equal to "yes", in any case, allows SCM. A
				// fault is logged and shown, then gives false, as does a missing document, element
				// or child.
				Node node = docSwpApp.getElementsByTagName("SCMAllowed").item(0);
				if(node != null)
				{
					node = docSwpApp.getElementsByTagName("SCMAllowed").item(0).getFirstChild();
					if (node != null)
					{
						if(node.getNodeValue().equalsIgnoreCase("yes"))
						{
							scmAllowed = true;
						}
					}
				}
			}
		}
		return scmAllowed;
	}

	/*
	 * Return the OK button.
	 */
	private Button getOkButton()
	{
		return super.getButton(IDialogConstants.OK_ID);
	}

	/*
	 * Get values and assign values functions.
	 */
	public int getObjStatus() {
		return objStatus;
	}

	public void setObjStatus(int objStatus) {
		this.objStatus = objStatus;
	}

	public String getDialogLabel() {
		return dialogLabel;
	}

	public void setDialogLabel(String dialogLabel) {
		this.dialogLabel = dialogLabel;
	}

	protected boolean isNew()
	{
		// Only newObj marks a new application. The default 0 means an existing one.
		if (getObjStatus() == newObj)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A fresh timestamp on each call; it is taken when the create or change request is built.
	 */
	public String getTimeStamp()
	{
		return CommonFunctions.getTimeStamp();
	}

	/**
	 * Returns the dialog's own list, filled in createDialogArea, which the tabs read.
	 */
	public List<String> getPackageListArray() {
		return packageListArray;
	}

	public List<String> getLanguageListArray() {
		return languageListArray;
	}

}
