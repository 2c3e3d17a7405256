/*
 * Turns an object dropped onto a diagram element into a command that links it into the model, and
 * outlines the host with an unfilled rectangle while a drop hovers over it. getCreateCommand tries
 * a fixed order of special pairings: table onto component implementation, procedure onto method
 * implementation, module onto a module or its relationship list, component onto attribute,
 * component or BID, and column onto index or index column. If none of those returns a command, it
 * falls back to a generic search over the target's editable references. The outline figure is
 * created on demand, kept in a field shared by the show and erase paths, and dropped again on
 * erase. Moving children and deleting dependants yield no command.
 */
package com.branerix.ln.studio.intg.ui.core.editpolicies;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.LinkTableCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapMethodToProcedureCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.commands.AddRefDTToModelObjectCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.module.commands.AddModuleRelationshipCommand;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleEditPart;
import com.branerix.ln.studio.intg.ui.module.editparts.ModuleRelationshipListEditPart;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnAsIndexColumnCommand;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexEditPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.DropRequest;

public class GenericDropLayoutEditPolicy extends LayoutEditPolicy {

	/**
	 * Key string under which this policy can be installed; its text is the class's simple name.
	 */
	public static final String DROP_ROLE = "GenericDropLayoutEditPolicy";

	/**
	 * Rectangle that paints only its border, so the host figure stays visible under the drop
	 * outline.
	 */
	@SuppressWarnings("all")
	private class FeedbackFigure extends RectangleFigure {

		protected void fillShape(Graphics graphics) {
			// override the parent implementation which fills the shape with a
			// background color - we don't want that behavior
		}
	}

	/** The layout target feedback. */
	private IFigure layoutTargetFeedback;

	/**
	 * Creates a feedback for this policy. By default, it is a rectangle.
	 * 
	 * @return the feedback
	 */
	protected IFigure createLayoutTargetFeedback() {
		IFigure figure = new FeedbackFigure();
		figure.setBackgroundColor(ColorConstants.lightGray);
		figure.setBorder(new LineBorder(ColorConstants.darkBlue, 1));
		figure.setOpaque(false);
		// The figure goes onto the feedback layer here, which is why callers obtain it through
		// getLayoutTargetFeedback instead of calling this again.
		addFeedback(figure);
		return figure;
	}

	/**
	 * Returns feedback that is used to show the user where a dropped object
	 * will be placed in case this is not done by one of the new objects.
	 * <P>
	 * By default, it is a rectangle.
	 * 
	 * @return the layout target feedback
	 */
	protected IFigure getLayoutTargetFeedback() {
		// Lazy creation lets the repeated showTargetFeedback calls during one drag reuse a single
		// figure rather than adding a new one each time.
		if (layoutTargetFeedback == null) {
			layoutTargetFeedback = createLayoutTargetFeedback();
		}
		return layoutTargetFeedback;
	}

	/**
	 * Erases the layout target feedback that is used to show the user where a
	 * dropped object will be placed in case this is not done by one of the new
	 * objects.
	 * 
	 * @param request
	 *            the request
	 */
	protected void eraseLayoutTargetFeedback(Request request) {
		if (layoutTargetFeedback != null) {
			removeFeedback(layoutTargetFeedback);
		}
		// Clearing the field makes the next drop create and add a fresh figure.
		layoutTargetFeedback = null;
	}

	@Override
	public void showTargetFeedback(Request request) {

		// Only drop-type requests get the outline; every request still reaches the superclass
		// afterwards.
		if (request instanceof DropRequest) {

			IFigure figure = getHostFigure();
			// The outline covers the whole host, not the mouse position.
			Rectangle constraint = figure.getBounds().getCopy();
			getLayoutTargetFeedback().setBounds(constraint);
		}
		super.showTargetFeedback(request);
	}

	@Override
	public void eraseTargetFeedback(Request request) {
		if (request instanceof DropRequest) {
			eraseLayoutTargetFeedback(request);
		}
		super.eraseTargetFeedback(request);
	}

	/**
	 * Returns a command linking the dropped object to the target, or null.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Get all valid reference types of parent or child
		BaseEditPart compEP = (BaseEditPart) getTargetEditPart(request);
		// Returning null gives GEF no command, so the drop is shown as not allowed.
		if(compEP == null) {
			return null;
		}
		EModelObject newObject = (EModelObject) request.getNewObject();
		if (newObject == null) {
			return null;
		}

		// For Table to ComponentImplementation
		if (newObject instanceof Table && compEP instanceof CompImplEditPart) {
			// The diagram is looked up from the target edit part and handed to the command.
			LinkTableCommand cmd = new LinkTableCommand(BIIUtil.getDiagram(compEP));
			cmd.setTable((Table) newObject);
			cmd.setComponentImplementation((ComponentImplementation) compEP.getModel());
			return cmd;
		}

		// For Procedure to MethodImplementation
		if (newObject instanceof Procedure && compEP instanceof MethImplEditPart) {
			MapMethodToProcedureCommand cmd = new MapMethodToProcedureCommand(BIIUtil.getDiagram(compEP));
			cmd.setMethImpl((MethodImplementation)compEP.getModel());
			cmd.setProcedure((Procedure)newObject);
			return cmd;
		}

		// The target module is the host's own model for a module part, or the parent's model for a
		// relationship list part; any other target falls through to the later checks.
		if (newObject instanceof Module) {
			Module targetModule = null;
			if (compEP instanceof ModuleEditPart) {
				targetModule = (Module) ((ModuleEditPart)compEP).getModel();
			}
			if (compEP instanceof ModuleRelationshipListEditPart) {
				targetModule =  (Module) compEP.getParent().getModel();
			}

			if (targetModule != null) {
				AddModuleRelationshipCommand cmd = new AddModuleRelationshipCommand(targetModule);
				cmd.setRelatedModule((Module)newObject);
				return cmd;
			}
		}

		// For Component to Attribute, Component or BID
		if (newObject instanceof Component && (compEP instanceof AttributeEditPart || compEP instanceof ComponentEditPart
				|| compEP instanceof BIDEditPart)) {

			// Get all related Id
			List<Attribute> identifiers = new ArrayList<Attribute>();
			// Walks from the dropped component up through its containers, collecting simple
			// identifier attributes. Each list is read backwards and inserted at index 0, so order
			// is kept and the outermost container comes first: a component with ids [a, b] inside
			// one with [x] gives [x, a, b].
			EObject obj = newObject;
			while (obj != null) {
				if (obj instanceof Component) {
					@SuppressWarnings("unchecked")
					List<Attribute> attrList = ((Component) obj).getAttribute();
					for (int i = attrList.size() - 1; i >= 0; i--) {

						Attribute attr = attrList.get(i);

						if (attr.isIsIdentifier() && attr.isSimple()) {
							identifiers.add(0, attr);
						}
					}
				}
				// eContainer returns null at the root, which ends the walk.
				obj = obj.eContainer();
			}

			List<Attribute> linkedAttr = new ArrayList<Attribute>();
			Component bidComp = null;
			// On an attribute, its owning component becomes the association's source and that
			// attribute is the one linked attribute; on a component or BID part, the host model is
			// used as the component and the linked list stays empty.
			if (compEP instanceof AttributeEditPart) {
				Attribute attr = (Attribute) ((AttributeEditPart) compEP).getModel();
				bidComp = (Component) attr.eContainer();
				linkedAttr.add(attr);
			} else {
				bidComp = (Component) compEP.getModel();
			}
			if (identifiers != null) {
				// The diagram is the model of the root's contents edit part.
				AddAssociationCommand cmd = new AddAssociationCommand(bidComp, (Diagram) compEP.getRoot().getContents().getModel());
				cmd.setAssociatedComponent((Component) newObject);
				cmd.setIdentifiers(identifiers);
				cmd.setLinkedAttributes(linkedAttr);
				return cmd;
			}
		}

		// Dropping onto an index column passes the entry that follows it, e.g. targets c1 in [c0,
		// c1, c2] passes c2. For the last entry, get(size) throws IndexOutOfBoundsException and
		// the owning index is passed instead.
		if (newObject instanceof Column) {
			if (compEP instanceof IndexColumnEditPart) {
				IndexColumn indexColumn = (IndexColumn) compEP.getModel();
				List columnList = ((Index) indexColumn.eContainer()).getIndexColumn();
				IndexColumn IndexColumn2PutAfter = null;
				try {
					IndexColumn2PutAfter = (IndexColumn) columnList.get(columnList.indexOf(indexColumn) + 1);
				} catch (IndexOutOfBoundsException e) {
					return new AddColumnAsIndexColumnCommand((Column) newObject, (Index) indexColumn.eContainer());
				}
				return new AddColumnAsIndexColumnCommand((Column) newObject, IndexColumn2PutAfter);

			}

			else if (compEP instanceof IndexEditPart) {
				// Dropping onto the index itself uses the index-level constructor.
				Index index = (Index) compEP.getModel();
				return new AddColumnAsIndexColumnCommand((Column) newObject, index);
			}
		}

		// Fallback: for each editable reference whose type lies in the dropped object's EPackage,
		// a ref-DT object is built and its references are scanned for one whose type accepts the
		// dropped object's class. The first such match that showObject allows returns a command.
		List references = compEP.getEditableEReferences();
		for (Iterator iter = references.iterator(); iter.hasNext();) {
			EReference ref = (EReference) iter.next();
			if (ref.getEReferenceType().getEPackage().equals(newObject.eClass().getEPackage())) {
				EModelObject refDT = (EModelObject) EMFManager.createRefDTObject(ref.getEReferenceType());
				if (refDT != null) {
					EList refDTReferences = refDT.eClass().getEAllReferences();
					for (Iterator iterator = refDTReferences.iterator(); iterator.hasNext();) {
						EReference childRef = (EReference) iterator.next();
						// check reference type is same as the object reference
						if (childRef.getEReferenceType().getInstanceClass().isAssignableFrom(newObject.getClass())) {
							// check the referenced feature id display
							int featureID = ref.getFeatureID();
							// When showObject refuses, the search goes on with the remaining child
							// references and then the remaining references.
							if (compEP.showObject(featureID, newObject)) {
								SetValueCommand command = compEP.getSetValueCommand(ref.getName(), featureID);
								if (command != null) {
									command.setFeatureId(featureID);
									command.setNewValue(EMFManager.createRefDTForReference(ref, newObject));
									command.setTargetObject((EModelObject) compEP.getModel());
									return command;
								} else {
									// Without a set-value command for this reference name, the
									// dropped object is added through a ref-DT instead.
									return new AddRefDTToModelObjectCommand((EModelObject) compEP.getModel(), ref, newObject);
								}
							}
						}
					}
				}
			}
		}
		// No pairing and no reference matched.
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// Dependants get no delete command from this policy.
		return null;
	}

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Children can be selected and dragged, but get no resize handles.
		return new NonResizableEditPolicy();
	}

	@Override
	protected Command getMoveChildrenCommand(Request request) {
		// No move command, so children cannot be repositioned through this policy.
		return null;
	}

	@Override
	public EditPart getTargetEditPart(Request request) {
		// Narrowed to BaseEditPart; getCreateCommand relies on this type for the reference
		// lookups.
		BaseEditPart compEP = (BaseEditPart) super.getTargetEditPart(request);
		return compEP;
	}
	
}
