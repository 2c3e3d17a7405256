/*
 * Renders one column of a table relationship as a list entry in a GEF diagram and supplies the
 * connection ends for it. The label and description come from the From column reference when the
 * enclosing relationship is an aggregation, and from the To reference otherwise. Each relationship
 * column's display info holds two placeholder display objects that stand for connection ends.
 * Aggregation columns offer the outgoing one as a source connection and association columns offer
 * the incoming one as a target connection, but only when both references are set. Changes to From
 * or To rebuild those connections and pass the notification on to the referenced column's edit
 * part, which is looked up in the viewer's registry.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;

/**
 * Edit part consisting of table relationship columns.
 * <p>
 * They represent two kinds of columns (depending on table relationship):<br/>
 * - table relationship has types AGGREGATION. Columns on aggregation side<br/>
 * - table relationship type is ASSOCITAION. Columns on table referrred to<br/>
 * This edit part creates also additional display model elements to represent<br/>
 * the connection
 * 
 */
public class RelationshipColumnEditPart extends BaseTableModelerEditPart implements NodeEditPart {

	/**
	 * Display model corresponding to edit part.
	 * 
	 * 
	 */
	public static class RelationshipColumnDisplayInfo extends DisplayInfoImpl {

		/**
		 * The two placeholders are created once per display info, and the getters always return
		 * these same objects. GEF's connection refresh can therefore find its existing connection
		 * edit parts by model object and does not recreate them.
		 */
		private DummyObject inArrow;
		private DummyObject outArrow;

		/**
		 * Simple constructor. Creates additional display model elements, that
		 * are used later for rendering the connection.
		 * 
		 * @param relationColumn
		 *            corresponding table relationship column model element
		 */
		public RelationshipColumnDisplayInfo(TableRelationshipColumn relationColumn) {
			// Both placeholders are parented to the relationship column and are told apart only by
			// their names.
			inArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
			inArrow.setParent(relationColumn);
			inArrow.setName("MappingInArrow");
			outArrow = DisplaymodelFactory.eINSTANCE.createDummyObject();
			outArrow.setParent(relationColumn);
			outArrow.setName("MappingOutArrow");
		}

		/**
		 * Incoming connection model element.
		 * 
		 * @return incoming connection display model element
		 */
		public DummyObject getMappingInArrow() {
			return inArrow;
		}

		/**
		 * Outgoing connection model element.
		 * 
		 * @return outgoing connection display model element
		 */
		public DummyObject getMappingOutArrow() {
			return outArrow;
		}

	}

	/**
	 * The instance initializer registers the Documentation feature of TableRelationshipColumn with
	 * a flag of true. The four get*E* property methods at the end read their lists from this set.
	 */
	private PropertySet propertySet = new PropertySet();

	{
		propertySet.putProperty(TablePackage.eINSTANCE.getTableRelationshipColumn_Documentation(), true);
	}

	/**
	 * Simple constructor.
	 * 
	 * @param model
	 *            primary table relationship column model element
	 */
	public RelationshipColumnEditPart(EObject model) {
		super(model);
	}

	@Override
	protected IFigure createFigure() {
		ListEntryFigure columnFigure = new ListEntryFigure(getName(), 2);
		return columnFigure;
	}

	@Override
	protected String getName() {
		// For example, an aggregation column whose From refers to a column ORDER_ID is labelled
		// with that reference's display name. If the chosen reference is unset, the label is "?".
		TableRelationshipColumn tableRelationshipColumn = (TableRelationshipColumn) getModel();
		ColumnRefDT columnRefDT = null;
		if (isPartOfAggregation()) {
			columnRefDT = tableRelationshipColumn.getFrom();
		} else {
			columnRefDT = tableRelationshipColumn.getTo();
		}
		if (columnRefDT != null) {
			return columnRefDT.getDisplayName();
		}
		return "?";
	}

	@Override
	protected String getDescription() {
		// Any exception in the reference chain, such as an unset end, is caught so the name is
		// used instead. A null or empty description also falls back to the name.
		try {
			TableRelationshipColumn tableRelationshipColumn = (TableRelationshipColumn) getModel();
			String desc = null;
			if (isPartOfAggregation()) {
				desc = tableRelationshipColumn.getFrom().getIdref().getDescription();
			} else {
				desc = tableRelationshipColumn.getTo().getIdref().getDescription();
			}
			if (desc != null && !desc.equals("")) {
				return desc;
			}
		} catch (Exception e) {
			// fall back to the name below
		}
		return getName();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("NodeEditPolicy", new TableNodeEditPolicy());
	}

	@Override
	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(ConnectionEditPart)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// Each of the three anchor methods that return an anchor gives the same figure anchor, so
		// incoming and outgoing lines meet at one point of the entry.
		return ((ListEntryFigure) getFigure()).getAnchor();
	}

	@Override
	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(ConnectionEditPart)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return ((ListEntryFigure) getFigure()).getAnchor();
	}

	@Override
	/**
	 * @see org.eclipse.gef.NodeEditPart#getSourceConnectionAnchor(Request)
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return ((ListEntryFigure) getFigure()).getAnchor();
	}

	@Override
	/**
	 * @see org.eclipse.gef.NodeEditPart#getTargetConnectionAnchor(Request)
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}

	@Override
	protected List<DummyObject> getModelSourceConnections() {
		// The enclosing relationship is found by walking up the containment chain. Only
		// aggregation columns have source connections. The list holds the outgoing placeholder
		// only when both From and To are set, so a half-configured column draws no line.
		TableRelationship tableRelationship = (TableRelationship) getMyTableRelationShip((EObject) getModel());
		if (tableRelationship.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)) {
			List<DummyObject> connections = new ArrayList<DummyObject>();
			
			if ((((TableRelationshipColumn) getModel()).getFrom() != null) && (((TableRelationshipColumn) getModel()).getTo() != null)) {
				connections.add(getOutgoingRelation());
			}
			return connections;
		} else {
			return Collections.emptyList();
		}
	}
	
	@Override
	protected List<DummyObject> getModelTargetConnections() {
		// This mirrors the source case: only association columns expose the incoming placeholder,
		// and only when both ends are set. Every other case yields an empty list.
		TableRelationship tableRelationship = (TableRelationship) getMyTableRelationShip((EObject) getModel());
		if (tableRelationship.getType().equals(RelationshipTypeDT.ASSOCIATION_LITERAL)) {
			List<DummyObject> connections = new ArrayList<DummyObject>();
			if (((TableRelationshipColumn) getModel()).getFrom() != null && (((TableRelationshipColumn) getModel()).getTo() != null)) {
				connections.add(getIncomingRelation());
			}
			return connections;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * For connections to pass.
	 * 
	 * @return incoming connection display model element
	 */
	public DummyObject getIncomingRelation() {
		// The cast in getRelationshipColumnDisplayInfo requires this part's display info to be a
		// RelationshipColumnDisplayInfo.
		return getRelationshipColumnDisplayInfo().getMappingInArrow();
	}

	/**
	 * For connections to pass.
	 * 
	 * @return outgoing connection display model element
	 */
	public DummyObject getOutgoingRelation() {
		return getRelationshipColumnDisplayInfo().getMappingOutArrow();
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure columnFigure = (ListEntryFigure) getFigure();
		// A new tooltip label is built on every refresh from the current tooltip text.
		columnFigure.setName(getDisplayText());
		columnFigure.setToolTip(new Label(getTooltipText()));
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// A name change arriving from a Column refreshes the label, because the label text is
		// derived from a referenced column.
		if (notification.getNotifier() instanceof Column) {
			switch (notification.getFeatureID(Column.class)) {
			case TablePackage.COLUMN__NAME:
				refreshVisuals();
				break;
			default:
				break;
			}
		}
		if (notification.getNotifier() instanceof TableRelationshipColumn) {
			TableRelationshipColumn relationColumn = (TableRelationshipColumn) notification.getNotifier();

			switch (notification.getFeatureID(TableRelationshipColumn.class)) {
			// Feature 0 rebuilds the target and source connections and feature 1 the source
			// connections. Each one then passes the notification on to the column its end now refers to.
			case TablePackage.TABLE_RELATIONSHIP_COLUMN__FROM:
				refreshTargetConnections();
				refreshSourceConnections();
				notifyRelatedColumn(relationColumn.getFrom(), notification);
				break;
			case TablePackage.TABLE_RELATIONSHIP_COLUMN__TO:
				refreshSourceConnections();
				notifyRelatedColumn(relationColumn.getTo(), notification);
				break;
			default:
				break;
			}
		}
		// The base handling runs after the specific cases, for every notification.
		super.handleCoreNotification(notification);
	}

	/**
	 * When the changed end was cleared, so the new reference is null, the old reference is taken
	 * from the notification. This way the column that lost the link still hears about it. If both
	 * are null, nothing is forwarded.
	 */
	private void notifyRelatedColumn(ColumnRefDT relatedColumnRef, Notification notification) {
		ColumnRefDT columnRefDT = relatedColumnRef;
		if (columnRefDT == null) {
			columnRefDT = (ColumnRefDT) notification.getOldValue();
		}
		if (columnRefDT != null) {
			notifyObject(columnRefDT.getIdref(), notification);
		}
	}

	private void notifyObject(Object object, Notification notification) {
		// The registry maps model objects to their edit parts. If the referenced column has no
		// edit part in this viewer, the notification is dropped.
		BaseEditPart columnEditPart = (BaseEditPart) getViewer().getEditPartRegistry().get(object);
		if (columnEditPart != null) {
			columnEditPart.handleCoreNotification(notification);
		}
	}
	
	private RelationshipColumnDisplayInfo getRelationshipColumnDisplayInfo() {
		return (RelationshipColumnDisplayInfo) getDisplayInfo();
	}
	
	/**
	 * This returns the object itself when it is a relationship, otherwise the nearest relationship
	 * ancestor, or null once the root is passed without a match.
	 */
	private EObject getMyTableRelationShip(EObject currentObject) {
		if (currentObject instanceof TableRelationship) {
			return currentObject;
		} else {
			EObject container = currentObject.eContainer();
			if (container != null) {
				return getMyTableRelationShip(container);
			} else {
				return null;
			}
		}
	}

	/**
	 * Is this edit part part of an table aggregation?
	 * 
	 */
	public final boolean isPartOfAggregation() {
		return isPartOf(RelationshipTypeDT.AGGREGATION_LITERAL);
	}

	/**
	 * Is this edit part part of an table relation?
	 * 
	 */
	public final boolean isPartOfAssocation() {
		return isPartOf(RelationshipTypeDT.ASSOCIATION_LITERAL);
	}
	
	private boolean isPartOf(RelationshipTypeDT relationshipTypeDT) {
		TableRelationshipColumn tableRelationshipColumn = (TableRelationshipColumn) getModel();
		// Unlike the connection methods, this assumes the direct container is the
		// TableRelationship. The relationship type is compared by the integer value of its enum
		// literal.
		TableRelationship tableRelationship = (TableRelationship) tableRelationshipColumn.eContainer();
		if (tableRelationship.getType().getValue() == relationshipTypeDT.getValue()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean actionAllowed(Action action) {
		// Actions and deletion are refused in every case, so these columns cannot be changed or
		// removed through this edit part.
		return false;
	}
	
	@Override
	public boolean deleteAllowed() {
		return false;
	}
	
	@Override
	public List<EAttribute> getEditableEAttributes() {
		return propertySet.getEditableAttributes();
	}
	
	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		return propertySet.getReadOnlyAttributes();
	}

	@Override
	public List<EReference> getEditableEReferences() {
		return propertySet.getEditableReferences();
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		return propertySet.getReadOnlyReferences();
	}
}
