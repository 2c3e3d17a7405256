/*
 * Builds and runs a recovery plan for a project's activity. It compares the components the CM
 * store reports as modified with the project's files on disk and with the local administration,
 * and records one ComponentStatus per project-relative path, each with an action and a reason.
 * Either the OK button or runSilent starts the work: the button copies the check box and radio
 * choices into the boolean option fields, and runSilent sets those fields directly. Both then call
 * analyseActivity, which fills the shared mComponentList in a forked progress task and hands it to
 * ExecuteRecoverDialog. ComponentStatus constructors add themselves to mComponentList, so a later
 * status for the same path replaces an earlier one.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;

/**
*
*	This dialog checks the content of an Activity against the CM store, the local
*	administration and the files on disk. The following tasks are supported:
*	- Recovers or gets the modified components of the activity
*	- Optionally: processes modified components of other user(s)
*	- Optionally: recovers or deletes non-modified files
*	- File in admin, but not on disk and not in activity: delete from local admin
**/

public class RecoverWorkspaceDialog extends Dialog {

	/**
	 * Shown beside the information icon in the header; the line breaks are written into the text
	 * because the label is created without SWT.WRAP and does not wrap by itself.
	 */
	private static final String DESCRIPTION = "Recover local Activity files from CM.\nOptionally:\nRecover the content of existing Activity files.\nRemove local files from the activity that are\nnot checked-out, modified or created.";

	/**
	 * Checked by default; its state becomes mbRecoverExistingfiles, which makes every own activity
	 * component that exists on disk a recover entry instead of putting it through validation.
	 */
	private Button mCheckBoxExistingFiles;

	/**
	 * The Ignore radio is never read: choosing it only means that both mbCleanNonActivity and
	 * mbRecoverNonActivity end up false.
	 */
	private Button mCheckBoxNonActivityFilesIgnore;
	private Button mCheckBoxNonActivityFilesRecover;
	private Button mCheckBoxNonActivityFilesClean;

	/**
	 * The dialog's radio buttons make clean and recover exclusive, but runSilent may set both, and
	 * then the recover status for a path is created last and replaces the delete status.
	 */
	private boolean mbRecoverExistingfiles ;
	private boolean mbCleanNonActivity ;
	private boolean mbRecoverNonActivity ;

	private Button mCheckBoxOtherActivityFilesProcess;
	private Button mCheckBoxOtherActivityFilesRepair;
	private Button mCheckBoxOtherActivityFilesRecover;
	private Button mCheckBoxOtherActivityFilesClean;

	/**
	 * mBProcessOtherActivity decides whether components last modified by another user get a
	 * ComponentStatus at all; the other three decide how the ComponentStatus constructor treats
	 * them.
	 */
	private boolean mBProcessOtherActivity  ;
	private boolean mbRepairOtherActivity  ;
	private boolean mbRecoverOtherActivity ;
	private boolean mbCleanOtherActivity   ;

	/**
	 * Keyed by the project-relative path string of each component, filled only by the
	 * ComponentStatus constructors and passed whole to ExecuteRecoverDialog.
	 */
	private Hashtable<String,ComponentStatus> mComponentList = new Hashtable<String,ComponentStatus>();

	private IProject mSelectedProject;
	private IAdministration mProjectAdmin;
	/**
	 * Used to cut the project prefix from workspace full paths and from admin entries, so that
	 * disk, admin and activity paths can be compared as equal strings.
	 */
	private int mProjectNameLength;

	/**
	 * Read by analyseActivity to choose between running ExecuteRecoverDialog without UI and
	 * opening it.
	 */
	private boolean mSilentMode = false;
	private CMComponentProperties[] mSelectedFiles;  // !=null: only recover these components


	/**
	 * Create a new RecoverWorkspaceDialog.
	 *
	 * @param parentShell
	 *              the shell
	 * @param aProject
	 *              an IProject object whose workspace is to be recovered
	 */
	public RecoverWorkspaceDialog(final Shell parentShell, final IProject aProject) {
		// The administration is looked up once here and reused by the analysis and by every
		// ComponentStatus; the option fields keep their false defaults until OK is pressed.
		super(parentShell);
		mSelectedProject = aProject;
		mProjectNameLength = mSelectedProject.getName().length();
		mProjectAdmin = Administration.getAdministration(mSelectedProject);
		mSilentMode = false;
	}
	
	/**
	 * Run in silent mode
	 * @param aProject : the project where you want to recover your files
	 * @param aRecoverExistingfiles
	 * @param aCleanNonActivity
	 * @param aRecoverNonActivity
	 * @param aProcessOther
	 * @param aRepairOtherActivity
	 * @param aRecoverOtherActivity
	 * @param aCleanOtherActivity
	 * @param selectedFiles : if not null, only these components are recovered
	 */
	public void runSilent(final IProject aProject, 
			final boolean aRecoverExistingfiles ,
			final boolean aCleanNonActivity ,
			final boolean aRecoverNonActivity,
			final boolean aProcessOther,
			final boolean aRepairOtherActivity,
			final boolean aRecoverOtherActivity,
			final boolean aCleanOtherActivity,
			final CMComponentProperties[] selectedFiles) {
		// Sets up the project again because the one passed here may differ from the constructor's,
		// then starts the analysis directly without reading any widget.
		mSelectedProject = aProject;
		mProjectNameLength = mSelectedProject.getName().length();
		mProjectAdmin = Administration.getAdministration(mSelectedProject);
		
		mbRecoverExistingfiles = aRecoverExistingfiles;
		mbCleanNonActivity     = aCleanNonActivity;
		mbRecoverNonActivity   = aRecoverNonActivity;
		
		mBProcessOtherActivity         = aProcessOther;
		mbRepairOtherActivity  = aRepairOtherActivity;
		mbRecoverOtherActivity = aRecoverOtherActivity;
		mbCleanOtherActivity   = aCleanOtherActivity;
		// Must be set before analyseActivity, which then runs the execute step silently and
		// returns 0.
		mSilentMode = true;
		mSelectedFiles = selectedFiles;
		analyseActivity();
		
	}

	@Override
	protected void configureShell(final Shell shell) {
		super.configureShell(shell);
		shell.setText("Recover Activity " + mSelectedProject.getName());
	}

	/**
	 * Only OK reads the widgets and runs the analysis; Cancel leaves executeRecoverResult at 0 and
	 * goes straight to the default handling. A nonzero result from the execute dialog keeps this
	 * dialog open and empties mComponentList, because the next analysis adds to the same table and
	 * paths left over from this run would otherwise stay in the plan.
	 */
	@Override
	protected void buttonPressed(final int buttonId) {

		int executeRecoverResult = 0;

		if (buttonId == IDialogConstants.OK_ID) {

			mbRecoverExistingfiles = mCheckBoxExistingFiles.getSelection();

			// The non-modified choice is carried only by whether Delete or Recover is selected;
			// neither selected means Ignore.
			mbCleanNonActivity     = mCheckBoxNonActivityFilesClean.getSelection();
			mbRecoverNonActivity   = mCheckBoxNonActivityFilesRecover.getSelection();

			mBProcessOtherActivity    = mCheckBoxOtherActivityFilesProcess.getSelection();
			mbRepairOtherActivity  = mCheckBoxOtherActivityFilesRepair.getSelection();
			mbRecoverOtherActivity = mCheckBoxOtherActivityFilesRecover.getSelection();
			mbCleanOtherActivity   = mCheckBoxOtherActivityFilesClean.getSelection();

			executeRecoverResult = analyseActivity();
		}

		if (executeRecoverResult == 0) {
			super.buttonPressed(buttonId);
		} else {
			mComponentList.clear();

		}
	}
	
	@Override
	protected Control createDialogArea(final Composite parent) {

		getShell().setImage(FourglstudioUiPlugin.imageRecoverWS);
		Composite composite = (Composite) super.createDialogArea(parent);

		// Two-column header holding the information icon and the description text.
		Composite header = new Composite(composite, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		header.setLayout(compositeLayout);

		Label selectedProject = new Label(composite, SWT.NONE);
		String text;

		selectedProject = new Label(composite, SWT.NONE);
		selectedProject.setToolTipText("Selected Project that will be recovered.");
		text = "Selected Activity: " + mSelectedProject.getName();
		selectedProject.setText(text);
		selectedProject.setLayoutData(getGridData(240));

		final Label imageLabel = new Label(header, SWT.NONE);
		GridData imageLabelGridData = new GridData();
		imageLabelGridData.widthHint = 50;
		imageLabelGridData.horizontalSpan = 1;


		imageLabel.setLayoutData(imageLabelGridData);
		final Label messageLabel = new Label(header, SWT.NONE);
		GridData messageLabelGridData = new GridData();
		messageLabelGridData.widthHint = 300;
		messageLabel.setLayoutData(messageLabelGridData);

		Display display = Display.getCurrent();
		display.getSystemImage(SWT.ICON_INFORMATION);

		imageLabel.setImage(display.getSystemImage(SWT.ICON_INFORMATION));
		messageLabel.setText(DESCRIPTION);

		// GROUP: modified components in the current activity
		Group recoverGroup = new Group(composite, SWT.NONE);
		recoverGroup.setText("Modified components in the current Activity");
		recoverGroup.setLayout(new GridLayout(1, false));
		GridData gd = new GridData(GridData.FILL_BOTH);
		recoverGroup.setLayoutData(gd);

		// CHECKBOX: Recover files
		mCheckBoxExistingFiles = new Button(recoverGroup, SWT.CHECK);
		mCheckBoxExistingFiles.setSelection(true);
		mCheckBoxExistingFiles.setText("&Recover existing components");


		// GROUP: FILES in other activity
		Group recoverGroup3 = new Group(composite, SWT.CHECK);
		recoverGroup3.setText("Modified components of other user(s)");
		recoverGroup3.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		recoverGroup3.setLayoutData(gd);


		// CHECKBOX: other activity: basic
		mCheckBoxOtherActivityFilesProcess = new Button(recoverGroup3, SWT.CHECK);
		mCheckBoxOtherActivityFilesProcess.setText("&Process modified components of other user(s)");
		mCheckBoxOtherActivityFilesProcess.setSelection(false);
		// Enables the three action radios only while Process is checked; unchecking disables them
		// and resets the choice to Repair. Recover and Delete are cleared explicitly because
		// setSelection on an SWT radio button does not clear its siblings.
		mCheckBoxOtherActivityFilesProcess.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(final SelectionEvent event) {
				// Method declared on SelectionListener.
			}

			public void widgetSelected(final SelectionEvent event) {
				if (mCheckBoxOtherActivityFilesProcess.getSelection()) {
					mCheckBoxOtherActivityFilesRepair.setSelection(true);
					mCheckBoxOtherActivityFilesRepair.setEnabled(true);
					mCheckBoxOtherActivityFilesRecover.setEnabled(true);
					mCheckBoxOtherActivityFilesClean.setEnabled(true);
				} else {
					mCheckBoxOtherActivityFilesRepair.setEnabled(false);
					mCheckBoxOtherActivityFilesRecover.setEnabled(false);
					mCheckBoxOtherActivityFilesClean.setEnabled(false);

					mCheckBoxOtherActivityFilesRepair.setSelection(true);
					mCheckBoxOtherActivityFilesRecover.setSelection(false);
					mCheckBoxOtherActivityFilesClean.setSelection(false);
				}
			}
		});



		// CHECKBOX:  other activity : repair
		mCheckBoxOtherActivityFilesRepair = new Button(recoverGroup3, SWT.RADIO);
		// The three radios share recoverGroup3 with the Process check box, so SWT makes them one
		// exclusive set. Repair is the initial choice: it leaves the recover and delete flags
		// false, so other users' components go through the same validation as own ones.
		mCheckBoxOtherActivityFilesRepair.setText("Rep&air");
		mCheckBoxOtherActivityFilesRepair.setSelection(true);
		mCheckBoxOtherActivityFilesRepair.setEnabled(false);
		
		// CHECKBOX:  other activity : recover
		mCheckBoxOtherActivityFilesRecover = new Button(recoverGroup3, SWT.RADIO);
		mCheckBoxOtherActivityFilesRecover.setText("Re&cover");
		mCheckBoxOtherActivityFilesRecover.setEnabled(false);
	
		// CHECKBOX:  other activity : delete
		mCheckBoxOtherActivityFilesClean = new Button(recoverGroup3, SWT.RADIO);
		mCheckBoxOtherActivityFilesClean.setText("De&lete");
		mCheckBoxOtherActivityFilesClean.setEnabled(false);


		// GROUP: FILES non modified
		Group recoverGroup1 = new Group(composite, SWT.NONE);
		// Only the Recover and Delete radios map to option fields; Ignore is the default
		// selection.
		recoverGroup1.setText("Non modified components");
		recoverGroup1.setLayout(new GridLayout(1, false));
		gd = new GridData(GridData.FILL_BOTH);
		recoverGroup1.setLayoutData(gd);

		// CHECKBOX: leave intact
		mCheckBoxNonActivityFilesIgnore = new Button(recoverGroup1, SWT.RADIO);
		mCheckBoxNonActivityFilesIgnore.setText("&Ignore");

		// CHECKBOX:  recover
		mCheckBoxNonActivityFilesRecover = new Button(recoverGroup1, SWT.RADIO);
		mCheckBoxNonActivityFilesRecover.setText("Reco&ver");


		// CHECKBOX: delete
		mCheckBoxNonActivityFilesClean = new Button(recoverGroup1, SWT.RADIO);
		mCheckBoxNonActivityFilesClean.setText("&Delete");


		// Default : all files untouched
		mCheckBoxNonActivityFilesIgnore.setSelection(true);

		// Attaches the dialog's help context id to the parent composite.
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.ln.studio.apps.help.RecoverWorkspaceDialog");
		}
		return composite;
	}

	private GridData getGridData(final int size) {
		GridData gridData = new GridData();
		gridData.widthHint = size;
		return gridData;
	}

	/**
	 * 
	 * @return
	 * 			0 in silent mode, otherwise the return code of the execute recover dialog
	 */
	private int analyseActivity() {

		// The progress weights add up to 130000: 10000 for reading the CM store, 100000 spread
		// over the modified components and 20000 for the admin and disk check. The task is forked
		// and cannot be cancelled. Any failure is only logged, and the execute dialog is still
		// built from whatever mComponentList holds by then.
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();

		try {
			progressService.run(true, false, new IRunnableWithProgress() {

				public void run(IProgressMonitor monitor) {

					int totalwork = 130000;

					monitor.beginTask("Analyzing Activity", totalwork);

					monitor.subTask("Retrieving Activity Component Information from CM Store");
					ICMStore cmStore = CMFactory.createCMStore(mSelectedProject);
					// Both filter arguments are null, so components of all users are returned;
					// compareModifiedComponentsWithLocalData later splits them by the last
					// modifier.
					CMComponentProperties [] mC = cmStore.getModifiedComponents (null, null);
					// With a selection, a modified component is kept only when some selected entry
					// matches both its name and its type. The store's order is kept and selections
					// without a match are dropped; for example, selecting X of type A and Y of
					// type B when the store reports only X of type A leaves one component.
					if (mSelectedFiles != null) {
						List<CMComponentProperties> cpList = new ArrayList<CMComponentProperties>();
						for (CMComponentProperties modifiedFile: mC) {
							for (CMComponentProperties selectedFile: mSelectedFiles) {
								if (selectedFile.getName().equals(modifiedFile.getName()) &&
										selectedFile.getType().equals(modifiedFile.getType())) {
									cpList.add(modifiedFile);
									break;
								}
							}
						}
						mC = cpList.toArray(new CMComponentProperties[0]);
					}
					monitor.worked(10000);

					// Refreshes the project so that IFile.exists and members() reflect the disk; a
					// refresh failure is ignored and the analysis continues on the workspace's
					// current state.
					try {
						mSelectedProject.refreshLocal(IResource.DEPTH_INFINITE, monitor);
					} catch (CoreException e) {
					}

					monitor.subTask("Comparing Component Info with Component Files");
					compareModifiedComponentsWithLocalData(mC, monitor);

					monitor.subTask("Detecting Obsolete Local Data");
					// Receives the same possibly filtered mC, so with a selection every modified
					// component that was not selected is handled here as a non-activity file.
					checkAdminAndDisk(mC);
					monitor.worked(20000);

					monitor.done();
				}
			});
		} catch (Exception e) {
			// Logged under the plugin's bundle name, with the exception thrown by the progress run
			// as the cause.
			Status logStatus = new Status(
					IStatus.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(),
					0, "Analyzing Activity failed.",
					e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}

		// The dialog gets the shared table itself, so statuses it changes are the ones created
		// here.
		ExecuteRecoverDialog executeRecoverDialog = new ExecuteRecoverDialog(getShell(),  mSelectedProject, mComponentList);
		if (mSilentMode) {
			executeRecoverDialog.runSilent(mSelectedProject, mComponentList);
			return 0;
		} else {
			int executeUIResult = executeRecoverDialog.open();
			return executeUIResult;
		}
	}

	/**
	 * Each own component gets an activity ComponentStatus; another user's component gets one only
	 * when mBProcessOtherActivity is set. The new object needs no variable because its constructor
	 * registers it. Each processed component reports 100000 / n work units: with 3 components each
	 * adds 33333, 99999 in total, and skipped components report nothing.
	 */
	private void compareModifiedComponentsWithLocalData(CMComponentProperties[] mC, IProgressMonitor monitor) {
		//
		// Create a component status for each modified component
		// (components of other users only if they are to be processed)
		//

		int nrComponents = mC.length;
		// An empty list reports the whole comparison share at once and avoids the division by zero
		// below.
		if (nrComponents == 0) {
			monitor.worked(100000);
			return;
		}
		int oneComponentWork = 100000 / nrComponents;
		for (int i = 0; i< nrComponents; i++) {
			boolean otherUser = isLastModifiedByOtherUser(mC[i].getUser());
			// Amounts to: own component, or processing of other users' components switched on.
			if (!otherUser ||
					(mBProcessOtherActivity && otherUser)) {

					new ComponentStatus(mC[i]);
					monitor.worked(oneComponentWork);

			}
		}
		return;
	}

	/**
	 * Decides by the first entry of a comma-separated user list, compared case-insensitively with
	 * the current user's name; a null list counts as another user. For example "userA,userB" with
	 * current user "USERA" gives false, while "userB,userA" gives true.
	 */
	private boolean isLastModifiedByOtherUser(String users) {

		if (users == null) {
			return true;
		}
		String currentUser = UserObject.getUserInfo().getUserName();
		String[] allUsers = users.split(",");

		if (allUsers[0].equalsIgnoreCase(currentUser)) {
			// last modified by current user
			return false;
		}
		return true;

	}

	/**
	 * Works only on paths outside the activity. A disk file with no admin entry becomes a delete
	 * with REASON_11, but only when its extension maps to a component type; other files are left
	 * out. A file known to both sides gets a delete or recover status according to the
	 * non-modified options, and with neither option set nothing is recorded.
	 */
	private void checkDiskRelatedToAdmin(String [] allDiskNames, Set<String> totalAdmin) {

		for (int i = 0; i < allDiskNames.length; i++) {
			// A disk path counts as present only when it equals an admin entry.
			if (!totalAdmin.contains(allDiskNames[i])) {
				String sPath = allDiskNames[i];
				IPath p = new Path(sPath);
				String extension = p.getFileExtension();
				FourglStudioFileExtensions.ComponentFileType componentTypeFromExtension = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(extension);
				if (componentTypeFromExtension != null) {
					String type = componentTypeFromExtension.getItemType();
					new ComponentStatus(getComponentNameFromPath(p), type, ComponentStatus.ACTION_DELETE, ComponentStatus.REASON_11, p);
				}
			
			} else {
				if (mbCleanNonActivity) {
					String sPath = allDiskNames[i];
					IPath p = new Path(sPath);
					String extension = p.getFileExtension();
					String type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(extension).getItemType();
					new ComponentStatus(getComponentNameFromPath(p), type, ComponentStatus.ACTION_DELETE, ComponentStatus.REASON_10, p);
				}

				if (mbRecoverNonActivity) {
					String sPath = allDiskNames[i];
					IPath p = new Path(sPath);
					String extension = p.getFileExtension();
					String type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(extension).getItemType();
					// If clean and recover are both set, as runSilent allows, this status has the
					// same path key and replaces the delete status just stored.
					new ComponentStatus(getComponentNameFromPath(p), type, ComponentStatus.ACTION_RECOVER, ComponentStatus.REASON_9, p);
				}
			}
		}
	}

	/**
	 * Cuts the extension and its dot from the last segment: for "dir/name.xyz" the segment
	 * "name.xyz" has length 8 and the extension length 3, so substring(0, 4) gives "name".
	 */
	private String getComponentNameFromPath(IPath p) {
		String fileName = p.lastSegment();
		String extension = p.getFileExtension();
		int extensionLength = extension.length();
		return fileName.substring(0, fileName.length() -extensionLength -1); //excluding the . 
	}

	/**
	 * Admin entries outside the activity with no file on disk become ACTION_DELETE_FROM_ADMIN
	 * statuses, so the execute step removes only the admin record.
	 */
	private void checkAdminRelatedToDisk(String [] allAdminNames, Set<String> totalDisk) {

		for (int i = 0; i < allAdminNames.length; i++) {
			if (!totalDisk.contains(allAdminNames[i])) {
				String sPath = allAdminNames[i];
				IPath p = new Path(sPath);
				String extension = p.getFileExtension();
				String type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(extension)
						.getItemType();
				new ComponentStatus(getComponentNameFromPath(p), type, ComponentStatus.ACTION_DELETE_FROM_ADMIN, ComponentStatus.REASON_8, p);
			}
		}
	}

	/**
	 * Brings the disk and admin lists to one project-relative form, removes all activity paths
	 * from both, then checks each side against the other through hash sets.
	 */
	private void checkAdminAndDisk(CMComponentProperties [] mC) {

		//Construct a vector containing all path names of the files on disk
		Vector<String> v = allDiskFiles(mSelectedProject, new Vector<String>());

		//copy the file names from the disk to a String array
		String[] allDiskNames = new String[v.size()];
		v.copyInto(allDiskNames);

		// Each admin entry loses its first mProjectNameLength + 1 characters; for a project named
		// Proj an entry "Proj/dir/f.x" becomes "dir/f.x", the form allDiskFiles produces.
		String[] allAdminNames = mProjectAdmin.listAllComponents();

		for (int i = 0; i < allAdminNames.length; i++) {
			allAdminNames[i] = allAdminNames[i].substring(mProjectNameLength + 1);
		}

		// When neither side has files there is nothing to compare, and the activity paths are not
		// resolved.
		if (allAdminNames.length == 0 && allDiskNames.length == 0) { // nothing to check
			return;
		}

		Set<String> totalActivity = getTotalActivityFiles(mC);

		// The same activity set is removed from both lists, so after removal a path is in one set
		// exactly when it was in both raw lists and outside the activity.
		allAdminNames = removeActivityfiles(allAdminNames, totalActivity);
		allDiskNames = removeActivityfiles(allDiskNames, totalActivity);

		Set<String> totalAdmin = new HashSet<String>(Arrays.asList(allAdminNames));
		Set<String> totalDisk = new HashSet<String>(Arrays.asList(allDiskNames));

		checkDiskRelatedToAdmin(allDiskNames, totalAdmin);

		checkAdminRelatedToDisk(allAdminNames, totalDisk);
	}

	/*
	 *  Remove activity files from the disk and admin list
	 */
	private String [] removeActivityfiles(String [] all, Set<String> totalActivity) {

		// Builds a new array in the original order and leaves the input array unchanged; the set
		// lookup is case-sensitive.
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < all.length; i++) {
			// Only a path equal to an activity file path is treated as an activity file and
			// removed.
			if (!totalActivity.contains(all[i])) {
				v.add(all[i]);
			}
		}

		// copy the remaining files names (not in activity) to a String array
		String[] allNew = new String[v.size()];
		v.copyInto(allNew);

		return allNew;
	}



	/**
	 * A component whose file path cannot be resolved is skipped silently, so its file and admin
	 * entry stay in the lists and are checked as non-activity entries.
	 */
	private Set<String> getTotalActivityFiles(CMComponentProperties [] mC) {
		Set<String> files = new HashSet<String>();
		for (int i = 0; i < mC.length ; i++) {
			CMComponentProperties compProperties = mC[i];
			try {
				TDEResource componentResource = new TDEResource(mSelectedProject, compProperties.getName(), compProperties.getType(), false);
				files.add(componentResource.filePath().toString());
			} catch (CoreException e) {
			}
		 }
		return files;
	}


	/**
	 * Collects the project relative paths of all files in the resource tree,
	 * skipping files whose name ends with "src" or starts with ".".
	 *
	 * @param resource
	 *            the resource to scan
	 * @param all
	 *            the vector the paths are added to
	 * @return the vector with the collected paths
	 */
	private Vector<String> allDiskFiles(final IResource resource, Vector<String> all) {

		// Recursion starts at the project container and goes into every folder. A file's full path
		// starts with "/" and the project name, so cutting mProjectNameLength + 2 characters turns
		// "/Proj/dir/f.x" into "dir/f.x". A folder whose members cannot be read is skipped.
		String sName;
		String sPath;
		if (resource instanceof IFile) {
			sName = resource.getName();
			if (!sName.endsWith("src") &&  !sName.startsWith(".")) {
				sPath = resource.getFullPath().toString().substring(mProjectNameLength + 2);
				all.add(sPath);
			}
		}
		if (resource instanceof IContainer) {
			IContainer container = (IContainer) resource;
			try {
				IResource[] members = container.members();
				for (int i = 0; i < members.length; i++) {
					allDiskFiles(members[i], all);
				}
			} catch (CoreException e) {
			}
		}
		return all;
	}


	/**
	 * Inner class that reads the outer option flags, project and administration and adds itself to
	 * mComponentList, so each instance belongs to one analysis of one dialog. mAction and mReason
	 * are fixed at construction; the execute step later updates mStatus through setStatus and
	 * setStatusReady.
	 */
	public class ComponentStatus {

		private CMComponentProperties mCompProperties;
		private IFile mFile = null;
		private IPath mPath = null;
		/**
		 * ACTION_NO with reason "OK" is what an entry keeps when no check finds a problem.
		 */
		private int mAction = 0;
		private String mReason = "OK";
		/**
		 * Reads the TDE properties of an existing component file during validation.
		 */
		private TDEFactory mFactory = new TDEFactory();

		// Dynamic content
		private int mStatus = 0;

		/**
		 * True for activity components; for other components the value comes from a fresh
		 * CMComponentProperties built from name and type.
		 */
		private boolean mIsCreatedOrCheckedIn;

		public static final int STATUS_TODO = 0;
		public static final int STATUS_READY = 1;
		public static final int STATUS_ERROR = 2;


		public static final int ACTION_DONE = -1;
		public static final int ACTION_NO = 0;
		public static final int ACTION_GET = 1;
		public static final int ACTION_RECOVER = 2;
		public static final int ACTION_DELETE = 3;
		public static final int ACTION_DELETE_FROM_ADMIN = 4;  // So there is a file only in admin, delete from admin

		private static final String REASON_1 = "Recover also existing files ";
		private static final String REASON_2 = "Invalid TDE properties file; "; // followed by the cause of the error
		private static final String REASON_4 = "Component not found locally";
		private static final String REASON_5 = "Component not in local administration";

		private static final String REASON_6 = "Component status incorrect in local administration";

		private static final String REASON_8 = "Non modified component not on disk, only on local admin";
		private static final String REASON_9 = "Non modified component, option 'recover' set";
		private static final String REASON_10 = "Non modified component, option 'delete' set";

		private static final String REASON_11 = "Component not in local and remote administration";
		private static final String REASON_12 = "option 'delete' set";

		private static final String REASON_13 = "Component of other user(s): ";

		/** used for components outside the activity, with a given action and reason
		 */

		public ComponentStatus(String name, String type, int iAction, String sReason, IPath path) {
			// Registered under its path straight away; when two statuses are built for the same
			// path, only the later one stays in the table.
			mCompProperties = new CMComponentProperties(name, type);
			mAction = iAction;
			mReason = sReason;
			mPath = path;
			mIsCreatedOrCheckedIn = mCompProperties.isCreatedOrCheckedIn();
			mComponentList.put(getPathString(), this);
		}

		/**
		  * used to initialise the real activity files; determines the action
		  * by comparing the CM properties with the local file and administration
		  */
		public ComponentStatus(CMComponentProperties mC) {
			// The entry is registered before any check, so a component that needs nothing still
			// appears with ACTION_NO and reason "OK". If the file path cannot be resolved, the
			// error is logged and the component is never registered.
			mCompProperties = mC;
			mIsCreatedOrCheckedIn = true;
			try {
				TDEResource componentResource = new TDEResource(mSelectedProject, mCompProperties.getName(), mCompProperties.getType(), false);
				mPath = componentResource.filePath();
			} catch (CoreException ex) {
				FourglstudioUiPlugin.log(ex);
				return;
			}

			mComponentList.put(getPathString(), this);

			IFile compFile = mSelectedProject.getFile(mPath);

			boolean other = isLastModifiedByOtherUser(mC.getUser());

			// The first matching check decides: the recover or delete options; then a readable TDE
			// properties file whose name equals the component name; then an admin entry; then
			// matching checked-out flags; then matching created-or-checked-in flags. For example,
			// another user's component that passes the name check but has no admin entry gets
			// ACTION_RECOVER with reason "Component of other user(s): Component not in local
			// administration".
			if (compFile.exists()) {

				mFile = compFile;

				if (!other && mbRecoverExistingfiles) {
					mAction = ACTION_RECOVER;
					mReason = REASON_1;
					return;
				} else if (other && mbRecoverOtherActivity) {
					mAction = ACTION_RECOVER;
					mReason = REASON_13+
							REASON_1;
					return;
				} else if (other && mbCleanOtherActivity) {
					mAction = ACTION_DELETE;
					mReason = REASON_13+
							REASON_12;
					return;
				} else {

					// check the name in the TDE properties with the component name

					TDEProperties tdeprop;
					try {
						tdeprop = mFactory.getTDEProperties(mFile);

						String sName =  tdeprop.getName();

						// A name mismatch leads to recover for own and other users' components
						// alike, whatever the Repair setting.
						if ( !sName .equals(mCompProperties.getName())) {
							// Name in TDE is different from the component name
							if (other) {
								mAction = ACTION_RECOVER;
								mReason = REASON_13+ REASON_2
										+"Component names do not match TDE contains = '"
										+ sName
										+ "'";
							} else {
								mAction = ACTION_RECOVER;
								mReason = REASON_2
										+"Component names do not match TDE contains = '"
										+ sName
										+ "'";

							}

							return;
						}

					} catch (CoreException e) {

						// An unreadable properties file leads to recover for own components, but
						// for another user's component only when Repair is set; otherwise the
						// entry keeps ACTION_NO and reason "OK".
						if (other) {
							if (mbRepairOtherActivity) {
								mAction = ACTION_RECOVER;
								mReason = REASON_13+REASON_2 + e.getMessage();
							}
						} else {
							mAction = ACTION_RECOVER;
							mReason = REASON_2 + e.getMessage();
						}

						return;
					}

					if (!mProjectAdmin.isInAdministration(compFile)) {
						if (other) {
							mAction = ACTION_RECOVER;
							mReason = REASON_13+REASON_5;
						} else {
							mAction = ACTION_RECOVER;
							mReason = REASON_5;
						}
						return;
					} else { // Checked out flag local == remote

						// For another user's component the remote checked-out flag is taken as
						// false, so the flags match only when the local admin does not show it as
						// checked out.
						boolean isRCheckedOut = mC.isCheckedOut();
						if (isLastModifiedByOtherUser(mC.getUser())) {
							isRCheckedOut = false;
						}
						boolean isLCheckedOut = mProjectAdmin.isCheckedout(compFile);

						if (!(isRCheckedOut == isLCheckedOut)) {
							if (other) {
								mAction = ACTION_RECOVER;
								mReason = REASON_13+REASON_6;
							} else {
								mAction = ACTION_RECOVER;
								mReason = REASON_6; // Component status incorrect in local administration
							}
							return;
						}

						// Reached only when the checked-out flags agree; when these flags match
						// too, the entry keeps ACTION_NO.
						boolean isRCreatedOrCheckedIn = mC.isCreatedOrCheckedIn();
						boolean isLCreatedOrCheckedIn = mProjectAdmin.isCreatedOrCheckedIn(compFile);

						if (!(isRCreatedOrCheckedIn == isLCreatedOrCheckedIn)) {
							if (other) {
								mAction = ACTION_RECOVER;
								mReason = REASON_13+REASON_6;
							} else {
								mAction = ACTION_RECOVER;
								mReason = REASON_6; // Component status incorrect in local administration
							}
							return;
						}
					}

				}

			} else {
				// A missing file is fetched with ACTION_GET for own components; another user's
				// missing component is fetched only when Recover was chosen and otherwise stays at
				// ACTION_NO.
				if (other) {
					if (mbRecoverOtherActivity) {
						mAction = ACTION_GET;
						mReason = REASON_13+REASON_4;
					}
				} else {
					mAction = ACTION_GET;
					mReason = REASON_4;
				}
			}
		}

		public void setPath(IPath path) {
			mPath = path;
		}

		public String getType() {
			return this.mCompProperties.getType();
		}

		public String getName() {
			return this.mCompProperties.getName();
		}
		
		public int getAction() {
			return mAction;
		}

		public String getReason() {
			return mReason;
		}

		public String getPathString() {
			return mPath.toString();
		}

		public IPath getPath() {
			return mPath;
		}

		public int getStatus() {
			return mStatus;
		}

		public void setStatusReady(boolean processed) {

			// A processed entry becomes STATUS_READY with reason "Ok"; an unprocessed one keeps
			// its status but loses its reason text.
			if (processed) {
				mStatus = STATUS_READY;
				mReason = "Ok";
			} else {
				mReason = "";
			}
		}

		public void setStatus(int status) {
			mStatus = status;
		}

		/**
		 * Replaces only the reason text; the status has to be changed separately through
		 * setStatus.
		 */
		public void setError(String sError) {
			mReason = sError;
		}

		public boolean isCreatedOrCheckedIn() {
			return mIsCreatedOrCheckedIn;
		}

		public boolean isCheckedOut() {
			return mCompProperties.isCheckedOut();
		}

		public String getUser() {
			return mCompProperties.getUser();
		}

		@Override
		public String toString() {
			// Multi-line dump for diagnostics; the checked-in and checked-out values come from the
			// CM properties, not from the local admin.
			StringBuffer sb = new StringBuffer();
			sb.append("----- ComponentStatus -------");
			sb.append("\nname\t\t\t\t= " + mCompProperties.getName());
			sb.append("\ntype\t\t\t\t\t= " + mCompProperties.getType());
			sb.append("\ncreatedOrCheckedIn\t= " + mCompProperties.isCreatedOrCheckedIn());
			sb.append("\ncheckedOut\t\t\t= " + mCompProperties.isCheckedOut());
			sb.append("\nfile on disk\t\t\t= " + mFile);
			sb.append("\npath\t\t\t\t\t= " + mPath);
			sb.append("\naction\t\t\t\t= " + mAction + " (1 Get/2 Recover/3 Delete)");
			sb.append("\nreason\t\t\t\t= " + mReason);
			sb.append('\n');
			return sb.toString();
		}
	}
}
