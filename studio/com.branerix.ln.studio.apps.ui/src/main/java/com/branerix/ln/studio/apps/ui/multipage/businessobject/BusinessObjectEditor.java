package com.branerix.ln.studio.apps.ui.multipage.businessobject;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multipage editor for a business object whose first tab is the overview page; the TDE edit page
 * is added after it.
 */
public class BusinessObjectEditor extends AbstractFourglEditor  {
	
    private static final String CLASS_NAME = "BusinessObjectEditor";
    
   	private static final String BUSINESS_OBJECT_OVERVIEW_ID = "OVERVIEW"; //$NON-NLS-1$

    private static final String BUSINESS_OBJECT_OVERVIEW = "O&verview"; //$NON-NLS-1$

	private BusinessObjectEditorOverview overviewPage;
	
	/**
     * Instantiates a new business object editor.
     */
    public BusinessObjectEditor() {
        super("com.branerix.ln.studio.apps.help.BusinessObjectEditor"); //$NON-NLS-1$
    }

	@Override
    protected void addPages() {
    	// add pages...

        // first tab is the overview...
		overviewPage = new BusinessObjectEditorOverview(this, BUSINESS_OBJECT_OVERVIEW_ID, BUSINESS_OBJECT_OVERVIEW);
		// A CoreException from either page stops the remaining pages from being added and is only
		// logged, so the editor still opens with the pages added so far.
		try {
			this.addPage(overviewPage);
			// the edit page should come from AbstractFourglEditor...
			addTDEPage();
		} catch (CoreException e) {
	        FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Runs even if adding pages failed, and only after the overview page is added so its ID
		// can be activated.
		setDefaultPage();
		
	} // end of add pages
	
    protected void setDefaultPage() {
    	// set the default page to open depending upon the problem status of this component
    	// if problems exist, set active tab to overview...
    	super.validateTDE();
        List<Problem> problems = super.getProblems();
        // With no problems the active page is left as the base editor chose it.
        if (problems.size() > 0) {
        	setActivePage(BUSINESS_OBJECT_OVERVIEW_ID);
        }    	
    }; // end of set default page

	public BusinessObjectEditorOverview getOverviewPage() {
		return overviewPage;
	}

	public void setOverviewPage(BusinessObjectEditorOverview overviewPage) {
		this.overviewPage = overviewPage;
	}
	
	
} // end of class
