package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The delivery activity of {@link ProjectServerCheck} (New Activity of type Delivery, opened
 * by Open Delivery Activity) in the Delivery Explorer:
 * <ul>
 * <li>delivery.explorer: the dialogs while the view shows it, and the view's tree;</li>
 * <li>delivery.solution: Create Solution from the activity's context menu (enabled?), the dialogs of its wizard
 * (finished with its defaults), and the tree after;</li>
 * <li>delivery.editor: the editor the wizard opened, its description typed and saved (dirty, saved);</li>
 * <li>delivery.built: after Build Project, the solution file the server answered: its description, whether it
 * still holds changes to send (actionType change), and the delivery build's problems.</li>
 * </ul>
 */
public class DeliveryCheck implements UiCheck {

	static final String EXPLORER = "com.branerix.ln.studio.apps.pmc.ui.views.DeliveryExplorer";

	@Override
	public void run(Properties out) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		IProject delivery = ResourcesPlugin.getWorkspace().getRoot().getProject("uidel [" + ProjectServerCheck.PROJECT + "]");
		IViewPart[] view = new IViewPart[1];
		List<String> seen = Ui.drive(() -> {
			try {
				view[0] = window.getActivePage().showView(EXPLORER);
				((TreeViewer) Ui.get(view[0], "viewer")).expandAll();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true);
		TreeViewer viewer = (TreeViewer) Ui.get(view[0], "viewer");
		out.setProperty("delivery.explorer", String.join(" / ", seen) + "; " + Ui.sync(() -> tree(viewer.getTree().getItems())));

		// Create Solution from the delivery activity's context menu, its wizard finished as it opens
		String[] enabled = new String[1];
		Ui.async(() -> {
			TreeItem activity = find(viewer.getTree().getItems(), "[" + ProjectServerCheck.PROJECT + "] uidel");
			Ui.select(activity);
			Menu menu = viewer.getTree().getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem item : menu.getItems()) {
				if (item.getText().replace("&", "").equals("Create Solution")) {
					enabled[0] = String.valueOf(item.isEnabled());
					menu.notifyListeners(SWT.Hide, new Event());
					item.notifyListeners(SWT.Selection, new Event());
				}
			}
		});
		for (int i = 0; i < 50 && enabled[0] == null; i++) {
			Thread.sleep(100);
		}
		if (!"true".equals(enabled[0])) {
			out.setProperty("delivery.solution", String.valueOf(enabled[0]));
			return;
		}
		Shell wizard = Ui.wizard();
		seen = Ui.drive(() -> Ui.press(wizard, "Finish"), wizard::isDisposed);
		out.setProperty("delivery.solution", enabled[0] + " / " + String.join(" / ", seen) + "; "
				+ Ui.sync(() -> {
					viewer.refresh();
					viewer.expandAll();
					return tree(viewer.getTree().getItems());
				}));

		IEditorPart editor = Ui.sync(() -> window.getActivePage().getActiveEditor());
		if (editor == null) {
			out.setProperty("delivery.editor", "no editor");
			return;
		}
		IFile solution = (IFile) editor.getEditorInput().getAdapter(IFile.class);
		Ui.sync(() -> {
			Text text = ComponentEditorsCheck.editable(ComponentEditorsCheck.activePage(editor), "Description");
			Event stroke = new Event();
			stroke.keyCode = 'e';
			stroke.character = 'e';
			stroke.text = "Delivered by the check";
			stroke.end = text.getText().length();
			text.notifyListeners(SWT.Verify, stroke);
			text.setText("Delivered by the check");
			text.notifyListeners(SWT.FocusOut, new Event());
			return null;
		});
		Thread.sleep(500);
		boolean dirty = Ui.sync(editor::isDirty);
		Ui.sync(() -> {
			editor.doSave(new NullProgressMonitor());
			return null;
		});
		out.setProperty("delivery.editor", editor.getClass().getSimpleName() + " " + solution.getName() + " dirty " + dirty
				+ " saved " + content(solution).contains("Delivered by the check"));
		ComponentEditorsCheck.close(editor);

		// Project > Build Project: the delivery builder sends the changed solution and saves what the server answers
		delivery.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, new NullProgressMonitor());
		String built = content(solution);
		List<String> problems = new ArrayList<>();
		for (IMarker marker : delivery.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE)) {
			problems.add(String.valueOf(marker.getAttribute(IMarker.MESSAGE)));
		}
		out.setProperty("delivery.built", built.replaceAll("(?s).*<description>(.*?)</description>.*", "$1") + "; changes "
				+ built.contains("actionType=\"change\"") + "; problems " + problems);
	}

	private static String content(IFile file) throws Exception {
		file.refreshLocal(IResource.DEPTH_ZERO, null);
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		throw new IllegalStateException("no " + text + " in the Delivery Explorer");
	}

	private static String tree(TreeItem[] items) {
		List<String> nodes = new ArrayList<>();
		for (TreeItem item : items) {
			nodes.add(item.getText() + (item.getItemCount() > 0 ? tree(item.getItems()) : ""));
		}
		return nodes.toString();
	}
}
