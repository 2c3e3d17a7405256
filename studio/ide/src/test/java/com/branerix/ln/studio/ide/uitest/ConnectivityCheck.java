package com.branerix.ln.studio.ide.uitest;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.console.MessageConsole;

import com.branerix.erpln.jca.connectivity.preferences.CloudEnvironmentPreferenceManager;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;

/**
 * The connectivity pages and the console:
 * <ul>
 * <li>Connection points page: points.listed (rows of the page), ping.spare (the dialog the Ping button opens
 * for the harness's "spare" at a closed port), ping.spare.edited (after the Edit wizard set spare's port to the
 * stand-in's), points.stored (the store after spare and the static ProjectServer were selected, Remove and OK), ping.ProjectServer (a project listing
 * over "ProjectServer", which shares standin's connection, then its Ping, then the same listing again: the
 * ping closes only the connection it opened).</li>
 * <li>Logging page: logging.level "before -> after, reopened: shown" (the page rewrites the log4j.xml of the
 * JCA bundle, which must be a directory on disk for that).</li>
 * <li>SSL page: ssl.listed (the trusted certificates of a new trust store, reopened after a certificate file
 * made by keytool was imported by the page's wizard and OK stored it).</li>
 * <li>Cloud environments page: cloud.listed (rows when opened again after one was added by its wizard, with the
 * stand-in's web service endpoint as gateway and its identity provider); cloud.secret.plain (the stored keys that hold
 * its client secret as typed), after which the environments are read again from the store, as a start reads them.</li>
 * <li>The harness's point "cloud" edited to HTTP-Basic and HTTP-OAuth2 (that environment), each Ping's dialogs:
 * ping.basic.refused (password wrong), ping.basic; ping.oauth2.refused (a wrong login in the login dialog's browser),
 * ping.oauth2 (the login dialog's title, then the Ping's), ping.oauth2.again (token still valid: no login).</li>
 * <li>console.studio (text of the Studio Console after createConsoleOutput).</li>
 * </ul>
 */
public class ConnectivityCheck implements UiCheck {

	private static final String PAGES = "com.branerix.erpln.jca.connectivity.preferences.";

	@Override
	public void run(Properties out) throws Exception {
		connectionPoints(out);
		logging(out);
		sslCertificate(out);
		cloudEnvironments(out);
		cloudPoint(out);
		console(out);
	}

	private static void connectionPoints(Properties out) throws Exception {
		String port = new ConnectionPreferenceManager().getConnectionPointProperties("standin").getPort();
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGES + "JCAPreferencePage"));
		Object page = dialog.getSelectedPage();
		Tree table = (Tree) Ui.get(page, "m_table");
		out.setProperty("points.listed", Ui.sync(() -> names(table).toString()));
		out.setProperty("ping.spare", ping(page, table, "spare"));
		out.setProperty("ping.ProjectServer", projects() + " / " + ping(page, table, "ProjectServer") + " / " + projects());

		Ui.sync(() -> select(table, "spare"));
		Ui.async(() -> Ui.press((Button) get(page, "m_btnEdit")));
		Shell wizard = Ui.wizard();
		Ui.sync(() -> {
			Ui.press(wizard, "Next >");
			Ui.type(Ui.field(wizard, "Connection port:"), port);
			Ui.press(wizard, "Finish");
			return null;
		});
		Ui.closed(wizard);
		out.setProperty("ping.spare.edited", ping(page, table, "spare"));

		Ui.sync(() -> {
			// spare, then the static ProjectServer added to the selection (Ctrl+click): Remove takes spare only
			table.setSelection(new TreeItem[] { select(table, "spare"), row(table, "ProjectServer") });
			((MenuItem) Ui.get(page, "m_contextMenuItemRemove")).notifyListeners(SWT.Selection, null);
			return null;
		});
		Ui.ok(dialog);
		List<String> stored = new ArrayList<>();
		for (ConnectionPointProperties point : new ConnectionPreferenceManager().getList()) {
			stored.add(point.getName());
		}
		out.setProperty("points.stored", stored.toString());
	}

	private static String ping(Object page, Tree table, String point) throws Exception {
		Ui.sync(() -> select(table, point));
		return String.join(" / ", Ui.drive(() -> Ui.press((Button) get(page, "m_btnPing")), () -> true));
	}

	private static String projects() {
		ResponseMessage response = new ListSoftwareProject().execute();
		return response.hasFault() ? response.getFaultStatus().getMessage() : "listed";
	}

	/** Selects the row of the name as a click does (selection listeners run); @return the row */
	private static TreeItem select(Tree table, String name) {
		TreeItem item = row(table, name);
		Ui.select(item);
		return item;
	}

	/** @return the table's row of the name */
	private static TreeItem row(Tree table, String name) {
		for (TreeItem item : table.getItems()) {
			if (item.getText(0).equals(name)) {
				return item;
			}
		}
		throw new IllegalStateException("no row " + name);
	}

	private static List<String> names(Tree table) {
		List<String> names = new ArrayList<>();
		for (TreeItem item : table.getItems()) {
			names.add(item.getText(0));
		}
		return names;
	}

	private static Object get(Object object, String field) {
		try {
			return Ui.get(object, field);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void logging(Properties out) throws Exception {
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGES + "LoggingPreferencePage"));
		String change = Ui.sync(() -> {
			String before = level(Ui.page(dialog));
			String after = before.equals("Debug") ? "Info" : "Debug";
			Ui.press(Ui.button(Ui.page(dialog), after));
			return before + " -> " + after;
		});
		Ui.ok(dialog);
		String reopened = Ui.sync(() -> {
			PreferenceDialog again = Ui.preferences(PAGES + "LoggingPreferencePage");
			try {
				return level(Ui.page(again));
			} finally {
				again.close();
			}
		});
		out.setProperty("logging.level", change + ", reopened: " + reopened);
	}

	private static String level(Composite page) {
		for (String level : new String[] { "Error", "Info", "Debug" }) {
			if (Ui.button(page, level).getSelection()) {
				return level;
			}
		}
		return "none";
	}

	private static void sslCertificate(Properties out) throws Exception {
		Path dir = Files.createTempDirectory("uitest-ssl");
		Path keys = dir.resolve("keys.p12");
		Path certificate = dir.resolve("uitest.crt");
		String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		for (String[] command : new String[][] {
				{ keytool, "-genkeypair", "-alias", "uitest", "-keyalg", "RSA", "-dname", "CN=uitest", "-validity", "2", "-keystore", keys.toString(), "-storepass", "changeit" },
				{ keytool, "-exportcert", "-rfc", "-alias", "uitest", "-keystore", keys.toString(), "-storepass", "changeit", "-file", certificate.toString() } }) {
			new ProcessBuilder(command).inheritIO().start().waitFor();
		}
		Path trustStore = dir.resolve("truststore.jks");
		KeyStore empty = KeyStore.getInstance("JKS");
		empty.load(null, null);
		try (OutputStream os = Files.newOutputStream(trustStore)) {
			empty.store(os, "changeit".toCharArray());
		}

		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGES + "SSLPreferencePage"));
		Object page = dialog.getSelectedPage();
		Ui.sync(() -> {
			((Text) Ui.get(page, "txtLocation")).setText(trustStore.toString());
			((Text) Ui.get(page, "txtPassword")).setText("changeit");
			Ui.press(Ui.button(Ui.page(dialog), "Apply"));
			return null;
		});
		Ui.async(() -> Ui.press((Button) get(page, "btnAdd")));
		Shell wizard = Ui.wizard();
		Ui.sync(() -> {
			Object importPage = ((WizardDialog) wizard.getData()).getCurrentPage();
			((Text) Ui.get(importPage, "txtAlias")).setText("uitest");
			// what the Browse button does with the file chosen in its (native) file dialog
			((Text) Ui.get(importPage, "txtCertFile")).setText(certificate.toString());
			invoke(importPage, "readCertificateFromFile");
			((WizardPage) importPage).setPageComplete((Boolean) invoke(importPage, "validatePage"));
			Ui.press(wizard, "Finish");
			return null;
		});
		Ui.closed(wizard);
		Ui.ok(dialog);
		out.setProperty("ssl.listed", Ui.sync(() -> {
			PreferenceDialog again = Ui.preferences(PAGES + "SSLPreferencePage");
			try {
				List<String> rows = new ArrayList<>();
				for (TreeItem item : ((Tree) Ui.get(again.getSelectedPage(), "table")).getItems()) {
					rows.add(item.getText(0) + " " + item.getText(1));
				}
				return rows.toString();
			} finally {
				again.close();
			}
		}));
	}

	private static Object invoke(Object object, String method) throws Exception {
		Method m = object.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		return m.invoke(object);
	}

	private static void cloudEnvironments(Properties out) throws Exception {
		String idp = System.getProperty("studio.uitest.idp");
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGES + "CloudEnvironmentPreferencePage"));
		Ui.async(() -> Ui.press(Ui.button(Ui.page(dialog), "Add")));
		Shell wizard = Ui.wizard();
		Ui.sync(() -> {
			String[][] fields = { { "Environment Name", "uitest" }, { "Tenant ID", "TENANT_UITEST" },
					{ "Gateway URL", System.getProperty("studio.uitest.gateway") }, { "Authorization Code URL", idp + "/authorize" },
					{ "Request Token URL", idp + "/token" }, { "Revoke Token URL", idp + "/revoke" },
					{ "Client ID", "lnstudio" }, { "Client Secret", "lnsecret" } };
			for (String[] field : fields) {
				Ui.type(Ui.field(wizard, field[0]), field[1]);
			}
			Ui.press(wizard, "Finish");
			return null;
		});
		Ui.closed(wizard);
		Ui.ok(dialog);
		IEclipsePreferences stored = ConfigurationScope.INSTANCE.getNode("com.branerix.erpln.jca.connectivity.cloudenv");
		List<String> plain = new ArrayList<>();
		for (String key : stored.keys()) {
			if (stored.get(key, "").equals("lnsecret")) {
				plain.add(key);
			}
		}
		out.setProperty("cloud.secret.plain", plain.toString());
		invoke(CloudEnvironmentPreferenceManager.getInstance(), "readProperties");
		out.setProperty("cloud.listed", Ui.sync(() -> {
			PreferenceDialog again = Ui.preferences(PAGES + "CloudEnvironmentPreferencePage");
			try {
				List<String> rows = new ArrayList<>();
				for (Widget table : Ui.find(Ui.page(again), Composite.class,
						c -> c instanceof Tree || c instanceof Table)) {
					if (table instanceof Tree) {
						for (TreeItem item : ((Tree) table).getItems()) {
							rows.add(item.getText(0) + " " + item.getText(1));
						}
					} else {
						for (TableItem item : ((Table) table).getItems()) {
							rows.add(item.getText(0) + " " + item.getText(1));
						}
					}
				}
				return rows.toString();
			} finally {
				again.close();
			}
		}));
	}

	private static void cloudPoint(Properties out) throws Exception {
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGES + "JCAPreferencePage"));
		Object page = dialog.getSelectedPage();
		Tree table = (Tree) Ui.get(page, "m_table");
		String url = System.getProperty("studio.uitest.gateway") + "/TENANT_UITEST/LN/webservice";
		edit(page, table, "HTTP-Basic", "Service Endpoint URL", url, "LN UI Environment", "uitest", "User", "lnuser", "Password", "wrong");
		out.setProperty("ping.basic.refused", ping(page, table, "cloud"));
		edit(page, table, "HTTP-Basic", "Password", "lnpass");
		out.setProperty("ping.basic", ping(page, table, "cloud"));
		edit(page, table, "HTTP-OAuth2", "Cloud Environment", "uitest");
		out.setProperty("ping.oauth2.refused", login(page, table, "wrong"));
		out.setProperty("ping.oauth2", login(page, table, "lnpass"));
		out.setProperty("ping.oauth2.again", ping(page, table, "cloud"));
		Ui.ok(dialog);
	}

	/** Edit of the point "cloud": the activation type, Next, the fields (label, value), Finish. */
	private static void edit(Object page, Tree table, String activation, String... fields) throws Exception {
		Ui.sync(() -> select(table, "cloud"));
		Ui.async(() -> Ui.press((Button) get(page, "m_btnEdit")));
		Shell wizard = Ui.wizard();
		Ui.sync(() -> {
			choose(Ui.field(wizard, "Activation Type"), activation);
			Ui.press(wizard, "Next >");
			Composite current = (Composite) ((WizardDialog) wizard.getData()).getCurrentPage().getControl();
			for (int i = 0; i < fields.length; i += 2) {
				choose(Ui.field(current, fields[i]), fields[i + 1]);
			}
			Ui.press(wizard, "Finish");
			return null;
		});
		Ui.closed(wizard);
	}

	private static void choose(Control field, String value) {
		Ui.type(field, value);
		if (field instanceof Combo) {
			field.notifyListeners(SWT.Selection, null);
		}
	}

	/**
	 * Ping of "cloud" whose login dialog opens: its browser's form is filled in with lnuser and the password and sent.
	 *
	 * @return the login dialog's title and the dialogs that opened then
	 */
	private static String login(Object page, Tree table, String password) throws Exception {
		AtomicBoolean pinged = new AtomicBoolean();
		Ui.sync(() -> select(table, "cloud"));
		Ui.async(() -> {
			Ui.press((Button) get(page, "m_btnPing"));
			pinged.set(true);
		});
		Browser browser = null;
		for (int i = 0; i < 600 && browser == null; i++) {
			Thread.sleep(100);
			browser = Ui.sync(() -> {
				for (Shell shell : Ui.display().getShells()) {
					for (Browser b : Ui.find(shell, Browser.class, b -> b.isVisible() && b.getUrl().contains("/authorize"))) {
						if (Boolean.TRUE.equals(b.evaluate("return document.forms.length > 0 && document.forms[0].password != null;"))) {
							return b;
						}
					}
				}
				return null;
			});
		}
		if (browser == null) {
			throw new IllegalStateException("no login dialog");
		}
		Browser form = browser;
		String title = Ui.sync(() -> form.getShell().getText());
		return title + " / " + String.join(" / ", Ui.drive(() -> form.execute(
				"var f = document.forms[0]; f.user.value = 'lnuser'; f.password.value = '" + password + "'; f.submit();"), pinged::get));
	}

	private static void console(Properties out) throws Exception {
		ConnectivityProxyPlugin.getDefault().createConsoleOutput("UI check: a line for the Studio Console", true, false, "FF8000", true);
		MessageConsole console = ConnectivityProxyPlugin.findConsole("Studio Console");
		String text = "";
		for (int i = 0; i < 100 && !text.contains("UI check"); i++) {
			Thread.sleep(100);
			text = Ui.sync(() -> console.getDocument().get());
		}
		out.setProperty("console.studio", text.trim());
	}
}
