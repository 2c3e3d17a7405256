package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

/**
 * The menu editor's Overview page, on the menu ComponentEditorsCheck made: an entry added (Add, its type chosen
 * in the cell's list: Session), its Name cell opened as a double click opens it and the check's session typed,
 * saved; then a Query entry naming a query the server doesn't know, left unsaved. Keys: menu.types (the type list),
 * menu.entry (the new row's cells), menu.saved (the file holds the session), menu.query (the editor's problems after
 * the query's name), menu.errors.
 */
public class MenuEntriesCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("mt/menu/ded/mtdedt0000.mnu");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = BFlowCheck.page(part, "O&verview");
			Object grid = Ui.get(page, "migEntries");
			out.setProperty("menu.types", Ui.sync(() -> {
				((Button) ComponentEditorsCheck.call(grid, "getBtnAdd")).notifyListeners(SWT.Selection, new Event());
				CCombo type = (CCombo) ComponentEditorsCheck.call(grid, "getInLineComboBox");
				String types = String.join(", ", type.getItems());
				type.select(List.of(type.getItems()).indexOf("Session"));
				type.notifyListeners(SWT.Selection, new Event());
				type.notifyListeners(SWT.FocusOut, new Event());
				return types;
			}));
			out.setProperty("menu.entry", Ui.sync(() -> {
				Tree tree = (Tree) ComponentEditorsCheck.call(grid, "getGridMovableItems");
				TreeItem row = tree.getItem(tree.getItemCount() - 1);
				ComponentEditorsCheck.call(grid, "addInLineControl", row, tree.getItemCount() - 1, 1);
				Text name = (Text) ComponentEditorsCheck.call(grid, "getInLineTextBox");
				name.setText("tdedt1100m000");
				name.notifyListeners(SWT.FocusOut, new Event());
				List<String> cells = new ArrayList<>();
				for (int i = 0; i < tree.getColumnCount(); i++) {
					if (!row.getText(i).isEmpty()) {
						cells.add(row.getText(i));
					}
				}
				return String.join(" | ", cells);
			}));
			Ui.sync(() -> {
				part.doSave(new NullProgressMonitor());
				return null;
			});
			out.setProperty("menu.saved", String.valueOf(new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8)
					.contains("tdedt1100m000")));
			out.setProperty("menu.query", Ui.sync(() -> {
				((Button) ComponentEditorsCheck.call(grid, "getBtnAdd")).notifyListeners(SWT.Selection, new Event());
				CCombo type = (CCombo) ComponentEditorsCheck.call(grid, "getInLineComboBox");
				type.select(List.of(type.getItems()).indexOf("Query"));
				type.notifyListeners(SWT.Selection, new Event());
				type.notifyListeners(SWT.FocusOut, new Event());
				Tree tree = (Tree) ComponentEditorsCheck.call(grid, "getGridMovableItems");
				ComponentEditorsCheck.call(grid, "addInLineControl", tree.getItem(tree.getItemCount() - 1), tree.getItemCount() - 1, 1);
				Text name = (Text) ComponentEditorsCheck.call(grid, "getInLineTextBox");
				name.setText("tdedtq999");
				name.notifyListeners(SWT.FocusOut, new Event());
				List<String> problems = new ArrayList<>();
				for (Object problem : (List<?>) ComponentEditorsCheck.call(part, "getProblems")) {
					problems.add(((Problem) problem).getProblemText());
				}
				return String.join(" | ", problems);
			}));
		} catch (Throwable e) {
			out.setProperty("menu.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
