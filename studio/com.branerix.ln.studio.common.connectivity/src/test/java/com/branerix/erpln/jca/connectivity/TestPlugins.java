package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.ConnectionFactoryImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.Bundle;

/**
 * The connector plug-in outside a platform for tests, set up as its start() would: it logs to the
 * console, keeps its preferences in memory and has its connection factory; BdeManagers come from
 * it for the stand-in ERP server on the given port.
 */
public class TestPlugins {

	private final ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
	private final int port;

	public TestPlugins(int port) throws Exception {
		this.port = port;
		if (JCAPlugin.getDefault() == null) {
			withBundle(new JCAPlugin(), JCAPlugin.PLUGIN_ID);
		}
		set(Plugin.class, "preferences", new Preferences());
		set(JCAPlugin.class, "mConnectionFactory", factory);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(JCAPlugin.getDefault(), value);
	}

	/**
	 * Gives a plug-in made outside a platform a bundle with the given name, so that it can log
	 * (to the console).
	 */
	public static void withBundle(Plugin plugin, String symbolicName) throws Exception {
		Bundle bundle = (Bundle) Proxy.newProxyInstance(TestPlugins.class.getClassLoader(), new Class<?>[] {Bundle.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getSymbolicName":
							return symbolicName;
						case "getBundleId":
							return 0L;
						case "hashCode":
							return symbolicName.hashCode();
						case "equals":
							return proxy == args[0];
						case "toString":
							return symbolicName;
						default:
							return null;
					}
				});
		Field field = Plugin.class.getDeclaredField("bundle");
		field.setAccessible(true);
		field.set(plugin, bundle);
	}

	public int getPort() {
		return port;
	}

	public BdeManager create() throws Exception {
		return JCAPlugin.getDefault().getBdeManager("none", "127.0.0.1", port, "lnuser", "lnpass", "/bse", 100, "bshell");
	}

	public void destroy() {
		factory.destroy();
	}
}
