package com.branerix.ln.studio.common.core.cm.revision;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.history.IFileHistory;
import org.eclipse.team.core.history.IFileRevision;
import org.eclipse.team.core.history.provider.FileHistoryProvider;
import org.eclipse.team.ui.history.IHistoryPageSource;

/**
 * File history of the CM provider: the revisions of a component as kept by the server.
 */
public class RevisionsHistoryProvider extends FileHistoryProvider {

	private IHistoryPageSource historyPageSource;

	public void setHistoryPageSource(IHistoryPageSource historyPageSource) {
		this.historyPageSource = historyPageSource;
	}

	public IHistoryPageSource getHistoryPageSource() {
		return historyPageSource;
	}

	/** @return the revisions of the file, read from the server; null for other resources */
	@Override
	public IFileHistory getFileHistoryFor(IResource resource, int flags, IProgressMonitor monitor) {
		if (!(resource instanceof IFile)) {
			return null;
		}
		RevisionsHistory history = new RevisionsHistory((IFile) resource);
		history.refresh(monitor);
		return history;
	}

	@Override
	public IFileRevision getWorkspaceFileRevision(IResource resource) {
		return null;
	}

	@Override
	public IFileHistory getFileHistoryFor(IFileStore store, int flags, IProgressMonitor monitor) {
		return null;
	}
}
