package com.branerix.ln.studio.ide.uitest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * In the IDE: the BII the table's "Create Default BID and BII" made in Intg.PROJECT is exported with the
 * models it uses to a .bi file through "Export BII..." on the file (ExportBIWizard, BiExporter), and that
 * file is imported through the business-interface import wizard into a new integration project as model files
 * (ImportWizard, BiImporter.importBI); a BOD schema with its include is imported through the BOD schema import
 * wizard and the stylesheets into the same project (BODImportWizard). Keys: exchange.*.
 */
public class IntgExchangeCheck implements UiCheck {

	private static final String TARGET = "IntgImport";

	@Override
	public void run(Properties out) throws Exception {
		File folder = ResourcesPlugin.getWorkspace().getRoot().getLocation().removeLastSegments(1).append("intg-exchange").toFile();
		folder.mkdirs();
		File bi = new File(folder, "Tab1.bi");
		bi.delete();
		IProject source = Intg.project(Intg.PROJECT);
		File bod = new File(folder.getParentFile(), "intg-bod");
		bod.mkdirs();
		for (String name : new String[] { "Order.xsd", "Types.xsd" }) {
			try (InputStream in = getClass().getResourceAsStream("intg/" + name)) {
				Files.copy(in, new File(bod, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Intg.watched(out, "exchange", () -> {
			Intg.step(out, "exchange.action", () -> {
				org.eclipse.ui.IObjectActionDelegate export = Intg.popupAction("com.branerix.ln.studio.intg.biexporter.RunExportBIIFileWizard",
						new StructuredSelection(source.getFile("model/Tab1.bii")));
				// the action opens the wizard and waits for it: the wizard is filled in meanwhile
				Ui.async(() -> export.run(null));
				return "started";
			});
			WizardDialog wizard = wizardDialog();
			Intg.step(out, "exchange.export", () -> {
				Object page = wizard.getCurrentPage();
				Combo destination = (Combo) Ui.get(page, "mDestinationNameField");
				Ui.type(destination, bi.getPath());
				return page.getClass().getSimpleName() + " checked " + ((Object[]) ((org.eclipse.jface.viewers.CheckboxTableViewer) Ui.get(page,
						"mListViewer")).getCheckedElements()).length + ": " + Intg.finish(wizard) + ", " + bi.getName() + " " + bi.length() + " bytes";
			});
			File other = new File(folder.getParentFile(), "intg-export");
			other.mkdirs();
			export(out, "exchange.exportBID", "RunExportBIDFileWizard", source.getFile("model/Tab1.bid"), new File(other, "Tab1bid.bi"));
			export(out, "exchange.exportProject", "RunExportBIWizard", source, new File(other, "IntgCheck.bi"));
			Intg.step(out, "exchange.project", () -> Intg.newProject("com.branerix.ln.studio.intg.ui.project.NewProjectWizard", TARGET));
			Intg.step(out, "exchange.import", () -> fileImport("ImportWizard", folder));
			Intg.step(out, "exchange.bod", () -> fileImport("BODImportWizard", bod));
			return null;
		});
	}

	/**
	 * Runs the export action of the context menu on the resource; its wizard is walked with Next to its last page, whose
	 * destination gets the file, and finished. Key: the pages, how the wizard ended, the file's size.
	 */
	private static void export(Properties out, String key, String action, Object resource, File file) throws Exception {
		file.delete();
		org.eclipse.ui.IObjectActionDelegate export = Ui.sync(() -> Intg.popupAction("com.branerix.ln.studio.intg.biexporter." + action,
				new StructuredSelection(resource)));
		Ui.async(() -> export.run(null));
		WizardDialog wizard = wizardDialog();
		Intg.step(out, key, () -> {
			StringBuilder pages = new StringBuilder(wizard.getCurrentPage().getName());
			java.lang.reflect.Method next = WizardDialog.class.getDeclaredMethod("nextPressed");
			next.setAccessible(true);
			while (wizard.getCurrentPage().canFlipToNextPage()) {
				next.invoke(wizard);
				pages.append(", ").append(wizard.getCurrentPage().getName());
			}
			Ui.type((Combo) Ui.get(wizard.getCurrentPage(), "mDestinationNameField"), file.getPath());
			return pages + ": " + Intg.finish(wizard) + ", " + file.getName() + " " + file.length() + " bytes";
		});
	}

	/** Imports all files of the folder into TARGET through the file import wizard of biimporter; gives its files. */
	private static String fileImport(String wizard, File folder) throws Exception {
		IProject target = Intg.project(TARGET);
		IWorkbenchWizard importer = Intg.wizard("import", "com.branerix.ln.studio.intg.biimporter.wizard." + wizard, new StructuredSelection(target));
		WizardDialog dialog = Intg.open(importer);
		Object page = importer.getPages()[0];
		Combo sourceName = (Combo) Ui.get(page, "sourceNameField");
		sourceName.setText(folder.getPath());
		sourceName.notifyListeners(SWT.Selection, null);
		Ui.press((Button) Ui.get(page, "selectAllButton"));
		String finished = Intg.finish(dialog);
		return finished + ": " + Intg.files(target);
	}

	/** @return the wizard dialog that opened, waited for up to 60 s */
	private static WizardDialog wizardDialog() throws Exception {
		for (int i = 0; i < 600; i++) {
			WizardDialog dialog = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && s.getData() instanceof WizardDialog) {
						return (WizardDialog) s.getData();
					}
				}
				return null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no wizard opened");
	}
}
