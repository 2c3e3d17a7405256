/*
 * A modal dialog that collects the options for building an IEX patch from one project: two option
 * check boxes, a destination kind (development server, client, or another remote host picked from
 * an RSE connection combo), a folder and a file name. createDialogArea builds the widgets, and
 * initializeFormSettings then fills them from the plugin's stored dialog settings and from a file
 * name derived from the project name. Every edit of the text fields and every change of
 * destination radio runs updatePageComplete, which shows an error in the header and enables or
 * disables OK. On OK the choices are saved and the folder, file name and host are copied into
 * fields, which callers read through the accessors after the dialog has closed. Browse works
 * differently per destination: a local directory dialog, a backend browse through the project's
 * BSE runtime, or an RSE remote folder dialog that connects the host's file subsystem and
 * remembers it so it can be disconnected later.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.rse.files.ui.dialogs.SystemRemoteFolderDialog;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;
import org.eclipse.rse.ui.widgets.SystemHostCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This dialog is used to request information how and where to transfer the patch to.
 * 
 */
public class CreateIEXPatchDialog extends Dialog
{
	/**
	 * Folder tooltips, one per destination kind, put on the folder field whenever the destination
	 * changes.
	 */
	private static final String SERVER_FOLDER_TOOLTIP = "Specify a folder name on the development server.";
	private static final String CLIENT_FOLDER_TOOLTIP = "Specify a folder name. Examples are: C:\\Temp and \\\\server\\patches";
	private static final String OTHER_FOLDER_TOOLTIP = "Specify a folder name on the remote system.";
	private static final String PAGE_NAME = "CreateIEXPatchPage";
	/**
	 * Each STORE_ key is appended to PAGE_NAME to form the key inside the settings section; for
	 * example, PAGE_NAME + STORE_FOLDER gives "CreateIEXPatchPageDestinationFolder".
	 */
	private static final String STORE_PRIM_LANG_ONLY = "PrimaryLanguageOnly";
	private static final String STORE_INC_SOURCES = "IncludeSources";
	private static final String STORE_DEST_KIND = "Destination";
	private static final String STORE_FOLDER = "DestinationFolder";
    private static final String STORE_OTHER_SERVER = "OtherServer";
    private static final String STORE_DISC_CONN = "DisconnectConnection";
	
	public final static String EXT_CONTENT_FILE = "content";
	
	/**
	 * Destination kinds. They are saved as an int under STORE_DEST_KIND, returned by
	 * getDestination, and mapped back to a radio button by the switch in initializeFormSettings.
	 */
	public static final int SERVER = 0;
	public static final int CLIENT = 1;
	public static final int OTHER = 2;

	private static String DESCRIPTION = "Create an IEX patch and place it in a destination folder.";

	/**
	 * Supplies the name shown in the dialog and used for the default file name, and is the project
	 * the BSE runtime is created for when browsing the server.
	 */
	private IProject m_selectedProject;
	/**
	 * Header labels for the error icon and text; setErrorMessage fills them and removeErrorMessage
	 * clears them.
	 */
	private Label m_messageLabel;
	private Label m_imageLabel;
	
	private Button m_chkPrimaryLanguageOnly;
	private Button m_chkIncludeSources;
	
	private Button m_radioServer;
	private Button m_radioClient;
	private Button m_radioOther;
	private SystemHostCombo m_connectionCombo;
	private Button m_chkDisconnectConn;

	private Text m_txtFolder;
	private Button m_btnBrowse;
	private Text m_txtFilename;

	/**
	 * Updated by the radio listeners and by initializeFormSettings, then saved by writeSettings.
	 */
	private int m_destination;
	private boolean m_primaryLanguageOnly;
	private boolean m_includeSources;
	/**
	 * Set from the text widgets in okPressed (m_folder is also preset from settings), so these
	 * values are only meaningful after OK.
	 */
	private String m_folder;
	private String m_fileName;
	private String m_otherServerName;
	/**
	 * The host selected in the connection combo, or null while none is known. When it is null,
	 * Browse is disabled and validation fails for the Other destination.
	 */
	private IHost m_otherServer;
    /**
     * The file subsystem that handleBrowse connected for the Other host. The combo listener
     * disconnects it when the user switches host with the disconnect box checked.
     */
    private FileServiceSubSystem m_fileSystemToBeDisconnected;
	private boolean m_disconnectAfterPatch;

	/**
	 * Constructors
	 */
	public CreateIEXPatchDialog(final Shell parentShell, final IProject project)
	{
		// Only the project is stored here; the widgets are not created until createDialogArea
		// runs.
		super(parentShell);
		m_selectedProject = project;
	}

	
	/**
	 * The <code>CreateIEXPatchDialog</code> implementation of this <code>Window</code> method sets the window title.
	 */
	@Override
	protected void configureShell(final Shell shell)
	{
		super.configureShell(shell);
		shell.setText("Create IEX Patch");
	}


	/**
	 * Creates and returns the contents of the upper part of this dialog (above the button bar).
	 */
	@Override
	protected Control createDialogArea(final Composite parent)
	{
		GridData gd = null;
		final Composite composite = (Composite) super.createDialogArea(parent);

		//Message label
		final Composite header = new Composite(composite, SWT.NONE);
		final GridLayout headerLayout = new GridLayout();
		headerLayout.numColumns = 2;
		headerLayout.marginWidth = 0;
		header.setLayout(headerLayout);

		// Both header labels start out empty, so their width hints give them a size before any
		// message is shown.
		m_imageLabel = new Label(header, SWT.NONE);
		gd = new GridData();
		gd.widthHint = 15;
		m_imageLabel.setLayoutData(gd);

		m_messageLabel = new Label(header, SWT.NONE);
		gd = new GridData();
		gd.widthHint = 250;
		m_messageLabel.setLayoutData(gd);

		// The description spans both header columns, on its own row below the icon and message.
		final Label dialogDesc = new Label(header, SWT.NONE);
		dialogDesc.setText(DESCRIPTION);
		dialogDesc.setFont(composite.getFont());
		gd = new GridData();
		gd.verticalIndent = 10;
		gd.horizontalSpan = 2;
		dialogDesc.setLayoutData(gd);

		final Label selectedProject = new Label(composite, SWT.NONE);
		selectedProject.setText("Selected Activity: " + m_selectedProject.getName());
		selectedProject.setLayoutData(new GridData());
		gd = new GridData();
		gd.horizontalSpan = 2;
		selectedProject.setLayoutData(gd);

		// The groups must exist before initializeFormSettings runs, because it writes into every
		// one of their widgets.
		createOptionsGroup(composite);
		createDestinationGroup(composite);
		
		//The help
		if (parent != null)
		{
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			// Registers the context help id on the parent composite.
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CreateIEXPatchDialog");
		}
		
		// The SWT setText calls made here fire modify events, so updatePageComplete already runs
		// during initialization, before the OK button exists.
		initializeFormSettings();
		
		return composite;
	}

	
	/**
	 * Each check box listener copies the selection into its field. Programmatic setSelection sends
	 * no selection event, so initializeFormSettings sets the fields itself.
	 */
	private void createOptionsGroup(final Composite composite)
	{
		final Group optionsGroup = new Group(composite, SWT.NONE);
		optionsGroup.setText("Options");
		optionsGroup.setLayout(new GridLayout(1, false));
		final GridData gd = new GridData(GridData.FILL_BOTH);
		optionsGroup.setLayoutData(gd);
		
		m_chkPrimaryLanguageOnly = new Button(optionsGroup, SWT.CHECK);
		m_chkPrimaryLanguageOnly.setText("Primary &language only");
		m_chkPrimaryLanguageOnly.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				m_primaryLanguageOnly = m_chkPrimaryLanguageOnly.getSelection();
			}
		});
		m_chkPrimaryLanguageOnly.setSelection(false);
		
		m_chkIncludeSources = new Button(optionsGroup, SWT.CHECK);
		m_chkIncludeSources.setText("Include &sources");
		m_chkIncludeSources.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				m_includeSources = m_chkIncludeSources.getSelection();
			}			
		});
		m_chkIncludeSources.setSelection(false);
	}
	
	/*
     * @see Dialog.createButtonsForButtonBar(Composite)
     */
    protected void createButtonsForButtonBar(Composite parent)
    {
        // The OK button is created by the super call, so this is the first validation that can
        // actually disable it.
        super.createButtonsForButtonBar(parent);
        updatePageComplete();
    }

    /*
     * @see Dialog.okPressed()
     */
    protected void okPressed()
    {
    	//Write options
        writeSettings();
        //Store values for later query
        m_folder = m_txtFolder.getText();
        // The folder, file name and host are copied before super.okPressed closes the dialog and
        // disposes the widgets, so the accessors still work afterwards. Settings were written
        // first, from the same widget state.
        m_fileName = m_txtFilename.getText();
        m_otherServer = m_connectionCombo.getHost();

        // Sets the OK return code and closes the dialog.
        super.okPressed();
    }


	/**
	 * Three-column grid: the radio composite spans all three columns, then comes folder label,
	 * text and Browse, then the file name label with its text spanning two columns.
	 */
	private void createDestinationGroup(final Composite composite)
	{
		final Group storageGroup = new Group(composite, SWT.NONE);
		storageGroup.setText("Destination");
		storageGroup.setLayout(new GridLayout(3, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		storageGroup.setLayoutData(gd);
		
		createDestinationRadios(storageGroup);

		final Label folderLabel = new Label(storageGroup, SWT.NONE);
		folderLabel.setText("&Folder:");
		
		m_txtFolder = new Text(storageGroup, SWT.SINGLE | SWT.BORDER);
		// Revalidates on every keystroke, so OK follows whether the folder is empty.
		m_txtFolder.addModifyListener(new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				updatePageComplete();
			}
		});
		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		m_txtFolder.setLayoutData(gd);
		
		m_btnBrowse = new Button(storageGroup, SWT.PUSH);
		m_btnBrowse.setText("&Browse");
		m_btnBrowse.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				handleBrowse();
			}
		});
		gd = new GridData();
		m_btnBrowse.setLayoutData(gd);

		
		final Label fileLabel = new Label(storageGroup, SWT.NONE);
		fileLabel.setText("F&ilename:");
		
		m_txtFilename = new Text(storageGroup, SWT.SINGLE | SWT.BORDER);
		m_txtFilename.addModifyListener(new ModifyListener()
		{
			public void modifyText(final ModifyEvent e)
			{
				updatePageComplete();
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		m_txtFilename.setLayoutData(gd);
	}

	/**
	 * Two-column grid: the server and client radios and the disconnect box span both columns,
	 * while the Other radio shares its row with the connection combo.
	 */
	private void createDestinationRadios(final Group storageGroup)
	{
		GridData gd;
		final Composite radioComposite = new Composite(storageGroup, SWT.NONE);
		final GridLayout otherLayout = new GridLayout();
		otherLayout.numColumns = 2;
		radioComposite.setLayout(otherLayout);
		gd = new GridData();
		gd.horizontalSpan = 3;
		radioComposite.setLayoutData(gd);
		
		m_radioServer = new Button(radioComposite, SWT.RADIO);
		m_radioServer.setText("Development Serve&r");
		m_radioServer.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Both local destinations disable the remote widgets and enable Browse through
				// setLocalDestinationState.
				m_destination = SERVER;
				setLocalDestinationState(SERVER_FOLDER_TOOLTIP);
				updatePageComplete();
			}			
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		m_radioServer.setLayoutData(gd);
		
		m_radioClient = new Button(radioComposite, SWT.RADIO);
		m_radioClient.setText("&Client");
		m_radioClient.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				m_destination = CLIENT;
				setLocalDestinationState(CLIENT_FOLDER_TOOLTIP);
				updatePageComplete();
			}			
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		m_radioClient.setLayoutData(gd);
		
		m_radioOther = new Button(radioComposite, SWT.RADIO);
		m_radioOther.setText("&Other");
		m_radioOther.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Other enables the remote widgets, but Browse only once a host is known, since
				// remote browsing needs m_otherServer.
				m_destination = OTHER;
				m_txtFolder.setToolTipText(OTHER_FOLDER_TOOLTIP);
				m_connectionCombo.setEnabled(true);
				m_chkDisconnectConn.setEnabled(true);
                m_btnBrowse.setEnabled(m_otherServer != null);
                updatePageComplete();
			}			
		});
		gd = new GridData();
		m_radioOther.setLayoutData(gd);
		m_connectionCombo = new SystemHostCombo(radioComposite, SWT.NONE, null, true, "files", false);
		m_connectionCombo.getCombo().addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				//Disconnect only if requested so and new connection selected
				if (m_chkDisconnectConn.getSelection() && m_otherServer != null &&
					m_otherServer != m_connectionCombo.getHost() && m_fileSystemToBeDisconnected != null)
				{
					try
					{
						//Disconnect from the file system and delete the pointer to it
                        m_fileSystemToBeDisconnected.disconnect();
                        m_fileSystemToBeDisconnected = null;
					}
					catch (Exception e1) {}
				}
				// The new host becomes current, and its alias is recorded as the name reported by
				// getOtherServerName.
				m_otherServer = m_connectionCombo.getHost();
				m_otherServerName = m_otherServer.getAliasName();
				m_btnBrowse.setEnabled(true);
				updatePageComplete();
			}
		});
		gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		// Keeps the combo at least 150 pixels wide even when its connection names are short.
		gd.minimumWidth = 150;
		m_connectionCombo.setLayoutData(gd);
		
		m_chkDisconnectConn = new Button(radioComposite, SWT.CHECK);
		m_chkDisconnectConn.setText("Disco&nnect connection after patch creation");
		m_chkDisconnectConn.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				m_disconnectAfterPatch = m_chkDisconnectConn.getSelection();
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		m_chkDisconnectConn.setLayoutData(gd);
	}
	
	/**
	 * Clears the message, then checks two rules in turn. If both fail, the second message
	 * overwrites the first; for example, Other with no host and an empty folder shows "Other
	 * destination server has to be specified".
	 */
	private void updatePageComplete()
	{
		boolean entriesValid = true;
		
		removeErrorMessage();
		
		if (m_txtFilename.getText().isEmpty() || m_txtFolder.getText().isEmpty())
		{
			entriesValid = false;
			setErrorMessage("Folder and Filename have to be specified");
		}
		
		if (m_radioOther.getSelection() && m_otherServer == null)
		{
			entriesValid = false;
			setErrorMessage("Other destination server has to be specified");
		}
		
		setPageComplete(entriesValid);
	}
	
	 /**
     * Sets the enabled state of the page's OK button.
     */
    private void setPageComplete(final boolean enabled)
    {
        // getButton returns null until the button bar exists, so calls made during initialization
        // throw here and are ignored. The button's state is set later by
        // createButtonsForButtonBar.
        try  
        { 
        	getButton(OK).setEnabled(enabled);
        }
        catch (Exception e)
        {
        }
    }

    
	/**
	 * Handle the browse button from the client group. Options are to browse locally or on the remote system.
	 */
	protected void handleBrowse()
	{
		// Client destination: a local directory dialog starting at the current folder text. Cancel
		// returns null and leaves the field unchanged.
		if (m_radioClient.getSelection())
		{
			final DirectoryDialog dialog = new DirectoryDialog(m_radioClient.getShell());
			dialog.setMessage("Select a destination folder for the IEX patch.");
			if (!m_txtFolder.getText().isEmpty())
				dialog.setFilterPath(m_txtFolder.getText());
			final String selectedFolder = dialog.open();
			if (selectedFolder != null)
				m_txtFolder.setText(selectedFolder);
		}
		else if (m_radioServer.getSelection())
		{
            // Server destination: the backend browse result replaces the text. On a CoreException
            // browseBackendFolder returns "", which empties the field.
            m_txtFolder.setText(browseBackendFolder(m_txtFolder.getText()));
		}
		else 
		{
            // Other destination: takes the first file service subsystem of the selected host,
            // connects it, and preselects either the typed folder or the user's home folder.
            final SystemRemoteFolderDialog dialog = new SystemRemoteFolderDialog(this.getShell());
            
            //Find the corresponding file service
            final ISystemRegistry reg = SystemStartHere.getSystemRegistry();
            Object[] subSystems = reg.getConnectionChildren(m_otherServer);
            for (final Object subSystem : subSystems)
            {
            	if (subSystem instanceof FileServiceSubSystem)
            	{
            		// Remembered before connecting, so the combo listener can disconnect it later
            		// even if the connect attempt failed.
            		m_fileSystemToBeDisconnected = (FileServiceSubSystem) subSystem;
	            	try
	            	{
	            		m_fileSystemToBeDisconnected.connect(new NullProgressMonitor(), false);
	            		
	            		// Set the initial selection
		            	Object remoteFolder = null;
		            	if (!m_txtFolder.getText().isEmpty())
		            	{
			            	remoteFolder = m_fileSystemToBeDisconnected.getRemoteFileObject(m_txtFolder.getText(),
	            										null);
		            	}
		            	else
		            	{
		            		remoteFolder =
				            	m_fileSystemToBeDisconnected.getRemoteFileObject(m_fileSystemToBeDisconnected.getFileService().getUserHome().
				            										  getAbsolutePath(),null);
		            	}
		            	dialog.setPreSelection(remoteFolder);
	            	}
	            	catch (Exception e)
	            	{
	            		//Do nothing, an empty dialog starts instead of an preselected
							//one, not an error, don't prompt the user.
	            	}
            		
	            	// Stops after the first file service subsystem, whether or not connecting and
	            	// preselection succeeded.
	            	break;
            	}
            }
            
			//Open the pop-up dialog.
			if (dialog.open() == 0)
			{
				// Only a RemoteFile selection updates the folder; any other selected object is
				// ignored.
				final Object selectedObject = dialog.getSelectedObject();
		        if (selectedObject instanceof RemoteFile) 
		        {
		            m_txtFolder.setText(((RemoteFile) selectedObject).getAbsolutePath());
		        }
			}
		}
	}
	
	/**
	 * Creates a BSE runtime for the project on every call. A CoreException is logged and shown to
	 * the user with its status, and then "" is returned.
	 */
	private String browseBackendFolder(final String parentFolder)
	{
		try
		{
			final IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(m_selectedProject);
			
			return bseRuntime.browseBackendFolder(parentFolder);
		} 
		catch (final CoreException e)
		{
			final IStatus status = e.getStatus();
			FourglstudioUiPlugin.log(status);
			LNStudioCommonUIPlugin.viewErrorMessageDialog(String.format("Error in browsing backend folder '%s'.",parentFolder),
					status.getMessage(),
		            status);
			
			return "";
		}
	}

	
	/**
	 * Only one message is shown at a time; each call replaces the icon and text.
	 */
	private void setErrorMessage(final String aMessage)
	{
	    m_imageLabel.setImage(FourglstudioUiPlugin.getImage("error.gif"));
	    m_messageLabel.setText(aMessage);
	}

	
	private void removeErrorMessage()
	{
	    // The guard covers calls made before createDialogArea has built the header labels.
	    if (m_imageLabel != null)
	    {
	    	m_imageLabel.setImage(null);
	    	m_messageLabel.setText( "");
	    }
	}


	/**
	 * Returns the dialog settings section of this dialog, creating it if needed.
	 * 
	 * @return the dialog settings to be used
	 */
	private IDialogSettings getDialogSettings()
	{
		// The section lives in the plugin's dialog settings, so it is shared by every instance of
		// this dialog and created on first use.
		final IDialogSettings settings = FourglstudioUiPlugin.getDefault().getDialogSettings();
		final String sectionName = PAGE_NAME;
		IDialogSettings section = settings.getSection(sectionName);
		if (section == null)
		{
			section = settings.addNewSection(sectionName);
		}
		
		return section;
	}
	
	
	/**
	 * The default file name is the project name with spaces, dots and hyphens turned into
	 * underscores and square brackets removed; for example, "My Proj-1.2 [a]" becomes
	 * "My_Proj_1_2_a". After that, the saved options, host, destination and folder are restored.
	 */
	private void initializeFormSettings()
	{
		//Take over activity name into filename field
		m_txtFilename.setText(m_selectedProject.getName().replace(" ","_").replace(".","_").replace("-","_").replace("[","").replace("]",""));
		
		final IDialogSettings settings = getDialogSettings();
		if (settings != null)
		{
			//Options
			m_chkPrimaryLanguageOnly.setSelection(settings.getBoolean(PAGE_NAME + STORE_PRIM_LANG_ONLY));
			// A key that was never stored reads as false, so both options start unchecked on first
			// use.
			m_primaryLanguageOnly = m_chkPrimaryLanguageOnly.getSelection();
			m_chkIncludeSources.setSelection(settings.getBoolean(PAGE_NAME + STORE_INC_SOURCES));
			m_includeSources = m_chkIncludeSources.getSelection();
			
			//Select remote host, if available
			m_otherServerName = settings.get(PAGE_NAME + STORE_OTHER_SERVER);
			// Looks for the saved host name among the combo items. If it is not found, the first
			// item is selected; if the combo is empty, m_otherServer stays null and Browse is
			// disabled.
			boolean found = false;
			for (int i = 0; i < m_connectionCombo.getItems().length; i++)
			{
                final String connectionName = m_connectionCombo.getItems()[i];
                if (connectionName.equals(m_otherServerName))
				{
					m_connectionCombo.select(i);
					m_otherServer = m_connectionCombo.getHost();
					found = true;
					break;
				}
			}
			
			// Select first one in list - if list exists
			if (!found && m_connectionCombo.getItems().length > 0)
			{
				m_connectionCombo.select(0);
				m_otherServer = m_connectionCombo.getHost();
			}
	        if (m_otherServer == null)
	        	m_btnBrowse.setEnabled(false);
			
			//Destination
			try
			{
				// On first use the key is missing and getInt throws NumberFormatException, which
				// the catch below turns into the server default.
				m_destination = settings.getInt(PAGE_NAME + STORE_DEST_KIND);
				switch (m_destination)
				{
					case SERVER:
						m_radioServer.setSelection(true);
						setLocalDestinationState(SERVER_FOLDER_TOOLTIP);
						break;
					case CLIENT:
						m_radioClient.setSelection(true);
						setLocalDestinationState(CLIENT_FOLDER_TOOLTIP);
						break;
					case OTHER:
						// For Other, the remote widgets stay enabled and Browse keeps the state
						// set above, which depends on whether a host was found.
						m_txtFolder.setToolTipText(OTHER_FOLDER_TOOLTIP);
						m_radioOther.setSelection(true);
						break;
				}
			}
			catch (NumberFormatException e)
			{
				m_destination = SERVER;
				m_radioServer.setSelection(true);
				setLocalDestinationState(SERVER_FOLDER_TOOLTIP);
			}
			// Restoring the folder text fires a modify event, which revalidates the form.
			m_folder = settings.get(PAGE_NAME + STORE_FOLDER);
			m_txtFolder.setText((m_folder != null)? m_folder : "");
		}
		else
		{
			m_destination = SERVER;
			m_radioServer.setSelection(true);
		}
		// The disconnect preference is restored last, and the field is copied directly because
		// setSelection sends no event.
		m_chkDisconnectConn.setSelection(settings.getBoolean(PAGE_NAME + STORE_DISC_CONN));
		m_disconnectAfterPatch = m_chkDisconnectConn.getSelection();
	}
	
	
	/**
	 * The state for a local destination (development server or client): the folder tooltip,
	 * the remote connection combo and disconnect check box disabled, Browse enabled.
	 */
	private void setLocalDestinationState(final String folderTooltip)
	{
		m_txtFolder.setToolTipText(folderTooltip);
		m_connectionCombo.setEnabled(false);
		m_chkDisconnectConn.setEnabled(false);
		m_btnBrowse.setEnabled(true);
	}
	
	private void writeSettings()
	{
		// Writes into the same section that initializeFormSettings reads, using the same prefixed
		// keys.
		final IDialogSettings settings = getDialogSettings();
		
		//Options
		settings.put(PAGE_NAME + STORE_PRIM_LANG_ONLY, m_chkPrimaryLanguageOnly.getSelection());
		settings.put(PAGE_NAME + STORE_INC_SOURCES, m_chkIncludeSources.getSelection());
		
		// Destination
		settings.put(PAGE_NAME + STORE_DEST_KIND, m_destination);
		settings.put(PAGE_NAME + STORE_FOLDER, m_txtFolder.getText());
		// Stores the combo text as the host name, which the next dialog instance matches against
		// its combo items.
		settings.put(PAGE_NAME + STORE_OTHER_SERVER, m_connectionCombo.getText());
		settings.put(PAGE_NAME + STORE_DISC_CONN, m_chkDisconnectConn.getSelection());
	}
	
	
	/**
	 * Accessor methods for the values entered in the dialog.
	 */
	public boolean deliverPrimaryLanguageOnly()
	{
		// These two flags follow the check boxes live, unlike the folder and file name, which are
		// only set on OK.
		return m_primaryLanguageOnly;
	}
	
	
	public boolean deliverSources()
	{
		return m_includeSources;
	}
	
	
	/**
	 * One of SERVER, CLIENT or OTHER, as last chosen or restored from settings.
	 */
	public int getDestination()
	{
		return m_destination;
	}
	
	
	public String getDestinationFolderName()
	{
		return m_folder;
	}
	
	
	public String getDestinationFileName()
	{
		return m_fileName;
	}

   
	public String getOtherServerName()
	{
		// Either the alias of the last host selected in the combo or the name read from settings,
		// even when that name matched no combo item.
		return m_otherServerName;
	}


    public IHost getOtherServer()
    {
        // Overwritten on OK with the combo's current host.
        return m_otherServer;
    }


	public boolean disconnectAfterPatch()
	{
		// Follows the disconnect check box as it was last set or restored.
		return m_disconnectAfterPatch;
	}
	
}
