package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerDecorator;
import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerLabelAndDecoratorProvider;
import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerLabelProvider;
import com.branerix.ln.studio.apps.cm.internal.ui.HideEditedFilter;
import com.branerix.ln.studio.apps.cm.internal.ui.HideExpiredFilter;
import com.branerix.ln.studio.apps.cm.ui.actions.GetComponentAction;
import com.branerix.ln.studio.apps.cm.ui.actions.RefreshViewerAction;
import com.branerix.ln.studio.apps.cm.ui.actions.ToggleHideEditedAction;
import com.branerix.ln.studio.apps.cm.ui.actions.ToggleHideExpiredAction;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentTypeNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ModuleNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.PackageNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.RootNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ServerNode;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.model.ApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

/**
 * <b>CMviewer</b> class represents the view part of the configuration
 * management viewer, showing the components of the active project.
 */
public class CMViewer extends ViewPart
{
    /**
     * The active project is taken from the selection in the view with this id.
     */
    private static final String TASK_EXPLORER_ID = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";
    private static final String KEY_HIDE_EXPIRED = "HIDE_EXPIRED";
    private static final String KEY_HIDE_EDITED = "HIDE_EDITED";

    private TreeViewer m_viewer;
    
    private GetComponentAction getComponentAction;

    private IProject m_activeProject;

    private IAction hideExpiredAction;
    private IAction hideEditedAction;
    private IAction refreshAction;

    private HideExpiredFilter        m_expiredFilter    = new HideExpiredFilter();
    private HideEditedFilter         m_editedFilter     = new HideEditedFilter();
    private TaskExplorerSelectionListener selectionListener;
    /**
     * Holds one cached tree per project. A tree belongs to the project of its first child, which
     * must be a ServerNode. Every writer removes the old entry before adding, which keeps at most
     * one entry per project.
     */
    private List<ContainerNode>      repositories       = new ArrayList<ContainerNode>();   
    
    // Keeps track whether the expire action is checked.
    private boolean expiredActionIsChecked = false;

    // Keeps track whether the edited action is checked.
    private boolean editedActionIsChecked  = false;

    /**
     * The listener, adapter and providers are created in createPartControl and released in
     * dispose.
     */
    private CMViewerDoubleClickListener doubleClickListener = null;

    private DrillDownAdapter   drillDownAdapter    = null;

    private CMViewerDecorator  decorator           = null;

    private CMViewerLabelProvider     provider            = null;

    private CMViewerLabelAndDecoratorProvider labelAndDecorator = null;
    
    /**
     * Enable Filter on Model , if filter is checked hide expired items.
     * 
     * @param enabled
     *            Indicate if the filter should be set on or off.
     */
    public void enableExpiredFilter(boolean enabled)
    {
        if (enabled)
        {
            m_viewer.addFilter(m_expiredFilter);
        }
        else
        {
            m_viewer.removeFilter(m_expiredFilter);
        }
        // Adding or removing a filter only takes effect on the next refresh.
        refreshViewer();
    }

    /**
     * Enable Filter on Model , if filter is checked hide edited items.
     * 
     * @param enabled
     *            Indicate if the filter should be set on or off.
     */
    public void enableEditedFilter(boolean enabled)
    {
        if (enabled)
        {
            m_viewer.addFilter(m_editedFilter);
        }
        else
        {
            m_viewer.removeFilter(m_editedFilter);
        }
        refreshViewer();
    }

    /**
     * Getter- TreeViewer
     * 
     * @return the treeviewer
     */
    public TreeViewer getViewer()
    {
        return m_viewer;
    }

    /**
     * Refresh the input for the current Project
     */
    public void refreshViewForProject()
    {
        IProject project = getActiveProject();
        int rootID = getViewForProjectByID(project);

        // Drop the cached tree of this project
        if (rootID >= 0) 
        {
            // rootID is an int, so this calls List.remove(int) and removes by position, not by
            // value.
            repositories.remove(rootID);
        }

        // Trigger rebuild
        setActiveProject(project, true);
    }

    /**
     * Linear search that returns the list index of the project's tree, or -1. Trees without
     * children are skipped. A first child that is not a ServerNode throws ClassCastException.
     */
    private int getViewForProjectByID(IProject project)
    {
        int rootID = -1;

        if (repositories != null && repositories.size() > 0)
        {
            for (int i = 0; i < repositories.size(); i++)
            {
                ContainerNode temp = repositories.get(i);
                if (temp != null && temp.getContainers().size() > 0)
                {
                    ServerNode server = (ServerNode) temp.getContainers().get(0);
                    if (Objects.equals(server.getProject(), project))
                    {
                        rootID = i;
                        return (rootID);
                    }
                }
            }
        }
        else
        {
            return (rootID);
        }

        return (rootID);
    }

    /**
     * A closed or inaccessible project gets a fresh placeholder tree that is not cached, so it is
     * rebuilt on each call. A null project skips that check and is looked up and cached like any
     * other.
     */
    private ContainerNode getViewForProject(IProject project)
    {
        int rootID = -1;
        ContainerNode root = null;
        ServerNode problem = null;

        if (project != null && !(project.isAccessible() && project.isOpen()))
        {
            IApplicationServer server = new ApplicationServer(project, Messages.getString("CMViewerProvider.Server"), "");
            RootNode root2 = new RootNode();
            problem = new ServerNode(server);
            problem.setActive(false);
            ProblemNode emptyproject = new ProblemNode("Project is closed or removed.", null);
            problem.add(emptyproject);
            root2.add(problem);

            return (ContainerNode) root2;
        }

        rootID = getViewForProjectByID(project);

        if (rootID >= 0)
        {
            root = repositories.get(rootID);
        }
        else
        {
            // A tree not yet cached is created as a loading tree and cached at once. Later calls
            // reuse it until updateActiveProject or setViewForProject replaces it.
            root = createViewForProject(project);
            repositories.add(root);
        }

        return root;
    }

    /**
     * Replaces the cached tree. Because force is false, the view only changes when the project
     * differs from the active one.
     */
    public void setViewForProject(IProject project, ContainerNode root)
    {
        int rootID = getViewForProjectByID(project);

        // Drop the cached tree of this project
        if (rootID >= 0) 
        {
            repositories.remove(rootID);
        }

        repositories.add(root);

        // Show the tree when the project changes
        setActiveProject(project, false);
    }

    /**
     * The provider is a Job. Marking it as a system job keeps it out of the progress views.
     * schedule returns at once, so the caller gets the loading tree, not the finished one.
     */
    private ContainerNode createViewForProject(IProject project)
    {
        CMViewerProvider provider = new CMViewerProvider(this, project);
        RootNode root = provider.getTreeBusyLoading();
        
        // The provider builds the real tree in the background.
        Job thread = provider;
        thread.setSystem( true );
        thread.schedule();
        return root;
    }

    @Override
    public void createPartControl(Composite parent)
    {
        selectionListener = new TaskExplorerSelectionListener(this);
        ISelectionService s  = getSite().getWorkbenchWindow().getSelectionService();
        s.addSelectionListener(selectionListener);

        m_viewer = new TreeViewer(parent);
        m_viewer.setContentProvider(new CMContentProvider());

        // Each provider is created only if it does not exist yet, so existing instances are kept.
        if (decorator == null)
        {
            decorator = new CMViewerDecorator();
        }
        if (provider == null)
        {
            provider = new CMViewerLabelProvider();
        }
        if (labelAndDecorator == null)
        {
            labelAndDecorator = new CMViewerLabelAndDecoratorProvider(provider, decorator);
        }
        m_viewer.setLabelProvider(labelAndDecorator);
       
        doubleClickListener = new CMViewerDoubleClickListener(m_viewer);
        m_viewer.addDoubleClickListener(doubleClickListener);

        this.drillDownAdapter = new DrillDownAdapter(m_viewer);

        // The actions must exist before createToolbar adds them. The drill-down adapter must exist
        // before both createToolbar and setInput, which resets it.
        createActions();
        createToolbar();
        createContextMenu();

        setInput(getViewForProject(getActiveProject()));

        if (parent != null)
        {
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CMViewer");
        }
    }

    @Override
    public void dispose()
    {
        // removing surplus defined listeners
        this.getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this.selectionListener);
        m_viewer.removeDoubleClickListener(doubleClickListener);

        // clearing reserved memory
        if (labelAndDecorator != null)
        {
            // Nulling provider and decorator skips their separate dispose calls below. Those run
            // only when no combined provider was created.
            labelAndDecorator.dispose();
            labelAndDecorator = null;
            provider = null;
            decorator = null;
        }
        if (provider != null)
        {
            provider.dispose();
            provider = null;
        }
        if (decorator != null)
        {
            decorator.dispose();
            decorator = null;
        }

        super.dispose();
    }

    /**
     * Getter - Active Project
     * 
     * @return the Active iProject of type IProject.
     */
    public IProject getActiveProject()
    {
        // The project is resolved lazily from the first selected element in the task explorer. It
        // stays null when nothing is selected or that element is not an IResource. Once set, only
        // setActiveProject changes it. The cast assumes a structured selection.
        if (m_activeProject == null)
        {
            ISelection selection = this.getSite().getPage().getSelection(TASK_EXPLORER_ID);

            if (selection != null && !selection.isEmpty())
            {
                IStructuredSelection select = (IStructuredSelection) selection;

                if (select != null && select.getFirstElement() instanceof IResource)
                {
                    m_activeProject = ((IResource) select.getFirstElement()).getProject();
                }
            }
        }
        return m_activeProject;
    }

    /**
     * Replaces the cached tree of the given project and shows it when the
     * project is the active one.
     * 
     * @param project
     * @param root
     */
    public void updateActiveProject(IProject project, ContainerNode root)
    {
        int rootID = getViewForProjectByID(project);

        // Drop the cached tree of this project
        if (rootID >= 0)
        {
            repositories.remove(rootID);
        }

        repositories.add(root);

        // For any other project only the cache is updated and the shown tree stays as it is.
        if (project.equals(m_activeProject))
        {
            setInput(getViewForProject(project)); 
        }
    }

    private void setInput(ContainerNode node)
    {
        m_viewer.setInput(node);
        // Level 2 shows the root and its children expanded.
        m_viewer.expandToLevel(2);
        // Resets drill-down navigation so that Back and Home do not point into the previous tree.
        this.drillDownAdapter.reset();
    }

    /**
     * init Active Project
     * 
     * @param project
     * @param force
     */
    public void setActiveProject(IProject project, boolean force)
    {
        // force rebuilds the input even when the project is unchanged. refreshViewForProject
        // relies on this after it drops the cache entry.
        if ((m_activeProject != project) || force == true)
        {
            m_activeProject = project;
            setInput(getViewForProject(project));       
        }
    }

    @Override
    public void setFocus()
    {
        m_viewer.getControl().setFocus();
    }

    /**
     * create the context menu
     */
    private void createContextMenu()
    {
        MenuManager manager = new MenuManager();
        Menu menu = manager.createContextMenu(m_viewer.getControl());

        m_viewer.getControl().setMenu(menu);
        // The menu is emptied every time it opens, so menuAboutToShow must add the items again for
        // the current selection.
        manager.setRemoveAllWhenShown(true);
        this.getComponentAction = new GetComponentAction(m_viewer);
        getComponentAction.setEnabled(true);
        getComponentAction.setText(Messages.getString("CMViewer.Get"));
        getComponentAction.setToolTipText(Messages.getString("CMViewer.GetTooltip"));
        
        // Add the items to the menu manager for showing in list, when a
        // component is selected.
        //
        manager.addMenuListener(new IMenuListener()
        {
            public void menuAboutToShow(IMenuManager manager)
            {
                IStructuredSelection selection = (IStructuredSelection) m_viewer
                        .getSelection();
                if (selection.size() != 0) 
                { // ONLY FOR COMPONENT TYPE
                    // Only the first selected element is checked. Phantom component nodes are
                    // excluded even though they are ComponentNodes.
                    if (selection.getFirstElement() instanceof ComponentNode && 
                            ! (selection.getFirstElement() instanceof ComponentPhantomNode ) )
                    {
                        manager.add(getComponentAction);
                    }
                }
            }
        });
    }

    /**
     * create the Tool Bar
     */
    private void createToolbar()
    {
        IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
        
        toolbarManager.add(refreshAction);
        toolbarManager.add(new Separator());
        toolbarManager.add(hideExpiredAction);
        toolbarManager.add(hideEditedAction);
        toolbarManager.add(new Separator());

        drillDownAdapter.addNavigationActions(toolbarManager);
    }

    /**
     * Refreshes the viewer while showing a busy indicator.
     */
    public void refreshViewer()
    {
        // Redraw is turned off during the refresh to avoid flicker while the tree rebuilds.
        m_viewer.getControl().setRedraw(false);
        BusyIndicator.showWhile(m_viewer.getControl().getDisplay(), new Runnable()
        {
            @Override
            public void run()
            {
                m_viewer.refresh();
            }
        });
        m_viewer.getControl().setRedraw(true);
    }

    /**
     * Create the actions.
     */
    private void createActions()
    {
        refreshAction = new RefreshViewerAction(this);
        hideExpiredAction = new ToggleHideExpiredAction(this);
        hideEditedAction = new ToggleHideEditedAction(this);
    }

    /**
     * Initializes this view with the given view site. A memento is passed to
     * the view which contains a snapshot of the views state from a previous
     * session.
     * 
     * @param site
     *            the view site to initialize this view with.
     * @param memento
     *            the memento to restore the state or null if there is no
     *            previous saved state.
     * 
     * @throws PartInitException
     *             in case of errors.
     */
    @Override
    public void init(IViewSite site, IMemento memento) throws PartInitException
    {
        // Runs before createPartControl. An absent or empty value keeps the default false.
        // Boolean.valueOf gives true only for "true", in any case.
        super.init(site, memento);

        if (memento != null)
        {
            String value = memento.getString(KEY_HIDE_EXPIRED);

            if (!FourglstudioUiPlugin.isEmpty(value))
            {
                expiredActionIsChecked = Boolean.valueOf(value).booleanValue();
            }

            value = memento.getString(KEY_HIDE_EDITED);

            if (!FourglstudioUiPlugin.isEmpty(value))
            {
                editedActionIsChecked = Boolean.valueOf(value).booleanValue();
            }
        }
    }

    /**
     * Saves the object state within a memento. A memento is passed to the view
     * which contains a snapshot of the views state from a previous session.
     * 
     * @param memento
     *            the memento to save the state of the view in
     */
    @Override
    public void saveState(IMemento memento)
    {
        // Stores the actions' current checked state, not the fields read in init. The actions
        // exist only after createPartControl has run.
        memento.putString(KEY_HIDE_EXPIRED, String.valueOf(hideExpiredAction.isChecked()));
        memento.putString(KEY_HIDE_EDITED, String.valueOf(hideEditedAction.isChecked()));

        super.saveState(memento);
    }

    /**
     * Return if the expire action is checked.
     * 
     * @return True if the expire action is checked, otherwise false.
     */
    public boolean expiredActionIsChecked()
    {
        return expiredActionIsChecked;
    }

    /**
     * Return if the edited action is checked.
     * 
     * @return True if the edited action is checked, otherwise false.
     */
    public boolean editedActionIsChecked()
    {
        return editedActionIsChecked;
    }

    
    /**
     * Walks the current input: first ServerNode, then the package named ERPPackage, then the child
     * at index SCType, then the module named ERPModule. Returns that module's leaves as an array,
     * or null when nothing matches. An index out of range, a null input or a null name throws a
     * RuntimeException, which is printed here and leads to the value found so far.
     */
    public Object getComponentList(String ERPPackage , String ERPModule , int SCType  ) {

        
        String       erpackage    = ERPPackage;
        String       erpmodule    = ERPModule;	
        int          sctype       = SCType;

        ServerNode         servernode       = null;
        PackageNode        packagenode      = null;
        ComponentTypeNode  componenttypenode= null;
        ModuleNode         modulenode       = null;  

        RootNode       rootnode         = (RootNode)m_viewer.getInput();
        Object         componentlist    = null;
 
        // get the actual component list from the viewer
        try {
            
            if (!rootnode.getContainers().isEmpty())
            {

                servernode = (ServerNode) rootnode.getContainers().get(0);
                for (int i = 0; i < servernode.getContainers().size(); i++)
                {

                    packagenode = (PackageNode) servernode.getContainers().get(i);

                    if ( erpackage.equals( packagenode.getName().toString()) )
                    {
                        
                        componenttypenode = (ComponentTypeNode) packagenode.getContainers().get(sctype);

                        for (int ii = 0; ii < componenttypenode.getContainers().size(); ii++)
                        {
                            modulenode = (ModuleNode) componenttypenode.getContainers().get(ii);

                            if ( erpmodule.equals(modulenode.getName().toString() ) )
                            {
                                // There is no break, so with duplicate names the last match wins.
                                componentlist = modulenode.getLeafs(true).toArray();
                            }
                        }
                    }

                }

                return( componentlist ); 

            }

        } catch (RuntimeException e1)  {
            e1.printStackTrace();
        }

        return( componentlist ); 

    }

    
    /**
     * Returns the name of the first module whose leading characters sort after the search string
     * under the default-locale Collator. Example: with the search "ab" and the modules "aa1" and
     * "ac2", "aa" does not sort after it but "ac" does, so "ac2" is returned. A module name
     * shorter than the search string is compared as a whole. No match gives "".
     */
    public String getDynamicModuleNodeName(String ERPPackage , String DynamicModuleSearchString , int SCType  ) {

        boolean      Synchronous       = true;

        String       erpackage              = ERPPackage;	
        String       dynamicModuleSearchString       = DynamicModuleSearchString;	
        int          sctype                 = SCType;

        ServerNode         servernode       = null;
        PackageNode        packagenode      = null;
        ComponentTypeNode  componenttypenode= null;
        ModuleNode         modulenode       = null;  

        RootNode       rootnode         = (RootNode)m_viewer.getInput();

        // try to find the dynamic created module
        try {
            
            if (!rootnode.getContainers().isEmpty())
            {

                servernode = (ServerNode) rootnode.getContainers().get(0);
                for (int i = 0; i < servernode.getContainers().size(); i++)
                {

                    packagenode = (PackageNode) servernode.getContainers().get(i);

                    if ( erpackage.equals( packagenode.getName().toString()) )
                    {
                        
                        componenttypenode = (ComponentTypeNode) packagenode.getContainers().get(sctype);

                        int ii = 0;
                        for (int iii = 0; iii < componenttypenode.getContainers(Synchronous).size(); iii++)
                        {
                            ii = iii;
                            modulenode = (ModuleNode) componenttypenode.getContainers().get(ii);

                            Collator collator = Collator.getInstance();

                            if ( collator.compare( dynamicModuleSearchString , modulenode.getName().substring(0,Math.min(dynamicModuleSearchString.length(), modulenode.getName().length())) )  < 0 )
                            {
                                return( modulenode.getName() );
                            }

                        }
                    }

                }

                return( "" ); 

            }

        } catch (RuntimeException e1)  {
            e1.printStackTrace();
        }

        return( "" ); 

    }

    
    /**
     * Returns the children at index SCType of the package named ERPPackage as an array. When
     * several packages match, the last one wins. Returns null when none match or on a
     * RuntimeException.
     */
    public Object getModuleList(String ERPPackage , int SCType  ) {

        boolean      Synchronous       = true;
        
        String       erpackage       = ERPPackage;
        int          sctype          = SCType;

        ServerNode         servernode       = null;
        PackageNode        packagenode      = null;
        ComponentTypeNode  componenttypenode= null;

        RootNode       rootnode         = (RootNode)m_viewer.getInput();
        Object         modulelist       = null;
 
        // get the actual module list from the viewer
        try {
            
            if (!rootnode.getContainers().isEmpty())
            {

                servernode = (ServerNode) rootnode.getContainers().get(0);
                for (int i = 0; i < servernode.getContainers().size(); i++)
                {

                    packagenode = (PackageNode) servernode.getContainers().get(i);

                    if ( erpackage.equals( packagenode.getName().toString()) )
                    {
                        
                        componenttypenode = (ComponentTypeNode) packagenode.getContainers().get(sctype);
                        
                        modulelist = componenttypenode.getContainers( Synchronous ).toArray();

                    }

                }

                return( modulelist ); 

            }

        } catch (RuntimeException e1)  {
            e1.printStackTrace();
        }

        return( modulelist ); 

    }

    /**
     * Returns the children of the first ServerNode as an array. Returns null when the input has no
     * children or reading fails.
     */
    public Object getPackageList() {

        ServerNode         servernode       = null;
     

        RootNode       rootnode       = null ;
        Object         packagelist    = null ;
 
        rootnode = (RootNode) m_viewer.getInput();
        
        // get the actual package list from the viewer
        try {
            
            if (!rootnode.getContainers().isEmpty())
            {

                servernode = (ServerNode) rootnode.getContainers().get(0);
                try 
                 {
                    packagelist = servernode.getContainers().toArray() ;
                 } catch (RuntimeException e1) {
                      e1.printStackTrace();	                    
                 }
                      
            
            }

         } catch (Exception e)  {
            e.printStackTrace();
        }
        
        return( packagelist );

    }


}
