package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseReportDefaultSizesDialog;
import com.branerix.ln.studio.apps.ui.dialogs.ListOptionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.additionalfile.GetAdditionalFileLocation;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * Browse dialogs of the New Component wizard that list what the server answers: the New Report page's default size
 * "Browse..." (a row chosen, OK; wizard.reportSizes: the rows, wizard.reportSize: the size field after; the report
 * finished: wizard.reportFile: whether its file holds the size's page length and width, and the size, and the dialogs seen) and the New Session page's
 * standard command sets (a set chosen, OK; wizard.commandSets: the sets and their commands, wizard.commandSet: the
 * label after); the New Additional File page with a local file (wizard.additionalFile: the back-end location the
 * server gives it and whether the file there, fetched as the editor's Download does, holds the local file's text).
 */
public class WizardAnswersCheck implements UiCheck {

	static final String REPORT = "rtdedt13000100";
	static final String NOTE = "noted by the wizard check";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project("wiz1", "W1");
		IWorkbenchWindow window = Ui.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		job(out, "wizard.reportSize", () -> {
			WizardDialog dialog = page(window, project, ComponentFileType.Report, "NewReportManualPage");
			IWizardPage page = Ui.sync(dialog::getCurrentPage);
			EditorAnswersCheck.click(() -> {
				type((Text) Ui.get(page, "txtReportCode"), REPORT);
				type((Text) Ui.get(page, "txtReportDesc"), "Report of the wizard check");
				return "";
			});
			java.util.concurrent.atomic.AtomicReference<String> paper = new java.util.concurrent.atomic.AtomicReference<>("");
			out.setProperty("wizard.reportSizes", browse((Button) Ui.get(page, "btnDefaultSize"), BrowseReportDefaultSizesDialog.class, shell -> {
				Table table = Ui.find(shell, Table.class, t -> true).get(0);
				List<String> rows = new ArrayList<>();
				for (TableItem item : table.getItems()) {
					rows.add(item.getText(0) + " " + item.getText(5) + "x" + item.getText(6));
				}
				// the second row clicked
				paper.set(table.getItem(1).getText(5) + "x" + table.getItem(1).getText(6));
				table.setSelection(1);
				Event click = new Event();
				click.item = table.getItem(1);
				table.notifyListeners(SWT.Selection, click);
				return rows.toString();
			}));
			String size = Ui.sync(() -> ((Text) Ui.get(page, "txtDefaultSize")).getText());
			String finished = finish(dialog);
			List<IFile> files = new ArrayList<>();
			project.accept(r -> {
				if (r instanceof IFile && r.getName().equals(REPORT + ".rpt")) {
					files.add((IFile) r);
				}
				return true;
			});
			String content = files.isEmpty() ? "" : new String(files.get(0).getContents(true).readAllBytes(), StandardCharsets.UTF_8);
			out.setProperty("wizard.reportFile", (files.isEmpty() ? "no file" : files.get(0).getName() + " holds the page of " + size + " (" + paper.get() + "): "
					+ content.contains("<height>" + paper.get().replace("x", "</height><width>") + "</width>") + ", its size: " + content.contains("<reportSize>" + size + "</reportSize>"))
					+ (finished.isEmpty() ? "" : " / " + finished));
			return size;
		});
		job(out, "wizard.additionalFile", () -> {
			java.nio.file.Path source = java.nio.file.Files.createTempFile("tdedtnote", ".txt");
			java.nio.file.Files.writeString(source, NOTE);
			WizardDialog dialog = page(window, project, ComponentFileType.Additional, "NewAdditionalFilePage");
			IWizardPage page = Ui.sync(dialog::getCurrentPage);
			EditorAnswersCheck.click(() -> {
				type((Text) Ui.get(page, "txtImportFile"), source.toString());
				type((Text) Ui.get(page, "txtAdditionalFileName"), "tdedtnote.txt");
				type((Text) Ui.get(page, "txtAdditionalFileDesc"), "Note of the wizard check");
				return "";
			});
			String finished = finish(dialog);
			// the file at its back-end location, as the editor's Download fetches it
			ProjectProperties properties = ProjectProperties.instance(project);
			String location = GetAdditionalFileLocation.getBackendFileLocation(properties, "tdedtnote.txt");
			java.nio.file.Path copy = java.nio.file.Files.createTempFile("tdedtnote", ".copy");
			ConnectivityProxyPlugin.getDefault().transferFileToClient(properties.getDevelopmentTimeRepositoryAddress(), location, copy.toString(), false);
			return location + " holds it: " + NOTE.equals(java.nio.file.Files.readString(copy)) + (finished.isEmpty() ? "" : " / " + finished);
		});
		job(out, "wizard.commandSet", () -> {
			WizardDialog dialog = page(window, project, ComponentFileType.Session, "NewControllerPage");
			IWizardPage page = Ui.sync(dialog::getCurrentPage);
			out.setProperty("wizard.commandSets", browse((Button) Ui.get(page, "brwStandardCommands"), ListOptionsDialog.class, shell -> {
				Tree tree = Ui.find(shell, Tree.class, t -> true).get(0);
				List<String> sets = new ArrayList<>();
				for (TreeItem item : tree.getItems()) {
					List<String> commands = new ArrayList<>();
					for (TreeItem command : item.getItems()) {
						commands.add(command.getText(0));
					}
					sets.add(item.getText(0) + " " + commands);
				}
				Ui.select(tree.getItem(1));
				return sets.toString();
			}));
			String set = Ui.sync(() -> ((Label) Ui.get(page, "m_lblCommandSet")).getText());
			Ui.sync(dialog::close);
			return set;
		});
	}

	/** @return the wizard at the page of the type (the pages before it passed by Next) */
	static WizardDialog page(IWorkbenchWindow window, IProject project, ComponentFileType type, String pageClass) throws Exception {
		java.util.concurrent.atomic.AtomicReference<WizardDialog> made = new java.util.concurrent.atomic.AtomicReference<>();
		EditorAnswersCheck.click(() -> {
			IWorkbenchWizard wizard = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard("SSA Studio.newComponent").createWizard();
			wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(project));
			WizardDialog opened = new WizardDialog(window.getShell(), wizard);
			opened.setBlockOnOpen(false);
			opened.open();
			// the project chosen in the page's Project box, then the type
			org.eclipse.swt.widgets.Combo projects = (org.eclipse.swt.widgets.Combo) Ui.get(opened.getCurrentPage(), "projectName");
			if (projects.indexOf(project.getName()) >= 0) {
				projects.select(projects.indexOf(project.getName()));
			} else {
				projects.setText(project.getName());
			}
			((ComboViewer) Ui.get(opened.getCurrentPage(), "componentType")).setSelection(new StructuredSelection(type));
			made.set(opened);
			return "";
		});
		WizardDialog dialog = made.get();
		for (int i = 0; i < 3 && !Ui.sync(() -> dialog.getCurrentPage().getClass().getSimpleName()).equals(pageClass); i++) {
			Ui.drive(() -> Ui.press(dialog.getShell(), "Next >"), () -> true);
		}
		return dialog;
	}

	/** What a user does in the browse dialog. */
	interface Choice {
		String choose(Shell shell) throws Exception;
	}

	/**
	 * Presses the browse button, makes the choice in the dialog of the class that opens and presses its OK.
	 *
	 * @return what the choice saw
	 */
	static String browse(Button button, Class<?> dialogClass, Choice choice) throws Exception {
		java.util.concurrent.atomic.AtomicBoolean pressed = new java.util.concurrent.atomic.AtomicBoolean();
		Ui.async(() -> {
			Ui.press(button);
			pressed.set(true);
		});
		Shell shell = null;
		for (int i = 0; i < 300 && shell == null; i++) {
			Thread.sleep(100);
			shell = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && dialogClass.isInstance(s.getData())) {
						return s;
					}
				}
				return null;
			});
		}
		if (shell == null) {
			return "no " + dialogClass.getSimpleName();
		}
		Shell dialog = shell;
		String seen = Ui.sync(() -> choice.choose(dialog));
		Ui.sync(() -> {
			Ui.press(dialog, "OK");
			return null;
		});
		Ui.closed(dialog);
		// and the page takes the choice once the dialog's open returned
		for (int i = 0; i < 100 && !pressed.get(); i++) {
			Thread.sleep(100);
		}
		return seen;
	}

	/** Types into the text and leaves it (modify and focus-lost listeners run). */
	private static void type(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.FocusOut, new Event());
	}

	/** @return the dialogs that opened on Finish, and the page's message where the wizard stayed open */
	static String finish(WizardDialog dialog) throws Exception {
		Shell shell = dialog.getShell();
		List<String> seen = Ui.drive(() -> Ui.press(shell, "Finish"), () -> true);
		if (!Ui.sync(shell::isDisposed)) {
			seen.add("not finished: " + Ui.sync(() -> dialog.getCurrentPage().getName() + ": " + dialog.getCurrentPage().getErrorMessage()));
			Ui.sync(dialog::close);
		}
		return String.join(" / ", seen);
	}

	static void job(Properties out, String key, Callable<String> job) {
		try {
			out.setProperty(key, String.valueOf(job.call()));
		} catch (Throwable e) {
			out.setProperty(key, "failed: " + ComponentEditorsCheck.firstLines(e));
		}
	}
}
