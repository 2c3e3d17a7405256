package com.branerix.ln.studio.intg.ui.core.util;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.SelectEditPartTracker;

/**
 * <p>
 * A SelectEditPartTracker capable of choosing a range of edit parts between an anchor and the current edit part. The
 * shift key must be held down to invoke this behavior.
 * </p>
 */
public class RangeSelectEditPartsTracker extends SelectEditPartTracker {

	/**
	 * This is initialized after super(owner) completes, so the helper receives the owner as its
	 * source edit part.
	 */
	private final MultipleSelectEditPartsTrackerHelper selectionHelper = new MultipleSelectEditPartsTrackerHelper(
			getSourceEditPart());

	/**
	 * Constructor.
	 * 
	 * @param owner the edit part sourcing the default tracker behavior
	 */
	public RangeSelectEditPartsTracker(EditPart owner) {
		super(owner);
	}

	@Override
	protected void performSelection() {
		if (hasSelectionOccurred()) {
			return;
		}

		if (getCurrentInput().isShiftKeyDown()) {
			// 64 is the superclass's "selection performed" flag
			setFlag(64, true);
			// The flag is set first, so the guard above skips any later call for this click.
			selectionHelper.performSelection(getCurrentViewer());
		} else {
			super.performSelection();
		}
	}

}
