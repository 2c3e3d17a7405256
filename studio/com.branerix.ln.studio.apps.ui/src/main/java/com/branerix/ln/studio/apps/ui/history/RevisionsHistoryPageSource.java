package com.branerix.ln.studio.apps.ui.history;

import org.eclipse.team.ui.history.HistoryPageSource;
import org.eclipse.ui.part.Page;

/*
 * A class which adapts a set of inputs to an IHistoryPage. Note that it is assumed
 * that all resources must be under file version
 */
public class RevisionsHistoryPageSource extends HistoryPageSource {

	/* (non-Javadoc)
	 * @see org.eclipse.team.ui.history.HistoryPageSource#canShowHistoryFor(java.lang.Object)
	 */
	public boolean canShowHistoryFor(Object object) {
		// Every object is accepted, so this source offers a revisions page for anything it is
		// adapted from.
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.team.ui.history.HistoryPageSource#createPage(java.lang.Object)
	 */
	public Page createPage(Object object) {
		// A new page is built on each call, and the object argument is not handed to it.
		RevisionsHistoryPage page = new RevisionsHistoryPage();
		return page;
	}
	
}
