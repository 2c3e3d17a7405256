package com.branerix.ln.studio.common.ui.grid;

/**
 * An interface to retrieve the tooltip for a value.
 */
public interface IToolTipProvider {

	/**
	 * Returns the toolTipText.
	 */
	String getToolTip();
}
