/*
 * Supplies a JFace tree viewer with the index tree: TableIndex nodes expand into their children,
 * and getChildren treats every other element as a leaf. initialize creates an empty-named
 * TableIndex as the invisible root and stores it. getElements treats the viewer input as such a
 * root, so the input's children form the top level. Parents come from ControllerTree.getParent.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexField;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableIndex;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class IndicesContentProvider implements IStructuredContentProvider, ITreeContentProvider {

    private TableIndex invisibleRoot;

    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    }

    public void dispose() {
    }

    public Object[] getElements(Object parent) {
        return getChildren(parent);
    }

    public Object getParent(Object child) {
        if (child instanceof ControllerTree) {
            return ((ControllerTree) child).getParent();
        }
        return null;
    }

    public Object[] getChildren(Object parent) {

        if (parent instanceof TableIndex) {
            return ((TableIndex) parent).getChildren();
        }
        else {
            // Any other element, including a null input, yields an empty array rather than null.
            return new Object[0];
        }
    }

    public boolean hasChildren(Object parent) {
        if (parent instanceof TableIndex) {
            return ((TableIndex) parent).hasChildren();
        }
        if (parent instanceof IndexField) {
            return ((IndexField) parent).hasChildren();
        }
        return false;
    }

    public ControllerTree initialize() {
        // Each call replaces the stored root with a fresh, empty one.
        setInvisibleRoot(new TableIndex(""));
        return getInvisibleRoot();
    }

    public TableIndex getInvisibleRoot() {
        return invisibleRoot;
    }

    public void setInvisibleRoot(TableIndex invisibleRoot) {
        this.invisibleRoot = invisibleRoot;
    }

}
