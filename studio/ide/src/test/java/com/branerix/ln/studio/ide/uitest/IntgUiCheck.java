package com.branerix.ln.studio.ide.uitest;

import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;

/**
 * In the IDE: the integration perspective with the Studio Explorer; a new integration project
 * and, through the new-file wizards, an application, datatype, BID, BII, module, table and form;
 * each editor opens its file; the BID, module, table and form editors add an element from
 * their context menu, undo, redo, save, and the file reopens with it; "Create Default BID and BII"
 * on the table; the validator's problems with their quick fixes, the first one the Problems view offers
 * applied; the explorer's tree, the default BID's method Create opened in it; the argument wizard's controlling
 * argument; a linked table deleted, undone and redone in the table editor.
 * Keys: intg.*; the project (Intg.PROJECT) stays for the later integration checks.
 */
public class IntgUiCheck implements UiCheck {

	private static final String UI = "com.branerix.ln.studio.intg.ui.";
	private static final String[][] NEW_FILES = { { "application.NewApplicationWizard", "app1" },
			{ "datatype.NewDataTypeWizard", "dt1" }, { "bid.wizard.NewBIDWizard", "Bid1" }, { "bii.wizard.NewBIIWizard", "Bii1" },
			{ "module.NewModuleWizard", "mod1" }, { "table.wizard.NewTableWizard", "tab1" }, { "table.wizard.NewFormWizard", "form1" } };
	/** editor file extension, the editor's context-menu action that adds an element */
	private static final String[][] EDITS = { { "bid", "bid.CreateComponent" }, { "amd", "module.CreateProcedure" },
			{ "atb", "table.CreateColumn" }, { "afm", "table.CreateInteractionPoint" } };

	@Override
	public void run(Properties out) throws Exception {
		Intg.watched(out, "intg", () -> {
			steps(out);
			return null;
		});
	}

	private static void steps(Properties out) {
		IProject project = Intg.project(Intg.PROJECT);
		Intg.step(out, "intg.perspective", () -> {
			PlatformUI.getWorkbench().showPerspective(UI + "perspective", Intg.window());
			IWorkbenchPage page = Intg.window().getActivePage();
			return page.getPerspective().getId() + ", explorer: " + (page.findView(UI + "explorer.StudioExplorer") != null);
		});
		Intg.step(out, "intg.project", () -> Intg.newProject(UI + "project.NewProjectWizard", Intg.PROJECT) + ", nature: "
				+ project.hasNature("com.branerix.ln.studio.intg.core.nature"));
		for (String[] file : NEW_FILES) {
			Intg.step(out, "intg.new." + file[0].substring(file[0].lastIndexOf('.') + 1), () -> {
				IWorkbenchWizard wizard = Intg.wizard("new", UI + file[0], new StructuredSelection(project));
				WizardDialog dialog = Intg.open(wizard);
				((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName(file[1]);
				return Intg.finish(dialog);
			});
		}
		Intg.step(out, "intg.files", () -> Intg.files(project));
		IWorkbenchPage page = Intg.window().getActivePage();
		for (String ext : new String[] { "aps", "bdt", "bid", "bii", "amd", "atb", "afm" }) {
			Intg.step(out, "intg.editor." + ext, () -> {
				IEditorPart editor = IDE.openEditor(page, Intg.file(project, ext), true);
				String name = editor.getClass().getName();
				page.closeEditor(editor, false);
				return name;
			});
		}
		for (String[] edit : EDITS) {
			Intg.step(out, "intg.edit." + edit[0], () -> edit(page, Intg.file(project, edit[0]), UI + edit[1]));
		}
		Intg.step(out, "intg.edit.closedUndone", () -> closedUndone(page, Intg.file(project, "amd"), UI + "module.CreateProcedure"));
		Intg.step(out, "intg.saveAs", () -> saveAs(page, Intg.file(project, "bdt")));
		Intg.step(out, "intg.bidFromTable", () -> {
			Intg.popupAction(UI + "CreateBIDFromTableFileAction", new StructuredSelection(Intg.file(project, "atb"))).run(null);
			return Intg.files(project);
		});
		Intg.step(out, "intg.markers", () -> {
			project.build(IncrementalProjectBuilder.FULL_BUILD, null);
			StringBuilder all = new StringBuilder();
			for (IMarker m : project.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE)) {
				all.append(m.getResource().getName()).append(" ").append(m.getAttribute("code")).append(" '").append(m.getAttribute(IMarker.MESSAGE))
						.append("' fixes: ");
				for (IMarkerResolution fix : IDE.getMarkerHelpRegistry().getResolutions(m)) {
					all.append(fix.getLabel()).append(';');
				}
				all.append(" | ");
			}
			return all;
		});
		Intg.step(out, "intg.quickfix", () -> {
			// the first marker the Problems view offers a quick fix for (hasResolutions), its first fix applied: the
			// marker is gone after the next build
			for (IMarker m : project.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE)) {
				if (IDE.getMarkerHelpRegistry().hasResolutions(m)) {
					IMarkerResolution fix = IDE.getMarkerHelpRegistry().getResolutions(m)[0];
					String message = m.getResource().getName() + " '" + m.getAttribute(IMarker.MESSAGE) + "'";
					fix.run(m);
					project.build(IncrementalProjectBuilder.FULL_BUILD, null);
					for (IMarker after : project.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE)) {
						if (message.equals(after.getResource().getName() + " '" + after.getAttribute(IMarker.MESSAGE) + "'")) {
							return message + " " + fix.getLabel() + ": still there";
						}
					}
					return message + " " + fix.getLabel() + ": fixed";
				}
			}
			return "no quick fix";
		});
		Intg.step(out, "intg.explorer", () -> {
			CommonNavigator explorer = (CommonNavigator) page.findView(UI + "explorer.StudioExplorer");
			explorer.getCommonViewer().refresh();
			explorer.getCommonViewer().expandToLevel(3);
			StringBuilder tree = new StringBuilder();
			for (TreeItem item : explorer.getCommonViewer().getTree().getItems()) {
				tree.append(item.getText()).append('[');
				for (TreeItem child : item.getItems()) {
					tree.append(child.getText()).append('(');
					for (TreeItem grandChild : child.getItems()) {
						tree.append(grandChild.getText()).append(',');
					}
					tree.append(')');
				}
				tree.append(']');
			}
			return tree;
		});
		Intg.step(out, "intg.explorer.method", () -> {
			// the default BID's method Create opened in the explorer as a user expands it: its nodes and theirs
			CommonNavigator explorer = (CommonNavigator) page.findView(UI + "explorer.StudioExplorer");
			TreeItem method = open(explorer.getCommonViewer(), explorer.getCommonViewer().getTree().getItems(),
					data -> data instanceof Method && ((Method) data).getName().equals("Create") && ((Method) data).eContainer() instanceof BusinessInterfaceDefinition
							&& ((BusinessInterfaceDefinition) ((Method) data).eContainer()).getName().equals("Tab1"), 5);
			explorer.getCommonViewer().expandToLevel(method.getData(), 2);
			StringBuilder nodes = new StringBuilder(method.getText()).append(':');
			for (TreeItem child : method.getItems()) {
				nodes.append(' ').append(child.getText()).append('[');
				for (TreeItem grandChild : child.getItems()) {
					nodes.append(grandChild.getText()).append(',');
				}
				nodes.append(']');
			}
			return nodes;
		});
		Intg.step(out, "intg.argumentWizard", () -> argumentWizard(project));
		Intg.step(out, "intg.deleteLinkedTable", () -> deleteLinkedTable(page, Intg.file(project, "atb"), project.getFile("model/app1_form1.afm")));
	}

	/**
	 * @return the argument wizard of the default BID's method Delete (no arguments, so it opens on an attribute argument)
	 *         switched to a controlling argument and finished at once: how it closed, the datatype it shows and the one
	 *         it gives (a datatype made for it by its wizard, deleted again)
	 */
	private static String argumentWizard(IProject project) throws Exception {
		IWorkbenchWizard newDatatype = Intg.wizard("new", UI + "datatype.NewDataTypeWizard", new StructuredSelection(project));
		WizardDialog newDialog = Intg.open(newDatatype);
		((WizardNewFileCreationPage) newDatatype.getPages()[0]).setFileName("dt2");
		Intg.finish(newDialog);
		BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) ModelManager.getModelManager().getEModelObject(project.getFile("model/Tab1.bid"), false);
		Method delete = null;
		for (Method method : bid.getMethod()) {
			if (method.getName().equals("Delete")) {
				delete = method;
			}
		}
		Wizard wizard = (Wizard) Platform.getBundle("com.branerix.ln.studio.intg.ui").loadClass(UI + "bid.wizard.CreateMethodArgumentWizard")
				.getConstructor(Method.class, Component.class).newInstance(delete, null);
		WizardDialog dialog = new WizardDialog(Intg.window().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Ui.press(Ui.button(dialog.getShell(), "Controlling"));
		String shown = ((CCombo) Ui.field(dialog.getShell(), "Datatype")).getText();
		String closed = Intg.finish(dialog);
		Datatype datatype = (Datatype) wizard.getClass().getMethod("getDatatype").invoke(wizard);
		project.getFile("model/dt2.bdt").delete(true, null);
		return closed + ", shown " + shown + ", datatype " + (datatype == null ? null : datatype.getDisplayName());
	}

	/**
	 * @return in the table editor, the form shown as a linked table with an association to it: after the linked table is
	 *         deleted, undone and redone, whether the association is still on the diagram and in the table (both
	 *         commands are undone again and the editor closed unsaved)
	 */
	private static String deleteLinkedTable(IWorkbenchPage page, IFile file, IFile form) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		CommandStack stack = editor.getAdapter(CommandStack.class);
		// the editor's Diagram (of intg.ui, which this bundle does not require)
		Object diagram = editor.getAdapter(GraphicalViewer.class).getContents().getModel();
		java.lang.reflect.Method contains = diagram.getClass().getMethod("contains", EObject.class);
		Table table = (Table) Ui.get(editor, "modelInstance");
		Table linked = (Table) ModelManager.getModelManager().getEModelObject(form, false);
		diagram.getClass().getMethod("add", EObject.class).invoke(diagram, linked);
		ClassLoader loader = editor.getClass().getClassLoader();
		Command associate = (Command) loader.loadClass(UI + "table.command.AddRelationshipCommand").getConstructor(Table.class, boolean.class, diagram.getClass())
				.newInstance(table, false, diagram);
		associate.getClass().getMethod("setToTable", Table.class).invoke(associate, linked);
		associate.getClass().getMethod("setRelationshipName", String.class).invoke(associate, "toForm");
		// the association's columns: only their references are made, so the table's first column serves for both ends
		associate.getClass().getMethod("setFromColumnList", List.class).invoke(associate, table.getColumn().subList(0, 1));
		associate.getClass().getMethod("setToColumnList", List.class).invoke(associate, table.getColumn().subList(0, 1));
		stack.execute(associate);
		TableRelationship association = table.getTableRelationship().get(table.getTableRelationship().size() - 1);
		stack.execute((Command) loader.loadClass(UI + "table.command.DeleteLinkedTableCommand").getConstructor(Table.class).newInstance(linked));
		stack.undo();
		stack.redo();
		String seen = "on diagram " + contains.invoke(diagram, association) + ", in table " + table.getTableRelationship().contains(association);
		stack.undo();
		stack.undo();
		page.closeEditor(editor, false);
		return seen;
	}

	/** @return the item of the element the test accepts, the items on the way expanded (up to depth levels) */
	private static TreeItem open(TreeViewer viewer, TreeItem[] items, java.util.function.Predicate<Object> element, int depth) {
		for (TreeItem item : items) {
			if (element.test(item.getData())) {
				return item;
			}
			if (depth > 0 && item.getData() != null) {
				viewer.expandToLevel(item.getData(), 1);
				TreeItem found = open(viewer, item.getItems(), element, depth - 1);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return edit parts before, after the action, after undo, after redo; dirty after save; parts reopened; connections
	 *         before and after the action
	 */
	private static String edit(IWorkbenchPage page, IFile file, String actionId) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
		CommandStack stack = editor.getAdapter(CommandStack.class);
		EditPart contents = viewer.getContents();
		int before = count(contents);
		int connections = IntgExplorerCheck.connections(contents);
		viewer.select((EditPart) contents.getChildren().get(0));
		IAction action = editor.getAdapter(ActionRegistry.class).getAction(actionId);
		if (action instanceof SelectionAction) {
			((SelectionAction) action).update();
		}
		boolean enabled = action.isEnabled();
		action.run();
		int added = count(contents);
		int connected = IntgExplorerCheck.connections(contents);
		stack.undo();
		int undone = count(contents);
		stack.redo();
		int redone = count(contents);
		editor.doSave(new NullProgressMonitor());
		boolean dirty = editor.isDirty();
		page.closeEditor(editor, false);
		IEditorPart again = IDE.openEditor(page, file, true);
		int reopened = count(again.getAdapter(GraphicalViewer.class).getContents());
		page.closeEditor(again, false);
		return "enabled " + enabled + ": " + before + " -> " + added + ", undo " + undone + ", redo " + redone + ", saved dirty " + dirty
				+ ", reopened " + reopened + "; connections " + connections + " -> " + connected;
	}

	/** @return edit parts after an element is added and saved; after it is undone, the editor closed unsaved and reopened */
	private static String closedUndone(IWorkbenchPage page, IFile file, String actionId) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
		viewer.select((EditPart) viewer.getContents().getChildren().get(0));
		IAction action = editor.getAdapter(ActionRegistry.class).getAction(actionId);
		if (action instanceof SelectionAction) {
			((SelectionAction) action).update();
		}
		action.run();
		editor.doSave(new NullProgressMonitor());
		int saved = count(viewer.getContents());
		editor.getAdapter(CommandStack.class).undo();
		page.closeEditor(editor, false);
		IEditorPart again = IDE.openEditor(page, file, true);
		int reopened = count(again.getAdapter(GraphicalViewer.class).getContents());
		page.closeEditor(again, false);
		return "saved " + saved + ", reopened " + reopened;
	}

	/**
	 * @return whether a facet added after "Save As" and saved is in the file saved as, and in the first file; the file
	 *         saved as is deleted again
	 */
	private static String saveAs(IWorkbenchPage page, IFile file) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		IFile other = file.getParent().getFile(new Path("dt1saved.bdt"));
		Ui.display().timerExec(200, new Runnable() {
			@Override
			public void run() {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.getData() instanceof SaveAsDialog) {
						Ui.type(Ui.field(s, "File name"), other.getName());
						Ui.press(s, "OK");
						return;
					}
				}
				Ui.display().timerExec(200, this);
			}
		});
		editor.doSaveAs();
		Facet facet = DatatypeFactory.eINSTANCE.createFacet();
		facet.setValue("4711");
		((Datatype) Ui.get(editor, "modelInstance")).getFacet().add(facet);
		editor.doSave(new NullProgressMonitor());
		page.closeEditor(editor, false);
		String saved = "saved as " + contents(other).contains("4711") + ", first " + contents(file).contains("4711");
		other.delete(true, null);
		return saved;
	}

	private static String contents(IFile file) throws Exception {
		try (java.io.InputStream in = file.getContents(true)) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	private static int count(EditPart part) {
		int n = 1;
		for (Object child : part.getChildren()) {
			n += count((EditPart) child);
		}
		return n;
	}
}
