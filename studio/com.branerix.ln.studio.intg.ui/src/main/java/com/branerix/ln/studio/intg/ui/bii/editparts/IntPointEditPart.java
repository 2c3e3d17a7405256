/*
 * Shows one interaction point as an entry in its table's interaction-point list and acts as the
 * drawing end of attribute mapping lines. Its target connections come from scanning every
 * component implementation in the diagram for attribute implementations that point at this
 * interaction point within the same component implementation table. Each match adds the connection
 * dummy object from its mapping display info. Core notifications refresh the connections, the
 * label, and the order of the parent list when entries are sorted alphabetically.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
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
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.CreateConnectionRequest;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;

public class IntPointEditPart extends BaseEditPart implements NodeEditPart {

	public IntPointEditPart(InteractionPoint model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new ListEntryFigure("", 1);
	}

	protected void createEditPolicies() {
		// allow the handling of a selection
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());
	}

	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> result = new ArrayList<DummyObject>(1);
		
		// The parent is the interaction-point list part and its parent is the table part, so the
		// grandparent's model is cast to the table; any other nesting throws a ClassCastException.
		ComponentImplementationTable	compImplTable = (ComponentImplementationTable) getParent().getParent().getModel();
		InteractionPoint	ip = (InteractionPoint) getModel();

		Diagram diagram = BIIUtil.getDiagram(this);
		Iterator<EObject> diagramIterator	= diagram.getContents().iterator();
		while (diagramIterator.hasNext()) {
			Object diagramItem	= diagramIterator.next();
			if (diagramItem instanceof ComponentImplementation) {
				ComponentImplementation	compImpl = (ComponentImplementation) diagramItem;
				Iterator<AttributeImplementation> attrIterator	= compImpl.getAttributeImplementation().iterator();
				while (attrIterator.hasNext()) {
					AttributeImplementation	mapping = attrIterator.next();
					InteractionPointRefDT	ipRef = mapping.getInteractionPoint();
					ComponentImplementationTable mappedCompImpTable = mapping.getReferredComponentImplementationTable();
					// A mapping counts only if its interaction point and its referred table both
					// match. The same interaction point shown under two tables therefore gets
					// separate lines, one per table.
					if ((ipRef != null) && (ipRef.getIdref().equals(ip)) && (mappedCompImpTable != null) && (compImplTable.equals(mappedCompImpTable))) {
						DisplayInfo	info = getDisplayInfoForModel(mapping);
						// Mappings whose display info is missing or of another kind have no drawn
						// line yet and are skipped.
						if (info instanceof AttrImplEditPart.MappingInfo) {
							result.add(((AttrImplEditPart.MappingInfo) info).getConnectionDummyObject());
						}
					}
				}
			}
		}
		return result;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getListEntryFigure().getAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getListEntryFigure().getAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// interaction point does not support create connections
		return null;
	}

	/**
	 * Only a connection-creation request gets an anchor, so a new mapping line can end on this
	 * entry but, as the source method shows, never start from it.
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		if (request instanceof CreateConnectionRequest) {
			return getListEntryFigure().getAnchor();
		}
		return null;
	}

	protected void refreshVisuals() {
		ListEntryFigure figure = getListEntryFigure();
		figure.setName(getDisplayText());
		figure.setToolTip(new Label(getTooltipText()));
	}

	/**
	 * Returns the description from the interaction point.
	 * 
	 * @return the filtered description
	 */
	protected String getDescription() {
		String desc = ((InteractionPoint) getModel()).getDescription();
		// Null or empty descriptions fall back to the name.
		if ((desc != null) && (!desc.equals(""))) {
			return desc;
		}
		return getName();
	}

	public void handleCoreNotification(Notification notification) {
		int eventType	= notification.getEventType();
		
		// For event types 10 and 11, the mapping lines are recomputed and the parent list is also
		// notified.
		if ((eventType == 10) || (eventType == 11)) {
			refreshTargetConnections();
			((IntPointListEditPart) getParent()).handleCoreNotification(notification);
		}
		
		if (notification.getNotifier() instanceof InteractionPoint) {
			switch (notification.getFeatureID(InteractionPoint.class)) {
				// name
				case TablePackage.INTERACTION_POINT__NAME:
					// A name change only affects the label while names are shown. When the list is
					// sorted alphabetically, the parent is refreshed first so the entry moves to
					// its new place.
					if (!showDescriptionsInsteadOfNames()) {
						if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
							getParent().refresh();
						}
						refreshVisuals();
					}
					break;
				// description
				case TablePackage.INTERACTION_POINT__DESCRIPTION:
					// The same reasoning applies to a description change, which only shows while
					// descriptions replace names.
					if (showDescriptionsInsteadOfNames()) {
						if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
							getParent().refresh();
						}
						refreshVisuals();
					}
					break;
			}
		}
		// The base handling runs for every notification, after the specific cases above.
		super.handleCoreNotification(notification);
	}

	private ListEntryFigure getListEntryFigure() {
		return (ListEntryFigure) getFigure();
	}

}
