package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * On the script editor of a function made through CM for the check (its edit saved, then a line
 * typed and left unsaved): its context menu's "Compare with Activity Version" and "Compare with Project Version"
 * open a compare editor of the editor's text and the script the stand-in holds for the activity / the project;
 * "Search in Application" (its command) with a word of the script selected opens the search dialog on it, whose
 * Search lists in the Search view what the stand-in finds; and the "(Re)generate" link of the session's in-context
 * model (InContextModelCheck's) generates it at the stand-in and takes the model back into the file, the one of its
 * library section the library. Keys:
 * compare.activity / compare.project (the dialogs seen, the compare editor's title and labels, whether each side
 * holds the saved and the typed line), search.script (the pattern the dialog took, the result's label and rows, sorted),
 * icm.generate (the dialogs seen, whether the file's generation date changed; then, by the library's "(Re)generate"
 * link, the dialogs seen and whether the library file came into the workspace), actions.errors.
 */
public class ScriptActionsCheck implements UiCheck {

	static final String FUNCTION = "<DR_Module><name>tdcmpf0001</name><type>function</type><description>Compare function</description>"
			+ "<Source><sourceName>tdcmpf0001</sourceName><expression>function cmp.one()\n{\n\tlong compared\n\tcompared = 1\n\treturn(compared)\n}\n</expression></Source>"
			+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Module>";
	static final String SAVED = "| saved by the check";
	static final String TYPED = "| typed by the check";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project();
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
			IFile file = ComponentEditorsCheck.create(project, FUNCTION);
			IEditorPart part = ComponentEditorsCheck.open(file);
			try {
				ITextEditor script = (ITextEditor) Ui.get(part, "mScriptEditor");
				Ui.sync(() -> {
					for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
						if ("S&ource".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
							ComponentEditorsCheck.call(part, "setActivePage", i);
						}
					}
					return null;
				});
				IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
				Ui.sync(() -> {
					document.replace(0, 0, SAVED + "\n");
					part.doSave(new NullProgressMonitor());
					document.replace(0, 0, TYPED + "\n");
					return null;
				});
				out.setProperty("compare.activity", compare(script, "Compare with Activity Version"));
				out.setProperty("compare.project", compare(script, "Compare with Project Version"));
				out.setProperty("search.script", search(script, document, "compared"));
			} finally {
				ComponentEditorsCheck.close(part);
			}
			out.setProperty("icm.generate", generate(project.getFile("td/session/edt/tdedt1100m000.sessicim")));
		} catch (Throwable e) {
			synchronized (logged) {
				logged.add(ComponentEditorsCheck.firstLines(e));
			}
		} finally {
			Platform.removeLogListener(listener);
		}
		synchronized (logged) {
			out.setProperty("actions.errors", String.join(" || ", logged));
		}
	}

	/**
	 * Clicks the item of the script editor's context menu, as a right click in the text and a click on the item do.
	 *
	 * @return the dialogs seen, the compare editor's title and labels, what each side holds
	 */
	private static String compare(ITextEditor script, String label) throws Exception {
		return compare(script, label, "function cmp.one()");
	}

	/** As {@link #compare(ITextEditor, String)}, the server's side also told whether it holds the body. */
	static String compare(ITextEditor script, String label, String body) throws Exception {
		List<IEditorReference> before = Ui.sync(() -> List.of(ComponentEditorsCheck.workbenchPage().getEditorReferences()));
		AtomicReference<String> item = new AtomicReference<>("no item " + label);
		List<String> dialogs = Ui.drive(() -> {
			Menu menu = ((StyledText) script.getAdapter(Control.class)).getMenu();
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem found : menu.getItems()) {
				if (found.getText().replace("&", "").equals(label)) {
					item.set(found.isEnabled() ? "" : "disabled ");
					found.notifyListeners(SWT.Selection, new Event());
				}
			}
			menu.notifyListeners(SWT.Hide, new Event());
		}, () -> true);
		for (int i = 0; i < 100; i++) {
			IEditorPart compare = Ui.sync(() -> {
				for (IEditorReference reference : ComponentEditorsCheck.workbenchPage().getEditorReferences()) {
					if (!before.contains(reference)) {
						return reference.getEditor(true);
					}
				}
				return null;
			});
			if (compare != null) {
				Object input = compare.getEditorInput();
				Object configuration = ComponentEditorsCheck.call(input, "getCompareConfiguration");
				Object result = ComponentEditorsCheck.call(input, "getCompareResult");
				String left = side(result, "getLeft");
				String right = side(result, "getRight");
				Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeEditor(compare, false));
				return item.get() + "dialogs: " + dialogs + ", " + compare.getClass().getSimpleName() + " '" + compare.getTitle() + "': "
						+ ComponentEditorsCheck.call(configuration, "getLeftLabel", (Object) null) + " holds saved "
						+ left.contains(SAVED) + ", typed " + left.contains(TYPED) + "; "
						+ ComponentEditorsCheck.call(configuration, "getRightLabel", (Object) null) + " holds saved "
						+ right.contains(SAVED) + ", typed " + right.contains(TYPED) + ", the function " + right.contains(body);
			}
			Thread.sleep(100);
		}
		return item.get() + "dialogs: " + dialogs + ", no compare editor";
	}

	/** @return the text of the side of the compare result (a DiffNode) */
	private static String side(Object result, String side) throws Exception {
		Object element = ComponentEditorsCheck.call(result, side);
		return new String(((java.io.InputStream) ComponentEditorsCheck.call(element, "getContents")).readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Selects the word in the script and runs "Search in Application" as its key does, then Search in the dialog.
	 *
	 * @return the pattern the dialog shows, the label and rows of the Search view's result
	 */
	private static String search(ITextEditor script, IDocument document, String word) throws Exception {
		List<Shell> before = Ui.sync(() -> {
			script.selectAndReveal(document.get().indexOf(word), word.length());
			return List.of(Ui.display().getShells());
		});
		AtomicReference<Exception> failed = new AtomicReference<>();
		Ui.async(() -> {
			try {
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("com.branerix.ln.studio.apps.command.search.in.application", null);
			} catch (Exception e) {
				failed.set(e);
			}
		});
		Shell dialog = null;
		for (int i = 0; i < 600 && dialog == null && failed.get() == null; i++) {
			dialog = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && !s.isDisposed() && s.isVisible()) {
						return s;
					}
				}
				return null;
			});
			Thread.sleep(100);
		}
		if (dialog == null) {
			return "no dialog: " + (failed.get() == null ? "" : ComponentEditorsCheck.firstLines(failed.get()));
		}
		Shell shell = dialog;
		String pattern = Ui.sync(() -> {
			List<Combo> combos = Ui.find(shell, Combo.class, c -> c.getText().equals(word));
			String title = shell.getText() + ": pattern " + (combos.isEmpty() ? "not " : "") + word;
			// a search in scripts (the page keeps what was chosen last)
			org.eclipse.swt.widgets.Button scripts = Ui.button(shell, "Search in Scripts");
			if (!scripts.getSelection()) {
				Ui.press(scripts);
			}
			Ui.press(shell, "Search");
			return title;
		});
		for (int i = 0; i < 300; i++) {
			String result = Ui.sync(() -> {
				ISearchResultViewPart view = NewSearchUI.getSearchResultView();
				ISearchResultPage page = view == null ? null : view.getActivePage();
				Object input = page == null ? null : ComponentEditorsCheck.call(page, "getInput");
				if (!(input instanceof ISearchResult) || NewSearchUI.isQueryRunning(((ISearchResult) input).getQuery())) {
					return null;
				}
				List<String> rows = new ArrayList<>();
				Control control = ((StructuredViewer) ComponentEditorsCheck.call(page, "getViewer")).getControl();
				for (TableItem row : ((Table) control).getItems()) {
					rows.add(row.getText());
				}
				// the view fills its table in a UI job after the query has ended
				if (rows.isEmpty() && input instanceof AbstractTextSearchResult && ((AbstractTextSearchResult) input).getMatchCount() > 0) {
					return null;
				}
				rows.sort(null);
				return ((ISearchResult) input).getLabel() + ": " + String.join(" | ", rows);
			});
			if (result != null) {
				return pattern + "; " + result;
			}
			Thread.sleep(100);
		}
		return pattern + "; no result in the Search view";
	}

	/**
	 * Opens the in-context model and activates its "(Re)generate" link, as Enter on it does.
	 *
	 * @return the dialogs seen and whether the file's generation date changed
	 */
	private static String generate(IFile model) throws Exception {
		String before = generationDate(model);
		IEditorPart part = ComponentEditorsCheck.open(model);
		try {
			AtomicReference<String> link = new AtomicReference<>("");
			List<String> dialogs = Ui.drive(() -> {
				try {
					// the model's link of the session page (its library section has one of its own)
					Control control = (Control) Ui.get(ComponentEditorsCheck.call(part, "getActivePageInstance"), "mLinkGenerateModel");
					if (control == null) {
						link.set("no (Re)generate link ");
						return;
					}
					Event enter = new Event();
					enter.character = '\r';
					control.notifyListeners(SWT.KeyDown, enter);
				} catch (Exception e) {
					link.set(ComponentEditorsCheck.firstLines(e));
				}
			}, () -> true);
			String after = generationDate(model);
			// and the library of the model, by the link of the page's library section
			List<String> generated = Ui.drive(() -> {
				try {
					Event enter = new Event();
					enter.character = '\r';
					((Control) Ui.get(ComponentEditorsCheck.call(part, "getActivePageInstance"), "mLinkGenerate")).notifyListeners(SWT.KeyDown, enter);
				} catch (Exception e) {
					link.set(ComponentEditorsCheck.firstLines(e));
				}
			}, () -> true);
			IFile library = model.getProject().getFile("td/library/edt/tdedt1100m000i.lib");
			String source = library.exists() ? new String(library.getContents(true).readAllBytes(), StandardCharsets.UTF_8) : "";
			return link.get() + "dialogs: " + dialogs + ", generation date changed: " + (after != null && !after.equals(before)) + "; library: dialogs: "
					+ generated + ", " + library.getProjectRelativePath() + " exists " + library.exists() + ", holds the library of the session "
					+ source.contains("In-context library of session tdedt1100m000");
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** @return the generation date the session model file holds */
	private static String generationDate(IFile model) throws Exception {
		Matcher date = Pattern.compile("generationDate>([^<]*)<").matcher(new String(model.getContents(true).readAllBytes(), StandardCharsets.UTF_8));
		return date.find() ? date.group(1) : null;
	}
}
