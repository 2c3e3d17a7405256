/*
 * Builds and maintains the outline tree for a script editor. It shows the AST held by the editor's
 * OutlineUpdater, moves the editor's selection to the name of a single selected section or
 * function, and offers toggles for sorting, hiding detail, local functions or sections, linking,
 * and listing external functions first. createControl must run first: it hands this page to the
 * updater, builds the viewer, sets content, then creates the context menu and the actions, which
 * take their starting state from the editors preference store. setContent and refresh later
 * replace or redraw the tree and restore expanded nodes by name. dispose writes the flags back and
 * tells the editor the page is gone.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleFunctionBreakpointAction;
import com.branerix.ln.studio.apps.ui.script.CleanSourceScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ReportScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ast.model.OutlineUpdater;
import com.branerix.ln.studio.apps.ui.script.ast.model.OutlineVisitorListener;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * OutLinePage class which is used to structure the Outline view.
 */
public class OutLinePage extends ContentOutlinePage implements OutlineVisitorListener {

    /**
     * Editor whose AST is shown and whose selection follows the tree; dispose sets it to null, so
     * nothing may reach it through this page afterwards.
     */
    private ScriptEditor mEditor;
    /**
     * Id under which the context menu is registered with the page site, so other contributions can
     * target this menu.
     */
    private static final String CONTEXT_MENU_ID = "#ScriptEditorOutlinePopUpMenu"; //$NON-NLS-1$
    private static final String OUTLINE_POPUPMENU_ID = "com.branerix.ln.studio.apps.ui.ScriptEditorOutlinePopupMenu"; //$NON-NLS-1$
    /**
     * Emptied before each show (see createContextMenu), so its items are rebuilt from the current
     * selection every time it opens.
     */
    private final MenuManager mMenuManager = new MenuManager(null, OUTLINE_POPUPMENU_ID);
    private TreeViewer mTreeViewer;
    /**
     * Overwritten from the preference store by getActions before any action is created, so this
     * starting value is not what the user sees.
     */
    private boolean mSortOutLine = true;
    private Action mSortAction;
    private Action mHideArgumentsAction;
    private Action mLinkedWithEditorAction;
    private Action mHideLocalFunctionsAction;
    private Action mHideSectionsAction;
    private Action mShowExternalFunctionsFirstAction;
    protected Object mInput;
    /**
     * Last root passed to setContent; reloaded as the viewer input when sorting is switched off so
     * the tree returns to the AST's own order.
     */
    private ASTNode mSeqOutline;

    /**
     * These flags mirror six preference keys: getActions reads them, each action's run flips and
     * stores its own, and saveActions writes all of them.
     */
    private boolean mLinkedWithEditor = true;
    private boolean mHideLocalFunctions = false;
    private boolean mHideSections = false;
    private boolean mHideDetail = false;
    private boolean mShowExternalFunctionsFirst;

    /**
     * Kept as single instances so applyFilter can find them among the viewer's filters and the
     * actions remove the same object they added.
     */
    private HideLocalFunctionsFilter mHideLocalFunctionsFilter = new HideLocalFunctionsFilter();
    private HideSectionsFilter mHideSectionsFilter = new HideSectionsFilter();
    private OutlineUpdater mOutlineUpdater;
    /**
     * Kept in a field so setTreeSelection can detach it while it selects nodes and attach the same
     * listener again.
     */
    private TreeViewerSelectionChangedListener treeViewerSelectionChangedListener;

    /**
     * Constructor for Outline Page.
     * @param aEditor the script editor
     */
    public OutLinePage(ScriptEditor aEditor) {
        // Nothing is built here; the viewer, menus and actions exist only after createControl.
        mEditor = aEditor;

    }

    /**
     * This is a callback that will allow us to create the viewer and initialize it.
     * @param aParent aParent
     */
    @Override
    public void createControl(final Composite aParent) {

        // On a disposed parent nothing is built, but the help context below is still set.
        if (!aParent.isDisposed()) {
            super.createControl(aParent);
            // Hands this page, as an OutlineVisitorListener, to the editor's updater, then takes
            // the updater's current content for the first input.
            mOutlineUpdater = mEditor.getOutlineUpdater();
            mOutlineUpdater.setOutlinePage(this);
            // The viewer must have its providers before setContent sets its input.
            createOutLineTree();
            setContent(mOutlineUpdater.getContent());
            // The context menu needs the viewer's control, and the actions come after setContent
            // so the unsorted branch of createSortOutlineAction reloads the content just stored in
            // mSeqOutline.
            createContextMenu();
            this.createToolBarActions();
            contributeToActionBars();
        }
        final IWorkbench wb = PlatformUI.getWorkbench();
        final IWorkbenchHelpSystem hs = wb.getHelpSystem();
        hs.setHelp(aParent, "com.branerix.ln.studio.apps.help.OutLinePage"); //$NON-NLS-1$

    }

    private void createOutLineTree() {

        // create the tree viewer that will display the input
        mTreeViewer = this.getTreeViewer();
        // applyStoredState and the hide-arguments action cast back through DecoratingLabelProvider
        // to OutLineLabelProvider, so this wrapping must stay.
        mTreeViewer.setLabelProvider(new DecoratingLabelProvider(new OutLineLabelProvider(), new OutlineDecorator()));
        mTreeViewer.setContentProvider(new ContentProvider());
        // expand tree of treeviewer
        mTreeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);

        // Selecting a node moves the editor's selection; see TreeViewerSelectionChangedListener.
        treeViewerSelectionChangedListener = new TreeViewerSelectionChangedListener();
        mTreeViewer.addSelectionChangedListener(treeViewerSelectionChangedListener);
        mTreeViewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(final DoubleClickEvent aEvent) {

                // The selection listener has already revealed the name; a double click only moves
                // keyboard focus into the editor.
                mEditor.setFocus();
            }
        });
    }

    /**
     * setContent.
     * @param aSection aSection
     */
    @Override
    public void setContent(final ASTNode aSection) {

        // Expanded elements are captured before setInput because the new input replaces every tree
        // item; the new nodes are other objects, so expandElements matches them by name.
        final Object[] lRememberExpandElements = getTreeViewer().getExpandedElements();
        getTreeViewer().setInput(aSection);
        // tree must be expanded after new data for clean update
        this.expandElements(lRememberExpandElements);
        // Stored so the sort action can reload this content as the unsorted input.
        mSeqOutline = aSection;

    }

    /**
     * refresh.
     */
    @Override
    public void refresh() {

        // Guards calls made before createControl() has built the viewer, or after its tree is gone
        // (an update posted while the page closed).
        if (this.getTreeViewer() == null || this.getTreeViewer().getControl().isDisposed()) {
            // A refresh requested before the viewer exists or after it is gone does nothing.
            return;
        }

        // save expanded elements
        final Object[] lRememberExpandElements = getTreeViewer().getExpandedElements();
        // Re-reads the stored flags and reapplies them to filters, sorter, label provider and
        // action check states.
        this.getActions();
        // Does nothing until the actions exist, so a refresh during setup only redraws.
        this.applyStoredState();
        // input of treeviewer must not be changed here
        mTreeViewer.refresh();
        // tree must be expanded after new data for clean update
        this.expandElements(lRememberExpandElements);

    }

    /**
     * expandElements.
     * @param aExpandElements aExpandElements
     */
    private void expandElements(final Object[] aExpandElements) {

        // Only the root's descendants are matched; the root node itself is never expanded by name.
        final ASTNode lRoot = (ASTNode)getTreeViewer().getInput();
        if (lRoot != null) {
            final List<ASTNode> lParent = lRoot.getChildren();
            for (int index = 0; index < lParent.size(); index++) {
                this.expandChild(lParent.get(index), aExpandElements);
            }
        }
    }

    /**
     * expandChild.
     * @param lchild l child
     * @param lExpand l expand
     */
    private void expandChild(final Object lchild, final Object[] lExpand) {

        // A node is expanded when its name equals any remembered element's name ignoring case,
        // e.g. a remembered "Main" re-expands a new node "MAIN"; the cost is nodes times
        // remembered elements.
        final String name = ((ASTNode)lchild).getName();
        for (int i = 0; i < lExpand.length; i++) {
            final String expandName = ((ASTNode)lExpand[i]).getName();
            if (name.equalsIgnoreCase(expandName)) {
                getTreeViewer().setExpandedState(lchild, true);
            }
        }

        // Recursion continues into every child whether or not this node matched, so deeper nodes
        // are restored even under a collapsed parent.
        final List<ASTNode> children = ((ASTNode)lchild).getChildren();
        for (int j = 0; j < children.size(); j++) {
            this.expandChild(children.get(j), lExpand);
        }
    }

    private void createContextMenu() {

        // With remove-all-when-shown the menu is cleared before each opening, so the listener
        // below must add the breakpoint action anew each time.
        mMenuManager.setRemoveAllWhenShown(true);
        mMenuManager.addMenuListener(new IMenuListener() {

            @Override
            public void menuAboutToShow(final IMenuManager mgr) {

                // The breakpoint item appears only when showFunctionBreakpoint accepts the current
                // selection.
                if (OutLinePage.this.showFunctionBreakpoint()) {
                    ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();
                    ToggleFunctionBreakpointAction breakpointRulerAction =
                        new ToggleFunctionBreakpointAction(bundle, "MethodBreakPoint", mEditor); //$NON-NLS-1$
                    // The action gets the selection as it is when the menu opens.
                    breakpointRulerAction.setSelection(getSelection());
                    mMenuManager.add(breakpointRulerAction);
                }

            }
        });

        // create the menu and register it with a page site
        final Menu menu = mMenuManager.createContextMenu(mTreeViewer.getControl());
        mTreeViewer.getControl().setMenu(menu);
        final IPageSite lPageSite = getSite();
        // Registering under CONTEXT_MENU_ID with the site's selection provider lets other plugins
        // add items to this menu.
        lPageSite.registerContextMenu(CONTEXT_MENU_ID, mMenuManager, lPageSite.getSelectionProvider());
    }

    private boolean showFunctionBreakpoint() {

        // Returns true only for exactly one selected FourglFunction whose outline type is not 0,
        // in an editor that is neither a CleanSourceScriptEditor nor a ReportScriptEditor; an
        // empty selection gives false.
        IStructuredSelection selection = (IStructuredSelection)getSelection();
        if (!selection.isEmpty()) {
            // Only single selection is allowed
            if (selection.size() != 1) {
                return false;
            }
            // Selection must be a FourglFunction
            Object element = selection.getFirstElement();
            if (element instanceof FourglFunction) {
                // Editor must not be a CleanSourceScriptEditor or ReportScriptEditor
                if (!(mEditor instanceof CleanSourceScriptEditor) && !(mEditor instanceof ReportScriptEditor)) {
                    // Functions of outline type 0 get no breakpoint
                    FourglFunction function = (FourglFunction)element;
                    if (function.getOutlineType() == 0) {
                        return false;
                    }
                    // Now the breakpoint action can be added to the context menu
                    return true;
                }
            }
        }

        return false;
    }

    private void createToolBarActions() {

        // Actions must be created before they are added; sort and hide-arguments go on the
        // toolbar, and hide-arguments also appears in the pull-down menu.
        this.createActions();
        final IPageSite lPageSite = getSite();
        final IToolBarManager lToolBarManager = lPageSite.getActionBars().getToolBarManager();
        lToolBarManager.add(mSortAction);
        lToolBarManager.add(mHideArgumentsAction);
    }

    private void contributeToActionBars() {

        final IActionBars bars = getSite().getActionBars();
        this.fillLocalPullDown(bars.getMenuManager());
    }

    private void fillLocalPullDown(final IMenuManager manager) {

        // The pull-down holds the link toggle, a separator, then the four view toggles; sorting is
        // reachable only from the toolbar.
        manager.add(mLinkedWithEditorAction);
        manager.add(new Separator());
        manager.add(mHideArgumentsAction);
        manager.add(mHideLocalFunctionsAction);
        manager.add(mHideSectionsAction);
        manager.add(mShowExternalFunctionsFirstAction);
    }

    /**
     * dispose.
     */
    @Override
    public void dispose() {

        // saveActions reads only fields, so it still works after super.dispose has disposed the
        // control.
        super.dispose();
        this.saveActions();
        mEditor.outlinePageClosed();
        // In JFace, disposing the DecoratingLabelProvider also disposes the wrapped
        // OutLineLabelProvider and the OutlineDecorator with its cached images.
        mTreeViewer.getLabelProvider().dispose();
        mEditor = null;
    }

    private void createActions() {

        // Flags are read first so each create method applies the stored state to the viewer; sort
        // must come before show-external-first, which rebuilds the sorter only when an
        // OutlineSorter is already set.
        this.getActions();
        this.createSortOutlineAction();
        this.createHideArgumentsAction();
        this.createLinkedWithEditorAction();
        this.createHideLocalFunctionsAction();
        this.createHideSectionsAction();
        this.createShowExternFunctionsFirstAction();
    }

    private void getActions() {

        // IPreferenceStore.getBoolean returns false for a key with no value and no default.
        mLinkedWithEditor = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.link_with_editor");
        mSortOutLine = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.sort_functions");
        mHideDetail = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.hide_arguments");
        mHideLocalFunctions = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.hide_local_functions");
        mHideSections = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.hide_sections");
        mShowExternalFunctionsFirst = this.getStore().getBoolean("com.branerix.ln.studio.apps.ui.show_external_functions_first");

    }

    private void applyStoredState() {

        // Actions are created together; before that there is nothing to bring in line.
        if (mSortAction == null) {
            return;
        }
        ((OutLineLabelProvider)((DecoratingLabelProvider)mTreeViewer.getLabelProvider()).getLabelProvider()).setHideDetail(mHideDetail);
        // The icon shows the state that is active: the skip image while detail is hidden, the
        // other while it is shown.
        mHideArgumentsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor(mHideDetail ? "skip_return&arg.gif" : "enreturn&arg.gif"));
        // Each filter or sorter change refreshes the whole tree, so only what differs from the
        // stored flags is changed; refresh() refreshes once afterwards.
        applyFilter(mHideLocalFunctionsFilter, mHideLocalFunctions);
        applyFilter(mHideSectionsFilter, mHideSections);
        ViewerSorter sorter = mTreeViewer.getSorter();
        // Replaces the sorter only on mismatch: flag on and no OutlineSorter sets one; flag off
        // with an OutlineSorter clears it; both on but a different external-first setting builds a
        // new one. The cast runs only when both sides agree and the flag is on, so the sorter is
        // then an OutlineSorter.
        if (mSortOutLine != sorter instanceof OutlineSorter
                || mSortOutLine && ((OutlineSorter) sorter).isExternalFunctionsFirst() != mShowExternalFunctionsFirst) {
            mTreeViewer.setSorter(mSortOutLine ? new OutlineSorter(mShowExternalFunctionsFirst) : null);
        }
        // setChecked changes only the shown state and does not run the actions.
        mSortAction.setChecked(mSortOutLine);
        mHideArgumentsAction.setChecked(mHideDetail);
        mLinkedWithEditorAction.setChecked(mLinkedWithEditor);
        mHideLocalFunctionsAction.setChecked(mHideLocalFunctions);
        mHideSectionsAction.setChecked(mHideSections);
        mShowExternalFunctionsFirstAction.setChecked(mShowExternalFunctionsFirst);
    }

    private void applyFilter(ViewerFilter filter, boolean on) {

        // Contains uses equals against the current filters; adding or removing only on mismatch
        // avoids duplicate filters and needless refreshes.
        if (on != Arrays.asList(mTreeViewer.getFilters()).contains(filter)) {
            if (on) {
                mTreeViewer.addFilter(filter);
            } else {
                mTreeViewer.removeFilter(filter);
            }
        }
    }

    private void saveActions() {

        // Also written by each action when toggled; this pass stores the final state when the page
        // closes.
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.link_with_editor", this.isLinkedWithEditor());
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.sort_functions", mSortOutLine);
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_arguments", mHideDetail);
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_local_functions", mHideLocalFunctions);
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_sections", mHideSections);
        this.getStore().setValue("com.branerix.ln.studio.apps.ui.show_external_functions_first", mShowExternalFunctionsFirst);
    }

    @Override
    public TreeViewer getTreeViewer() {

        // ContentOutlinePage declares this accessor protected; the override makes it public.
        return super.getTreeViewer();
    }

    public void setTreeSelection(final StructuredSelection aSelection) {

        // Detached so that selecting nodes here does not fire selectAndReveal back into the editor
        // that asked for this selection.
        mTreeViewer.removeSelectionChangedListener(treeViewerSelectionChangedListener);
        // Searches only below top-level items: a function's direct children, or a section's
        // grandchildren via its sub-sections. The first node whose name equals the name of
        // aSelection's first element is selected; with no match the selection is left as it was.
        for (final TreeItem item : mTreeViewer.getTree().getItems()) {
            final Object obj = item.getData();
            if (obj instanceof FourglFunction) {
                if (((FourglFunction)obj).hasChildren()) {
                    List<ASTNode> list = ((FourglFunction)obj).getChildren();
                    for (final ASTNode node : list) {
                        if (node.getName().equals(((ASTNode)aSelection.getFirstElement()).getName())) {
                            // The second argument reveals the node, scrolling and expanding the
                            // tree as needed.
                            mTreeViewer.setSelection(new StructuredSelection(node), true);
                            mTreeViewer.addSelectionChangedListener(treeViewerSelectionChangedListener);
                            return;
                        }
                    }
                }
            } else if (obj instanceof FourglSection) {
                if (((FourglSection)obj).hasChildren()) {
                    List<ASTNode> list = ((FourglSection)obj).getChildren();
                    for (final ASTNode subNode : list) {
                        if (((FourglSection)subNode).hasChildren()) {
                            list = ((FourglSection)subNode).getChildren();
                            for (final ASTNode node : list) {
                                if (node.getName().equals(((ASTNode)aSelection.getFirstElement()).getName())) {
                                    mTreeViewer.setSelection(new StructuredSelection(node), true);
                                    mTreeViewer.addSelectionChangedListener(treeViewerSelectionChangedListener);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The listener is attached again on every exit, whether a node was found or not.
        mTreeViewer.addSelectionChangedListener(treeViewerSelectionChangedListener);
    }

    private IPreferenceStore getStore() {

        // One shared store, so these flags apply to every outline page and persist between
        // sessions.
        return EditorsUI.getPreferenceStore();
    }

    private void createSortOutlineAction() {

        // Each run acts on the current flag and then flips it; the new value is stored at once.
        mSortAction = new Action("Sort Outline", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                if (mSortOutLine) {
                    getTreeViewer().setSorter(null);
                    // Clearing the sorter alone keeps the sorted item order, so the stored content
                    // is set again to show the AST's own order.
                    getTreeViewer().setInput(mSeqOutline);
                } else {
                    // A new sorter is built because the external-first choice is passed only
                    // through the constructor.
                    OutlineSorter mSorter = new OutlineSorter(mShowExternalFunctionsFirst);
                    getTreeViewer().setSorter(mSorter);
                }
                mSortOutLine = !mSortOutLine;
                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.sort_functions", mSortOutLine);
            } // run()
        };
        mSortAction.setToolTipText("Sort Outline");
        mSortAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("alphab_sort_co.gif"));
        // Applies the stored sort state to the viewer as the action is created.
        if (mSortOutLine) {
            OutlineSorter mSorter = new OutlineSorter(mShowExternalFunctionsFirst);
            this.getTreeViewer().setSorter(mSorter);
        } else {
            this.getTreeViewer().setSorter(null);
            this.getTreeViewer().setInput(mSeqOutline);
        }
        mSortAction.setChecked(mSortOutLine);
    }

    private void createLinkedWithEditorAction() {

        mLinkedWithEditorAction = new Action("Link With Editor", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                // Only the flag changes here; the tree is not touched, and other code reads the
                // flag through isLinkedWithEditor.
                mLinkedWithEditor = !mLinkedWithEditor;

                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.link_with_editor", OutLinePage.this.isLinkedWithEditor());
            } // run()

        };
        mLinkedWithEditorAction.setToolTipText("Link With Editor");
        mLinkedWithEditorAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("link_editor.gif"));
        mLinkedWithEditorAction.setChecked(mLinkedWithEditor);
    }

    private void createHideArgumentsAction() {

        mHideArgumentsAction = new Action("Hide return type and arguments", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                // The icon is chosen from the old value: switching detail off shows the skip
                // image, switching it back on shows the other one.
                if (mHideDetail) {
                    mHideArgumentsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("enreturn&arg.gif"));
                } else {
                    mHideArgumentsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("skip_return&arg.gif"));
                }
                mHideDetail = !mHideDetail;
                ((OutLineLabelProvider)((DecoratingLabelProvider)mTreeViewer.getLabelProvider()).getLabelProvider()).setHideDetail(mHideDetail);
                OutLinePage.this.getTreeViewer().refresh();
                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_arguments", mHideDetail);
            } // run()

        };
        mHideArgumentsAction.setToolTipText("Hide return type and arguments");
        if (mHideDetail) {
            mHideArgumentsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("skip_return&arg.gif"));
        } else {
            mHideArgumentsAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("enreturn&arg.gif"));
        }
        mHideArgumentsAction.setChecked(mHideDetail);
        // Redraws the labels after the label provider's state was set by the first refresh or by
        // createControl.
        this.getTreeViewer().refresh();
    }

    private void createHideLocalFunctionsAction() {

        mHideLocalFunctionsAction = new Action("Hide local functions", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                // Adding or removing a filter makes the viewer refresh itself, so no explicit
                // refresh is needed.
                if (mHideLocalFunctions) {
                    mTreeViewer.removeFilter(mHideLocalFunctionsFilter);
                } else {
                    mTreeViewer.addFilter(mHideLocalFunctionsFilter);
                }

                mHideLocalFunctions = !mHideLocalFunctions;
                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_local_functions", mHideLocalFunctions);
            } // run()
        };
        mHideLocalFunctionsAction.setToolTipText("Hide local (internal) functions");
        // Brings the viewer in line with the stored flag when the action is created.
        if (mHideLocalFunctions) {
            mTreeViewer.addFilter(mHideLocalFunctionsFilter);
        } else {
            mTreeViewer.removeFilter(mHideLocalFunctionsFilter);
        }
        mHideLocalFunctionsAction.setChecked(mHideLocalFunctions);
    }

    private void createHideSectionsAction() {

        mHideSectionsAction = new Action("Hide sections", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                // Same pattern as the local-functions toggle, using the sections filter.
                if (mHideSections) {
                    mTreeViewer.removeFilter(mHideSectionsFilter);
                } else {
                    mTreeViewer.addFilter(mHideSectionsFilter);
                }
                mHideSections = !mHideSections;
                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.hide_sections", mHideSections);
            } // run()
        };
        mHideSectionsAction.setToolTipText("Hide sections");
        if (mHideSections) {
            mTreeViewer.addFilter(mHideSectionsFilter);
        } else {
            mTreeViewer.removeFilter(mHideSectionsFilter);
        }
        mHideSectionsAction.setChecked(mHideSections);
    }

    private void createShowExternFunctionsFirstAction() {

        mShowExternalFunctionsFirstAction = new Action("Show external functions first (in sorted list)", IAction.AS_CHECK_BOX) {

            @Override
            public void run() {

                // Has a visible effect only while the tree is sorted; otherwise the flag is just
                // stored for the next time sorting is switched on.
                mShowExternalFunctionsFirst = !mShowExternalFunctionsFirst;

                // If list has to be sorted, set this sorter again
                ViewerSorter sorter = mTreeViewer.getSorter();
                if (sorter != null && sorter instanceof OutlineSorter) {
                    mTreeViewer.setSorter(new OutlineSorter(mShowExternalFunctionsFirst));
                }

                OutLinePage.this.getStore().setValue("com.branerix.ln.studio.apps.ui.show_external_functions_first", mShowExternalFunctionsFirst);
            } // run()
        };
        mShowExternalFunctionsFirstAction.setToolTipText("Show external functions first (in sorted list)");

        // If list has to be sorted, set this sorter
        ViewerSorter sorter = mTreeViewer.getSorter();
        if (sorter != null && sorter instanceof OutlineSorter) {
            // Rebuilds the sorter created by createSortOutlineAction so it uses the flag just read
            // from the store.
            mTreeViewer.setSorter(new OutlineSorter(mShowExternalFunctionsFirst));
        }
        mShowExternalFunctionsFirstAction.setChecked(mShowExternalFunctionsFirst);
    }

    public boolean isLinkedWithEditor() {

        return mLinkedWithEditor;
    }

    /**
     * Sets only the field: the preference is not written, so the next refresh, which reloads the
     * flags from the store, replaces this value.
     */
    public void setLinkedWithEditor(final boolean aLinkedWithEditor) {

        mLinkedWithEditor = aLinkedWithEditor;
    }

    /**
     * Reveals the selected section or function in the editor.
     */
    private final class TreeViewerSelectionChangedListener implements ISelectionChangedListener {

        @Override
        public void selectionChanged(final SelectionChangedEvent aEvent) {

            // Ignores non-structured, empty and multiple selections; only sections and functions
            // move the editor, other elements are ignored.
            if (!(aEvent.getSelection() instanceof IStructuredSelection)) {
                return;
            }
            final IStructuredSelection selection = (IStructuredSelection)aEvent.getSelection();
            if (selection.size() != 1) {
                return;
            }
            final Object element = selection.getFirstElement();
            if (element instanceof FourglSection) {
                final FourglSection recipeElement = (FourglSection)element;
                // The script view gets focus first, then the name range from the AST node is
                // selected and revealed.
                mEditor.focusScript();
                mEditor.selectAndReveal(recipeElement.getNameOffset(), recipeElement.getNameLenght());
            } else if (element instanceof FourglFunction) {
                final FourglFunction recipeElement = (FourglFunction)element;
                mEditor.focusScript();
                mEditor.selectAndReveal(recipeElement.getNameOffset(), recipeElement.getNameLenght());

            }
        }
    }

}
