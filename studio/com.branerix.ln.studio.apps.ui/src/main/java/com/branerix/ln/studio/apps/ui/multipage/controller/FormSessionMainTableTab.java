/*
 * Builds the "Table Fields" tab, which shows the form's main table and its columns as a two-column
 * tree of names and descriptions. addTabContent looks up the main table by the name the TDE
 * controller reports and builds the grid only when the lookup succeeds. The grid's anonymous
 * subclass supplies one root (the table), its columns as children, and labels and icons by node
 * type. A clipboard and drag handler attached to the grid hands out column lists for copy and
 * drag-move, while its drop and paste checks return false. The mainTable field is shared between
 * addTabContent and every grid callback.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public class FormSessionMainTableTab extends AbstractFormFieldTab {
	
	/**
	 * Set only by addTabContent; it stays null when the controller names no main table or the
	 * cache lookup returns nothing.
	 */
	private DR_Table mainTable;
	/**
	 * Created by createOverviewSection and read by the clipboard handler to get the current
	 * selection.
	 */
	private StudioGrid <TDEParentNode > grid;

	public FormSessionMainTableTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		super(formDef, tabFolder, "Table Fields");
	}

	@Override
	public void addTabContent() {
		String tableName = formDefinition.getTdeController().getMainTableName();
        // An empty name skips the cache lookup, leaving mainTable null.
        if (!tableName.isEmpty())
        {
            mainTable = getTableFromCache(tableName);
        }
        // Without a table the tab gets no grid at all.
        if (mainTable != null)
        {
        	createOverviewSection();
        }
	}

	private void createOverviewSection() {
		// The tree grid pulls its rows through the overrides below: getItems gives the roots,
		// while getChildren and getParent link the table to its columns.
		grid = new StudioGrid<TDEParentNode>(pageComposite, 2, StudioGrid.GridType.TREE, formDefinition.toolkit, null, null, "MainTable.grid")
        {
			@Override
            public int getColumnCount()
            {
                return 2;
            }

            @SuppressWarnings("incomplete-switch")
            @Override
            public String getColumnLabel(int columnIndex)
            {
                switch (columnIndex)
                {
                case 0:
                    return "Name";
                case 1:
                    return "Description";
                }
                return "";
            }

            @SuppressWarnings("incomplete-switch")
			@Override
            public int getColumnWidth(int columnIndex)
            {
                switch (columnIndex)
                {
                // Any column index other than 0 or 1 gets width 0.
                case 0:
                    return 150;
                case 1:
                    return 250;
                }
                return 0;
            }

            @Override
            public TDEParentNode[] getItems() {
                // The tree has exactly one root, the main table, or none when it is missing.
                if (mainTable != null)
                {
                    TDEParentNode[] items = new TDEParentNode[1];
                    items[0] = mainTable;
                    return items;
                }
                else
                {
                    return new TDEParentNode[0];
                }
            }

            @Override
            public boolean hasChildren(TDEParentNode item) {
            	// A table with no columns yields an empty array here, so it is not shown as
            	// expandable.
            	if (getChildren(item).length > 0) return true;
            	else return false;
            }

            @Override
            public TDEParentNode[] getChildren(TDEParentNode parent) {
                // Children always come from mainTable's Column list, whatever table instance is
                // passed; columns and other nodes have none, which keeps the tree two levels deep.
                if (parent instanceof DR_Table)
                    return  mainTable.Column.toArray(new TDEParentNode[0]);
                else
                	return new TDEParentNode[0];
            }

            @Override
            public TDEParentNode getParent(TDEParentNode item) {
                // A column reports its model parent, cast to TDEParentNode; the table and any
                // other node report null, marking them as roots.
                if (item instanceof Column) {
					Column column = (Column) item;
					return (TDEParentNode) column.getParent();
                }
                	return null;
            }

            @SuppressWarnings("incomplete-switch")
			@Override
            public String getCellText(TDEParentNode item, int columnIndex)
            {
                switch (columnIndex)
                {
                case 0:
                    // Only Column and DR_Table nodes get text; other node types and column indices
                    // show an empty string.
                    if (item instanceof Column)
                        return ((Column) item).getName();
                    else if (item instanceof DR_Table)
                        return ((DR_Table) item).getName();
                    return "";
                case 1:
                    if (item instanceof Column)
                        return ((Column) item).getDescription();
                    else if (item instanceof DR_Table)
                        return ((DR_Table) item).getDescription();
                    return "";
                }
                return "";
            }

            @SuppressWarnings("incomplete-switch")
            @Override
            public Image getCellImage(TDEParentNode item, int columnIndex)
            {
                switch (columnIndex)
                {
                case 0:
                    // Only the Name column carries icons; other columns and unknown node types get
                    // null.
                    if (item != null)
                    {
                        if (item instanceof DR_Table)
                            return FourglstudioUiPlugin.getImage("table.gif");
                        else if (item instanceof Column)
                            return FourglstudioUiPlugin.getImage("formEditorTableField.ico");
                    }
                    break;
                }
                return null;
            }
	     };
	     
	     // The handler is built for its effect on the grid; no reference to it is kept.
	     new StudioGridCutCopyPasteDelete<TDEParentNode>(grid)
 	     {
             @Override
             public boolean canDragMove()
             {
                 // Dragging needs the form to be checked out as well as whatever the base class
                 // requires.
                 return (formDefinition.isCheckedOut() && super.canDragMove());
             }

             @Override
             public boolean canPaste(List<?> items, TDEParentNode item, RelativeLocation location, Operation operation)
             {
                 // Paste follows the same rule as drop, with the location forced to BEFORE; since
                 // canDrop returns false, neither is allowed.
                 return canDrop(items, item, RelativeLocation.BEFORE, operation);
             }

             @Override
             public boolean canDrop(List<?> items, TDEParentNode receiverItem, RelativeLocation location, Operation operation)
             {
                 return false;
             }

             public List<TDEParentNode> cut()
             {
                 return null;
             }

             public List<TDEParentNode> copy()
             {
                 // Copy and drag-move share getItemsToProcess, so both hand over the same list.
                 return getItemsToProcess();
             }

             public List<TDEParentNode> dragMove()
             {
                 return getItemsToProcess();
             }

             // A selected table stands for all of its columns; otherwise the selection is used as is
             private List<TDEParentNode> getItemsToProcess()
             {
                 List<TDEParentNode> toProcessItems = new ArrayList<TDEParentNode>(0);
                 for (Iterator<TDEParentNode> iterator = grid.getSelection().iterator(); iterator.hasNext();) {
                     TDEParentNode item = iterator.next();
                     // The first selected table ends the loop: for the selection [column A, table
                     // T, column B] the result is all of T's columns, without A or B. With no
                     // table selected, the grid's own selection list is returned.
                     if (!(item instanceof DR_Table)) continue;
                     toProcessItems.addAll(((DR_Table) item).getColumn());
                     return toProcessItems;
                 }

                 return grid.getSelection();
             }

			@Override
			public void delete() {
				
			}

			@Override
			public void paste(List<?> items, TDEParentNode receiverItem, RelativeLocation location, Operation operation) {
			
			}

			@Override
			public void drop(List<?> items, TDEParentNode receiverItem, RelativeLocation location, Operation operation) {
				
			}
 	     };
         // Fills the parent in both directions and spans three columns of its grid layout.
         grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
         // Expanding after setup shows the columns under the table right away.
         grid.expandAll();
         // Lets the form toolkit draw borders around the controls on pageComposite, including the
         // new grid.
         formDefinition.toolkit.paintBordersFor(pageComposite);
	}

	@Override
	public Control getControl(int problemIndex) {
		return null;
	}

	@Override
	public void updateTabContent() {
	}

	/**
	 * The main-table grid only shows the table's fields, so nothing is switched on or off.
	 */
	@Override
	public void handleEnabling() {
	}
}
