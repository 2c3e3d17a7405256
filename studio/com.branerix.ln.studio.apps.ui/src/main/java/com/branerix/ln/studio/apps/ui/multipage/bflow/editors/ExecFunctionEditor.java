/*
 * Edits one function-call test action: it names a library and a function, lists the call's
 * arguments in a grid, and can store the return value in a variable. Each widget listener compares
 * the widget with the model. If they differ and isAllowedToModifyTDE() allows it, the listener
 * writes to testAction, calls modified(), and usually calls init(), which reloads every widget
 * from the model. When editing is refused, init() puts the widget back to the model's value.
 * Choosing a function calls fillArguments, which rebuilds the argument rows and the return value
 * from that function's signature in the library script. The grid reads testAction's argument list
 * directly, and its cut/copy/paste/delete helper changes that same list.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ExecFunction;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.apps.ui.multipage.library.LibraryEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.Identifier;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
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
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class ExecFunctionEditor extends TestActionEditor<ExecFunction> {
	/**
	 * Written to the model only on focus loss, so typing alone changes nothing until the field is
	 * left.
	 */
	private Text libraryText;
	private Combo functionCombo;
	/**
	 * The grid rows are the model's own Argument objects, so a cell edit changes testAction
	 * directly.
	 */
	private StudioGrid<ExecFunction.Argument> argumentsGrid;
	private StudioGridCutCopyPasteDelete<ExecFunction.Argument> argumentsGridCutCopyPasteDelete;
	private Button argAddButton;
	private Button argUpButton;
	private Button argDownButton;
	private Button returnCheckbox;
	private Label returnTypeLabel;
	private ComboViewer returnTypeComboViewer;
	private Hyperlink returnVariableLink;
	private Combo returnVariableCombo;
	/**
	 * The & marks the mnemonic character; the context menu adds the Alt shortcut after a tab.
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * Column 0 shows the declared argument name taken from the library script, and only that
	 * column is read-only; columns 1 to 4 show and edit the argument's type, scope, variable and
	 * literal value.
	 */
	private class ArgumentsGrid extends StudioGrid<ExecFunction.Argument> {
		public ArgumentsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, formPage.getToolkit(), new ProblemRuler(), null,
					"ExecFunctionEditor.argumentsGrid");
		}

		@Override
		public int getColumnCount() {
			// Must match the cases 0 to 4 in the label, width, text and editor switches below.
			return 5;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Argument";
			case 1:
				return "Type";
			case 2:
				return "Scope";
			case 3:
				return "Variable";
			case 4:
				return "Value";
			default:
				return "";
			}
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 70;
			case 1:
				return 70;
			case 2:
				return 50;
			case 3:
				return 80;
			case 4:
				return 80;
			default:
				return 70;
			}
		}

		@Override
		public ExecFunction.Argument[] getItems() {
			// Builds a new array on each call; with no test action the grid is empty instead of
			// failing.
			if (testAction != null)
				return testAction.getArguments().toArray(new ExecFunction.Argument[0]);
			return new ExecFunction.Argument[0];
		}

		@Override
		public String getCellText(final ExecFunction.Argument item, int columnIndex) {
			// The getter decides which of the Variable and Value columns shows text: a GetVariable
			// fills column 3 and leaves column 4 empty, a GetValue does the reverse, and any other
			// getter leaves both empty.
			Getter getter = item.getFieldVariableValue();
			switch (columnIndex) {
			case 0: {
				// The name is found by position: the library script, then the function, then the
				// declared argument at the row's index. For example, the third row of a function
				// with two declared arguments shows an empty name.
				RelatedComponents relatedComponents = test.getRelatedComponents();
				FourglScript script = relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library,
						testAction.getLibrary());
				if (script == null)
					return "";
				FunctionInfo functionInfo = script.getScriptFunctions().get(testAction.getFunction());
				if (functionInfo == null)
					return "";
				// Uses indexOf, so the row index is the first position equal to this argument.
				int rowIndex = testAction.getArguments().indexOf(item);
				if (rowIndex < functionInfo.getArgumentList().size()) {
					FunctionInfo.Argument infoArg = functionInfo.getArgumentList().get(rowIndex);
					return infoArg.getName();
				}
				return ""; // invalid argument
			}
			case 1:
				return item.getType().name();
			case 2:
				return item.getScope().name();
			case 3:
				if (getter instanceof Getter.GetVariable)
					return ((Getter.GetVariable) getter).getName();
				return "";
			case 4:
				if (getter instanceof Getter.GetValue)
					return ((Getter.GetValue) getter).getText();
				return "";
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(ExecFunction.Argument item, int columnIndex) {
			// The argument name comes from the function signature, so editing it here would have
			// no effect.
			if (columnIndex == 0)
				return false;
			return true;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final ExecFunction.Argument item, int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 1:
				return new StudioGridComboEditor<Variable.Type>() {
					@Override
					protected Variable.Type[] getValues() {
						return ExecFunction.getArgumentTypes();
					}

					@Override
					protected Variable.Type getModelValue() {
						return item.getType();
					}

					@Override
					protected void setModelValue(Variable.Type value) {
						// Writes and marks the editor modified only when the value really changed
						// and editing is allowed; otherwise the model is left as it was.
						if (!value.equals(item.getType())) {
							if (isAllowedToModifyTDE()) {
								item.setType(value);
								modified();
							}
						}
					}
				};

			case 2:
				return new StudioGridComboEditor<Variable.Scope>() {
					@Override
					protected Variable.Scope[] getValues() {
						return ExecFunction.getArgumentScopes();
					}

					@Override
					protected Variable.Scope getModelValue() {
						return item.getScope();
					}

					@Override
					protected void setModelValue(Variable.Scope value) {
						if (!value.equals(item.getScope())) {
							if (isAllowedToModifyTDE()) {
								item.setScope(value);
								modified();
							}
						}
					}
				};

			case 3:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// Only variables of the argument's current type are offered, so changing
						// the type changes this list.
						return getVariableNames(item.getType());
					}

					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetVariable)
							return ((Getter.GetVariable) item.getFieldVariableValue()).getName();
						return "";
					}

					@Override
					protected void setModelValue(String value) {
						// A row that already references a variable is renamed in place. Any other
						// row gets a new GetVariable only for a non-empty name, so an empty entry
						// never replaces a literal value.
						if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
							if (!value.equals(((Getter.GetVariable) item.getFieldVariableValue()).getName())) {
								if (isAllowedToModifyTDE()) {
									// The old name is read before setName so that
									// variableNameChanged receives both the old and the new name.
									String oldVariable = ((Getter.GetVariable) item.getFieldVariableValue())
											.getName();
									((Getter.GetVariable) item.getFieldVariableValue()).setName(value);
									variableNameChanged(oldVariable, value, item.getType(), null);
									modified();
								}
							}
						} else if (!value.isEmpty()) {
							if (isAllowedToModifyTDE()) {
								item.setFieldVariableValue(new Getter.GetVariable(value));
								// An empty old name tells variableNameChanged that no variable was
								// referenced before.
								variableNameChanged("", value, item.getType(), null);
								modified();
							}
						}
					}
				};

			case 4:
				return new TestActionGridTextEditor() {
					@Override
					protected String getModelValue() {
						if (item.getFieldVariableValue() instanceof Getter.GetValue)
							return ((Getter.GetValue) item.getFieldVariableValue()).getText();
						return "";
					}

					@Override
					protected void setModelValue(String value) {
						// Mirrors the Variable column: an existing literal is updated in place,
						// and otherwise only a non-empty text replaces the getter with a GetValue.
						if (item.getFieldVariableValue() instanceof Getter.GetValue) {
							if (!value.equals(((Getter.GetValue) item.getFieldVariableValue()).getText())) {
								if (isAllowedToModifyTDE()) {
									((Getter.GetValue) item.getFieldVariableValue()).setText(value);
									modified();
								}
							}
						} else if (!value.isEmpty()) {
							if (isAllowedToModifyTDE()) {
								// Runs before the getter is replaced, because after that the old
								// variable name can no longer be reached from this row.
								if (item.getFieldVariableValue() instanceof Getter.GetVariable) {
									testAction.getTest().removeUnusedInternalVariable(
											((Getter.GetVariable) item.getFieldVariableValue()).getName());
								}
								item.setFieldVariableValue(new Getter.GetValue(value));
								modified();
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
			// Each action calls the same method as its button, so the menu and the buttons behave
			// the same way.
			Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
				@Override
				public void run() {
					addArgument();
				}
			};
			menuManager.add(addAction);
			Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
				@Override
				public void run() {
					moveUpArgument();
				}
			};
			menuManager.add(moveUpAction);
			Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
				@Override
				public void run() {
					moveDownArgument();
				}
			};
			menuManager.add(moveDownAction);

			// Delete goes through the helper, so it checks the same permission as the cut and
			// Delete key paths.
			menuManager.add(argumentsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

		@Override
		public IResource getResource() {
			// Problem markers need a workspace resource. A revision storage is unwrapped to its
			// file, and any other storage gives null.
			IStorage file = getTDE().getTDEPropertiesFile().getFile();
			if (file instanceof IResource)
				return (IResource) file;
			else if (file instanceof TDERevisionStorage)
				return ((TDERevisionStorage) file).getFile();
			return null;
		}
	}

	/**
	 * Cut, copy, paste, delete and drag-move for the argument rows, all working on testAction's
	 * argument list.
	 */
	private class ArgumentsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExecFunction.Argument> {
		public ArgumentsGridCutCopyPasteDelete(StudioGrid<ExecFunction.Argument> argumentsGrid) {
			super(argumentsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag-moving rows is allowed only when the flow is checked out and the base class
			// also allows it.
			if (bFlowEditorActions.isCheckedOut() && super.canDragMove())
				return true;
			return false;
		}

		public List<ExecFunction.Argument> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is captured before delete() removes it, so the cut rows can still
				// be returned for a later paste.
				List<ExecFunction.Argument> selection = argumentsGrid.getSelection();
				delete();
				return selection;
			}
			return Collections.emptyList();
		}

		public List<ExecFunction.Argument> copy() {
			// Copy keeps the row instances; paste clones them when the operation is COPY.
			return argumentsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExecFunction.Argument item,
				StudioGridCutCopyPasteDelete.RelativeLocation location,
				StudioGridCutCopyPasteDelete.Operation operation) {
			// Only the first item is checked here; paste skips any items that are not arguments.
			if (!items.isEmpty() && items.get(0) instanceof ExecFunction.Argument)
				return true;
			return false;
		}

		@Override
		public void paste(List<?> items, ExecFunction.Argument item,
				StudioGridCutCopyPasteDelete.RelativeLocation location,
				StudioGridCutCopyPasteDelete.Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<ExecFunction.Argument> selection = new ArrayList<ExecFunction.Argument>();
				for (Object o : items) {
					if (o instanceof ExecFunction.Argument) {
						ExecFunction.Argument argument = (ExecFunction.Argument) o;
						// Cloning keeps one Argument object from appearing twice in the list; a
						// cut or move reuses the same instance.
						if (operation == StudioGridCutCopyPasteDelete.Operation.COPY)
							argument = (ExecFunction.Argument) argument.clone();
						selection.add(argument);
						// With no target row the items are appended. Otherwise each item is
						// inserted at the target's current index, which keeps their order: pasting
						// A, B before a target at index 1 gives A, B, target.
						if (item == null) {
							testAction.addArgument(argument);
						} else {
							// insert before the target row
							int index = testAction.getArguments().indexOf(item);
							testAction.addArgument(index, argument);
						}
					}
				}
				// The model is updated and the widgets reloaded before the pasted rows are
				// reselected, so the selection refers to rows that are shown.
				modified();
				init();
				argumentsGrid.refresh();
				argumentsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// Removes each selected argument from the model; init() then redraws the grid.
				for (ExecFunction.Argument argument : argumentsGrid.getSelection()) {
					testAction.removeArgument(argument);
				}
				modified();
				init();
			}
		}
	}

	public ExecFunctionEditor(Composite parent, ExecFunction execFunction, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions) {
		super(parent, execFunction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns; the empty labels below fill leftover cells so that each group starts on a
		// new row.
		parent.setLayout(new GridLayout(3, false));

		Hyperlink libraryLink = formPage.createHyperlink(parent, "Library:");
		libraryLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens the library named in the text field as it is now, even if that text is not
				// yet committed.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Library, libraryText.getText());
			}
		});
		libraryText = formPage.createTextBox(parent, null, null);
		libraryText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, libraryText);
			}
		});
		libraryText.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// While the field's ACTION data is the BROWSE marker, losing focus does not commit
				// the text.
				if (libraryText.getData("ACTION") != "BROWSE") {
					if (!libraryText.getText().equals(testAction.getLibrary())) {
						if (isAllowedToModifyTDE()) {
							testAction.setLibrary(libraryText.getText());
							modified();
						}
						// init() runs even when editing is refused, which puts the text back to
						// the model's library.
						init();
					}
				}
			}
		});
		libraryText.setLayoutData(new GridData(250, SWT.DEFAULT));
		Button browseButton = formPage.createButton(parent, "Browse...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, libraryText);
			}
		});

		Hyperlink functionLink = formPage.createHyperlink(parent, "Function:");
		functionLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens the library editor and selects the first identifier whose name equals the
				// function text. Nothing is selected if no identifier matches or the opened editor
				// is not a LibraryEditor.
				String scriptName = libraryText.getText();
				String functionName = functionCombo.getText();
				IEditorPart iEditorPart = openEditor(FourglStudioFileExtensions.ComponentFileType.Library, scriptName);
				if (iEditorPart instanceof LibraryEditor) {
					LibraryEditor libraryEditor = (LibraryEditor) iEditorPart;
					ScriptEditor scriptEditor = libraryEditor.getScriptEditor();
					ArrayList<Identifier> identifiers = scriptEditor.getModel().getIdentifiers();
					for (Identifier identifier : identifiers) {
						if (identifier.getName().equals(functionName)) {
							scriptEditor.focusScript();
							scriptEditor.selectAndReveal(identifier.getOffset(), identifier.getName().length());
							break;
						}
					}
				}
			}
		});
		functionCombo = formPage.createComboBox(parent, SWT.BORDER);
		functionCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// A new function replaces the argument rows and return value with its signature
				// before modified(). init() then reloads the widgets, or reverts the combo if
				// editing is refused.
				if (!functionCombo.getText().equals(testAction.getFunction())) {
					if (isAllowedToModifyTDE()) {
						testAction.setFunction(functionCombo.getText());
						fillArguments();
						modified();
					}
					init();
				}
			}
		});
		functionCombo.setLayoutData(new GridData(250, SWT.DEFAULT));
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		formPage.createLabel(parent, "Arguments:");
		formPage.createLabel(parent, "");
		Composite argComp = formPage.createComposite(parent);
		// The argument area spans all three columns, with a fixed height hint of 150.
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.heightHint = 150;
		argComp.setLayoutData(gd);
		argComp.setLayout(new GridLayout(2, false));
		argumentsGrid = new ArgumentsGrid(argComp, SWT.NONE);
		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// The grid fills the first column of argComp and spans four rows, so the three buttons
		// stack beside it.
		gd.verticalSpan = 4;
		argumentsGrid.setLayoutData(gd);
		// The up and down buttons follow the selection, so they are enabled only when a move is
		// possible.
		argumentsGrid.addGridListener(new IStudioGridListener<ExecFunction.Argument>() {
			@Override
			public void selectionChanged(List<ExecFunction.Argument> oldSelection,
					List<ExecFunction.Argument> newSelection) {
				enableDisableArgumentButtons();
			}
		});

		// Must exist before the grid's context menu opens, because fillContextMenu reads this
		// field.
		argumentsGridCutCopyPasteDelete = new ArgumentsGridCutCopyPasteDelete(argumentsGrid);

		argAddButton = formPage.createButton(argComp, LABEL_ADD);
		argAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addArgument();
			}
		});
		argAddButton.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false));

		argUpButton = formPage.createButton(argComp, LABEL_UP);
		argUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpArgument();
			}
		});
		argUpButton.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false));

		argDownButton = formPage.createButton(argComp, LABEL_DOWN);
		argDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownArgument();
			}
		});
		argDownButton.setLayoutData(new GridData(GridData.FILL, GridData.FILL, false, false));

		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		formPage.createLabel(parent, "Return value:");
		returnCheckbox = formPage.createCheckBox(parent, "");
		returnCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Acts only when the checkbox differs from whether a return value exists. Checking
				// it creates an empty ReturnValue and unchecking it removes the return value;
				// init() then enables or disables the return controls.
				if (returnCheckbox.getSelection() != (testAction.getReturnValue() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setReturnValue(returnCheckbox.getSelection() ? new ExecFunction.ReturnValue() : null);
						init();
						modified();
					} else
						init();
				}
			}
		});
		formPage.createLabel(parent, "");

		returnTypeLabel = formPage.createLabel(parent, "Type:");
		Combo returnTypeCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		returnTypeComboViewer = new ComboViewer(returnTypeCombo);
		returnTypeComboViewer.setContentProvider(new ArrayContentProvider());
		returnTypeComboViewer.setLabelProvider(new LabelProvider());
		// Read-only, so a selection can only be one of the allowed return types.
		returnTypeComboViewer.setInput(ExecFunction.getReturnValueTypes());
		returnTypeCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Reads testAction.getReturnValue() without a null check; init() enables this
				// combo only while a return value exists.
				Variable.Type selection = (Variable.Type) ((StructuredSelection) returnTypeComboViewer.getSelection())
						.getFirstElement();
				if (!selection.equals(testAction.getReturnValue().getType())) {
					if (isAllowedToModifyTDE()) {
						testAction.getReturnValue().setType(selection);
						modified();
					} else
						init();
				}
			}
		});
		returnTypeCombo.setLayoutData(new GridData(100, SWT.DEFAULT));
		formPage.createLabel(parent, "");

		returnVariableLink = formPage.createHyperlink(parent, "Variable:");
		returnVariableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bFlowEditorActions.getBFlowEditor().goToVariable(returnVariableCombo.getText());
			}
		});
		returnVariableCombo = formPage.createComboBox(parent, SWT.BORDER);
		returnVariableCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// defaultString turns a missing variable into an empty string, so an empty combo
				// over a missing variable counts as unchanged.
				String oldVariable = StringUtils.defaultString(testAction.getReturnValue().getVariable());
				String newVariable = returnVariableCombo.getText();
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.getReturnValue().setVariable(newVariable);
						// Passes the old name, the new name and the return type, so the change is
						// reported the same way as a renamed argument variable.
						variableNameChanged(oldVariable, newVariable, testAction.getReturnValue().getType(), null);
						modified();
					} else
						init();
				}
			}
		});
		returnVariableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		formPage.createLabel(parent, "");
	}

	/**
	 * The new argument is appended, shown, and put straight into cell editing.
	 */
	private void addArgument() {
		if (isAllowedToModifyTDE()) {
			ExecFunction.Argument argument = new ExecFunction.Argument();
			testAction.addArgument(argument);
			modified();
			init();
			argumentsGrid.refresh();
			argumentsGrid.startEditing(argument);
		}
	}

	private boolean canMoveUpArgument(List<ExecFunction.Argument> selection) {
		// Allowed only for exactly one selected row that is not the first. The check compares
		// identity, so an equal argument at another position does not count as first.
		if (selection.size() == 1 && selection.get(0) != testAction.getArguments().get(0))
			return true;
		else
			return false;
	}

	private void moveUpArgument() {
		if (canMoveUpArgument(argumentsGrid.getSelection()) && isAllowedToModifyTDE()) {
			ExecFunction.Argument argument = argumentsGrid.getSelection().get(0);
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			// After the removal the list is one shorter, so inserting at index - 1 places the
			// argument one row higher: B at index 1 in A, B, C gives B, A, C.
			testAction.addArgument(index - 1, argument);
			modified();
			argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	private boolean canMoveDownArgument(List<ExecFunction.Argument> selection) {
		// Allowed only for exactly one selected row that is not the last, checked by identity.
		if (selection.size() == 1 && selection.get(0) != testAction.getArguments().get(testAction.getArguments().size() - 1))
			return true;
		else
			return false;
	}

	private void moveDownArgument() {
		if (canMoveDownArgument(argumentsGrid.getSelection()) && isAllowedToModifyTDE()) {
			ExecFunction.Argument argument = argumentsGrid.getSelection().get(0);
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			// After the removal, index + 1 is one place past the original slot: moving B at index
			// 1 in A, B, C gives A, C, B.
			testAction.addArgument(index + 1, argument);
			modified();
			argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	/**
	 * Called when the selection changes and after each move, since a move can turn a row into the
	 * first or last one.
	 */
	private void enableDisableArgumentButtons() {
		List<ExecFunction.Argument> selection = argumentsGrid.getSelection();
		argUpButton.setEnabled(canMoveUpArgument(selection));
		argDownButton.setEnabled(canMoveDownArgument(selection));
	}

	@Override
	public void init() {
		// Setting text on a disposed SWT widget throws, so a late call to init() returns early.
		if (isDisposed())
			return;
		libraryText.setText(StringUtils.defaultString(testAction.getLibrary()));
		// The function list is loaded before the text is set, so a function that the library does
		// not list is still shown.
		functionCombo.setItems(getFunctions(testAction.getLibrary()));
		functionCombo.setText(StringUtils.defaultString(testAction.getFunction()));

		// The tooltip shows the function's description and is cleared when the script or the
		// function is not found.
		if (!StringUtils.isEmpty(testAction.getLibrary()) && !StringUtils.isEmpty(testAction.getFunction())) {
			FourglScript script = test.getRelatedComponents().getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library,
					testAction.getLibrary());
			FunctionInfo info = null;
			if (script != null) {
				info = script.getScriptFunctions().get(testAction.getFunction());
			}
			if (info == null) {
				functionCombo.setToolTipText(null);
			} else {
				functionCombo.setToolTipText(info.getDescription());
			}
		}

		// Problem annotations are replaced on each call, with one new annotation per current
		// problem, so fixed problems stop showing.
		argumentsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		for (Problem problem : testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		argumentsGrid.addAnnotations(annotations);
		argumentsGrid.refresh();

		// The return type and variable controls are enabled only while a return value exists.
		returnCheckbox.setSelection(testAction.getReturnValue() != null);
		returnTypeLabel.setEnabled(testAction.getReturnValue() != null);
		returnTypeComboViewer.getControl().setEnabled(testAction.getReturnValue() != null);
		returnVariableLink.setEnabled(testAction.getReturnValue() != null);
		returnVariableCombo.setEnabled(testAction.getReturnValue() != null);
		if (testAction.getReturnValue() != null) {
			returnTypeComboViewer.setSelection(new StructuredSelection(testAction.getReturnValue().getType()));
			// Offers only variables of the return type, so this list changes when the type
			// changes.
			returnVariableCombo.setItems(getVariableNames(testAction.getReturnValue().getType()));
			returnVariableCombo.setText(StringUtils.defaultString(testAction.getReturnValue().getVariable()));
		} else {
			// Clears only the text; the old list of items stays in the combo.
			returnVariableCombo.setText("");
		}
	}

	/**
	 * When the library script or the function cannot be found, the method returns without touching
	 * the existing return value and arguments.
	 */
	private void fillArguments() {
		RelatedComponents relatedComponents = test.getRelatedComponents();
		FourglScript script = relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library,
				testAction.getLibrary());
		if (script == null)
			return;
		FunctionInfo functionInfo = script.getScriptFunctions().get(testAction.getFunction());
		if (functionInfo == null)
			return;
		FunctionInfo.ReturnType returnType = functionInfo.getReturnType();
		// A return type that determineType cannot map removes the return value. A mapped type
		// keeps any existing ReturnValue and updates its type.
		Variable.Type type = test.determineType(returnType.getType(), returnType.getDomain());
		if (type != null) {
			if (testAction.getReturnValue() == null)
				testAction.setReturnValue(new ExecFunction.ReturnValue());
			testAction.getReturnValue().setType(type);
		} else
			testAction.setReturnValue(null);

		// Clearing first drops all earlier rows with their variables and values, so the new rows
		// match the signature one to one and in order.
		testAction.clearArguments();
		for (FunctionInfo.Argument infoArg : functionInfo.getArgumentList()) {
			ExecFunction.Argument argument = new ExecFunction.Argument();
			type = test.determineType(infoArg.getType(), infoArg.getDomain());
			// When the type cannot be mapped, the argument keeps its default type.
			if (type != null) {
				argument.setType(type);
			}
			// Reference arguments get scope Out, and all other arguments get scope In.
			if (infoArg.isReference())
				argument.setScope(Variable.Scope.Out);
			else
				argument.setScope(Variable.Scope.In);
			testAction.addArgument(argument);
		}
	}
}
