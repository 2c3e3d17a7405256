/*
 * Runs the WSDL generation from end to end in a live workbench. It puts a one-operation WSDL file
 * into the check project, then creates and opens a library component, shows its Source page and
 * fires the generate.wsdl item of the script text's context menu. It fills the dialog that opens
 * with the file's path, polls the editor document for the generated text, saves, and rereads the
 * file. UI work runs on the display thread through Ui.sync or Ui.async, while the waits run on the
 * check's thread.
 */
package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * On the Source page of a library made for the check through CM (so checked out), the text's context menu
 * offers the WSDL generation (command generate.wsdl); clicked, its dialog takes a WSDL file of the workspace (one
 * SOAP service with one operation) and OK replaces the script with the 4GL library generated from it, which is saved
 * into the file. Keys: wsdl.generated (the menu item clicked, the generated functions naming the service or the
 * operation, whether the file holds the operation's function), wsdl.errors.
 */
public class WsdlGenerateCheck implements UiCheck {

	/**
	 * Document/literal SOAP description with one service, ItemService, and one operation, GetItem,
	 * taking a string code and returning a double price.
	 */
	static final String WSDL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<definitions name=\"ItemService\" targetNamespace=\"urn:items\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
			+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"urn:items\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n"
			+ "<types><xsd:schema targetNamespace=\"urn:items\" elementFormDefault=\"qualified\">\n"
			+ "<xsd:element name=\"GetItem\"><xsd:complexType><xsd:sequence><xsd:element name=\"code\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>\n"
			+ "<xsd:element name=\"GetItemResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"price\" type=\"xsd:double\"/></xsd:sequence></xsd:complexType></xsd:element>\n"
			+ "</xsd:schema></types>\n"
			+ "<message name=\"GetItemRequest\"><part name=\"parameters\" element=\"tns:GetItem\"/></message>\n"
			+ "<message name=\"GetItemReply\"><part name=\"parameters\" element=\"tns:GetItemResponse\"/></message>\n"
			+ "<portType name=\"ItemPort\"><operation name=\"GetItem\"><input message=\"tns:GetItemRequest\"/><output message=\"tns:GetItemReply\"/></operation></portType>\n"
			+ "<binding name=\"ItemBinding\" type=\"tns:ItemPort\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
			+ "<operation name=\"GetItem\"><soap:operation soapAction=\"urn:items/GetItem\"/><input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation></binding>\n"
			+ "<service name=\"ItemService\"><port name=\"ItemPort\" binding=\"tns:ItemBinding\"><soap:address location=\"http://localhost/items\"/></port></service>\n"
			+ "</definitions>\n";

	/**
	 * A library whose only function, edt.wsdl, names neither GetItem nor ItemService.New, so it
	 * never shows in the function list built below.
	 */
	static final String LIBRARY = "<DR_Module><name>tdedtdll0002</name><type>library</type><description>WSDL library</description>"
			+ "<Source><sourceName>tdedtdll0002</sourceName><sourceType>6</sourceType><expression>function extern long edt.wsdl()\n{\n\treturn(1)\n}\n</expression></Source>"
			+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Module>";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project();
		IFile wsdl = project.getFile("items.wsdl");
		if (!wsdl.exists()) {
			// IFile.create fails on an existing file, so the WSDL is written only on the first run
			// in a workspace.
			wsdl.create(new ByteArrayInputStream(WSDL.getBytes(StandardCharsets.UTF_8)), true, null);
		}
		IFile file = ComponentEditorsCheck.create(project, LIBRARY);
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			ITextEditor script = (ITextEditor) Ui.get(part, "mScriptEditor");
			// The Source page must be active before its menu is used; the loop selects the tab
			// labelled S&ource, where the ampersand marks the mnemonic.
			IDocument document = Ui.sync(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("S&ource".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				// This live editor document is what the later polling reads, so it shows the
				// generated text before any save.
				return script.getDocumentProvider().getDocument(script.getEditorInput());
			});
			// a right click in the text: its context menu shown, the item clicked
			MenuItem item = Ui.sync(() -> {
				Menu menu = ((StyledText) script.getAdapter(Control.class)).getMenu();
				// Firing SWT.Show runs the menu's show listeners, as a real popup would; JFace
				// menu managers fill in contributed items at that point.
				menu.notifyListeners(SWT.Show, new Event());
				for (MenuItem i : menu.getItems()) {
					if (i.getData() instanceof ActionContributionItem && "com.branerix.ln.studio.apps.command.generate.wsdl".equals(
							((ActionContributionItem) i.getData()).getAction().getActionDefinitionId())) {
						return i;
					}
				}
				throw new IllegalStateException("no generate.wsdl in the context menu");
			});
			String clicked = Ui.sync(item::getText);
			// The shells open before the click, handed to TableFieldsCheck.newShell, whose result
			// is the dialog filled in next.
			List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
			// The click is posted asynchronously, so the check thread is not held while the
			// selection handler and its dialog run.
			Ui.async(() -> item.notifyListeners(SWT.Selection, new Event()));
			Shell dialog = TableFieldsCheck.newShell(before);
			Ui.sync(() -> {
				Text name = Ui.find(dialog, Text.class, t -> t.isEnabled() && (t.getStyle() & SWT.READ_ONLY) == 0).get(0);
				name.setText(wsdl.getLocation().toOSString());
				Ui.press(dialog, "OK");
				return null;
			});
			// Polls up to 600 times at 100 ms, about 60 s; on timeout the loop just ends and the
			// report shows whatever the document holds.
			for (int i = 0; i < 600 && !Ui.sync(() -> document.get().contains("ItemService.New(")); i++) {
				Thread.sleep(100);
			}
			String functions = Ui.sync(() -> {
				List<String> found = new ArrayList<>();
				for (String line : document.get().split("\n")) {
					if (line.startsWith("function extern") && (line.contains("GetItem") || line.contains("ItemService.New"))) {
						// Keeps the name after the return type: "function extern long
						// ItemService.GetItem(string code)" gives "ItemService.GetItem".
						found.add(line.replaceAll("function extern \\S+ ([^(]+).*", "$1"));
					}
				}
				// Saves only after the lines are read, so the file holds the generated script.
				part.doSave(new NullProgressMonitor());
				return String.join(", ", found);
			});
			// With force set to true, the file is read even when the workspace marks it out of
			// sync with the disk.
			String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
			out.setProperty("wsdl.generated", clicked + ": " + functions + "; file holds it: "
					+ content.contains("function extern long ItemService.GetItem("));
		} catch (Throwable e) {
			// Throwable is caught, so assertion errors and failed lookups land under wsdl.errors.
			out.setProperty("wsdl.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
