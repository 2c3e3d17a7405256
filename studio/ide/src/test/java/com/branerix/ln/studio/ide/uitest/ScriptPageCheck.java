package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The script (source) page of the function editor, on the function ComponentEditorsCheck made
 * (folding turned on first on its preference page, which ScriptPreferencesCheck leaves off):
 * its text coloured by kind, its function folded (Collapse All), the Outline view and the Quick Outline listing the
 * function, and Toggle Comment commenting the function's first line and uncommenting it again. Keys: script.colours (the distinct colours of the
 * text), script.folding (regions, collapsed after Collapse All), script.outline (the Outline view's items),
 * script.quickOutline (the items of the Quick Outline popup), script.quickOutlineSearch (the item selected after a key
 * released in its tree while its search box holds "edt"), script.outlineMenu (the Outline view's context menu on
 * the function),
 * script.commented / script.uncommented (that line after each Toggle Comment), script.errors.
 */
public class ScriptPageCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		// folding on, on its preference page, as a user turns it on
		PreferenceDialog preferences = Ui.sync(() -> Ui.preferences("com.branerix.ln.studio.common.ui.script.preferences.Folding"));
		Ui.sync(() -> {
			Button enable = Ui.find(Ui.page(preferences), Button.class, b -> (b.getStyle() & SWT.CHECK) != 0).get(0);
			if (!enable.getSelection()) {
				Ui.press(enable);
			}
			return null;
		});
		Ui.ok(preferences);
		IFile file = ComponentEditorsCheck.project().getFile("td/function/edt/tdedtf0001.fnc");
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
			Thread.sleep(2000);
			out.setProperty("script.colours", Ui.sync(() -> {
				StyledText text = (StyledText) script.getAdapter(Control.class);
				TreeSet<String> colours = new TreeSet<>();
				for (StyleRange range : text.getStyleRanges()) {
					colours.add(range.foreground == null ? "default" : range.foreground.getRGB().toString());
				}
				return colours.size() + ": " + String.join(", ", colours);
			}));
			ProjectionAnnotationModel model = Ui.sync(() -> (ProjectionAnnotationModel) script.getAdapter(ProjectionAnnotationModel.class));
			for (int i = 0; i < 100 && Ui.sync(() -> count(model, false)) == 0; i++) {
				Thread.sleep(100);
			}
			out.setProperty("script.folding", Ui.sync(() -> {
				int regions = count(model, false);
				script.getAction("collapse.all.folding").run();
				return regions + " regions, collapsed " + count(model, true);
			}));
			Ui.sync(() -> {
				script.getAction("expand.all.folding").run();
				return null;
			});
			out.setProperty("script.outline", Ui.sync(() -> {
				IViewPart view = ComponentEditorsCheck.workbenchPage().showView("org.eclipse.ui.views.ContentOutline");
				ComponentEditorsCheck.workbenchPage().activate(part);
				Object page = ComponentEditorsCheck.call(view, "getCurrentPage");
				List<String> items = new ArrayList<>();
				Control control = (Control) ComponentEditorsCheck.call(page, "getControl");
				List<Tree> trees = control instanceof Tree ? List.of((Tree) control) : Ui.find((Composite) control, Tree.class, t -> true);
				for (Tree tree : trees) {
					for (TreeItem item : tree.getItems()) {
						items.add(item.getText());
						item.setExpanded(true);
						for (TreeItem child : item.getItems()) {
							items.add(item.getText() + "/" + child.getText());
						}
					}
				}
				return page.getClass().getSimpleName() + ": " + String.join(", ", items);
			}));
			// the function selected in the Outline view, its context menu shown
			out.setProperty("script.outlineMenu", Ui.sync(() -> {
				Object page = ComponentEditorsCheck.call(ComponentEditorsCheck.workbenchPage().findView("org.eclipse.ui.views.ContentOutline"), "getCurrentPage");
				Tree tree = (Tree) ComponentEditorsCheck.call(page, "getControl");
				Ui.select(tree.getItem(0).getItem(0));
				Menu menu = tree.getMenu();
				menu.notifyListeners(SWT.Show, null);
				List<String> items = new ArrayList<>();
				for (MenuItem item : menu.getItems()) {
					items.add(item.getText());
				}
				menu.notifyListeners(SWT.Hide, null);
				return String.join(", ", items);
			}));
			List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
			Ui.async(() -> script.getAction("quick.outline").run());
			Shell quick = TableFieldsCheck.newShell(before);
			out.setProperty("script.quickOutline", Ui.sync(() -> {
				List<String> items = new ArrayList<>();
				for (Tree tree : Ui.find(quick, Tree.class, t -> true)) {
					for (TreeItem item : tree.getItems()) {
						items.add(item.getText());
						for (TreeItem child : item.getItems()) {
							items.add(item.getText() + "/" + child.getText());
						}
					}
				}
				return String.join(", ", items);
			}));
			// with the search box holding "edt", a key released in the tree searches it again
			Tree outline = Ui.sync(() -> {
				Ui.find(quick, Text.class, t -> t.getEditable()).get(0).setText("edt");
				Tree tree = Ui.find(quick, Tree.class, t -> true).get(0);
				tree.setSelection(tree.getItem(0));
				Event key = new Event();
				key.character = 'e';
				tree.notifyListeners(SWT.KeyUp, key);
				return tree;
			});
			for (int i = 0; i < 100 && Ui.sync(() -> outline.getSelection()[0].getText()).equals("functions"); i++) {
				Thread.sleep(100);
			}
			out.setProperty("script.quickOutlineSearch", Ui.sync(() -> {
				String selected = outline.getSelection()[0].getText();
				quick.close();
				return selected;
			}));
			IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
			// the function's first line (ComponentEditorsCheck typed a comment line above it)
			int line = Ui.sync(() -> document.getLineOfOffset(document.get().indexOf("function edt.two()")));
			out.setProperty("script.commented", Ui.sync(() -> {
				script.selectAndReveal(document.getLineOffset(line), 0);
				script.getAction("toggle.comment").run();
				return document.get(document.getLineOffset(line), document.getLineLength(line)).trim();
			}));
			out.setProperty("script.uncommented", Ui.sync(() -> {
				script.selectAndReveal(document.getLineOffset(line), 0);
				script.getAction("toggle.comment").run();
				return document.get(document.getLineOffset(line), document.getLineLength(line)).trim();
			}));
		} catch (Throwable e) {
			out.setProperty("script.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** @return how many folding regions the model holds (collapsed ones only, where asked) */
	private static int count(ProjectionAnnotationModel model, boolean collapsed) {
		int count = 0;
		for (Iterator<?> it = model.getAnnotationIterator(); it.hasNext();) {
			Object annotation = it.next();
			if (annotation instanceof ProjectionAnnotation && (!collapsed || ((ProjectionAnnotation) annotation).isCollapsed())) {
				count++;
			}
		}
		return count;
	}
}
