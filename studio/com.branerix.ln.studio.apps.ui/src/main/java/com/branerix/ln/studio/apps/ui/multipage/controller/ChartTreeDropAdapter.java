/*
 * Handles drops onto the chart relation tree. validateDrop accepts only chart relation or chart
 * group targets, and performDrop adds the dropped ChartRelation to a group at a computed index.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ChartGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ChartRelation;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

/**
 * DropAdapter for the chart relation tree viewer.
 */

public class ChartTreeDropAdapter extends ViewerDropAdapter {

    public ChartTreeDropAdapter(TreeViewer viewer) {
        super(viewer);
    }

    /**
     * Inserts the dropped chart relation into the target group.
     */
    public boolean performDrop(Object data) {
        // Index 0 stays when the target is a group, so a relation dropped on a group goes to the
        // front of that group.
        int relPos = 0;
        Object obj = getCurrentTarget();
        ChartRelation targetRelation = null;
        ChartGroup targetGroup = null;

        if (obj instanceof ChartRelation) {
            targetRelation = (ChartRelation) obj;
            targetGroup = (ChartGroup) targetRelation.getParent();
            // Dropping on a relation inserts into that relation's parent group, at the index
            // derived from the target relation.
            relPos = getChartRelationPosition(targetRelation);
        }
        if (obj instanceof ChartGroup) {
            targetGroup = (ChartGroup) obj;
        }
        //insert at the requested position in the target group.
        targetGroup.addChild(relPos, (ChartRelation) data);
        // The dropped data must be a ChartRelation, or the cast throws.
        return true;
    }

    /**
     * Validates the drop target.
     */
    public boolean validateDrop(Object target, int op, TransferData type) {
        // Any other target, including null, is rejected, which keeps targetGroup in performDrop
        // from staying null.
        if (target instanceof ChartRelation || target instanceof ChartGroup) {
            return true;
        }
        return false;
    }

    private int getChartRelationPosition(ChartRelation selectedChartRelation) {
        // The relation's grandparent must be a ChartGroup, or this cast throws. Its children are
        // the array in which the relation's position is looked up.
        ChartGroup rpGroup = (ChartGroup) selectedChartRelation.getParent().getParent();
        ControllerTree[] ctree = rpGroup.getChildren();
        return selectedChartRelation.getChartRelationPosition(ctree, selectedChartRelation);
    }

}
