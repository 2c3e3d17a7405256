/*
 * Provides a JFace table editor for a datatype's facets (restrictions). Each row is a Facet from a
 * caller-supplied list and is edited in place: a read-only combo sets the facet type, and text
 * editors set value, description and documentation. The combo offers only the facet types that
 * DatatypeValidator allows for the current primitive type. createControl builds those items from
 * whatever primitiveType holds at that moment, and a later setPrimitiveType refreshes them. Adds,
 * removals and accepted edits change the shared list and Facet objects directly, then notify every
 * registered ModifyListener with a synthetic SWT.Modify event.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeValidator;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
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

/**
 * This class provides a way to manage restriction on the data type.
 * This class can add, remove and update restrictions on the model object.
 * 
 */
public class DatatypeFacetTable {
	/**
	 * These labels also serve as the viewer's column properties. FacetCellModifier finds the
	 * edited column by comparing the property string against these entries in order, so two
	 * identical localized labels would send edits of the later column to the earlier branch.
	 */
	private static String[] columnNames = {
		IStudioUIPlugin.getString("DataTypeEditor.typeLabel"),
		IStudioUIPlugin.getString("DataTypeEditor.valueLabel"),
		IStudioUIPlugin.getString("DataTypeEditor.childDescriptionLabel"),
		IStudioUIPlugin.getString("DataTypeEditor.childDocumentationLabel")};

	/**
	 * Parent for every validation error dialog.
	 */
	private Shell shell;

	private Table restrictionsTable;

	private TableColumn typeColumn;

	private TableColumn valueColumn;

	private TableColumn descriptionColumn;

	private TableColumn documentationColumn;

	private Button addButton;

	private Button removeButton;

	private ComboBoxCellEditor comboBoxCellEditor;

	/**
	 * Gates the add and remove buttons and canModify, and chooses between the enabled and disabled
	 * foreground colors in updateControlUI.
	 */
	private boolean readOnly;

	/**
	 * The three colors are applied only by updateUI. Each stays null until its setter is called.
	 */
	private Color bgColor;

	private Color fgColor;

	private Color disabledFgColor;

	/**
	 * Read by validateFacetType and by the default branch of validateFacetValue, so it must be set
	 * before a type or value edit reaches those checks.
	 */
	private Datatype modelInstance;

	/**
	 * The same list object the caller passed in. addRestriction and removeRestriction change it in
	 * place, and updateUI hands it back to the viewer as input.
	 */
	private List<Facet> facetList;	

	private Composite gridContainer;

	private Composite buttonContainer;

	private TableViewer tableViewer;

	private DatatypeValidator validator = DatatypeValidator.INSTANCE;

	/**
	 * Selects the valid facet-type list. The combo items, the index in FacetCellModifier.getValue
	 * and the lookup in modify all assume the validator returns the same list, in the same order,
	 * for this value.
	 */
	private PrimitiveDatatypeDT primitiveType;

	private DatatypeFactory factory=DatatypeFactory.eINSTANCE;
	
	/**
	 * Notified synchronously by dataModified, in registration order.
	 */
	private List<ModifyListener> listeners=new ArrayList<ModifyListener>();
	
	private Label restrictionsLabel;

	/**
	 * Constructor for DatatypeFacetTable.
	 * @param parent Composite
	 * @param facetlist List of facets shown in the table
	 */
	public DatatypeFacetTable(Composite parent, List<Facet> facetlist) {
		this.shell = parent.getShell();	
		this.facetList = facetlist;
	}

	/**
	 * Use DatatypeValidator to get list of facet allowed for the specified data type.
	 * Sets just the simple type not the model.
	 * @param primitiveType
	 */
	public void setPrimitiveType(PrimitiveDatatypeDT primitiveType) {
		this.primitiveType = primitiveType;
		// Combo item i is the name of facet type i, so a combo index can later be mapped straight
		// back to a FacetTypeDT.
		List<FacetTypeDT> facets = validator.getValidFacetTypesList(primitiveType);
		String[] facetList = new String[facets.size()];
		for (int i = 0; i < facets.size(); i++) {
			FacetTypeDT facetType = facets.get(i);
			facetList[i] = facetType.getName();
		}

		// Before createControl the editor does not exist yet, so only the field is stored and
		// createControl reads it then.
		if (comboBoxCellEditor != null) {
			comboBoxCellEditor.setItems(facetList);
		}
	}

	/**
	 * Builds a label, then a two-column grid with the table on the left and a column of add/remove
	 * buttons on the right, then wires up the viewer, cell editors and resize handling. It returns
	 * the outer composite that holds the label and the grid.
	 */
	public Composite createControl(Composite anParent) {

		Font font = anParent.getFont();
		Composite parent = new Composite(anParent, SWT.NONE);
		restrictionsLabel=new Label(parent, SWT.LEFT);
		restrictionsLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.restrictionsLabel")); //$NON-NLS-1$
		
		gridContainer=new Composite(parent,SWT.NONE);
		GridLayout layout=new GridLayout();
		layout.numColumns=2;
		gridContainer.setLayout(layout);
		gridContainer.setFont(font);
		GridData data=new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 350;
		gridContainer.setLayoutData(data);
		
		
		// SWT.MULTI allows several rows to be selected at once, which removeRestriction handles by
		// iterating over the selection.
		restrictionsTable = new Table(gridContainer, SWT.FULL_SELECTION| SWT.BORDER| SWT.V_SCROLL| SWT.H_SCROLL| SWT.MULTI);
		restrictionsTable.setHeaderVisible(true);
		restrictionsTable.setLinesVisible(true);
		data=new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint=100;
		data.widthHint=300;
		restrictionsTable.setLayoutData(data);
		
		buttonContainer=new Composite(gridContainer, SWT.NONE);
		layout=new GridLayout();
		layout.numColumns=1;
		buttonContainer.setLayout(layout);
		buttonContainer.setFont(font);
		data=new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
		data.widthHint=80;
		buttonContainer.setLayoutData(data);
		
		addButton = new Button(buttonContainer, SWT.RIGHT);
		addButton.setText(IStudioUIPlugin.getString("DataTypeEditor.addLabel"));
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addRestriction();
			}
		});
		data=new GridData(GridData.GRAB_HORIZONTAL);
		addButton.setLayoutData(data);
		
		removeButton = new Button(buttonContainer, SWT.RIGHT);
		removeButton.setText(IStudioUIPlugin.getString("DataTypeEditor.deleteLabel"));
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeRestriction();
			}
		});
		data=new GridData(GridData.GRAB_HORIZONTAL);
		removeButton.setLayoutData(data);

		typeColumn = new TableColumn(restrictionsTable, SWT.NONE);
		typeColumn.setText(columnNames[0]);

		valueColumn = new TableColumn(restrictionsTable, SWT.NONE);
		valueColumn.setText(columnNames[1]);

		descriptionColumn = new TableColumn(restrictionsTable, SWT.NONE);
		descriptionColumn.setText(columnNames[2]);

		documentationColumn = new TableColumn(restrictionsTable, SWT.NONE);
		documentationColumn.setText(columnNames[3]);
		
		// The viewer wraps the existing table, so the four columns created above are the ones it
		// fills.
		tableViewer = new TableViewer(restrictionsTable);

		// Set the table viewer
		tableViewer.setUseHashlookup(true);

		// Set up the table viewer.
		tableViewer.setColumnProperties(columnNames);

		// Keeps the delete button in step with the selection, since it should be enabled only
		// while at least one row is selected.
		restrictionsTable.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				enableDisableDeleteButton();				
			}			
		});
		
		// Set the content provider for the viewer
		tableViewer.setContentProvider(new ArrayContentProvider());

		// Set the label provider
		tableViewer.setLabelProvider(new FacetLabelProvider());

		// The input for the table viewer is the list of facets
		tableViewer.setInput(this.facetList);

		// Create the cell editors
		CellEditor[] editors = new CellEditor[columnNames.length];

		// Builds the same name list as setPrimitiveType, from the primitiveType currently stored.
		List<FacetTypeDT> facets = validator.getValidFacetTypesList(primitiveType);
		String[] facetList = new String[facets.size()];
		for (int i = 0; i < facets.size(); i++) {
			FacetTypeDT facetType = facets.get(i);
			facetList[i] = facetType.getName();
		}

		// With SWT.READ_ONLY the combo yields an Integer index rather than text.
		// FacetCellModifier.modify maps that index back through the validator list.
		comboBoxCellEditor = new ComboBoxCellEditor(restrictionsTable, facetList, SWT.READ_ONLY);
		editors[0] = comboBoxCellEditor;
		editors[1] = new TextCellEditor(restrictionsTable);
		editors[2] = new TextCellEditor(restrictionsTable);
		editors[3] = new TextCellEditor(restrictionsTable);

		// Assign the cell editors to the viewer
		tableViewer.setCellEditors(editors);

		// Set the cell modifier for the viewer
		tableViewer.setCellModifier(new FacetCellModifier());

		// Make restrictionsTable resized as composite is resized
		restrictionsTable.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				// Splits the width 20/30/30/20 percent and takes 4 pixels off the last column,
				// using integer division. For example, width 500 gives 100, 150, 150 and 96, and
				// width 333 gives 66, 99, 99 and 62.
				int width = restrictionsTable.getSize().x;
				typeColumn.setWidth(width * 20 / 100);
				valueColumn.setWidth(width * 30 / 100);
				descriptionColumn.setWidth(width * 30 / 100);
				documentationColumn.setWidth((width * 20 / 100) - 4);
			}
		});

		return parent;

	}
	
	/**
	 * Button states change immediately, but the colors change only on the next updateUI.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		enableDisableButtons();
	}

	public void setModelInstance(Datatype datatype) {
		this.modelInstance = datatype;		
	}
	
	public Datatype getModelInstance() {
		return modelInstance;
	}

	public void setBackGround(Color bgColor) {
		this.bgColor = bgColor;

	}

	public void setEnabledForeGround(Color fgColor) {
		this.fgColor = fgColor;

	}

	public void setDisabledForeGround(Color disabledFgColor) {
		this.disabledFgColor = disabledFgColor;
		
	}
	
	private void enableDisableButtons() {
		enableDisableAddButton();
		enableDisableDeleteButton();
	}
	
	public void addModifyListener(ModifyListener listener) {
		listeners.add(listener);		
	}
	
	public void removeModifyListener(ModifyListener listener) {
		listeners.remove(listener);		
	}
	
	/**
	 * A fresh Event is built for each listener. Its data is the changed Facet for adds and edits,
	 * or the whole list after a removal, and its widget is the table.
	 */
	private void dataModified(Object object) {
		ModifyListener listener;
		for (Iterator<ModifyListener> iter = listeners.iterator(); iter.hasNext(); ) {
			listener=iter.next();
			Event event = new Event();
			event.data=object;
			event.type = SWT.Modify;
			event.widget = restrictionsTable;
			listener.modifyText(new ModifyEvent(event));
		}
	}
	
	/**
	 * updateButtonUI takes a disable flag, so the button is disabled when nothing is selected or
	 * the table is read-only.
	 */
	private void enableDisableDeleteButton() {
		boolean deleteEnabled = false;
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		if (!sel.isEmpty()) {
			deleteEnabled = true;
		}
		updateButtonUI(removeButton, !deleteEnabled || isReadOnly());
	}
	
	private void enableDisableAddButton() {		 
		updateButtonUI(addButton, isReadOnly());
	}

	/**
	 * The disposed check lets this run after the widgets have been destroyed without touching
	 * them.
	 */
	protected void updateButtonUI(Button button, boolean disable) {
		if (!button.isDisposed()) {
			button.setEnabled(!disable);
		}
	}

	/**
	 * Add a default restriction to the data type.
	 * After adding it, allows the user to change the values.
	 */
	private void addRestriction() {
		// A new facet gets the first valid type and an empty value, which is not validated here.
		// typesList.get(0) throws IndexOutOfBoundsException if the validator returns no types for
		// primitiveType.
		Facet f = factory.createFacet();
		List<FacetTypeDT> typesList = validator.getValidFacetTypesList(primitiveType);
		f.setType(typesList.get(0));
		f.setValue("");
		facetList.add(f);
		dataModified(f);
		// The refresh must come before editElement so the viewer has a row for f, then the type
		// combo opens on that new row.
		tableViewer.refresh();
		tableViewer.editElement(f, 0);
		enableDisableDeleteButton();
		
	}
	
	private void removeRestriction() {
		
		
		// For each selected facet the index is read before removal, so index ends as the former
		// position of the last facet processed. Listeners are notified once per removed facet,
		// each time with the whole list.
		IStructuredSelection sel=(IStructuredSelection)tableViewer.getSelection();
		if (sel.isEmpty()) {
			return;
		}
		Iterator<?> iter=sel.iterator();
		int index=-1; //Index of the last removed row
		while(iter.hasNext()) {
			Object o=iter.next();
			index=facetList.indexOf(o);
			facetList.remove(o);
			dataModified(facetList);
		}
		tableViewer.refresh();
		
		// Only for a single-row removal, the same position is reselected, clamped to the last row.
		// For example, removing row 2 of 3 leaves 2 items, so row 1 is selected. Removing the only
		// row leaves index at -1.
		if (sel.size()==1&&index>=0) {
			//Try to select a nearby row
			if (index>=tableViewer.getTable().getItems().length) {
				index=tableViewer.getTable().getItems().length-1;
			}
			tableViewer.getTable().setSelection(index);
		}
		enableDisableDeleteButton();
	}
	
	private boolean isReadOnly() {		
		return readOnly;
	}

	/**
	 * Null descriptions and documentation are shown as empty text, the value is shown as stored,
	 * and any column past the fourth shows "".
	 */
	static class FacetLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public String getColumnText(Object element, int columnIndex) {
			Facet facet = (Facet) element;
			switch (columnIndex) {
			case 0: // Facet type
				return facet.getType().getName();
			case 1: // Value
				return facet.getValue();
			case 2: // Description
				String desc = facet.getDescription();
				if (desc == null) {
					desc = ""; //$NON-NLS-1$
				}
				return desc;
			case 3: // Documentation
				String docu = facet.getDocumentation();
				if (docu == null) {
					docu = ""; //$NON-NLS-1$
				}
				
				return docu;
			}
			return ""; //$NON-NLS-1$

		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

	}

	/**
	 * Translates between Facet fields and the editors. getValue supplies the starting value of an
	 * editor, canModify decides whether editing starts, and modify writes back the result.
	 */
	private class FacetCellModifier implements ICellModifier {

		public Object getValue(Object element, String property) {
			if (element instanceof Facet) {
				Facet facet = (Facet) element;
				// The combo needs the index of the facet's type in the valid list, matched by the
				// integer value of the type. For example, with valid list [A, B, C] and type C the
				// result is 2. A type absent from the list falls back to 0, the first entry.
				if (property.equals(columnNames[0])) { // Facet type
					FacetTypeDT type = facet.getType();
					List<FacetTypeDT> typesList = validator
							.getValidFacetTypesList(primitiveType);
					for (int i = 0; i < typesList.size(); i++) {
						FacetTypeDT facetType = typesList
								.get(i);
						if (facetType.getValue() == type.getValue()) {
							return new Integer(i);
						}
					}
					
					return new Integer(0);
				} else if (property.equals(columnNames[1])) { // Value
					return facet.getValue();
				} else if (property.equals(columnNames[2])) { // Description
					String desc = facet.getDescription();
					if (desc == null) {
						desc = ""; //$NON-NLS-1$
					}
					return desc;
				} else if (property.equals(columnNames[3])) { // Documentation
					String documentation = facet.getDocumentation();
					if (documentation == null) {
						documentation = ""; //$NON-NLS-1$
					}
					return documentation;
				} 
			}

			return ""; //$NON-NLS-1$
		}

		/**
		 * Every column of every facet is editable unless the table is read-only.
		 */
		public boolean canModify(Object element, String property) {
			if (element instanceof Facet && property != null && !isReadOnly()) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * The element here is the table Item rather than the Facet, so the facet is taken from the
		 * item's data. A null value from the editor ends the edit with no change.
		 */
		public void modify(Object element, String property, Object value) {

			if (value == null) {
				return;
			}

			Item item = (Item) element;
			Facet facet = (Facet) item.getData();

			if (property.equals(columnNames[0])) { // Facet type

				if (value instanceof Integer) {
					List<FacetTypeDT> typesList = validator.getValidFacetTypesList(primitiveType);
					FacetTypeDT ft = typesList.get(((Integer) value).intValue());
					// Reselecting the current type changes nothing. When the new type is rejected,
					// the refresh still runs, so the row redraws with the old type.
					if (facet.getType() != ft) {						
						if (validateFacetType(ft)) {
							facet.setType(ft);
							dataModified(facet);
						}
						tableViewer.refresh();
					}
				}

			} else if (property.equals(columnNames[1])) { // Value
				// facet.getValue() must not be null here. addRestriction always starts a facet
				// with "". A rejected value is not stored, and the refresh restores the old text.
				if (!facet.getValue().equals(value)) {
					if (validateFacetValue(facet.getType(), (String)value)) {
						facet.setValue((String)value);						
						dataModified(facet);
					}
					tableViewer.refresh();
				}
			} else if (property.equals(columnNames[2])) { // Description
				// value is known to be non-null, so calling equals on it also handles a null
				// description or documentation.
				if (!value.equals(facet.getDescription())) {
					facet.setDescription((String)value);
					dataModified(facet);
					tableViewer.refresh();
				}
			} else if (property.equals(columnNames[3])) { // Documentation
				if (!value.equals(facet.getDocumentation())) {
					facet.setDocumentation((String)value);
					dataModified(facet);
					tableViewer.refresh();
				}
			} 

		}

	}
	
	/**
	 * Asks the validator whether this facet type is allowed for the model datatype. A rejection is
	 * logged with status code 3 and shown in an error dialog, and the result is returned so modify
	 * can skip the change.
	 */
	private boolean validateFacetType(FacetTypeDT facetType) {
		boolean valid = validator.validateFacetType(getModelInstance(), facetType);
		if (!valid) {			
			String title = IStudioUIPlugin.getString("DataTypeEditor.inputErrorTitle"); //$NON-NLS-1$
			String message = IStudioUIPlugin.getString("DataTypeEditor.restrictionErrorMessage", new Object[] {facetType.getName(), primitiveType.getName()}); //$NON-NLS-1$
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 3, message, null);
			IStudioUIPlugin.getDefault().getLog().log(error);
			ErrorDialog.openError(shell, title, null, error);
		}
		return valid;
	}
	
	/**
	 * Length and digit facets must parse as int, whitespace must be one of three keywords, and a
	 * pattern must compile. Every other facet type is checked against the model's primitive
	 * datatype. Each failure is logged with status code 4, shown in a dialog and returns false.
	 */
	private boolean validateFacetValue(FacetTypeDT type, String value) {
		switch (type.getValue()) {		
			case FacetTypeDT.TOTAL_DIGITS:
			case FacetTypeDT.FRACTION_DIGITS:
			case FacetTypeDT.LENGTH:
			case FacetTypeDT.MIN_LENGTH:
			case FacetTypeDT.MAX_LENGTH:
				// Must be an integer
				try {
					// Only parsing is checked. For example, "5" and "-1" pass, while "5.0" and
					// "abc" fail.
					Integer.parseInt(value);						
				} catch (NumberFormatException ex) {					
					String title = IStudioUIPlugin.getString("DataTypeEditor.inputErrorTitle"); //$NON-NLS-1$
					String message = IStudioUIPlugin.getString("DataTypeEditor.numericErrorMessage", new Object[] {value, type.getName()}); //$NON-NLS-1$
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 4, message, ex);
					IStudioUIPlugin.getDefault().getLog().log(error);
					ErrorDialog.openError(shell, title, null, error);
					return false;
				}
				break;
			
			
			case FacetTypeDT.WHITESPACE: // Whitespace handling
				// The match is exact and case-sensitive, so "Preserve" is rejected.
				if (!value.equals("preserve") && !value.equals("replace") && !value.equals("collapse")) {
					String title = IStudioUIPlugin.getString("DataTypeEditor.inputErrorTitle"); //$NON-NLS-1$
					String message = IStudioUIPlugin.getString("DataTypeEditor.whitespaceErrorMessage", new Object[] {value, type.getName()}); //$NON-NLS-1$
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 4, message, null);
					IStudioUIPlugin.getDefault().getLog().log(error);
					ErrorDialog.openError(shell, title, null, error);
					return false;
				}
				break;
			case FacetTypeDT.PATTERN: // Regular expression pattern
				try {
					// The value is checked against Java's Pattern syntax.
					Pattern.compile(value);								
				} catch (PatternSyntaxException ex) {
					String title = IStudioUIPlugin.getString("DataTypeEditor.inputErrorTitle"); //$NON-NLS-1$
					String message = IStudioUIPlugin.getString("DataTypeEditor.regexErrorMessage", new Object[] {value, type.getName()}); //$NON-NLS-1$
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 4, message, ex);
					IStudioUIPlugin.getDefault().getLog().log(error);
					ErrorDialog.openError(shell, title, null, error);
					return false;
				}
				break;
			default:
				// match with primitive type of the model
				try {
				 // Reads the primitive type from the model instance, while the error message names
				 // the primitiveType field. Each branch throws on unparsable input or on a failed
				 // sign check, and the single catch below handles both. For example, BYTE rejects
				 // "200", NEGATIVE_INTEGER rejects "0" but accepts "-3", and DECIMAL uses
				 // parseDouble, so "1e3" is accepted.
				 switch (getModelInstance().getPrimitiveDatatype().getValue()) {
					case PrimitiveDatatypeDT.BYTE:				
						Byte.parseByte(value);
						break;			
					case PrimitiveDatatypeDT.DECIMAL:
						Double.parseDouble(value);
						break;
					case PrimitiveDatatypeDT.INT:					
					case PrimitiveDatatypeDT.INTEGER:
						Integer.parseInt(value);
						break;
					case PrimitiveDatatypeDT.LONG:
						Long.parseLong(value);
						break;
					case PrimitiveDatatypeDT.NEGATIVE_INTEGER:
						if (Integer.parseInt(value) >= 0) {
							throw new Exception ("not a negative value");
						}
						break;
					case PrimitiveDatatypeDT.NON_NEGATIVE_INTEGER:
						if (Integer.parseInt(value) < 0) {
							throw new Exception("negative value not allowed");
						}
						break;
					case PrimitiveDatatypeDT.NON_POSITIVE_INTEGER:
						if (Integer.parseInt(value) > 0) {
							throw new Exception ("positive value not allowed");
						}
						break;
					case PrimitiveDatatypeDT.POSITIVE_INTEGER:
						if (Integer.parseInt(value) <= 0) {
							throw new Exception ("not a positive value");
						}
						break;
					case PrimitiveDatatypeDT.SHORT:
						Short.parseShort(value);
						break;
					case PrimitiveDatatypeDT.UNSIGNED_BYTE:
						if (Byte.parseByte(value) < 0) {
							throw new Exception("negative value not allowed");
						}
						break;
					case PrimitiveDatatypeDT.UNSIGNED_INT:
						if (Integer.parseInt(value) < 0) {
							throw new Exception("negative value not allowed");
						}
						break;
					case PrimitiveDatatypeDT.UNSIGNED_LONG:
						if (Long.parseLong(value) < 0) {
							throw new Exception("negative value not allowed");
						}
						break;
					case PrimitiveDatatypeDT.UNSIGNED_SHORT:
						if (Short.parseShort(value) < 0) {
							throw new Exception("negative value not allowed");
						}
						break;
					default:
						// No further check for other primitive types
						break;
					}
				} catch (Exception ex) {					
					String title = IStudioUIPlugin.getString("DataTypeEditor.inputErrorTitle"); //$NON-NLS-1$
					String message = IStudioUIPlugin.getString("DataTypeEditor.typeErrorMessage", new Object[] {value, type.getName(), primitiveType.getName()}); //$NON-NLS-1$
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 4, message, ex);
					IStudioUIPlugin.getDefault().getLog().log(error);
					ErrorDialog.openError(shell, title, null, error);
					return false;
				}
		}
		
		return true;
	}

	/**
	 * Resetting the input makes the viewer show the current contents of facetList, including
	 * changes made outside this class. Requires createControl to have run, since tableViewer and
	 * the controls are created there.
	 */
	public void updateUI() {
		tableViewer.setInput(facetList);
		
		enableDisableButtons();
		updateControlUI(restrictionsTable);
		updateControlUI(restrictionsLabel);
		updateControlUI(gridContainer);
		updateControlUI(buttonContainer);		
	}

	/**
	 * Applies the background and then picks the foreground from readOnly. Disposed controls are
	 * skipped.
	 */
	private void updateControlUI(Control control) {
		if (!control.isDisposed()) {
			control.setBackground(bgColor);
			// readOnly changes the buttons, cell editing and the colors.
			if (isReadOnly()) {
				control.setForeground(disabledFgColor);
			} else {
				control.setForeground(fgColor);
			}
		}
	}

}
