package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;

import com.branerix.ln.studio.apps.internal.ui.CreateDomain;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * The domain editor's Enum/Set page, on an enumerated domain as the new-component wizard's domain page makes it
 * (its Data Type "Enumerated"; the wizard itself can't finish here: the stand-in grants no development licence), created
 * through CM in ComponentEditorsCheck's project (checked out) and opened: a constant added with the page's Add button,
 * its name typed into the cell editor the Add opens and its description into the one a double click opens, saved.
 * Keys: domainEnum.pages, domainEnum.rows (the grid's rows: constant, name, description), domainEnum.dirty, domainEnum.saved (the file's
 * enumeration: the constant with its name, description and the label the save made for it), domainEnum.errors. Runs
 * after KeysCheck, whose browse dialog lists the domains of that project.
 */
public class DomainEnumCheck implements UiCheck {

	static final String DOMAIN = "tdedt.state";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project();
		IEditorPart part = null;
		try {
			// the enumerated domain as the new-component wizard's domain page makes it, created through CM
			DR_Domain domain = (DR_Domain) new CreateDomain(null).createNew(ProjectProperties.instance(project), DOMAIN, "State of the enum check",
					DataType.Enumerated.getItemIndex(), "2");
			ICMComponent cm = CMFactory.createCMComponent(project);
			IFile file = cm.create(domain);
			if (!cm.isCheckedout(file)) {
				// and checked out, as the other editors' components
				cm.checkin(file, "created by the check");
				cm.checkout(file);
			}
			part = ComponentEditorsCheck.open(file);
			out.setProperty("domainEnum.pages", ComponentEditorsCheck.pages(part));
			IEditorPart editor = part;
			Object enumPage = BFlowCheck.page(editor, "Enu&m - Set Data");
			Tree tree = (Tree) Ui.get(enumPage, "treeEnums");
			// Add, again while the page takes no row (on a busy machine the component just checked out was not editable yet)
			AppsUiCheck.waitFor(() -> Ui.sync(() -> {
				Ui.press(Ui.button(tree.getParent(), "Add"));
				if (tree.getItemCount() == 0) {
					return false;
				}
				// the new row's Constant Name cell is being edited
				BFlowCheck.cell(tree, "open");
				Rectangle bounds = tree.getItem(0).getBounds(2);
				Event click = new Event();
				click.x = bounds.x + bounds.width / 2;
				click.y = bounds.y + bounds.height / 2;
				click.button = 1;
				tree.notifyListeners(SWT.MouseDoubleClick, click);
				BFlowCheck.cell(tree, "Open");
				return true;
			}), 10);
			out.setProperty("domainEnum.rows", Ui.sync(() -> {
				List<String> rows = new ArrayList<>();
				for (TreeItem item : tree.getItems()) {
					rows.add(item.getText(0) + " " + item.getText(1) + " " + item.getText(2));
				}
				return String.join(", ", rows);
			}));
			out.setProperty("domainEnum.dirty", String.valueOf(Ui.sync(editor::isDirty)));
			Ui.sync(() -> {
				editor.doSave(new NullProgressMonitor());
				return null;
			});
			String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
			out.setProperty("domainEnum.saved", "dirty: " + Ui.sync(editor::isDirty) + ", file holds it: "
					+ content.replaceAll("\\s+", " ").replaceAll(".*(<Enumeration>.*</Enumeration>).*", "$1"));
		} catch (Throwable e) {
			out.setProperty("domainEnum.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			if (part != null) {
				ComponentEditorsCheck.close(part);
			}
		}
		question(out);
	}

	/**
	 * The question ComponentEditorsCheck made, its description emptied (a problem of its own), takes the stand-in's
	 * enumerated domain tccom.yesno typed into its Domain field and left, saved (then its description typed back and
	 * saved). Key: domainEnum.question (the file's domain after the first save).
	 */
	private static void question(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.project().getFile("td/question/tdedt0002.qst");
		IEditorPart part = null;
		try {
			part = ComponentEditorsCheck.open(file);
			IEditorPart editor = part;
			Object page = BFlowCheck.page(editor, "O&verview");
			Ui.sync(() -> {
				Text description = (Text) Ui.get(page, "txtDescription");
				// as a keystroke emptying it: the page's verify listener takes key-driven changes as edits
				Event stroke = new Event();
				stroke.keyCode = SWT.BS;
				stroke.character = SWT.BS;
				stroke.end = description.getText().length();
				description.notifyListeners(SWT.Verify, stroke);
				description.setText("");
				Text domain = (Text) Ui.get(page, "txtDomain");
				domain.notifyListeners(SWT.FocusIn, new Event());
				domain.setText("tccom.yesno");
				domain.notifyListeners(SWT.FocusOut, new Event());
				editor.doSave(new NullProgressMonitor());
				return null;
			});
			String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
			out.setProperty("domainEnum.question", content.replaceAll("\\s+", " ").replaceAll(".*(<domain>.*</domain>).*", "$1"));
			Ui.sync(() -> {
				Text description = (Text) Ui.get(page, "txtDescription");
				description.setText("Edit question");
				editor.doSave(new NullProgressMonitor());
				return null;
			});
		} catch (Throwable e) {
			out.setProperty("domainEnum.question", "error: " + ComponentEditorsCheck.firstLines(e));
		} finally {
			if (part != null) {
				ComponentEditorsCheck.close(part);
			}
		}
	}
}
