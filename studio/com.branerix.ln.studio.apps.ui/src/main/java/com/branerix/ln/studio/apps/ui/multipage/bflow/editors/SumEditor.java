/*
 * Edits a Sum test action: a result editor on top and, below it, a table of operands, where each
 * operand holds a field, variable or literal value getter. OperandsGrid reads its cells from
 * testAction's operand list and writes edits back through combo and text cell editors. Each write
 * is gated by isAllowedToModifyTDE and followed by modified(). Add, move, paste and delete change
 * the operand list directly and then refresh the grid. init reloads the result editor and swaps in
 * fresh problem annotations. The Field type and the occurrence column appear only when the test is
 * a TestScript.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Sum;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SumEditor extends TestActionEditor<Sum> {
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	private FieldVariableValueEditor resultEditor;
	private StudioGrid<Sum.SumOperand> operandsGrid;
	/**
	 * Created in createEditorContent; the grid's context menu takes its delete item from this
	 * helper.
	 */
	private StudioGridCutCopyPasteDelete<Sum.SumOperand> operandsGridCutCopyPasteDelete;
	private Button operandAddButton;
	private Button operandUpButton;
	private Button operandDownButton;

	/**
	 * Table with one row per operand, in list order: column 0 is the getter type, column 1 its
	 * name or text, column 2 a field occurrence.
	 */
	private class OperandsGrid extends StudioGrid<Sum.SumOperand> {
		public OperandsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, formPage.getToolkit(), new ProblemRuler(), null, "SumEditor.OperandsGrid");
		}

		@Override
		public int getColumnCount() {
			// The occurrence column only matters for fields, and "Field" is offered as a type only
			// for TestScript tests, so other tests get two columns.
			if (test instanceof TestScript) {
				return 3;
			} else {
				return 2;
			}
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Type";
			case 1:
				return "Value";
			case 2:
				return "Occ.";
			default:
				return "";
			}
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 50;
			case 1:
				return 120;
			case 2:
				return 30;
			default:
				return 70;
			}
		}

		@Override
		public Sum.SumOperand[] getItems() {
			// Builds a new array on each call, so the grid never holds the live list; with no
			// bound action the table is empty.
			if (testAction != null) {
				return testAction.getOperands().toArray(new Sum.SumOperand[] {});
			} else {
				return new Sum.SumOperand[] {};
			}
		}

		@Override
		public String getCellText(final Sum.SumOperand item, int columnIndex) {
			// Text depends on the getter subtype. For example, a GetField named AMT with
			// occurrence 2 shows Field, AMT, 2; a variable or value shows "" in column 2; a getter
			// of any other kind, or null, gives "" in every column.
			Getter getter = item.getFieldVariableValue();
			if (getter instanceof Getter.GetField) {
				switch (columnIndex) {
				case 0:
					return "Field";
				case 1:
					return StringUtils.defaultString(((Getter.GetField) getter).getName());
				case 2:
					return ((Getter.GetField) getter).getOcc() == null ? "" : "" + ((Getter.GetField) getter).getOcc();
				}
			} else if (getter instanceof Getter.GetVariable) {
				switch (columnIndex) {
				case 0:
					return "Variable";
				case 1:
					return StringUtils.defaultString(((Getter.GetVariable) getter).getName());
				}
			} else if (getter instanceof Getter.GetValue) {
				switch (columnIndex) {
				case 0:
					return "Value";
				case 1:
					return StringUtils.defaultString(((Getter.GetValue) getter).getText());
				}
			}

			//Default:
			return "";
		}

		@Override
		public boolean isCellEditable(Sum.SumOperand assignment, int columnIndex) {
			// Any operand's type can be changed, but its value only once it has one of the three
			// known getters, and its occurrence only when it is a field.
			Getter getter = assignment.getFieldVariableValue();
			switch (columnIndex) {
			case 0:
				return true;
			case 1:
				if ((getter instanceof Getter.GetField) || (getter instanceof Getter.GetVariable) || (getter instanceof Getter.GetValue)) {
					return true;
				} else {
					return false;
				}
			case 2:
				return (getter instanceof Getter.GetField);
			default:
				return false;
			}
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final Sum.SumOperand assignment, final int columnIndex, Composite parent) {
			// A new editor is built per edit; null for any column beyond the third means the cell
			// has no editor.
			switch (columnIndex) {
			case 0:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						if (test instanceof TestScript) {
							return new String[] { "Field", "Variable", "Value" };
						} else {
							return new String[] { "Variable", "Value" };
						}
					}

					@Override
					protected String getModelValue() {
						// Reuses the column 0 text, so an operand without a getter reads as "" and
						// any chosen type counts as a change.
						return getCellText(assignment, columnIndex);
					}

					@Override
					protected void setModelValue(String value) {
						// A type change swaps in a new, empty getter of that kind, so the previous
						// name, text or occurrence is dropped rather than carried over.
						if (!value.equals(getModelValue()) && isAllowedToModifyTDE()) {
							Getter getter = assignment.getFieldVariableValue();
							if (("Field".equals(value)) && !(getter instanceof Getter.GetField)) {
								assignment.setFieldVariableValue(new Getter.GetField());
							} else if (("Variable".equals(value)) && !(getter instanceof Getter.GetVariable)) {
								assignment.setFieldVariableValue(new Getter.GetVariable());
							} else if (("Value".equals(value)) && !(getter instanceof Getter.GetValue)) {
								assignment.setFieldVariableValue(new Getter.GetValue());
							}

							modified();
						}
					}
				};
			case 1:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// Suggestions come from the action's form fields for a field and from
						// getVariableNames for a variable; a literal value has no list to choose
						// from.
						Getter getter = assignment.getFieldVariableValue();
						if (getter instanceof Getter.GetField) {
							return testAction.getFormFields(null).toArray(new String[] {});
						} else if (getter instanceof Getter.GetVariable) {
							return getVariableNames(null);
						} else {
							return new String[] {};
						}
					}

					@Override
					protected String getModelValue() {
						Getter getter = assignment.getFieldVariableValue();
						if (getter instanceof Getter.GetField) {
							return StringUtils.defaultString(((Getter.GetField) getter).getName());
						} else if (getter instanceof Getter.GetVariable) {
							return StringUtils.defaultString(((Getter.GetVariable) getter).getName());
						} else if (getter instanceof Getter.GetValue) {
							return StringUtils.defaultString(((Getter.GetValue) getter).getText());
						} else {
							return "";
						}
					}

					@Override
					protected void setModelValue(String value) {
						Getter getter = assignment.getFieldVariableValue();
						if (getter instanceof Getter.GetField) {
							String fieldName = value;
							// Only the text before the first space is kept as the field name, e.g.
							// "AMT total" stores "AMT"; the comparison below uses this trimmed
							// name.
							if (fieldName.indexOf(' ') >= 0) {
								fieldName = fieldName.split(" ", -1)[0];
							}

							if (!fieldName.equals(StringUtils.defaultString(((Getter.GetField) getter).getName()))) {
								if (isAllowedToModifyTDE()) {
									((Getter.GetField) getter).setName(fieldName);
									modified();
								}
							}
						} else if (getter instanceof Getter.GetVariable) {
							String oldVariable = StringUtils.defaultString(((Getter.GetVariable) getter).getName());
							String newVariable = value;
							// The new variable name is stored first, then variableNameChanged is
							// told the old and new names with type Long, and only then is the
							// action marked modified.
							if (!newVariable.equals(oldVariable) && isAllowedToModifyTDE()) {
								((Getter.GetVariable) getter).setName(newVariable);
								variableNameChanged(oldVariable, newVariable, Variable.Type.Long, null);
								modified();
							}
						} else if (getter instanceof Getter.GetValue) {
							if (!value.equals(StringUtils.defaultString(((Getter.GetValue) getter).getText()))) {
								if (isAllowedToModifyTDE()) {
									((Getter.GetValue) getter).setText(value);
									modified();
								}
							}
						}
					}
				};
			case 2:
				return new TestActionGridTextEditor() {
					@Override
					protected String getModelValue() {
						Getter getter = assignment.getFieldVariableValue();
						if (getter instanceof Getter.GetField) {
							return ((Getter.GetField) getter).getOcc() == null ? "" : "" + ((Getter.GetField) getter).getOcc();
						} else {
							return "";
						}
					}

					@Override
					protected void setModelValue(String value) {
						Getter getter = assignment.getFieldVariableValue();
						if (getter instanceof Getter.GetField) {
							// The typed text is compared against the current occurrence rendered
							// the same way as the cell, so retyping the same number does nothing.
							if (!value.equals(((Getter.GetField) getter).getOcc() == null ? "" : "" + ((Getter.GetField) getter).getOcc())) {
								if (isAllowedToModifyTDE()) {
									// Empty text clears the occurrence to null. Any other text is
									// parsed as an int, and text that is not an int is ignored.
									if (value.isEmpty()) {
										((Getter.GetField) getter).setOcc(null);
									} else {
										try {
											((Getter.GetField) getter).setOcc(Integer.parseInt(value.trim()));
										} catch (NumberFormatException e) {
											// Returning here also skips modified(), so unparsable
											// text leaves the action unmarked.
											return;
										}
									}
									modified();
								}
							}
						}
					}
				};
			default:
				return null;
			}
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			// The tab-separated accelerators match the button mnemonics, so the menu and buttons
			// offer the same three actions through the same methods.
			Action addAction = new Action("&Add\tAlt+A") {
				@Override
				public void run() {
					addOperand();
				}
			};
			menuManager.add(addAction);

			Action moveUpAction = new Action("U&p\tAlt+P") {
				@Override
				public void run() {
					moveUpOperand();
				}
			};
			menuManager.add(moveUpAction);

			Action moveDownAction = new Action("&Down\tAlt+D") {
				@Override
				public void run() {
					moveDownOperand();
				}
			};
			menuManager.add(moveDownAction);

			// Delete is delegated to the cut/copy/paste helper, which must already exist when the
			// menu is first filled.
			menuManager.add(operandsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

		@Override
		public IResource getResource() {
			// Resolves the properties file to a workspace resource for the problem ruler: used as
			// is when it is one, unwrapped from a TDERevisionStorage, otherwise null.
			IStorage file = getTDE().getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				return (IResource) file;
			} else if (file instanceof TDERevisionStorage) {
				return ((TDERevisionStorage) file).getFile();
			} else {
				return null;
			}
		}
	}

	/**
	 * Clipboard and drag handling for operand rows; every change goes through isAllowedToModifyTDE
	 * before touching the list.
	 */
	private class OperandsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<Sum.SumOperand> {
		public OperandsGridCutCopyPasteDelete(StudioGrid<Sum.SumOperand> grid) {
			super(grid);
		}

		@Override
		public boolean canDragMove() {
			// Drag moves need both the editor actions' checked-out state and the base class's own
			// permission.
			if (bFlowEditorActions.isCheckedOut() && super.canDragMove()) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public List<Sum.SumOperand> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is read before delete() removes those operands, so the returned
				// list still holds the cut items.
				List<Sum.SumOperand> selection = operandsGrid.getSelection();
				delete();
				return selection;
			} else {
				return Collections.emptyList();
			}
		}

		@Override
		public List<Sum.SumOperand> copy() {
			return operandsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, Sum.SumOperand item, RelativeLocation location, Operation operation) {
			// Only the first item is checked; paste below skips any later item that is not an
			// operand.
			if (!items.isEmpty() && (items.get(0) instanceof Sum.SumOperand)) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void paste(List<?> items, Sum.SumOperand item, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<Sum.SumOperand> selection = new ArrayList<Sum.SumOperand>();

				for (Object object : items) {
					if (object instanceof Sum.SumOperand) {
						Sum.SumOperand operand = (Sum.SumOperand) object;
						if (operation == Operation.COPY) {
							// Copies are pasted as clones so the same instance is never in the
							// list twice, while moves reuse the original object.
							operand = (Sum.SumOperand) operand.clone();
						}
						selection.add(operand);

						if (item == null) {
							testAction.addOperand(operand);
						} else {
							// Each item goes before the target's current position, which shifts as
							// items are inserted. For example, pasting A and B on the operand at
							// index 2 puts A at 2 and B at 3, giving A, B, target.
							int index = testAction.getOperands().indexOf(item);
							testAction.addOperand(index, operand);
						}
					}
				}

				// init rebuilds annotations before the refresh, and the pasted operands are
				// reselected afterwards so the user sees what landed.
				modified();
				init();
				operandsGrid.refresh();
				operandsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// Removes the selected operands; init then reloads the result editor and refreshes
				// the grid with new annotations.
				for (Sum.SumOperand operand : operandsGrid.getSelection()) {
					testAction.removeOperand(operand);
				}
				modified();
				init();
			}
		}
	}

	public SumEditor(Composite parent, Sum sum, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, sum, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns: the Result label spans the full row, and the empty labels fill grid cells
		// as spacers before the operand area.
		parent.setLayout(new GridLayout(3, false));

		Label resultLabel = formPage.createLabel(parent, "Result:");
		resultLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		// Passes the same TestScript check that controls the operand grid's field column.
		resultEditor = new FieldVariableValueEditor(parent, this, test instanceof TestScript, true, false, formPage);

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		formPage.createLabel(parent, "Operands:");
		formPage.createLabel(parent, "");

		Composite operandComp = formPage.createComposite(parent);
		// The operand area spans all three columns with a 200 pixel height hint and lays out the
		// grid and the button column side by side.
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.heightHint = 200;
		operandComp.setLayoutData(gd);
		operandComp.setLayout(new GridLayout(2, false));

		operandsGrid = new OperandsGrid(operandComp, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The grid spans four rows so the three buttons stack beside it in the second column.
		gd.verticalSpan = 4;
		operandsGrid.setLayoutData(gd);

		// The up and down buttons are re-evaluated on each selection change; the add button is
		// never disabled.
		operandsGrid.addGridListener(new IStudioGridListener<Sum.SumOperand>() {
			@Override
			public void selectionChanged(List<Sum.SumOperand> oldSelection, List<Sum.SumOperand> newSelection) {
				enableDisableOperandButtons();
			}
		});
		operandsGridCutCopyPasteDelete = new OperandsGridCutCopyPasteDelete(operandsGrid);

		operandAddButton = formPage.createButton(operandComp, LABEL_ADD);
		operandAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addOperand();
			}
		});
		operandAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		operandUpButton = formPage.createButton(operandComp, LABEL_UP);
		operandUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpOperand();
			}
		});
		operandUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		operandDownButton = formPage.createButton(operandComp, LABEL_DOWN);
		operandDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownOperand();
			}
		});
		operandDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
	}

	private void addOperand() {
		if (isAllowedToModifyTDE()) {
			// The new operand is appended, the editor reloads, and its row is put straight into
			// editing so the user can pick its type.
			Sum.SumOperand operand = new Sum.SumOperand();
			testAction.addOperand(operand);
			modified();
			init();

			operandsGrid.refresh();
			operandsGrid.startEditing(operand);
		}
	}

	private boolean canMoveUpOperand(List<Sum.SumOperand> selection) {
		// Moving up needs exactly one selected operand that is not the first one; the check
		// compares instances, not equality.
		if ((selection.size() == 1) && (selection.get(0) != testAction.getOperands().get(0))) {
			return true;
		} else {
			return false;
		}
	}

	private void moveUpOperand() {
		if (isAllowedToModifyTDE()) {
			List<Sum.SumOperand> selection = operandsGrid.getSelection();
			if (!canMoveUpOperand(selection)) {
				return;
			}
			// Removing then reinserting at index - 1 moves the operand one slot up; removal only
			// shifts later items, so index - 1 still points to its predecessor's slot.
			Sum.SumOperand assignment = selection.get(0);
			int index = testAction.getOperands().indexOf(assignment);

			testAction.removeOperand(assignment);
			testAction.addOperand(index - 1, assignment);
			// Moves refresh the grid without calling init, so problem annotations are not rebuilt
			// here.
			modified();
			operandsGrid.refresh();
			enableDisableOperandButtons();
		}
	}

	private boolean canMoveDownOperand(List<Sum.SumOperand> selection) {
		// Moving down needs exactly one selected operand that is not the last one, again compared
		// by instance.
		if ((selection.size() == 1) && (selection.get(0) != testAction.getOperands().get(testAction.getOperands().size() - 1))) {
			return true;
		} else {
			return false;
		}
	}

	private void moveDownOperand() {
		if (isAllowedToModifyTDE()) {
			List<Sum.SumOperand> selection = operandsGrid.getSelection();
			if (!canMoveDownOperand(selection)) {
				return;
			}
			Sum.SumOperand assignment = selection.get(0);
			// After removal the next operand slides into index, so inserting at index + 1 lands
			// after it. For example, moving A in [A, B, C] gives [B, C] and then [B, A, C].
			int index = testAction.getOperands().indexOf(assignment);

			testAction.removeOperand(assignment);
			testAction.addOperand(index + 1, assignment);
			modified();
			operandsGrid.refresh();
			enableDisableOperandButtons();
		}
	}

	private void enableDisableOperandButtons() {
		// Only the move buttons depend on the selection; each needs exactly one eligible row.
		List<Sum.SumOperand> selection = operandsGrid.getSelection();
		operandUpButton.setEnabled(canMoveUpOperand(selection));
		operandDownButton.setEnabled(canMoveDownOperand(selection));
	}

	@Override
	public void init() {
		// init is also reached from edit callbacks, so it does nothing once the widgets are
		// disposed.
		if (isDisposed()) {
			return;
		}

		resultEditor.init(testAction.getResult(), testAction, null, null);

		// Old problem annotations are removed first so they do not pile up on reloads; each new
		// one is attached to its problem's object.
		operandsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		for (Problem problem : testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		operandsGrid.addAnnotations(annotations);
		operandsGrid.refresh();
	}
}
