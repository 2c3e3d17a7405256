/*
 * Shows one table as a collapsible list figure with three child sections for columns, indexes and
 * interaction points. Each section is a placeholder DummyObject parented to the table; the factory
 * in this package turns it into a list edit part by its name. Table changes refresh the sections
 * and are forwarded to the matching list part. On its first refresh the part may compute a default
 * diagram position from the entry before it in the diagram contents, and store that position back
 * into the display info.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableAddEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

public class FormEditPart extends AbstractTableEditPart {

    /**
     * Created once in the constructor and reused on every getModelChildren call, so GEF finds the
     * same model objects on each refresh and keeps the existing child edit parts.
     */
    private DummyObject columnList;
    private DummyObject indexList;
    private DummyObject interactionPointList;

    public FormEditPart(EObject model) {
        super(model);
        
        // These names must match the strings FormModelerEditPartFactory compares against, or no
        // list edit part is created for the placeholder.
        columnList = DisplaymodelFactory.eINSTANCE.createDummyObject();
        columnList.setParent(model);
        columnList.setName("ColumnList");
        
        interactionPointList = DisplaymodelFactory.eINSTANCE.createDummyObject();
        interactionPointList.setParent(model);
        interactionPointList.setName("InteractionPointList");

        indexList = DisplaymodelFactory.eINSTANCE.createDummyObject();
        indexList.setParent(model);
        indexList.setName("IndexList");
    }

    @Override
    protected IFigure createFigure() {
        // The figure from the superclass must be a ListFigure; the cast fails otherwise.
        IFigure tableFigure = super.createFigure();
        ((ListFigure) tableFigure).setEditableColors("Table");
        return tableFigure;
    }

    protected void createEditPolicies() {
        // Four policies are installed: container, node, layout and a generic drop policy under its
        // own string key.
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableAddEditPolicy());
        installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new TableDeleteEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy",
                new GenericDropLayoutEditPolicy());
    }

    @Override
    protected List<DummyObject> getModelChildren() {
        // The display info must be a CollapseInfo. When collapsed the table has no children, so
        // the child lookups below return null until it is expanded.
        CollapseInfo info = (CollapseInfo) getDisplayInfo();
        if (!info.isCollapsed()) {
            // The order here is the order of the child parts, and so of the sections in the
            // figure: columns, then indexes, then interaction points.
            List<DummyObject> tableChildren = new ArrayList<DummyObject>();
            tableChildren.add(columnList);
            tableChildren.add(indexList);
            tableChildren.add(interactionPointList);
            return tableChildren;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    protected String getDescription() {
        String desc = getTableModel().getDescription();
        // A null or empty description falls back to the name, so the tooltip is never blank.
        if (desc == null || desc.equals(""))
            return getName();
        else
            return desc;
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        // Notifications from other notifiers skip the switch but still reach the superclass below.
        if (notification.getNotifier() instanceof Table) {
            switch (notification.getFeatureID(Table.class)) {
            case TablePackage.TABLE__NAME:
                refreshVisuals();
                break;
            // Children are refreshed first so that, if the table was collapsed and
            // deCollapseIfNeeded expands it, the list part can be found before the notification is
            // forwarded to it.
            case TablePackage.TABLE__COLUMN: {
                refreshChildren();
                deCollapseIfNeeded(notification);
                ColumnListEditPart columnListEditPart = getColumnGroupEditPart();
                if (columnListEditPart != null) {
                    columnListEditPart.handleCoreNotification(notification);
                }
                break;
            }
            case TablePackage.TABLE__INDEX: {
                refreshChildren();
                deCollapseIfNeeded(notification);
                IndexListEditPart indexListEditPart = getIndexListEditPart();
                // The list part is absent while the table is collapsed; the notification is then
                // not forwarded.
                if (indexListEditPart != null)
                    indexListEditPart.handleCoreNotification(notification);
                break;
            }
            case TablePackage.TABLE__INTERACTION_POINT: {
                refreshChildren();
                deCollapseIfNeeded(notification);
                InteractionPointListEditPart interactionPointListEditPart = getInteractionPointListEditPart();
                if (interactionPointListEditPart != null)
                    interactionPointListEditPart
                            .handleCoreNotification(notification);
                break;
            }
            }
        }
        super.handleCoreNotification(notification);
    }


    @Override
    public void handleDisplayNotification(Notification notification) {
        super.handleDisplayNotification(notification);
        // The superclass always sees the notification; only HideInfo changes with feature ID 4 get
        // the extra handling here.
        if (!(notification.getNotifier() instanceof HideInfo))
            return;
        if (notification.getFeatureID(HideInfo.class) == 4) {
            refreshVisuals();
            Iterator<?> it = getChildren().iterator();
            while (it.hasNext()) {
                EditPart child = (EditPart) it.next();
                // Only the column and interaction-point lists receive the forwarded notification;
                // the index list does not.
                if ((child instanceof ColumnListEditPart)
                        || (child instanceof InteractionPointListEditPart)) {
                    ((BaseEditPart) child)
                            .handleDisplayNotification(notification);
                }
            }
        }
    }

    @Override
    protected void refreshVisuals() {
    	int level=0;
    	Table previousTable=null;
        ListFigure listFigure = (ListFigure) getFigure();
        // The display info is cast to PositionInfo here and to CollapseInfo further down, so it
        // must implement both.
        DisplayInfo info = getDisplayInfo();
        listFigure.setName(getDisplayText());
        listFigure.setToolTip(new Label(getTooltipText()));
        PositionInfo pos = (PositionInfo) info;
        // A position of (0,0) is read as "not placed yet". Once a position is written back it is
        // no longer zero, so this placement runs only once. If the table is neither first nor
        // directly after a TableRelationship, it stays at (0,0).
        if (pos.getXPos()==0 && pos.getYPos()==0) {
	        Diagram diagram = (Diagram)((DiagramEditPart)getParent()).getModel();
    	    List<EObject> diagramContents =diagram.getContents();
    	    int indexCurrentTable=diagramContents.indexOf(getModel());
    	    if (indexCurrentTable==0){
    	    	pos.setXPos(5);
    	    	pos.setYPos(5);
    	    }
    	    else if (diagramContents.get(indexCurrentTable-1) instanceof TableRelationship){
        	    // For example, if the relationship entry before this table is at x=40, y=20 with
        	    // width 60, and no earlier table shares its level, the table goes to
        	    // x=40+60+100=200, y=20.
        	    level=atWhichLevelInDiagram(indexCurrentTable, diagramContents);
        	    previousTable=findPreviousTableAtLevel(level, indexCurrentTable, diagramContents);
        	    if (previousTable==null) {
            	    PositionInfo posInfoRelation=(PositionInfo) getDisplayInfoForModel(diagramContents.get(indexCurrentTable-1));
            	    pos.setXPos(posInfoRelation.getXPos()+posInfoRelation.getWidth()+100);
            	    pos.setYPos(posInfoRelation.getYPos());
        	    }
        	    else {
                	// For example, if the previous table at the same level is at y=5 with height
                	// 80, this table goes to y=5+80+100=185 in the same column.
                	PositionInfo posInfoPreviousTable=(PositionInfo) getDisplayInfoForModel(previousTable);
                	pos.setXPos(posInfoPreviousTable.getXPos());
                	pos.setYPos(posInfoPreviousTable.getYPos()+posInfoPreviousTable.getHeight()+100);
        	    }
    	    }
        }
        // A width and height of -1 make the draw2d XYLayout use the figure's preferred size.
        getFigure().getParent().setConstraint(getFigure(),
                new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));

        CollapseInfo collapseInfo = (CollapseInfo) info;
        listFigure.setCollapsed(collapseInfo.isCollapsed());
    }


	/**
	 * Returns the first child of this type, or null when there is none, as when the table is
	 * collapsed.
	 */
	private InteractionPointListEditPart getInteractionPointListEditPart() {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart child = (EditPart) it.next();
            if (child instanceof InteractionPointListEditPart) {
                return (InteractionPointListEditPart) child;
            }
        }
        return null;
    }
    
    private IndexListEditPart getIndexListEditPart() {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart child = (EditPart) it.next();
            if (child instanceof IndexListEditPart) {
                return (IndexListEditPart) child;
            }
        }
        return null;
    }

    /**
     * Package-private accessor for the column placeholder. It returns the same instance on every
     * call.
     */
    final DummyObject getColumnList() {
        return columnList;
    }
    
    @Override
    public boolean deleteAllowed() {
        // Deletion is refused when Util.isPrimaryTable reports this part.
        return !Util.isPrimaryTable(this);
    }
    
    @Override
    public boolean actionAllowed(Action action) {
        // Only these two creation actions apply to a table; every other action is refused.
        if(action instanceof CreateColumnAction
                || action instanceof CreateInteractionPointAction) {
            return true;
        }
        return false;
    }
}
