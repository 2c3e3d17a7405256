package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FieldMapping;
import com.branerix.ln.studio.common.core.model.tde.concrete.TextField;

/**
 * The session editor's Form Commands and Form Definition pages, on the session ComponentEditorsCheck made
 * (main table tdedt001): a form command added through Add... (its wizard: activation Function edt.cmd, type Form;
 * Finish, and the generate-function-code dialog answered by its default), saved; a group and a field added to the
 * form (the page's Add Group and Add Field), saved; the command removed, saved. Keys: form.commands
 * (the commands tree), form.dialogs (the dialogs Finish opened), form.commandSaved (the file holds edt.cmd),
 * form.script (the script holds the generated function), form.fieldDialogs (the dialogs the adds opened),
 * form.fieldsSaved (the file holds a form group, a form field), form.commandRemoved (the file holds no form
 * command), form.errors.
 */
public class SessionFormCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("td/session/edt/tdedt1100m000.ses");
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object commands = BFlowCheck.page(part, "Form Co&mmands");
			Object commandsTree = Ui.get(commands, "mvFormCommandsTree");
			Ui.async(() -> ((Button) unchecked(() -> ComponentEditorsCheck.call(commandsTree, "getBtnAdd"))).notifyListeners(SWT.Selection, new Event()));
			Shell wizard = Ui.wizard();
			Ui.sync(() -> {
				Object page = ((WizardDialog) wizard.getData()).getCurrentPage();
				choose((Combo) Ui.get(page, "cmbActivationType"), "Function");
				Combo name = (Combo) Ui.get(page, "cmbActivationName");
				name.setText("edt.cmd");
				name.notifyListeners(SWT.FocusOut, new Event());
				choose((Combo) Ui.get(page, "cmbCommandType"), "Form");
				return null;
			});
			out.setProperty("form.dialogs", String.join(" || ", Ui.drive(() -> Ui.press(wizard, "Finish"), wizard::isDisposed)));
			TreeViewer viewer = (TreeViewer) Ui.get(commands, "treeFormCommands");
			out.setProperty("form.commands", Ui.sync(() -> rows(viewer.getTree())));
			String withCommand = save(part, file);
			out.setProperty("form.commandSaved", String.valueOf(withCommand.contains("<FormCommand>") && withCommand.contains("edt.cmd")));
			Object script = Ui.get(part, "mScriptEditor");
			out.setProperty("form.script", String.valueOf(Ui.sync(() -> {
				Object provider = ComponentEditorsCheck.call(script, "getDocumentProvider");
				Object document = ComponentEditorsCheck.call(provider, "getDocument", ComponentEditorsCheck.call(script, "getEditorInput"));
				return ((String) ComponentEditorsCheck.call(document, "get")).contains("function edt.cmd");
			})));

			Object form = BFlowCheck.page(part, "&Form Definition");
			out.setProperty("form.fieldDialogs", String.join(" || ", Ui.drive(() -> {
				((IAction) unchecked(() -> Ui.get(form, "addGroupToolbarItem"))).run();
				((IAction) unchecked(() -> Ui.get(form, "addFieldToolbarItem"))).run();
			}, () -> true)));
			String saved = save(part, file);
			out.setProperty("form.fieldsSaved", saved.contains("<FormGroup>") + ", " + saved.contains("<FormField>"));

			BFlowCheck.page(part, "Form Co&mmands");
			Ui.sync(() -> {
				viewer.getTree().setSelection(viewer.getTree().getItem(0));
				viewer.setSelection(viewer.getSelection());
				((MenuItem) ComponentEditorsCheck.call(commandsTree, "getContextMenuItemRemove")).notifyListeners(SWT.Selection, new Event());
				return null;
			});
			out.setProperty("form.commandRemoved", String.valueOf(!save(part, file).contains("<FormCommand>")));
		} catch (Throwable e) {
			out.setProperty("form.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		satellites(file, out);
		textFields(file, out);
	}

	private interface Call {
		Object call() throws Exception;
	}

	private static Object unchecked(Call call) {
		try {
			return call.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Chooses the item of the combo, as a user picks it from the list. */
	private static void choose(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Modify, new Event());
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** @return the tree's items, comma-separated */
	private static String rows(Tree tree) {
		List<String> names = new ArrayList<>();
		for (TreeItem item : tree.getItems()) {
			names.add(item.getText());
		}
		return String.join(", ", names);
	}

	/** @return what the file holds after the editor's save */
	private static String save(IEditorPart part, IFile file) throws Exception {
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * On the User Interface page a copied text field (what Ctrl+C on its row hands to the clipboard) is pasted twice
	 * (Ctrl+V), and the first row copied; the editor is closed unsaved. Keys: form.textFieldPositions (the positions of
	 * the grid's text fields), form.textFieldCopied (whether the copy holds the row's text field), form.textFieldErrors.
	 */
	private static void textFields(IFile file, Properties out) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object ui = BFlowCheck.page(part, "User &Interface");
			String copied = "<DR_Controller><TextField><name>tdedt001.item</name><description>Item</description><position>1</position>"
					+ "<toTable>tdedt001</toTable><toColumn>item</toColumn><writable>false</writable></TextField></DR_Controller>";
			Tree tree = (Tree) Ui.get(ui, "treeTextFields");
			out.setProperty("form.textFieldPositions", Ui.sync(() -> {
				ComponentEditorsCheck.call(ui, "executePaste", 1, copied);
				ComponentEditorsCheck.call(ui, "executePaste", 1, copied);
				List<String> positions = new ArrayList<>();
				for (TreeItem row : tree.getItems()) {
					positions.add(((TextField) row.getData()).getPosition());
				}
				return String.join(", ", positions);
			}));
			out.setProperty("form.textFieldCopied", Ui.sync(() -> {
				tree.setSelection(tree.getItem(0));
				return String.valueOf(((String) ComponentEditorsCheck.call(ui, "getTdeAsString", 1)).contains("<name>tdedt001.item</name>"));
			}));
		} catch (Throwable e) {
			out.setProperty("form.textFieldErrors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/**
	 * The Overview page's Window Type set to Multi Main Table, then a satellite session with one field mapping copied
	 * on the Satellite Sessions page (what its Copy and Ctrl+C hand to the clipboard); the editor is closed unsaved.
	 * Keys: form.satellitePages (the editor's pages), form.satelliteMappings (the session's mappings after the copy),
	 * form.satelliteErrors.
	 */
	private static void satellites(IFile file, Properties out) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			Object overview = BFlowCheck.page(part, "O&verview");
			Ui.sync(() -> {
				CCombo type = (CCombo) Ui.get(overview, "cmbWindowType");
				type.select(type.indexOf("Multi Main table"));
				type.notifyListeners(SWT.Selection, new Event());
				return null;
			});
			out.setProperty("form.satellitePages", ComponentEditorsCheck.pages(part));
			Object satellites = BFlowCheck.page(part, "Sate&llite Sessions");
			out.setProperty("form.satelliteMappings", String.valueOf(Ui.sync(() -> {
				DR_Controller controller = (DR_Controller) Ui.get(satellites, "tdeController");
				ControllerSatelliteRelationship satellite = new ControllerSatelliteRelationship();
				satellite.name = "tdedt1101m000";
				satellite.description = "Satellite";
				satellite.position = "10";
				FieldMapping mapping = new FieldMapping();
				mapping.fieldNameMMTSession = "tdedt001.item";
				mapping.fieldNameSatelliteSession = "tdedt001.item";
				mapping.position = "1";
				satellite.FieldMapping = new ArrayList<>(List.of(mapping));
				controller.ControllerSatelliteRelationship = new ArrayList<>(List.of(satellite));
				ComponentEditorsCheck.call(satellites, "addControllerSatelliteRelationships");
				Tree tree = (Tree) Ui.get(satellites, "treeSatelliteSessions");
				tree.setSelection(tree.getItem(0));
				ComponentEditorsCheck.call(satellites, "getTdeAsString", 1);
				return satellite.FieldMapping.size();
			})));
		} catch (Throwable e) {
			out.setProperty("form.satelliteErrors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
			// the script page's lookup of the related components, which the opening started, ends before the next check
			ComponentWizardsCheck.relatedComponentsEnded();
		}
	}
}
