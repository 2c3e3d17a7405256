package com.branerix.ln.studio.ide;

import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import com.branerix.stubs.erpserver.ErpServer;

/**
 * Starts the assembled IDE (target/ide) once per test run, with the test bundle of src/test/bundle, on the
 * current DISPLAY or on an Xvfb it starts itself, and gives back what the UI checks wrote. Skips the calling
 * test (Assume) where neither a display nor Xvfb, or no GTK 3, can be had. The stand-in ERP server runs
 * in-process on a free port while the IDE runs, with its web service endpoint and identity provider (whose key store
 * the IDE trusts); the workspace gets the connection points of {@link #POINTS}.
 */
final class IdeRun {

	private static final Path IDE = Path.of("target/ide");
	private static final Path RUN = Path.of("target/ui-test");
	private static final String BUNDLE_PACKAGE = "com/branerix/ln/studio/ide/uitest/";

	/**
	 * The connection points written into the workspace, as studio.sh --server writes its point (name, activation and
	 * further activations allowed, shared with), each configured (state valid): "standin" at the stand-in server, the static "ProjectServer" and the development environment's
	 * "dev_admin" sharing it, "Debug" with a free local port for the debugger events, "spare" at a closed port, and
	 * "cloud" (ConnectivityCheck makes it an HTTP point).
	 * Each allows 16 connections: the cache readers open dedicated ones next to the studio's.
	 */
	private static final String[][] POINTS = { { "standin", "none", "" }, { "ProjectServer", "none", "standin" },
			{ "dev_admin", "none", "standin" }, { "Debug", "Socket-In", "" }, { "spare", "none", "" }, { "cloud", "http_basic,http_oauth2", "" } };

	private static Properties result;
	private static String log;
	private static Map<String, Object> standIn;

	private IdeRun() {
	}

	/** What the checks saw (keys of the UiCheck classes). */
	static synchronized Properties result() throws Exception {
		if (result == null) {
			start();
		}
		return result;
	}

	/** The stand-in server's state entries after the IDE's run. */
	static synchronized Map<String, Object> standIn() throws Exception {
		result();
		return standIn;
	}

	/** The IDE's console output: its log entries (-consoleLog). */
	static synchronized String log() throws Exception {
		result();
		return log;
	}

	private static void start() throws Exception {
		Files.createDirectories(RUN);
		assumeTrue("GTK 3 is not installed (apt-get install libgtk-3-0)", gtkInstalled());
		String display = System.getenv("DISPLAY");
		Process xvfb = null;
		if (display == null || display.isEmpty()) {
			String xvfbPath = onPath("Xvfb");
			assumeTrue("no DISPLAY and no Xvfb (apt-get install xvfb)", xvfbPath != null);
			int n = 90;
			while (new File("/tmp/.X11-unix/X" + n).exists() || new File("/tmp/.X" + n + "-lock").exists()) {
				n++;
			}
			display = ":" + n;
			xvfb = new ProcessBuilder(xvfbPath, display, "-screen", "0", "1280x1024x24", "-nolisten", "tcp")
					.redirectErrorStream(true).redirectOutput(RUN.resolve("xvfb.log").toFile()).start();
			for (int i = 0; i < 100 && !new File("/tmp/.X11-unix/X" + n).exists(); i++) {
				Thread.sleep(100);
			}
		}
		ErpServer server = new ErpServer();
		standIn = server.getState().getEntries();
		try {
			Path keyStore = RUN.resolve("idp.jks").toAbsolutePath();
			// the login dialog's browser (WebKitGTK) checks certificates against the system's store, not the JVM's, and
			// asks in a native box (which a check cannot answer) whether to connect to the identity provider anyway
			result = launch(display, server.start(), List.of("-Djavax.net.ssl.trustStore=" + keyStore, "-Dorg.eclipse.swt.internal.webkitgtk.ignoretlserrors=true",
					"-Dstudio.uitest.gateway=http://localhost:" + server.startHttp(0, "127.0.0.1"),
					"-Dstudio.uitest.idp=https://localhost:" + server.startIdentityProvider(0, "127.0.0.1", keyStore)));
		} finally {
			server.stop();
			if (xvfb != null) {
				xvfb.destroy();
			}
		}
	}

	/** @param cloud the system properties of the stand-in's web service endpoint and identity provider */
	private static Properties launch(String display, int port, List<String> cloud) throws Exception {
		deleteTree(RUN.resolve("configuration"));
		deleteTree(RUN.resolve("workspace"));
		Files.createDirectories(RUN.resolve("configuration"));
		writeConnectionPoints(port);
		Path bundle = testBundle();
		Properties config = new Properties();
		try (InputStream in = Files.newInputStream(IDE.resolve("configuration/config.ini"))) {
			config.load(in);
		}
		config.setProperty("osgi.bundles", config.getProperty("osgi.bundles") + ",reference:file:" + bundle.toAbsolutePath() + "@start");
		try (OutputStream os = Files.newOutputStream(RUN.resolve("configuration/config.ini"))) {
			config.store(os, "the IDE's config.ini with the UI test bundle");
		}

		Path out = RUN.resolve("checks.properties").toAbsolutePath();
		Files.deleteIfExists(out);
		Path console = RUN.resolve("ide.log");
		Path launcher;
		try (Stream<Path> plugins = Files.list(IDE.resolve("plugins"))) {
			launcher = plugins.filter(p -> p.getFileName().toString().startsWith("org.eclipse.equinox.launcher_")).findFirst().orElseThrow();
		}
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dstudio.uitest.out=" + out, "-Dbw.server=localhost:" + port, "-Dstudio.uitest.only=" + System.getProperty("uitest.only", "")));
		cmd.addAll(cloud);
		cmd.addAll(List.of("-jar", launcher.toAbsolutePath().toString(), "-configuration", RUN.resolve("configuration").toAbsolutePath().toString(),
				"-data", RUN.resolve("workspace").toAbsolutePath().toString(), "-consoleLog", "-clean", "-nosplash"));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(console.toFile());
		pb.environment().put("DISPLAY", display);
		// as studio.sh starts it: the stand-ins of host commands (reg.exe) on the PATH
		pb.environment().put("PATH", IDE.resolve("bin").toAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		Process ide = pb.start();
		if (!ide.waitFor(1800, TimeUnit.SECONDS)) {
			ide.destroyForcibly();
		}
		log = Files.readString(console);
		if (!Files.exists(out)) {
			throw new AssertionError("the IDE wrote no check results; its console:\n" + log);
		}
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(out)) {
			p.load(in);
		}
		return p;
	}

	/** The keys ConnectionPointProperties.storeAsPreference writes: the field name followed by the point's index. */
	private static void writeConnectionPoints(int port) throws IOException {
		Path settings = RUN.resolve("workspace/.metadata/.plugins/org.eclipse.core.runtime/.settings");
		Files.createDirectories(settings);
		StringBuilder prefs = new StringBuilder("eclipse.preferences.version=1\nConfigurationCount=" + POINTS.length + "\n");
		for (int i = 0; i < POINTS.length; i++) {
			String[] point = POINTS[i];
			boolean debug = point[1].equals("Socket-In");
			prefs.append("Name" + i + "=" + point[0] + "\nDescription" + i + "=" + point[0] + "\nSharedWith" + i + "=" + point[2]
					+ "\nHostName" + i + "=localhost\nPort" + i + "=" + (point[0].equals("spare") ? freePort() : port)
					+ "\nActivationType" + i + "=" + point[1].split(",")[0] + "\nCompany" + i + "=0\nUser" + i + "=lnuser\nPassword" + i + "=lnpass"
					+ "\nLocalPort" + i + "=" + (debug ? freePort() : "") + "\nState" + i + "=valid\n" + point[1].replace(",", i + "=true\n") + i + "=true"
					+ "\nIsStatic" + i + "=" + (debug || point[0].equals("ProjectServer")) + "\nIsFixedCompany" + i + "=false\nMaxConnections" + i + "=16\n");
		}
		Files.writeString(settings.resolve("com.branerix.erpln.jca.connectivity.prefs"), prefs);
	}

	private static int freePort() throws IOException {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** The test bundle: src/test/bundle (manifest, plugin.xml) with its classes from target/test-classes. */
	private static Path testBundle() throws IOException {
		Path jar = RUN.resolve("com.branerix.ln.studio.ide.uitest.jar");
		Manifest mf;
		try (InputStream in = Files.newInputStream(Path.of("src/test/bundle/META-INF/MANIFEST.MF"))) {
			mf = new Manifest(in);
		}
		Path classes = Path.of("target/test-classes");
		try (OutputStream os = Files.newOutputStream(jar); JarOutputStream zip = new JarOutputStream(os, mf)) {
			zip.putNextEntry(new ZipEntry("plugin.xml"));
			Files.copy(Path.of("src/test/bundle/plugin.xml"), zip);
			try (Stream<Path> files = Files.walk(classes.resolve(BUNDLE_PACKAGE))) {
				for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					zip.putNextEntry(new ZipEntry(classes.relativize(f).toString().replace(File.separatorChar, '/')));
					Files.copy(f, zip);
				}
			}
		}
		return jar;
	}

	private static boolean gtkInstalled() {
		for (String dir : new String[] { "/usr/lib/x86_64-linux-gnu", "/usr/lib/aarch64-linux-gnu", "/usr/lib64", "/usr/lib" }) {
			if (new File(dir, "libgtk-3.so.0").exists()) {
				return true;
			}
		}
		return false;
	}

	private static String onPath(String program) {
		for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
			File f = new File(dir, program);
			if (f.canExecute()) {
				return f.getPath();
			}
		}
		return null;
	}

	private static void deleteTree(Path dir) throws IOException {
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				for (Path p : (Iterable<Path>) files.sorted((a, b) -> b.compareTo(a))::iterator) {
					Files.delete(p);
				}
			}
		}
	}
}
