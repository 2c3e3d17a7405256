package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.ui.bid.commands.AddArgumentComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAttributeArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.MoveAttributeCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.MoveComponentAnchorCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.MoveComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentAnchorEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.bid.model.ComponentAnchor;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.DropZoneLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListHeaderFigure;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.DropRequest;

/**
 * Layout Editpolicy used for determining where to place the requested drop, the
 * actual move is performed using {@link Command}s
 */
public class MoveAddPartEditPolicy extends DropZoneLayoutEditPolicy {

	private Point mouseLocation = Point.SINGLETON;

	/**
	 * Was hovering over the upper half of a component/group's header. This is
	 * only valid within the context {@link #getInsertionReference(Request)} and
	 * should never be used outside of the that context.
	 */
	private boolean topHalf;

	/**
	 * was hovering over the position in a component/group's header that
	 * represents inside the header. This is only valid within the context
	 * {@link #getInsertionReference(Request)} and should never be used outside
	 * of the that context.
	 */
	private boolean asChild;

	@Override
	public Command getCommand(Request request) {
		if (request instanceof ChangeBoundsRequest) {
			mouseLocation = ((ChangeBoundsRequest) request).getLocation()
					.getCopy();
			getHostFigure().translateToRelative(mouseLocation);
		}

		return super.getCommand(request);
	}

	/**
	 * Returns the edit part the drop is placed after and sets asChild, which createAddCommand
	 * reads. The topHalf test below depends on findEditPartAtLocation having just set it, so the
	 * lookup must stay first.
	 */
	@Override
	protected EditPart getInsertionReference(Request request) {
		BaseEditPart dropOnEditPart;

		final Point mouseLocation = ((DropRequest) request).getLocation()
				.getCopy();
		// Adds the viewport offset so the point lines up with figure bounds when the view is
		// scrolled.
		mouseLocation.translate(getViewportLocation());

		final BaseEditPart host = (BaseEditPart) getHost();
		dropOnEditPart = findEditPartAtLocation(host, mouseLocation);
		// Cleared on every call so that a value from an earlier hover cannot carry over into this
		// drop.
		asChild = false;
		if (!(dropOnEditPart instanceof BIDEditPart)) {
			if (topHalf) {
				// upper part, always be sibling.
				final EditPart parent = dropOnEditPart.getParent();
				@SuppressWarnings("unchecked")
				final List<EditPart> siblings = parent.getChildren();
				final int index = siblings.indexOf(dropOnEditPart);
				// The upper half of a first child means the drop goes into the parent as its first
				// child.
				if (index == 0) {
					// sibling of first element, so parent
					dropOnEditPart = (BaseEditPart) parent;
					asChild = true;
				} else {
					// sibling, so before current
					dropOnEditPart = (BaseEditPart) siblings.get(index - 1);
				}
			} else {
				// lower part
				IFigure figure = dropOnEditPart.getFigure();
				if (figure instanceof ListFigure) {
					final Rectangle bounds = figure.getBounds();
					int indentationWidth = ((ListFigure) figure)
							.getListHeaderFigure().getIndentationWidth();
					// Right of the header indentation plus one 16 px level tries insertion as
					// child. Example: bounds.x 100 and indentation 20 try child insertion from x
					// 136.
					if (mouseLocation.x >= bounds.x + indentationWidth + 16) {
						// first check if the adding of the component can be a
						// child of a group
						asChild = true;
						boolean canExecute = true;
						// Child insertion is kept only if every dragged part yields an executable
						// command. Otherwise asChild is cleared and the sibling rules below apply.
						// The cast requires a ChangeBoundsRequest.
						for (Object editPart : ((ChangeBoundsRequest) request)
								.getEditParts()) {
							final Command command = createAddCommand(
									(EditPart) editPart, dropOnEditPart);
							if (command == null || !command.canExecute()) {
								canExecute = false;
								break;
							}
						}
						if (canExecute) {
							return dropOnEditPart;
						}

						asChild = false;
					}

					// The lower half of a non-empty group gives no insertion reference.
					if (!dropOnEditPart.getChildren().isEmpty()) {
						// attribute underneath a non-empty group
						dropOnEditPart = null;
					} else {
						// walk up while the part is a last child and the mouse
						// is left of the current indentation
						int x = bounds.x + indentationWidth;
						// Each 16 px left of the indentation moves the reference one level
						// outward, but only while it is a last child. Example: bounds.x 100,
						// indentation 32, mouse x 110: the first step leaves x at 116, and a
						// second step happens only if the parent is also a last child.
						while (isLastChild(dropOnEditPart)
								&& mouseLocation.x < x) {
							dropOnEditPart = (BaseEditPart) dropOnEditPart
									.getParent();
							x -= 16;
						}
					}
				}
			}
		}

		return dropOnEditPart;
	}

	/**
	 * Scans children top to bottom, stops at the first one starting below the point and recurses
	 * into the rest, so the deepest, lowest match wins and its header decides topHalf.
	 */
	private BaseEditPart findEditPartAtLocation(BaseEditPart startEditPart,
			Point location) {

		BaseEditPart foundEditPart = startEditPart;
		Rectangle bounds;
		final IFigure figure = startEditPart.getFigure();
		if (figure instanceof ListFigure) {
			bounds = ((ListFigure) figure).getListHeaderFigure().getBounds();
		} else {
			bounds = figure.getBounds();
		}

		// Example: a header at y 40 with height 20 gives topHalf for y below 50.
		topHalf = location.y < bounds.y + (bounds.height / 2);

		for (Object editPart : foundEditPart.getChildren()) {
			if (!(editPart instanceof BaseEditPart)) {
				continue;
			}

			bounds = ((BaseEditPart) editPart).getFigure().getBounds();

			if (bounds.y > location.y) {
				break;
			}

			foundEditPart = findEditPartAtLocation((BaseEditPart) editPart,
					location);
		}

		return foundEditPart;
	}

	/**
	 * Determines whether the supplied editpart is the last regarding the
	 * parent's children, without regarding the nesting level of child
	 */
	private boolean isLastChild(EditPart editPart) {
		final EditPart parent = editPart.getParent();

		@SuppressWarnings("unchecked")
		final List<BaseEditPart> siblings = parent.getChildren();
		if (siblings.indexOf(editPart) == siblings.size() - 1) {
			return true;
		}

		return false;
	}

	/**
	 * Dispatches on the dragged part's type, then on the target. Null means the combination cannot
	 * be dropped. For groups and attributes the result depends on asChild from
	 * getInsertionReference.
	 */
	protected Command createAddCommand(EditPart child, EditPart after) {
		if (child instanceof AttributeEditPart
				|| child instanceof AttributeGroupEditPart) {
			final Attribute attribute = (Attribute) child.getModel();
			Attribute groupAttrModel;

			if (after instanceof AttributeListEditPart) {
				Component parentComponent = null;
				final Object component = after.getParent().getModel();
				// parentComponent is set only when the target lies in another component; null
				// keeps the attribute in its current component.
				if (component != attribute.eContainer()
						&& component instanceof Component) {
					parentComponent = (Component) component;
				}

				final List<?> children = after.getChildren();
				if (children.isEmpty()) {
					// move to empty list
					return new MoveAttributeCommand(attribute, null, null,
							parentComponent);
				} else {
					// move to first child as sibling
					return new MoveAttributeCommand(attribute, (Attribute) ((EditPart) children
							.get(0)).getModel(), null, parentComponent);
				}
			} else if (after instanceof AttributeGroupEditPart) {
				// move to group, either as child or as sibling
				Component parentComponent = null;
				groupAttrModel = (Attribute) after.getModel();
				if (groupAttrModel.eContainer() != attribute.eContainer()) {
					// Move to complex attribute outside of component
					final EObject component = groupAttrModel.eContainer();
					if (component instanceof Component) {
						parentComponent = (Component) component;
					}
				}

				if (asChild) {
					// add to group as child
					final List<?> children = groupAttrModel
							.getChildren();
					if (children.isEmpty()) {
						return new MoveAttributeCommand(attribute, null,
								groupAttrModel, parentComponent);
					} else {
						return new MoveAttributeCommand(attribute, (Attribute) children
								.get(0), groupAttrModel, parentComponent);
					}
				} else {
					// add as sibling

					final Attribute parentAttribute = groupAttrModel
							.getReferredParentAttribute();
					final Attribute nextAttribute = getNextSibling(groupAttrModel);

					return new MoveAttributeCommand(attribute, nextAttribute,
							parentAttribute, parentComponent);
				}

			} else if (after instanceof AttributeEditPart) {
				// move to attribute, either as a sibling or child, depends if
				// group.

				Attribute afterAttribute = (Attribute) after.getModel();
				Component parentComponent = null;
				if (afterAttribute.eContainer() != attribute.eContainer()) {
					// same component or not
					final EObject component = afterAttribute.eContainer();
					if (component instanceof Component) {
						parentComponent = (Component) component;
					}
				}

				if (asChild) {
					// move to first child position of the attribute

					if (!afterAttribute.isQualifier()
							&& !afterAttribute.isComplex()
							&& !afterAttribute.isTiedToDatatype()) {
						final List<?> children = afterAttribute
								.getChildren();
						if (children.isEmpty()) {
							return new MoveAttributeCommand(attribute, null,
									afterAttribute, parentComponent);
						} else {
							return new MoveAttributeCommand(attribute, (Attribute) children
									.get(0), afterAttribute, parentComponent);
						}
					} else {
						return null;
					}
				} else {
					// move to sibling attribute

					final Attribute parentAttribute = afterAttribute
							.getReferredParentAttribute();
					final Attribute nextAttribute = getNextSibling(afterAttribute);

					return new MoveAttributeCommand(attribute, nextAttribute,
							parentAttribute, parentComponent);
				}

			} else if (after instanceof MethodEditPart) {
				return new AddAttributeArgumentCommand(attribute,
						(Method) after.getModel());
			} else if (after instanceof ArgumentComponentEditPart) {
				return new AddAttributeArgumentCommand(attribute,
						((ArgumentComponentEditPart) after).getMethod());
			} else if (after instanceof ArgumentEditPart) {
				return new AddAttributeArgumentCommand(attribute,
						(MethodArgument) after.getModel());
			}
		}
		if (child instanceof ComponentEditPart
				|| child instanceof AttributeListEditPart) {
			Component component = null;
			if (child instanceof ComponentEditPart) {
				component = (Component) child.getModel();
			} else {
				component = (Component) child.getParent().getModel();
			}

			if (after instanceof MethodEditPart) {
				return new AddArgumentComponentCommand((Method) after
						.getModel(), component);
			} else if (after instanceof ArgumentComponentEditPart) {
				return new AddArgumentComponentCommand(
						((ArgumentComponentEditPart) after).getMethod(),
						component);
			}
		}
		if (child instanceof ComponentEditPart) {
			final EditPart host = getHost();
			if (host instanceof ComponentEditPart) {
				final ComponentEditPart hostPart = (ComponentEditPart) host;
				Component dropComponent;
				dropComponent = (Component) hostPart.getModel();
				final Component dragComponent = (Component) child.getModel();
				// Walks the containment chain upward from the drop target and refuses the move if
				// the dragged component is the target or one of its ancestors, which would nest a
				// component inside itself.
				for (EObject comp = dropComponent; comp != null; comp = comp
						.eContainer()) {
					if (dragComponent.equals(comp)) {
						return null;
					}
				}

				return new MoveComponentCommand(dragComponent, dropComponent);
			} else if (host instanceof BIDEditPart) {
				return new MoveComponentCommand((Component) child.getModel(),
						(Component) host.getModel());
			}
		}

		if (child instanceof ComponentAnchorEditPart) {
			// move to another bounded-component

			if (after instanceof AttributeGroupEditPart) {
				return new MoveComponentAnchorCommand(
						(ComponentAnchor) child.getModel(),
						(Attribute) after.getModel(), asChild);
			} else if (after instanceof AttributeEditPart) {
				return new MoveComponentAnchorCommand(
						(ComponentAnchor) child.getModel(),
						(Attribute) after.getModel(), false);
			} else if (after instanceof AttributeListEditPart) {
				return new MoveComponentAnchorCommand(
						(ComponentAnchor) child.getModel(), null, false);
			} else if (after instanceof ComponentAnchorEditPart) {
				return new MoveComponentAnchorCommand(
						(ComponentAnchor) child.getModel(),
						(ComponentAnchor) after.getModel());

			}
		}
		return null;
	}

	/**
	 * Gets the next sibling, independant of the attribute's type
	 */
	private Attribute getNextSibling(Attribute attribute) {
		// Null means the attribute is last, so the moved one goes to the end.
		final Attribute parent = attribute.getReferredParentAttribute();
		if (parent != null) {
			// add as sibling of referred attribute
			boolean next = false;
			for (Object attrRel : parent.getAttributeRelationship()) {
				if (next) {
					return ((AttributeRelationship) attrRel)
							.getReferredAttribute();
				}
				if (((AttributeRelationship) attrRel).getReferredAttribute() == attribute) {
					next = true; // next is new position
				}
			}
		} else {
			// get a next sibling of attribute that is directly nested in the
			// component
			final Component component = (Component) attribute.eContainer();
			final int index = component.getAttribute().indexOf(attribute);
			// index >= 0 covers an attribute missing from the component's list.
			if (index >= 0 && index < component.getAttribute().size() - 1) {
				// attribute should be positioned after that one
				return component.getAttribute().get(index + 1);
			}
		}

		return null;
	}

	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		return null; // all move events are handled by #getAddCommand(), to
		// preserve consistency
	}

	protected Command getCreateCommand(CreateRequest request) {
		return null; // all creation events are handled by the
		// GraphicalAddEditpolicy, to preserve consistency
	}

	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}

	/**
	 * Shows the feedback to the user, whether a new component will be nested
	 * inside the attribute list or another component, or more importantly: an
	 * attribute will be added in the component's attribute-list or a child of an
	 * attribute.
	 */
	@Override
	protected void showLayoutTargetFeedback(Request request) {
		final Command command = getCommand(request);
		// Drops that cannot execute show no feedback.
		if ((command == null) || !getCommand(request).canExecute()) {
			eraseTargetFeedback(request);
			return;
		}

		final AbstractGraphicalEditPart after = (AbstractGraphicalEditPart) getInsertionReference(request);
		if (after == null) {
			eraseTargetFeedback(request);
			return;
		}
		final IFigure targetFeedbackFigure = getLayoutTargetFeedback();
		int indentation = 0;
		final IFigure figure = after.getFigure();
		Rectangle bounds;
		if (figure instanceof ListFigure) {
			final ListFigure groupFigure = (ListFigure) figure;
			final ListHeaderFigure headerFigure = groupFigure
					.getListHeaderFigure();
			indentation = headerFigure.getIndentationWidth();

			if (asChild) {
				// show child feedback
				bounds = headerFigure.getBounds();
				indentation += 16;
			} else {
				// show sibling feedback
				bounds = groupFigure.getBounds();
			}

			// Draws a 4 px bar under the header (child) or the whole figure (sibling), indented.
			// Example: header (10,40,200,20), indentation 4, child gives (30,60,180,4).
			final Rectangle feedbackBounds = new Rectangle(bounds.x + indentation, bounds.y
					+ bounds.height, bounds.width - indentation, 4);
			getHostFigure().translateToAbsolute(feedbackBounds);
			feedbackBounds.translate(getViewportLocation());
			targetFeedbackFigure.setBounds(feedbackBounds);
		}
	}
}
