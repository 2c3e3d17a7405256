/*
 * Builds an editable table of a datatype's child relationships, with Add, Delete, Move Up and Move
 * Down buttons beside it. The list given to the constructor is the viewer's input and is changed
 * in place. Each add, removal, reorder or cell edit sends a Modify event to the registered
 * listeners and refreshes the viewer. Removals and moves renumber positions from 1 in list order.
 * createControl builds the widgets, which the button helpers, updateUI and a row-changing
 * setOnlyAllowQualifiers need; cell edits go through RelationCellModifier, keyed by the column
 * header strings.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.helper.AsciiStringValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class DatatypeRelationTable
{
	/**
	 * Creates the new relationship and reference objects built by addChild and by datatype edits
	 * in modify.
	 */
	private DatatypeFactory factory = DatatypeFactory.eINSTANCE;

	private Table childTable;

	private Button addButton;

	private Button removeButton;

	private Button moveUpButton;

	private Button moveDownButton;

	private TableViewer tableViewer;

	private TableColumn childNameColumn;

	private TableColumn childDescriptionColumn;

	private TableColumn childDatatypeColumn;

	private TableColumn childQualifierColumn;

	private TableColumn childDocumentationColumn;

	/**
	 * Serves as both the column headers and the viewer's column properties, so
	 * RelationCellModifier tells columns apart by these strings; index 0 is the unlabelled icon
	 * column, which has no cell editor.
	 */
	private static String[] childNames = new String[] { "", //$NON-NLS-1$
			IStudioUIPlugin.getString("DataTypeEditor.childNameLabel"), //$NON-NLS-1$
			IStudioUIPlugin.getString("DataTypeEditor.childDescriptionLabel"), //$NON-NLS-1$
			IStudioUIPlugin.getString("DataTypeEditor.childDatatypeLabel"), //$NON-NLS-1$
			IStudioUIPlugin.getString("DataTypeEditor.childQualifierLabel"), //$NON-NLS-1$
			IStudioUIPlugin.getString("DataTypeEditor.childDocumentationLabel"), //$NON-NLS-1$
	};

	/**
	 * Caller's list, shared rather than copied: the viewer displays it and every add, remove and
	 * move changes it directly.
	 */
	private List<DatatypeRelationship> datatypeRelationships;

	private boolean readOnly;

	private List<ModifyListener> listeners = new ArrayList<ModifyListener>();

	private Datatype modelInstance;

	private Label childLabel;

	private IProject project;

	private Shell shell;

	private Color bgColor;

	private Color fgColor;

	private Color disabledFgColor;

	private Composite gridContainer;

	private Composite buttonContainer;

	/**
	 * When true, new rows start as qualifiers, the add dialog hides datatypes that have children
	 * or are translatable or repeatable, and the qualifier cell cannot be edited.
	 */
	private boolean onlyQualifiers;

	/**
	 * Only stores state and creates no widgets; project scopes the datatype selection dialogs and
	 * the shell parents the add dialog.
	 */
	public DatatypeRelationTable(Composite parent, IProject project,
			List<DatatypeRelationship> datatypeRelationships)
	{
		this.project = project;
		this.shell = parent.getShell();
		this.datatypeRelationships = datatypeRelationships;
	}

	/**
	 * Uses the datatype's own relationship list as the table input, and allows only qualifiers
	 * when the datatype is simple.
	 */
	public DatatypeRelationTable(Composite parent, Datatype datatype)
	{
		this(parent, datatype.getResource().getProject(), datatype.getDatatypeRelationship());
		this.modelInstance = datatype;
		onlyQualifiers = datatype.isSimple();
	}

	public void addModifyListener(ModifyListener listener)
	{
		listeners.add(listener);
	}

	public void removeModifyListener(ModifyListener listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Builds a fresh Event for each listener, with data set to the changed object (a relationship,
	 * or the whole list after a removal) and widget set to the table, and delivers it through
	 * modifyText.
	 */
	private void dataModified(Object object)
	{
		Event event;
		Iterator<ModifyListener> iter = listeners.iterator();
		while (iter.hasNext())
		{
			ModifyListener listener = iter.next();
			event = new Event();
			event.data = object;
			event.type = SWT.Modify;
			event.widget = childTable;
			listener.modifyText(new ModifyEvent(event));
		}
	}

	/**
	 * To tell whether the model can be modified or not
	 * 
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
		try
		{
			// Before createControl the buttons and viewer are still null, so the exception is
			// swallowed; the flag is stored anyway and takes effect on the next button update.
			enableDisableButtons();
		} catch (Exception e)
		{
		}
	}

	/**
	 * To reset the model instance.
	 * 
	 * @param datatype
	 */
	public void setModelInstance(Datatype datatype)
	{
		this.modelInstance = datatype;
	}

	public Datatype getModelInstance()
	{
		return modelInstance;
	}

	/**
	 * Only qualifiers are allowed to be added.
	 */
	public void setOnlyAllowQualifiers(boolean onlyQualifiers)
	{
		// Turns every non-qualifier row into a qualifier and notifies once per changed row; rows
		// that already are qualifiers cause no event or refresh.
		this.onlyQualifiers = onlyQualifiers;
		// This method expected to dynamically change qualifier checks.Hence marking all as
		// qualifiers
		for (int i = 0; i < datatypeRelationships.size(); i++)
		{
			DatatypeRelationship relation = datatypeRelationships.get(i);
			if (!relation.isIsQualifier())
			{
				relation.setIsQualifier(true);
				dataModified(relation);
				tableViewer.refresh();
			}
		}
	}

	public void setBackGround(Color bgColor)
	{
		this.bgColor = bgColor;
	}

	public void setEnabledForeGround(Color fgColor)
	{
		this.fgColor = fgColor;
	}

	public void setDisabledForeGround(Color disabledFgColor)
	{
		this.disabledFgColor = disabledFgColor;
	}

	public List<DatatypeRelationship> getDatatypeRelationships()
	{
		return datatypeRelationships;
	}

	/**
	 * Lays out a label, then a two-column grid holding the table on the left and a one-column
	 * stack of buttons on the right. It then adds six columns, attaches the viewer, label
	 * provider, editors and cell modifier, and returns the outer composite.
	 */
	public Composite createControl(Composite anParent)
	{
		Font font = anParent.getFont();

		Composite parent = new Composite(anParent, SWT.NONE);

		childLabel = new Label(parent, SWT.LEFT);
		childLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.childDatatypesLabel")); //$NON-NLS-1$				
		childLabel.setFont(font);

		gridContainer = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		gridContainer.setLayout(layout);
		gridContainer.setFont(font);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 350;
		gridContainer.setLayoutData(data);

		childTable = new Table(gridContainer,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		childTable.setHeaderVisible(true);
		childTable.setLinesVisible(true);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 100;
		data.widthHint = 300;
		childTable.setLayoutData(data);

		buttonContainer = new Composite(gridContainer, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		buttonContainer.setFont(font);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);

		addButton = new Button(buttonContainer, SWT.RIGHT);
		addButton.setText(IStudioUIPlugin.getString("DataTypeEditor.addLabel")); //$NON-NLS-1$
		addButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				addChild();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		addButton.setLayoutData(data);

		removeButton = new Button(buttonContainer, SWT.RIGHT);
		removeButton.setText(IStudioUIPlugin.getString("DataTypeEditor.deleteLabel")); //$NON-NLS-1$
		removeButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				removeChild();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		removeButton.setLayoutData(data);

		moveUpButton = new Button(buttonContainer, SWT.RIGHT);
		moveUpButton.setText(IStudioUIPlugin.getString("DataTypeEditor.moveUpLabel")); //$NON-NLS-1$
		moveUpButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				moveChild(-1);
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		moveUpButton.setLayoutData(data);

		moveDownButton = new Button(buttonContainer, SWT.RIGHT);
		moveDownButton.setText(IStudioUIPlugin.getString("DataTypeEditor.moveDownLabel")); //$NON-NLS-1$
		moveDownButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				moveChild(1);
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		moveDownButton.setLayoutData(data);

		// The fixed 20-pixel width matches the 20 pixels subtracted in the resize handler below.
		TableColumn iconColumn = new TableColumn(childTable, SWT.NONE);
		iconColumn.setText(childNames[0]);
		iconColumn.setWidth(20);

		childNameColumn = new TableColumn(childTable, SWT.NONE);
		childNameColumn.setText(childNames[1]);

		childDescriptionColumn = new TableColumn(childTable, SWT.NONE);
		childDescriptionColumn.setText(childNames[2]);

		childDatatypeColumn = new TableColumn(childTable, SWT.NONE);
		childDatatypeColumn.setText(childNames[3]);

		childQualifierColumn = new TableColumn(childTable, SWT.NONE);
		childQualifierColumn.setText(childNames[4]);

		childDocumentationColumn = new TableColumn(childTable, SWT.NONE);
		childDocumentationColumn.setText(childNames[5]);

		tableViewer = new TableViewer(childTable);
		tableViewer.setUseHashlookup(true);
		// Cell editors and the cell modifier receive these header strings as the property of the
		// edited column.
		tableViewer.setColumnProperties(childNames);

		childTable.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				enableDisableMoveButtons();
				enableDisableDeleteButton();
			}
		});

		// ArrayContentProvider reads the shared list on every refresh, so list changes become
		// visible only after refresh.
		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setLabelProvider(new ChildLabelProvider());
		tableViewer.setInput(datatypeRelationships);

		// Editors are indexed by column; slot 0 stays null, so the icon column has no editor.
		CellEditor[] editors = new CellEditor[childNames.length];
		editors[1] = new TextCellEditor(childTable);
		editors[2] = new TextCellEditor(childTable);
		// Captures the model instance current at this call, and its relationships drive the
		// datatype dialog's filter.
		editors[3] = new EReferenceCellEditor(childTable, onlyQualifiers, getModelInstance(), project);
		editors[4] = new CheckboxCellEditor(childTable);
		editors[5] = new MultiLineCellEditor(childTable, IStudioUIPlugin.getString("DataTypeEditor.documentationLabel")); //$NON-NLS-1$

		tableViewer.setCellEditors(editors);
		tableViewer.setCellModifier(new RelationCellModifier());

		childTable.addControlListener(new ControlAdapter()
		{
			public void controlResized(ControlEvent e)
			{
				// Share the width (minus the icon column) out in tenths; the rest goes to the last column
				int width = childTable.getSize().x - 20;
				// Example: a 520-pixel table gives width 500 and part 50, so the columns get 100,
				// 150, 100, 50 and 100 + 0 - 4 = 96; at 525 the 5-pixel remainder goes to
				// documentation, giving 101.
				int part = width / 10;
				childNameColumn.setWidth(part * 2);
				childDescriptionColumn.setWidth(part * 3);
				childDatatypeColumn.setWidth(part * 2);
				childQualifierColumn.setWidth(part);
				childDocumentationColumn.setWidth((part * 2) + (width - (part * 10)) - 4);
			}
		});

		return parent;
	}

	/**
	 * Opens the datatype dialog and, if a datatype is chosen, appends a relationship copied from
	 * it, notifies listeners, refreshes the table and starts editing the new row's name column.
	 */
	private void addChild()
	{
		Datatype selectedDatatype = ModelTypeSelectionDialog.selectDatatype(shell, project, null,
				new ISelectionFilter()
				{

					@Override
					public boolean showObject(EModelObject obj)
					{
						// In qualifier-only mode, datatypes with children, translatable datatypes
						// and repeatable datatypes are hidden.
						if (onlyQualifiers)
						{
							if (!((Datatype) obj).getDatatypeRelationship().isEmpty())
							{
								return false;
							}
							if (((Datatype) obj).isIsTranslatable() || ((Datatype) obj).isRepeatable())
							{
								return false;
							}
						}
						// Complex datatypes with no children and the datatype being edited are
						// always hidden.
						if (((Datatype) obj).isComplex() && ((Datatype) obj).getDatatypeRelationship().isEmpty())
						{
							return false;
						}
						if (obj == getModelInstance())
						{
							return false;
						}
						return true;
					}
				});

		if (selectedDatatype != null)
		{
			DatatypeRelationship d = factory.createDatatypeRelationship();
			// Positions are 1-based and the row is appended, so with 3 rows the new one gets
			// position 4.
			int position = tableViewer.getTable().getItems().length + 1;

			d.setName(selectedDatatype.getName());
			d.setPosition(position);
			d.setDescription(selectedDatatype.getDescription());
			d.setDocumentation(selectedDatatype.getDocumentation());
			// The reference keeps both the datatype object and its name.
			d.setIsQualifier(onlyQualifiers);
			DatatypeRefDT datatypeRef = factory.createDatatypeRefDT();
			datatypeRef.setIdref(selectedDatatype);
			datatypeRef.setValue(selectedDatatype.getName());
			d.setDatatype(datatypeRef);

			datatypeRelationships.add(d);
			dataModified(d);
			tableViewer.refresh();
			tableViewer.editElement(d, 1);
			enableDisableMoveButtons();
			enableDisableDeleteButton();
		}
	}

	/**
	 * Removes every selected row, renumbers the rest, and when exactly one row was removed selects
	 * the row that moved into its place.
	 */
	private void removeChild()
	{
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		if (sel.isEmpty())
		{
			return;
		}

		Iterator<?> iter = sel.iterator();
		// Keeps the index of the last removed row for reselection afterwards.
		int index = -1;
		while (iter.hasNext())
		{
			Object o = iter.next();
			index = datatypeRelationships.indexOf(o);
			datatypeRelationships.remove(o);
		}
		// Sends the whole list as event data, because the removed rows are no longer in it.
		dataModified(datatypeRelationships);
		repositionRelationship();
		tableViewer.refresh();
		if (sel.size() == 1 && index >= 0)
		{
			// set the selection
			if (index >= tableViewer.getTable().getItems().length)
			{
				index = tableViewer.getTable().getItems().length - 1;
			}
			tableViewer.getTable().setSelection(index);
		}
		enableDisableMoveButtons();
		enableDisableDeleteButton();
	}

	/**
	 * Rewrites positions as 1, 2, 3… in list order, notifying only rows whose position changed.
	 */
	private void repositionRelationship()
	{
		int position = 1;
		Iterator<DatatypeRelationship> iter = datatypeRelationships.iterator();
		while (iter.hasNext())
		{
			DatatypeRelationship relation = iter.next();
			if (relation.getPosition() != position)
			{
				relation.setPosition(position);
				dataModified(relation);
			}
			++position;
		}
	}

	/**
	 * Moves each selected row one step, up for -1 and down for +1, by removing it and reinserting
	 * it at the target index. Example: in [A, B, C], moving B down takes index 1 to 2, giving [A,
	 * C, B].
	 */
	private void moveChild(int number)
	{
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		if (sel.isEmpty())
		{
			return;
		}

		Iterator<?> iter = sel.iterator();
		int index = -1;
		while (iter.hasNext())
		{
			Object o = iter.next();

			List<DatatypeRelationship> datatypeList = datatypeRelationships;
			index = datatypeList.indexOf(o);
			// Skips any row whose target index would fall before the first or after the last row.
			if (!((index + number) < datatypeList.size()) || !((index + number) >= 0))
			{
				// 1. end of list
				// 2. Begining of the list
				continue;
			}
			datatypeList.remove(o);
			datatypeList.add(index + number, (DatatypeRelationship) o);
			dataModified(o);
		}
		repositionRelationship();
		tableViewer.refresh();
		// The selection is unchanged, so only the move buttons need updating.
		enableDisableMoveButtons();
	}

	private void enableDisableButtons()
	{
		enableDisableAddButton();
		enableDisableDeleteButton();
		enableDisableMoveButtons();
	}

	/**
	 * Move buttons are enabled only for a single selection: Up unless the row is first, Down
	 * unless it is last. Example: with 3 rows and index 2 selected, Up is enabled and Down is not.
	 * Read-only mode disables both.
	 */
	private void enableDisableMoveButtons()
	{
		boolean downEnabled = false;
		boolean upEnabled = false;

		Object o = getSelectedDatatype();
		if (o != null)
		{
			int index = datatypeRelationships.indexOf(o);
			if (index + 1 < datatypeRelationships.size())
			{
				downEnabled = true;
			}
			if (index - 1 >= 0)
			{
				upEnabled = true;
			}
		}
		updateButtonUI(moveDownButton, !downEnabled || isReadOnly());
		updateButtonUI(moveUpButton, !upEnabled || isReadOnly());
	}

	/**
	 * Delete is enabled for any non-empty selection, including several rows, unless the table is
	 * read-only.
	 */
	private void enableDisableDeleteButton()
	{
		boolean deleteEnabled = false;
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		if (!sel.isEmpty())
		{
			deleteEnabled = true;
		}
		updateButtonUI(removeButton, !deleteEnabled || isReadOnly());
	}

	private void enableDisableAddButton()
	{
		updateButtonUI(addButton, isReadOnly());
	}

	private boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * Returns null for an empty or multiple selection, which keeps the move buttons disabled in
	 * both cases.
	 */
	private Object getSelectedDatatype()
	{
		Object o = null;
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		if (sel.size() == 1)
		{
			o = sel.getFirstElement();
		}
		return o;
	}

	public Table getTable()
	{
		return childTable;
	}

	/**
	 * Takes a disable flag, so callers pass true to grey the button out; disposed buttons are
	 * skipped.
	 */
	protected void updateButtonUI(Button button, boolean disable)
	{
		if (!button.isDisposed())
		{
			button.setEnabled(!disable);
		}
	}

	/**
	 * Maps each column property to a relationship attribute for the JFace cell editing cycle:
	 * getValue feeds the editor, canModify gates it and modify writes the result back.
	 */
	private class RelationCellModifier implements ICellModifier
	{
		/**
		 * Returns the type each editor expects: strings for text, the referenced Datatype for the
		 * reference editor and a Boolean for the checkbox.
		 */
		public Object getValue(Object element, String property)
		{
			if (element instanceof DatatypeRelationship)
			{
				DatatypeRelationship relation = (DatatypeRelationship) element;
				if (property.equals(childNames[0]))
				{
					// do nothing
					return ""; //$NON-NLS-1$
				} else if (property.equals(childNames[1]))
				{
					return relation.getName();
				} else if (property.equals(childNames[2]))
				{
					String desc = relation.getDescription();
					if (desc == null)
					{
						desc = ""; //$NON-NLS-1$
					}
					return desc;
				} else if (property.equals(childNames[3]))
				{
					return relation.getDatatype().getIdref();
				} else if (property.equals(childNames[4]))
				{
					return new Boolean(relation.isIsQualifier());
				} else if (property.equals(childNames[5]))
				{
					return relation.getDocumentation();
				}
			}
			return ""; //$NON-NLS-1$
		}

		/**
		 * Read-only mode, a null property or a non-relationship element blocks all editing.
		 * Description and documentation are otherwise always editable; the other columns are also
		 * blocked when the model instance reports it cannot be deleted.
		 */
		public boolean canModify(Object element, String property)
		{
			if (property == null || isReadOnly() || !(element instanceof DatatypeRelationship))
			{
				return false;
			}
			Datatype referredType = null;
			if (property.equals(childNames[2]) || property.equals(childNames[5]))
			{
				return true;
			} else if (property.equals(childNames[4]))
			{
				// The qualifier flag is fixed when only qualifiers are allowed or the referred type is complex
				if (onlyQualifiers || (referredType = (((DatatypeRelationship) element).getReferredDatatype())) != null
						&& referredType.isComplex())
				{
					return false;
				}
			}
			if (getModelInstance() != null && !getModelInstance().canDelete())
			{
				return false;
			}
			return true;
		}

		/**
		 * The element arrives as a table item whose data is the relationship. A null value, as
		 * from a cancelled dialog, changes nothing. Each branch writes and notifies only when the
		 * value differs from the current one, so reopening an editor without changes sends no
		 * event.
		 */
		public void modify(Object element, String property, Object value)
		{
			if (value == null)
			{
				return;
			}
			Item item = (Item) element;
			DatatypeRelationship relation = (DatatypeRelationship) item.getData();
			if (property.equals(childNames[1]))
			{
				if (!value.equals(relation.getName()))
				{
					relation.setName((String) value);
					dataModified(relation);
					tableViewer.refresh();
				}
			}
			if (property.equals(childNames[2]))
			{
				if (!value.equals(relation.getDescription()))
				{
					relation.setDescription((String) value);
					dataModified(relation);
					tableViewer.refresh();
				}
			}
			if (property.equals(childNames[3]))
			{
				if (!value.equals(relation.getReferredDatatype()))
				{
					// Replaces the reference object rather than updating the existing one, storing
					// both the datatype and its name.
					DatatypeRefDT ref = factory.createDatatypeRefDT();
					Datatype datatype = (Datatype) value;
					ref.setIdref(datatype);
					ref.setValue(datatype.getName());
					relation.setDatatype(ref);
					if (datatype != null
							&& (datatype.isComplex() || datatype.isIsTranslatable() || datatype.isRepeatable()))
					{
						// Qualifier is not applicable in this case.
						relation.setIsQualifier(false);
					}
					dataModified(relation);
					tableViewer.refresh();
				}
			}
			if (property.equals(childNames[4]))
			{
				// Setting the flag to true is refused when the referenced datatype is
				// translatable, repeatable or has children; clearing it is always allowed.
				// Example: a repeatable reference with the flag false and a new value of TRUE
				// leaves the flag false.
				if (!value.equals(new Boolean(relation.isIsQualifier())))
				{
					boolean changeAllowed = true;
					Datatype datatype = null;
					if (relation.getDatatype() != null)
					{
						datatype = relation.getDatatype().getIdref();
						if (datatype.isIsTranslatable() || datatype.isRepeatable() || datatype.hasChildren())
						{
							// Qualifier is not applicable if true
							if (!relation.isIsQualifier())
							{
								// Qualifier is not applicable
								changeAllowed = false;
							}
						}
					}
					if (changeAllowed)
					{
						relation.setIsQualifier(((Boolean) value).booleanValue());
						dataModified(relation);
						tableViewer.refresh();
					}
				}
			}
			if (property.equals(childNames[5]))
			{
				if (!value.equals(relation.getDocumentation()))
				{
					relation.setDocumentation((String) value);
					dataModified(relation);
					tableViewer.refresh();
				}
			}
		}
	}

	/**
	 * Shows the text on one line in the cell and edits it in a multi-line dialog checked by
	 * AsciiStringValidator; the dialog returns null on cancel, which modify ignores.
	 */
	public static class MultiLineCellEditor extends DialogCellEditor
	{
		private String attributeName;

		public MultiLineCellEditor(Composite parent, String attributeName)
		{
			super(parent);
			this.attributeName = attributeName;
		}

		@Override
		protected void updateContents(Object cellValue)
		{
			Object value = cellValue;
			if (value != null)
			{
				String s = (String) value;
				// Affects only the cell's display: "a\r\nb" is shown as "a  b", while the stored
				// value keeps its line breaks.
				value = s.replace('\r', ' ').replace('\n', ' ');
			}
			super.updateContents(value);
		}

		protected Object openDialogBox(Control cellEditorWindow)
		{
			Shell shell = cellEditorWindow.getShell();
			MultiLineInputDialog dialog = new MultiLineInputDialog(shell, attributeName, attributeName + ':',
					(String) doGetValue(), new AsciiStringValidator());
			if (dialog.open() == IDialogConstants.OK_ID)
			{
				return dialog.getValue();
			}
			return null; // canceled
		}
	}

	/**
	 * Supplies the text for columns 1 to 5 and the icon for column 0. Null description,
	 * documentation or datatype reference is shown as an empty string, and the qualifier is shown
	 * as "true" or "false".
	 */
	static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider
	{
		public String getColumnText(Object element, int columnIndex)
		{
			DatatypeRelationship relation = (DatatypeRelationship) element;
			switch (columnIndex)
			{
			case 1:
				return relation.getName();
			case 2:
				String desc = relation.getDescription();
				if (desc == null)
				{
					desc = ""; //$NON-NLS-1$
				}
				return desc;
			case 3:
				String name = ""; //$NON-NLS-1$
				DatatypeRefDT datatypeRefDT = relation.getDatatype();
				Datatype datatype = (datatypeRefDT == null) ? null : datatypeRefDT.getIdref();
				if (datatype != null)
				{
					name = datatype.getName();
				}
				return name;
			case 4:
				return new Boolean(relation.isIsQualifier()).toString();
			case 5:
				String docu = relation.getDocumentation();
				if (docu == null)
				{
					docu = ""; //$NON-NLS-1$
				}
				return docu;
			default:
				return ""; //$NON-NLS-1$
			}
		}

		public Image getColumnImage(Object element, int columnIndex)
		{
			if (columnIndex == 0)
			{
				return IStudioUIPlugin.getImage("relationship_datatype.gif"); //$NON-NLS-1$
			}
			return null;
		}
	}

	/**
	 * Sets the input again so the viewer re-reads the list, updates the move buttons, and
	 * recolours the table, label and containers.
	 */
	public void updateUI()
	{
		tableViewer.setInput(datatypeRelationships);
		enableDisableMoveButtons();
		updateControlUI(childTable);
		updateControlUI(childLabel);
		updateControlUI(gridContainer);
		updateControlUI(buttonContainer);
	}

	/**
	 * Uses the disabled foreground colour in read-only mode and the enabled one otherwise;
	 * disposed controls are skipped.
	 */
	private void updateControlUI(Control control)
	{
		if (!control.isDisposed())
		{
			control.setBackground(bgColor);
			if (isReadOnly())
			{
				control.setForeground(disabledFgColor);
			} else
			{
				control.setForeground(fgColor);
			}
		}
	}

	/**
	 * Edits a relationship's datatype through the selection dialog. The filter hides datatypes
	 * already referenced by the edited datatype's children or by the children of any datatype that
	 * contains it, and also hides complex datatypes with no children.
	 */
	public static class EReferenceCellEditor extends DialogCellEditor
	{
		Datatype datatype;

		private IProject project;

		public EReferenceCellEditor(Composite parent, boolean onlyQualifiers, Datatype mainDatatype,
				IProject project)
		{
			super(parent);
			this.datatype = mainDatatype;
			this.project = project;
		}

		protected Object openDialogBox(Control cellEditorWindow)
		{
			Shell shell = cellEditorWindow.getShell();
			return ModelTypeSelectionDialog.selectDatatype(shell, project, null, new ISelectionFilter()
			{

				public boolean showObject(EModelObject object)
				{
					// Childs of the DRD being edited
					List<DatatypeRelationship> relations = datatype.getDatatypeRelationship();
					for (Iterator<DatatypeRelationship> iterator = relations.iterator(); iterator.hasNext();)
					{ // Dont show the parent passed in, to prevent recursion
						DatatypeRelationship relationship = iterator.next();
						if (relationship.getReferredDatatype().equals(object))
						{
							return false;
						}
					}
					// Childs of the DRD being edited's parent
					relations = datatype.getParentRelationships();
					for (Iterator<DatatypeRelationship> iterator2 = relations.iterator(); iterator2.hasNext();)
					{ // Dont show the parent passed in, to prevent recursion
						DatatypeRelationship childRelationship = iterator2.next();
						List<DatatypeRelationship> childRelationships = childRelationship.getParent()
								.getDatatypeRelationship();
						for (Iterator<DatatypeRelationship> iterator3 = childRelationships.iterator(); iterator3
								.hasNext();)
						{ // Dont show the parent passed in, to prevent recursion
							DatatypeRelationship childrenRelations = iterator3.next();
							if (childrenRelations.getReferredDatatype().equals(object))
							{
								return false;
							}
						}
					}

					// Dont adapt the parent type
					if (((Datatype) object).isComplex() && ((Datatype) object).getDatatypeRelationship().isEmpty())
					{
						return false;
					}

					return true;
				}

			});
		}

		/**
		 * A null value leaves the cell text as it is. An adaptable value is shown by its workbench
		 * label, and anything else is passed on unchanged.
		 */
		@Override
		protected void updateContents(Object cellValue)
		{
			Object value = cellValue;
			if (value == null)
			{
				return;
			}
			if (value instanceof IAdaptable)
			{
				IWorkbenchAdapter adapter = ((IAdaptable) value).getAdapter(IWorkbenchAdapter.class);
				if (adapter != null)
				{
					value = adapter.getLabel(value);
				}
			}
			super.updateContents(value);
		}
	}
}
