/*
 * Flattens an ApplicationSearchResult into table rows. A file's matches become their line
 * elements, or the file itself when a match has no line, and a location becomes its line element
 * or itself. A LinkedHashSet drops duplicates while keeping result order, and the page's element
 * limit, where -1 means no limit, truncates the list. elementsChanged adds, refreshes or removes
 * single rows, checking them against the result stored by inputChanged.
 */
package com.branerix.ln.studio.apps.ui.search;

import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchResult;
import com.branerix.ln.studio.common.ui.search.LineElement;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.internal.ui.text.IFileSearchContentProvider;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class ApplicationTableContentProvider implements IStructuredContentProvider, IFileSearchContentProvider {

	/**
	 * Returned for any input that is not an ApplicationSearchResult.
	 */
	private final Object[] EMPTY_ARR= new Object[0];
	private ApplicationSearchPage fPage;
	/**
	 * Set only by inputChanged, which therefore must run before elementsChanged uses it.
	 */
	private AbstractTextSearchResult fResult;

	public ApplicationTableContentProvider(ApplicationSearchPage page) {
		fPage= page;
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof ApplicationSearchResult) {
			// Duplicates collapse; e.g. two matches on one line give one row.
			Set<Object> elementList = new LinkedHashSet<>();
			int elementLimit= getElementLimit();

			Object[] elements= ((ApplicationSearchResult) inputElement).getElements();
			for (Object element : elements) {
				if (element instanceof IFile){
					Match[] matches= ((ApplicationSearchResult) inputElement).getMatches(element);
					for (Match match : matches) {
						// Matches of other types add no row.
						if (match instanceof ApplicationComponentMatch) {
							MatchLocation matchLocation= ((ApplicationComponentMatch) match).getLocation();
							if (matchLocation.getLineElement() != null) {
								elementList.add(matchLocation.getLineElement());
							} else {
								elementList.add(element);
							}
						}
					}
				} else 	if (element instanceof MatchLocation) {
					MatchLocation matchLocation= ((MatchLocation) element);
						if (matchLocation.getLineElement() != null) {
							elementList.add(matchLocation.getLineElement());
						} else {
							elementList.add(element);
						}
				}
			}

			// Example: with a limit of 50 and 80 rows, the first 50 in insertion order are kept.
			if (elementLimit != -1 && elementList.size() > elementLimit) {
				return new ArrayList<>(elementList).subList(0, elementLimit).toArray();
			}
			return elementList.toArray();
		}
		return EMPTY_ARR;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Other input types leave the previous result in place.
		if (newInput instanceof ApplicationSearchResult) {
			fResult= (ApplicationSearchResult) newInput;
		}
	}

	@Override
	public void elementsChanged(Object[] updatedElements) {
		TableViewer viewer= getViewer();
		int elementLimit= getElementLimit();
		boolean tableLimited= elementLimit != -1;

		for (int i= 0; i < updatedElements.length; i++) {
			Object element = updatedElements[i];
			// Match counts are requested for the file that owns the row, not for the row object
			// itself.
			Object elementFile = element;
			if(element instanceof MatchLocation) {
				elementFile = ((MatchLocation)element).getFile();
			} else if (element instanceof LineElement) {
				elementFile = ((LineElement)element).getParent();
			}
			if (fResult.getMatchCount(elementFile) > 0) {
				// An existing row is refreshed, a new row is added only while the table is under
				// the limit, and a row whose file has no matches is removed.
				if (viewer.testFindItem(element) != null) {
					viewer.update(element, null);
				} else if (!tableLimited || viewer.getTable().getItemCount() < elementLimit) {
					viewer.add(element);
				}
			} else {
				viewer.remove(element);
			}
		}
	}

	private int getElementLimit() {
		return fPage.getElementLimit();
	}

	private TableViewer getViewer() {
		return (TableViewer) fPage.getViewer();
	}

	@Override
	public void clear() {
		// The whole table is refreshed, which calls getElements again.
		getViewer().refresh();
	}
}
