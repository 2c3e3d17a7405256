package com.branerix.ln.studio.intg.ui.core.editpolicies;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.OrderedLayoutEditPolicy;
import org.eclipse.gef.requests.DropRequest;

/**
 * Layout policy of the vertical lists in the diagrams (attributes, columns, procedures ...). A drop
 * goes before the child whose upper half lies under the mouse, or at the end of the list; a bar
 * on the feedback layer shows where. Subclasses turn adds and moves into model commands.
 */
public abstract class DropZoneLayoutEditPolicy extends OrderedLayoutEditPolicy {

	/** Height of the insertion bar. */
	private static final int FEEDBACK_HEIGHT = 4;

	/** The layout target feedback. */
	private IFigure layoutTargetFeedback;

	/**
	 * List entries can be selected and dragged but not resized.
	 */
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new NonResizableEditPolicy();
	}

	/**
	 * Returns the child before which the drop goes: the first child whose vertical middle lies below
	 * the drop location. Null means the end of the list.
	 */
	@Override
	protected EditPart getInsertionReference(Request request) {
		if (!(request instanceof DropRequest) || ((DropRequest) request).getLocation() == null) {
			return null;
		}
		Point location = ((DropRequest) request).getLocation();
		List<?> children = getHost().getChildren();
		for (Object child : children) {
			if (!(child instanceof GraphicalEditPart)) {
				continue;
			}
			Rectangle bounds = getAbsoluteBounds((GraphicalEditPart) child);
			if (location.y < bounds.y + bounds.height / 2) {
				return (EditPart) child;
			}
		}
		return null;
	}

	/**
	 * Shows a bar above the insertion reference, or below the last child when the drop goes to the
	 * end of the list.
	 */
	@Override
	protected void showLayoutTargetFeedback(Request request) {
		EditPart reference = getInsertionReference(request);
		Rectangle bounds;
		int y;
		if (reference instanceof GraphicalEditPart) {
			bounds = getAbsoluteBounds((GraphicalEditPart) reference);
			y = bounds.y - FEEDBACK_HEIGHT / 2;
		} else {
			GraphicalEditPart last = null;
			for (Object child : getHost().getChildren()) {
				if (child instanceof GraphicalEditPart) {
					last = (GraphicalEditPart) child;
				}
			}
			if (last != null) {
				bounds = getAbsoluteBounds(last);
				y = bounds.y + bounds.height - FEEDBACK_HEIGHT / 2;
			} else {
				bounds = getHostFigure().getClientArea().getCopy();
				getHostFigure().translateToAbsolute(bounds);
				y = bounds.y;
			}
		}
		Rectangle feedbackBounds = new Rectangle(bounds.x, y, bounds.width, FEEDBACK_HEIGHT);
		feedbackBounds.translate(getViewportLocation());
		getLayoutTargetFeedback().setBounds(feedbackBounds);
	}

	@Override
	protected void eraseLayoutTargetFeedback(Request request) {
		if (layoutTargetFeedback != null) {
			removeFeedback(layoutTargetFeedback);
		}
		layoutTargetFeedback = null;
	}

	/**
	 * Returns the feedback that shows where a dropped object will be placed; it is created and added
	 * to the feedback layer on first use.
	 * 
	 * @return the layout target feedback
	 */
	protected IFigure getLayoutTargetFeedback() {
		if (layoutTargetFeedback == null) {
			IFigure figure = new RectangleFigure();
			figure.setBackgroundColor(ColorConstants.darkBlue);
			figure.setForegroundColor(ColorConstants.darkBlue);
			addFeedback(figure);
			layoutTargetFeedback = figure;
		}
		return layoutTargetFeedback;
	}

	/**
	 * Returns the scroll offset of the host's viewer, which turns viewer coordinates into the
	 * coordinates of the (scrolled) diagram and its feedback layer.
	 * 
	 * @return the view location of the viewport, (0,0) when the root figure is no viewport
	 */
	protected Point getViewportLocation() {
		EditPart root = getHost().getRoot();
		if (root instanceof GraphicalEditPart) {
			IFigure rootFigure = ((GraphicalEditPart) root).getFigure();
			if (rootFigure instanceof Viewport) {
				return ((Viewport) rootFigure).getViewLocation();
			}
		}
		return new Point(0, 0);
	}

	/**
	 * Returns the bounds of a child's figure in viewer coordinates.
	 */
	private Rectangle getAbsoluteBounds(GraphicalEditPart editPart) {
		IFigure figure = editPart.getFigure();
		Rectangle bounds = figure.getBounds().getCopy();
		figure.translateToAbsolute(bounds);
		return bounds;
	}

}
