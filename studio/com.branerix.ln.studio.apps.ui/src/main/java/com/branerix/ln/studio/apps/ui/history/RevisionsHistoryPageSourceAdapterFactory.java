package com.branerix.ln.studio.apps.ui.history;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.team.ui.history.IHistoryPageSource;

/*
 * The class which has the responsibility for creating an IHistoryPageSource
 * adapter on abitrary objects.
 */
public class RevisionsHistoryPageSourceAdapterFactory implements IAdapterFactory {

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Only IHistoryPageSource requests get an adapter, a fresh source each time. Every other
		// type gets null so other factories can answer.
		if (adapterType == IHistoryPageSource.class)
			return new RevisionsHistoryPageSource();
		return null;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		// This must list exactly the types getAdapter answers for, or the adapter manager will not
		// consult this factory.
		return new Class[] { IHistoryPageSource.class };
	}
}
