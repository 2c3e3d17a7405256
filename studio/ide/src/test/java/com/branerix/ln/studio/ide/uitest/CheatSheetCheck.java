package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/**
 * Help > Cheat Sheets... lists the studio's cheat sheets; each one chosen there opens in the Cheat Sheets
 * view, and each step's "Click to perform" opens its wizard (cancelled, then the step skipped). Keys:
 * cheatsheet.list (the Integration category's cheat sheets), cheatsheet.project and cheatsheet.import (per step:
 * the wizard's title and page), cheatsheet.dialogs (other dialogs that opened meanwhile, e.g. the licence refusal).
 */
public class CheatSheetCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		List<String> dialogs = new ArrayList<>();
		out.setProperty("cheatsheet.project", steps(open("Create an Integration Project", out), dialogs));
		out.setProperty("cheatsheet.import", steps(open("Import from the Server", out), dialogs));
		out.setProperty("cheatsheet.dialogs", String.join(" | ", dialogs));
	}

	/** Help > Cheat Sheets..., the cheat sheet chosen in the Integration category, OK. */
	private static Composite open(String name, Properties out) throws Exception {
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		Ui.async(() -> {
			Menu bar = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getMenuBar();
			Menu help = item(bar, "Help").getMenu();
			help.notifyListeners(SWT.Show, new Event());
			item(help, "Cheat Sheets...").notifyListeners(SWT.Selection, new Event());
		});
		Shell dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && s.isVisible()) {
						return s;
					}
				}
				return null;
			});
		}
		Shell shell = dialog;
		Ui.sync(() -> {
			Tree tree = Ui.find(shell, Tree.class, t -> true).get(0);
			TreeItem category = find(tree.getItems(), "Integration");
			Event expand = new Event();
			expand.item = category;
			tree.notifyListeners(SWT.Expand, expand);
			category.setExpanded(true);
			List<String> names = new ArrayList<>();
			for (TreeItem sheet : category.getItems()) {
				names.add(sheet.getText());
			}
			out.setProperty("cheatsheet.list", String.join(" | ", names));
			Ui.select(find(category.getItems(), name));
			Ui.press(shell, "OK");
			return null;
		});
		Ui.closed(shell);
		Composite view = Ui.sync(() -> {
			Object part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("org.eclipse.ui.cheatsheets.views.CheatSheetView");
			Object site = part.getClass().getMethod("getSite").invoke(part);
			Object model = site.getClass().getMethod("getModel").invoke(site);
			return (Composite) model.getClass().getMethod("getWidget").invoke(model);
		});
		// Click to Begin, again while the view shows no step (on a busy machine it took no click before it was ready)
		for (int i = 0; i < 20 && Ui.sync(() -> link(view, "Click to perform")) == null; i++) {
			if (Ui.sync(() -> link(view, "Click to Begin")) != null) {
				click(view, "Click to Begin");
			}
			Thread.sleep(500);
		}
		return view;
	}

	/** Each step: Click to perform, the wizard seen and cancelled, Click to skip (where there is a next step). */
	private static String steps(Composite view, List<String> dialogs) throws Exception {
		List<String> seen = new ArrayList<>();
		ImageHyperlink perform = Ui.sync(() -> link(view, "Click to perform"));
		while (perform != null) {
			List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
			ImageHyperlink step = perform;
			Ui.async(() -> activate(step));
			Shell shell = wizard(before, dialogs);
			seen.add(Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && s != shell && s.isVisible()) {
						dialogs.add(s.getText() + ": " + Ui.texts(s));
						s.close();
					}
				}
				WizardDialog wizard = (WizardDialog) shell.getData();
				String title = shell.getText() + " (" + wizard.getCurrentPage().getName() + ")";
				Ui.press(shell, "Cancel");
				return title;
			}));
			if (!Ui.sync(() -> link(view, "Click to skip") != null)) {
				break;
			}
			click(view, "Click to skip");
			// the next step's link, once the skipped step's is gone
			for (int i = 0; i < 50 && perform == step; i++) {
				Thread.sleep(100);
				perform = Ui.sync(() -> link(view, "Click to perform"));
			}
			if (perform == step) {
				break;
			}
		}
		return String.join(" | ", seen);
	}

	/**
	 * @return the wizard the step opened, waited for up to 60 s; a dialog before it (the importer's licence refusal,
	 *         which its init shows where a project is selected) is read and closed by its OK, as a user closes it
	 */
	private static Shell wizard(List<Shell> before, List<String> dialogs) throws Exception {
		for (int i = 0; i < 600; i++) {
			Shell wizard = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && s.isVisible() && s.getData() instanceof WizardDialog) {
						return s;
					}
				}
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && s.isVisible() && s.getDefaultButton() != null) {
						dialogs.add(s.getText() + ": " + Ui.texts(s));
						Ui.press(s.getDefaultButton());
					}
				}
				return null;
			});
			if (wizard != null) {
				return wizard;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no wizard opened; dialogs: " + dialogs);
	}

	private static void click(Composite view, String tip) throws Exception {
		Ui.sync(() -> {
			activate(link(view, tip));
			return null;
		});
	}

	/** @return the visible link of the cheat sheet whose text or tool tip starts with the words */
	private static ImageHyperlink link(Composite view, String words) {
		List<ImageHyperlink> links = Ui.find(view, ImageHyperlink.class, l -> l.isVisible()
				&& (l.getText() != null && l.getText().startsWith(words) || l.getToolTipText() != null && l.getToolTipText().startsWith(words)));
		return links.isEmpty() ? null : links.get(0);
	}

	/** A click on the link: mouse down and up inside it with the first button. */
	private static void activate(ImageHyperlink link) {
		for (int type : new int[] { SWT.MouseDown, SWT.MouseUp }) {
			Event event = new Event();
			event.button = 1;
			event.x = 1;
			event.y = 1;
			link.notifyListeners(type, event);
		}
	}

	private static MenuItem item(Menu menu, String text) {
		for (MenuItem item : menu.getItems()) {
			if (item.getText().replace("&", "").startsWith(text)) {
				return item;
			}
		}
		throw new IllegalStateException("no menu item " + text);
	}

	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new IllegalStateException("no item " + text);
	}
}
