/*
 * Callback that decides whether a given model object is shown.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

public interface ISelectionFilter {
	boolean showObject(EModelObject eModelObject);
}
