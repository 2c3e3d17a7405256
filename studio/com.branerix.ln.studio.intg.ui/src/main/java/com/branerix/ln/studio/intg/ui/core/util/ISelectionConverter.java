/*
 * Implemented by editors to map a selected item; EditorSpecificSelection drops null results.
 */
package com.branerix.ln.studio.intg.ui.core.util;

public interface ISelectionConverter {
	public Object convert(Object item);
}
