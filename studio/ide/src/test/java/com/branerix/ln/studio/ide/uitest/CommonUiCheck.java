package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.help.HelpSystem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.navigator.CommonActionProvider;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.ui.HelpContextIDs;
import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.common.ui.launchers.FourGLProfileTab;

/**
 * The smaller jobs of the common UI:
 * <ul>
 * <li>common.startup (the debug-event listener the UI plug-in's start-up started at the "Debug" point).</li>
 * <li>common.related (the rows of the "Default Related Software Projects" page's grid after Add and the
 * name chosen with the mouse in the row's combo, and when the page is opened again after OK).</li>
 * <li>common.profile (the 4GL profiling tab: its message for a missing client directory, then valid, and what
 * it stores in the launch configuration).</li>
 * <li>common.emptyActions (the menu items the navigator action provider of the extension adds).</li>
 * <li>common.question (the buttons of the yes/no/cancel dialog as the integration explorer opens it, its
 * details, and what No returns).</li>
 * <li>common.help (the context help of two ids of HelpContextIDs).</li>
 * </ul>
 */
public class CommonUiCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		LNStudioCommonCorePlugin core = LNStudioCommonCorePlugin.getDefault();
		out.setProperty("common.startup", "listening: " + core.hasDebugEventsListener() + ", error: " + core.getDebugEventsListenerError());
		out.setProperty("common.related", related());
		out.setProperty("common.profile", profile());
		out.setProperty("common.emptyActions", Ui.sync(() -> {
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.navigator.navigatorContent")) {
				if ("com.branerix.ln.studio.common.ui.explorer.EmptyActionProvider".equals(element.getAttribute("id"))) {
					MenuManager menu = new MenuManager();
					((CommonActionProvider) element.createExecutableExtension("class")).fillContextMenu(menu);
					return String.valueOf(menu.getItems().length);
				}
			}
			return "no action provider";
		}));
		out.setProperty("common.question", question());
		out.setProperty("common.help", HelpSystem.getContext(HelpContextIDs.PROJECT_SERVER_VIEW).getText() + " | "
				+ HelpSystem.getContext(HelpContextIDs.CODEASSIST_PREFERENCE_PAGE).getText());
	}

	private static String related() throws Exception {
		String page = "com.branerix.ln.studio.intg.ui.preferences.DefaultRelatedSPPreferencePage";
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(page));
		List<String> seen = new ArrayList<>();
		seen.addAll(Ui.drive(() -> Ui.press(Ui.button(Ui.page(dialog), "Add")), () -> true));
		String chosen = choose(Ui.sync(() -> Ui.page(dialog)), ProjectServerCheck.PROJECT);
		seen.add(chosen + Ui.sync(() -> rows(Ui.page(dialog))));
		seen.addAll(Ui.ok(dialog));
		seen.add(Ui.sync(() -> {
			PreferenceDialog again = Ui.preferences(page);
			try {
				return "reopened: " + rows(Ui.page(again));
			} finally {
				again.close();
			}
		}));
		return String.join(" / ", seen);
	}

	/**
	 * Chooses the project (or activity) in the name cell of the grid's last row shown (where Add or Add Activity opened its combo) with the mouse: a
	 * click on the combo's arrow at the cell's right end opens its list (clicked again where the list did not open
	 * yet), a click on the project's line in the list chooses it.
	 *
	 * @return "" when chosen, else what stopped it
	 */
	static String choose(Composite page, String project) throws Exception {
		Point cell = Ui.sync(() -> {
			List<Tree> trees = Ui.find(page, Tree.class, t -> true);
			Tree tree = trees.get(trees.size() - 1);
			// the last row shown: a new activity row is the last child of its (expanded) project's row
			TreeItem row = tree.getItem(tree.getItemCount() - 1);
			while (row.getExpanded() && row.getItemCount() > 0) {
				row = row.getItem(row.getItemCount() - 1);
			}
			Rectangle bounds = row.getBounds(0);
			return tree.toDisplay(bounds.x + bounds.width - 5, bounds.y + bounds.height / 2);
		});
		org.eclipse.swt.widgets.List list = null;
		for (int i = 0; i < 60 && list == null; i++) {
			if (i % 20 == 0) {
				click(cell);
			} else {
				Thread.sleep(100);
			}
			list = Ui.sync(() -> {
				for (Shell popup : page.getShell().getShells()) {
					if (popup.isVisible() && !Ui.find(popup, org.eclipse.swt.widgets.List.class, l -> true).isEmpty()) {
						return Ui.find(popup, org.eclipse.swt.widgets.List.class, l -> true).get(0);
					}
				}
				return null;
			});
		}
		if (list == null) {
			return "no combo list opened by clicks on the cell's right end; ";
		}
		org.eclipse.swt.widgets.List shown = list;
		Point line = Ui.sync(() -> {
			int index = shown.indexOf(project);
			return index < 0 ? null : shown.toDisplay(10, (index - shown.getTopIndex()) * shown.getItemHeight() + shown.getItemHeight() / 2);
		});
		if (line == null) {
			return "no " + project + " in the combo's list; ";
		}
		click(line);
		return "";
	}

	/** Clicks the left mouse button at the point of the display, as the user does (through the window system). */
	static void click(Point at) throws Exception {
		for (int type : new int[] { SWT.MouseMove, SWT.MouseDown, SWT.MouseUp }) {
			Event event = new Event();
			event.type = type;
			event.x = at.x;
			event.y = at.y;
			event.button = type == SWT.MouseMove ? 0 : 1;
			Ui.post(event);
			Thread.sleep(200);
		}
		Thread.sleep(300);
		Ui.sync(() -> null);
	}

	private static String rows(Composite page) {
		List<String> rows = new ArrayList<>();
		for (Tree tree : Ui.find(page, Tree.class, t -> true)) {
			for (TreeItem item : tree.getItems()) {
				rows.add(item.getText(0));
			}
		}
		return rows.toString();
	}

	private static String profile() throws Exception {
		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("com.branerix.ln.studio.apps.core.launch.4gl").newInstance(null, "uitest-profile");
		return Ui.sync(() -> {
			Shell shell = new Shell(Ui.display());
			shell.setLayout(new FillLayout());
			try {
				FourGLProfileTab tab = new FourGLProfileTab();
				tab.createControl(shell);
				tab.initializeFrom(configuration);
				Ui.press((Button) Ui.get(tab, "chkEnableProfileButton"));
				Ui.press((Button) Ui.get(tab, "chkClientDirectoryButton"));
				String missing = tab.isValid(configuration) + " " + tab.getErrorMessage();
				Ui.type((Text) Ui.get(tab, "txtClientDirectory"), System.getProperty("java.io.tmpdir"));
				String given = tab.isValid(configuration) + " " + tab.getErrorMessage();
				tab.performApply(configuration);
				return missing + "; " + given + "; stored: "
						+ configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_ENABLE_PROFILE", false) + " "
						+ configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_CDIR", false) + " "
						+ configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_CDIR", "");
			} finally {
				shell.dispose();
			}
		});
	}

	private static String question() throws Exception {
		MultiStatus references = new MultiStatus("com.branerix.ln.studio.ide.uitest", 0, "References", null);
		references.add(new Status(IStatus.WARNING, "com.branerix.ln.studio.ide.uitest", "Tab1.bii uses Tab1.bid"));
		YesNoCancelDetailDialog dialog = Ui.sync(() -> {
			YesNoCancelDetailDialog d = new YesNoCancelDetailDialog(Intg.window().getShell(), "Delete", "Delete Tab1.bid?", references, 6);
			d.setBlockOnOpen(false);
			d.open();
			return d;
		});
		return Ui.sync(() -> {
			Shell shell = dialog.getShell();
			List<String> buttons = new ArrayList<>();
			List<Button> pushButtons = Ui.find(shell, Button.class, b -> (b.getStyle() & SWT.PUSH) != 0);
			for (Button button : pushButtons) {
				buttons.add(button.getText().replace("&", ""));
			}
			// Details
			Ui.press(pushButtons.get(pushButtons.size() - 1));
			List<String> details = new ArrayList<>();
			for (org.eclipse.swt.widgets.List list : Ui.find(shell, org.eclipse.swt.widgets.List.class, l -> true)) {
				details.addAll(java.util.Arrays.asList(list.getItems()));
			}
			Ui.press(shell, "No");
			return buttons + "; " + details + "; returned " + dialog.getReturnCode();
		});
	}
}
