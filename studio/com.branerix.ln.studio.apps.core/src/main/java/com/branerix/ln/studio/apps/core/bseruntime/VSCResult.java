package com.branerix.ln.studio.apps.core.bseruntime;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one VSC response element. parseXML must run before createMarkers; otherwise the warning
 * list is empty and createMarkers only clears existing markers.
 */
public class VSCResult {

	public static final String VSC_MARKER_ID = "com.branerix.ln.studio.apps.core.vscmarker";

	private final static String ATTR_VERIFICATION_CODE = "verificationCode";

	private Element m_eVscResult;

	private Vector<VSCWarning> vWarnings = new Vector<VSCWarning>();

	public VSCResult(Element vscResult) {
		m_eVscResult = vscResult;
	}

	/**
	 * Parses the XML for warnings.
	 * Returns true if any blocking warnings exist.
	 */
	public boolean parseXML() {

		// The first element child must be the verify-result element. Text nodes before it, such as
		// whitespace, are skipped.
		Node firstChild = m_eVscResult.getFirstChild();
		while (firstChild != null && firstChild.getNodeType() != Node.ELEMENT_NODE) {
			firstChild = firstChild.getNextSibling();
		}
		Element VerifyResult = (Element) firstChild;

		// This code is read once here and handed to every warning. By DOM rules a missing
		// attribute yields an empty string, not null.
		String verificationCode = VerifyResult.getAttribute(ATTR_VERIFICATION_CODE);
		Element eWarning;
		VSCWarning vscWarning;
		// User want to know if the any of the warnings are blocking.
		boolean blocking = false;

		// got <Warning> message, member of WarningList.
		NodeList nl = VerifyResult.getChildNodes();
		// Warnings are appended without clearing, so calling parseXML twice lists every warning
		// twice. Children that are not elements are skipped before the name is checked.
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			eWarning = (Element) nl.item(i);
			if (eWarning.getNodeName().equals("warning")) {
				vscWarning = new VSCWarning(eWarning, verificationCode);
				// The loop does not stop at the first blocking warning, so all warnings are still
				// collected.
				if (vscWarning.isBlocking()) {
					blocking = true;
				} // if
				this.vWarnings.add(vscWarning);
			}
		} // for i
		return blocking;
	} // end parseXML

	/**
	 * Iterates through all VSC warnings and places an eclipse marker on the
	 * given file
	 * 
	 * @param componentFile
	 *            the file to place the marker on
	 */
	public void createMarkers(IFile componentFile) {
		// Existing VSC markers are cleared first so that repeated runs do not stack duplicate
		// markers.
		removeAllVSCMarkers(componentFile);
		VSCWarning vscWarning;
		int nrWarnings = vWarnings.size();

		for (int i = 0; i < nrWarnings; i++) {
			vscWarning = vWarnings.elementAt(i);
			vscWarning.createMarker(componentFile);
		} // for

	} // createMarkers

	/**
	 * Removes all VSC markers for a given resource.
	 */
	public void removeAllVSCMarkers(IFile componentFile) {
		try {
			componentFile.deleteMarkers(VSC_MARKER_ID, true, IResource.DEPTH_INFINITE);
		} catch (CoreException e) {
			// A failed delete is only printed, and marker creation still continues.
			e.printStackTrace();
		}
	}

}
