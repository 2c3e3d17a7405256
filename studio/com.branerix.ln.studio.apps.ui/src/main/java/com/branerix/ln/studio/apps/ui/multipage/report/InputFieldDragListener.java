/*
 * Acts as the drag source for the input field tree. dragStart decides whether the current
 * selection may be dragged. dragSetData hands the selected TreeItem array to InputFieldTransfer.
 * dragFinished disposes the moved rows and then calls the InputFieldSection given to the
 * constructor, which the drag-start checks also read.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class InputFieldDragListener extends DragSourceAdapter {
	
	private Tree inputFieldTree;
	private InputFieldSection mInputFieldSection;
	
	public InputFieldDragListener(Tree treeItems, InputFieldSection aInputFieldSection) {
		this.inputFieldTree = treeItems;
		this.mInputFieldSection = aInputFieldSection;
	}
	
	@Override
	public void dragFinished(DragSourceEvent event) {
		
	    // A cancelled or refused drag leaves the tree and section untouched.
	    if (!event.doit) return;
	    // Only a move disposes the selected originals, because the drop target has already
	    // inserted new rows for them; a copy or link keeps both.
	    if (event.detail == DND.DROP_MOVE) {

	      TreeItem[] items = inputFieldTree.getSelection();
	      for (TreeItem treeItem : items) {
	        treeItem.dispose();
	      }
	    }
	    
	    // These calls run after every successful drag, whether or not rows were disposed.
	    mInputFieldSection.updateSequenceTde();
	    mInputFieldSection.SetErrorMarkers();
	    
	}
	
	@Override
	public void dragSetData(DragSourceEvent event) {
		
		TreeItem[] selection = inputFieldTree.getSelection();
		if(InputFieldTransfer.getInstance().isSupportedType(event.dataType)) {
			// The selection array itself becomes the event data; InputFieldTransfer.javaToNative
			// casts it back to TreeItem[] to serialize it.
			event.data = selection;
		}
		
	}
	
	@Override
	public void dragStart(DragSourceEvent event) {
		
		try {
			// A drag is allowed only when the grid is sorted but not by fields and the selection
			// holds a non-null item. A sequence-99 item anywhere in the selection forces false and
			// ends the loop: for example, [seq 3, seq 99] gives true and then false. An empty
			// selection gives false.
			boolean doit = false;
			if(!mInputFieldSection.isGridSortedByFields() && mInputFieldSection.isGridSorted()) {
				InputField inputfield = null;
				for (TreeItem treeItem : inputFieldTree.getSelection()) {
					
					if(treeItem != null) {
						inputfield = (InputField)treeItem.getData();
						
						// A selected field with sort sequence 99 blocks the drag
						if(inputfield.getSortSequence() == 99) {
							doit = false;
							break;
						}
						else
							doit = true;
					}					
				}
			}
		    event.doit = doit;
		    
		} catch (Exception e) {
			event.doit = false;
		}
		
	}

}
