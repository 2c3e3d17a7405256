/*
 * Opens the editors of three files that are not components, edits each one as a user would, saves
 * it and records what it saw under keys built from the file's extension. The FILES table drives
 * run: each file is created where missing, opened, edited, read back for its dirty state, saved,
 * and its contents checked for the typed text. A failure for one file goes only to that file's
 * errors key, so the later files still run. Afterwards browse creates two solutions on the server
 * and drives the solution editor's dependency browser, with its own failure recorded in place of
 * its result.
 */
package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.MaintainSolution;

/**
 * The editors of files that are not components, on files made for the check in the project of
 * ComponentEditorsCheck: the clean-source script and report-debug script editors (a line typed at the top) and
 * the solution editor (its description typed; the solution, as the server answers it, in a delivery project). Each
 * saves into the file.
 * Keys per extension x: file.x.class, file.x.pages, file.x.edit (dirty after the edit), file.x.saved (the file
 * holds the typed text), file.x.errors. file.pmc.browse: the solution browser of the editor's Add of a dependency,
 * the BRW solutions it lists as it opens, after a search on BRWA and after the code is cleared and searched again.
 */
public class FileEditorsCheck implements UiCheck {

	/** file, content */
	private static final String[][] FILES = {
			{ "tdedtcln.clnsrc", "function main()\n{\n\tlong i\n}\n" },
			{ "tdedtrpt.rptdsrc", "before.program:\n\tlong i\n" },
			{ "SOLEDT1.pmc", "<DR_Solution><solutionCode>SOLEDT1</solutionCode><baseVRC>B61</baseVRC><description>Edit solution</description>"
					+ "<solutionStatus>1</solutionStatus><solutionType>1</solutionType><details/><published>no</published></DR_Solution>" } };

	/** A delivery project, as the create-solution wizard makes one (its solutions are not under CM). */
	private static IProject deliveryProject() throws Exception {
		// The project is made once and then reused, so the .pmc entry of run and the later browse
		// both get the same project, since exists() is true by then.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("edtdel");
		if (!project.exists()) {
			project.create(null);
			project.open(null);
			ProjectProperties properties = ProjectProperties.instance(project);
			properties.setProjectName("tdedt");
			properties.setApplicationBaseVRC("B61");
			properties.setDevelopmentEnvironment("dev");
			properties.setDevelopmentTimeRepositoryAddress("standin");
			ERPLanguage english = new ERPLanguage();
			english.setLanguageCode("2");
			english.setLanguageDescription("English");
			properties.setPrimaryLanguage(english);
			IProjectDescription description = project.getDescription();
			description.setNatureIds(new String[] { "com.branerix.ln.studio.common.core.deliveryNature" });
			project.setDescription(description, null);
		}
		return project;
	}

	@Override
	public void run(Properties out) throws Exception {
		for (String[] made : FILES) {
			// The greedy pattern removes everything up to the last dot, so "SOLEDT1.pmc" gives
			// "file.pmc" and "tdedtrpt.rptdsrc" gives "file.rptdsrc".
			String key = "file." + made[0].replaceAll(".*\\.", "");
			try {
				IFile file = (made[0].endsWith(".pmc") ? deliveryProject() : ComponentEditorsCheck.project()).getFile(made[0]);
				// A file already there is opened as it is, without its content being reset.
				if (!file.exists()) {
					file.create(new ByteArrayInputStream(made[1].getBytes(StandardCharsets.UTF_8)), true, null);
				}
				IEditorPart part = ComponentEditorsCheck.open(file);
				out.setProperty(key + ".class", part.getClass().getSimpleName());
				out.setProperty(key + ".pages", ComponentEditorsCheck.pages(part));
				try {
					// Text editors get a line inserted at offset 0 of their document; any other
					// editor gets keystrokes simulated in its editable Description field.
					Ui.sync(() -> {
						if (part instanceof ITextEditor) {
							IDocument document = ((ITextEditor) part).getDocumentProvider().getDocument(part.getEditorInput());
							document.replace(0, 0, "| " + ComponentEditorsCheck.TYPED + "\n");
						} else {
							Text text = ComponentEditorsCheck.editable(ComponentEditorsCheck.activePage(part), "Description");
							// A Verify event goes first so the field's verify listeners see the
							// change as typing would show it; setText then runs whatever doit
							// says, and FocusOut lets the editor take in the field.
							Event stroke = new Event();
							stroke.keyCode = 'e';
							stroke.character = 'e';
							stroke.text = ComponentEditorsCheck.TYPED;
							stroke.end = text.getText().length();
							text.notifyListeners(SWT.Verify, stroke);
							text.setText(ComponentEditorsCheck.TYPED);
							text.notifyListeners(SWT.FocusOut, new Event());
						}
						return null;
					});
					// This gives the editor half a second to react to the edit before isDirty is
					// read.
					Thread.sleep(500);
					out.setProperty(key + ".edit", String.valueOf(Ui.sync(part::isDirty)));
					Ui.sync(() -> {
						part.doSave(new NullProgressMonitor());
						return null;
					});
					// With getContents(true), the file is read even when the workspace is out of
					// sync with the disk.
					out.setProperty(key + ".saved", String.valueOf(new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8)
							.contains(ComponentEditorsCheck.TYPED)));
				} finally {
					// The editor is closed even when the edit or save throws, and the outer catch
					// then records the error.
					ComponentEditorsCheck.close(part);
				}
			} catch (Throwable e) {
				out.setProperty(key + ".errors", ComponentEditorsCheck.firstLines(e));
			}
		}
		try {
			out.setProperty("file.pmc.browse", browse());
		} catch (Throwable e) {
			out.setProperty("file.pmc.browse", ComponentEditorsCheck.firstLines(e));
		}
	}

	private static String browse() throws Exception {
		// Both codes share the BRW prefix that the row filter below keeps, but only BRWA1 starts
		// with the BRWA searched for.
		for (String code : new String[] { "BRWA1", "BRWB1" }) {
			MaintainSolution solution = new MaintainSolution("CreateSolution.xml");
			solution.setSolutionActionType("create");
			solution.setSolutionCode(code);
			solution.setBaseVRC("B61");
			solution.setDescription("Browsed " + code);
			solution.setComponent("", "", "", "", "");
			solution.setDependency("", "", "", "", "");
			solution.setPostDependency("", "", "", "", "");
			solution.startDynamicConnection("dev_admin");
			solution.execute("Create");
		}
		IEditorPart part = ComponentEditorsCheck.open(deliveryProject().getFile("SOLEDT1.pmc"));
		try {
			// get(1) takes the second button labelled Add once the mnemonic ampersands are
			// removed, and it throws if there are fewer than two.
			Button add = Ui.sync(() -> Ui.find(ComponentEditorsCheck.activePage(part), Button.class, b -> b.getText().replace("&", "").equals("Add")).get(1));
			// The press runs asynchronously, because the modal browser would otherwise block this
			// thread before the dialog could be looked up by its title.
			Ui.async(() -> Ui.press(add));
			Shell shell = ScriptQuickFixCheck.dialog("Browse Solutions");
			return Ui.sync(() -> {
				Table table = Ui.find(shell, Table.class, t -> true).get(0);
				Text code = Ui.find(shell, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).get(0);
				Button search = Ui.find(shell, Button.class, b -> b.getText().equals("...")).get(0);
				StringBuilder seen = new StringBuilder();
				// The null round reads the rows as the dialog opens, and the other rounds each
				// type a code and search first. If the list showed both codes, then one, then
				// both, the text would read "BRWA1 BRWB1 / BRWA1 / BRWA1 BRWB1".
				for (String typed : new String[] { null, "BRWA", "" }) {
					if (typed != null) {
						Ui.type(code, typed);
						Ui.press(search);
						seen.append(" /");
					}
					for (int i = 0; i < table.getItemCount(); i++) {
						// Only rows starting with BRW are counted, so other solutions on the
						// server leave the result unchanged.
						if (table.getItem(i).getText(0).startsWith("BRW")) {
							seen.append(" ").append(table.getItem(i).getText(0));
						}
					}
				}
				// The dialog is closed with Cancel rather than by choosing a row, and trim then
				// drops the leading space left by the appends.
				Ui.press(shell, "Cancel");
				return seen.toString().trim();
			});
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
