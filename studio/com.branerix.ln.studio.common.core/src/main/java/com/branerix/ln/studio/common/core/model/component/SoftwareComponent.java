package com.branerix.ln.studio.common.core.model.component;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.io.CharConversionException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * SoftwareComponent class models the data inside an LN component file (i.e.
 * .cls for BO and .dll for LIBRARY). SoftwareComponent wraps the data inside a
 * DOM tree and provides the access to the TDEProperties and the Version tag.
 * 
 */
public class SoftwareComponent {
	/** element tag */
	public static final String DESCRIPTION_TAG = "description"; //$NON-NLS-1$
	/** element tag */
	public static final String VERSION_CHECKEDOUT_TAG = "isCheckedOut"; //$NON-NLS-1$
	/** element tag */
	public static final String VERSION_EDITED_TAG = "isCheckedOutParallel"; //$NON-NLS-1$
	/** element tag */
	public static final String VERSION_EXPIRED_TAG = "isExpired"; //$NON-NLS-1$
	/**
	 * Looked up only among the direct children of the document element.
	 */
	private static final String VERSION_TAG = "Version"; //$NON-NLS-1$

	private IFile		file			= null;
	private Document	doc				= null;

	private TDEProperties tdeProperties;
	

	/**
	 * Constructor - Creates the internal DOM tree from the given file.
	 * 
	 * @param compFile
	 * @throws exception
	 */
	public SoftwareComponent(IFile compFile, boolean convertCDATA) throws Exception {
		// The properties are read first, so an unsupported extension raises CoreException before
		// the file is parsed. With a null file, tdeProperties and doc both stay null.
		TDEFactory tdeFactory = new TDEFactory();
		this.tdeProperties = tdeFactory.getTDEProperties(compFile);
		setDocument(compFile, convertCDATA);
	}

	/**
	 * Return the software component name.
	 * 
	 * @return .
	 */
	public String getName() {
		return this.tdeProperties.getName();
	}

	/**
	 * Return the component description.
	 * 
	 * @return
	 */
	public String getDescription() {		
		return this.tdeProperties.description;
	}

	/**
	 * Return the component type.
	 * 
	 * @return .
	 */
	public String getType() {
		return this.tdeProperties.type;
	}

	/**
	 * Return the software component version identifier.
	 * 
	 * @return .
	 */
	public String getVersion() {
		return this.tdeProperties.versionID;
	}

	/**
	 * Return true if the software component is expired.
	 * 
	 * @return .
	 */
	public boolean isExpired() {		
		String sExpired = this.tdeProperties.Version.isExpired;		
		// Only the exact, case-sensitive values "yes" and "1" count as expired.
		if(sExpired.equals("yes") || sExpired.equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * Return the revision text.
	 * 
	 * @return .
	 */
	public String getRevisionText() {
		return this.tdeProperties.Version.documentation;
	}

	/**
	 * Returns the root element of the content.
	 * 
	 * @return .
	 */
	public Element getRoot() {
		// This getter changes the document: if no Version child exists, an empty one is appended
		// under the document element before the root is returned.
		Node node = getFirstChildWithTagName(this.doc.getDocumentElement(), VERSION_TAG);
		if (node == null) {
			Element version = this.doc.createElement(VERSION_TAG);
			this.doc.getDocumentElement().appendChild(version);
		}
		return doc.getDocumentElement();
	}

	/**
	 * Returns the document file image.
	 * 
	 * @return the document file image.
	 */
	public IFile getFile() {
		return this.file;
	}

	private void setDocument(IFile compFile, boolean convertCDATA) throws Exception {

		if (compFile != null) {
			
			// Refreshing the parent folder lets the workspace pick up changes on disk before the
			// contents are read.
			if(!compFile.isSynchronized(IResource.DEPTH_ZERO)){ 
			// refresh the parent folder when the file is out of sync with the file system
				compFile.getParent().refreshLocal(IResource.DEPTH_ONE, null);
			} 
			
			this.file = compFile;

			try {

				DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
				// to remove CDATA blocks
				if (convertCDATA)
					domFactory.setCoalescing(true);
				domFactory.setIgnoringComments(true);
				// do not resolve external entities or DTDs
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder domBuilder = domFactory.newDocumentBuilder();

				// Let the xml parser determine the encoding; UTF-8 is the default encoding if no encoding is specified
				this.doc = domBuilder.parse(compFile.getContents(!convertCDATA));
				
			} catch (CharConversionException ex) {
				// An encoding failure is rethrown to the caller without being logged.
				throw ex;
			} catch (Exception ex) {
				
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR,"com.branerix.ln.studio.common.core", IStatus.OK, "Failure parsing file"+compFile.getName(), ex));
								
				// Other failures are logged and then rethrown to the caller.
				throw ex;
			}

		}
	}

	private Node getFirstChildWithTagName(Node parent, String tagName) {
		Node node = parent.getFirstChild();
		// Only direct children are examined, matched by exact node name.
		while (node != null && !tagName.equals(node.getNodeName())) {
			node = node.getNextSibling();
		}
		return node;
	}

	

}
