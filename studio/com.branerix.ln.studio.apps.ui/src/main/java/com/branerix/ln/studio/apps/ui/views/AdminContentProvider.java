/*
 * Builds and serves the administrator tree: a server request lists the development environments as
 * an XML document, and each one becomes an AdminMenu under a hidden root, with an Applications
 * folder and a Localizations folder that each hold one phantom placeholder. The viewer reads the
 * tree through getElements, getChildren and hasChildren. getChildren loads a folder's real
 * contents the first time it is opened. Each initialize call replaces the shared root that callers
 * read through getInvisibleRoot, so nodes added to an earlier root are dropped.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListDevelopmentEnvironments;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdminContentProvider implements IStructuredContentProvider,
		ITreeContentProvider {
	/**
	 * Hidden top node; it is replaced on every populateEnvironments call, and AdministratorView
	 * adds new environments to it.
	 */
	private AdminMenu invisibleRoot;

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

	/**
	 * Delegates to getChildren, so the input root's children become the top-level items and the
	 * root itself is never shown.
	 */
	public Object[] getElements(Object parent) {
		return getChildren(parent);
	}

	public Object getParent(Object child) {
		if (child instanceof SwTreeObject) {
			return ((SwTreeObject) child).getParent();
		}
		// Anything that is not a SwTreeObject is reported as a top-level element.
		return null;
	}

	public Object[] getChildren(Object parent) {
		// An Applications or Localizations folder that holds only its phantom placeholder is
		// filled from the server when it is first opened.
		if ((parent instanceof ApplicationNode || parent instanceof LocalizationNode)
				&& ((SwTreeObject) parent).getChildren().length == 1 && ((SwTreeObject) parent).getChildren()[0] instanceof PhantomItem) {
			// Only the constructor is called and the instance is discarded, so any loading must
			// happen inside it.
			if (parent instanceof ApplicationNode)
				new SwApplicationProvider((SwTreeObject) parent);
			else
				new LocalizationProvider((SwTreeObject) parent);
		}
		// Children are read after the load step, so a folder opened for the first time returns its
		// loaded items in the same call.
		if (parent instanceof SwTreeObject) {
			return ((SwTreeObject) parent).getChildren();
		}
		// Null or foreign inputs give an empty array rather than failing.
		return new Object[0];
	}

	public boolean hasChildren(Object parent) {
		if (parent instanceof AdminMenu)
			return ((AdminMenu) parent).hasChildren();
		
		if (parent instanceof ApplicationNode)
			return ((ApplicationNode)parent).hasChildren();
		
		if (parent instanceof LocalizationNode)
			return ((LocalizationNode)parent).hasChildren();
		
		// Every other type, including SwApplication and PhantomItem, gets false, so the viewer
		// draws no expand arrow for it.
		return false;
	}

	public AdminMenu initialize() {
		// On a server fault the document is null, so the view gets an empty root.
		return populateEnvironments(listAllDevelopmentEnvironments());
	}

	public AdminMenu populateEnvironments(Document aDevEnvDocument) {
		// The root is replaced before parsing, so a null document still yields a fresh, empty
		// tree.
		setInvisibleRoot(new AdminMenu(""));
		
		if (aDevEnvDocument != null)
		    {	
		    NodeList devEnvironments = aDevEnvDocument.getElementsByTagName("DevelopmentEnvironment");
		
		    for (int i = 0; i < devEnvironments.getLength(); i++)
		    	{
			        Element devElement = (Element) devEnvironments.item(i);
			        // Each entry must hold an environment element with text, because item(0) and
			        // its first child are read without checks; for example,
			        // <environment>dev1</environment> produces a node named dev1.
			        Node node = devElement.getElementsByTagName("environment").item(0).getFirstChild();
			        String envName = node.getNodeValue();
			        addMenuItem(getInvisibleRoot(), envName, "Development Environment");
		    	}
		    }

		return getInvisibleRoot();
	}

	private void addMenuItem(AdminMenu aMenuItem, String aMenuName, String aBusinessObject) {

		// With a null parent nothing is created.
		if (aMenuItem != null) {
			AdminMenu newMenuItem = new AdminMenu(aMenuName);
			newMenuItem.setBusinessObject(aBusinessObject);
			aMenuItem.addChild(newMenuItem);

			PhantomItem phantomNode = new PhantomItem("phantom");
			
			ApplicationNode appNode = new ApplicationNode("Applications");
			newMenuItem.addChild(appNode);
			// The single phantom child is exactly what getChildren tests for before loading the
			// folder from the server.
			appNode.addChild(phantomNode);
			appNode.setParent(newMenuItem);

			LocalizationNode locNode = new LocalizationNode("Localizations");
			newMenuItem.addChild(locNode);
			// Each folder gets its own placeholder instance instead of sharing one.
			phantomNode = new PhantomItem("phantom");
			locNode.addChild(phantomNode);
			locNode.setParent(newMenuItem);
	
		}

	}

	private Document listAllDevelopmentEnvironments() {
		ListDevelopmentEnvironments list = new ListDevelopmentEnvironments();
		ResponseMessage rspMessage = list.execute();

		// On a fault the error is logged and shown, and null is returned instead of a document.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui",
					IStatus.ERROR, 
					rspMessage.getFaultStatus().getMessage(),
					rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in Application Explorer", 
					rspMessage.getFaultStatus().getMessage(), status);
			return null;
		}
		return rspMessage.getResponseMessageDataAreaAsDocument();
	}

	public AdminMenu getInvisibleRoot() {
		return invisibleRoot;
	}


	public void setInvisibleRoot(AdminMenu invisibleRoot) {
		this.invisibleRoot = invisibleRoot;
	}


}
