/*
 * Shows the enumeration values of a domain in a movable grid on an editor page and writes the
 * user's edits back into the DR_Domain model. The grid reports adds, removals, cell edits, focus
 * loss and escapes through the listener callbacks here; each change updates the model, reruns
 * ValidateDomain and redraws the error markers from the editor's problem list. Clicking a column
 * header re-sorts the model's list and rebuilds every row. The step size box supplies the gap used
 * to generate the constant of a newly added value. Search results reach the page through
 * visualizeMatch, which selects the matching row by name. The field initializers read the domain
 * from getTDE() and then its average step size, so the domain field must stay declared above
 * stepSize.
 */
package com.branerix.ln.studio.apps.ui.multipage.domain;

import com.branerix.ln.studio.apps.core.validation.ValidateDomain;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class EnumPage extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator {

	final private String TITLE = "Domain";
	private GridLayout layout;
	private GridData gd;
	final private String TITLE_ENU = "Enum or Set Values";
	private static final String LABEL_STEPSIZE = "Step size:";
	/**
	 * Origin id given to the grid in setOrigin; every callback acts only when its origin equals
	 * this value.
	 */
	private static final int ENUMS = 1;

	/**
	 * Indices of the text columns, in the order the columns are added in createEnumsGrid. The
	 * Label column is index 3 and is written as a literal.
	 */
	private static final int CONSTANT_COLUMN = 0;
	private static final int CONSTANT_NAME_COLUMN = 1;
	private static final int DESCRIPTION_COLUMN = 2;

	/**
	 * Index of the image column, which is added after the four text columns.
	 */
	private static final int LABEL_OPEN = 4;

	// Business layer
	private DR_Domain tdeDomain = (DR_Domain) getTDE();

	// GUI objects
	private MovableItemGrid migEnums = new MovableItemGrid(true);
	private Section enumSection;
	private Tree treeEnums;
	private FormText sectionEnumMessage;
	private LabelDescriptionProvider m_labelDescriptionProvider;

	private Text txtStepSize;

	// Internal data
	private int stepSize = tdeDomain.getAverageStepSize();

	/**
	 * Sort state read by sort() and doSort(). Clicking the header that is already the sort column
	 * flips the direction. Clicking another header keeps the current direction. With the start
	 * values (column 0, ascending), the first click on Constant therefore sorts descending.
	 */
	private int sortColumn = 0;
	private boolean ascending = true;

	public EnumPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * The form and toolkit must be set before the section is built, because every widget is
	 * created with the toolkit. The label provider must be fetched before the fill, because
	 * addEnums registers labels only when the provider is not null.
	 */
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {

		// initialize the widget
		super.form = managedForm.getForm();
		super.toolkit = managedForm.getToolkit();

		// set the title of the form
		super.form.setText(TITLE);

		// Fetch the global instance for the LabelDescriptionProvider
		m_labelDescriptionProvider = getEditor().getLabelDescriptionProvider();

		// create the enum section
		createEnumSection(super.form.getBody());

		// Runs after the widgets exist; addEnums returns early while treeEnums is still null.
		fillUIwithTDEdata();
	}

	/**
	 * Creates the section holding the enums of the DR_Domain
	 * 
	 * @param aComposite
	 */
	private void createEnumSection(Composite aComposite) {
		enumSection = toolkit.createSection(aComposite, Section.TITLE_BAR);
		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		enumSection.setLayoutData(gd);
		enumSection.setText(TITLE_ENU);
		// getEnumSection also sets itself as the client, so the same composite is set twice.
		enumSection.setClient(getEnumSection(enumSection));
	}

	/**
	 * Prepare a section for the enum values
	 * 
	 * @param section
	 * @return Composite
	 */
	private Composite getEnumSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		// Two columns so that the message row can span the full width and the step size label sits
		// beside its text box.
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		sectionEnumMessage = super.createFormText(sectionClient);
		GridData gd = new GridData(GridData.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		sectionEnumMessage.setLayoutData(gd);

		createEnumsGrid(sectionClient);
		createStepSizeEntry(sectionClient);

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/**
	 * create the enumeration grid
	 * 
	 * @param parent
	 */
	private void createEnumsGrid(Composite parent) {

		migEnums.addMovableGridItemListener(this);
		migEnums.setOrigin(ENUMS);
		migEnums.setToolkit(toolkit);

		migEnums.createGrid(parent, true, false);
		// Columns get indices 0 to 3 in the order they are added, and the header listeners rely on
		// that order.
		migEnums.addColumn("Constant", 2, 70, 0, null).addSelectionListener(
				new SelectionListener() {

					@Override
					public void widgetDefaultSelected(SelectionEvent a_e) {
					}

					@Override
					public void widgetSelected(SelectionEvent a_e) {
						if (sortColumn == CONSTANT_COLUMN) {
							ascending = !ascending;
						}
						sortColumn = CONSTANT_COLUMN;
						addEnums(tdeDomain.getEnumeration());
					}
				});

		migEnums.addColumn("Constant Name", 2, 100, 0, null).addSelectionListener(
				new SelectionListener() {

					@Override
					public void widgetDefaultSelected(SelectionEvent a_e) {
					}

					@Override
					public void widgetSelected(SelectionEvent a_e) {
						if (sortColumn == CONSTANT_NAME_COLUMN) {
							ascending = !ascending;
						}
						sortColumn = CONSTANT_NAME_COLUMN;
						addEnums(tdeDomain.getEnumeration());
					}
				});
		migEnums.addColumn("Description", 2, 180, 0, null).addSelectionListener(
				new SelectionListener() {

					@Override
					public void widgetDefaultSelected(SelectionEvent a_e) {
					}

					@Override
					public void widgetSelected(SelectionEvent a_e) {
						if (sortColumn == DESCRIPTION_COLUMN) {
							ascending = !ascending;
						}
						sortColumn = DESCRIPTION_COLUMN;
						addEnums(tdeDomain.getEnumeration());
					}
				});

		migEnums.addColumn("Label", 2, 180, 8, null).addSelectionListener(
				new SelectionListener() {

					@Override
					public void widgetDefaultSelected(SelectionEvent a_e) {
					}

					@Override
					public void widgetSelected(SelectionEvent a_e) {
						if (sortColumn == 3) {
							ascending = !ascending;
						}
						sortColumn = 3;
						addEnums(tdeDomain.getEnumeration());
					}
				});

		// Becomes column 4, the column that LABEL_OPEN addresses.
		migEnums.addImageColumn("Open this label in the Label Editor");

		treeEnums = migEnums.getGridMovableItems();

		// The Add button state is recomputed each time the tree gains focus, by asking the grid
		// whether an item may be added.
		treeEnums.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (migEnums.fireItemCanBeAdded()) {
					migEnums.getBtnAdd().setEnabled(true);
				} else {
					migEnums.getBtnAdd().setEnabled(false);
				}
			}
		});
	}

	/**
	 * Create the stepsize entry box (limited to max. 3 digits)
	 * 
	 * @param parent
	 */
	private void createStepSizeEntry(Composite parent) {
		createLabel(parent, LABEL_STEPSIZE);

		txtStepSize = toolkit.createText(parent, "", SWT.SINGLE);
		txtStepSize.setLayoutData(new GridData(GridData.FILL, 0, false, false));
		// Three characters cap the step size at 999.
		txtStepSize.setTextLimit(3);

		// determine the scale factor of the font used for the textbox to display three
		// characters in width
		GC gc = new GC(txtStepSize);
		gc.setFont(txtStepSize.getFont());
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		int txtWidth = Dialog.convertWidthInCharsToPixels(fm, 3);
		int txtHeight = Dialog.convertHeightInCharsToPixels(fm, 1);

		// apply the scaled pixel size
		txtStepSize.setSize(txtWidth, txtHeight);

		// On focus loss the text is reset to the last accepted step size, so a box left empty or
		// half-typed shows the value still in use.
		txtStepSize.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent event) {
				txtStepSize.selectAll();
			}

			public void focusLost(FocusEvent event) {
				txtStepSize.setText(String.valueOf(stepSize));
			}
		});

		// Add listener to validate the input
		txtStepSize.addModifyListener(new ModifyListener() {
			// Accepts only positive integers. For example, typing 0 or -5 into a box that holds 10
			// restores "10" and moves the caret to the end. The restore fires this listener again,
			// which just reassigns the same value. An empty box is left alone so the user can
			// clear it and retype.
			public void modifyText(ModifyEvent event) {
				String contents = txtStepSize.getText();
				try {
					int value = Integer.parseInt(contents);

					if (value <= 0) {
						throw new NumberFormatException("Only positive values allowed");
					}
					stepSize = value;

				} catch (NumberFormatException e) {

					// check if something else is entered besides a valid integer value (only return previous valid
					// step size when required) then reset with original value.
					if (contents.length() > 0) {
						String newContents = String.valueOf(stepSize);
						txtStepSize.setText(newContents);
						txtStepSize.setSelection(newContents.length());
					}
				}
			}
		});
	}

	// sorting operation
	private List<Enumeration> doSort(List<Enumeration> a_list) {

		// sort the list using bubble sort
		boolean swapped = true;
		// An in-place bubble sort, so the list passed in is itself reordered. Two neighbours are
		// swapped only when the comparison, after negation for descending, is exactly 1. Passes
		// repeat until one makes no swap. Any exception, such as a null name reaching the
		// collator, ends the sort and returns the list in its current order.
		try {
			while (swapped) {
				swapped = false;

				for (int i = 0; i < a_list.size() - 1; i++) {
					Enumeration enumeration = a_list.get(i);
					Enumeration comparedEnum = a_list.get(i + 1);

					int iCompare = sort(enumeration, comparedEnum);

					if (!ascending) {
						iCompare = (-iCompare);
					}

					if (iCompare == 1) {
						a_list.set(i, comparedEnum);
						a_list.set(i + 1, enumeration);

						swapped = true;
					}
				}
			}
			return a_list;
		} catch (Exception e) {
			return a_list;
		}
	}

	/**
	 * Returns the comparison of two enums for the current sortColumn. The Name, Description and
	 * Label columns use the default Collator.
	 */
	private int sort(Enumeration e1, Enumeration e2) {

		switch (sortColumn) {
			case CONSTANT_COLUMN:
				// Because constants are treated as integers, we must convert the string in an integer.
				int intEnum1 = CommonFunctions.string2Int(e1.getPosition());
				int intEnum2 = CommonFunctions.string2Int(e2.getPosition());

				if (intEnum1 < intEnum2) {
					return -1;
				} else if (intEnum1 == intEnum2) {
					return 0;
				} else {
					return 1;
				}

			case CONSTANT_NAME_COLUMN:
				return Collator.getInstance().compare(e1.getName(), e2.getName());

			case DESCRIPTION_COLUMN:
				return Collator.getInstance().compare(e1.getDescription(), e2.getDescription());
			case 3:
				// A missing label reference compares as an empty string, so unlabeled values sort
				// before labeled ones when ascending.
				String ref1 = e1.getDescriptionReference() == null ? "" : e1.getDescriptionReference();
				String ref2 = e2.getDescriptionReference() == null ? "" : e2.getDescriptionReference();
				return Collator.getInstance().compare(ref1, ref2);

			default:
				return 1;
		}
	}

	/**
	 * method to show the enums in the enum section
	 * 
	 * @param tdeEnums
	 *            the list of tdeDomain enums
	 */
	private void addEnums(List<Enumeration> tdeEnums) {
		// first set focus to the (still available) enum section
		if (enumSection != null) {
			enumSection.setFocus();
		}

		// Before filling the list we must sort it
		tdeEnums = doSort(tdeEnums);

		// The sort has already reordered the model's list, even when there is no tree to fill.
		if (treeEnums == null) {
			return;
		}
		// Removing the items disposes the old rows; the description updaters registered for them
		// check for disposal before writing.
		treeEnums.removeAll();

		if (tdeEnums != null) {
			Iterator<Enumeration> iter = tdeEnums.iterator();
			while (iter.hasNext()) {
				final Enumeration enumeration = iter.next();
				final TreeItem enumItem = new TreeItem(treeEnums, SWT.NONE);

				// check if a label is available
				if ((enumeration.getDescriptionReference() != null)
						&& (!enumeration.getDescriptionReference().equals("")) && (m_labelDescriptionProvider != null)) {

					// Registers the row with the label provider under its reference and the
					// enumerate context type. When the label's text changes, the callback writes
					// it into the Description column of this row. This is why the description cell
					// is made read-only for labeled values in afterInLineControlAdded.
					m_labelDescriptionProvider.addLabelDescription(enumItem, enumeration.getDescriptionReference(),
							Integer.valueOf(FourglstudioEnums.LabelContextType.enumerate.getIndex()).intValue(),
							enumeration.getDescription(), new DescriptionUpdater() {
								public void updateDescription(String a_newDescription) {
									// Only update when the item exists
									if (!enumItem.isDisposed()) {
										enumItem.setText(DESCRIPTION_COLUMN, a_newDescription);
									}
								}
							});
				}

				enumItem.setText(new String[] { enumeration.getPosition(), enumeration.getName(),
						enumeration.getDescription(), enumeration.getDescriptionReference() });

				// Set the label image
				enumItem.setImage(LABEL_OPEN, FourglstudioUiPlugin.getImage("label.gif"));

				// Links the row to its model object; every callback casts getData back to
				// Enumeration.
				enumItem.setData(enumeration);
			}
		}
	}

	/**
	 * Rebuilds the whole page from the model, with the modify listeners turned off while it runs.
	 * Markers are set last because they address rows by index in the freshly built tree.
	 */
	private void fillUIwithTDEdata() {
		setEnabledModifyListeners(false);

		// STEP SIZE
		if (txtStepSize != null) {
			txtStepSize.setText(String.valueOf(stepSize));
		}

		addEnums(tdeDomain.getEnumeration());

		if (m_labelDescriptionProvider != null) {
			m_labelDescriptionProvider.refreshDescriptions();
		}

		setProblemMarkers(getEditor().getProblems());
		setEnabledModifyListeners(true);
	}

	/**
	 * Keeps the current sort column and direction, so a reload shows the same order.
	 */
	public void fileChanged() {
		fillUIwithTDEdata();
	}

	public void itemSelected(int origin) {
	}

	public void itemMovedUp(int origin, TreeItem[] item) {
	}

	public void itemMovedDown(int origin, TreeItem[] item) {
	}

	/**
	 * The new row is appended at the end, whatever the current sort. Its constant comes from
	 * getNextEnumConstant(stepSize), and its name and description start empty. The inline editor
	 * then opens in the Name column of that last row. A row whose name stays blank is removed
	 * later by itemFocusLost or itemEscaped.
	 */
	public void itemAdd(int origin) {
		if (isAllowedToModifyTDE()) {

			switch (origin) {
				case ENUMS:
					// add a row to the enums IFML
					TreeItem newEnumRow = new TreeItem(treeEnums, SWT.NONE);
					// generate constant name for new enum
					String maxConstant = tdeDomain.getNextEnumConstant(stepSize);
					Enumeration newEnum = tdeDomain.addEnum(maxConstant, "", "");
					newEnumRow.setText(new String[] { newEnum.getPosition(), newEnum.getName(),
							newEnum.getDescription(), newEnum.getDescriptionReference() });
					newEnumRow.setData(newEnum);

					// set focus to the new row
					migEnums.addInLineControl(newEnumRow, treeEnums.getItemCount() - 1, 1);
					break;
			}
		}
	}

	/**
	 * Each row is removed from the model before it is disposed, because the model object is read
	 * from the row's data. Validation then runs over the remaining values before the markers are
	 * set, so that problem indexes refer to the rows that are left.
	 */
	public void itemRemove(int origin, TreeItem[] item) {

		if (isAllowedToModifyTDE()) {
			switch (origin) {
				case ENUMS:
					// remove the enums from the tde model and the grid
					for (int i = 0; i < item.length; i++) {
						TreeItem treeItem = item[i];
						Enumeration enumeration = (Enumeration) treeItem.getData();
						tdeDomain.removeEnum(enumeration);
						treeItem.dispose();
					}

					// validate the remaining enums
					getValidateDomain().validateEnumerations();
					setProblemMarkers(getEditor().getProblems());

					// redraw the grid, otherwise false errors are displayed at some enum values.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							migEnums.getGridMovableItems().redraw();
						}
					});
					break;
			}
		}
	}

	/**
	 * Writes the edited cell into the model, validates only that value using its grid row, and
	 * refreshes the markers. Only the Constant, Name and Description columns are handled. When
	 * editing is not allowed, the cell is restored from the model and the inline editor reopens on
	 * the same cell.
	 */
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
		boolean resetNeeded = false;
		Enumeration enumeration = (Enumeration) item.getData();

		// Check if it is allowed to edit
		if (isAllowedToModifyTDE()) {

			switch (origin) {
				case ENUMS:
					// constant
					switch (gridColumn) {
						case CONSTANT_COLUMN:
							enumeration.setPosition(item.getText(gridColumn));
							getValidateDomain().validateEnumeratePosition(enumeration, gridRow);

							setProblemMarkers(getEditor().getProblems());
							break;
						case CONSTANT_NAME_COLUMN:
							// Names are stored lower case and trimmed; for example " Red " becomes
							// "red" in both the model and the cell.
							enumeration.setName(item.getText(gridColumn).toLowerCase().trim());
							// show the normalized (lower case, trimmed) name
							item.setText(gridColumn, enumeration.getName());

							getValidateDomain().validateEnumerateName(enumeration, gridRow);

							setProblemMarkers(getEditor().getProblems());
							break;
						case DESCRIPTION_COLUMN:
							enumeration.setDescription(item.getText(gridColumn));
							getValidateDomain().validateEnumerateDesc(enumeration, gridRow);

							setProblemMarkers(getEditor().getProblems());
							break;
					}

			}
		} else {
			resetNeeded = true;
		}

		if (resetNeeded) {
			switch (origin) {
				case ENUMS:
					// constant
					switch (gridColumn) {
						case CONSTANT_COLUMN:
							item.setText(gridColumn, enumeration.getPosition());
							migEnums.addInLineControl(item, gridRow, 0);
							break;
						case CONSTANT_NAME_COLUMN:
							item.setText(gridColumn, enumeration.getName());
							migEnums.addInLineControl(item, gridRow, 1);
							break;
						case DESCRIPTION_COLUMN:
							item.setText(gridColumn, enumeration.getDescription());
							migEnums.addInLineControl(item, gridRow, 2);
							break;
					}
			}
		}
	}

	/**
	 * Method to lookup problems list and set proper error markers
	 * 
	 * @param problems
	 */
	private void setProblemMarkers(List<Problem> problems) {

		if (sectionEnumMessage != null) {

			super.setErrorMessage(sectionEnumMessage, null);

			// clear marker for each row
			for (int i = 0; i < treeEnums.getItems().length; i++) {
				TreeItem row = treeEnums.getItems()[i];
				row.setImage(CONSTANT_COLUMN, null);
			}

			final Iterator<Problem> it = problems.listIterator();
			while (it.hasNext()) {
				Problem problem = it.next();

				String problemText = problem.getProblemText();

				// Highlight the correct row and column.
				switch (problem.getProblemOrigin()) {
					case EnumPos:
					case EnumName:
					case EnumDesc:
						// update error message
						super.setErrorMessage(sectionEnumMessage, problemText);

						// set error marker
						TreeItem row = treeEnums.getItem(problem.getProblemIndex());
						row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
						break;

					default:
						break;
				}
			}

			// Reflow is required for multi line sectionEnumMessage
			form.reflow(true);
		}
	}

	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
	}

	/**
	 * Prepares the inline text box for the cell being edited. Constant keystrokes are cancelled
	 * unless they match the enum constant domain. Name and description input is limited to the
	 * domain lengths. A description that comes from a label is shown read-only. The Description
	 * case reads the first selected row.
	 */
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {

		switch (origin) {
			case ENUMS:
				switch (gridColumn) {
					case CONSTANT_COLUMN:
						// only accept input matching the enum constant domain
						migEnums.getInLineTextBox().addVerifyListener(new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								VerifyText vt = new VerifyText();
								e.doit = vt.matchesDomain(e.text, IFourglStudioDomain.DOMAIN_ENUM_CONST);
							}
						});
						break;

					case CONSTANT_NAME_COLUMN:
						migEnums.getInLineTextBox().setTextLimit(IFourglStudioDomain.DOMAIN_ENUM_NAME.getLength());
						break;

					case DESCRIPTION_COLUMN:
						// get the currently selected row for which the in line control is added
						// to check if a label exists and if so set this read only
						TreeItem[] selection = treeEnums.getSelection();
						Enumeration selectedEnum = (Enumeration) (selection[0].getData());
						if ((selectedEnum.getDescriptionReference() != null)
								&& (!selectedEnum.getDescriptionReference().equals(""))) {
							// The grid was not readonly (, otherwise the inlinecontrol would not appear) so set the
							// cell readonly
							migEnums.getInLineTextBox().setEditable(false);
						} else {
							migEnums.getInLineTextBox().setEditable(true);
							migEnums.getInLineTextBox().setTextLimit(IFourglStudioDomain.DOMAIN_ENUM_DESC.getLength());
						}
						break;
				}
				break;
		}
	}

	/**
	 * Always true; whether editing is permitted is checked inside itemRemove, so a removal on a
	 * read-only page does nothing.
	 */
	public boolean itemCanRemove(int origin, TreeItem[] item) {
		// always allow removal of enums
		return true;
	}

	/**
	 * Adding is allowed only when the domain's native type is Enumerated or Set. Any other type,
	 * and any other origin, returns false.
	 */
	public boolean itemCanAdd(int origin) {

		switch (origin) {
			case ENUMS:
				if ((tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Enumerated
						.getItemIndex())) // enum
						|| (tdeDomain.getDatatype().getNativeType()
								.equals(FourglstudioEnums.DataType.Set.getItemIndex()))) { // set

					return true;
				}
		}

		return false;
	}

	public void itemMovedUp(int origin, TreeItem item) {
	}

	public void itemMovedDown(int origin, TreeItem item) {
	}

	/**
	 * Clicking the image in column 4 opens the label component editor for the row's reference. A
	 * null or empty reference does nothing.
	 */
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
		Enumeration enumeration = (Enumeration) item.getData();

		switch (origin) {
			case ENUMS:
				// Executes the hyperlink
				switch (gridColumn) {
					case LABEL_OPEN: // open the label editor
						// check for existing labels
						if ((enumeration.getDescriptionReference() != null)
								&& (!enumeration.getDescriptionReference().equals(""))) {
							LNStudioCommonUIPlugin.getDefault().openComponentEditor(
									enumeration.getDescriptionReference(),
									FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), getProject(),
									false);

						}
						break;
				}
				break;
		}
	}

	/**
	 * Casts the editor's validation factory, so the editor must supply a ValidateDomain.
	 */
	private ValidateDomain getValidateDomain() {
		return (ValidateDomain) getEditor().getTdeValidationFactory();
	}

	/**
	 * Leaving the Name cell with a blank name removes the row through itemRemove, which also
	 * validates. Otherwise all values are validated and the markers are refreshed.
	 */
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
		// when the focus leaves a name field then run validatedomain
		switch (origin) {
			case ENUMS:

				switch (gridColumn) {
					case CONSTANT_NAME_COLUMN:
						if (item.getText(CONSTANT_NAME_COLUMN).trim().equalsIgnoreCase("")) {
							// when name is empty then remove it in tde model
							TreeItem[] aItem = { item };
							itemRemove(origin, aItem);
						} else {
							getValidateDomain().validateEnumerations();
							setProblemMarkers(getEditor().getProblems());
						}
						break;
				}
				break;
		}

	}

	/**
	 * Moving is allowed whenever editing is, but the move callbacks are empty, so nothing changes
	 * in the model.
	 */
	public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
		return isAllowedToModifyTDE();
	}

	public void registerShortKeys(int origin) {
	}

	public void unRegisterShortKeys(int origin) {
	}

	/**
	 * A row is dropped only when both its name and its description are blank; a constant alone
	 * does not keep it. A row fresh from itemAdd therefore disappears on escape.
	 */
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
		// when the escape button is hit then remove the inline data
		if (item.getText(CONSTANT_NAME_COLUMN).trim().equalsIgnoreCase("")
				&& item.getText(DESCRIPTION_COLUMN).trim().equalsIgnoreCase("")) {
			// when name and description are empty then remove it in tde model
			TreeItem[] aItem = { item };
			itemRemove(origin, aItem);
		}
	}

	@Override
	public void setUpDownControls() {

	}

	public void executePaste(int a_origin, String a_clipboardData) {

	}

	public String getTdeAsString(int a_origin) {
		return null;

	}

	/**
	 * Matches names without regard to case and stops at the first match. After selecting and
	 * revealing the row, it fires a Selection event so that the tree's listeners react as if the
	 * user had selected it.
	 */
	public void focusEnumValue(String enumValue) {
		Tree enumValues = migEnums.getGridMovableItems();

		for (final TreeItem enumItem : enumValues.getItems()) {
			if (enumItem.getText(CONSTANT_NAME_COLUMN).equalsIgnoreCase(enumValue)) {
				enumValues.setFocus();
				enumValues.setSelection(enumItem);
				enumValues.showItem(enumItem);
				enumValues.notifyListeners(SWT.Selection, new Event());
				break;
			}
		}
	}

	/**
	 * Handles only locations on the "Enum" tab, and only the OPEN_DECLARATION type. It returns
	 * false even after focusing a value.
	 */
	@Override
	public boolean visualizeMatch(MatchLocation location) {

		if (!location.getTabName().equals("Enum")) {
			return false;
		}

		switch (location.getType()) {

			case OPEN_DECLARATION:
				// focus the matching enum value
				String enumName = location.getDetailName();
				if (enumName != null) {
					focusEnumValue(enumName);
				}
				break;
		}

		return false;
	}

}
