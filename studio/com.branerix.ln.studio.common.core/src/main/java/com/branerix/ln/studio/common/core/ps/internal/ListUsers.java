/*
 * Fetches users from the FglStudio business object with the ListUsers.xml template and turns them
 * into UserStruct name and description pairs. A fault is thrown as a CoreException. Otherwise each
 * FglStudio element in the response yields one entry, and an entry is dropped when its name is
 * empty or when either field is flagged by stringHasInvalidChars.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ListUsers extends ProjectServerConnection {

	private final static String BUSINESSOBJECT = "FglStudio";
	private final static String METHOD = "ListUsers";
	private final static String OWTEMPLATE = "ListUsers.xml";

	/**
	 * Non-static inner class, so creating an instance outside execute needs an enclosing ListUsers
	 * instance.
	 */
	public class UserStruct {
		public String name;
		public String description;
	}

	public ListUsers() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	public UserStruct[] execute() throws CoreException {
		ResponseMessage responseMessage = executeSpecialList(BUSINESSOBJECT,
				METHOD);
		if (responseMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", IStatus.ERROR,
					responseMessage.getFaultStatus().getMessage(),
					responseMessage.getFaultStatus().getException());
			throw new CoreException(status);
		}

		Document docUsers = responseMessage.getResponseMessageDataAreaAsDocument();
		NodeList nodeUsers = docUsers.getElementsByTagName("FglStudio");
		CommonFunctions commonFunctions = new CommonFunctions();

		// Load Users
		Vector<UserStruct> v = new Vector<UserStruct>();
		for (int i = 0; i < nodeUsers.getLength(); i++) {
			Element devElement = (Element) nodeUsers.item(i);
			Node nodeName = devElement.getElementsByTagName("userName").item(0)
					.getFirstChild();
			Node nodeDescription = devElement
					.getElementsByTagName("userDescription").item(0)
					.getFirstChild();
			UserStruct us = new UserStruct();
			// An empty userName element has no text child, so the name becomes "" and the entry is
			// skipped below. A userDescription with no text likewise becomes "" rather than null
			// before the check.
			us.name = nodeName != null ? CommonFunctions
					.rtrim(nodeName.getNodeValue()) : "";
			us.description = nodeDescription != null ? nodeDescription
					.getNodeValue() : "";

			// Only add non-empty and valid names
			if (us.name != null
					&& !us.name.equals("")
					&& !commonFunctions.stringHasInvalidChars(us.name,
							"&$@\\#%^<>")
					&& !commonFunctions.stringHasInvalidChars(us.description,
							"&$@\\#%^<>"))
				v.add(us);
		}

		// Make array of proper size and copy vector to it
		UserStruct[] allUsers = new UserStruct[v.size()];
		// Copies the kept entries into an array of exactly that size, so a response with no valid
		// users gives a zero-length array, never null.
		v.copyInto(allUsers);
		return allUsers;
	}
}
