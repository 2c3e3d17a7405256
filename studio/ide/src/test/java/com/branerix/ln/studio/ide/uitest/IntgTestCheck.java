package com.branerix.ln.studio.ide.uitest;

import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.FileEditorInput;
import org.w3c.dom.Element;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;

/**
 * Issue 15 in the IDE: the test perspective with the Test Explorer (I-48, I-45); a test project (I-59), a test of a
 * BID's method (I-56) and a scenario (I-57) made through their wizards and shown in the Test Explorer; the test run
 * through its launch configuration type (I-85), and from the test editor's Execute (I-40), and a scenario through its own
 * (I-87) and through its launch shortcut (I-88) against the stand-in server,
 * over the connection point TestServerConnection (made as the LN Connection Points page makes it, at the stand-in
 * like "standin", MaxConnections 2). The BID Item and the scenario "items" (its second test expects a description
 * the server does not give) are test data. Keys: test.*.
 */
public class IntgTestCheck implements UiCheck {

	private static final String TEST = "com.branerix.ln.studio.intg.test.";
	private static final String PROJECT = "IntgTests";
	private static final String REQUEST = "<Create><BdeRequest><ControlArea/><DataArea><Item><code>L1</code><description>Lamp</description>"
			+ "</Item></DataArea></BdeRequest></Create>";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(PROJECT);
		Intg.watched(out, "test", () -> {
			Intg.step(out, "test.perspective", () -> {
				PlatformUI.getWorkbench().showPerspective(TEST + "perspective", Intg.window());
				return Intg.window().getActivePage().getPerspective().getId() + ", explorer: "
						+ (Intg.window().getActivePage().findView(TEST + "explorer.TestExplorer") != null);
			});
			Intg.step(out, "test.point", () -> Intg.point("TestServerConnection", "2"));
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
			Intg.step(out, "test.request", () -> {
				// the request as the test editor's request dialog sets it (the wizard's default one is recorded)
				Test test = (Test) model(project, ".bit", "createItem");
				Element wizards = test.getSendMessageInDOM();
				test.setSendMessage(javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new org.xml.sax.InputSource(new java.io.StringReader(REQUEST))).getDocumentElement());
				test.save();
				return "the wizard's: " + (wizards == null ? null : wizards.getNodeName());
			});
			Intg.step(out, "test.launch.test", () -> launch("test", "createItem"));
			out.setProperty("test.reply", waitFor(() -> {
				Element reply = ((Test) model(project, ".bit", "createItem")).getReplyMessageInDOM();
				return reply == null ? null : reply.getNodeName() + ": " + reply.getTextContent().trim();
			}));
			IEditorPart[] editor = new IEditorPart[1];
			Intg.step(out, "test.editor", () -> {
				// the test editor opened on the test, its Execute button pressed
				IWorkbenchPage page = Intg.window().getActivePage();
				IEditorPart open = page.findEditor(new FileEditorInput(project.getFile("model/createItem.bit")));
				if (open != null) {
					page.closeEditor(open, false);
				}
				editor[0] = IDE.openEditor(page, project.getFile("model/createItem.bit"), true);
				Ui.press((org.eclipse.swt.widgets.Button) Ui.get(editor[0], "executeTestButton"));
				return editor[0].getClass().getSimpleName() + " executed";
			});
			out.setProperty("test.editor.reply", waitFor(() -> {
				String reply = ((Text) Ui.get(editor[0], "receiveMessage")).getText().replaceAll("\\s+", " ");
				return reply.isEmpty() ? null : reply;
			}, 10));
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
			Intg.step(out, "test.explorer.after", () -> explorer());
			return null;
		});
	}

	private static void select(CCombo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, null);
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
		return waitFor(value, 30);
	}

	private static String waitFor(java.util.concurrent.Callable<String> value, int seconds) throws Exception {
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
