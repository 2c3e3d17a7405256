/*
 * Starts an ErpServer and copies the workbench's connection points with their ports set to its
 * port. It then runs the workbench web app in Jetty on a free port, once for all tests. Each test
 * opens the example page in an HtmlUnit browser and polls, because GWT fills the page in
 * asynchronously. One test walks the table tree, the field table and keyboard navigation; the
 * other expects an alert for an unknown table.
 */
package com.branerix.ln.wb.example;

import static org.junit.Assert.assertTrue;

import com.branerix.stubs.erpserver.ErpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.htmlunit.BrowserVersion;
import org.htmlunit.CollectingAlertHandler;
import org.htmlunit.WebClient;
import org.htmlunit.html.DomNode;
import org.htmlunit.html.HtmlCheckBoxInput;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.javascript.host.event.KeyboardEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example page of the common client library (the workbench's report tool page with the example
 * module), in HtmlUnit, from the workbench WAR in Jetty with the example's GWT output beside it, against the
 * stand-in ERP server and its data dictionary.
 */
public class TableExampleTest {

	private static ErpServer erp;
	private static Server jetty;
	private static String base;

	@BeforeClass
	public static void startWorkbench() throws Exception {
		erp = new ErpServer();
		int erpPort = erp.start();

		File config = Files.createTempDirectory("example-config").toFile();
		// Every port='digits' attribute gets the server's port; for example, port='1234' becomes
		// port='40123' when start returned 40123.
		String points = Files.readString(new File(
				"target/webapp/WEB-INF/classes/com/branerix/ln/workbench/server/config/connectionpoints.xml").toPath());
		Files.writeString(new File(config, "connectionpoints.xml").toPath(),
				points.replaceAll("port='\\d+'", "port='" + erpPort + "'"), StandardCharsets.UTF_8);
		System.setProperty("workbench.configuration", config.getPath());
		System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
		// Port 0 lets the system pick a free port; the real one is read back from the first
		// connector into base.
		jetty = new Server(0);
		WebAppContext context = new WebAppContext();
		context.setContextPath("/workbench");
		// Resources are looked up in target/webapp first and then in target/gwt, so the compiled
		// example module is served beside the web app.
		context.setBaseResource(new ResourceCollection(Resource.newResource("target/webapp"),
				Resource.newResource("target/gwt")));
		jetty.setHandler(context);
		jetty.start();
		base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/workbench/";
	}

	@AfterClass
	public static void stopWorkbench() throws Exception {
		jetty.stop();
		erp.stop();
	}

	@Test
	public void tableTreeAndFieldsOfTheSelectedTable() throws Exception {
		try (WebClient browser = new WebClient(BrowserVersion.FIREFOX)) {
			HtmlPage page = browser.getPage(base + "workbenchreportingtool.html?user=lnuser&password=lnpass&conId=e1");
			// Six items are expected: the table, Refers to, and each referred table followed by
			// its loading placeholder, so the fourth is the placeholder under Countries.
			List<String> nodes = texts(browser, page, "//div[contains(@class,'gwt-TreeItem')]", "Items (tcibd001)", "Refers to",
					"Countries (tcmcs002) via Country of Origin (tcibd001.ctyo)", "Currencies (tcmcs003) via Currency (tcibd001.ccur)");
			assertTrue(nodes.toString(), nodes.size() == 6 && nodes.get(0).equals("Items (tcibd001)")
					&& nodes.get(1).equals("Refers to") && nodes.get(3).equals("Loading references..."));

			((HtmlElement) page.getFirstByXPath("//div[contains(@class,'gwt-TreeItem')]")).click();
			// Each row's text runs the field name and description together, so item and Item give
			// itemItem.
			List<String> rows = texts(browser, page, "//tr[@__gwt_row]", "itemItem", "dscaDescription", "ctyoCountry of Origin",
					"ccurCurrency", "stocInventory", "txtaText");
			assertTrue(rows.toString(), rows.size() == 6 && page.asXml().contains("Field"));

			// one click ticks a field's checkbox
			String box = "//tr[@__gwt_row='2']//input[@type='checkbox']";
			((HtmlElement) page.getFirstByXPath(box)).click();
			browser.waitForBackgroundJavaScript(1000);
			assertTrue(((DomNode) page.getFirstByXPath("//tr[@__gwt_row='2']")).asXml(),
					((HtmlCheckBoxInput) page.getFirstByXPath(box)).isChecked());

			// the arrow keys open 'Refers to' and Countries, which loads tcmcs002's references: none, its loading item goes
			for (int key : new int[] {KeyboardEvent.DOM_VK_RIGHT, KeyboardEvent.DOM_VK_RIGHT, KeyboardEvent.DOM_VK_DOWN,
					KeyboardEvent.DOM_VK_RIGHT}) {
				((HtmlElement) page.getFirstByXPath("//div[@role='tree']")).type(key);
			}
			// Up to 60 rounds of 500 ms, about 30 s, until only the Currencies placeholder is
			// left.
			String loading = "//div[contains(@class,'gwt-TreeItem')][contains(.,'Loading')]";
			for (int i = 0; i < 60 && page.getByXPath(loading).size() > 1; i++) {
				browser.waitForBackgroundJavaScript(500);
			}
			nodes = texts(browser, page, "//div[contains(@class,'gwt-TreeItem')]", "Items (tcibd001)");
			// The Countries placeholder is gone, which leaves five items with the Currencies
			// placeholder last.
			assertTrue(nodes.toString(), nodes.size() == 5 && nodes.get(2).startsWith("Countries")
					&& nodes.get(3).startsWith("Currencies") && nodes.get(4).equals("Loading references..."));
		}
	}

	@Test
	public void unknownTableShowsTheError() throws Exception {
		try (WebClient browser = new WebClient(BrowserVersion.FIREFOX)) {
			List<String> alerts = new ArrayList<String>();
			browser.setAlertHandler(new CollectingAlertHandler(alerts));
			browser.getPage(base + "workbenchreportingtool.html?user=lnuser&password=lnpass&conId=e2&table=tcnone001");
			for (int i = 0; i < 60 && alerts.isEmpty(); i++) {
				browser.waitForBackgroundJavaScript(500);
			}
			// Exactly one alert is expected, and it must name the table given in the page
			// parameter.
			assertTrue(alerts.toString(), alerts.size() == 1 && alerts.get(0).contains("Table tcnone001 not found"));
		}
	}

	/** @return the texts of the page's elements at the path, once they hold the expected ones (30 s at most) */
	private static List<String> texts(WebClient browser, HtmlPage page, String path, String... expected) {
		// Each of up to 60 rounds waits for background scripts and rereads every matching node,
		// stopping once all expected texts are present. With no expected texts, containsAll is
		// true at once and an empty list comes back unread.
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < 60 && !texts.containsAll(List.of(expected)); i++) {
			browser.waitForBackgroundJavaScript(500);
			texts.clear();
			try {
				for (Object node : page.getByXPath(path)) {
					// Strips the bidirectional marks U+200E, U+200F and U+202A to U+202E, then
					// trims.
					texts.add(((DomNode) node).getTextContent().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "").trim());
				}
			} catch (RuntimeException e) {
				// the page's script changed the tree while it was read: read it again in the next round
				texts.clear();
			}
		}
		// After about 30 s the last read comes back even if it is incomplete, so the caller's
		// assertion message shows what was there.
		return texts;
	}
}
