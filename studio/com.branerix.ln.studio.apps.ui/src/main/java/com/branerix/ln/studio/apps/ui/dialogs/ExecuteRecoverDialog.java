/*
 * Shows a confirmation table of workspace recovery actions for one project and then carries them
 * out. The constructor or runSilent stores the project and a Hashtable of ComponentStatus entries,
 * which hasSomethingToDo looks up by each entry's path string. createDialogArea builds a
 * TableViewer with six columns, each driven by an IField object in visibleFields;
 * CSContentProvider reads the Hashtable and CSSorter orders rows by the clicked column. The first
 * OK press runs executeActualRecover, which walks every entry under a progress monitor with
 * workspace autobuild turned off. For each entry it performs the get, recover, delete or
 * clean-admin step that the action code asks for, and records a status or error on the entry; the
 * table is then refreshed and a second OK closes the dialog.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.RecoverWorkspaceDialog.ComponentStatus;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.lang.reflect.InvocationTargetException;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.views.markers.internal.IField;

public class ExecuteRecoverDialog extends Dialog
{
	/**
	 * Shared by all instances and created once when the class loads; FieldStatus picks among these
	 * three by status code.
	 */
	private static final Image IMAGE_ERROR = FourglstudioUiPlugin
			.getImageDescriptor("delete.gif").createImage();
	private static final Image IMAGE_TODO = FourglstudioUiPlugin
			.getImageDescriptor("vsc_notaccepted.gif").createImage();
	private static final Image IMAGE_READY = FourglstudioUiPlugin
			.getImageDescriptor("vsc_accepted.gif").createImage();

	/**
	 * Becomes true only after a successful recovery run; from then on OK just closes the dialog
	 * instead of running again.
	 */
	private boolean mRecoverDone = false;
	private Label mLabelHeader;
	private Label mLabelFooter;

	/**
	 * Column i of the table is rendered and sorted by visibleFields[i], so this order must match
	 * columnLayout and the fixed indices used elsewhere: 0 holds the path used as the lookup key,
	 * 2 the type, 3 the name and 5 the reason, which is relabelled Result after recovery.
	 */
	private final IField[] visibleFields = { new FieldPath(),
											new FieldStatus(),
											new FieldType(),
											new FieldName(),
											new FieldAction(),
											new FieldReason() };

	/**
	 * Pixel widths per column; the zero width hides the path column that hasSomethingToDo reads,
	 * and 30 fits just the status icon.
	 */
	private final ColumnPixelData[] columnLayout = {
			new ColumnPixelData(0), new ColumnPixelData(30),
			new ColumnPixelData(85), new ColumnPixelData(120),
			new ColumnPixelData(70), new ColumnPixelData(320) };

	/**
	 * Shared by reference with the caller; recovery writes status and error back into these same
	 * entries, and the refreshed table shows them from here.
	 */
	private Hashtable<String, ComponentStatus> mComponentList;
	private IProject mSelectedProject;

	private TableViewer mViewer;

	public ExecuteRecoverDialog(Shell parentShell, IProject aProject,
			Hashtable<String, ComponentStatus> componentList)
	{
		super(parentShell);
		mSelectedProject = aProject;
		mComponentList = componentList;

		// Application modal, so the rest of the application is blocked until the dialog closes.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText("Recover activity " + mSelectedProject.getName()
				+ " overview");
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		// OK behaves in three ways: with pending actions and no run yet it executes the recovery
		// and keeps the dialog open; when nothing is pending, or after a run, it closes normally.
		// A failed run refreshes the table to show per-entry errors and returns, leaving the
		// dialog open.
		if (buttonId == IDialogConstants.OK_ID)
		{
			if (!mRecoverDone)
			{
				if (hasSomethingToDo())
				{
					if (!executeActualRecover())
					{
						refresh();
						return;
					}
					// Column 5 is the FieldReason column; its header is renamed to mark that it
					// now reports outcomes.
					mViewer.getTable().getColumn(5).setText("Result");
					refresh();
					mRecoverDone = true;
					mLabelHeader
							.setText("Following actions are performed to recover this activity:");
					mLabelFooter.setText("");
					// Cancel is disabled once the actions are applied, leaving OK as the only way
					// to close.
					Button b = getButton(IDialogConstants.CANCEL_ID);
					b.setEnabled(false);
				}
				else
					super.buttonPressed(buttonId);
			}
			else
				super.buttonPressed(buttonId);
		}
		else
			super.buttonPressed(buttonId);
	}

	/**
	 * Runs the recovery for the given project and entries without building any UI;
	 * hasSomethingToDo is not consulted, so entries with action 0 are simply marked not ready.
	 */
	public void runSilent(IProject aProject,
			Hashtable<String, ComponentStatus> componentList)
	{
		mSelectedProject = aProject;
		mComponentList = componentList;

		executeActualRecover();
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		getShell().setImage(FourglstudioUiPlugin.imageRecoverWS);
		Composite composite = (Composite) super.createDialogArea(parent);

		// Hints ask for a 650 by 400 pixel area; SWT.FILL with the grab flags lets it grow when
		// the resizable shell is enlarged.
		GridData compositeGridData = new GridData(SWT.FILL,
				SWT.NONE, true, true);
		compositeGridData.heightHint = 400;
		compositeGridData.widthHint = 650;
		compositeGridData.verticalAlignment = GridData.FILL;
		composite.setLayoutData(compositeGridData);

		mLabelHeader = new Label(composite, SWT.NONE);
		mLabelHeader
				.setText("Detected following actions to recover this workspace:         ");

		Table table = new Table(composite, SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER);
		GridData valueGridData1 = new GridData(SWT.FILL,
				SWT.NONE, true, true);
		valueGridData1.verticalAlignment = GridData.FILL;
		table.setLayoutData(valueGridData1);
		table.setLinesVisible(true);
		table.setFont(composite.getFont());

		mViewer = new TableViewer(table);

		// setInput comes last so the first fill finds the columns, content provider, label
		// provider and sorter all in place.
		createColumns(mViewer.getTable());
		mViewer.setContentProvider(new CSContentProvider());
		mViewer.setLabelProvider(new TableViewLabelProvider());
		mViewer.setSorter(new CSSorter());
		mViewer.setInput(mComponentList);
		
		mLabelFooter = new Label(composite, SWT.NONE);
		mLabelFooter.setText("Are you certain to perform these actions...");

		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchHelpSystem hs = wb.getHelpSystem();
		hs.setHelp(composite,
				"com.branerix.ln.studio.apps.help.ExecuteRecoverDialog");

		return composite;
	}

	/**
	 * Delegates each cell to the IField at the same column index; FieldStatus yields only an
	 * image, the others only text.
	 */
	public class TableViewLabelProvider extends LabelProvider 
									implements ITableLabelProvider
	{
		public Image getColumnImage(Object element, int columnIndex)
		{
			return visibleFields[columnIndex].getImage(element);
		}

		public String getColumnText(Object element, int columnIndex)
		{
			return visibleFields[columnIndex].getValue(element);
		}
	}
	
	/**
	 * Creates one TableColumn per entry of visibleFields, takes its width from columnLayout and
	 * wires a header click to CSSorter.
	 */
	protected void createColumns(Table table)
	{
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		
		// Draws the component icon in front of the type column text
		Listener paintListener = new Listener()
		{
			public void handleEvent(Event event)
			{
				TableItem ti = (TableItem) event.item;
				// Only the type column is decorated. The text is trimmed and re-prefixed with six
				// spaces on every paint, so repeated paints do not pile up padding: "T" and "
				// T" both end up as six spaces plus "T", and the icon is drawn at x+3 into that
				// gap.
				if (event.index == 2 && event.type == SWT.PaintItem)
				{
					String type = ti.getText(2).trim();
					String name = ti.getText(3).trim();
					// The icon is looked up from the trimmed type and name read back out of cells
					// 2 and 3.
					FourglStudioFileExtensions.ComponentFileType componentTypeFromType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(type);
					Image newIcon = FourglstudioUiPlugin
							.getDefault().getComponentImage(
									componentTypeFromType, name);
					event.gc.drawImage(newIcon, event.x + 3, event.y);
					ti.setText(2, "      " + type);
				}
			}
		};

		table.addListener(SWT.PaintItem, paintListener);

		table.setHeaderVisible(true);

		final IField fields[] = visibleFields;
		final ColumnPixelData[] columnLayout = this.columnLayout;

		for (int i = 0; i < fields.length; i++)
		{
			layout.addColumnData(columnLayout[i]);
			// Column 1 is centred for its lone icon; columns 1 and 2 cannot be resized by the
			// user.
			int direction = 0;
			if (i == 1)
				direction = SWT.CENTER;
			TableColumn tc = new TableColumn(table, direction, i);
			if (i == 2 || i == 1)
				tc.setResizable(false);
			else
				tc.setResizable(true);
			// Copied into a final local because the anonymous listener can only capture a final
			// value, not the changing loop counter.
			final int index = i;
			tc.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					((CSSorter) mViewer.getSorter()).doSort(index);
					mViewer.refresh();
				}
			});
			tc.setText(fields[i].getColumnHeaderText());
			tc.setImage(fields[i].getColumnHeaderImage());
		}
	}

	/**
	 * Queues the rebuild on the UI thread with asyncExec, so it runs after the current event
	 * handling finishes; re-setting the same input makes the viewer pull a fresh array from
	 * CSContentProvider and re-read every label. Nothing is queued once the display is disposed.
	 */
	private void refresh() 
	{
		Display display = mViewer.getTable().getDisplay();
		if(!display.isDisposed())
		{
			display.asyncExec(new Runnable()
			{
				public void run()
				{
					if (mViewer.getContentProvider() != null) 
					{
						mViewer.setInput(mComponentList);
					}
				}
			});
		}
	}

	private class FieldType extends CSField implements IField
	{
		private FieldType()
		{
		}

		public String getColumnHeaderText()
		{
			return "Type";
		}

		public String getValue(Object obj)
		{
			ComponentStatus cs = (ComponentStatus) obj;
			return cs.getType();
		}

		/**
		 * Ties on type fall back to name, so rows of the same type stay ordered by name within
		 * their group.
		 */
		public int compare(Object obj1, Object obj2)
		{
			ComponentStatus cs1 = (ComponentStatus) obj1;
			ComponentStatus cs2 = (ComponentStatus) obj2;

			int iComp = compare(cs1.getType(), cs2.getType());
			if (iComp == 0)
				return compare(cs1.getName(), cs2.getName());
			else
				return iComp;
		}
	}

	private class FieldName extends CSField implements IField
	{
		private FieldName()
		{
		}

		public String getColumnHeaderText()
		{
			return "Name";
		}

		public String getValue(Object obje)
		{
			ComponentStatus cs = (ComponentStatus) obje;
			return cs.getName();
		}

		public int compare(Object obj1, Object obj2)
		{
			ComponentStatus cs1 = (ComponentStatus) obj1;
			ComponentStatus cs2 = (ComponentStatus) obj2;

			return compare(cs1.getName(), cs2.getName());
		}
	}

	private class FieldAction extends CSField implements IField
	{
		private FieldAction()
		{
		}

		public String getColumnHeaderText()
		{
			return "Action";
		}

		public String getValue(Object obj)
		{
			ComponentStatus cs = (ComponentStatus) obj;

			// Maps the action code to its label; -1 is labelled Done and any code not listed shows
			// as ?.
			switch (cs.getAction())
			{
				case -1:
					return "Done";
				case 0:
					return "No action";
				case 1:
					return "Get";
				case 2:
					return "Recover";
				case 3:
					return "Delete";
				case 4:
					return "Clean admin";
				default:
					return "?";
			}
		}

		public int compare(Object obj1, Object obj2)
		{
			ComponentStatus cs1 = (ComponentStatus) obj1;
			ComponentStatus cs2 = (ComponentStatus) obj2;

			// Sorts numerically by action code, so Done (-1) comes before No action (0) in
			// ascending order.
			return compare(cs1.getAction(), cs2.getAction());
		}
	}

	private class FieldPath extends CSField implements IField
	{
		private FieldPath()
		{
		}

		public String getColumnHeaderText()
		{
			return "";
		}

		/**
		 * Always equal, so sorting by this column, which is also the sorter's starting column 0,
		 * leaves rows in the order CSContentProvider returns them.
		 */
		public int compare(Object obj1, Object obj2)
		{
			return 0;
		}

		public String getValue(Object obj)
		{
			ComponentStatus cs = (ComponentStatus) obj;
			return cs.getPathString();
		}
	}

	private class FieldReason extends CSField implements IField
	{
		private FieldReason()
		{
		}

		public String getColumnHeaderText()
		{
			return "Reason";
		}

		public String getValue(Object obj)
		{
			ComponentStatus cs = (ComponentStatus) obj;
			return cs.getReason();
		}

		public int compare(Object obj1, Object obj2)
		{
			ComponentStatus cs1 = (ComponentStatus) obj1;
			ComponentStatus cs2 = (ComponentStatus) obj2;
			return compare(cs1.getReason(), cs2.getReason());
		}
	}

	private class FieldStatus extends CSField implements IField
	{
		private FieldStatus()
		{
		}

		public String getColumnHeaderText()
		{
			return "";
		}

		public String getValue(Object obj)
		{
			// No text, so the column shows only the status image.
			return null;
		}

		public int compare(Object obj1, Object obj2)
		{
			ComponentStatus cs1 = (ComponentStatus) obj1;
			ComponentStatus cs2 = (ComponentStatus) obj2;
			return compare(cs1.getStatus(), cs2.getStatus());
		}

		public Image getImage(Object obj)
		{
			ComponentStatus cs = (ComponentStatus) obj;

			// 1 = ready, 2 = error, anything else is still to do
			switch (cs.getStatus())
			{
				case 1:
					return IMAGE_READY;
				case 2:
					return IMAGE_ERROR;
				default:
					return IMAGE_TODO;
			}
		}
	}

	/**
	 * Shared base supplying the comparison helpers and neutral defaults (null images and
	 * descriptions, not showing); subclasses supply header text, cell value and compare.
	 */
	private abstract class CSField implements IField
	{
		public int compare(String s1, String s2)
		{
			// Locale-sensitive comparison using the default locale's Collator, fetched on every
			// call.
			return Collator.getInstance().compare(s1, s2);
		}

		public int compare(int i1, int i2)
		{
			// Explicit comparisons instead of i1 - i2, which could overflow for values far apart.
			if (i1 > i2)
				return 1;
			if (i1 < i2)
				return -1;
			return 0;
		}

		public Image getColumnHeaderImage()
		{
			return null;
		}

		public abstract String getColumnHeaderText();

		public String getDescription()
		{
			return null;
		}

		public Image getDescriptionImage()
		{
			return null;
		}

		public Image getImage(Object obj)
		{
			return null;
		}

		public int getDefaultDirection()
		{
			return SWT.NONE;
		}

		/**
		 * The table's widths come from columnLayout, not from this value.
		 */
		public int getPreferredWidth()
		{
			return 10;
		}

		public boolean isShowing()
		{
			return false;
		}

		public void setShowing(boolean showing)
		{
		}
	}

	private class CSContentProvider implements IStructuredContentProvider
	{
		public CSContentProvider()
		{
		}

		/**
		 * Ignores inputElement and copies the values of mComponentList into an array sized from
		 * the Hashtable; an empty list yields an empty array and no rows.
		 */
		public Object[] getElements(Object inputElement)
		{
			int size = mComponentList.size();
			Enumeration<ComponentStatus> e = mComponentList.elements();
			int i = 0;
			ComponentStatus[] cStatusList = new ComponentStatus[size];
			
			while (e.hasMoreElements())
			{
				ComponentStatus cs = e.nextElement();
				cStatusList[i++] = cs;
			}
			
			return cStatusList;
		}

		public void dispose()
		{
		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput)
		{
		}
	}

	/**
	 * Keeps the column and direction chosen by header clicks; both start at 0, meaning the path
	 * column in ascending order.
	 */
	class CSSorter extends ViewerSorter
	{
		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;

		private int column;
		private int direction;

		public void doSort(int aColumn)
		{
			// A second click on the same column flips direction between 0 and 1 (1 - 0 = 1, 1 - 1
			// = 0); a click on another column switches to it and restarts ascending.
			if (column == aColumn)
				direction = 1 - direction;
			else
			{
				column = aColumn;
				direction = ASCENDING;
			}
		}

		public int compare(Viewer viewer, Object e1, Object e2)
		{
			int rc = 0;
			ComponentStatus p1 = (ComponentStatus) e1;
			ComponentStatus p2 = (ComponentStatus) e2;
			rc = visibleFields[column].compare(p1, p2);

			// Descending just negates the field's result, so ties remain ties.
			if (direction == DESCENDING)
				rc = -rc;

			return rc;
		}
	}

	/**
	 * Scans the table rows rather than the Hashtable, using the hidden column 0 text as the key,
	 * so each row's path string must equal its Hashtable key. Returns true at the first row with a
	 * non-zero action code, including -1.
	 */
	private boolean hasSomethingToDo()
	{
		TableItem[] ti = mViewer.getTable().getItems();
		for (int i = 0; i < ti.length; i++)
		{
			String s = ti[i].getText(0);
			ComponentStatus cs = mComponentList.get(s);

			// action 0 means no action
			if (cs.getAction() != 0)
				return true;
		}
		return false;
	}

	/** Returns false when the recovery failed; the user has then been told. */
	private boolean executeActualRecover()
	{
		// The administration and CM component are resolved once for the project and captured by
		// the runnable for every entry.
		final IAdministration projectAdmin = Administration
				.getAdministration(mSelectedProject);
		final ICMComponent cmComponent = CMFactory.createCMComponent(mSelectedProject);

		IProgressService progressService = PlatformUI.getWorkbench()
				.getProgressService();
		try
		{
			// fork is false, so the runnable runs on the calling UI thread and this call returns
			// only when it ends; cancelable is false, so the monitor offers no cancel.
			progressService.run(false, false, new IRunnableWithProgress()
			{
				public void run(IProgressMonitor monitor)
				{
					// One unit of work per entry, including entries with no action.
					int totalwork = mComponentList.size();
					monitor.beginTask("Recover activity", totalwork);

					// Autobuild is off for the whole loop so the file changes do not start builds
					// mid-run; the finally block restores the earlier setting even if an entry
					// throws.
					boolean autoBuildState = setAutobuild(false);
					int i = 0;
					try
					{
						for (Iterator iterator = mComponentList.values()
								.iterator(); iterator.hasNext();)
						{
							ComponentStatus cs = (ComponentStatus) iterator
									.next();

							// For the third of ten entries this reads (3/10) processing followed
							// by type and name.
							monitor
									.subTask("("
											+ (i + 1)
											+ "/"
											+ totalwork
											+ ") processing "
											+ cs.getType() + " "
											+ cs.getName());

							// status: 0 = not done, 1 = ready, 2 = error
							int iStatus = 1;
							int iAction = cs.getAction();
							// action: 0 = none, 1 = get, 2 = recover, 3 = delete, 4 = clean admin
							switch (iAction)
							{
								// No action leaves status 0, which below is recorded as not ready.
								case 0:
									iStatus = 0;
									break;
								// Get copies the component from CM into the workspace and
								// registers it in the project administration; the checked-out flag
								// is kept only when the first listed user is the current user.
								case 1:
									try
									{
										IFile compFile = cmComponent
												.copyToWorkspace(cs.getName(),
														cs.getType());
										boolean checkedOut = cs
												.isCheckedOut();
										if (isCheckOutByOtherUser(cs.getUser()))
											checkedOut = false;
										boolean createdOrCheckedIn = cs.isCreatedOrCheckedIn();
										projectAdmin.updateComponent(compFile,
												checkedOut, false,
												createdOrCheckedIn);
									}
									catch (CoreException e)
									{
										iStatus = 2;
										cs.setError(e.getMessage());
									}
									break;
								// Recover takes the file already in the workspace at the entry's
								// path, adds it to the administration with the same checkout rule,
								// then updates the CM side from it.
								case 2:
									try
									{
										IPath path = cs.getPath();
										IFile compFile = mSelectedProject
												.getFile(path);

										projectAdmin.add(compFile, false);
										boolean checkedOut = cs
												.isCheckedOut();
										if (isCheckOutByOtherUser(cs.getUser()))
											checkedOut = false;
										boolean createdOrCheckedIn = cs.isCreatedOrCheckedIn();
										projectAdmin.updateComponent(compFile,
												checkedOut, false,
												createdOrCheckedIn);
										cmComponent.updateComponent(compFile);										
									}
									catch (CoreException e)
									{
										iStatus = 2;
										cs.setError(e.getMessage());
									}
									break;
								// Delete drops the administration entry first, then force-deletes
								// the workspace file, reporting through the same monitor.
								case 3:
									try
									{
										IPath path = cs.getPath();
										IFile compFile = mSelectedProject
												.getFile(path);
										projectAdmin.remove(compFile);
										compFile.delete(true, monitor);
									}
									catch (CoreException e)
									{
										iStatus = 2;
										cs.setError(e.getMessage());
									}
									break;
								// Clean admin only drops the administration entry and leaves the
								// file; it has no catch, so anything it throws ends the whole run
								// and reaches the outer handler.
								case 4:
									IPath path = cs.getPath();
									IFile compFile = mSelectedProject
											.getFile(path);
									projectAdmin.remove(compFile);
									break;
							}

							// Actions outside 0 to 4, such as -1, skip the switch and keep status
							// 1, so they are marked ready. Errors have already stored their
							// message through setError before the status is set to 2.
							if (iStatus == 1)
								cs.setStatusReady(true);
							if (iStatus == 0)
								cs.setStatusReady(false);
							if (iStatus == 2)
								cs.setStatus(iStatus);
							monitor.worked(1);
							i++;
						}
					}
					finally
					{
						monitor.done();
						setAutobuild(autoBuildState);
					}
				}

				// Returns the autobuild setting as it was before the call and writes the
				// description only when it must change; a failed write is ignored and the loop
				// runs with autobuild unchanged.
				private boolean setAutobuild(boolean newState)
				{
					IWorkspace workspace = ResourcesPlugin.getWorkspace();
					IWorkspaceDescription description = workspace
							.getDescription();
					boolean autoBuilding = description.isAutoBuilding();
					if (autoBuilding != newState)
					{
						description.setAutoBuilding(newState);
						try
						{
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
			// Unwraps the exception thrown inside the runnable so the message names the real cause
			// rather than the wrapper.
			Throwable t = e;
			if (e instanceof InvocationTargetException
					&& ((InvocationTargetException) e).getTargetException() != null)
				t = ((InvocationTargetException) e).getTargetException();
			MessageDialog.openError(getShell(), "Recover activity",
					"Recovery could not be completed: " + t.toString());
			return false;
		}
		return true;
	}
	
	/**
	 * Only the first name of a comma-separated list counts, compared ignoring case: with current
	 * user U1, "u1,u2" gives false and "u2,u1" gives true. A null list also counts as another
	 * user, so the checked-out flag is dropped.
	 */
	private boolean isCheckOutByOtherUser(final String users)
	{
		if (users == null)
		{
			return true;
		}
		String currentUser = UserObject.getUserInfo().getUserName();
		
		String[] allUsers = users.split(",");
		if (allUsers[0].equalsIgnoreCase(currentUser))
		{
			return false;
		}
		else
		{
			return true;
		}	
	}
}
