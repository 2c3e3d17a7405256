package com.branerix.ln.studio.ide.uitest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.texteditor.ITextEditor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.branerix.ln.studio.apps.core.bflow.TestScript;

/**
 * The grid keys of the table editor's Fields grid, on a table made for the check (fields item, qty and the
 * combined field grp), pressed as a user presses them with the grid focused: Ctrl+C, Ctrl+V on qty (a copy qty1
 * after it), Ctrl+Shift+V on grp (qty becomes its child), Alt+Del on qty1 (removed), saved; then the browse keys in
 * the list of qty's domain browse dialog (two more domains made for it): Ctrl+End, Page Up, Ctrl+Home, Page Down.
 * Keys: keys.pasted (the grid's rows), keys.children (grp's child rows), keys.removed (the grid's rows), keys.saved
 * (name[children] of the fields the file holds), keys.browse, keys.errors.
 * On the BFlow test script ComponentEditorsCheck made, its XML page shown: keys.annotation (a problem
 * marker made on the test's file shows in the XML page's annotations), keys.schema (the registered URI resolvers
 * resolve the test's schema), keys.xmlErrors.
 */
public class KeysCheck implements UiCheck {

	private static final String TABLE = "<DR_Table><name>tdkey001</name><type>table</type><description>Keys table</description>"
			+ "<Column><name>item</name><description>Item</description><type>simple</type><position>1</position><isPrimaryKey>true</isPrimaryKey><isMandatory>true</isMandatory><isActive>true</isActive>"
			+ "<datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions></datatype></Column>"
			+ "<Column><name>qty</name><description>Quantity</description><type>simple</type><position>2</position><isMandatory>false</isMandatory><isActive>true</isActive>"
			+ "<datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions></datatype></Column>"
			+ "<Column><name>grp</name><description>Group</description><type>group</type><position>3</position><isMandatory>false</isMandatory><isActive>true</isActive></Column>"
			+ "<Index><name>1</name><description>Item</description><isUnique>true</isUnique><isPrimaryKey>true</isPrimaryKey><isActive>true</isActive>"
			+ "<IndexColumn><column>item</column><position>1</position></IndexColumn></Index><Attachment><type>relnotes</type><contents/></Attachment></DR_Table>";

	private static final String PROBLEM = "com.branerix.ln.studio.apps.core.bflowproblemmarker";
	private static final String RESOLVERS = "org.eclipse.wst.common.uriresolver.resolverExtensions";

	/** two more domains of the package, for the browse dialog's pages */
	private static final String[] DOMAINS = { "tdkey.one", "tdkey.two" };

	@Override
	public void run(Properties out) throws Exception {
		for (String domain : DOMAINS) {
			ComponentEditorsCheck.create(ComponentEditorsCheck.project(), "<DR_Domain><name>" + domain + "</name><type>domain</type><description>Keys domain</description>"
					+ "<datatype><name>" + domain + "</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions><Facet><type>length</type><value>9</value></Facet></datatype>"
					+ "<internalFormat/><displayLength/><divideFactor/><displayFormat/><range/><rangeMessage/><Attachment><type>relnotes</type><contents/></Attachment></DR_Domain>");
		}
		IFile file = ComponentEditorsCheck.create(ComponentEditorsCheck.project(), TABLE);
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object page = BFlowCheck.page(part, "Fie&lds");
			Tree tree = (Tree) Ui.get(page, "treeColumns");
			key(tree, "qty", 'c', SWT.CTRL);
			key(tree, "qty", 'v', SWT.CTRL);
			out.setProperty("keys.pasted", Ui.sync(() -> rows(tree)));
			key(tree, "grp", 'v', SWT.CTRL, SWT.SHIFT);
			out.setProperty("keys.children", Ui.sync(() -> {
				List<String> names = new ArrayList<>();
				for (TreeItem child : find(tree, "grp").getItems()) {
					names.add(child.getText(0));
				}
				return String.join(", ", names);
			}));
			key(tree, "qty1", SWT.DEL, SWT.ALT);
			out.setProperty("keys.removed", Ui.sync(() -> rows(tree)));
			Ui.sync(() -> {
				part.doSave(new NullProgressMonitor());
				return null;
			});
			out.setProperty("keys.saved", fields(file));
			out.setProperty("keys.browse", browse(page, tree));
		} catch (Throwable e) {
			out.setProperty("keys.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		IFile flow = ComponentEditorsCheck.project().getFile("td/bflow/edt/tdedtflow.bflow");
		IEditorPart bflow = ComponentEditorsCheck.open(flow);
		IMarker marker = null;
		try {
			ITextEditor xml = (ITextEditor) BFlowCheck.page(bflow, "XML");
			marker = flow.createMarker(PROBLEM);
			marker.setAttributes(new String[] { IMarker.MESSAGE, IMarker.SEVERITY, IMarker.LINE_NUMBER },
					new Object[] { "marked by the check", IMarker.SEVERITY_WARNING, 2 });
			out.setProperty("keys.annotation", annotations(xml));
			out.setProperty("keys.schema", schema(xml));
		} catch (Throwable e) {
			out.setProperty("keys.xmlErrors", ComponentEditorsCheck.firstLines(e));
		} finally {
			if (marker != null) {
				marker.delete();
			}
			ComponentEditorsCheck.close(bflow);
		}
	}

	/**
	 * The annotations of the BFlow editor's XML page (its file is the test's XML copy, name.bflow.xml).
	 *
	 * @return the page's file: its annotation model's class, the resource and text of each marker annotation
	 */
	private static String annotations(ITextEditor xml) throws Exception {
		return Ui.sync(() -> {
			IAnnotationModel model = xml.getDocumentProvider().getAnnotationModel(xml.getEditorInput());
			List<String> shown = new ArrayList<>();
			for (Iterator<?> all = model.getAnnotationIterator(); all.hasNext();) {
				Annotation annotation = (Annotation) all.next();
				if ("MarkerAnnotation".equals(annotation.getClass().getSimpleName())) {
					shown.add(((IMarker) ComponentEditorsCheck.call(annotation, "getMarker")).getResource().getName() + " " + annotation.getText());
				}
			}
			return ((IFileEditorInput) xml.getEditorInput()).getFile().getName() + ": " + model.getClass().getSimpleName() + " " + shown;
		});
	}

	/**
	 * The resolvers registered for WST's URI resolver resolve the BFlow schema of the XML page's file (the
	 * test's XML names it as its no-namespace schema location), as WST's resolver calls them.
	 *
	 * @return what the resolvers gave and whether it opens the schema of the TestScript element
	 */
	private static String schema(ITextEditor xml) throws Exception {
		String location = Ui.sync(() -> ((IFileEditorInput) xml.getEditorInput()).getFile().getLocationURI().toString());
		List<String> resolved = new ArrayList<>();
		for (IConfigurationElement resolver : Platform.getExtensionRegistry().getConfigurationElementsFor(RESOLVERS)) {
			Object extension = resolver.createExecutableExtension("class");
			String uri = (String) ComponentEditorsCheck.call(extension, "resolve", null, location, null, TestScript.SCHEMA_ALIAS);
			String xsd;
			try (InputStream in = new URL(uri).openStream()) {
				xsd = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			resolved.add(uri + " (schema of TestScript: " + (xsd.contains("schema") && xsd.contains("name=\"TestScript\"")) + ")");
		}
		return String.join(", ", resolved);
	}

	/**
	 * Selects the row, puts the pointer on the grid and focuses it (the grid's handlers are activated on focus), then
	 * presses the key with the modifiers as the keyboard sends them.
	 */
	private static void key(Tree tree, String row, int key, int... modifiers) throws Exception {
		Ui.sync(() -> {
			Ui.select(find(tree, row));
			return null;
		});
		key(tree, key, modifiers);
	}

	/** Puts the pointer on the control and focuses it, then presses the key with the modifiers. */
	private static void key(Control control, int key, int... modifiers) throws Exception {
		Ui.sync(() -> {
			control.getShell().forceActive();
			Point centre = control.toDisplay(control.getSize().x / 2, control.getSize().y / 2);
			Event move = new Event();
			move.type = SWT.MouseMove;
			move.x = centre.x;
			move.y = centre.y;
			Ui.display().post(move);
			control.forceFocus();
			return null;
		});
		Thread.sleep(300);
		List<Event> events = new ArrayList<>();
		for (int modifier : modifiers) {
			events.add(event(SWT.KeyDown, modifier, (char) 0));
		}
		// a key code (SWT.DEL, SWT.PAGE_DOWN, ...) or a character
		boolean code = key == SWT.DEL || (key & SWT.KEYCODE_BIT) != 0;
		events.add(event(SWT.KeyDown, code ? key : 0, code && key != SWT.DEL ? 0 : (char) key));
		events.add(event(SWT.KeyUp, code ? key : 0, code && key != SWT.DEL ? 0 : (char) key));
		for (int i = modifiers.length - 1; i >= 0; i--) {
			events.add(event(SWT.KeyUp, modifiers[i], (char) 0));
		}
		Ui.post(events.toArray(new Event[0]));
		Thread.sleep(500);
		Ui.sync(() -> null);
	}

	/**
	 * Opens the domain browse dialog of the field qty (Browse...), presses the browse keys in its list: last,
	 * previous, first, next; then cancels it.
	 *
	 * @return the list's rows and its selected row (in brackets) first and after each key; after the dialog closed,
	 *         whether the next key's command still has a handler
	 */
	private static String browse(Object page, Tree tree) throws Exception {
		List<Shell> before = Ui.sync(() -> {
			Ui.select(find(tree, "qty"));
			return List.of(Ui.display().getShells());
		});
		Ui.async(() -> {
			try {
				((org.eclipse.swt.widgets.Button) Ui.get(page, "btnBrowseDomain")).notifyListeners(SWT.Selection, new Event());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		Shell dialog = TableFieldsCheck.newShell(before);
		List<String> seen = new ArrayList<>();
		try {
			Table list = Ui.sync(() -> Ui.find(dialog, Table.class, t -> true).get(0));
			seen.add(Ui.sync(() -> listed(list)));
			int[][] keys = { { SWT.END, SWT.CTRL }, { SWT.PAGE_UP }, { SWT.HOME, SWT.CTRL }, { SWT.PAGE_DOWN } };
			for (int[] key : keys) {
				key(list, key[0], java.util.Arrays.copyOfRange(key, 1, key.length));
				seen.add(Ui.sync(() -> listed(list)));
			}
		} finally {
			Ui.sync(() -> {
				Ui.press(dialog, "Cancel");
				return null;
			});
			Ui.closed(dialog);
		}
		return String.join(" / ", seen) + "; closed: " + Ui.sync(() -> PlatformUI.getWorkbench().getService(ICommandService.class)
				.getCommand("com.branerix.ln.studio.apps.ui.browse.down").isHandled());
	}

	/** @return the rows of the list, the selected one in brackets */
	private static String listed(Table list) {
		List<String> rows = new ArrayList<>();
		for (TableItem item : list.getItems()) {
			rows.add(list.isSelected(list.indexOf(item)) ? "[" + item.getText() + "]" : item.getText());
		}
		return String.join(" ", rows);
	}

	private static Event event(int type, int keyCode, char character) {
		Event event = new Event();
		event.type = type;
		event.keyCode = keyCode;
		event.character = character;
		return event;
	}

	private static TreeItem find(Tree tree, String name) {
		for (TreeItem item : tree.getItems()) {
			if (item.getText(0).equals(name)) {
				return item;
			}
		}
		throw new IllegalStateException("no row " + name + " in " + rows(tree));
	}

	/** @return the grid's field names, comma-separated */
	private static String rows(Tree tree) {
		List<String> names = new ArrayList<>();
		for (TreeItem item : tree.getItems()) {
			names.add(item.getText(0));
		}
		return String.join(", ", names);
	}

	/** @return name[children] of each field the file holds */
	private static String fields(IFile file) throws Exception {
		List<String> fields = new ArrayList<>();
		Element table = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.getContents(true)).getDocumentElement();
		for (Node column = table.getFirstChild(); column != null; column = column.getNextSibling()) {
			if (column.getNodeName().equals("Column")) {
				List<String> children = new ArrayList<>();
				String name = "";
				for (Node child = column.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child.getNodeName().equals("name")) {
						name = child.getTextContent();
					} else if (child.getNodeName().equals("ColumnRelationship")) {
						children.add(((Element) child).getElementsByTagName("column").item(0).getTextContent());
					}
				}
				fields.add(name + (children.isEmpty() ? "" : children.toString()));
			}
		}
		return String.join(", ", fields);
	}
}
