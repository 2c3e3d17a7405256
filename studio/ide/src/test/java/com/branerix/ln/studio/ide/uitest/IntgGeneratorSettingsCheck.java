package com.branerix.ln.studio.ide.uitest;

import java.util.List;
import java.util.Properties;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * In the IDE: each generator's preference page and its property page on Intg.PROJECT
 * (workspace settings switched off there) keeps a changed value of its first property. Runs after the checks that
 * generate. Keys: settings.&lt;page&gt; = "before -> typed, reopened: value".
 */
public class IntgGeneratorSettingsCheck implements UiCheck {

	private static final String[] PAGES = { "documentation.bid.Documentation", "typesafe.java.Typesafe", "typesafe.wsdl.Typesafe",
			"erpln.Erpln" };

	@Override
	public void run(Properties out) throws Exception {
		for (String page : PAGES) {
			for (String kind : new String[] { "PreferencePage", "PropertyPage" }) {
				String id = "com.branerix.ln.studio.intg.generator." + page + kind;
				String key = "settings." + page + kind;
				try {
					PreferenceDialog dialog = Ui.sync(() -> open(id, kind));
					String typed = Ui.sync(() -> {
						Composite control = Ui.page(dialog);
						List<Button> workspace = Ui.find(control, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0 && b.getSelection());
						if (!workspace.isEmpty()) {
							// the property page's "Use Workspace Settings"
							Ui.press(workspace.get(0));
						}
						Text first = first(control);
						String before = first.getText();
						first.setText(before + "x");
						return before + " -> " + first.getText();
					});
					Ui.ok(dialog);
					String reopened = Ui.sync(() -> {
						PreferenceDialog again = open(id, kind);
						try {
							return first(Ui.page(again)).getText();
						} finally {
							again.close();
						}
					});
					out.setProperty(key, typed + ", reopened: " + reopened);
				} catch (Exception e) {
					out.setProperty(key, "failed: " + e);
				}
			}
		}
	}

	private static PreferenceDialog open(String id, String kind) {
		if (kind.equals("PreferencePage")) {
			return Ui.preferences(id);
		}
		return Ui.properties(Intg.project(Intg.PROJECT), id);
	}

	private static Text first(Composite page) {
		return Ui.find(page, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).get(0);
	}
}
