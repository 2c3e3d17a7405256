/*
 * Edit part for one column entry inside a table's column list, acting as a node for mapping
 * connections. Its parent is a ColListEditPart and its grandparent's model is the
 * ComponentImplementationTable that holds the column. Incoming connections are gathered by
 * scanning the whole diagram for two things: attribute implementations mapped to this column of
 * this table, and table details that point to it. Outgoing connections are the details of the
 * owning table whose source column is this one. Core notifications refresh connections, re-sort
 * the parent list and redraw the label.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class ColEditPart extends BaseEditPart implements NodeEditPart {

	public ColEditPart(Column model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		// The graphical node role lets mapping connections be started from or dropped on this
		// column.
		this.installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	@Override
	protected IFigure createFigure() {
		return new ListEntryFigure(this.getColumnModel().getName(), 1);
	}

	protected List<EModelObject> getModelTargetConnections(){
		List<EModelObject> result = new ArrayList<EModelObject>();

		// The table comes from two levels up (column → column list → table), so the column must
		// sit in that hierarchy.
		ComponentImplementationTable compImplTable = (ComponentImplementationTable)this.getParent().getParent().getModel();
		Column col = this.getColumnModel();
		Diagram diagram = BIIUtil.getDiagram(this);
		// Every diagram item is visited, so the cost grows with all attribute implementations and
		// table details on the diagram.
		for (EObject diagramItem : diagram.getContents()) {
			if (diagramItem instanceof ComponentImplementation) {
				ComponentImplementation compImpl = (ComponentImplementation)diagramItem;
				for (AttributeImplementation attrImpl : compImpl.getAttributeImplementation()) {
					ColumnRefDT colRef = attrImpl.getColumn();
					ComponentImplementationTable mappedCompImpTable = attrImpl.getReferredComponentImplementationTable();
					// Both column and table must match, because the same column can appear under
					// more than one table on the diagram.
					if (colRef != null && col.equals(colRef.getIdref()) && mappedCompImpTable != null && compImplTable.equals(mappedCompImpTable)) {
						DisplayInfo info = this.getDisplayInfoForModel(attrImpl);
						// An attribute mapping becomes a connection only when its display info is
						// a MappingInfo; the connection model is that info's dummy object.
						if (info instanceof AttrImplEditPart.MappingInfo) {
							result.add(((AttrImplEditPart.MappingInfo)info).getConnectionDummyObject());
						}
					}
				}
			}
			if (diagramItem instanceof ComponentImplementationTable) {
				ComponentImplementationTable cit = (ComponentImplementationTable)diagramItem;
				for (ComponentImplementationTableDetail citd : cit.getComponentImplementationTableDetail()) {
					ComponentImplementationTableRefDT citRef = citd.getToComponentImplementationTable();
					ColumnRefDT colRef = citd.getToColumn();
					// A table detail counts as incoming when its target table is this column's
					// table and its target column is this column.
					if (citRef != null && compImplTable.equals(citRef.getIdref()) && colRef != null && col.equals(colRef.getIdref())) {
						((List)result).add(citd);
					}
				}
			}
		}

		return result;
	}
	
	@Override
	protected List<ComponentImplementationTableDetail> getModelSourceConnections() {
		List<ComponentImplementationTableDetail> result = new ArrayList<ComponentImplementationTableDetail>();
		Column col = this.getColumnModel();
		ComponentImplementationTable compImplTable = (ComponentImplementationTable)this.getParent().getParent().getModel();
		Iterator<ComponentImplementationTableDetail> iter = compImplTable.getComponentImplementationTableDetail().iterator();
		while (iter.hasNext()) {
			ComponentImplementationTableDetail tableDetail = iter.next();
			// The detail's source column is compared by identity, and only details of the owning
			// table are checked.
			if ((tableDetail.getColumn() != null && tableDetail.getColumn().getIdref() == col)) {
				result.add(tableDetail);
			}
		}
		return result;
	}
	
	/**
	 * The source list is rebuilt on every call, so this always reflects the current model.
	 */
	public boolean hasSourceConnections() {
		if (this.getModelSourceConnections().size() > 0) return true;
		return false;
	}
	
	private Column getColumnModel() {
		return (Column)this.getModel();
	}

	private ListEntryFigure getColumnFigure() {
		return (ListEntryFigure)this.getFigure();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// All connections share the figure's single anchor, whether source or target.
		return this.getColumnFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return this.getColumnFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return this.getColumnFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// A target anchor is offered only while a connection is being created; any other request
		// gets null.
		if (request instanceof CreateConnectionRequest) return this.getColumnFigure().getAnchor();
		return null;
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		int eventType = notification.getEventType();
		// Event types 10 and 11 rebuild connections in both directions and are also passed to the
		// parent column list.
		if (eventType == 10
				  ||
				eventType == 11) {
			this.refreshSourceConnections();
			this.refreshTargetConnections();
			((ColListEditPart)this.getParent()).handleCoreNotification(notification);
		}
		if (notification.getNotifier() instanceof Column) {
			switch(notification.getFeatureID(Column.class)) {
			// Features for which this can be required. Simply check which need to be sorted and refresh if necessary
			case TablePackage.COLUMN__NAME:
				// A name change matters only while names are shown. If the list is sorted
				// alphabetically, the parent is refreshed first so the entry moves to its new
				// place.
				if (!showDescriptionsInsteadOfNames()) {
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) this.getParent().refresh();
					this.refreshVisuals();
				}
				break;
			case TablePackage.COLUMN__DESCRIPTION:
				// A description change matters only while descriptions are shown, and re-sorting
				// follows the same rule as for names.
				if (this.showDescriptionsInsteadOfNames()) {
					if (UICoreUtil.isEditorDataSortedAlphabetic(this)) this.getParent().refresh();
					this.refreshVisuals();
				}
				break;
			}
		}
		// Base handling runs for every notification, after the column-specific updates.
		super.handleCoreNotification(notification);
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure columnFigure = this.getColumnFigure();
		// The label text and tooltip both come from inherited helpers, so the name/description
		// choice is made there.
		columnFigure.setName(this.getDisplayText());
		columnFigure.setToolTip(new Label(this.getTooltipText()));
	}

	@Override
	protected String getDescription() {
		String desc = this.getColumnModel().getDescription();
		// A null or empty description falls back to getName(), so the description is never blank
		// just because the column has none.
		if (desc != null && !desc.equals("")) return desc;
		return this.getName();
	}

	
	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		// The column's data type is shown as a read-only reference.
		result.add(TablePackage.eINSTANCE.getColumn_Datatype());
		return result;
	}

}
