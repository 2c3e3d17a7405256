/*
 * Builds a fixed structured selection from another one. Each item is passed through the editor's
 * convert method when the editor implements ISelectionConverter and is kept unchanged otherwise.
 * Null results are dropped, so size, the first element and iteration cover only the kept items.
 */
package com.branerix.ln.studio.intg.ui.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

public class EditorSpecificSelection implements IStructuredSelection {

	private List<Object> selectedItems = new ArrayList<Object>();

	public EditorSpecificSelection(IStructuredSelection selection, IEditorPart editor) {
		convertSelection(selection, editor);
	}

	public Object getFirstElement() {
		if (!selectedItems.isEmpty()) {
			return selectedItems.get(0);
		} else {			
			return null;
		}
	}

	public Iterator<?> iterator() {
		return selectedItems.iterator();
	}

	public int size() {
		return selectedItems.size();
	}

	public Object[] toArray() {
		return selectedItems.toArray();
	}

	public List<?> toList() {
		// Returns the internal list itself, so changes made through it alter this selection.
		return selectedItems;
	}

	public boolean isEmpty() {
		return selectedItems.isEmpty();
	}

	private void convertSelection(IStructuredSelection selection, IEditorPart editor) {
		Iterator<?> iterator = selection.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			Object converted = convertItem(item, editor);
			if (converted != null) {
				selectedItems.add(converted);
			}
		}
	}

	private Object convertItem(Object item, IEditorPart editor) {
		Object converted = item;
		if (editor instanceof ISelectionConverter) {
			converted = ((ISelectionConverter) editor).convert(item);
		}
		return converted;
	}
}
