package com.branerix.ln.wb.common.client.view;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.LocaleInfo;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.branerix.component.client.widgets.Button;
import com.branerix.component.client.widgets.DropdownListbox;
import com.branerix.component.client.widgets.ListItem;
import com.branerix.component.client.widgets.LoadingIndicator;
import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.component.client.widgets.TextInputField;
import com.branerix.component.client.widgets.TriggerInputField;
import com.branerix.component.client.widgets.container.HeaderLayoutPanel;
import com.branerix.component.client.widgets.events.StateChangeEvent;
import com.branerix.component.client.widgets.trees.SimpleTree;
import com.branerix.component.client.widgets.trees.SimpleTree.Item;
import com.branerix.ln.wb.common.client.WbCommon;
import com.branerix.ln.wb.common.client.events.TableSelectionChangeEvent;
import com.branerix.ln.wb.common.client.presenter.ITableTreePresenter;
import com.branerix.ln.wb.common.client.presenter.ITableTreeView;
import com.branerix.ln.wb.common.client.utils.SortMode;
import com.branerix.ln.wb.common.client.utils.WBRtlUtils;
import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNReference.ReferencePath;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.CommonLNMessages;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class TableTreeView
extends ResizeComposite
implements ITableTreeView
{
    private static final CommonLNLabels          LABELS   = WbCommon.labels();
    private static final CommonLNMessages        MESSAGES = WbCommon.messages();
    private final EventBus                       mEventBus = new SimpleEventBus();
    private ScrollPanel                          mScrollPanel;
    /** Main "workhorse" tree. */
    private SimpleTree                           mTree = new SimpleTree();
    /** Presenter instance. */
    private ITableTreePresenter                  mPresenter;
    /** Sort mode for the tables. */
    private SortMode                             mSortMode;
    /** Sorted set of references. Used in sorting only. */
    private SortedReferenceBag                   mReferenceBag = new SortedReferenceBag();
    private DropdownListbox                      mSortSelection;
    private TriggerInputField                    mFilterField;
    private Loading                              mLoading = new Loading();
    private Button                               mStopFilterButton;
    private TextInputField                       mFilterInputField;

    public TableTreeView()
    {
        this(true);
    }
    /**
     * Ctor.
     */
    public TableTreeView(boolean useFilter)
    {
        HeaderLayoutPanel   panel = new HeaderLayoutPanel();
        panel.setSize("100%", "100%");
        panel.setStylePrimaryName("TableTreeView");
        initWidget(panel);

        // The header is always built, because setTableSortOrder and changeFilterStatus use its
        // controls even when it is not displayed.
        Widget  headerWidget = createHeaderWidget();
        if (useFilter)
        {
            panel.setHeaderWidget(headerWidget);
        }
        panel.setContentWidget(createContentWidget());
    }

    /** {@inheritDoc} */
    @Override
    public void setPresenter(ITableTreePresenter presenter)
    {
        mPresenter = presenter;
    }

    public void setTableSortOrder(SortMode order)
    {
        // This sets the field and the list selection only; the tree is resorted only by the list's
        // value change handler.
        mSortMode = order;
        mSortSelection.selectItem(order.ordinal());
    }
    
    public SortMode getTableSortOrder()
    {
        return mSortMode;
    }
    
    private Widget createHeaderWidget()
    {
        FlowPanel header = new FlowPanel();
        header.setStylePrimaryName("TableTreeViewHeader");
        header.add(createSortWidget());
        header.add(createFilterWidget());
        header.add(createStopFilterButton());
        
        return header;
    }

    private Widget createSortWidget()
    {
        mSortSelection = new DropdownListbox();
        mSortSelection.getElement().getStyle().setWidth(150, Style.Unit.PX);
        ListItem[]      items = new ListItem[SortMode.values().length];
        for (SortMode mode : SortMode.values())
        {
            // Each list item is stored at its mode's ordinal, so the list index equals the
            // ordinal; the handler below maps the index straight back.
            items[mode.ordinal()] = new ListItem(mode.getDisplayName());
        }
        mSortSelection.setItems(items);
        mSortSelection.addValueChangeHandler(new ValueChangeHandler<Integer>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Integer> event)
            {
                mSortMode = SortMode.values()[event.getValue()];
                sortTree();
            }
        });
        // The mode with ordinal 1 is the default; the field and the list selection are set
        // together so they agree.
        mSortMode = SortMode.values()[1];
        mSortSelection.selectItem(1);
        
        return mSortSelection;
    }

    private Widget createFilterWidget()
    {
        mFilterInputField = new TextInputField();
        mFilterField = new TriggerInputField(mFilterInputField, new SvgIcon("icon-search"));
        mFilterInputField.addValueChangeHandler(new ValueChangeHandler<String>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                // The filter text is lowercased. Together with the blur handler, the same text may
                // reach applyFilter twice.
                mPresenter.applyFilter(event.getValue().toLowerCase());
            }
        });
        
        // Apply filter on blur as well, because a valuechangeevent only occurs
        // on enter or when the user moves the focus away from the input field.
        mFilterInputField.addBlurHandler(new BlurHandler()
        {
            @Override
            public void onBlur(BlurEvent event)
            {
                mPresenter.applyFilter(mFilterInputField.getText().toLowerCase());
            }
        });
        mFilterField.addStyleName("FilterInput");
        
        return mFilterField;
    }

    private Widget createStopFilterButton()
    {
        mStopFilterButton = new Button();
        mStopFilterButton.addStyleName("Cancel");
        mStopFilterButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                mPresenter.stopFilter();
            }
        });
        
        return mStopFilterButton;
    }

    private Widget createContentWidget()
    {
        // Can not directly put tree in layout panel;
        // doing so will make the tree grow to fill the scroll panel, and add
        // this new width and height to the scroll panel, which will now not
        // scroll anymore
        mScrollPanel = new ScrollPanel();
        mScrollPanel.setSize("100%", "100%");
        mTree.setMultiSelect(false);
        mTree.setSingleClickExpand(false);
        mScrollPanel.add(mTree);
        
        return mScrollPanel;
    }

    public Widget getContentWidget()
    {
        return mScrollPanel;
    }

    /** {@inheritDoc} */
    @Override
    public void clear()
    {
        mTree.clear();
    }

    /** {@inheritDoc} */
    @Override
    public void addMainTable(LNTable table)
    {
        Item    root = createMainTableItem(table, true);
        mTree.getRoot().addItem(root);
        // A main table without references becomes a leaf; otherwise it is opened to show its
        // subfolders.
        if (root.getItemCount() == 0)
        {
            root.setFolder(false);
        }
        else
        {
            root.setExpanded(true);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void addTables(ReferencePath commonPath, boolean fromRefs, List<LNReference> tables)
    {
        // Tables can only be added below a main table. With assertions disabled, the call is
        // silently ignored.
        if (mTree.getRoot().getItemCount() == 0)
        {
            assert false : "Main table item must be inserted before adding tables";
            return;
        }
        // Find common parent
        Item    commonParent = findCommonParent(commonPath, fromRefs);
        if (commonParent == null)
        {
            return;
        }
        // Remove loading item and add the tables
        assert (commonParent.getItemCount() == 1) && (commonParent.getItem(0).getUserData() == null) : "Only the loading indicator should be present for this item";
        // Index 0 is the indicator checked above, so what remains is empty before the tables are
        // added.
        commonParent.removeItem(0);
        // An empty result turns the item into a leaf, so it shows no expand control.
        if (tables.isEmpty())
        {
            commonParent.setFolder(false);
        }
        else
        {
            // The bag sorts on the table each new item will show, and that depends on the
            // direction. The single bag is shared with sortChildren, and reset discards whatever
            // it held.
            mReferenceBag.reset(mSortMode, fromRefs);
            for (LNReference entry : tables)
            {
                mReferenceBag.add(entry);
            }
            for (LNReference ref : mReferenceBag)
            {
                commonParent.addItem(createTableItem(ref, true));
            }
            TTVUserData ud   = (TTVUserData) commonParent.getUserData();
            // Main table subfolders (MAINSUB) are left as they are. For other items, a null
            // registration means the state change handler already fired and asked for this load,
            // so the folder is opened. Otherwise the load was requested elsewhere, and the handler
            // is removed so that opening the folder later does not ask for the same tables again.
            if (ud.type != ItemType.MAINSUB)
            {
                if (ud.registration == null)
                {
                    commonParent.setExpanded(true);
                }
                else
                {
                    ud.registration.removeHandler();
                    ud.registration = null;
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void addMainTableForFilter(LNTable table)
    {
        Item    root = createMainTableItem(table, false);
        mTree.getRoot().addItem(root);
    }

    /** {@inheritDoc} */
    @Override
    public void addTableForFilter(ReferencePath tablePath, LNReference tableRef)
    {
        // A null reference stands for the main table itself; only its style changes.
        if (tableRef == null)
        {
            // This is a main table
            mTree.getRoot().getItem(0).addStyleName("filtermatch");
            return;
        }
        Item    parentItem;
        if (tablePath.isEmpty())
        {
            // This is a reference from the main table
            parentItem = findOrCreateReferenceSubfolder(mTree.getRoot().getItem(0), tableRef.isFromReference());
        }
        else
        {
            parentItem  = findItemForFilter(tablePath, tableRef);
        }
        // An existing item is reused, so repeated matches mark the same item. A new item gets no
        // loading indicator, and its parent is expanded to show it.
        Item    tableItem   = findItemForReference(parentItem, tableRef, true);
        if (tableItem == null)
        {
            tableItem = createTableItem(tableRef, false);
            parentItem.addItem(tableItem);
            parentItem.setExpanded(true);
        }
        tableItem.addStyleName("filtermatch");
    }

    /**
     * Given a common path, the table items from which the common parents
     * should be, find the item that is the parent object for the tables that
     * should be added.
     * @param commonPath common path that should correspond to an already present
     * main table item or reference item in the tree.
     * @param fromRefs true if the parent should be the 'references from' folder,
     * instead of the folder contents.
     * @return tree item.
     */
    private Item findCommonParent(ReferencePath commonPath, boolean fromRefs)
    {
        assert mTree.getRoot().getItemCount() > 0 : "Main table must be added before adding tables";
        Item    commonParent    = null;
        if (commonPath.isEmpty())
        {
            // This is a reference from the main table
            commonParent = mTree.getRoot().getItem(0);
        }
        else
        {
            commonParent = findItemForReferencePath(commonPath);
            assert commonParent != null : "Failed to find common parent while adding tables";
        }
        if (commonParent == null)
        {
            return null;
        }
        commonParent = determineReferenceSubfolder(commonParent, fromRefs);
        
        return commonParent;
    }
    
    /**
     * Determine what we should pass as parent item when adding items for
     * a sub table level. If the userdata for this item specifies that the item
     * is just a tablefolder, take the first subfolder.
     * 
     * The reason why this method does nothing for an item of a different state
     * than MAINTABLE or TABLEFOLDER, is in case we're first adding TO references
     * (requires adding the 'refersTo' folder first!)
     * @param parent    Item whose reference path's intersection should be calculated.
     * @param fromRefs  true if the parent should be the 'references from' folder,
     * instead of the folder contents.
     * @return new value for parent.
     */
    private Item determineReferenceSubfolder(Item parent, boolean fromRefs)
    {
        TTVUserData parentUD    = (TTVUserData) parent.getUserData();
        switch (parentUD.type)
        {
        case MAINTABLE:
        case TABLEFOLDER:
            {
                // For MAINTABLE and TABLEFOLDER items the 'refers to' folder, when present, is
                // child 0 and 'referred by' comes after it. Index 1 is only taken when both
                // folders exist and 'referred by' is wanted. With a single folder, child 0 is
                // returned whatever its direction.
                return parent.getItem((parent.getItemCount() == 2) && fromRefs ? 1 : 0);
            }
        }
        // No change
        return parent;
    }
    
    /**
     * Find or create the subfolder for a reference.
     * If this is called on a folder that does not have the specified type,
     * it will do nothing and return the input as parent.
     * @param parent    Item that is supposed to be a tablefolder.
     * @param fromRefs  true if searching for 'references from', false for
     * 'references to'.
     * @return subfolder item.
     */
    private Item findOrCreateReferenceSubfolder(Item parent, boolean fromRefs)
    {
        TTVUserData parentUD    = (TTVUserData) parent.getUserData();
        switch (parentUD.type)
        {
        case MAINTABLE:
        case TABLEFOLDER:
            {
                for (int i=0;i<parent.getItemCount();i++)
                {
                    // Existing subfolders are matched on their direction flag alone.
                    if (((TTVUserData) parent.getItem(i).getUserData()).isFromReference == fromRefs)
                    {
                        // Found it
                        return parent.getItem(i);
                    }
                }
                Item    folderItem  = createReferenceFolder(parentUD.table, fromRefs, false);
                // The insert position keeps 'refers to' ahead of 'referred by'. A 'referred by'
                // folder goes to index 1 when one folder already exists; anything else goes to
                // index 0, including the first folder of either direction.
                parent.addItem(folderItem, (((parent.getItemCount() == 1) && fromRefs) ? 1 : 0), false);
                parent.setExpanded(true);
                return folderItem;
            }
        }
        // No change
        return parent;
    }

    /** {@inheritDoc} */
    @Override
    public HandlerRegistration addSelectionChangeHandler(TableSelectionChangeEvent.Handler handler)
    {
        return mEventBus.addHandler(TableSelectionChangeEvent.TYPE, handler);
    }
    
    /** {@inheritDoc} */
    @Override
    public void selectTable(LNTable table, ReferencePath tablePath)
    {
        Item    item = findItemForReferencePath(tablePath);
        if (item != null)
        {
            mTree.setItemSelected(item, true, false, false);
            mScrollPanel.ensureVisible(item);
        }
    }
    
    /**
     * Sort the tree using the current sort mode.
     */
    private void sortTree()
    {
        if (mTree.getRoot().getItemCount() > 0)
        {
            sortTree(mTree.getRoot().getItem(0), true);
        }
    }
    
    /**
     * Sort this tree item, recursively. Calls itself recursively, but not on the last
     * level (items that represent tables); calls sortChildren on the last level items.
     * @param parent    item as root of the tree to sort.
     * @param force     true if this item should be sorted, regardless of whether or
     * not it is expanded. Set to true if called from initial and outside, set to
     * false when recursively called.
     */
    private void sortTree(Item parent, boolean force)
    {
        // Collapsed subtrees are not sorted in place. They are reset to the unloaded state, and
        // because addTables sorts with the bag, they come back in the current order when next
        // opened. force lets the main table be handled even when it is collapsed.
        if (parent.isFolder() && (force || parent.isExpanded()))
        {
            TTVUserData parentUD    = (TTVUserData) parent.getUserData();
            // Check userdata type; we want to split back to both subtrees
            // in case this is either a main table level item or a tablefolder
            // level item; not push this down to the references state change
            // handler
            if ((parentUD.type == ItemType.TABLEFOLDER) || (parentUD.type == ItemType.MAINTABLE))
            {
                // A MAINTABLE or TABLEFOLDER holds at most two direction subfolders. Each is
                // sorted or reset on its own; the two folders themselves are never reordered.
                sortTree(parent.getItem(0), false);
                if (parent.getItemCount() > 1)
                {
                    sortTree(parent.getItem(1), false);
                }
            }
            else
            {
                // Folder children are handled first, then this level is sorted when it has more
                // than one child.
                for (int iChild=0;iChild<parent.getItemCount();iChild++)
                {
                    if (parent.getItem(iChild).isFolder())
                    {
                        sortTree(parent.getItem(iChild), false);
                    }
                }
                if (parent.getItemCount() > 1)
                {
                    sortChildren(parent);
                }
            }
        }
        else
        {
            // Folder is collapsed or not existing. Reset treeitem to "closed" (not yet loaded) state.
            resetTreeItem(parent);
        }
    }

    /**
     * Sort the children of this item. Assumes that the based on the state of the
     * item (as specified by its userdata type) the correct items have been inserted
     * as children.
     * @param parent    item whose children must be sorted.
     */
    private void sortChildren(Item parent)
    {
        TTVUserData     parentUD    = (TTVUserData) parent.getUserData();
        Map<LNReference, Item> itemmap = new HashMap<LNReference, Item>();
        // Children of a 'referred by' folder show their from table, so the parent's direction
        // selects the sort key. itemmap leads each sorted reference back to its existing item.
        mReferenceBag.reset(mSortMode, parentUD.isFromReference);
        for (int iChild=0;iChild<parent.getItemCount();iChild++)
        {
            Item        child   = parent.getItem(iChild);
            TTVUserData childUD = (TTVUserData) child.getUserData();
            mReferenceBag.add(childUD.reference);
            itemmap.put(childUD.reference, child);
        }
        // Items are detached and re-added in bag order. The item objects, their user data and
        // their handlers are kept; only their positions change.
        parent.clearChildren();
        int iNew = 0;
        for (LNReference ref : mReferenceBag)
        {
            parent.addItem(itemmap.get(ref), iNew++, false);
        }
        parent.updateLines();
    }
    
    /**
     * Reset this item to its "unopened" state. Re-add a loading indicator as child and create a
     * state change handler for this item, expecting the user (or rather: Presenter) to
     * fill the subtree from this point on.
     * @param item  item to reset.
     */
    private void resetTreeItem(Item item)
    {
        TTVUserData     ud = (TTVUserData) item.getUserData();
        switch (ud.type)
        {
        case TABLE:
        case MAINSUB:   // Falls through
        case SUBFOLDER:
            // Only TABLE, MAINSUB and SUBFOLDER items are reset; MAINTABLE and TABLEFOLDER items
            // keep their subfolders. The registration is kept in the user data so the handler can
            // detach itself on first use.
            item.clearChildren();
            item.addItem(createSpinnyThingy());
            if (ud.registration != null)
            {
                ud.registration.removeHandler();
            }
            ud.registration = item.addStateChangeHandler(tablestatechangehandler);
            break;
        }
    }

    /**
     * Make a list containing the references that should be followed to get to
     * the specified tree item. This is then used to send out changed events.
     * @param inItem    item to get the path for.
     * @return list of references.
     */
    private ReferencePath determineReferencePathForItem(Item inItem)
    {
        ReferencePath   path   = new ReferencePath();
        Item            item   = inItem;
        // The walk goes from the given item up to the tree root. Subfolders (isSubFolder) and the
        // main table (null reference) add no step, so only table items contribute.
        while (item != mTree.getRoot())
        {
            assert item.getUserData() instanceof TTVUserData;
            TTVUserData ud = (TTVUserData) item.getUserData();
            if (!ud.isSubFolder && ud.reference != null)
            {
                path.push(ud.reference);
            }
            item = item.getParentItem();
        }
        return path;
    }
    
    /**
     * Find a tree item corresponding to a certain reference path.
     * @param tablePath tree path describing the tree item.
     * @return item corresponding to specified tree path. Null if not present
     * in the tree.
     */
    private Item findItemForReferencePath(ReferencePath tablePath)
    {
        return findItemForReferencePath(tablePath, mTree.getRoot().getItem(0));
    }
    
    /**
     * Find a tree item corresponding to a certain reference path. Add folders
     * and table items when needed.
     * @param tablePath tree path describing the tree item.
     * @param tableRef  reference whose subfolder is returned when reaching the end of the given path.
     * @return parent item for the specified reference.
     */
    private Item findItemForFilter(ReferencePath tablePath, LNReference tableRef)
    {
        // foundParent turns false at the first path step that is missing from the tree. From then
        // on, every remaining step is created as a table item without loading indicator instead of
        // being searched. parentHasFolders starts true because the main table holds direction
        // subfolders.
        boolean foundParent         = true;
        boolean parentHasFolders    = true;
        Item    parentItem          = mTree.getRoot().getItem(0);
        for (LNReference ref : tablePath)
        {
            if (foundParent)
            {
                ReferencePath   subPath = new ReferencePath();
                subPath.inject(ref);
                // Find the references of this table and filter on the one reference we want
                if (parentHasFolders)
                {
                    parentItem = findOrCreateReferenceSubfolder(parentItem, ref.isFromReference());
                }
                Item    childItem  = findItemForReference(parentItem, ref, true);
                if (childItem != null)
                {
                    parentItem = childItem;
                    // A 'refers to' target is a TABLE item whose children hang directly beneath
                    // it. Once false, parentHasFolders stays false for the rest of the path.
                    if (!ref.isFromReference())
                    {
                        // When children are references to main table, they do not share a tablefolder
                        parentHasFolders = false;
                    }
                }
                else
                {
                    foundParent = false;
                }
            }
            if (!foundParent)
            {
                if (parentHasFolders)
                {
                    parentItem = findOrCreateReferenceSubfolder(parentItem, ref.isFromReference());
                }
                Item    tmp = createTableItem(ref, false);
                parentItem.addItem(tmp);
                parentItem.setExpanded(true);
                parentItem = tmp;
                if (!ref.isFromReference())
                {
                    // When children are references to main table, they do not share a tablefolder
                    parentHasFolders = false;
                }
            }
        }
        // After the path, the subfolder for tableRef's own direction is found or created, unless
        // the last item holds its children directly.
        if (parentHasFolders)
        {
            parentItem = findOrCreateReferenceSubfolder(parentItem, tableRef.isFromReference());
        }
        
        return parentItem;
    }
        
    /**
     * Find a tree item corresponding to a certain reference path. From a specified parent
     * item in the tree.
     * @param tablePath tree path describing the tree item.
     * @param parent    item in tree to start looking from.
     * @return item corresponding to specified tree path. Null if not present
     * in the tree.
     */
    private Item findItemForReferencePath(ReferencePath tablePath, Item parent)
    {
        Item    item = parent;
        for (LNReference ref : tablePath)
        {
            item = determineReferenceSubfolder(item, ref.isFromReference());
            boolean emptyItem = false;
            // At this level the loading indicator is still present, so a missing target is
            // tolerated rather than asserted. Both the subfolder and its parent are expanded on
            // the way down.
            if ((item.getItemCount() == 1) && (item.getItem(0).getUserData() == null))
            {
                // The only child has no userdata, so it is the loading indicator
                // and the current item has not been loaded yet
                emptyItem = true;
            }
            item.getParentItem().setExpanded(true);
            item.setExpanded(true);
            item = findItemForReference(item, ref, emptyItem);
            // The search stops at the first missing step and returns null. An empty path returns
            // the starting item.
            if (item == null)
            {
                // not found
                break;
            }
        }
        return item;
    }

    /**
     * Find a tree item corresponding to a certain reference. From a specified parent
     * item in the tree.
     * @param parent    item in tree to start looking from.
     * @param ref       reference describing the tree item.
     * @param forFilter true if this an empty folder that only represents a
     * filter path to a reference target that is actually present in the tree.
     * This will prevent an assertion failure.
     * @return item corresponding to specified reference. Null if not present
     * in the tree.
     */
    private Item findItemForReference(Item parent, LNReference ref, boolean forFilter)
    {
        Item    item    = parent;
        boolean found   = false;
        for (int iItem=0;iItem<item.getItemCount();iItem++)
        {
            Item   child   = item.getItem(iItem);
            assert (child.getUserData() == null) || (child.getUserData() instanceof TTVUserData);
            TTVUserData ud = (TTVUserData) child.getUserData();
            if ((ud != null) && ref.equals(ud.reference))
            {
                item    = child;
                found   = true;
                break;
            }
        }
        // Unless forFilter is set, a missing reference fails the assertion. With assertions
        // disabled, the method returns null either way.
        assert (forFilter || found);
        return found ? item : null;
    }
    
    /**
     * Create a tree item that represents the main table. It is mostly the
     * same as creating a regular table item, but then we know reference
     * subfolder items need to be inserted as well.
     * @param table         LNTable that is the main table.
     * @param addFolders    true if the subfolders should be added.
     * @return tree item.
     */
    private Item createMainTableItem(LNTable table, boolean addFolders)
    {
        // A null reference gives the one-argument TTVUserData, whose type is MAINSUB; the next
        // line retypes the item as MAINTABLE.
        Item    ret             = createTableItem(table, null, false, addFolders);
        ((TTVUserData) ret.getUserData()).type = ItemType.MAINTABLE;
        // A subfolder is added only for a direction that has references, so the main item has
        // zero, one or two children, with 'refers to' added first. In filter mode (addFolders
        // false) no folders are added here; they are created when the filter needs them.
        if (!table.getToReferences().isEmpty() && addFolders)
        {
            Item    toItem = mTree.createItem();
            TTVUserData toUD    = new TTVUserData(table);
            // Main subfolders get no state change handler, so addTables leaves them unchanged
            // after filling them.
            toUD.isSubFolder    = true;
            toItem.setUserData(toUD);
            toItem.setText(new String[] { LABELS.getRefersTo().getLabel() }, null, null);
            toItem.addItem(createSpinnyThingy());
            ret.addItem(toItem);
        }
        if (!table.getFromReferences().isEmpty() && addFolders)
        {
            Item    fromItem = mTree.createItem();
            TTVUserData fromUD    = new TTVUserData(table);
            fromUD.isSubFolder    = true;
            fromUD.isFromReference  = true;
            fromItem.setUserData(fromUD);
            fromItem.setText(new String[] { LABELS.getReferredBy().getLabel() }, null, null);
            fromItem.addItem(createSpinnyThingy());
            ret.addItem(fromItem);
        }
        return ret;
    }

    /**
     * Creates a tree item that represents a certain reference. If this is
     * a 'fromreference' item, it will use the 'fromtable'; otherwise, it
     * will use the 'totable' for item information.
     * @param ref           LNReference to use to create the item.
     * @param addLoadingIndicator   true if loading indicator should be added.
     * @return item.
     */
    private Item createTableItem(LNReference ref, boolean addLoadingIndicator)
    {
        // The item shows the from table for a 'referred by' reference and the to table otherwise.
        return createTableItem((ref.isFromReference()) ? ref.getFromTable() : ref.getToTable(),
                ref, ref.isFromReference(), addLoadingIndicator);
    }

    /**
     * Create a tree item that represents a certain table.
     * @param table LNTable to create the item for.
     * @param ref   reference the table is reached by, null for the main table.
     * @param fromRef true if the reference is a 'references from' reference.
     * @param addFolders   true if subfolders or a loading indicator should be added.
     * @return tree item.
     */
    private Item createTableItem(LNTable table, LNReference ref, boolean fromRef, boolean addFolders)
    {
        Item           ret     = mTree.createItem();
        if (ref == null)
        {
            ret.setUserData(new TTVUserData(table));
            ret.setText(
                new String[] { table.getDescription() + WBRtlUtils.forceLeftToRight(" (" + table.getCode() + ")")},
                null,
                null);
        }
        else
        {
            // The field part always comes from the from side, with table code and field code
            // joined by a dot. For example, table code "A" and field code "B" give "A.B".
            ret.setText(new String[] { MESSAGES.getReferenceViaReference(table.getDescription(), table.getCode(),
                    ref.getFromField().getDescription(), ref.getFromTable().getCode() + "." + ref.getFromField().getCode())},
                    null,
                    null);
            // 'Referred by' entries become TABLEFOLDER items with their own 'refers to' and
            // 'referred by' subfolders, in that order, each loading separately. 'Refers to'
            // entries become TABLE items that load their children directly beneath themselves.
            if (fromRef)
            {
                ret.setUserData(new TTVUserData(table, ref));
                if (addFolders)
                {
                    ret.add(createReferenceFolder(table, false, true));
                    ret.add(createReferenceFolder(table, true, true));
                }
            }
            else
            {
                HandlerRegistration  reg = null;
                if (addFolders)
                {
                    reg = ret.addStateChangeHandler(tablestatechangehandler);
                    ret.addItem(createSpinnyThingy());
                }
                ret.setUserData(new TTVUserData(table, ref, reg));
            }
        }
        // Every table item, the main table included, fires a selection change on click. Folder
        // items get no click handler.
        ret.addClickHandler(mTableClickHandler);
        
        return ret;
    }
    
    /**
     * Create the folder icon to enclose a set of tables.
     * @param refFrom   true if this represents a collection of 'references from'.
     * @return tree item.
     */
    private Item createReferenceFolder(LNTable table, boolean refFrom, boolean addLoadingIndicator)
    {
        Item           folder       = mTree.createItem();
        folder.setText(new String[] { refFrom ? LABELS.getReferredBy().getLabel() : LABELS.getRefersTo().getLabel()}, null, null);
        // Without a loading indicator the folder gets no handler, so expanding it never asks the
        // presenter for tables; it holds only what the filter adds.
        HandlerRegistration    reg = addLoadingIndicator ? folder.addStateChangeHandler(tablestatechangehandler) : null;
        folder.setUserData(new TTVUserData(refFrom, table, reg));
        if (addLoadingIndicator)
        {
            folder.addItem(createSpinnyThingy());
        }
        return folder;
    }
    
    /**
     * Create the loading indicator, to be shown while loading references.
     */
    private Item createSpinnyThingy()
    {
        // The indicator is given no user data; other methods rely on this to recognise unloaded
        // items.
        Item   spinnythingy = mTree.createItem();
        spinnythingy.setSvgIcon("icon-in-progress");
        spinnythingy.setText(new String[] { LABELS.getLoadingReferences().getLabel()}, null, null);
        return spinnythingy;
    }
    
    /**
     * Update the state of the filter controls of this view, based on whether or
     * not a filter is currently active/enabled.
     * @param   hasFilter   true if an active filter has been/needs to be applied.
     * @param   filterActive    true if the tree is filtered/being filtered, false
     * if otherwise.
     */
    @Override
    public void changeFilterStatus(boolean hasFilter, boolean filterActive)
    {
        // The button shows a cancel icon while filtering and a reset icon when a filter is set but
        // idle. With neither, the id stays empty and the button is hidden.
        String  cancelIconId = "";
        if (filterActive)
        {
            cancelIconId = "icon-cancel";
        }
        else if (hasFilter)
        {
            cancelIconId = "icon-reset";
        }
        mStopFilterButton.setSvgIcon(new SvgIcon(cancelIconId));
        mStopFilterButton.setVisible(!"".equals(cancelIconId));

        if (filterActive)
        {
            mLoading.start(mFilterField.getElement());
        }
        else
        {
            mLoading.stop();
        }

        // While filtering, the field is disabled and loses its search icon, and the Loading popup
        // is drawn over it.
        String  iconId = filterActive ? "" : "icon-search";
        mFilterField.setSvgIcon(new SvgIcon(iconId));
        mFilterField.setEnabled(!filterActive);
        if (!hasFilter)
        {
            mFilterInputField.setValue("", false);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // INNER CLASSES
    // /////////////////////////////////////////////////////////////////////////
    private static class Loading
    extends LoadingIndicator
    {
        Loading()
        {
            super(false);
            setTransparentStyle(true);
            addStyleName("Loading");
        }
        
        public synchronized void start(final Element reference)
        {
            final PopupPanel    panel = getPopupPanel();
            panel.setPopupPositionAndShow(new PopupPanel.PositionCallback()
            {
                @Override
                public void setPosition(int offsetWidth, int offsetHeight)
                {
                    // The popup sits 5 px inside the start edge of the field. In left-to-right
                    // locales, a field left of 200 gives 205. In RTL, a right edge of 400 with a
                    // popup 16 wide gives 400 - 16 - 5 = 379.
                    int padding = 5;
                    int left = LocaleInfo.getCurrentLocale().isRTL() 
                            ? reference.getAbsoluteRight() - offsetWidth - padding
                            : reference.getAbsoluteLeft() + padding;
                    
                    // The popup is centred vertically on the field. For example, top 100, height
                    // 30 and popup height 16 give 100 + 15 - 8 = 107.
                    int top = reference.getAbsoluteTop() + reference.getOffsetHeight()/2 - offsetHeight/2;
                    panel.setPopupPosition(left, top);
                }
            });
        }

        public synchronized void stop()
        {
            // The popup is hidden only when shown, so stop can be called without a prior start.
            if (isVisible())
            {
                getPopupPanel().hide();
            }
        }
    }
    
    /**
     * MAINTABLE is the root table, and MAINSUB its direction subfolders. TABLEFOLDER is a
     * 'referred by' table with its own subfolders, SUBFOLDER one of those, and TABLE a 'refers to'
     * target holding children directly.
     */
    private enum ItemType
    {
        MAINTABLE,
        MAINSUB,
        TABLEFOLDER,
        SUBFOLDER,
        TABLE
    }
    
    /**
     * Comparator (for sorting) for Items in the tree. Implements Iterable,
     * so use this class as a not-otherwise-taken-place-holder to sort items.
     */
    private static class SortedReferenceBag
    implements Comparator<LNReference>, Iterable<LNReference>
    {
        private boolean                         mIsReset        = false;
        private TreeSet<LNReference>            mSet            = new TreeSet<LNReference>(this);
        private SortMode                        mSortMode;
        private boolean                         mUseFromRef;
        
        SortedReferenceBag()
        {
        }
        
        public void reset(SortMode sortmode, boolean useFromRef)
        {
            mSet.clear();
            mSortMode      = sortmode;
            mUseFromRef    = useFromRef;
            mIsReset       = true;
        }
        
        void add(LNReference ref)
        {
            // A batch must start with reset. After the first add the set is no longer empty, so
            // later adds pass the check.
            assert (!mSet.isEmpty()) || mIsReset : "SortedReferenceBag must be reset before adding new references";
            assert (ref != null) : "Cannot add null references to this map";
            mSet.add(ref);
            mIsReset    = false;
        }
        
        @Override
        public int compare(LNReference o1, LNReference o2)
        {
            // The compared table is the one the item shows: the from table for 'referred by'
            // lists, the to table otherwise. The field is always the from field.
            LNTable         t1  = mUseFromRef ? o1.getFromTable() : o1.getToTable();
            LNTable.Field   f1  = o1.getFromField();
            LNTable         t2  = mUseFromRef ? o2.getFromTable() : o2.getToTable();
            LNTable.Field   f2  = o2.getFromField();
            String[]        s1  = new String[4];
            String[]        s2  = new String[4];
            switch (mSortMode)
            {
            case BY_DESC:
                s1[0] = t1.getDescription();
                s1[1] = t1.getCode();
                s1[2] = f1.getDescription();
                s1[3] = f1.getCode();
                s2[0] = t2.getDescription();
                s2[1] = t2.getCode();
                s2[2] = f2.getDescription();
                s2[3] = f2.getCode();
                break;
            case BY_NAME:
                s1[0] = t1.getCode();
                s1[1] = t1.getDescription();
                s1[2] = f1.getCode();
                s1[3] = f1.getDescription();
                s2[0] = t2.getCode();
                s2[1] = t2.getDescription();
                s2[2] = f2.getCode();
                s2[3] = f2.getDescription();
                break;
            default:
                assert false;
                return 0;
            }
            // Keys are compared in order and the first difference decides. For example, in BY_NAME
            // two references to the same table code are ordered by description, then by field
            // code. When all four keys are equal, compare returns 0 and the TreeSet keeps only the
            // first of the two references added.
            for (int i=0;i<s1.length;i++)
            {
                int c = Integer.signum(s1[i].compareTo(s2[i]));
                switch (c)
                {
                case 1:     // Falls through
                case -1:
                    return c;
                }
            }
            return 0;
        }

        @Override
        public Iterator<LNReference> iterator()
        {
            // Iteration goes through an unmodifiable view, so removing through the iterator throws
            // UnsupportedOperationException.
            return Collections.unmodifiableSortedSet(mSet).iterator();
        }
    }
    
    /**
     * Classed used to store additional information about the tree item.
     */
    private static class TTVUserData
    {
        /**
         * MAINSUB is also the first type of the main table item until it is retyped.
         */
        ItemType                type;
        boolean                 isSubFolder;
        boolean                 isFromReference;    // Set for 'references from' subfolders
        LNTable                 table;              // NotNull for TABLEFOLDER and SUBFOLDER
        LNReference             reference;          // Not null for TABLE and TABLEFOLDER, null for subfolders and MAINTABLE
        HandlerRegistration     registration;       // Only for items with loading indicators
        
        /** Ctor. For main tables, main subfolders. */
        TTVUserData(LNTable table)
        {
            this(table, null, null);
            type = ItemType.MAINSUB;
        }
        
        /** Ctor. For tablefoldes. */
        TTVUserData(LNTable table, LNReference reference)
        {
            this(table, reference, null);
            type = ItemType.TABLEFOLDER;
        }
        
        /** Ctor. For actual (non-folder) tables. */
        TTVUserData(LNTable table, LNReference reference, HandlerRegistration registration)
        {
            isSubFolder         = false;
            this.table          = table;
            this.reference      = reference;
            this.registration   = registration;
            this.type           = ItemType.TABLE;
        }
        
        /** Ctor. for subfolders, not the tablefolder. */
        TTVUserData(boolean isFromReference, LNTable table, HandlerRegistration registration)
        {
            this.isSubFolder    = true;
            this.isFromReference= isFromReference;
            this.table          = table;
            this.registration   = registration;
            this.type           = ItemType.SUBFOLDER;
        }
    }
    
    // /////////////////////////////////////////////////////////////////////////
    // EVENT HANDLERS
    // /////////////////////////////////////////////////////////////////////////
    private ClickHandler            mTableClickHandler  = new ClickHandler()
    {
        @Override public void onClick(ClickEvent event)
        {
            assert event.getSource() instanceof Item;
            Item    item = (Item) event.getSource();
            assert item.getUserData() instanceof TTVUserData;
            TTVUserData ud = (TTVUserData) item.getUserData();
            LNTable                 selectedTable   = ud.table;
            ReferencePath           path            = determineReferencePathForItem(item);
            mEventBus.fireEvent(new TableSelectionChangeEvent(selectedTable, path));
        }
    };
    
    private StateChangeEvent.Handler          tablestatechangehandler  = new StateChangeEvent.Handler()
    {
        @Override
        public void onStateChange(StateChangeEvent event)
        {
            assert event.getSource() instanceof Item;
            Item src   = (Item) event.getSource();
            assert src.getUserData() instanceof TTVUserData;
            TTVUserData ud = (TTVUserData) src.getUserData();
            // This guards against state changes after the handler has been detached. Each item
            // asks for its references at most once, until resetTreeItem attaches a new handler.
            if (ud.registration == null)
            {
                // already removed
                return;
            }
            ud.registration.removeHandler();
            ud.registration = null;
            // Subfolders carry the direction in isFromReference. A TABLE item (a 'refers to'
            // target) has it false, so it asks for its 'refers to' tables, which hang directly
            // beneath it without subfolders.
            if (ud.isFromReference)
            {
                mPresenter.addFromReferences(ud.table, determineReferencePathForItem(src));
            }
            else
            {
                mPresenter.addToReferences(ud.table, determineReferencePathForItem(src));
            }
        }
    };
}
