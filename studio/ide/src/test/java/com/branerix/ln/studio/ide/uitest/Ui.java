package com.branerix.ln.studio.ide.uitest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * What the UI checks do with widgets, from outside the UI thread: run on the UI thread, start something that
 * opens a modal dialog and wait for that dialog, find controls by their text, press buttons.
 */
final class Ui {

	private Ui() {
	}

	/**
	 * @return whether the status is an error logged by the studio, not the workbench's report that a check's own
	 *         syncExec (the checks run in a job's worker thread) came while the UI thread waited on a lock
	 */
	static boolean error(IStatus status) {
		return status.getSeverity() == IStatus.ERROR
				&& !status.getMessage().startsWith("To avoid deadlock while executing Display.syncExec() with argument: com.branerix.ln.studio.ide.uitest.");
	}

	static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}

	/**
	 * Posts the events, as the windowing system's input, from the UI thread (native dialogs run it too): GDK's queue
	 * filled from a check's thread while the UI thread read it made both spin.
	 */
	static void post(Event... events) {
		display().asyncExec(() -> {
			for (Event event : events) {
				display().post(event);
			}
		});
	}

	/** @return what the callable gives, computed on the UI thread */
	static <T> T sync(Callable<T> callable) throws Exception {
		AtomicReference<T> value = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		display().syncExec(() -> {
			try {
				value.set(callable.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return value.get();
	}

	/** Runs on the UI thread without waiting (for what opens a modal dialog). */
	static void async(Runnable runnable) {
		display().asyncExec(runnable);
	}

	/** @return the first visible shell of a wizard dialog, waited for up to 60 s */
	static Shell wizard() throws Exception {
		for (int i = 0; i < 600; i++) {
			Shell shell = sync(() -> {
				for (Shell s : display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && s.getData() instanceof org.eclipse.jface.wizard.WizardDialog) {
						return s;
					}
				}
				return null;
			});
			if (shell != null) {
				return shell;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no wizard opened");
	}

	/** Waits up to 60 s for the shell to close. */
	static void closed(Shell shell) throws Exception {
		for (int i = 0; i < 600 && !sync(shell::isDisposed); i++) {
			Thread.sleep(100);
		}
	}

	/** Opens the preference dialog on the page without blocking (call on the UI thread). */
	static PreferenceDialog preferences(String pageId) {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null, pageId, new String[] { pageId }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Opens the property dialog of the element on the page without blocking (call on the UI thread). */
	static PreferenceDialog properties(IAdaptable element, String pageId) {
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(null, element, pageId, new String[] { pageId }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** @return the control of the dialog's selected page */
	static Composite page(PreferenceDialog dialog) {
		return (Composite) ((org.eclipse.jface.preference.IPreferencePage) dialog.getSelectedPage()).getControl();
	}

	/**
	 * Presses OK (Apply and Close) of the preference dialog: its pages' performOk run and it closes.
	 *
	 * @return the texts of the dialogs that opened meanwhile (each closed by its default button)
	 */
	static List<String> ok(PreferenceDialog dialog) throws Exception {
		return ok(dialog, () -> dialog.getShell() == null || dialog.getShell().isDisposed());
	}

	/**
	 * Presses OK (Apply and Close) of the preference dialog, as {@link #ok(PreferenceDialog)}, but waits only until done
	 * (checked on the UI thread) holds: for a dialog that may stay open.
	 *
	 * @return the texts of the dialogs that opened meanwhile (each closed by its default button)
	 */
	static List<String> ok(PreferenceDialog dialog, Callable<Boolean> done) throws Exception {
		java.lang.reflect.Method ok = PreferenceDialog.class.getDeclaredMethod("okPressed");
		ok.setAccessible(true);
		return drive(() -> {
			try {
				ok.invoke(dialog);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}, done);
	}

	/**
	 * Runs the action on the UI thread without waiting for it; every dialog that opens meanwhile is read and closed
	 * by its default button, until done (checked on the UI thread) holds, for up to 60 s.
	 *
	 * @return the titles and texts of those dialogs
	 */
	static List<String> drive(Runnable action, Callable<Boolean> done) throws Exception {
		List<Shell> before = sync(() -> List.of(display().getShells()));
		List<String> seen = new ArrayList<>();
		AtomicReference<Boolean> finished = new AtomicReference<>(false);
		async(() -> {
			try {
				action.run();
			} finally {
				finished.set(true);
			}
		});
		for (int i = 0; i < 600; i++) {
			boolean end = sync(() -> {
				for (Shell s : display().getShells()) {
					// a progress dialog (shown when an operation runs long, as on a busy machine) closes itself
					if (!before.contains(s) && !s.isDisposed() && s.isVisible() && (s.getStyle() & SWT.APPLICATION_MODAL) != 0
							&& !(s.getData() instanceof org.eclipse.jface.dialogs.ProgressMonitorDialog)) {
						seen.add(s.getText() + ": " + texts(s));
						if (s.getDefaultButton() != null) {
							s.getDefaultButton().notifyListeners(SWT.Selection, null);
						} else {
							s.close();
						}
					}
				}
				return finished.get() && done.call();
			});
			if (end) {
				return seen;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("not done within 60 s; dialogs seen: " + seen);
	}

	/** @return the controls under the composite (depth first) that the test accepts */
	static <T extends Control> List<T> find(Composite parent, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type, test));
			}
		}
		return found;
	}

	/** @return the button with the text (mnemonic ignored) */
	static Button button(Composite parent, String text) {
		List<Button> buttons = find(parent, Button.class, b -> b.getText().replace("&", "").equals(text));
		if (buttons.isEmpty()) {
			throw new IllegalStateException("no button " + text);
		}
		return buttons.get(0);
	}

	/** Selects (or unselects, for a check box) and presses the button. */
	static void press(Button button) {
		if ((button.getStyle() & SWT.RADIO) != 0) {
			for (Button other : find(button.getParent(), Button.class, b -> (b.getStyle() & SWT.RADIO) != 0)) {
				other.setSelection(false);
			}
			button.setSelection(true);
		} else if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, null);
	}

	/** Selects the item of the tree (with its selection event), as a click on it does. */
	static void select(org.eclipse.swt.widgets.TreeItem item) {
		item.getParent().setSelection(item);
		org.eclipse.swt.widgets.Event event = new org.eclipse.swt.widgets.Event();
		event.item = item;
		item.getParent().notifyListeners(SWT.Selection, event);
	}

	/** Presses the button of the wizard or dialog shell (e.g. "Next >", "Finish"). */
	static void press(Shell shell, String buttonText) {
		press(button(shell, buttonText));
	}

	/** @return the Text or Combo that follows the label starting with the prefix (mnemonic ignored) */
	static Control field(Composite parent, String labelPrefix) {
		for (Label label : find(parent, Label.class, l -> l.getText().replace("&", "").startsWith(labelPrefix))) {
			Control[] siblings = label.getParent().getChildren();
			for (int i = 0; i < siblings.length - 1; i++) {
				if (siblings[i] == label) {
					return siblings[i + 1];
				}
			}
		}
		throw new IllegalStateException("no field " + labelPrefix);
	}

	/** Types the text into a Text or Combo, as a user would (modify listeners run). */
	static void type(Control field, String text) {
		if (field instanceof Combo) {
			((Combo) field).setText(text);
		} else {
			((Text) field).setText(text);
		}
	}

	/** @return the texts of the labels, texts and combos of the shell, joined by " | " (what a dialog tells) */
	static String texts(Composite parent) {
		StringBuilder all = new StringBuilder();
		for (Control c : find(parent, Control.class, c -> c instanceof Label || c instanceof Text || c instanceof Combo)) {
			String text = c instanceof Label ? ((Label) c).getText() : c instanceof Text ? ((Text) c).getText() : ((Combo) c).getText();
			if (!text.isEmpty()) {
				all.append(all.length() > 0 ? " | " : "").append(text);
			}
		}
		return all.toString();
	}

	/** @return the field's value (for the private widgets and state of the code's pages) */
	static Object get(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
