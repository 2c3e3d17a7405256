/*
 * Lets a user edit an XML request in a tree table, using a template element that lists the
 * elements and attributes a request may hold. The constructor deep-copies the template into a
 * fresh DOM document. createDialogArea then uses mergeElements to copy the request's text values,
 * repeated elements and attribute values into that copy before handing it to the TreeViewer as
 * input. Cell edits and the duplicate and remove buttons change the copy in place.
 * getChangedElement strips the underscore-prefixed control attributes and empty optional elements,
 * then returns the copy. An attribute value containing '|' is a choice list whose first entry is
 * the selected value.
 */
package com.branerix.ln.studio.intg.test.test;

import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RequestDialog extends Dialog {

	/**
	 * The SWT tree wrapped by treeViewer. The mouse handler, selection listener, button actions
	 * and canModify read its selection directly.
	 */
	private Tree tableTree;
	private TreeViewer treeViewer;

	/**
	 * Source of the values that mergeElements copies into templateElement.
	 */
	private Element requestElement;
	/**
	 * Deep copy of the template owned by a new Document, so edits never reach the caller's
	 * template. It is the viewer input and the value getChangedElement returns. If building the
	 * copy throws, it stays null.
	 */
	private Element templateElement;

	/**
	 * Enabled only while a single element marked _many="true" is selected.
	 */
	private Button duplicateButton;
	/**
	 * Enabled only when the selected _many element has another sibling of the same name, so at
	 * least one copy always remains.
	 */
	private Button removeButton;

	/**
	 * Value-column editor: a text field plus the DialogCellEditor button. The button is shown only
	 * when the value offers choices, taken from an element's _enum attribute or from a
	 * '|'-separated attribute value.
	 */
	public static class ValueCellEditor extends DialogCellEditor {

		/**
		 * Choices parsed by updateContents and offered by openDialogBox.
		 */
		private String[] enums;
		private Button button;
		org.eclipse.swt.widgets.Text text;
		/**
		 * updateContents sets exactly one of element and attribute when given an Element or Attr,
		 * and clears the other.
		 */
		private Element element;
		private org.w3c.dom.Attr attribute;

		public ValueCellEditor(Composite parent) {
			super(parent);
		}

		@Override
		protected Object openDialogBox(Control cellEditorWindow) {
			Shell shell = cellEditorWindow.getShell();
			ElementListSelectionDialog dialog = new ElementListSelectionDialog(shell, new LabelProvider());
			dialog.setTitle(TestPlugin.getResourceString("RequestDialog.valueDialogTitle"));
			dialog.setElements(enums);
			if (element != null || attribute != null) {
				String name;
				String value;
				if (element != null) {
					name = element.getNodeName();
					// Assumes the element has a first child; getValue hands an Element to this
					// editor only when its first child is a text node.
					value = element.getFirstChild().getNodeValue();
				} else {
					name = attribute.getNodeName();
					value = attribute.getNodeValue();
					// Only the selected entry is preselected: for "GET|POST" the initial selection
					// is "GET".
					int pos = value.indexOf("|");
					if (pos != -1) {
						value = value.substring(0, pos);
					}
				}
				dialog.setMessage(TestPlugin.getResourceString("RequestDialog.valueDialogMessage", name));
				dialog.setInitialSelections(new String[]{value});
			}
			if (dialog.open() == Window.OK) {
				// The dialog's elements are the enums strings, so the result is a String, which
				// CellModifier.modify passes to setNodeValue or switchAttributeSequence.
				return dialog.getResult()[0];
			} else {
				return null;
			}
		}

		@Override
		protected Control createContents(Composite cell) {
			text = new org.eclipse.swt.widgets.Text(cell, SWT.LEFT);
			Font font = cell.getFont();
			Color bg = cell.getBackground();
			text.setFont(font);
			text.setBackground(bg);
			text.setEditable(true);
			text.setEnabled(true);
			text.addFocusListener(new FocusListener() {

				public void focusGained(FocusEvent e) {
					text.setEnabled(true);
				}

				public void focusLost(FocusEvent e) {
					String value = text.getText();
					doSetValue(value);
					fireApplyEditorValue();
				}

			});
			return text;
		}

		@Override
		protected Button createButton(Composite parent) {
			button = super.createButton(parent);
			return button;
		}

		@Override
		protected void doSetFocus() {
			if (button.getVisible()) {
				super.doSetFocus();
			} else {
				text.setFocus();
		    }
		}

		@Override
		protected void updateContents(Object value) {
			String textValue = null;
			if (value instanceof Element) {
				element = (Element) value;
				attribute = null;
				String enums = element.getAttribute("_enum");
				// An element without an _enum attribute yields "", which means there are no
				// choices.
				if ("".equals(enums)) {
					button.setEnabled(false);
					button.setVisible(false);
				} else {
					// Example: _enum="GET|POST|PUT" gives three choices.
					this.enums = enums.split("\\|");
					button.setEnabled(true);
					button.setVisible(true);
				}
				// Same first-child precondition as in openDialogBox.
				textValue = element.getFirstChild().getNodeValue();
			} else if (value instanceof org.w3c.dom.Attr) {
				attribute = (org.w3c.dom.Attr) value;
				element = null;
				textValue = attribute.getNodeValue();
				// A plain attribute value has no choices. For "b|a|c" the choices are b, a and c,
				// and the field shows "b".
				if (textValue.indexOf('|') == -1) {
					button.setEnabled(false);
					button.setVisible(false);
				} else {
					this.enums = textValue.split("\\|");
					button.setEnabled(true);
					button.setVisible(true);
					textValue = this.enums[0];
				}
			} else if (button != null) {
				button.setEnabled(false);
				button.setVisible(false);
			}
			if (textValue == null) {
				textValue = "";
			}
			text.setText(textValue);
		}

	}

	/**
	 * Column properties in column order: element name, has-value flag, value. CellModifier picks
	 * the column by comparing the property with these strings, so they must resolve to three
	 * different strings or the earlier branch wins.
	 */
	private static String[] childNames = new String[] {
		TestPlugin.getResourceString("TestEditor.requestDataElement"),
		TestPlugin.getResourceString("RequestDialog.hasValue"),
		TestPlugin.getResourceString("TestEditor.requestDataAttribute")
	};

	/**
	 * The dialog is resizable. requestElement is kept as given, while the template is copied.
	 */
	protected RequestDialog(Shell parentShell, Element templateElement, Element requestElement) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);

		this.requestElement = requestElement;

		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			Document document = documentBuilder.newDocument();
			// A deep import only creates a copy owned by the new document; the copy is not
			// appended to it.
			this.templateElement = (Element) document.importNode(templateElement, true);
		} catch (Exception e) { }
	}

	@Override
    protected void configureShell(Shell newShell) {
	    super.configureShell(newShell);
	    newShell.setText(TestPlugin.getResourceString("RequestDialog.title"));
    }

	@Override
    protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		Composite composite = new Composite(container, SWT.SINGLE);
		GridLayout layout = new GridLayout();
		// Two columns: the tree on the left and the button column on the right.
		layout.numColumns  = 2;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		composite.setLayoutData(data);

		// Single selection, because duplicateNodeData, removeNodeData and the listener act only
		// when exactly one item is selected.
		int styles = SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION;
		tableTree = new Tree(composite, styles);
		tableTree.setHeaderVisible(true);
		tableTree.setLinesVisible(true);
		tableTree.setEnabled(true);

		tableTree.addMouseListener(new MouseAdapter() {

	        @Override
	        public void mouseDown(MouseEvent event) {
	    		int x = event.x;
	    		TreeItem item = tableTree.getItem(new Point(x, event.y));
	    		// Step left until a row is hit, so a click in any column selects the row
	    		while (item == null && x > 26) {
	    			// Example: a miss at x=110 retries at 85, 60, 35 and 10, then stops because 10
	    			// is not above 26.
	    			x -= 25;
	    			item = tableTree.getItem(new Point(x, event.y));
	    		}
	    		if (item != null) {
	    			// Each item's data is the DOM Node it shows, so selecting through the viewer
	    			// fires the button-state listener.
	    			treeViewer.setSelection(new StructuredSelection(item.getData()));
	    		}
	        }
			
		});

		treeViewer = new TreeViewer(tableTree);
		// The property order must match the editor array and the columns below, since both are
		// indexed by column.
		treeViewer.setColumnProperties(childNames);
		
		CellEditor[] editors = new CellEditor[childNames.length];

		// The editor at index 0 is installed, but canModify never lets the name column be edited.
		editors[0] = new TextCellEditor(tableTree);
		// The checkbox toggles whether the element holds a text value; see CellModifier.modify.
		editors[1] = new CheckboxCellEditor(tableTree);
		editors[2] = new ValueCellEditor(tableTree);
		
		TreeColumn column = new TreeColumn(tableTree, SWT.LEFT);
		column.setText(TestPlugin.getResourceString("TestEditor.requestDataElement"));
		column.setWidth(250);

		column = new TreeColumn(tableTree, SWT.LEFT);
		column.setText(childNames[1]);
		column.setWidth(100);

		column = new TreeColumn(tableTree, SWT.LEFT);
		column.setText(TestPlugin.getResourceString("TestEditor.requestDataAttribute"));
		column.setWidth(200);

		Composite buttonContainer = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);

		duplicateButton = new Button(buttonContainer, SWT.CENTER);
		duplicateButton.setText(TestPlugin.getResourceString("RequestDialog.duplicateLabel"));		
		duplicateButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				duplicateNodeData();
			}
			
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		duplicateButton.setLayoutData(data);
		duplicateButton.setEnabled(false);

		removeButton = new Button(buttonContainer, SWT.CENTER);
		removeButton.setText(TestPlugin.getResourceString("RequestDialog.removeLabel"));
		removeButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				removeNodeData();
			}
			
		});
		data = new GridData(GridData.GRAB_HORIZONTAL);
		data.widthHint = 70;
		removeButton.setLayoutData(data);
		removeButton.setEnabled(false);

		treeViewer.setCellEditors(editors);
		treeViewer.setCellModifier(new CellModifier());
		treeViewer.setContentProvider(new TreeContentProvider(true));
		treeViewer.setLabelProvider(new ElementLabelProvider());

		// Writes the request's values into the template copy in place, before it becomes the
		// viewer input.
		mergeElements(templateElement, requestElement);
				
		// Two levels are expanded on first display and for nodes created by duplicateNodeData.
		treeViewer.setAutoExpandLevel(2);
		treeViewer.setInput(templateElement);

		if (tableTree.getItemCount() > 0) {
			treeViewer.setSelection(new StructuredSelection(tableTree.getItem(0).getData()));
		}

		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				TreeItem[] treeItems = tableTree.getSelection();
				boolean duplEnabled = false;
				boolean removeEnabled = false;
				if (treeItems.length == 1) {
					Node selectedNode = (Node) treeItems[0].getData();
					// Only template elements marked _many="true" may be repeated.
					if (selectedNode instanceof Element && "true".equals(((Element) selectedNode).getAttribute("_many"))) {
						duplEnabled = true;
						if (sameSiblingExists(selectedNode)) {
							removeEnabled = true;
						}
					}
				}
				duplicateButton.setEnabled(duplEnabled);
				removeButton.setEnabled(removeEnabled);
			}

			private boolean sameSiblingExists(Node selectedNode) {
				// Compares by node name among all children of the parent, so any same-named copy
				// counts.
				NodeList allChilds = selectedNode.getParentNode().getChildNodes();
				for (int i = 0; i < allChilds.getLength(); i++) {
					Node child = allChilds.item(i);
					if (child != selectedNode && child.getNodeName().equals(selectedNode.getNodeName())) {
						return true;
					}
				}
				return false;
			}
			
		});

		data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 200;
		tableTree.setLayoutData(data);

		return container;
    }

	/**
	 * Deep-clones the selected node, including its children, text and attributes, and places the
	 * clone right after the original so copies stay together. It then refreshes, expands and
	 * selects the clone, and reveals it.
	 */
	protected void duplicateNodeData() {
		TreeItem[] treeItems = tableTree.getSelection();
		if (treeItems.length == 1) {
			Node selectedNode = (Node) treeItems[0].getData();
			Node newNode = selectedNode.cloneNode(true);
			if (selectedNode.getNextSibling() == null) {
				selectedNode.getParentNode().appendChild(newNode);
			} else {
				selectedNode.getParentNode().insertBefore(newNode, selectedNode.getNextSibling());
			}
			treeViewer.refresh();
			treeViewer.expandToLevel(newNode, treeViewer.getAutoExpandLevel());
			ISelection newSelection = new StructuredSelection(newNode);
			treeViewer.setSelection(newSelection, true);
		}
	}

	/**
	 * Detaches the selected node from its parent; the button-state listener is what limits this to
	 * repeated _many elements.
	 */
	protected void removeNodeData() {
		TreeItem[] treeItems = tableTree.getSelection();
		if (treeItems.length == 1) {
			Node selectedNode = (Node) treeItems[0].getData();
			if (selectedNode != null) {
				selectedNode.getParentNode().removeChild(selectedNode);
			}
			treeViewer.refresh();
		}
	}

	/**
	 * Finds children of parent by name and remembers the last match in lastNode, so repeated calls
	 * move forward through same-named siblings.
	 */
	private class NodeSearcher {

		private Node lastNode;
		private Node parent;

		public NodeSearcher(Node parent) {
			this.parent = parent;
			this.lastNode = null;
		}

		public NodeSearcher(Node parent, Node lastNode) {
			this.parent = parent;
			this.lastNode = lastNode;
		}

		/**
		 * Searches from the sibling after lastNode, or from the first child, and wraps to the
		 * first child until the start is reached again. Example: for children A, B, A with
		 * lastNode on the first A, it returns the second A. With lastNode on that last A it wraps
		 * and returns the first A. An empty parent, or a lone child that was already the last
		 * match, yields null.
		 */
		public Node findNode(String nodeName) {
			Node child;
			Node beginNode = parent.getFirstChild();
			if (lastNode != null && lastNode.getNextSibling() != null) {
				beginNode = lastNode.getNextSibling();
			}
			if (beginNode == lastNode) {
				return null;
			}
			child = beginNode;
			while (child != null) {
				if (nodeName.equals(child.getNodeName())) {
					lastNode = child;
					return child;
				}
				child = child.getNextSibling();
				if (child == null) {
					child = parent.getFirstChild();
				}
				if (child == beginNode) {
					break;
				}
			}
			return null;
		}

		/**
		 * Forward-only search from lastNode with no wrap; returns null when nothing was found
		 * before.
		 */
		public Node findNextNode(String nodeName) {
			Node child;
			if (lastNode != null) {
				child = lastNode.getNextSibling();
				while (child != null) {
					if (nodeName.equals(child.getNodeName())) {
						lastNode = child;
						return child;
					}
					child = child.getNextSibling();
				}
			}
			return null;
		}

	}

	/**
	 * Walks the element children of template in order and pairs each with same-named children of
	 * request. searcher is shared across the walk, so repeated names are paired in document order.
	 * Text values are copied into the template. Repeated _many elements reuse or clone template
	 * copies. Other repeats are imported from the request with the template's underscore
	 * attributes added. Attributes are merged after the children.
	 */
	private void mergeElements(Node template, Node request) {
		NodeSearcher searcher = new NodeSearcher(request);
		if (template == null) {
			return;
		}
		Node templateNode = template.getFirstChild();
		while (templateNode != null) {
			if (templateNode.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = templateNode.getNodeName();
				// The _many marker decides between the two repetition strategies below.
				boolean hasMany = "true".equals(((Element) templateNode).getAttribute("_many"));
				Node requestNode = searcher.findNode(nodeName);
				while (requestNode != null) {
					Node firstTemplateChild = templateNode.getFirstChild();
					Node firstRequestChild = requestNode.getFirstChild();
					if (firstRequestChild != null && firstRequestChild.getNodeType() == Node.TEXT_NODE) {
						String requestData = firstRequestChild.getNodeValue();
						if (firstTemplateChild != null && firstTemplateChild.getNodeType() == Node.TEXT_NODE) {
							// Only replace node value if it is a _many entry or the only node of this name stored in parent
							if (hasMany || !nodeContainsMultipleSameNames(template, templateNode)) {
								// Overwrites the template's text only when this pairing is
								// unambiguous. A non-_many name that occurs twice in the template
								// keeps its template text.
								firstTemplateChild.setNodeValue(requestData);
							}
						} else {
							((Element) templateNode).appendChild(((Element) templateNode).getOwnerDocument().createTextNode(requestData));
						}
					} else if (firstRequestChild == null && requestNode.hasAttributes()) {
						((Element) templateNode).appendChild(((Element) templateNode).getOwnerDocument().createTextNode(""));
					}
					if (hasMany) {
						// Merges the children of this copy before moving to the next request
						// occurrence.
						mergeElements(templateNode, requestNode);
						requestNode = searcher.findNextNode(nodeName);
						if (requestNode != null) {
							Node parent = templateNode.getParentNode();
							NodeSearcher templateSearcher = new NodeSearcher(parent, templateNode);
							Node nextTemplateNode = templateSearcher.findNextNode(nodeName);
							if (nextTemplateNode == null) {
								// No spare template copy is left, so the merged node is
								// deep-cloned and appended at the end of the parent to receive the
								// next request occurrence.
								Node newNode = templateNode.cloneNode(true);
								parent.appendChild(newNode);
								templateNode = newNode;
							} else {
								templateNode = nextTemplateNode;
							}
						}
					} else {
						Node committedTemplateNode = templateNode;
						Node committedRequestNode = requestNode;
						Node nextSibling = searcher.findNextNode(nodeName);
						while (nextSibling != null) {
							// Each further request occurrence is imported as a new template
							// element. It then gets any underscore control attribute it lacks from
							// the template node, so markers such as _optional and _enum apply to
							// it too.
							Element newNode = (Element) ((Element) committedTemplateNode).getOwnerDocument().importNode(nextSibling, true);
							NamedNodeMap templateAttributes = ((Element) committedTemplateNode).getAttributes();
							NamedNodeMap requestAttributes = newNode.getAttributes();
							if (templateAttributes != null && requestAttributes != null) {
								for (int i = 0; i < templateAttributes.getLength(); i++) {
									org.w3c.dom.Attr templateAttribute = (org.w3c.dom.Attr) templateAttributes.item(i);
									if (templateAttribute.getNodeName().startsWith("_")) {
										Node requestAttribute = requestAttributes.getNamedItem(templateAttribute.getNodeName());
										if (requestAttribute == null) {
											newNode.setAttribute(templateAttribute.getNodeName(), templateAttribute.getNodeValue());
										}										
									}
								}
							}
							// The current pair is merged before the imported copy is inserted
							// right after it. The copies therefore end up in request order.
							mergeElements(committedTemplateNode, committedRequestNode);
							if (committedTemplateNode.getNextSibling() == null) {
								committedTemplateNode.getParentNode().appendChild(newNode);
							} else {
								committedTemplateNode.getParentNode().insertBefore(newNode, committedTemplateNode.getNextSibling());
							}
							committedTemplateNode = newNode;
							committedRequestNode = nextSibling;
							nextSibling = searcher.findNextNode(nodeName);
						}
						mergeElements(committedTemplateNode, committedRequestNode);
						// Continues the outer walk after the last inserted copy, so the imported
						// nodes are not merged again.
						templateNode = committedTemplateNode;
						break;
					}
				}
				// findNextNode walks siblings of lastNode only, so this scans the template
				// siblings after templateNode, not the request. It moves templateNode to the last
				// later sibling with the same name, so the outer loop skips those copies.
				NodeSearcher repeatingInTemplateSearcher = new NodeSearcher(request, templateNode);
				Node nextTemplateSibling = repeatingInTemplateSearcher.findNextNode(nodeName);
				while (nextTemplateSibling != null) {
					templateNode = nextTemplateSibling;
					nextTemplateSibling = repeatingInTemplateSearcher.findNextNode(nodeName);
				}
			}
			templateNode = templateNode.getNextSibling();
		}
		NamedNodeMap templateAttributes = template.getAttributes();
		NamedNodeMap requestAttributes = request.getAttributes();
		// Only non-underscore attributes present on both sides are merged. switchAttributeSequence
		// keeps any '|' choice list and moves the request's value to the front.
		if (templateAttributes != null && requestAttributes != null) {
			for (int i = 0; i < templateAttributes.getLength(); i++) {
				org.w3c.dom.Attr templateAttribute = (org.w3c.dom.Attr) templateAttributes.item(i);
				if (!templateAttribute.getNodeName().startsWith("_")) {
					Node requestAttribute = requestAttributes.getNamedItem(templateAttribute.getNodeName());
					if (requestAttribute != null) {
						switchAttributeSequence(templateAttribute, requestAttribute.getNodeValue());
					}										
				}
			}
		}
	}

	/**
	 * True when parentNode has another child, not childNode itself, with the same node name.
	 */
	private boolean nodeContainsMultipleSameNames(Node parentNode, Node childNode) {
		Node currentNode = parentNode.getFirstChild();
		while (currentNode != null) {
			if (currentNode != childNode && currentNode.getNodeName().equals(childNode.getNodeName())) {
				return true;
			}
			currentNode = currentNode.getNextSibling();
		}
		return false;
	}

	/**
	 * Cleans the dialog's copy in place and returns it. After the first call the underscore
	 * markers are gone, so later calls see the already-cleaned tree.
	 */
	public Element getChangedElement() {
		removeUnusedElements(templateElement);
		return templateElement;
	}

	/**
	 * Post-order cleanup. Children are cleaned first, then a child is dropped if it is an element
	 * left without child nodes and its own cleanup reported _optional="true". The return value
	 * tells the caller whether parentNode itself was optional.
	 */
	private boolean removeUnusedElements(Node parentNode) {
		Node node = parentNode.getFirstChild();
		while (node != null) {
			boolean optional = removeUnusedElements(node);
			if (node.getNodeType() == Node.ELEMENT_NODE && !node.hasChildNodes() && optional) {
				Node removeNode = node;
				// The next sibling is read before removal, since a detached node has no siblings.
				node = node.getNextSibling();
				parentNode.removeChild(removeNode);
			} else {
				node = node.getNextSibling();
			}
		}
		boolean optionalNode = false;

		NamedNodeMap attributes = parentNode.getAttributes();
		if (attributes != null) {
			int i = 0;
			// NamedNodeMap is live, so i advances only when an attribute is kept. After a removal
			// the next attribute moves into slot i.
			while (i < attributes.getLength()) {
			    Attr attribute = (Attr) attributes.item(i);
			    if (attribute.getNodeName().startsWith("_")) {
			    	if ("_optional".equals(attribute.getNodeName())) {
			    		// Read before the attribute is removed; compared ignoring case, so "TRUE"
			    		// also counts.
			    		optionalNode = (attribute.getNodeValue().equalsIgnoreCase("true"));
			    	}
			    	attributes.removeNamedItem(attribute.getNodeName());
			    } else {
			    	String nodeValue = attribute.getNodeValue();
					int pos = nodeValue.indexOf("|");
					if (pos != -1) {
						// Keeps only the selected entry of a choice list: "b|a|c" becomes "b".
						attribute.setNodeValue(nodeValue.substring(0, pos));
					}
			    	i++;
			    }
			}
		}
		return optionalNode;
	}

	/**
	 * Changes the contents of an attribute string to reflect the change of the selected enum value for this item.
	 * The first entry in the string is always the selected value. The other entries are the other choices.
	 * 
	 * @param attribute The attribute to new value has to be written into.
	 * @param newValue The selected enum value for this item.
	 */
	private void switchAttributeSequence(Attr attribute, String newValue) {
		String nodeValue = attribute.getNodeValue();
		if (nodeValue.equals(newValue)) {
			return;  // Shortcut if values are equal.
		}
		if (nodeValue.indexOf("|") == -1) {
			attribute.setNodeValue(newValue); // Was not an enumeration, just set the value.
		} else { // It is a list with separators. Reshuffle elements to put newValue in front.
			// Example with "a|b|c": "b" matches "b|" at 2, giving part1 "a|" and part2 "c", so the
			// result is "b|a|c". "a" matches at 0 and nothing changes.
			int pos = nodeValue.indexOf(newValue + "|");
			if (pos == -1) {
				// The last entry has no trailing separator. For "c" the match is at 3, everything
				// before it is kept as "a|b", and the result is "c|a|b".
				pos = nodeValue.indexOf("|" + newValue);
				if (pos != -1) { // It is not at the beginning of the string
					nodeValue = nodeValue.substring(0, pos);
					attribute.setNodeValue(newValue + "|" + nodeValue);
				} else if (!"".equals(newValue)) {
					// A value not in the list is put in front as the new selection: "x" gives
					// "x|a|b|c".
					attribute.setNodeValue(newValue + "|" + nodeValue);
				}
			} else if (pos > 0) { // Only reshuffle if it is not already at the first position.
				String part1 = nodeValue.substring(0, pos);
				String part2 = nodeValue.substring(pos+newValue.length()+1);
				attribute.setNodeValue(newValue + "|" + part1 + part2);				
			}
		}
	}

	/**
	 * Links the three columns to the DOM: the name is read-only, the checkbox adds or removes an
	 * element's text child, and the value column edits element text or an attribute's selected
	 * choice.
	 */
	private class CellModifier  implements ICellModifier {
		/**
		 * For the value column it returns the Element or Attr itself rather than text, so
		 * ValueCellEditor can read the choices. Anything without a value yields "", which the
		 * editor shows as empty.
		 */
		public Object getValue(Object modelObject, String property) {
			if (modelObject instanceof Element) {
				Element element = (Element) modelObject;
				if (property.equals(childNames[0])) { // Element
					return element.getNodeName();
				} else if (property.equals(childNames[1])) { // Has value
					if (!element.hasChildNodes()) {
						return Boolean.FALSE;
					} else if (element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						return Boolean.TRUE;
					}
				}
				if (property.equals(childNames[2])) { // Value
					if (element.hasChildNodes() && element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
						return element;
					}
				}
			} else if (modelObject instanceof org.w3c.dom.Attr) {
				if (property.equals(childNames[2])) { // Value
					return modelObject;
				}
			}
			return "";
		}

		public boolean canModify(Object modelObject, String property) {
			if (modelObject instanceof Element) {
				Element element = (Element) modelObject;
				if (property.equals(childNames[0])) { // Element
					return false;
				} else if (property.equals(childNames[1])) { // Has value
					// The checkbox can be toggled only on elements that are empty or start with
					// text, and only when they are _optional="true" or the single selected row
					// shows "false" in column 1.
					if ((!element.hasChildNodes() || element.getFirstChild().getNodeType() == Node.TEXT_NODE) &&
							 ("true".equals(element.getAttribute("_optional")) ||
								(tableTree.getSelectionCount() == 1 && tableTree.getSelection()[0].getText(1).equals("false")))) {
						return true;
					} else {
						return false;
					}
				}
				if (property.equals(childNames[2])) { // Value
					// Values are edited only on leaf elements. An optional element must already
					// hold text, which lets modify rely on a first child being present.
					if (isLeaf(element) && (!"true".equals(element.getAttribute("_optional")) || (element.hasChildNodes() && element.getFirstChild().getNodeType() == Node.TEXT_NODE))) {
						return true;
					}
				}
			} else if (modelObject instanceof org.w3c.dom.Attr) {
				if (property.equals(childNames[2])) { // Value
					// Editable only when the owner element has content
					if (((org.w3c.dom.Attr) modelObject).getOwnerElement().getFirstChild() != null) {
						return true;
					} else {
						return false;
					}
				}
			}
			return false;
		}

		public void modify(Object treeItem, String property, Object value) {
			// JFace passes the TreeItem here, not the model object, so the DOM node is taken from
			// its data.
			if (treeItem instanceof TreeItem) {
				Object itemObject = ((TreeItem) treeItem).getData();
				if (property.equals(childNames[1]) && itemObject instanceof Element) { // Has value
					Element element = (Element) itemObject;
					if (value instanceof Boolean) {
						if (value.equals(Boolean.TRUE)) {
							if (!element.hasChildNodes()) {
								Node textNode = element.getOwnerDocument().createTextNode("");
								String attrValue = element.getAttribute("_enum");
								int sepIndex = attrValue.indexOf("|");
								// Checking starts the value at the first _enum choice:
								// _enum="GET|POST" gives "GET". An _enum without '|' gives "".
								if (sepIndex != -1) {
									((org.w3c.dom.Text) textNode).setNodeValue(attrValue.substring(0, sepIndex));
								}
								element.appendChild(textNode);
								treeViewer.refresh();
							}
						} else {
							if (element.hasChildNodes() && element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
								// Unchecking drops the text, which makes an optional element empty
								// so removeUnusedElements deletes it.
								element.removeChild(element.getFirstChild());
								treeViewer.refresh();
							}
						}
					}
				} else if (property.equals(childNames[2])) { // Value
					if (itemObject instanceof Element) {
						Element element = (Element) itemObject;
						// Ensures a first child exists for non-optional elements. canModify
						// already guarantees one for optional elements.
						if (!element.hasChildNodes() && !"true".equals(element.getAttribute("_optional"))) {
							element.appendChild(element.getOwnerDocument().createTextNode(""));
						}
						if (value instanceof String) {
							element.getFirstChild().setNodeValue((String) value);
						} else if (value instanceof Element) {
							// An unchanged value comes back as the Element that getValue returned,
							// so its own text is written back.
							element.getFirstChild().setNodeValue(((Element) value).getFirstChild().getNodeValue());
						}
					} else if (itemObject instanceof org.w3c.dom.Attr) {
						org.w3c.dom.Attr attribute = (org.w3c.dom.Attr) itemObject;
						if (value instanceof String) {
							String newValue = (String) value;
							switchAttributeSequence(attribute, newValue);
						}
					}
					treeViewer.refresh();
				}
			}
		}
	}
	
	/**
	 * Builds the rows: name in column 0, has-value flag in column 1, value in column 2, plus an
	 * icon in column 0.
	 */
	static class ElementLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public String getText(Object modelObject) {
			if (modelObject instanceof Element) {
				Element element = (Element) modelObject;
				return element.getNodeName();
			} else if (modelObject instanceof org.w3c.dom.Attr) {
				org.w3c.dom.Attr attribute = (org.w3c.dom.Attr) modelObject;
				return attribute.getNodeName();
			}
			return "";
		}

		public String getColumnText(Object modelObject, int columnIndex) {
			if (modelObject instanceof Element) {
				Element element = (Element) modelObject;
				switch (columnIndex) {
					case 0:
						return element.getNodeName();
					case 1:
			    		Attr optionalAttr = element.getAttributeNode("_optional");
						// An empty element counts as having a value unless it is _optional="true".
						// Only empty optional elements show "false", which canModify checks.
						if (!element.hasChildNodes() && (optionalAttr == null || !optionalAttr.getNodeValue().equalsIgnoreCase("true"))) {
							return "true";
						} else if (!element.hasChildNodes()) {
							return "false";
						} else if (element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
							return "true";
						}
						// Elements with element children show nothing in columns 1 and 2.
						break;
					case 2:
						if (element.hasChildNodes() && element.getFirstChild().getNodeType() == Node.TEXT_NODE) {
							return element.getFirstChild().getNodeValue();
						}
						break;
					default:
						break;
				}			
			} else if (modelObject instanceof org.w3c.dom.Attr) {
				org.w3c.dom.Attr attribute = (org.w3c.dom.Attr) modelObject;
				switch (columnIndex) {
					case 0:
						return attribute.getNodeName();
					case 1:
						return "";
					case 2:
						{
							String nodeValue = attribute.getNodeValue();
							int pos = nodeValue.indexOf("|");
							if (pos != -1) {
								// Attributes show only their selected choice: "b|a|c" shows "b".
								nodeValue = nodeValue.substring(0, pos);
							}
							return nodeValue;
						}
					default:
						break;
				}			
			}
			return "";
		}

		public Image getColumnImage(Object modelObject, int columnIndex) {
			if (columnIndex == 0) {
				if (modelObject instanceof Element) {
					Element element = (Element) modelObject;
					// Elements whose first child is not text get the component icon. Text and
					// empty elements get the attribute icon.
					if (element.hasChildNodes() && element.getFirstChild().getNodeType() != Node.TEXT_NODE) {
						return IStudioUIPlugin.getImage("bid_component.gif");
					} else {
						return IStudioUIPlugin.getImage("attribute.gif");
					}
				} else if (modelObject instanceof org.w3c.dom.Attr) {
					return IStudioUIPlugin.getImage("attribute_qualifier.gif");
				}
			}
			return null;
		}

	}

	/**
	 * True when the element has no element children; text and other node types do not count.
	 */
	private boolean isLeaf(Element element) {
		Node child = element.getFirstChild();
		while (child != null) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				return false;
			}
			child = child.getNextSibling();
		}
		return true;
	}

}
