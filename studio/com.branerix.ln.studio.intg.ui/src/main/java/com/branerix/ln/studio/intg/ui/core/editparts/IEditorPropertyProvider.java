package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

/**
 * An editor property provider provides access to the Studio related editor in the context of property view.
 * 
 */
interface IEditorPropertyProvider {

    /**
     * Returns the Ln Studio GEF editor.
     * 
     * @return the LN Studio GEF editor
     */
    BaseGEFEditorWithFlyoutPalette getStudioGEFEditor();
}
