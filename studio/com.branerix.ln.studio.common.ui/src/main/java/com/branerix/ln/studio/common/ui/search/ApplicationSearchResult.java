/*
 * Holds the matches of one application search, keyed by the file each match was found in, and
 * takes its label from the query with the current match count. It is also its own editor and file
 * match adapter. An editor is tied to a file through its IFileEditorInput, and the matches for
 * that file come from getMatches of AbstractTextSearchResult.
 */
package com.branerix.ln.studio.common.ui.search;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

/**
 * The result of an {@link ApplicationSearchQuery}: the matches, grouped by the component file
 * they were found in.
 */
public class ApplicationSearchResult extends AbstractTextSearchResult implements IEditorMatchAdapter, IFileMatchAdapter {

	/**
	 * One shared empty array for editors without a file, so callers get an empty array and never
	 * null.
	 */
	private static final Match[] NO_MATCHES = new Match[0];

	private final ApplicationSearchQuery query;

	public ApplicationSearchResult(ApplicationSearchQuery query) {
		this.query = query;
	}

	@Override
	public String getLabel() {
		// Built on each call from the current count, so the label follows matches as they are
		// added.
		return query.getResultLabel(getMatchCount());
	}

	@Override
	public String getTooltip() {
		return getLabel();
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return LNStudioCommonUIPlugin.getImageDescriptor("search.gif"); //$NON-NLS-1$
	}

	@Override
	public ISearchQuery getQuery() {
		return query;
	}

	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		// Returning this makes the result answer editor lookups itself.
		return this;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return this;
	}

	@Override
	public boolean isShownInEditor(Match match, IEditorPart editor) {
		IFile file = getFile(editor);
		// An editor shows a match only when its input file equals the match's element, so editors
		// without a file input show none.
		return file != null && file.equals(match.getElement());
	}

	@Override
	public Match[] computeContainedMatches(AbstractTextSearchResult result, IEditorPart editor) {
		IFile file = getFile(editor);
		// Matches are looked up by the editor's file, the same key they are stored under.
		return file == null ? NO_MATCHES : getMatches(file);
	}

	@Override
	public Match[] computeContainedMatches(AbstractTextSearchResult result, IFile file) {
		return getMatches(file);
	}

	@Override
	public IFile getFile(Object element) {
		// Only file elements map to a file; any other element gives null.
		return element instanceof IFile ? (IFile) element : null;
	}

	private static IFile getFile(IEditorPart editor) {
		IEditorInput input = editor.getEditorInput();
		// Only an IFileEditorInput yields a workspace file; any other input gives null.
		return input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
	}
}
