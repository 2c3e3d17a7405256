/*
 * Builds the pages of the multi-page function editor. Unless checkSourceAndSetPage returns true,
 * addPages creates an overview page and a documentation page, then adds pages in this order:
 * overview, source, documentation and TDE, and finally validates. A CoreException raised along the
 * way is logged with the class name as a prefix instead of being thrown.
 */
package com.branerix.ln.studio.apps.ui.multipage.function;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 
 * An instance of this class represents a multi page editor to create/modify the
 * function model.
 * 
 */
public class FunctionEditor extends AbstractFourglEditor {
    private final String      CLASS_NAME   = "FunctionEditor";

    private final String      PAGE_ID_FUN  = "General";
    private final String      PAGE_ID_DOC  = "Documentation";

    private final String      PAGE_DESC_FUN = "O&verview";
    private final String      PAGE_DESC_DOC = "Doc&umentation";
      
    private DocumentPage pageDOC;
    private FunctionPage pageFun;

    public FunctionEditor() {
        super("com.branerix.ln.studio.apps.help.FunctionEditor");
    }

    /**
     * Adds first the function overview page, then the source page, the
     * documentation page and lastly the TDE page.
     */
    @Override
    protected void addPages() {
        try {
            // When checkSourceAndSetPage returns true, this method adds no pages at all.
            if (!checkSourceAndSetPage()) {
                pageFun = new FunctionPage(this,PAGE_ID_FUN, PAGE_DESC_FUN);
                pageDOC = new DocumentPage(this,PAGE_ID_DOC,PAGE_DESC_DOC);
                
                // Call order here sets the editor's tab order.
                addPage(pageFun);
                addSourcePage();
                addPage(pageDOC);
            
                addTDEPage();
                // Validation runs only after the TDE page has been added.
                validateTDE();
            }
        } catch (CoreException e) {
            // Pages added before the failure stay in the editor.
            FourglstudioUiPlugin.log(
                    new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, (CLASS_NAME + ": " + e.getMessage()), e));
        }
    }
}
