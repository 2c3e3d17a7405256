/*
 * Stand-in for org.eclipse.swt.ole.win32.OleAutomation (Windows SWT only): the automation interface of the Windows
 * client, the host program that starts ERP server processes for the connector's "BW" activation. Its method
 * ParseExecFunction(dll, call) runs a function of a server DLL and leaves the result in the property ReturnValue. The
 * stand-in runs ottstppubapi's startjcadaemon(...), which starts a connector server process and returns its URI
 * "tcp://host:port": the ERP server that the setting bw.server names (host:port; default the stand-in ERP server as
 * the README starts it, 127.0.0.1:7150). Any other function is not found: the call fails (no result) and ReturnValue
 * stays empty.
 */
package org.eclipse.swt.ole.win32;

public final class OleAutomation {

	private static final String[] NAMES = { "ParseExecFunction", "ReturnValue" };

	private final OleClientSite site;
	private String returnValue = "";

	public OleAutomation(OleClientSite clientSite) {
		site = clientSite;
	}

	/** @return the DISPIDs of the names (1 ParseExecFunction, 2 ReturnValue), null when a name is unknown */
	public int[] getIDsOfNames(String[] names) {
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			ids[i] = java.util.Arrays.asList(NAMES).indexOf(names[i]) + 1;
			if (ids[i] == 0) {
				return null;
			}
		}
		return ids;
	}

	public Variant invoke(int dispIdMember, Variant[] rgvarg) {
		if (site.isDisposed() || dispIdMember != 1 || rgvarg == null || rgvarg.length != 2) {
			return null;
		}
		String dll = rgvarg[0].getString();
		String call = rgvarg[1].getString();
		if (!"ottstppubapi".equals(dll) || call == null || !call.matches("startjcadaemon\\(\\d+,\\s*[01]\\)")) {
			returnValue = "";
			return null;
		}
		returnValue = "tcp://" + System.getProperty("bw.server", "127.0.0.1:7150");
		return new Variant("0");
	}

	public Variant getProperty(int dispIdMember) {
		return dispIdMember == 2 ? new Variant(returnValue) : null;
	}

	public void dispose() {
	}
}
