package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.ln.studio.apps.ui.actions.ShowRevisionsAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * What the component editors read from the server, on components of the project "ans1": a label and a menu made
 * by the New Component wizard (answers.wizard: the dialogs seen on Finish), checked out, take text typed on their
 * Documentation page and save it (answers.documentation: whether each file holds it); Project > Build Project with that menu saved
 * (answers.build: whether the menu was to be built and is built after, what was logged); two functions made through CM
 * and built, then saved with the menu and built again (answers.build.changed: whether each was to be built and is built
 * after); the menu checked in with a comment, its Show Revisions shows the History view's
 * rows (answers.history: type, number, user, date, comment of each); a menu made through CM with a session and the
 * wizard's menu as choices shows them on its Preview page (answers.preview); a session's script page (a line saved,
 * a line typed) compares with the activity's and the project's version (answers.compare.activity /
 * answers.compare.project, as ScriptActionsCheck's keys); a message without description shows its validation
 * problem in the Problems view (answers.problems: description, resource, location of its row); answers.errors:
 * what was logged or thrown meanwhile.
 */
public class EditorAnswersCheck implements UiCheck {

	static final String DOCUMENTED = "documented by the answers check";
	static final String COMMENT = "checked in by the answers check";
	static final String MENU = "mtdedt0010";
	static final String LABEL = "tdedt.answer";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project("ans1", "A1");
		IWorkbenchWindow window = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (Ui.error(status)) {
				synchronized (logged) {
					logged.add(ComponentEditorsCheck.firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		try {
			List<String> wizards = new ArrayList<>();
			wizards.add(make(window, project, ComponentFileType.Label, "NewLabelPage", "txtLabelCode", LABEL, "txtLabelDesc", "Answer label"));
			wizards.add(make(window, project, ComponentFileType.Menu, "NewMenuPage", "txtMenuCode", MENU, "txtMenuDesc", "Answer menu"));
			out.setProperty("answers.wizard", String.join(" / ", wizards));
			IFile label = file(project, LABEL + ".lbl");
			IFile session = ComponentEditorsCheck.create(project, "<DR_Controller><name>tdedt1200m000</name><type>session</type><description>Compare session</description>"
					+ "<windowType>1</windowType><subType>1</subType><moduleType>1</moduleType><sessionReference>tdedt1200m000</sessionReference>"
					+ "<DR_Module><name>tdedt1200m000</name><Source><sourceName>tdedt120</sourceName><expression>function main()\n{\n\tmessage(\"compare\")\n}\n</expression></Source></DR_Module>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Controller>");
			IFile menu = ComponentEditorsCheck.create(project, "<DR_Menu><name>mtdedt0011</name><type>menu</type><description>Preview menu</description>"
					+ choice(2, "Answer menu", "2", MENU) + choice(1, "Compare session", "1", "tdedt1200m000")
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Menu>");
			IFile wizardMenu = file(project, MENU + ".mnu");
			WizardAnswersCheck.job(out, "answers.documentation", () -> "lbl: " + documented(label) + ", mnu: " + documented(wizardMenu));
			WizardAnswersCheck.job(out, "answers.documentation.recased", () -> recased(label));
			WizardAnswersCheck.job(out, "answers.message.markup", () -> markup(label));
			WizardAnswersCheck.job(out, "answers.build", () -> {
				synchronized (logged) {
					logged.clear();
				}
				boolean before = CMFactory.createCMLocalRegistry(wizardMenu).isDirty(wizardMenu);
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				synchronized (logged) {
					return "menu to build: " + before + ", built: " + !CMFactory.createCMLocalRegistry(wizardMenu).isDirty(wizardMenu) + ", logged: "
							+ String.join(" || ", logged);
				}
			});
			WizardAnswersCheck.job(out, "answers.build.changed", () -> {
				// two functions made through CM and built, then saved from their editors with the menu and built again
				String function = "<DR_Module><name>%s</name><type>function</type><description>Build function</description><Source><sourceName>%<s</sourceName>"
						+ "<expression>function %<s.run()\n{\n}\n</expression></Source><Attachment><type>relnotes</type><contents/></Attachment></DR_Module>";
				IFile[] files = { ComponentEditorsCheck.create(project, String.format(function, "tdedtf0020")),
						ComponentEditorsCheck.create(project, String.format(function, "tdedtf0021")), wizardMenu };
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				List<String> built = new ArrayList<>();
				for (IFile file : files) {
					recased(file);
					built.add(file.getName() + " to build: " + CMFactory.createCMLocalRegistry(file).isDirty(file));
				}
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				for (int i = 0; i < files.length; i++) {
					built.set(i, built.get(i) + ", built: " + !CMFactory.createCMLocalRegistry(files[i]).isDirty(files[i]));
				}
				return String.join(" / ", built);
			});
			WizardAnswersCheck.job(out, "answers.history", () -> history(window, wizardMenu));
			WizardAnswersCheck.job(out, "answers.preview", () -> preview(menu));
			WizardAnswersCheck.job(out, "answers.compare.project", () -> compare(session, out));
			WizardAnswersCheck.job(out, "answers.problems", () -> problems(window, ComponentEditorsCheck.create(project,
					"<DR_Message><name>tdedt0020</name><type>message</type><description></description><severity>2</severity></DR_Message>")));
		} catch (Throwable e) {
			synchronized (logged) {
				logged.add(ComponentEditorsCheck.firstLines(e));
			}
		} finally {
			Platform.removeLogListener(listener);
		}
		synchronized (logged) {
			out.setProperty("answers.errors", String.join(" || ", logged));
		}
	}

	private static String choice(int position, String description, String type, String name) {
		return "<MenuChoice><position>" + position + "</position><description>" + description + "</description><descriptionIsLinked>false</descriptionIsLinked><descriptionReference>" + name + "</descriptionReference>"
				+ "<menuFieldType>" + type + "</menuFieldType><menuFieldName>" + name + "</menuFieldName><processInfo>" + name + "</processInfo><isActive>true</isActive>"
				+ "<filterLibrary/><filterFunction/><initialHidden>false</initialHidden></MenuChoice>";
	}

	/**
	 * Runs the step on the UI thread as a user's click does; dialogs that open meanwhile are read and closed by their
	 * default button.
	 *
	 * @return what the step gives, and the dialogs seen
	 */
	static String click(java.util.concurrent.Callable<String> step) throws Exception {
		java.util.concurrent.atomic.AtomicReference<String> result = new java.util.concurrent.atomic.AtomicReference<>();
		List<String> dialogs = Ui.drive(() -> {
			try {
				result.set(step.call());
			} catch (Exception e) {
				result.set("failed: " + ComponentEditorsCheck.firstLines(e));
			}
		}, () -> true);
		return result.get() + (dialogs.isEmpty() ? "" : " " + dialogs);
	}

	/** Makes the component with the New Component wizard; @return the dialogs seen on Finish */
	private static String make(IWorkbenchWindow window, IProject project, ComponentFileType type, String pageClass, String codeField, String code,
			String descriptionField, String description) throws Exception {
		WizardDialog dialog = WizardAnswersCheck.page(window, project, type, pageClass);
		IWizardPage page = Ui.sync(dialog::getCurrentPage);
		click(() -> {
			for (String[] field : new String[][] { { codeField, code }, { descriptionField, description } }) {
				Text text = (Text) Ui.get(page, field[0]);
				text.setText(field[1]);
				text.notifyListeners(SWT.FocusOut, new Event());
			}
			return "";
		});
		return type + ": " + WizardAnswersCheck.finish(dialog);
	}

	/** Types on the editor's Documentation page and saves; @return whether the file holds the text */
	private static String documented(IFile file) throws Exception {
		// checked out first (CM > Check Out), as a new component is created but not checked out in the workspace
		if (!CMFactory.createCMLocalRegistry(file).isCheckedout(file)) {
			CMFactory.createCMComponent(file.getProject()).checkout(file);
		}
		IEditorPart part = open(file);
		try {
			String seen = click(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("Doc&umentation".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				return "";
			});
			Thread.sleep(500);
			seen += click(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("Doc&umentation".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						Text text = ComponentEditorsCheck.editable(ComponentEditorsCheck.activePage(part), "");
						// a keystroke, then the text it gives
						Event stroke = new Event();
						stroke.keyCode = 'd';
						stroke.character = 'd';
						text.notifyListeners(SWT.Verify, stroke);
						text.setText(DOCUMENTED);
						return stroke.doit && text.getText().equals(DOCUMENTED) ? "" : " (typing refused; checked out: "
								+ CMFactory.createCMLocalRegistry(file).isCheckedout(file) + ")";
					}
				}
				return " (no Documentation page)";
			});
			Thread.sleep(500);
			boolean dirty = Ui.sync(part::isDirty);
			seen += click(() -> {
				part.doSave(new NullProgressMonitor());
				return "";
			});
			return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8).contains(DOCUMENTED) + (dirty ? "" : " (not dirty)") + seen;
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Checks the file in with a comment and runs Show Revisions on it; @return the History view's rows */
	private static String history(IWorkbenchWindow window, IFile file) throws Exception {
		CMFactory.createCMComponent(file.getProject()).checkin(file, COMMENT);
		// its context menu in the Project Explorer (the Task Explorer asks the project server about the activities)
		IViewPart explorer = Ui.sync(() -> window.getActivePage().showView("org.eclipse.ui.navigator.ProjectExplorer"));
		ShowRevisionsAction show = new ShowRevisionsAction();
		Action action = new Action() {
		};
		List<String> dialogs = Ui.drive(() -> {
			show.setActivePart(action, explorer);
			show.selectionChanged(action, new StructuredSelection(file));
			show.run(action);
		}, () -> true);
		String rows = "";
		for (int i = 0; i < 100 && !rows.contains(COMMENT); i++) {
			Thread.sleep(100);
			rows = Ui.sync(() -> {
				IViewPart history = window.getActivePage().findView("org.eclipse.team.ui.GenericHistoryView");
				if (history == null) {
					return "no History view";
				}
				TreeViewer viewer = (TreeViewer) Ui.get(ComponentEditorsCheck.call(history, "getHistoryPage"), "treeViewer");
				viewer.expandAll();
				return rows(viewer.getTree().getItems(), 5);
			});
		}
		return (dialogs.isEmpty() ? "" : dialogs + " ") + rows;
	}

	/** @return the menu's Preview page tree */
	private static String preview(IFile file) throws Exception {
		IEditorPart part = open(file);
		try {
			String seen = click(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("&Preview".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				return "";
			});
			Thread.sleep(500);
			return Ui.sync(() -> {
				List<Tree> trees = Ui.find(ComponentEditorsCheck.activePage(part), Tree.class, t -> true);
				if (trees.isEmpty()) {
					return "no tree";
				}
				expand(trees.get(0).getItems());
				return rows(trees.get(0).getItems(), 1);
			}) + seen;
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Saves a line in the session's script, types one more and compares; @return the project compare (activity in the out) */
	private static String compare(IFile session, Properties out) throws Exception {
		IEditorPart part = open(session);
		try {
			ITextEditor script = (ITextEditor) Ui.get(part, "mScriptEditor");
			String seen = click(() -> {
				for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
					if ("&Script".equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
						ComponentEditorsCheck.call(part, "setActivePage", i);
					}
				}
				IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
				document.replace(0, 0, ScriptActionsCheck.SAVED + "\n");
				part.doSave(new NullProgressMonitor());
				document.replace(0, 0, ScriptActionsCheck.TYPED + "\n");
				return "";
			});
			out.setProperty("answers.compare.activity", ScriptActionsCheck.compare(script, "Compare with Activity Version", "message(\"compare\")") + seen);
			return ScriptActionsCheck.compare(script, "Compare with Project Version", "message(\"compare\")");
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Opens the file in its editor as a double click does (dialogs that open are closed). */
	static IEditorPart open(IFile file) throws Exception {
		java.util.concurrent.atomic.AtomicReference<IEditorPart> part = new java.util.concurrent.atomic.AtomicReference<>();
		click(() -> {
			part.set(org.eclipse.ui.ide.IDE.openEditor(ComponentEditorsCheck.workbenchPage(), file, true));
			return "";
		});
		if (part.get() == null) {
			throw new IllegalStateException("no editor for " + file.getName());
		}
		return part.get();
	}

	/** Opens the message (its validation runs) and shows the Problems view; @return its row of the file */
	private static String problems(IWorkbenchWindow window, IFile file) throws Exception {
		IEditorPart part = open(file);
		try {
			IViewPart view = Ui.sync(() -> window.getActivePage().showView("org.eclipse.ui.views.ProblemView"));
			String row = "";
			for (int i = 0; i < 100 && !row.contains(file.getName()); i++) {
				Thread.sleep(100);
				row = Ui.sync(() -> {
					TreeViewer viewer = (TreeViewer) Ui.get(view, "viewer");
					viewer.expandAll();
					return find(viewer.getTree().getItems(), file.getName());
				});
			}
			return row;
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** @return the project's file of the name (a missing one where none) */
	private static IFile file(IProject project, String name) throws Exception {
		List<IFile> found = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && r.getName().equals(name)) {
				found.add((IFile) r);
			}
			return true;
		});
		return found.isEmpty() ? project.getFile(name) : found.get(0);
	}

	/** @return the columns but the type of the row whose resource is the name ("" where none) */
	private static String find(TreeItem[] items, String name) {
		for (TreeItem item : items) {
			if (name.equals(item.getText(1))) {
				return item.getText(0) + " | " + item.getText(1) + " | " + item.getText(3);
			}
			String found = find(item.getItems(), name);
			if (!found.isEmpty()) {
				return found;
			}
		}
		return "";
	}

	private static void expand(TreeItem[] items) {
		for (TreeItem item : items) {
			item.setExpanded(true);
			expand(item.getItems());
		}
	}

	/** @return the rows (their first columns) as a nested list */
	private static String rows(TreeItem[] items, int columns) {
		List<String> rows = new ArrayList<>();
		for (TreeItem item : items) {
			List<String> cells = new ArrayList<>();
			for (int c = 0; c < columns; c++) {
				cells.add(item.getText(c));
			}
			rows.add(String.join(" | ", cells) + (item.getItemCount() > 0 ? " " + rows(item.getItems(), columns) : ""));
		}
		return rows.toString();
	}

	/** Changes only the letter case of the documentation typed above and saves; @return whether the file holds the new text */
	private static String recased(IFile file) throws Exception {
		String recased = "D" + DOCUMENTED.substring(1);
		IEditorPart part = open(file);
		try {
			String seen = click(() -> {
				BFlowCheck.page(part, "Doc&umentation");
				return "";
			});
			Thread.sleep(500);
			seen += click(() -> {
				Text text = ComponentEditorsCheck.editable(ComponentEditorsCheck.activePage(part), "");
				Event stroke = new Event();
				stroke.keyCode = 'D';
				stroke.character = 'D';
				text.notifyListeners(SWT.Verify, stroke);
				text.setText(recased);
				part.doSave(new NullProgressMonitor());
				return "";
			});
			return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8).contains(recased) + seen;
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Shows an error message holding a less-than sign and an ampersand in a section of the editor's first page; @return what was seen */
	private static String markup(IFile file) throws Exception {
		IEditorPart part = open(file);
		try {
			return click(() -> {
				FormText message = Ui.find(ComponentEditorsCheck.activePage(part), FormText.class, t -> true).get(0);
				((AbstractStudioFormPage) ((FormEditor) part).getActivePageInstance()).setErrorMessage(message, "Length < 10 & more");
				return "shown";
			});
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
