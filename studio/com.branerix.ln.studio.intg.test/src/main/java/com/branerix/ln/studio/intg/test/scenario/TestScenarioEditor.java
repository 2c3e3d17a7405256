/*
 * Provides an Eclipse form editor for a test scenario: a read-only name, an editable description,
 * an ordered table of regression tests and a table of stored scenario results. Each button handler
 * changes the model's own lists and then refreshes the matching TableViewer, sets the dirty flag
 * and recomputes button enablement from the current selection and the read-only state. New
 * regression tests are built by copying data from a Test that the user picks in a selection
 * dialog, and this editor acts as the filter for that dialog through showObject. Running the
 * scenario is refused while the editor is dirty. When the editor's file changes on disk, the model
 * is resynchronised and the tables are redrawn later on the UI thread.
 */
package com.branerix.ln.studio.intg.test.scenario;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.launchers.IntegrationTestScenarioLaunchShortcut;
import com.branerix.ln.studio.intg.ui.core.dialogs.BrowseDialog;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.w3c.dom.Element;

public class TestScenarioEditor extends BaseFormEditor implements ISelectionFilter {

	/**
	 * Keys passed to getFieldHelpIds so the name and description fields get their help context
	 * ids.
	 */
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	
	/**
	 * Headers of the regression test table, also used as its column properties. Index 0 is the
	 * empty icon column, and indexes 1 to 4 must stay in step with the cases in
	 * ChildLabelProvider.getColumnText.
	 */
	private static String[] regressionTestNames = { "", TestPlugin.getResourceString("TestScenarioEditor.name"), TestPlugin.getResourceString("TestScenarioEditor.description"), TestPlugin.getResourceString("TestScenarioEditor.methodEvent"), TestPlugin.getResourceString("TestScenarioEditor.stopAtError") };
	/**
	 * Headers of the result table: index 0 is the execution date and index 1 is the result,
	 * matching the ScenarioResult cases in ChildLabelProvider.
	 */
	private static String[] testResultNames = { TestPlugin.getResourceString("TestScenarioEditor.resultExecutionDate"), TestPlugin.getResourceString("TestScenarioEditor.result") };

	/**
	 * Creates the empty scenario in the constructor and each RegressionTest added by
	 * addRegressionTest.
	 */
	private TestFactory factory = TestFactory.eINSTANCE;
	/**
	 * Every grid composite built for the two tables is collected here so updateValues can refresh
	 * each one.
	 */
	private List<Composite> composites = new ArrayList<Composite>();
	
	private Text nameText;
	private Text descriptionText;
	
	private Table regressionTestTable;
	private TableViewer regressionTestTableViewer;
	private Button modifyRegressionTestButton;
	private Button addRegressionTestButton;
	private Button removeRegressionTestButton;
	private Button moveUpButton;
	private Button moveDownButton;
	
	private Table resultTable;
	private TableViewer resultTableViewer;
	private Button removeResultButton;
	private Button showHtmlButton;
	private Button executeTestScenarioButton;
	private Button showTotalResultButton;
	
	/**
	 * Starts with a newly created, empty TestScenario as the model instance, so getTestScenario
	 * has an object to return before any content is shown. The string goes to BaseFormEditor.
	 */
	public TestScenarioEditor() {
		super("TestScenarioEditor");
		setModelInstance(factory.createTestScenario());
	}
	
	protected String getFormTitle() {
		return TestPlugin.getResourceString("TestScenarioEditor.formTitle");
	}
	
	/**
	 * Builds the form with FormData attachments: each row is attached to the bottom of the control
	 * above it, labels take the left 30 percent and fields stretch to the right edge.
	 */
	public void createPartControl(final Composite parent) {
		formBody = super.createBasicPartControl(parent);
		
		TestScenario testScenario = getTestScenario();
		
		Label nameLabel = createLabel(formBody, TestPlugin.getResourceString("RegressionTestDialog.nameLabel"));
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 0);    
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(30,0);
		nameLabel.setLayoutData(formData);
		
		// The name is shown disabled and not editable; only the description has a listener that
		// writes back to the model.
		nameText = createText(formBody, testScenario.getName());
		nameText.setEditable(false);
		nameText.setEnabled(false);
		
		addHelpContextIdsFor(nameText, getFieldHelpIds(NAME));
		nameText.addHelpListener(getStudioEditorHelpListener());
					
		formData = new FormData();
		formData.top = new FormAttachment(0, 0);    
		formData.left = new FormAttachment(nameLabel, 0);
		formData.right = new FormAttachment(100,0);
		nameText.setLayoutData(formData);
		
		Label descriptionLabel = createLabel(formBody, TestPlugin.getResourceString("Test.descriptionLabel"));
		formData = new FormData();
		formData.top = new FormAttachment(nameText, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(30,0);
		descriptionLabel.setLayoutData(formData);

		descriptionText = createText(formBody, testScenario.getDescription());
		
		addHelpContextIdsFor(descriptionText, getFieldHelpIds(DESCRIPTION));
		descriptionText.addHelpListener(getStudioEditorHelpListener());
		
		formData = new FormData();
		formData.top = new FormAttachment(nameText, 0);
		formData.left = new FormAttachment(descriptionLabel, 0);
		formData.right = new FormAttachment(100,0);
		descriptionText.setLayoutData(formData);
		// The description accepts at most 70 characters.
		descriptionText.setTextLimit(70);
		// Every change to the text is written straight into the model and marks the editor dirty,
		// so the model never lags behind the field.
		descriptionText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					getTestScenario().setDescription(descriptionText.getText());
					setDirty(true);
				}
		});
		
		Label regTestLabel = createLabel(formBody, TestPlugin.getResourceString("TestScenarioEditor.regressionTest"));
		formData = new FormData();
		formData.top = new FormAttachment(descriptionText, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100,0);
		regTestLabel.setLayoutData(formData);

		Composite tableComposite = createRegressionTestUI(formBody);
		formData = new FormData();
		formData.top = new FormAttachment(regTestLabel, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		formData.height = 200;
		tableComposite.setLayoutData(formData);		
		
		// An empty label used only as vertical spacing between the regression test table and the
		// results row.
		Label dummyLabel = createLabel(formBody, "");
		formData = new FormData();
		formData.top = new FormAttachment(tableComposite, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100,0);
		dummyLabel.setLayoutData(formData);
		
		Label resultLabel = createLabel(formBody, TestPlugin.getResourceString("TestScenarioEditor.testResults"));
		formData = new FormData();
		formData.top = new FormAttachment(dummyLabel, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(30,0);
		resultLabel.setLayoutData(formData);
		
		executeTestScenarioButton = new Button(formBody, SWT.CENTER);
		executeTestScenarioButton.setText(TestPlugin.getResourceString("TestEditor.execute"));
		executeTestScenarioButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Execution is blocked while there are unsaved changes. The user gets a warning
				// naming the scenario and has to save first.
				if (isDirty()) {
					MessageDialog.openWarning(getSite().getShell(), TestPlugin.getResourceString("ExecuteAction.title"), TestPlugin.getResourceString("TestEditor.dirtyEditorMessage", getTestScenario().getDisplayName()));
					return;
				}
				// The launch runs inside a WorkspaceModifyOperation. ProgressMonitorDialog.run
				// with fork and cancelable both true runs it on a separate thread with a cancel
				// button.
				WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
					protected void execute(final IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
						IntegrationTestScenarioLaunchShortcut launchAction = new IntegrationTestScenarioLaunchShortcut(project, getTestScenario(), ILaunchManager.RUN_MODE);
						launchAction.run();
					}
				};
				try {
					new ProgressMonitorDialog(getSite().getShell()).run(true, true, op);
				} 
				catch (InvocationTargetException e) {
					// The exception thrown inside the operation comes wrapped, so its target is
					// shown. If there is no message, the exception's toString is shown instead.
					Throwable cause = e.getTargetException() != null ? e.getTargetException() : e;
					MessageDialog.openError(getSite().getShell(), TestPlugin.getResourceString("ExecuteAction.title"), cause.getMessage() != null ? cause.getMessage() : cause.toString());
				} 
				catch (InterruptedException e) {
				}
			}
		});
		formData = new FormData();
		formData.top = new FormAttachment(dummyLabel, 0);
		formData.left = new FormAttachment(resultLabel, 0);
		formData.width = 70;
		executeTestScenarioButton.setLayoutData(formData);		
		// Execute starts enabled only when the scenario holds at least one regression test. Add
		// and remove keep this in step later.
		executeTestScenarioButton.setEnabled(getTestScenario().getRegressionTest().size() > 0);
		
		showTotalResultButton = new Button(formBody, SWT.CENTER);
		showTotalResultButton.setText(TestPlugin.getResourceString("TestScenarioEditor.showTotalResult"));
		showTotalResultButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The total result text is read from the plugin preference store under the key
				// projectName + "." + scenarioId and shown read-only.
				// enableDisableShowTotalResultButtons checks the same key.
				MultiLineInputDialog dialog = new MultiLineInputDialog(getSite().getShell(), TestPlugin.getResourceString("TestScenarioEditor.showTotalResultTitle", testScenario.getName()), null, TestPlugin.getDefault().getPreferenceStore().getString(project.getName() + "." + testScenario.getId()), null);
				dialog.setReadOnly(true);
				dialog.setTextInitialSize(350, 200);
				dialog.open();
			}
		});
		formData = new FormData();
		formData.top = new FormAttachment(dummyLabel, 0);
		formData.left = new FormAttachment(executeTestScenarioButton, 30);
		formData.width = 140;
		showTotalResultButton.setLayoutData(formData);		

		Composite resultTableComposite = createTestResultUI(formBody);
		formData = new FormData();
		formData.top = new FormAttachment(executeTestScenarioButton, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		formData.height = 200;
		resultTableComposite.setLayoutData(formData);		

		// Recomputes the form layout now that all controls and their attachments exist.
		form.reflow(true);
		
		toolkit.paintBordersFor(formBody);
	}

	/**
	 * Lays out the regression test table on the left and a one-column stack of buttons on the
	 * right in a two-column grid. Both composites are recorded in composites.
	 */
	private Composite createRegressionTestUI(Composite selectionGroup) {
		Composite composite = new Composite(selectionGroup, 4);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composites.add(composite);
		
	    regressionTestTable = toolkit.createTable(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		regressionTestTable.setHeaderVisible(true);
		regressionTestTable.setLinesVisible(true);
		// Any change of selection recomputes the Move, Remove and Modify buttons, because each one
		// depends on how many rows are selected and where they sit.
		regressionTestTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableDisableMoveButtons();
				enableDisableDeleteButton();
				enableDisableModifyButton();
			}
		});
		// A double-click opens the same edit dialog as the Modify button.
		regressionTestTable.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				modifyRegressionTestData();
			}
		});
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		regressionTestTable.setLayoutData(data);

		// Column 0 is only 20 pixels wide because it shows just the icon from getColumnImage; its
		// header is the empty string.
		TableColumn tableColumnImage = new TableColumn(regressionTestTable, SWT.NONE);
		tableColumnImage.setText(regressionTestNames[0]);
		tableColumnImage.setWidth(20);
		TableColumn tableColumnName = new TableColumn(regressionTestTable, SWT.NONE);
		tableColumnName.setText(regressionTestNames[1]);
		tableColumnName.setWidth(150);
		TableColumn tableColumnDescription = new TableColumn(regressionTestTable, SWT.NONE);
		tableColumnDescription.setText(regressionTestNames[2]);
		tableColumnDescription.setWidth(200);
		TableColumn tableColumnMethodEvent = new TableColumn(regressionTestTable, SWT.NONE);
		tableColumnMethodEvent.setText(regressionTestNames[3]);
		tableColumnMethodEvent.setWidth(200);
		TableColumn tableColumnStopAtError = new TableColumn(regressionTestTable, SWT.NONE);
		tableColumnStopAtError.setText(regressionTestNames[4]);
		tableColumnStopAtError.setWidth(80);

		// ArrayContentProvider takes the model's list itself as input, so later add, remove and
		// move calls on that list need only refresh() to show up in the table.
		regressionTestTableViewer = new TableViewer(regressionTestTable);
		regressionTestTableViewer.setUseHashlookup(true);
		regressionTestTableViewer.setColumnProperties(regressionTestNames);
		regressionTestTableViewer.setContentProvider(new ArrayContentProvider());
		regressionTestTableViewer.setLabelProvider(new ChildLabelProvider());
		
		// Setting the input must come after the viewer has its content and label providers.
		updateSelectionTable(getTestScenario().getRegressionTest());
		
		// Buttons
		Composite buttonContainer = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);
		
		modifyRegressionTestButton = new Button(buttonContainer, SWT.CENTER);
		modifyRegressionTestButton.setText(TestPlugin.getResourceString("TestScenarioEditor.modifyLabel"));
		modifyRegressionTestButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				modifyRegressionTestData();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		modifyRegressionTestButton.setLayoutData(data);
		
		// An empty label that leaves a gap between Modify and the add/remove/move group.
		createLabel(buttonContainer, "");
		
		addRegressionTestButton = new Button(buttonContainer, SWT.CENTER);
		addRegressionTestButton.setText(TestPlugin.getResourceString("TestScenarioEditor.addLabel"));
		addRegressionTestButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addRegressionTest();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		addRegressionTestButton.setLayoutData(data);
		
		removeRegressionTestButton = new Button(buttonContainer, SWT.CENTER);
		removeRegressionTestButton.setText(TestPlugin.getResourceString("TestScenarioEditor.removeLabel"));
		removeRegressionTestButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removeRegressionTest();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		removeRegressionTestButton.setLayoutData(data);
		
		moveUpButton = new Button(buttonContainer, SWT.CENTER);
		moveUpButton.setText(TestPlugin.getResourceString("TestScenarioEditor.moveUpLabel"));
		moveUpButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Up moves by -1 and Down by +1; moveChild applies that offset to each selected
				// row's index.
				moveChild(-1);
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		moveUpButton.setLayoutData(data);
		
		moveDownButton = new Button(buttonContainer, SWT.CENTER);
		moveDownButton.setText(TestPlugin.getResourceString("TestScenarioEditor.moveDownLabel"));
		moveDownButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				moveChild(1);
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		moveDownButton.setLayoutData(data);
		
		return composite;
	}
	
	/**
	 * Builds the results area in the same two-column form: a two-column table of date and outcome,
	 * with Show and Remove buttons on the right.
	 */
	private Composite createTestResultUI(Composite selectionGroup) {
		Composite composite = new Composite(selectionGroup, 4);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composites.add(composite);
        
		resultTable = toolkit.createTable(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		resultTable.setHeaderVisible(true);
		resultTable.setLinesVisible(true);
		resultTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableDisableResultButtons();
			}
		});
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		resultTable.setLayoutData(data);

		TableColumn tableColumnImage = new TableColumn(resultTable, SWT.NONE);
		tableColumnImage.setText(testResultNames[0]);
		tableColumnImage.setWidth(200);
		TableColumn tableColumnName = new TableColumn(resultTable, SWT.NONE);
		tableColumnName.setText(testResultNames[1]);
		tableColumnName.setWidth(100);

		resultTableViewer = new TableViewer(resultTable);
		resultTableViewer.setUseHashlookup(true);
		resultTableViewer.setColumnProperties(testResultNames);
		resultTableViewer.setContentProvider(new ArrayContentProvider());
		resultTableViewer.setLabelProvider(new ChildLabelProvider());
		
		// Binds the table to the scenario's live result list, so removeTestResult and resource
		// syncs appear after a refresh.
		updateResultTable(getTestScenario().getResult());
		
		// Buttons
		Composite buttonContainer = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);
		
		showHtmlButton = new Button(buttonContainer, SWT.CENTER);
		showHtmlButton.setText(TestPlugin.getResourceString("TestScenarioEditor.showResultLabel"));
		showHtmlButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showResultDetails();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		showHtmlButton.setLayoutData(data);
				
		removeResultButton = new Button(buttonContainer, SWT.CENTER);
		removeResultButton.setText(TestPlugin.getResourceString("TestScenarioEditor.removeLabel"));
		removeResultButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removeTestResult();
			}
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		removeResultButton.setLayoutData(data);
		
		return composite;
	}
	
	/**
	 * Acts only when exactly one result is selected; several selected rows do nothing. Content
	 * that does not start with "<html>" leaves value empty, so the dialog opens with an empty
	 * string.
	 */
	private void showResultDetails() {
		IStructuredSelection sel = (IStructuredSelection) resultTableViewer.getSelection();
		if (sel.isEmpty()) {
			return;
		}
		if (sel.size() == 1) {
			ScenarioResult result = (ScenarioResult) sel.getFirstElement();
			String value = "";
			String contentValue = result.getContentAsString();
			// Swaps the leading "<html>" for "<html>" plus a head holding a style block. For
			// example, "<html><body>x</body></html>" becomes
			// "<html><head><style>...</style></head><body>x</body></html>".
			if (contentValue.startsWith("<html>")) {
				StringBuffer valueBuffer = new StringBuffer();
				valueBuffer.append("<html><head><style>");
				valueBuffer.append("body { font-family:'Arial'; }");
				valueBuffer.append(".failure { color:red }");
				valueBuffer.append("span { color:blue; cursor:hand }");
				valueBuffer.append(".result { display: none; color: black; background: #E0E0E0; }");
				valueBuffer.append(".result tr { background: #E0E0E0 }");
				valueBuffer.append(".result td { padding-left: 1em; padding-right: 1em }");
				valueBuffer.append("</style></head>");
				valueBuffer.append(contentValue.substring("<html>".length()));
				value = valueBuffer.toString();
			}
			BrowseDialog dialog = new BrowseDialog(getSite().getShell(), TestPlugin.getResourceString("TestScenarioEditor.htmlTitle"), null, value);
			dialog.setTextInitialSize(500, 300);
			dialog.open();
		}
	}
	
	/**
	 * Removes every selected result from the model list. index ends as the position of the last
	 * element removed, and only a single-row removal uses it to reselect a neighbour.
	 */
	private void removeTestResult() {
		IStructuredSelection sel = (IStructuredSelection) resultTableViewer.getSelection();
		if (sel.isEmpty()) {
			return;
		}
		// remove
		Iterator<?> iter = sel.iterator();
		int index = -1;
		List<ScenarioResult> list = getTestScenario().getResult();
		while(iter.hasNext()) {
			Object o = iter.next();
			index = list.indexOf(o);
			list.remove(o);
		}
		resultTableViewer.refresh();
		
		if (sel.size() == 1 && index >= 0) {
			// Clamps to the last remaining row. For example, removing the third of three rows
			// (index 2) leaves two rows, so row 1 is selected.
			if (index >= resultTableViewer.getTable().getItems().length) {
				index = resultTableViewer.getTable().getItems().length - 1;
			}
			resultTableViewer.getTable().setSelection(index);
		}
		enableDisableResultButtons();
		setDirty(true);
	}
	
	/**
	 * Same removal and reselection as removeTestResult, applied to regression tests. It also
	 * disables Execute once the list becomes empty.
	 */
	private void removeRegressionTest() {
		IStructuredSelection sel = (IStructuredSelection) regressionTestTableViewer.getSelection();
		if (sel.isEmpty()) {
			return;
		}
		// remove
		Iterator<?> iter = sel.iterator();
		int index = -1;
		List<RegressionTest> list = getTestScenario().getRegressionTest();
		while(iter.hasNext()) {
			Object o = iter.next();
			index = list.indexOf(o);
			list.remove(o);
		}
		regressionTestTableViewer.refresh();
		
		if (sel.size() == 1 && index >= 0) {
			if (index >= regressionTestTableViewer.getTable().getItems().length) {
				index = regressionTestTableViewer.getTable().getItems().length - 1;
			}
			regressionTestTableViewer.getTable().setSelection(index);
		}
		enableDisableMoveButtons();
		enableDisableDeleteButton();
		executeTestScenarioButton.setEnabled(getTestScenario().getRegressionTest().size() > 0);
		setDirty(true);
	}
	
	/**
	 * The dialog lists the project's Test objects, filtered by this editor's showObject. A null
	 * return means nothing was chosen, and the scenario is left unchanged.
	 */
	private void addRegressionTest() {
		Test test = (Test) ModelTypeSelectionDialog.select(getSite().getShell(), null, new ModelTypeSelectionList(this, ModelType.TEST.getEModelObjects(project)), "Test (executed at least once)");
		if (test != null) {
			RegressionTest regressionTest = factory.createRegressionTest();
			regressionTest.setName(test.getName());
			regressionTest.setDescription(test.getDescription());
			
			BusinessInterfaceDefinitionRefDT bidRef = BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
			// showObject only lets through tests whose business interface definition is non-null,
			// so bid can be dereferenced here.
			BusinessInterfaceDefinition bid = test.getReferredBusinessInterfaceDefinition();
			// Each reference stores both the target object as idref and a readable value: the BID
			// name here, the method name, or the event's display name.
			bidRef.setIdref(bid);
			bidRef.setValue(bid.getName());
			regressionTest.setBusinessInterfaceDefinition(bidRef);
			
			regressionTest.setType(test.getType());
			switch (test.getType().getValue()) {
			// The method-based types copy a method reference, and SEND_EVENT copies an event
			// reference instead.
			case TestTypeDT.EXECUTE_METHOD: case TestTypeDT.SEND_BDE_EVENT: 
				Method method = test.getReferredMethod();
				MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
				methodRef.setIdref(method);
				methodRef.setValue(method.getName());
				regressionTest.setMethod(methodRef);
				break;
			case TestTypeDT.SEND_EVENT: 
				Event event = test.getReferredEvent();
				EventRefDT eventRef = BusinessinterfacedefinitionFactory.eINSTANCE.createEventRefDT();
				eventRef.setIdref(event);
				eventRef.setValue(event.getDisplayName());
				regressionTest.setEvent(eventRef);
				break;
			// The receive types copy only the timeout and set no method or event reference.
			case TestTypeDT.RECEIVE_EVENT:
			case TestTypeDT.RECEIVE_BDE_EVENT:
				regressionTest.setTimeout(test.getTimeout());
			default:
			}
			
			// Send and reply messages are copied as DOM elements from the chosen test.
			Element expectedReplyMessage = test.getReplyMessageInDOM();
			regressionTest.setReplyMessage(expectedReplyMessage);
			regressionTest.setSendMessage(test.getSendMessageInDOM());
			
			// New regression tests are always appended at the end of the list. Execute is enabled
			// directly because the list can no longer be empty.
			getTestScenario().getRegressionTest().add(regressionTest);
			setDirty(true);
			regressionTestTableViewer.refresh();
			enableDisableMoveButtons();
			enableDisableDeleteButton();
			executeTestScenarioButton.setEnabled(true);
		}
	}
	
	/**
	 * Works only when exactly one row is selected. Dirty state and refresh are applied only when
	 * the dialog closes with OK.
	 */
	private void modifyRegressionTestData() {
		RegressionTest regressionTest = (RegressionTest) getSelectedRegressionTest();
		if (regressionTest != null) {
			RegressionTestDialog regressionTestDialog = new RegressionTestDialog(regressionTest, getSite().getShell());
			if (regressionTestDialog.open() == Dialog.OK) {
				setDirty(true);
				regressionTestTableViewer.refresh();
			}
		}
	}
	
	/**
	 * Moves each selected element by number places, one at a time in selection order, each against
	 * the list as the previous move left it. For example, with [A,B,C] and B selected, number -1
	 * gives index 1 to 0 and the list [B,A,C].
	 */
	private void moveChild(int number) {
		IStructuredSelection sel = (IStructuredSelection) regressionTestTableViewer.getSelection();
		if (sel.isEmpty()) {
			return;
		}
		Iterator iter = sel.iterator();
		int index = -1;
		while(iter.hasNext()) {
			Object o = iter.next();
			List list = getTestScenario().getRegressionTest();
			index = list.indexOf(o);
			// A move that would leave the list bounds is skipped, so the first row cannot move up
			// or the last row move down, and the dirty flag stays unchanged.
			if (index + number < list.size() && index + number >= 0) {
				list.remove(o);
				list.add(index + number, o);
				setDirty(true);
			}
		}
		regressionTestTableViewer.refresh();
		enableDisableMoveButtons();
	}
	
	
	/**
	 * Bases the result on getSelectedRegressionTest, so both buttons go off when no row or several
	 * rows are selected. Row 0 cannot move up and the last row cannot move down.
	 */
	private void enableDisableMoveButtons() {
		boolean downEnabled = false;
		boolean upEnabled = false;
		Object o = getSelectedRegressionTest();
		if (o != null) {
			int index = getTestScenario().getRegressionTest().indexOf(o);
			if (index + 1 < getTestScenario().getRegressionTest().size()) {
				downEnabled = true;
			}
			if (index - 1 >= 0) {
				upEnabled = true;
			}
		}
		// The second argument to updateButtonUI is true when the action is not possible or the
		// editor is read-only.
		updateButtonUI(moveDownButton, !downEnabled || isReadOnly());
		updateButtonUI(moveUpButton, !upEnabled || isReadOnly());
	}
	
	private void enableDisableModifyButton() {
		boolean modifyEnabled = getSelectedRegressionTest() != null;
		updateButtonUI(modifyRegressionTestButton, !modifyEnabled || isReadOnly());
	}
	
	private void enableDisableDeleteButton() {
		boolean deleteEnabled = false;
		IStructuredSelection sel = (IStructuredSelection) regressionTestTableViewer.getSelection();
		if (!sel.isEmpty()) {
			deleteEnabled = true;
		}
		updateButtonUI(removeRegressionTestButton, !deleteEnabled || isReadOnly());
	}
	
	private void enableDisableResultButtons() {
		boolean deleteEnabled = false;
		IStructuredSelection sel = (IStructuredSelection) resultTableViewer.getSelection();
		if (!sel.isEmpty()) {
			deleteEnabled = true;
		}
		updateButtonUI(removeResultButton, !deleteEnabled || isReadOnly());
		// Show depends only on whether a result is selected, not on read-only mode, while Remove
		// also honours read-only.
		updateButtonUI(showHtmlButton, !deleteEnabled);
	}
	
	private void enableDisableShowTotalResultButtons() {
		// Enabled only when the preference store holds a non-empty total result for this project
		// and scenario id.
		showTotalResultButton.setEnabled(!"".equals(TestPlugin.getDefault().getPreferenceStore().getString(project.getName() + "." + getTestScenario().getId())));
	}
	
	private void enableDisableAddButton() {
		updateButtonUI(addRegressionTestButton, isReadOnly());
	}
	
	/**
	 * Returns the selected element only when exactly one row is selected; otherwise it returns
	 * null.
	 */
	private Object getSelectedRegressionTest() {
		Object o = null;
		IStructuredSelection sel = (IStructuredSelection) regressionTestTableViewer.getSelection();
		if (sel.size() == 1) {
			o = sel.getFirstElement();
		}
		return o;
	}
	
	private void updateSelectionTable(List<RegressionTest> regressionTestList) {
		// Skips the update once the table widget has been disposed, since setInput would touch the
		// disposed control.
		if (!regressionTestTableViewer.getTable().isDisposed()) {
			regressionTestTableViewer.setInput(regressionTestList);
		}
	}
	
	private void updateResultTable(List<ScenarioResult> resultList) {
		if (!resultTableViewer.getTable().isDisposed()) {
			resultTableViewer.setInput(resultList);
		}
	}
	
	public TestScenario getTestScenario() {
		return (TestScenario) getModelInstance();
	}
	
	/**
	 * Refreshes the widgets from the model and recomputes every button state. It returns early if
	 * the form has already been disposed, using nameText as the check.
	 */
	protected void updateValues(final EModelObject modelInstance) {
		TestScenario testScenario = (TestScenario) modelInstance;
		if (nameText.isDisposed()) {
			return;
		}
		if (testScenario != null) {
			updateTextUI(nameText, testScenario.getName());
			updateTextUI(descriptionText, testScenario.getDescription());
		    updateControlUI(regressionTestTableViewer.getControl());
			updateControlUI(resultTableViewer.getControl());
			// Each grid composite recorded while the tables were built gets the same refresh as
			// the tables.
			Iterator<Composite> iter = composites.iterator();
			while(iter.hasNext()) {
				Composite composite = iter.next();
				updateControlUI(composite);
			}
			enableDisableAddButton();
			enableDisableDeleteButton();
			enableDisableMoveButtons();
			enableDisableModifyButton();
			enableDisableResultButtons();
			enableDisableShowTotalResultButtons();
		}
	}	
	
	/**
	 * One label provider serves both tables and picks columns by element type. Missing names or
	 * references render as the empty string rather than null.
	 */
	static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider {

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof RegressionTest) {
				RegressionTest regressionTest = (RegressionTest) element;
				switch (columnIndex) {
				case 1:
					if (regressionTest.getName() != null) {
						return regressionTest.getName();
					}
					break;
				case 2:
					if (regressionTest.getDescription() != null) {
						return regressionTest.getDescription();
					}
					break;
				case 3:
					// Column 3 shows the method name only for EXECUTE_METHOD; every other type
					// reads the referred event and shows its name.
					if (regressionTest.getType() == TestTypeDT.EXECUTE_METHOD_LITERAL) {
						Method referredMethod = regressionTest.getReferredMethod();
						if (referredMethod != null) {
							return referredMethod.getName();
						}
					} else {
						Event referredEvent = regressionTest.getReferredEvent();
						if (referredEvent != null) {
							return referredEvent.getName().getName();
						}
					}
					break;
				case 4:
					// Stop-at-error is shown as the literal text "true" or "false".
					return regressionTest.isStopIfError()?"true":"false";
				default:
				}
			} else if (element instanceof ScenarioResult) {
				ScenarioResult result = (ScenarioResult) element;
				switch (columnIndex) {
				case 0:
					return result.getExecutionDateAsLocalString();
				case 1:
					return result.getResult().getName();
				default:
				}
			}
			return "";
		}

		/**
		 * Only column 0 gets an icon: test.ico for regression tests and testResult.ico for
		 * results, shown next to the date in the result table.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			if (columnIndex == 0) {
				if (element instanceof RegressionTest) {
					return TestPlugin.getImage("test.ico");
				} else if (element instanceof ScenarioResult) {
					return TestPlugin.getImage("testResult.ico");
				}
			}
			return null;
		}
		
	}

	/**
	 * Decides which Tests the add dialog offers. A test qualifies only if it has a business
	 * interface definition and the parts its type needs: a method, send and reply messages for
	 * method types; an event, send and reply messages for SEND_EVENT; only a reply message for the
	 * receive types. Any other type or object is rejected.
	 */
	@Override
	public boolean showObject(EModelObject object) {
		if (object instanceof Test) {
			Test test = (Test) object;
			if (test.getReferredBusinessInterfaceDefinition() == null) {
				return false;
			}
			switch (test.getType().getValue()) {
			case TestTypeDT.EXECUTE_METHOD: case TestTypeDT.SEND_BDE_EVENT: 
				if (test.getReferredMethod() == null) {
					return false;
				}
				if (test.getSendMessage() == null) {
					return false;
				}
				if (test.getReplyMessage() == null) {
					return false;
				}
				return true;
			case TestTypeDT.SEND_EVENT: 
				if (test.getReferredEvent() == null) {
					return false;
				}
				if (test.getSendMessage() == null) {
					return false;
				}
				if (test.getReplyMessage() == null) {
					return false;
				}
				return true;
			case TestTypeDT.RECEIVE_EVENT:
			case TestTypeDT.RECEIVE_BDE_EVENT:
				if (test.getReplyMessage() == null) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void additionalProcessResourceChange(IResourceDelta mainDelta) {
		// Reacts only when the delta includes this editor's own input file.
		IResourceDelta delta = mainDelta.findMember(getInputFile().getFullPath());
		if (delta != null) {
			// Counts results before and after syncObjects pulls the changed model into the editor
			// instance, so a newly added result can be detected.
			final int resultCountBefore = getTestScenario().getResult().size();
			syncObjects(getModelInstance(), getOriginalModelInstance());
			final int resultCountAfter = getTestScenario().getResult().size();
			// The widget updates are posted with asyncExec so they run on the display thread,
			// whatever thread delivered the resource change.
			getSite().getShell().getDisplay().asyncExec(new Runnable() {
				public void run() {
					updateResultTable(getTestScenario().getResult());
					// Selects the last row when results grew. For example, 3 results before and 4
					// after selects index 3, the newly appended one.
					if (resultCountAfter > resultCountBefore) {
						resultTable.select(resultCountAfter - 1);
					}
					updateSelectionTable(getTestScenario().getRegressionTest());
					updateValues(getTestScenario());
					// The editor is marked clean because its contents now match the file.
					setDirty(false);
				}
			});
		}
	}
}
