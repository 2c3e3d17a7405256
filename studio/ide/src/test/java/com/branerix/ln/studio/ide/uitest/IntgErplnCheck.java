package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewPart;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

/**
 * In the IDE, over the connection point RuntimeRepositoryConnection pointed at the stand-in: the
 * ERP generator on the BII of Intg.PROJECT's table (the 4GL library, its registration), the implementation
 * listed by the runtime-repository view, expired and deleted from the BII's context menu; then
 * the same models in a project related (on its property page) to the software project of ProjectServerCheck with
 * its activity of DevelopCheck used for generation: generated into the activity (its related activities dialog
 * confirmed) and expired there. Keys: erpln.* (the view's rows after each step: name, version, type, implementation
 * identifier, expired; erpln.activity.*: the activity's files of the implementation after each step).
 */
public class IntgErplnCheck implements UiCheck {

	private static final String ERPLN = "com.branerix.ln.studio.intg.generator.erpln.Erpln";
	/** the integration project related to an activity (IntgImportersCheck reads it, then deletes it) */
	static final String RELATED = "IntgActivity";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(Intg.PROJECT);
		StructuredSelection bii = new StructuredSelection(project.getFile("model/Tab1.bii"));
		Intg.watched(out, "erpln", () -> {
			Intg.step(out, "erpln.point", () -> Intg.point("RuntimeRepositoryConnection", "2"));
			Intg.step(out, "erpln.identifier", () -> {
				// an ERP implementation identifier (package, module, number), as the BII editor sets it: the default
				// BII of table tab1 has "tab1", shorter than the library names the ERP templates make of it
				BusinessInterfaceImplementation implementation = (BusinessInterfaceImplementation) ModelManager.getModelManager()
						.getEModelObject(project.getFile("model/Tab1.bii"), false);
				String identifier = implementation.getImplementationIdentifier();
				implementation.setImplementationIdentifier("tcibd001");
				implementation.save();
				return identifier + " -> " + implementation.getImplementationIdentifier();
			});
			Intg.step(out, "erpln.generate", () -> {
				List<String> before = Arrays.asList(Intg.files(project).split(" "));
				Intg.popupAction(ERPLN + "GenerateAction.file", bii).run(null);
				List<String> added = new ArrayList<>(Arrays.asList(Intg.files(project).split(" ")));
				added.removeAll(before);
				return String.join(" ", added) + "; view: " + rows();
			});
			Intg.step(out, "erpln.expire", () -> {
				Intg.popupAction(ERPLN + "ExpireAction.file", bii).run(null);
				return rows();
			});
			Intg.step(out, "erpln.delete", () -> {
				Intg.popupAction(ERPLN + "DeleteAction.file", bii).run(null);
				return rows();
			});
			// Into an activity: a project with the same models (copied), related to the software
			// project of ProjectServerCheck with its activity of DevelopCheck used for generation
			IProject related = Intg.project(RELATED);
			Intg.step(out, "erpln.activity.project", () -> {
				String made = Intg.newProject("com.branerix.ln.studio.intg.ui.project.NewProjectWizard", RELATED);
				for (org.eclipse.core.resources.IResource model : project.getFolder("model").members()) {
					if (model instanceof org.eclipse.core.resources.IFile && !related.getFile(model.getProjectRelativePath()).exists()) {
						model.copy(related.getFile(model.getProjectRelativePath()).getFullPath(), true, null);
					}
				}
				return made;
			});
			out.setProperty("erpln.activity.related", Intg.relate(related, DevelopCheck.ACTIVITY));
			StructuredSelection relatedBii = new StructuredSelection(related.getFile("model/Tab1.bii"));
			IProject activity = Intg.project(DevelopCheck.PROJECT);
			out.setProperty("erpln.activity.generate", confirmed(ERPLN + "GenerateAction.file", relatedBii) + "; " + generated(activity));
			out.setProperty("erpln.activity.expire", confirmed(ERPLN + "ExpireAction.file", relatedBii) + "; " + generated(activity));
			return null;
		});
	}

	/**
	 * Runs the popup action on the selection; the related activities dialog it opens is confirmed by OK, as a user
	 * does (the other dialogs the watcher answers). Call off the UI thread.
	 *
	 * @return the titles of the related activities dialogs
	 */
	private static String confirmed(String id, StructuredSelection selection) throws Exception {
		org.eclipse.ui.IObjectActionDelegate action = Ui.sync(() -> Intg.popupAction(id, selection));
		boolean[] done = { false };
		Ui.async(() -> {
			try {
				action.run(null);
			} finally {
				done[0] = true;
			}
		});
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 1200 && !done[0]; i++) {
			Ui.sync(() -> {
				for (org.eclipse.swt.widgets.Shell shell : Ui.display().getShells()) {
					if (!shell.isDisposed() && shell.isVisible() && shell.getData() != null
							&& shell.getData().getClass().getSimpleName().equals("RelatedActivityActionDialog")) {
						seen.add(shell.getText());
						Ui.press(shell, "OK");
					}
				}
				return null;
			});
			Thread.sleep(100);
		}
		return String.join(", ", seen) + (done[0] ? "" : " (not done within 120 s)");
	}

	/** @return the activity's files of the implementation (tcibd...), each with " expired" where its file says so */
	private static String generated(IProject activity) throws Exception {
		StringBuilder files = new StringBuilder();
		for (String path : Intg.files(activity).split(" ")) {
			if (path.contains("tcibd")) {
				String text = new String(java.nio.file.Files.readAllBytes(activity.getFile(path).getLocation().toFile().toPath()), "UTF-8");
				files.append(files.length() > 0 ? " " : "").append(path).append(text.contains("<isExpired>yes</isExpired>") ? " expired" : "");
			}
		}
		return files.toString();
	}

	/** @return the runtime-repository view's rows after its refresh */
	private static String rows() throws Exception {
		IViewPart view = Intg.window().getActivePage().showView("com.branerix.ln.studio.intg.ui.views.RRBidsView");
		((IAction) Ui.get(view, "refreshRRBidsAction")).run();
		StringBuilder rows = new StringBuilder();
		for (TableItem item : ((TableViewer) Ui.get(view, "viewer")).getTable().getItems()) {
			rows.append('[');
			for (int column = 0; column < 4; column++) {
				rows.append(column > 0 ? "|" : "").append(item.getText(column));
			}
			// the expired column shows an image
			rows.append(item.getImage(4) == Ui.get(view, "EXPIRED") ? "|expired" : "|not expired");
			rows.append(']');
		}
		return rows.toString();
	}
}
