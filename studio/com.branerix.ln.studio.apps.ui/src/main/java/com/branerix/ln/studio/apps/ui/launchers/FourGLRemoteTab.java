/*
 * Builds the Remote Debugging tab of a launch configuration dialog. It reads the configuration's
 * task attribute, finds the accessible project with the fourglStudio nature whose name equals it,
 * and lists that project's checked-out sessions, libraries, tables, reports and functions in a
 * checkbox table sorted by name. initializeFrom needs createControl to have run first, since it
 * fills the labels and the table that createControl builds. The project and properties found there
 * are shared with the Copy button, which hands the checked files, the project and its application
 * base VRC to RemoteDebugFileCopier. Nothing is written back to the configuration: setDefaults and
 * performApply are empty and isValid returns true.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class FourGLRemoteTab extends AbstractLaunchConfigurationTab {

	/**
	 * Group that holds the objects table and its buttons; initializeFrom hides it when the
	 * project's runtime lacks the remote debugging capability.
	 */
	Composite compositeObjectsSection;
	private Label lblRuntimeConnection;
	private Label lblMessage;
	private IProject project;
	/**
	 * Stays null until addSoftwareComponents finds a matching project; initializeFrom and the Copy
	 * button skip their work while it is null.
	 */
	private ProjectProperties projectProperties;
	private Table tblObjects;
	/**
	 * Filled by addObject during one addSoftwareComponents call, which starts it empty, so files
	 * from a previously shown configuration are not kept.
	 */
	private List<IFile> filesArrayList;

	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
	}

	@Override
	public boolean isValid(ILaunchConfiguration launchConfig) {
		// Clearing both messages removes text left by an earlier check, and returning true means
		// this tab never blocks the launch.
		this.setMessage(null);
		this.setErrorMessage(null);
		return true;
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			// A missing task reads as null. addSoftwareComponents then leaves the table empty and
			// no project set.
			String task = configuration.getAttribute("com.branerix.ln.studio.ATTR_TASK", (String) null);
			addSoftwareComponents(task);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", Status.ERROR,
					"Unable to retrieve task attribute.", e)); //$NON-NLS-1$
		}
		// With no matched project the two labels keep their earlier text and the objects section
		// keeps its earlier visibility.
		if (projectProperties != null) {
			lblRuntimeConnection.setText(projectProperties.getRunTimeRepositoryAddress());
			boolean bSupportsRemoteDebugging = supportsRemoteDebugging();
			// An empty string is set when debugging is supported, so a warning from a previous
			// configuration does not linger.
			lblMessage.setText(bSupportsRemoteDebugging ? "" : "Not Remote Debuggable, environment too old");
			compositeObjectsSection.setVisible(bSupportsRemoteDebugging);
		}
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
		GridLayout layout = new GridLayout();
		GridData gd = new GridData(SWT.NONE, SWT.NONE, true, false);
		composite.setLayout(layout);
		composite.setLayoutData(gd);
		composite.setFont(parent.getFont());
		createConfigurationSection(composite);
		createObjectsSection(composite);
	}

	private void createConfigurationSection(Composite parent) {
		Composite composite = createGroupBox(parent, "Configuration");
		GridLayout gridLayout = new GridLayout(2, false);
		composite.setLayout(gridLayout);

		lblRuntimeConnection = new Label(composite, SWT.NONE);
		lblRuntimeConnection.setText("");

		lblMessage = new Label(composite, SWT.NONE);
		lblMessage.setText("");

		Composite buttonComposite = new Composite(composite, SWT.NONE);
		GridLayout buttonLayout = new GridLayout(2, false);
		buttonComposite.setLayout(buttonLayout);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonComposite.setLayoutData(gd);
	}

	private void createObjectsSection(Composite parent) {
		compositeObjectsSection = createGroupBox(parent, "Objects");
		GridLayout gridLayout = new GridLayout(1, false);
		compositeObjectsSection.setLayout(gridLayout);

		// SWT.CHECK puts a checkbox on each row; getItems reads these check states when Copy is
		// pressed.
		int style = SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.CHECK;
		tblObjects = new Table(compositeObjectsSection, style);
		tblObjects.setHeaderVisible(true);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The height hint keeps the table about 120 pixels tall instead of growing with the number
		// of rows.
		gridData.heightHint = 120;
		tblObjects.setLayoutData(gridData);

		TableColumn componentColumn = new TableColumn(tblObjects, SWT.LEFT, 0);
		componentColumn.setText("Software Component");
		componentColumn.setWidth(300);

		Composite buttonComposite = new Composite(compositeObjectsSection, SWT.NONE);
		GridLayout layout = new GridLayout(4, false);
		buttonComposite.setLayout(layout);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonComposite.setLayoutData(gd);

		Button selectAllButton = new Button(buttonComposite, SWT.PUSH);
		selectAllButton.setText("Select All");
		selectAllButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				setChecked(true);
			}
		});

		Button deselectAllButton = new Button(buttonComposite, SWT.PUSH);
		deselectAllButton.setText("Deselect All");
		deselectAllButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent selectionEvent) {
				setChecked(false);
			}
		});

		Button copyButton = new Button(buttonComposite, SWT.PUSH);
		copyButton.setText("Copy");
		copyButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Without a matched project there is no VRC or project to copy against, so the
				// click does nothing.
				if (projectProperties != null)
					new RemoteDebugFileCopier(getItems(), project, projectProperties.getApplicationBaseVRC()).execute();
			}
		});
	}

	/**
	 * Sets every row to the same state; Select All passes true and Deselect All passes false.
	 */
	private void setChecked(boolean checked) {
		TableItem[] items = tblObjects.getItems();
		for (TableItem item : items)
			item.setChecked(checked);
	}

	private Composite createGroupBox(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		GridData gridData = new GridData(SWT.FILL, SWT.NONE, false, false);
		group.setLayoutData(gridData);
		return group;
	}

	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
	}

	@Override
	public String getName() {
		return "Remote Debugging";
	}

	@Override
	public Image getImage() {
		return FourglstudioUiPlugin.getImage("remote16.gif"); //$NON-NLS-1$
	}

	/**
	 * Resetting the project fields first makes a task that matches no project end with an empty
	 * table and null properties.
	 */
	private void addSoftwareComponents(String task) {
		filesArrayList = new ArrayList<IFile>();
		project = null;
		projectProperties = null;
		int i = 0;
		if (task != null)
		{
			IProject[] taskList = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			while (taskList.length > i) {
				try {
					// Closed or missing projects are passed over before the nature test is made on
					// them.
					if (taskList[i].isAccessible()) {
						if (taskList[i].hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
							// Activity is associated with the project (ERP LN Application)
							if (taskList[i].getName().equals(task)) {
								FourGLRemoteTab.this.addObject(taskList[i].members());
								setProjectProperties(taskList[i]);
								// Stops at the first project whose name equals the task; workspace
								// project names are unique, so only one can match.
								break;
							}
						}
					}
				} catch (Exception e) {
					// An exception for one project, even part way through collecting its files, is
					// logged and the loop moves on; files already added stay in the list.
					FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", Status.ERROR,
							String.format("Unable to collect software components for activity '%s'.", task), e)); //$NON-NLS-1$
				}
				i++;
			}
		}

		IFile[] filesArray = filesArrayList.toArray(new IFile[filesArrayList.size()]);
		// Sorted by name in case-sensitive order, so "B" sorts before "a".
		Arrays.sort(filesArray, new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				return ((IFile) o1).getName().compareTo(((IFile) o2).getName());
			}
		});
		updateSortedTableData(filesArray);
	}

	/**
	 * Walks the resource tree depth first: folders recurse into their members, and a file is kept
	 * when it is a supported type, checked out, and not a session that refers to a different
	 * session.
	 */
	private void addObject(IResource[] resources) throws Exception {
		for (IResource recource : resources) {
			if (recource instanceof IFolder) {
				IFolder folder = (IFolder) recource;
				addObject(folder.members());
			}

			if (recource instanceof IFile) {
				IFile file = (IFile) recource;
				if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file)) {
					if (isCheckedOutObjectType(file)) {
						boolean skip = false;
						String fileExtension = file.getFileExtension();
						FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType
								.getComponentTypeFromExtension(fileExtension);
						// Only the Session type gets an extra test; every other component type
						// falls through to default and is kept.
						switch (compType) {
							case Session :
								// sessions that refer to another session are not listed
								TDEFactory f = new TDEFactory();
								DR_Controller controllerProps = (DR_Controller) f.getTDEProperties(file);
								String sessionRef = controllerProps.getSessionReference();
								// A session is skipped only when its reference is non-empty and
								// differs from its own name ignoring case; for example, reference
								// "ABC" on session "abc" is kept, but "XYZ" on "abc" is skipped.
								if (sessionRef != null && !sessionRef.isEmpty()) {
									if (!sessionRef.equalsIgnoreCase(controllerProps.getName()))
										skip = true;
								}
								break;
							default :
						}
						if (!skip)
							filesArrayList.add(file);
					}
				}
			}
		}
	}

	/**
	 * update table data based on sorted array values
	 * 
	 * @param data
	 *            the sorted files to show
	 */
	private void updateSortedTableData(IFile[] data) {
		// Existing rows are removed first, so each initializeFrom replaces the list rather than
		// appending to it.
		tblObjects.removeAll();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				IFile file = data[i];
				TableItem row = new TableItem(tblObjects, SWT.NONE);
				String[] rowText = {file.getName()};
				row.setText(rowText);
				row.setData(file); // need to keep track of the actual file / resource
			}
		}
	}

	/**
	 * Returns whether the file is checked out and is a session, library, table, report or function.
	 */
	private boolean isCheckedOutObjectType(IFile file) throws Exception {
		// Exceptions from the component property or CM lookups propagate through addObject to
		// addSoftwareComponents, which logs them for that project.
		CMComponentProperties compProp = new CMComponentProperties(file);
		String type = compProp.getType();

		ICMComponent cmComp = CMFactory.createCMStore(file).getCMComponent();
		// The checkout test comes first, and the type must then equal one of the five lowercase
		// names exactly, as equals is case-sensitive.
		if (cmComp.isCheckedout(file)) {
			if (type.equals("session") || type.equals("library") || type.equals("table") || type.equals("report")
					|| type.equals("function")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the project and its properties together; the Copy button and supportsRemoteDebugging
	 * rely on both being present.
	 */
	private void setProjectProperties(IProject proj) {
		project = proj;
		projectProperties = ProjectProperties.instance(project);
	}

	private List<IFile> getItems() {
		List<IFile> items = new ArrayList<IFile>();
		// Returns only the checked rows, in table order (sorted by name); each row's data is the
		// IFile stored by updateSortedTableData.
		for (TableItem item : tblObjects.getItems()) {
			if (item.getChecked()) {
				IFile fglc = (IFile) item.getData();
				items.add(fglc);
			}
		}
		return items;
	}

	private boolean supportsRemoteDebugging() {
		// Asks whether the project's runtime repository address supports remote debugging; it is
		// only called after projectProperties was set, so project is not null.
		return FourglStudioCapabilities.Capability.supportsRemoteDebugging
				.hasCapability(ProjectProperties.instance(project).getRunTimeRepositoryAddress());
	}
}
