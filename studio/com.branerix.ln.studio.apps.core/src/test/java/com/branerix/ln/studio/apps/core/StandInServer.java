/*
 * Starts an in-process ErpServer and readies the connector, connectivity, common core and apps
 * proxy plug-ins without an OSGi platform, so tests can open BdeManager connections to it. The
 * constructor starts the server first. It then gives each plug-in that has no default instance a
 * dynamic-proxy Bundle, and sets the preferences and connection factory fields last. After that,
 * connect may be called any number of times, and stop destroys the factory before stopping the
 * server.
 */
package com.branerix.ln.studio.apps.core;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.stubs.erpserver.ErpServer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.Bundle;
import org.w3c.dom.Element;

/**
 * The stand-in ERP server in-process, and the plug-ins the apps core talks through, outside a
 * platform as their start() would set them up: they log to the console, the connector plug-in keeps
 * its preferences in memory and has its connection factory.
 */
public class StandInServer {

	private final ErpServer server = new ErpServer();
	/**
	 * The same instance goes into JCAPlugin's mConnectionFactory field and is destroyed in stop.
	 */
	private final ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
	private final int port;

	public StandInServer() throws Exception {
		port = server.start();
		// A plug-in is created only when getDefault reports none, so a second instance in the same
		// JVM reuses the plug-ins already in place.
		if (JCAPlugin.getDefault() == null) {
			withBundle(new JCAPlugin(), JCAPlugin.PLUGIN_ID);
		}
		if (ConnectivityProxyPlugin.getDefault() == null) {
			withBundle(new ConnectivityProxyPlugin(), "com.branerix.ln.studio.common.connectivity");
		}
		if (LNStudioCommonCorePlugin.getDefault() == null) {
			LNStudioCommonCorePlugin core = new LNStudioCommonCorePlugin();
			withBundle(core, "com.branerix.ln.studio.common.core");
			// The static plugin field is filled by reflection with the new instance; the receiver
			// passed to set is null because the field is static.
			Field plugin = LNStudioCommonCorePlugin.class.getDeclaredField("plugin");
			plugin.setAccessible(true);
			plugin.set(null, core);
		}
		if (FourglstudioProxyPlugin.getDefault() == null) {
			withBundle(new FourglstudioProxyPlugin(), "com.branerix.ln.studio.apps.proxy");
		}
		set(Plugin.class, "preferences", new Preferences());
		set(JCAPlugin.class, "mConnectionFactory", factory);
	}

	/**
	 * Writes a private field declared on type into the JCAPlugin default instance, whatever type
	 * is, so the Plugin-declared preferences field also lands on the connector plug-in.
	 */
	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(JCAPlugin.getDefault(), value);
	}

	private static void withBundle(Plugin plugin, String symbolicName) throws Exception {
		// The proxy answers getSymbolicName and toString with the symbolic name, getBundleId with
		// 0, getEntry from this class's class loader resources, and equals by identity with a
		// matching hashCode; every other call returns null.
		Bundle bundle = (Bundle) Proxy.newProxyInstance(StandInServer.class.getClassLoader(), new Class<?>[] {Bundle.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getSymbolicName":
						case "toString":
							return symbolicName;
						case "getBundleId":
							return 0L;
						case "getEntry":
							return StandInServer.class.getClassLoader().getResource((String) args[0]);
						case "hashCode":
							return symbolicName.hashCode();
						case "equals":
							return proxy == args[0];
						default:
							return null;
					}
				});
		// Writing Plugin's private bundle field attaches the proxy to the plug-in without starting
		// it.
		Field field = Plugin.class.getDeclaredField("bundle");
		field.setAccessible(true);
		field.set(plugin, bundle);
	}

	/** @return a new connection to the stand-in as user lnuser */
	public BdeManager connect() throws Exception {
		return JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
	}

	/** @return the activity context as ProjectProperties.getActivityID builds it (that needs a workspace) */
	public static Element activity(String label) throws Exception {
		// The label is concatenated unescaped, so it must hold no markup characters;
		// activity("A1") gives activityName "act A1", activityUUID "A1" and baseVRC B61.
		String xml = "<ActivityID><activityName>act " + label + "</activityName><activityDescription></activityDescription>"
				+ "<activityUUID>" + label + "</activityUUID><baseVRC>B61</baseVRC><activityContext></activityContext></ActivityID>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	public void stop() {
		factory.destroy();
		server.stop();
	}
}
