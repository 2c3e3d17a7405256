/*
 * Asks the LN server to compile activities and collects per-component results. One constructor
 * targets a single closed activity by UUID and name. The other lists activity IDs and uses
 * isDelivery to choose between the BuildDeliveryActivity and CompileClosedActivity methods. The
 * request text is stored on the caller's RequestMessage at construction. execute throws on a
 * fault; otherwise it walks each component node of the response and reads its name, type, user and
 * compileResult element. It passes them to CompileResult.parseCompileOutput along with the results
 * list. Counts and results are read afterwards through the getters.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.RequestMessage;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * object to compiling activities
 * 
 */
public class CompileActivity {
	private static final String FGLSTUD_START = "<FglStudio>";
	private static final String FGLSTUD_END = "</FglStudio>";
	private static final String ACTIVITYID_START = "<activityID>";
	private static final String ACTIVITYID_END = "</activityID>";
	/**
	 * Fixed pieces around the single-activity request; the empty CompileClosedActivity element
	 * sits before taskUUID.
	 */
	private static final String DUMMY1 = "<FglStudio><CompileClosedActivity/><taskUUID>";
	private static final String DUMMY2 = "</taskUUID><activityName>";
	private static final String DUMMY3 = "</activityName></FglStudio>";
	private static final String NAME_TAG = "name";
	private static final String TYPE_TAG = "type";
	private static final String USER_TAG = "user";
	private static final String COMPILE_RESULT_TAG = "compileResult";
	private static final String BDE_NAME = "FglStudio";
	private static final String COMPILE_DELIVERYACT_METHOD = "BuildDeliveryActivity";
	private static final String COMPILE_NONDELIVERYACT_METHOD = "CompileClosedActivity";
	
	private int compiledComponens;
	private CompileResult[] compileResults;
	private int totalComponents;
	private RequestMessage connection;
	private boolean isDelivery;
	
	/**
	 * sets Request Message for activity.
	 * 
	 * 
	 * @param sActivityUUID
	 *            Universally Unique Identifier of the activity
	 * @param sActivityName
	 *            name of the activity
	 * @param connection
	 *            connection to LN
	 */
	public CompileActivity(String sActivityUUID, String sActivityName, RequestMessage connection) {
		// With UUID U1 and name A1 the message is
		// <FglStudio><CompileClosedActivity/><taskUUID>U1</taskUUID><activityName>A1</activityName></FglStudio>.
		// isDelivery stays false, so execute calls CompileClosedActivity.
		String sRequest = DUMMY1 + sActivityUUID + DUMMY2 + sActivityName + DUMMY3;
		this.connection = connection;
		this.connection.setCompleteTDEMessage(sRequest);
	}
	
	/***
	 * Sets Request Message for list of activities
	 * 
	 * @param devActivities
	 * 		list of activities to be compiled
	 * @param connection
	 * 		connection to LN
	 * @param isDelivery
	 * 		is delivery activity.
	 */
	public CompileActivity(List<String> devActivities, RequestMessage connection, boolean isDelivery) {
		// IDs A and B give
		// <FglStudio><activityID>A</activityID><activityID>B</activityID></FglStudio>; an empty
		// list gives just the FglStudio pair.
		String sRequest = FGLSTUD_START;
		for(int i=0; i <devActivities.size(); i++ ){
			String activityID = devActivities.get(i);
			sRequest = sRequest + ACTIVITYID_START + activityID + ACTIVITYID_END;
		}
		sRequest = sRequest + FGLSTUD_END;
		this.isDelivery = isDelivery;
		this.connection = connection;
		this.connection.setCompleteTDEMessage(sRequest);
	}

	/**
	 * execute a compile for developments activity
	 * 
	 * @throws CoreException
	 */
	public void execute() throws CoreException {
		connection.setTimeOut(0);
		ResponseMessage rspMessage = null;
		if (isDelivery) {
			rspMessage = connection.executeBde(BDE_NAME, COMPILE_DELIVERYACT_METHOD);
		} else {
			rspMessage = connection.executeBde(BDE_NAME, COMPILE_NONDELIVERYACT_METHOD);
		}

		// On a fault the counters and compileResults keep their earlier values.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			throw new CoreException(status);
		}

		Vector<CompileResult> vAllCompileResults = new Vector<CompileResult>();

		Document dataAreaContentsAsDocument = rspMessage.getDataAreaContentsAsDocument();
		// A missing data area leaves zero components and an empty, non-null result array.
		if (dataAreaContentsAsDocument != null) {

			Element e = dataAreaContentsAsDocument.getDocumentElement();

			NodeList nlRoot = e.getChildNodes();

			// Each child of the root element is one component whose own children carry its fields.
			for (int iR = 0; iR < nlRoot.getLength(); iR++) {
				Node item = nlRoot.item(iR);
				NodeList nlCompileRoot = item.getChildNodes();

				String sName = null;
				String sType = null;
				String sUser = null;
				Element eCompileResult = null;

				for (int i = 0; i < nlCompileRoot.getLength(); i++) {
					// Every child of a component node is cast to Element, so only element children
					// may appear there.
					Element eRootTag = (Element) nlCompileRoot.item(i);

					String sRootTagName = eRootTag.getNodeName();

					// An absent tag leaves the field null; a tag with no text gives an empty
					// string.
					if (NAME_TAG.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							sName = eRootTag.getFirstChild().getNodeValue();
						} else {
							sName = "";
						}
					}

					if (TYPE_TAG.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							sType = eRootTag.getFirstChild().getNodeValue();
						} else {
							sType = "";
						}
					}
					
					if (USER_TAG.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							sUser = eRootTag.getFirstChild().getNodeValue();
						} else {
							sUser = "";
						}
					}

					if (COMPILE_RESULT_TAG.equals(sRootTagName)) {
						eCompileResult = eRootTag;
					}
				}
				// Every component adds to the total; only those for which parseCompileOutput
				// returns true count as compiled. The counters are never reset, so a second
				// execute adds to the first run's counts while compileResults is replaced.
				if (CompileResult.parseCompileOutput(vAllCompileResults, sName, sType, sUser, eCompileResult)) {
					compiledComponens++;
				}
				totalComponents++;
			}
		}

		// convert the vector to an array
		CompileResult[] allCompileResults = new CompileResult[vAllCompileResults.size()];
		vAllCompileResults.copyInto(allCompileResults);

		this.compileResults = allCompileResults;
	}

	public int getTotalComponents() {
		return totalComponents;
	}

	public int getCompiledComponents() {
		return compiledComponens;
	}

	/**
	 * Null until execute completes without a fault.
	 */
	public CompileResult[] getCompileResults() {
		return compileResults;
	}
}
