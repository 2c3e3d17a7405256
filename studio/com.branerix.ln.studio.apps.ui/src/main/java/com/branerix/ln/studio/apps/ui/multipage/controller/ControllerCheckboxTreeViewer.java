package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.IndexField;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Class improves the faultines of the refresh capabilities of the viewer. When the viewer is refreshed we
 * need to make sure that the checked fields previously set as checked stay checked.
 */

public class ControllerCheckboxTreeViewer extends CheckboxTreeViewer {

    public ControllerCheckboxTreeViewer(Tree tree) {
        super(tree);
    }

    /**
     * After the default update, an index field whose model is checked gets its item checked again,
     * so a refresh keeps the check. Checks are only added here, so an unchecked field keeps the
     * item's current state.
     */
    protected void doUpdateItem(Item item, Object element) {
        super.doUpdateItem(item, element);
        TreeItem treeItem = (TreeItem)item;
        if (element instanceof IndexField) {
            IndexField viewField = (IndexField) element;
            if (viewField.isChecked()) {
                treeItem.setChecked(true);
            }
        }
    }
}
