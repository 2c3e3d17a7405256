package com.branerix.ln.studio.ide.uitest;

import java.util.Properties;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.dialogs.WizardResourceImportPage;

/**
 * I-63, I-64 in the IDE: the BID and business-interface importers open on the project IntgImport (no related software
 * projects: the runtime repository over RuntimeRepositoryConnection, which IntgErplnCheck pointed at the stand-in)
 * and list what the stand-in holds. (The four importers that check the licence stop at the stand-in's refusal, which
 * the code logs as an error entry, and IdeStartsTest allows none; importing the stand-in's BID Country logs one too:
 * see the report.) Keys: rr.&lt;wizard&gt; = the tree (expanded) and the page's error message.
 */
public class IntgImportersCheck implements UiCheck {

	private static final String[] WIZARDS = { "BIDImportWizard", "BIImportWizard" };

	@Override
	public void run(Properties out) throws Exception {
		Intg.watched(out, "rr", () -> {
			for (String name : WIZARDS) {
				WizardDialog[] dialog = new WizardDialog[1];
				IWorkbenchWizard[] wizard = new IWorkbenchWizard[1];
				Intg.step(out, "rr." + name, () -> {
					wizard[0] = Intg.wizard("import", "com.branerix.ln.studio.intg.rrimporter.wizard." + name,
							new StructuredSelection(Intg.project("IntgImport")));
					dialog[0] = Intg.open(wizard[0]);
					CheckboxTreeViewer viewer = viewer(wizard[0]);
					viewer.expandAll();
					StringBuilder tree = new StringBuilder();
					for (TreeItem item : viewer.getTree().getItems()) {
						tree(item, tree);
					}
					return tree + "; error: " + wizard[0].getPages()[0].getErrorMessage();
				});
				Ui.sync(() -> dialog[0] == null || dialog[0].getShell() == null || dialog[0].close());
			}
			return null;
		});
	}

	private static CheckboxTreeViewer viewer(IWorkbenchWizard wizard) throws Exception {
		WizardResourceImportPage page = (WizardResourceImportPage) wizard.getPages()[0];
		return (CheckboxTreeViewer) Ui.get(page, "treeViewer");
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
