/*
 * Receives column rows dropped on the fields tree and inserts them into both the tree and the
 * table model. dragEnter picks the default operation from the source table's checked-out tag: move
 * when it is "yes", copy otherwise, and none when this page is not checked out. dragOver shows
 * that operation and marks a drop before, after or into the target row, based on where the pointer
 * sits in it. drop repeats the position test and builds top-level rows, which go into the table's
 * column list, or child rows of a combined field, which become column relationships. It then
 * renumbers positions, removes moved originals within the same table and marks the page dirty.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TableColumnDropAdapter extends DropTargetAdapter
{
	private Tree m_tree;
	private DR_Table m_tdeTable;
	private TableEditorFields m_formPage;
	/**
	 * Used to map the event's display coordinates into tree coordinates, so they can be compared
	 * with item bounds.
	 */
	final Display display = FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay();
	/**
	 * The operation dragOver reports. dragEnter sets it, and dragOperationChanged overwrites it
	 * only while switch_to_move is true.
	 */
	private int defect_DND_action = 0;
	/**
	 * When false, the source table was not checked out, and operation changes are ignored so the
	 * drop stays a copy.
	 */
	private boolean switch_to_move = false;
	
	public TableColumnDropAdapter(TableEditorFields formPage, Tree viewer,DR_Table tdeTable) 
	{
		this.m_formPage=formPage;
		this.m_tdeTable = tdeTable;
		m_tree = viewer;
	}
	
	public void dragOperationChanged(DropTargetEvent event) 
	{
		if (switch_to_move) {
			defect_DND_action = event.detail;
		}
	}
	
	public void dragOver(DropTargetEvent event)
	{
		if(!m_formPage.isCheckedOut())
		{
			event.detail = DND.DROP_NONE;
			return;
		}
		
		// Reset on every dragOver, so feedback changes made in earlier calls do not carry over.
		event.detail = defect_DND_action;
		if (event.item == null)
		{
			event.detail = defect_DND_action;
		}
		else
		{
			event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;
			
			TreeItem item = (TreeItem)event.item;
			// The row of an unknown child column has no ColumnRelations and takes no drop.
			if (item.getData() == null)
			{
				event.detail = DND.DROP_NONE;
				return;
			}
			Column targetColumn=((ColumnRelations)item.getData()).getColumn();
			
			Point pt = display.map(null, m_tree, event.x, event.y);
			Rectangle bounds = item.getBounds();
			
			
			// The middle third of a combined row means "into" it. With bounds.y 40 and height 18
			// the band is 46 to 52; outside it the half line at 49 splits before from after. The
			// divisions are integer divisions.
			if (targetColumn.getIsCombined() && pt.y >= bounds.y + bounds.height/3 && pt.y 
				<= bounds.y + 2*bounds.height/3)
			{ 
				event.detail = DND.DROP_COPY;		// child item
				event.feedback |= DND.FEEDBACK_SELECT;
			}
			else if (pt.y < bounds.y + bounds.height/2)
			{
				// Or-ed, so the expand and scroll feedback stay alongside insert-before.
				event.feedback |= DND.FEEDBACK_INSERT_BEFORE; // top half, before
			}
			else
			{
				event.feedback |= DND.FEEDBACK_INSERT_AFTER; // bottom half, after
			}			
		}
	}
	
	@Override
	public void dragEnter(DropTargetEvent event) {
		super.dragEnter(event);
		if(!m_formPage.isCheckedOut()){
			// switch_to_move is true here, but dragOver still returns none while the page is not
			// checked out.
			defect_DND_action = DND.DROP_NONE;
			switch_to_move = true;
		}
		else{
			TableColumnTransfer objTransfer = TableColumnTransfer.getInstance();
			@SuppressWarnings("unchecked")
		 	ArrayList<ColumnRelations> data =(ArrayList<ColumnRelations>) objTransfer.nativeToJava(event.currentDataType);
			
			// Only the first dragged entry decides the operation for the whole set.
			Object obj= data.get(0);
			ColumnRelations cr =(ColumnRelations)obj;
			
			//If table is not checked out then copy is allowed.
			if(cr.getColumn().getParent().getIsCheckedOutStr().equals("yes")){
				defect_DND_action =  DND.DROP_MOVE;
				switch_to_move = true;
			}
			else{
				defect_DND_action =  DND.DROP_COPY;
				switch_to_move = false;
			}
		}
	}//end of dragEnter()
	
	public void drop(DropTargetEvent event)
	{	
		boolean columnCreated=false;	
		boolean columnCopied=false;		
		boolean dropWithInSameTable = false;

		// Nothing is inserted if there is no data, the page is not checked out, or the target is
		// an unknown child row, which carries no ColumnRelations.
		if (event.data == null) {
			event.detail = DND.DROP_NONE;
			return;
		}
		
		if(!m_formPage.isCheckedOut() || (event.item != null && event.item.getData() == null))
		{
			event.detail = DND.DROP_NONE;
			return;
		}
		
		// Captured before any insert, so it still holds the dragged source rows when a move inside
		// the same tree removes them.
		TreeItem[] selectedItems = m_tree.getSelection();
		ColumnRelations l_columnRelation;
		@SuppressWarnings("unchecked")
		Iterator<?> li = ((List)event.data).listIterator();
		
		// iterate through each transferred object
		while(li.hasNext())
		{
			l_columnRelation = (ColumnRelations)li.next();
			
			// check whether the transferred item and the tree item belong to the same table
			if(event.item != null){
				// Compares table names; if any one dropped column matches the target's table, the
				// whole drop counts as within the same table.
				if(((ColumnRelations)event.item.getData()).getColumn().getParent().name.equals(l_columnRelation.getColumn().getParent().name))
				{
					// operation inside tree
					dropWithInSameTable = true;
				}
			}
			
			if (event.item == null)
			{
				TreeItem item = new TreeItem(m_tree, SWT.NONE);
				
				// The new row is last, so its index is itemCount-1; setItemData inserts the column
				// at that same position in the table's column list.
				setItemData(item, l_columnRelation,m_tree.getItemCount()-1);
				columnCreated=true;
			}
			else 
			{
				TreeItem item = (TreeItem)event.item;
				Point pt = display.map(null, m_tree, event.x, event.y);
				Rectangle bounds = item.getBounds();
				Column targetColumn=((ColumnRelations)item.getData()).getColumn();
				
				TreeItem parent = item.getParentItem();
				// The target is a child row, so the dropped column joins that row's combined
				// parent, before or after the target depending on which half of the row the
				// pointer is in.
				if (parent != null)
				{
					
					if (isValidChild(parent,l_columnRelation)) {
						int index = getIndex(parent.getItems(), item);						
						if (pt.y < bounds.y + bounds.height/2)
						{
							TreeItem newItem = new TreeItem(parent, SWT.NONE, index);
							setItemData(newItem,l_columnRelation,index);						}
						else
						{
							TreeItem newItem = new TreeItem(parent, SWT.NONE, index + 1);
							setItemData(newItem,l_columnRelation,index+1);
						}
						// Child inserts set only this flag, so without a top-level insert the
						// event ends as DROP_NONE and the source keeps its rows.
						columnCopied=true;
					}
				}
				else
				{
					int index = getIndex(m_tree.getItems(), item);
					// Combined targets use thirds, as in dragOver: top third before, middle third
					// as a new child, bottom third after.
					if (targetColumn.getIsCombined())
					{
						if (pt.y < bounds.y + bounds.height/3)
						{
							TreeItem newItem = new TreeItem(m_tree, SWT.NONE, index);
							setItemData(newItem,l_columnRelation,index);
							columnCreated=true;
						}
						else if (pt.y <= bounds.y + 2*bounds.height/3)
						{
							if (isValidChild(item,l_columnRelation)) {
								// Adding a child is always reported as a copy.
								event.detail = DND.DROP_COPY;
								TreeItem newItem = new TreeItem(item, SWT.NONE);
								// The new child is appended, so its index is the last one;
								// pasteChildren uses it as the relationship's list position.
								setItemData(newItem,l_columnRelation,item.getItemCount()-1);
								columnCopied=true;
							}
						}
						else
						{
							TreeItem newItem = new TreeItem(m_tree, SWT.NONE, index + 1);
							setItemData(newItem,l_columnRelation,index+1);
							columnCreated=true;
						}
					}
					else
					{
						if (pt.y < bounds.y + bounds.height/2)
						{
							TreeItem newItem = new TreeItem(m_tree, SWT.NONE, index);
							setItemData(newItem,l_columnRelation,index);
							columnCreated=true;
						}
						else
						{
							TreeItem newItem = new TreeItem(m_tree, SWT.NONE, index + 1);
							setItemData(newItem,l_columnRelation,index+1);
							columnCreated=true;
						}
						
					}
				}
			}
		} // end of while loop
		
		if(columnCreated)
		{
			// Positions are recomputed only when a top-level column was inserted.
			updateSequence();
			// remove selection after adding the new object
			if(event.detail == DND.DROP_MOVE && dropWithInSameTable) {
				removeSelection(selectedItems);
			}
			// Perform validations, if the objects are created.
			if(!dropWithInSameTable) {
				m_formPage.validateColumns();
			}
			
		}else {
			event.operations=DND.DROP_NONE;
			event.detail = DND.DROP_NONE;
		}
		
		// Marks the page dirty whenever any row was added, including child-only drops that
		// reported DROP_NONE.
		if(columnCopied || columnCreated) {
			m_formPage.setPageDirty(true);
		}
	}
	
	
	/**
	 * Finds the item by identity among siblings; returns 0 when it is not found, which places the
	 * drop at the first position.
	 */
	private int getIndex(TreeItem[] items, TreeItem item)
	{
		int index = 0;
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] == item)
			{
				index = i;
				break;
			}
		}
		return index;
	}	

	/*
	 * Removes the given items together with their columns and related
	 * relationships, attachments and messages from the table.
	 */
	private void removeSelection(TreeItem[] selectedItems) {
		for(int i=0;i<selectedItems.length;i++)
		{
			
			TreeItem item = selectedItems[i];
			ColumnRelations colRel=(ColumnRelations)item.getData();
			if(colRel.getTableRelationship()!=null){
				// Each related object is taken out of the table's lists along with the column, so
				// none of them is left behind without it.
				m_tdeTable.getTableRelationship().remove(colRel.getTableRelationship());
			}
			if(colRel.getReleaseNotes()!=null){
				m_tdeTable.getAttachment().remove(colRel.getReleaseNotes());
			}
			if(colRel.getTechnicalDoc()!=null){
				m_tdeTable.getAttachment().remove(colRel.getTechnicalDoc());
			}
			if(colRel.getTableMessage()!=null){
				m_tdeTable.getTableMessage().remove(colRel.getTableMessage());
			}
			//Remove column
			m_tdeTable.getColumn().remove(colRel.getColumn());
			
			item.dispose();
		}
		
	}

	/*
	 * To validate the parent, and child column and 
	 * To check for duplication as well
	 */
	
	private boolean isValidChild(TreeItem parentItem,ColumnRelations colRels){
		
		// Rejects a child when its table differs from the parent's, when it has the parent's name,
		// when the parent is not combined, when it has child relationships of its own, or when the
		// parent already holds a child of that name. Names are trimmed and compared without case,
		// so " amount" matches "AMOUNT".
		ColumnRelations parentRelations=(ColumnRelations)parentItem.getData();
		
		Column parentColumn=parentRelations.getColumn();
		Column childColumn=colRels.getColumn();
		
		boolean isValid=true;
		
		// Tables of parent and child should be same
		if(!parentColumn.getParent().name.equals(childColumn.getParent().name))
		{
			isValid = false;
		}
		//This should be first check.
		if(parentColumn.getName().trim().equalsIgnoreCase(colRels.getColumn().getName().trim()))
		{
			isValid = false;
		}
		//Parent Should be combined
		else if(!parentColumn.getIsCombined())
		{
			isValid = false;
		}
		else if(childColumn.getColumnRelationship() != null && childColumn.getColumnRelationship().size() > 0)
		{
			// A column with its own relationships is itself a combined field, so combined fields
			// cannot nest.
			isValid = false;
		}
		//To check for duplication
		else if(parentItem.getItemCount() > 0)
		{
			for(int i=0;i<parentItem.getItemCount();i++)
			{
				ColumnRelations columnRelations =(ColumnRelations) parentItem.getItems()[i].getData();
				// An unknown child column is no column of this table, so it cannot be the dropped one.
				if(columnRelations == null)
				{
					continue;
				}
				Column col=columnRelations.getColumn();
				if(col.getName().trim().equalsIgnoreCase(colRels.getColumn().getName().trim()))
				{
					isValid =false;
				}
			}
		}	
		
		return isValid;
	}
	
	
	//index can be used to get sequence.
	private void setItemData(TreeItem newItem,ColumnRelations columnRelations,int index)
	{
		// Tree columns: 0 name, 1 description reference with an icon in 3, 2 description, 4 data
		// type name with an icon in 5. Only top-level rows get 1, 3, 4 and 5.
		newItem.setText(0, columnRelations.getColumn().getName());
		newItem.setText(2, columnRelations.getColumn().getDescription());
		
		newItem.setData(columnRelations);
		
		// Top-level rows change the table's column list; child rows change the parent's
		// relationships through pasteChildren.
		if (newItem.getParentItem() == null){
			if (columnRelations.getColumn().getDescriptionReference() != null)
			{
				newItem.setText(1, columnRelations.getColumn().getDescriptionReference());
				newItem.setImage(3, FourglstudioUiPlugin.getImage("label.gif"));
			}
			
			if (columnRelations.getColumn().getDataType() != null && columnRelations.getColumn().getDataType().getName() != null ) {
				newItem.setText(4, columnRelations.getColumn().getDataType().getName());
				newItem.setImage(5, FourglstudioUiPlugin.getImage("domain.gif"));
			}
			// The list is created if missing; the column is then inserted at the row's index, so
			// the tree order and list order must match, and an index past the list size throws
			// IndexOutOfBoundsException.
			List<Column> columns=m_tdeTable.getColumn();
			if(columns==null){
				m_tdeTable.setColumn(new ArrayList<Column>());
			}
			
			//Add column
			m_tdeTable.getColumn().add(index,columnRelations.getColumn());
			
			//Add all the associated Table Relationships
			TableRelationship trl=columnRelations.getTableRelationship();
			if(trl!=null){
				if(m_tdeTable.getTableRelationship()==null){
					m_tdeTable.setTableRelationship(new ArrayList<TableRelationship>());
				}
				m_tdeTable.getTableRelationship().add(trl);
			}
			
			//Get child columns of combined field and add to column area. 
			List<ColumnRelationship> childColumnRelationships=columnRelations.getColumn().getColumnRelationship();
			// Child rows are rebuilt from the relationship names, trimmed and looked up in this
			// table. A name that is not found gets a row marked as an unknown column, holding its
			// relationship but no ColumnRelations, as the Fields page shows it.
			if(childColumnRelationships!=null){
				for(ColumnRelationship child:childColumnRelationships){
					//Add the columns to columnRelationships
					TreeItem childItem= new TreeItem(newItem, SWT.NONE);
					// Looked up by the trimmed relationship name in this table.
					Column childColumn=m_tdeTable.getColumn(child.getColumn().trim());
					if(childColumn!=null){
						childItem.setText(0, childColumn.getName());
						childItem.setText(2, childColumn.getDescription());
						
						ColumnRelations cr=new ColumnRelations();
						cr.setColumn(childColumn);
						cr.setTableMessage(m_tdeTable.getTableColumnMessage(childColumn));
						cr.setTableRelationship(m_tdeTable.getTableRelationship(childColumn));
						cr.setTechnicalDoc(m_tdeTable.getTechnicalDoc(childColumn));
						cr.setReleaseNotes(m_tdeTable.getReleaseNotes(childColumn));
						// Tells later code this column is shown as a member of a combined field.
						cr.setIsPartOfCombinedField(true);
						childItem.setData(cr);
					}
					else{
						childItem.setText(0, child.getColumn().trim());
						childItem.setText(2, "* unknown column *");
						// The data is stored under a key, which leaves getData() null; other
						// methods use that null to detect unknown rows.
						childItem.setData("CHILD_COLUMN_INFO", child);
					}
				}
			}
		}
		else{
			pasteChildren(newItem,columnRelations,index);
		}
	}
	
	private void updateSequence()
	{
		List<Column> listColumns=m_tdeTable.getColumn();
		for(int i=0;i<listColumns.size();i++){
			Column col=listColumns.get(i);
			// Positions are 1-based strings that follow list order; for example, the third column
			// gets "3".
			col.setPosition(i+1+"");
		}	
	}
	
	private void pasteChildren(TreeItem newItem, ColumnRelations columnRelations,int index) {
		
		TreeItem parentItem=newItem.getParentItem();
		/* Add data */
		Column combinedField=((ColumnRelations)parentItem.getData()).getColumn();
		//Adds column to combined field, unless the table already relates them.
		if(m_tdeTable.getColumnRelation(combinedField, columnRelations.getColumn()) == null)
		{
			if(combinedField.getColumnRelationship() == null)
			{
				List<ColumnRelationship> columRelations = new ArrayList<ColumnRelationship>();
				combinedField.setColumnRelationship(columRelations);
			}
			
			ColumnRelationship colRel = new ColumnRelationship();
			colRel.setColumn(columnRelations.getColumn().getName());//No need for actual object
			// The relationship goes in at the same index as the new child row, keeping both orders
			// equal.
			combinedField.getColumnRelationship().add(index,colRel);
			List<ColumnRelationship> relationships = combinedField.getColumnRelationship();
			// After adding, all positions are renumbered 1-based to follow the list order.
			for (int i = 0; i < relationships.size(); i++) {
				relationships.get(i).setPosition(CommonFunctions.long2String(i+1));
			}
			combinedField.setIsCombined(true);
			
			// The parent becomes a combined field: its data type name, native type and maximum
			// length are blanked, its default value is cleared and it is made optional.
			if(combinedField.getDataType() != null) {
				combinedField.getDataType().setName("");
				combinedField.getDataType().setNativeType("");
				combinedField.getDataType().setMaxLength("");
			}
			combinedField.setDefaultValue("");
			combinedField.setIsMandatory(false);			
		} 
	}
	
	public boolean validateDrop(Object target, int op, TransferData type) 
	{		
		// Accepts only tree items as targets; any other target, including null, gives false.
		if (target instanceof TreeItem) return true;
		return false;
	}
}
