package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.stubs.erpserver.ErpServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.Bundle;

/**
 * The stand-in ERP server in-process, and the plug-ins outside a platform set up as their start()
 * would: the connector keeps its preferences in memory and has its connection factory, each
 * bundle's entries (owtemplates/...) are read from the class path, and a connection point is
 * mapped to a connection to the stand-in as the studio maps it after login.
 */
class StandIn {

	/**
	 * Started by the constructor, whose start() call supplies the port for the manager; stop() is
	 * the last step of stop().
	 */
	private final ErpServer server = new ErpServer();
	private final ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
	private final BdeManager manager;

	/**
	 * Each plug-in check happens before its bundle is attached, but the preferences and factory
	 * are injected on every construction, replacing whatever an earlier instance put there.
	 */
	StandIn(String connectionPoint) throws Exception {
		int port = server.start();
		if (JCAPlugin.getDefault() == null) {
			withBundle(new JCAPlugin(), JCAPlugin.PLUGIN_ID);
		}
		if (ConnectivityProxyPlugin.getDefault() == null) {
			withBundle(new ConnectivityProxyPlugin(), "com.branerix.ln.studio.common.connectivity");
		}
		if (LNStudioCommonCorePlugin.getDefault() == null) {
			// Of the four plug-ins only the core one also has its static field plugin written by
			// hand, with the instance just created.
			LNStudioCommonCorePlugin core = new LNStudioCommonCorePlugin();
			withBundle(core, "com.branerix.ln.studio.common.core");
			set(LNStudioCommonCorePlugin.class, null, "plugin", core);
		}
		if (FourglstudioUiPlugin.getDefault() == null) {
			withBundle(new FourglstudioUiPlugin(), "com.branerix.ln.studio.apps.ui");
		}
		set(Plugin.class, JCAPlugin.getDefault(), "preferences", new Preferences());
		set(JCAPlugin.class, JCAPlugin.getDefault(), "mConnectionFactory", factory);
		manager = JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
		connectionPoints().put(connectionPoint, connection(connectionPoint));
	}

	/**
	 * Builds the nested private OLEBackendConnection through its (BdeManager, String) constructor,
	 * wrapping the one manager this instance owns.
	 */
	private Object connection(String connectionPoint) throws Exception {
		Class<?> type = Class.forName(ConnectivityProxyPlugin.class.getName() + "$OLEBackendConnection");
		Constructor<?> constructor = type.getDeclaredConstructor(BdeManager.class, String.class);
		constructor.setAccessible(true);
		return constructor.newInstance(manager, connectionPoint);
	}

	/**
	 * Returns the live static map oleConnections itself (get with a null target, since the field
	 * is static), so puts and clears act directly on the plug-in.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> connectionPoints() throws Exception {
		Field field = ConnectivityProxyPlugin.class.getDeclaredField("oleConnections");
		field.setAccessible(true);
		return (Map<String, Object>) field.get(null);
	}

	/**
	 * getDeclaredField looks only at the given class, not its superclasses, which is why fields of
	 * Plugin are set through Plugin.class; a null target writes a static field.
	 */
	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/**
	 * getEntry resolves paths such as owtemplates/... against the test class path; equals is
	 * identity and hashCode follows the symbolic name; every other Bundle method returns null.
	 */
	private static void withBundle(Plugin plugin, String symbolicName) throws Exception {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(StandIn.class.getClassLoader(), new Class<?>[] {Bundle.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getSymbolicName":
						case "toString":
							return symbolicName;
						case "getBundleId":
							return 0L;
						case "getEntry":
							return StandIn.class.getClassLoader().getResource((String) args[0]);
						case "hashCode":
							return symbolicName.hashCode();
						case "equals":
							return proxy == args[0];
						default:
							return null;
					}
				});
		set(Plugin.class, plugin, "bundle", bundle);
	}

	/**
	 * The mapping is cleared before the manager closes, so no lookup hands out a connection that
	 * is being shut down; the factory is destroyed before the server stops.
	 */
	void stop() throws Exception {
		connectionPoints().clear();
		manager.closeConnection();
		factory.destroy();
		server.stop();
	}
}
