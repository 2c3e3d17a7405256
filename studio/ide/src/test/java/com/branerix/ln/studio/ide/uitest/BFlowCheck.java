package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;

/**
 * S-27, S-87: the BFlow test editor, on the test script ComponentEditorsCheck made: its XML page edited (an unused
 * variable and a Start Session of the check's session typed in), the Actions page shown, saved; then an action
 * copied from the BFlow palette (Ctrl+C on its Close Session) and pasted before it on the Actions page (Ctrl+V),
 * saved; then the quick fix of the unused variable's problem marker run, saved. Keys: bflow.xml (the Actions page's
 * rows after the XML edit), bflow.xmlSaved (the test XML the file holds has the typed action, variable), bflow.actions (the
 * rows after the paste), bflow.saved (the file's test XML has the pasted action), bflow.quickFix (the marker's
 * message -> the fix's label), bflow.fixSaved (the file's test XML no longer has the variable), bflow.errors.
 * Then the Variables page: a variable added with its Add button and named in the grid's cell editor, its description
 * typed into the cell a double click opens, saved. Keys: bflow.variables (the grid's rows: name, description),
 * bflow.variablesSaved (the file's test XML has the variable with its description).
 */
public class BFlowCheck implements UiCheck {

	private static final String PALETTE = "com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowPalette";
	private static final String PROBLEM = "com.branerix.ln.studio.apps.core.bflowproblemmarker";

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("td/bflow/edt/tdedtflow.bflow");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object xml = page(part, "XML");
			Ui.sync(() -> {
				IDocument document = ((ITextEditor) xml).getDocumentProvider().getDocument(((ITextEditor) xml).getEditorInput());
				int at = document.get().indexOf("<Actions/>");
				document.replace(at, "<Actions/>".length(), "<Variables>\n        <Variable name=\"unusedvar\" type=\"String\" scope=\"Internal\"/>\n    </Variables>\n"
						+ "    <Actions>\n        <StartSession code=\"tdedt1100m000\"/>\n    </Actions>");
				return null;
			});
			Object actions = page(part, "Actions");
			Object actionsGrid = Ui.get(actions, "grid");
			out.setProperty("bflow.xml", Ui.sync(() -> rows(tree(actionsGrid))));
			String typed = saved(part, file);
			out.setProperty("bflow.xmlSaved", typed.contains("<StartSession code=\"tdedt1100m000\"/>") + ", " + typed.contains("unusedvar"));
			Ui.sync(() -> {
				IViewPart palette = ComponentEditorsCheck.workbenchPage().showView(PALETTE);
				ComponentEditorsCheck.workbenchPage().activate(part);
				Object paletteGrid = Ui.get(palette, "grid");
				((StudioGrid<?>) paletteGrid).setSelection(find(tree(paletteGrid).getItems(), "Close Session"));
				key((Composite) ComponentEditorsCheck.call(paletteGrid, "getComposite"), 'c');
				((StudioGrid<?>) actionsGrid).setSelection(tree(actionsGrid).getItem(0));
				key((Composite) ComponentEditorsCheck.call(actionsGrid, "getComposite"), 'v');
				return null;
			});
			out.setProperty("bflow.actions", Ui.sync(() -> rows(tree(actionsGrid))));
			out.setProperty("bflow.saved", String.valueOf(saved(part, file).contains("<CloseSession")));
			out.setProperty("bflow.quickFix", Ui.sync(() -> {
				for (IMarker marker : file.findMarkers(PROBLEM, false, IResource.DEPTH_ZERO)) {
					if ("unusedVariable".equals(marker.getAttribute("subType", ""))) {
						String message = marker.getAttribute(IMarker.MESSAGE, "");
						IMarkerResolution fix = IDE.getMarkerHelpRegistry().getResolutions(marker)[0];
						((WorkbenchMarkerResolution) fix).run(new IMarker[] { marker }, new NullProgressMonitor());
						return message + " -> " + fix.getLabel();
					}
				}
				return "no unused-variable marker";
			}));
			out.setProperty("bflow.fixSaved", String.valueOf(!saved(part, file).contains("unusedvar")));
			Object variables = page(part, "Variables");
			Object variablesGrid = Ui.get(variables, "variablesGrid");
			Composite table = Ui.sync(() -> (Composite) ComponentEditorsCheck.call(variablesGrid, "getComposite"));
			Ui.sync(() -> {
				Ui.press(Ui.button((Composite) ComponentEditorsCheck.call(variables, "getPartControl"), "Add"));
				// the new row's Name cell is being edited
				cell(table, "checkvar");
				TableItem row = ((Table) table).getItem(0);
				Rectangle bounds = row.getBounds(6);
				Event click = new Event();
				click.x = bounds.x + bounds.width / 2;
				click.y = bounds.y + bounds.height / 2;
				click.button = 1;
				table.notifyListeners(SWT.MouseDoubleClick, click);
				cell(table, "described by the check");
				return null;
			});
			out.setProperty("bflow.variables", Ui.sync(() -> {
				TableItem row = ((Table) table).getItem(0);
				return ((Table) table).getItemCount() + ": " + row.getText(0) + ", " + row.getText(6);
			}));
			String held = saved(part, file);
			out.setProperty("bflow.variablesSaved", String.valueOf(held.contains("name=\"checkvar\"") && held.contains("description=\"described by the check\"")));
		} catch (Throwable e) {
			out.setProperty("bflow.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Types the value into the grid's open cell editor and presses Enter, then leaves the cell (call on the UI thread). */
	static void cell(Composite table, String value) {
		Text text = Ui.find(table, Text.class, t -> !t.isDisposed()).get(0);
		Event stroke = new Event();
		stroke.keyCode = value.charAt(0);
		stroke.character = value.charAt(0);
		stroke.text = value;
		stroke.end = text.getText().length();
		text.notifyListeners(SWT.Verify, stroke);
		text.setText(value);
		text.notifyListeners(SWT.DefaultSelection, new Event());
		text.notifyListeners(SWT.FocusOut, new Event());
	}

	/** Presses Ctrl and the key on the grid, as its short keys take it. */
	private static void key(Composite grid, char key) {
		Event event = new Event();
		event.stateMask = SWT.MOD1;
		event.character = key;
		event.keyCode = key;
		grid.notifyListeners(SWT.KeyDown, event);
	}

	private static Tree tree(Object grid) throws Exception {
		return Ui.find((Composite) Ui.get(grid, "gridComposite"), Tree.class, t -> true).get(0);
	}

	/** @return the item of the text, at any depth */
	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
			TreeItem found = find(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the tree's rows (depth first), comma-separated */
	private static String rows(Tree tree) {
		List<String> rows = new ArrayList<>();
		rows(tree.getItems(), rows);
		return String.join(", ", rows);
	}

	private static void rows(TreeItem[] items, List<String> rows) {
		for (TreeItem item : items) {
			rows.add(item.getText());
			rows(item.getItems(), rows);
		}
	}

	/** @return the editor's page of the title, made active */
	static Object page(IEditorPart part, String title) throws Exception {
		return Ui.sync(() -> {
			for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
				if (title.equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
					ComponentEditorsCheck.call(part, "setActivePage", i);
				}
			}
			Object page = ComponentEditorsCheck.call(part, "getActivePageInstance");
			return page != null ? page : ComponentEditorsCheck.call(part, "getActiveEditor");
		});
	}

	/** @return the test XML the file holds after the editor's save */
	private static String saved(IEditorPart part, IFile file) throws Exception {
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		return Test.getTestXml((DR_AdditionalFile) new TDEFactory().getTDEProperties(file));
	}
}
