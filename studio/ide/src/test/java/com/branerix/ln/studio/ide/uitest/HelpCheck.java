package com.branerix.ln.studio.ide.uitest;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.help.internal.server.WebappManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * S-94, S-95, C-71, S-96: Help > Help Contents starts the help server (help.base's local server, help.webapp in
 * Jetty), which serves the help window, the studio's tables of contents and the search. Keys: help.server (the
 * help window's HTTP status and title), help.tocs (the labels of the served TOCs), help.search (the topics found
 * for a programming guide keyword), help.dialogs (what opened meanwhile).
 */
public class HelpCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		out.setProperty("help.dialogs", String.join(" | ", Ui.drive(() -> command("org.eclipse.ui.help.helpContents"), () -> true)));
		for (int i = 0; i < 600 && WebappManager.getPort() <= 0; i++) {
			Thread.sleep(100);
		}
		String base = "http://" + WebappManager.getHost() + ":" + WebappManager.getPort() + "/help";
		String index = get(base + "/index.jsp");
		out.setProperty("help.server", titles(index, "<title>([^<]*)</title>"));
		out.setProperty("help.tocs", titles(get(base + "/toc"), "<toc [^>]*label=\"([^\"]*)\""));
		out.setProperty("help.search", titles(get(base + "/search?phrase=" + URLEncoder.encode("strip$", StandardCharsets.UTF_8)),
				"<topic [^>]*label=\"([^\"]*)\""));
	}

	private static void command(String id) {
		try {
			PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(id, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String titles(String text, String regex) {
		List<String> found = new ArrayList<>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			found.add(m.group(1).trim());
		}
		return String.join(" | ", found);
	}
}
