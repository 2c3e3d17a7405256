package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ChartGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ChartRelation;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * A listener for Drag n Drop dragging from chart relation tree view.
 */

public class ChartRelationDragListener extends DragSourceAdapter {

    private StructuredViewer viewer;
    private ControllerEditorUi m_uiPage;

    public ChartRelationDragListener(StructuredViewer viewer, ControllerEditorUi ceUiPage) {
        this.viewer = viewer;
        this.m_uiPage = ceUiPage;
    }

    /**
     * After a successful move, removes the dragged chart relations from their
     * groups, updates the report relationship and refreshes the viewer.
     */ 
    public void dragFinished(DragSourceEvent event) {
        // When doit is false the drop did not complete, so the source tree is left unchanged.
        if (!event.doit) {
            return;
        }
        // Only a move removes the sources. Any other operation, such as a copy, leaves them in
        // place.
        if (event.detail == DND.DROP_MOVE) {
            IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
            // Delete the transferred source, the first selected element, from the tree.
            Object first = selection.getFirstElement();
            if (first != null) {
                // The first selected element is cast to ChartRelation and its parent to ChartGroup.
                // It must therefore be a chart relation that sits directly under a group.
                ChartRelation rpl = (ChartRelation) first;
                ChartGroup rpg = (ChartGroup) rpl.getParent();
                rpg.removeChild(rpl);
            }
            // The report relationship is updated once, after the removal and before the refresh,
            // so the viewer shows the final model.
            m_uiPage.updateTdeReportRelationship();
            viewer.refresh();
        }
    }

    /**
     * Sets the first selected element as the event data when the chart
     * transfer type is requested.
     */ 
    public void dragSetData(DragSourceEvent event) {
        // Unpack the transferobjects (the selection)
        IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
        Object[] oa = selection.toArray();
        if (ChartTransfer.getInstance().isSupportedType(event.dataType)) {
            // dragStart allows a drag only with a non-empty selection, so oa holds at least one
            // element. Only that first element is transferred.
            event.data = oa[0];
        }
    }

    /**
     * Allows the drag only when the viewer has a selection whose first element is a chart relation.
     */
    public void dragStart(DragSourceEvent event) {
        event.doit = !viewer.getSelection().isEmpty()
            && ((IStructuredSelection) viewer.getSelection()).getFirstElement() instanceof ChartRelation;
    }
}
