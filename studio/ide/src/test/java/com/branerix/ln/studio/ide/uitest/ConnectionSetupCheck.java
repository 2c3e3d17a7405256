package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConfigureConnectionWizard;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.erpln.jca.connectivity.preferences.SelectConfigFileDialog;

/**
 * Connection points as a new user sets them up through the studio's own offers. Runs last: it adds points.
 * <ul>
 * <li>setup.project: the dialogs on Finish of the New Software Project wizard.</li>
 * <li>setup.newActivity: the buttons of File &gt; New &gt; Activity and of the Software Project Explorer's New
 * Activity... (toolbar).</li>
 * <li>setup.dialogs: the latter's "Finish and Open": the dialogs that opened (a wizard and the Browse dialog with the
 * title of the window they sit on), the code's question answered Yes, each point's configuration wizard driven as a
 * user does (activation BW, Next, Browse..., the first configuration listed, OK, Finish clicked through the windowing
 * system).</li>
 * <li>setup.points: activation type and state of the points &lt;project&gt;_dev and &lt;project&gt;_rt made so.</li>
 * <li>setup.opened: the workspace project of the opened activity; setup.build: its build's error markers (the build
 * connects over the BW point).</li>
 * <li>setup.shared: a second BDE manager of &lt;project&gt;_dev (one connection allowed) while the first holds its
 * connection.</li>
 * <li>setup.listed: the rows of the LN Connection Points page; setup.edit: its Edit of &lt;project&gt;_dev, the
 * wizard and its Browse dialog with the title of the window each sits on.</li>
 * </ul>
 */
public class ConnectionSetupCheck implements UiCheck {

	static final String PROJECT = "csproj";
	private static final String ACTIVITY = "csact";

	@Override
	public void run(Properties out) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		WizardDialog project = Ui.sync(() -> ProjectServerCheck.wizard(window, "ProjectNewWizard"));
		Ui.sync(() -> {
			IWizardPage page = project.getCurrentPage();
			ProjectServerCheck.type(page, "projName", PROJECT);
			ProjectServerCheck.type(page, "projDesc", "Project of the connection set-up");
			ProjectServerCheck.type(page, "reqID", "REQ-23");
			ProjectServerCheck.type(page, "cmbDevEnv", "dev");
			Combo applications = (Combo) Ui.get(page, "swApplication");
			ProjectServerCheck.type(page, "swApplication", applications.getItemCount() > 0 ? applications.getItem(0) : "");
			return null;
		});
		out.setProperty("setup.project", ProjectServerCheck.finish(project));

		// File > New > Activity, then the Software Project Explorer's New Activity... (toolbar), as README step 4 says
		Ui.async(() -> {
			try {
				ParameterizedCommand command = PlatformUI.getWorkbench().getService(ICommandService.class)
						.deserialize("org.eclipse.ui.newWizard(newWizardId=com.branerix.ln.studio.common.ui.ps.wizards.TaskNewWizard)");
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(command, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		Shell fileNew = Ui.wizard();
		String fileNewButtons = Ui.sync(() -> {
			String buttons = buttons(fileNew);
			fileNew.close();
			return buttons;
		});
		Ui.closed(fileNew);
		IViewPart explorer = Ui.sync(() -> window.getActivePage().showView("com.branerix.ln.studio.common.ui.ps.views.ProjectServerView"));
		// the view, where open since an earlier check, lists the project made since once refreshed
		Ui.sync(() -> toolbar(explorer, "Refresh contents"));
		Ui.async(() -> toolbar(explorer, "New Activity..."));
		Shell viewNew = Ui.wizard();
		out.setProperty("setup.newActivity", "File > New > Activity: " + fileNewButtons + "; Software Project Explorer > New Activity...: "
				+ Ui.sync(() -> buttons(viewNew)));
		WizardDialog activity = Ui.sync(() -> {
			WizardDialog dialog = (WizardDialog) viewNew.getData();
			IWizardPage page = dialog.getCurrentPage();
			Combo projects = (Combo) Ui.get(page, "projectName");
			projects.setText(PROJECT);
			projects.notifyListeners(SWT.Selection, null);
			ProjectServerCheck.type(page, "taskName", ACTIVITY);
			ProjectServerCheck.type(page, "taskDesc", "Activity of the connection set-up");
			ProjectServerCheck.type(page, "typeOfTask", ((Combo) Ui.get(page, "typeOfTask")).getItem(0));
			ProjectServerCheck.type(page, "taskReqID", "REQ-23");
			ProjectServerCheck.type(page, "assignedTo", ((Combo) Ui.get(page, "assignedTo")).getText());
			return dialog;
		});
		out.setProperty("setup.dialogs", finishAndOpen(activity.getShell()));
		out.setProperty("setup.points", point(PROJECT + "_dev") + " " + point(PROJECT + "_rt"));

		IProject opened = ResourcesPlugin.getWorkspace().getRoot().getProject(ACTIVITY + " [" + PROJECT + "]");
		out.setProperty("setup.opened", opened.getName() + " " + opened.isOpen());
		if (opened.isOpen()) {
			opened.build(IncrementalProjectBuilder.FULL_BUILD, null);
			List<String> errors = new ArrayList<>();
			for (IMarker marker : opened.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE)) {
				if (marker.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR) {
					errors.add(marker.getAttribute(IMarker.MESSAGE, ""));
				}
			}
			out.setProperty("setup.build", errors.toString());
		}

		BdeManager first = JCAPlugin.getDefault().getBdeManager(PROJECT + "_dev");
		try {
			BdeManager second = JCAPlugin.getDefault().getBdeManager(PROJECT + "_dev");
			second.ping();
			second.closeConnection();
			out.setProperty("setup.shared", "connected");
		} catch (Exception e) {
			out.setProperty("setup.shared", String.valueOf(e.getMessage()));
		} finally {
			first.closeConnection();
		}

		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences("com.branerix.erpln.jca.connectivity.preferences.JCAPreferencePage"));
		Tree table = (Tree) Ui.get(dialog.getSelectedPage(), "m_table");
		out.setProperty("setup.listed", Ui.sync(() -> {
			List<String> rows = new ArrayList<>();
			for (TreeItem item : table.getItems()) {
				rows.add(item.getText(0) + ":" + item.getText(2));
			}
			return rows.toString();
		}));
		out.setProperty("setup.edit", edit(dialog, table));
		Ui.sync(dialog::close);
	}

	/**
	 * The page's Edit of &lt;project&gt;_dev: its wizard, Next, Browse... on the BW page; each closed by Cancel.
	 *
	 * @return the titles of the wizard and of the Browse dialog, each with the title of the window it sits on
	 */
	private static String edit(PreferenceDialog dialog, Tree table) throws Exception {
		Ui.async(() -> {
			for (TreeItem item : table.getItems()) {
				if (item.getText(0).equals(PROJECT + "_dev")) {
					Ui.select(item);
				}
			}
			Ui.press(Ui.button(Ui.page(dialog), "Edit"));
		});
		Shell wizard = Ui.wizard();
		String seen = Ui.sync(() -> {
			Ui.press(wizard, "Next >");
			Composite page = (Composite) ((WizardDialog) wizard.getData()).getCurrentPage().getControl();
			Ui.async(() -> Ui.press(Ui.button(page, "Browse...")));
			return wizard.getText() + " on " + parent(wizard);
		});
		Shell browse = null;
		for (int i = 0; i < 600 && browse == null; i++) {
			Thread.sleep(100);
			browse = Ui.sync(() -> Arrays.stream(Ui.display().getShells()).filter(s -> s.isVisible() && s.getData() instanceof SelectConfigFileDialog)
					.findFirst().orElse(null));
		}
		if (browse != null) {
			Shell opened = browse;
			seen += " / " + Ui.sync(() -> opened.getText() + " on " + parent(opened));
			Ui.sync(() -> {
				opened.close();
				return null;
			});
			Ui.closed(opened);
		}
		Ui.async(() -> Ui.press(wizard, "Cancel"));
		Ui.closed(wizard);
		return seen;
	}

	/** Runs the action of the view's toolbar button with the text or tool tip, as a click on the button does. */
	private static Object toolbar(IViewPart view, String text) {
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			if (item instanceof ActionContributionItem && (text.equals(((ActionContributionItem) item).getAction().getText())
					|| text.equals(((ActionContributionItem) item).getAction().getToolTipText()))) {
				((ActionContributionItem) item).getAction().run();
			}
		}
		return null;
	}

	/** @return the texts of the dialog's push buttons */
	private static String buttons(Shell shell) {
		List<String> texts = new ArrayList<>();
		for (Button button : Ui.find(shell, Button.class, b -> (b.getStyle() & SWT.PUSH) != 0 && b.isVisible() && !b.getText().isEmpty())) {
			texts.add(button.getText().replace("&", ""));
		}
		return texts.toString();
	}

	/** @return the title of the shell's parent, the window a dialog is parented on */
	private static String parent(Shell s) {
		return s.getParent() == null ? "no parent" : ((Shell) s.getParent()).getText();
	}

	/** Clicks the button as a user does: the pointer moved onto it and pressed, through the windowing system. */
	private static void click(Button button) {
		org.eclipse.swt.graphics.Point centre = button.toDisplay(button.getSize().x / 2, button.getSize().y / 2);
		Event move = new Event();
		move.type = SWT.MouseMove;
		move.x = centre.x;
		move.y = centre.y;
		Ui.display().post(move);
		for (int type : new int[] { SWT.MouseDown, SWT.MouseUp }) {
			Event press = new Event();
			press.type = type;
			press.button = 1;
			Ui.display().post(press);
		}
	}

	private static String point(String name) {
		ConnectionPointProperties point = new ConnectionPreferenceManager().getConnectionPointProperties(name);
		return point == null ? name + "=none" : name + "=" + point.getActivationType() + "/" + point.getState();
	}

	/**
	 * Presses "Finish and Open" and answers what opens as a user does: Yes to the question, each configuration wizard
	 * driven to Finish, the configuration file dialog's first row chosen; other dialogs closed by their default button.
	 *
	 * @return the titles and texts of the dialogs
	 */
	private static String finishAndOpen(Shell wizard) throws Exception {
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		List<String> seen = new ArrayList<>();
		// a message box (the Task Explorer's check of the workspace's activities, as the Develop perspective creates
		// it) runs a loop of its own, where syncExec waits: the user's Enter comes from a timer in that loop
		boolean[] box = { false };
		Listener enter = e -> {
			box[0] = e.type == SWT.PreExternalEventDispatch;
			if (box[0]) {
				seen.add("a message box: Enter");
				Ui.display().timerExec(1000, () -> enter(box));
			}
		};
		Ui.sync(() -> {
			Ui.display().addListener(SWT.PreExternalEventDispatch, enter);
			Ui.display().addListener(SWT.PostExternalEventDispatch, enter);
			return null;
		});
		Ui.async(() -> Ui.press(wizard, "Finish and Open"));
		for (int i = 0; i < 1200; i++) {
			boolean end = Ui.sync(() -> {
				Shell[] shells = Ui.display().getShells();
				// the newest first: a dialog's own dialogs are not always its children
				for (int n = shells.length - 1; n >= 0; n--) {
					Shell s = shells[n];
					if (before.contains(s) || s.isDisposed() || !s.isVisible() || !(s.getData() instanceof Window)
							|| Arrays.stream(s.getShells()).anyMatch(c -> !c.isDisposed() && c.isVisible())) {
						continue;
					}
					answer(s, seen);
					return false;
				}
				return wizard.isDisposed();
			});
			if (end) {
				Ui.sync(() -> {
					Ui.display().removeListener(SWT.PreExternalEventDispatch, enter);
					Ui.display().removeListener(SWT.PostExternalEventDispatch, enter);
					return null;
				});
				return String.join(" / ", seen);
			}
			Thread.sleep(100);
		}
		// read on the UI thread, where the message box listener adds to it
		throw new IllegalStateException("not done within 120 s; dialogs seen: " + Ui.sync(() -> String.join(" / ", seen)));
	}

	/** Presses Enter while the message box is open. */
	private static void enter(boolean[] box) {
		if (box[0]) {
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event event = new Event();
				event.type = type;
				event.keyCode = SWT.CR;
				event.character = SWT.CR;
				Ui.display().post(event);
			}
			Ui.display().timerExec(1000, () -> enter(box));
		}
	}

	private static void answer(Shell s, List<String> seen) {
		Object data = s.getData();
		if (data instanceof SelectConfigFileDialog) {
			Tree tree = Ui.find(s, Tree.class, t -> true).get(0);
			List<String> rows = new ArrayList<>();
			for (TreeItem item : tree.getItems()) {
				rows.add(item.getText(0) + " " + item.getText(2));
			}
			seen.add(s.getText() + ": " + rows + " on " + parent(s));
			if (tree.getItemCount() > 0) {
				Ui.select(tree.getItem(0));
				Ui.async(() -> Ui.press(s, "OK"));
			} else {
				s.close();
			}
		} else if (data instanceof WizardDialog && ((WizardDialog) data).getCurrentPage().getWizard() instanceof ConfigureConnectionWizard) {
			WizardDialog dialog = (WizardDialog) data;
			String page = dialog.getCurrentPage().getName();
			Composite control = (Composite) dialog.getCurrentPage().getControl();
			if (page.equals("BwPage") && ((Text) Ui.field(control, "Company:")).getText().isEmpty()) {
				// the runtime point has no fixed company: the user types one
				Ui.type(Ui.field(control, "Company:"), "0");
			} else if (page.equals("BwPage") && ((Text) Ui.field(control, "Configuration file:")).getText().isEmpty()) {
				Ui.async(() -> Ui.press(Ui.button(control, "Browse...")));
			} else if (page.equals("BwPage") && Ui.button(s, "Finish").isEnabled()) {
				// after the Browse dialog's OK, Finish is clicked as a user does; a wizard locked by that dialog takes
				// no click (then, after 20 s, it is pressed directly)
				Long clicked = (Long) s.getData("clicked");
				if (clicked == null) {
					seen.add(s.getText() + " " + page + ": " + Ui.texts(control));
					s.setData("clicked", System.currentTimeMillis());
					click(Ui.button(s, "Finish"));
				} else if (System.currentTimeMillis() - clicked > 20000) {
					seen.add(s.getText() + " took no click on Finish");
					Ui.async(() -> Ui.press(s, "Finish"));
				}
			} else if (Ui.button(s, "Next >").isEnabled() || Ui.button(s, "Finish").isEnabled()) {
				seen.add(s.getText() + " " + page + ": " + Ui.texts(control) + " on " + parent(s));
				String next = Ui.button(s, "Next >").isEnabled() ? "Next >" : "Finish";
				Ui.async(() -> Ui.press(s, next));
			} else {
				seen.add(s.getText() + " " + page + " stuck: " + dialog.getCurrentPage().getErrorMessage());
				Ui.async(() -> Ui.press(s, "Cancel"));
			}
		} else {
			seen.add(s.getText() + ": " + Ui.texts(s));
			Button yes = Ui.find(s, Button.class, b -> b.getText().replace("&", "").equals("Yes")).stream().findFirst().orElse(null);
			Button press = yes != null ? yes : s.getDefaultButton();
			if (press != null) {
				Ui.async(() -> Ui.press(press));
			} else {
				s.close();
			}
		}
	}
}
