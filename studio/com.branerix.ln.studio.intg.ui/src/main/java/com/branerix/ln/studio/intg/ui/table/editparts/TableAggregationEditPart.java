/*
 * Shows an aggregation-type table relationship as a component figure titled with the relationship
 * name and the referred-to table. While it is expanded, its only child is a placeholder column
 * list. A listener on the list header turns "collapse" and "expand" events into the collapsed flag
 * of the display info, and that flag decides whether the list is a child. After activation and
 * after each children refresh, the column list edit part rebuilds its own children so that entries
 * follow the model. Removing a primary key index clears every relationship column, and changes to
 * description visibility are passed to linked column list children.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationComponentFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ComponentFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.swt.graphics.Image;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Edit part of a table aggregation. 
 * 
 * The model element displayed by this edit part is a table relationship
 * representing an aggregation.
 */
public class TableAggregationEditPart extends AbstractTableRelationEditPart {

	/**
	 * The listener is held in a field so that deactivate can remove the same instance that
	 * activate added. Property names other than the two handled ones are ignored.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String property = event.getPropertyName();
			CollapseInfo collapseInfo =  (CollapseInfo) getDisplayInfo();
			if ("collapse".equals(property)) { 
                collapseInfo.setCollapsed(true);
            }
            else if ("expand".equals(property)) { 
                collapseInfo.setCollapsed(false);
            }
			
		}
	};
	
	/**
	 * The images are loaded once per class and shared by all instances.
	 */
	private static final Image AGGREGATION = IStudioUIPlugin.getImage("relationship_aggregation.gif");
	private static final Image TABLE = IStudioUIPlugin.getImage("table.gif");

	/**
	 * The placeholder is created in the constructor and parented to the relationship. It is
	 * returned as the only child every time, so GEF keeps reusing the same child edit part.
	 */
	private DummyObject columnList;
	
	/**
	 * Creates new table aggregation edit part.
	 * 
	 * @param model
	 *            referring table relationship model element
	 */
	public TableAggregationEditPart(EObject model) {
		super(model);
		columnList = DisplaymodelFactory.eINSTANCE.createDummyObject();
		columnList.setName("LinkedColumnList");
		columnList.setParent(model);
	}
	
    @Override
    public void activate() {
        // The guard keeps repeated activation harmless. Columns are sorted before the column list
        // is refreshed. Taking child 0 relies on getModelChildren giving exactly one child when
        // the part is not collapsed.
        if (!isActive()) {
            super.activate();
            if (getFigure() != null) {
	    		AssociationComponentFigure assocFigure = (AssociationComponentFigure) getFigure();
	    		assocFigure.getListHeaderFigure().addPropertyChangeListener(listener);
	    		sortColumns();
	    		if (!isCollapsed()) {
	    			ColumnListEditPart columnListEditPart = (ColumnListEditPart) getChildren().get(0);
			    	columnListEditPart.refreshChildren();
	    		}
            }
        }
    }
    
    @Override
    IndexColumn getIndexColumnFor(TableRelationshipColumn relationshipColumn) {
    	Index[] primaryIndex = getPrimaryIndex();
    	if (primaryIndex.length == 1) {
	    	Column column = relationshipColumn.getFrom().getIdref();
	    	
	    	for (IndexColumn indexColumn : primaryIndex[0].getIndexColumn()) {
				if (indexColumn.getColumn().getIdref().equals(column)) {
					return indexColumn;
				}
			}
    	}
    	return null;
    }
    
    @Override
    public void deactivate() {
        // The listener is removed before the base deactivation, mirroring the order in activate.
        if (isActive()) {
            if (getFigure() != null) {
            	ComponentFigure assocFigure = (ComponentFigure) getFigure();
            	assocFigure.getListHeaderFigure().removePropertyChangeListener(listener);
            }
            super.deactivate();
        }
    }
	
	@Override
    protected IFigure createFigure() {
		 TableRelationship tableRelationship = (TableRelationship) getModel();
		 AssociationComponentFigure associationComponentFigure = new AssociationComponentFigure(tableRelationship.getName(), IStudioUIPlugin.getString("TableAggregationEditPart.additionalInfo", //$NON-NLS-1$
				 tableRelationship.getReferredToTable().getName()));
		 associationComponentFigure.setEditableColors("TablAggr"); //$NON-NLS-1$
		 associationComponentFigure.setIcon(AGGREGATION);
		 associationComponentFigure.getListHeaderFigure().setCollapsable(false);
		 associationComponentFigure.getListHeaderFigure().setAdditionalIcon(TABLE);
		 // Pressing the table icon in the header opens the editor for the referred-to table's
		 // resource.
		 associationComponentFigure.getListHeaderFigure().addAdditionalImageMouseListener(new MouseListener() {
		
			@Override
			public void mouseReleased(MouseEvent me) {
				
			}
		
			@Override
			public void mousePressed(MouseEvent me) {
				TableRelationship tableRelationship = (TableRelationship) getModel();
				Table toTable = tableRelationship.getReferredToTable();
				IFile tableFile = null;
				if (toTable != null) {
					// If no table is referred to, tableFile stays null and is still passed to
					// openEditor.
					tableFile = (IFile) toTable.getResource();
				}
				UICoreUtil.openEditor(tableFile);
            	// Consuming the event stops it from being dispatched further after the editor is
            	// opened.
            	me.consume();				
			}
		
			@Override
			public void mouseDoubleClicked(MouseEvent me) {
				
			}
		});
		return associationComponentFigure;
    }
	
    @Override
	protected List<DummyObject> getModelChildren() {
		// When collapsed, no children are returned, so refreshChildren removes the column list
		// edit part.
		if (isCollapsed()) {
			return Collections.emptyList();
		}
		List<DummyObject> tableAggregationChildren = new ArrayList<DummyObject>();
		tableAggregationChildren.add(columnList);
		return tableAggregationChildren;
	}
    
    @Override
	public void handleCoreNotification(Notification notification) {
		if (notification.getNotifier() instanceof Table) {
			switch (notification.getFeatureID(Table.class)) {
			case TablePackage.TABLE__INDEX:
				// When a primary key index is removed from a Table, every relationship column is
				// cleared, because those columns are matched against the primary index. Removing
				// any other index is ignored. Additions are only forwarded to the children.
				if (notification.getEventType() == Notification.REMOVE) {
					Index removedIndex = (Index) notification.getOldValue();
					if (removedIndex.isIsPrimaryKey()) {
						TableRelationship tableRelationship = (TableRelationship) getModel();
						tableRelationship.getTableRelationshipColumn().clear();
						notifyChildren(notification);
					}
				}
				if (notification.getEventType() == Notification.ADD) {
					notifyChildren(notification);
				}
				break;
			default:
				break;
			}
		}
    	else if (notification.getNotifier() instanceof TableRelationship) {
    		// A name change redraws the header, and a change to the column list refreshes the
    		// children.
    		switch (notification.getFeatureID(TableRelationship.class)) {
    		case TablePackage.TABLE_RELATIONSHIP__NAME:
    			refreshVisuals();
    			break;
    		case TablePackage.TABLE_RELATIONSHIP__TABLE_RELATIONSHIP_COLUMN:
    			refreshChildren();
    			break;
    		default:
    			break;
    		}
    	}
		super.handleCoreNotification(notification);
	}

	@Override
	public void handleDisplayNotification(Notification notification) {
		// The base handling comes first. Changes to description visibility are then forwarded to
		// the column lists.
		super.handleDisplayNotification(notification);
		if (notification.getNotifier() instanceof HideInfo) {
			switch (notification.getFeatureID(HideInfo.class)) {
			case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
				notifyColumnList(notification);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only children that are LinkedColumnListEditPart receive the forwarded notification.
	 */
	private void notifyColumnList(Notification notification) {
		Iterator<?> it = getChildren().iterator();
		while(it.hasNext()) {
			EditPart child = (EditPart) it.next();
			if (child instanceof LinkedColumnListEditPart) {
				((LinkedColumnListEditPart) child).handleDisplayNotification(notification);
			}
		}
	}
    
    @Override
    protected void refreshChildren() {
    	// After the base refresh, the column list's own children are rebuilt. Taking child 0 is
    	// valid only because an expanded part has exactly one child.
    	super.refreshChildren();
    	if (!isCollapsed()) {
	    	ColumnListEditPart columnListEditPart = (ColumnListEditPart) getChildren().get(0);
	    	columnListEditPart.refreshChildren();
    	}
    }
}
