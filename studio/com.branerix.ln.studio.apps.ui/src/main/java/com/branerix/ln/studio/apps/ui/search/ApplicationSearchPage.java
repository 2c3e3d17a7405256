/*
 * Shows application search results as a flat table only. The constructor fixes the flat layout,
 * and configureTableViewer gives the table a styled label provider and a content provider. The
 * framework's elementsChanged and clear calls are passed on to that content provider. LineElement
 * and MatchLocation rows carry their own matches, which feed the match counts and navigation.
 * Opening a row or showing a match goes through EditorOpener, either to a component location or to
 * an offset range in a file.
 */
package com.branerix.ln.studio.apps.ui.search;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.LineElement;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.PartInitException;

/**
 * Result page of the application search (search page com.branerix.ln.studio.apps.ui.dialogs.
 * ApplicationSearchDialog): one row for each matching source line or component location. Opening
 * a row opens the component's editor on the match.
 */
public class ApplicationSearchPage extends AbstractTextSearchViewPage {

	/**
	 * Cap on the elements shown, applied once in the constructor.
	 */
	private static final int DEFAULT_ELEMENT_LIMIT = 1000;

	/**
	 * Created only in configureTableViewer and null before that, which is why elementsChanged and
	 * clear check it first.
	 */
	private ApplicationTableContentProvider fContentProvider;
	private final EditorOpener fEditorOpener = new EditorOpener();

	public ApplicationSearchPage() {
		// Flat is the only layout the page supports, so the framework has no reason to call
		// configureTreeViewer.
		super(AbstractTextSearchViewPage.FLAG_LAYOUT_FLAT);
		setElementLimit(Integer.valueOf(DEFAULT_ELEMENT_LIMIT));
	}

	@Override
	public Integer getElementLimit() {
		Integer limit = super.getElementLimit();
		// When the superclass holds no limit, -1 is returned in place of null, so callers never
		// unbox a null.
		return limit == null ? Integer.valueOf(-1) : limit;
	}

	/**
	 * Declared public so code outside the class hierarchy can reach the viewer; it only delegates.
	 */
	@Override
	public StructuredViewer getViewer() {
		return super.getViewer();
	}

	@Override
	protected void configureTableViewer(TableViewer viewer) {
		viewer.setUseHashlookup(true);
		// The label provider gets this page so it can look up the displayed matches; the
		// delegating wrapper adds styled-text support.
		ApplicationLabelProvider innerLabelProvider = new ApplicationLabelProvider(this, ApplicationLabelProvider.SHOW_LABEL_NAME);
		viewer.setLabelProvider(new DelegatingStyledCellLabelProvider(innerLabelProvider));
		// Kept in a field so later result changes can be forwarded to this same instance.
		fContentProvider = new ApplicationTableContentProvider(this);
		viewer.setContentProvider(fContentProvider);
	}

	@Override
	protected void configureTreeViewer(TreeViewer viewer) {
		// Only reached if the page were switched to tree layout, which the constructor's flag
		// excludes.
		throw new IllegalStateException("Application search results have a flat layout only");
	}

	@Override
	protected void elementsChanged(Object[] objects) {
		if (fContentProvider != null) {
			fContentProvider.elementsChanged(objects);
		}
	}

	@Override
	protected void clear() {
		if (fContentProvider != null) {
			fContentProvider.clear();
		}
	}

	@Override
	public Match[] getDisplayedMatches(Object element) {
		// These rows hold their own matches, so the framework's per-element lookup is bypassed for
		// them.
		if (element instanceof LineElement) {
			return ((LineElement) element).getMatches();
		}
		if (element instanceof MatchLocation) {
			return ((MatchLocation) element).getMatches();
		}
		return super.getDisplayedMatches(element);
	}

	@Override
	public int getDisplayedMatchCount(Object element) {
		if (element instanceof LineElement || element instanceof MatchLocation) {
			// The count is taken from getDisplayedMatches, so counts and navigation agree for
			// these row types.
			return getDisplayedMatches(element).length;
		}
		return super.getDisplayedMatchCount(element);
	}

	@Override
	protected void showMatch(Match match, int currentOffset, int currentLength, boolean activate) throws PartInitException {
		// A component match with a location but no line element opens that location. Otherwise a
		// file element opens with the current offset and length selected. Any other match opens
		// nothing.
		if (match instanceof ApplicationComponentMatch && ((ApplicationComponentMatch) match).getLineElement() == null
				&& ((ApplicationComponentMatch) match).getLocation() != null) {
			fEditorOpener.open(getSite().getPage(), ((ApplicationComponentMatch) match).getLocation(), activate);
		} else if (match.getElement() instanceof IFile) {
			fEditorOpener.openAndSelect(getSite().getPage(), (IFile) match.getElement(), currentOffset, currentLength, activate);
		}
	}

	@Override
	protected void handleOpen(OpenEvent event) {
		// Only the first selected element is opened.
		Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
		try {
			if (element instanceof LineElement) {
				LineElement line = (LineElement) element;
				// Selects the whole line range in its parent file and activates the editor.
				fEditorOpener.openAndSelect(getSite().getPage(), line.getParent(), line.getOffset(), line.getLength(), true);
				return;
			}
			if (element instanceof MatchLocation) {
				fEditorOpener.open(getSite().getPage(), (MatchLocation) element, true);
				return;
			}
		} catch (PartInitException e) {
			// A failure to open is logged through the plugin, and the return keeps the default
			// handling from also running.
			FourglstudioUiPlugin.log(e.getStatus());
			return;
		}
		// Elements of other types fall back to the framework's default open handling.
		super.handleOpen(event);
	}
}
