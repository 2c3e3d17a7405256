/*
 * Handles drops of dragged form commands onto the form-commands tree. dragEnter decodes the
 * dragged controller once to choose move or copy, and dragOver records the hovered item and
 * pointer position in dropItem and dropPoint and sets the feedback. performDrop then rebuilds the
 * dropped data as a controller and inserts its form commands as new tree nodes in an empty area,
 * under a menu, beside a root item or beside a nested item. After an insert, updateTde writes the
 * root's children back into the controller model and refreshes the viewer.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;

import java.util.List;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

public class FormCommandTreeDropAdapter extends ViewerDropAdapter
{
	private TreeViewer viewer;
	private DR_Controller m_tdeController;
	private ControllerEditorFormCommands m_formPage;
	/**
	 * Used to map drag coordinates from the display into tree coordinates.
	 */
	final Display display = FourglstudioUiPlugin.getDefault().getWorkbench().getDisplay();
	
    // Drop position and the DND operation to apply while dragging over the tree
	private Point dropPoint;
	/**
	 * Set by dragOver; performDrop reads it, so a null value means the drop lands in an empty
	 * area.
	 */
	private TreeItem dropItem;
	/**
	 * Operation that dragOver reports: move, copy or none, as decided in dragEnter.
	 */
	private int defect_DND_action = 0;
	/**
	 * True only when the dragged controller is checked out; it lets dragOperationChanged adopt the
	 * user's chosen operation.
	 */
	private boolean switch_to_move = false;
	
	public FormCommandTreeDropAdapter(ControllerEditorFormCommands _formPage,TreeViewer viewer,DR_Controller _tdeController)
	{
		super(viewer);
		this.m_formPage = _formPage;
		this.setViewer(viewer);
		this.m_tdeController = _tdeController;
	}

	/**
	 * Only a checked-out page accepts drops; otherwise returns false and leaves the tree
	 * unchanged.
	 */
	public boolean performDrop(Object data)
	{
		// only allow moves is the controller is already checked out!
		if (!m_formPage.isCheckedOut())
			return false;

		DR_Controller newTree = m_formPage.loadControllerFromData(data);
		TreeFormCommand targetFormCmd = null;

		List<FormCommand> fc = newTree.Form.getFormCommand();

		// No hovered item: every dropped command is appended at the end of the root level.
		if (dropItem == null)
		{
			// Drop an item into an empty area.
			FormCommandContentProvider fcC = (FormCommandContentProvider) getViewer().getContentProvider();
			TreeFormCommand parentCommand = fcC.getInvisibleRoot();
			int offset = parentCommand.getChildren().length; // Last Pageleaf

			// position the FormCommad into the tree
			for (FormCommand formCommand : fc)
			{
				TreeFormCommand tfc = new TreeFormCommand(formCommand.getDescription());
				tfc.setControllerCommand(formCommand);
				// Marks the command as top level, which the nested placement below also tests.
				tfc.getControllerCommand().setParentMenu("0");
				parentCommand.addChild(offset, tfc);

				offset++;
			}

			m_formPage.setPageDirty(true);
			updateTde();
			return true;
		}

		Object obj = dropItem.getData();
		if (obj instanceof TreeFormCommand)
		{
			targetFormCmd = (TreeFormCommand) obj;

			// Dropping onto a menu nests all commands as its children, but only if none of them is
			// itself a menu or a print command.
			if (targetFormCmd.getControllerCommand().getActivationType()
					.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex()))
			{
				for (FormCommand formCommand : fc)
				{
					if (formCommand.getActivationType()
							.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex())||formCommand.type.equalsIgnoreCase(FourglstudioEnums.FormCommandType.Print.getItemIndex()))
					{
						return false;
					}
						
				}
				for (FormCommand formCommand : fc)
				{
					TreeFormCommand tfc = new TreeFormCommand(formCommand.getDescription());
					tfc.setControllerCommand(formCommand);
					tfc.setParent(targetFormCmd);
					// Children take the category of the menu they are placed under.
					tfc.getControllerCommand().setCategory(targetFormCmd.getControllerCommand().getCategory());
					targetFormCmd.addChild(tfc);
				}
				m_formPage.setPageDirty(true);
			}
			else
			{
				// The target's grandparent is not a form command, so the target sits at the root
				// level; otherwise the second branch handles nested targets.
				if (!(targetFormCmd.getParent().getParent() instanceof TreeFormCommand))
				{
					FormCommandContentProvider fcC = (FormCommandContentProvider) getViewer().getContentProvider();
					// Returns the target's root index plus one, so the default places items after
					// the target and rootOffset of -1 places them before it.
					int rootindex = getFormCommandPosition((TreeFormCommand) dropItem.getData());

					Point pt = dropPoint;
					Rectangle bounds = dropItem.getBounds();
					int rootOffset = 0;
					// dropped before the top 1/3 of dropItem
					if (pt.y < bounds.y + bounds.height / 3)
					{
						rootOffset = -1;
					}

					// position the FormCommad into the tree
					TreeFormCommand parentCommand = fcC.getInvisibleRoot();
					int index = rootindex;
					int offset = rootOffset;
					// Walks the dropped list in order. Root items go in one after another, and
					// each menu's following items nest under it until an item whose parent menu is
					// "0" returns placement to the root.
					boolean placeOnRoot = true; // place on the root level
					for (FormCommand formCommand : fc)
					{
						// Example: target at root index 2, drop in the lower part. A goes to 3 and
						// menu M to 4; M's child C goes to index 0 under M; then root item R
						// resumes at 3 plus rootOffset 2, which is 5.
						if ((!placeOnRoot) && formCommand.getParentMenu().equals("0"))
						{
							placeOnRoot = true; // place on the root level
							offset = rootOffset;
							index = rootindex;
							parentCommand = fcC.getInvisibleRoot();
						}

						TreeFormCommand tfc = new TreeFormCommand(formCommand.getDescription());
						tfc.setControllerCommand(formCommand);
						if (placeOnRoot)
						{
							tfc.getControllerCommand().setParentMenu("0");
							// Counts the root items placed so far, so that root placement resumes
							// after them once a menu's children end.
							rootOffset = rootOffset + 1;
						}
	 
						parentCommand.addChild(index + offset, tfc);
						offset++;

						// A menu becomes the parent for the items that follow, starting at its
						// first child slot.
						if (formCommand.getActivationType()
								.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex()))
						{
							placeOnRoot = false;
							parentCommand = tfc;
							offset = 0;
							index = 0;
						}
						
					}

					m_formPage.setPageDirty(true);
				}
				else
				{
					TreeFormCommand parentCommand = (TreeFormCommand) targetFormCmd.getParent();

					// Position of the target inside its parent; a negative result skips the
					// insert.
					int frcPos = getFormCommandPositionNew(targetFormCmd);

					int i = 0;
					Point pt = dropPoint;
					Rectangle bounds = dropItem.getBounds();
					// dropped below the top 1/3 of dropItem
					if (pt.y > bounds.y + bounds.height / 3)
					{
						// Pointer below the top third of the target: insert after it instead of
						// before.
						i = 1;
					}

					if (frcPos >= 0)
					{
						for (FormCommand formCommand : fc)
						{
							// A menu cannot be placed inside a submenu, so the whole drop is
							// refused.
							if (formCommand.getActivationType()
									.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex()))
							{
								return false;
							}

						}
						for (FormCommand formCommand : fc)
						{
							TreeFormCommand tfc = new TreeFormCommand(formCommand.getDescription());
							tfc.setControllerCommand(formCommand);
							tfc.setParent(parentCommand);
							tfc.getControllerCommand().setCategory(targetFormCmd.getControllerCommand().getCategory());
							parentCommand.addChild(frcPos + i, tfc);

							frcPos++;
						}

						m_formPage.setPageDirty(true);
					}

				}

			}

			// Syncs the model even when nothing was inserted in the nested case.
			updateTde();
		}
		return true;
	}
	
	/**
	 * Follows the user's operation changes only for a checked-out source; otherwise the chosen
	 * action stays as set in dragEnter.
	 */
	public void dragOperationChanged(DropTargetEvent event)
	{
		if (switch_to_move)
		{
			defect_DND_action = event.detail;
		}
	}

	public void dragOver(DropTargetEvent event)
	{
		// A page that is not checked out shows the no-drop cursor.
		if (!m_formPage.isCheckedOut())
		{
			event.detail = DND.DROP_NONE;
			dropPoint = null;
			return;
		}
		
		event.detail = defect_DND_action;
		
		if (event.item == null)
		{
			// Empty area is available. Item will be appended to the tree.
			dropItem = null;
		}
		else
		{
			event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
			
			TreeItem item = (TreeItem) event.item;
			TreeItem parent = item.getParentItem();
			// Maps the display-relative event coordinates into the tree, so dropPoint can be
			// compared with item bounds.
			Point pt = display.map(null, viewer.getTree(), event.x, event.y);
			dropPoint = pt;
			dropItem = item;
			Rectangle bounds = item.getBounds();			
			// Top-level items are drop-onto targets and force a move. Child items show
			// insert-before or insert-after feedback, split at one third of the height.
			if (parent == null)
			{
				// Root items act as drop-onto targets and always report a move with selection
				// feedback, overriding the default action.
				event.detail = DND.DROP_MOVE;
				event.feedback |= DND.FEEDBACK_SELECT;
			}
			else
			{
				// The top third of a child item means insert before; the rest means insert after,
				// matching the split that performDrop uses.
				if (pt.y <= bounds.y + bounds.height / 3)
				{
					event.feedback |= DND.FEEDBACK_INSERT_BEFORE;
				}
				else
				{
					event.feedback |= DND.FEEDBACK_INSERT_AFTER;
				}
			}
		}
	}

	@Override
	public void dragEnter(DropTargetEvent event)
	{
		super.dragEnter(event);
				
		 // Set switching flags to default values
		 if (!m_formPage.isCheckedOut())
		 {
			defect_DND_action = DND.DROP_NONE;
			switch_to_move = false;
		 }
		 else
			{
				FormCommandTransfer textTransfer = FormCommandTransfer.getInstance();
				// Reads the dragged data at entry to learn whether the source controller is
				// checked out; "yes" permits a move, anything else only a copy.
				String data = (String) textTransfer.nativeToJava(event.currentDataType);
				DR_Controller fc = m_formPage.loadControllerFromData(data);

				if (fc.getIsCheckedOutStr().equals("yes"))
				{
					defect_DND_action = DND.DROP_MOVE;
					switch_to_move = true;
				}
				else
				{
					defect_DND_action = DND.DROP_COPY;
					switch_to_move = false;
				}
			}

	}

	/**
	 * Must run after each tree change, so the controller model matches the root's current
	 * children.
	 */
	private void updateTde()
	{
		FormCommandContentProvider fcC = (FormCommandContentProvider) getViewer().getContentProvider(); 
		ControllerTree[] parentCommands = fcC.getInvisibleRoot().getChildren(); 
		m_tdeController.Form.updateTde(m_tdeController,parentCommands);
		getViewer().refresh();
	}

	@Override
	public boolean validateDrop(Object target, int op, TransferData type)
	{
		// Validation order: no selection passes; a null target passes; a print command may not
		// land on a menu or on a child of a command; else the target must be a form command.
		if (getSelectedObject() == null)
		{
			return true;
		}

		if (getSelectedObject() instanceof TreeFormCommand)
		{
			TreeFormCommand sourceFc = (TreeFormCommand) getSelectedObject();

			// case 1
			if (target == null)
			{
				return true;
			}

			// case 2
			if (sourceFc.getControllerCommand().type.equalsIgnoreCase(FourglstudioEnums.FormCommandType.Print.getItemIndex()))
			{
				if (target instanceof TreeFormCommand)
				{
					TreeFormCommand targetFc = (TreeFormCommand) target;
					if (targetFc.getControllerCommand().getActivationType()
							.equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex()))
					{
						return false;
					}

					// A parent with a controller command means the target is nested, which print
					// commands may not enter.
					if (targetFc.getParent() instanceof TreeFormCommand)
					{
						TreeFormCommand parent = (TreeFormCommand) targetFc.getParent();

						if (parent.getControllerCommand() != null)
						{
							return false;
						}
					}
				}
			}

		}

		// case 3
		return target instanceof TreeFormCommand;
	}

	@Override
	public TreeViewer getViewer()
	{
		return viewer;
	}

	public void setViewer(TreeViewer viewer)
	{
		this.viewer = viewer;
	}

	/**
	 * Scans the root children by identity and returns the match index plus one; when the item is
	 * absent it returns 1.
	 */
	private int getFormCommandPosition(TreeFormCommand selectedFormCommand)
	{
		int index = 0;
		int j = 0;
		boolean found = false;

		//find level 1
		FormCommandContentProvider fcC = (FormCommandContentProvider) getViewer().getContentProvider(); 
		ControllerTree[] ctree = fcC.getInvisibleRoot().getChildren(); 
		while ((j < ctree.length) && (!found))
		{
			if (ctree[j] instanceof TreeFormCommand)
			{
				TreeFormCommand frmCmd = (TreeFormCommand) ctree[j];

				if (selectedFormCommand == frmCmd)
				{
					index = j;
					found = true;
				}

				j++;
			}
		}

		return index + 1;

	}

	/**
	 * Delegates the search to the form command, passing the root children.
	 */
	private int getFormCommandPositionNew(TreeFormCommand selectedFormCommand)
	{
		FormCommandContentProvider fcC = (FormCommandContentProvider) getViewer().getContentProvider(); 
		ControllerTree[] ctree = fcC.getInvisibleRoot().getChildren(); 
		return selectedFormCommand.getFormCommandPosition(ctree, selectedFormCommand);
	}

}
