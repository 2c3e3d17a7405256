package com.branerix.ln.studio.apps.ui.history;

import org.eclipse.team.ui.history.IHistoryPage;
import org.eclipse.team.ui.history.IHistoryView;

/**
 * The file history view is typically contributed to the workbench UI to
 * show the history of individual files under some form of file version
 * control management.<br>
 * Here the IHistoryView is a simple wrapper to the IHistoryPage.
 * All work is done in the page.
 */
public class RevisionsHistoryView implements IHistoryView {

	/* a link to the one & only page */
	RevisionsHistoryPage page = new RevisionsHistoryPage();
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.ui.history.IHistoryView#getHistoryPage()
	 */
	public IHistoryPage getHistoryPage() {
		return page;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.ui.history.IHistoryView#showHistoryFor(java.lang.Object)
	 */
	public IHistoryPage showHistoryFor(Object object) {
		// The one page is returned for every object and refresh flag. The object is not passed to
		// it, so the page's content does not change here.
		return page;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.team.ui.history.IHistoryView#showHistoryFor(java.lang.Object, boolean)
	 */
	public IHistoryPage showHistoryFor(Object object, boolean refresh) {
		return page;
	}
	
}
