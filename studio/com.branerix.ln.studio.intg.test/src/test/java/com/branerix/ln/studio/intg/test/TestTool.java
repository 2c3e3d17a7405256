package com.branerix.ln.studio.intg.test;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl;
import com.branerix.ln.studio.intg.core.model.test.util.TestResourceFactoryImpl;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.stubs.erpserver.ErpServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;

/**
 * The test tool outside a platform, as its plug-ins' start() would set it up: the connector with
 * the connection point TestServerConnection to the stand-in ERP server, the plug-ins' logs (to the
 * console) and preferences (in memory), and an empty test project "tests" for the model files that
 * are loaded from a folder.
 */
public class TestTool {

	public final ErpServer server = new ErpServer();
	/**
	 * It is installed into JCAPlugin as its connection factory and destroyed in stop.
	 */
	private final ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
	/**
	 * All calls to load share this set, so loading a file that is already in the set returns that
	 * resource instead of reading the file again.
	 */
	private final ResourceSet resourceSet = new ResourceSetImpl();
	private final File folder;

	public TestTool(File folder) throws Exception {
		this.folder = folder;
		int port = server.start();

		// A JCAPlugin is created only when there is no default yet; the preferences and factory
		// set next replace those of whatever default is found, on every construction.
		if (JCAPlugin.getDefault() == null) {
			withBundle(new JCAPlugin(), JCAPlugin.PLUGIN_ID);
		}
		set(Plugin.class, JCAPlugin.getDefault(), "preferences", new Preferences());
		set(JCAPlugin.class, JCAPlugin.getDefault(), "mConnectionFactory", factory);
		// The point is created first and then looked up by name, so that host, port, login and
		// shell can be set on its properties object.
		new ConnectionPreferenceManager().create("TestServerConnection", "TestServerConnection", null, "");
		ConnectionPointProperties point = new ConnectionPreferenceManager().getConnectionPointProperties("TestServerConnection");
		point.setActivationType("none");
		point.setHostName("127.0.0.1");
		point.setPort(Integer.toString(port));
		point.setUser("lnuser");
		point.setPassword("lnpass", false);
		point.setBse("/bse");
		point.setBshell("bshell");
		// the test tool holds a BDE and a DLL connection at a time
		point.setMaxConnections("4");
		point.storeAsPreference(new ConnectionPreferenceManager().getConfigPrefCount() - 1);

		// The UI plug-in gets only a bundle for logging, and its static backend connection cache
		// is then replaced by an empty map.
		withBundle(new IStudioUIPlugin(), IStudioUIPlugin.ID);
		set(IStudioUIPlugin.class, null, "backendConnectionCache", new HashMap<Object, Object>());
		TestPlugin plugin = new TestPlugin();
		withBundle(plugin, TestPlugin.PLUGIN_ID);
		set(AbstractUIPlugin.class, plugin, "preferenceStore", new InMemoryStore());

		// the test project: no further model files, no referenced projects
		IProject project = (IProject) proxy(IProject.class, "tests", null);
		// getFile on the root proxy gives this file, and getProject on the file gives the project
		// named tests. Any other call gets an empty or default answer from proxy.
		IFile file = (IFile) proxy(IFile.class, "file", project);
		set(EcorePlugin.class, null, "workspaceRoot", proxy(IWorkspaceRoot.class, "root", file));
		// the model manager without the workspace listener it registers
		Constructor<?> allocate = sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(ModelManager.class, Object.class.getDeclaredConstructor());
		set(ModelManager.class, null, "modelManager", allocate.newInstance());

		// Extended metadata is turned on for loading. The bid extension maps to the interface
		// definition factory, while bit and bts both map to the test factory.
		resourceSet.getLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, new BasicExtendedMetaData());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("bid", new BusinessinterfacedefinitionResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("bit", new TestResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("bts", new TestResourceFactoryImpl());
	}

	/** The scenario results are stored as preferences of the plug-in. */
	static class InMemoryStore extends org.eclipse.ui.preferences.ScopedPreferenceStore {
		/**
		 * This store backs the three overridden methods; every other call goes to the scoped store
		 * built on the proxy scope.
		 */
		private final PreferenceStore store = new PreferenceStore();

		/**
		 * Each method of the scope proxy returns a new preferences proxy named tests, whose own
		 * methods give only empty or default answers.
		 */
		InMemoryStore() {
			super((org.eclipse.core.runtime.preferences.IScopeContext) Proxy.newProxyInstance(TestTool.class.getClassLoader(),
					new Class<?>[] {org.eclipse.core.runtime.preferences.IScopeContext.class},
					(proxy, method, args) -> proxy(org.eclipse.core.runtime.preferences.IEclipsePreferences.class, "tests", null)),
					"tests");
		}

		@Override
		public String getString(String name) {
			return store.getString(name);
		}

		@Override
		public boolean getBoolean(String name) {
			return store.getBoolean(name);
		}

		@Override
		public void setValue(String name, String value) {
			store.setValue(name, value);
		}
	}

	/** Loads a model file of src/test/resources/tests (copied into the folder). */
	public EModelObject load(String name) throws Exception {
		File file = new File(folder, name);
		for (String each : new String[] {"Item.bid", name}) {
			File copy = new File(folder, each);
			// Item.bid is copied along with each requested file, and a file that is already in the
			// folder is not copied again.
			if (!copy.exists()) {
				try (InputStream in = getClass().getResourceAsStream("/tests/" + each)) {
					Files.copy(in, copy.toPath());
				}
			}
		}
		return (EModelObject) resourceSet.getResource(URI.createFileURI(file.getAbsolutePath()), true).getContents().get(0);
	}

	public void stop() {
		factory.destroy();
		server.stop();
	}

	/**
	 * The proxy answers by method name alone, whatever the arguments: name for getName and
	 * getSymbolicName, and inner for getFile and getProject.
	 */
	private static Object proxy(Class<?> type, String name, Object inner) {
		return Proxy.newProxyInstance(TestTool.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "getName":
				case "getSymbolicName":
					return name;
				case "getFile":
				case "getProject":
					return inner;
				case "parent":
					return proxy;
				case "hashCode":
					return name.hashCode();
				case "equals":
					// Equality is identity of the proxy, while hashCode follows the name, so two
					// proxies with the same name hash alike but are not equal.
					return proxy == args[0];
				case "toString":
					return name;
				default:
					// For any other method the answer is an empty array of the return type, false,
					// 0 for int and long, and null for any other type, including void.
					Class<?> result = method.getReturnType();
					if (result.isArray()) {
						return java.lang.reflect.Array.newInstance(result.getComponentType(), 0);
					}
					if (result == boolean.class) {
						return Boolean.FALSE;
					}
					if (result == int.class) {
						return Integer.valueOf(0);
					}
					return result == long.class ? Long.valueOf(0) : null;
			}
		});
	}

	/**
	 * With a null object the field must be static, and it is looked up on type itself only, not on
	 * its superclasses.
	 */
	private static void set(Class<?> type, Object object, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}

	/** Gives a plug-in made outside a platform a bundle, so that it can log (to the console). */
	private static void withBundle(Plugin plugin, String symbolicName) throws Exception {
		set(Plugin.class, plugin, "bundle", proxy(Bundle.class, symbolicName, null));
	}
}
