/*
 * Parses XML strings with the JDK DOM parser, builds a TDETree from the root element with
 * BuildTree, then walks the tree through the provider's getElements, getChildren, getParent and
 * hasChildren. Nodes are compared by their toString labels. The provider is built with null.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

/** The TDE page's tree, built from a component's TDE XML. */
public class TDEContentProviderTest {

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	/**
	 * Labels come from toString, so the expected lists show nodes exactly as they are displayed.
	 */
	private static List<String> names(Object[] nodes) {
		List<String> names = new ArrayList<String>();
		for (Object node : nodes) {
			names.add(node.toString());
		}
		return names;
	}

	@Test
	public void elementsBecomeNodesAndLeavesShowTheirValue() throws Exception {
		TDEContentProvider provider = new TDEContentProvider(null);
		Element root = parse("<DR_Controller><name>tccom1100m000</name><forms><form><seq>1</seq></form></forms>"
				+ "<empty/></DR_Controller>");
		// The tree is named after the root tag and receives the root's child elements; the root
		// itself does not appear among the top nodes.
		TDETree tree = provider.BuildTree(root, new TDETree(root.getTagName()));

		Object[] top = provider.getElements(tree);
		// A leaf shows "tag = text"; the empty element has nothing after "= "; forms has element
		// children, so it shows its tag only.
		assertEquals("[name = tccom1100m000, forms, empty = ]", names(top).toString());
		assertFalse(provider.hasChildren(top[0]));
		assertTrue(provider.hasChildren(top[1]));
		Object form = provider.getChildren(top[1])[0];
		assertEquals("[seq = 1]", names(provider.getChildren(form)).toString());
		// A child's parent is the node object from the level above, and a top node's parent is the
		// tree itself.
		assertSame(top[1], provider.getParent(form));
		assertSame(tree, provider.getParent(top[0]));
		// Objects that are not tree nodes give a null parent and an empty children array instead
		// of an exception.
		assertNull(provider.getParent("not a node"));
		assertArrayEquals(new Object[0], provider.getChildren("not a node"));
	}

	@Test
	public void rootWithOnlyTextGetsAChildOfItsOwnName() throws Exception {
		TDEContentProvider provider = new TDEContentProvider(null);
		Element root = parse("<DR_Label>text</DR_Label>");
		TDETree tree = provider.BuildTree(root, new TDETree("DR_Label"));
		// The text-only root yields one child labelled with the bare tag, with no " = text" part.
		assertEquals("[DR_Label]", names(provider.getChildren(tree)).toString());
	}
}
