/*
 * Starts an ErpServer and one BdeManager for the whole class and puts capability names into the
 * server's state. GetFglStudioCapabilities and GetRequiredStudioCapabilities then run through that
 * manager, and their result documents go to a ConnectivityProxyPlugin. The test checks which
 * Capability and RequiredCapability values the plug-in reports for a connection point name.
 * Unknown names sent by the server must drop out, and an empty name reports no capability.
 */
package com.branerix.ln.studio.common.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.TestPlugins;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities.Capability;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.connectivity.core.GetFglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.GetRequiredStudioCapabilities;
import com.branerix.stubs.erpserver.ErpServer;
import com.branerix.stubs.erpserver.handlers.StudioCapabilitiesHandler;

import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The capabilities a backend reports decide which studio features are on; names this
 * studio does not know are left out.
 */
public class CapabilitiesTest {

	private static ErpServer server;
	private static TestPlugins plugins;
	private static BdeManager manager;
	/**
	 * Made when the class loads, so start() can give it a bundle before anything uses it.
	 */
	private static ConnectivityProxyPlugin plugin = new ConnectivityProxyPlugin();

	@BeforeClass
	public static void start() throws Exception {
		// Without a bundle, a plug-in built outside a platform has nothing to log through.
		TestPlugins.withBundle(plugin, "com.branerix.ln.studio.common.connectivity");
		server = new ErpServer();
		// start() returns the port the server listens on, and create() connects the BdeManager to
		// it.
		plugins = new TestPlugins(server.start());
		manager = plugins.create();
	}

	@AfterClass
	public static void stop() {
		// Teardown runs in the reverse order of start(): the connection first, then the factory,
		// then the server.
		manager.closeConnection();
		plugins.destroy();
		server.stop();
	}

	@Test
	public void reportedCapabilitiesSwitchFeatures() throws Exception {
		// "supportsTimeTravel" is not a Capability constant, so the expected set below holds only
		// supportsBFlowExecution.
		server.getState().getEntries().put(StudioCapabilitiesHandler.CAPABILITIES,
				Arrays.asList("supportsBFlowExecution", "supportsTimeTravel"));
		server.getState().getEntries().put(StudioCapabilitiesHandler.REQUIRED_CAPABILITIES,
				Collections.singletonList("requiredLNStudio"));

		GetFglStudioCapabilities capabilities = new GetFglStudioCapabilities();
		capabilities.setBdeManager(manager, null);
		// The plug-in must receive both result documents before its capabilities are queried.
		plugin.setCapabilitiesResultDocument(capabilities.execute());
		GetRequiredStudioCapabilities required = new GetRequiredStudioCapabilities();
		required.setBdeManager(manager, null);
		plugin.setRequiredCapabilitiesResultDocument(required.execute());

		// The results are stored under this connection point name.
		assertEquals(Collections.singleton(Capability.supportsBFlowExecution),
				plugin.getConnectionCapabilities("__JUnitConnectionPoint1"));
		assertTrue(Capability.supportsBFlowExecution.hasCapability("__JUnitConnectionPoint1"));
		assertFalse(Capability.supportsLNStudio.hasCapability("__JUnitConnectionPoint1"));
		// An empty connection point name finds no capabilities, even though one is reported for
		// the named point.
		assertFalse(Capability.supportsBFlowExecution.hasCapability(""));
		assertTrue(RequiredCapability.requiredLNStudio.hasCapability("__JUnitConnectionPoint1"));
		// Only requiredLNStudio was put into the server's state, so this required capability is
		// absent.
		assertFalse(RequiredCapability.requiredMenuInitialHidden.hasCapability("__JUnitConnectionPoint1"));
	}
}
