package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Condition;
import com.branerix.ln.studio.apps.core.bflow.FieldInfo;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.ICondition;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Edits the condition tree of one test action: a grid shows the tree, and the controls below it
 * edit the single comparison that is selected.
 */
public class ConditionEditor extends Composite {

	private TestActionEditor<?> editor;
	private ICondition action;

	// All actions of this type are assumed to be TestAction
	private TestAction testAction;

	// the currently selected expression
	private Condition.ComparisonExpression expression;

	private StudioGrid<Condition.ConditionExpression> conditionGrid;
	private StudioGridCutCopyPasteDelete<Condition.ConditionExpression> conditionGridCutCopyPasteDelete;

	private Label leftOperandLabel;
	private FieldVariableValueEditor leftOperandEditor;
	private Label operatorLabel;
	private ComboViewer operatorComboViewer;
	private Label rightOperandLabel;
	private FieldVariableValueEditor rightOperandEditor;

	private class ConditionGrid extends StudioGrid<Condition.ConditionExpression> {

		public ConditionGrid(Composite parent, int style, FormToolkit toolkit) {
			super(parent, style, GridType.TREE, toolkit, new ProblemRuler(), null, "ConditionEditor.conditionGrid");
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return "";
				case 1:
					return "Expression";
			}
			return "";
		}

		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return 100;
				case 1:
					return 250;
			}
			return 70;
		}

		@Override
		public Condition.ConditionExpression[] getItems() {
			// The tree has at most one root: the condition's expression. With no action, condition
			// or expression it is empty.
			if (action == null || action.getCondition() == null || action.getCondition().getExpression() == null) {
				return new Condition.ConditionExpression[0];
			} else {
				return new Condition.ConditionExpression[] { action.getCondition().getExpression() };
			}
		}

		@Override
		public boolean hasChildren(Condition.ConditionExpression item) {
			// Only a logical expression with operands can be expanded. Comparisons are always
			// leaves.
			if (item instanceof Condition.LogicalExpression) {
				return !((Condition.LogicalExpression) item).getOperands().isEmpty();
			} else {
				return false;
			}
		}

		@Override
		public Condition.ConditionExpression[] getChildren(Condition.ConditionExpression parent) {
			if (parent instanceof Condition.LogicalExpression) {
				return ((Condition.LogicalExpression) parent).getOperands()
						.toArray(new Condition.ConditionExpression[0]);
			} else {
				return new Condition.ConditionExpression[0];
			}
		}

		@Override
		public Condition.ConditionExpression getParent(Condition.ConditionExpression item) {
			// Searches from the root each time. Returns null for the root itself or for an item
			// not in the tree.
			if (action.getCondition() == null || action.getCondition().getExpression() == null) {
				return null;
			}
			return findParent(action.getCondition().getExpression(), item);
		}

		private Condition.ConditionExpression findParent(Condition.ConditionExpression parent,
				Condition.ConditionExpression item) {
			if (parent instanceof Condition.LogicalExpression) {
				// Direct operands are checked with contains (equals) before recursing, depth
				// first, into nested expressions.
				if (((Condition.LogicalExpression) parent).getOperands().contains(item)) {
					return parent;
				}
				for (Condition.ConditionExpression operand : ((Condition.LogicalExpression) parent).getOperands()) {
					Condition.ConditionExpression p = findParent(operand, item);
					if (p != null) {
						return p;
					}
				}
			}
			return null;
		}

		@Override
		public String getCellText(Condition.ConditionExpression item, int columnIndex) {
			switch (columnIndex) {
				case 0:
					return item.getConditionName();
				case 1:
					if (item instanceof Condition.ComparisonExpression) {
						Condition.ComparisonExpression expr = (Condition.ComparisonExpression) item;
						// Shows the comparison as left text, then the operator sign, then right
						// text, with no spaces added.
						return expr.getLeftOperand().getActionDetailsText() + (expr.getOperator() != null ? expr.getOperator().sign : " ")
								+ expr.getRightOperand().getActionDetailsText();
					} else {
						return "";
					}
			}
			return "";
		}

		@Override
		public boolean isCellEditable(Condition.ConditionExpression item, int columnIndex) {
			return false;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(Condition.ConditionExpression item, int columnIndex,
				Composite parent) {
			return null;
		}

		public void fillContextMenu(final IMenuManager menuManager) {

			final List<Condition.ConditionExpression> selection = getSelection();

			final Condition.ConditionExpression itemAtCursor = getItemAtCursor();

			// "New child" is offered on an empty tree when no item is under the cursor (the new
			// expression becomes the root), or on a single selected logical expression.
			if ((itemAtCursor == null && (action.getCondition() == null || action.getCondition().getExpression() == null))
					|| (selection.size() == 1 && itemAtCursor instanceof Condition.LogicalExpression)) {

				final MenuManager childMenu = new MenuManager("New child");
				// New instances are made each time the menu is filled, so every action adds a
				// fresh expression.
				childMenu.add(getChildExpressionMenuItem(new Condition.ComparisonExpression(), itemAtCursor));
				childMenu.add(getChildExpressionMenuItem(new Condition.And(), itemAtCursor));
				childMenu.add(getChildExpressionMenuItem(new Condition.Or(), itemAtCursor));
				menuManager.add(childMenu);
			}

			if (itemAtCursor != null) {
				final MenuManager parentMenu = new MenuManager("New parent");
				parentMenu.add(getParentExpressionMenuItem(new Condition.And(), itemAtCursor));
				parentMenu.add(getParentExpressionMenuItem(new Condition.Or(), itemAtCursor));
				menuManager.add(parentMenu);
			}

			if (itemAtCursor != null) {
				Condition.LogicalExpression parent = (Condition.LogicalExpression) conditionGrid
						.getParent(itemAtCursor);
				// Removing a parent is offered only when the item is its only operand, so no
				// sibling can be lost.
				if (parent != null && parent.getOperands().size() == 1) {
					menuManager.add(getRemoveParentMenuItem(itemAtCursor));
				}
			}

			if (selection.size() > 0) {
				if (menuManager.getItems().length > 0) {
					menuManager.add(new Separator());
				}
				menuManager.add(conditionGridCutCopyPasteDelete.getCutMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getCopyMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getPasteMenuItem());
				menuManager.add(conditionGridCutCopyPasteDelete.getDeleteMenuItem());
			}
		}

		public IResource getResource() {
			IStorage file = editor.getTDE().getTDEPropertiesFile().getFile();
			// The properties file is either a workspace resource or revision storage that wraps
			// one. Any other storage has no resource.
			if (file instanceof IResource) {
				return (IResource) file;
			} else if (file instanceof TDERevisionStorage) {
				return ((TDERevisionStorage) file).getFile();
			} else {
				return null;
			}
		}
	}

	private class ConditionGridCutCopyPasteDelete
			extends StudioGridCutCopyPasteDelete<Condition.ConditionExpression> {

		public ConditionGridCutCopyPasteDelete(StudioGrid<Condition.ConditionExpression> grid) {
			super(grid);
		}

		@Override
		public boolean canDragMove() {
			// Dragging is allowed only while the definition is checked out.
			if (editor.bFlowEditorActions.isCheckedOut() && super.canDragMove()) {
				return true;
			} else {
				return false;
			}
		}

		public List<Condition.ConditionExpression> cut() {

			if (editor.isAllowedToModifyTDE()) {

				// The selection is read before delete() because delete refreshes the grid and
				// changes the selection.
				List<Condition.ConditionExpression> selection = conditionGrid.getSelection();

				delete();

				return selection;
			} else {
				// When the definition may not be modified, nothing is removed and an empty list is
				// returned, so nothing is put on the clipboard.
				return Collections.emptyList();
			}
		}

		public List<Condition.ConditionExpression> copy() {
			return conditionGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, Condition.ConditionExpression item, RelativeLocation location,
				Operation operation) {

			if (items.isEmpty() || !(items.get(0) instanceof Condition.ConditionExpression)) {
				return false;
			} else if (location == RelativeLocation.ON) {
				// the dragged element can only be dropped on a logical expression or on the empty tree
				if ((item == null && (action.getCondition() == null || action.getCondition().getExpression() == null))
						|| item instanceof Condition.LogicalExpression) {
					return true;
				} else {
					return false;
				}
			} else {
				// the expression must have a logical parent
				if (conditionGrid.getParent(item) instanceof Condition.LogicalExpression) {
					return true;
				} else {
					return false;
				}
			}
		}

		@Override
		public void paste(List<?> items, Condition.ConditionExpression item, RelativeLocation location,
				Operation operation) {

			if (editor.isAllowedToModifyTDE()) {

				int cnt = 1;
				List<Condition.ConditionExpression> selection = new ArrayList<Condition.ConditionExpression>();
				for (Object o : items) {
					if (o instanceof Condition.ConditionExpression) {
						Condition.ConditionExpression expression = (Condition.ConditionExpression) o;
						// a copy pastes a clone, so the original stays where it is
						if (operation == Operation.COPY) {
							expression = (Condition.ConditionExpression) expression.clone();
						}
						selection.add(expression);

						// A null target means the tree is empty: the pasted expression becomes the
						// whole condition and replaces any condition set in an earlier pass.
						if (item == null) {
							action.setCondition(new Condition(expression));
						} else {
							switch (location) {
								case BEFORE: {
									Condition.LogicalExpression parent = (Condition.LogicalExpression) conditionGrid
											.getParent(item);
									// Inserting before the item pushes it right, and its index is
									// looked up again for each pasted element, so the pasted items
									// keep their order ahead of it.
									int index = parent.getOperands().indexOf(item);
									parent.addOperand(index, expression);
								}
									break;
								case AFTER: {
									Condition.LogicalExpression parent = (Condition.LogicalExpression) conditionGrid
											.getParent(item);
									int index = parent.getOperands().indexOf(item);
									// The item's index does not change when inserting after it, so
									// the counter keeps the pasted items in order. For example,
									// with the item at 2, three items land at 3, 4 and 5.
									parent.addOperand(index + cnt, expression);
									cnt++;
								}
									break;
								case ON:
									((Condition.LogicalExpression) item).addOperand(expression);
									break;
							}
						}
					}
				}

				editor.modified();
				editor.init();
				conditionGrid.refresh();
				conditionGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {

			if (editor.isAllowedToModifyTDE()) {

				Condition.LogicalExpression parent = null;

				for (Condition.ConditionExpression expression : conditionGrid.getSelection()) {
					// A null parent means the expression is the root, or it was already removed
					// together with a selected ancestor. A required condition keeps its Condition
					// object with no expression; otherwise the whole condition is dropped.
					parent = (Condition.LogicalExpression) conditionGrid.getParent(expression);
					if (parent != null) {
						parent.removeOperand(expression);
					} else if (action.getCondition() == null || action.getCondition().getExpression() != expression) {
						// already removed with its ancestor
					} else if (action.isConditionRequired()) {
						action.getCondition().setExpression(null);
					} else {
						action.setCondition(null);
					}
				}

				editor.modified();
				editor.init();
				conditionGrid.refresh();
				// reselect the parent
				if (parent != null) {
					conditionGrid.setSelection(parent);
				}
			}
		}
	}

	public ConditionEditor(Composite parent, ICondition action, TestActionEditor<?> editor,
			AbstractStudioFormPage formPage) {
		super(parent, SWT.NONE);

		formPage.getToolkit().adapt(this);

		this.action = action;
		this.testAction = (TestAction) action;
		this.editor = editor;

		// Three columns: each operand label spans all three, while the operator label spans two
		// and leaves one for the combo.
		setLayout(new GridLayout(3, false));

		conditionGrid = new ConditionGrid(this, SWT.NONE, formPage.getToolkit());
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		gd.heightHint = 150;
		conditionGrid.setLayoutData(gd);

		conditionGridCutCopyPasteDelete = new ConditionGridCutCopyPasteDelete(conditionGrid);

		// operand editors

		leftOperandLabel = formPage.createLabel(this, "Left operand:");
		leftOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		leftOperandEditor = new FieldVariableValueEditor(this, editor, editor.test instanceof TestScript, true, true,
				formPage);

		operatorLabel = formPage.createLabel(this, "Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = formPage.createComboBox(this, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) operatorComboViewer
						.getSelection()).getFirstElement();
				// The model is written only when the operator actually changed. Without
				// permission, init() restores the combo to the model's operator.
				if (!selection.equals(expression.getOperator())) {
					if (editor.isAllowedToModifyTDE()) {
						expression.setOperator(selection);
						editor.modified();
					} else {
						init();
					}
				}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));

		rightOperandLabel = formPage.createLabel(this, "Right operand:");
		rightOperandLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		rightOperandEditor = new FieldVariableValueEditor(this, editor, editor.test instanceof TestScript, true, true,
				formPage);

		conditionGrid.addGridListener(new IStudioGridListener<Condition.ConditionExpression>() {
			public void selectionChanged(List<Condition.ConditionExpression> oldSelection,
					List<Condition.ConditionExpression> newSelection) {
				initOperandsEditor(newSelection);
			}
		});
	}

	public void init() {
		// Old problem markers are removed before the current problems are added, so problems that
		// are already resolved no longer show.
		conditionGrid.removeAnnotations("PROBLEM_ANNOTATION");
		// re-add all problem annotations
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		for (Problem problem : testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		conditionGrid.addAnnotations(annotations);
		conditionGrid.refresh();
		conditionGrid.expandAll();
		// The operand editors are reloaded for the current selection, because the refresh may have
		// changed the objects behind it.
		initOperandsEditor(conditionGrid.getSelection());
	}

	private void initOperandsEditor(List<Condition.ConditionExpression> selection) {
		// The operand editors are active only for a single selected comparison. Any other
		// selection disables them and clears the current expression.
		if (selection.size() == 1 && selection.get(0) instanceof Condition.ComparisonExpression) {
			expression = (Condition.ComparisonExpression) selection.get(0);

			leftOperandLabel.setEnabled(true);
			leftOperandEditor.init(expression.getLeftOperand(), testAction, null, null);

			operatorLabel.setEnabled(true);
			operatorComboViewer.getCombo().setEnabled(true);
			operatorComboViewer.setSelection(new StructuredSelection(expression.getOperator()));

			rightOperandLabel.setEnabled(true);
			// The left operand's field or variable supplies the type and domain for the right
			// operand editor. If the name cannot be resolved, no type or domain is passed.
			Getter left = expression.getLeftOperand().getFieldVariableValue();
			if (left instanceof Getter.GetField) {
				FieldInfo fieldInfo = testAction.getFormField(((Getter.GetField) left).getName());
				if (fieldInfo != null) {
					rightOperandEditor.init(expression.getRightOperand(), testAction, fieldInfo.getFieldType(),
							fieldInfo.getFieldDomain());
				} else {
					rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
				}
			} else if (left instanceof Getter.GetVariable) {
				Variable variable = editor.test.getVariable(((Getter.GetVariable) left).getName());
				if (variable != null) {
					rightOperandEditor.init(expression.getRightOperand(), testAction, variable.getType(),
							editor.test.getRelatedDomain(variable.getDomain()));
				} else {
					rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
				}
			} else {
				rightOperandEditor.init(expression.getRightOperand(), testAction, null, null);
			}
		} else {
			expression = null;

			leftOperandLabel.setEnabled(false);
			leftOperandEditor.init(null, null, null, null);

			operatorLabel.setEnabled(false);
			operatorComboViewer.getCombo().setEnabled(false);

			rightOperandLabel.setEnabled(false);
			rightOperandEditor.init(null, null, null, null);
		}
	}

	private IAction getChildExpressionMenuItem(final Condition.ConditionExpression expression,
			final Condition.ConditionExpression parent) {
		return new Action(expression.getConditionName()) {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					if (parent == null) {
						action.setCondition(new Condition(expression));
					} else {
						((Condition.LogicalExpression) parent).addOperand(expression);
					}
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new Condition.ConditionExpression[] { expression }));
				}
			}
		};
	}

	private IAction getParentExpressionMenuItem(final Condition.LogicalExpression parent,
			final Condition.ConditionExpression expression) {
		return new Action(parent.getConditionName()) {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					// The new parent first takes the expression's place, at the root or at the
					// same index under the old parent. The expression then moves under it, so A
					// becomes And(A) in A's position.
					replaceExpression(expression, parent);
					parent.addOperand(expression);
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new Condition.ConditionExpression[] { expression }));
				}
			}
		};
	}

	private void replaceExpression(Condition.ConditionExpression toReplace,
			Condition.ConditionExpression replacement) {

		// Identity, not equals, decides whether the root itself is replaced.
		if (action.getCondition().getExpression() == toReplace) {
			action.getCondition().setExpression(replacement);
		} else {
			Condition.LogicalExpression logical = (Condition.LogicalExpression) conditionGrid.getParent(toReplace);
			int index = logical.getOperands().indexOf(toReplace);
			logical.removeOperand(toReplace);
			logical.addOperand(index, replacement);
		}
	}

	private IAction getRemoveParentMenuItem(final Condition.ConditionExpression expression) {
		return new Action("Remove parent") {
			@Override
			public void run() {
				if (editor.isAllowedToModifyTDE()) {
					Condition.LogicalExpression parent = (Condition.LogicalExpression) conditionGrid.getParent(
							expression);
					// If the parent is the root, the expression becomes the root. Otherwise it
					// takes the parent's index under the grandparent, which must exist because the
					// parent is not the root.
					if (action.getCondition().getExpression() == parent) {
						action.getCondition().setExpression(expression);
					} else {
						Condition.LogicalExpression grandParent = (Condition.LogicalExpression) conditionGrid
								.getParent(parent);
						int index = grandParent.getOperands().indexOf(parent);
						grandParent.removeOperand(parent);
						grandParent.addOperand(index, expression);
					}
					editor.modified();
					editor.init();
					conditionGrid.refresh();
					conditionGrid.setSelection(Arrays.asList(new Condition.ConditionExpression[] { expression }));
				}
			}
		};
	}
}
