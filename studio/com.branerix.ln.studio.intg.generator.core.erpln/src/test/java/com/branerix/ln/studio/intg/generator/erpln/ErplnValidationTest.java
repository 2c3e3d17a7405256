/*
 * Starts an in-process ErpServer with a lookup handler for implementations, sets up a JCAPlugin by
 * reflection so it can hand out a BdeManager without an OSGi platform, and calls
 * ErplnGenerateAction.validateBusinessObject against that server. The server's registry is the
 * state shared by the steps, so their order matters. The test first checks an unregistered
 * identifier, then registers Order with tcibd001 under B61_a through executeMethod, then checks
 * the same name and another name with that identifier. The server is stopped once, after all tests
 * of the class.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.stubs.erpserver.ErpServer;
import com.branerix.stubs.erpserver.handlers.BusinessInterfaceImplementationLookupHandler;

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
import org.w3c.dom.Element;

/**
 * The check the ERP generate action makes before generating (ValidateBeforeRegister), against the
 * stand-in server: a free implementation identifier passes, a registered business object gives a
 * warning to confirm, an identifier of another business object is an error.
 */
public class ErplnValidationTest {

	/**
	 * Static, because the server and manager are built once in connect and shared by every test of
	 * the class.
	 */
	private static ErpServer server;
	private static BdeManager manager;

	@BeforeClass
	public static void connect() throws Exception {
		server = new ErpServer();
		server.getRegistry().add(new BusinessInterfaceImplementationLookupHandler());
		// start returns the port the manager connects to below.
		int port = server.start();
		// the connector plug-in outside a platform, as its start() would set it up
		JCAPlugin plugin = JCAPlugin.getDefault() != null ? JCAPlugin.getDefault() : new JCAPlugin();
		// The bundle proxy answers only getSymbolicName and getBundleId. Every other call returns
		// null.
		Bundle bundle = (Bundle) Proxy.newProxyInstance(ErplnValidationTest.class.getClassLoader(), new Class<?>[] {Bundle.class},
			(proxy, method, args) -> method.getName().equals("getSymbolicName") ? JCAPlugin.PLUGIN_ID
				: method.getName().equals("getBundleId") ? (Object) 0L : null);
		set(Plugin.class, plugin, "bundle", bundle);
		set(Plugin.class, plugin, "preferences", new Preferences());
		set(JCAPlugin.class, plugin, "mConnectionFactory", new ConnectionFactoryImpl());
		// The manager reaches the server on the loopback address at the port start returned.
		manager = plugin.getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * getDeclaredField does not search superclasses, so the caller names the class that declares
	 * the private field: Plugin for bundle and preferences, JCAPlugin for mConnectionFactory.
	 */
	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/**
	 * Builds the implementation in memory with private visibility. Only the name and identifier
	 * vary between the checks.
	 */
	private static BusinessInterfaceImplementation bii(String name, String identifier) {
		BusinessInterfaceImplementation bii = BusinessinterfaceimplementationFactory.eINSTANCE.createBusinessInterfaceImplementation();
		bii.setName(name);
		bii.setVisibility(VisibilityDT.PRIVATE_LITERAL);
		bii.setImplementationIdentifier(identifier);
		return bii;
	}

	@Test
	public void validateBeforeRegister() throws Exception {
		// A null status means no objection, since nothing is registered on the server yet.
		assertNull(ErplnGenerateAction.validateBusinessObject(manager, bii("Order", "tcibd001"), "B61_a_"));

		// Builds the Register request: one child element per field, each holding its value as
		// text.
		Element lookup = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
			.createElement("BusinessInterfaceImplementationLookup");
		for (String[] field : new String[][] {{"businessInterfaceDefinition", "Order"}, {"baseVRC", "B61_a"},
				{"implementationIdentifier", "tcibd001"}}) {
			lookup.appendChild(lookup.getOwnerDocument().createElement(field[0])).setTextContent(field[1]);
		}
		manager.executeMethod(lookup, "Register");

		// The same name and identifier after registration gives a warning for the user to confirm.
		IStatus again = ErplnGenerateAction.validateBusinessObject(manager, bii("Order", "tcibd001"), "B61_a");
		assertEquals(IStatus.WARNING, again.getSeverity());
		// Another name with the registered identifier gives an error whose message names the
		// owner, Order.
		IStatus taken = ErplnGenerateAction.validateBusinessObject(manager, bii("Invoice", "tcibd001"), "B61_a");
		assertEquals(IStatus.ERROR, taken.getSeverity());
		assertTrue(taken.getMessage(), taken.getMessage().contains("used by Order"));
	}
}
