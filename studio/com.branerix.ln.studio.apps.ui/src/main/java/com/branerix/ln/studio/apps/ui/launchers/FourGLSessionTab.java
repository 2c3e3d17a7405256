package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.core.launchers.WebUIConfigurationFileReader;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.launchers.LaunchUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkingSet;
import org.eclipse.ui.IWorkingSetManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * Tab shown in the <code>Sessions</code> run configuration type.
 *
 */
@SuppressWarnings("restriction")
public class FourGLSessionTab extends AbstractLaunchConfigurationTab
{
	/**
	 * The selected task
	 */
	public static final String ATTR_TASK = 				"com.branerix.ln.studio.ATTR_TASK";
	/**
	 * The selected session
	 */
	public static final String ATTR_SESSION = 			"com.branerix.ln.studio.ATTR_SESSION";
	
	/**
	 * The selected sessions
	 */
	public static final String ATTR_SESSION_SCOPE =		"com.branerix.ln.studio.ATTR_SESSION_SCOPE";

	/**
	 * The company number used as connection point
	 */
	public static final String ATTR_COMPNR_AS_CON_POINT = "com.branerix.ln.studio.ATTR_COMPNR_AS_BUS";
	
	/**
	 * The company number chosen by the user
	 */
	public static final String ATTR_COMPNR = "com.branerix.ln.studio.ATTR_COMPNR";
	
	/**
	 * The port to attach to
	 */
	public static final String ATTR_ATTACH_PORT = "com.branerix.ln.studio.ATTR_ATTACH_PORT";
	/**
	 * Launch mode in which object should be launched
	 */
	private static final String ATTR_LAUNCH_MODE = "com.branerix.ln.studio.ATTR_LAUNCH_MODE";
	
	/**
	 * Memento value used when no working set is selected
	 */
	private static final String NO_WORKING_SET = "NONE";
	
	/**
	 * The handle of the combo box for the list of available tasks
	 */
	private Combo cmbTask;
	
	/**
	 * The handle of the combo box for the list of available sessions
	 */
	private Combo cmbSession;
	/**
	 * The handle of the BW launch mode radio button
	 */
	private Button launchBW;
	
	/**
	 * The handle of the attach launch mode radio button
	 */
	private Button launchAttach;
	
	/**
	 * The handle of the port to attach to
	 */
	private Text attachPort;

	
	/**
	 * The handle of the "Browse..." push button for opening the browse sessions dialog
	 */
	private Button fSelectButton;
	
	private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";
	
	/**
	 * Null or empty means no session scope; it is stored as the NONE memento.
	 */
	private IWorkingSet fWorkingSet;
	
	/*
	 * UI controls for company number handling
	 */
	private Button connectionPointButton;
	
	private Button userSelectionButton;

	private Text txtCompany;
	
	/**
	 * List mapping the entries of the activity combo box to their projects
	 */
	private List<IProject> lstActivities = new ArrayList<IProject>();
	
    private static final String TAG_LAUNCH_CONFIGURATION_WORKING_SET = "launchConfigurationWorkingSet"; //$NON-NLS-1$

    private static final String TAG_FACTORY_ID= "factoryID"; //$NON-NLS-1$
	
    /**
     * Updated by getSelectedTask whenever an activity is chosen in the combo.
     */
    private IProject project;
    // This is filled when user chooses project dynamically
    IProjectProperties projectProperties;
    
    /**
     * True only after a company check has finished without a runtime failure.
     */
    private boolean isCompanyRead;
    /**
     * Meaningful only while isCompanyRead is true.
     */
    private boolean isValidCompany;
	
	/**
	 * Session text saved when the session combo box gains focus
	 */
	private String session = "";
	
	/**
	 * The launch mode
	 */
	private LaunchMode launchMode = LaunchMode.BW;
	
	/**
	 * The port number to attach to anytime during the debug session
	 */
	private int portNumber;
	private IPreferenceStore preferenceStore;
	/**
	 * Set when the runtime check fails. While non-null, isValid reports it and rejects the
	 * configuration.
	 */
	private String runtimeCheckMessage;
	
	/**
	 * The project may be null. projectProperties then stays null until an activity is chosen in
	 * the combo or a saved configuration names one.
	 */
	public FourGLSessionTab(IProject project)
	{
		this.project = project;
		if (this.project != null) {
			this.projectProperties = ProjectProperties.instance(project);
		}
	}
	
	/**
	 * @see ILaunchConfigurationTab#createControl(Composite)
	 */
	@Override
	public void createControl(final Composite parent)
	{
		Composite mainComposite = new Composite(parent, SWT.NONE);
		setControl(mainComposite);

		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = false;
		layout.numColumns = 3;

		GridData gd = new GridData(SWT.LEFT, SWT.NONE, false, false);

		mainComposite.setLayout(layout);
		mainComposite.setLayoutData(gd);
		mainComposite.setFont(parent.getFont());

		// The task combo must be created first: the session control fills its list from cmbTask's
		// text, and later steps read cmbTask too. The controls also fill the three grid columns in
		// this order.
		createTaskSelectionControl(mainComposite);
		createSessionSelectionControl(mainComposite);
		createMultipleSessionSelectionControl(mainComposite);
		createLaunchModeControl(mainComposite);
		createCompanyNumberSelectionControl(mainComposite);

	}

	/**
	 * Creates the UI controls for specifying the session to debug
	 * 
	 * @param parent
	 *            the composite in which this group resides
	 */
	private void createSessionSelectionControl(Composite parent)
	{
		// Program to launch selection
		new Label(parent, SWT.NONE).setText("&Session:");

		cmbSession = new Combo(parent, SWT.DROP_DOWN | SWT.BORDER);
		cmbSession.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
				// Save the current active value
				session = cmbSession.getText();
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				// The name and dialog are refreshed only when the session text really changed.
				// Differences only in case or surrounding blanks do not count.
				if (!session.trim().equalsIgnoreCase(cmbSession.getText().trim()))
				{
					updateLaunchConfigurationName();
					updateLaunchConfigurationDialog();
				}
			}
		});
		// This only adds items if an activity is already shown. On first build it is usually
		// empty, so updateTask in initializeFrom fills the list later.
		determineSessions(cmbTask.getText());
		

		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		gd.widthHint = 200;
		cmbSession.setLayoutData(gd);		
	}
	/**
	 * This control launch mode radio buttons
	 * 
	 * @param parent
	 *            the composite in which this group resides
	 */
	private void createLaunchModeControl(Composite parent)
	{
		Composite launchGroup = createDefaultComposite(parent, "Launch Mode");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		launchGroup.setLayoutData(gd);

		// BW launch mode button
		launchBW = createRadioButton(launchGroup, "Launch in &BW");

		
		new Label(launchGroup, SWT.NONE).setText(""); //$NON-NLS-1$formatting of grid
		// Attach button
		launchAttach = createRadioButton(launchGroup, "Attach to R&unning Web UI on port number:");

		attachPort = createText(launchGroup, "");
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 35;
		attachPort.setLayoutData(gd);

		
		launchBW.setSelection(true);
		attachPort.setEnabled(false);
		
		// Launch mode listeners
		launchBW.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				launchMode = LaunchMode.BW;
				attachPort.setEnabled(false);
				// Clearing the text fires the modify listener. Parsing "" fails, so portNumber
				// keeps its value and switching back to Attach restores it.
				attachPort.setText("");
				updateLaunchConfigurationDialog();
			}
		});
		
		launchAttach.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				launchMode = LaunchMode.Attach;
				attachPort.setEnabled(true);
				// A port of 0 means none, and it is shown as empty text.
				attachPort.setText(portNumber == 0 ? "" : String.valueOf(portNumber));
				updateLaunchConfigurationDialog();
			}
		});
		
		attachPort.addVerifyListener(new VerifyListener()
		{
			@Override
			public void verifyText(VerifyEvent e) {
				String txt = e.text;
				// Rejects the whole insertion if any character is not a digit, so pasting "80a"
				// inserts nothing. Deletions carry empty text and always pass.
				for (char ch : txt.toCharArray()) {
					if (ch < '0' || ch > '9') { 
						e.doit = false;
						break;
					}
				}
			}
		});
		
		attachPort.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				verifyAndSaveAttachPortNumber();
				// Rewrites the field from portNumber. An empty field stays empty because
				// portNumber is then 0.
				attachPort.setText(portNumber ==
					0 ? "" : String.valueOf(portNumber));
				updateLaunchConfigurationDialog();
			}
		});
		
	    attachPort.addModifyListener(new ModifyListener()
	    {
	      @Override
	      public void modifyText(ModifyEvent e)
	      {
	        try
	        {
	          // Parse failures leave the previous portNumber. Clearing the field therefore keeps
	          // the old value until focus is lost. Out-of-range numbers such as 70000 are stored
	          // here and rejected by isValid.
	          portNumber = Integer.parseInt(attachPort.getText());
	        }
	        catch (Exception ex)
	        {
	        }
	        updateLaunchConfigurationDialog();
	      }
	    });

	}

	/**
	 * Creates the UI controls for specifying the sessions to debug
	 * 
	 * @param parent
	 *            the composite in which this group resides
	 */
	private void createMultipleSessionSelectionControl(Composite parent)
	{
		fSelectButton = createPushButton(parent, "Bro&wse...", null);
		fSelectButton.addSelectionListener(getBrowseSessionListener());
		
		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, true, false);
		fSelectButton.setLayoutData(gd);	
	}
	

	private void createCompanyNumberSelectionControl(Composite parent)
	{
		Composite composite = createDefaultComposite(parent, "Company");
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		composite.setLayoutData(gd);
		
		// Company of the connection point
		connectionPointButton = createRadioButton(composite, "Start session in company of connection &point");
		connectionPointButton.setSelection(true);
		connectionPointButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Switching back to the connection point clears every company check result, so an
				// earlier failure no longer blocks the dialog.
				runtimeCheckMessage = null;
				isCompanyRead = false;
				isValidCompany = false;
				txtCompany.setText("");
				updateLaunchConfigurationDialog();
			}
		});
		
		
		new Label(composite, SWT.NONE).setText(""); //$NON-NLS-1$formatting of grid
		// Company chosen by the user
		userSelectionButton = createRadioButton(composite, "St&art session in company: ");
		userSelectionButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{				
				txtCompany.setEnabled(userSelectionButton.getSelection());
				updateLaunchConfigurationDialog();
			}
		});
		// text box and listener to company number
		txtCompany = createText(composite, "0");
		txtCompany.setEnabled(userSelectionButton.getSelection());
		txtCompany.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				updateLaunchConfigurationDialog();
			}
		});
		
		txtCompany.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Resetting first means a failed lookup does not leave the previous result in
				// place.
				isCompanyRead = false;
				// If there is already a company stored then check if it exists
				companyExistAndValid();
				updateLaunchConfigurationDialog();
			}
		});
		
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 30;
		txtCompany.setLayoutData(gd);		
	}
	
	protected Text createText(Composite parent, String initialValue) 
	{
		Composite textComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		textComposite.setLayout(layout);
		textComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		textComposite.setFont(parent.getFont());
		
		Text text = new Text(textComposite, SWT.SINGLE | SWT.BORDER);
		text.setText(initialValue);
		text.setFont(parent.getFont());
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		return text;
	}

	/**
	 * A helper method to create a radio button group.
	 */
	@Override
	protected Button createRadioButton(Composite parent, String text)
	{
		Button button = new Button(parent, SWT.RADIO | SWT.LEFT);
		button.setText(text);
		button.setFont(parent.getFont());
		button.setLayoutData(new GridData());
		return button;
	}

	private Composite createDefaultComposite(Composite parent, String title)
	{
		Group projGroup = new Group(parent, SWT.NONE);
		projGroup.setText(title);
		GridLayout groupProjLayout = new GridLayout();
		groupProjLayout.numColumns = 2;
		projGroup.setLayout(groupProjLayout);

		GridData groupProjData = new GridData(SWT.NONE, SWT.NONE, true, false);

		projGroup.setLayoutData(groupProjData);
		return projGroup;
	}

	/**
	 * Creates the UI controls for selecting the tasks for which the session
	 * will be executed
	 * 
	 * @param parent
	 *            the composite in which this group resides
	 */
	private void createTaskSelectionControl(Composite parent)
	{

		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText("Act&ivity:");

		cmbTask = new Combo(parent, SWT.DROP_DOWN | SWT.BORDER);
		// Selection listener to refresh the applications based upon TASK selection
		cmbTask.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				determineSessions(cmbTask.getText());
				// Adjust the company control
				IProject project = getSelectedTask();
				// projectProperties must follow the chosen activity. The company check and the
				// error text in isValid read its base VRC.
				projectProperties = ProjectProperties.instance(project);
				if(!connectionPointButton.getSelection())
				{
					companyExistAndValid();
				}
				updateLaunchConfigurationDialog();
			}

		});

		IProject[] taskList = ResourcesPlugin.getWorkspace().getRoot().getProjects();

		for (int i = 0; i < taskList.length; i++)
		{
			try
			{
				if ((taskList[i].isOpen()) && (taskList[i].hasNature("com.branerix.ln.studio.apps.core.fourglStudio")))
				{
					cmbTask.add(taskList[i].getName());
					lstActivities.add(taskList[i]);
				}

			}
			catch (CoreException e1)
			{
				FourglstudioUiPlugin.log(e1);
			}
		}

		GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		cmbTask.setLayoutData(gd);

	}
    /**
     * Returns new browse listener.
     * 
     * @return the listener
     */
	private SelectionListener getBrowseSessionListener()
	{
		SelectionListener sl = new SelectionListener()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				openBrowseSessionsDialog();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}

		};
		return sl;
	}
	private void companyExistAndValid()
	{
		// Each check clears the old runtime message and marks the company as read. In
		// connection-point mode the company always counts as valid.
		runtimeCheckMessage = null;
		isCompanyRead = true;
		if (connectionPointButton.getSelection())
		{
			// no company has been set, the default company is there
			isValidCompany = true;
		}
		else
		{
			if (projectProperties == null)
			{
				// Without an activity the company cannot be checked yet, so it stays unread.
				isCompanyRead = false;
				return;
			}
			try
			{
				// The runtime uses the project field, which getSelectedTask updates when an
				// activity is chosen.
				IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(project);
				if (runtime.checkRuntimeBaseVRC(cmbSession.getText(), 
						projectProperties.getApplicationBaseVRC(),
						txtCompany.getText()))
				{
					isValidCompany = true;
				}
				else
				{
					isValidCompany = false;
				}
				
			}
			catch (CoreException e)
			{
				// On a runtime failure the company counts as unread, so isValid shows the runtime
				// message instead of "not found".
				isValidCompany = false;
				isCompanyRead = false;
				runtimeCheckMessage = e.getMessage();
			}
		}
	}
    /**
     * Determines which sessions should be selectable on basis of
     * the selected activity.
     * 
	 * @param taskName
	 *            the selected activity
     */
	private void determineSessions(final String taskName)
	{
    	// With no activity the session list is left unchanged.
    	if((taskName == null) || (taskName.equals(""))){
    		return;
    	}
		String currentSession = cmbSession.getText();
		cmbSession.removeAll();
		cmbSession.setText(currentSession);
		IProject[] taskList = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (int i = 0; i < taskList.length; i++)
		{
			try
			{
				if (taskList[i].hasNature("com.branerix.ln.studio.apps.core.fourglStudio") && taskList[i].getName().equals(taskName))
				{
					IResource[] packageFolders = taskList[i].members();
					for (int j = 0; j < packageFolders.length; j++)
					{
						if (packageFolders[j] instanceof IFolder)
						{
							IFolder typeFolder = ((IFolder) packageFolders[j]).getFolder("session");
							if ((typeFolder != null) && (typeFolder.exists()))
							{
								IResource[] moduleFolders = typeFolder.members();
								// now we have the module name
								for (int k = 0; k < moduleFolders.length; k++)
								{
									if (moduleFolders[k] instanceof IFolder)
									{
										IFolder moduleFolder = (IFolder) moduleFolders[k];
										IResource[] files = moduleFolder.members();
										for (int l = 0; l < files.length; l++)
										{
											try
											{
												if (files[l] instanceof IFile)
												{
													IFile file = (IFile) files[l];
													if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file))
													{
														CMComponentProperties compProp = new CMComponentProperties(file);	
														// A file adds a session only if its component type
														// is "session" and its file name starts with the
														// component name.
														if(compProp.getName()!=null && compProp.getType().equals("session") && 
																file.getName().startsWith(compProp.getName())) {
															cmbSession.add(compProp.getName());														
														}
													}
												}
											}
											catch (Exception e)
											{
												FourglstudioUiPlugin.log(e);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			catch (CoreException e)
			{
				FourglstudioUiPlugin.log(e);
			}
		}
	}

    /**
     * Opens the browse sessions dialog.
     */
	private void openBrowseSessionsDialog()
	{
		IProject selectedProject = getSelectedTask();
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(selectedProject);
		String strPackage = "";
		// At least two characters are needed before the first two are passed as the package. For
		// example "abcd" gives "ab", while shorter text gives "".
		if (cmbSession.getText().length() > 1){
			strPackage = cmbSession.getText().substring(0, 2);
		}
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(cmbSession.getText());

		if (brwSessionsDialog.open() == Window.OK)
		{
			List<String> selectedItem = brwSessionsDialog.getReturnObject();
			if (selectedItem != null)
			{
				// Only the first selected entry is used.
				cmbSession.setText(selectedItem.get(0).toString());
				// The name is updated before the dialog is refreshed, so the validation sees the
				// new session.
				updateLaunchConfigurationName();
				updateLaunchConfigurationDialog();
			}
		}
	}
	
	private void updateLaunchConfigurationName()
	{
		// If working with unsaved sessions, the launch configuration
		// name has to be the session
		if(cmbSession.getText().startsWith("o")){
			getLaunchConfigurationDialog().setName(cmbSession.getText());
		}
		else{ // set the session description from the xml file
			ICMStore cmStore = CMFactory.createCMStore(getSelectedTask());
			// Attempt to set the name of the launch config to the session description
			String sessionDescription = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Session, cmbSession.getText());
			if(sessionDescription==null || sessionDescription.trim().equalsIgnoreCase("")){
				// Without a description, only names starting with "tt" or "tl" rename the
				// configuration; other names leave it unchanged.
				if(cmbSession.getText().startsWith("tt") || cmbSession.getText().startsWith("tl")){
					getLaunchConfigurationDialog().setName(cmbSession.getText());
					
				}
				// it could not be found
			}
			else{
				// it could be found, make it valid to set it as session name
				sessionDescription = LaunchUtil.replaceInvalidCharactersInLaunchConfigName(sessionDescription, "");
				getLaunchConfigurationDialog().setName(sessionDescription);
			}
		}
	}
	
	private IProject getSelectedTask(){
		// A chosen combo entry wins and overwrites the project field. The Task Explorer selection
		// is used only while no project is known.
		if(cmbTask.getSelectionIndex()>= 0){
			project = lstActivities.get(cmbTask.getSelectionIndex());			
		}
		// Use selection in the window to find the selected project
		if (project == null){			
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(TASK_EXPLORER_VIEWER);
			if (viewPart instanceof TaskExplorer){
				ISelection selection = ((TaskExplorer) viewPart).getCommonViewer().getSelection();
				// Only the first selected element is used, and only if it is a resource; its
				// project becomes the selected task.
				Object obj = ((IStructuredSelection) selection).getFirstElement();
				if (obj instanceof IResource){
					IResource resource = (IResource) obj;
					project = resource.getProject();
				}			
			}
		}
		return project; 
	}
	/**
	 * @see ILaunchConfigurationTab#setDefaults(ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration)
	{
	}

	/**
	 * @see ILaunchConfigurationTab#initializeFrom(ILaunchConfiguration)
	 */
	@Override
	public void initializeFrom(ILaunchConfiguration configuration)
	{
		updateTask(configuration);
		updateSession(configuration);
		updateSessionScope(configuration);
		updateCompanyNumber(configuration);
		updateLaunchMode(configuration);		
	}

	
	private void updateCompanyNumber(ILaunchConfiguration configuration)
	{
		// The loaded company has not been checked yet: an earlier check's result no longer applies.
		runtimeCheckMessage = null;
		isCompanyRead = false;
		isValidCompany = false;
		boolean compNrAsBus = false;
		String compNrByUser = null;
		try
		{
			// A missing attribute means connection-point mode.
			compNrAsBus = configuration.getAttribute(ATTR_COMPNR_AS_CON_POINT, true);
			compNrByUser = configuration.getAttribute(ATTR_COMPNR, (String) null);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
		connectionPointButton.setSelection(compNrAsBus);
		userSelectionButton.setSelection(!compNrAsBus);
		txtCompany.setEnabled(!compNrAsBus);
		
		if(!compNrAsBus)
		{
			// In user mode an absent or empty stored company shows as "0"; in connection-point
			// mode the field is blank.
			if (compNrByUser != null && !compNrByUser.equals(""))
			{
				txtCompany.setText(compNrByUser);
			}
			else
			{
				// If nothing is specified then use 0
				txtCompany.setText("0");
			}
		}
		else
		{
			txtCompany.setText("");
		}
	}
	/**
	 * Updates the tasks controls based upon the given configuration
	 * 
	 * @param config
	 *            configuration being initialized
	 */
	private void updateTask(ILaunchConfiguration configuration)
	{
		String task = null;
		try
		{
			task = configuration.getAttribute(ATTR_TASK, (String) null);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}

		if (task != null)
		{
			cmbTask.setText(task);
			cmbTask.select(cmbTask.indexOf(task));
			// Sets project and projectProperties as choosing the activity in the combo does.
			if (cmbTask.getSelectionIndex() >= 0) {
				projectProperties = ProjectProperties.instance(getSelectedTask());
			}
		}
		else
		{
			IProject selectedTask = getSelectedTask();
			if (selectedTask != null) {
				cmbTask.setText(selectedTask.getName());
			}
		}
		
		determineSessions(cmbTask.getText());
	}

	/**
	 * Updates the selected sessions based upon the given configuration
	 * 
	 * @param config
	 *            configuration being initialized
	 */
	private void updateSession(ILaunchConfiguration configuration)
	{
		String lcSession = null;
		try
		{
			lcSession = configuration.getAttribute(ATTR_SESSION, (String) null);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}

		if (lcSession != null)
		{
			cmbSession.setText(lcSession);
		}
		else
		{
			cmbSession.setText("");
		}
	}
	/**
	 * Updates the selected sessions based upon the given configuration
	 * 
	 * @param config
	 *            configuration being initialized
	 */	
	private void updateSessionScope(ILaunchConfiguration configuration)
	{
		String scope = null;
		try
		{
			scope = configuration.getAttribute(ATTR_SESSION_SCOPE, (String) null);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}

		if (scope != null)
		{
	        // Strips the "${working_set:" prefix and the closing "}", so the value must be in the
	        // form getSessionAttribute writes. For example "${working_set:NONE}" gives "NONE",
	        // which restoreWorkingSet turns into null.
	        String memento = scope.substring("${working_set:".length(), scope.length() - 1);
	        fWorkingSet = restoreWorkingSet(memento);
		}
		else
		{
			fWorkingSet = null;
		}
	}

	/**
	 * Updates the launch modes based upon the given configuration
	 * 
	 * @param config
	 *            configuration being initialized
	 */
	private void updateLaunchMode(ILaunchConfiguration configuration)
	{
		LaunchMode lLaunchMode =  LaunchMode.BW;
		try
		{
			// The preference default applies only when the configuration has no mode. A stored
			// name that is not a LaunchMode throws IllegalArgumentException and leaves BW.
			String modeString = configuration.getAttribute(ATTR_LAUNCH_MODE, getLaunchModeDefault());
			lLaunchMode = LaunchMode.valueOf(modeString);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading launch mode configuration", ce));
		}
		catch(IllegalArgumentException ie){
			// Ignore
		}
		// Work with what has been set
		launchMode = lLaunchMode;
		
		// Reset everything - only one can be selected
		launchBW.setSelection(false);
		launchAttach.setSelection(false);		
		attachPort.setEnabled(false);

		// Depending on selected mode take action 
		switch (lLaunchMode)
		{
		    case Attach:
		    	launchAttach.setSelection(true);
		    	attachPort.setEnabled(true);
		    	break;
		    case BW:
		    	launchBW.setSelection(true);
		    	break;
		    default:
		        break;
		}
		
		// This must run after the port field is enabled for Attach, or the port text is not
		// filled.
		updatePortNumber();
	}
	
	protected void verifyAndSaveAttachPortNumber()
	{
		String numberString = attachPort.getText();
		if (numberString.length() > 0)
		{
			try
			{
				int lPortNumber = Integer.parseInt(numberString);
				
				// Only ports 1 to 65535 are kept and saved. An out-of-range or unparsable value
				// leaves portNumber as it was, and empty text resets it to 0.
				if ((lPortNumber > 0) && (lPortNumber <= 65535))
				{
					portNumber = lPortNumber;
					savePortNumberInPreferences(lPortNumber);
				}
			}
			catch (NumberFormatException e)
			{
			}
		}
		else
		{
			portNumber = 0;
		}
	}
	
    private void updatePortNumber()
    {
      WebUIConfigurationFileReader.ChannelInfo channelInfo =
    		  WebUIConfigurationFileReader.getChannelInfo("");

      int port = channelInfo.getListenPort();
      long time = channelInfo.getStartTime();

      int portFromPrefs = getPreferences().getInt("AttachToPortNumber");
      long timeFromPrefs = getPreferences().getLong("StartTime");

      // A zero port or zero time in the preferences means nothing was saved, so the port read from
      // the Web UI configuration is used.
      if ((portFromPrefs == 0) || (timeFromPrefs == 0))
      {
        portNumber = port;
      }
      else
      {
        // The newer source wins. If the saved StartTime is at or after the Web UI start time, the
        // user's port is kept. Otherwise the configured port is used and written back. For
        // example, prefs time 1000 and channel time 2000 give the channel port, and the prefs time
        // becomes 2000.
        if (timeFromPrefs >= time)
        {
          portNumber = portFromPrefs;
        }
        else
        {
          portNumber = port;
          getPreferences().setValue("AttachToPortNumber", port);
          getPreferences().setValue("StartTime", time);
        }
      }

      // The text is only filled while the field is enabled. That is why updateLaunchMode enables
      // it for Attach before calling this method.
      if ((attachPort.isEnabled()) && (portNumber > 0)) {
        attachPort.setText(String.valueOf(portNumber));
      }
    }
    
    private IPreferenceStore getPreferences()
    {
      if (preferenceStore == null) {
        // The store is looked up once and reused.
        preferenceStore = FourglstudioUiPlugin.getDefault().getPreferenceStore();
      }
      return preferenceStore;
    }
    
    private void savePortNumberInPreferences(int port)
    {
      int oldNumber = getPreferences().getInt("AttachToPortNumber");
      if (port != oldNumber)
      {
        getPreferences().setValue("AttachToPortNumber", port);
        // The timestamp lets updatePortNumber tell whether this user-entered port is newer than
        // the last Web UI start.
        getPreferences().setValue("StartTime", System.currentTimeMillis());
      }
    }

	/**
	 * Returns the default launch mode as set in the preferences.
	 * 
	 * @return the default launch mode.
	 */
	private String getLaunchModeDefault() {
		IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();        
		String lLaunchMode = store.getString("com.branerix.ln.studio.apps.uidefault_launch_mode");
		// Only the exact name "Attach" selects attach mode; anything else, including an unset
		// preference, gives BW.
		if (LaunchMode.Attach.name().equals(lLaunchMode)){
			return LaunchMode.Attach.name();
		}
		// default mode
		return LaunchMode.BW.name();
	}

	/**
	 * @see ILaunchConfigurationTab#performApply(ILaunchConfigurationWorkingCopy)
	 */
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration)
	{
		// With no working set this stores the NONE form, never an absent attribute.
		String scope = generateScopeMemento();
		configuration.setAttribute(ATTR_SESSION_SCOPE, scope);
		configuration.setAttribute(ATTR_TASK, cmbTask.getText());
		configuration.setAttribute(ATTR_SESSION, cmbSession.getText());
		configuration.setAttribute(ATTR_COMPNR_AS_CON_POINT, connectionPointButton.getSelection());
		configuration.setAttribute(ATTR_COMPNR, txtCompany.getText());
		configuration.setAttribute(ATTR_LAUNCH_MODE, launchMode.name());
		// The port is stored in BW mode as well.
		configuration.setAttribute(ATTR_ATTACH_PORT, portNumber);
	}	
	private String generateScopeMemento()
	{
        return getSessionAttribute(fWorkingSet);
	}



	/**
	 * @see ILaunchConfigurationTab#getName()
	 */
	@Override
	public String getName()
	{
		return "Sessions";
	}

	/**
	 * @see ILaunchConfigurationTab#getImage()
	 */
	@Override
	public Image getImage()
	{
		return FourglstudioUiPlugin.getImage("ssacomp.gif");
	}

	/**
	 * @see ILaunchConfigurationTab#isValid(ILaunchConfiguration)
	 */
	@Override
	public boolean isValid(ILaunchConfiguration launchConfig)
	{
		setErrorMessage(null);
		setMessage(null);

		// An activity is always required. A session name is needed only when no non-empty working
		// set is selected.
		if (cmbTask.getText().equalsIgnoreCase("") || (cmbSession.getText().equalsIgnoreCase("") && ((fWorkingSet == null) || (fWorkingSet.getElements().length == 0))))
		{
			setErrorMessage("Select an Activity and a Session to launch.");
			return false;
		}
		// check port number
		if (launchMode.equals(LaunchMode.Attach))
		{
			if ((portNumber < 1) || (portNumber > 65535))
			{
				setErrorMessage("Port number for \"Attach\" mode must be between 1 and 65535");
				return false;
			}
		}
		// A failed runtime check is reported before the company-not-found message, since in that
		// case the company could not be checked at all.
		if (runtimeCheckMessage != null)
		{
			setErrorMessage(runtimeCheckMessage);
			return false;
		} 
		// isCompanyRead is true only after a check has finished, so this error never shows before
		// the company was checked.
		if (isCompanyRead && !isValidCompany)
		{
			setErrorMessage("Company " + txtCompany.getText() + " not found for VRC " +
					projectProperties.getApplicationBaseVRC());
			return false;
		}
		// check company
		if (userSelectionButton.getSelection())
		{
			String companyNrString = txtCompany.getText();
	
			try {
				// Empty or non-numeric text throws here and gets the same range message. For
				// example "" and "10000" are both rejected, and "0" is accepted.
				int companyNr = Integer.valueOf(companyNrString);
		        if(companyNr<0 || companyNr >9999) {
		        	setErrorMessage("Company must be a number between 0 and 9999");
		        	return false;
		        }
			}
			catch (Exception e)
	        {
	        	setErrorMessage("Company must be a number between 0 and 9999");
	        	return false;
	        }
		}
		return true;
	}

	/**
	 * Refreshes the resources specified by the scope of the given launch
	 * configuration
	 * 
	 * @param configuration
	 *            launch configuration
	 * @param monitor
	 *            progress monitor
	 * @throws CoreException
	 *             if unable to refresh the scope
	 */
	public static void refreshResources(ILaunchConfiguration configuration, IProgressMonitor mon) throws CoreException
	{
		IProgressMonitor monitor = mon;
		// A null monitor is replaced so the loop can report progress and cancellation without null
		// checks.
		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		String scope = getRefreshScope(configuration);
		IResource[] resources = null;
		if (scope != null)
		{
			resources = getRefreshResources(scope);
		}
		// No scope, an unresolved scope or an empty set means there is nothing to refresh, and the
		// method returns without error.
		if ((resources == null) || (resources.length == 0))
		{
			return;//disabled
		}
		int depth = IResource.DEPTH_ONE;
		
		if (monitor.isCanceled())
		{
			return;
		}
		monitor.beginTask("Refresh resources...", resources.length);
		MultiStatus status = new MultiStatus(FourglstudioUiPlugin.getUniqueIdentifier(), IStatus.OK, "Exception(s) occurred during refresh.", null);
		for (int i = 0; i < resources.length; i++)
		{
			if (monitor.isCanceled())
			{
				break;
			}
			// Entries can be null when a working set element does not adapt to a resource, so they
			// are skipped.
			if ((resources[i] != null) && (resources[i].isAccessible()))
			{
				try
				{
					resources[i].refreshLocal(depth, null);
				}
				catch (CoreException e)
				{
					// Failures are collected so that one bad resource does not stop the others.
					// They are thrown together after the loop.
					status.merge(e.getStatus());
				}
			}
			monitor.worked(1);
		}
		// done() is also reached after cancellation, but a cancelled run still throws the errors
		// collected so far.
		monitor.done();
		if (!status.isOK())
		{
			throw new CoreException(status);
		}
		
	}
	
    /**
     * Converts the specified scope to a set of resources, throws an exception if
     * the scope cannot be translated.
     * 
     * @throws CoreException
     */
    public static IResource[] getRefreshResources(String scope) throws CoreException 
    {
        // "${resource:/p/f}" gives the path "/p/f". A path with no workspace member is an error
        // with code 120.
        if (scope.startsWith("${resource:")) { //$NON-NLS-1$
            String pathString = scope.substring("${resource:".length(), scope.length() - 1); //$NON-NLS-1$
            Path path = new Path(pathString);
            IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(path);
            if (resource == null) {
                throw new CoreException(
                        new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), 120,
                                MessageFormat.format("Refresh scope refers to non-existent resource {0}", //$NON-NLS-1$
                                new String[] { pathString }), null));
            }
            return new IResource[] { resource };
        }
        if (scope.startsWith("${working_set:")) { //$NON-NLS-1$
            IWorkingSet workingSet = getWorkingSet(scope);
            if (workingSet == null) {
                throw new CoreException(new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), 120, "Refresh scope invalid", //$NON-NLS-1$
                        null));
            }
            IAdaptable[] elements = workingSet.getElements();
            IResource[] resources = new IResource[elements.length];
            for (int i = 0; i < elements.length; i++) {
                IAdaptable adaptable = elements[i];
                if (adaptable instanceof IResource) {
                    resources[i] = (IResource) adaptable;
                } else {
                    // The adapter may return null, which leaves a null slot in the array.
                    resources[i] = adaptable.getAdapter(IResource.class);
                }
            }
            return resources;           
        } 
        if (scope.equals("${workspace}")) { //$NON-NLS-1$
            return new IResource[] { ResourcesPlugin.getWorkspace().getRoot() };    
        }
        
        // The remaining scopes depend on the current selection; with nothing selected the result
        // is empty.
        Object selectedResource = DebugUITools.getSelectedResource();
        if (selectedResource == null) {
            return new IResource[0];
        }
        // "${container}" gives the parent and "${project}" gives the project. "${resource}" and
        // any other string give the selected resource itself.
        if (!scope.equals("${resource}")) { //$NON-NLS-1$
            if (scope.equals("${container}")) { //$NON-NLS-1$
                selectedResource= ((IResource) selectedResource).getParent();
            } else if (scope.equals("${project}")) { //$NON-NLS-1$
                selectedResource= ((IResource) selectedResource).getProject();
            }
        }
        return new IResource[] { (IResource) selectedResource };    
    }
    


        
    /**
     * Returns the working set represented by the given memento, or <code>null</code> if none.
     * 
     * @param mementoString memento representing a working set
     * @return working set or <code>null</code>
     */
    private static IWorkingSet restoreWorkingSet(String mementoString) {
        // NONE is the marker written for "no working set"; it is not parsed as XML.
        if (NO_WORKING_SET.equals(mementoString)) {
            return null;
        }
        StringReader reader = new StringReader(mementoString);
        XMLMemento memento = null;
		try {
			memento = XMLMemento.createReadRoot(reader);
		} catch (WorkbenchException e) {
			FourglstudioUiPlugin.log(e);
			return null;
		}
        IWorkingSetManager workingSetManager = PlatformUI.getWorkbench().getWorkingSetManager();
        return workingSetManager.createWorkingSet(memento);
    }
	/**
	 * Returns the refresh scope specified in the given launch configuration
	 * 
	 * @param configuration
	 *            launch configuration
	 * @return refresh scope
	 * @throws CoreException
	 *             if unable to access the associated attribute
	 */

    public static String getRefreshScope(ILaunchConfiguration configuration) throws CoreException 
    {
		return configuration.getAttribute(ATTR_SESSION_SCOPE,
			(String) null);
    }
    
    /**
     * Returns a refresh scope attribute for the given working set.
     * 
     * @param workingSet working set
     * @return refresh binding attribute
     */
    public static String getSessionAttribute(IWorkingSet workingSet) {
        // save the working set
        String set = null;
        // A missing or empty working set is stored as the NONE marker rather than as XML, so
        // restoring it gives null and isValid then requires a session name.
        if ((workingSet == null) || (workingSet.getElements().length == 0))
        {
        	set = NO_WORKING_SET;//no working set selected
        }
        else
        {
	        // The factory id is saved inside the memento so the working set manager can rebuild
	        // the same kind of working set from it.
	        XMLMemento workingSetMemento = XMLMemento.createWriteRoot(TAG_LAUNCH_CONFIGURATION_WORKING_SET);
	        workingSetMemento.putString(TAG_FACTORY_ID, workingSet.getFactoryId());
	        workingSet.saveState(workingSetMemento);
	        StringWriter writer = new StringWriter();
	        try {
				workingSetMemento.save(writer);
			} catch (IOException e) {
				FourglstudioUiPlugin.log(e);
			}
	        set = writer.toString();
        }
        if (set != null) {
            StringBuffer memento = new StringBuffer();
            memento.append("${working_set:"); //$NON-NLS-1$
            memento.append(set);
            memento.append("}"); //$NON-NLS-1$
            return memento.toString();
        }
        return null;
    }
    /**
     * Returns the working set represented by the given input, or <code>null</code> if none.
     * 
     * @param refreshAttribute the input which contains information on working set in the refresh scope
     * @return working set or <code>null</code>
     */
    public static IWorkingSet getWorkingSet(String refreshAttribute) {
        // Any other prefix gives null, which getRefreshResources reports as an invalid scope.
        if (refreshAttribute.startsWith("${working_set:")) { //$NON-NLS-1$
            String memento = refreshAttribute.substring("${working_set:".length(), refreshAttribute.length() - 1); //$NON-NLS-1$
            return restoreWorkingSet(memento);
        }
        return null;
    }
	
	@Override
	public void activated(ILaunchConfigurationWorkingCopy workingCopy)
	{
	}

	@Override
	public void deactivated(ILaunchConfigurationWorkingCopy workingCopy)
	{
	}


}
