package com.branerix.ln.studio.apps.ui;

/**
 * Provides facility for IFormEditor to get fourgl combo from GridCell. This is used
 * to implement setFocus in IFormEditor for combo type's. 
 *
 */
public interface IFourglstudioComboBox {
	/**
	 * returns SWT combo that contains editor when editor is open for editing.
	 * @return the combo control
	 */
	public Object getFourglStudioCombo();
}
