package com.branerix.ln.studio.ide.uitest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.markers.WorkbenchMarkerResolution;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;

/**
 * In the IDE: the test perspective with the Test Explorer; a test project, a test of a
 * BID's method (its request made from the method's request template) and a scenario made through their
 * wizards and shown in the Test Explorer; the test edited in the test editor (its request dialog, saved) and run from
 * its Execute through the launch shortcut and configuration type, its reply shown by the editor
 * and saved; a scenario run through its own and through its launch shortcut, its results listed by its
 * editor, against the stand-in server; the test's and the scenario's files run from the Project Explorer's
 * Run As; the Test Explorer's context menu with Execute, the manual XML
 * edit preference, the scenario launch tab, a test's problem marker with its overlay and quick fix,
 * a test of an older schema version with its marker and quick fix; then, the project related
 * to the software project of ProjectServerCheck, a test and the scenario run through the test session
 * (keys test.session.*), and a test and a scenario whose read the server refuses run by Run As and by the Test
 * Explorer's Execute (keys test.refusal.*). Runs go over the connection
 * point TestServerConnection (made as the LN Connection Points page makes it, at the stand-in like "standin",
 * MaxConnections 1 as the page leaves it: a second connection shares the first). The BID Item and the scenario
 * "items" (its second test expects a description the server does not give) are test data. Keys: test.*.
 */
public class IntgTestCheck implements UiCheck {

	private static final String TEST = "com.branerix.ln.studio.intg.test.";
	private static final String PROJECT = "IntgTests";
	private static final String TEST_MARKER = "com.branerix.ln.studio.intg.core.testModelMarker";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(PROJECT);
		Intg.watched(out, "test", () -> {
			Intg.step(out, "test.perspective", () -> {
				PlatformUI.getWorkbench().showPerspective(TEST + "perspective", Intg.window());
				return Intg.window().getActivePage().getPerspective().getId() + ", explorer: "
						+ (Intg.window().getActivePage().findView(TEST + "explorer.TestExplorer") != null);
			});
			Intg.step(out, "test.point", () -> Intg.point("TestServerConnection", "1"));
			Intg.step(out, "test.project", () -> Intg.newProject(TEST + "project.NewProjectWizard", PROJECT) + ", nature: "
					+ project.hasNature("com.branerix.ln.studio.intg.core.testNature"));
			Intg.step(out, "test.data", () -> {
				IFolder model = project.getFolder("model");
				for (String name : new String[] { "Item.bid", "items.bts" }) {
					try (InputStream in = getClass().getResourceAsStream("intg/" + name)) {
						model.getFile(name).create(in, true, null);
					}
				}
				return Intg.files(project);
			});
			Intg.step(out, "test.new.test", () -> {
				IWorkbenchWizard wizard = Intg.wizard("new", TEST + "test.NewTestWizard", new StructuredSelection(project));
				WizardDialog dialog = Intg.open(wizard);
				((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("createItem");
				select((CCombo) Ui.get(wizard, "bidCombo"), "Item");
				select((CCombo) Ui.get(wizard, "methodEventCombo"), "Create");
				return Intg.finish(dialog);
			});
			Intg.step(out, "test.new.scenario", () -> {
				IWorkbenchWizard wizard = Intg.wizard("new", TEST + "scenario.NewTestScenarioWizard", new StructuredSelection(project));
				WizardDialog dialog = Intg.open(wizard);
				((WizardNewFileCreationPage) wizard.getPages()[0]).setFileName("newScenario");
				return Intg.finish(dialog) + ": " + Intg.files(project);
			});
			Intg.step(out, "test.explorer", () -> explorer());
			// the request the wizard made from the request template of the BID's method
			Intg.step(out, "test.request", () -> element(project.getFile("model/createItem.bit"), "sendMessage"));
			IEditorPart[] editor = new IEditorPart[1];
			Intg.step(out, "test.editor.open", () -> {
				// the test editor opened on the test, its request data's Modify... pressed
				IWorkbenchPage page = Intg.window().getActivePage();
				IEditorPart open = page.findEditor(new FileEditorInput(project.getFile("model/createItem.bit")));
				if (open != null) {
					page.closeEditor(open, false);
				}
				editor[0] = IDE.openEditor(page, project.getFile("model/createItem.bit"), true);
				Button modify = (Button) Ui.get(editor[0], "modifyRequestDataButton");
				Ui.async(() -> Ui.press(modify));
				return editor[0].getClass().getSimpleName();
			});
			Shell requestDialog = dialog("RequestDialog");
			Intg.step(out, "test.editor.edit", () -> {
				// values typed into the request dialog's Value column, OK pressed
				Dialog dialog = (Dialog) requestDialog.getData();
				TreeViewer viewer = (TreeViewer) Ui.get(dialog, "treeViewer");
				String column = ((String[]) Ui.get(dialog, "childNames"))[2];
				viewer.expandAll();
				edit(viewer, column, viewer.getTree().getItems(), "code", "L1");
				edit(viewer, column, viewer.getTree().getItems(), "description", "Lamp");
				Ui.press(requestDialog, "OK");
				return "OK";
			});
			out.setProperty("test.editor.dirty", waitFor(() -> editor[0].isDirty() ? "true" : null));
			Intg.step(out, "test.editor.save", () -> {
				editor[0].doSave(new NullProgressMonitor());
				return element(project.getFile("model/createItem.bit"), "sendMessage") + ", dirty " + editor[0].isDirty();
			});
			Intg.step(out, "test.editor", () -> {
				// Execute pressed in the test editor
				Ui.press((Button) Ui.get(editor[0], "executeTestButton"));
				return "executed";
			});
			out.setProperty("test.editor.reply", waitFor(() -> {
				String reply = ((Text) Ui.get(editor[0], "receiveMessage")).getText().replaceAll("\\s+", " ");
				return reply.isEmpty() ? null : reply;
			}));
			Intg.step(out, "test.launch.test", () -> {
				// the launch configuration of the test type that Execute ran
				ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
				StringBuilder names = new StringBuilder();
				for (ILaunchConfiguration config : manager
						.getLaunchConfigurations(manager.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch.test"))) {
					names.append(config.getName());
				}
				return names.toString();
			});
			out.setProperty("test.reply", waitFor(() -> {
				String reply = element(project.getFile("model/createItem.bit"), "replyMessage");
				return reply.isEmpty() ? null : reply;
			}));
			try {
				// the manual XML edit preference: the test editor's Show XML dialog editable once it is set
				boolean before = showXmlEditable(editor[0]);
				PreferenceDialog preferences = Ui.sync(() -> Ui.preferences(TEST + "preferences.TestPreferencePage"));
				String toggled = Ui.sync(() -> {
					Button manual = Ui.find(Ui.page(preferences), Button.class, b -> (b.getStyle() & SWT.CHECK) != 0).get(0);
					Ui.press(manual);
					return manual.getText().replace("&", "") + " " + manual.getSelection();
				});
				Ui.ok(preferences);
				out.setProperty("test.preference", "editable " + before + "; " + toggled + "; editable " + showXmlEditable(editor[0]));
			} catch (Exception e) {
				out.setProperty("test.preference", "failed: " + e);
			}
			Intg.step(out, "test.explorer.menu", () -> execute("createItem"));
			out.setProperty("test.explorer.execute", waitFor(() -> {
				// the reply in the test editor Execute reopens
				IEditorPart active = Intg.window().getActivePage().getActiveEditor();
				String reply = active == null || active == editor[0] ? "" : ((Text) Ui.get(active, "receiveMessage")).getText();
				return reply.isEmpty() ? null : active.getClass().getSimpleName() + ": " + reply.replaceAll("\\s+", " ");
			}));
			Intg.step(out, "test.launch.scenario", () -> launch("testscenario", "items"));
			out.setProperty("test.scenario", waitFor(() -> {
				TestScenario scenario = (TestScenario) model(project, ".bts", "items");
				if (scenario.getResult().isEmpty()) {
					return null;
				}
				ScenarioResult result = scenario.getResult().get(scenario.getResult().size() - 1);
				return result.getResult() + ": " + result.getContentAsString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
			}));
			Intg.step(out, "test.shortcut", () -> {
				// "Run As > Integration Test Scenario" on the scenario
				for (org.eclipse.core.runtime.IConfigurationElement shortcut : org.eclipse.core.runtime.Platform.getExtensionRegistry()
						.getConfigurationElementsFor("org.eclipse.debug.ui.launchShortcuts")) {
					if ((TEST + "launch.testscenario.shortcut").equals(shortcut.getAttribute("id"))) {
						Object launcher = shortcut.createExecutableExtension("class");
						launcher.getClass().getMethod("launch", org.eclipse.jface.viewers.ISelection.class, String.class).invoke(launcher,
								new StructuredSelection(model(project, ".bts", "items")), ILaunchManager.RUN_MODE);
						return "launched";
					}
				}
				return "no shortcut";
			});
			out.setProperty("test.shortcut.results", waitFor(() -> {
				int results = ((TestScenario) model(project, ".bts", "items")).getResult().size();
				return results > 1 ? String.valueOf(results) : null;
			}));
			IEditorPart[] scenarioEditor = new IEditorPart[1];
			Intg.step(out, "test.scenario.open",
					() -> (scenarioEditor[0] = IDE.openEditor(Intg.window().getActivePage(), project.getFile("model/items.bts"), true))
							.getClass().getSimpleName());
			out.setProperty("test.scenario.editor", waitFor(() -> {
				// the scenario's results as its editor lists them (execution date, result), once both runs are there
				StringBuilder results = new StringBuilder();
				org.eclipse.swt.widgets.TableItem[] items = ((org.eclipse.swt.widgets.Table) Ui.get(scenarioEditor[0], "resultTable")).getItems();
				for (org.eclipse.swt.widgets.TableItem item : items) {
					results.append(" ").append(item.getText(0)).append(" ").append(item.getText(1)).append(";");
				}
				return items.length > 1 ? results.toString().trim() : null;
			}));
			Intg.step(out, "test.scenario.execute", () -> {
				// Execute pressed in the scenario editor: a third result listed once the run is saved
				Ui.press((Button) Ui.get(scenarioEditor[0], "executeTestScenarioButton"));
				return "executed";
			});
			out.setProperty("test.scenario.results", waitFor(() -> {
				int results = ((org.eclipse.swt.widgets.Table) Ui.get(scenarioEditor[0], "resultTable")).getItemCount();
				return results > 2 ? String.valueOf(results) : null;
			}));
			// From the Project Explorer: Run As on the test's file and on the scenario's runs what each holds (the
			// test's reply saved again, a fourth result saved in the scenario)
			for (String[] run : new String[][] { { "createItem.bit", "Integration Test" }, { "items.bts", "Integration Test Scenario" } }) {
				IFile file = project.getFile("model/" + run[0]);
				String key = "test.projectExplorer." + file.getFileExtension();
				long stamp = file.getModificationStamp();
				int results = Ui.sync(() -> ((TestScenario) model(project, ".bts", "items")).getResult().size());
				try {
					ILaunch launch = LaunchMenusCheck.launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Run As", run[1], new ArrayList<>(), new ArrayList<>());
					out.setProperty(key, launch.getLaunchConfiguration().getName() + ": " + waitFor(() -> file.getModificationStamp() == stamp ? null
							: key.endsWith("bit") ? element(file, "MessageText") : results + " -> " + ((TestScenario) model(project, ".bts", "items")).getResult().size()));
				} catch (Exception e) {
					out.setProperty(key, "failed: " + e.getMessage());
				}
			}
			Intg.step(out, "test.tabs", () -> {
				// the scenario launch configuration's tabs, as the launch dialog makes them from their extension: the test
				// tab shows a configuration's scenario, offers the project's scenarios, applies another
				ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
				ILaunchConfigurationWorkingCopy config = manager.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch.testscenario")
						.newInstance(null, "tabs");
				config.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", PROJECT);
				config.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", "items");
				ILaunchConfigurationTabGroup group = null;
				for (org.eclipse.core.runtime.IConfigurationElement extension : org.eclipse.core.runtime.Platform.getExtensionRegistry()
						.getConfigurationElementsFor("org.eclipse.debug.ui.launchConfigurationTabGroups")) {
					if (config.getType().getIdentifier().equals(extension.getAttribute("type"))) {
						group = (ILaunchConfigurationTabGroup) extension.createExecutableExtension("class");
					}
				}
				group.createTabs(null, ILaunchManager.RUN_MODE);
				StringBuilder seen = new StringBuilder();
				for (ILaunchConfigurationTab tab : group.getTabs()) {
					seen.append(tab.getName()).append(';');
				}
				ILaunchConfigurationTab tab = group.getTabs()[0];
				Shell shell = new Shell(Ui.display());
				try {
					tab.createControl(shell);
					tab.initializeFrom(config);
					Combo name = (Combo) Ui.get(tab, "nameCombo");
					seen.append(" shown: ").append(name.getText()).append(" of ").append(String.join(",", name.getItems()));
					name.setText("newScenario");
					tab.performApply(config);
					return seen.append(", valid ").append(tab.isValid(config)).append(", applied: ")
							.append(config.getAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", ""));
				} finally {
					shell.dispose();
					group.dispose();
				}
			});
			Intg.step(out, "test.problem", () -> {
				// a receive test with a message to send: its marker after a build with the fixes offered,
				// the Test Explorer decorator's overlay on it
				try (InputStream in = getClass().getResourceAsStream("intg/receiveItem.bit")) {
					project.getFile("model/receiveItem.bit").create(in, true, null);
				}
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				return problems(project.getFile("model/receiveItem.bit")) + "overlays: " + overlays(model(project, ".bit", "receiveItem"));
			});
			Intg.step(out, "test.quickfix", () -> {
				// the fix offered applied as the Quick Fix dialog applies it: the send message gone from the file, no
				// marker after the next build
				for (IMarker marker : project.getFile("model/receiveItem.bit").findMarkers(TEST_MARKER, true, IResource.DEPTH_INFINITE)) {
					((WorkbenchMarkerResolution) IDE.getMarkerHelpRegistry().getResolutions(marker)[0]).run(new IMarker[] { marker },
							new NullProgressMonitor());
				}
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				return "sendMessage '" + element(project.getFile("model/receiveItem.bit"), "sendMessage") + "', markers "
						+ project.getFile("model/receiveItem.bit").findMarkers(TEST_MARKER, true, IResource.DEPTH_INFINITE).length + ", overlays: "
						+ overlays(model(project, ".bit", "receiveItem"));
			});
			Intg.step(out, "test.explorer.after", () -> explorer());
			Intg.step(out, "test.version", () -> {
				// a test of an older schema version: the wizard's test as an older studio saved it, its
				// marker after a build with the fixes offered
				String text = new String(project.getFile("model/createItem.bit").getContents().readAllBytes(), "UTF-8");
				project.getFile("model/oldItem.bit").create(new java.io.ByteArrayInputStream(text.replace("createItem", "oldItem")
						.replaceAll("schemaVersion=\"[^\"]*\"", "schemaVersion=\"1.3.010\"").getBytes("UTF-8")), true, null);
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				return problems(project.getFile("model/oldItem.bit"));
			});
			Intg.step(out, "test.version.fix", () -> {
				// the first fix offered (this file) applied as the Problems view applies it: no marker after the next build
				for (IMarker marker : project.getFile("model/oldItem.bit").findMarkers(TEST_MARKER, true, IResource.DEPTH_INFINITE)) {
					IDE.getMarkerHelpRegistry().getResolutions(marker)[0].run(marker);
				}
				project.build(IncrementalProjectBuilder.FULL_BUILD, null);
				String text = new String(java.nio.file.Files.readAllBytes(project.getFile("model/oldItem.bit").getLocation().toFile().toPath()), "UTF-8");
				return text.replaceAll("(?s).*(schemaVersion=\"[^\"]*\").*", "$1") + ", " + problems(project.getFile("model/oldItem.bit"));
			});
			// Through the test session: the project related to the software project of
			// ProjectServerCheck (Integrated), a test then runs as session tlbct3232m000 at its runtime
			out.setProperty("test.session.related", Intg.relate(project, null));
			IEditorPart[] sessionEditor = new IEditorPart[1];
			Intg.step(out, "test.session", () -> {
				// the wizard's test as a user copies it, with another item, opened and executed from its editor
				String text = new String(project.getFile("model/createItem.bit").getContents().readAllBytes(), "UTF-8");
				project.getFile("model/sessionItem.bit").create(new java.io.ByteArrayInputStream(text.replace("createItem", "sessionItem")
						.replace("L1", "L2").replaceAll("(?s)<replyMessage>.*</replyMessage>", "").getBytes("UTF-8")), true, null);
				sessionEditor[0] = IDE.openEditor(Intg.window().getActivePage(), project.getFile("model/sessionItem.bit"), true);
				Ui.press((Button) Ui.get(sessionEditor[0], "executeTestButton"));
				return "executed";
			});
			out.setProperty("test.session.reply", waitFor(() -> {
				String reply = ((Text) Ui.get(sessionEditor[0], "receiveMessage")).getText().replaceAll("\\s+", " ");
				String saved = element(project.getFile("model/sessionItem.bit"), "replyMessage");
				return reply.isEmpty() || saved.isEmpty() ? null : reply + " | saved: " + saved;
			}));
			int runs = Ui.sync(() -> ((TestScenario) model(project, ".bts", "items")).getResult().size());
			// launched off the UI thread, as Run As launches in a job: the scenario waits for each test's end, which the
			// debug events' thread reports after saving the previous test's result, and that save updates the explorers
			out.setProperty("test.session.scenario.launch", launch("testscenario", "items"));
			out.setProperty("test.session.scenario", waitFor(() -> {
				TestScenario scenario = (TestScenario) model(project, ".bts", "items");
				if (scenario.getResult().size() <= runs) {
					return null;
				}
				ScenarioResult result = scenario.getResult().get(scenario.getResult().size() - 1);
				return result.getResult() + ": " + result.getContentAsString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
			}));
			// A test and a scenario of a read the server refuses (no item X9), run by Run As from the
			// Project Explorer (the test session) and by Execute from the Test Explorer (a direct call): the test's saved reply
			// and the scenario's result (it expects the server's whole reply), each way
			for (String name : new String[] { "showMissing.bit", "missing.bts" }) {
				try (InputStream in = getClass().getResourceAsStream("intg/" + name)) {
					project.getFile("model/" + name).create(in, true, null);
				}
			}
			for (String name : new String[] { "showMissing.bit", "missing.bts" }) {
				IFile file = project.getFile("model/" + name);
				StringBuilder seen = new StringBuilder();
				for (String way : new String[] { "Run As", "Test Explorer" }) {
					long stamp = file.getModificationStamp();
					int results = Ui.sync(() -> ((TestScenario) model(project, ".bts", "missing")).getResult().size());
					try {
						if (way.equals("Run As")) {
							LaunchMenusCheck.launch("org.eclipse.ui.navigator.ProjectExplorer", file, "Run As",
									name.endsWith("bit") ? "Integration Test" : "Integration Test Scenario", new ArrayList<>(), new ArrayList<>());
						} else {
							Ui.sync(() -> execute(name.replaceAll("\\..*", "")));
						}
						seen.append(way).append(": ").append(waitFor(() -> {
							if (name.endsWith("bit")) {
								return file.getModificationStamp() == stamp ? null : element(file, "replyMessage");
							}
							TestScenario scenario = (TestScenario) model(project, ".bts", "missing");
							return scenario.getResult().size() == results ? null : scenario.getResult().get(results).getResult() + ": "
									+ scenario.getResult().get(results).getContentAsString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
						})).append(" | ");
					} catch (Exception e) {
						seen.append(way).append(": failed: ").append(e.getMessage()).append(" | ");
					}
				}
				out.setProperty("test.refusal." + file.getFileExtension(), seen.toString());
			}
			return null;
		});
	}

	/** Chooses Execute from the Test Explorer's context menu of the file's test or scenario; @return the menu's texts */
	private static String execute(String name) throws Exception {
		CommonNavigator explorer = (CommonNavigator) Intg.window().getActivePage().showView(TEST + "explorer.TestExplorer");
		explorer.getCommonViewer().refresh();
		explorer.getCommonViewer().expandToLevel(4);
		explorer.getCommonViewer().setSelection(new StructuredSelection(topLevel(explorer.getCommonViewer().getTree().getItems(), name)), true);
		Menu menu = explorer.getCommonViewer().getTree().getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		StringBuilder texts = new StringBuilder();
		MenuItem execute = null;
		for (MenuItem item : menu.getItems()) {
			String text = item.getText().replace("&", "");
			if (!text.isEmpty()) {
				texts.append(text).append(';');
			}
			execute = text.equals("Execute") ? item : execute;
		}
		menu.notifyListeners(SWT.Hide, new Event());
		execute.notifyListeners(SWT.Selection, new Event());
		return texts.toString();
	}

	/** @return the file's test markers: "name code 'message' fixes: label;... | " each */
	private static String problems(IFile file) throws Exception {
		StringBuilder seen = new StringBuilder();
		for (IMarker marker : file.findMarkers(TEST_MARKER, true, IResource.DEPTH_INFINITE)) {
			seen.append(marker.getResource().getName()).append(' ').append(marker.getAttribute("code")).append(" '")
					.append(marker.getAttribute(IMarker.MESSAGE)).append("' fixes: ");
			for (IMarkerResolution fix : IDE.getMarkerHelpRegistry().getResolutions(marker)) {
				seen.append(fix.getLabel()).append(';');
			}
			seen.append(" | ");
		}
		return seen.toString();
	}

	private static void select(CCombo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, null);
	}

	/** @return the element of the model file's text (as saved), whitespace between tags dropped; "" when it has none */
	private static String element(IFile file, String name) throws Exception {
		String text = new String(java.nio.file.Files.readAllBytes(file.getLocation().toFile().toPath()), java.nio.charset.StandardCharsets.UTF_8);
		java.util.regex.Matcher element = java.util.regex.Pattern.compile("(?s)<" + name + ">(.*)</" + name + ">").matcher(text);
		return element.find() ? element.group(1).replaceAll(">\\s+<", "><").trim() : "";
	}

	/** Types the value into the Value cell of the tree's item of the element name, as the dialog's cell editor does. */
	private static void edit(TreeViewer viewer, String column, TreeItem[] items, String name, String value) {
		for (TreeItem item : items) {
			if (item.getText(0).equals(name)) {
				viewer.getCellModifier().modify(item, column, value);
				return;
			}
			edit(viewer, column, item.getItems(), name, value);
		}
	}

	/** @return the visible dialog shell of the dialog class (simple name), waited for up to 30 s */
	private static Shell dialog(String className) throws Exception {
		for (int i = 0; i < 300; i++) {
			Shell shell = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && s.getData() != null && s.getData().getClass().getSimpleName().equals(className)) {
						return s;
					}
				}
				return null;
			});
			if (shell != null) {
				return shell;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no " + className + " opened");
	}

	/** @return the model object of the tree's item with the text that is a file's top-level object (not one inside another) */
	private static Object topLevel(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text) && item.getData() instanceof org.eclipse.emf.ecore.EObject
					&& ((org.eclipse.emf.ecore.EObject) item.getData()).eContainer() == null) {
				return item.getData();
			}
			Object found = topLevel(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses the test editor's Show XML; @return whether the dialog's XML text is editable (the dialog closed) */
	private static boolean showXmlEditable(IEditorPart editor) throws Exception {
		Button show = Ui.sync(() -> (Button) Ui.get(editor, "showXmlButton"));
		Ui.async(() -> Ui.press(show));
		Shell shell = dialog("MultiLineInputDialog");
		return Ui.sync(() -> {
			boolean editable = Ui.find(shell, Text.class, t -> (t.getStyle() & SWT.MULTI) != 0).get(0).getEditable();
			shell.close();
			return editable;
		});
	}

	/** @return the icon files of the overlays the Test Explorer's problem decorator adds to the element */
	private static String overlays(Object element) {
		StringBuilder overlays = new StringBuilder();
		PlatformUI.getWorkbench().getDecoratorManager().getLightweightLabelDecorator(TEST + "explorer.ModelDecorator").decorate(element,
				new IDecoration() {
					@Override
					public void addOverlay(ImageDescriptor overlay) {
						overlays.append(overlay.toString().replaceAll(".*/([^/]+?)\\)?$", "$1")).append(' ');
					}

					@Override
					public void addOverlay(ImageDescriptor overlay, int quadrant) {
						addOverlay(overlay);
					}

					@Override
					public void addPrefix(String prefix) {
					}

					@Override
					public void addSuffix(String suffix) {
					}

					@Override
					public void setForegroundColor(org.eclipse.swt.graphics.Color color) {
					}

					@Override
					public void setBackgroundColor(org.eclipse.swt.graphics.Color color) {
					}

					@Override
					public void setFont(org.eclipse.swt.graphics.Font font) {
					}

					@Override
					public org.eclipse.jface.viewers.IDecorationContext getDecorationContext() {
						return org.eclipse.jface.viewers.DecorationContext.DEFAULT_CONTEXT;
					}
				});
		return overlays.toString().trim();
	}

	/** @return the Test Explorer's tree, three levels expanded */
	private static String explorer() throws Exception {
		CommonNavigator explorer = (CommonNavigator) Intg.window().getActivePage().showView(TEST + "explorer.TestExplorer");
		explorer.getCommonViewer().refresh();
		explorer.getCommonViewer().expandToLevel(4);
		StringBuilder tree = new StringBuilder();
		for (TreeItem item : explorer.getCommonViewer().getTree().getItems()) {
			tree(item, tree);
		}
		return tree.toString();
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

	/** Launches the test or scenario through a new configuration of the launch configuration type. */
	private static String launch(String type, String name) throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationWorkingCopy config = manager.getLaunchConfigurationType("com.branerix.ln.studio.intg.core.launch." + type)
				.newInstance(null, name);
		config.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_PROJECT", PROJECT);
		config.setAttribute("com.branerix.ln.studio.intg.ui.ATTR_TEST_NAME", name);
		return config.launch(ILaunchManager.RUN_MODE, new NullProgressMonitor()).getLaunchConfiguration().getName();
	}

	/** @return the model object of the project's model file with the name and extension */
	private static Object model(IProject project, String extension, String name) throws Exception {
		IFile file = project.getFile("model/" + name + extension);
		return ModelManager.getModelManager().getEModelObject(file, false);
	}

	/** @return what the callable gives on the UI thread once it is not null, waited for up to 30 s */
	private static String waitFor(java.util.concurrent.Callable<String> value) throws Exception {
		int seconds = 30;
		for (int i = 0; i < seconds * 10; i++) {
			String seen = Ui.sync(() -> {
				try {
					return value.call();
				} catch (Throwable e) {
					return "failed: " + e;
				}
			});
			if (seen != null) {
				return seen;
			}
			Thread.sleep(100);
		}
		return "nothing within " + seconds + " s";
	}
}
