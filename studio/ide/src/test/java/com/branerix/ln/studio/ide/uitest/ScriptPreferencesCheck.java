package com.branerix.ln.studio.ide.uitest;

import java.util.List;
import java.util.Properties;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Each script preference page of the common UI opens, a value is changed (its first check box; on the
 * code templates page the first template's enabled mark), OK stores it, and the page opened again shows it (and
 * changes it back). Keys:
 * script.&lt;page&gt; = "before -> after, reopened: value" of the changed setting.
 */
public class ScriptPreferencesCheck implements UiCheck {

	private static final String PREFIX = "com.branerix.ln.studio.common.ui.script.";
	private static final String[] PAGES = { "EditorPreference", "SyntaxPreferencePage", "preferences.Folding",
			"preferences.CodeAssist", "preferences.template.TemplatePage" };

	@Override
	public void run(Properties out) throws Exception {
		for (String page : PAGES) {
			PreferenceDialog dialog = Ui.sync(() -> Ui.preferences(PREFIX + page));
			boolean before = Ui.sync(() -> toggle(Ui.page(dialog)));
			Ui.ok(dialog);
			PreferenceDialog again = Ui.sync(() -> Ui.preferences(PREFIX + page));
			String reopened = Ui.sync(() -> String.valueOf(value(Ui.page(again))));
			out.setProperty("script." + page, before + " -> " + !before + ", reopened: " + reopened);
			// changed back, for the script viewer's check
			Ui.sync(() -> toggle(Ui.page(again)));
			Ui.ok(again);
		}
	}

	/** @return the value before the change */
	private static boolean toggle(Composite page) {
		Table templates = templates(page);
		if (templates != null) {
			TableItem item = templates.getItem(0);
			boolean before = item.getChecked();
			item.setChecked(!before);
			Event event = new Event();
			event.detail = SWT.CHECK;
			event.item = item;
			templates.notifyListeners(SWT.Selection, event);
			return before;
		}
		Button check = checkBox(page);
		boolean before = check.getSelection();
		Ui.press(check);
		return before;
	}

	private static boolean value(Composite page) {
		Table templates = templates(page);
		return templates != null ? templates.getItem(0).getChecked() : checkBox(page).getSelection();
	}

	private static Table templates(Composite page) {
		List<Table> tables = Ui.find(page, Table.class, t -> (t.getStyle() & SWT.CHECK) != 0 && t.getItemCount() > 0);
		return tables.isEmpty() ? null : tables.get(0);
	}

	private static Button checkBox(Composite page) {
		return Ui.find(page, Button.class, b -> (b.getStyle() & SWT.CHECK) != 0 && b.isEnabled()).get(0);
	}
}
