package com.branerix.ln.studio.intg.test.test;

import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.util.TestUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility dialog to interactively change a filter XML document.<br>
 * This dialog provides functionality to change a filter XML element in the
 * same way that the BDE filter can be changed.<br>
 * It mimics the functionality of the BDA but applied to XML documents in
 * stead of BODs.<br>
 * @see ValueCellEditor
 */
public class FilterDialog extends Dialog {
    /** Basis Element names used for getting values / setting values */
    public static final String LOGICAL_EXPRESSION = "LogicalExpression";
    public static final String COMPARISON_EXPRESSION = "ComparisonExpression";

    /** Values visible in the ComboBox */
    private static final String LOGICAL_AND = "Logical 'and'",
        LOGICAL_OR = "Logical 'or'",
        COMPARISON = "Comparison",
        // Values used in the document
        AND = "and",
        OR = "or";

    /**
     * Instance variables
     */
    private Element filterElement;
    private Tree tree;
    private TreeViewer treeViewer;
    private TreeContentProvider contentProvider;
    private Text filterText;
    private Button addButton,
        removeButton;
    // The next ArrayList contains all known attributes
    private static ArrayList<String> attributeList;

    /** Column properties used by Eclipse specifically */
    private static String[] childNames = {
        "FilterDialog.col1", "FilterDialog.col2", "FilterDialog.col3", "FilterDialog.col4", "FilterDialog.col5"
    };

     /**
     * Constructor
     * @param parentShell The shell that should be used as the parent shell for the dialog.
     * @param filterParam org.w3c.dom.Element containing the Filter element to edit
     * @param options org.w3c.dom.Element containing the Options
     */
    protected FilterDialog(Shell parentShell, Element filterParam, Element options) {
        super(parentShell);
        // Make this dialog resizable
        setShellStyle(SWT.RESIZE | getShellStyle());
        filterElement = filterParam;
        // Load all attribute for the combobox to use them later on
        attributeList = new ArrayList<String>();
        if (options != null) {
            for (int i = 0; i < options.getChildNodes().getLength(); i++) {
                // Every child of options is cast to Element and its first child is read as text.
                // So options must hold only elements, each with a text child; a whitespace text
                // node between them would fail the cast. Names ending in ".*" are left out of the
                // list.
                Element child = (Element) options.getChildNodes().item(i);
                String name = child.getFirstChild().getNodeValue();
                if (! name.endsWith(".*")) {
                    attributeList.add(name);
                }
            }
        }
    }

	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
        newShell.setText(TestPlugin.getResourceString("FilterDialog.title"));
    }

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
    	/*
    	 * Ceate main composite.
    	 */
		Composite composite = new Composite(parent, 4);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        composite.setLayout(layout);

        // Layout data for the composite (everything on the right)
        GridData composite_grid;
        composite_grid = new GridData();
        composite_grid.verticalAlignment = GridData.FILL;
        composite_grid.horizontalAlignment = GridData.FILL;
        composite_grid.grabExcessHorizontalSpace = true;
        composite_grid.grabExcessVerticalSpace = true;
        composite_grid.widthHint = 800;
        composite_grid.heightHint = 300;
        composite.setLayoutData(composite_grid);

        /*
         * Create the tree.
         */
        Composite container = TestUtil.createComposite(composite, 1);
    	// SWT.SINGLE keeps the selection to one item. The button logic and the add and remove
    	// methods act only when exactly one item is selected.
    	tree = new Tree(container, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        tree.addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                int x = e.x;
                // When getItem finds nothing at the clicked point, the search steps left 5 pixels
                // at a time until it hits an item or x drops to 6 or less. Example: a click at
                // x=300 tries 300, 295, 290 and so on. Selecting through the viewer fires the
                // selection listener, which updates the buttons.
                TreeItem item = tree.getItem(new Point(x, e.y));
                while ((item == null) && (x > 6)) {
                    x = x - 5;
                    item = tree.getItem(new Point(x, e.y));
                }
                if (item != null) {
                    treeViewer.setSelection(new StructuredSelection(item.getData()));
                }
            }
        });

        // Add the five columns needed
        TreeColumn column1 = new TreeColumn(tree, SWT.LEFT);
        // Column 0 has no header and carries only the tree icon. column1 is reused for columns
        // three to five, so only the order of creation matters. The widths add up to 675 pixels
        // within the 800 width hint.
        column1.setWidth(100);

        TreeColumn column2 = new TreeColumn(tree, SWT.LEFT);
        column2.setWidth(100);
        column2.setText(TestPlugin.getResourceString("FilterDialog.expressionType"));

        column1 = new TreeColumn(tree, SWT.LEFT);
        column1.setWidth(175);
        column1.setText(TestPlugin.getResourceString("FilterDialog.attribute"));

        column1 = new TreeColumn(tree, SWT.LEFT);
        column1.setWidth(100);
        column1.setText(TestPlugin.getResourceString("FilterDialog.operator"));

        column1 = new TreeColumn(tree, SWT.LEFT);
        column1.setWidth(200);
        column1.setText(TestPlugin.getResourceString("FilterDialog.attributeValue"));

        treeViewer = new TreeViewer(tree);
        // These properties are what CellModifier compares against to know which column is being
        // read or edited.
        treeViewer.setColumnProperties(childNames);
        // Editor index must match childNames and the column order. Columns 0 and 4 take free text;
        // columns 1 to 3 use the combo of ValueCellEditor.
        CellEditor editors[] = new CellEditor[childNames.length];
        editors[0] = new TextCellEditor(tree);
        editors[1] = new ValueCellEditor(tree);
        editors[2] = new ValueCellEditor(tree);
        editors[3] = new ValueCellEditor(tree);
        editors[4] = new TextCellEditor(tree);
        treeViewer.setCellEditors(editors);
        treeViewer.setCellModifier(new CellModifier());
        contentProvider = new FilterContentProvider();
        treeViewer.setContentProvider(contentProvider);
        treeViewer.setLabelProvider(new ChildLabelProvider());
        treeViewer.addSelectionChangedListener(
        	new ISelectionChangedListener() {
            	public void selectionChanged(SelectionChangedEvent event) {
            		enableDisableButtons();
            	}
        	});

        // The filter is deep-copied with importNode under a new "root" element, so every edit acts
        // on the copy and the caller's element stays untouched until OK is pressed. The copy must
        // stay the first child of root, because updateFilterText and buttonPressed read it from
        // there.
        Element root = TestUtil.createElement("root", null);
        root.appendChild(root.getOwnerDocument().importNode(filterElement, true));
        treeViewer.setInput(root);
        treeViewer.expandAll();

        // Create a field with the equivalent XSL Filter
        filterText = new Text(container, SWT.SINGLE | SWT.BORDER);
        // Must follow setInput, since the text is derived from the viewer input.
        updateFilterText();
        filterText.setEditable(false);
        filterText.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));

        /*
         * Create buttons on the right hand side.
         */
        Composite buttonContainer = new Composite(composite, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 1;
        buttonContainer.setLayout(layout);
        GridData grid;
        grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING);
        grid.widthHint = 80;
        buttonContainer.setLayoutData(grid);

        addButton = new Button(buttonContainer, SWT.CENTER);
        addButton.setText(TestPlugin.getResourceString("FilterDialog.addLabel"));
        // Both buttons start disabled until a selection enables them.
        addButton.setEnabled(false);
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Add always creates an "and" LogicalExpression, appended under the selected item.
                addLogicalExpression(null, null, AND, true);
            } });
        grid = new GridData(GridData.GRAB_HORIZONTAL);
        grid.widthHint = 70;
        addButton.setLayoutData(grid);

        removeButton = new Button(buttonContainer, SWT.CENTER);
        removeButton.setText(TestPlugin.getResourceString("FilterDialog.removeLabel"));
        removeButton.setEnabled(false);
        removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                removeExpression();
            } });
        grid = new GridData(GridData.GRAB_HORIZONTAL);
        grid.widthHint = 70;
        removeButton.setLayoutData(grid);

		return container;
	}

    /**
     * Get TEST Filter and edit it to readable String..
     */
    private void updateFilterText () {
        filterText.setText(TestUtil.getFilterAsReadableString((Element) ((Element) treeViewer.
        	getInput()).getFirstChild()));
    }

    /**
     * Enable / disable buttons
     */
    protected void enableDisableButtons()
    {
        TreeItem[] selection = tree.getSelection();
        // Begin with disabling all Buttons
        boolean addButtonEnabled = false, removeButtonEnabled = false;
        // These Flags are set on if there is exactly 1 item selected
        if (selection.length == 1) {
            // Next to removeButton, this item is the only one to be removed
            removeButtonEnabled = true;
            // Get the Element which belongs to the selected TreeItem
            Element selectedElement = (Element) selection[0].getData();
            //
            // From this selected Element we know the next footsteps
            //
            String elementName = selectedElement.getNodeName();
            // Add is enabled on the Filter element only while it has no child, and the Filter
            // element can never be removed. A LogicalExpression can both gain children and be
            // removed. Any other single selection can only be removed.
            if ("Filter".equals(elementName)) {
                // No children: addButton enabled
                addButtonEnabled = selectedElement.getFirstChild() == null;
                removeButtonEnabled = false;
            }
            else if (LOGICAL_EXPRESSION.equals(elementName)) {
                addButtonEnabled = true;
            }
        }
        addButton.setEnabled(addButtonEnabled);
        removeButton.setEnabled(removeButtonEnabled);
    }

    /**
     * Adds a LogicalExpression My means of the given parameters
     * @param parent Node Node which is to be the parent of the new LogicalExpression
     * @param insertBefore Node before which the new LogicalExpression is to be inserted
     * @param operator String containing the Logical Operator to add
     * @param refreshAfter boolean indicating whether the Viewer (and Filter) must be refreshed / updated
     * @see #enableDisableButtons
     */
    protected void addLogicalExpression(Node parent, Node insertBefore, String operator, boolean refreshAfter) {
        Node parentNode = parent;
        // No parent given: use the Node belonging to the selected item
        if (parentNode == null) {
        	TreeItem[] selection = tree.getSelection();
        	if (selection.length == 1) {
            	// Get the selected Node
            	parentNode = (Node) selection[0].getData();
        	}
        }
        // Conditions validated, parent must exist
        if (parentNode != null) {
            Element logicalExpressionElement = null, logicalOperatorElement = null;
            Document doc = parentNode.getOwnerDocument();
            // Just in case an exception would occur
            try {
	            // Add the Element LogicalExpression to the given parent BEFORE the given Node
            	logicalExpressionElement = doc.createElement(LOGICAL_EXPRESSION);
	            // A null insertBefore appends the new element as the last child. The
	            // logicalOperator element must be the first child and hold a single text node. The
	            // icon, label, combo and modifier code all read the operator as
	            // getFirstChild().getFirstChild().
	            parentNode.insertBefore(logicalExpressionElement, insertBefore);
	            logicalOperatorElement = doc.createElement("logicalOperator");
	            logicalExpressionElement.appendChild(logicalOperatorElement);
	            logicalOperatorElement.appendChild(doc.createTextNode(operator));
            }
            catch (Exception e) {
            	// Ignored
            }
            // Callers passing false must refresh the viewer and the filter text themselves, as
            // modify does.
            if (refreshAfter) {
            	// Update the Filter as derived from the Filter Element
            	treeViewer.refresh();
            	treeViewer.expandToLevel(parentNode, AbstractTreeViewer.ALL_LEVELS);
            	updateFilterText();
            }
        }
        // Runs whether or not anything was added, so the buttons match the current selection.
        enableDisableButtons();
    }

    /**
     * Adds a ComparisonExpression My means of the given parameters
     * @param parent Node Node which is to be the parent of the new ComparisonExpression
     * @param insertBefore Node before which the new ComparisonExpression is to be inserted
     * @param refreshAfter boolean indicating whether the Viewer (and Filter) must be refreshed / updated
     * @see #enableDisableButtons
     */
    protected void addComparisonExpression(Node parent, Node insertBefore, boolean refreshAfter) {
        Node parentNode = parent;
        // No parent given: use the Node belonging to the selected item
        if (parentNode == null) {
        	TreeItem[] selection = tree.getSelection();
        	if (selection.length == 1) {
            	// Get the selected Node
            	parentNode = (Node) selection[0].getData();
        	}
        }
        // Conditions validated, parent must exist
        if (parentNode != null) {
            Element comparisonExpressionElement = null;
            Node comparisonOperatorNode = null, attributeNameNode = null, instanceValueNode = null;
            Document doc = parentNode.getOwnerDocument();
	        // Add the Children Element to the given parent BEFORE the given Node
           	comparisonExpressionElement = doc.createElement(COMPARISON_EXPRESSION);
            // The three children are appended in a fixed order: comparisonOperator, attributeName,
            // then instanceValue. The label provider and cell modifier find them by position
            // (first child, next sibling, next sibling again), not by name. A new expression reads
            // "eq", the first known attribute, and "value".
            parentNode.insertBefore(comparisonExpressionElement, insertBefore);

            // Add the children of this Element
            comparisonOperatorNode = doc.createElement("comparisonOperator");
            comparisonExpressionElement.appendChild(comparisonOperatorNode);
            comparisonOperatorNode.appendChild(doc.createTextNode("eq"));

            // Get 1st attribute from AttributeList
            String firstAttribute = "attribute";
            // With no known attributes the placeholder "attribute" is used.
            if (attributeList.size() > 0) {
                firstAttribute = attributeList.get(0);
            }
            attributeNameNode = doc.createElement("attributeName");
            comparisonExpressionElement.appendChild(attributeNameNode);
            attributeNameNode.appendChild(doc.createTextNode(firstAttribute));

            instanceValueNode = doc.createElement("instanceValue");
            comparisonExpressionElement.appendChild(instanceValueNode);
            instanceValueNode.appendChild(doc.createTextNode("value"));

            if (refreshAfter) {
            	// Update the Filter as derived from the Filter Element
            	treeViewer.refresh();
            	treeViewer.expandToLevel(parentNode, AbstractTreeViewer.ALL_LEVELS);
            	updateFilterText();
            }
        }
        enableDisableButtons();
    }

    /**
     * Remove selected Node from Filter.
     */
    protected void removeExpression() {
        TreeItem[] selection = tree.getSelection();
        if (selection.length == 1) {
            // Get the selected Node
            Element selectedNode = (Element) selection[0].getData();
            // Remove selected node from document.
            selectedNode.getParentNode().removeChild(selectedNode);
            // Update the Viewer and Filter
            treeViewer.refresh();
            treeViewer.expandToLevel(selectedNode, AbstractTreeViewer.ALL_LEVELS);
            updateFilterText();
        }
        enableDisableButtons();
    }

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Carefully pick out the new Filter Element
			filterElement = (Element) (((Element) treeViewer.getInput()).getFirstChild());
        }
        super.buttonPressed(buttonId);
	}

	/**
	 * Return the Filter.
	 * @return Element The modified Filter Element
	 */
	public Element getFilterElement() {
		return filterElement;
    }

    /**
     * Get the comparison operator in an readable String.
     * @param operatorParam String indicating which operator is used.
     * @return String The comparison operator in a readable form.
     */
	private static String getComparisonOperator(String operatorParam) {
	    // Just in case the operator has no find white space
	    String value = operatorParam.trim();
	    // The code is trimmed and compared case-insensitively, and any unknown code shows as
	    // "undefined". These labels must match getBDEComparisonOperator and the combo entries in
	    // ValueCellEditor exactly, or a chosen operator maps to "undefined".
	    if (value.equalsIgnoreCase("le")) {
	        return "Less or Equal";
	    }
	    else if (value.equalsIgnoreCase("lt")) {
	        return "Less";
	    }
	    else if (value.equalsIgnoreCase("ge")) {
	        return "Greater or Equal";
	    }
	    else if (value.equalsIgnoreCase("gt")) {
	        return "Greater";
	    }
	    else if (value.equalsIgnoreCase("ne")) {
	        return "Unequal";
	    }
	    else if (value.equalsIgnoreCase("eq")) {
	        return "Equal";
	    }
	    else if (value.equalsIgnoreCase("like")) {
	        return "Like";
	    }
	    else {
	        return "undefined";
	    }
	}

	/**
     * Get the BDE comparison operator.
     * @param operatorParam String indicating which operator is used in a readable form.
     * @return String The comparison operator.
     */
	private String getBDEComparisonOperator(String operatorParam) {
	    // Just in case the operator has no find white space
	    String value = operatorParam.trim();
	    if (value.equalsIgnoreCase("Less or Equal")) {
	        return "le";
	    }
	    else if (value.equalsIgnoreCase("Less")) {
	        return "lt";
	    }
	    else if (value.equalsIgnoreCase("Greater or Equal")) {
	        return "ge";
	    }
	    else if (value.equalsIgnoreCase("Greater")) {
	        return "gt";
	    }
	    else if (value.equalsIgnoreCase("Unequal")) {
	        return "ne";
	    }
	    else if (value.equalsIgnoreCase("Equal")) {
	        return "eq";
	    }
	    else if (value.equalsIgnoreCase("Like")) {
	        return "like";
	    }
	    else {
	        return "undefined";
	    }
	}

   	/**
   	 * Label provider for the table as a whole.
   	 * Only used for coloring the icon in the TableTree.
   	 * All text of the Tree is computed in getColumnText.
   	 */
    static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider {
   		/**
   		 * Return the "type" of the given element (not really used).
   		 * @param element Element to get text for.
   		 * @return Type-label for this element.
   		 */
   		public String getText(Object element) {
    		Element elem = (Element)element;
    		if (COMPARISON_EXPRESSION.equals(elem.getNodeName())) {
    			return "C";
    		}
    		if (LOGICAL_EXPRESSION.equals(elem.getNodeName())) {
    			return "L";
    		}
    		return "";
    	}

   		/**
   		 * Return icon for the specified column.
   		 * @param element Element to get image for.
   		 * @param columnIndex Index of the column.
   		 * @return Image or null if no image available.
   		 */
    	public Image getColumnImage(Object element, int columnIndex) {
	    	if (columnIndex == 0 &&
	    		element instanceof Element) {
	    		Element elem = (Element)element;
	    		String elemName = elem.getNodeName();
	    		if ("Filter".equals(elemName)) {
	                return TestPlugin.getImage("filter.gif");
	            }
	    		if (COMPARISON_EXPRESSION.equals(elemName)) {
	                return TestPlugin.getImage("comparison_expression.gif");
	            }
	    		if (LOGICAL_EXPRESSION.equals(elemName)) {
	    			// There is no catch here, so this relies on the LogicalExpression's first
	    			// child being a logicalOperator that holds text.
	    			if (AND.equals(elem.getFirstChild().getFirstChild().getNodeValue())) {
	                    return TestPlugin.getImage("logical_and_expression.gif");
	    			}
	                return TestPlugin.getImage("logical_or_expression.gif");
	    		}
	    	}
		    return null;
    	}

    	/**
    	 * Return text for the specified column.
    	 * @param element The element to get text for.
    	 * @param columnIndex Index of the column to get text for.
    	 * @return The text.
    	 */
    	public String getColumnText(Object element, int columnIndex) {
	    	if (element instanceof Element) {
	    		Element elem = (Element)element;
	    		String elemName = elem.getNodeName();
	    		try {
		    		switch (columnIndex) {
		    			// "Filter:"
		    			case 0 :
		    				return "";
		    			// "Expression Type"
		    			case 1 :
		    				if ("Filter".equals(elemName)) {
		    					return "";
		    				}
		    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    					return COMPARISON;
		    				}
		    				if (LOGICAL_EXPRESSION.equals(elemName)) {
		    					if (AND.equals(elem.getFirstChild().getFirstChild().getNodeValue())) {
		    						return LOGICAL_AND;
		    					}
		    					return LOGICAL_OR;
		    				}
		    				return "";
		    			// Attribute / Attribute Name
		    			case 2 :
		    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    					return elem.getFirstChild().getNextSibling().getFirstChild().getNodeValue();
		    				}
		    				return "";
		    			// Operator
		    			case 3 :
		    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    					return getComparisonOperator(elem.getFirstChild().getFirstChild().getNodeValue());
		    				}
		    				return "";
		    			// Attribute Value
		    			case 4 :
		    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    					Node child = elem.getFirstChild().getNextSibling().getNextSibling();
		    					// An emptyValue element has no text child, so this throws
		    					// NullPointerException and the catch below shows an empty cell.
		    					return child.getFirstChild().getNodeValue();
		    				}
		    				return "";
		    			// Other columnIndexes are not used
		    		}
	    		}
	    		catch (NullPointerException npe) {
	    			return "";
	    		}
	    	}
		    return "";
    	}
    }

    /**
     * Content provider for the filter viewer.
     * This class overwrites the default content provider for trees operating
     * on Element objects.
     * This custom content provider is needed because the Element tree is not
     * "just" a tree of Element objects like a file system but it also contains
     * Text nodes which should not be shown in the viewer.
     */
    static class FilterContentProvider extends TreeContentProvider {
	    public Object[] getElements (Object parent) {
	    	// ComparisonExpressions are leaves. For a LogicalExpression the logicalOperator and
	    	// text nodes are hidden, so only nested expressions appear as its children.
	    	if (COMPARISON_EXPRESSION.equals(((Element) parent).getNodeName())) {
	    		return new Object[0];
	    	}
	    	if (LOGICAL_EXPRESSION.equals(((Element) parent).getNodeName())) {

	    		List<Node> nodes = new ArrayList<Node>();
	    		NodeList children = ((Node) parent).getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node node = children.item(i);
                    if (! ("logicalOperator".equals(node.getNodeName())
                        || (node.getNodeType() == Node.TEXT_NODE))) {
                        nodes.add(node);
                    }
                }
	    		return nodes.toArray();
	    		}
	    	return super.getElements(parent);
	    	}
    }

    /**
     * Cell modifier that is created for all SWT.FULL_SELECTION columns in the
     * TreeViewer.
     */
    private class CellModifier implements ICellModifier {
    	/**
    	 * Return the appropriate value for the given Node (Element).
    	 * @param elemParam Element to get value for.
    	 * @param property ColumnProperty to get value for (1 of the childNames[]).
    	 * @return Value for this property.
    	 */
    	public Object getValue(Object elemParam, String property) {
	    	if (elemParam instanceof Element) {
	    		Element elem = (Element) elemParam;
	    		try {
		    		if (property.equals(childNames[0])) {
		    			return "";
		    		}
		    		// Columns 1 to 3 hand a node to ValueCellEditor, which fills its combo by that
		    		// node's name. Column 1 passes the expression itself for the type, column 2
		    		// the attributeName node, column 3 the comparisonOperator node.
		    		if (property.equals(childNames[1])) {
		    			return elem;
		    		}
		    		if (property.equals(childNames[2])) {
		    			return elem.getFirstChild().getNextSibling();
		    		}
		    		if (property.equals(childNames[3])) {
		    			return elem.getFirstChild();
		    		}
		    		if (property.equals(childNames[4])) {
		    			// For an emptyValue the chain reaches a null first child, and the catch
		    			// returns "" so the text editor opens empty.
		    			return elem.getFirstChild().getNextSibling().getNextSibling().getFirstChild().getNodeValue();
		    		}
	    			return "";
	    		}
	    		catch (NullPointerException npe) {
	    			return "";
	    		}
	    	}
	    	return "";
    	}

    	/**
    	 * Check whether the value of this combination of element / columnProperty
    	 * is a valid value based on the code in the getValue method.
    	 * This method will not guarantee that a generated Filter XML document will
    	 * validate against the DTD because additional checks might be needed.
    	 * This method will only verify whether it is 'reasonable' to show a
    	 * ComboBox for the value a given column.
    	 * @param elem Element to check for.
    	 * @param property ColumnProperty to get value for (1 of the childNames[]).
    	 * @return Boolean indicating whether this element may be changed.
    	 * @see #getValue
    	 */
    	public boolean canModify(Object elem, String property) {
	    	if (elem instanceof Element) {
	    		Element element = (Element)elem; 
	    		// 1st column is never changeable
    			if (property.equals(childNames[0])) {
	    			return false;
	    		}
	    		// 2nd column contains the expression type for all but the filter element
	    		if (property.equals(childNames[1])) {
	    			// A Filter row falls through to the final false.
	    			if (! "Filter".equals(element.getNodeName())) {
	    				return true;
	    			}
	    		}
	    		// 3rd column contains combobox for AttributeName for ComparisonExpressions
	    		else if (property.equals(childNames[2])) {
	    			if (COMPARISON_EXPRESSION.equals(element.getNodeName())) {
	    				return true;
	    			}
	    		}
	    		// 4th column contains combobox for the operator for ComparisonExpressions
	    		else if (property.equals(childNames[3])) {
	    			if (COMPARISON_EXPRESSION.equals(element.getNodeName())) {
	    				return true;
	    			}
	    		}
	    		// 5th column contains the row value for ComparisonExpressions
	    		else if (property.equals(childNames[4])) {
	    			if (COMPARISON_EXPRESSION.equals(element.getNodeName())) {
	    				return true;
	    			}
	    		}
	    	}
	    	return false;
    	}

    	/**
    	 * Modify the filter element, this is where the combination of element
    	 * and columnProperty are handled individually.
    	 * @param item TableItem to set value for.
    	 * @param property ColumnProperty to set value for (1 of the childNames[]).
    	 * @param value Object containing the new value.
    	 */
    	public void modify(Object item, String property, Object value) {
    		Element element;
    		if (item instanceof TreeItem) {
    			// The get value method returns an appropriate Object type for
    			// the modify field to use, e.g. String,  Element
    			element = (Element) (((TreeItem) item).getData());
    			String elemName = element.getNodeName();
	    		if (property.equals(childNames[1])) {
	    			// If the selected value is "equal" the case then
	    			// no changes have to be made
	    			if (COMPARISON.equals(value)) {
	    				if (! COMPARISON_EXPRESSION.equals(elemName)) {
		    				Node parent = element.getParentNode();
		    				// The replacement is inserted before the old element and then the old
		    				// one is removed, so the expression keeps its place among its
		    				// siblings. refreshAfter is false because modify refreshes once at its
		    				// end.
		    				addComparisonExpression(parent, element, false);
			    			parent.removeChild(element);
			    	    	treeViewer.expandToLevel(parent, AbstractTreeViewer.ALL_LEVELS);
	    				}
	    			}
	    			else if (LOGICAL_AND.equals(value)) {
	    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    				Node parent = element.getParentNode();
		    				// Turning a comparison into a logical expression drops its operator,
		    				// attribute and value. The new expression starts with only its
		    				// logicalOperator.
		    				addLogicalExpression(parent, element, AND, false);
			    			parent.removeChild(element);
			    	    	treeViewer.expandToLevel(parent, AbstractTreeViewer.ALL_LEVELS);
	    				}
	    				else if (! AND.equals(element.getFirstChild().getFirstChild().getNodeValue())) {
	    					element.getFirstChild().getFirstChild().setNodeValue(AND);
	    				}
	    			}
	    			else if (LOGICAL_OR.equals(value)) {
	    				if (COMPARISON_EXPRESSION.equals(elemName)) {
		    				Node parent = element.getParentNode();
		    				addLogicalExpression(parent, element, OR, false);
			    			parent.removeChild(element);
			    	    	treeViewer.expandToLevel(parent, AbstractTreeViewer.ALL_LEVELS);
	    				}
	    				else if (! OR.equals(element.getFirstChild().getFirstChild().getNodeValue())) {
	    					element.getFirstChild().getFirstChild().setNodeValue(OR);
	    				}
	    			}
	    		}
	    		if (property.equals(childNames[2])) {
	    			if (COMPARISON_EXPRESSION.equals(elemName)) {
	    				Node attributeNameNode = element.getFirstChild().getNextSibling();
	    				if (attributeNameNode == null) {
		    				attributeNameNode = element.getOwnerDocument().createElement("attributeName");
		    				element.appendChild(attributeNameNode);
	    				}
	    				// A missing or empty attributeName is first given a placeholder text node,
	    				// so the setNodeValue below always has a text node to change.
	    				if (! attributeNameNode.hasChildNodes()) {
	    					String firstAttribute = "attribute";
	    					if (attributeList.size() > 0) {
	    						firstAttribute = attributeList.get(0);
	    					}
	    					attributeNameNode.appendChild(element.getOwnerDocument().createTextNode(firstAttribute));
	    				}
	    				attributeNameNode.getFirstChild().setNodeValue((String) value);
	    			}
	    			else if (LOGICAL_EXPRESSION.equals(elemName)) {
	    				element.getFirstChild().getFirstChild().setNodeValue((String) value);
	    	    	}
	    		}
	    		else if (property.equals(childNames[3])) {
	    			// The combo returns the readable label, which is stored as the short code,
	    			// e.g. "Less or Equal" becomes "le". A label not in the mapping is stored as
	    			// "undefined".
	    			if (value instanceof String) {
	    				element.getFirstChild().getFirstChild().setNodeValue(getBDEComparisonOperator((String) value));
	    			}
	    		}
	    		else if (property.equals(childNames[4])) {
	    			Node node = element.getFirstChild().getNextSibling().getNextSibling();
	    			boolean isEmptyValue = "".equals(value);
    				if (node == null) {
	    				Document doc = element.getOwnerDocument();
	    				if (isEmptyValue) {
		    				node = doc.createElement("emptyValue");
	    				}
	    				else {
		    				node = doc.createElement("instanceValue");
	    				}
	    				element.appendChild(node);
	    			}
	    			// An empty string is stored as an emptyValue element with no text; any other
	    			// value is stored as instanceValue with a text node. Example: clearing "value"
	    			// replaces instanceValue by an empty emptyValue, and typing "10" afterwards
	    			// replaces that by instanceValue containing "10". The swapped node is
	    			// appended, which keeps it third only while it is the last child.
	    			if (isEmptyValue) {
		                // Remove the original node (could've been empty as well)
	    				if (node.hasChildNodes() || node.getNodeName().equals("instanceValue")) {
	    					element.removeChild(node);
			    			node = element.getOwnerDocument().createElement("emptyValue");
			    			element.appendChild(node);
	    				}
	    			}
	    			else {
	    				if (node.hasChildNodes()) {
		    				if (node.getNodeName().equals("emptyValue")) {
		    					element.removeChild(node);
				    			node = element.getOwnerDocument().createElement("instanceValue");
				    			element.appendChild(node);
				    			Document doc = node.getOwnerDocument();
				                node.appendChild(doc.createTextNode("value"));
		    				}
		    				node.getFirstChild().setNodeValue((String) value);
	    				}
	    				else {
		    				if (node.getNodeName().equals("emptyValue")) {
		    					element.removeChild(node);
				    			node = element.getOwnerDocument().createElement("instanceValue");
				    			element.appendChild(node);
		    				}
			    			Document doc = node.getOwnerDocument();
			                node.appendChild(doc.createTextNode("value"));
		    				node.getFirstChild().setNodeValue((String) value);
	    				}
	    			}
	    		}
	
	            // Update the Filter text field and refresh view
                updateFilterText();
                treeViewer.refresh();
    		}
    	}
    }

    /**
     * Cell editor that displays the possible value.
     * The contents of these cells are determined by the element of the cell:<br><br>
     * The FilterType (on the first row) may be one of the following:<br>
     *  - Logical 'and'<br>
     *  - Logical 'or'<br>
     *  - Comparison<br>
     * When the selected filter type is a Logical 'and' or 'or' the cells below
     * just be filled will contain 1 of:<br><br>
     *  - Logical 'and'<br>
     *  - Logical 'or'<br>
     *  - Comparison<br><br>
     * When the selected filter type is a Comparison the cells below
     * just be filled will contain:<br><br>
     *  - Less or Equal<br>
     *  - Less<br>
     *  - Greater or Equal<br>
     *  - Greater<br>
     *  - Unequal<br>
     *  - Equal<br>
     *  - Like<br>
     */
    public static class ValueCellEditor extends CellEditor {
        private Element element;
        private CCombo combo;

        /**
         * Constructor for the cell editor so it is connected to the Cell Viewer
         * <br>
         * The Edit Element is the XML document related to the TreeViewer
         * @param compParam_ Composite parent element
         */
    	public ValueCellEditor(Composite compParam_) {
    		super(compParam_);
    	}

    	/**
    	 * Set focus to combo box.
    	 * @see #createControl
    	 */
    	protected void doSetFocus() {
    		combo.setFocus();
    	}

    	/**
    	 * Cell editor for the table of the FilterDialog.
    	 * @param compParam_ Composite parent for the SWT Combo box in the cell editor
    	 * @return CCombo box as a Control
    	 */
    	protected Control createControl(Composite compParam_) {
    		combo = new CCombo(compParam_, SWT.LEFT);
    		combo.setFont(compParam_.getFont());
    		combo.setBackground(compParam_.getBackground());
    		// The user cannot type in the combo; the value is picked from the listed entries.
    		combo.setEditable(false);
    		combo.setEnabled (true);
    		combo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    		return combo;
    	}

        /**
         * Get the new value (text) of this combo box.
         * @return Object containing the value of the selected item.
         */
    	protected Object doGetValue() {
    		return combo.getText();
    	}

    	/**
    	 * Fill the combo box with all available options for this cell.
    	 * @param val Object containing the (Element) node related to the current table cell
    	 * @see #doSetFocus
    	 */
    	protected void doSetValue(Object val) {
            // Only Element values refill the combo; any other value leaves the previous entries in
            // place.
            if (val instanceof Element) {
            	combo.removeAll();
            	element = (Element) val;
                if (LOGICAL_EXPRESSION.equals(element.getNodeName())) {
                    combo.add(LOGICAL_AND);
                    combo.add(LOGICAL_OR);
                	// Comparison is offered only when the LogicalExpression has exactly one child
                	// node, its logicalOperator. So only an empty logical expression can be turned
                	// into a comparison, and no nested expressions are dropped by the switch.
                	if (element.getChildNodes().getLength() == 1) {
                		combo.add(COMPARISON);
                	}
                    if (AND.equals(element.getFirstChild().getFirstChild().getNodeValue())) {
                        combo.setText(LOGICAL_AND);
                    }
                    else {
                        combo.setText(LOGICAL_OR);
                    }
                }
                if (COMPARISON_EXPRESSION.equals(element.getNodeName())) {
                    combo.add(LOGICAL_AND);
                    combo.add(LOGICAL_OR);
                    combo.add(COMPARISON);
                    combo.setText(COMPARISON);
                }
                if ("attributeName".equals(element.getNodeName())) {
                    for (int i = 0; i < attributeList.size(); i++) {
                        combo.add(attributeList.get(i));
                    }
                	combo.setText(element.getFirstChild().getNodeValue());
                    return;
                }
                if ("comparisonOperator".equals(element.getNodeName())) {
                    combo.add("Less or Equal");
                    combo.add("Less");
                    combo.add("Greater or Equal");
                    combo.add("Greater");
                    combo.add("Unequal");
                    combo.add("Equal");
                    combo.add("Like");
                    // A stored code that maps to "undefined" shows that text, which is not one of
                    // the listed entries.
                    combo.setText(getComparisonOperator(element.getFirstChild().getNodeValue()));
                }
            }
    	}
    }
}
