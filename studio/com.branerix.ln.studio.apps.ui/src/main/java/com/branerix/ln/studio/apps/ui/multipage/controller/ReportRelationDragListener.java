package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ReportGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drag source for report relations. On a move, the dragged relations are removed from their groups
 * after the drop.
 */
public class ReportRelationDragListener extends DragSourceAdapter {
	
	private StructuredViewer viewer;
	private ControllerEditorUi m_uiPage;
	
	public ReportRelationDragListener(StructuredViewer viewer, ControllerEditorUi ceUiPage) {
		this.viewer = viewer;
		m_uiPage = ceUiPage;
	}
	
    @Override
	public void dragFinished(DragSourceEvent event) {
		/*
		 * If a move operation has been performed, remove the data
		 * from the source
		 */
		if (! event.doit)
			return;
		// Only the first selected element, the one handed over, is removed; it must be a
		// ReportRelation whose parent is a ReportGroup, or the casts fail.
		if (event.detail == DND.DROP_MOVE){

			IStructuredSelection selection =
				(IStructuredSelection) viewer.getSelection();
			Iterator<?> it = selection.iterator();
			if (it.hasNext()) {
				ReportRelation rpl =
					(ReportRelation)it.next();
				ReportGroup rpg = (ReportGroup) rpl.getParent();
				rpg.removeChild(rpl);
			}
            // The model is updated after the removals so it no longer holds the moved relations,
            // then the viewer is redrawn.
            m_uiPage.updateTdeReportRelationship();
            viewer.refresh();
			
		}
	}
	
    @Override
	public void dragSetData(DragSourceEvent event) {
		//收集选中的数据, 存入event
		IStructuredSelection selection =
			(IStructuredSelection) viewer.getSelection();
		Object[] oa = selection.toArray();
		if (ReportTransfer.getInstance().isSupportedType(event.dataType)) {
			 
			 // Only the first selected element is handed over, because ReportTransfer carries a
			 // single relation.
			 event.data = oa[0];
		}
	}
	
    @Override
	public void dragStart(DragSourceEvent event) {
		//按下, 按住，准备Drop前的动作, event.doit=true 代表可进入接下来的动作
		event.doit = !viewer.getSelection().isEmpty()
			&& ((IStructuredSelection) viewer.getSelection()).getFirstElement() instanceof ReportRelation;
	}

}
