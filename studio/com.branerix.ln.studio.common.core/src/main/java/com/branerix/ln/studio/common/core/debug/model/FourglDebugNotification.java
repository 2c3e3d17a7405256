package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Abstract class adding state and content change notification methods to the
 * Eclipse DebugElement class.
 * 
 * */
public abstract class FourglDebugNotification extends DebugElement {

	public FourglDebugNotification(IDebugTarget target) {
		super(target);
	}

	/**
	 * This method notifies Eclipse when the state of a model element changes
	 * (e.g. single suspended, transport closed/opened).
	 */

	protected void fireStateChangeEvent() {
		// Sends a CHANGE event with STATE detail, so viewers refresh the element's state, such as
		// suspended or terminated.
		super.fireChangeEvent(DebugEvent.STATE);
	}

	/**
	 * This method notifies Eclipse when the contents of a model element change
	 * (e.g. variable changed).
	 */

	protected void fireContentChangeEvent() {
		// CONTENT detail makes viewers refresh the element's children, such as variable values.
		super.fireChangeEvent(DebugEvent.CONTENT);
	}

}
