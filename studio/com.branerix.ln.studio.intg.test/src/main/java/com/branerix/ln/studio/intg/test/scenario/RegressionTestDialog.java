/*
 * Shows one RegressionTest in a modal JFace dialog. It has read-only header rows, an editable
 * description, timeout and stop-if-error flag, and tabs for request data, selection, filter and
 * expected reply. Header edits go into dialog fields through listeners and are copied into the
 * test only when OK is pressed. XML edited through the show buttons is parsed and stored in the
 * test at once. The expected-reply tab edits exists, check-value and expected-value flags directly
 * in the reply DOM through CellModifier, and OK hands that DOM to the test. The constructor caches
 * both DOMs, createDialogArea builds the widgets from them, and buttonPressed commits.
 */
package com.branerix.ln.studio.intg.test.scenario;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.test.TreeContentProvider;
import com.branerix.ln.studio.intg.test.util.TestUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Subclass of the JFace Dialog whose dialog area holds the header grid and the tab folder.
 */
public class RegressionTestDialog extends Dialog {

	private RegressionTest test;
	/**
	 * Request DOM read from the test; showXmlRequest replaces it when the user changes the XML
	 * text.
	 */
	private Element sendMessage;
	/**
	 * Reply DOM that is the input of responseTreeViewer; cell edits change it in place.
	 */
	private Element responseMessage;

	/**
	 * Reads both DOMs once, so every tab built later renders these cached elements rather than
	 * asking the test again.
	 */
	protected RegressionTestDialog(RegressionTest test, Shell parentShell) {
		super(parentShell);
		this.test = test;
		this.sendMessage = this.test.getSendMessageInDOM();
		this.responseMessage = this.test.getReplyMessageInDOM();
	}

	/**
	 * Keeps the base shell setup and only adds the localized title.
	 */
	protected void configureShell(Shell newShell) {

		super.configureShell(newShell);
		// Set the title bar text
		newShell.setText(TestPlugin.getResourceString("RegressionTestDialog.title"));
	}

	/**
	 * super.create builds the dialog area, so the viewer exists from then on and the refresh
	 * re-runs its label providers over the built tree.
	 */
	public void create() {

		super.create();
		if (responseTreeViewer != null) {
			responseTreeViewer.refresh();
		}
	}

	/**
	 * On Cancel nothing cached here is copied, but XML replaced through the show buttons has
	 * already been stored in the test.
	 */
	protected void buttonPressed(int buttonId) {

		// If they pressed the OK button then update the test object
		if (buttonId == OK) {
			if (responseTreeViewer != null) {
				// The viewer input is responseMessage, or the DOM parsed in showXmlResponse, with
				// every cell edit already applied.
				test.setReplyMessage((Element) responseTreeViewer.getInput());
			}
			// These three values come from the listeners in createDialogArea, so they hold
			// whatever the widgets last showed.
			test.setStopIfError(stopIfErrorValue);
			test.setTimeout(timeout);
			test.setDescription(description);
		}

		super.buttonPressed(buttonId);

	}

	// Variables for all fields /////////////////////////////////////////////
	private Tree tree;
	/**
	 * Viewer over the expected-reply tree; CellModifier compares its input to detect first-level
	 * nodes.
	 */
	private TreeViewer responseTreeViewer;
	private Text timeoutText;
	/**
	 * Last timeout that parsed as a long; text that does not parse leaves it unchanged.
	 */
	private long timeout;
	private Button stopAtErrorButton;
	private boolean stopIfErrorValue;
	private Text descriptionText;
	private String description;
	/**
	 * Reassigned by createSelectionTab, so when both tabs exist it refers to the selection tab's
	 * button.
	 */
	private Button showRequestXmlButton;
	private Button showResponseXmlButton;
	/**
	 * Column property names for the request tree; being static, they are resolved once when the
	 * class loads.
	 */
	private static String[] childNames = { TestPlugin.getResourceString("TestEditor.requestDataElement"),
			TestPlugin.getResourceString("TestEditor.requestDataAttribute") };
	private TreeViewer requestTableViewer;
	private TableViewer selectionTableViewer;
	/**
	 * Stays null unless the filter tab is created, which showXmlRequest checks before updating it.
	 */
	private Text filterText;

	private static String[] selectionChildNames = { TestPlugin.getResourceString("TestEditor.component"),
			TestPlugin.getResourceString("TestEditor.attribute") };
	/**
	 * Index 0 is the node label, 1 exists, 2 check value and 3 expected value. The cell editors,
	 * the columns and every CellModifier comparison rely on this order.
	 */
	private static String[] expectedMessageChildNames = {
			TestPlugin.getResourceString("RegressionTestDialog.expectedAttribute"),
			TestPlugin.getResourceString("RegressionTestDialog.expectedMustExists"),
			TestPlugin.getResourceString("RegressionTestDialog.expectedCheckValue"),
			TestPlugin.getResourceString("RegressionTestDialog.expectedValue") };

	/**
	 * Builds a two-column grid of label/value rows above the tab folder; each createLabel call
	 * must be followed by one value widget to keep the pairs aligned.
	 */
	protected Control createDialogArea(Composite outerParent) {
		Composite parent = TestUtil.createComposite(outerParent, 1);
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
		parent.setLayoutData(data);

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL, GridData.FILL, true, true);
		composite.setLayoutData(data);
		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.nameLabel"));
		// The name is shown read-only, and its Text is not kept because nothing reads it back.
		createText(composite, test.getName(), 200, false);

		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.descriptionLabel"));
		description = test.getDescription();
		descriptionText = createText(composite, description, 300, true);
		// Caps the description at 70 characters; the listener below copies each change into the
		// description field.
		descriptionText.setTextLimit(70);
		descriptionText.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				description = descriptionText.getText();
			}
		});

		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.typeLabel"));
		createText(composite, TestUtil.getDisplayName(test.getType()), 100, false);

		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.BIDLabel"));
		createText(composite, test.getReferredBusinessInterfaceDefinition().getName(), 200, false);

		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.MethodEventLabel"));
		// The method/event row depends on the test type: method name for execute-method, event
		// name for send-event, and an empty row for any other type so the grid stays aligned.
		if (test.getType() == TestTypeDT.EXECUTE_METHOD_LITERAL) {
			createText(composite, test.getReferredMethod().getName(), 200, false);
		} else if (test.getType() == TestTypeDT.SEND_EVENT_LITERAL) {
			createText(composite, test.getReferredEvent().getName().getName(), 200, false);
		} else {
			createText(composite, "", 200, false);
		}

		createLabel(composite, TestPlugin.getResourceString("RegressionTestDialog.timeoutLabel"));
		timeout = test.getTimeout();
		boolean editable = false;
		// Editable only for receive-event tests; for other types the listener still exists but the
		// read-only text never changes.
		if (test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL) { // timeout should only be editable for
			// eventregistrations
			editable = true;
		}
		timeoutText = createText(composite, String.valueOf(timeout), 40, editable);
		timeoutText.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				try {
					// For "12a" or an emptied field parseLong throws, so the previous value stays
					// and OK stores the last valid number.
					timeout = Long.parseLong(timeoutText.getText());
				} catch (NumberFormatException e1) {
					// do not set the value
				}
			}
		});

		// Empty label fills the first grid column so the checkbox sits in the value column.
		createLabel(composite, ""); //$NON-NLS-1$
		stopAtErrorButton = createCheckBox(composite,
				TestPlugin.getResourceString("RegressionTestDialog.stopAtErrorLabel"));
		stopIfErrorValue = test.isStopIfError();
		stopAtErrorButton.setSelection(stopIfErrorValue);
		stopAtErrorButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				stopIfErrorValue = stopAtErrorButton.getSelection();
			}

		});

		createTabs(parent);
		return parent;
	}

	/**
	 * Adds tabs in a fixed order: request data, selection, filter and expected message, each only
	 * when its data is present.
	 */
	private void createTabs(Composite parent) {
		TabFolder tabFolder = new TabFolder(parent, SWT.NONE);
		GridLayout tabLayout = new GridLayout();

		tabFolder.setLayout(tabLayout);
		tabLayout.numColumns = 1;
		GridData data1 = new GridData(GridData.FILL, GridData.FILL, true, true);
		data1.heightHint = 200;
		tabFolder.setLayoutData(data1);
		tabFolder.setLayout(tabLayout);

		Element requestDataElement = null;
		Element selectionElement = null;
		Element filterElement = null;
		Element expectedMessageElement = null;

		requestDataElement = TestUtil.getDataElement(sendMessage);
		// The request tab depends only on a send message existing, so it can appear with a null
		// data element as input.
		if (sendMessage != null) {
			createRequestDataTab(tabFolder, requestDataElement);
		}
		selectionElement = TestUtil.getSelectionElement(sendMessage);
		// Selection and filter tabs need an element with at least one child; an empty element
		// produces no tab.
		if ((selectionElement != null) && (selectionElement.getFirstChild() != null)) {
			createSelectionTab(tabFolder, selectionElement);
		}
		filterElement = TestUtil.getFilterElement(sendMessage);
		if ((filterElement != null) && (filterElement.getFirstChild() != null)) {
			createFilterTab(tabFolder, filterElement);
		}
		expectedMessageElement = responseMessage;
		// Always created, even when responseMessage is null, because the expected reply is the
		// part this dialog edits.
		createExpectedMessageTab(tabFolder, expectedMessageElement);
	}

	/**
	 * Read-only tree of the request data. It shows element names with text values and attribute
	 * names with the value cut at "|".
	 */
	private void createRequestDataTab(TabFolder tabFolder, Element requestData) {
		Composite requestDataGroup = TestUtil.createTab(tabFolder,
				TestPlugin.getResourceString("TestEditor.requestData"));

		Tree requestDataTree = new Tree(requestDataGroup, SWT.SINGLE | SWT.BORDER);
		requestDataTree.setHeaderVisible(true);
		requestDataTree.setLinesVisible(true);
		GridData data1 = new GridData(GridData.FILL, GridData.FILL, true, true);
		requestDataTree.setLayoutData(data1);

		TreeColumn column = new TreeColumn(requestDataTree, SWT.LEFT);
		column.setText(TestPlugin.getResourceString("TestEditor.requestDataElement"));
		column.setWidth(250);

		TreeColumn column2 = new TreeColumn(requestDataTree, SWT.LEFT);
		column2.setText(TestPlugin.getResourceString("TestEditor.requestDataAttribute"));
		column2.setWidth(200);

		requestTableViewer = new TreeViewer(requestDataTree);
		requestTableViewer.setUseHashlookup(true);
		requestTableViewer.setColumnProperties(childNames);
		requestTableViewer.setContentProvider(new TreeContentProvider(true));
		requestTableViewer.setLabelProvider(new ChildLabelProvider());
		requestTableViewer.setInput(requestData);

		// Expanded fully because the request is only inspected here, never edited in the tree.
		requestTableViewer.expandAll();

		showRequestXmlButton = new Button(requestDataGroup, SWT.CENTER);
		showRequestXmlButton.setText(TestPlugin.getResourceString("TestScenarioEditor.showRequestXmlLabel"));
		// The XML dialog may replace sendMessage, so the data element is looked up again and both
		// request views are rebuilt from the new DOM.
		showRequestXmlButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showXmlRequest();
				Element requestData = TestUtil.getDataElement(sendMessage);
				requestTableViewer.setInput(requestData);
				requestTableViewer.refresh();
				requestTableViewer.expandAll();
				if (selectionTableViewer != null) {
					selectionTableViewer.setInput(getSelectionObjects());
					selectionTableViewer.refresh();
				}
			}
		});
	}

	/**
	 * Opens the serialized send message in a text dialog. It is read-only unless
	 * TestUtil.manualEditXmlRequest allows editing.
	 */
	private void showXmlRequest() {
		String txt = TestUtil.getElementAsString(sendMessage);
		MultiLineInputDialog dialog = new MultiLineInputDialog(getShell(),
				TestPlugin.getResourceString("TestEditor.messageToSend"),
				TestPlugin.getResourceString("TestEditor.xmlMessage"), txt, null);
		dialog.setReadOnly(!TestUtil.manualEditXmlRequest());
		dialog.setTextInitialSize(350, 200);
		if (dialog.open() == Dialog.OK) {
			// Unchanged text returns early, so the DOM is neither reparsed nor replaced.
			if (dialog.getValue().equals(txt)) {
				return;
			}
			// The new DOM goes straight into the test, before and independent of the dialog's OK
			// button.
			sendMessage = TestUtil.getElementFromString(dialog.getValue());
			test.setSendMessage(sendMessage);
			Element filterElement = TestUtil.getFilterElement(sendMessage);
			// the filter tab only exists when the original message had filter data
			if (filterText != null) {
				// Refreshes the filter view from the new DOM, showing an empty string when it no
				// longer has a filter element.
				filterText.setText(filterElement != null ? TestUtil.getFilterAsReadableString(filterElement) : "");
			}
		}
	}

	/**
	 * Two-column table of component and attribute pairs, built from the selection element by
	 * getSelectionObjects.
	 */
	private void createSelectionTab(TabFolder tabFolder, Element selectionData) {
		Composite selectionGroup = TestUtil.createTab(tabFolder,
				TestPlugin.getResourceString("TestEditor.selectionData"));

		Table selectionTable = new Table(selectionGroup,
				SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		selectionTable.setHeaderVisible(true);
		selectionTable.setLinesVisible(true);
		GridData data1 = new GridData(GridData.FILL, GridData.FILL, true, true);
		selectionTable.setLayoutData(data1);

		TableColumn component = new TableColumn(selectionTable, SWT.NONE);
		component.setText(selectionChildNames[0]);
		component.setWidth(200);

		TableColumn attribute = new TableColumn(selectionTable, SWT.NONE);
		attribute.setText(selectionChildNames[1]);
		attribute.setWidth(200);

		selectionTableViewer = new TableViewer(selectionTable);
		selectionTableViewer.setUseHashlookup(true);
		selectionTableViewer.setColumnProperties(selectionChildNames);
		selectionTableViewer.setContentProvider(new ArrayContentProvider());
		selectionTableViewer.setLabelProvider(new ChildLabelProvider());

		showRequestXmlButton = new Button(selectionGroup, SWT.CENTER);
		showRequestXmlButton.setText(TestPlugin.getResourceString("TestScenarioEditor.showRequestXmlLabel"));
		showRequestXmlButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showXmlRequest();
				selectionTableViewer.setInput(getSelectionObjects());
				selectionTableViewer.refresh();
			}
		});

		// Set only after the content and label providers, which JFace needs before it can render
		// the input.
		selectionTableViewer.setInput(getSelectionObjects());
	}

	/**
	 * Each child of the selection element must be an Element whose first child's text has the form
	 * component.attribute. The text is split at its last dot, so "Order.Line.qty" gives
	 * "Order.Line" and "qty". Text without a dot gives index -1, and substring(0, -1) throws. A
	 * missing selection element gives an empty list.
	 */
	private List<Element> getSelectionObjects() {
		Element selectionElement = TestUtil.getSelectionElement(sendMessage);
		List<Element> selectionObjects = new ArrayList<Element>();
		if (selectionElement != null) {
			for (int i = 0; i < selectionElement.getChildNodes().getLength(); i++) {
				Element selectionAttribute = (Element) selectionElement.getChildNodes().item(i);
				String componentAttribute = selectionAttribute.getFirstChild().getNodeValue();
				int ind = componentAttribute.lastIndexOf(".");
				selectionObjects.add(TestUtil.createElement(componentAttribute.substring(0, ind),
						componentAttribute.substring(ind + 1)));
			}
			return selectionObjects;
		} else {
			return selectionObjects;
		}
	}

	/**
	 * Shows the filter as readable text, not editable but still enabled so it can be scrolled and
	 * selected.
	 */
	private void createFilterTab(TabFolder tabFolder, Element filterData) {
		Composite filterGroup = TestUtil.createTab(tabFolder, TestPlugin.getResourceString("TestEditor.filterData"));

		filterText = createMultiLineText(filterGroup, TestUtil.getFilterAsReadableString(filterData));
		filterText.setEditable(false);
		filterText.setEnabled(true);
		GridData data1 = new GridData(GridData.FILL, GridData.FILL, true, true);

		filterText.setLayoutData(data1);
	}

	/**
	 * Editable tree of the expected reply: one row per element or attribute, with exists,
	 * check-value and expected-value columns.
	 */
	private void createExpectedMessageTab(TabFolder tabFolder, Element expectedMessageElement) {
		Composite expectedMessageGroup = TestUtil.createTab(tabFolder,
				TestPlugin.getResourceString("RegressionTest.expectedMessage"));
		tree = new Tree(expectedMessageGroup, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		tree.setEnabled(true);
		GridData data1 = new GridData(GridData.FILL, GridData.FILL, true, true);
		tree.setLayoutData(data1);
		// tree.getItem(Point) only hits a row inside an item's bounds, so a miss steps 25 pixels
		// left while x > 26. A click at x=130 tries 105, 80, 55, 30 and 5. The row found is
		// selected so its cell editors can activate.
		tree.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event) {
				int x = event.x;
				TreeItem item = tree.getItem(new Point(x, event.y));
				while (item == null && x > 26) {
					x = x - 25;
					item = tree.getItem(new Point(x, event.y));
				}
				if (item != null) {
					responseTreeViewer.setSelection(new StructuredSelection(item.getData()));
				}
			}
		});

		responseTreeViewer = new TreeViewer(tree);
		responseTreeViewer.setColumnProperties(expectedMessageChildNames);
		// Editors are indexed like expectedMessageChildNames: text for the label column, which
		// canModify never allows, checkboxes for the two flags, and text for the expected value.
		CellEditor[] editors = new CellEditor[expectedMessageChildNames.length];
		editors[0] = new TextCellEditor(tree);
		editors[1] = new CheckboxCellEditor(tree);
		editors[2] = new CheckboxCellEditor(tree);
		editors[3] = new TextCellEditor(tree);
		responseTreeViewer.setCellEditors(editors);
		responseTreeViewer.setCellModifier(new CellModifier());
		responseTreeViewer.setContentProvider(new TreeContentProvider(true));
		responseTreeViewer.setLabelProvider(new ElementLabelProvider());
		responseTreeViewer.setInput(expectedMessageElement);
		responseTreeViewer.expandAll();
		// Selects the first row, if any, so the tree opens with a current item.
		if (tree.getItemCount() > 0) {
			responseTreeViewer.setSelection(new StructuredSelection(tree.getItem(0).getData()));
		}

		TreeColumn column = new TreeColumn(tree, SWT.LEFT);
		column.setText(expectedMessageChildNames[0]);
		column.setWidth(200);

		TreeColumn column1 = new TreeColumn(tree, SWT.LEFT);
		column1.setText(expectedMessageChildNames[1]);
		column1.setWidth(100);
		TreeColumn column2 = new TreeColumn(tree, SWT.LEFT);
		column2.setText(expectedMessageChildNames[2]);
		column2.setWidth(100);
		TreeColumn column3 = new TreeColumn(tree, SWT.LEFT);
		column3.setText(expectedMessageChildNames[3]);
		column3.setWidth(200);

		// Unlike the request button, this one only reloads the reply tree, inside showXmlResponse.
		showResponseXmlButton = new Button(expectedMessageGroup, SWT.CENTER);
		showResponseXmlButton.setText(TestPlugin.getResourceString("TestScenarioEditor.showResponseXmlLabel"));
		showResponseXmlButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showXmlResponse();
			}
		});
	}

	/**
	 * Same flow as showXmlRequest, but for the reply. A changed text replaces responseMessage and
	 * the test's reply at once, and the viewer gets the new DOM, so flag edits made on the old DOM
	 * are dropped.
	 */
	private void showXmlResponse() {

		String txt = TestUtil.getElementAsString(responseMessage);
		MultiLineInputDialog dialog = new MultiLineInputDialog(getShell(),
				TestPlugin.getResourceString("RegressionTestDialog.messageToExpect"),
				TestPlugin.getResourceString("RegressionTestDialog.xmlMessage"), txt, null);
		dialog.setReadOnly(!TestUtil.manualEditXmlRequest());
		dialog.setTextInitialSize(350, 200);
		if (dialog.open() == Dialog.OK) {
			if (dialog.getValue().equals(txt)) {
				return;
			}
			responseMessage = TestUtil.getElementFromString(dialog.getValue());
			test.setReplyMessage(responseMessage);
			responseTreeViewer.setInput(responseMessage);
			responseTreeViewer.refresh();
			responseTreeViewer.expandAll();
		}
	}

	// ///////////////////
	// some GUI methods
	// ///////////////////

	private Text createText(Composite parent, String value, int widthHint, boolean editable) {
		// Single-line bordered text with a fixed width hint; on any exception the error is written
		// to the plug-in log and null is returned.
		Text text = null;
		try {
			text = new Text(parent, SWT.SINGLE | SWT.BORDER);
			text.setText(value);
			text.setEnabled(true);
			text.setEditable(editable);
			GridData data = new GridData();

			data.widthHint = widthHint;
			text.setLayoutData(data);
		} catch (Exception e) {
			TestPlugin
					.getDefault()
					.getLog()
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", IStatus.OK,
							e.getMessage(), e));
		}
		return text;
	}

	/**
	 * Fixed 150-pixel label width keeps the value column of the header grid aligned.
	 */
	private Label createLabel(Composite parent, String text) {
		Label label = null;
		try {
			label = new Label(parent, SWT.NULL);
			label.setText(text);
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.widthHint = 150;
			label.setLayoutData(data);
		} catch (Exception e) {
			TestPlugin
					.getDefault()
					.getLog()
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", IStatus.OK,
							e.getMessage(), e));
		}
		return label;
	}

	/**
	 * Sets no layout data; createFilterTab assigns it after the call.
	 */
	private Text createMultiLineText(Composite parent, String value) {
		Text text = null;
		try {
			text = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
			text.setText(value);
			text.setEnabled(true);
			text.setEditable(false);
		} catch (Exception e) {
			TestPlugin
					.getDefault()
					.getLog()
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", IStatus.OK,
							e.getMessage(), e));
		}
		return text;
	}

	/**
	 * Check button with the given text; on failure it logs and returns null like the other
	 * helpers.
	 */
	private Button createCheckBox(Composite composite, String value) {
		Button button = null;
		try {
			button = new Button(composite, SWT.CHECK);
			button.setText(value);
		} catch (Exception e) {
			TestPlugin
					.getDefault()
					.getLog()
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", IStatus.OK,
							e.getMessage(), e));
		}

		return button;
	}

	// ///////////////////
	// INNER CLASSES
	// ///////////////////
	static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * For an Element, column 0 is the node name and column 1 its first child's value; an
		 * element without children falls out of the switch and gets "". For an Attr, column 1 is
		 * the value up to the first "|", so "abc|xyz" shows "abc".
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof Element) {
				Element relation = (Element) element;
				switch (columnIndex) {
				case 0:
					return relation.getNodeName();
				case 1:
					if (relation.getFirstChild() != null) {
						return relation.getFirstChild().getNodeValue();
					}
				}
			} else if (element instanceof Attr) {
				Attr attribute = (Attr) element;

				switch (columnIndex) {
				case 0:
					return attribute.getNodeName();
				case 1:
					String value = attribute.getNodeValue();
					int pos = value.indexOf("|");
					if (pos != -1) {
						value = value.substring(0, pos);
					}
					return value;
				}
			}
			return "";
		}

		public Image getColumnImage(Object object, int columnIndex) {
			return null;
		}
	}

	/**
	 * Provides the texts and images of the expected message tree.
	 */

	static class ElementLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Plain label used when no column is asked for: the DOM node name.
		 */
		public String getText(Object object) {
			if (object instanceof Node) {
				Node node = (Node) object;
				return node.getNodeName();
			}
			return "";
		}

		/**
		 * The columns read the flags through TestUtil. Check value is only shown for leaf
		 * elements, with no child or a text first child, so components leave it blank. Expected
		 * value is only shown when both flags are set and there is a text child.
		 */
		public String getColumnText(Object object, int columnIndex) {
			String result = "";
			if (object instanceof Element) {
				Element element = (Element) object;
				switch (columnIndex) {
				case 0:
					result = element.getNodeName();
					break;
				case 1:
					if (TestUtil.getExists(element)) {
						result = "true";
					} else
						result = "false";
					break;
				case 2:
					if (element.getFirstChild() == null || element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						if (TestUtil.getCheckValue(element)) {
							result = "true";
						} else
							result = "false";
					}
					break;
				case 3:
					if (TestUtil.getExists(element) && TestUtil.getCheckValue(element) && element.getFirstChild() != null
							&& element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						result = element.getFirstChild().getNodeValue();
					}
					break;
				default:
					result = "";
				}

			} else if (object instanceof Attr) {
				// Attribute flags are looked up on the owner element by attribute name.
				Attr attribute = (Attr) object;
				Element element = attribute.getOwnerElement();
				switch (columnIndex) {
				case 0:
					result = attribute.getNodeName();
					break;
				case 1:
					if (TestUtil.getExists(element, attribute.getNodeName())) {
						result = "true";
					} else
						result = "false";
					break;
				case 2:
					if (TestUtil.getCheckValue(element, attribute.getNodeName())) {
						result = "true";
					} else
						result = "false";
					break;
				case 3:
					if (TestUtil.getExists(element, attribute.getNodeName()) && attribute.getFirstChild() != null
							&& attribute.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						// An attribute's child is its text node, so this shows the whole attribute
						// value, without the "|" cut used in the request tree.
						result = attribute.getNodeValue();
					}
					break;
				default:
					result = "";
				}
			}

			return result;
		}

		/**
		 * Column 0 gets one of three icons: a component icon for elements with a non-text first
		 * child, an attribute icon for other elements, and a qualifier icon for attributes.
		 */
		public Image getColumnImage(Object object, int columnIndex) {
			// only the first column has images
			if (!(columnIndex == 0)) {
				return null;
			}

			if (object instanceof Element) {
				Element element = (Element) object;
				// elements with non-text children are components
				if (element.getFirstChild() != null && element.getFirstChild().getNodeType() != Node.TEXT_NODE) {
					return IStudioUIPlugin.getImage("bid_component.gif");
				} else {
					return IStudioUIPlugin.getImage("attribute.gif");
				}
			} else if (object instanceof Attr) {
				return IStudioUIPlugin.getImage("attribute_qualifier.gif");
			}
			return null;
		}

	}

	/**
	 * Edits the exists, check-value and expected-value flags of the reply DOM and refreshes the
	 * tree after every change.
	 */
	private class CellModifier implements ICellModifier {
		// checkbox values are returned inverted
		public Object getValue(Object object, String property) {
			// getValue hands the checkbox editor the inverted flag. The editor flips it when
			// activated, so modify receives the current flag and writes its opposite. For example,
			// exists true gives FALSE, flipped to TRUE, and modify clears exists.
			if (object instanceof Element) {
				Element element = (Element) object;
				// if exists column
				if (property.equals(expectedMessageChildNames[1])) {
					if (TestUtil.getExists(element))
						return Boolean.FALSE;
					else
						return Boolean.TRUE;
				}
				// if checkValue column
				else if (property.equals(expectedMessageChildNames[2])) {
					if (TestUtil.getCheckValue(element))
						return Boolean.FALSE;
					else
						return Boolean.TRUE;
				}
				// if expected value column
				else if (property.equals(expectedMessageChildNames[3])) {
					// Returns the text only for an existing element with a text first child;
					// otherwise the method falls through to "".
					if (TestUtil.getExists(element) && element.getChildNodes().getLength() > 0
							&& (element.getFirstChild().getNodeType() == Node.TEXT_NODE))
						return (element.getFirstChild().getNodeValue());
				}
			} else if (object instanceof Attr) {
				Attr attr = (Attr) object;
				Element element = attr.getOwnerElement();
				if (property.equals(expectedMessageChildNames[1])) {
					if (TestUtil.getExists(element, attr.getNodeName()))
						return Boolean.FALSE;
					else
						return Boolean.TRUE;
				} else if (property.equals(expectedMessageChildNames[2])) {
					if (TestUtil.getCheckValue(element, attr.getNodeName()))
						return Boolean.FALSE;
					else
						return Boolean.TRUE;
				} else if (property.equals(expectedMessageChildNames[3])) {
					if (TestUtil.getExists(element, attr.getNodeName()) && attr.getChildNodes().getLength() > 0
							&& (attr.getFirstChild().getNodeType() == Node.TEXT_NODE))
						return (attr.getFirstChild().getNodeValue());
				}
			}
			return "";
		}

		/**
		 * Returns true for columns "exists", "check value" and "expected value" of the trees element, attribute and
		 * sub-component nodes.
		 * 
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(Object,
		 *      String)
		 */
		public boolean canModify(Object object, String property) {
			// The label column is never editable, whatever the node type.
			if (property.equals(expectedMessageChildNames[0]))
				return false;
			else if (object instanceof Element) {
				Element element = (Element) object;
				if (property.equals(expectedMessageChildNames[1])) {
					// always possible for root children
					if (element.getParentNode() == responseTreeViewer.getInput()) {
						return true;
					} else if (TestUtil.getExists((Element) element.getParentNode())) {
						// only if the parent has been checked
						return true;
					}
				} else if (property.equals(expectedMessageChildNames[2])) {
					// Check value needs the element to exist and be a leaf, either empty or with a
					// text first child.
					if (TestUtil.getExists(element) && (element.getFirstChild() == null
							|| element.getFirstChild().getNodeType() == Node.TEXT_NODE))
						return true;
				} else if (property.equals(expectedMessageChildNames[3])) {
					// Expected value becomes editable only after check value is set, since modify
					// then guarantees a text child to hold it.
					if (TestUtil.getCheckValue(element))
						return true;
				}
			} else if (object instanceof Attr) {
				Attr attr = (Attr) object;
				Element element = attr.getOwnerElement();
				if (property.equals(expectedMessageChildNames[1])) {
					if (element.getParentNode() == responseTreeViewer.getInput()) {
						// always possible for root children
						return true;
					} else if (TestUtil.getExists(element)) {
						return true;
					}
				} else if (property.equals(expectedMessageChildNames[2])) {
					if (TestUtil.getExists(element, attr.getNodeName()) && (attr.getFirstChild() == null
							|| attr.getFirstChild().getNodeType() == Node.TEXT_NODE))
						return true;
				} else if (property.equals(expectedMessageChildNames[3])) {
					// For attributes, the expected value needs only a text child; neither flag is
					// checked.
					if (attr.getFirstChild() != null && (attr.getFirstChild().getNodeType() == Node.TEXT_NODE))
						return true;
				}
			}
			return false;
		}

		public void modify(Object object, String property, Object value) {
			// JFace passes the TreeItem here rather than the element, so the DOM node is taken
			// from its data.
			if (object instanceof TreeItem) {
				Node element = (Node) ((TreeItem) object).getData();
				// if exists column
				if (property.equals(expectedMessageChildNames[1])) {
					if (value instanceof Boolean) {
						if (value.equals(Boolean.FALSE)) {
							TestUtil.setExistAttribute(element, true, false, true);
						} else {
							TestUtil.setExistAttribute(element, false, true, true);
						}
					}
				}
				// if CheckValue column
				else if (property.equals(expectedMessageChildNames[2])) {
					if (value instanceof Boolean) {
						if (value.equals(Boolean.FALSE)) {
							TestUtil.setCheckValueAttribute(element, true);
							// add value
							if (element.getFirstChild() == null) {
								// Setting check value on an empty node adds an empty text child,
								// so the expected value has a node to edit and the element still
								// counts as a leaf.
								element.appendChild(element.getOwnerDocument().createTextNode(""));
							}
						} else {
							TestUtil.setCheckValueAttribute(element, false);
							// remove value
							if (element.getFirstChild() != null) {
								// Clearing check value removes the first child, which for a leaf
								// is its expected text.
								element.removeChild(element.getFirstChild());
							}
						}
					}
				}
				// if ExpectedValue column
				else if (property.equals(expectedMessageChildNames[3])) {
					Node textElement = element.getFirstChild();
					if (textElement == null) {
						textElement = element.getOwnerDocument().createTextNode("");
						element.appendChild(textElement);
					}
					// On an Attr this sets its text child, which changes the attribute's value
					// itself.
					textElement.setNodeValue((String) value);
				}
			}
			// A full refresh is needed because one flag changes the labels and editability of
			// other rows, such as the children allowed to set exists.
			responseTreeViewer.refresh();
		}
	}
}
