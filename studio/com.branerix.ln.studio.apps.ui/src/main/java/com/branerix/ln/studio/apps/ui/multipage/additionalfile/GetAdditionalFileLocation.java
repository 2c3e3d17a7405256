package com.branerix.ln.studio.apps.ui.multipage.additionalfile;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *         Request that asks the Development Time Repository for the back-end
 *         location of an additional file.
 */
public class GetAdditionalFileLocation extends FourglStudioRequestMessage {
	
	private static final String METHOD = "GetComponentPath";
	
	/**
	 * The leading '@' is stripped in finishTemplate. %compCode and %compType are the placeholders
	 * that replace substitutes.
	 */
	private static final String OWTEMPLATE = "@<FglStudio>" + //
			"<compCode>%compCode</compCode>" + //
			"<compType>%compType</compType>" + //
			"</FglStudio>";
	
	private static final String COMPCODE = "%compCode";
	private static final String COMPTYPE = "%compType";
	
	private static final String BUSINESSOBJECT = "FglStudio";
	
	/**
	 * This field holds the progressively substituted copy. The superclass gets the raw template.
	 */
	private String template = OWTEMPLATE;
	
	/**
	 * Constructor.
	 */
	public GetAdditionalFileLocation() {
		super(LNStudioCommonUIPlugin.getDefault(), OWTEMPLATE);
	}
	
	/**
	 * Only the first occurrence of replacementCode is replaced, and xmlText goes in as-is. The
	 * placeholder must still be in the template, because indexOf returning -1 makes substring
	 * throw. Example: replacing %compType with "additional" gives
	 * "<compType>additional</compType>".
	 */
	protected void replace(String replacementCode, String xmlText) {
		StringBuffer result1 = new StringBuffer(template);
		int pos = result1.indexOf(replacementCode);
		String start = result1.substring(0, pos);
		String end = result1.substring(pos + replacementCode.length());
		
		StringBuffer finalResult = new StringBuffer(start);
		finalResult = finalResult.append(xmlText);
		finalResult = finalResult.append(end);
		
		template = finalResult.toString();
	}
	
	public void setAdditionalFile(String compCode) {
		replace(COMPCODE, compCode);
		replace(COMPTYPE, "additional");
	}
	
	public void finishTemplate() {
		super.setCompleteTDEMessage(template.substring(1)); // strips the first
															// character, which
															// is '@'
	}
	
	public ResponseMessage execute() {
		// The completed template is set here, so setAdditionalFile must be called before execute.
		finishTemplate();
		super.addInputControllingAttribute(METHOD, "processingScope",
				"not_applicable");
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}
	
	/**
	 * Static method that executes GetComponentPath to determine the back-end
	 * file location of an additional file.
	 * <p>
	 * If the response contains an error message then it is logged and a
	 * RuntimeException is thrown.
	 * 
	 * @param projProperties
	 *            The properties of this LN Studio project
	 * @param addFileName
	 *            The Development Time Repository reference
	 * @return the back-end file location, or null on a CoreException
	 */
	public static String getBackendFileLocation( ProjectProperties projProperties, String addFileName) {
		
		try {
			GetAdditionalFileLocation fileLoc = new GetAdditionalFileLocation();
			
			String bcaddress = projProperties
					.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin
					.getOLEBdeManager(bcaddress);
			Element cmContext = projProperties.getActivityID();
			// The BDE manager and activity context must be set before execute sends the request.
			fileLoc.setBdeManager(bdeManager, cmContext);
			
			fileLoc.setAdditionalFile(addFileName);
			
			ResponseMessage rspMessage = fileLoc.execute();
			
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			Node node = null;
			
			// ERP LN error handling:
			// ----------------------
			// Here the response is checked immediately on errors.
			node = doc.getElementsByTagName("errMsg").item(0);
			
			if (node != null) {
				// error exists
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.ui", IStatus.OK, error,
						null);
				LNStudioCommonUIPlugin.log(status);
				// This RuntimeException is not caught by the CoreException handler below, so it
				// reaches the caller.
				throw new RuntimeException(error);
			} else {
				// The location is the text of the first fileName element.
				String backEndLocation = doc.getElementsByTagName("fileName")
						.item(0).getFirstChild().getNodeValue();
				return backEndLocation;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		
		// This is reached only after a CoreException, whose stack trace was printed.
		return null;
	}
	
}
