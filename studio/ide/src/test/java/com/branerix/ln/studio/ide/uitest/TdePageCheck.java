package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

/**
 * "View TDE" turned on on the Multi-page Editors preference page; the message editor, on the message
 * ComponentEditorsCheck made, then shows its TDE page with the component's tree. The preference is turned off
 * again. Keys: tde.pages (the editor's pages), tde.tree (the TDE page's items, two levels), tde.errors.
 */
public class TdePageCheck implements UiCheck {

	private static final String PAGE = "com.branerix.ln.studio.apps.ui.preferences.MultipagePreferences";

	@Override
	public void run(Properties out) throws Exception {
		viewTde(true);
		try {
			IFile file = ComponentEditorsCheck.project().getFile("td/message/tdedt0001.msg");
			IEditorPart part = ComponentEditorsCheck.open(file);
			try {
				out.setProperty("tde.pages", ComponentEditorsCheck.pages(part));
				out.setProperty("tde.tree", Ui.sync(() -> {
					for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
						if ("&TDE Documentation".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
							ComponentEditorsCheck.call(part, "setActivePage", i);
						}
					}
					TreeViewer viewer = (TreeViewer) Ui.get(ComponentEditorsCheck.call(part, "getActivePageInstance"), "viewer");
					viewer.expandToLevel(2);
					List<String> items = new ArrayList<>();
					for (TreeItem item : viewer.getTree().getItems()) {
						items.add(item.getText());
						for (TreeItem child : item.getItems()) {
							items.add(item.getText() + "/" + child.getText());
						}
					}
					return String.join(", ", items);
				}));
			} finally {
				ComponentEditorsCheck.close(part);
			}
		} catch (Throwable e) {
			out.setProperty("tde.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			viewTde(false);
		}
	}

	/** Sets "View TDE" on its preference page, as a user does, and presses OK. */
	private static void viewTde(boolean on) throws Exception {
		PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PAGE));
		Ui.sync(() -> {
			Button view = Ui.find(Ui.page(dialog), Button.class, b -> (b.getStyle() & SWT.CHECK) != 0).get(0);
			if (view.getSelection() != on) {
				Ui.press(view);
			}
			return null;
		});
		Ui.ok(dialog);
	}
}
