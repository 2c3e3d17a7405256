/*
 * A table linked from elsewhere is shown read-only here, as an AnchoredListFigure whose single
 * anchor serves every connection. The constructor points the inherited column list and index group
 * dummies at this model under linked names and marks all properties read-only. This part owns no
 * source connections. Its target connections are the out arrows of every TableRelationship in the
 * root diagram whose to-table refers to this model. Its only child is the column list, and even
 * that is dropped while the part is collapsed.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.figures.AnchoredListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableNodeEditPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;

public class LinkedTableEditPart extends TableEditPart implements NodeEditPart {
	public LinkedTableEditPart(EObject model) {
		super(model);
		// The inherited column list and index group are re-parented to this model and renamed.
		// This happens after super(model), so it overrides whatever TableEditPart assigned.
		getColumnList().setParent(model);
		getColumnList().setName("LinkedColumnList");
		getIndexGroup().setParent(model);
		getIndexGroup().setName("LinkedIndexList");

		// Runs last, so it covers every property the superclass constructor registered.
		getPropertySet().setAllPropertiesReadOnly();
	}

	@Override
	protected boolean hasOpenCommand() {
		return true;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.NODE_ROLE, new TableNodeEditPolicy());
		// The delete policy is installed under the layout role, not the component role that other
		// table parts use for deletion.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new TableDeleteEditPolicy());
	}

	@Override
	protected IFigure createFigure() {
		AnchoredListFigure tableFigure = new AnchoredListFigure(
				getTableModel().getName(), true);
		tableFigure.setBorder(new LineBorder());
		tableFigure.setReadOnlyColors("Table");
		return tableFigure;
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		// Source and target both use the figure's single anchor, whatever the connection.
		return ((AnchoredListFigure) getFigure()).getAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return ((AnchoredListFigure) getFigure()).getAnchor();
	}

	// used when reconnecting
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// During a reconnect, this part offers no source anchor but does offer its target anchor,
		// which matches it owning only target connections.
		return null;
	}

	// used when reconnecting
	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return ((AnchoredListFigure) getFigure()).getAnchor();
	}

	@Override
	protected List<EModelObject> getModelTargetConnections() {
		// The result stays the shared empty list until a first relationship is found, and only
		// then is an ArrayList created. For example, two relationships pointing at this table give
		// two out arrows, while none gives the empty list.
		List<EModelObject> targetConns = Collections.emptyList();

		for (Iterator<EModelObject> iterator = getToRelationships()
				.iterator(); iterator.hasNext();) {

			if (targetConns.isEmpty()) {
				targetConns = new ArrayList<EModelObject>();
			}
			TableRelationship relationship = (TableRelationship) iterator.next();
			// Each matching relationship's display info must be a TableRelationDisplayInfo, and
			// the out arrow stored there is what becomes the connection model.
			TableRelationDisplayInfo info = (TableRelationDisplayInfo) getDisplayInfoForModel(relationship);
			targetConns.add(info.getOutArrow());
		}

		return targetConns;
	}

	private List<EModelObject> getToRelationships() {
		// The search covers the whole root diagram's contents, not just this part's children, so
		// the cost grows with the size of the diagram.
		Diagram diagram = (Diagram) getRoot().getContents().getModel();
		Object model = getModel();
		List<EModelObject> toRelationships = Collections.emptyList();

		for (Iterator<?> iterator = diagram.getContents().iterator(); iterator
				.hasNext();) {

			EObject partOfContent = (EObject) iterator.next();

			if (partOfContent instanceof TableRelationship) {
				TableRelationship relationship = (TableRelationship) partOfContent;
				TableRefDT tableRefDT = relationship.getToTable();
				// Relationships with no to-table are skipped, and a match needs the idref to equal
				// this edit part's model object.
				if (tableRefDT != null && model.equals(tableRefDT.getIdref())) {
					if (toRelationships.isEmpty()) {
						toRelationships = new ArrayList<EModelObject>();
					}
					toRelationships.add(relationship);
				}
			}
		}
		return toRelationships;
	}

	@Override
	protected List<DummyObject> getModelSourceConnections() {
		// No source connections are ever created, so relationships can only arrive at this table.
		return Collections.emptyList();
	}

	@Override
	public boolean actionAllowed(Action action) {
		return false;
	}

	@Override
	public boolean deleteAllowed() {
		return false;
	}

	@Override
	protected List<DummyObject> getModelChildren() {
		CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();

		if (!collapseInfo.isCollapsed()) {
			// Only the column list is returned, so the renamed index group never becomes a child
			// here.
			List<DummyObject> tableChildren = new ArrayList<DummyObject>();
			tableChildren.add(getColumnList());
			return tableChildren;
		}
		return Collections.emptyList();
	}
}
