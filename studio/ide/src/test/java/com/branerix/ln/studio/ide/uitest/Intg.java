package com.branerix.ln.studio.ide.uitest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.wizards.IWizardDescriptor;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;

/**
 * What the integration checks share: steps run on the UI thread whose outcome (or failure) is a key, message
 * dialogs that open meanwhile read and closed, wizards and popup actions made from their plug-ins' extensions as
 * the workbench makes them, the files of a project.
 */
final class Intg {

	/** The integration project IntgUiCheck creates; the later integration checks use its models. */
	static final String PROJECT = "IntgCheck";

	private Intg() {
	}

	/** Something a step does on the UI thread; it gives what the key records. */
	interface Step {
		Object run() throws Exception;
	}

	/**
	 * Runs the steps' body with a watcher that answers each message, error or question dialog that opens meanwhile with its
	 * default button, as Ui.drive does (it records them, titles and texts, as prefix.dialogs).
	 */
	static void watched(Properties out, String prefix, Callable<Void> body) throws Exception {
		List<String> dialogs = new ArrayList<>();
		boolean[] stop = { false };
		Thread watcher = new Thread(() -> {
			while (!stop[0]) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					return;
				}
				Ui.display().asyncExec(() -> {
					for (Shell s : Ui.display().getShells()) {
						if (!s.isDisposed() && s.isVisible() && answered(s.getData())) {
							dialogs.add(s.getText() + ": " + Ui.texts(s));
							if (s.getDefaultButton() != null) {
								s.getDefaultButton().notifyListeners(org.eclipse.swt.SWT.Selection, null);
							} else {
								s.close();
							}
						}
					}
				});
			}
		}, "intg-dialog-watcher");
		watcher.setDaemon(true);
		watcher.start();
		try {
			body.call();
		} finally {
			stop[0] = true;
			watcher.join();
			out.setProperty(prefix + ".dialogs", String.join(" || ", dialogs));
		}
	}

	/** @return whether the watcher answers the dialog: a message, error or question dialog, not a progress one */
	private static boolean answered(Object dialog) {
		return dialog instanceof IconAndMessageDialog && !(dialog instanceof ProgressMonitorDialog)
				&& !dialog.getClass().getName().endsWith("BlockedJobsDialog");
	}

	/** Runs the step on the UI thread; key = what it gives, or "failed: " and the trace. */
	static void step(Properties out, String key, Step step) {
		try {
			out.setProperty(key, String.valueOf(Ui.sync(step::run)));
		} catch (Throwable e) {
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			out.setProperty(key, "failed: " + trace);
		}
	}

	static IWorkbenchWindow window() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0];
	}

	static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/** @return the wizard of the newWizards, exportWizards or importWizards extension, initialized */
	static IWorkbenchWizard wizard(String kind, String id, IStructuredSelection selection) throws Exception {
		IWizardDescriptor descriptor = kind.equals("new") ? PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id)
				: kind.equals("export") ? PlatformUI.getWorkbench().getExportWizardRegistry().findWizard(id)
						: PlatformUI.getWorkbench().getImportWizardRegistry().findWizard(id);
		IWorkbenchWizard wizard = descriptor.createWizard();
		wizard.init(PlatformUI.getWorkbench(), selection);
		return wizard;
	}

	/** @return the wizard's dialog, open (not blocking) */
	static WizardDialog open(IWorkbenchWizard wizard) {
		WizardDialog dialog = new WizardDialog(window().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Presses Finish: "closed" when the wizard finished, else the current page's error message. */
	static String finish(WizardDialog dialog) throws Exception {
		java.lang.reflect.Method finish = WizardDialog.class.getDeclaredMethod("finishPressed");
		finish.setAccessible(true);
		finish.invoke(dialog);
		if (dialog.getShell() == null || dialog.getShell().isDisposed()) {
			return "closed";
		}
		String error = dialog.getCurrentPage().getErrorMessage();
		dialog.close();
		return "open: " + error;
	}

	/** Creates the project through the new-project wizard of the id (its first page: the name). */
	static String newProject(String wizardId, String name) throws Exception {
		IWorkbenchWizard wizard = wizard("new", wizardId, org.eclipse.jface.viewers.StructuredSelection.EMPTY);
		WizardDialog dialog = open(wizard);
		WizardNewProjectCreationPage page = (WizardNewProjectCreationPage) wizard.getPages()[0];
		Ui.type(Ui.find((org.eclipse.swt.widgets.Composite) page.getControl(), org.eclipse.swt.widgets.Text.class, t -> true).get(0), name);
		return finish(dialog);
	}

	/** The popup menu action of the id, as its object contribution makes it, in the Studio Explorer, given the selection. */
	static org.eclipse.ui.IObjectActionDelegate popupAction(String id, IStructuredSelection selection) throws Exception {
		for (IConfigurationElement contribution : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
			for (IConfigurationElement action : contribution.getChildren("action")) {
				if (id.equals(action.getAttribute("id"))) {
					org.eclipse.ui.IObjectActionDelegate delegate = (org.eclipse.ui.IObjectActionDelegate) action.createExecutableExtension("class");
					Action proxy = new Action() {
					};
					delegate.setActivePart(proxy, window().getActivePage().showView("com.branerix.ln.studio.intg.ui.explorer.StudioExplorer"));
					delegate.selectionChanged(proxy, selection);
					return delegate;
				}
			}
		}
		throw new IllegalStateException("no popup action " + id);
	}

	/**
	 * Points the connection point (made when missing, as the LN Connection Points page makes it) at the stand-in
	 * server, like the point "standin" the harness writes.
	 *
	 * @return host:port
	 */
	static String point(String name, String maxConnections) throws Exception {
		ConnectionPointProperties standin = new ConnectionPreferenceManager().getConnectionPointProperties("standin");
		if (new ConnectionPreferenceManager().getConnectionPointProperties(name) == null) {
			new ConnectionPreferenceManager().create(name, name, null, "");
		}
		ConnectionPreferenceManager points = new ConnectionPreferenceManager();
		ConnectionPointProperties point = points.getConnectionPointProperties(name);
		point.setActivationType("none");
		point.setHostName(standin.getHostName());
		point.setPort(standin.getPort());
		point.setUser(standin.getUser());
		point.setPassword(standin.getPassword(), false);
		point.setMaxConnections(maxConnections);
		point.storeAsPreference(points.getList().indexOf(point));
		return point.getHostName() + ":" + point.getPort();
	}

	/**
	 * Relates the project to the software project of {@link ProjectServerCheck} on its Integration Project property
	 * page, as a user does: "Specify the related software projects" (a test project's page offers it), Add, the
	 * project chosen in the new row's name cell, its Integrated ticked; with an activity also Add Activity on the
	 * project's row, the activity chosen, its Use for Generation ticked; then OK. Call off the UI thread.
	 *
	 * @return the grid's rows (name, ticked) / the dialogs OK opened
	 */
	static String relate(IProject project, String activity) throws Exception {
		String pageId = "com.branerix.ln.studio.intg.ui.properties.IStudioPropertyPage";
		org.eclipse.jface.preference.PreferenceDialog dialog = Ui.sync(() -> Ui.properties(project, pageId));
		List<String> seen = new ArrayList<>();
		Ui.sync(() -> {
			for (org.eclipse.swt.widgets.Button specify : Ui.find(Ui.page(dialog), org.eclipse.swt.widgets.Button.class,
					b -> b.getText().startsWith("Specify"))) {
				Ui.press(specify);
			}
			return null;
		});
		seen.addAll(Ui.drive(() -> Ui.press(Ui.button(Ui.page(dialog), "Add")), () -> true));
		seen.add(CommonUiCheck.choose(Ui.sync(() -> Ui.page(dialog)), ProjectServerCheck.PROJECT));
		Ui.sync(() -> tick(Ui.page(dialog), grid(Ui.page(dialog)).getItem(0)));
		if (activity != null) {
			Ui.sync(() -> {
				Ui.select(grid(Ui.page(dialog)).getItem(0));
				return null;
			});
			seen.addAll(Ui.drive(() -> Ui.press(Ui.button(Ui.page(dialog), "Add Activity")), () -> true));
			seen.add(CommonUiCheck.choose(Ui.sync(() -> Ui.page(dialog)), activity));
			Ui.sync(() -> tick(Ui.page(dialog), grid(Ui.page(dialog)).getItem(0).getItem(0)));
		}
		String rows = Ui.sync(() -> rows(grid(Ui.page(dialog)).getItems(), Ui.page(dialog)));
		seen.addAll(Ui.ok(dialog));
		seen.removeIf(String::isEmpty);
		return rows + " / " + String.join(", ", seen);
	}

	/** @return the related projects grid of the page (its last tree) */
	private static org.eclipse.swt.widgets.Tree grid(org.eclipse.swt.widgets.Composite page) {
		List<org.eclipse.swt.widgets.Tree> trees = Ui.find(page, org.eclipse.swt.widgets.Tree.class, t -> true);
		return trees.get(trees.size() - 1);
	}

	/** @return the check boxes the grid shows in the row, left to right */
	private static List<org.eclipse.swt.widgets.Button> boxes(org.eclipse.swt.widgets.Composite page, org.eclipse.swt.widgets.TreeItem row) {
		org.eclipse.swt.graphics.Rectangle bounds = row.getBounds();
		org.eclipse.swt.graphics.Point top = row.getParent().toDisplay(bounds.x, bounds.y);
		List<org.eclipse.swt.widgets.Button> boxes = Ui.find(page, org.eclipse.swt.widgets.Button.class, b -> {
			if ((b.getStyle() & org.eclipse.swt.SWT.CHECK) == 0 || !b.isVisible()) {
				return false;
			}
			int y = b.toDisplay(0, b.getSize().y / 2).y;
			return y >= top.y && y < top.y + bounds.height;
		});
		boxes.sort(java.util.Comparator.comparingInt(b -> b.toDisplay(0, 0).x));
		return boxes;
	}

	/** Ticks the row's first check box (a project's Integrated, an activity's Use for Generation), as a click does. */
	private static Object tick(org.eclipse.swt.widgets.Composite page, org.eclipse.swt.widgets.TreeItem row) {
		org.eclipse.swt.widgets.Button box = boxes(page, row).get(0);
		if (!box.getSelection()) {
			Ui.press(box);
		}
		return null;
	}

	private static String rows(org.eclipse.swt.widgets.TreeItem[] items, org.eclipse.swt.widgets.Composite page) {
		StringBuilder rows = new StringBuilder();
		for (org.eclipse.swt.widgets.TreeItem item : items) {
			rows.append('[').append(item.getText(0));
			for (org.eclipse.swt.widgets.Button box : boxes(page, item)) {
				rows.append('|').append(box.getSelection());
			}
			rows.append(rows(item.getItems(), page)).append(']');
		}
		return rows.toString();
	}

	/** @return the project's first file with the extension */
	static IFile file(IProject project, String extension) throws Exception {
		IFile[] found = new IFile[1];
		project.accept(r -> {
			if (found[0] == null && r instanceof IFile && extension.equals(r.getFileExtension())) {
				found[0] = (IFile) r;
			}
			return true;
		});
		if (found[0] == null) {
			throw new IllegalStateException("no ." + extension + " file in " + project.getName());
		}
		return found[0];
	}

	/** @return the project's files (paths in the project), space separated */
	static String files(IProject project) throws Exception {
		StringBuilder all = new StringBuilder();
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		project.accept(r -> {
			if (r.getType() == IResource.FILE) {
				all.append(all.length() > 0 ? " " : "").append(r.getProjectRelativePath());
			}
			return true;
		});
		return all.toString();
	}
}
