/*
 * Receives input fields dropped onto the input field tree and inserts them as new rows just below
 * the target row. dragOver sets the feedback and operation while the pointer hovers. drop first
 * calls validDropTarget, which stores the target item and its field in fields, then finds the
 * target's top-level index and inserts one row per dropped field. event.data is expected to be the
 * List<InputField> that InputFieldTransfer.nativeToJava builds.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 
 * Class to handle Drag 'n Drop of InputFields.
 */
public class InputFieldDropAdapter extends DropTargetAdapter {

	private Tree m_tblInputFields;
	private InputFieldSection mInputFieldSection;
	/**
	 * Set by validDropTarget on each drop and read by drop right after it to find the insertion
	 * point.
	 */
	private TreeItem mTargetItem;
	private InputField mTargetInputField;
 
	/**
	 * Workbench display, used to map drag coordinates into tree-relative coordinates.
	 */
	final Display display = FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay();
	
	public InputFieldDropAdapter(Tree viewer, InputFieldSection aInputFieldSection) {
		setInputFieldTree(viewer);
		mInputFieldSection = aInputFieldSection;
	}

	/**
	 * Method called when dropping InputField item//s onto Drop Target. Target is list.
	 */
	@Override
	public void drop(DropTargetEvent event) {
		
		if(!validDropTarget(event)) {
		    event.detail = DND.DROP_NONE;
			return;
		}
		    
		// The drag source reads this detail in dragFinished, and only DROP_MOVE there disposes the
		// dragged originals, so a read-only editor keeps its source rows.
		event.detail = mInputFieldSection.getFormPage().isAllowedToModifyTDE() ? DND.DROP_MOVE : DND.DROP_NONE;
		TreeItem[] items = m_tblInputFields.getItems();
		// getItems returns only top-level rows, so a child target is not found and the index stays
		// 0.
		int index = 0;
		for(int i = 0; i < items.length; i++) {
			if(items[i] == mTargetItem) {
				index = i;
				break;
			}
		}
		
		mInputFieldSection.ResetProblemMarkers();
		Iterator<InputField> li =  ((List<InputField>) event.data).listIterator();
		if(mInputFieldSection.getFormPage().isAllowedToModifyTDE()) {
			
			while(li.hasNext()) {
				// The index is incremented before each insert, so the first field lands right
				// after the target and later ones follow in list order; a target at index 2 with
				// two fields inserts at 3 and 4.
				index++;
				InputField dropInputField = li.next();
				TreeItem newTreeItem = new TreeItem(m_tblInputFields, 0, index);			
				setItemData(newTreeItem,dropInputField);
				mInputFieldSection.setSortModeImage(dropInputField, newTreeItem);
			}	
		}
	}

	/**
	 * Method called when dragging InputField item//s onto Drop Target. Target is list.
	 */
	@Override
	public void dragOver(DropTargetEvent event) {
		
		// With no item under the pointer, for example empty space below the last row, a move is
		// offered.
		if(event.item == null) {
			event.detail = DND.DROP_MOVE;
		}
		else {
			event.feedback = DND.FEEDBACK_EXPAND | DND.FEEDBACK_SCROLL;

			TreeItem item = (TreeItem)event.item;
			TreeItem parent = item.getParentItem();
			// For a top-level row the pointer's height within it picks the operation: the upper
			// third gives a move, the lower third adds LINK to the current detail, and the middle
			// leaves the detail unchanged. A row at y=40 with height 18 gives a move below 46 and
			// a link above 52.
			if (parent == null) {

				// Maps the event's display coordinates into the tree's coordinate system so they
				// can be compared with the item bounds.
				Point pt = display.map(null, m_tblInputFields, event.x, event.y);
				Rectangle bounds = item.getBounds();
				if (pt.y < bounds.y + bounds.height/3) {
					event.detail = DND.DROP_MOVE;
				} else if (pt.y > bounds.y + 2*bounds.height/3) {
					event.detail |= DND.DROP_LINK;
				} 
			}
			else {
				event.detail = DND.DROP_COPY;
			}
		}
		
	}
	
	/**
	 * Method to set data for InputField row item.
	 * 
	 * @param newItem
	 * @param aInputField
	 */
	private void setItemData(TreeItem newItem, InputField aInputField) {
		
		// The first two columns stay blank and the rest show name, depth and domain; the field is
		// attached as data so a later drag can serialize it again.
		String[] texts = {"","",aInputField.getFieldName(), Integer.toString(aInputField.getDepth()),aInputField.getDomain()};
		newItem.setText(texts);	
		newItem.setData(aInputField);
	}

	/**
	 * Test to see if target of Drop is valid. Rejects targets with sort sequence 99
	 * and targets whose field name matches one of the dropped fields.
	 * 
	 * @param event
	 * @return
	 */
	private boolean validDropTarget(DropTargetEvent event) {
		
		// Stores the target for drop; a null item or null data rejects the drop.
		mTargetItem = (TreeItem)event.item;
		if(event.data != null && mTargetItem != null) {
			mTargetInputField = (InputField)mTargetItem.getData();
			
			if(mTargetInputField.getSortSequence() == 99) {
				event.detail = DND.DROP_NONE;
				return false;
			}
				
			Iterator<InputField> li =  ((List<InputField>) event.data).listIterator();

			while(li.hasNext()) {
				
				InputField dropInputField = li.next();
				// The comparison ignores case, so dropping a field onto its own row, or onto a row
				// whose name differs only in case, is refused.
				if(dropInputField.getFieldName().equalsIgnoreCase(mTargetInputField.getFieldName()))
					return false;
			}			

			return true;
		}
		else 
			return false;	
		
	}

	public Tree getInputFieldTree() {
		return m_tblInputFields;
	}

	public void setInputFieldTree(Tree viewer) {
		this.m_tblInputFields = viewer;
	}

}
