package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;

/**
 * In the project "dep1", a table and a session whose main table it is are made through CM, with an in-context
 * model each (as InContextModelCheck makes them); the "Dependent InContext Models" link of the table model's editor
 * opens the view (dependent.view: its tree), then the Task Explorer's "Dependent In-Context Models" on the table's
 * .tbl (dependent.fromTable: the tree); the session model's box checked, the view's "(Re)generate libraries"
 * (dependent.generate: the dialogs seen, whether the library file came into the workspace; dependent.library: the
 * library's decoration after Project > Build Project) and "Checkin selected models" (dependent.checkin: the dialogs
 * seen, whether the model and the library are still checked out) run on it; dependent.errors: what was logged or
 * thrown; dependent.collapsed: whether each top item is still expanded after the view's Collapse All.
 */
public class DependentModelsCheck implements UiCheck {

	static final String TABLE = "tdedt002";
	static final String SESSION = "tdedt1300m000";

	@Override
	public void run(Properties out) throws Exception {
		// the Task Explorer shown first (where it isn't open yet, its helper closes and opens the projects)
		ComponentWizardsCheck.taskExplorer();
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (Ui.error(status)) {
				synchronized (logged) {
					logged.add(ComponentEditorsCheck.firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		try {
			IProject project = ComponentEditorsCheck.project("dep1", "D1");
			InContextModelCheck.ready(project);
			IFile table = ComponentEditorsCheck.create(project, "<DR_Table><name>" + TABLE + "</name><type>table</type><description>Dependent table</description>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Table>");
			ComponentEditorsCheck.create(project, "<DR_Controller><name>" + SESSION + "</name><type>session</type><description>Dependent session</description>"
					+ "<windowType>1</windowType><subType>1</subType><moduleType>1</moduleType><sessionReference>" + SESSION + "</sessionReference>"
					+ "<ControllerTableRelationship><name>" + TABLE + "</name></ControllerTableRelationship>"
					+ "<DR_Module><name>" + SESSION + "</name><Source><sourceName>tdedt130</sourceName><expression>function main()\n{\n}\n</expression></Source></DR_Module>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Controller>");
			IFile tableModel = new InContextModelControl(project, TABLE + ".tabicim").createInContextModel();
			IFile sessionModel = new InContextModelControl(project, SESSION + ".sessicim").createInContextModel();
			IWorkbenchWindow window = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			// the table model editor's "Dependent InContext Models" link
			IEditorPart editor = EditorAnswersCheck.open(tableModel);
			String dialogs = EditorAnswersCheck.click(() -> {
				List<Control> links = Ui.find(ComponentEditorsCheck.activePage(editor), Control.class, control -> {
					try {
						return control.getClass().getSimpleName().equals("Hyperlink") && "Dependent InContext Models".equals(ComponentEditorsCheck.call(control, "getText"));
					} catch (Exception e) {
						return false;
					}
				});
				if (links.isEmpty()) {
					return "no link";
				}
				// activated as by the Enter key
				Event enter = new Event();
				enter.character = '\r';
				links.get(0).notifyListeners(SWT.KeyDown, enter);
				return "";
			});
			IViewPart view = Ui.sync(() -> window.getActivePage().findView("com.branerix.ln.studio.apps.ui.views.DependentInContextModels"));
			CheckboxTreeViewer viewer = (CheckboxTreeViewer) Ui.get(view, "viewer");
			out.setProperty("dependent.view", (dialogs.isEmpty() ? "" : dialogs + " ") + Ui.sync(() -> {
				viewer.expandAll();
				return tree(viewer.getTree().getItems());
			}));
			// the view's Collapse All button pressed: whether the tree's items are still expanded
			out.setProperty("dependent.collapsed", Ui.sync(() -> {
				run(view, "Collapse All");
				List<String> expanded = new ArrayList<>();
				for (TreeItem item : viewer.getTree().getItems()) {
					expanded.add(String.valueOf(item.getExpanded()));
				}
				return expanded.toString();
			}));
			// the Task Explorer's "Dependent In-Context Models" on the table's .tbl; the view works on it from here
			String menu = fromTaskExplorer(table);
			out.setProperty("dependent.fromTable", (menu.isEmpty() ? "" : menu + " ") + Ui.sync(() -> {
				viewer.expandAll();
				return tree(viewer.getTree().getItems());
			}));
			// the session model's box checked, as a click on it does
			Ui.sync(() -> check(viewer, viewer.getTree().getItems(), SESSION + ".sessicim"));
			List<String> generated = dismissing(window, () -> run(view, "(Re)generate libraries"));
			// the view's "Recover modified components" job puts the library and its administration into the workspace
			AppsUiCheck.waitFor(() -> java.util.Arrays.stream(Job.getJobManager().find(null)).noneMatch(j -> j.getName().equals("Recover modified components")), 60);
			IFile library = find(project, SESSION + "i.");
			out.setProperty("dependent.generate", generated + " library in the workspace: " + (library != null));
			if (library != null) {
				// Project > Build Project (the check's workspace doesn't build automatically), then its decoration
				Job.getJobManager().join(ResourcesPlugin.FAMILY_MANUAL_BUILD, null);
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				out.setProperty("dependent.library", Ui.sync(() -> DevelopCheck.decoration(library)));
			}
			List<String> checkedIn = dismissing(window, () -> run(view, "Checkin selected models"));
			out.setProperty("dependent.checkin", checkedIn + " model checked out: " + CMFactory.createCMLocalRegistry(sessionModel).isCheckedout(sessionModel)
					+ ", library checked out: " + (library != null && CMFactory.createCMLocalRegistry(library).isCheckedout(library)));
		} catch (Throwable e) {
			synchronized (logged) {
				logged.add(ComponentEditorsCheck.firstLines(e));
			}
		} finally {
			Platform.removeLogListener(listener);
		}
		synchronized (logged) {
			out.setProperty("dependent.errors", String.join(" || ", logged));
		}
	}

	/**
	 * Runs the action as Ui.drive does; the native message box the view shows its results in (GTK's own dialog, no SWT
	 * shell) is closed by the Escape key a user presses, with the pointer over the window.
	 *
	 * @return the (SWT) dialogs seen, and whether a result box was closed
	 */
	private static List<String> dismissing(IWorkbenchWindow window, Runnable action) throws Exception {
		org.eclipse.swt.graphics.Rectangle bounds = Ui.sync(() -> window.getShell().getBounds());
		java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
		java.util.concurrent.atomic.AtomicInteger keys = new java.util.concurrent.atomic.AtomicInteger();
		Thread escape = new Thread(() -> {
			while (!done.get()) {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					return;
				}
				if (done.get()) {
					return;
				}
				Event move = new Event();
				move.type = SWT.MouseMove;
				move.x = bounds.x + bounds.width / 2;
				move.y = bounds.y + bounds.height / 2;
				Ui.post(move);
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event key = new Event();
					key.type = type;
					key.keyCode = SWT.ESC;
					key.character = SWT.ESC;
					Ui.post(key);
				}
				keys.incrementAndGet();
			}
		});
		escape.setDaemon(true);
		escape.start();
		try {
			List<String> seen = Ui.drive(action, () -> true);
			seen.add(keys.get() > 0 ? "result box closed" : "no result box");
			return seen;
		} finally {
			done.set(true);
		}
	}

	/** Checks the item of the name (its check listener runs as for a click on the box). */
	private static boolean check(CheckboxTreeViewer viewer, TreeItem[] items, String name) {
		for (TreeItem item : items) {
			if (item.getText().startsWith(name)) {
				item.setChecked(true);
				org.eclipse.swt.widgets.Event click = new org.eclipse.swt.widgets.Event();
				click.item = item;
				click.detail = org.eclipse.swt.SWT.CHECK;
				viewer.getTree().notifyListeners(org.eclipse.swt.SWT.Selection, click);
				return true;
			}
			if (check(viewer, item.getItems(), name)) {
				return true;
			}
		}
		return false;
	}

	/** Runs the action of the view's tool bar with the tool tip or text. */
	private static void run(IViewPart view, String text) {
		for (IContributionItem contribution : view.getViewSite().getActionBars().getToolBarManager().getItems()) {
			IAction action = contribution instanceof ActionContributionItem ? ((ActionContributionItem) contribution).getAction() : null;
			if (action != null && (text.equals(action.getText()) || text.equals(action.getToolTipText()))) {
				action.run();
				return;
			}
		}
		throw new IllegalStateException("no action " + text);
	}

	/** @return the project's file whose name starts so, or null */
	private static IFile find(IProject project, String prefix) throws Exception {
		List<IFile> found = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && r.getName().startsWith(prefix)) {
				found.add((IFile) r);
			}
			return true;
		});
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Selects the file in the Task Explorer, opens its context menu and chooses "Dependent In-Context Models", as a
	 * user's right-click and click do.
	 *
	 * @return the dialogs seen, or that the menu lacks the item
	 */
	private static String fromTaskExplorer(IFile file) throws Exception {
		TaskExplorer explorer = ComponentWizardsCheck.taskExplorer();
		MenuItem[] chosen = new MenuItem[1];
		List<String> items = new ArrayList<>();
		Menu menu = Ui.sync(() -> {
			explorer.getCommonViewer().refresh();
			explorer.selectReveal(new StructuredSelection(file));
			Menu context = explorer.getCommonViewer().getTree().getMenu();
			context.notifyListeners(SWT.Show, null);
			for (MenuItem item : context.getItems()) {
				items.add(item.getText().replace("&", ""));
				if (item.getText().replace("&", "").equals("Dependent In-Context Models")) {
					chosen[0] = item;
				}
			}
			return context;
		});
		try {
			if (chosen[0] == null) {
				return "no menu item in " + items;
			}
			return String.join(" | ", DevelopCheck.drive(() -> chosen[0].notifyListeners(SWT.Selection, null), () -> true));
		} finally {
			Ui.sync(() -> {
				menu.notifyListeners(SWT.Hide, null);
				return null;
			});
		}
	}

	/** @return the items' texts, each followed by its children's */
	static String tree(TreeItem[] items) {
		List<String> nodes = new ArrayList<>();
		for (TreeItem item : items) {
			nodes.add(item.getText() + (item.getItemCount() > 0 ? " " + tree(item.getItems()) : ""));
		}
		return nodes.toString();
	}
}
