/*
 * Shows a modal dialog that fetches option sets from the server for a project, lists them in a
 * tree, and reports the set the user picks. When the dialog is created, the OK button is disabled
 * and the fetch runs; a successful reply is parsed as a DOM document and turned into one top-level
 * row per OptionSet element, each with a child row per StandardCommand. Each top-level row carries
 * an OptionSet object, and its commands are also collected into that object. Selecting any row,
 * parent or child, makes its set the return object and enables OK. Double-clicking a row does the
 * same and closes the dialog.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.internal.ui.ListOptionSets;
import com.branerix.ln.studio.apps.internal.ui.OptionSet;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListOptionsDialog extends Dialog {

	protected final String title;
	private Tree treeGrid;
	private ScrolledComposite scrolledComposite;
	private OptionSet returnObject;
	private Document optionsDocument;

	private static final String TASK_EXPLORER_VIEWER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer"; //$NON-NLS-1$
	private IProject project;
	private int treeColumnIndex = 0;
	private int treeRowIndex = 0;
	private boolean columNamesSet = false;
	private boolean mMultiSelect = false;

	private static final String OPTIONSET_TAG = "OptionSet"; //$NON-NLS-1$
	private static final String OPTIONS_TAG = "Options"; //$NON-NLS-1$
	private static final String COMMANDS_TAG = "StandardCommand"; //$NON-NLS-1$
	private static final String NAME_TAG = "name"; //$NON-NLS-1$
	private static final String POSITION_TAG = "position"; //$NON-NLS-1$
	private static final String ACTIVE_TAG = "active"; //$NON-NLS-1$

	

	/**
	 * The parent shell is the active workbench window's shell, and the project comes from the
	 * invoking resource. If that project is null, getProject later falls back to the Task Explorer
	 * selection.
	 */
	public ListOptionsDialog(IResource invokingPart, String title) {
		super(getNewShell());
		this.title = title;
		setProject(invokingPart.getProject());
		setShellStyle(SWT.APPLICATION_MODAL | SWT.RESIZE | SWT.CLOSE | SWT.TITLE
				| SWT.BORDER);

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		final GridLayout layout = new GridLayout();

		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

		layout.numColumns = 8;
		layout.makeColumnsEqualWidth = false;

		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		applyDialogFont(composite);

		addTreeGrid(composite);
		if (parent != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.BrowseOptionSetsDialog"); //$NON-NLS-1$;
		}
		
		return composite;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#create()
	 */
	@Override
	public void create() {
		// super.create builds the dialog area and the button bar, so the OK button only exists
		// after this call. doBrowse must also run afterwards, because it fills the tree that
		// createDialogArea made.
		super.create();
		super.getButton(IDialogConstants.OK_ID).setEnabled(false);
		doBrowse();
	}
	
	/**
	 * This only has an effect if called before create, since addTreeGrid reads the flag once when
	 * it builds the tree. With multi-select on, setReturnObject still uses only the first selected
	 * row.
	 */
	public void supportsMultiSelect(boolean aStatus) {
		mMultiSelect = aStatus;
	}

	protected void addTreeGrid(Composite aComposite) {
		int style = SWT.HIDE_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER;

		// set userdefined multiselect
		if (mMultiSelect) {
			style = style | SWT.MULTI;
		} else {
			style = style | SWT.SINGLE;
		 }	
		
		// The tree is wrapped in a scrolled composite, and it is the scrolled composite that gets
		// the 500-pixel height hint. Seven of the composite's eight grid columns are spanned.
		scrolledComposite = new ScrolledComposite(aComposite, SWT.BORDER | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		treeGrid = new Tree(scrolledComposite, style);
		treeGrid.setHeaderVisible(true);
		treeGrid.setLinesVisible(true);
		treeGrid.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setReturnObject();
			}
		});

		treeGrid.addMouseListener(getMouseListener());

		GridData gridData1 = new GridData(SWT.NONE, SWT.FILL, true, false);
		gridData1.widthHint = 500;
		gridData1.horizontalSpan = 7;
		gridData1.verticalSpan = 50;
		gridData1.grabExcessHorizontalSpace = true;
		treeGrid.setLayoutData(gridData1);

		scrolledComposite.setContent(treeGrid);

		GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData2.horizontalSpan = 7;
		gridData2.heightHint = 500;
		gridData2.widthHint = 300;

		scrolledComposite.setLayoutData(gridData2);
	}

	private MouseListener getMouseListener() {
		final MouseListener ml = new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {
				setReturnObject();
				closeBrowseDialog();
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
			}
		};
		return ml;
	}
	
	private void doBrowse() {
		executeBrowse();
		treeGrid.setFocus();
	}
	
	private void executeBrowse() {
		ResponseMessage responseMessage = null;
		ListOptionSets listOptionSets = new ListOptionSets();
		listOptionSets.startServerOWConnection(getProject());
		// On a fault the error is only logged and the tree stays empty, so OK can never be enabled
		// in that session.
		responseMessage = listOptionSets.execute();

		if (responseMessage.hasFault()) {
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());
		} else {
			optionsDocument = responseMessage.getResponseMessageDataAreaAsDocument();
			populateTreeGrid();
		}
	}
	
	private void addTreeColumn(Tree tree, String nameColumn) {
		final TreeColumn column = new TreeColumn(tree, SWT.LEFT, getTreeColumnIndex());
		column.setText(nameColumn);
	}
	 /**
	  * Returns the current index and then advances it, so successive calls after a reset to 0
	  * yield 0, 1, 2 and rows keep document order.
	  */
	 private int getTreeeRowIndex() {
		 final int index = treeRowIndex;
		 treeRowIndex++;
		return index;
		 
	 }
	 
	 private void setTreeRowIndex(int index) {
		 treeRowIndex = index;
	 }
	 
	 /**
	  * This counter is never reset, so columns are only appended. addColumNames relies on
	  * columNamesSet so that columns are not added a second time.
	  */
	 private int getTreeColumnIndex() {
	    	final int index = treeColumnIndex;
	    	treeColumnIndex++;
	    	return index;
	    }

	 private IProject getProjectFromTaskExplorer() {
			IProject project = null;
			final IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(TASK_EXPLORER_VIEWER);
			// A missing view returns null. So does a first selected element that is not an
			// IResource.
			if (viewPart != null && viewPart instanceof TaskExplorer) {
				final ISelection selection = ((TaskExplorer) viewPart).getCommonViewer().getSelection();
				final Object obj = ((IStructuredSelection) selection).getFirstElement();
				if (obj instanceof IResource) {
					final IResource resource = (IResource) obj;
					project = resource.getProject();
				}
			}
			return project;
		}

	public IProject getProject() {
		if (project == null) {
			setProject(getProjectFromTaskExplorer());
		}
		return project;
	}

	private void setProject(IProject project) {
		this.project = project;
	}
	

	 private static Shell getNewShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	 }
	
	
	 

	 /**
	  * The columns come from the child elements of the first OptionSet, except Options, and that
	  * one layout is used for every row. With no OptionSet element the tree is left empty.
	  */
	 private void populateTreeGrid() {
		 final List<String> columNames = new ArrayList<String>(); 
		 // The row counter is reset and old rows are removed before repopulating. Without the
		 // reset, new rows would be inserted at indexes past the end.
		 setTreeRowIndex( 0 );
		 treeGrid.removeAll();
		 final NodeList optionSets = optionsDocument.getElementsByTagName(OPTIONSET_TAG);		
		 if (optionSets.getLength() == 0) {
			 return;
		 }
		 final Node layoutNode = optionSets.item(0);		
		// For example, if the first OptionSet has children name, description and Options, the
		// columns are NAME and DESCRIPTION. A later set is read with that same column list even if
		// its own children differ.
		for ( int i = 0 ; i < layoutNode.getChildNodes().getLength() ; i++ ){			
			final Node layoutChildNode = layoutNode.getChildNodes().item(i);	
			if (layoutChildNode != null && layoutChildNode.getNodeType() == Node.ELEMENT_NODE) {
				final String nodeName = layoutChildNode.getNodeName();
				if (!nodeName.equalsIgnoreCase(OPTIONS_TAG)){
					columNames.add(nodeName);
				}
			}
		 }	         
		 addColumNames(treeGrid, columNames);
		 populateTreePresorted(optionSets, columNames);
	   
	 }
	
	/**
	 * Each row's data is set before addChildren runs, because addChildren fetches the OptionSet
	 * back from row.getData to add its commands. The set's name and description come from the
	 * first two columns in layout order, not from fixed tag names.
	 */
	private void populateTreePresorted(NodeList optionSets, List<String> columNames ) {

		for (int i = 0; i < optionSets.getLength(); i++) {
			final Element optionSet = (Element) optionSets.item(i);
			final String[] rowString = getColumValues(optionSet, columNames);
			final TreeItem row = new TreeItem(treeGrid, SWT.NONE, getTreeeRowIndex());
			row.setText(rowString);
			final OptionSet os = new OptionSet();
			os.setName(rowString[0]);
			os.setDescription(rowString[1]);
			os.setStandardCommands(new ArrayList<StandardCommand>(0));
			row.setData(os);
			addChildren(row, optionSet);
			
		}

	}

	private void addChildren(TreeItem row, Element optionSet ) {
		// getElementsByTagName searches all descendants, so StandardCommand elements nested at any
		// depth under the set are picked up. Each one must have name, position and active elements
		// with text, or the chained item(0).getFirstChild().getNodeValue() calls fail.
		final NodeList options = optionSet.getElementsByTagName(COMMANDS_TAG);		
		if (options != null) {
			for (int i = 0; i < options.getLength(); i++) {
				final Element rowElement = (Element) options.item(i);
				final Node nameNode = rowElement.getElementsByTagName(NAME_TAG).item(0).getFirstChild();
				final String name = nameNode.getNodeValue().trim();
				final Node positionNode = rowElement.getElementsByTagName(POSITION_TAG).item(0).getFirstChild();
				final String position = positionNode.getNodeValue().trim();
				final Node activeNode = rowElement.getElementsByTagName(ACTIVE_TAG).item(0).getFirstChild();
				final String active = activeNode.getNodeValue().trim();
				final TreeItem childRow = new TreeItem(row, SWT.NONE);
				// A child row fills only the first two columns, with the name and the active flag.
				// The position is kept on the StandardCommand and is not shown.
				final String[] rowText = {name, active};
				childRow.setText(rowText);
				final StandardCommand stc = new StandardCommand();
				stc.setName(name);
				stc.setDescription("");
				stc.setPosition(position);
				stc.setActive(active);
				stc.setStartcommand("false");
				stc.setDefaultcommand("false");
				
				final OptionSet oSet = (OptionSet)row.getData();
				oSet.getStandardCommands().add(stc);				
			}
		}		
	}

	private void addColumNames(Tree treeGrid, List<String> columNames) {
		if (!columNamesSet) {
			final Iterator<String> si = columNames.listIterator();
			while (si.hasNext()) {
				final String columName = si.next();
				addTreeColumn(treeGrid, columName.toUpperCase());
			}
		}
		// These width calls assume at least two columns exist, meaning the first OptionSet has at
		// least two non-Options child elements.
		treeGrid.getColumn(0).setWidth(100);

		treeGrid.getColumn(1).setWidth(200);
		columNamesSet = true;

	}
	
	private String[] getColumValues(Element rowElement, List<String> columNames) {

		int j = 0;
		final String[] rowString = new String[columNames.size()];
		final Iterator<String> si = columNames.listIterator();
		while (si.hasNext()) {
			final String columName = si.next();
			// The lookup takes the first descendant with the tag, not only a direct child, and
			// reads the text of its first child node. An absent or empty element leaves that slot
			// null. Unlike the command values, these values are not trimmed.
			if (rowElement.getElementsByTagName(columName).item(0) != null) {
				final Node node = rowElement.getElementsByTagName(columName).item(0).getFirstChild();
				if (node != null) {
					rowString[j] = node.getNodeValue();
				}
			}
			j++;
		}
		return rowString;
	} 
	
	private void createMessage(String messageText, Exception e) {
		// The status is logged through the plug-in log with severity and code both ERROR, and the
		// fault's exception is attached. Nothing is shown to the user here.
		final IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.dialogs.ListOptionsDialog", IStatus.ERROR , messageText ,e);  //$NON-NLS-1$
		FourglstudioUiPlugin.log(status);
	}
	
	private void setReturnObject() {
		 final TreeItem[] selection = treeGrid.getSelection();
		 if (selection.length == 0) {
			 returnObject = null;
			 setOkButton();
			 return;
		 }
		 // A child row stands for a command, and its parent holds the OptionSet. Picking a command
		 // therefore returns the whole set that contains it.
		 final TreeItem row = selection[0];
		 if (row.getParentItem() != null) {
			 returnObject = (OptionSet) row.getParentItem().getData();
		} else {
			returnObject = (OptionSet) row.getData();
		}

		 setOkButton();
	}

	public OptionSet getReturnObject() {
		return returnObject;
	}
	
	private void setOkButton() {
		// OK is enabled exactly when a set has been chosen. An empty selection clears the return
		// object and disables the button again.
		if (getReturnObject() == null) {
			setOkButton(false);
		} else {
			setOkButton(true);
		}
	}
	
	private void setOkButton(boolean ok) {
		super.getButton(IDialogConstants.OK_ID).setEnabled(ok);
 
	}
	
	private void closeBrowseDialog() {
		// close is called directly instead of okPressed, so the dialog ends without going through
		// the OK button handler.
		close();
	}
}
