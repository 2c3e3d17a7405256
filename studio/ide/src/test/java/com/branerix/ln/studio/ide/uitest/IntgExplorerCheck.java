package com.branerix.ln.studio.ide.uitest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.DecorationContext;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionContext;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

/**
 * In the IDE, on the models of Intg.PROJECT: the explorer's problem and additional-info overlays;
 * the runtime-repository view's own expire and delete actions
 * on the implementation the ERP generator registers (after IntgErplnCheck); in the BII editor a second table mapping added from the context
 * menu and a mapping between the two tables' columns drawn with the palette's connection tool, undone, redone, saved;
 * in the table editor a primary index, an association of the table with itself and its column linked
 * from a new column with the palette's tool; in the module editor a relationship to a second module;
 * the Studio Explorer's context menu on its models: copy the table,
 * where used on the application, delete the copy; "Copy table" and "Copy module" into another application,
 * each copy with its own id, a table's aggregation copied along mapping from the copy's own column, aggregations coming back
 * to the table copied (a cycle, the table itself) each referring to the copy; a legacy
 * project converted; the integration preference page and the project's property page keep a changed folder,
 * the default libraries page its link or copy choice.
 * Keys: studioExplorer.*.
 */
public class IntgExplorerCheck implements UiCheck {

	private static final String UI = "com.branerix.ln.studio.intg.ui.";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(Intg.PROJECT);
		Intg.watched(out, "studioExplorer", () -> {
			IWorkbenchPage page = Intg.window().getActivePage();
			Intg.Step decorations = () -> {
				// the overlays the explorer's decorators give: problems on the BID with errors, none on the application; the
				// scope of a method argument
				EModelObject bid = ModelManager.getModelManager().getEModelObject(project.getFile("model/Bid1.bid"), false);
				EModelObject app = ModelManager.getModelManager().getEModelObject(project.getFile("model/app1.aps"), false);
				EModelObject argument = ((BusinessInterfaceDefinition) ModelManager.getModelManager().getEModelObject(project.getFile("model/Tab1.bid"),
						false)).getMethod().get(0).getMethodArgument().get(0);
				return "Bid1: " + overlays("ModelDecorator", bid) + "; app1: " + overlays("ModelDecorator", app) + "; " + argument.getLongDisplayName() + ": "
						+ overlays("AdditionalInfoDecorator", argument);
			};
			// the validator marks the BID in the background (a rebuild makes its markers anew): its overlay waited for, up
			// to 30 s, as the explorer shows it once the marker and the decorators are there
			Intg.step(out, "studioExplorer.decorations", decorations);
			for (int i = 0; i < 300 && out.getProperty("studioExplorer.decorations").matches("(?s)Bid1: ;.*|failed: .*"); i++) {
				Thread.sleep(100);
				Intg.step(out, "studioExplorer.decorations", decorations);
			}
			Intg.step(out, "studioExplorer.rrView", () -> {
				// the implementation registered again by the ERP generator (IntgErplnCheck deleted it), then expired and
				// deleted with the runtime-repository view's own actions on its row
				Intg.popupAction("com.branerix.ln.studio.intg.generator.erpln.ErplnGenerateAction.file",
						new StructuredSelection(project.getFile("model/Tab1.bii"))).run(null);
				IViewPart view = page.showView(UI + "views.RRBidsView");
				String listed = rows(view);
				rrAction(view, "expireRRBidAction");
				String expired = rows(view);
				rrAction(view, "deleteRRBidAction");
				return listed + " expired " + expired + " deleted " + rows(view);
			});
			Intg.step(out, "studioExplorer.connection", () -> answering("", () -> connection(page, project.getFile("model/Tab1.bii"))));
			Intg.step(out, "studioExplorer.tableLink", () -> answering("self", () -> tableLink(page, project.getFile("model/app1_tab1.atb"))));
			Intg.step(out, "studioExplorer.hideAssociations", () -> hideAssociations(page, project.getFile("model/app1_tab1.atb")));
			Intg.step(out, "studioExplorer.moduleRelationship", () -> {
				// a second module of the application made by its wizard before the watcher that answers the relationship
				// dialog starts (it would answer this wizard too)
				IWorkbenchWizard wizard = Intg.wizard("new", UI + "module.NewModuleWizard", new StructuredSelection(project));
				WizardDialog dialog = Intg.open(wizard);
				((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("mod2");
				Intg.finish(dialog);
				return answering("", () -> moduleRelationship(page, project));
			});
			Intg.step(out, "studioExplorer.relationshipPosition", () -> {
				// the module's file saved with its relationship's position out of order, then the position fix of the
				// marker the next build gives applied as the Problems view applies it: the fixes, the file's position after
				IFile file = project.getFile("model/app1_mod1.amd");
				Module module = (Module) ModelManager.getModelManager().getEModelObject(file, false);
				((ModuleRelationship) module.getModuleRelationship().get(0)).setPosition(5);
				module.save();
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				String fixes = "";
				for (IMarker m : file.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE)) {
					if (Integer.valueOf(608).equals(m.getAttribute("code"))) {
						IMarkerResolution fix = IDE.getMarkerHelpRegistry().getResolutions(m)[0];
						fixes += fix.getLabel() + ", ";
						fix.run(m);
					}
				}
				String text = new String(file.getContents().readAllBytes(), file.getCharset());
				return fixes + "file " + text.replaceAll("(?s).*<position>(\\d+)</position>.*", "$1");
			});
			Intg.step(out, "studioExplorer.copyTable", () -> {
				// "Copy table" from the table's context menu into a second application, made by its wizard before the
				// watcher that answers the copy wizard starts (it would answer this wizard too)
				IWorkbenchWizard wizard = Intg.wizard("new", UI + "application.NewApplicationWizard", new StructuredSelection(project));
				WizardDialog dialog = Intg.open(wizard);
				((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("app2");
				Intg.finish(dialog);
				// the copy wizard's page lists the project's applications: app2 waited for, as a user sees it in the explorer
				for (int i = 0; i < 100 && ModelType.APPLICATION.getEModelObjects(project).length < 2; i++) {
					Thread.sleep(100);
				}
				return answering("", () -> copy(page, project, "CopyTableAction", "model/app1_tab1.atb"));
			});
			Intg.step(out, "studioExplorer.copyModule", () -> answering("", () -> copy(page, project, "CopyModuleAction", "model/app1_mod1.amd")));
			Intg.step(out, "studioExplorer.copyIds", () -> {
				// the copies beside their originals after a build: their ids and the id problems of the four files
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				StringBuilder seen = new StringBuilder();
				for (String name : new String[] { "app1_tab1.atb", "app2_tab1.atb", "app1_mod1.amd", "app2_mod1.amd" }) {
					IFile file = project.getFile("model/" + name);
					seen.append(ModelManager.getModelManager().getEModelObject(file, false).getId()).append(' ');
					for (IMarker m : file.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE)) {
						if (String.valueOf(m.getAttribute(IMarker.MESSAGE)).contains(" id ")) {
							seen.append(name).append(" '").append(m.getAttribute(IMarker.MESSAGE)).append("' ");
						}
					}
				}
				return seen.toString().trim();
			});
			Intg.step(out, "studioExplorer.copyAggregation", () -> answering("", () -> {
				// "Copy table" of a table aggregating another from its column "Column" to the other's (both made like tab1):
				// the table the copy's aggregation maps from and the one it maps to; the four tables deleted again
				Table tab1 = (Table) ModelManager.getModelManager().getEModelObject(project.getFile("model/app1_tab1.atb"), false);
				Table[] tables = new Table[2];
				for (int i = 0; i < 2; i++) {
					tables[i] = (Table) EModelUtil.copyEModelObject(tab1);
					tables[i].setId(null);
					tables[i].setName("agg" + i);
					tables[i].getTableRelationship().clear();
				}
				TableRelationship aggregation = TableFactory.eINSTANCE.createTableRelationship();
				aggregation.setName("lines");
				aggregation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
				aggregation.setPosition(1);
				TableRefDT to = TableFactory.eINSTANCE.createTableRefDT();
				to.setIdref(tables[1]);
				to.setValue("agg1");
				aggregation.setToTable(to);
				aggregation.addTableRelationShipColumn((Column) tables[0].getColumn("Column"), (Column) tables[1].getColumn("Column"));
				tables[0].getTableRelationship().add(aggregation);
				tables[1].saveAs(project.getFile("model/app1_agg1.atb"));
				tables[0].saveAs(project.getFile("model/app1_agg0.atb"));
				String added = copy(page, project, "CopyTableAction", "model/app1_agg0.atb");
				page.closeEditor(page.getActiveEditor(), false);
				Table copied = (Table) ModelManager.getModelManager().getEModelObject(project.getFile("model/app2_agg0.atb"), false);
				StringBuilder mapped = new StringBuilder();
				for (TableRelationshipColumn column : copied.getTableRelationship().get(0).getTableRelationshipColumn()) {
					mapped.append(" from ").append(((Table) column.getFrom().getIdref().eContainer()).getName()).append(" to ")
							.append(((Table) column.getTo().getIdref().eContainer()).getName());
				}
				for (String file : Intg.files(project).split(" ")) {
					if (file.matches("model/app[12]_agg[01]\\.g?atb")) {
						project.getFile(file).delete(true, null);
					}
				}
				return added + ";" + mapped;
			}));
			Intg.step(out, "studioExplorer.copyCycle", () -> answering("", () -> {
				// "Copy table" of a table aggregating a second one that aggregates it back, and of a table aggregating
				// itself (each made like tab1): the files added, then in each copy's file the table its aggregation refers
				// to; the tables deleted again
				Table tab1 = (Table) ModelManager.getModelManager().getEModelObject(project.getFile("model/app1_tab1.atb"), false);
				Table[] tables = new Table[3];
				for (int i = 0; i < 3; i++) {
					tables[i] = (Table) EModelUtil.copyEModelObject(tab1);
					tables[i].setId(null);
					tables[i].setName("cyc" + i);
					tables[i].getTableRelationship().clear();
					// each in its file first, so that the aggregations coming back are written with the file they refer to
					tables[i].saveAs(project.getFile("model/app1_cyc" + i + ".atb"));
				}
				for (int[] pair : new int[][] { { 0, 1 }, { 1, 0 }, { 2, 2 } }) {
					TableRelationship aggregation = TableFactory.eINSTANCE.createTableRelationship();
					aggregation.setName("lines");
					aggregation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);
					aggregation.setPosition(1);
					TableRefDT to = TableFactory.eINSTANCE.createTableRefDT();
					to.setIdref(tables[pair[1]]);
					to.setValue("cyc" + pair[1]);
					aggregation.setToTable(to);
					tables[pair[0]].getTableRelationship().add(aggregation);
				}
				for (int i = 0; i < 3; i++) {
					tables[i].save();
				}
				StringBuilder seen = new StringBuilder();
				for (int i : new int[] { 0, 2 }) {
					seen.append(copy(page, project, "CopyTableAction", "model/app1_cyc" + i + ".atb")).append("; ");
					page.closeEditor(page.getActiveEditor(), false);
				}
				for (int i = 0; i < 3; i++) {
					IFile file = project.getFile("model/app2_cyc" + i + ".atb");
					String text = new String(file.getContents().readAllBytes(), file.getCharset());
					seen.append("cyc").append(i).append(' ').append(text.replaceAll("(?s).*(<toTable.*?</toTable>).*", "$1")).append("; ");
				}
				for (String file : Intg.files(project).split(" ")) {
					if (file.matches("model/app[12]_cyc[012]\\.g?atb")) {
						project.getFile(file).delete(true, null);
					}
				}
				return seen.toString().trim();
			}));
			Intg.step(out, "studioExplorer.convert", () -> {
				// a project of the legacy studio (its nature in .project) converted from its context menu
				IProject legacy = Intg.project("IntgLegacy");
				legacy.create(null);
				legacy.open(null);
				legacy.getFile(".project").setContents(new java.io.ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>"
						+ "<name>IntgLegacy</name><comment></comment><projects></projects><buildSpec></buildSpec>"
						+ "<natures><nature>com.ssaglobal.istudio.core.nature</nature></natures></projectDescription>\n").getBytes("UTF-8")), true, false, null);
				Intg.popupAction(UI + "ConvertProjectAction", new StructuredSelection(legacy)).run(null);
				return Arrays.toString(legacy.getDescription().getNatureIds()) + " " + legacy.getDescription().getBuildSpec()[0].getBuilderName();
			});
			Intg.step(out, "studioExplorer.copy", () -> answering("tab2", () -> {
				List<String> before = Arrays.asList(Intg.files(project).split(" "));
				run(menuAction(page, "tab1 (app1)", "CopyAction"));
				List<String> added = new ArrayList<>(Arrays.asList(Intg.files(project).split(" ")));
				added.removeAll(before);
				return added + ", editor " + page.getActiveEditor().getTitle();
			}));
			Intg.step(out, "studioExplorer.whereUsed", () -> {
				run(menuAction(page, "app1", "WhereUsedAction"));
				IFile report = project.getFile("output/whereused/app1.txt");
				String editor = " editor " + page.getActiveEditor().getTitle() + " (in sync " + report.isSynchronized(0) + ")";
				// the report's lines, its date left out
				return new String(report.getContents().readAllBytes(), report.getCharset()).replaceAll("\\R", "|").replaceAll(" \\(.*?\\d{4}\\)", "")
						+ editor;
			});
			Intg.step(out, "studioExplorer.delete", () -> {
				run(menuAction(page, "tab2 (app1)", "DeleteAction"));
				return project.getFile("model/app1_tab2.atb").exists() + ", " + explorerItems(page);
			});
			// The integration preference page and the project's property page keep a changed folder name;
			// the default libraries page keeps the other of link and copy
			settings(out, "studioExplorer.preferences", () -> Ui.preferences(UI + "preferences.MainPreferencePage"));
			settings(out, "studioExplorer.libraries", () -> Ui.preferences(UI + "preferences.DefaultLibrariesPreferencePage"),
					control -> Ui.press(Ui.find(control, Button.class, b -> (b.getStyle() & SWT.RADIO) != 0 && !b.getSelection()).get(0)),
					control -> Ui.find(control, Button.class, b -> (b.getStyle() & SWT.RADIO) != 0 && b.getSelection()).get(0).getText());
			// the output folder the property page is given, made first (the page takes existing folders)
			Ui.sync(() -> {
				project.getFolder("outputx").create(false, true, null);
				return null;
			});
			settings(out, "studioExplorer.properties", () -> Ui.properties(project, UI + "properties.IStudioPropertyPage"));
			relatedTwice(out, project);
			return null;
		});
	}

	/**
	 * The property page given the same related software project in two rows (Add, the project chosen, twice),
	 * then OK: key = the page's error, whether OK closed the dialog, the related projects stored.
	 */
	private static void relatedTwice(Properties out, IProject project) {
		String key = "studioExplorer.relatedTwice";
		try {
			PreferenceDialog dialog = Ui.sync(() -> Ui.properties(project, UI + "properties.IStudioPropertyPage"));
			for (int i = 0; i < 2; i++) {
				Ui.drive(() -> Ui.press(Ui.button(Ui.page(dialog), "Add")), () -> true);
				CommonUiCheck.choose(Ui.sync(() -> Ui.page(dialog)), ProjectServerCheck.PROJECT);
			}
			String error = Ui.sync(() -> ((org.eclipse.jface.preference.IPreferencePage) dialog.getSelectedPage()).getErrorMessage());
			Ui.ok(dialog, () -> true);
			out.setProperty(key, error + ", closed " + Ui.sync(() -> {
				boolean closed = dialog.getShell() == null || dialog.getShell().isDisposed();
				if (!closed) {
					dialog.close();
				}
				StringBuilder stored = new StringBuilder();
				for (com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject related : com.branerix.ln.studio.common.core.ps.ProjectProperties
						.instance(project).getRelatedSoftwareProjects()) {
					stored.append(related.getProjectName()).append(' ');
				}
				return closed + ", stored [" + stored.toString().trim() + "]";
			}));
		} catch (Exception e) {
			out.setProperty(key, "failed: " + e);
		}
	}

	/** The first text field of the dialog's page given an "x" more, OK pressed, the dialog opened again: key = what it shows. */
	private static void settings(Properties out, String key, java.util.concurrent.Callable<PreferenceDialog> open) {
		settings(out, key, open, page -> {
			Text first = Ui.find(page, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).get(0);
			first.setText(first.getText() + "x");
		}, page -> Ui.find(page, Text.class, t -> (t.getStyle() & SWT.READ_ONLY) == 0).get(0).getText());
	}

	/** The page changed, OK pressed, the dialog opened again: key = what the page shows before, after the change, reopened. */
	private static void settings(Properties out, String key, java.util.concurrent.Callable<PreferenceDialog> open,
			java.util.function.Consumer<Composite> change, java.util.function.Function<Composite, String> shown) {
		try {
			PreferenceDialog dialog = Ui.sync(open);
			String typed = Ui.sync(() -> {
				String before = shown.apply(Ui.page(dialog));
				change.accept(Ui.page(dialog));
				return before + " -> " + shown.apply(Ui.page(dialog));
			});
			List<String> dialogs = Ui.ok(dialog);
			String reopened = Ui.sync(() -> {
				PreferenceDialog again = open.call();
				try {
					return shown.apply(Ui.page(again));
				} finally {
					again.close();
				}
			});
			out.setProperty(key, typed + ", reopened: " + reopened + (dialogs.isEmpty() ? "" : " " + dialogs));
		} catch (Exception e) {
			out.setProperty(key, "failed: " + e);
		}
	}

	/**
	 * In the first module's editor "Add relationship" from the context menu (its dialog answered with the first module
	 * offered).
	 *
	 * @return the module's relationships before, after, after undo, after redo; dirty after save; relationships reopened
	 */
	private static String moduleRelationship(IWorkbenchPage page, IProject project) throws Exception {
		IFile file = project.getFile("model/app1_mod1.amd");
		IEditorPart editor = IDE.openEditor(page, file, true);
		GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
		EditPart module = find(viewer.getContents(), "ModuleEditPart").get(0);
		List<?> relationships = ((Module) module.getModel()).getModuleRelationship();
		int before = relationships.size();
		viewer.select(module);
		selectionAction(editor, UI + "module.CreateModuleRelationship").run();
		String added = relationships.size() + " " + ((ModuleRelationship) relationships.get(relationships.size() - 1)).getModule().getValue();
		editor.getAdapter(CommandStack.class).undo();
		int undone = relationships.size();
		editor.getAdapter(CommandStack.class).redo();
		int redone = relationships.size();
		editor.doSave(new NullProgressMonitor());
		boolean dirty = editor.isDirty();
		page.closeEditor(editor, false);
		IEditorPart again = IDE.openEditor(page, file, true);
		int reopened = ((Module) find(again.getAdapter(GraphicalViewer.class).getContents(), "ModuleEditPart").get(0).getModel()).getModuleRelationship()
				.size();
		page.closeEditor(again, false);
		return before + " -> " + added + ", undo " + undone + ", redo " + redone + ", saved dirty " + dirty + ", reopened " + reopened;
	}

	/**
	 * In the BII editor, "Add component implementation table" on the implementation (its dialog answered with the first
	 * table), then the palette's "General mapping" from the first table mapping's column to the second's.
	 *
	 * @return connections before, after, after undo, after redo; dirty after save; connections reopened
	 */
	private static String connection(IWorkbenchPage page, IFile file) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
		EditPart contents = viewer.getContents();
		viewer.select(find(contents, "BIIEditPart").get(0));
		selectionAction(editor, UI + "bii.LinkTable").run();
		expand(contents);
		List<EditPart> columns = find(contents, "ColEditPart");
		int before = connections(contents);
		String tool = draw(viewer, "General mapping", columns.get(0), columns.get(columns.size() - 1));
		int added = connections(contents);
		editor.getAdapter(CommandStack.class).undo();
		int undone = connections(contents);
		editor.getAdapter(CommandStack.class).redo();
		int redone = connections(contents);
		editor.doSave(new NullProgressMonitor());
		boolean dirty = editor.isDirty();
		page.closeEditor(editor, false);
		IEditorPart again = IDE.openEditor(page, file, true);
		expand(again.getAdapter(GraphicalViewer.class).getContents());
		int reopened = connections(again.getAdapter(GraphicalViewer.class).getContents());
		page.closeEditor(again, false);
		return columns.size() + " columns, " + tool + ": " + before + " -> " + added + ", undo " + undone + ", redo " + redone
				+ ", saved dirty " + dirty + ", reopened " + reopened;
	}

	/**
	 * In the table editor, a primary index on the column ("Create index" from the context menu, its primary key set as
	 * the Properties view sets it, the column dropped on it), an association of the table with itself ("Add
	 * association", its wizard given a name), a second column ("Create column"), then the palette's "Link column" from it
	 * to the association's column.
	 *
	 * @return the column the association's column is mapped from (and the connections) before the link, after it, after
	 *         undo, after redo; dirty after save; the column reopened
	 */
	private static String tableLink(IWorkbenchPage page, IFile file) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		GraphicalViewer viewer = editor.getAdapter(GraphicalViewer.class);
		CommandStack stack = editor.getAdapter(CommandStack.class);
		EditPart contents = viewer.getContents();
		viewer.select(find(contents, "TableEditPart").get(0));
		selectionAction(editor, UI + "table.CreateIndex").run();
		Index index = (Index) find(contents, "IndexEditPart").get(0).getModel();
		index.setIsPrimaryKey(true);
		stack.execute((Command) editor.getClass().getClassLoader().loadClass(UI + "table.command.AddColumnAsIndexColumnCommand")
				.getConstructor(Column.class, Index.class).newInstance(find(contents, "TableColumnEditPart").get(0).getModel(), index));
		viewer.select(find(contents, "TableEditPart").get(0));
		selectionAction(editor, UI + "table.CreateAssociation").run();
		// the wizard maps the association's column from the column; the link maps it from a second column
		viewer.select(find(contents, "TableEditPart").get(0));
		selectionAction(editor, UI + "table.CreateColumn").run();
		List<EditPart> columns = find(contents, "TableColumnEditPart");
		TableRelationshipColumn mapped = (TableRelationshipColumn) find(contents, "RelationshipColumnEditPart").get(0).getModel();
		String before = from(mapped) + " (" + connections(contents) + " connections)";
		String tool = draw(viewer, "Link column", columns.get(columns.size() - 1), find(contents, "RelationshipColumnEditPart").get(0));
		String linked = from(mapped) + " (" + connections(contents) + " connections)";
		stack.undo();
		String undone = from(mapped);
		stack.redo();
		String redone = from(mapped);
		editor.doSave(new NullProgressMonitor());
		boolean dirty = editor.isDirty();
		page.closeEditor(editor, false);
		IEditorPart again = IDE.openEditor(page, file, true);
		String reopened = from((TableRelationshipColumn) find(again.getAdapter(GraphicalViewer.class).getContents(), "RelationshipColumnEditPart").get(0)
				.getModel());
		page.closeEditor(again, false);
		return tool + ": from " + before + " -> " + linked + ", undo " + undone + ", redo " + redone + ", saved dirty " + dirty
				+ ", reopened " + reopened;
	}

	/**
	 * The table editor's "hide associations" toolbar toggle pressed twice, as a user does: the association's part is
	 * made anew.
	 *
	 * @return the listeners on the association's referred-to table before and after, the associations shown
	 */
	private static String hideAssociations(IWorkbenchPage page, IFile file) throws Exception {
		IEditorPart editor = IDE.openEditor(page, file, true);
		EditPart contents = editor.getAdapter(GraphicalViewer.class).getContents();
		Table to = ((TableRelationship) find(contents, "TableAssociationEditPart").get(0).getModel()).getToTable().getIdref();
		int before = to.eAdapters().size();
		IAction toggle = ((ActionContributionItem) editor.getEditorSite().getActionBars().getToolBarManager().find("toggleHideTableAssociations")).getAction();
		toggle.run();
		int hidden = find(contents, "TableAssociationEditPart").size();
		toggle.run();
		String seen = "listeners " + before + " -> " + to.eAdapters().size() + ", associations hidden " + hidden + ", shown "
				+ find(contents, "TableAssociationEditPart").size();
		page.closeEditor(editor, false);
		return seen;
	}

	/** @return the column the association's column is mapped from */
	private static String from(TableRelationshipColumn column) {
		return column.getFrom() == null ? null : column.getFrom().getIdref().getName();
	}

	private static IAction selectionAction(IEditorPart editor, String id) {
		IAction action = editor.getAdapter(ActionRegistry.class).getAction(id);
		((SelectionAction) action).update();
		return action;
	}

	/** @return the icon files of the overlays the decorator (of intg.ui.builder) adds to the element */
	private static String overlays(String decorator, Object element) {
		StringBuilder overlays = new StringBuilder();
		PlatformUI.getWorkbench().getDecoratorManager().getLightweightLabelDecorator(UI + "builder." + decorator).decorate(element,
				(IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(), new Class<?>[] { IDecoration.class }, (proxy, method, args) -> {
					if (method.getName().equals("addOverlay")) {
						overlays.append(args[0].toString().replaceAll(".*/([^/]+?)\\)?$", "$1")).append(' ');
					}
					return method.getName().equals("getDecorationContext") ? DecorationContext.DEFAULT_CONTEXT : null;
				}));
		return overlays.toString().trim();
	}

	/** Runs the view's action (field name) on its first row, selected. */
	private static void rrAction(IViewPart view, String action) throws Exception {
		TableViewer viewer = (TableViewer) Ui.get(view, "viewer");
		viewer.setSelection(new StructuredSelection(viewer.getElementAt(0)));
		run((IAction) Ui.get(view, action));
	}

	/** @return the runtime-repository view's rows after its refresh: name, version, type, identifier, expired or not */
	private static String rows(IViewPart view) throws Exception {
		((IAction) Ui.get(view, "refreshRRBidsAction")).run();
		StringBuilder rows = new StringBuilder();
		for (TableItem item : ((TableViewer) Ui.get(view, "viewer")).getTable().getItems()) {
			rows.append('[').append(item.getText(0)).append('|').append(item.getText(1)).append('|').append(item.getText(2)).append('|')
					.append(item.getText(3)).append(item.getImage(4) == Ui.get(view, "EXPIRED") ? "|expired]" : "|not expired]");
		}
		return rows.toString();
	}

	/** Expands the table mappings' column lists, as a click on their plus icon does. */
	private static void expand(EditPart contents) throws Exception {
		for (EditPart list : find(contents, "ColListEditPart")) {
			Object info = list.getClass().getMethod("getDisplayInfo").invoke(list);
			info.getClass().getMethod("setCollapsed", boolean.class).invoke(info, false);
		}
	}

	/**
	 * Picks the palette's tool of the label and, as the mouse does, clicks the source's figure, moves to the target's and
	 * clicks it.
	 *
	 * @return the tool's class
	 */
	private static String draw(GraphicalViewer viewer, String label, EditPart source, EditPart target) throws Exception {
		EditDomain domain = viewer.getEditDomain();
		ToolEntry entry = entry(domain.getPaletteViewer().getPaletteRoot(), label);
		domain.getPaletteViewer().setActiveTool(entry);
		String tool = domain.getActiveTool().getClass().getSimpleName();
		mouse(domain, viewer, (GraphicalEditPart) source);
		mouse(domain, viewer, (GraphicalEditPart) target);
		return tool;
	}

	private static ToolEntry entry(PaletteContainer container, String label) {
		for (Object child : container.getChildren()) {
			if (child instanceof ToolEntry && label.equals(((ToolEntry) child).getLabel())) {
				return (ToolEntry) child;
			}
			if (child instanceof PaletteContainer) {
				ToolEntry found = entry((PaletteContainer) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Moves the mouse onto the part's figure (laid out, then revealed), presses and releases the first button there. */
	private static void mouse(EditDomain domain, GraphicalViewer viewer, GraphicalEditPart part) {
		((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performUpdate();
		viewer.reveal(part);
		((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performUpdate();
		Rectangle bounds = part.getFigure().getBounds().getCopy();
		part.getFigure().translateToAbsolute(bounds);
		Event event = new Event();
		event.widget = viewer.getControl();
		event.display = viewer.getControl().getDisplay();
		// near the figure's left end: the editor may be narrower than the diagram
		event.x = bounds.x + Math.min(10, bounds.width / 2);
		event.y = bounds.getCenter().y;
		domain.mouseMove(new org.eclipse.swt.events.MouseEvent(event), viewer);
		event.button = 1;
		domain.mouseDown(new org.eclipse.swt.events.MouseEvent(event), viewer);
		domain.mouseUp(new org.eclipse.swt.events.MouseEvent(event), viewer);
	}

	/** @return the edit parts below the part (depth first) whose class has the simple name */
	private static List<EditPart> find(EditPart part, String simpleName) {
		List<EditPart> found = new ArrayList<>();
		if (part.getClass().getSimpleName().equals(simpleName)) {
			found.add(part);
		}
		for (Object child : part.getChildren()) {
			found.addAll(find((EditPart) child, simpleName));
		}
		return found;
	}

	/** @return the connections leaving the part and the parts below it */
	static int connections(EditPart part) {
		int n = part instanceof GraphicalEditPart ? ((GraphicalEditPart) part).getSourceConnections().size() : 0;
		for (Object child : part.getChildren()) {
			n += connections((EditPart) child);
		}
		return n;
	}

	/**
	 * Selects the explorer's item of the text (a click on it) and fills its context menu, as a right click does.
	 *
	 * @return the menu's action of the class (simple name)
	 */
	private static IAction menuAction(IWorkbenchPage page, String itemText, String actionClass) throws Exception {
		CommonNavigator explorer = (CommonNavigator) page.showView(UI + "explorer.StudioExplorer");
		page.activate(explorer);
		explorer.getCommonViewer().refresh();
		explorer.getCommonViewer().expandToLevel(3);
		TreeItem item = item(explorer.getCommonViewer().getTree().getItems(), itemText);
		if (item == null) {
			throw new IllegalStateException("no item " + itemText + " in " + explorerItems(page));
		}
		Ui.select(item);
		explorer.getNavigatorActionService().setContext(new ActionContext(explorer.getCommonViewer().getSelection()));
		explorer.getNavigatorActionService().fillActionBars(explorer.getViewSite().getActionBars());
		MenuManager menu = new MenuManager();
		explorer.getNavigatorActionService().fillContextMenu(menu);
		IAction action = action(menu, actionClass);
		if (action == null) {
			throw new IllegalStateException("no " + actionClass + " in the context menu of " + itemText);
		}
		return action;
	}

	private static IAction action(IMenuManager menu, String actionClass) {
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction().getClass().getSimpleName().equals(actionClass)) {
				return ((ActionContributionItem) item).getAction();
			}
			if (item instanceof IMenuManager && action((IMenuManager) item, actionClass) != null) {
				return action((IMenuManager) item, actionClass);
			}
		}
		return null;
	}

	/** "Copy ..." from the model's context menu (the action of the id): the files it added, the editor it opened */
	private static String copy(IWorkbenchPage page, IProject project, String action, String path) throws Exception {
		List<String> before = Arrays.asList(Intg.files(project).split(" "));
		Intg.popupAction(UI + action, new StructuredSelection(ModelManager.getModelManager().getEModelObject(project.getFile(path), false))).run(null);
		List<String> added = new ArrayList<>(Arrays.asList(Intg.files(project).split(" ")));
		added.removeAll(before);
		return added + ", editor " + page.getActiveEditor().getTitle();
	}

	private static void run(IAction action) {
		if (!action.isEnabled()) {
			throw new IllegalStateException(action.getText() + " is disabled");
		}
		action.run();
	}

	private static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
			TreeItem found = item(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the texts of the explorer's model items of Intg.PROJECT */
	private static String explorerItems(IWorkbenchPage page) {
		CommonNavigator explorer = (CommonNavigator) page.findView(UI + "explorer.StudioExplorer");
		explorer.getCommonViewer().refresh();
		explorer.getCommonViewer().expandToLevel(3);
		StringBuilder items = new StringBuilder();
		TreeItem model = item(explorer.getCommonViewer().getTree().getItems(), "model");
		for (TreeItem item : model.getItems()) {
			items.append(item.getText()).append(',');
		}
		return items.toString();
	}

	/**
	 * Runs the body (on the UI thread) while a watcher answers an input dialog that opens with the text and OK, a
	 * selection dialog with OK (its first element), and a wizard by giving an empty field the text, a list its first item
	 * and pressing Next, at last Finish.
	 */
	private static Object answering(String text, Intg.Step body) throws Exception {
		boolean[] stop = { false };
		Thread watcher = new Thread(() -> {
			while (!stop[0]) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
				Ui.display().asyncExec(() -> {
					for (Shell s : Ui.display().getShells()) {
						if (!stop[0] && !s.isDisposed() && s.isVisible()
								&& (s.getData() instanceof InputDialog || s.getData() instanceof ElementListSelectionDialog)) {
							if (s.getData() instanceof InputDialog) {
								Ui.type(Ui.find(s, Text.class, t -> true).get(0), text);
								Ui.press(s, "OK");
							} else {
								// the selection dialog fills its list in the background: OK once its first element is selected
								// (or, where nothing comes, after 10 s)
								if (s.getData("answering.since") == null) {
									s.setData("answering.since", System.currentTimeMillis());
								}
								if (Ui.button(s, "OK").isEnabled() || System.currentTimeMillis() - (Long) s.getData("answering.since") > 10000) {
									Ui.press(s, "OK");
								}
							}
						} else if (!stop[0] && !s.isDisposed() && s.isVisible() && s.getData() instanceof WizardDialog) {
							// an empty text field given the text, then Next while enabled, else Finish
							List<Text> empty = Ui.find(s, Text.class, t -> t.isVisible() && t.getEditable() && t.getText().isEmpty());
							if (!empty.isEmpty()) {
								Ui.type(empty.get(0), text);
							}
							// a list without selection: its first item clicked
							for (org.eclipse.swt.widgets.List list : Ui.find(s, org.eclipse.swt.widgets.List.class,
									l -> l.isVisible() && l.getSelectionIndex() < 0 && l.getItemCount() > 0)) {
								list.select(0);
								list.notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
							}
							List<Button> next = Ui.find(s, Button.class, b -> b.getText().replace("&", "").equals("Next >") && b.isEnabled());
							Ui.press(next.isEmpty() ? Ui.button(s, "Finish") : next.get(0));
						}
					}
				});
			}
		}, "explorer-dialog-watcher");
		watcher.setDaemon(true);
		watcher.start();
		try {
			return body.run();
		} finally {
			stop[0] = true;
			watcher.join();
		}
	}
}
