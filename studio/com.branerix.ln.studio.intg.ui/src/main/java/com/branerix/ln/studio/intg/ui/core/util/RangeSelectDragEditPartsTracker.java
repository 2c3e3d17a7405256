package com.branerix.ln.studio.intg.ui.core.util;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.DragEditPartsTracker;

/**
 * <p>
 * A dragEditPartsTracker capable of choosing a range of edit parts between an anchor and the current edit part. The
 * shift key must be held down to invoke this behavior.
 * </p>
 */
public class RangeSelectDragEditPartsTracker extends DragEditPartsTracker {

	/**
	 * Field initializers run after super(owner), so getSourceEditPart already returns the owner
	 * here.
	 */
	private final MultipleSelectEditPartsTrackerHelper selectionHelper = new MultipleSelectEditPartsTrackerHelper(
			getSourceEditPart());

	/**
	 * Constructor.
	 * 
	 * @param owner the edit part sourcing the default tracker behavior
	 */
	public RangeSelectDragEditPartsTracker(EditPart owner) {
		super(owner);
	}

	@Override
	public void performSelection() {
		if (hasSelectionOccurred()) {
			return;
		}

		if (getCurrentInput().isShiftKeyDown()) {
			// 64 is the superclass's "selection performed" flag
			setFlag(64, true);
			// The flag is set first, so the guard above skips any later call during the same drag.
			selectionHelper.performSelection(getCurrentViewer());
		} else {
			super.performSelection();
		}
	}
}
