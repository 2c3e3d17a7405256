package com.branerix.ln.studio.intg.test.test;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tree content of an XML message (DOM): the child elements of a node, and with showAttributes
 * also its attributes, leaving out the template markers whose names start with "_" (_optional,
 * _enum, _exists...). Text nodes are values, not tree entries. Children are the elements of a
 * node as getElements gives them, so a subclass that overrides getElements changes both.
 */
public class TreeContentProvider implements ITreeContentProvider {

	private final boolean showAttributes;

	public TreeContentProvider() {
		this(false);
	}

	public TreeContentProvider(boolean showAttributes) {
		this.showAttributes = showAttributes;
	}

	public Object[] getElements(Object parent) {
		List<Node> nodes = new ArrayList<Node>();
		if (parent instanceof Node) {
			Node parentNode = (Node) parent;
			if (showAttributes) {
				NamedNodeMap attributes = parentNode.getAttributes();
				for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
					Node attribute = attributes.item(i);
					if (!attribute.getNodeName().startsWith("_")) { //$NON-NLS-1$
						nodes.add(attribute);
					}
				}
			}
			NodeList children = parentNode.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
					nodes.add(children.item(i));
				}
			}
		}
		return nodes.toArray();
	}

	public Object[] getChildren(Object parent) {
		return getElements(parent);
	}

	public Object getParent(Object element) {
		if (element instanceof Attr) {
			return ((Attr) element).getOwnerElement();
		}
		if (element instanceof Node) {
			return ((Node) element).getParentNode();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public void dispose() {
		// nothing to dispose
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// the input is read on demand
	}
}
