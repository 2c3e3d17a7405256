package com.branerix.ln.studio.apps.ui.multipage.menu;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * MenuContentProvider is an instance that implements IStructuredContentProvider.
 * It contains the model that will be used. The model consists out of menu data.
 */
public class MenuContentProvider implements IStructuredContentProvider,
        ITreeContentProvider {
    /**
     * Hidden top node of the tree; initialize replaces it on every call and it holds exactly one
     * child, the menu built from the response root.
     */
    private MenuTree invisibleRoot;

    /**
     * Default constructor
     */
    public MenuContentProvider() {
        // DO NOTHING, everything comes later
    }

    /**
     * Nothing happens when we are getting a new input.
     * Nothing happens with the old input.
     * @param viewer     The viewer whose input has changed with the given input element
     * @param oldInput   The old input element or null if the viewer did not have an input before
     * @param newInput   The new input element
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    /**
     * Nothing happens when disposing
     */
    public void dispose() {
        // DO NOTHING
    }

    /**
     * Get the elements for the viewer.
     * @param parent    The element is the model
     * @return An array containing all children of the element
     */
    public Object[] getElements(Object parent) {
        // Top-level elements are the children of the input, so only a MenuTree input yields
        // anything.
        return getChildren(parent);
    }

    /**
     * {@inheritDoc}
     *
     */
    public Object getParent(Object child) {
        if (child instanceof MnTreeObject) {
            return ((MnTreeObject) child).getParent();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Object[] getChildren(Object parent) {
        if (parent instanceof MenuTree) {
            return ((MenuTree) parent).getChildren();
        }
        // Any input that is not a MenuTree gets an empty array, never null.
        return new Object[0];
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasChildren(Object parent) {
        if (parent instanceof MenuTree) {
            return ((MenuTree) parent).hasChildren();
        }
        return false;
    }

    /**
     * Returns true if a node has child nodes other than a single text node.
     * @param n Node
     * @return Children (True/False)
     */
    public boolean hasChildNodes(Node n) {
        if (n.hasChildNodes()) {
            NodeList children = n.getChildNodes();
            // A node whose only child is a text node counts as a leaf, so an element with plain
            // text content is not expanded.
            if (children.getLength() == 1
                    && children.item(0).getNodeType() == Node.TEXT_NODE) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives the value of a node.
     * @param n Node
     * @return Value (String)
     */
    public String getValue(Node n) {
        // Reads only the first child, so mixed content returns just its first part; a node without
        // children gives "".
        Node child = n.getFirstChild();
        if (child != null) {
            return child.getNodeValue();
        }
        return "";
    }

    /**
     * Gets the Preview XML from the Server and builds a new Menutree
     * @param aProject The Project
     * @param menuTDE The DR_Menu TDE
     * @return MenuTree Tree
     */
    public MenuTree initialize(final IProject aProject, final DR_Menu menuTDE) {
        try {
            IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(aProject);
            ResponseMessage responseMessage = bseRuntime.executePreviewMenu(menuTDE);
            Document xmlDoc = responseMessage.getDataAreaContentsAsDocument();
            Element root = xmlDoc.getDocumentElement();
            root.getTagName();

            // The invisible root must be set before populateMenu, which adds the new menu to it.
            setInvisibleRoot(new MenuTree(""));
            MenuTree rootTree = populateMenu(root);
            // Children are added to rootTree, which is already attached under the invisible root.
            buildTree(root, rootTree);

            return getInvisibleRoot();

        } catch (CoreException ex) {
            // Only CoreException is handled; the failure is logged and the caller gets null.
            FourglstudioUiPlugin.logConnectionFailure(ex, true);

        }
        return null;
    }

    /**
     * Creates the MenuTree
     * @param entry The entry in the DOM
     * @return the new MenuTree
     */
    private MenuTree populateMenu(Node entry) {
        String nameValue = "";
        if (entry != null) {
            nameValue = entry.getAttributes().getNamedItem("description")
            .toString().trim();
            // Expects the attribute's toString to be description="…"; 13 is the length of
            // description=" and the last character is the closing quote.
            nameValue = nameValue.substring(13, nameValue.length() - 1);
        }
        // A null entry or an empty description is shown as "Menu".
        if (nameValue.equalsIgnoreCase("")) {
            nameValue = "Menu";
        }
        MenuTree m = new MenuTree(nameValue);
        getInvisibleRoot().addChild(m);

        return m;
    }

    /**
     * Checks if the node has child nodes. If has ChildNodes -> Add them to the MenuTree
     * @param node The node to be checked
     * @param m The new MenuTree to be used.
     * @return The new MenuTree
     */
    private MenuTree buildTree(Node node, MenuTree m) {

        MenuTree cm;
        if (hasChildNodes(node)) {
            NodeList spacer = node.getChildNodes();
            cm = null;
            Node tmpNode;

            // Every child node must carry description, name and type attributes.
            for (int i = 0; i < spacer.getLength(); i++) {
                tmpNode = spacer.item(i);
                String nameChild = tmpNode.getAttributes().getNamedItem("description").toString()
                .trim();
                nameChild = nameChild.substring(13, nameChild.length() - 1);
                String codeChild = tmpNode.getAttributes().getNamedItem("name").toString().trim();
                codeChild = codeChild.substring(5);
                String typeChild = tmpNode.getAttributes().getNamedItem("type").toString().trim();
                // Keeps one character after type=", e.g. type="3" gives "3"; a longer value like
                // 12 would be read as 1, and a non-digit fails in Integer.valueOf.
                typeChild = typeChild.substring(6, 7);
                // Only nodes with element children are recursed into; the others become childless
                // MenuTree leaves.
                if (hasChildNodes(tmpNode)) {
                    cm = buildTree(tmpNode, new MenuTree(nameChild));
                    cm.setType(Integer.valueOf(typeChild));
                    m.addChild(cm);
                } else {
                    MenuTree mm = new MenuTree(nameChild);
                    mm.setType(Integer.valueOf(typeChild));
                    m.addChild(mm);
                }
            }
            return m;
        } else {
            return m;
        }
    }

    /**
     * Gives the invisible Root node
     * @return MenuTree
     */
    private MenuTree getInvisibleRoot() {
        return invisibleRoot;
    }

    /**
     * Sets the invisible Root node
     * @param invisibleRoot MenuTree
     */
    private void setInvisibleRoot(MenuTree invisibleRoot) {
        this.invisibleRoot = invisibleRoot;
    }
}
