/*
 * Lets the user choose, for every event name in EventNameDT.VALUES, whether the business interface
 * definition can publish and receive it, and turns those choices into model commands. The
 * constructor builds one EventInDialog row per event name and fills it from the BID's existing
 * events. The table viewer shows these rows, and the cell modifier writes checkbox edits straight
 * back into them. On OK, okPressed compares the rows with the BID and queues updates for new or
 * changed events. It also queues deletion of events with both flags cleared, after confirmation
 * prompts, and removes the SubscribeEvent/UnSubscribeEvent methods when no row keeps a flag.
 * Everything runs as one compound command on the active editor's command stack.
 */
package com.branerix.ln.studio.intg.ui.bid.dialogs;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.UpdateEventCommand;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * Until OK is pressed, edits only change the in-memory rows, so cancelling the dialog leaves the
 * BID untouched.
 */
public class ModifyEventsDialog extends Dialog {
	private Table table;
	private TableViewer tableViewer;
	
	private static final String EVENT_NAME = IStudioUIPlugin
	.getString("ModifyEventsDialog.EventName"); //$NON-NLS-1$
	private static final String CAN_PUBLISH = IStudioUIPlugin
	.getString("ModifyEventsDialog.CanPublish"); //$NON-NLS-1$
	private static final String CAN_RECEIVE = IStudioUIPlugin
	.getString("ModifyEventsDialog.CanReceive"); //$NON-NLS-1$

	/**
	 * These strings also serve as the viewer's column properties. getValue and modify turn a
	 * property into an index with indexOf, so their order must match the columns and the editors
	 * array; for example, CAN_RECEIVE maps to index 2.
	 */
	private String[] columnNames = new String[] { EVENT_NAME, CAN_PUBLISH, CAN_RECEIVE };
	
	private BusinessInterfaceDefinition bid;
	/**
	 * Holds one EventInDialog per EventNameDT value, in VALUES order. It is the viewer's input and
	 * is read again by okPressed.
	 */
	private Object[] events;
	
	/**
	 * Kept as a field because the Runnable in okPressed assigns the references dialog's answer to
	 * it; a local variable could not be assigned from there.
	 */
	private int result = IDialogConstants.YES_ID;

	/**
	 * @param parentShell
	 * 
	 * @param bid
	 *            BID
	 */
	public ModifyEventsDialog(Shell parentShell, final BusinessInterfaceDefinition bid) {
		super(parentShell);		
		
		// Sized to every known event name, so the table lists all names, including those not yet
		// in the BID, which start unchecked.
		events = new Object[EventNameDT.VALUES.size()];
		
		for (int i = 0; i < EventNameDT.VALUES.size(); i++) {
			EventNameDT eventName = EventNameDT.VALUES.get(i);
			events[i] = new EventInDialog(eventName, false, false);
		}
				
		this.bid = bid;
		
		// Copies the BID's current flags onto the matching rows by comparing name strings. If two
		// BID events share a name, the later one wins; a name that matches no row changes nothing.
		Iterator<Event> iter = bid.getEvent().iterator();
		while (iter.hasNext()) {
			Event event = iter.next();
			String eventName = event.getName().getName();
			
			for (int i = 0; i < events.length; i++) {
				EventInDialog eventInDialog = (EventInDialog) events[i];
				if (eventInDialog.eventName.getName().equals(eventName)) {
					eventInDialog.canPublish = new Boolean(event.isCanBePublished());
					eventInDialog.canReceive = new Boolean(event.isCanBeReceived());
				}
			}
			
		}
	}

	/**
	 * Create table composite.
	 * 
	 * @param parent
	 *            Composite
	 */
	protected Control createDialogArea(Composite parent) {
		Composite contents = (Composite) super.createDialogArea(parent);
		
		GridLayout layout = (GridLayout) contents.getLayout();
		// Three grid columns, matched by the table's horizontalSpan of 3, so the table fills the
		// whole width.
		layout.numColumns = 3;

		createTable(contents);
		createTableViewer();
		return contents;
	}

	private void createTable(Composite parent) {
		// SINGLE allows only one row to be selected; the scroll bars handle a long event list.
		int style = SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION
				| SWT.H_SCROLL | SWT.V_SCROLL;

		table = new Table(parent, style);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// -------------------------------------------------------
		// setting up the table columns
		// -------------------------------------------------------
		TableColumn column = new TableColumn(table, SWT.CENTER, 0);
		column.setText(EVENT_NAME);
		column.setWidth(200);

		column = new TableColumn(table, SWT.LEFT, 1);
		column.setText(CAN_PUBLISH);
		column.setWidth(100);

		column = new TableColumn(table, SWT.LEFT, 2);
		column.setText(CAN_RECEIVE);
		column.setWidth(100);
	}

	private void createTableViewer() {
		tableViewer = new TableViewer(table);
		// Lets the viewer find a row's item by hash, which refresh(eventInDialog) in modify relies
		// on for each edit.
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(columnNames);

		CellEditor[] editors = new CellEditor[columnNames.length];
		// Never activated, because canModify rejects the EVENT_NAME property; it only fills slot 0
		// so the array lines up with the columns.
		editors[0] = new TextCellEditor(table);
		// A checkbox editor toggles the value and hands a Boolean to modify, which casts it
		// without a check.
		editors[1] = new CheckboxCellEditor(table);
		editors[2] = new CheckboxCellEditor(table);

		tableViewer.setCellEditors(editors);
		tableViewer.setCellModifier(new EventCellModifier(this));
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setLabelProvider(new EventLabelProvider());
		// ArrayContentProvider shows the array elements as rows; these are the same objects
		// okPressed reads later.
		tableViewer.setInput(events);

	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(IStudioUIPlugin.getString("ModifyEventsDialog.Title")); //$NON-NLS-1$
	}
	
	private class EventLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage
		 *      (java.lang.Object, int)
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			// No column shows an icon.
			return null;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText
		 *      (java.lang.Object, int)
		 */
		public String getColumnText(Object element, int columnIndex) {
			String text = null;
			EventInDialog eventInDialog = (EventInDialog) element;

			switch (columnIndex) {
			case 0:
				text = eventInDialog.eventName.getName();
				break;
			case 1:
				// Boolean.toString shows the flag as the text true or false.
				text = eventInDialog.canPublish.toString();
				break;
			case 2:
				text = eventInDialog.canReceive.toString();
				break;
			default:
				text = ""; //$NON-NLS-1$
				break;
			}

			return text;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
		 */
		public boolean isLabelProperty(Object element, String property) {
			// Because no property triggers relabelling, modify calls refresh itself after each
			// change.
			return false;
		}
	}
	
	private class EventCellModifier implements ICellModifier {

		private ModifyEventsDialog dialog;

		public EventCellModifier(ModifyEventsDialog parentDialog) {
			this.dialog = parentDialog;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object,
		 *      java.lang.String)
		 */
		public boolean canModify(Object element, String property) {
			// Compares against the localized column header, so only the name column is read-only
			// and both checkbox columns are editable.
			if (property.equals(EVENT_NAME)) {
				return false;
			}

			return true;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object,
		 *      java.lang.String)
		 */
		public Object getValue(Object element, String property) {
			// For example, CAN_PUBLISH gives index 1, and the row's canPublish Boolean becomes the
			// checkbox editor's starting value.
			int columnIndex = dialog.getColumnNames().indexOf(property);

			Object value = null;
			EventInDialog eventInDialog = (EventInDialog) element;
			switch (columnIndex) {
			case 0:
				value = eventInDialog.eventName;
				break;
			case 1:
				value = eventInDialog.canPublish;
				break;
			case 2:
				value = eventInDialog.canReceive;
				break;
			default:
				value = ""; //$NON-NLS-1$
				break;
			}

			return value;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
		 *      java.lang.String, java.lang.Object)
		 */
		public void modify(Object element, String property, Object value) {
            int columnIndex = dialog.getColumnNames().indexOf(property);

            // JFace passes the TableItem here rather than the row itself as in getValue, so the
            // row is unwrapped from the item's data.
            TableItem item = (TableItem) element;
            EventInDialog eventInDialog = (EventInDialog) item.getData();

            switch (columnIndex) {
            case 1: {
                eventInDialog.canPublish = (Boolean) value;
                // Redraws just this row so the label provider shows the new flag.
                tableViewer.refresh(eventInDialog);
                break;
            }
            case 2: {
                eventInDialog.canReceive = (Boolean) value;
                tableViewer.refresh(eventInDialog);
                break;
            }
            // Name-column and unknown properties are ignored.
            default: {
                break;
            }
            }
        }
	}
	
	/**
	 * A mutable row model that the cell modifier edits in place.
	 */
	private class EventInDialog {
		EventNameDT eventName;
		Boolean canPublish;
		Boolean canReceive;
		
		public EventInDialog(EventNameDT eventName, boolean canPublish, boolean canReceive) {
			this.eventName = eventName;
			this.canPublish = new Boolean(canPublish);
			this.canReceive = new Boolean(canReceive);
		}
	}
	
	/**
	 * This method returns the names of the columns used in the table.
	 * 
	 * @return the names of the colums used in the table
	 */
	public List<String> getColumnNames() {
		// Wraps the array in a new fixed-size list view on each call.
		return Arrays.asList(columnNames);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		// Becomes true as soon as any row keeps at least one flag set.
		boolean subscribeMethodsNeeded = false;
		Method subscribeMethod = null;
		Method unsubscribeMethod = null;
		
		ArrayList<Event> eventsToBeRemoved = new ArrayList<Event>();
		
		CompoundCommand compoundCmd = new CompoundCommand();
		
		for (int i = 0; i < events.length; i++) {
			EventInDialog event = (EventInDialog) events[i];
			// Both flags cleared: only events already in the BID are queued for removal; unchecked
			// names that were never added are skipped.
			if (!event.canPublish && !event.canReceive) {
				Event eventInBID = findEventInBIDWithName(event.eventName);
				if (null != eventInBID) {
					eventsToBeRemoved.add(eventInBID);
				}
			} else {
				subscribeMethodsNeeded = true;
				Event eventInBID = findEventInBIDWithName(event.eventName);
				// An update is queued only for a new event or a changed flag. For example, if the
				// BID has publish=true, receive=false and the row has both true, an update is
				// queued.
				if (null == eventInBID 
					|| eventInBID.isCanBePublished() != event.canPublish.booleanValue()
					|| eventInBID.isCanBeReceived() != event.canReceive.booleanValue()) {
					Command updateCommmand = new UpdateEventCommand(bid, event.eventName, event.canPublish, event.canReceive);
					compoundCmd.add(updateCommmand);
				}
			}
		}
		// Each removal is confirmed in order. Any refusal returns before super.okPressed, so the
		// dialog stays open and no queued command, including updates, is executed.
		if (eventsToBeRemoved.size() > 0) {
			Iterator<Event> iter = eventsToBeRemoved.iterator();
			while (iter.hasNext()) {
				Event event = iter.next();

				// An event that a specialized BID inherits from its base BID needs an extra yes/no
				// confirmation; answering no aborts the whole OK.
				if (BIDUtil.isPartOfSpecializedBID(event)) {
					BusinessInterfaceDefinition baseBID = BIDUtil.getBaseBID(event);
					if (null != baseBID) {
						if (BIDUtil.modelObjectPresentInBaseBID(event, baseBID)) {
							String specializedDeleteQuestion = IStudioUIPlugin.getString(
									"RefactorDeleteAction.DeletePresentInBase",  //$NON-NLS-1$
									event.getDisplayName());
							if (!MessageDialog.openQuestion(getShell(), IStudioUIPlugin.getString("BIDAction.question"), specializedDeleteQuestion)) {
								return;
							}
						}
					}
				}
				

				MultiStatus multiStatus = new MultiStatus(
						"com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
						IStatus.OK,
						IStudioUIPlugin.getString(
								"DeleteAction.ReferedObject", event.getDisplayName()), null); //$NON-NLS-1$

				// Reset for each event so an earlier answer does not carry over. When canDelete
				// passes, no prompt is shown and YES stands.
				result = IDialogConstants.YES_ID;
				// canDelete fills multiStatus with the referring objects, which the detail dialog
				// then shows.
				if (!event.canDelete(multiStatus)) {
					final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(
							getShell(),
							IStudioUIPlugin.getString("DeleteResourceAction.titleHasReferences"), //$NON-NLS-1$
							IStudioUIPlugin.getString("RefactorDeleteAction.DeleteReferences"), multiStatus, //$NON-NLS-1$
							6);
					// syncExec runs the dialog on the UI thread and waits until it closes, so
					// result is set before the check below.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							result = dialog.open();
						}
					});
				}

				// Any answer other than NO_ID or CANCEL_ID lets the loop go on to the next event.
				if (result == IDialogConstants.NO_ID
						|| result == IDialogConstants.CANCEL_ID) {
					return;
				}
			}
		
			// if this code is reached, it means user want to continue with delete
			RefactorDeleteCommand deleteCommand = new RefactorDeleteCommand();
			// All removed events go into one delete command, added only after every one has been
			// confirmed.
			deleteCommand.addSelectedModelObjects(eventsToBeRemoved);
			deleteCommand.setSaveNeeded(false);
			compoundCmd.add(deleteCommand);
		}
		
		// Now check if the subscribe/unsubscribe methods are needed, if not remove them
		Iterator<Method> iter = bid.getMethod().iterator();
		while (iter.hasNext()) {
			Method method = iter.next();
			if (method.getName().equals("SubscribeEvent")) { //$NON-NLS-1$
				subscribeMethod = method;
			} else if (method.getName().equals("UnSubscribeEvent")) { //$NON-NLS-1$
				unsubscribeMethod = method;
			}
		}
		
		// subscribeMethodsNeeded is true when any event is kept; otherwise any
		// SubscribeEvent or UnSubscribeEvent method present is queued for deletion.
		if (!subscribeMethodsNeeded && (null != subscribeMethod || null != unsubscribeMethod)) {
			RefactorDeleteCommand deleteMethodCommand = new RefactorDeleteCommand();
			List<Method> methodsToDelete = new ArrayList<Method>();
			if (null != subscribeMethod) {
				methodsToDelete.add(subscribeMethod);
			}
			if (null != unsubscribeMethod) {
				methodsToDelete.add(unsubscribeMethod);
			}
			deleteMethodCommand.addSelectedModelObjects(methodsToDelete);
			deleteMethodCommand.setSaveNeeded(false);
			compoundCmd.add(deleteMethodCommand);
		}
		
		// Now execute the compound command
		 if (compoundCmd.canExecute()) {
             // Running through the active editor's command stack lets the whole set of changes be
             // undone as one step there.
             CommandStack cmdStack = PlatformUI.getWorkbench().
                 getActiveWorkbenchWindow().getActivePage().
                 getActiveEditor().getAdapter(CommandStack.class);
          
             cmdStack.execute(compoundCmd);            
         }
		 // Closes the dialog with OK, whether or not any command ran.
		 super.okPressed();
	}

	/**
	 * Unlike the constructor, this matches by EventNameDT equality, not by the name string; it
	 * returns the first matching event or null.
	 */
	private Event findEventInBIDWithName(EventNameDT eventName) {
		Iterator<Event> iter = bid.getEvent().iterator();
		while (iter.hasNext()) {
			Event event = iter.next();
			if (event.getName().equals(eventName)) {
				return event;
			}
		}
		return null;
	}
}
