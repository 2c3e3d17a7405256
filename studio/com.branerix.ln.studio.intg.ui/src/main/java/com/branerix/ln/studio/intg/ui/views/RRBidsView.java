/*
 * Shows the records returned by a list query on the "RuntimeRepositoryConnection" BDE manager in a
 * sortable five-column table, and lets the user delete, expire or reload them. loadRRBids runs the
 * query and turns each matching XML element into an RRBid, whose child tags fill five strings. It
 * appends these to rrBids, the list that is the viewer's only input. RRBidsLabelProvider renders
 * the columns, and RRBidsViewerSorter orders rows by the clicked column. Selection changes enable
 * or disable the delete and expire actions. A successful delete or expire, and the refresh action,
 * all go through cleanRefreshRRBidsView, which clears, reloads and redraws the shared list.
 */
package com.branerix.ln.studio.intg.ui.views;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RRBidsView extends ViewPart {
    /**
     * Column indices, used at once as TableColumn positions, indices into names, sort keys and the
     * label provider's switch cases, so they must stay 0 to 4 in the same order as names.
     */
    private static final int NAME 				= 0;
    private static final int VERSION			= 1;
    private static final int TYPE 				= 2;
    private static final int IMPL_IDENTIFIER 	= 3;
    private static final int IS_EXPIRED			= 4;
    
    /**
     * Serves both as the type name passed to executeList and as the filter on the node names of
     * the returned elements.
     */
    private static final String TDE_NAME 			= "BusinessInterfaceImplementationLookup";
    /**
     * Loaded once, when the class initializes, and shared by every row of the Expired column.
     */
    private static final Image EXPIRED 				= IStudioUIPlugin.getImage("impl_expired.gif");
    private static final Image NOT_EXPIRED 			= IStudioUIPlugin.getImage("impl_notexpired.gif");
    
    /**
     * Compared with equals against the text of the expired tag. Any other text, including the
     * empty default, gets no icon and does not block the expire action.
     */
    public static final Object EXPIRED_VALUE 		= "yes";
    public static final Object NOTEXPIRED_VALUE 	= "no";
    /**
     * Header labels in column-index order, also passed to the viewer as column properties.
     */
    private static String[] names 					= new String[] {IStudioUIPlugin.getString("RRBidsView.Name"),
                                                             		IStudioUIPlugin.getString("RRBidsView.Version"),
                                                             		IStudioUIPlugin.getString("RRBidsView.Type"),
                                                             		IStudioUIPlugin.getString("RRBidsView.ImplIdentifier"),
                                                                 	IStudioUIPlugin.getString("RRBidsView.Expired")};
    
    private TableViewer viewer;
    /**
     * The same list instance stays the viewer input for the view's lifetime. Reloads clear and
     * refill it in place, so a refresh alone redraws it without another setInput.
     */
    private ArrayList<RRBid> rrBids = new ArrayList<RRBid>();
    private DeleteRRBidAction deleteRRBidAction;
    private ExpireRRBidAction expireRRBidAction;
    private RefreshRRBidsAction refreshRRBidsAction;


    /**
     * The constructor.
     */
    public RRBidsView() {
    }

    /**
     * This is a callback that will allow us
     * to create the viewer and initialize it.
     */
    public void createPartControl(Composite parent) {    	            	
        // SINGLE selection allows at most one selected row, which the actions rely on when they
        // take only the first selected element.
        Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        
        table.setHeaderVisible(true);
        table.setLinesVisible (true);

        TableColumn nameCol = new TableColumn(table, SWT.LEFT, NAME);
        nameCol.setText(names[NAME]);
        nameCol.setWidth(200);
        // Each header click re-sorts by that column. The cast works because the comparator set
        // below is always an RRBidsViewerSorter, and the viewer field is assigned before any click
        // can arrive.
        nameCol.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ((RRBidsViewerSorter)viewer.getComparator()).setSortColumn(NAME);
                viewer.refresh();
            }
        });

        TableColumn versCol= new TableColumn(table, SWT.LEFT, VERSION);
        versCol.setText (names[VERSION]);
        versCol.setWidth(200);
        versCol.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ((RRBidsViewerSorter)viewer.getComparator()).setSortColumn(VERSION);
                viewer.refresh();
            }
        });

        TableColumn typeCol= new TableColumn(table, SWT.LEFT, TYPE);
        typeCol.setText (names[TYPE]);
        typeCol.setWidth(200);
        typeCol.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ((RRBidsViewerSorter)viewer.getComparator()).setSortColumn(TYPE);
                viewer.refresh();
            }
        });

        TableColumn implIdentCol= new TableColumn(table, SWT.LEFT, IMPL_IDENTIFIER);
        implIdentCol.setText (names[IMPL_IDENTIFIER]);
        implIdentCol.setWidth(200);
        implIdentCol.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ((RRBidsViewerSorter)viewer.getComparator()).setSortColumn(IMPL_IDENTIFIER);
                viewer.refresh();
            }
        });
        
        TableColumn expiCol= new TableColumn(table, SWT.LEFT, IS_EXPIRED);
        expiCol.setText (names[IS_EXPIRED]);
        expiCol.setWidth(200);
        expiCol.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                ((RRBidsViewerSorter)viewer.getComparator()).setSortColumn(IS_EXPIRED);
                viewer.refresh();
            }
        });
        
        // Created after the columns so it wraps an already configured table. The header listeners
        // read this field only when clicked, so its late assignment is harmless.
        viewer = new TableViewer(table);  
        viewer.setContentProvider(new ArrayContentProvider());
        viewer.setLabelProvider(new RRBidsLabelProvider());
        viewer.setColumnProperties(names);
        // Rows start out sorted by name, ascending.
        viewer.setComparator(new RRBidsViewerSorter(NAME));
        // Must run before the selection listener, toolbar and context menu are set up, because
        // they all use the action fields this creates.
        createActions();
        // ArrayContentProvider reads the list when the viewer refreshes, so rows loaded after this
        // call appear after the refresh at the end.
        viewer.setInput(rrBids);
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				viewerSelectionChanged(selection);				
			}
		
		});

        IActionBars actionBars = getViewSite().getActionBars();
        initToolBar(actionBars.getToolBarManager());
        // The manager rebuilds its items on every showing (see initContextMenu), so the menu
        // created here is attached once and refilled each time.
        MenuManager mgr = initContextMenu();
        Menu menu = mgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
                        
        loadRRBids();       
        viewer.refresh();
    }
    

	/**
	 * Only the delete and expire actions depend on the selection; the refresh action stays enabled
	 * regardless.
	 */
	protected void viewerSelectionChanged(IStructuredSelection selection) {
		deleteRRBidAction.selectionChanged(selection);
		expireRRBidAction.selectionChanged(selection);
	}

	protected void createActions() {
		deleteRRBidAction 	= new DeleteRRBidAction(viewer);
		expireRRBidAction 	= new ExpireRRBidAction(viewer);
		refreshRRBidsAction = new RefreshRRBidsAction(viewer);		
	}

    protected MenuManager initContextMenu() {
        MenuManager mgr = new MenuManager();
        // With remove-all-when-shown, the menu is emptied before each showing, so the listener
        // below must add the items every time or the menu would be blank.
        mgr.setRemoveAllWhenShown(true);
        mgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager mgr) {
                viewer.cancelEditing();
                fillContextMenu(mgr);
            }
        });

        return mgr;

    }

    protected void fillContextMenu(IMenuManager manager) {
        manager.add(deleteRRBidAction);
        manager.add(expireRRBidAction);
    }


    protected void initToolBar(IToolBarManager tbm) {
        tbm.add(refreshRRBidsAction);
        tbm.add(deleteRRBidAction);
        tbm.add(expireRRBidAction);
        // Pushes the added contributions into the toolbar control.
        tbm.update(false);
    }

    public void setFocus() {
    }
    
    /**
     * The list must be cleared first because loadRRBids only appends, so without it every reload
     * would duplicate all rows. The parameter is the same viewer the actions were built with.
     */
    private void cleanRefreshRRBidsView(TableViewer viewer) {
        rrBids.clear();
        loadRRBids();       
        viewer.refresh();
    }

    
    /**
     * Loads all the BIIs that are currently in the repository.
     * Shows all the implementations of all the versions of all the business interfaces.
     */
    private void loadRRBids() {
        // Any failure while connecting, querying or iterating is only logged, with no dialog. Rows
        // added before the failure stay in the list, so the table can show a partial result.
        try {
            BdeManager manager = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
            BdeSelection selection = manager.createBdeSelection();
            // Lists with an empty selection, so no filter is applied.
            BdeElementIterator iterator = manager.executeList(TDE_NAME, "List", selection, null); //$NON-NLS-1$
            // Any messages the manager reports for the call are shown before the results are read.
            showInformationForMethodCall(manager);
            while( iterator.hasNext() ) {
                Element elem = iterator.nextElement();
                // Elements with any other node name are skipped, so only records of the queried
                // type become rows.
                if ( elem.getNodeName().equals(TDE_NAME)) {
                    rrBids.add(new RRBid(elem));
                }
            }
    				
        } catch (Exception e) {
            // The localized message embeds the exception's message, and the exception itself is
            // attached to the logged status.
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), e); //$NON-NLS-1$
            IStudioUIPlugin.getDefault().getLog().log(error);
        }
    }

    protected void showInformationForMethodCall(BdeManager manager) {
        if ( manager.hasInformation() ) {
			final IStatus status = manager.getStatusFromInformation();
			if ( status != null ) {
				// The mask includes every severity, so the dialog shows the manager's status
				// however severe it is.
				final ErrorDialog dialog = new ErrorDialog(getSite().getWorkbenchWindow().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), IStudioUIPlugin.getString("RRBidsView.RRInformation"),status, IStatus.OK|IStatus.INFO|IStatus.WARNING|IStatus.ERROR ); //$NON-NLS-1$
				Runnable runnable = new Runnable(){
					public void run() {
						dialog.open();
					}
				};
				// syncExec runs the dialog on the UI thread and waits for the runnable. Because a
				// JFace dialog blocks on open by default, loading continues only after the user
				// closes it.
				Display.getDefault().syncExec(runnable);
			}
		}
	}

    /**
     * Holds the five displayed values of one record. Each defaults to an empty string, so a
     * missing tag yields blank text rather than null, and the comparisons and equals calls never
     * meet null.
     */
    private class RRBid {
        private String name 			= "";
        private String version 			= "";
        private String type 			= "";
        private String implIdentifier 	= "";
        private String expired 			= "";
        
        public RRBid( Element elem ) {
            // Walks only the direct children. Unknown tags are ignored, and a repeated tag
            // overwrites the earlier value.
            Node child   = elem.getFirstChild();
            while ( child != null ) {
                String tag = child.getNodeName();
                if ( tag.equals("businessInterfaceDefinition")) {
                    name = getText(child);   
                } else if ( tag.equals("baseVRC")) {
                    version = getText(child);                    
                } else if ( tag.equals( "interfaceType")) {
                    type = getText(child);
                } else if ( tag.equals("implementationIdentifier")) {
                    implIdentifier = getText(child);
                } else if ( tag.equals("expired")) {
                    expired = getText(child);
                }
                child = child.getNextSibling();
            }
        }
        
        public String getType() {
            return type;
        }
        
        public String getExpired() {
            return expired;
        }
        
        public String getImplementationIdentifier() {
            return implIdentifier;
        }
        
        public String getVersion() {
            return version;
        }
        
        public String getName() {
            return name;
        }
        
    }
    
    
    /**
     * Orders rows by one column at a time, with a shared sign that reverses the direction.
     */
    private class RRBidsViewerSorter extends ViewerComparator {
        
        private int sortColumn;
        /**
         * Either 1 or -1, multiplied into each comparison result to give ascending or descending
         * order.
         */
        private int flipDirection;
        
        public RRBidsViewerSorter(int sortColumn) {
            this.sortColumn = sortColumn;
            flipDirection   = 1;
        }
        
        /**
         * Both arguments are cast to RRBid, which holds because the viewer's input list contains
         * only RRBid objects.
         */
        public int compare(Viewer viewer, Object o1, Object o2) {
            RRBid bid1 = (RRBid)o1;
            RRBid bid2 = (RRBid)o2;
            
            // An unknown column index treats all rows as equal, leaving their order to the viewer.
            switch ( sortColumn ) {
                case NAME: {
                    return flipDirection * compareNames( bid1, bid2);
                }
                
                case VERSION: {
                    return flipDirection * compareVersions( bid1, bid2);
                }
                
                case TYPE: {
                    return flipDirection * compareTypes( bid1, bid2);
                }
                
                case IMPL_IDENTIFIER: {
                    return flipDirection * compareImplementationIdentifiers( bid1, bid2);
                }
                
                case IS_EXPIRED: {
                    return flipDirection * compareIsExpired( bid1, bid2);
                }
                
                default: {
                    return 0;
                }
            }
            
        }

        private int compareIsExpired(RRBid bid1, RRBid bid2) {
            // Like the other helpers, this compares the raw strings with the comparator
            // ViewerComparator supplies, so versions sort as text rather than numerically.
            return getComparator().compare(bid1.getExpired() , bid2.getExpired());
        }

        private int compareImplementationIdentifiers(RRBid bid1, RRBid bid2) {
            return getComparator().compare(bid1.getImplementationIdentifier(), bid2.getImplementationIdentifier());        
        }

        private int compareTypes(RRBid bid1, RRBid bid2) {
            return getComparator().compare(bid1.getType(), bid2.getType());
        }

        private int compareVersions(RRBid bid1, RRBid bid2) {
            return getComparator().compare(bid1.getVersion(), bid2.getVersion());
        }

        private int compareNames(RRBid bid1, RRBid bid2) {
            return getComparator().compare(bid1.getName(), bid2.getName());
        }
          
        /**
         * Clicking the current sort column reverses the order. The sign is kept when the column
         * changes. For example, after name ascending (1), clicking Name gives -1, and then
         * clicking Version sorts versions with -1, so descending.
         */
        public void setSortColumn(int column) {
            if ( column == sortColumn ) {
                flipDirection *= -1;
            }
            sortColumn = column;
        }
    }
    
    
    private class RRBidsLabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * Plain text for the whole row is its name, which the table columns do not use.
         */
        public String getText(Object element) {
            RRBid bid = (RRBid)element;
            return bid.getName();
        }

    
        public Image getColumnImage(Object element, int columnIndex) {
            RRBid bid = (RRBid)element;
            switch ( columnIndex ) {
                // No break is needed here: an unmatched value falls out of the switch to the null
                // return, as do all other columns, which carry no image.
                case IS_EXPIRED: {
                    if ( bid.getExpired().equals(EXPIRED_VALUE)) {
                        return EXPIRED;
                    } else if ( bid.getExpired().equals(NOTEXPIRED_VALUE)) {
                        return NOT_EXPIRED;
                    }
                }
            }
            return null; 
        }

        public String getColumnText(Object element, int columnIndex) {
            RRBid bid = (RRBid)element;
            String text = null;
            switch (columnIndex) {
                case NAME: {                
                    text = bid.getName();
                    break;
                }
                
                case VERSION: {
                    text = bid.getVersion();
                    break;
                }
                
                case TYPE :{
                    text = bid.getType();
                    break;
                }
                
                case IMPL_IDENTIFIER: {
                    text = bid.getImplementationIdentifier();
                    break;
                }
                
                case IS_EXPIRED: {
                    // The Expired column shows only its icon, so its text is blank.
                    text = "";
                    break;
                }
                
                default:{
                    text = "";
                }            
            }
            
            return text;
        }
        
    }
    
    /**
     * Deletes the selected record via BIIUtil, reports the resulting status, and reloads the table
     * only when the status is OK.
     */
    public class DeleteRRBidAction extends Action {
        private TableViewer viewer;
        
        public DeleteRRBidAction(TableViewer viewer) {
            setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor( "IMG_TOOL_DELETE" ) );
            setDisabledImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor( "IMG_TOOL_DELETE_DISABLED" ) );
            setText(IStudioUIPlugin.getString( 
            "DeleteResourceAction.toolTip" ) ); //$NON-NLS-1$
            setToolTipText(IStudioUIPlugin.getString( 
            "DeleteResourceAction.toolTip" ) ); //$NON-NLS-1$
            // Starts disabled, and only selectionChanged turns it on.
            setEnabled(false);
            this.viewer = viewer;
        }
        
        public void run() {
            IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
            if (selection != null && !selection.isEmpty()) {
                // Only the first selected element is used, which matches the single-selection
                // table.
                RRBid bid = (RRBid)selection.toList().get(0);
                BdeManager manager = null;
                try {
                    manager = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
                    // A null manager and an exception while getting one lead to the same error
                    // dialog, and nothing is deleted.
                    if ( manager == null ) {
                        MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), IStudioUIPlugin.getString("RR.NoBDEManager", "Runtime Repository"));
                        return ;
                    }
                } catch (Exception ex) {
                    MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), 
                                                         IStudioUIPlugin.getString("RR.NoBDEManager", "Runtime Repository"));
                     return;
                }
                
                IStatus status = BIIUtil.deleteImplementationFromRR(manager, bid.getName(), bid.getVersion(), bid.getImplementationIdentifier(), bid.getType(), true);
                // A null status ends the action silently: no dialog and no reload.
                if ( status != null ) {
                	if ( status.getSeverity() == IStatus.OK ) {
                		MessageDialog.openInformation(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), status.getMessage());
                		// The table reloads only on OK; INFO, WARNING or ERROR go to the error
                		// dialog and leave the rows as they were.
                		cleanRefreshRRBidsView(viewer);
                	} else {
                        MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), status.getMessage());
                    }                    
                } 
            }
        }
        
        public void selectionChanged(IStructuredSelection selection) {            
            // Disabling first means every early return leaves the action off. It is enabled only
            // when the selection is non-empty and every element is an RRBid.
            setEnabled(false);
            if ( selection != null && !selection.isEmpty()) {
                Iterator<?> iterator = selection.iterator();
                while ( iterator.hasNext() ) {
                	Object obj = iterator.next();
                    if ( !(obj instanceof RRBid) ) {
                        return;
                    }
                }
                setEnabled(true);
            }
            
        }
    }

    
    /**
     * Works like DeleteRRBidAction but expires the selected record instead of deleting it.
     */
    public class ExpireRRBidAction extends Action {
        private TableViewer viewer;
        
        public ExpireRRBidAction(TableViewer viewer) {
            setImageDescriptor(IStudioUIPlugin.getImageDescriptor("expire_implementation.gif"));  //$NON-NLS-1$
            setDisabledImageDescriptor(IStudioUIPlugin.getImageDescriptor("expire_implementation.gif", true)); //$NON-NLS-1$
            setText(IStudioUIPlugin.getString("RRBidsView.Expire" ) ); //$NON-NLS-1$
            setToolTipText(IStudioUIPlugin.getString("RRBidsView.Expire" ) ); //$NON-NLS-1$
            setEnabled(false);
            this.viewer = viewer;
        }
        
        public void run() {
            IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
            if (selection != null && !selection.isEmpty()) {
                RRBid bid = (RRBid)selection.toList().get(0);
                BdeManager manager = null;
                try {
                    manager = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
                    if ( manager == null ) {
                        MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), IStudioUIPlugin.getString("RR.NoBDEManager", "Runtime Repository"));
                        return ;
                    }
                } catch (Exception ex) {
                    MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), 
                                                         IStudioUIPlugin.getString("RR.NoBDEManager", "Runtime Repository"));
                     return;
                }
                
                IStatus status = BIIUtil.expireImplementationInRR(manager, bid.getName(), bid.getVersion(), bid.getImplementationIdentifier(), bid.getType(), true);
                if ( status != null ) {
                    if ( status.getSeverity() == IStatus.OK ) {
                        MessageDialog.openInformation(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), status.getMessage());
                        cleanRefreshRRBidsView(viewer);
                    } else {
                        MessageDialog.openError(viewer.getControl().getShell(), IStudioUIPlugin.getString("RRBidsView.title"), status.getMessage());
                    }                    
                } 
            } 
        }
        
        /**
         * Enabled only when every selected element is an RRBid that is not already marked expired.
         * For example, a row whose expired text is "yes" keeps the action off, while "no" or blank
         * enables it.
         */
        public void selectionChanged(IStructuredSelection selection) {            
            setEnabled(false);
            if ( selection != null && !selection.isEmpty()) {
                Iterator<?> iterator = selection.iterator(); 
                while ( iterator.hasNext() ) {
                	Object obj = iterator.next();
                    if ( !(obj instanceof RRBid) ) {
                        return;
                    }
                    
                    RRBid bid = (RRBid)obj;
                    // Returning here leaves the action disabled from the first line of this
                    // method.
                    if ( bid.getExpired().equals(EXPIRED_VALUE) ) {
                    	//can not expire again
                    	return;
                    }
                }
                setEnabled(true);
            }
            
        }

    }

    /**
     * Reloads the table from the repository. It is never disabled, unlike the other two actions.
     */
    public class RefreshRRBidsAction extends Action {
        private TableViewer viewer;
        
        public RefreshRRBidsAction(TableViewer viewer) {
            setImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh.gif"));  //$NON-NLS-1$
            setDisabledImageDescriptor(IStudioUIPlugin.getImageDescriptor("refresh.gif", true)); //$NON-NLS-1$
            setText(IStudioUIPlugin.getString("RRBidsView.Refresh") ); //$NON-NLS-1$
            setToolTipText(IStudioUIPlugin.getString("RRBidsView.Refresh")); //$NON-NLS-1$
            this.viewer = viewer;
        }
        
        public void run() {
            cleanRefreshRRBidsView(viewer);          
        }
    }    
    
    /**
     * Concatenates only the direct text children of the node, so nested elements and CDATA
     * sections are ignored. For example, <a>x<b>y</b>z</a> gives "xz", and an empty element gives
     * "".
     */
    public String getText(Node node) {
        StringBuffer sb = new StringBuffer();
        Node child = node.getFirstChild();
        while (child != null) {
            if (child.getNodeType() == Node.TEXT_NODE)
                sb.append(child.getNodeValue());
            child = child.getNextSibling();
        }
        return sb.toString();
    }
 

}
