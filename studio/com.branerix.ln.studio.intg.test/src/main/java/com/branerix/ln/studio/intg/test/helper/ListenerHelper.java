package com.branerix.ln.studio.intg.test.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.test.util.TestUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.eclipse.emf.ecore.EObject;

/**
 * Helper to construct the properties of the listener.
 */
public final class ListenerHelper {

	/**
	 * Default constructor.
	 */
	private ListenerHelper() {
		// hidden constructor
	}

	/**
	 * @param controlData
	 *            The generator control data.
	 * @param testEventMessage
	 *            The test message.
	 * @param genLog
	 *            Use for logging.
	 * @return the properties of the listener.
	 */
	public static synchronized Object getInstance(final GeneratorLog genLog, final EObject testEventMessage, final GeneratorControlArea controlData) {

		// Returned as Object, but always a String-to-String map. The method is static
		// synchronized, so concurrent calls request ports one at a time.
		HashMap<String, String> properties = new HashMap<String, String>();

		int port = TestUtil.portNumberRequest("TestBdeEventConnection");

		// Stored as decimal text, for example port 5000 becomes "5000".
		properties.put("port", port + "");

		try {
			InetAddress addr = InetAddress.getLocalHost();

			String hostname = addr.getHostName();

			// Left out when the local host cannot be resolved, so callers must cope with a map
			// holding only "port".
			properties.put("hostname", hostname);
		} catch (UnknownHostException ex) {
			// Nothing
		}

		return properties;

	}

}
