package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This Singleton class holds user information on the current user.
 *
 */
public final class UserObject {

	private static UserObject singleton;

	private static boolean validSingleton = false;

	/**
	 * Holds the user name.
	 */
	private String userName;

	/**
	 * Holds the description.
	 */
	private String userDescription;

	/**
	 * Holds the logincode.
	 */
	private String loginCode;


	/**
	 * Method to access the Singleton implementation of the class.
	 * @return the Singleton object.
	 */
	public static synchronized UserObject getUserInfo() {

		// Until a non-empty user name has been obtained, every call builds a new instance and asks
		// the server again. A failed instance is still returned to the caller.
		if (validSingleton == false) {
			singleton = new UserObject();
			// A null or empty user name keeps the singleton invalid, so the next call retries.
			validSingleton = (singleton.getUserName() != null && singleton.getUserName().length() > 0);
		}
		return singleton;
	}


	/**
	 * Private constructor for Singleton pattern.
	 * Obtain user information from project server.
	 */
	private UserObject() {

		CurrentUser currUser = new CurrentUser();
		if (!currUser.connectionOK()) {
			// failed to establish the connection
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 4,
					"Failed to connect to the Project Server to determine the current user",
					 null);
			LNStudioCommonCorePlugin.log(status);
			blankFields();
			return;
		}

		ResponseMessage rspMessage = currUser.execute();

		// A fault is logged and the fields are blanked; the data area is then not read.
		if (rspMessage.hasFault()) {
			// generic fault has occurred
			IStatus status = new Status(IStatus.ERROR,
				"com.branerix.ln.studio.common.core", 4,
				rspMessage.getFaultStatus().getMessage(),
				rspMessage.getFaultStatus().getException());
			LNStudioCommonCorePlugin.log(status);
			blankFields();
			return;
		}

		Document docCurrUser = rspMessage.getResponseMessageDataAreaAsDocument();
		if (docCurrUser == null) {
			blankFields();
			return;
		}

		// A missing element or child node leaves the field null, and a null userName keeps the
		// singleton invalid.
		userName = firstChildValue(docCurrUser, "userName");
		userDescription = firstChildValue(docCurrUser, "userDescription");
		loginCode = firstChildValue(docCurrUser, "loginCode");
	}


	/**
	 * The value of the first child node of the first element with this tag, or null if the element
	 * or its child node is missing.
	 */
	private static String firstChildValue(Document doc, String tag) {
		Node node = doc.getElementsByTagName(tag).item(0);
		if (node != null) {
			node = node.getFirstChild();
		}
		return node == null ? null : node.getNodeValue();
	}


	/**
	 * The fields are blanked so the getters return empty strings rather than null after a failed
	 * connection or reply.
	 */
	private void blankFields() {
		userName        = "";
		userDescription = "";
		loginCode       = "";
	}


	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}


	/**
	 * @return the userDescription
	 */
	public String getUserDescription() {
		return userDescription;
	}

	/**
	 * @return the loginCode
	 */
	public String getLoginCode() {
		return loginCode;
	}

}
