package com.branerix.ln.studio.ide.uitest;

import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.dialogs.WizardResourceImportPage;

/**
 * In the IDE, on a new integration project IntgRR (no related software projects: the runtime
 * repository over RuntimeRepositoryConnection, which IntgErplnCheck pointed at the stand-in). The BID importer lists
 * the stand-in's definitions and imports the one checked; the business-interface importer lists the implementation
 * the ERP generator registers for Intg.PROJECT's BII and imports it; the importers that check the licence first (BOR,
 * table, module, form) stop at the stand-in's refusal (its message in an error dialog, an empty tree, no Finish), also
 * when a cheat sheet's action opens them; the business-interface importer on the project IntgErplnCheck related to
 * an activity lists the implementation registered there (rr.related). Keys: rr.&lt;wizard&gt; = the tree (expanded), the page's error message and,
 * where a node was checked, the project's files after Finish; rr.missingFolder the BID importer's error and Finish
 * for a destination folder that does not exist; rr.dialogs the dialogs' titles and texts.
 */
public class IntgImportersCheck implements UiCheck {

	private static final String TARGET = "IntgRR";
	private static final String RR = "com.branerix.ln.studio.intg.rrimporter.";

	@Override
	public void run(Properties out) throws Exception {
		Intg.watched(out, "rr", () -> {
			Intg.step(out, "rr.project", () -> Intg.newProject("com.branerix.ln.studio.intg.ui.project.NewProjectWizard", TARGET));
			Intg.step(out, "rr.BIDImportWizard", () -> importer("BIDImportWizard", "Country"));
			// A destination folder typed that does not exist: the page shows its error
			Intg.step(out, "rr.missingFolder", () -> {
				IWorkbenchWizard wizard = Intg.wizard("import", RR + "wizard.BIDImportWizard", new StructuredSelection(Intg.project(TARGET)));
				WizardDialog dialog = Intg.open(wizard);
				WizardResourceImportPage page = (WizardResourceImportPage) wizard.getPages()[0];
				((Text) Ui.get(page, "containerNameField")).setText(TARGET + "/model/missing");
				String seen = page.getErrorMessage() + ", finish enabled: " + wizard.canFinish();
				dialog.close();
				return seen;
			});
			Intg.step(out, "rr.register", () -> {
				Intg.popupAction("com.branerix.ln.studio.intg.generator.erpln.ErplnGenerateAction.file",
						new StructuredSelection(Intg.project(Intg.PROJECT).getFile("model/Tab1.bii"))).run(null);
				return "generated";
			});
			Intg.step(out, "rr.BIImportWizard", () -> importer("BIImportWizard", "tcibd001"));
			// The importer on the project IntgErplnCheck related to an activity lists what its generation registered
			Intg.step(out, "rr.related", () -> {
				String seen = importer(Intg.project(IntgErplnCheck.RELATED), "BIImportWizard", null);
				// gone again: the Studio Explorer of later checks shows Intg.PROJECT's models alone
				Intg.project(IntgErplnCheck.RELATED).delete(true, true, null);
				return seen;
			});
			for (String name : new String[] { "BORImporterWizard", "TableImporterWizard", "ModuleImporterWizard", "FormImporterWizard" }) {
				Intg.step(out, "rr." + name, () -> importer(name, null));
			}
			for (String name : new String[] { "OpenBORImportWizard", "OpenTableImportWizard", "OpenModuleImportWizard" }) {
				IAction action = (IAction) Platform.getBundle(RR.substring(0, RR.length() - 1)).loadClass(RR + "actions." + name)
						.getDeclaredConstructor().newInstance();
				Ui.async(action::run);
				Shell shell = Ui.wizard();
				Intg.step(out, "rr.action." + name, () -> {
					WizardDialog dialog = (WizardDialog) shell.getData();
					String seen = dialog.getCurrentPage().getName() + ", finish enabled: " + dialog.getCurrentPage().getWizard().canFinish();
					dialog.close();
					return seen;
				});
			}
			return null;
		});
	}

	/**
	 * Opens the import wizard on IntgRR and expands its tree; checks the node whose label holds the text and presses
	 * Finish, or closes the wizard where the text is null.
	 */
	private static String importer(String name, String node) throws Exception {
		return importer(Intg.project(TARGET), name, node);
	}

	private static String importer(org.eclipse.core.resources.IProject target, String name, String node) throws Exception {
		IWorkbenchWizard wizard = Intg.wizard("import", RR + "wizard." + name, new StructuredSelection(target));
		WizardDialog dialog = Intg.open(wizard);
		WizardResourceImportPage page = (WizardResourceImportPage) wizard.getPages()[0];
		CheckboxTreeViewer viewer = (CheckboxTreeViewer) Ui.get(page, "treeViewer");
		StringBuilder tree = new StringBuilder();
		// subgroups load their objects in the background ("Loading..." meanwhile)
		for (int i = 0; i == 0 || i < 100 && tree.indexOf("Loading...") >= 0; i++) {
			while (Ui.display().readAndDispatch()) {
				// let the loaders' refreshes run
			}
			Thread.sleep(100);
			viewer.expandAll();
			tree.setLength(0);
			for (TreeItem item : viewer.getTree().getItems()) {
				tree(item, tree);
			}
		}
		String seen = tree + "; error: " + page.getErrorMessage();
		if (node == null) {
			seen += "; finish enabled: " + wizard.canFinish();
			dialog.close();
			return seen;
		}
		TreeItem item = find(viewer.getTree().getItems(), node);
		item.setChecked(true);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		viewer.getTree().notifyListeners(SWT.Selection, event);
		return seen + "; " + Intg.finish(dialog) + ": " + Intg.files(target);
	}

	private static TreeItem find(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			TreeItem found = item.getText().contains(text) ? item : find(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tree(TreeItem item, StringBuilder tree) {
		tree.append(item.getText());
		if (item.getItemCount() > 0) {
			tree.append('[');
			for (TreeItem child : item.getItems()) {
				tree(child, tree);
				tree.append(',');
			}
			tree.append(']');
		}
	}
}
