package com.branerix.ln.workbench;

import com.branerix.stubs.erpserver.ErpServer;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;

/**
 * Runs the WAR (src/main/webapp with the classes of the test class path) in Jetty on a free port,
 * against the stand-in ERP server in-process; the connection points of the configuration
 * directory point at that server. Both are started once for all test classes of the run (the web
 * app's log4j context lives as long as the class loader) and end with the test JVM.
 */
public abstract class WorkbenchTestBase {

	protected static ErpServer erp;
	protected static int erpPort;
	private static Server jetty;
	protected static String base;
	/** the web app directory: a copy of src/main/webapp, for the tests' GWT-RPC policy files */
	protected static File webapp;
	/** the configuration directory of the web app */
	protected static File config;

	@BeforeClass
	public static synchronized void startWorkbench() throws Exception {
		if (jetty != null) {
			return;
		}
		erp = new ErpServer();
		erpPort = erp.start();

		config = Files.createTempDirectory("workbench-config").toFile();
		String points = new String(WorkbenchTestBase.class
				.getResourceAsStream("/com/branerix/ln/workbench/server/config/connectionpoints.xml").readAllBytes(),
				StandardCharsets.UTF_8).replaceAll("port='\\d+'", "port='" + erpPort + "'");
		Files.write(new File(config, "connectionpoints.xml").toPath(), points.getBytes(StandardCharsets.UTF_8));
		System.setProperty("workbench.configuration", config.getPath());
		// the login's metadata location: a port of this machine where nothing listens, so the login
		// uses the metadata and key set files of the configuration directory
		int closed;
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("workbench.openid.configuration",
				"http://127.0.0.1:" + closed + "/v2.0/.well-known/openid-configuration");

		System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
		jetty = new Server(0);
		webapp = Files.createTempDirectory("workbench-webapp").toFile();
		new File(webapp, "WEB-INF").mkdirs();
		Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(), new File(webapp, "WEB-INF/web.xml").toPath());
		WebAppContext context = new WebAppContext(webapp.getPath(), "/workbench");
		context.setParentLoaderPriority(true);
		jetty.setHandler(context);
		jetty.start();
		base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/workbench/";
	}

	/** A browser: keeps the session cookie of the web app. */
	protected static HttpClient browser() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	protected static HttpResponse<String> get(HttpClient browser, String path) throws Exception {
		return browser.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	protected static HttpResponse<String> post(HttpClient browser, String path, String contentType, String body)
			throws Exception {
		return browser.send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", contentType)
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Starts a workbench (development mode) in the browser's session; returns its host page. */
	protected static String start(HttpClient browser, String module, String pid) throws Exception {
		return get(browser, module + ".html?user=lnuser&password=lnpass&conId=" + pid).body();
	}

	/** The value of a string field of the startup parameters in a host page (JavaScript-decoded). */
	protected static String startupParameter(String page, String name) {
		int start = page.indexOf("var startupParams = '");
		int field = page.indexOf("\"" + name + "\":\"", start);
		if (start < 0 || field < 0) {
			return null;
		}
		int value = field + name.length() + 4;
		String encoded = page.substring(value, page.indexOf('"', value));
		java.util.regex.Matcher hex = java.util.regex.Pattern.compile("\\\\(?:x|u00)([0-9a-fA-F]{2})").matcher(encoded);
		StringBuffer decoded = new StringBuffer();
		while (hex.find()) {
			hex.appendReplacement(decoded, java.util.regex.Matcher.quoteReplacement(
					String.valueOf((char) Integer.parseInt(hex.group(1), 16))));
		}
		return hex.appendTail(decoded).toString();
	}
}
