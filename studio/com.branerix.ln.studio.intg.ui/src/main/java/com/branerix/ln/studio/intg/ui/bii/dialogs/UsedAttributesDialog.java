/*
 * Edits the relationships, or used attributes, of one attribute implementation through a list and
 * a vertical bar of Add, Remove, Up and Down buttons. Each button builds GEF commands and runs
 * them on the active editor's command stack, so every change applies at once and can be undone
 * there. commandCount records how many commands this dialog executed, and close undoes exactly
 * that many when the dialog ends with CANCEL. Selection changes in the list decide which buttons
 * are enabled. The implementation's type switches between NOT_APPLICABLE and CALCULATED as its
 * relationship list goes from empty to non-empty and back.
 */
package com.branerix.ln.studio.intg.ui.bii.dialogs;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.CreateUsedAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteUsedAttributeCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * A dialog listing the referred attributes of a given attr impl.
 */
public class UsedAttributesDialog extends Dialog {

	/**
	 * Offsets from CLIENT_ID keep these ids apart from the standard OK and Cancel ids that
	 * Dialog.buttonPressed handles.
	 */
	private static final int ADD_ID = IDialogConstants.CLIENT_ID + 1;
	private static final int REMOVE_ID = IDialogConstants.CLIENT_ID + 2;
	private static final int UP_ID = IDialogConstants.CLIENT_ID + 3;
	private static final int DOWN_ID = IDialogConstants.CLIENT_ID + 4;

	/**
	 * Sorter for the used attributes list.
	 */
	private static class UsedAttrListSorter extends ViewerSorter {
		/**
		 * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer,
		 *      java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Viewer viewer, Object obj1, Object obj2) {
			// Sort on position
			if (obj1 instanceof AttributeImplementationRelationship
					&& obj2 instanceof AttributeImplementationRelationship) {
				// Orders by the 1-based position field rather than list order. For example,
				// positions 3 and 1 give a diff of 2, so the first element sorts after the second.
				long diff = ((AttributeImplementationRelationship) obj1)
						.getPosition()
						- ((AttributeImplementationRelationship) obj2)
								.getPosition();
				// It is necessary to use long for calculations, but to return int
				return (int) diff;
			} else {
				// Anything that is not a relationship falls back to the default label comparison.
				return super.compare(viewer, obj1, obj2);
			}
		}
	}

	/**
	 * Command used to change the position of an attribute.
	 */
	private static class ChangePositionCommand extends Command {

		/**
		 * Positions are 1-based, and oldPosition is where the moved entry starts before execute.
		 */
		private long oldPosition, newPosition;
		private EList<AttributeImplementationRelationship> list;

		/**
		 * @param attrImplRelList
		 * @param oldPosition
		 * @param newPosition
		 */
		public ChangePositionCommand(
				EList<AttributeImplementationRelationship> attrImplRelList,
				long oldPosition, long newPosition) {
			super(IStudioUIPlugin.getString("UsedAttrs.ReorderUsedAttrs")); //$NON-NLS-1$
			this.list = attrImplRelList;
			this.oldPosition = oldPosition;
			this.newPosition = newPosition;
		}

		/**
		 * @see org.eclipse.gef.commands.Command#execute()
		 */
		@Override
		public void execute() {
			changePosition(oldPosition, newPosition);
		}

		/**
		 * @see org.eclipse.gef.commands.Command#undo()
		 */
		@Override
		public void undo() {
			// Swapping the arguments runs the same shift backwards, which restores every position
			// that execute changed.
			changePosition(newPosition, oldPosition);
		}

		@Override
		public boolean canExecute() {
			// Both positions must lie in 1..size. Moving from 1 to 0, as Up does on the first
			// entry, fails here, so executeCommand skips it.
			int size = list.size();
			if (!(oldPosition > 0 && oldPosition <= size
					&& newPosition > 0 && newPosition <= size)) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * The guard repeats canExecute because undo calls this directly without that check.
		 */
		private void changePosition(long oldPosition, long newPosition) {
			int size = list.size();
			if (!(oldPosition >= 1 && oldPosition <= size
					&& newPosition >= 1 && newPosition <= size)) {
				return;
			}

			Iterator<AttributeImplementationRelationship> it = list.iterator();
			while (it.hasNext()) {
				AttributeImplementationRelationship rel = it.next();
				long pos = rel.getPosition();
				// The moved entry takes the new slot, and the entries it passes shift one step
				// toward the gap it left. For example, with positions 1..4 and a move from 2 to 4,
				// entry 2 becomes 4, 3 becomes 2 and 4 becomes 3. A move from 3 to 2 makes 3 into
				// 2 and 2 into 3.
				if (pos == oldPosition) {
					rel.setPosition(newPosition);
				} else if (pos > oldPosition && pos <= newPosition) {
					rel.setPosition(pos - 1);
				} else if (pos < oldPosition && pos >= newPosition) {
					rel.setPosition(pos + 1);
				}
			}
		}

	}

	private static final String ADD_LABEL = IStudioUIPlugin
			.getString("UsedAttrs.Add"); //$NON-NLS-1$
	private static final String REMOVE_LABEL = IStudioUIPlugin
			.getString("UsedAttrs.Remove"); //$NON-NLS-1$
	private static final String UP_LABEL = IStudioUIPlugin
			.getString("UsedAttrs.Up"); //$NON-NLS-1$
	private static final String DOWN_LABEL = IStudioUIPlugin
			.getString("UsedAttrs.Down"); //$NON-NLS-1$

	/**
	 * The edited implementation. Its live relationship list is both the viewer input and the
	 * target of every command.
	 */
	private AttributeImplementation attrImpl;
	private ListViewer listViewer;
	private Composite verticalButtonbar;
	/**
	 * Holds only the vertical-bar buttons, keyed by their ids, for getButton to look up.
	 */
	private HashMap<Integer, Button> buttons = new HashMap<Integer, Button>();

	/**
	 * The number of commands this dialog pushed onto the command stack. It is counted only when a
	 * command actually executed.
	 */
	private int commandCount = 0;

	/**
	 * Instantiate UsedAttributesDialog.
	 * 
	 * @param parentShell
	 *            Parent shell
	 * @param attrImpl
	 *            Attribute implementation to modify
	 */
	public UsedAttributesDialog(Shell parentShell, AttributeImplementation attrImpl) {
		super(parentShell);
		this.attrImpl = attrImpl;
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Dialog.createDialogArea returns a composite that already has a GridLayout, which is why
		// the cast is safe to rely on here.
		Composite contents = (Composite) super.createDialogArea(parent);

		// Setup grid with two columns
		GridLayout layout = (GridLayout) contents.getLayout();
		// Two columns place the list on the left and the button bar on the right.
		layout.numColumns = 2;

		// Setup ListViewer
		listViewer = new ListViewer(contents);
		listViewer.setContentProvider(new ArrayContentProvider());
		listViewer.setLabelProvider(new WorkbenchLabelProvider());
		listViewer.setSorter(new UsedAttrListSorter());
		listViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						enableDisableButtons(event.getSelection());
					}
				});
		// The viewer shows the live relationship list. Commands change it in place, so each
		// handler calls refresh afterwards, and the sorter re-orders entries by position.
		listViewer.setInput(attrImpl
				.getAttributeImplementationRelationship());
		// Manually set default height and width to limit the size of the listViewer
		GridData layoutData = new GridData();
		layoutData.heightHint = 200;
		layoutData.widthHint = 200;
		listViewer.getControl().setLayoutData(layoutData);

		// Create buttons
		verticalButtonbar = new Composite(contents, SWT.NONE);
		GridLayout layout2 = new GridLayout();
		layout2.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout2.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout2.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout2.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		verticalButtonbar.setLayout(layout2);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_BEGINNING);
		verticalButtonbar.setLayoutData(data);
		verticalButtonbar.setFont(parent.getFont());

		// Now add the buttons to the button composite.
		createButtonInVerticalBar(ADD_ID, ADD_LABEL);
		// Remove, Up and Down start disabled because nothing is selected yet. Only Add is usable
		// at first.
		createButtonInVerticalBar(REMOVE_ID, REMOVE_LABEL).setEnabled(false);
		createButtonInVerticalBar(UP_ID, UP_LABEL).setEnabled(false);
		createButtonInVerticalBar(DOWN_ID, DOWN_LABEL).setEnabled(false);

		return contents;
	}

	/**
	 * Creates a button for the given parameters in the vertical button bar.
	 * 
	 * @param id
	 *            The id of the button
	 * @param label
	 *            The label from the button
	 * @return Button for the given id.
	 * 
	 */
	private Button createButtonInVerticalBar(int id, String label) {
		// Each id is stored as widget data, and the listener reads it back so that every
		// vertical-bar button goes through buttonPressed, the same path used by OK and Cancel.
		Button button = new Button(verticalButtonbar, SWT.PUSH);
		button.setText(label);
		button.setFont(JFaceResources.getDialogFont());

		// We push the id in as data to identify the button.
		button.setData(new Integer(id));

		// Add listener
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				buttonPressed(((Integer) event.widget.getData()).intValue());
			}
		});

		buttons.put(new Integer(id), button);

		// This sizes the button like a standard dialog button.
		setButtonLayoutData(button);

		return button;
	}

	/**
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(IStudioUIPlugin.getString("BIIEditor.UsedAttributes")); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		// The superclass handles OK and Cancel. Client ids fall through to the branches below.
		super.buttonPressed(buttonId);

		if (buttonId == ADD_ID) {
			handleAdd();
		} else if (buttonId == REMOVE_ID) {
			handleRemove();
		} else if (buttonId == UP_ID) {
			handleUp();
		} else if (buttonId == DOWN_ID) {
			handleDown();
		}
	}

	/**
	 * @see org.eclipse.jface.window.Window#close()
	 */
	@Override
	public boolean close() {
		// Cancel rolls back everything done in the dialog, while OK leaves the executed commands
		// on the stack.
		if (getReturnCode() == CANCEL) {
			undoAllCommands();
		}
		return super.close();
	}

	/**
	 * @see org.eclipse.jface.dialogs.Dialog#getButton(int)
	 */
	@Override
	protected Button getButton(int id) {
		// Vertical-bar ids resolve from the local map, and any other id, such as OK or Cancel,
		// goes to the superclass. enableDisableButtons depends on this lookup.
		Object button = buttons.get(new Integer(id));
		if (button instanceof Button) {
			return (Button) button;
		} else {
			return super.getButton(id);
		}
	}

	/**
	 * Handles the pressing of the add button.
	 */
	private void handleAdd() {
		ArrayList<AttributeImplementation> attrImplList =
			new ArrayList<AttributeImplementation>();
		// The exclusion list starts with the implementation itself, so it cannot be offered as one
		// of its own used attributes.
		attrImplList.add(attrImpl);
		EList<AttributeImplementationRelationship> attributeImplementationRelationship =
		    attrImpl.getAttributeImplementationRelationship();
		Iterator<AttributeImplementationRelationship> iter =
				attributeImplementationRelationship.iterator();
		while (iter.hasNext()) {
			AttributeImplementationRelationship attrImplRel = iter.next();
			AttributeImplementationRefDT attributeImplementationRefDT =
					attrImplRel == null ? null
						              : attrImplRel.getAttributeImplementation();
	        AttributeImplementation attributeImpl =
	        		attributeImplementationRefDT == null ? null
	        				                             : attributeImplementationRefDT.getIdref();
			// Relationships with a null reference, or a null target, are skipped. Every other
			// target is already used and is hidden from the selection dialog.
			if (attributeImpl != null) {
				attrImplList.add(attributeImpl);
			}
		}
		try {

			// Use the currently refered attributeimpl to derive the component containing the list of attributeimpls
			ComponentImplementation compImpl = (ComponentImplementation) attrImpl.eContainer();

			// Popup the ModelTypeSelectionDialog
			ISelectionFilter filter = new ISelectionFilter() {

				@Override
				public boolean showObject(EModelObject object) {
					return !attrImplList.contains(object);
				}
			};

			// The selection is drawn from the implementation's containing component, and the
			// filter hides every entry in attrImplList.
			List<?> referencedAttrImpls = ModelTypeSelectionDialog.selectMultiAttributeImplementationInclParents(getShell(), compImpl, null, filter);
			CompoundCommand compoundCmd = new CompoundCommand();
			Iterator<?> iter1 = referencedAttrImpls.iterator();
			while (iter1.hasNext()) {
				AttributeImplementation referencedAttrImpl = (AttributeImplementation) iter1.next();
				CreateUsedAttributeCommand cmd = new CreateUsedAttributeCommand();
				cmd.setParentAttrImpl(attrImpl);
				cmd.setReferencedAttrImpl(referencedAttrImpl);
				compoundCmd.add(cmd);
			}

			// Adding the first used attributes to a NOT_APPLICABLE implementation makes it
			// CALCULATED. The type change goes in the same compound command, so a single undo
			// reverts both.
			if (referencedAttrImpls.size() > 0
					&& attrImpl.getType() == AttributeImplTypeDT.NOT_APPLICABLE_LITERAL) {
				EAttribute feature = BusinessinterfaceimplementationPackage.eINSTANCE
						.getAttributeImplementation_Type();
				SetCommand setCommand = new SetCommand(attrImpl, feature, AttributeImplTypeDT.CALCULATED_LITERAL);
				compoundCmd.add(setCommand);
			}

			// If nothing was picked, the compound command is empty, which GEF treats as not
			// executable, so nothing is run or counted.
			executeCommand(compoundCmd);
			listViewer.refresh();
		} catch (Exception e) {
			// Do not execute any commands.
		}
	}

	/**
	 * Handles the pressing of the remove button.
	 */
	private void handleRemove() {
		ISelection selection = listViewer.getSelection();
		if (!selection.isEmpty()) {
			try {
				Iterator<?> it = ((IStructuredSelection) selection).iterator();
				CompoundCommand compoundCmd = new CompoundCommand();
				while (it.hasNext()) {
					AttributeImplementationRelationship rel = (AttributeImplementationRelationship) it
							.next();
					DeleteUsedAttributeCommand cmd = new DeleteUsedAttributeCommand(
							rel);
					compoundCmd.add(cmd);
				}

				// The size is compared before the SetCommand is added. For example, with three
				// relationships, selecting all three gives 3 == 3, and the type goes back to
				// NOT_APPLICABLE.
				if (compoundCmd.size() == attrImpl
						.getAttributeImplementationRelationship().size()
						&& attrImpl.getType() == AttributeImplTypeDT.CALCULATED_LITERAL) {
					EAttribute feature = BusinessinterfaceimplementationPackage.eINSTANCE
							.getAttributeImplementation_Type();
					SetCommand setCommand = new SetCommand(attrImpl, feature,
							AttributeImplTypeDT.NOT_APPLICABLE_LITERAL);
					compoundCmd.add(setCommand);
				}

				executeCommand(compoundCmd);
				listViewer.refresh();
				// Removed entries leave nothing selected, so the buttons are reset as if the
				// selection were empty.
				enableDisableButtons(StructuredSelection.EMPTY);
			} catch (Exception e) {
				// Do not execute any commands.
			}
		}
	}

	/**
	 * Handles the pressing of the 'up' button.
	 */
	private void handleUp() {
		ISelection selection = listViewer.getSelection();
		if (!selection.isEmpty()) {
			try {
				IStructuredSelection sel = (IStructuredSelection) selection;
				// Reordering applies only to a single selection, and a multi-selection is ignored.
				if (sel.size() == 1) {
					long oldPos = ((AttributeImplementationRelationship) sel
							.getFirstElement()).getPosition();
					ChangePositionCommand cmd = new ChangePositionCommand(
							attrImpl.getAttributeImplementationRelationship(),
							oldPos, oldPos - 1);
					executeCommand(cmd);
					listViewer.refresh();
					// The entry stays selected after the refresh, so Up and Down are recomputed
					// from its new position.
					enableDisableButtons(selection);

				}
			} catch (Exception e) {
				// Do not execute any commands.
			}
		}
	}

	/**
	 * Handles pressing of the 'down' button.
	 */
	private void handleDown() {
		ISelection selection = listViewer.getSelection();
		if (!selection.isEmpty()) {
			try {
				IStructuredSelection sel = (IStructuredSelection) selection;
				if (sel.size() == 1) {
					long oldPos = ((AttributeImplementationRelationship) sel
							.getFirstElement()).getPosition();
					ChangePositionCommand cmd = new ChangePositionCommand(
							attrImpl.getAttributeImplementationRelationship(),
							oldPos, oldPos + 1);
					executeCommand(cmd);
					listViewer.refresh();
					enableDisableButtons(selection);
				}
			} catch (Exception e) {
				// Do not execute any commands.
			}
		}
	}

	/**
	 * Enables/disables the buttons depending on the items that are
	 * selected/unselected.
	 * 
	 * @param selection
	 *            The selected items.
	 */
	private void enableDisableButtons(ISelection selection) {
		// Remove works for any non-empty selection, but Up and Down need exactly one entry. For
		// example, with three entries, position 1 enables only Down, position 3 enables only Up,
		// and position 2 enables both.
		boolean removeEnabled = true;
		boolean upEnabled = false;
		boolean downEnabled = false;

		if (selection.isEmpty()) {
			removeEnabled = false;
		} else if (selection instanceof IStructuredSelection) {
			int size = ((IStructuredSelection) selection).size();
			if (size == 1) {
				AttributeImplementationRelationship rel = (AttributeImplementationRelationship) ((IStructuredSelection) selection)
						.getFirstElement();
				long pos = rel.getPosition();
				upEnabled = pos > 1;
				downEnabled = pos < attrImpl.getAttributeImplementationRelationship()
						.size();
			}
		}

		getButton(REMOVE_ID).setEnabled(removeEnabled);
		getButton(UP_ID).setEnabled(upEnabled);
		getButton(DOWN_ID).setEnabled(downEnabled);
	}

	/**
	 * Executes the specified command and updates the internal command count.
	 * 
	 * @param command
	 *            Command to execute
	 */
	private void executeCommand(Command command) {
		// Commands run on the active editor's command stack, so that editor must be open and must
		// adapt to CommandStack. commandCount rises only for commands that actually ran.
		if (command != null && command.canExecute()) {
			CommandStack cmdStack = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getActiveEditor().getAdapter(CommandStack.class);
			cmdStack.execute(command);
			commandCount++;
		}
	}

	/**
	 * Undoes all commands that have been executed in this dialog.
	 */
	private void undoAllCommands() {
		CommandStack cmdStack = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActiveEditor()
				.getAdapter(CommandStack.class);

		// The count matches the top of the stack only if nothing else was pushed while the dialog
		// was open.
		while (commandCount > 0) {
			cmdStack.undo();
			commandCount--;
		}
	}

}
