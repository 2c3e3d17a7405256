/*
 * Runs BIIUtil's expire and delete calls through a BdeManager connected to a local ErpServer and
 * checks the IStatus they return. connect() starts the server and fills the JCA plug-in's private
 * fields by reflection. It then creates the UI plug-in, and only after that asks for the manager
 * that every test but the lost-connection one shares. Rows are put in place with the server's
 * Register method and read back with its List method, so each outcome is checked on the server and
 * not only in the returned status.
 */
package com.branerix.ln.studio.intg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.stubs.erpserver.ErpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementations in the runtime repository of the (stand-in) ERP server, as the runtime-repository
 * view deletes and expires them.
 */
public class RuntimeRepositoryTest {

	private static final ErpServer SERVER = new ErpServer();
	private static final ConnectionFactoryImpl FACTORY = new ConnectionFactoryImpl();
	/**
	 * Set once by connect(); the lost-connection test uses its own manager instead.
	 */
	private static BdeManager manager;

	@BeforeClass
	public static void connect() throws Exception {
		int port = SERVER.start();
		// the connector plug-in outside a platform, set up as its start() would
		JCAPlugin jca = JCAPlugin.getDefault() != null ? JCAPlugin.getDefault() : new JCAPlugin();
		// Answers only the calls listed: the plug-in id as symbolic name and string form, bundle
		// id 0, and identity equals with a constant hash, which stay consistent with each other;
		// every other call returns null.
		Bundle bundle = (Bundle) Proxy.newProxyInstance(RuntimeRepositoryTest.class.getClassLoader(),
				new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getSymbolicName":
					case "toString":
						return JCAPlugin.PLUGIN_ID;
					case "getBundleId":
						return 0L;
					case "hashCode":
						return 1;
					case "equals":
						return proxy == args[0];
					default:
						return null;
					}
				});
		set(Plugin.class, jca, "bundle", bundle);
		set(Plugin.class, jca, "preferences", new Preferences());
		set(JCAPlugin.class, jca, "mConnectionFactory", FACTORY);
		new IStudioUIPlugin();
		manager = JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
	}

	@AfterClass
	public static void stop() {
		// Only the shared server is stopped here; the lost-connection test stops its own.
		SERVER.stop();
	}

	/**
	 * Looks the field up on the given type, not on target's class, so the private fields that
	 * Plugin declares are reached by passing Plugin.class.
	 */
	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void register(String bid, String vrc, String identifier) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element lookup = doc.createElement("BusinessInterfaceImplementationLookup");
		String[][] fields = { { "businessInterfaceDefinition", bid }, { "baseVRC", vrc },
				{ "implementationIdentifier", identifier }, { "interfaceType", "BDE" } };
		for (String[] field : fields) {
			Element child = doc.createElement(field[0]);
			child.setTextContent(field[1]);
			lookup.appendChild(child);
		}
		manager.executeMethod(lookup, "Register");
	}

	/**
	 * Scans every row of an empty selection and returns the expired text of the first row for bid.
	 * It returns "no" if that row has no expired element, and "not listed" if no row matches.
	 */
	private static String expiredOf(String bid) throws Exception {
		BdeElementIterator rows = manager.executeList("BusinessInterfaceImplementationLookup", "List",
				manager.createBdeSelection(), null);
		while (rows.hasNext()) {
			Element row = rows.nextElement();
			if (bid.equals(row.getElementsByTagName("businessInterfaceDefinition").item(0).getTextContent())) {
				return row.getElementsByTagName("expired").getLength() == 0 ? "no"
						: row.getElementsByTagName("expired").item(0).getTextContent();
			}
		}
		return "not listed";
	}

	@Test
	public void implementationIsExpiredThenDeleted() throws Exception {
		register("SalesOrder", "B61", "tcsls0100");

		// the namespace's trailing underscores are dropped, as the view passes them on
		IStatus expired = BIIUtil.expireImplementationInRR(manager, "SalesOrder", "B61__", "tcsls0100", "BDE", false);
		assertEquals(IStatus.OK, expired.getSeverity());
		assertEquals("yes", expiredOf("SalesOrder"));

		IStatus deleted = BIIUtil.deleteImplementationFromRR(manager, "SalesOrder", "B61", "tcsls0100", "BDE", false);
		assertEquals(IStatus.OK, deleted.getSeverity());
		assertEquals("not listed", expiredOf("SalesOrder"));
	}

	@Test
	public void serverRefusalComesBackAsErrorStatus() {
		IStatus status = BIIUtil.deleteImplementationFromRR(manager, "Unknown", "B61", "x", "BDE", false);
		assertEquals(IStatus.ERROR, status.getSeverity());
		// The status text is the assertion message, so a failure shows what the server answered.
		assertTrue(status.toString(), String.valueOf(status).contains("not registered"));
	}

	@Test
	public void lostConnectionComesBackAsErrorStatus() throws Exception {
		// This server exists only to supply a port the manager is made for. It is stopped before
		// BIIUtil uses that manager, so the expire call meets no listener.
		ErpServer gone = new ErpServer();
		int port = gone.start();
		BdeManager lost = JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
		gone.stop();

		IStatus status = BIIUtil.expireImplementationInRR(lost, "SalesOrder", "B61", "tcsls0100", "BDE", false);
		assertEquals(IStatus.ERROR, status.getSeverity());
	}
}
