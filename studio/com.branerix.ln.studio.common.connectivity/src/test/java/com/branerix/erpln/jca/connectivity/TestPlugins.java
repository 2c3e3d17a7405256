package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;
import com.branerix.erpln.jca.bdeclient.JcaBdeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.osgi.framework.Bundle;

/**
 * The connector plug-in outside a platform for tests: it logs to the console, keeps its
 * preferences in memory, and makes BdeManagers on the stand-in ERP server as JCAPlugin makes them
 * (their constructor is only visible in this package).
 */
public class TestPlugins {

	private final ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
	private final int port;

	public TestPlugins(int port) throws Exception {
		this.port = port;
		if (JCAPlugin.getDefault() == null) {
			withBundle(new JCAPlugin(), JCAPlugin.PLUGIN_ID);
		}
		Field preferences = Plugin.class.getDeclaredField("preferences");
		preferences.setAccessible(true);
		preferences.set(JCAPlugin.getDefault(), new Preferences());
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

	public BdeManager create(String connectionPointName) throws Exception {
		ConnectionSpecImpl spec = new ConnectionSpecImpl("127.0.0.1", "none", port, "/bse", "bshell", "", "", 100);
		spec.setUser("lnuser");
		spec.setPassword("lnpass");
		return new BdeManager(new JcaBdeManager(factory.getConnection(spec)), connectionPointName, spec);
	}

	public void destroy() {
		factory.destroy();
	}
}
