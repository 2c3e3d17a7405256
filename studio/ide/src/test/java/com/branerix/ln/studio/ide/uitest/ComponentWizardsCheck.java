package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.decorators.DecoratorManager;

import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateSwComponentWizard;
import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * File > New > Form Command and File > New > Label Variant (the New wizard command with the wizard's
 * id, as File > New > Other... opens it) with the session or the label selected in the Task Explorer: each wizard
 * reads its component from the selection; Finish adds the command (activation Function wiz.command, command type
 * Form) or the variant (the last context, description "Short") and saves the component. (From the session
 * editor's Form Commands page: SessionFormCheck.) Keys: wizards.formCommand, wizards.labelVariant (the dialogs
 * Finish opened, and whether the file holds the new command or variant), wizards.formCommandField (whether the page
 * is complete with command type Field and no field number, the session having no form fields). A new report's Create Script..., a
 * new session's and a new table's Script page start the script from its template; key wizards.scriptTemplates. The Duplicate wizard on a file of
 * each type that holds no component: key wizards.duplicateUnreadable.
 */
public class ComponentWizardsCheck implements UiCheck {

	private static final String WIZARDS = "com.branerix.ln.studio.apps.ui.wizards.";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project("wiz1", "W1");
		IFile session = ComponentEditorsCheck.create(project, "<DR_Controller><name>tdedt1400m000</name><type>session</type>"
				+ "<description>Wizard session</description><DR_Module><Source><sourceName>tdedt140</sourceName><expression>function main()\n{\n}\n"
				+ "</expression></Source></DR_Module></DR_Controller>");
		IFile label = ComponentEditorsCheck.create(project, "<DR_Label><name>tdedt.wizard</name><type>label</type><description>Wizard label</description>"
				+ "<LabelVariant><language>2</language><context>2</context><length>10</length><height>1</height><description>Wizard label</description>"
				+ "<isActive>1</isActive></LabelVariant></DR_Label>");

		Shell command = newWizard(session, "NewFormCommandWizard");
		out.setProperty("wizards.formCommandField", "complete: " + Ui.sync(() -> {
			IWizardPage page = ((WizardDialog) command.getData()).getCurrentPage();
			choose((Combo) Ui.get(page, "cmbActivationType"), "Function");
			Combo name = (Combo) Ui.get(page, "cmbActivationName");
			name.setText("wiz.command");
			name.notifyListeners(SWT.FocusOut, null);
			Combo type = (Combo) Ui.get(page, "cmbCommandType");
			choose(type, "Field");
			boolean withoutNumber = page.isPageComplete();
			choose(type, "Form");
			return withoutNumber;
		}));
		out.setProperty("wizards.formCommand", "dialogs: " + finish(command) + ", saved: " + contents(session).contains("wiz.command"));

		Shell variant = newWizard(label, "NewLabelVariantWizard");
		Ui.sync(() -> {
			Object page = ((WizardDialog) variant.getData()).getCurrentPage();
			Combo context = (Combo) Ui.get(page, "cmbVariantContext");
			choose(context, context.getItem(context.getItemCount() - 1));
			((Text) Ui.get(page, "txtDescription")).setText("Short");
			return null;
		});
		out.setProperty("wizards.labelVariant", "dialogs: " + finish(variant) + ", saved: " + contents(label).contains("<description>Short</description>"));

		// A new report's Create Script... link, a new session's Standard Script No (Create UI Script? Yes) and a
		// new table's Script Type DAL (Create DAL? Yes) start the script from its template
		IFile report = ComponentEditorsCheck.create(project, "<DR_Report><name>rtdedt150001000</name><type>report</type><description>Template report</description>"
				+ "<Layout><layoutType>4</layoutType><sequence>1</sequence></Layout></DR_Report>");
		IFile newSession = ComponentEditorsCheck.create(project, "<DR_Controller><name>tdedt1500m000</name><type>session</type><description>Template session</description>"
				+ "<windowType>1</windowType><subType>1</subType><moduleType>2</moduleType><sessionReference>tdedt1500m000</sessionReference>"
				+ "<Form><name>tdedt1500m000</name><description>Template session</description></Form></DR_Controller>");
		IFile table = ComponentEditorsCheck.create(project, "<DR_Table><name>tdedt015</name><type>table</type><description>Template table</description>"
				+ "<Column><name>item</name><description>Item</description><type>simple</type><position>1</position><isPrimaryKey>true</isPrimaryKey><isMandatory>true</isMandatory><isActive>true</isActive>"
				+ "<datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions></datatype></Column></DR_Table>");
		List<String> scripts = new ArrayList<>();
		scripts.add("report: " + script(report, "O&verview", ComponentWizardsCheck::createScript, "|* Report script"));
		scripts.add("session: " + script(newSession, "&Script", page -> choose(Ui.field(page, "Standard Script"), "No"), "|* UI script"));
		scripts.add("table: " + script(table, "&Script", page -> choose(Ui.field(page, "Script Type"), "DAL"), "|* DAL of table"));
		out.setProperty("wizards.scriptTemplates", String.join(", ", scripts));

		// The Duplicate wizard, as its action opens it, on a file of each type that holds no component
		List<String> unreadable = new ArrayList<>();
		for (String extension : new String[] { "add", "fnc", "qst", "mnu", "lib", "rpt", "msg", "lbl", "ses", "tbl" }) {
			IFile file = project.getFile("unread." + extension);
			if (!file.exists()) {
				file.create(new ByteArrayInputStream("<notAComponent/>".getBytes(StandardCharsets.UTF_8)), true, null);
			}
			unreadable.add(extension + ": " + Ui.sync(() -> duplicate(file)));
		}
		out.setProperty("wizards.duplicateUnreadable", String.join(", ", unreadable));
	}

	/** @return whether the Duplicate wizard on the file opens complete and its page's message, or what opening it threw */
	private static String duplicate(IFile file) {
		DuplicateSwComponentWizard wizard = new DuplicateSwComponentWizard(file, ComponentFileType.getComponentTypeFromExtension(file.getFileExtension()));
		wizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		try {
			dialog.open();
			return "complete " + dialog.getCurrentPage().isPageComplete() + ", " + dialog.getCurrentPage().getErrorMessage();
		} catch (RuntimeException e) {
			return e.getClass().getSimpleName();
		} finally {
			dialog.close();
		}
	}

	/** Activates the report editor page's Create Script... link, as the Enter key does. */
	static void createScript(Composite page) {
		Control link = Ui.find(page, Control.class, c -> c.getClass().getSimpleName().equals("Hyperlink") && "Create Script...".equals(text(c))).get(0);
		Event enter = new Event();
		enter.character = '\r';
		link.notifyListeners(SWT.KeyDown, enter);
	}

	/**
	 * Opens the file's editor on the page, does there what makes the script (answering its question Yes), saves.
	 *
	 * @return the dialogs seen and whether the file's script is the template (holds the template's line)
	 */
	static String script(IFile file, String pageTitle, java.util.function.Consumer<Composite> action, String templateLine) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			List<String> dialogs = DevelopCheck.drive(() -> {
				try {
					for (int i = 0; i < (Integer) ComponentEditorsCheck.call(part, "getPageCount"); i++) {
						if (pageTitle.equals(ComponentEditorsCheck.call(part, "getPageText", i))) {
							ComponentEditorsCheck.call(part, "setActivePage", i);
						}
					}
					action.accept(ComponentEditorsCheck.activePage(part));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true);
			Ui.sync(() -> {
				part.doSave(new NullProgressMonitor());
				return null;
			});
			return "dialogs: " + String.join(" / ", dialogs) + ", from its template: " + contents(file).contains(templateLine);
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}

	/** Chooses the item of the page's combo (CCombo), as a user's click on it does. */
	private static void choose(Control combo, String item) {
		CCombo choices = (CCombo) combo;
		choices.select(choices.indexOf(item));
		choices.notifyListeners(SWT.Selection, null);
	}

	private static String text(Control link) {
		try {
			return (String) ComponentEditorsCheck.call(link, "getText");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Shows the Task Explorer. Where it isn't open yet, the workspace's activity projects are closed while it opens
	 * and opened again: on opening it checks each open activity at the project server and tells of those the
	 * stand-in doesn't hold (the checks' own) in a native message box, which nothing here can close.
	 */
	static TaskExplorer taskExplorer() throws Exception {
		IWorkbenchPage page = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
		if (Ui.sync(() -> page.findView(DevelopCheck.TASK_EXPLORER)) == null) {
			List<IProject> closed = new ArrayList<>();
			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				if (project.isOpen() && project.hasNature(LNStudioCommonCoreConstants.FGL_STUDIO_NATURE_ID)) {
					// the explorers' decorations of the projects (which the last close started) end first: they read
					// the project they decorate
					Job.getJobManager().join(DecoratorManager.FAMILY_DECORATE, null);
					// and so do the script editors' retrievals of related components, which read their project's files
					relatedComponentsEnded();
					project.close(null);
					closed.add(project);
				}
			}
			Ui.sync(() -> page.showView(DevelopCheck.TASK_EXPLORER));
			for (IProject project : closed) {
				project.open(null);
			}
		}
		return Ui.sync(() -> (TaskExplorer) page.showView(DevelopCheck.TASK_EXPLORER));
	}

	/** Waits up to 30 s until no script editor's retrieval of related components (thread "Get related components") runs. */
	static void relatedComponentsEnded() throws InterruptedException {
		for (int i = 0; i < 300 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "Get related components".equals(t.getName())); i++) {
			Thread.sleep(100);
		}
	}

	/** Selects the file in the Task Explorer and opens the new wizard on it, as File > New > Other... does. */
	private static Shell newWizard(IFile file, String wizard) throws Exception {
		TaskExplorer explorer = taskExplorer();
		Ui.sync(() -> {
			explorer.selectReveal(new StructuredSelection(file));
			return null;
		});
		Ui.async(() -> {
			try {
				ParameterizedCommand command = PlatformUI.getWorkbench().getService(ICommandService.class).deserialize(
						"org.eclipse.ui.newWizard(newWizardId=" + WIZARDS + wizard + ")");
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(command, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return Ui.wizard();
	}

	/** @return the dialogs Finish opened, or the page's message where the wizard stays open */
	private static String finish(Shell shell) throws Exception {
		String seen = String.join(" / ", DevelopCheck.drive(() -> Ui.press(shell, "Finish"), () -> true));
		if (!Ui.sync(shell::isDisposed)) {
			seen += " not finished: " + Ui.sync(() -> ((WizardDialog) shell.getData()).getCurrentPage().getErrorMessage());
			Ui.sync(() -> {
				shell.close();
				return null;
			});
		}
		return seen;
	}

	private static void choose(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, null);
	}

	private static String contents(IFile file) throws Exception {
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}
}
