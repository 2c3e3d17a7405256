package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.editor.FormEditor;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseDomainsDialog;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.Localization;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

/**
 * On the initial components InitialComponentsCheck got and checked out in the activity
 * {@link DevelopCheck#PROJECT}: edits.variant (a label's variant description typed, saved and the editor opened
 * again: the field and the file; its Localizations rows, nl activated), edits.sessicim (the session's in-context model:
 * an include hook typed and saved, (re)generated, typed and saved again, then written by a job), edits.drillback (the table's in-context model: the session typed as its drillback session, the
 * problems then, saved, (re)generated), edits.answers (the session's Form Commands page: the Answer choices of its
 * command's question), edits.domains (the question's Domain Browse...: the rows listed; its Localizations rows);
 * edits.errors: what was logged or thrown meanwhile.
 */
public class EditorEditsCheck implements UiCheck {

	static final String DESCRIBED = "Described by the edits check";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(DevelopCheck.PROJECT);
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
			WizardAnswersCheck.job(out, "edits.variant", () -> variant(ComponentEditorsCheck.create(project, "<DR_Label><name>tccom.edits</name><type>label</type><description>Edits label</description>"
					+ "<LabelVariant><language>2</language><context>2</context><length>11</length><height>1</height><description>Edits label</description><isActive>1</isActive></LabelVariant>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Label>")));
			WizardAnswersCheck.job(out, "edits.sessicim", () -> hook(model(project, InitialComponentsCheck.SESSION + ".sessicim")));
			WizardAnswersCheck.job(out, "edits.drillback", () -> drillback(model(project, "tccom001.tabicim")));
			WizardAnswersCheck.job(out, "edits.answers", () -> answers(file(project, InitialComponentsCheck.SESSION + ".ses")));
			WizardAnswersCheck.job(out, "edits.domains", () -> domains(file(project, "tccom0001.qst")));
		} finally {
			Platform.removeLogListener(listener);
			Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeAllEditors(false));
		}
		synchronized (logged) {
			out.setProperty("edits.errors", String.join(" || ", logged));
		}
	}

	/** @return the project's file of the name, checked out (CM > Check Out) */
	private static IFile file(IProject project, String name) throws Exception {
		List<IFile> found = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && r.getName().equals(name)) {
				found.add((IFile) r);
			}
			return true;
		});
		IFile file = found.get(0);
		if (!CMFactory.createCMLocalRegistry(file).isCheckedout(file)) {
			CMFactory.createCMComponent(project).checkout(file);
		}
		return file;
	}

	/** @return the in-context model's file, created as the editors' InContext Model link creates it where missing */
	private static IFile model(IProject project, String name) throws Exception {
		List<IFile> found = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && r.getName().equals(name)) {
				found.add((IFile) r);
			}
			return true;
		});
		return found.isEmpty() ? new InContextModelControl(project, name).createInContextModel() : found.get(0);
	}

	/** Activates the active page's (forms) hyperlink of the text, as the Enter key does (call on the UI thread); @return whether it has one */
	private static boolean link(IEditorPart part, String text) throws Exception {
		List<Control> links = Ui.find(ComponentEditorsCheck.activePage(part), Control.class, c -> {
			try {
				return c.getClass().getSimpleName().equals("Hyperlink") && text.equals(ComponentEditorsCheck.call(c, "getText"));
			} catch (Exception e) {
				return false;
			}
		});
		if (!links.isEmpty()) {
			Event enter = new Event();
			enter.character = '\r';
			links.get(0).notifyListeners(SWT.KeyDown, enter);
		}
		return !links.isEmpty();
	}

	/** Types the value into the text as keystrokes and leaves it (call on the UI thread); @return whether it took them */
	private static boolean type(Text text, String value) {
		Event stroke = new Event();
		stroke.keyCode = value.charAt(0);
		stroke.character = value.charAt(0);
		stroke.text = value;
		stroke.end = text.getText().length();
		text.notifyListeners(SWT.Verify, stroke);
		if (stroke.doit) {
			text.setText(value);
			text.notifyListeners(SWT.FocusOut, new Event());
		}
		return stroke.doit;
	}

	private static String save(IEditorPart part) throws Exception {
		return String.join(" / ", Ui.drive(() -> part.doSave(new NullProgressMonitor()), () -> true));
	}

	/** The description typed and saved as a user does, with the focus still in its field; nl activated */
	private static String variant(IFile label) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(label);
		String typed = Ui.sync(() -> {
			Object overview = ((FormEditor) part).findPage("overview");
			Text description = (Text) Ui.get(overview, "txtVariantDescription");
			Event stroke = new Event();
			stroke.keyCode = 'D';
			stroke.character = 'D';
			stroke.text = DESCRIBED;
			stroke.end = description.getText().length();
			description.notifyListeners(SWT.Verify, stroke);
			description.setText(DESCRIBED);
			Ui.press(Ui.button(ComponentEditorsCheck.activePage(part), "Select All"));
			return stroke.doit ? "" : "refused ";
		});
		typed += save(part);
		ComponentEditorsCheck.close(part);
		IEditorPart reopened = ComponentEditorsCheck.open(label);
		String seen = Ui.sync(() -> {
			Object overview = ((FormEditor) reopened).findPage("overview");
			List<String> rows = new ArrayList<>();
			for (TreeItem item : ((Tree) Ui.get(Ui.get(overview, "localizationSection"), "tblLocalizations")).getItems()) {
				rows.add(item.getText(1) + " active: " + ((Localization) item.getData()).getIsActive());
			}
			return "field: " + ((Text) Ui.get(overview, "txtVariantDescription")).getText() + ", localizations: " + rows;
		});
		ComponentEditorsCheck.close(reopened);
		String content = new String(label.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		return typed + seen + ", file: " + content.contains(DESCRIBED) + " " + content.replaceAll("(?s).*(<Localization>.*</Localization>).*", "$1");
	}

	/**
	 * An include hook typed and saved, the project built (as auto-build does: the build puts the model), the
	 * model (re)generated, and a hook typed and saved again
	 */
	private static String hook(IFile model) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(model);
		List<String> seen = new ArrayList<>();
		try {
			for (String typed : new String[] { InContextModelCheck.TYPED, InContextModelCheck.TYPED + " again" }) {
				seen.add(Ui.sync(() -> {
					link(part, "Include Hook");
					StyledText hook = Ui.find(ComponentEditorsCheck.activePage(part), StyledText.class, StyledText::getEditable).get(0);
					hook.setText(typed);
					hook.notifyListeners(SWT.FocusOut, new Event());
					return "dirty: " + part.isDirty();
				}) + save(part) + ", file holds it: " + content(model).contains(typed));
				model.getProject().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
				if (seen.size() == 1) {
					seen.add("regenerate: " + regenerate(part, model));
				}
			}
			// as a user waits for the editor to show the built model
			Thread.sleep(500);
			Ui.sync(() -> null);
			seen.add("written by a job: " + writtenByJob(part, model));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		return String.join("; ", seen);
	}

	/**
	 * The model file written again by a job (as the library generation's recovery job and a build write it), the
	 * job's thread held a while once it has taken the editor's model from its resource, as on a busy machine; the
	 * editor validates the model on the UI thread meanwhile, as its pages do after each change.
	 *
	 * @return the validation's failure, or "validated"
	 */
	private static String writtenByJob(IEditorPart part, IFile model) throws Exception {
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
		Ui.sync(() -> ((AbstractIcmModelEditor) part).getModelInstance().eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				if (notification.getEventType() == Notification.REMOVING_ADAPTER && Display.getCurrent() == null) {
					held.countDown();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}));
		WorkspaceJob job = new WorkspaceJob("Recover modified components") {
			@Override
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				model.touch(monitor);
				return Status.OK_STATUS;
			}
		};
		job.schedule();
		while (!held.await(100, java.util.concurrent.TimeUnit.MILLISECONDS) && job.getState() != Job.NONE) {
			// the job runs
		}
		String validated = Ui.sync(() -> {
			try {
				((AbstractIcmModelEditor) part).validateTDE();
				return "validated";
			} catch (RuntimeException e) {
				return ComponentEditorsCheck.firstLines(e);
			}
		});
		job.join();
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		Thread.sleep(500);
		Ui.sync(() -> null);
		return validated;
	}

	/** The session typed as the table model's drillback session, saved and the model (re)generated */
	private static String drillback(IFile model) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(model);
		try {
			String problems = Ui.sync(() -> {
				Object page = ((FormEditor) part).getActivePageInstance();
				if (!type((Text) Ui.get(page, "mDrillbackSessionText"), InitialComponentsCheck.SESSION)) {
					return "refused";
				}
				List<String> texts = new ArrayList<>();
				for (Object problem : (List<?>) ComponentEditorsCheck.call(part, "getProblems")) {
					texts.add(((Problem) problem).getProblemText());
				}
				return "problems: " + texts;
			});
			problems += save(part);
			return problems + ", file holds it: " + content(model).contains(InitialComponentsCheck.SESSION) + ", regenerate: " + regenerate(part, model);
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	private static String content(IFile file) throws Exception {
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Activates the model editor's (Re)generate link and waits (up to 10 s) for the editor to take the model from CM; @return the dialogs seen, whether the file was written again */
	private static String regenerate(IEditorPart part, IFile model) throws Exception {
		long before = model.getModificationStamp();
		String seen = EditorAnswersCheck.click(() -> link(part, "(Re)generate") ? "" : "no link");
		for (int i = 0; i < 100 && model.getModificationStamp() == before; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		// and the editor's refresh, which runs on the UI thread
		Ui.sync(() -> null);
		return seen + "written: " + (model.getModificationStamp() != before);
	}

	private static String answers(IFile session) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(session);
		try {
			return EditorAnswersCheck.click(() -> {
				((FormEditor) part).setActivePage("FORMCOMMANDS");
				org.eclipse.swt.widgets.Composite page = ComponentEditorsCheck.activePage(part);
				Tree commands = Ui.find(page, Tree.class, t -> t.getItemCount() > 0).get(0);
				Ui.select(commands.getItem(0));
				Object formCommands = ((FormEditor) part).getActivePageInstance();
				return commands.getItem(0).getText() + ": " + ((Text) Ui.get(formCommands, "txtQuestion")).getText() + " "
						+ List.of(((CCombo) Ui.get(formCommands, "cmbAnswer")).getItems());
			});
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** The question's Domain Browse... rows (the first chosen), and its Localizations rows */
	private static String domains(IFile question) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(question);
		try {
			Object page = Ui.sync(() -> ((FormEditor) part).getActivePageInstance());
			String rows = WizardAnswersCheck.browse((Button) Ui.sync(() -> Ui.get(page, "btnBrowseDomain")), BrowseDomainsDialog.class, shell -> {
				Table table = Ui.find(shell, Table.class, t -> true).get(0);
				List<String> names = new ArrayList<>();
				for (TableItem item : table.getItems()) {
					names.add(item.getText(0));
				}
				if (table.getItemCount() > 0) {
					table.setSelection(0);
					Event click = new Event();
					click.item = table.getItem(0);
					table.notifyListeners(SWT.Selection, click);
				}
				return names.toString();
			});
			return rows + ", localizations: " + Ui.sync(() -> {
				List<String> names = new ArrayList<>();
				for (TreeItem item : ((Tree) Ui.get(Ui.get(page, "localizationSection"), "tblLocalizations")).getItems()) {
					names.add(item.getText(1));
				}
				return names.toString();
			});
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
