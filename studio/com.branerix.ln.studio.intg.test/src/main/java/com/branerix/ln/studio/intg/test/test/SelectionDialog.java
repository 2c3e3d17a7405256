/*
 * Shows a resizable dialog with a checkbox tree for choosing dotted attribute names, and writes
 * the chosen names back into a caller's DOM element. The constructor copies the template element
 * into a fresh document. createDialogArea builds the tree from the copy's leading
 * selectionAttribute children (createTreeElement). It then checks the items already named in the
 * selection element (updateTreeSelection). Each check change cascades down to every descendant and
 * then recomputes each ancestor as checked, unchecked or grayed. Pressing OK replaces the
 * selection element's children with one selectionAttribute per chosen item, and getSelectionList
 * returns that element.
 */
package com.branerix.ln.studio.intg.test.test;

import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SelectionDialog extends Dialog implements ICheckStateListener {

	/**
	 * Tag name of the elements written into selectionElement on OK; createTreeElement matches the
	 * same name as a literal.
	 */
	private static final String SELECTION_ATTRIBUTE = "selectionAttribute";
	private Tree selectionTree;
	private CheckboxTreeViewer treeViewer;
	private TreeContentProvider contentProvider;
	/**
	 * Copy of the caller's template, held in its own document, so building the tree never alters
	 * the caller's nodes; stays null if the copy fails, which disables OK.
	 */
	private Element templateElement;
	/**
	 * Caller-owned element whose children list the selected names; it is read when the dialog
	 * opens and rewritten when OK is pressed.
	 */
	private Element selectionElement;
	/**
	 * Tree node to the full dotted name it was built from; stringMap is the reverse lookup, and
	 * both are filled only by createTreeElement.
	 */
	private HashMap<Element, String> elementMap = new HashMap<Element, String>();
	private HashMap<String, Element> stringMap = new HashMap<String, Element>();
	
	protected SelectionDialog(Shell parentShell, Element templateElement, Element selectionElement) {
		super(parentShell);

		setShellStyle(SWT.RESIZE | getShellStyle());
		
		this.selectionElement = selectionElement;

		if (templateElement != null) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	
				//the loaded document is included in a new document in order to be able to import nodes
				Document document = documentBuilder.newDocument();				
				// importNode creates a deep copy owned by the new document without attaching it,
				// so the copy has no parent node.
				this.templateElement = (Element)document.importNode(templateElement, true);
				
			} catch (Exception e) {
				//ignored 
			}
		}
	}
	
	
	protected void buttonPressed(int buttonId) {
		if (buttonId == Dialog.OK) {
			// The old selection is cleared before the new one is written, so pressing OK twice
			// does not duplicate entries.
			while (selectionElement.getFirstChild() != null) {
				selectionElement.removeChild(selectionElement.getFirstChild());
			}
			Object[] checkedElements = treeViewer.getCheckedElements(); 
			// List view of the checked items, used to ask whether an item's parent is itself
			// checked.
			List<Object> list = Arrays.asList(checkedElements);
			for (int i = 0; i < checkedElements.length; i++) {
				Element element = (Element)checkedElements[i];
				String value = elementMap.get(element);
				// Grayed items are partly selected and are never written; only fully checked items
				// with a parent node are considered.
				if (!treeViewer.getGrayed(element) && element.getParentNode() != null) {
					// A wildcard name is always written. Any other name is written only when its
					// parent is grayed or not checked, so a leaf under a fully checked parent is
					// left out of the result.
					if (value.endsWith(".*")
							|| treeViewer.getGrayed(element.getParentNode())
							|| !list.contains(element.getParentNode())) {
					
						Document ownerDocument = selectionElement.getOwnerDocument();
						Element attributeElement = ownerDocument.createElement(SELECTION_ATTRIBUTE);
						attributeElement.appendChild(ownerDocument.createTextNode(value));
						selectionElement.appendChild(attributeElement);
					}
				}
			}
		}
		super.buttonPressed(buttonId);
	}
	
	public Element getSelectionList() {
		return selectionElement;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(TestPlugin.getResourceString("SelectionDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Label label = new Label(container, SWT.SINGLE);
		label.setText(TestPlugin.getResourceString("SelectionDialog.selectLabel"));

		// SWT.CHECK gives every item a checkbox; the viewer keeps the checked and grayed state for
		// each element.
		selectionTree = new Tree(container, SWT.BORDER | SWT.SINGLE | SWT.CHECK);
		
		treeViewer = new CheckboxTreeViewer(selectionTree);
		contentProvider = new TreeContentProvider();
		treeViewer.setContentProvider(contentProvider);
		treeViewer.setLabelProvider(new ChildLabelProvider());

		if (templateElement != null) {
			// The tree elements have to exist before setInput, because the content provider reads
			// them from templateElement.
			createTreeElement();
			treeViewer.setInput(templateElement);
			if (selectionTree.getItemCount()>0){
				treeViewer.setSelection(new StructuredSelection(selectionTree.getItem(0).getData()));
			}
		}
		// The listener is added only after the tree is filled, so the programmatic checks in
		// updateTreeSelection do not come back through checkStateChanged.
		treeViewer.addCheckStateListener(this);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 250;
		data.widthHint = 350;
		selectionTree.setLayoutData(data);
		treeViewer.expandAll();
		updateTreeSelection();

		return container;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Without a usable template the tree is empty, so OK stays disabled and the caller's
		// selection element is never cleared.
		if ( templateElement == null )
			this.getButton(Dialog.OK).setEnabled(false);
	}

	
	/**
	 * Walks the leading selectionAttribute children of the template and turns each dotted name
	 * into a node. A name ending in ".*" adds a branch and makes it the current parent. Any other
	 * name adds a leaf under the nearest ancestor, going up from the current parent, whose name
	 * matches the segment before the leaf. For example, "a.*", "a.b.*" and "a.b.c" give root > a >
	 * b > c. Names have to come parent first, because the search only goes up from the last branch
	 * added. The walk stops at the first child with a different name.
	 */
	private void createTreeElement() {
		// create tree according to selectionAttribute elements from user selection.
		Node child = templateElement.getFirstChild();
		Node parent = templateElement;
		while (child != null){
			if ("selectionAttribute".equals(child.getNodeName())) {
				String fullAttributeName = child.getFirstChild().getNodeValue();
				int ind = fullAttributeName.lastIndexOf(".");
				String attribute = fullAttributeName.substring(ind+1);
				if("*".equals(attribute)){
					String nodeValue = fullAttributeName.substring(0, ind);
					ind = nodeValue.lastIndexOf(".");
					// A one-segment wildcard such as "a.*" always opens a new top-level branch.
					if (ind==-1){
						Element newNode = parent.getOwnerDocument().createElement(nodeValue);
						elementMap.put(newNode, fullAttributeName);
						stringMap.put(fullAttributeName, newNode);
						templateElement.appendChild( newNode );
						parent=newNode;
					}else{
						String newName = nodeValue.substring(ind+1);
						nodeValue = nodeValue.substring(0, ind);
						ind = nodeValue.lastIndexOf(".");
						if (ind!=-1)
							nodeValue=nodeValue.substring(ind+1);
						
						// The search goes up through the current parent's ancestors; it ends at
						// null once it passes the template root, which has no parent.
						while (parent != null && !parent.getNodeName().equals(nodeValue)){
							parent = parent.getParentNode();
						}
						if (parent == null){
							Element newNode = templateElement.getOwnerDocument().createElement( newName );
							elementMap.put(newNode, fullAttributeName);
							stringMap.put(fullAttributeName, newNode);
							templateElement.appendChild( newNode );
							parent=newNode;
						}else{
							Element newNode = parent.getOwnerDocument().createElement( newName );
							elementMap.put(newNode, fullAttributeName);
							stringMap.put(fullAttributeName, newNode);
							parent.appendChild( newNode );
							parent=newNode;
						}
					}
				}else{
					String nodeValue = fullAttributeName.substring(0, ind);
					ind = nodeValue.lastIndexOf(".");
					String attributeParentName = null;
					if (ind==-1){
						attributeParentName = nodeValue;
					}else{
						attributeParentName = nodeValue.substring(ind+1);
					}
					while (parent != null && !parent.getNodeName().equals(attributeParentName)){
						parent = parent.getParentNode();
					}
					// If no matching ancestor exists, the leaf is attached directly to the
					// template root.
					if (parent == null) // if document started without *
						parent = templateElement;

					Element newNode = parent.getOwnerDocument().createElement(attribute);
					elementMap.put(newNode, fullAttributeName);
					stringMap.put(fullAttributeName, newNode);
					parent.appendChild(newNode);
				}
				// The next sibling is read before the processed node is removed, so the walk can
				// go on past it.
				Node removeNode = child;
				child = removeNode.getNextSibling();
				removeNode.getParentNode().removeChild(removeNode);
			}else
				child = null;
		}
	}
	
	
	/**
	 * Checks the tree item for each name already in selectionElement and updates its ancestors;
	 * names with no matching tree node are skipped.
	 */
	private void updateTreeSelection() {
		if (selectionElement != null) {
			for (int i = 0; i < selectionElement.getChildNodes().getLength(); i++) {
				Element element = (Element)selectionElement.getChildNodes().item(i);
				Element treeElement = stringMap.get(element.getFirstChild().getNodeValue());
				if (treeElement != null) {
					treeItemChecked(treeElement, true);
				}
			}
		}
	}

	/**
	 * Runs the cascade under a busy cursor, because checking a large branch touches every
	 * descendant and ancestor.
	 */
	public void checkStateChanged(final CheckStateChangedEvent event) {
		BusyIndicator.showWhile( treeViewer.getControl().getDisplay(), new Runnable() {

				public void run() {
					treeItemChecked(event.getElement(), event.getChecked());
				}
		});
	}
	
	/**
	 * Descendants are set first, and then ancestors are recomputed from the nearest upward, since
	 * each grayCheckItem call reads the states its children already have.
	 */
	protected void treeItemChecked(Object treeElement, boolean state) {
		setTreeChecked(treeElement,state);
		Object parent = contentProvider.getParent(treeElement);
		while(parent != null){
			grayCheckItem(parent);
			parent = contentProvider.getParent(parent);
		}			
	}

	/**
	 * Counts the checked children to decide the parent's state: none checked leaves it unchecked,
	 * all checked makes it checked, and a mix makes it checked and grayed. A grayed child makes
	 * the parent grayed at once. For example, 3 children checked, unchecked and checked leave the
	 * loop at the second child with count 1, so the parent turns grayed.
	 */
	protected void grayCheckItem(Object treeElement) {
		Object[] children = contentProvider.getChildren(treeElement);
		int count=0;
		List allCheckedNodes = getAllCheckedNodes();
		if (allCheckedNodes.size() != 0) {
			for (int i=0;i<children.length;i++){
				if (treeViewer.getGrayed(children[i])){
					treeViewer.setChecked(treeElement,true);
					treeViewer.setGrayed(treeElement,true);
					return;
				} else if (allCheckedNodes.contains(children[i])) {
					count++;
				} else if (count > 0) {
					break;
				}
			}
		}
		// An item with no children, or a tree with nothing checked, ends here with count 0 and is
		// shown unchecked.
		if (count==0){
			treeViewer.setChecked(treeElement,false);
			treeViewer.setGrayed(treeElement,false);
		}else if (count==children.length){
			treeViewer.setChecked(treeElement,true);
			treeViewer.setGrayed(treeElement,false);
		} else {
			treeViewer.setChecked(treeElement,true);
			treeViewer.setGrayed(treeElement,true);
		}
	}
	
	
	
	/**
	 * Recursively gives the whole subtree the same plain state, clearing any gray left from
	 * earlier partial selections.
	 */
	protected void setTreeChecked(Object treeElement, boolean state) {
		treeViewer.setChecked(treeElement,state);
		treeViewer.setGrayed(treeElement,false);
		Object[] children = contentProvider.getChildren(treeElement);
		for (int i = 0; i < children.length; i++) {
			setTreeChecked(children[i],state);
		}
	}
	
	
	/**
	 * Copies the viewer's checked elements into a List so grayCheckItem can use contains.
	 */
	private List getAllCheckedNodes() {
		List<Object> result = new ArrayList<Object>();
		Object[] checked = treeViewer.getCheckedElements();
		for (int i = 0; i < checked.length; i++) {
			Object item = checked[i];
			result.add(item);
		}
		return result;
	}
	

	/**
	 * Labels each tree node with its element name. Nodes with no element child, whose first child
	 * is empty or text, get the attribute icon; every other node gets the component icon.
	 */
	static class ChildLabelProvider extends LabelProvider {
		@Override
		public String getText(Object element) {
			return ((Element) element).getNodeName();
		}

		@Override
		public Image getImage(Object element) {
			Element node = (Element)element;
			if (node.getFirstChild() == null || node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
				return IStudioUIPlugin.getImage("attribute.gif");
			}
			return IStudioUIPlugin.getImage("bid_component.gif");
		}
		
	}

}
