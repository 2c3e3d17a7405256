package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;

import java.util.Collections;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;

/**
 * The default drop target listener of EditParts.
 *
 */
public class StudioTransferDropTargetListener extends AbstractTransferDropTargetListener
{

	/**
	 * One factory is shared by all requests of this listener. It keeps the last dragged model
	 * object until another one replaces it.
	 */
	private StudioCreationFactory factory = new StudioCreationFactory();

	/**
	 * Constructor that takes a reference to an EditPartViewer and uses the
	 * LocalSelectionTransfer.
	 *
	 * @param viewer
	 *            the viewer
	 */
	public StudioTransferDropTargetListener(final EditPartViewer viewer)
	{
		this(viewer, LocalSelectionTransfer.getTransfer());
	}

	/**
	 * Constructor that takes the EditPartViewer and a Transfer object.
	 *
	 * @param viewer
	 *            the viewer
	 * @param xfer
	 *            the transfer object
	 */
	public StudioTransferDropTargetListener(final EditPartViewer viewer,
											final Transfer xfer)
	{
		super(viewer, xfer);
	}

	/** {@inheritDoc}*/
	protected void updateTargetRequest()
	{
		((CreateRequest) getTargetRequest()).setLocation(getDropLocation());
	}

	/** {@inheritDoc}*/
	protected Request createTargetRequest()
	{
		CreateRequest request = new CreateRequest();
		// Receivers can find this listener under the key "source" in the request's extended data.
		request.setExtendedData(Collections.singletonMap("source", this));
		request.setFactory(factory);
		return request;
	}
	
	/**
	 * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#handleDrop()
	 */
	@Override
	protected void handleDrop()
	{
		Object data = getCurrentEvent().data;
		// Only a single-element selection holding an EModelObject replaces the factory's object.
		// Any other selection is not dropped.
		if (data instanceof IStructuredSelection)
		{
			Object o = ((IStructuredSelection) data).size() == 1 ? ((IStructuredSelection) data).getFirstElement() : null;
			if (o instanceof EModelObject)
			{
				factory.setModelObject((EModelObject) o);
			}
			else
			{
				getCurrentEvent().detail = DND.DROP_NONE;
				return;
			}
		}
		// The factory must be set before the drop, because the drop executes the command built
		// from this request.
		super.handleDrop();
	}
	
	/**
	 * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#handleDragOver()
	 */
	@Override
	protected void handleDragOver()
	{
		// During drag-over the event carries no transfer data, so the selection is read from the
		// LocalSelectionTransfer.
		ISelection selection = LocalSelectionTransfer.getTransfer().getSelection();
		if (selection instanceof IStructuredSelection && ((IStructuredSelection) selection).size() == 1)
		{
			Object o = ((IStructuredSelection) selection).getFirstElement();
			if (o instanceof EModelObject)
			{
				factory.setModelObject((EModelObject) o);
				// Offer a move only when the target can execute the create command. Otherwise
				// signal that no drop is possible.
				getCurrentEvent().detail = isDropTarget(getTargetEditPart()) ? DND.DROP_MOVE : DND.DROP_NONE;
				getCurrentEvent().feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
			}
		}
		super.handleDragOver();
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	protected void handleHover()
	{
		super.handleHover();
		// The target edit part must be a BaseEditPart. Hovering over a collapsed target expands it
		// so the drop can land inside it.
		BaseEditPart targetEP = (BaseEditPart)getTargetEditPart();
		DisplayInfo info = targetEP.getDisplayInfo();
		if (info != null && info instanceof CollapseInfo)
		{
			if (((CollapseInfo)info).isCollapsed())
			{
				((CollapseInfo)info).setCollapsed(false);
			}
		}
	}
	
	/**
	 * True if the passed EditPart can handle a drop request.
	 * This implementation returns <code>true</code> if the TargetEditPart can execute
	 * a {@link Command} with the {@link Request} provided by {@link #getTargetRequest()}.
	 * @param targetEditPart the target edit part
	 * @return <code>true</code> if the target can handle a drop request
	 */
	private boolean isDropTarget(final EditPart targetEditPart)
	{
		if (targetEditPart != null)
		{
			// A null command or one that cannot execute means the target rejects the drop.
			Command command = targetEditPart.getCommand(getTargetRequest());
			if (command != null && command.canExecute())
			{
				return true;
			}
			return false;
		}
		return false;
	}
}
