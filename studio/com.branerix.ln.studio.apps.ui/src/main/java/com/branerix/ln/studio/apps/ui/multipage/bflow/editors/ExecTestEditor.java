/*
 * Builds and runs the form that edits one ExecTest action inside the BFlow editor. The form covers
 * the name and type of the test to call, optional Company, Log. Company and Fin. Company values,
 * the variable that receives the result, a grid of arguments with optional expected values, a
 * condition, and a grid of expected errors. createEditorContent builds the widgets once, and init
 * copies the testAction model into them; most edits call init again afterwards. Each edit first
 * asks isAllowedToModifyTDE, then writes the shared testAction object directly and calls
 * modified(). When an edit is refused, the widgets are mostly restored from the model through
 * init.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ExecTest;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExecTestArgument;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExecTestCompany;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExpectedError;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExpectedErrorMessageCode;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExpectedErrorMessageText;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.ExpectedValue;
import com.branerix.ln.studio.apps.core.bflow.ExecTest.TestType;
import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetValue;
import com.branerix.ln.studio.apps.core.bflow.Getter.GetVariable;
import com.branerix.ln.studio.apps.core.bflow.ICondition;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestAction.Operator;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.core.bflow.Variable.Scope;
import com.branerix.ln.studio.apps.core.bflow.Variable.Type;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ProblemAnnotation;
import com.branerix.ln.studio.apps.ui.ProblemRuler;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglDomain.EnumValue;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.grid.IStudioGridListener;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IExpansionListener;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Editor in the BFlow editor for a TestAction of type ExecTest
 */
public class ExecTestEditor extends TestActionEditor<ExecTest> {

	/**
	 * Ampersands mark mnemonic letters, and the grid context menus reuse the same letters as their
	 * Alt shortcuts.
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_ADD_ALL = "Add all";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * Loaded once for the class. Besides marking browsable cells, its pixel width sets the width
	 * of the two browse columns in Column.
	 */
	private static final Image DETAILS_ICON = FourglstudioUiPlugin.getImage("bflowVariable.gif");

	/**
	 * Context-menu action that sets the kind of value (none, variable or value) on every selected
	 * argument. Subclasses decide through getGetter and setGetter which getter is touched: the
	 * argument's own value or its expected value.
	 */
	abstract class ASetAction extends Action {
		VariableOrValue variableOrValue;

		ASetAction(VariableOrValue variableOrValue) {
			// The menu text is the enum constant's name, so the entries read None, Variable and
			// Value.
			super(variableOrValue.name());
			this.variableOrValue = variableOrValue;
		}

		@Override
		public void run() {
			if (isAllowedToModifyTDE()) {
				boolean modified = false;
				for (ExecTestArgument arg : argumentsGrid.getSelection()) {
					VariableOrValue argVariableOrValue = null;

					// A non-null getter of some other class leaves argVariableOrValue null, which
					// never equals the target, so such an argument is always replaced.
					Getter getter = getGetter(arg);
					if (getter == null) {
						argVariableOrValue = VariableOrValue.None;
					} else if (getter instanceof GetVariable) {
						argVariableOrValue = VariableOrValue.Variable;
					} else if (getter instanceof GetValue) {
						argVariableOrValue = VariableOrValue.Value;
					}

					// Only arguments whose kind differs are changed, and each gets a fresh empty
					// getter, so an existing variable name or literal is dropped; None maps to a
					// null getter. Example: with one Variable and one Value argument selected,
					// choosing Value replaces only the first.
					if (!variableOrValue.equals(argVariableOrValue)) {
						Getter argGetter = null;
						switch (variableOrValue) {
						case Variable:
							argGetter = new GetVariable();
							break;
						case Value:
							argGetter = new GetValue();
							break;
						default:
							break;
						}

						setGetter(arg, argGetter);
						modified = true;
					}
				}
				// modified() runs at most once per action, however many arguments changed.
				if (modified) {
					modified();
					// To refresh the icons on the arguments
					argumentsGrid.refresh();
				}
			}
		}

		@Override
		public boolean isEnabled() {
			// Enabled as soon as one argument is selected, even if all selected ones already have
			// the chosen kind; run then changes nothing.
			if (argumentsGrid.getSelection().size() > 0) {
				return true;
			}
			return false;
		}

		abstract Getter getGetter(ExecTestArgument arg);

		abstract void setGetter(ExecTestArgument arg, Getter getter);
	}

	/**
	 * Applies the kind change to the value passed into the called test for each argument.
	 */
	class SetAction extends ASetAction {
		SetAction(VariableOrValue variableOrValue) {
			super(variableOrValue);
		}

		@Override
		Getter getGetter(ExecTestArgument arg) {
			return arg.getFieldVariableValue();
		}

		@Override
		void setGetter(ExecTestArgument arg, Getter getter) {
			arg.setFieldVariableValue(getter);
		}
	}

	/**
	 * Applies the kind change to the argument's expected value, which may be absent.
	 */
	class SetExpAction extends ASetAction {
		SetExpAction(VariableOrValue variableOrValue) {
			super(variableOrValue);
		}

		@Override
		Getter getGetter(ExecTestArgument arg) {
			if (arg.getExpectedValue() == null) {
				return null;
			}

			return arg.getExpectedValue().getFieldVariableValue();
		}

		@Override
		void setGetter(ExecTestArgument arg, Getter getter) {
			// A null getter (None) removes the whole ExpectedValue, operator included. Otherwise
			// an ExpectedValue is created on demand, and an existing one keeps its operator while
			// only its getter is swapped.
			if (getter == null) {
				arg.setExpectedValue(null);
			} else {
				ExpectedValue expectedValue = arg.getExpectedValue();
				if (expectedValue == null) {
					expectedValue = new ExpectedValue();
					arg.setExpectedValue(expectedValue);
				}

				expectedValue.setFieldVariableValue(getter);
			}
		}
	}

	/**
	 * Kind of getter as shown in the type combos and menus; None stands for no getter at all.
	 */
	private enum VariableOrValue {
		None, Variable, Value
	}

	/**
	 * Declaration order is the grid's column order. Every grid callback turns a column index into
	 * a constant with Column.values()[columnIndex], so reordering the constants moves columns and
	 * changes which cells count as browse cells.
	 */
	private enum Column {
		ARGUMENT("Argument", 100),
		SET_TYPE("Type", 60),
		SET_VALUE("Variable/Value", 135),
		SET_BROWSE("", DETAILS_ICON.getBounds().width),
		EXPECTED_TYPE("Expected Type", 80),
		EXPECTED_OPERATOR("Operator", 50),
		EXPECTED_VALUE("Variable/Value", 100),
		EXPECTED_BROWSE("", DETAILS_ICON.getBounds().width);

		private String columnLabel;
		private int columnWidth;

		Column(String columnLabel, int columnWidth) {
			this.columnLabel = columnLabel;
			this.columnWidth = columnWidth;
		}

		public String getColumnLabel() {
			return this.columnLabel;
		}

		public int getColumnWidth() {
			return this.columnWidth;
		}
	}

	private Text nameText;
	private Label descriptionLabel;
	private ComboViewer typeComboViewer;

	private Button companyCheckbox;
	private SimpleFieldVariableValueEditor companyEditor;

	private Button logCompanyCheckbox;
	private SimpleFieldVariableValueEditor logCompanyEditor;

	private Button finCompanyCheckbox;
	private SimpleFieldVariableValueEditor finCompanyEditor;

	private Combo resultCombo;

	private StudioGrid<ExecTestArgument> argumentsGrid;
	private StudioGridCutCopyPasteDelete<ExecTestArgument> argumentsGridCutCopyPasteDelete;
	private Button argAddButton;
	private Button argAddAllButton;
	private Button argUpButton;
	private Button argDownButton;

	private ConditionEditor conditionEditor;

	private Button expectedErrorsCheckbox;
	private StudioGrid<ExpectedError> expectedErrorsGrid;
	private StudioGridCutCopyPasteDelete<ExpectedError> expectedErrorsGridCutCopyPasteDelete;
	private Button errAddButton;

	public ExecTestEditor(Composite parent, ExecTest testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Five columns. Each row below fills exactly five cells, e.g. label 1 + text 3 + button 1,
		// or label 1 + checkbox 1 + editor 3.
		parent.setLayout(new GridLayout(5, false));

		Hyperlink nameLink = formPage.createHyperlink(parent, "Name:");
		// Opens the referenced component: a BFlow type names an additional file and a BUnit type
		// names a library; any other type does nothing.
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (testAction.getType() == ExecTest.TestType.BFlow) {
					openEditor(ComponentFileType.Additional, nameText.getText());
				} else if (testAction.getType() == ExecTest.TestType.BUnit) {
					openEditor(ComponentFileType.Library, nameText.getText());
				}
			}
		});
		nameText = formPage.createTextBox(parent, null, null);
		// A browse key in the name box opens the same chooser as the Browse button, picked by the
		// current type.
		nameText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				if (testAction.getType() == ExecTest.TestType.BFlow) {
					browseBFlow(nameText);
				} else if (testAction.getType() == ExecTest.TestType.BUnit) {
					browse(ComponentFileType.Library, nameText);
				}
			}
		});
		nameText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Skipped while the text is marked as being browsed, and when it still matches the
				// model. Otherwise init runs in both branches: after a change it refreshes the
				// description label, and when editing is refused it puts the model's name back.
				if (nameText.getData("ACTION") != "BROWSE" && !nameText.getText().equals(testAction.getName())) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameText.getText());
						modified();
					}
					init();
				}
			}
		});
		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		gd.widthHint = 250;
		nameText.setLayoutData(gd);
		Button browseButton = formPage.createButton(parent, "Browse...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (testAction.getType() == ExecTest.TestType.BFlow) {
					browseBFlow(nameText);
				} else if (testAction.getType() == ExecTest.TestType.BUnit) {
					browse(ComponentFileType.Library, nameText);
				}
			}
		});

		formPage.createLabel(parent, "");
		descriptionLabel = formPage.createLabel(parent, "");
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.widthHint = 300;
		descriptionLabel.setLayoutData(gd);

		formPage.createLabel(parent, "Type:");
		Combo typeCombo = formPage.createComboBox(parent, SWT.BORDER | SWT.READ_ONLY);
		typeComboViewer = new ComboViewer(typeCombo);
		typeComboViewer.setContentProvider(new ArrayContentProvider());
		typeComboViewer.setInput(ExecTest.getTestTypes());
		typeCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The combo is read-only and init sets its selection, so the first element is
				// expected to be a TestType.
				TestType selection = (TestType) ((StructuredSelection) typeComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(testAction.getType())) {
					if (isAllowedToModifyTDE()) {
						testAction.setType(selection);
						modified();
					} else {
						init();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.widthHint = 50;
		typeCombo.setLayoutData(gd);

		formPage.createLabel(parent, "Company:");
		companyCheckbox = formPage.createCheckBox(parent, "");
		companyCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Acts only when the checkbox disagrees with the model. Checking creates an empty
				// ExecTestCompany and unchecking drops it; init then rebinds companyEditor to the
				// new object or clears it. If editing is refused, init resets the checkbox from
				// the model.
				if (companyCheckbox.getSelection() != (testAction.getCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setCompany(companyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});

		companyCheckbox.setLayoutData(new GridData());
		companyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, this.formPage);
		gd = new GridData();
		gd.horizontalSpan = 3;
		companyEditor.getComposite().setLayoutData(gd);

		formPage.createLabel(parent, "Log. Company:");
		logCompanyCheckbox = formPage.createCheckBox(parent, "");
		logCompanyCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same pattern as the Company checkbox, applied to the Log. Company value.
				if (logCompanyCheckbox.getSelection() != (testAction.getLogCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setLogCompany(logCompanyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});

		logCompanyCheckbox.setLayoutData(new GridData());
		logCompanyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, this.formPage);
		gd = new GridData();
		gd.horizontalSpan = 3;
		logCompanyEditor.getComposite().setLayoutData(gd);

		formPage.createLabel(parent, "Fin. Company:");
		finCompanyCheckbox = formPage.createCheckBox(parent, "");
		finCompanyCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same pattern as the Company checkbox, applied to the Fin. Company value.
				if (finCompanyCheckbox.getSelection() != (testAction.getFinCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setFinCompany(finCompanyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});

		finCompanyCheckbox.setLayoutData(new GridData());
		finCompanyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, this.formPage);
		gd = new GridData();
		gd.horizontalSpan = 3;
		finCompanyEditor.getComposite().setLayoutData(gd);

		Hyperlink resultLink = formPage.createHyperlink(parent, "Store result in:");
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Navigates to whatever variable name is currently typed in the result combo,
				// whether or not it has been stored yet.
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		resultCombo = formPage.createComboBox(parent, SWT.BORDER);
		resultCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// defaultString makes a null result compare equal to an empty combo, so clearing
				// an unset result is no change. trimToNull then stores blank text as null, so
				// typing only spaces clears the result. variableNameChanged receives the untrimmed
				// old and new names with the String type.
				String oldVariable = StringUtils.defaultString(testAction.getResult());
				String newVariable = resultCombo.getText();

				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.setResult(StringUtils.trimToNull(newVariable));
						variableNameChanged(oldVariable, newVariable, Type.String, null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.widthHint = 150;
		resultCombo.setLayoutData(gd);

		// Five empty labels fill one whole row as spacing before the sections.
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");

		// Arguments starts expanded, while Condition and Errors start collapsed. Each twistie
		// resizes the surrounding scroll area through handleSectionExpansionStateChanged.
		Section argumentsSection = this.formPage.getToolkit().createSection(parent, Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 5;
		argumentsSection.setLayoutData(gd);
		argumentsSection.setText("Arguments");
		argumentsSection.addExpansionListener(new IExpansionListener() {
			@Override
			public void expansionStateChanging(ExpansionEvent e) {
			}

			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				handleSectionExpansionStateChanged(e);
			}
		});

		Group argumentsGroup = new Group(argumentsSection, SWT.NONE);
		this.formPage.getToolkit().adapt(argumentsGroup);
		argumentsSection.setClient(argumentsGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		argumentsGroup.setLayoutData(gd);
		argumentsGroup.setLayout(new GridLayout(4, false));

		argAddButton = this.formPage.createButton(argumentsGroup, LABEL_ADD);
		argAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addArgument();
			}
		});
		argAddButton.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false));

		argAddAllButton = this.formPage.createButton(argumentsGroup, LABEL_ADD_ALL);
		argAddAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addAllArguments();
			}
		});
		argAddAllButton.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false));

		argUpButton = this.formPage.createButton(argumentsGroup, LABEL_UP);
		argUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpArgument();
			}
		});
		argUpButton.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false));

		argDownButton = this.formPage.createButton(argumentsGroup, LABEL_DOWN);
		argDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownArgument();
			}
		});
		argDownButton.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false));

		// heightHint 500 and verticalSpan 6 give the grid most of the group, and it spans all four
		// button columns.
		argumentsGrid = new ArgumentsGrid(argumentsGroup, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 6;
		gd.horizontalSpan = 4;
		gd.heightHint = 500;
		argumentsGrid.setLayoutData(gd);
		// Up and Down enablement follows the selection only through this listener, so it is
		// recomputed on every selection change.
		argumentsGrid.addGridListener(new IStudioGridListener<ExecTestArgument>() {
			@Override
			public void selectionChanged(List<ExecTestArgument> oldSelection, List<ExecTestArgument> newSelection) {
				enableDisableArgumentButtons();
			}
		});

		// A click on a browse cell whose getter is a variable jumps to that variable.
		// getBrowseTarget returns an empty string for every other cell, and that is ignored.
		argumentsGrid.addListener(SWT.MouseUp, new Listener() {
			@Override
			public void handleEvent(Event event) {
				ExecTestArgument argument = argumentsGrid.getItem(event);
				int columnIndex = argumentsGrid.getColumnIndex(event);
				String target = getBrowseTarget(argument, columnIndex);
				if (!target.isEmpty()) {
					bFlowEditorActions.getBFlowEditor().goToVariable(target);
				}
			}
		});

		argumentsGridCutCopyPasteDelete = new ArgumentsGridCutCopyPasteDelete(argumentsGrid);

		Section conditionSection = this.formPage.getToolkit().createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 5;
		conditionSection.setLayoutData(gd);
		conditionSection.setText("Condition");
		conditionSection.addExpansionListener(new IExpansionListener() {
			@Override
			public void expansionStateChanging(ExpansionEvent e) {
			}

			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				handleSectionExpansionStateChanged(e);
			}
		});

		Group conditionGroup = new Group(conditionSection, SWT.NONE);
		this.formPage.getToolkit().adapt(conditionGroup);
		conditionSection.setClient(conditionGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		conditionGroup.setLayoutData(gd);
		conditionGroup.setLayout(new GridLayout());

		// The condition editor edits the same testAction object, cast to ICondition.
		conditionEditor = new ConditionEditor(conditionGroup, (ICondition) testAction, this, this.formPage);
		conditionEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		//
		// Expected errors section
		//
		Section expectedErrorsSection = this.formPage.getToolkit().createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 5;
		expectedErrorsSection.setLayoutData(gd);
		expectedErrorsSection.setText("Errors");
		expectedErrorsSection.addExpansionListener(new IExpansionListener() {
			@Override
			public void expansionStateChanging(ExpansionEvent e) {
			}

			@Override
			public void expansionStateChanged(ExpansionEvent e) {
				handleSectionExpansionStateChanged(e);
			}
		});

		Group expectedErrorsGroup = new Group(expectedErrorsSection, SWT.NONE);
		this.formPage.getToolkit().adapt(expectedErrorsGroup);
		expectedErrorsSection.setClient(expectedErrorsGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		expectedErrorsGroup.setLayoutData(gd);
		expectedErrorsGroup.setLayout(new GridLayout(2, false));

		// Checked means the action has a non-null error list, even an empty one; unchecking sets
		// the list to null. init then enables or disables the grid to match.
		expectedErrorsCheckbox = this.formPage.createCheckBox(expectedErrorsGroup, "Expects one of the following errors:");
		expectedErrorsCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (expectedErrorsCheckbox.getSelection() != (testAction.getExpectedErrors() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setExpectedErrors(expectedErrorsCheckbox.getSelection() ? new ArrayList<ExpectedError>() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		expectedErrorsCheckbox.setLayoutData(gd);

		expectedErrorsGrid = new ExpectedErrorsGrid(expectedErrorsGroup, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 2;
		gd.heightHint = 150;
		expectedErrorsGrid.setLayoutData(gd);

		expectedErrorsGridCutCopyPasteDelete = new ExpectedErrorsGridCutCopyPasteDelete(expectedErrorsGrid);

		errAddButton = this.formPage.createButton(expectedErrorsGroup, LABEL_ADD);
		errAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addExpectedError();
			}
		});
		errAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		this.formPage.createLabel(parent, "");
	}

	/*
	 * arguments
	 */
	private void addArgument() {
		// A new argument starts as a Variable with no name. init and refresh come before
		// startEditing so the row already exists in the grid when editing begins.
		if (isAllowedToModifyTDE()) {
			ExecTestArgument argument = new ExecTestArgument();
			argument.setFieldVariableValue(new GetVariable());
			testAction.addArgument(argument);
			modified();
			init();
			argumentsGrid.refresh();
			argumentsGrid.startEditing(argument);
		}
	}

	private void addAllArguments() {
		if (isAllowedToModifyTDE()) {
			// Looks up the test named in the name box, not the stored name, and does nothing if it
			// is not found. Adds one argument for each non-Internal variable of that test whose
			// name is not used yet, in the test's variable order, each with a Variable getter.
			// Example: variables a, b (Internal) and c, with an existing argument a, add only c.
			Test relatedTest = testAction.getTest().getRelatedTest(nameText.getText());
			if (relatedTest != null) {
				boolean modified = false;
				List<String> argumentNames = new ArrayList<String>();
				for (ExecTestArgument argument : testAction.getArguments()) {
					argumentNames.add(argument.getName());
				}
				for (Variable variable : relatedTest.getVariables()) {
					if (variable.getScope() != Scope.Internal && !argumentNames.contains(variable.getName())) {
						ExecTestArgument argument = new ExecTestArgument();
						argument.setName(variable.getName());
						argument.setFieldVariableValue(new GetVariable());
						testAction.addArgument(argument);
						modified = true;
					}
				}
				if (modified) {
					modified();
					init();
					argumentsGrid.refresh();
				}
			}
		}
	}

	/**
	 * True only for exactly one selected argument that is not the first, compared by identity.
	 * moveUpArgument relies on this, because it reads selection element 0 without checks.
	 */
	private boolean canMoveUpArgument(List<ExecTestArgument> selection) {
		if ((selection.size() == 1) && (selection.get(0) != testAction.getArguments().get(0))) {
			return true;
		}
		return false;
	}

	private void moveUpArgument() {
		if (isAllowedToModifyTDE()) {
			ExecTestArgument argument = argumentsGrid.getSelection().get(0);
			// Removing and then reinserting at index - 1 swaps the argument with its predecessor:
			// in [a, b, c], moving c (index 2) gives [a, c, b].
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			testAction.addArgument(index - 1, argument);
			modified();
			argumentsGrid.refresh();
			// The selection does not change, so its listener does not fire; the buttons are
			// recomputed here because they depend on the item's position.
			enableDisableArgumentButtons();
		}
	}

	private boolean canMoveDownArgument(List<ExecTestArgument> selection) {
		// True only for exactly one selected argument that is not the last, compared by identity.
		if ((selection.size() == 1) && (selection.get(0) != testAction.getArguments().get(testAction.getArguments().size() - 1))) {
			return true;
		}
		return false;
	}

	private void moveDownArgument() {
		if (isAllowedToModifyTDE()) {
			ExecTestArgument argument = argumentsGrid.getSelection().get(0);
			// After the removal the list is one shorter, so inserting at index + 1 places the
			// argument just after its former successor: in [a, b, c], moving a (index 0) gives [b,
			// c] and then [b, a, c].
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			testAction.addArgument(index + 1, argument);
			modified();
			argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	private void enableDisableArgumentButtons() {
		List<ExecTestArgument> selection = argumentsGrid.getSelection();
		argUpButton.setEnabled(canMoveUpArgument(selection));
		argDownButton.setEnabled(canMoveDownArgument(selection));

	}

	/*
	 * expected errors
	 */
	private void addExpectedError() {
		if (isAllowedToModifyTDE()) {
			// New errors default to the message-code kind; the grid's type column can switch them
			// to message text.
			ExpectedError error = new ExpectedErrorMessageCode();
			testAction.addExpectedError(error);
			modified();
			init();
			this.expectedErrorsGrid.refresh();
			this.expectedErrorsGrid.startEditing(error);
		}
	}

	private boolean canMoveUpExpectedError(List<ExpectedError> selection) {
		// Same rule as for arguments. These error moves are reached only from the context menu,
		// since the errors group has no Up or Down buttons.
		if ((selection.size() == 1) && (selection.get(0) != testAction.getExpectedErrors().get(0))) {
			return true;
		}
		return false;
	}

	private void moveUpExpectedError() {
		if (isAllowedToModifyTDE()) {
			ExpectedError expectedError = expectedErrorsGrid.getSelection().get(0);
			int index = testAction.getExpectedErrors().indexOf(expectedError);
			testAction.removeExpectedError(expectedError);
			testAction.addExpectedError(index - 1, expectedError);
			modified();
			expectedErrorsGrid.refresh();
		}
	}

	private boolean canMoveDownExpectedError(List<ExpectedError> selection) {
		if ((selection.size() == 1) &&(selection.get(0) != testAction.getExpectedErrors().get(testAction.getExpectedErrors().size() - 1))) {
					return true;
		}
		return false;
	}

	private void moveDownExpectedError() {
		if (isAllowedToModifyTDE()) {
			ExpectedError expectedError = expectedErrorsGrid.getSelection().get(0);
			int index = testAction.getExpectedErrors().indexOf(expectedError);
			testAction.removeExpectedError(expectedError);
			testAction.addExpectedError(index + 1, expectedError);
			modified();
			expectedErrorsGrid.refresh();
		}
	}

	private void handleSectionExpansionStateChanged(ExpansionEvent e) {
		// Assumes each section's client is a Group and that the section's great-grandparent is the
		// ScrolledComposite; otherwise these casts throw ClassCastException.
		Section section = (Section) e.getSource();
		Group group = (Group) section.getClient();
		ScrolledComposite scrolledComposite = (ScrolledComposite) section.getParent().getParent().getParent();

		int minHeight = scrolledComposite.getMinHeight();
		// The client's preferred height is added to the scroll area's minimum height on expand and
		// subtracted on collapse. Example: a minimum of 800 and a 200-pixel group give 1000 after
		// expanding and 600 after collapsing.
		int deltaHeight = group.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;

		if (e.getState()) {
			deltaHeight = -deltaHeight;
		}

		minHeight -= deltaHeight;
		scrolledComposite.setMinHeight(minHeight);
		scrolledComposite.layout();
	}

	@Override
	public void init() {
		// Refreshes can arrive after the widgets are disposed; they are dropped here.
		if (isDisposed()) {
			return;
		}

		// Name
		nameText.setText(StringUtils.defaultString(testAction.getName()));

		// The description comes from the additional file named by the text just set, and no match
		// clears the label.
		DR_AdditionalFile addFile = testAction.getTest().getRelatedAdditionalFile(nameText.getText());
		if (addFile != null) {
			descriptionLabel.setText(StringUtils.defaultString(addFile.description));
		} else {
			descriptionLabel.setText("");
		}

		// Type
		typeComboViewer.setSelection(new StructuredSelection(testAction.getType()));

		// Company
		companyCheckbox.setSelection(testAction.getCompany() != null);
		// A missing company value resets the editor with all-null arguments. A present one binds
		// the editor to that value, with Long as the expected type.
		if (testAction.getCompany() != null) {
			companyEditor.init(testAction.getCompany(), testAction, Type.Long, null);
		} else {
			companyEditor.init(null, null, null, null);
		}

		// Log Company
		logCompanyCheckbox.setSelection(testAction.getLogCompany() != null);
		if (testAction.getLogCompany() != null) {
			logCompanyEditor.init(testAction.getLogCompany(), testAction, Type.Long, null);
		} else {
			logCompanyEditor.init(null, null, null, null);
		}

		// Fin Company
		finCompanyCheckbox.setSelection(testAction.getFinCompany() != null);
		if (testAction.getFinCompany() != null) {
			finCompanyEditor.init(testAction.getFinCompany(), testAction, Type.Long, null);
		} else {
			finCompanyEditor.init(null, null, null, null);
		}

		// Return
		resultCombo.setItems(getVariableNames(null));
		// defaultString shows an unset result as an empty combo. Its suggestions are set just
		// above from getVariableNames with a null type.
		resultCombo.setText(StringUtils.defaultString(testAction.getResult()));

		// Arguments
		argumentsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		// Old problem annotations are removed first, so repeated init calls do not stack markers.
		// Both grids get one annotation for every problem of the whole action.
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		for (Problem problem : testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		argumentsGrid.addAnnotations(annotations);
		argumentsGrid.refresh();

		// Condition
		conditionEditor.init();

		// Expected errors
		expectedErrorsCheckbox.setSelection(testAction.getExpectedErrors() != null);
		// The grid is disabled whenever the action has no error list.
		expectedErrorsGrid.setEnabled(expectedErrorsCheckbox.getSelection());
		expectedErrorsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		annotations = new ArrayList<Annotation>();
		for (Problem problem : testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		expectedErrorsGrid.addAnnotations(annotations);
		expectedErrorsGrid.refresh();
	}

	/**
	 * Returns the variable name behind a browse cell. It returns an empty string for any other
	 * column, for a value or missing getter, and for an absent expected value. getCellImage and
	 * the MouseUp listener both use it, so a cell shows the icon exactly when a click on it
	 * navigates.
	 */
	private String getBrowseTarget(ExecTestArgument item, int columnIndex) {
		Getter getter = null;
		switch (Column.values()[columnIndex]) {
		case SET_BROWSE:
			getter = item.getFieldVariableValue();
			if (getter instanceof GetVariable) {
				return ((GetVariable) getter).getName();
			}
			break;
		case EXPECTED_BROWSE:
			if (item.getExpectedValue() != null) {
				getter = item.getExpectedValue().getFieldVariableValue();
				if (getter instanceof GetVariable) {
					return ((GetVariable) getter).getName();
				}
			}
			break;
		default:
			break;
		}

		return "";
	}

	/*
	 * Arguments
	 */
	private class ArgumentsGrid extends StudioGrid<ExecTestArgument> {
		public ArgumentsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, formPage.getToolkit(), new ProblemRuler(), null, "ExecTestEditor.argumentsGrid");
		}

		@Override
		public int getColumnCount() {
			return Column.values().length;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			return Column.values()[columnIndex].getColumnLabel();
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			return Column.values()[columnIndex].getColumnWidth();
		}

		@Override
		public ExecTestArgument[] getItems() {
			// Rows are rebuilt from the model on each call, so a refresh shows the current
			// argument list.
			if (testAction != null) {
				return testAction.getArguments().toArray(new ExecTestArgument[0]);
			}
			return new ExecTestArgument[0];
		}

		@Override
		public Image getCellImage(ExecTestArgument item, int columnIndex) {
			if (!getBrowseTarget(item, columnIndex).isEmpty()) {
				return DETAILS_ICON;
			}

			return null;
		}

		@Override
		public String getCellText(ExecTestArgument item, int columnIndex) {
			// The type columns show Variable or Value based on the getter's class, and an empty
			// cell for no getter. The value columns show the getter's own detail text.
			Getter getter = item.getFieldVariableValue();
			ExpectedValue expectedValue = item.getExpectedValue();

			switch (Column.values()[columnIndex]) {
			case ARGUMENT:
				return item.getName();
			case SET_TYPE:
				if (getter instanceof GetValue) {
					return "Value";
				} else if (getter instanceof GetVariable) {
					return "Variable";
				} else {
					return "";
				}
			case SET_VALUE:
				if (getter == null) {
					return "";
				}
				return getter.getActionDetailsText();
			case SET_BROWSE:
				return "";
			case EXPECTED_TYPE:
				if (expectedValue == null) {
					return "";
				} else if (expectedValue.getFieldVariableValue() instanceof GetValue) {
					return "Value";
				} else if (expectedValue.getFieldVariableValue() instanceof GetVariable) {
					return "Variable";
				} else {
					return "";
				}
			case EXPECTED_OPERATOR:
				if (expectedValue != null) {
					// Shows the operator's sign field as the cell text.
					return expectedValue.getOperator().sign;
				}
				return "";
			case EXPECTED_VALUE:
				if (expectedValue == null || expectedValue.getFieldVariableValue() == null) {
					return "";
				}
				return expectedValue.getFieldVariableValue().getActionDetailsText();
			case EXPECTED_BROWSE:
				return "";
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(ExecTestArgument item, int columnIndex) {
			// Value, operator and expected-value cells become editable only once a getter or
			// expected value exists. The argument and type columns stay editable so a kind can be
			// chosen first.
			switch (Column.values()[columnIndex]) {
			case SET_VALUE:
				if (item.getFieldVariableValue() != null) {
					return true;
				}
				return false;
			case SET_BROWSE:
			case EXPECTED_BROWSE:
				// Control with image and used for browsing
				return false;
			case EXPECTED_OPERATOR:
			case EXPECTED_VALUE:
				if (item.getExpectedValue() != null) {
					return true;
				}
				return false;
			default:
				return true;
			}
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final ExecTestArgument item, final int columnIndex, Composite parent) {
			switch (Column.values()[columnIndex]) {
			case ARGUMENT:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// Offers the sorted, duplicate-free names of the non-Internal variables of
						// the test named in the name box; an unknown test gives an empty list.
						Test relatedTest = testAction.getTest().getRelatedTest(nameText.getText());
						if (relatedTest != null) {
							SortedSet<String> variableNames = new TreeSet<String>();
							for (Variable variable : relatedTest.getVariables()) {
								if (variable.getScope() != Scope.Internal) {
									variableNames.add(variable.getName());
								}
							}
							return variableNames.toArray(new String[0]);
						}

						return new String[0];
					}

					@Override
					protected String getModelValue() {
						if (item != null) {
							return item.getName();
						}

						return "";
					}

					@Override
					protected void setModelValue(String value) {
						// An unchanged name is not written back, so reopening the combo does not
						// mark the editor modified.
						if (!value.equals(item.getName()) && isAllowedToModifyTDE()) {
							item.setName(value);
							modified();
						}
					}
				};
			case SET_TYPE:
				return new TypeGridComboEditor(item);
			case SET_VALUE:
				// For the argument's own value, the argument is both the owner used for the type
				// lookup and the holder of the edited getter.
				return new VariableValueGridComboEditor(item, item);
			case EXPECTED_TYPE:
				ExpectedValue expectedValue = item.getExpectedValue();
				// With no expected value yet, the combo starts at None. Choosing Variable or Value
				// creates the ExpectedValue with a fresh getter, and choosing None leaves it
				// absent.
				if (expectedValue == null) {
					final ExecTestArgument argument = item;
					return new TypeGridComboEditor(null) {
						@Override
						protected void setModelValue(VariableOrValue value) {
							if (!value.equals(VariableOrValue.None) && isAllowedToModifyTDE()) {
								ExpectedValue newExpectedValue = new ExpectedValue();
								if (value.equals(VariableOrValue.Variable)) {
									newExpectedValue.setFieldVariableValue(new GetVariable());
								} else {
									newExpectedValue.setFieldVariableValue(new GetValue());
								}
								argument.setExpectedValue(newExpectedValue);
								modified();
							}
						}
					};
				}
				// An existing expected value gets the ordinary type editor bound to it.
				return new TypeGridComboEditor(expectedValue);
			case EXPECTED_OPERATOR:
				return new StudioGridComboEditor<Operator>() {
					@Override
					protected Operator[] getValues() {
						return Operator.values();
					}

					@Override
					protected Operator getModelValue() {
						if (item.getExpectedValue() != null) {
							return item.getExpectedValue().getOperator();
						}

						return null;
					}

					@Override
					protected void setModelValue(Operator value) {
						// Reached only when an expected value exists, because isCellEditable
						// guards this column.
						if (!value.equals(item.getExpectedValue().getOperator()) && isAllowedToModifyTDE()) {
							item.getExpectedValue().setOperator(value);
							modified();
						}
					}
				};
			case EXPECTED_VALUE:
				expectedValue = item.getExpectedValue();
				if (expectedValue == null) {
					return null;
				} else {
					// The type lookup still uses the argument, while the getter that is edited is
					// the expected value's.
					return new VariableValueGridComboEditor(item, expectedValue);
				}
			case EXPECTED_BROWSE:
			default:
				return null;
			}
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			// The tab separates the displayed Alt accelerator text from the label.
			Action addAction = new Action("&Add\tAlt+A") {
				@Override
				public void run() {
					addArgument();
				}
			};
			menuManager.add(addAction);

			Action moveUpAction = new Action("U&p\tAlt+P") {
				@Override
				public void run() {
					moveUpArgument();
				}

				@Override
				public boolean isEnabled() {
					return canMoveUpArgument(argumentsGrid.getSelection());
				}
			};
			menuManager.add(moveUpAction);

			Action moveDownAction = new Action("&Down\tAlt+D") {
				@Override
				public void run() {
					moveDownArgument();
				}

				@Override
				public boolean isEnabled() {
					return canMoveDownArgument(argumentsGrid.getSelection());
				}
			};
			menuManager.add(moveDownAction);

			menuManager.add(new Separator());
			menuManager.add(argumentsGridCutCopyPasteDelete.getCutMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getCopyMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getPasteMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getDeleteMenuItem());
			menuManager.add(new Separator());

			// Each submenu gets one action per VariableOrValue constant, in declaration order:
			// None, Variable, Value.
			MenuManager typeMenuManager = new MenuManager("Set Type");
			MenuManager expectedTypeMenuManager = new MenuManager("Set Expected Type");
			for (VariableOrValue v : VariableOrValue.values()) {
				typeMenuManager.add(new SetAction(v));
				expectedTypeMenuManager.add(new SetExpAction(v));
			}

			menuManager.add(typeMenuManager);
			menuManager.add(expectedTypeMenuManager);
		}

		@Override
		public IResource getResource() {
			// A resource file is returned as is and a revision storage yields its underlying file;
			// any other storage gives null.
			IStorage file = getTDE().getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				return (IResource) file;
			} else if (file instanceof TDERevisionStorage) {
				return ((TDERevisionStorage) file).getFile();
			}
			return null;
		}
	}

	private class TypeGridComboEditor extends StudioGridComboEditor<VariableOrValue> {
		/**
		 * The getter is captured once, at construction, and stands for the old state when a new
		 * kind is chosen.
		 */
		IFieldVariableValue item = null;
		Getter getter = null;

		public TypeGridComboEditor(IFieldVariableValue item) {
			this.item = item;
			if (item != null) {
				this.getter = item.getFieldVariableValue();
			}
		}

		@Override
		protected VariableOrValue[] getValues() {
			return VariableOrValue.values();
		}

		@Override
		protected VariableOrValue getModelValue() {
			if (getter instanceof GetVariable) {
				return VariableOrValue.Variable;
			} else if (getter instanceof GetValue) {
				return VariableOrValue.Value;
			} else {
				return VariableOrValue.None;
			}
		}

		@Override
		protected void setModelValue(VariableOrValue value) {
			// A kind change installs a fresh empty getter, or null for None, and reports the old
			// variable name as renamed to an empty one. oldVariable stays empty when the old
			// getter held a literal. Example: switching a Variable named x to Value calls
			// variableNameChanged with x and an empty name.
			VariableOrValue oldType = null;
			String oldVariable = "";
			Getter newGetter = null;

			if (getter instanceof GetVariable) {
				oldType = VariableOrValue.Variable;
				oldVariable = ((GetVariable) getter).getName();
			} else if (getter instanceof GetValue) {
				oldType = VariableOrValue.Value;
			}

			if (value.equals(VariableOrValue.Variable)) {
				newGetter = new GetVariable();
			} else if (value.equals(VariableOrValue.Value)) {
				newGetter = new GetValue();
			}

			if (!value.equals(oldType) && isAllowedToModifyTDE()) {
				item.setFieldVariableValue(newGetter);
				variableNameChanged(oldVariable, "", item.getExpectedType(), null);
				modified();
			}
		}
	}

	private class VariableValueGridComboEditor extends StudioGridComboEditor<String> {
		private IFieldVariableValue item;
		private ExecTestArgument argument;

		/**
		 * Maps each offered literal to a description. Insertion order is kept so the combo lists
		 * literals as they were added, and an empty description means only the bare value is
		 * shown. It is filled only when the getter is a GetValue at construction.
		 */
		private Map<String, String> enumValues = new LinkedHashMap<String, String>();

		public VariableValueGridComboEditor(ExecTestArgument argument, IFieldVariableValue item) {
			this.argument = argument;
			this.item = item;

			if (item.getFieldVariableValue() instanceof GetValue) {
				Type type = null;
				Test relatedTest = testAction.getTest().getRelatedTest(nameText.getText());
				FourglDomain domain = null;

				if (relatedTest != null) {
					// The argument's name selects the variable of the called test whose type and
					// domain decide which literals are offered.
					Variable variable = relatedTest.getVariable(argument.getName());
					if (variable != null) {
						type = variable.getType();
						domain = test.getRelatedDomain(variable.getDomain());
					}
				}

				// Boolean offers true and false, and the printer-name domain offers its fixed
				// options. An enumerated domain offers Domain.Name keys with their descriptions,
				// plus empty described as Undefined. A repeated key keeps its first position and
				// takes the later description.
				if (type == Type.Boolean) {
					enumValues.put("true", "");
					enumValues.put("false", "");
				}
				if (domain == Test.PRINTERNAME_DOMAIN) {
					for (String option : Test.PRINTERNAME_OPTIONS) {
						enumValues.put(option, "");
					}
				}
				if (domain != null && domain.getEnumerations() != null) {
					for (EnumValue ev : domain.getEnumerations().values()) {
						enumValues.put(domain.getName() + "." + ev.getName(), ev.getDescription());
					}
					enumValues.put("empty", "Undefined");
				}
			}
		}

		@Override
		protected String getLabel(String value) {
			// Example: key d.open with description Open is shown as d.open - Open.
			String desc = enumValues.get(value);
			if (desc != null && !desc.isEmpty()) {
				return value + " - " + desc;
			}

			return value;
		}

		@Override
		protected String[] getValues() {
			// The variable type is looked up again on each call, so variable suggestions are
			// filtered by it. Literal suggestions come from enumValues, and with no getter a
			// single empty choice is offered.
			Type type = null;
			Test relatedTest = testAction.getTest().getRelatedTest(nameText.getText());
			if (relatedTest != null) {
				Variable variable = relatedTest.getVariable(argument.getName());
				if (variable != null) {
					type = variable.getType();
				}
			}

			if (item.getFieldVariableValue() instanceof GetVariable) {
				return getVariableNames(type);
			} else if (item.getFieldVariableValue() instanceof GetValue) {
				return enumValues.keySet().toArray(new String[0]);
			}

			return new String[] { "" };
		}

		@Override
		protected String getModelValue() {
			if (item.getFieldVariableValue() instanceof GetVariable) {
				return ((GetVariable) item.getFieldVariableValue()).getName();
			} else if (item.getFieldVariableValue() instanceof GetValue) {
				// Known literals come back in label form, matching what getLabel shows; unknown
				// text is returned unchanged.
				String key = ((GetValue) item.getFieldVariableValue()).getText();
				if (enumValues.containsKey(key)) {
					String desc = enumValues.get(key);
					if (desc.isEmpty()) {
						return key;
					}
					return key + " - " + desc;
				}

				return key;
			}

			return "";
		}

		@Override
		protected void setModelValue(String value) {
			String valueString = value;
			// The label suffix is stripped only when literal choices exist. Example: d.open - Open
			// becomes d.open. index > 0 keeps text that starts with the separator whole, and a
			// Variable getter at construction leaves enumValues empty, so its names are never
			// split.
			if (!enumValues.isEmpty()) {
				int index = value.indexOf(" - ");
				if (index > 0) {
					valueString = value.substring(0, index);
				}
			}

			if (item.getFieldVariableValue() instanceof GetVariable) {
				// The old name is read before setName so that variableNameChanged receives both
				// names.
				if (!valueString.equals(((GetVariable) item.getFieldVariableValue()).getName()) && isAllowedToModifyTDE()) {
					String oldVariable = ((GetVariable) item.getFieldVariableValue()).getName();
					((GetVariable) item.getFieldVariableValue()).setName(valueString);
					variableNameChanged(oldVariable, valueString, item.getExpectedType(), null);
					modified();
				}
			} else if (item.getFieldVariableValue() instanceof GetValue) {
				if (!valueString.equals(((GetValue) item.getFieldVariableValue()).getText()) && isAllowedToModifyTDE()) {
					((GetValue) item.getFieldVariableValue()).setText(valueString);
					modified();
				}
			} else {
				// This is a new type that needs a value (set type is "none")
				// Set to Variable and set the value
				if (!valueString.isEmpty() && isAllowedToModifyTDE()) {
					// With no getter yet, any non-empty text turns it into a Variable with that
					// name, reported as a rename from an empty name.
					item.setFieldVariableValue(new GetVariable(valueString));
					variableNameChanged("", valueString, item.getExpectedType(), null);
					modified();
				}
			}
		}

		@Override
		protected void init(Composite parent) {
			super.init(parent);

			// The control created by super.init is expected to be a CCombo.
			CCombo combo = (CCombo) getControl();
			combo.addVerifyListener(new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					if (bFlowEditorActions.isEnabledModifyListeners()) {
						// keyCode 0 marks a text change not caused by a keystroke, such as a
						// programmatic setText. Only typed edits that are not vetoed through doit
						// mark the editor dirty, and only while modify listeners are enabled.
						if (e.keyCode == 0) {
							// Ignore changes not caused by a key press
							return;
						}

						if (e.doit) {
							bFlowEditorActions.getBFlowEditor().setDirty(true);
						}
					}
				}
			});
		}
	}

	private class ArgumentsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExecTestArgument> {
		public ArgumentsGridCutCopyPasteDelete(StudioGrid<ExecTestArgument> argumentsGrid) {
			super(argumentsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag-moving is offered only while the file is reported as checked out, on top of the
			// base class's own rule.
			if (bFlowEditorActions.isCheckedOut() && super.canDragMove()) {
				return true;
			}
			return false;
		}

		@Override
		public List<ExecTestArgument> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is read before delete, so the returned list holds the removed
				// arguments. When editing is refused nothing is cut and an empty list is returned.
				List<ExecTestArgument> selection = argumentsGrid.getSelection();
				delete();
				return selection;
			}
			return Collections.emptyList();
		}

		@Override
		public List<ExecTestArgument> copy() {
			return argumentsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExecTestArgument o, RelativeLocation location, Operation operation) {
			// Only the first item's class is checked here; paste filters the rest one by one.
			if (!items.isEmpty()) {
				if (items.get(0) instanceof ExecTestArgument) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void paste(List<?> items, ExecTestArgument o, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<ExecTestArgument> selection = new ArrayList<ExecTestArgument>();
				for (Object o2 : items) {
					if (o2 instanceof ExecTestArgument) {
						ExecTestArgument argument = (ExecTestArgument) o2;
						// A copy inserts clones, so the pasted rows are new objects; any other
						// operation reinserts the same instances.
						if (operation == Operation.COPY) {
							argument = (ExecTestArgument) argument.clone();
						}
						selection.add(argument);

						// With no target row, items are appended. Otherwise each item goes just
						// before o, and because o's index is looked up again for each item, the
						// pasted order is kept: pasting x and y before o in [a, o] gives [a, x, o]
						// and then [a, x, y, o].
						if (o == null) {
							testAction.addArgument(argument);
						} else {
							int index = testAction.getArguments().indexOf(o);
							testAction.addArgument(index, argument);
						}
					}
				}

				modified();
				init();
				argumentsGrid.refresh();
				// The pasted objects become the new selection.
				argumentsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// Every selected argument is removed and the grid is rebuilt; modified and init
				// run even when the selection is empty.
				for (ExecTestArgument argument : argumentsGrid.getSelection()) {
					testAction.removeArgument(argument);
				}
				modified();
				init();
				argumentsGrid.refresh();
			}
		}
	}

	/*
	 * Expected errors
	 */
	private class ExpectedErrorsGrid extends StudioGrid<ExpectedError> {
		public ExpectedErrorsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, formPage.getToolkit(), new ProblemRuler(), null, "ExecTestEditor.expectedErrorsGrid");
		}

		@Override
		public int getColumnCount() {
			// Two fixed columns: the error kind and its value.
			return 2;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Type";
			case 1:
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
				return 100;
			default:
				return 70;
			}
		}

		@Override
		public ExpectedError[] getItems() {
			// A null error list, which is the unchecked state, shows an empty grid.
			if ((testAction != null) && (testAction.getExpectedErrors() != null)) {
				return testAction.getExpectedErrors().toArray(new ExpectedError[0]);
			}
			return new ExpectedError[0];
		}

		@Override
		public String getCellText(ExpectedError item, int columnIndex) {
			switch (columnIndex) {
			case 0:
				if (item instanceof ExpectedErrorMessageCode) {
					return "Message code";
				} else if (item instanceof ExpectedErrorMessageText) {
					return "Message text";
				}
				return "";
			case 1:
				return item.getValue();
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(ExpectedError item, int columnIndex) {
			// Both columns are always editable; editing the kind column replaces the error object.
			return true;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final ExpectedError item, int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 0:
				return new StudioGridComboEditor<String>() {
					protected String[] getValues() {
						return new String[] { "Message code", "Message text" };
					}

					protected String getModelValue() {
						if (item instanceof ExpectedErrorMessageCode) {
							return "Message code";
						} else if (item instanceof ExpectedErrorMessageText) {
							return "Message text";
						}
						return "";
					}

					protected void setModelValue(String value) {
						// Changing the kind replaces the error, at the same position, with a new
						// object of the other class that carries over the value. If the item is no
						// longer in the list, the change stops before the model is touched.
						if (!value.equals(item.getLabel()) && isAllowedToModifyTDE()) {
							ExpectedError o = null;
							if ("Message code".equals(value)) {
								o = new ExpectedErrorMessageCode();
							} else if ("Message text".equals(value)) {
								o = new ExpectedErrorMessageText();
							}

							o.setValue(item.getValue());
							int index = testAction.getExpectedErrors().indexOf(item);
							if (index == -1) {
								return;
							}
							testAction.removeExpectedError(item);
							testAction.addExpectedError(index, o);

							modified();
							// Qualified because the anonymous editor inherits an init(Composite);
							// an unqualified init() would resolve to that class and fail to
							// compile.
							ExecTestEditor.this.init();
						}
					};
				};
			case 1:
				return new TestActionGridTextEditor() {
					protected String getModelValue() {
						return item.getValue();
					}

					protected void setModelValue(String value) {
						if (!value.equals(item.getValue()) && isAllowedToModifyTDE()) {
							item.setValue(value);
							modified();
							ExecTestEditor.this.init();
						}
					};
				};
			default:
				return null;
			}
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			Action addAction = new Action("&Add\tAlt+A") {
				@Override
				public void run() {
					addExpectedError();
				}
			};
			menuManager.add(addAction);

			Action moveUpAction = new Action("U&p\tAlt+P") {
				@Override
				public void run() {
					moveUpExpectedError();
				}

				@Override
				public boolean isEnabled() {
					return canMoveUpExpectedError(expectedErrorsGrid.getSelection());
				}
			};
			menuManager.add(moveUpAction);

			Action moveDownAction = new Action("&Down\tAlt+D") {
				@Override
				public void run() {
					moveDownExpectedError();
				}

				@Override
				public boolean isEnabled() {
					return canMoveDownExpectedError(expectedErrorsGrid.getSelection());
				}
			};
			menuManager.add(moveDownAction);

			menuManager.add(new Separator());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getCutMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getCopyMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getPasteMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

		@Override
		public IResource getResource() {
			IStorage file = getTDE().getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				return (IResource) file;
			} else if (file instanceof TDERevisionStorage) {
				return ((TDERevisionStorage) file).getFile();
			}
			return null;
		}
	}

	private class ExpectedErrorsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExpectedError> {
		public ExpectedErrorsGridCutCopyPasteDelete(StudioGrid<ExpectedError> expectedErrorsGrid) {
			super(expectedErrorsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Same checked-out rule as the arguments grid.
			if (bFlowEditorActions.isCheckedOut() && super.canDragMove()) {
				return true;
			}
			return false;
		}

		@Override
		public List<ExpectedError> cut() {
			if (isAllowedToModifyTDE()) {
				List<ExpectedError> selection = expectedErrorsGrid.getSelection();
				delete();
				return selection;
			}
			return Collections.emptyList();
		}

		@Override
		public List<ExpectedError> copy() {
			return expectedErrorsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExpectedError o, RelativeLocation location, Operation operation) {
			if (!items.isEmpty()) {
				if (items.get(0) instanceof ExpectedError) {
					return true;
				}
			}
			return false;
		}

		@Override
		public void paste(List<?> items, ExpectedError o, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<ExpectedError> selection = new ArrayList<ExpectedError>();
				for (Object o2 : items) {
					if (o2 instanceof ExpectedError) {
						ExpectedError expectedError = (ExpectedError) o2;
						if (operation == Operation.COPY) {
							expectedError = (ExpectedError) expectedError.clone();
						}
						selection.add(expectedError);

						if (o == null) {
							testAction.addExpectedError(expectedError);
						} else {
							// As for arguments, o's index is looked up again for each item, so
							// pasted errors keep their order just before o.
							int index = testAction.getExpectedErrors().indexOf(o);
							testAction.addExpectedError(index, expectedError);
						}
					}
				}

				modified();
				init();
				expectedErrorsGrid.refresh();
				expectedErrorsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				for (ExpectedError expectedError : expectedErrorsGrid.getSelection()) {
					testAction.removeExpectedError(expectedError);
				}
				modified();
				init();
				expectedErrorsGrid.refresh();
			}
		}
	}
}
