package com.branerix.ln.studio.apps.ui.multipage.message;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 
 * Message editor 
 * 
 *
 */
public class MessageEditor extends AbstractFourglEditor {

	private final String CLASS_NAME = "MessageEditor";
	private final String PAGE_ID_OVER = "General";
	private final String PAGE_DESC_OVER = "O&verview";
	
	private OverviewPage pageOverview;

	/**
	 * Constructor.
	 */
	public MessageEditor() {
		super("com.branerix.ln.studio.apps.help.MessageEditor");
	}

	/**
	 * Add the pages to the editor
	 */
	@Override
	protected void addPages() {
		try {
			pageOverview = new OverviewPage(this, PAGE_ID_OVER, PAGE_DESC_OVER);
			this.addPage(pageOverview);
			super.addTDEPage();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
							+ e.getMessage(), e));
		}
		// This runs outside the try block, so a page is still chosen after a logged page-creation
		// failure.
		setDefaultPage();
	}

	/** 
	 * Open the page matching the first problem; every problem type
	 * currently leads to the overview page.
	 */
	protected void setDefaultPage() {
		// Validation runs first so that getProblems reflects the current content.
		super.validateTDE();
		
		// Check if there are any problems and take the first one.
		List<Problem> problems = super.getProblems();
		// With no problems, the active page is left unchanged.
		if (problems.size() > 0) {
			Problem problem = problems.get(0);

			switch (problem.getProblemOrigin()) {
	
			// Both branches open the overview. A new problem origin that needs another page gets
			// its own case here.
			case MessageName:
				this.setActivePage(PAGE_ID_OVER);
				break;
				
		    default:
		    	this.setActivePage(PAGE_ID_OVER);
		    	break;
			}
		}	
	}

}
