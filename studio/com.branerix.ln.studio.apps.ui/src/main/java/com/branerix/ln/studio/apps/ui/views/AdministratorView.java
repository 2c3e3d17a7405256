/*
 * An Eclipse view that shows development environments as a tree and lets the user create, inspect
 * and delete environments and applications. createPartControl connects an AdminContentProvider,
 * which fetches the environment list from the server and builds a hidden root, to a TreeViewer
 * with a label provider, sorter and phantom filter, then builds the actions and hooks them to the
 * toolbar, pull-down menu, context menu and double-click. A selection listener switches the
 * actions on and off to match what is selected. Delete sends a request to the server and, on
 * success, removes the node from the in-memory tree. The public add methods insert new nodes under
 * the provider's root and select them, and refreshContent rebuilds the whole tree from the server.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.internal.ui.MaintainApplication;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.ApplicationDialog;
import com.branerix.ln.studio.apps.ui.wizards.DevelopmentEnvironmentDialog;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.MaintainDevelopmentEnvironment;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

public class AdministratorView extends ViewPart {
    /**
     * The tree component of this view
     */
    public TreeViewer viewer;
    /**
     * Adds go-into and back navigation to the toolbar and the context menu.
     */
    private DrillDownAdapter drillDownAdapter;
    private Action newEnvironmentAction;
    private Action newApplicationAction;
    private Action deleteAction;
    private Action propertiesAction;
    private Action refreshAction;
    /**
     * It appears in no menu; only the double-click listener runs it.
     */
    private Action doubleClickAction;

    /**
     * The application most recently added or found by addNewBusinessObject.
     */
    public SwApplication swApp;
    /**
     * The environment most recently added by addNewDevelopmentEnvironment.
     */
    public AdminMenu admMenu;

    /**
     * Owns the hidden root; new nodes must be attached under its root to appear in the viewer.
     */
    private AdminContentProvider adminCP;

    protected AdminMenu root;

    /**
     * Hides the phantom placeholder items.
     */
    protected ViewerFilter phantomFilter;

    /**
     * Sorts the tree items by label
     */
    class NameSorter extends ViewerSorter {
    }

    /**
     * The order matters: the actions must exist before the menus and the selection listener refer
     * to them, and createFilters must run before phantomFilter is added.
     */
    public void createPartControl(Composite parent) {
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        drillDownAdapter = new DrillDownAdapter(viewer);
        adminCP = new AdminContentProvider();
        viewer.setContentProvider(adminCP);
        viewer.setLabelProvider(new AdminLabelProvider());
        viewer.setSorter(new NameSorter());
        // initialize contacts the server synchronously while the view is being created.
        viewer.setInput(adminCP.initialize());
        createFilters();
        createActions();
        createMenus();
        hookDoubleClickAction();
        contributeToActionBars();
        // Hides the placeholders in the display only; they stay in the model, so the content
        // provider's lazy-load check still finds them.
        viewer.addFilter(phantomFilter);
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                if (event.getSelection() instanceof IStructuredSelection) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();

                    // With nothing selected, only New Development Environment stays usable.
                    if (selection.size() == 0)
                        {
                        newEnvironmentAction.setEnabled(true);
                        newApplicationAction.setEnabled(false);
                        deleteAction.setEnabled(false);
                        propertiesAction.setEnabled(false);
                        }
                    else if (selection.size() == 1)
                        {
                        // One environment or one application enables all four actions; any other
                        // single node, such as a folder or a localization, enables only New
                        // Application.
                        if (selection.getFirstElement() instanceof AdminMenu || selection.getFirstElement() instanceof SwApplication) {
                            newEnvironmentAction.setEnabled(true);
                            newApplicationAction.setEnabled(true);
                            deleteAction.setEnabled(true);
                            propertiesAction.setEnabled(true);
                        } else {
                            newEnvironmentAction.setEnabled(false);
                            newApplicationAction.setEnabled(true);
                            deleteAction.setEnabled(false);
                            propertiesAction.setEnabled(false);
                        }
                        }
                    else if (selection.size()> 1) 
                        {
                        newEnvironmentAction.setEnabled(false);
                        newApplicationAction.setEnabled(false);
                        deleteAction.setEnabled(false);
                        propertiesAction.setEnabled(false);
                        }

                    // This loop has the last word on New Development Environment: it follows only
                    // the last selected element. For example, one selected SwApplication is first
                    // enabled at the earlier branch and then set to false here. An empty selection
                    // skips the loop.
                    for (Iterator<?> it = selection.iterator(); it.hasNext();) {
                        Object domain = it.next();
                        if (domain instanceof AdminMenu) {
                            newEnvironmentAction.setEnabled(true);
                        } else {
                            newEnvironmentAction.setEnabled(false);
                        }
                    }
                }

            }
        });
        // Help is registered only when a parent composite was given.
        if (parent != null) {
            // Set up help for the Studio Administrator View
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.AdministratorView");
        }
    }

    private void createFilters() {
        phantomFilter = new PhantomFilter();
    }

    private void createMenus() {
        // Create context menu
        MenuManager menuMgr = new MenuManager("#PopupMenu");
        // The menu is emptied before each showing and refilled by fillContextMenu, so items are
        // not added twice.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new IMenuListener() {
            public void menuAboutToShow(IMenuManager manager) {
                fillContextMenu(manager);
            }
        });
        Menu menu = menuMgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
        // Registering the menu lets other plug-ins add entries at the "additions" separator.
        getSite().registerContextMenu(menuMgr, viewer);
    }

    private void contributeToActionBars() {
        IActionBars bars = getViewSite().getActionBars();

        fillLocalPullDown(bars.getMenuManager());
        fillLocalToolBar(bars.getToolBarManager());
    }

    private void fillLocalPullDown(IMenuManager manager) {
        manager.add(newEnvironmentAction);
        manager.add(newApplicationAction);
        manager.add(new Separator());

    }

    private void fillContextMenu(IMenuManager manager) {
        manager.add(newEnvironmentAction);
        manager.add(newApplicationAction);
        manager.add(propertiesAction);
        manager.add(new Separator());
        manager.add(deleteAction);
        drillDownAdapter.addNavigationActions(manager);
        // Other plug-ins can contribute their actions here
        manager.add(new Separator("additions"));
    }

    private void fillLocalToolBar(IToolBarManager manager) {
        manager.add(propertiesAction);
        manager.add(new Separator());
        manager.add(newEnvironmentAction);
        manager.add(newApplicationAction);
        manager.add(new Separator());
        manager.add(deleteAction);
        manager.add(new Separator());
        manager.add(refreshAction);
        manager.add(new Separator());
        drillDownAdapter.addNavigationActions(manager);
    }

    /**
     * Must run before createMenus and contributeToActionBars, which add these action fields to the
     * managers.
     */
    private void createActions() {
        createNewEnvironmentAction();
        createNewApplicationAction();
        createDeleteAction();
        createPropertiesAction();
        createDoubleClickAction();
        createRefreshAction();
    }

    private void createNewEnvironmentAction() {
        newEnvironmentAction = new Action() {
            public void run() {
                DevelopmentEnvironmentDialog devEnvDialog = new DevelopmentEnvironmentDialog(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell());
                devEnvDialog.open();
            }
        };
        newEnvironmentAction.setText("New Development Environment");
        newEnvironmentAction.setToolTipText("Create a new development environment");
        newEnvironmentAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("server_add.gif"));
        // Starts enabled because the initial selection is empty.
        newEnvironmentAction.setEnabled(true);
    }

    private void createNewApplicationAction() {
        newApplicationAction = new Action() {
            public void run() {
                ISelection selection = viewer.getSelection();
                // Only the first selected element is used.
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                if (obj != null) {
                    // For any node that is not an environment, walks up to the environment above it
                    // and uses that node's name.
                    if (!(obj instanceof AdminMenu)) {
                        // Every non-environment node must sit under an environment, or the walk
                        // reaches a null parent and fails. For example, an application under
                        // Applications under dev1 walks up two steps to dev1.
                        SwTreeObject applNode = (SwTreeObject) obj;
                        while (!(applNode instanceof AdminMenu))
                            applNode = applNode.getParent();
                        openApplicationDialog(applNode.getName());
                    } else
                        openApplicationDialog(obj.toString());
                }
            }

            private void openApplicationDialog(String iDevEnv) {
                // The trimmed name is used only for the connection check; a false result cancels
                // the dialog, and the dialog receives the name untrimmed.
                if(!ActivityUtil.createAdminConnectionIfMissing(iDevEnv.trim())) return;
                ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(), "", iDevEnv);
                newAppDialog.open();
            }
        };
        newApplicationAction.setText("New Application");
        newApplicationAction.setToolTipText("Create a new application");
        newApplicationAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("tools_add.gif"));
        // Stays disabled until the selection listener enables it.
        newApplicationAction.setEnabled(false);
    }

    private void createDeleteAction() {
        deleteAction = new Action() {
            public void run() {
                deleteSelectedItem();
            }
        };
        deleteAction.setText("Delete");
        deleteAction.setToolTipText("Delete selected item");
        deleteAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
        // Enabled only for a single environment or application selection.
        deleteAction.setEnabled(false);
    }

    private void createPropertiesAction() {
        propertiesAction = new Action() {
            public void run() {
                ISelection selection = viewer.getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                handleProperties(obj);
            }
        };
        propertiesAction.setText("Properties");
        propertiesAction.setToolTipText("Properties");
        propertiesAction.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
                .getImageDescriptor("IMG_OBJS_INFO_TSK"));
        propertiesAction.setEnabled(false);
    }

    private void createDoubleClickAction() {
        doubleClickAction = new Action() {
            public void run() {
                ISelection selection = viewer.getSelection();
                Object obj = ((IStructuredSelection) selection).getFirstElement();
                handleDoubleClick(obj);
            }
        };
    }

    private void createRefreshAction() {
        refreshAction = new Action() {
            public void run() {
                refreshContent();
            }
        };
        // It has no text and is added only to the toolbar, where the icon and tooltip identify it.
        refreshAction.setToolTipText("Refresh contents");
        refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh.gif"));

    }

    /**
     * Works on the first selected element only and asks for confirmation before sending any
     * request; other node types are ignored.
     */
    private void deleteSelectedItem() {
        ISelection selection = viewer.getSelection();
        Object obj = ((IStructuredSelection) selection).getFirstElement();

        if (obj instanceof AdminMenu)
            {
            boolean isYes = MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    "Delete Development Environment", "This will delete the Development Environment " + obj.toString()
                            + ". " + "\n" + "Are you sure ?");
            if (!isYes)
                return;

            // The server is asked to delete the environment by name; the tree node is removed only
            // if no fault comes back.
            MaintainDevelopmentEnvironment deleteEnvironment = new MaintainDevelopmentEnvironment(
                    "DeleteDevelopmentEnvironment.xml");
            deleteEnvironment.setDevelopmentEnvironmentName(obj.toString());
            ResponseMessage rspMessage = deleteEnvironment.execute("Delete");
            if (rspMessage.hasFault())
                logAndViewError(rspMessage.getFaultStatus().getMessage(),rspMessage.getFaultStatus().getException());
            else {
                SwTreeObject devNode = ((AdminMenu) obj).getParent();
                devNode.removeChild((AdminMenu) obj);
                }
            }
        else if (obj instanceof SwApplication)
            {
            if (!MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    "Delete Application", "This will delete the Application " + obj.toString() + ". " + "\n" + "Are you sure ?"))
                return;
        
            MaintainApplication deleteApp = new MaintainApplication("DeleteApplication.xml");
            deleteApp.setApplicationActionType("delete");
            deleteApp.setApplicationName(obj.toString());
            // Application, then Applications folder, then environment: the environment name plus
            // "_admin" names the connection, for example dev1 gives dev1_admin.
            SwTreeObject projectNode = ((SwApplication)obj).getParent().getParent();
            deleteApp.startDynamicConnection(projectNode.getName() + "_admin");    
            ResponseMessage rspMessage = deleteApp.execute("Delete");
    
            if (rspMessage.hasFault()) {
                logAndViewError(rspMessage.getFaultStatus().getMessage(),rspMessage.getFaultStatus().getException());
            } else {
                SwTreeObject appNode = ((SwTreeObject) obj).getParent();
                appNode.removeChild((SwTreeObject) obj);
                }
            }

        // Runs after success, after a fault and after an unmatched node type, but not when the
        // user answers no.
        viewer.refresh();
    }

	/**
	 * The full server message and exception go into the logged status, while the dialog shows a
	 * fixed text about the server connection.
	 */
	private void logAndViewError(String aMessage, Throwable anException) {
		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.wizards",
				IStatus.ERROR, 
				aMessage,
				anException);
		FourglstudioUiPlugin.log(status);
		LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Infor LN Studio Administrator Viewer",
				"Failed to connect with Server. Check runtime workspace log for details.", status);
		return;
	}

    /**
     * Used by getProjectFromTree; only AdminMenu nodes can report children here.
     */
    public boolean hasChildren(Object parent) {
        if (parent instanceof AdminMenu)
            return ((AdminMenu) parent).hasChildren();
        return false;
    }

    /**
     * Builds the same structure as the content provider's addMenuItem, but also links the
     * environment to the root and sets no business object.
     */
    public void addNewDevelopmentEnvironment(String envName) {
        admMenu = new AdminMenu(envName);

        AdminMenu rootNode = adminCP.getInvisibleRoot();
        rootNode.addChild(admMenu);
        admMenu.setParent(rootNode);

        PhantomItem phantomNode = new PhantomItem("phantom");
        ApplicationNode appNode = new ApplicationNode("Applications");
        admMenu.addChild(appNode);
        appNode.addChild(phantomNode);
        appNode.setParent(admMenu);

        LocalizationNode locNode = new LocalizationNode("Localizations");
        admMenu.addChild(locNode);
        phantomNode = new PhantomItem("phantom");
        locNode.addChild(phantomNode);
        locNode.setParent(admMenu);

        // Level 0 expands the ancestors so the new node is visible, without opening the node
        // itself.
        viewer.expandToLevel(admMenu, 0);
        Object[] objNewTask = { admMenu };
        viewer.setSelection(new StructuredSelection(objNewTask), true);
        // Without this refresh the node added to the model would not be drawn.
        viewer.refresh(true);
    }

    /**
     * menuItemName must match an environment in the tree; otherwise menuItem is null and the call
     * throws. An Applications folder not opened yet is filled from the server first, which then
     * lists the new application too. If no Applications folder exists, the new SwApplication is
     * selected but never attached.
     */
    public void addNewBusinessObject(String menuItemName, String taskName) {
        AdminMenu rootNode = adminCP.getInvisibleRoot();
        AdminMenu menuItem = getProjectFromTree(rootNode, menuItemName);
        SwTreeObject appNode = menuItem.getChildWithName("Applications");
        if (appNode != null) {
          // Called for its loading side effect, so an application already on the server is found
          // by name below rather than added a second time.
          adminCP.getChildren(appNode);
        }
        // Any child with the task name is assumed to be a SwApplication; the cast fails otherwise.
        swApp = appNode == null ? null : (SwApplication) appNode.getChildWithName(taskName);
        if(swApp == null) {
          swApp = new SwApplication(taskName);
          if (appNode != null) {
        	  appNode.addChild(swApp);    
        	  swApp.setParent(appNode);
          	}
        }
        viewer.expandToLevel(swApp, 0);
        Object[] objNewTask = { swApp };
        viewer.setSelection(new StructuredSelection(objNewTask), true);
        viewer.refresh(true);

    }

    /**
     * Depth-first search that checks a node's descendants before the node itself and returns the
     * first AdminMenu whose label matches, revealing it in the viewer. For example, with root
     * holding dev1 and dev2, a search for dev2 recurses into dev1 (its folders are not AdminMenu,
     * so nothing matches), rejects dev1 by name, then returns dev2. It returns null when nothing
     * matches.
     */
    public AdminMenu getProjectFromTree(AdminMenu rootNode, String parentProject) {

        SwTreeObject[] treeObj = rootNode.getChildren();
        for (int i = 0; i < treeObj.length; i++) {
            if (treeObj[i] instanceof AdminMenu) {
                if (hasChildren(treeObj[i])) {
                    AdminMenu spProject = getProjectFromTree((AdminMenu) treeObj[i], parentProject);
                    if (spProject != null)
                        return spProject;
                }

                if (treeObj[i].toString().equals(parentProject)) {
                    AdminMenu treeObject = (AdminMenu) treeObj[i];
                    viewer.expandToLevel(treeObject, 0);
                    return treeObject;
                }

            }
        }
        return null;
    }


    public void refreshContent() {
        // A new root replaces the old one, so locally added nodes not known to the server
        // disappear, and opened folders go back to their placeholders.
        viewer.setInput(adminCP.initialize());
        viewer.refresh(true);
    }

    /**
     * An environment opens its dialog by name. An application opens its dialog with its own name
     * and the environment two levels up. Every other node does nothing.
     */
    private void handleProperties(Object obj) {
        if (obj instanceof AdminMenu) {
            DevelopmentEnvironmentDialog devEnvDialog = new DevelopmentEnvironmentDialog(PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getShell(), obj.toString());
            devEnvDialog.open();
        } else if (obj instanceof SwApplication) {
            ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                    .getShell(), obj.toString(), ((SwApplication) obj).getParent().getParent().getName());
            newAppDialog.open();
        }
    }

    private void handleDoubleClick(Object obj) {
        if (obj instanceof AdminMenu) {
            AdminMenu menuItem = (AdminMenu) obj;

            // An environment with exactly one child is left as is; environments built with both
            // folders have two children, so they toggle one level open or closed.
            if (menuItem.getChildren().length == 1) {
                return;
            }

            if (viewer.getExpandedState(menuItem))
                viewer.collapseToLevel(menuItem, 1);
            else
                viewer.expandToLevel(menuItem, 1);
        } else if (obj instanceof SwApplication) {
            ApplicationDialog newAppDialog = new ApplicationDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                    .getShell(), obj.toString(), ((SwApplication) obj).getParent().getParent().getName());
            newAppDialog.open();
        } else
            return;
    }

    private void hookDoubleClickAction() {
        viewer.addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                // Goes through the action, which reads the viewer's current selection rather than
                // the event's.
                doubleClickAction.run();
            }
        });
    }


    protected void hookListeners() {
    };

    public void setFocus() {
    }

    public TreeViewer getViewer() {
        return viewer;
    }


}
