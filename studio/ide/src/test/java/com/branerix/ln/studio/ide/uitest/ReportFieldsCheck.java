package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

/**
 * S-17: the report editor's Input Fields page, on the report ComponentEditorsCheck made: an input field added (Add,
 * the table field tdedt001.item typed into the grid), saved. Keys: report.inputField (the new row's cells),
 * report.saved (the file holds the field), report.errors.
 */
public class ReportFieldsCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("rt/report/ded/rtdedt110001000.rpt");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = BFlowCheck.page(part, "&Input Fields");
			Object section = Ui.get(page, "inputFieldSection");
			Object grid = Ui.get(section, "migInputFields");
			Ui.sync(() -> {
				((Button) ComponentEditorsCheck.call(grid, "getBtnAdd")).notifyListeners(SWT.Selection, new Event());
				Text cell = (Text) ComponentEditorsCheck.call(grid, "getInLineTextBox");
				cell.setText("tdedt001.item");
				cell.notifyListeners(SWT.FocusOut, new Event());
				return null;
			});
			Thread.sleep(500);
			out.setProperty("report.inputField", Ui.sync(() -> {
				Tree tree = (Tree) ComponentEditorsCheck.call(grid, "getGridMovableItems");
				TreeItem row = tree.getItem(tree.getItemCount() - 1);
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
			out.setProperty("report.saved", String.valueOf(new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8)
					.contains("tdedt001.item")));
		} catch (Throwable e) {
			out.setProperty("report.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
