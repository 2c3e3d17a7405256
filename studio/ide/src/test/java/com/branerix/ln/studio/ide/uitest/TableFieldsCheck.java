package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The table editor's Fields page, on the table ComponentEditorsCheck made: a field added (Add, its name typed
 * into the grid), its name emptied in the Name field (the message the page shows), its domain browsed (Browse...,
 * the dialog searched with Enter, OK), moved up, saved; then deleted (Remove) and saved. Keys: fields.added (grid
 * rows), fields.emptyName (the section message), fields.moved (grid rows),
 * fields.saved (name:domain of the fields the file holds), fields.deleted (the same after the delete),
 * fields.errors. Then the Indices page: an index added (Add Index), a field given to it (Add Child, the field chosen
 * in the cell's list), one more index added, saved. Keys: indices.fieldChoices (the list), indices.saved (name:fields of each index the
 * file holds). Then the Overview page: the update reference message typed, saved. Keys: overview.updateMessage (the
 * field's text and whether the keystroke was taken), overview.saved (the file holds the message code). Then the
 * editor opened again: fields.labels (name:label of each row of the Fields grid). Then tableview.filtered (the
 * Table Fields view's tree, filtered, of a table that refers to itself).
 */
public class TableFieldsCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("td/table/edt/tdedt001.tbl");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = Ui.sync(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("Fie&lds".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				return ComponentEditorsCheck.call(part, "getActivePageInstance");
			});
			Object grid = Ui.get(page, "migColumns");
			Tree tree = (Tree) Ui.get(page, "treeColumns");
			out.setProperty("fields.added", Ui.sync(() -> {
				((Button) ComponentEditorsCheck.call(grid, "getBtnAdd")).notifyListeners(SWT.Selection, new Event());
				Text cell = (Text) ComponentEditorsCheck.call(grid, "getInLineTextBox");
				cell.setText("edtcode");
				cell.notifyListeners(SWT.FocusOut, new Event());
				return rows(tree);
			}));
			out.setProperty("fields.emptyName", Ui.sync(() -> {
				Ui.select(tree.getItem(1));
				Text name = (Text) Ui.get(page, "txtColumnName");
				name.setText("");
				String message = shown(Ui.get(page, "columnsSectionMessage"));
				name.setText("edtcode");
				return message;
			}));
			List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
			AtomicBoolean browsed = new AtomicBoolean();
			Ui.async(() -> {
				try {
					((Button) uncheckedGet(page, "btnBrowseDomain")).notifyListeners(SWT.Selection, new Event());
				} finally {
					browsed.set(true);
				}
			});
			Shell dialog = newShell(before);
			Ui.sync(() -> {
				Text search = Ui.find(dialog, Text.class, t -> true).get(0);
				search.setText("tdedt");
				Event enter = new Event();
				enter.keyCode = SWT.CR;
				search.notifyListeners(SWT.KeyDown, enter);
				return null;
			});
			// OK once the find filled the list and selected its first row (that enables OK), as the user waits for it
			for (int i = 0; i < 600 && !Ui.sync(() -> Ui.button(dialog, "OK").isEnabled()); i++) {
				Thread.sleep(100);
			}
			Ui.sync(() -> {
				Ui.press(dialog, "OK");
				return null;
			});
			Ui.closed(dialog);
			// the page takes the domain once the dialog closed, on the UI thread: waited for until it did (a sync can run
			// before, while the UI thread waits for a lock)
			for (int i = 0; i < 600 && !browsed.get(); i++) {
				Thread.sleep(100);
			}
			out.setProperty("fields.moved", Ui.sync(() -> {
				((Button) ComponentEditorsCheck.call(grid, "getBtnUp")).notifyListeners(SWT.Selection, new Event());
				return rows(tree);
			}));
			out.setProperty("fields.saved", save(part, file));
			Ui.sync(() -> {
				Ui.select(tree.getItem(0));
				((MenuItem) ComponentEditorsCheck.call(grid, "getContextMenuItemRemove")).notifyListeners(SWT.Selection, new Event());
				return null;
			});
			out.setProperty("fields.deleted", save(part, file));
			// Overview page: the message of a refused update typed (the check's message)
			Object overview = BFlowCheck.page(part, "O&verview");
			out.setProperty("overview.updateMessage", Ui.sync(() -> {
				Text message = (Text) Ui.get(overview, "txtUpdateRefMessageName");
				Event stroke = new Event();
				stroke.keyCode = 't';
				stroke.character = 't';
				stroke.text = "tdedt0001";
				stroke.end = message.getText().length();
				message.notifyListeners(SWT.Verify, stroke);
				message.setText("tdedt0001");
				message.notifyListeners(SWT.FocusOut, new Event());
				return message.getText() + " (" + stroke.doit + ")";
			}));
			save(part, file);
			out.setProperty("overview.saved", String.valueOf(new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8).contains("tdedt0001")));
			// Indices page: an index added (Add Index, its name left as given), a field added to it (Add Child, the
			// field chosen in its cell's list), saved
			Object indices = Ui.sync(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("Ind&ices".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				return ComponentEditorsCheck.call(part, "getActivePageInstance");
			});
			Object indexGrid = Ui.get(indices, "migIndices");
			out.setProperty("indices.fieldChoices", Ui.sync(() -> {
				Ui.press(Ui.button(ComponentEditorsCheck.activePage(part), "Add Index"));
				((Text) ComponentEditorsCheck.call(indexGrid, "getInLineTextBox")).notifyListeners(SWT.FocusOut, new Event());
				Ui.press(Ui.button(ComponentEditorsCheck.activePage(part), "Add Child"));
				CCombo field = (CCombo) ComponentEditorsCheck.call(indexGrid, "getInLineComboBox");
				String choices = String.join(", ", field.getItems());
				field.select(List.of(field.getItems()).indexOf("item Item"));
				field.notifyListeners(SWT.Selection, new Event());
				field.notifyListeners(SWT.FocusOut, new Event());
				return choices;
			}));
			// and one more index, saved before it has a field (its problem is the Indices page's)
			Ui.sync(() -> {
				Ui.press(Ui.button(ComponentEditorsCheck.activePage(part), "Add Index"));
				((Text) ComponentEditorsCheck.call(indexGrid, "getInLineTextBox")).notifyListeners(SWT.FocusOut, new Event());
				return null;
			});
			out.setProperty("indices.saved", indices(part, file));
			ComponentEditorsCheck.close(part);
			out.setProperty("fields.labels", labels(file));
		} catch (Throwable e) {
			out.setProperty("fields.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		out.setProperty("tableview.filtered", filteredView());
	}

	/**
	 * The Table Fields view beside the editor of a table whose field "parent" refers to the table itself, "ite"
	 * typed into its filter, then "par".
	 *
	 * @return the view's tree (name [children]), or what was thrown
	 */
	private static String filteredView() throws Exception {
		String column = "<type>simple</type><isActive>true</isActive><datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype>"
				+ "<nativeDatatype>6</nativeDatatype><dimensions>9</dimensions></datatype></Column>";
		IFile file = ComponentEditorsCheck.create(ComponentEditorsCheck.project(), "<DR_Table><name>tdedt004</name><type>table</type><description>Tree table</description>"
				+ "<Column><name>item</name><description>Item</description><position>1</position>" + column
				+ "<Column><name>parent</name><description>Parent</description><position>2</position>" + column
				+ "<TableRelationship><name>parent</name><toTable>tdedt004</toTable><TableRelationshipColumn><from>parent</from><to>item</to></TableRelationshipColumn></TableRelationship>"
				+ "</DR_Table>");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			return Ui.sync(() -> {
				org.eclipse.ui.IViewPart view = ComponentEditorsCheck.workbenchPage().showView("com.branerix.ln.studio.apps.ui.views.TableFieldsView");
				try {
					Text filter = (Text) Ui.get(view, "filterText");
					Tree tree = ((org.eclipse.jface.viewers.TreeViewer) Ui.get(Ui.get(view, "grid"), "treeViewer")).getTree();
					filter.setText("ite");
					String filtered = DependentModelsCheck.tree(tree.getItems());
					// "par" matches the field that refers back: its expansion must end
					filter.setText("par");
					return filtered + " | " + DependentModelsCheck.tree(tree.getItems());
				} catch (Throwable e) {
					// as the StackOverflowError of a filter that runs round the reference
					return ComponentEditorsCheck.firstLines(e);
				} finally {
					ComponentEditorsCheck.workbenchPage().hideView(view);
				}
			});
		} catch (Throwable e) {
			return ComponentEditorsCheck.firstLines(e);
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	private static Object uncheckedGet(Object object, String name) {
		try {
			return Ui.get(object, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the first new visible shell, waited for up to 60 s */
	static Shell newShell(List<Shell> before) throws Exception {
		for (int i = 0; i < 600; i++) {
			Shell shell = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && !s.isDisposed() && s.isVisible()) {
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
		throw new IllegalStateException("no dialog opened");
	}

	/** @return the grid's field names, comma-separated */
	private static String rows(Tree tree) {
		List<String> names = new ArrayList<>();
		for (TreeItem item : tree.getItems()) {
			names.add(item.getText(0));
		}
		return String.join(", ", names);
	}

	/** @return the text the form text shows */
	static String shown(Object text) throws Exception {
		return ((String) ComponentEditorsCheck.call(Ui.get(text, "model"), "getAccessibleText")).trim();
	}

	/** @return the text of the node's child element of the name ("" where none) */
	private static String text(Element element, String name) {
		Node child = child(element, name);
		return child == null ? "" : child.getTextContent();
	}

	private static Element child(Element element, String name) {
		for (Node child = element == null ? null : element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeName().equals(name)) {
				return (Element) child;
			}
		}
		return null;
	}

	/** @return name:label of each row of the Fields grid of the table's editor opened again */
	private static String labels(IFile file) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = BFlowCheck.page(part, "Fie&lds");
			Tree tree = (Tree) Ui.get(page, "treeColumns");
			return Ui.sync(() -> {
				List<String> labels = new ArrayList<>();
				for (TreeItem item : tree.getItems()) {
					labels.add(item.getText(0) + ":" + item.getText(1));
				}
				return String.join(", ", labels);
			});
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** @return name:fields of each index the file holds after the editor's save */
	private static String indices(IEditorPart part, IFile file) throws Exception {
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		List<String> indices = new ArrayList<>();
		Element table = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.getContents(true)).getDocumentElement();
		for (Node index = table.getFirstChild(); index != null; index = index.getNextSibling()) {
			if (index.getNodeName().equals("Index")) {
				List<String> columns = new ArrayList<>();
				for (Node column = index.getFirstChild(); column != null; column = column.getNextSibling()) {
					if (column.getNodeName().equals("IndexColumn")) {
						columns.add(text((Element) column, "column"));
					}
				}
				indices.add(text((Element) index, "name") + ":" + String.join("+", columns));
			}
		}
		return String.join(", ", indices);
	}

	/** @return name:domain of each field the file holds after the editor's save */
	private static String save(IEditorPart part, IFile file) throws Exception {
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		List<String> fields = new ArrayList<>();
		Element table = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.getContents(true)).getDocumentElement();
		for (Node column = table.getFirstChild(); column != null; column = column.getNextSibling()) {
			if (column.getNodeName().equals("Column")) {
				fields.add(text((Element) column, "name") + ":" + text(child((Element) column, "datatype"), "name"));
			}
		}
		return String.join(", ", fields);
	}
}
