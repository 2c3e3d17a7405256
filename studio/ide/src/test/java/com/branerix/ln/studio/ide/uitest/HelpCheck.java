package com.branerix.ln.studio.ide.uitest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.help.HelpSystem;
import org.eclipse.help.ITopic;
import org.eclipse.help.IToc;
import org.eclipse.help.internal.server.WebappManager;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * F1 (GTK's Ctrl+F1) in the apps UI's Administrator view and Help > Show Context Help in the common
 * UI's Project Server view show the view's context help in the Help view. Help > Help Contents starts the help
 * server (help.base's local server: help.webapp in Jetty), which serves the help window, the studio's tables of
 * contents and the search results that the programming guide's keyword search opens. Keys: help.context.apps,
 * help.context.common (the Help view's context help texts), help.dialogs (what opened on Help Contents),
 * help.window (the help window's title), help.tocs (the TOCs' labels), help.trusted (per software project of the
 * trusted application interface TOC: project &gt; [package &gt; [library &gt; [functions]]]), help.links (with a second
 * software project, the links of that TOC as the Help view shows it, and those whose page is another's), help.search
 * (the topics the help window's search finds for "functions").
 */
public class HelpCheck implements UiCheck {

	static final String SECOND = "helpproj";

	@Override
	public void run(Properties out) throws Exception {
		out.setProperty("help.context.apps", contextHelp("com.branerix.ln.studio.apps.ui.views.AdministratorView", true, "Administrator View"));
		out.setProperty("help.context.common", contextHelp("com.branerix.ln.studio.common.ui.ps.views.ProjectServerView", false, "Project Server View"));
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		List<String> dialogs = new ArrayList<>(Ui.drive(() -> command("org.eclipse.ui.help.helpContents"), () -> true));
		for (int i = 0; i < 600 && WebappManager.getPort() <= 0; i++) {
			Thread.sleep(100);
		}
		String help = "http://" + WebappManager.getHost() + ":" + WebappManager.getPort() + "/help";
		out.setProperty("help.window", found(get(help + "/index.jsp"), "<title>([^<]*)</title>"));
		String tocs = get(help + "/toc");
		out.setProperty("help.tocs", found(tocs, "<toc [^>]*label=\"([^\"]*)\""));
		// a second software project with its development point: the TOC as the Help view's Contents shows it (read on
		// the UI thread, with the packages and libraries of the project whose activity is open); each of its links
		// (the last first, as a user who opens a library before its project) serves the page of its own topic
		// (help.links: how many, and those that serve another's page or none)
		WizardDialog second = Ui.sync(() -> ProjectServerCheck.wizard(PlatformUI.getWorkbench().getWorkbenchWindows()[0], "ProjectNewWizard"));
		Ui.sync(() -> {
			IWizardPage page = second.getCurrentPage();
			ProjectServerCheck.type(page, "projName", SECOND);
			ProjectServerCheck.type(page, "projDesc", "Second project of the help check");
			ProjectServerCheck.type(page, "reqID", "REQ-94");
			ProjectServerCheck.type(page, "cmbDevEnv", "dev");
			Combo applications = (Combo) Ui.get(page, "swApplication");
			ProjectServerCheck.type(page, "swApplication", applications.getItemCount() > 0 ? applications.getItem(0) : "");
			return null;
		});
		String made = ProjectServerCheck.finish(second);
		if (!made.isEmpty()) {
			dialogs.add(made);
		}
		ProjectServerCheck.configured(SECOND + "_dev");
		List<ITopic> topics = new ArrayList<>();
		Ui.sync(() -> {
			for (IToc toc : HelpSystem.getTocs()) {
				if (toc.getLabel().endsWith("Trusted Application Interface")) {
					topics(toc.getTopics(), topics);
				}
			}
			return null;
		});
		List<String> wrong = new ArrayList<>();
		for (ITopic link : topics) {
			String served = found(get(help + "/topic" + link.getHref()), "<title>([^<]*)</title>");
			if (!served.equals(link.getLabel())) {
				wrong.add(link.getLabel() + " -> " + served);
			}
		}
		out.setProperty("help.links", topics.size() + " links, wrong: " + wrong);
		// the trusted application interface TOC: the stand-in's software projects with a valid <project>_dev point; a
		// project's page (opened as a click on it in the TOC opens it, once to load it) lists its packages, a
		// package's its libraries (DLLs), a library's its trusted functions
		List<String> trusted = new ArrayList<>();
		Matcher project = Pattern.compile("<topic href=\"([^\"]*)\" label=\"([^\"]*)\"").matcher(tocs.substring(0, tocs.indexOf("</tocContribution>")));
		while (project.find()) {
			get(help + "/topic" + project.group(1));
			trusted.add(project.group(2) + " > " + links(help, get(help + "/topic" + project.group(1))));
		}
		out.setProperty("help.trusted", String.join(" | ", trusted));
		// the help window's search results as the keyword search (F1 on a word of a script) opens them
		out.setProperty("help.search", found(get(help + "/advanced/searchView.jsp?tab=search&searchWord=functions"),
				"<a class='link'[^>]*>\\s*([^<]*)</a>"));
		// the help window opens in a web browser that a thread starts: where the machine has none, the workbench's
		// error comes after Help Contents returned; read and closed by its OK, as a user closes it
		Ui.sync(() -> {
			for (Shell s : Ui.display().getShells()) {
				if (!before.contains(s) && s.isVisible() && s.getDefaultButton() != null) {
					dialogs.add(s.getText() + ": " + Ui.texts(s));
					Ui.press(s.getDefaultButton());
				}
			}
			return null;
		});
		out.setProperty("help.dialogs", String.join(" | ", dialogs));
	}

	/** Adds the topics and their subtopics, each after its subtopics and the last first. */
	private static void topics(ITopic[] topics, List<ITopic> all) {
		for (ITopic topic : topics) {
			all.add(0, topic);
			topics(topic.getSubtopics(), all);
		}
	}

	/** @return the labels of the page's links, each followed by those of the page it opens */
	private static String links(String help, String page) throws Exception {
		List<String> labels = new ArrayList<>();
		Matcher link = Pattern.compile("<a href=[\"']([^\"']*)[\"']>([^<]*)</a>").matcher(page);
		while (link.find()) {
			boolean topic = link.group(1).startsWith("/help/ntopic/");
			if (!topic && !link.group(1).startsWith("#")) {
				continue;
			}
			labels.add(link.group(2) + (topic ? " > " + links(help, get(help + "/topic" + link.group(1).substring("/help/ntopic".length()))) : ""));
		}
		return "[" + String.join(", ", labels) + "]";
	}

	/**
	 * Shows the view and, in its list, presses F1 (GTK's Ctrl+F1) or chooses Help > Show Context Help; gives the
	 * Help view's texts once they tell about the context.
	 */
	private static String contextHelp(String viewId, boolean key, String about) throws Exception {
		Ui.sync(() -> {
			IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(viewId);
			// the view's first list, tree or table, as a click in it focuses it
			List<Control> lists = Ui.find(control(view), Control.class, c -> c instanceof Scrollable && !(c instanceof Composite) || c instanceof Tree || c instanceof Table);
			Control control = lists.isEmpty() ? control(view) : lists.get(0);
			control.getShell().forceActive();
			Point centre = control.toDisplay(control.getSize().x / 2, control.getSize().y / 2);
			Event move = new Event();
			move.type = SWT.MouseMove;
			move.x = centre.x;
			move.y = centre.y;
			Ui.display().post(move);
			control.forceFocus();
			return null;
		});
		// at a user's pace: the Help view ignores a context that comes within 0.5 s of one F1 showed (the check's last)
		Thread.sleep(1000);
		if (key) {
			for (int[] press : new int[][] { { SWT.KeyDown, SWT.CTRL }, { SWT.KeyDown, SWT.F1 }, { SWT.KeyUp, SWT.F1 }, { SWT.KeyUp, SWT.CTRL } }) {
				Event event = new Event();
				event.type = press[0];
				event.keyCode = press[1];
				Ui.post(event);
			}
		} else {
			Ui.sync(() -> {
				command("org.eclipse.ui.help.dynamicHelp");
				return null;
			});
		}
		String texts = "";
		for (int i = 0; i < 100 && !texts.contains(about); i++) {
			Thread.sleep(100);
			texts = Ui.sync(() -> {
				IViewPart help = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("org.eclipse.help.ui.HelpView");
				List<String> all = new ArrayList<>();
				for (FormText text : help == null ? List.<FormText> of() : Ui.find(control(help), FormText.class, t -> t.isVisible())) {
					Object model = Ui.get(text, "model");
					all.add(((String) model.getClass().getMethod("getAccessibleText").invoke(model)).trim());
				}
				return String.join(" | ", all);
			});
		}
		return texts;
	}

	/** @return the part's control (the widget of its e4 model) */
	private static Composite control(IViewPart part) throws Exception {
		Object model = part.getSite().getClass().getMethod("getModel").invoke(part.getSite());
		return (Composite) model.getClass().getMethod("getWidget").invoke(model);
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

	private static String found(String text, String regex) {
		List<String> found = new ArrayList<>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			found.add(m.group(1).trim());
		}
		return found.isEmpty() ? "none in: " + text.substring(0, Math.min(300, text.length())) : String.join(" | ", found);
	}
}
