/*
 * Handles drops on the report relation tree by inserting the dropped ReportRelation into a
 * ReportGroup. validateDrop admits only relations and groups as targets. performDrop inserts the
 * relation at the position computed for a target relation, or at index 0 when the target is a
 * group.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

public class ReportTreeDropAdapter extends ViewerDropAdapter {

	public ReportTreeDropAdapter(TreeViewer viewer) {
		super(viewer);
	}
	
    @Override
	public boolean performDrop(Object data) {
		// 鼠标放置位置
		int relPos = 0;
		Object obj = getCurrentTarget();
		ReportRelation targetRelation =null;
		ReportGroup targetGroup = null;
		if (obj instanceof ReportRelation){
			targetRelation = (ReportRelation) obj;
			targetGroup = (ReportGroup) targetRelation.getParent();
			// The position is looked up among the children of the relation's grandparent, not
			// among those of targetGroup.
			relPos = getReportRelationPosition(targetRelation);
		}
		if (obj instanceof ReportGroup){
			// relPos stays 0 here, so a drop on a group puts the relation first.
			targetGroup = (ReportGroup)obj;
		}
		targetGroup.addChild(relPos, (ReportRelation) data);
		return true;
	}

    @Override
	public boolean validateDrop(Object target, int op, TransferData type) {
		// Neither the operation nor the transfer type is checked; only the class of the target
		// decides.
		if (!((target instanceof ReportRelation) || (target instanceof ReportGroup))) {
			return false;
		}
		return true;
	}
	
    /**
     * 获取自身在父节点中的位置
     * 
     * @param selectedReportRelation
     * @return
     */
    private int getReportRelationPosition(ReportRelation selectedReportRelation) {

        ReportGroup rpGroup = (ReportGroup) selectedReportRelation.getParent().getParent();

        ControllerTree[] ctree = rpGroup.getChildren();

        return selectedReportRelation.getReportRelationPosition(ctree, selectedReportRelation);
    }
}
