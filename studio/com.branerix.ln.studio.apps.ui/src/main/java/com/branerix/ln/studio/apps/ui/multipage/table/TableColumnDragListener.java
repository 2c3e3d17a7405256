/*
 * Acts as the drag source for the column tree of the fields page. dragStart allows only top-level
 * rows and starts the operation as a copy. dragSetData tags the source table with the page's
 * checked-out state, which the drop side reads to choose between move and copy, and hands over the
 * selected rows. dragFinished runs after a completed drop: on a move from a checked-out page it
 * has the page remove the rows, disposes them and marks the page dirty, and it revalidates the
 * columns whenever the page is checked out.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TableColumnDragListener extends DragSourceAdapter
{
	private Tree m_treeColumns;
	private TableEditorFields m_formPage;

	public TableColumnDragListener(TableEditorFields formPage, Tree treeItems)
	{
		m_formPage = formPage;
		m_treeColumns = treeItems;
	}

	public void dragFinished(DragSourceEvent event)
	{
		if (!event.doit) {
			return;
		}
			
		// Operation is successfully completed, then remove the selected item
		if(m_formPage.isCheckedOut())
		{
			if(event.detail == DND.DROP_MOVE)
			{
				// Remove selection
				TreeItem[] dragSourceItem = m_treeColumns.getSelection();
				
				// Called before dispose, while the items are still live widgets whose data can be
				// read.
				m_formPage.itemRemove(1,dragSourceItem);
				
				for(int i=0;i<dragSourceItem.length;i++)
				{
					dragSourceItem[i].dispose();
					dragSourceItem[i] = null;
				}
				m_formPage.setPageDirty(true);
			}
			m_formPage.validateColumns();
		}
	}

	public void dragSetData(DragSourceEvent event)
	{
		TreeItem[] selection = m_treeColumns.getSelection();
		
		ColumnRelations columnRelations=(ColumnRelations)selection[0].getData();
		// Only the first selected row's table is tagged; the selection is not empty here because
		// dragStart refuses empty selections.
		columnRelations.getColumn().getParent().setIsCheckedOutStr(m_formPage.isCheckedOut()?"yes":"no");
		
		if (TableColumnTransfer.getInstance().isSupportedType(event.dataType)) {
			event.data = selection;
		}
		
	}

	
	public void dragStart(DragSourceEvent event)
	{
		boolean success = true;
		
		event.detail = DND.DROP_COPY; //Initially just allows copy
		TreeItem[] selectedItems = m_treeColumns.getSelection();
	
		// Do not allow to drag sub columns.
		for(int i=0;i<selectedItems.length;i++) {
			// Any child row in the selection blocks the whole drag; for example, two top-level
			// rows plus one sub column gives doit false.
			Object obj=selectedItems[i];
			if (obj instanceof TreeItem) {
				TreeItem item=(TreeItem)obj;
				if(item != null && item.getParentItem() != null){
    				success = false;
    			}
			}
		}
		
		event.doit = success && selectedItems.length > 0;
	}
}
