package com.branerix.ln.studio.apps.ui.debug.properties;

import org.eclipse.swt.widgets.Combo;

/**
 *  @filename ExecAssignmentHistory.java
 *  
 *  Stores the History of used expressions.
 */
public class ExecAssignmentHistory
{
	/**
	 * Static, so the history is shared by every dialog while the class stays loaded, and it is
	 * kept only in memory.
	 */
	private static String m_cmbHistory[];

	/**
	 * Store all the items of the combo box
	 * 
	 * @param a_cmbHistory
	 *            combo box holding the expressions
	 */
	public static void setHistory(final Combo a_cmbHistory)
	{
		m_cmbHistory = a_cmbHistory.getItems();
	}

	/**
	 * Get all the stored expressions
	 * 
	 * @return the stored expressions, or null if none were stored
	 */
	public static String[] getHistory()
	{
		return m_cmbHistory;
	}
}
