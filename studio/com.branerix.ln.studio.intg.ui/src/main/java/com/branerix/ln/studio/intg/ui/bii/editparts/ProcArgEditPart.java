/*
 * Shows one procedure argument as a list entry that can be the end point of mapping connections.
 * Incoming connections are found by searching the whole diagram for method argument
 * implementations whose procedure argument reference points to this argument. Each match supplies
 * the connection placeholder held in its MappingInfo display info. The argument never acts as a
 * connection source: both source anchor methods return null, and the target anchor is the list
 * entry's anchor. Name and description changes redraw the label, and also refresh the parent when
 * the editor sorts alphabetically.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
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
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class ProcArgEditPart extends BaseEditPart implements NodeEditPart {

	public ProcArgEditPart(ProcedureArgument model) {
		super(model);
	}

	@Override
	protected void createEditPolicies() {
		// The mapping policy in the graphical node role handles connection requests aimed at this
		// entry, and selection feedback is drawn as a list selection.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
	}

	protected IFigure createFigure() {
		return new ListEntryFigure(getArgumentModel().getName(), 2);
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		int type = notification.getEventType();
		// Event types 10 and 11 rebuild the incoming connections through
		// getModelTargetConnections, whatever feature they concern.
		if (type == 10 || type == 11)
			refreshTargetConnections();

		if (notification.getNotifier() instanceof ProcedureArgument) {
			switch (notification.getFeatureID(ProcedureArgument.class)) {
			case ModulePackage.PROCEDURE_ARGUMENT__NAME: // name
				if (!showDescriptionsInsteadOfNames()) {
					// With alphabetic sorting the parent list is refreshed so the entry can move.
					// The label is redrawn in both cases, unlike ModuleEditPart, which does one or
					// the other.
					if (UICoreUtil.isEditorDataSortedAlphabetic(this))
						getParent().refresh();
					refreshVisuals();
				}
				break;
			case ModulePackage.PROCEDURE_ARGUMENT__DESCRIPTION: // description
				if (showDescriptionsInsteadOfNames()) {
					if (UICoreUtil.isEditorDataSortedAlphabetic(this))
						getParent().refresh();
					refreshVisuals();
				}
				break;
			}
		}
		super.handleCoreNotification(notification);
	}

	@Override
	protected List<DummyObject> getModelTargetConnections() {
		List<DummyObject> result = new ArrayList<DummyObject>();

		ProcedureArgument procArg = getArgumentModel();
		Diagram diagram = BIIUtil.getDiagram(this);

		EList<?> diagramContent = diagram.getContents();
		// Cost grows with the number of components, methods and method arguments in the diagram,
		// because every mapping is checked on each refresh of the target connections.
		for (Iterator<?> diagramIterator = diagramContent.iterator(); diagramIterator.hasNext();) {
			Object diagramItem = diagramIterator.next();
			if (diagramItem instanceof ComponentImplementation) {
				ComponentImplementation compImpl = (ComponentImplementation) diagramItem;
				EList<MethodImplementation> methodImplementations = compImpl.getMethodImplementation();
				for (Iterator<MethodImplementation> methIterator = methodImplementations.iterator(); methIterator
						.hasNext();) {
					MethodImplementation methImpl = methIterator.next();
					EList<MethodArgumentImplementation> methodArgumentImplementations = methImpl
							.getMethodArgumentImplementation();
					for (Iterator<MethodArgumentImplementation> maiIterator = methodArgumentImplementations.iterator(); maiIterator
							.hasNext();) {
						MethodArgumentImplementation argImpl = maiIterator.next();
						ProcedureArgumentRefDT procArgRef = argImpl.getProcedureArgument();
						// Method arguments without a procedure argument reference are skipped.
						// Several method arguments mapped to this same argument each add their own
						// connection.
						if (procArgRef != null) {
							if (procArgRef.getIdref().equals(procArg)) {
								DisplayInfo info = getDisplayInfoForModel(argImpl);
								// Only display info of type MappingInfo carries a connection
								// placeholder; any other display info yields no connection.
								if (info instanceof MethArgImplEditPart.MappingInfo)
									result.add(((MethArgImplEditPart.MappingInfo) info).getConnectionDummyObject());
							}
						}
					}
				}
			}
		}

		return result;
	}

	private ProcedureArgument getArgumentModel() {
		return (ProcedureArgument) getModel();
	}

	private ListEntryFigure getArgumentFigure() {
		return (ListEntryFigure) getFigure();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// A procedure argument is only ever a mapping target, so it has no source anchor.
		return null;
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getArgumentFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return null;
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// Only connection-creation requests get the anchor; any other request, such as a
		// reconnect, gets null.
		if (request instanceof CreateConnectionRequest)
			return getArgumentFigure().getAnchor();
		return null;
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure argumentFigure = getArgumentFigure();

		argumentFigure.setName(getDisplayText());
		argumentFigure.setToolTip(new Label(getTooltipText()));
	}

	@Override
	protected String getDescription() {
		String desc = getArgumentModel().getDescription();
		if (desc == null || desc.equals(""))
			desc = getName();

		return desc;
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(1);
		// The argument's datatype reference is reported as read-only.
		result.add(ModulePackage.eINSTANCE.getProcedureArgument_Datatype());

		return result;
	}

}
