package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseReportDefaultSizesDialog;

/**
 * The report editor's Input Fields page, on the report ComponentEditorsCheck made: an input field added (Add,
 * the table field tdedt001.item typed into the grid), saved. Keys: report.inputField (the new row's cells),
 * report.saved (the file holds the field); then its Overview page's Report Size browsed (report.size: size, length x
 * width and font shown after the save and reopening), report.extraNeed (the Layouts page's Extra Need, emptied and
 * left: the text it shows then), report.errors.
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
			// Add's new row takes the focus; a focus event the window system sends meanwhile (the page reads the
			// clipboard, which runs the event loop) ends the edit of the still empty row and removes it: Add again
			boolean typed = false;
			for (int attempt = 0; attempt < 3 && !typed; attempt++) {
				Thread.sleep(attempt == 0 ? 0 : 500);
				typed = Ui.sync(() -> {
					((Button) ComponentEditorsCheck.call(grid, "getBtnAdd")).notifyListeners(SWT.Selection, new Event());
					Text cell = (Text) ComponentEditorsCheck.call(grid, "getInLineTextBox");
					if (cell.isDisposed()) {
						return false;
					}
					cell.setText("tdedt001.item");
					cell.notifyListeners(SWT.FocusOut, new Event());
					return true;
				});
			}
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
			out.setProperty("report.size", size(part, file));
			out.setProperty("report.extraNeed", extraNeed(file));
		} catch (Throwable e) {
			out.setProperty("report.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/**
	 * The Layouts page's Extra Need of the first layout emptied and left.
	 *
	 * @return the text the field shows then, or the error leaving it gave
	 */
	private static String extraNeed(IFile file) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = BFlowCheck.page(part, "&Layouts");
			return Ui.sync(() -> {
				Text extraNeed = (Text) Ui.get(page, "txtExtraLines");
				extraNeed.setText("");
				extraNeed.notifyListeners(SWT.FocusOut, new Event());
				return extraNeed.getText();
			});
		} catch (Throwable e) {
			return ComponentEditorsCheck.firstLines(e);
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/**
	 * The Overview page's Report Size Browse... ("Replace current options?" confirmed, the row LEGAL chosen, OK), saved,
	 * the editor closed and opened again.
	 *
	 * @return the size, length x width and font the page shows then
	 */
	private static String size(IEditorPart part, IFile file) throws Exception {
		Object page = BFlowCheck.page(part, "O&verview");
		Button browse = (Button) Ui.get(page, "btnDefaultSize");
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		AtomicBoolean pressed = new AtomicBoolean();
		Ui.async(() -> {
			try {
				Ui.press(browse);
			} finally {
				pressed.set(true);
			}
		});
		for (int i = 0; i < 300 && !pressed.get(); i++) {
			Thread.sleep(100);
			Ui.sync(() -> {
				for (Shell shell : Ui.display().getShells()) {
					if (before.contains(shell) || shell.isDisposed() || !shell.isVisible()) {
						continue;
					}
					if (shell.getData() instanceof BrowseReportDefaultSizesDialog) {
						Table table = Ui.find(shell, Table.class, t -> true).get(0);
						for (TableItem row : table.getItems()) {
							if (row.getText(0).equals("LEGAL")) {
								table.setSelection(row);
								Event click = new Event();
								click.item = row;
								table.notifyListeners(SWT.Selection, click);
							}
						}
						Ui.press(shell, "OK");
					} else if (shell.getDefaultButton() != null) {
						// the confirmation, answered by its OK
						shell.getDefaultButton().notifyListeners(SWT.Selection, null);
					}
				}
				return null;
			});
		}
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		ComponentEditorsCheck.close(part);
		IEditorPart reopened = ComponentEditorsCheck.open(file);
		try {
			Object shown = BFlowCheck.page(reopened, "O&verview");
			return Ui.sync(() -> ((Text) Ui.get(shown, "txtReportDefaultSize")).getText() + " " + ((Text) Ui.get(shown, "txtReportLength")).getText()
					+ "x" + ((Text) Ui.get(shown, "txtReportWidth")).getText() + " " + ((CCombo) Ui.get(shown, "cmbReportFont")).getText());
		} finally {
			ComponentEditorsCheck.close(reopened);
		}
	}
}
