package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;

/**
 * Helper class for {@link BaseEditPart}.
 * 
 */
final class LocalBaseEditPartHelper {

    private LocalBaseEditPartHelper() {
    }

    /**
     * Return the Studio GEF editor.
     * 
     * @param editPart
     *            the edit part.
     * 
     * @return The Studio GEF editor of this edit part.
     */
    static BaseGEFEditorWithFlyoutPalette getStudioGEFEditor(EditPart editPart) {
        // The edit part must be attached to a viewer whose domain is a DefaultEditDomain and whose
        // editor is a BaseGEFEditorWithFlyoutPalette, otherwise the casts throw.
        EditPartViewer viewer = editPart.getViewer();
        DefaultEditDomain editDomain = (DefaultEditDomain) viewer.getEditDomain();
        return (BaseGEFEditorWithFlyoutPalette) editDomain.getEditorPart();
    }

}
