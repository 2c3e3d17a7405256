/*
 * Holds one verification warning, built either from a warning element of a verify result or from
 * the attributes of an existing marker. createMarker writes the fields as attributes of a new
 * marker on a file, and the marker constructor reads the same keys back, so the two paths must
 * keep their keys and value types in step. The static methods work on markers directly: one
 * reports whether any marker blocks, the other records an acceptance.
 */
package com.branerix.ln.studio.apps.core.bseruntime;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class VSCWarning {

	/* attributes */
	private final static String ATTR_VERIFICATIONCODE = "verificationcode";

	/**
	 * From here on, each key names both the XML attribute read by the element constructor and the
	 * marker attribute written by createMarker, so renaming a key changes both formats.
	 */
	private final static String ATTR_ACCEPTED_ALLOWED = "acceptedAllowed";

	private final static String ATTR_ACCEPTED = "accepted";

	private final static String ATTR_ACCEPTED_TEXT = "acceptedReason";

	private final static String ATTR_BLOCKING = "blocking";

	private final static String ATTR_MESSAGE_ID = "messageID";

	private final static String ATTR_PRIORITY = "priority";

	private final static String ATTR_WARNING_ID = "warningID";

	private final static String ATTR_COMPONENT_NAME = "name";

	private final static String ATTR_COMPONENT_TYPE = "type";

	private final static String ATTR_COMPONENT_LOCATION = "location";

	private final static String ATTR_COMPONENT_ELEMENT = "element";

	private final static String ATTR_COMPONENT_SUB_TYPE = "subType";

	/* priorities */
	private final static String PRIORITY_LOW = "low";

	private final static String PRIORITY_SUSPICIOUS = "suspicious";

	private final static String PRIORITY_NORMAL = "normal";

	private final static String PRIORITY_HIGH = "high";

	/* sub type */
	private final static String SUBTYPE_SCRIPT = "script";

	public boolean accepted;

	public boolean acceptedAllowed;

	public String acceptedText;

	public boolean blocking;

	public String messageID;

	/**
	 * Filled only by the marker constructor, parsed from messageID; the element constructor leaves
	 * it at 0.
	 */
	public int int_messageID;

	public String priority;

	/**
	 * Rank from getPriority, where 1 is the highest priority.
	 */
	public int int_priority;

	public String warningID;

	public String message;

	public String component_name; // ColumnName

	public String component_type; // "database"

	public String component_sub_type; // "script"

	public int component_location; // rownumber

	public String component_element; // "table"

	/**
	 * True when the sub type equals "script", ignoring case.
	 */
	public boolean isScript = false;

	public String verificationCode;

	/**
	 * Set only by the marker constructor, and only after every attribute before it was read.
	 */
	public IMarker marker;

	/**
	 * Any exception is swallowed, such as unboxing a missing Boolean, a bad cast or a non-numeric
	 * message id. Fields read before the failure keep their values, the rest stay at defaults, and
	 * marker stays null.
	 */
	public VSCWarning(IMarker a_marker) {
		String strTest = "unknown component";
		try {
			Map attributes = a_marker.getAttributes();
			verificationCode = (String) attributes.get(ATTR_VERIFICATIONCODE);
			accepted = (Boolean) attributes.get(ATTR_ACCEPTED);
			strTest = (String) attributes.get(ATTR_COMPONENT_NAME);
			acceptedAllowed = (Boolean) attributes.get(ATTR_ACCEPTED_ALLOWED);
			acceptedText = (String) attributes.get(ATTR_ACCEPTED_TEXT);
			blocking = (Boolean) attributes.get(ATTR_BLOCKING);
			messageID = (String) attributes.get(ATTR_MESSAGE_ID);
			// A non-numeric message id throws here, so priority, component fields and message are
			// left unset.
			int_messageID = Integer.parseInt(messageID);
			priority = (String) attributes.get(ATTR_PRIORITY);
			int_priority = getPriority(priority);
			warningID = (String) attributes.get(ATTR_WARNING_ID);
			component_name = (String) attributes.get(ATTR_COMPONENT_NAME);
			component_type = (String) attributes.get(ATTR_COMPONENT_TYPE);
			component_sub_type = (String) attributes.get(ATTR_COMPONENT_SUB_TYPE);
			// createMarker stores the location as a boxed int, so this cast matches markers it
			// made.
			component_location = (Integer) attributes.get(ATTR_COMPONENT_LOCATION);
			component_element = (String) attributes.get(ATTR_COMPONENT_ELEMENT);
			message = (String) attributes.get(IMarker.MESSAGE);
			if (component_sub_type.equalsIgnoreCase(SUBTYPE_SCRIPT))
				isScript = true;

			marker = a_marker;
		} catch (Exception e) {
			System.out.println("Verify Component required for:" + strTest);
		}
	}

	/**
	 * Returns true if any warning is blocking and not accepted.
	 * 
	 * @throws CoreException
	 */
	public static boolean containsBlockingWarning(IMarker[] markers) throws CoreException {
		// Stops at the first blocking marker that is not accepted; an empty array gives false.
		// Each marker must carry both Boolean attributes, as createMarker sets them, because
		// unboxing a missing one throws.
		for (int i = 0; i < markers.length; i++) {
			IMarker marker = markers[i];
			Map attributes = marker.getAttributes();

			boolean accepted = (Boolean) attributes.get("accepted");
			boolean blocking = (Boolean) attributes.get("blocking");

			// If the warning is blocking and not accepted, return true
			if (blocking && !accepted) {
				return true;
			} // if
		} // for
		return false;
	}

	/**
	 * Updates specific attributes (accepted and acceptedReason) for the given
	 * marker.
	 * 
	 * @param marker
	 *            The marker to update
	 * @param accepted
	 *            The new value of accepted
	 * @param acceptText
	 *            The new value of acceptedReason
	 */
	public static void updateMarker(IMarker marker, boolean accepted, String acceptText) {
		// A CoreException, for example on a deleted marker, is logged and the update is
		// skipped.
		try {
			// The two attributes are set in separate calls, so if the second fails the new
			// accepted value is already stored.
			marker.setAttribute(ATTR_ACCEPTED, accepted);
			marker.setAttribute(ATTR_ACCEPTED_TEXT, acceptText);
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0,
					"Failure updating VSC marker acceptance", e));
		}
	}

	public VSCWarning(Element vscWarning, String a_verificationCode) {

		// set attributes
		verificationCode = a_verificationCode;
		// A missing attribute reads as an empty string, which parses to false; only "true", in any
		// case, gives true.
		accepted = Boolean.parseBoolean(vscWarning.getAttribute(ATTR_ACCEPTED));
		acceptedAllowed = Boolean.parseBoolean(vscWarning.getAttribute(ATTR_ACCEPTED_ALLOWED));
		blocking = Boolean.parseBoolean(vscWarning.getAttribute(ATTR_BLOCKING));
		messageID = vscWarning.getAttribute(ATTR_MESSAGE_ID);
		warningID = vscWarning.getAttribute(ATTR_WARNING_ID);
		priority = vscWarning.getAttribute(ATTR_PRIORITY);
		int_priority = getPriority(priority);
		acceptedText = vscWarning.getAttribute(ATTR_ACCEPTED_TEXT);
		component_name = vscWarning.getAttribute(ATTR_COMPONENT_NAME);
		component_type = vscWarning.getAttribute(ATTR_COMPONENT_TYPE);
		component_sub_type = vscWarning.getAttribute(ATTR_COMPONENT_SUB_TYPE);
		// getAttribute yields an empty string, not null, for an absent attribute, so this check
		// cannot fail on null.
		if (component_sub_type.equalsIgnoreCase(SUBTYPE_SCRIPT))
			isScript = true;

		try {
			// A missing or non-numeric location falls back to 1, placing the marker on the first
			// line.
			component_location = Integer.parseInt(vscWarning.getAttribute(ATTR_COMPONENT_LOCATION));
		} catch (NumberFormatException e) {
			component_location = 1;
		}

		component_element = vscWarning.getAttribute(ATTR_COMPONENT_ELEMENT);

		// the first text child holds the warning message
		Node text = vscWarning.getFirstChild();
		// Only a text node as the very first child becomes the message; if an element comes first,
		// message stays null.
		if (text instanceof Text) {
			message = text.getNodeValue();
		}
	}

	/**
	 * Same rule as containsBlockingWarning: blocking and not accepted. VSCResult.parseXML uses it
	 * to report blocking warnings.
	 */
	boolean isBlocking() {
		if (this.blocking && !this.accepted)
			return true;
		else
			return false;
	}

	public void createMarker(IFile component) {

		try {
			// add marker to the current component
			IMarker vscMarker = null;

			// The marker exists from this call on; if a later step throws, it stays on the file
			// without these attributes and the failure is only logged.
			vscMarker = component.createMarker(VSCResult.VSC_MARKER_ID);
			Map<String, Object> attributes = new HashMap<String, Object>();

			attributes.put(ATTR_VERIFICATIONCODE, verificationCode);
			attributes.put(ATTR_ACCEPTED, accepted);
			attributes.put(ATTR_ACCEPTED_ALLOWED, acceptedAllowed);
			attributes.put(ATTR_ACCEPTED_TEXT, acceptedText);
			attributes.put(ATTR_BLOCKING, blocking);
			attributes.put(ATTR_MESSAGE_ID, messageID);
			attributes.put(ATTR_PRIORITY, priority);
			attributes.put(ATTR_WARNING_ID, warningID);
			attributes.put(ATTR_COMPONENT_NAME, component_name);
			attributes.put(ATTR_COMPONENT_TYPE, component_type);
			attributes.put(ATTR_COMPONENT_SUB_TYPE, component_sub_type);
			attributes.put(ATTR_COMPONENT_LOCATION, component_location);
			attributes.put(ATTR_COMPONENT_ELEMENT, component_element);

			// A blocking warning the user has accepted is shown as a warning rather than an error.
			if (isBlocking()) {
				attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
			} else {
				attributes.put(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
			}
			attributes.put(IMarker.MESSAGE, this.message);
			// The location is stored twice: under its own key for the marker constructor and as
			// the line number the editor uses to place the marker.
			attributes.put(IMarker.LINE_NUMBER, this.component_location);

			vscMarker.setAttributes(attributes);
		} catch (Exception e) {
			FourglstudioCorePlugin
					.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0,
							"Failure placing VSC marker on resource " + component.getName(), e));
		} // try

	} // createMarker

	/**
	 * Lower numbers mean higher priority, for example "normal" gives 2 and "high" gives 1.
	 * Matching is case-sensitive, and an unknown value or null gives 0.
	 */
	public int getPriority(String sPriority) {

		if (PRIORITY_LOW.equals(sPriority)) {
			return 4;
		} else
			if (PRIORITY_SUSPICIOUS.equals(sPriority)) {
				return 3;
			} else
				if (PRIORITY_NORMAL.equals(sPriority)) {
					return 2;
				} else
					if (PRIORITY_HIGH.equals(sPriority)) {
						return 1;
					} else {
						return 0;
					}
	}

	@Override
	public String toString() {

		// Lists each field on its own line; verificationCode, acceptedAllowed, acceptedText, the
		// two int fields and the marker are left out.
		String s = "VSCWarning" + '\n' + "  accepted='" + this.accepted + "'," + '\n' + " blocking=" + this.blocking
				+ "'," + '\n' + "  messageID='" + this.messageID + "'," + '\n' + "  priority='" + this.priority + "',"
				+ '\n' + "  warningID='" + this.warningID + "'," + '\n' + "  message='" + this.message + "'," + '\n'
				+ "  component_name='" + this.component_name + "'," + '\n' + "  component_type='" + this.component_type
				+ "'," + '\n' + "  component_location='" + this.component_location + "'\n"
				+ "  component_sub_type='" + this.component_sub_type + "'," + '\n' + "  component_element='"
				+ this.component_element + "'," + '\n' + "  isScript='" + this.isScript + "'" + '\n';
		return s;

	} // toString
}
