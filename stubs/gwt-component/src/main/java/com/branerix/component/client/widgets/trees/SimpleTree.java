/*
 * Stand-in for the component library's tree (the library is not on Maven Central): a GWT tree whose
 * items carry user data, a folder flag, an icon and state change and click handlers. The invisible
 * root item stands for the tree itself: items added to it are the tree's top items.
 */
package com.branerix.component.client.widgets.trees;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.component.client.widgets.events.StateChangeEvent;

public class SimpleTree extends Composite {

    private final Tree tree = new Tree();
    private final Item root = new Item(this, true);
    private boolean multiSelect;
    private boolean singleClickExpand = true;

    public SimpleTree() {
        initWidget(tree);
        tree.addOpenHandler(new OpenHandler<TreeItem>() {
            @Override
            public void onOpen(OpenEvent<TreeItem> event) {
                ((Item) event.getTarget()).fireEvent(new StateChangeEvent(true));
            }
        });
        tree.addCloseHandler(new CloseHandler<TreeItem>() {
            @Override
            public void onClose(CloseEvent<TreeItem> event) {
                ((Item) event.getTarget()).fireEvent(new StateChangeEvent(false));
            }
        });
        tree.addSelectionHandler(new SelectionHandler<TreeItem>() {
            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                Item item = (Item) event.getSelectedItem();
                item.fireEvent(new ClickEvent() {
                });
                if (singleClickExpand && item.isFolder()) {
                    item.setExpanded(!item.getState());
                }
            }
        });
    }

    public Item getRoot() {
        return root;
    }

    public Item createItem() {
        return new Item(this, false);
    }

    public void clear() {
        tree.clear();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setSingleClickExpand(boolean singleClickExpand) {
        this.singleClickExpand = singleClickExpand;
    }

    /**
     * @param add kept for multi-select trees: add to the selection instead of replacing it (this
     *            stand-in selects one item)
     */
    public void setItemSelected(Item item, boolean selected, boolean fireEvents, boolean add) {
        if (selected) {
            tree.setSelectedItem(item, fireEvents);
        } else if (tree.getSelectedItem() == item) {
            tree.setSelectedItem(null, fireEvents);
        }
    }

    /** A tree item. */
    public static class Item extends TreeItem {

        private final SimpleTree owner;
        private final boolean isRoot;
        private final HandlerManager handlers = new HandlerManager(this);
        private boolean folder;
        private String text = "";
        private String iconHtml = "";

        Item(SimpleTree owner, boolean isRoot) {
            this.owner = owner;
            this.isRoot = isRoot;
        }

        public Object getUserData() {
            return getUserObject();
        }

        public void setUserData(Object data) {
            setUserObject(data);
        }

        @Override
        public void addItem(TreeItem item) {
            if (item instanceof Item) {
                ((Item) item).setParentFolder(this);
            }
            if (isRoot) {
                owner.tree.addItem(item);
            } else {
                super.addItem(item);
            }
        }

        public void add(Item item) {
            addItem(item);
        }

        /**
         * Inserts the item at the index (moving it when it is already in the tree).
         * @param fireEvents kept for the library's signature; inserting fires no event here
         */
        public void addItem(Item item, int index, boolean fireEvents) {
            item.setParentFolder(this);
            if (item.getParentItem() != null || item.getTree() != null) {
                item.remove();
            }
            if (isRoot) {
                owner.tree.insertItem(index, item);
            } else {
                insertItem(index, item);
            }
        }

        public int getItemCount() {
            return isRoot ? owner.tree.getItemCount() : getChildCount();
        }

        public Item getItem(int index) {
            return (Item) (isRoot ? owner.tree.getItem(index) : getChild(index));
        }

        public void removeItem(int index) {
            getItem(index).remove();
        }

        public void clearChildren() {
            if (isRoot) {
                owner.tree.clear();
            } else {
                removeItems();
            }
        }

        /** The top items answer the root, as the tree's own parent. */
        @Override
        public Item getParentItem() {
            TreeItem parent = super.getParentItem();
            return (parent == null && !isRoot) ? owner.root : (Item) parent;
        }

        /**
         * Redraws the lines that join the item to its children after they were reordered; the GWT
         * tree under this stand-in draws no such lines, so there is nothing to redraw.
         */
        public void updateLines() {
        }

        private void setParentFolder(Item parent) {
            parent.folder = true;
        }

        public boolean isFolder() {
            return folder || getItemCount() > 0;
        }

        public void setFolder(boolean folder) {
            this.folder = folder;
        }

        public void setExpanded(boolean expanded) {
            setState(expanded);
        }

        public boolean isExpanded() {
            return getState();
        }

        /**
         * The root, the top items' parent, is open: the GWT tree's arrow keys select the closed
         * parent of an item instead of opening or leaving it.
         */
        @Override
        public boolean getState() {
            return isRoot || super.getState();
        }

        /**
         * Shows the texts (one per column, joined by a blank here).
         * @param styles a style name per text, or null
         * @param title the tooltip, or null
         */
        public void setText(String[] texts, String[] styles, String title) {
            StringBuilder html = new StringBuilder();
            for (int i = 0; i < texts.length; i++) {
                if (i > 0) {
                    html.append(' ');
                }
                String style = (styles != null && i < styles.length) ? styles[i] : null;
                html.append("<span");
                if (style != null) {
                    html.append(" class=\"").append(SafeHtmlUtils.htmlEscape(style)).append('"');
                }
                html.append('>').append(SafeHtmlUtils.htmlEscape(texts[i])).append("</span>");
            }
            text = html.toString();
            if (title != null) {
                setTitle(title);
            }
            render();
        }

        public void setSvgIcon(String iconId) {
            iconHtml = SvgIcon.markup(true, iconId);
            render();
        }

        private void render() {
            setHTML(SafeHtmlUtils.fromTrustedString(iconHtml + text));
        }

        public HandlerRegistration addStateChangeHandler(StateChangeEvent.Handler handler) {
            return handlers.addHandler(StateChangeEvent.TYPE, handler);
        }

        public HandlerRegistration addClickHandler(ClickHandler handler) {
            return handlers.addHandler(ClickEvent.getType(), handler);
        }

        void fireEvent(com.google.gwt.event.shared.GwtEvent<?> event) {
            handlers.fireEvent(event);
        }
    }
}
