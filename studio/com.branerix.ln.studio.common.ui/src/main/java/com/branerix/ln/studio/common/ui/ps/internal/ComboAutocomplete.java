package com.branerix.ln.studio.common.ui.ps.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;

/**
 * Type-ahead for combos: while the user types, the text is completed with the first item that
 * starts with what was typed (ignoring case), and the completed part is selected so that further
 * typing replaces it.
 */
public class ComboAutocomplete {

	private ComboAutocomplete() {
	}

	/**
	 * Adds type-ahead to an editable combo.
	 */
	public static void autoCompleteCombo(final Combo combo) {
		combo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (!isTyped(e)) {
					return;
				}
				String typed = combo.getText().substring(0, combo.getSelection().x);
				String item = findItem(combo.getItems(), typed);
				if (item != null && !item.equals(combo.getText())) {
					combo.setText(item);
					combo.setSelection(new Point(typed.length(), item.length()));
				}
			}
		});
	}

	/**
	 * Adds type-ahead to an editable custom combo.
	 */
	public static void autoCompleteCombo(final CCombo combo) {
		combo.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (!isTyped(e)) {
					return;
				}
				String typed = combo.getText().substring(0, Math.min(combo.getSelection().x, combo.getText().length()));
				String item = findItem(combo.getItems(), typed);
				if (item != null && !item.equals(combo.getText())) {
					combo.setText(item);
					combo.setSelection(new Point(typed.length(), item.length()));
				}
			}
		});
	}

	/**
	 * Only printable characters complete; deleting or moving the cursor does not.
	 */
	private static boolean isTyped(KeyEvent e) {
		return e.character >= ' ' && e.character != SWT.DEL;
	}

	/**
	 * @return the first item starting with prefix, ignoring case, or null (also for an empty prefix)
	 */
	static String findItem(String[] items, String prefix) {
		if (prefix.length() == 0) {
			return null;
		}
		String lower = prefix.toLowerCase();
		for (String item : items) {
			if (item.toLowerCase().startsWith(lower)) {
				return item;
			}
		}
		return null;
	}
}
