package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.CleanActivity;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Element;

public class CleanWorkspaceDialog extends Dialog {
	public static final String DESCRIPTION = "Remove local files from the activity that are\nnot checked-out, modified or created.";

	private IProgressMonitor monitor;

	private Button mRadioCleanAll;

	private IProject mSelectedProject;

	private boolean mCleanSelectedProjectOnly = false;

	/**
	 * Main constructor for the dialog
	 * 
	 * @param parentShell
	 *            The parent shell.
	 */
	public CleanWorkspaceDialog(Shell parentShell, IProject aProject) {
		super(parentShell);
		// Deletes report no progress through this monitor and are never cancelled by it.
		monitor = new NullProgressMonitor();
		mSelectedProject = aProject;
	}

	/**
	 * Overriding the 'configureShell' method is needed, in order to change the
	 * title of the dialog.
	 * 
	 * @param shell
	 *            The shell of the dialog.
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Clean activity");
	}

	/**
	 * Used to close the dialog (apart from disposing widgets)
	 * 
	 * @param buttonId
	 *            The button id that was pressed.
	 */
	@Override
	protected void buttonPressed(int buttonId) {

		// The clean runs on the UI thread before the dialog closes, so the dialog stays open until
		// it finishes.
		if (buttonId == Window.OK) {
			// always clean the workspace, when the OK button is pressed
			cleanWorkSpace();
		}

		super.buttonPressed(buttonId);

	}

	/**
	 * Creates and returns the contents of the upper part of the dialog.
	 * 
	 * @param parent
	 *            The parent Composite.
	 * @return The Control.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		getShell().setImage(FourglstudioUiPlugin.imageCleanWs);

		// Create a composite with standard margins and spacing.
		Composite composite = (Composite) super.createDialogArea(parent);

		// Create the composite that will hold the label.
		Composite header = new Composite(composite, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		header.setLayout(compositeLayout);

		Label imageLabel = new Label(header, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 60;
		imageLabelGridData.horizontalSpan = 1;
		imageLabel.setLayoutData(imageLabelGridData);

		Label messageLabel = new Label(header, SWT.NONE);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 320;
		messageLabel.setLayoutData(messageLabelGridData);

		imageLabel.setImage(getImage());
		messageLabel.setText(DESCRIPTION);

		// Create the composite that will hold the clean options.
		Composite content = new Composite(composite, SWT.NONE);
		// Reuses the two-column layout, so the selected radio and its text field share one row.
		content.setLayout(compositeLayout);

		mRadioCleanAll = new Button(content, SWT.RADIO);
		mRadioCleanAll.setText("Clean &all activities");
		mRadioCleanAll.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Both radios call the same method. It reads only mRadioCleanAll, so an event on
				// either one recomputes the flag.
				setCleanAllProjects();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				setCleanAllProjects();
			}
		});
		GridData gridData = new GridData();
		gridData.widthHint = 150;
		gridData.horizontalSpan = 2;
		mRadioCleanAll.setLayoutData(gridData);

		Button radioCleanSelected = new Button(content, SWT.RADIO);
		radioCleanSelected.setText("Clean &selected activity:");
		radioCleanSelected.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				setCleanAllProjects();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				setCleanAllProjects();
			}
		});
		gridData = new GridData();
		gridData.widthHint = 150;
		gridData.horizontalSpan = 1;
		radioCleanSelected.setLayoutData(gridData);

		Text textSelectedProject = new Text(content, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		textSelectedProject.setToolTipText("Selected activity that will be cleaned up.");
		// mSelectedProject must not be null, even when every activity is cleaned.
		textSelectedProject.setText(mSelectedProject.getName());
		textSelectedProject.setLayoutData(getGridData(240));

		// Setting the selection from code fires no selection event, so the flag stays false until
		// cleanWorkSpace recomputes it.
		radioCleanSelected.setSelection(true);

		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CleanWorkspaceDialog");
		}

		return composite;
	}

	/**
	 * Returns the image to be used for the dialog
	 * 
	 * @return The image.
	 */
	public static Image getImage() {
		// Display.getCurrent() returns null when called outside the UI thread, so this must run on
		// the UI thread.
		Display display = Display.getCurrent();
		return display.getSystemImage(SWT.ICON_INFORMATION);
	}

	/**
	 * The flag is true only when the "Clean all activities" radio is not selected.
	 */
	private void setCleanAllProjects() {
		if (mRadioCleanAll.getSelection()) {
			mCleanSelectedProjectOnly = false;
		} else {
			mCleanSelectedProjectOnly = true;
		}
	}

	private GridData getGridData(int size) {
		GridData gridData;
		gridData = new GridData();
		gridData.widthHint = size;
		return gridData;
	}

	private void cleanWorkSpace() {

		// Reads the radio state again, because the default selection never triggered the
		// listeners.
		setCleanAllProjects();

		if (mCleanSelectedProjectOnly) {
			cleanSelectedProject(mSelectedProject);
		} else {
			cleanAllProjects();
		}

	}

	private void cleanAllProjects() {

		try {
			// obtain a handle to the workspace root
			IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

			// retrieve the workspace projects
			IResource[] rootContents = workspaceRoot.members();

			// Closed projects and non-project members are skipped.
			for (int i = 0; i < rootContents.length; i++) {
				// make sure we are dealing with Projects
				if (rootContents[i] instanceof IProject) {

					// cast to a Project
					IProject p = (IProject) rootContents[i];

					// make sure the Project is open
					if (p.isOpen()) {
						// clean this project
						cleanSelectedProject(p);
					}
				}
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR,
					"Unable to retrieve Workspace Root members", e));
		}
	}

	private void cleanSelectedProject(IProject aProject) {

		// make sure the project has the LN Studio nature
		try {
			// Projects without the LN Studio nature are left untouched. If the nature check fails,
			// the project is skipped as well.
			if (aProject.hasNature("com.branerix.ln.studio.apps.core.fourglStudio") == false) {
				return;
			}
		} catch (Exception e) {
			// not supposed to get here
			return;
		}

		IAdministration projectAdmin = Administration.getAdministration(aProject);

		ProjectProperties pProperties = ProjectProperties.instance(aProject);

		Element pCmElementContext = null;
		String pBcAddress = "";
		BdeManager pBdeManager = null;

		// see if smartClean can be used
		boolean smartClaenActive = FourglStudioCapabilities.Capability.supportsSmartCleanActivity.hasCapability(pProperties
				.getDevelopmentTimeRepositoryAddress());

		// Without this repository capability, only the local folder cleanup runs.
		if (smartClaenActive) {
			// Prepare the needed IDs
			pCmElementContext = pProperties.getActivityID();
			pBcAddress = pProperties.getDevelopmentTimeRepositoryAddress();
			// get the bde manager using the bcAddress
			try {
				// If this fails, pBdeManager stays null and the server-side clean is skipped;
				// the error is logged.
				pBdeManager = ConnectivityProxyPlugin.getOLEBdeManager(pBcAddress);
			} catch (CoreException e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR,
						"Unable to obtain the BDE manager for: " + pBcAddress, e));
			}
		}

		try {
			// retrieve the project folders and files
			IResource[] projectContents = aProject.members();

			// clean every folder of the project
			for (int i = 0; i < projectContents.length; i++) {
				// Only folders are cleaned. Files directly under the project root are kept.
				if (projectContents[i] instanceof IFolder) {
					cleanFolder(projectAdmin, (IFolder) projectContents[i]);
				}

				if (projectContents[i] instanceof IFile) {
				}

			}

			if (smartClaenActive) {

				if (pBdeManager != null) {
					CleanActivity ca = new CleanActivity();
					ca.setIsProjectClean(false);
					ca.setBdeManager(pBdeManager, pCmElementContext);
					ResponseMessage response = ca.execute();

					// The server-side clean runs only after the local cleanup. A fault is logged
					// here, rethrown, and then logged again by the catch below.
					if (response != null && response.hasFault() == false) {
						return;
					} else {
						IStatus faultStatus = response != null ? response.getFaultStatus() : new Status(IStatus.ERROR,
								"com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR,
								"No response from the clean activity for: " + aProject.getName(), null);
						FourglstudioCorePlugin.log(faultStatus);
						throw new CoreException(faultStatus);
					}
				}
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR,
					"Unable to retrieve Project members for: " + aProject.getName(), e));
		}
	}

	/**
	 * Cleans this folder depth-first: it removes unchanged files, then deletes the folder if
	 * nothing is left in it.
	 */
	private void cleanFolder(IAdministration projectAdmin, IFolder aFolder) {
		try {
			IResource[] folderContents = aFolder.members();

			for (int i = 0; i < folderContents.length; i++) {
				// Subfolders are processed first, so an emptied subfolder is already gone when
				// this folder's emptiness is checked.
				if (folderContents[i] instanceof IFolder) {
					cleanFolder(projectAdmin, (IFolder) folderContents[i]);
				}

				if (folderContents[i] instanceof IFile) {
					IFile aFile = (IFile) folderContents[i];
					// Files changed in the project are kept. Any other file is removed from
					// version control, then deleted locally.
					if (projectAdmin.isChangedInProject(aFile)) {
						// keep the file
					} else {
						// try to remove the resource from the version control system
						projectAdmin.remove(aFile);

						// now delete it
						try {
							// Force is true, so the file is deleted even if it is out of sync with
							// the file system. A failure is shown per file, and the loop goes on.
							aFile.delete(true, monitor);
						} catch (CoreException e) {
							LNStudioCommonUIPlugin.viewErrorMessageDialog("Error Cleaning",
									"Error deleting resource:\n" + aFile, e.getStatus());
						}
					}
				}
			}

			// check if the folder is empty
			if (aFolder.members().length == 0) {
				// delete the empty folder
				aFolder.delete(true, monitor);
			}
		} catch (CoreException e) {

			// A failure stops the rest of this folder, but the caller goes on with the sibling
			// folders.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs", IStatus.ERROR,
					"Unable to retrieve Folder members for: " + aFolder.getName(), e));
		}
	}

}
