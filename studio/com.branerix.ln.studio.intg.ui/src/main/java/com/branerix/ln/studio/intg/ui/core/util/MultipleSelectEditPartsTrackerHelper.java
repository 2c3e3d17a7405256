package com.branerix.ln.studio.intg.ui.core.util;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;

public class MultipleSelectEditPartsTrackerHelper {
	private EditPart sourceEditPart;
	
	public MultipleSelectEditPartsTrackerHelper(EditPart source) {
		this.sourceEditPart = source;
	}
	
	/**
	 * Appends the source edit part to the selection. If the last selected part has the
	 * same parent, all the sibling parts in between are selected as well.
	 * @param viewer
	 * 			Viewer that is the source of all the edit parts
	 */
	public void performSelection(EditPartViewer viewer) 
	{
		EditPart parent = sourceEditPart.getParent();
		List<?> selectedObjects = viewer.getSelectedEditParts();
		if (!selectedObjects.isEmpty()) 
		{
			// Only the most recently selected part anchors the range.
			Object lastSelected = selectedObjects.get(selectedObjects.size()-1);
			if (lastSelected instanceof EditPart) 
			{
				// The range is filled only among siblings. Otherwise only the source part is
				// appended.
				if(((EditPart) lastSelected).getParent().equals(parent))
					addIntermediateParts(parent, (EditPart)lastSelected, sourceEditPart, viewer);	
			}
		}
		viewer.appendSelection(sourceEditPart);
		
		
	}
	/**
	 * Method to append all the parts between start and end edit parts
	 * @param parent
	 * 			The parent of the edit parts in concern
	 * @param startPart
	 * 			The last selection
	 * @param endPart
	 * 			The target edit part which the mouse is currently on. 
	 * @param viewer
	 * 			Viewer that is the source of all the edit parts
	 */
	private void addIntermediateParts(EditPart parent, EditPart startPart, EditPart endPart, EditPartViewer viewer)
	{
		List<?> allChildren = parent.getChildren();
		int start = allChildren.indexOf(startPart);
		int end = allChildren.indexOf(endPart);
		// If either part is not among the parent's children, nothing in between is added.
		if((start > -1) && (end > -1))
		{
			// Parts strictly between the two are added, walking from the anchor toward the source.
			// For example, anchor 2 and source 5 add 3 and 4. The caller appends the source
			// itself.
			if((end - start) > 1)
			{
				for(int i = start + 1; i < end; i++)
					viewer.appendSelection((EditPart)allChildren.get(i));
			}
			else if ((start - end) > 1)
			{
				for(int i = start - 1; i > end; i--)
					viewer.appendSelection((EditPart)allChildren.get(i));
			}
			else
			{
				//They are adjacent children so no intermediate parts exist to add to the selection
			}
		}
	}
}
