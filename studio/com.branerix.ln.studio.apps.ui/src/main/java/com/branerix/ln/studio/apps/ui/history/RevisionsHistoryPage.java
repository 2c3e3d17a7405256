/*
 * Shows the revision history of one workspace file as a tree in the Team history view and offers
 * actions on the selected revisions. When a file input is set, inputSet builds a RevisionsHistory
 * and refreshHistory schedules the single RefreshRevisionsHistory job, which reads the revisions
 * in a background job and then loads and expands the tree on the display thread. The selection
 * listener keeps selectedItems and the enabled state of the four actions in step with the tree,
 * and the actions read those items back. Each action turns a tree item into a main revision and an
 * optional sub revision, joins their version IDs and numbers, and asks the
 * configuration-management component for the revision content to compare, check out or open in an
 * editor.
 */
package com.branerix.ln.studio.apps.ui.history;

import com.branerix.ln.studio.apps.cm.ui.actions.Messages;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsHistory;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsHistoryProvider;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.xml.compare.XMLCompareInput;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.team.ui.history.HistoryPage;
import org.eclipse.team.ui.history.HistoryPageSource;
import org.eclipse.team.ui.history.IHistoryPageSource;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * 4GL revisions history view
 * 
 */
public class RevisionsHistoryPage extends HistoryPage {

	/**
	 * Set by inputSet and used by all four actions to reach the project, so the actions depend on
	 * inputSet having run with a file input.
	 */
	private IFile file;
	/**
	 * Shared with RefreshRevisionsHistory: its setRevisionsHistory writes this page field and its
	 * run reads it, so the history that inputSet creates is the one the next run refreshes.
	 */
	private RevisionsHistory revisionsHistory;
	private RevisionsTreeContentProvider revisionsTreeContentProvider;
	private TreeViewer treeViewer;
	private Composite localComposite;
	private Action compareAction;
	private Action checkoutAction;
	private Action showRevisionDetails;
	private Action compareToLocalAction;
	private static final String EXPAND_ALL = "Expand All"; //$NON-NLS-1$
	private static final String COLLAPSE_ALL = "Collapse All"; //$NON-NLS-1$
	/**
	 * Selection sizes: checkout and revision details need exactly one selected item, compare needs
	 * exactly two.
	 */
	private static final int FILES_TO_CHECKOUT = 1;
	private static final int FILES_TO_OPEN = 1;
	private static final int FILES_TO_COMPARE = 2;
	/**
	 * Storage path endings that showRevision rewrites only for the editor lookup, e.g. a path
	 * ending in bflow.add is looked up as ending in bflow.
	 */
	private static final String BFLOW_TEST = "bflow.add";
	private static final String BFLOW_CASE = "bfcase.add";

	private boolean shutdown = false;
	/**
	 * Created by refreshHistory on first use and reused for every later refresh.
	 */
	private RefreshRevisionsHistory refreshRevisionsHistoryJob;

	/**
	 * Background job that re-reads the current history's revisions and then gives the root
	 * revisions to the tree on the display thread.
	 */
	private class RefreshRevisionsHistory extends Job {

		public RefreshRevisionsHistory() {
			super("Fetching revisions...");
		}

		/**
		 * Stores into the page's field, not into the job, so run reads whatever history the page
		 * holds when it starts.
		 */
		public void setRevisionsHistory(RevisionsHistory revHistory) {
			revisionsHistory = revHistory;
		}

		public IStatus run(IProgressMonitor monitor) {
			IStatus status = Status.OK_STATUS;

			// Copied to a local so the UI runnable below works on this run's history even if
			// inputSet assigns a new one in the meantime.
			final RevisionsHistory history = revisionsHistory;
			// Nothing is read or displayed when no history is set or shutdown is true; the job
			// still returns OK.
			if (history == null || shutdown) {
				return status;
			}

			// refresh keeps the previous tree when the revisions cannot be read; it throws nothing.
			history.refresh(monitor);

			// Refresh UI
			Display.getDefault().asyncExec(new Runnable() {
				// Runs later on the display thread, since SWT widgets may only be touched there;
				// any exception while filling or expanding the tree is dropped.
				public void run() {
					try {
						treeViewer.setInput(history.getRootRevisions());
						RevisionsTreeContentProvider.setDefaultTextColumnWidth(treeViewer.getTree());
						// Only the first top-level item and its descendants are expanded here.
						if (treeViewer.getTree().getItem(0) != null) 
							expandAll(treeViewer.getTree().getItem(0));
					} catch (Exception e) {
					}
				}

				// Depth-first: the item is expanded and the viewer refreshed before its children
				// are counted, and each child is then expanded the same way.
				private void expandAll(final TreeItem item) {
					item.setExpanded(true);
					treeViewer.refresh();

					final int numItems = item.getItemCount();
					if (item.getItemCount() > 0) {
						for (int i = 0; i < numItems; i++) {
							expandAll(item.getItem(i));
						}
					}

					return;
				}

			});

			return status;
		}
	}

	/**
	 * Called by HistoryPage.setInput after the input is stored; takes the file from it, clears the
	 * tree and starts a fresh history. Returns false for input that is not a file, or when the
	 * project has no repository provider; in that case an error dialog is shown and no refresh is
	 * scheduled, though file and revisionsHistory have already been replaced.
	 */
	public boolean inputSet() {
		IFile tempFile = getFile();
		this.file = tempFile;

		if (tempFile == null) {
			return false; 
		}

		// Clearing first keeps the previous file's revisions from showing while the new ones are
		// fetched.
		treeViewer.setInput(null);
		revisionsHistory = new RevisionsHistory(file);

		RepositoryProvider teamProvider = RepositoryProvider.getProvider(tempFile.getProject());
		if (teamProvider == null) {
			IStatus aStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Fetching revisions...", null);
			LNStudioCommonUIPlugin.viewErrorMessageDialog(aStatus.getMessage(), tempFile.getProject().getName() + " is not present anymore in Activity Explorer.", aStatus);
			return false;
		}		

		// The cast requires the project's provider to supply a RevisionsHistoryProvider; any other
		// type throws ClassCastException.
		RevisionsHistoryProvider revisionsHistoryProvider = (RevisionsHistoryProvider) teamProvider.getFileHistoryProvider();
		IHistoryPageSource historyPageSource = HistoryPageSource.getHistoryPageSource(tempFile);

		// The page source is created and handed to the provider only when one is registered for
		// the file.
		if (historyPageSource != null) {
			historyPageSource.createPage(this);
			revisionsHistoryProvider.setHistoryPageSource(historyPageSource);
		}

		// Only schedules the job, so true is returned before any revision has been read.
		refreshHistory();
		return true;
	}

	/**
	 * Gives null for any input that is not an IFile, including null.
	 */
	private IFile getFile() {
		Object obj = getInput();
		if (obj instanceof IFile) {
			return (IFile) obj;
		}
		return null;
	}

	/**
	 * Builds the tree in a margin-free one-column composite and wires the selection and
	 * double-click listeners, then creates the actions before the menus and toolbar, because those
	 * add the action objects and would otherwise add null.
	 */
	public void createControl(Composite parent) {
		localComposite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		localComposite.setLayout(layout);
		// Set after setLayout; the layout object is shared, so the column count still applies at
		// the next layout pass.
		layout.numColumns = 1;

		revisionsTreeContentProvider = new RevisionsTreeContentProvider();
		treeViewer = revisionsTreeContentProvider.createTree(localComposite);
		treeViewer.addSelectionChangedListener(getSelectionChangedlistener());
		treeViewer.addDoubleClickListener(getDoubleClickListener());

		contributeActions();
		createMenus();
		createToolbar();
	}

	/**
	 * Adds to the history site's toolbar a separator, expand-all and collapse-all buttons, another
	 * separator, then checkout, compare, compare-to-local and revision details in that order.
	 */
	private void createToolbar() {
		IToolBarManager toolbarManager = getHistoryPageSite().getToolBarManager();

		Image collapseImageEnabled = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_ELCL_COLLAPSEALL);

		IContributionItem[] items = toolbarManager.getItems();
		for (IContributionItem item : items) {
			ToolItem toolItem = (ToolItem) item;
			toolItem.setEnabled(true);
		}
		toolbarManager.add(new Separator());

		// Expand all toolbar icon
		Action expandAll = new Action(EXPAND_ALL, FourglstudioUiPlugin.getImageDescriptor("expandall-enabled.gif")) { //$NON-NLS-1$
			@Override
			public void run() {
				// Unlike the job's expansion, this expands every top-level branch of the tree.
				treeViewer.expandAll();
			}
		};
		toolbarManager.add(expandAll);

		// Collapse all toolbar icon
		Action collapseAll = new Action(COLLAPSE_ALL, ImageDescriptor.createFromImage(collapseImageEnabled)) {
			@Override
			public void run() {
				treeViewer.collapseAll();
			}
		};
		toolbarManager.add(collapseAll);

		toolbarManager.add(new Separator());
		toolbarManager.add(checkoutAction);
		toolbarManager.add(compareAction);
		toolbarManager.add(compareToLocalAction);
		toolbarManager.add(showRevisionDetails);
	}

	private void contributeActions() {
		createCompareAction();
		createCompareToLocalAction();
		createCheckoutToCurrentAction();
		createShowRevisionAction();
	}

	/**
	 * Reads selectedItems and needs exactly two entries; the selection listener enables the action
	 * only for two selected items. The first item goes on the left and the second on the right,
	 * and the component name and type come from the left item only.
	 */
	private void createCompareAction() {
		compareAction = new Action() {
			@SuppressWarnings("hiding")
			public void run() {
				boolean leftOk =  false;
				boolean rightOk = false;
				RevisionsFileRevision leftRev = selectedItems.get(0);
				RevisionsFileRevision rightRev = selectedItems.get(1);

				// Each selected item is split into its main revision and optional sub revision;
				// see getMainComponentFileRevision and getSubComponentFileRevision.
				RevisionsFileRevision leftFileRevisionMain = getMainComponentFileRevision(leftRev);
				RevisionsFileRevision rightFileRevisionMain = getMainComponentFileRevision(rightRev);

				RevisionsFileRevision leftFileRevisionSub = getSubComponentFileRevision(leftRev);
				RevisionsFileRevision rightFileRevisionSub = getSubComponentFileRevision(rightRev);

				String compName = leftFileRevisionMain.getName();
				String leftVersionIDMain = leftFileRevisionMain.getVersionID().trim();
				String rightVersionIDMain = rightFileRevisionMain.getVersionID().trim();
				String leftRevNumberMain = leftFileRevisionMain.getNumber();
				String rightRevNumberMain = rightFileRevisionMain.getNumber();
				String type = leftFileRevisionMain.getType();

				// With a sub revision the parts are joined by a comma, e.g. main version " 10.1 "
				// number 3 with sub version "10.2" number 5 gives version ID "10.1,10.2" and
				// revision "3,5"; without one they stay "10.1" and "3".
				String leftVersionID = leftFileRevisionSub == null ? leftVersionIDMain : leftVersionIDMain+","+leftFileRevisionSub.getVersionID().trim();
				String rightVersionID = rightFileRevisionSub == null ? rightVersionIDMain : rightVersionIDMain+","+rightFileRevisionSub.getVersionID().trim();
				String leftRevisionNumber = leftFileRevisionSub == null ? leftRevNumberMain : leftRevNumberMain+","+leftFileRevisionSub.getNumber();
				String rightRevisionNumber = rightFileRevisionSub == null ? rightRevNumberMain : rightRevNumberMain+","+rightFileRevisionSub.getNumber();

				try {
					ICMComponent cmComponent = CMFactory.createCMComponent(file.getProject());
					TDEProperties leftDoc = cmComponent.copyRevisionToMemory(compName, type, leftVersionID, leftRevisionNumber);
					// The flags record how far the fetches got, so the error message can name the
					// revision that failed.
					leftOk=true;
					TDEProperties rightDoc = cmComponent.copyRevisionToMemory(compName, type, rightVersionID, rightRevisionNumber);
					rightOk=true;
					// Both documents go through decodedExpression so they are shown the same way;
					// labels read like "name (10.1,10.2 revision 3,5)".
					CompareUI.openCompareEditor(new XMLCompareInput(file.getFileExtension(),
							String.format("%s (%s revision %s)", compName, leftVersionID, leftRevisionNumber), decodedExpression(leftDoc.getTDEAsString(null, true)),
							String.format("%s (%s revision %s)", compName, rightVersionID, rightRevisionNumber), decodedExpression(rightDoc.getTDEAsString(null, true)))); 
				} catch (Exception e) {
					// Names the left revision if its fetch failed, else the right one, e.g.
					// "10.1(3)"; if both fetches succeeded the failure came later and the revision
					// text is empty.
					showErrorMessage(e, (leftOk ? (rightOk ? "" : rightVersionID+"("+rightRevisionNumber+")"): leftVersionID+"("+leftRevisionNumber+")"));
				}
			}
		};


		compareAction.setText("Compare...");
		compareAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("compare_view.gif")); //$NON-NLS-1$
		// Stays disabled until the selection listener sees two selected items.
		compareAction.setEnabled(false);
	}


	/**
	 * Compares the first selected revision, on the left, with the component's local copy, on the
	 * right; the listener enables it only when exactly one item is selected and the focused tree
	 * item is still alive.
	 */
	private void createCompareToLocalAction() {
		compareToLocalAction = new Action() {
			@SuppressWarnings("hiding")
			public void run() {
				boolean leftOk = false;
				boolean rightOk = false;
				RevisionsFileRevision leftRev = selectedItems.get(0);

				RevisionsFileRevision leftFileRevisionMain = getMainComponentFileRevision(leftRev);
				RevisionsFileRevision leftFileRevisionSub = getSubComponentFileRevision(leftRev);

				String compName = leftFileRevisionMain.getName();
				String leftVersionIDMain = leftFileRevisionMain.getVersionID().trim();
				String leftRevNumberMain = leftFileRevisionMain.getNumber();
				String type = leftFileRevisionMain.getType();
				String localName = leftFileRevisionMain.getName();
				// For type "menu" only the first 13 characters of the name are used to fetch the
				// local copy; the revision side and the label keep the full name.
				if(type.equals("menu"))
					localName = localName.substring(0, 13);

				String leftVersionID = leftFileRevisionSub == null ? leftVersionIDMain : leftVersionIDMain+","+leftFileRevisionSub.getVersionID().trim();
				String leftRevisionNumber = leftFileRevisionSub == null ? leftRevNumberMain : leftRevNumberMain+","+leftFileRevisionSub.getNumber();

				try {

					ICMComponent cmComponent = CMFactory.createCMComponent(file.getProject());
					TDEProperties leftDoc = cmComponent.copyRevisionToMemory(compName, type, leftVersionID, leftRevisionNumber);
					leftOk=true;
					// The local side is read with copyToMemory rather than from a stored revision.
					TDEProperties rightDoc = cmComponent.copyToMemory(localName, type, true);
					rightOk=true;
					CompareUI.openCompareEditor(new XMLCompareInput(file.getFileExtension(),
							String.format("%s (%s revision %s)", compName, leftVersionID, leftRevisionNumber), decodedExpression(leftDoc.getTDEAsString(null, true)), 
							String.format("%s (local)", compName), decodedExpression(rightDoc.getTDEAsString(null, true)))); 
				} catch (Exception e) {
					// Same scheme as compare: the revision is named if its fetch failed, otherwise
					// a marker for the local side, or an empty string once both were read.
					showErrorMessage(e, (leftOk ? (rightOk ? "" : "(local verion)"): leftVersionID+"("+leftRevisionNumber+")"));
				}
			}
		};

		compareToLocalAction.setText("Compare To Local...");
		compareToLocalAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("compare_view.gif")); //$NON-NLS-1$
		compareToLocalAction.setEnabled(false);

	}

	/**
	 * Creates a error dialogue with the given exception and revision parameters.
	 * @param e
	 * @param revision
	 */
	private void showErrorMessage(Exception e, String revision) {
		IStatus aStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 4, "Unable to compare revisions.", null);
		LNStudioCommonUIPlugin.viewErrorMessageDialog(aStatus.getMessage(), e.getMessage()+" for revision:"+revision, aStatus);
	}


	/**
	 * Applied to both sides of each comparison.
	 */
	private String decodedExpression(String encodedString) {
		// The entities are unescaped before the expression bodies are wrapped in CDATA, so
		// expression text shows as raw code in the compare editor. "&amp;" is replaced last, so
		// "&amp;lt;" becomes "&lt;" and not "<".
		return encodedString.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("<expression>", "<expression><![CDATA[").replaceAll("</expression>", "]]></expression>");
	}

	/**
	 * Writes the content of the selected revision into the workspace component. The revision is
	 * read before the check-out state is tested, so a failed read is reported even for a component
	 * that is already checked out. Only a file that is not yet checked out is checked out and
	 * written; otherwise an error dialog appears and nothing is saved.
	 */
	private void createCheckoutToCurrentAction() {
		checkoutAction = new Action() {
			public void run() {

				Object object = ((StructuredSelection) treeViewer.getSelection()).getFirstElement();
				RevisionsFileRevision fileRevisionMain = getMainComponentFileRevision(object);
				RevisionsFileRevision fileRevisionSub = getSubComponentFileRevision(object);

				String versionIDMain = fileRevisionMain.getVersionID().trim();
				String revNumberMain = fileRevisionMain.getNumber();

				String versionID = fileRevisionSub == null ? versionIDMain : versionIDMain+","+fileRevisionSub.getVersionID().trim();
				String revisionNumber = fileRevisionSub == null ? revNumberMain : revNumberMain+","+fileRevisionSub.getNumber();

				try {

					final ICMComponent cmComponent = CMFactory.createCMComponent(file.getProject());
					TDEProperties revDoc = cmComponent.copyRevisionToMemory(fileRevisionMain.getName(), fileRevisionMain.getType(), versionID, revisionNumber);

					if (!cmComponent.isCheckedout(file)) {
						cmComponent.checkout(file);
						TDEFactory factory = new TDEFactory();
						TDEProperties outputComponent = factory.getTDEProperties(file);
						// The revision document takes the version ID of the just checked-out file,
						// so what is saved carries the current version ID rather than the
						// revision's.
						revDoc.versionID = outputComponent.getVersionID();
						revDoc.createInWorkSpace(file.getProject());
						revDoc.incrementEditorSaveBatchNr();
						revDoc.save();
					}
					else {
						MessageDialog.openError(getSite().getShell(), "Check-out revision to current.", String.format("Component '%s' has already been checked-out.", revDoc.getName()));
					}
				} catch (Exception e) {
					// Failures are shown to the user and also logged together with the exception.
					MessageDialog.openError(getSite().getShell(), Messages.getString("CheckOutAction.FailureCheckOut"), e.getMessage()); //$NON-NLS-1$
					IStatus aStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 4, "Unable to checkout revision.", e);
					LNStudioCommonUIPlugin.log(aStatus);
				}
			}
		};

		checkoutAction.setText("Checkout to current");
		checkoutAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("cm_checkout.gif")); //$NON-NLS-1$
		checkoutAction.setEnabled(false);
	}

	/**
	 * Opens the first selected item through showRevision; the cast relies on the selection
	 * listener having removed version items from the selection.
	 */
	private void createShowRevisionAction() {
		showRevisionDetails = new Action() {
			public void run() {
				IStructuredSelection selection = (IStructuredSelection) treeViewer.getSelection();
				Object selectionObject = selection.getFirstElement();
				showRevision((RevisionsFileRevision) selectionObject);
			}
		};
		showRevisionDetails.setText("Show revision details");
		showRevisionDetails.setEnabled(false);
	}

	@Override
	public boolean setInput(Object object) {

		if (object instanceof IFile) {
			IFile fl = (IFile) object;
			switch (fl.getFileExtension()) {
			case "add":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("additional.gif"));
				break;
			case "fnc":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("inc.gif"));		
				break;
			case "lib":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("library.gif"));		
				break;
			case "mnu":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("menu.gif"));		
				break;
			case "rpt":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("rpt.gif"));		
				break;
			case "ses":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("controller.gif"));		
				break;
			case "tbl":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("table.gif"));	
				break;
			case "tabicim":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("table_in_context_model.gif"));
				break;
			case "sessicim":
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("controller_in_context_model.gif"));
				break;
			default:
				showRevisionDetails.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("controller.gif"));
			}
		}
		// The superclass stores the input and then calls inputSet, which starts the refresh.
		return super.setInput(object);
	}


	/**
	 * Reads one revision into memory, wraps it in a TDERevisionStorage tied to the project and
	 * file, and opens it with the first editor registered for the storage path. If no editor
	 * matches, nothing opens and nothing is reported; any exception is logged and shown in a
	 * dialog.
	 */
	private void showRevision(RevisionsFileRevision fileRevision) {

		final RevisionsFileRevision fileRevisionMain = getMainComponentFileRevision(fileRevision);
		final RevisionsFileRevision fileRevisionSub = getSubComponentFileRevision(fileRevision);
		final IProject proj = file.getProject();

		String versionIDMain = fileRevisionMain.getVersionID().trim();
		String revNumberMain = fileRevisionMain.getNumber();

		String versionID = fileRevisionSub == null ? versionIDMain : versionIDMain+","+fileRevisionSub.getVersionID().trim();
		String revisionNumber = fileRevisionSub == null ? revNumberMain : revNumberMain+","+fileRevisionSub.getNumber();

		try {


			final ICMComponent cmComponent = CMFactory.createCMComponent(proj);
			final TDEProperties revDoc = cmComponent.copyRevisionToMemory(fileRevisionMain.getName(), fileRevisionMain.getType(), versionID, revisionNumber);

			ProjectProperties projProp = ProjectProperties.instance(proj);
			// The storage name reads like "name (10.1-3, 10.2-5)", or "name (10.1-3)" without a
			// sub revision, using dashes unlike the comma-joined IDs passed to the CM component.
			TDERevisionStorage storage = new TDERevisionStorage(projProp, revDoc, revDoc.name+" ("+ versionIDMain + "-" +revNumberMain +
					(fileRevisionSub !=null ? ", "+ fileRevisionSub.getVersionID().trim() + "-"+ fileRevisionSub.getNumber(): "") +
					")", proj, file);
			TDEPropertiesFile tdef = new TDEPropertiesFile(storage);
			// Links the document to its storage-backed file before the editor receives it.
			revDoc.setTDEPropertiesFile(tdef);

			// Put in editor
			final IWorkbenchWindow window = LNStudioCommonUIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
			String fullPath = storage.getFullPath().toString();
			// Only the editor lookup uses the rewritten path; the storage given to the editor
			// keeps its own path.
			if(fullPath.endsWith(BFLOW_TEST))
				fullPath = fullPath.replace(BFLOW_TEST, "bflow");
			if(fullPath.endsWith(BFLOW_CASE))
				fullPath = fullPath.replace(BFLOW_CASE, "bfcase");

			// find editors
			IEditorDescriptor[] editors = window.getWorkbench().getEditorRegistry().getEditors(fullPath);
			// The first descriptor the registry returns is the one used.
			if (editors.length > 0) {
				IDE.openEditor(window.getActivePage(), new TDEEditorInput(storage), editors[0].getId());
			}
		} catch (Exception e) {
			IStatus aStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 4, "Unable to show revision details.", e);
			LNStudioCommonUIPlugin.log(aStatus);
			MessageDialog.openError(getSite().getShell(), Messages.getString("GetComponentAction.FailureGet"), "Unable to show revision details."); //$NON-NLS-1$
		}
	}
	/**
	 * Because the menu is emptied before each showing, fillContextMenu adds the four actions again
	 * every time it opens; registering it with the site lets other plug-ins contribute to it.
	 */
	private void createMenus() {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				RevisionsHistoryPage.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(null, menuMgr, treeViewer);
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(compareAction);
		manager.add(compareToLocalAction);
		manager.add(checkoutAction);
		manager.add(showRevisionDetails);
	}

	/**
	 * Written by the selection listener after version items are removed; the compare actions read
	 * index 0, and compare also index 1.
	 */
	private List<RevisionsFileRevision> selectedItems = new ArrayList<RevisionsFileRevision>();

	private ISelectionChangedListener getSelectionChangedlistener() {
		ISelectionChangedListener listener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection() instanceof IStructuredSelection) {

					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					handleSelection(selection);
				}
			}

			// Recomputes every action's enabled state from scratch: compare from the two-item
			// rule, the other three first set to false and then enabled only when the content
			// provider reports a focused item whose widget is still alive.
			private void handleSelection(IStructuredSelection selection) {
				// Version items are kept out of the selection
				for (TreeItem item : treeViewer.getTree().getSelection()) {					
					if (item.getData() instanceof RevisionsVersion) {
						treeViewer.getTree().deselect(item);
					}
				}

				// Compare enabled if 2 items are selected.
				selectedItems = ((IStructuredSelection) treeViewer.getSelection()).toList();
				boolean enabled = false;
				if (selectedItems.size() == FILES_TO_COMPARE) {

					List<RevisionsFileRevision> revisions0=selectedItems.get(0).getRevisions();
					List<RevisionsFileRevision> revisions1=selectedItems.get(1).getRevisions();

					if((revisions0!=null)&&(revisions0.size()>=0)&& (revisions1!=null)&&(revisions1.size()>=0)){ 
						enabled=true;
					}else{
						if((revisions0==null) && (revisions1==null)){
							enabled=true;
						}
					}
					enabled=true;
				}

				compareAction.setEnabled(enabled);
				compareToLocalAction.setEnabled(false);

				checkoutAction.setEnabled(false);
				showRevisionDetails.setEnabled(false);

				TreeItem focusedItem = revisionsTreeContentProvider.getFocusedItem();
				Display display = null;

				if(focusedItem != null) {
					try {
						// getDisplay throws SWTException on a disposed item; display then stays
						// null and the single-item actions stay disabled.
						display = focusedItem.getDisplay();
					} catch (SWTException e) { }
				}

				if (focusedItem != null && display != null) {
					RevisionsFileRevision revision = (RevisionsFileRevision) focusedItem.getData();
					if ((revision.getRevisions() == null) || (revision.getRevisions().size() >= 0)) {        	
						// These sizes come from the event's selection, taken before version items
						// were deselected above, so a selected version item still counts toward
						// them.
						checkoutAction.setEnabled(selection.size() == FILES_TO_CHECKOUT);
						showRevisionDetails.setEnabled(selection.size() == FILES_TO_CHECKOUT);
						compareToLocalAction.setEnabled(selection.size() == 1);						
					}					
				}				
			}
		};

		return listener;
	}

	private IDoubleClickListener getDoubleClickListener() {
		IDoubleClickListener listener = new IDoubleClickListener() {
			// Uses the content provider's focused item rather than the event's selection; with no
			// focused item the double click is ignored, and the cast requires that item to hold a
			// RevisionsFileRevision.
			public void doubleClick(DoubleClickEvent event) {
				final TreeItem focusedItem = revisionsTreeContentProvider.getFocusedItem();
				if (focusedItem == null) {
					return;
				}

				RevisionsFileRevision fileRevision = (RevisionsFileRevision) focusedItem.getData();
				showRevision(fileRevision);
			}
		};

		return listener;
	}

	public Control getControl() {
		return localComposite;
	}

	public void setFocus() {
		localComposite.setFocus();
	}

	/**
	 * Full workspace path of the file, or an empty string before any file input.
	 */
	public String getDescription() {
		if (file != null) {
			return file.getFullPath().toString();
		}

		return "";
	}

	/**
	 * E.g. "orders.tbl [sales]" for file orders.tbl in project sales; empty without a file.
	 */
	public String getName() {
		if (file != null) {
			return file.getName() + " [" + file.getProject().getName() + "]";
		}

		return "";
	}

	public boolean isValidInput(Object object) {
		return false;

	}

	public void refresh() {
		refreshHistory();
	}

	/**
	 * Uses a single job instance created on first use. A waiting, sleeping or running refresh is
	 * cancelled before the current history is handed over and the job is scheduled again.
	 */
	private void refreshHistory() {
		if (refreshRevisionsHistoryJob == null) {
			refreshRevisionsHistoryJob = new RefreshRevisionsHistory();
		}

		if (refreshRevisionsHistoryJob.getState() != Job.NONE) {
			refreshRevisionsHistoryJob.cancel();
		}

		refreshRevisionsHistoryJob.setRevisionsHistory(revisionsHistory);
		refreshRevisionsHistoryJob.schedule();
	}

	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		return null;
	}

	/**
	 * An item directly under a RevisionsVersion is itself the main revision, and an item under
	 * another RevisionsFileRevision yields that parent; anything else, including null, gives null.
	 */
	private RevisionsFileRevision getMainComponentFileRevision(Object object) {
		if(object instanceof RevisionsFileRevision)
		{
			RevisionsFileRevision fileRevision = (RevisionsFileRevision) object;
			if(fileRevision.getParent() instanceof RevisionsVersion) {
				return fileRevision;
			}
			else if(fileRevision.getParent() instanceof RevisionsFileRevision) {
				return (RevisionsFileRevision) fileRevision.getParent();		
			}			
		}
		return null;
	}

	/**
	 * For a main revision returns its first child revision, or null when it has none; for an item
	 * under a file revision returns the item itself; otherwise null. E.g. selecting a main
	 * revision with children S1 and S2 pairs it with S1, while selecting S2 pairs its parent with
	 * S2.
	 */
	private RevisionsFileRevision getSubComponentFileRevision(Object object) {
		if(object instanceof RevisionsFileRevision)
		{
			RevisionsFileRevision fileRevision = (RevisionsFileRevision) object;
			if(fileRevision.getParent() instanceof RevisionsVersion) {
				if(fileRevision.getRevisions() == null || fileRevision.getRevisions().size() == 0) {
					return null;
				}		
				return fileRevision.getRevisions().get(0);
			}
			else if(fileRevision.getParent() instanceof RevisionsFileRevision) {
				return fileRevision;				
			}			
		}
		return null;
	}
}
