package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.core.bseruntime.VSCWarning;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.text.Collator;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.markers.internal.IField;

/**
 * The view to display the Verify Warnings that are set on LN components.
 * It reacts to selection changes (by selecting a file of an LN project) to change the content
 * of the view.
 */
public class VSCMarkerView extends ViewPart implements IResourceChangeListener {
	
	//
	// Images used to display the warnings.
	private final static Image IMAGE_LEVEL1 = FourglstudioUiPlugin.getImage("vsc_l1.gif");
	private final static Image IMAGE_LEVEL2 = FourglstudioUiPlugin.getImage("vsc_l2.gif");
	private final static Image IMAGE_LEVEL3 = FourglstudioUiPlugin.getImage("vsc_l3.gif");
	private final static Image IMAGE_LEVEL4 = FourglstudioUiPlugin.getImage("vsc_l4.gif");
	private final static Image IMAGE_BLOCKING = FourglstudioUiPlugin.getImage("error.gif"); 
	private final static Image IMAGE_ACCEPTED = FourglstudioUiPlugin.getImage("vsc_accepted.gif"); 
	private final static Image IMAGE_NOT_ACCEPTED = FourglstudioUiPlugin.getImage("vsc_notaccepted.gif"); 
    
	//
	private final static ImageDescriptor IMAGE1_VSC = FourglstudioUiPlugin.getImageDescriptor("taskview.gif");
	private final static ImageDescriptor IMAGE1_FILTER = FourglstudioUiPlugin.getImageDescriptor("filter.gif");
	
	//
	// The main TableViewer of this ViewPart which organizes the warnings in a well ordered way.
	private TableViewer m_viewer;
  
	//
	// The actual list of LN VSC warnings, keyed by marker id.
	// It contains the latest updated values of the VSC marker warnings.
	private Hashtable<Long, VSCWarning> m_VSCWarningList = new Hashtable<Long, VSCWarning>();
	
	/**
	 * Set by checkDeltaRecursively while one resourceChanged call runs, and read at the end of
	 * that call.
	 */
	private boolean m_change;

	// Location Filter
	private VscViewFilter m_filter = new VscViewFilter();
	
	// The selection listener that reacts to selection changes in the workbench
	// so we can update the list shown ...
	private ISelectionListener mylistener; 

	// The currently LN resource selected in the LN Editor
	private IFile m_current_file;
    
	// The project that contains the currently selected resource.
	private IProject m_current_project;
	
	// an array of the fields of the VSC warning ...
	private final IField[] VISIBLE_FIELDS = 
		new IField[] { 
		new FieldSeverityIcon(),     // the Severity or the Acceptance level
		new FieldAcceptedIcon(),
		new FieldVSCMessageID(),     // the VSC Message ID        
		new FieldDescription(),      // the VSC Message Description
		new FieldLocation(),         // the VSC Message Location (ie function)
		new FieldResource(),         // the VSC Resource (ie a file)
		new FieldProject(),          // the Project in which the resource is belongs to
	};
    
    
	// An array with the pixel width of each column of the Table component 
	// that actually displays the list of messages.
	private final ColumnPixelData[] COLUMN_LAYOUT = 
		new ColumnPixelData[] { 
		new ColumnPixelData(27), // The acceptance/severity level icon
		new ColumnPixelData(26), // The acceptance/severity accepted icon
		new ColumnPixelData(50), // The VSC Message ID 
		new ColumnPixelData(250), // The VSC Message
		new ColumnPixelData(70), // The VSC Location
		new ColumnPixelData(150), // The VSC Resource ( a file)
		new ColumnPixelData(180),  // The VSC Project
	};

	public void createPartControl(Composite a_parent) {
		GridData gridData;
    	
		//
		// Create the table which shows the list of warnings   
		Table table = new Table( a_parent, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		gridData = new GridData(GridData.FILL);
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.grabExcessVerticalSpace = true;

	    table.setLayoutData(gridData);
	    table.setLinesVisible(true);
	    
	    table.setFont( a_parent.getFont() );

	    m_viewer = new TableViewer(table);
	    
	    // Create the table columns of the Table
	    // Create the content provider which implements the Verify Warnings table content
	    // Create the Table Label provider which displays the Verify Warnings table content
	    createColumns( m_viewer.getTable() );
	    // The content provider must be set before refresh() runs, because refresh() skips setInput
	    // while there is none.
	    m_viewer.setContentProvider(new WarningContentProvider( this ));
	    m_viewer.setLabelProvider(new TableViewLabelProvider());
	    
	    // Create the viewer sorter which sorts the list of Vsc warnings
	    m_viewer.setSorter(new VSCViewerSorter());
	    
	    // create the context menu of the Verify Warnings view.
        MenuManager popupMenu = new MenuManager ();
        IAction acceptAction = new OpenDetailsDialogAction( a_parent.getShell() );
        popupMenu.add(acceptAction);
     
        Menu menu = popupMenu.createContextMenu( m_viewer.getTable() );
        m_viewer.getTable().setMenu(menu);
        
        // A double click opens the resource of the warning and goes to the marker.
        m_viewer.getTable().addListener(SWT.MouseDoubleClick, new Listener() {
             @Override
			 public void handleEvent (Event event) {
            	Point point = new Point(event.x , event.y);
            	// Clicking outside any row yields no item, and the click is ignored.
            	TableItem ti = m_viewer.getTable().getItem(point);
            	if( ti == null ) {
            		return;
            	}
            	VSCWarning vscWarning = (VSCWarning)ti.getData();
            	IMarker marker = vscWarning.marker;
            	try {
            		// The marker's resource is cast to IFile. When the editor cannot be opened,
            		// the exception is dropped and no navigation happens.
            		IEditorPart editor = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), (IFile)marker.getResource(), false);
            		IDE.gotoMarker(editor, marker);
    			} catch(PartInitException e) {
    				// We dont really care about this exception...
    			}
             }
        });
         
        IActionBars actionBars = this.getViewSite().getActionBars();
        IToolBarManager tbm = actionBars.getToolBarManager();
        tbm.add(new OpenFilterDialogAction( a_parent.getShell(), m_filter));
                
        // Add me as a resourcelistener so i can react on markerevents.        
    	ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
        
    	// react on the selection events so we can show the verify warnings for the 
    	// currently selected resource.
		mylistener = new ISelectionListener()  {
			@Override
			public void selectionChanged( IWorkbenchPart a_part, ISelection a_selection ) {
				// Every selection event clears the current file and project before they are worked
				// out again.
				IFile file = null;
				m_current_project = null;
				m_current_file = null;
			 	if( a_selection instanceof IStructuredSelection ) {
					IStructuredSelection ss = (IStructuredSelection)a_selection;
					 Object o = ss.getFirstElement();
					 if( o instanceof IFile ) {
						 file = (IFile)o;
					 }
					 if( o instanceof IFolder ) {
						 IFolder ifolder = (IFolder)o;
						 m_current_project = ifolder.getProject();
					 }
					 if( o instanceof IProject ) {
						 m_current_project = (IProject)o;
					 }
					 
			 	}
			 	// When the part is an LN editor, its file takes precedence over the selected
			 	// element.
			 	if( a_part instanceof AbstractFourglEditor ) {
					 AbstractFourglEditor se = (AbstractFourglEditor)a_part;
					 IEditorInput ei = se.getEditorInput();
					 if( ei instanceof IFileEditorInput ) {
						 file = ((IFileEditorInput)ei).getFile();
					 }
					 
			 	}
			 	
			 	// Resolution and refresh happen for every file found, the same file again too, since
			 	// the current file and project were cleared above.
			 	if( file != null ) {
			 		// search the LN source file
			 		TDEFactory l_factory;
					try {
						l_factory = new TDEFactory();
						TDEProperties l_properties = 
								l_factory.getTDEProperties( file );
						// Maps the selected file to its component's TDE properties file. If that
						// lookup throws, the selected file itself is used.
						m_current_file = (IFile)l_properties.getTDEPropertiesFile().getFile();
					} catch (CoreException e) {
						m_current_file = file;
					}
			 		
			 		// The project always comes from the resolved file, so it matches the file
			 		// filter.
			 		m_current_project = m_current_file.getProject();
			 		
			 		refresh();
			 		
			 	}
			 	
	 		}
		};
		ISelectionService s = getSite().getWorkbenchWindow().getSelectionService();
		s.addSelectionListener( mylistener );

		//
		// Collect the markers that are already present.
		getExistingMarkerData();

		// We set the view so it shows the list of markers for the currently open file
		// in the editor, or in the resource tree.
		refresh();

		// help information
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchHelpSystem hs = wb.getHelpSystem();		
		hs.setHelp(a_parent, "com.branerix.ln.studio.apps.help.VSCMarkerView");
		
	}

	/**
	 * Returns the file of the currently active editor
	 * or <code>null</code> if there is no such file.
	 * 
	 * @return the active file or <code>null</code>
	 */
	private IFile getActiveFile() {
		IFile file = null;
		IEditorPart targetPart = null;
		IEditorInput editorInput = null;

		IWorkbenchPage workbenchPage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		if (workbenchPage != null) {
			targetPart = workbenchPage.getActiveEditor();
			if (targetPart != null) {
				editorInput = targetPart.getEditorInput();
				if (editorInput != null)
					if (editorInput instanceof IFileEditorInput) {
						file = ((IFileEditorInput) editorInput).getFile();
					}
			}
		}
		return file;
	}

	
	@Override
	public void dispose() {
		// Unregisters both listeners added in createPartControl before the part is disposed.
		ISelectionService s = getSite().getWorkbenchWindow().getSelectionService();
		s.removeSelectionListener(mylistener);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		super.dispose();
	}
	
	/**
	 * Gets all the VSC markers that are already present on the resources in the workspace.
	 * Adds those markers to the Hashtable with VscWarnings.
	 */
	private void getExistingMarkerData(){
		
		//  Figure out the currently active file (from the current LN editor)
		try{
			IFile l_file = getActiveFile();
			
			if( l_file != null ) {
				TDEFactory l_factory = new TDEFactory();
				TDEProperties l_properties = 
						l_factory.getTDEProperties( l_file );
				// m_current_file becomes the component's TDE properties file, not the editor's
				// file, so the file filter matches warnings on that component file.
				m_current_file = (IFile)l_properties.getTDEPropertiesFile().getFile();
				m_current_project = m_current_file.getProject();
			}
		} catch( CoreException e ){
			// Nothing to be done.
		}
		
		//
		// Now, add the VSC Markers into the Hashtable 
		// The VSC Markers are kept in the Eclipse Markers.
		IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		
		IResource [] rootContents;
		// A single CoreException ends the scan, so later projects are not read.
		try {
			// Go through the open projects with the LN nature in the workspace.
			rootContents = workspaceRoot.members();
			for (int i = 0; i < rootContents.length; i ++ ) {
				if( rootContents[i] instanceof IProject ) {
					IProject project = (IProject)rootContents[i];
					// getDescription throws for a closed project, so only open projects are read.
					if (project.isOpen()){
						String[] nature = project.getDescription().getNatureIds();
						// A project counts as LN when the LN nature is among its nature ids.
						if (Arrays.asList(nature).contains("com.branerix.ln.studio.apps.core.fourglStudio")) {
                            IMarker[] markers;
                          
                            // The depth parameter (IResource.DEPTH_INFINITE) returns the markers both on 
                            // the resource and on any of its children.
                            markers = project.findMarkers("com.branerix.ln.studio.apps.core.vscmarker",false, IResource.DEPTH_INFINITE );
                            
                            for( int iM = 0; iM < markers.length; iM ++ ) {
                            	VSCWarning vscWarning = new VSCWarning(markers[iM]);
                                m_VSCWarningList.put(markers[iM].getId(), vscWarning);
                            }
						}
					}
				}
			}
		} catch (CoreException e) {
			// We dont really care about this exception
		}
	}
	
	/**
	 * Sorts by one column at a time. The column index selects the entry in VISIBLE_FIELDS, which
	 * is in the same order as the table columns.
	 */
	class VSCViewerSorter extends ViewerSorter {
        private static final int ASCENDING = 0;
        private static final int DESCENDING = 1;

        private int column;
        private int direction;

        public VSCViewerSorter() {
            // Sort the first column by default in ascending order.
            column = 0;
            direction = ASCENDING;
        }

        public void doSort( int a_column ) {
            // Clicking the same column flips between ascending (0) and descending (1). A new
            // column starts ascending.
            if( column == a_column ) {
            	direction = 1 - direction;
            } else {
                column = a_column;
                direction = ASCENDING;
            }
        }

       @Override
	    public int compare( Viewer viewer, Object e1, Object e2 ) {
            int rc = 0;
            VSCWarning p1 = (VSCWarning) e1;
            VSCWarning p2 = (VSCWarning) e2;

            // Determine which column and do the appropriate sort.
           rc = VISIBLE_FIELDS[column].compare(p1, p2);
           	if (direction == DESCENDING) {
                rc = -rc;
            }
            return rc;
        }
    }
    
	private class OpenFilterDialogAction extends Action {
		private Shell m_shell;
		private VscViewFilter m_filter;

		public OpenFilterDialogAction( Shell a_shell, VscViewFilter a_filter ) {
			super("View Details");
			super.setImageDescriptor( IMAGE1_FILTER );
			m_shell = a_shell;
			m_filter = a_filter;
			setToolTipText("Verify Warning Filter...");
		}

		@Override
		public void run() {
		    // The markers are rescanned and the view refreshed however the dialog was closed.
		    VSCFilterDialog filterD = new VSCFilterDialog( m_shell, m_filter );
		    filterD.open();
		    
		    // insure to refresh the marker 
		    getExistingMarkerData();
		    VSCMarkerView.this.refresh();
		}
	}
	
	
	private class OpenDetailsDialogAction extends Action {
	    private Shell m_shell;

	    public OpenDetailsDialogAction( Shell a_shell ) {
	        super("View Details");
	        super.setImageDescriptor( IMAGE1_VSC );
	        m_shell = a_shell;
	    }

	    @Override
		public void run() {
	        // Only the first selected row is used. With no selection the action does nothing.
	        TableItem[] ti = m_viewer.getTable().getSelection();
	         if( ti.length == 0) {
	             return;
	        }
	        VSCWarning vscWarning = (VSCWarning)ti[0].getData();
	        VSCMarkerDetails vscMD = new VSCMarkerDetails(m_shell, vscWarning);
			// if the user presses the OK button then we must update the VSC Happy state ...
			if( vscMD.open() == Window.OK ) {
			    // Refresh the content of the VSC Warning Table ...
		 		VSCMarkerView.this.getExistingMarkerData();
		 		VSCMarkerView.this.refresh(); 
				
		        // update the state of the VSC (maybe it changed because of marker state)
		        IFile file = (IFile)vscWarning.marker.getResource();

		 		try {
		 			// 1. find the component file for the file in which the LN warning is reported
		 			// 2. get the VSC Happy state for the component file
		 			// 3. modify the VSC Happy and update it with the new value ...
		 			TDEFactory tdeFactory = new TDEFactory();
		 			TDEProperties tdeProperties = tdeFactory.getTDEProperties( file );
		 			IFile componentFile = (IFile)tdeProperties.getTDEPropertiesFile().getFile();

		 			IAdministration admin = Administration.getAdministration( componentFile.getProject() );
		        	// The component's VSC Happy flag is recomputed only for a blocking warning
		        	// whose accepted flag differs from the current Happy state.
		        	if(( admin.isVSCHappy( componentFile ) != vscWarning.accepted ) && ( vscWarning.blocking )) {
		        		// the VSC Happy state is different from the marker.accepted flag
		        		// and the warning is BLOCKING
		        		
		        		// Get the warnings from the Marker on the file ...
		        		IMarker markers[] = componentFile.findMarkers( "com.branerix.ln.studio.apps.core.vscmarker",false, IResource.DEPTH_ONE );
		        		
		        		// ... And determine if there is at least one blocking warning ...
		        		boolean blocking = VSCWarning.containsBlockingWarning( markers );
		        		// The component is marked Happy only when no blocking warning remains
		        		// among its markers.
		        		admin.setVSCHappy( componentFile, ! blocking ); // it will refresh the VSC Happy flag
		        		
		        		// Also, we must make sure that the decorator is also updated
		        		LNStudioCommonCorePlugin.getDefault().fireResourceChanged( componentFile );
		        	}
		        } catch (CoreException e) {
		        	// Nothing to be done.
		        }
			}
	    }
	}

	
	public class TableViewLabelProvider extends LabelProvider
	 implements ITableLabelProvider {
	    /* (non-Javadoc)
	     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	     */
	    @Override
		public Image getColumnImage(Object element, int columnIndex) {
	    	return VISIBLE_FIELDS[columnIndex].getImage( element );
	    }
	
	    /* (non-Javadoc)
	     * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	     */
	    @Override
		public String getColumnText(Object a_element, int a_columnIndex) {
	        return VISIBLE_FIELDS[a_columnIndex].getValue(a_element);
	    }
	
	}
	
	private class WarningContentProvider implements
	IStructuredContentProvider {
		
		VSCMarkerView m_viewPart;
		
		public WarningContentProvider( VSCMarkerView a_viewPart ) {
			m_viewPart = a_viewPart;
		}
		
	    /* (non-Javadoc)
	     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	     */
	    @Override
		public Object[] getElements( Object a_inputElement ) {
	    	// Add all elements stored in the Hashtable. 
	    	VSCWarning[] messageArray = getWarnings();
	    	
	    	//
	    	// set the description of the VSC Warnings, as the number of warnings depends on the filter set ...
	    	int totalSize = m_VSCWarningList.size();
        	int showSize = messageArray.length;
	    	// The count text depends on the filter. For example, 12 shown of 40 reads "Filter
	    	// matched 12 of 40". When all pass, the text only says whether filtering is on.
	    	if( showSize == totalSize ) {
        		if( m_filter.enabled ) {
        			m_viewPart.setContentDescription( " " + showSize + " Verify Warnings (filtering is enabled)" );	
        		} else {
        			m_viewPart.setContentDescription( " " + showSize + " Verify Warnings (no filter specified)" );	
        		}
        	} else {
        		m_viewPart.setContentDescription( " " + showSize + " Verify Warnings (Filter matched " +  " " + showSize + " of " + totalSize + ")" );
        	}
	    	
	    	// Return the set of Vsc warnings to be presented into the Verify Warnings Table ..
	    	return messageArray;
	    }

	    /**
	     * Holds the Hashtable's lock while enumerating, so marker events from another thread
	     * cannot change the table mid-copy.
	     */
	    private VSCWarning[] getWarnings() {
	    	
	    	synchronized (m_VSCWarningList)
	        {
	            int size = m_VSCWarningList.size();

	            Enumeration<VSCWarning> e = m_VSCWarningList.elements();
	            
	            int i = 0;
	            
	            VSCWarning[] vscWarnings;
	            // When the filter is enabled, a warning must pass the level, exclude and resource
	            // checks together. Otherwise every warning is returned.
	            if( m_filter.enabled ) {  // filter is enabled....
	            	// We do not know how many VSC warnings pass the filter.
	            	// Store the VSC Warnings in a vector
	            	Vector<VSCWarning> vEnabledWarnings = new Vector<VSCWarning>();
	            	while( e.hasMoreElements() ) {
	            		VSCWarning vscw = e.nextElement(); // the VSCWarning
	            		if(( isEnabledByLevelFilter( vscw )) &&
	            				( isEnabledByExclude( vscw )) &&
	            					( isEnabledByResourceFilter( vscw ))) {
		            		vEnabledWarnings.add( vscw );
	            		} else
	            			continue;
	            	}
	            	
	            	vscWarnings = new VSCWarning[vEnabledWarnings.size()];
	            	vEnabledWarnings.copyInto( vscWarnings );
	            	return vscWarnings;
	            } else {
	            	// Copy all VSC warnings to an array, to be returned to the 
	            	// ContentProvider ...
	            	vscWarnings = new VSCWarning[size];
	            	while( e.hasMoreElements() ) {
	            		VSCWarning vscw = e.nextElement(); // the VSCWarning = (VSCWarning Hashtable element)
	            		vscWarnings[i ++] = vscw;   // append the data
	             }
	             return vscWarnings;
	           }
	       }
	    }

	    /* (non-Javadoc)
	     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	     */
	    @Override
		public void dispose() {
	    	
	    }

	    /* (non-Javadoc)
	     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	     */
	    @Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	    }
	}
		
	private boolean isEnabledByExclude( VSCWarning a_vscw ) {
		// Accepted warnings are hidden only when status_exclude_accepted is set.
		if(( m_filter.status_exclude_accepted ) && ( a_vscw.accepted )) {
			return false;  // do not accept the Warning in the Verification Warning List View
		}		
		return true;  // The warning is Ok...
	}

	/**
	 * Levels 1..4 pass when their flag (high, normal, suspicious, low) is set. A blocking warning
	 * also passes when status_blocking is set, even if its level is switched off. Any other
	 * priority is rejected.
	 */
	private boolean isEnabledByLevelFilter( VSCWarning a_vscw ) {
		int iPriority = a_vscw.int_priority;
		if( m_filter.level_high && ( iPriority == 1 )) {
			return true;
		}
		if( m_filter.level_normal && ( iPriority == 2 )) {
			return true;
		}
		if( m_filter.level_suspicious && ( iPriority == 3 )) {
			return true;
		}
		if( m_filter.level_low && ( iPriority == 4 )) {
			return true;
		}
		
		// Special filter: BLOCKING
		if(( m_filter.status_blocking ) && ( a_vscw.blocking ))
				return true;
		
		// All other types are rejected
		return false;  // Do not accept the warning
	}

	/**
	 * The mode is one of showAll, showForCurrentProject or showForCurrentFile. Any other stored
	 * value matches no branch, so every warning is hidden.
	 */
	private boolean isEnabledByResourceFilter( VSCWarning a_vscw ) {
		IFile file = (IFile)a_vscw.marker.getResource();
		if( m_filter.resource == VscViewFilter.showAll ) {
			return true;
		}
		if( m_filter.resource == VscViewFilter.showForCurrentProject ) {
			// With no current project, the project mode shows everything.
			if( m_current_project == null) {
				return true;
			}
			// The project is compared by reference, while the file below uses equals.
			if( m_current_project == file.getProject() ) {
				return true;
			}
		}
		if( m_filter.resource == VscViewFilter.showForCurrentFile ) {
			// With no current file, the file mode shows nothing.
			if( m_current_file == null) {
				return false;
			}
			if( file.equals(m_current_file) ) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Creates the columns of the table, each of them sorting the table when clicked.
	 * @param table
	 */
	protected void createColumns(Table table) {
	    TableLayout layout = new TableLayout();
	    table.setLayout(layout);
	    table.setHeaderVisible(true);
	
	    IField[] fields = VISIBLE_FIELDS;
	
	    ColumnPixelData[] datas = COLUMN_LAYOUT;
	
	    for (int i = 0; i < fields.length; i++) {
	        layout.addColumnData(datas[i]);
	        TableColumn tc = new TableColumn(table, SWT.NONE, i);
	        // The two icon columns and the ID column get a fixed width.
	        if( ( i == 0 ) || ( i == 1) || (i == 2) ) { // Severity/Accepted/VSC Message ID
	        	tc.setResizable(false);
	        }
	        final int index = i;
	        // A header click re-sorts by this column's index and redraws the table.
	        tc.addSelectionListener( new SelectionAdapter() {
	                @Override
					public void widgetSelected(SelectionEvent event) {
	                    ((VSCViewerSorter) m_viewer.getSorter()).doSort(index);
	                    m_viewer.refresh();
	                }
	            });
	        
	        tc.setText(fields[i].getColumnHeaderText());
	        tc.setImage(fields[i].getColumnHeaderImage());
	
	    }
	
	}

	/**
	 * The fields for the VSCWarning
	 */
	private abstract class VSCField implements IField {

	    /**
         * Compares two boolean values.
         *
         * @return int <0 , =0, >0 (only =0 means equals)
         */
        public int compare(boolean b1, boolean b2) {
            // false orders before true. For example, compare(false, true) is -1.
            if (b1 && ! b2) {
                return 1;
            } else if (!b1 && b2) {
                return -1;
            } else {
                return 0;
            }
        }

        /**
         * Compares two strings.
         *
         * @return int <0 , =0, >0 (only =0 means equals)
         */
        public int compare(String s1, String s2) {
        	// Uses a Collator for the default locale, so the order follows locale rules rather
        	// than raw character codes.
        	return Collator.getInstance().compare(s1, s2);
        }

        /**
         * Compares two integer values.
         *
         * @return int <0 , =0, >0 (only =0 means equals)
         */
        public int compare(int r1, int r2) {
            if (r1 > r2) {
                return 1;
            } else if (r1 < r2) {
                return -1;
            } else {
                return 0;
            }
        }
	    
		/**
		 * @see IField#getColumnHeaderImage()
		 */
	    @Override
		public Image getColumnHeaderImage() {
	        return null;
	    }
	
	    /**
	     * @see IField#getColumnHeaderText()
	     */
	    @Override
		public abstract String getColumnHeaderText();
	
	    /**
	     * @see IField#getDescription()
	     */
	    @Override
		public String getDescription() {
	        return null;
	    }
	
	    /**
	     * @see IField#getDescriptionImage()
	     */
	    @Override
		public Image getDescriptionImage() {
	        return null;
	    }
	
	    /**
	     * @see IField#getImage(java.lang.Object)
	     */
	    @Override
		public Image getImage(Object o) {
	        return null;
	    }
	
	    /**
	     * @see IField#getValue(java.lang.Object)
	     */
	    @Override
		public String getValue(Object o) {
	        return null;
	    }
	
	    /**
		 * @see IField#getDefaultDirection()
		 */
		@Override
		public int getDefaultDirection() {
			return 0;
		}
	
	    /**
	     * @see IField#getPreferredWidth()
	     */
	    @Override
		public int getPreferredWidth() {
	        return 0;
	    }
	
	    /**
	     * @see IField#isShowing()
	     */
	    @Override
		public boolean isShowing() {
	       return false;
	    }
	
	    /**
	     * @see IField#setShowing(boolean)
	     */
	    @Override
		public void setShowing(boolean show) {
	       // do nothing, never show/hide this field
		 }
	}
	
    /**
     * Returns the severity image for the item.
     */
    private class FieldSeverityIcon extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "";
        }

        /**
         * @see IField#getImage(java.lang.Object)
         */
        @Override
		public Image getImage( Object a_obj ) {
        	// An unaccepted blocking warning shows the blocking image whatever its priority.
        	// Priorities outside 1..4 get no icon.
        	if(( ((VSCWarning)a_obj).blocking   ) &&
        			( ! ((VSCWarning)a_obj).accepted )) 
        		return IMAGE_BLOCKING;
        	int priority = ((VSCWarning)a_obj).int_priority;
        	if( priority == 1 ) {
        		return IMAGE_LEVEL1;
        	} else if( priority == 2 ) {
        		return IMAGE_LEVEL2;
        	} else if( priority == 3 ) {
        		return IMAGE_LEVEL3;
        	} else if( priority == 4 ) {
        		return IMAGE_LEVEL4;        		
        	}
            
            return null;
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	// Sort order, in three stages. First, unaccepted blocking warnings compare as true,
        	// and false sorts before true. Next, accepted sorts after not accepted. Last, priority
        	// is negated, so larger numbers come first. Ascending example: unaccepted priorities 3
        	// and 1, then accepted ones, then unaccepted blocking ones last.
        	int blocking = compare(((VSCWarning)o1).blocking && ! ((VSCWarning)o1).accepted,
        			((VSCWarning)o2).blocking && ! ((VSCWarning)o2).accepted);
        	if( blocking == 0 ) {
        		int accepted = compare(((VSCWarning)o1).accepted,
            		((VSCWarning)o2).accepted);
        		if( accepted == 0 ) {
                	int priority = compare(((VSCWarning)o1).int_priority,
	            		((VSCWarning)o2).int_priority);
        			// A higher int_priority sorts earlier in ascending order; for example,
        			// priority 4 comes before priority 1.
        			return -priority;   // ordering from high to low ...
        		} else 
        			return accepted;  // ordering from not accepted warnings to accepted
        	} else
        		return blocking;
        }
    }

    /**
     * Returns the accepted image for the item.
     */
    private class FieldAcceptedIcon extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "";
        }

        /**
         * @see IField#getImage(java.lang.Object)
         */
        @Override
		public Image getImage( Object a_obj ) {
        	if( ((VSCWarning)a_obj).accepted ) {
        		return IMAGE_ACCEPTED;
        	} else {
        		return IMAGE_NOT_ACCEPTED;        		
        	}
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	return compare(((VSCWarning)o1).accepted,
            		((VSCWarning)o2).accepted);
        }
    }

    /**
     * Returns the VSC Message ID text
     */
    private class FieldVSCMessageID extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "VSC ID";
        }

        /**
         * @see IField#getValue(java.lang.Object)
         */
        @Override
		public String getValue(Object o) {
            if (o instanceof VSCWarning) {
                return ((VSCWarning)o).messageID;
            }
            return "";
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	// Shows the messageID text but sorts on int_messageID, so "9" orders before "10".
        	return compare(((VSCWarning)o1).int_messageID,
            		((VSCWarning)o2).int_messageID);   // we compare integers
        }
    }

    /**
     * Returns the description text
     */
    private class FieldDescription extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "Message";
        }

        /**
         * @see IField#getValue(java.lang.Object)
         */
        @Override
		public String getValue(Object o) {
            if (o instanceof VSCWarning) {
                return ((VSCWarning)o).message;      // we access the VSC warning text
            }
            return "";
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	return compare(((VSCWarning)o1).message,
            		((VSCWarning)o2).message);
        }
     }
    
    /**
     * Returns the location text
     */
    private class FieldLocation extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "Location";
        }

        /**
         * @see IField#getValue(java.lang.Object)
         */
        @Override
		public String getValue(Object o) {
            if (o instanceof VSCWarning) {
                return getLocation( (VSCWarning)o);
            }
            return "";
        }

        private String getLocation( VSCWarning vscw ) {
            if( vscw.isScript ) {
                return "line: " + vscw.component_location;
            }
        	return vscw.component_sub_type;
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	// Sorts on the displayed location text, so "line: 10" orders before "line: 9".
        	return compare(getLocation((VSCWarning)o1),
            		getLocation((VSCWarning)o2) );
        }
     }

    /**
     * Returns the name of the resource
     */
    private class FieldResource extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "Resource";
        }

        /**
         * @see IField#getValue(java.lang.Object)
         */
        @Override
		public String getValue(Object o) {
            if (o instanceof VSCWarning) {
            	VSCWarning vscw = (VSCWarning)o;
            	if( vscw.marker != null ) {
            		return vscw.marker.getResource().getName();
            	}
            }
            return "";
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	return compare(((VSCWarning)o1).marker.getResource().getName(),
            		((VSCWarning)o2).marker.getResource().getName());
        }
    }

    /**
    * Returns the name of the project containing the resource
    */
    private class FieldProject extends VSCField implements IField {
        /**
		 * @see IField#getColumnHeaderText()
         */
        @Override
		public String getColumnHeaderText() {
            return "Project";
        }

        /**
         * @see IField#getValue(java.lang.Object)
         */
        @Override
		public String getValue(Object o) {
            if (o instanceof VSCWarning) {
            	VSCWarning vscw = (VSCWarning)o;
            	if( vscw.marker != null ) {
            		return vscw.marker.getResource().getProject().getName();
            	}
            }
            return "";
        }

        /**
         * @see IField#compare(java.lang.Object, java.lang.Object)
         */
        public int compare(Object o1, Object o2) {
        	String s1 = ((VSCWarning)o1).marker.getResource().getProject().getName();
        	String s2 = ((VSCWarning)o2).marker.getResource().getProject().getName();
            return super.compare(s1, s2);
        }
    }
	
	//
	// Sets the VSCWarning Hashtable as input of the TableViewer,
	// asynchronously on the display thread.
	private void refresh() {
		// Safe to call from any thread: the update runs later on the display thread, and nothing
		// is queued once the display is disposed.
		final Display display = m_viewer.getTable().getDisplay();
		if( !display.isDisposed() ){
            display.asyncExec( new Runnable() {
	            @Override
				public void run() {
	            	// The input is the live Hashtable. The content provider ignores its argument
	            	// and reads the view's table and filter itself.
	            	if (m_viewer.getContentProvider() != null) {
	            	    // The content provider applies the filter criteria
	            		m_viewer.setInput( m_VSCWarningList );
	            	}		
	            }
            });
		}
	}

	/**
	 * Called by the workspace for every resource change, possibly off the UI thread. Only CHANGED
	 * root deltas are walked. The view refreshes only when that walk touched at least one VSC
	 * marker, and refresh() hands the table update to the display thread.
	 */
	public void resourceChanged( IResourceChangeEvent event ) {
		// The flag is reset per event, so it reflects only the markers touched by this one delta
		// tree.
		m_change = false;
        IResourceDelta delta = event.getDelta();
        if( delta != null ) {
        	int iChangeType = delta.getKind();
        	if( iChangeType == IResourceDelta.CHANGED ) { 
        		checkDeltaRecursively(delta);
        	}
        	if( m_change ) {
        		refresh();  // when the markers change, refresh the view ...
        	}
        }
	}
		
	/**
	 * Walks a delta tree. Marker deltas are read only on file deltas; non-file deltas just pass
	 * the walk on to their affected children.
	 */
	private void checkDeltaRecursively(IResourceDelta delta) {
		if( delta.getResource() instanceof IFile ) {
			// A file delta whose flags lack MARKERS has no marker changes, so its marker deltas
			// are not read.
			if( (delta.getFlags() & IResourceDelta.MARKERS) == 0) {
				return;
			}
			IMarkerDelta[] markerDeltas = delta.getMarkerDeltas();
			for( int i = 0; i < markerDeltas.length; i ++ ) {
				IMarkerDelta markerDelta = markerDeltas[i];
				// Other marker types on the same file are ignored, so the table holds only VSC
				// markers.
				if( markerDelta.getType().equals("com.branerix.ln.studio.apps.core.vscmarker") ) {
					long markerID = markerDelta.getId();
					// ADDED and CHANGED both rebuild the warning from the live marker and
					// overwrite the entry with the same id. A repeated event therefore replaces
					// the row instead of adding a second one.
					if( markerDelta.getKind() == IResourceDelta.ADDED ) {
						VSCWarning vscWarning = new VSCWarning(markerDelta.getMarker());
	                    m_VSCWarningList.put(markerID, vscWarning);
 	                    m_change = true;
					}
					if( markerDelta.getKind() == IResourceDelta.CHANGED ) {
						// The marker on the resource changed ...
						VSCWarning vscWarning = new VSCWarning(markerDelta.getMarker());
	                    m_VSCWarningList.put(markerID, vscWarning);
 	                    m_change = true;
					}
					// Removal is by marker id only. An id that is not in the table is a no-op, but
					// it still flags a refresh.
					if( markerDelta.getKind() == IResourceDelta.REMOVED ) {
						m_VSCWarningList.remove( markerID );
 	                    m_change = true;
					}
				}
			}
			return;
		}
		
		// A leaf folder or project delta with no affected children ends the walk here.
		IResourceDelta[] children = delta.getAffectedChildren();
		if (children != null && children.length > 0) {
			for (IResourceDelta child : children) {
				checkDeltaRecursively(child);
			}
			return;
		}
	}
	
	// Restore the state of the filter from the memento of the view.
	// So, when the IDE closes or navigates between perspectives, the view retains
	// last saved states.
	// We save the filter state as the Filter object is not persisted in any other way ...
	@Override	
	public void init( IViewSite a_site, IMemento a_memento ) throws PartInitException {
		super.init(a_site, a_memento);
		
		// A null memento happens when no state was saved, and the filter keeps its defaults.
		if( a_memento == null) {
			return;
		}
		m_filter.init( a_site, a_memento );
	}
	
	// Save the state of the filter into the memento of the view.
	// So, when the IDE closes or navigates between perspectives, the view retains
	// last saved states.
	// We save the filter state as the Filter object is not persisted in any other way ...
	@Override	
	public void saveState( IMemento a_memento ) {
		m_filter.saveState( a_memento );
		// The filter is written before the superclass saves its own state.
		super.saveState(a_memento);
	}

	// The Filter object that is used on the Verify Warning View
	public class VscViewFilter {
		
		private static final String KEY_ENABLED =
			"VSCVIEW.FILTER.ENABLED";
		private static final String KEY_LEVEL1 =
			"VSCVIEW.FILTER.LEVEL1";
		private static final String KEY_LEVEL2 =
			"VSCVIEW.FILTER.LEVEL2";
		private static final String KEY_LEVEL3 =
			"VSCVIEW.FILTER.LEVEL3";
		private static final String KEY_LEVEL4 =
			"VSCVIEW.FILTER.LEVEL4";
		private static final String KEY_BLOCKING =
			"VSCVIEW.FILTER.BLOCKING";
		private static final String KEY_ACCEPTED =
			"VSCVIEW.FILTER.ACCEPTED";
		private static final String KEY_RESOURCE =
			"VSCVIEW.FILTER.RESOURCE";

		boolean enabled;
		boolean level_high = true;
		boolean level_normal = true;
		boolean level_suspicious = true;
		boolean level_low = true;
		boolean status_blocking;
		boolean status_exclude_accepted;
		int resource = showAll;
		
		/**
		 * The codes tested by isEnabledByResourceFilter; they are stored as numbers in the
		 * memento.
		 */
		public static final int showAll = 0;
		public static final int showForCurrentProject = 1;
		public static final int showForCurrentFile = 2;
		
		int m_limitItems;
		
		/**
		 * Every value is written as a string, matching how init reads it back.
		 */
		public void saveState( IMemento a_memento ) {
			a_memento.putString( KEY_ENABLED, String.valueOf(enabled));
			a_memento.putString( KEY_LEVEL1, String.valueOf(level_high));
			a_memento.putString( KEY_LEVEL2, String.valueOf(level_normal));
			a_memento.putString( KEY_LEVEL3, String.valueOf(level_suspicious));
			a_memento.putString( KEY_LEVEL4, String.valueOf(level_low));
			a_memento.putString( KEY_BLOCKING, String.valueOf(status_blocking));
			a_memento.putString( KEY_ACCEPTED, String.valueOf(status_exclude_accepted));
			a_memento.putString( KEY_RESOURCE, String.valueOf(resource));
		}
		
		/**
		 * Each key is applied only when present and non-empty, so missing keys keep the defaults:
		 * filter off, all four levels on, blocking and exclude off, showAll. Boolean.valueOf
		 * yields false for anything but "true" in any case. A non-numeric resource value makes
		 * Integer.valueOf throw NumberFormatException.
		 */
		public void init( IViewSite a_site, IMemento a_memento ) throws PartInitException {
			String value;
			value = a_memento.getString( KEY_ENABLED );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				enabled = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_LEVEL1 );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				level_high = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_LEVEL2 );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				level_normal = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_LEVEL3 );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				level_suspicious = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_LEVEL4 );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				level_low = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_BLOCKING );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				status_blocking = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_ACCEPTED );
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				status_exclude_accepted = Boolean.valueOf( value );
			}
			value = a_memento.getString( KEY_RESOURCE ); 
			if( !FourglstudioUiPlugin.isEmpty( value ) ) {
				resource = Integer.valueOf( value );
			}
		}

	}
	
	public void setFocus() {
	}
	
}
