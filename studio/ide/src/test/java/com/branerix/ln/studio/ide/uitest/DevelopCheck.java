package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.apps.cm.ui.actions.CMAction;
import com.branerix.ln.studio.apps.cm.ui.actions.CheckInAction;
import com.branerix.ln.studio.apps.cm.ui.actions.CheckOutAction;
import com.branerix.ln.studio.apps.cm.ui.actions.UnCheckOutAction;
import com.branerix.ln.studio.apps.cm.ui.views.CMViewer;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.apps.ui.actions.DuplicateSwComponentAction;
import com.branerix.ln.studio.apps.ui.actions.ExecuteVSCAction;
import com.branerix.ln.studio.apps.ui.wizards.CreateSolutionWizard;
import com.branerix.ln.studio.apps.ui.wizards.NewFormCommandWizard;
import com.branerix.ln.studio.apps.ui.wizards.NewLabelVariantWizard;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

/**
 * The Develop perspective against the stand-in, on an activity the check makes (Project Server's new-activity
 * wizard) in the project of {@link ProjectServerCheck}:
 * <ul>
 * <li>develop.perspective, develop.views (the open views), develop.dialogs.</li>
 * <li>openActivity.project (the workspace project the open-activity wizard made: nature, team provider, task status),
 * openActivity.dialogs; openActivity.activity (what the new-activity wizard showed).</li>
 * <li>newComponent.created (the files after the new-component wizard made a message), newComponent.dialogs.</li>
 * <li>taskExplorer.tree (the Task Explorer's activity with its component folders and files); taskExplorer.open (the editor a
 * double-click on the message there opens).</li>
 * <li>taskExplorer.toolbar (the Task Explorer's actions), taskExplorer.recover (its Recover action on a deleted component).</li>
 * <li>cmActions.checkin, cmActions.checkout, cmActions.undo (CM state after each action of the component's menu, and
 * what the CM decorator then gives it), cmActions.dialogs.</li>
 * <li>develop.vsc (the component verified); duplicate.dialogs, duplicate.created (the Duplicate action's wizard).</li>
 * <li>develop.formCommand (the form command the wizard makes for a session, as the session editor opens it).</li>
 * <li>develop.labelVariant (the variant the label variant wizard adds to a label).</li>
 * <li>cmView.tree (the CM view opened from package to module to its session); cmView.types (its Labels, Questions and
 * Messages opened to their first subgroup's components).</li>
 * <li>solution.dialogs, solution.created (the files of the delivery activity the create-solution wizard makes), solution.editor (the
 * editor it then opens).</li>
 * </ul>
 */
public class DevelopCheck implements UiCheck {

	static final String PERSPECTIVE = "com.branerix.ln.studio.apps.develop";
	static final String TASK_EXPLORER = "com.branerix.ln.studio.apps.ui.views.TaskExplorer";
	static final String CM_VIEW = "com.branerix.ln.studio.apps.ui.cmview";
	/** the workspace project the open-activity wizard makes for the activity */
	static final String PROJECT = DevelopCheck.ACTIVITY + " [" + ProjectServerCheck.PROJECT + "]";
	/** the activity the check makes in the project of {@link ProjectServerCheck} */
	static final String ACTIVITY = "dvact";
	static final String MESSAGE = "tddvl0001";

	@Override
	public void run(Properties out) throws Exception {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		// the activity ProjectServerCheck opened and then deleted at the project server: removed from the
		// workspace too, as the Task Explorer tells the user
		IProject deleted = ResourcesPlugin.getWorkspace().getRoot().getProject(ProjectServerCheck.ACTIVITY + " [" + ProjectServerCheck.PROJECT + "]");
		if (deleted.exists()) {
			deleted.delete(true, true, null);
		}
		job(out, "develop.dialogs", () -> String.join(" / ", drive(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective(PERSPECTIVE, window);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true)));
		job(out, "develop.perspective", () -> Ui.sync(() -> window.getActivePage().getPerspective().getId()));
		job(out, "develop.views", () -> Ui.sync(() -> {
			TreeSet<String> views = new TreeSet<>();
			for (IViewReference view : window.getActivePage().getViewReferences()) {
				views.add(view.getId());
			}
			return String.join(",", views);
		}));

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		point(ProjectServerCheck.PROJECT + "_dev");
		point(ProjectServerCheck.PROJECT + "_rt");
		job(out, "openActivity.activity", () -> {
			WizardDialog dialog = Ui.sync(() -> wizard(window, "com.branerix.ln.studio.common.ui.ps.wizards.TaskNewWizard", StructuredSelection.EMPTY));
			Ui.sync(() -> {
				IWizardPage page = dialog.getCurrentPage();
				Combo projects = (Combo) Ui.get(page, "projectName");
				projects.setText(ProjectServerCheck.PROJECT);
				projects.notifyListeners(SWT.Selection, null);
				type(page, "taskName", ACTIVITY);
				type(page, "taskDesc", "Activity of the develop check");
				type(page, "typeOfTask", ((Combo) Ui.get(page, "typeOfTask")).getItem(0));
				type(page, "taskReqID", "REQ-2");
				type(page, "assignedTo", ((Combo) Ui.get(page, "assignedTo")).getText());
				return null;
			});
			return finish(dialog);
		});
		job(out, "openActivity.dialogs", () -> {
			WizardDialog dialog = Ui.sync(() -> wizard(window, "SSA Studio.newActivity", StructuredSelection.EMPTY));
			List<String> seen = drive(() -> choose(dialog.getCurrentPage(), "projectName", ProjectServerCheck.PROJECT), () -> true);
			seen.addAll(drive(() -> Ui.press(dialog.getShell(), "Next >"), () -> true));
			seen.addAll(drive(() -> choose(dialog.getCurrentPage(), "taskName", ACTIVITY), () -> true));
			seen.add(finish(dialog));
			return String.join(" / ", seen);
		});
		job(out, "openActivity.project", () -> project.exists() + " " + Arrays.toString(project.getDescription().getNatureIds()) + " "
				+ RepositoryProvider.getProvider(project).getID() + " " + ProjectProperties.instance(project).getTaskStatus());

		TaskExplorer explorer = Ui.sync(() -> (TaskExplorer) window.getActivePage().showView(TASK_EXPLORER));
		Ui.sync(() -> {
			explorer.doSelectResource(project);
			return null;
		});
		IFile message = project.getFile("td/message/" + MESSAGE + ".msg");
		job(out, "newComponent.dialogs", () -> {
			WizardDialog dialog = Ui.sync(() -> wizard(window, "SSA Studio.newComponent", new StructuredSelection(project)));
			Ui.sync(() -> {
				IWizardPage page = dialog.getCurrentPage();
				((ComboViewer) Ui.get(page, "componentType")).setSelection(new StructuredSelection(ComponentFileType.Message));
				return null;
			});
			List<String> seen = drive(() -> Ui.press(dialog.getShell(), "Next >"), () -> true);
			seen.addAll(drive(() -> {
				try {
					IWizardPage messagePage = dialog.getCurrentPage();
					type(messagePage, "txtMessageCode", MESSAGE);
					type(messagePage, "txtMessageDesc", "Message of the develop check");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true));
			seen.add(finish(dialog));
			return String.join(" / ", seen);
		});
		job(out, "newComponent.created", () -> {
			List<String> files = new ArrayList<>();
			project.accept(r -> {
				if (r instanceof IFile && !r.getName().startsWith(".")) {
					files.add(r.getProjectRelativePath().toString());
				}
				return true;
			});
			return files + " checked out: " + CMFactory.createCMLocalRegistry(message).isCheckedout(message);
		});

		job(out, "taskExplorer.tree", () -> Ui.sync(() -> {
			explorer.getCommonViewer().refresh();
			explorer.getCommonViewer().expandAll();
			return tree(explorer.getCommonViewer().getTree().getItems());
		}));
		job(out, "taskExplorer.open", () -> {
			// a double-click (or Enter) on the message in the Task Explorer: the tree's default selection
			List<String> seen = drive(() -> {
				window.getActivePage().closeAllEditors(false);
				explorer.selectReveal(new StructuredSelection(message));
				Tree tree = explorer.getCommonViewer().getTree();
				Event event = new Event();
				event.item = tree.getSelection()[0];
				tree.notifyListeners(SWT.DefaultSelection, event);
			}, () -> true);
			return Ui.sync(() -> {
				IEditorPart editor = window.getActivePage().getActiveEditor();
				String opened = editor == null ? "no editor" : editor.getEditorSite().getId() + " " + editor.getEditorInput().getName();
				window.getActivePage().closeAllEditors(false);
				return opened;
			}) + (seen.isEmpty() ? "" : ", dialogs: " + String.join(" / ", seen));
		});
		job(out, "taskExplorer.toolbar", () -> Ui.sync(() -> {
			List<String> actions = new ArrayList<>();
			for (IContributionItem item : explorer.getViewSite().getActionBars().getToolBarManager().getItems()) {
				if (item instanceof ActionContributionItem) {
					actions.add(((ActionContributionItem) item).getAction().getText());
				}
			}
			return actions.toString();
		}));

		List<String> cmDialogs = new ArrayList<>();
		job(out, "cmActions.checkin", () -> cm(new CheckInAction(), explorer, message, cmDialogs));
		job(out, "cmActions.checkout", () -> cm(new CheckOutAction(), explorer, message, cmDialogs));
		job(out, "cmActions.undo", () -> cm(new UnCheckOutAction(), explorer, message, cmDialogs));
		out.setProperty("cmActions.dialogs", String.join(" / ", cmDialogs));

		job(out, "taskExplorer.recover", () -> {
			message.delete(true, null);
			Action recover = Ui.sync(() -> {
				explorer.doSelectResource(project);
				for (IContributionItem item : explorer.getViewSite().getActionBars().getToolBarManager().getItems()) {
					if (item instanceof ActionContributionItem && "Recover activity".equals(((ActionContributionItem) item).getAction().getText())) {
						return (Action) ((ActionContributionItem) item).getAction();
					}
				}
				return null;
			});
			List<String> seen = drive(recover::run, () -> true);
			return "enabled: " + recover.isEnabled() + ", restored: " + message.exists() + ", dialogs: " + String.join(" / ", seen);
		});

		job(out, "develop.vsc", () -> {
			List<String> seen = new ArrayList<>();
			cm(new ExecuteVSCAction(), explorer, message, seen);
			ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(message);
			for (int i = 0; i < 100 && !registry.isVSCHappy(message); i++) {
				Thread.sleep(100);
			}
			return "happy: " + registry.isVSCHappy(message) + " " + String.join(" / ", seen);
		});
		job(out, "duplicate.dialogs", () -> {
			List<String> seen = new ArrayList<>();
			WizardDialog dialog = duplicate(explorer, message);
			if (dialog == null) {
				ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(message);
				return "disabled: sharing " + ProjectProperties.instance(message).isSharingActivitiesAllowed() + ", changed "
						+ registry.isChanged(message) + ", vsc happy " + registry.isVSCHappy(message);
			}
			seen.addAll(drive(() -> {
				try {
					type(dialog.getCurrentPage(), "txtTargetComponentCode", "tddvl0002");
					type(dialog.getCurrentPage(), "txtTargetComponentDesc", "Duplicated message");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true));
			seen.add(finish(dialog));
			return String.join(" / ", seen);
		});
		job(out, "duplicate.created", () -> files(project));
		job(out, "duplicate.prefilled", () -> {
			// the Duplicate wizard as it opens on the message, its target name still the source's
			WizardDialog dialog = duplicate(explorer, message);
			if (dialog == null) {
				return "disabled";
			}
			return Ui.sync(() -> {
				String state = "complete: " + dialog.getCurrentPage().isPageComplete() + ", " + dialog.getCurrentPage().getErrorMessage();
				dialog.close();
				return state;
			});
		});

		IFile session = project.getFile("td/session/dvl/tddvl1100m000.ses");
		job(out, "develop.formCommand", () -> {
			if (!session.exists()) {
				CMFactory.createCMComponent(project).create(tde("<DR_Controller><name>tddvl1100m000</name><type>session</type>"
						+ "<versionID>B61</versionID><description>Develop session</description><DR_Module><Source><sourceName>tddvl110</sourceName>"
						+ "<expression>function dvl.start()\n{\n}\n</expression></Source></DR_Module></DR_Controller>"));
			}
			DR_Controller controller = (DR_Controller) new TDEFactory().getTDEProperties(session);
			NewFormCommandWizard wizard = new NewFormCommandWizard(controller, null);
			WizardDialog dialog = Ui.sync(() -> open(window, wizard));
			List<String> seen = drive(() -> {
				try {
					IWizardPage page = dialog.getCurrentPage();
					choose(page, "cmbActivationType", FormCommandActivation.Function.getItemName());
					Combo types = (Combo) Ui.get(page, "cmbCommandType");
					choose(page, "cmbCommandType", types.getItem(0));
					type(page, "cmbActivationName", "dvl.command");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true);
			seen.add(finish(dialog));
			FormCommand command = wizard.getNewControllerCommand();
			return (command == null ? "none" : command.name + " " + command.getActivationType() + " " + command.type) + " " + String.join(" / ", seen);
		});

		job(out, "cmView.tree", () -> {
			CMViewer viewer = Ui.sync(() -> (CMViewer) window.getActivePage().showView(CM_VIEW));
			Ui.sync(() -> {
				explorer.doSelectResource(project);
				viewer.setActiveProject(project, true);
				return null;
			});
			// the repository loads in background jobs: the packages, then a module's components when it is opened
			List<String> seen = new ArrayList<>();
			Object parent = null;
			for (String node : new String[] { "erp", "td", "Sessions", "dvl" }) {
				Object current = parent;
				Object child = null;
				for (int i = 0; i < 100 && child == null; i++) {
					Thread.sleep(100);
					child = Ui.sync(() -> node(viewer, current, node));
				}
				if (child == null) {
					return seen + " no " + node + " in " + Ui.sync(() -> labels(viewer, current));
				}
				Object opened = child;
				Ui.sync(() -> {
					viewer.getViewer().setExpandedState(opened, true);
					return null;
				});
				seen.add(Ui.sync(() -> labels(viewer, opened)));
				parent = child;
			}
			Object module = parent;
			for (int i = 0; i < 200 && Ui.sync(() -> labels(viewer, module)).contains("Loading"); i++) {
				Thread.sleep(100);
			}
			seen.add(Ui.sync(() -> labels(viewer, module)));
			return String.join(" > ", seen);
		});
		job(out, "develop.labelVariant", () -> {
			IFile labelFile = project.getFile("td/label/tddvl.label.lbl");
			if (!labelFile.exists()) {
				CMFactory.createCMComponent(project).create(tde("<DR_Label><name>tddvl.label</name><type>label</type><versionID>B61</versionID><description>Develop label</description>"
						+ "<LabelVariant><language>2</language><context>1</context><length>10</length><height>1</height><description>Develop label</description>"
						+ "<isActive>1</isActive></LabelVariant></DR_Label>"));
			}
			DR_Label label = (DR_Label) new TDEFactory().getTDEProperties(Intg.file(project, "lbl"));
			NewLabelVariantWizard wizard = new NewLabelVariantWizard(label, "2");
			WizardDialog dialog = Ui.sync(() -> open(window, wizard));
			List<String> seen = drive(() -> {
				try {
					IWizardPage page = dialog.getCurrentPage();
					Combo contexts = (Combo) Ui.get(page, "cmbVariantContext");
					seen0 = Arrays.toString(contexts.getItems());
					choose(page, "cmbVariantContext", contexts.getItem(contexts.getItemCount() - 1));
					type(page, "txtDescription", "Short");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true);
			seen.add(finish(dialog));
			return (wizard.getNewVariant() == null ? "none" : wizard.getNewVariant().getContext() + " " + wizard.getNewVariant().getDescription())
					+ " contexts " + seen0 + " " + String.join(" / ", seen);
		});

		job(out, "cmView.types", () -> {
			// a label (its keyword as the studio derives it) and a question beside the messages
			CMFactory.createCMComponent(project).create(tde("<DR_Label><name>tddvl.check</name><type>label</type><versionID>B61</versionID>"
					+ "<description>Check label</description><LabelVariant><language>2</language><context>1</context><length>11</length><height>1</height>"
					+ "<description>Check label</description><isActive>1</isActive><keyword>CHECK LABE</keyword></LabelVariant></DR_Label>"));
			CMFactory.createCMComponent(project).create(tde("<DR_Question><name>tddvl0010</name><type>question</type><versionID>B61</versionID>"
					+ "<description>Develop question</description></DR_Question>"));
			CMViewer viewer = Ui.sync(() -> (CMViewer) window.getActivePage().showView(CM_VIEW));
			Object erpPackage = Ui.sync(() -> node(viewer, node(viewer, null, "erp"), "td"));
			// each type's subgroups load when it is opened (the three at once, as quick clicks do), a subgroup's
			// components when that is opened
			String[] types = { "Labels", "Questions", "Messages" };
			Ui.sync(() -> {
				for (String type : types) {
					viewer.getViewer().setExpandedState(node(viewer, erpPackage, type), true);
				}
				return null;
			});
			List<String> seen = new ArrayList<>();
			for (String type : types) {
				Object typeNode = Ui.sync(() -> node(viewer, erpPackage, type));
				String shown = opened(viewer, typeNode);
				Object subGroup = Ui.sync(() -> ((ITreeContentProvider) viewer.getViewer().getContentProvider()).getChildren(typeNode)[0]);
				seen.add(type + " " + shown + " > " + opened(viewer, subGroup));
			}
			return String.join(" / ", seen);
		});
		job(out, "solution.dialogs", () -> {
			// as End Activity opens it for an activity of a project integrated with PMC
			CreateSolutionWizard wizard = new CreateSolutionWizard(ProjectProperties.instance(project));
			WizardDialog dialog = Ui.sync(() -> open(window, wizard));
			List<String> seen = drive(() -> {
				try {
					IWizardPage page = dialog.getCurrentPage();
					type(page, "deliveryActivityName", "dvdel");
					type(page, "deliveryActivityDesc", "Delivery of the develop check");
					type(page, "solutionCode", "dvsol1");
					type(page, "solutionDesc", "Solution of the develop check");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}, () -> true);
			seen.add(finish(dialog));
			return String.join(" / ", seen);
		});
		job(out, "solution.editor", () -> Ui.sync(() -> {
			IEditorPart editor = window.getActivePage().getActiveEditor();
			return editor == null ? "none" : editor.getSite().getId() + " " + editor.getEditorInput().getName();
		}));
		job(out, "solution.created", () -> {
			IProject delivery = ResourcesPlugin.getWorkspace().getRoot().getProject("dvdel [" + ProjectServerCheck.PROJECT + "]");
			return delivery.exists() ? files(delivery) : "no project";
		});

		close(window);
	}

	/** Closes the check's editors and the Develop perspective, which the checks after it don't expect. */
	private static void close(IWorkbenchWindow window) throws Exception {
		Ui.sync(() -> {
			IWorkbenchPage page = window.getActivePage();
			page.closeAllEditors(false);
			page.closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(PERSPECTIVE), false, false);
			return null;
		});
	}

	/**
	 * As {@link Ui#drive}, but leaves progress dialogs to close by themselves (their Cancel button, disabled for
	 * an operation that can't be cancelled, is their default button).
	 */
	static List<String> drive(Runnable action, Callable<Boolean> done) throws Exception {
		List<Shell> before = Ui.sync(() -> List.of(Ui.display().getShells()));
		List<String> seen = new ArrayList<>();
		AtomicBoolean finished = new AtomicBoolean();
		Ui.async(() -> {
			try {
				action.run();
			} finally {
				finished.set(true);
			}
		});
		Set<Shell> pressing = ConcurrentHashMap.newKeySet();
		for (int i = 0; i < 600; i++) {
			boolean end = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && !s.isDisposed() && s.isVisible() && (s.getStyle() & SWT.APPLICATION_MODAL) != 0
							&& !(s.getData() instanceof ProgressMonitorDialog) && pressing.add(s)) {
						seen.add(s.getText() + ": " + Ui.texts(s));
						// pressed later: what the button opens (a nested dialog) must not block this loop
						Ui.async(() -> {
							try {
								if (s.isDisposed()) {
									return;
								}
								if (s.getDefaultButton() != null) {
									s.getDefaultButton().notifyListeners(SWT.Selection, null);
								} else {
									s.close();
								}
							} finally {
								pressing.remove(s);
							}
						});
					}
				}
				return finished.get() && pressing.isEmpty() && done.call();
			});
			if (end) {
				return seen;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("not done within 60 s; dialogs seen: " + seen);
	}

	/** Runs the job and keeps what it gives, or the first line of what it threw, under the key. */
	private static void job(Properties out, String key, Callable<String> job) {
		try {
			out.setProperty(key, String.valueOf(job.call()));
		} catch (Throwable e) {
			out.setProperty(key, "failed: " + e);
		}
	}

	/** Runs the CM action of the component's menu on the file, as the menu does; @return its CM state and decoration after */
	static String cm(CMAction delegate, TaskExplorer explorer, IFile file, List<String> dialogs) throws Exception {
		// as a user does, after the build that follows each change (a component being built can't be checked in)
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		// and, as a user does, until no running job holds the file (the script page's TODO markers), which check-in refuses
		for (int quiet = 0, i = 0; quiet < 8 && i < 100; i++) {
			Thread.sleep(100);
			quiet = Arrays.stream(Job.getJobManager().find(null)).anyMatch(job -> job.getState() == Job.RUNNING
					&& job.getRule() != null && job.getRule().isConflicting(file)) ? 0 : quiet + 1;
		}
		Action action = new Action() {
		};
		dialogs.addAll(drive(() -> {
			delegate.setActivePart(action, explorer);
			delegate.selectionChanged(action, new StructuredSelection(file));
			if (action.isEnabled()) {
				delegate.run(action);
			} else {
				dialogs.add("disabled: " + delegate.getClass().getSimpleName());
			}
		}, () -> true));
		return "checked out: " + CMFactory.createCMLocalRegistry(file).isCheckedout(file) + ", decoration: " + Ui.sync(() -> decoration(file));
	}

	/** @return the overlays and suffix the CM decorator gives the file */
	static String decoration(IResource resource) {
		ILightweightLabelDecorator decorator = (ILightweightLabelDecorator) PlatformUI.getWorkbench().getDecoratorManager()
				.getBaseLabelProvider("com.branerix.ln.studio.apps.cm.decorator");
		List<String> seen = new ArrayList<>();
		decorator.decorate(resource, new IDecoration() {
			@Override
			public void addPrefix(String prefix) {
				seen.add("prefix " + prefix);
			}

			@Override
			public void addSuffix(String suffix) {
				seen.add("suffix" + suffix);
			}

			@Override
			public void addOverlay(ImageDescriptor overlay) {
				addOverlay(overlay, IDecoration.BOTTOM_RIGHT);
			}

			@Override
			public void addOverlay(ImageDescriptor overlay, int quadrant) {
				seen.add(overlay == CMViewerImages.CHECKED_OUT ? "checked out" : overlay == CMViewerImages.SHARED ? "shared"
						: overlay == CMViewerImages.DIRTY ? "dirty" : overlay == CMViewerImages.CHANGED ? "changed"
						: overlay == CMViewerImages.VSC_HAPPY ? "vsc happy" : overlay == CMViewerImages.VSC_UNHAPPY ? "vsc unhappy" : "overlay " + overlay);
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
			public IDecorationContext getDecorationContext() {
				return org.eclipse.jface.viewers.DecorationContext.DEFAULT_CONTEXT;
			}
		});
		return seen.toString();
	}

	/** set by the label variant job: the contexts its page offers */
	private static String seen0;

	private static TDEProperties tde(String xml) throws Exception {
		return new TDEFactory().getTDEProperties(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
	}

	/** @return the project's component files (not the settings) */
	private static String files(IProject project) throws Exception {
		List<String> files = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && !r.getProjectRelativePath().toString().startsWith(".")) {
				files.add(r.getProjectRelativePath().toString());
			}
			return true;
		});
		return files.toString();
	}

	/** @return the Duplicate wizard opened on the file from the explorer as its action does, or null if the action is disabled */
	private static WizardDialog duplicate(TaskExplorer explorer, IFile file) throws Exception {
		DuplicateSwComponentAction duplicate = new DuplicateSwComponentAction();
		Action action = new Action() {
		};
		Ui.sync(() -> {
			duplicate.setActivePart(action, explorer);
			duplicate.selectionChanged(action, new StructuredSelection(file));
			return null;
		});
		if (!action.isEnabled()) {
			return null;
		}
		Ui.async(() -> duplicate.run(action));
		Shell shell = Ui.wizard();
		return Ui.sync(() -> (WizardDialog) shell.getData());
	}

	/** Opens the wizard as its caller in the studio does, without blocking. */
	private static WizardDialog open(IWorkbenchWindow window, IWorkbenchWizard wizard) {
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	private static WizardDialog wizard(IWorkbenchWindow window, String id, StructuredSelection selection) throws Exception {
		IWorkbenchWizard wizard = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id).createWizard();
		wizard.init(PlatformUI.getWorkbench(), selection);
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/** Chooses the item of the page's combo, as a user's click does (selection listeners run). */
	private static void choose(IWizardPage page, String field, String item) {
		try {
			Combo combo = (Combo) Ui.get(page, field);
			if (combo.indexOf(item) < 0) {
				throw new IllegalStateException("no " + item + " in " + Arrays.toString(combo.getItems()));
			}
			combo.select(combo.indexOf(item));
			combo.notifyListeners(SWT.Selection, null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Points the connection point at the stand-in, sharing the connections of "standin", and marks it configured,
	 * as the user does on the LN Connection Points page before opening an activity of a new project.
	 */
	private static void point(String name) throws Exception {
		Intg.point(name, "16");
		ConnectionPreferenceManager points = new ConnectionPreferenceManager();
		ConnectionPointProperties point = points.getConnectionPointProperties(name);
		point.setCompany("0");
		point.setSharedWith("standin");
		point.setState("valid");
		point.storeAsPreference(points.getList().indexOf(point));
	}

	/** Types into the page's field and leaves it (modify and focus-lost listeners run). */
	private static void type(IWizardPage page, String field, String text) throws Exception {
		Control control = (Control) Ui.get(page, field);
		if (control instanceof Combo && ((Combo) control).indexOf(text) >= 0) {
			// a modify event follows, as for a choice of the user
			((Combo) control).select(((Combo) control).indexOf(text));
		} else if (control instanceof Combo) {
			((Combo) control).setText(text);
		} else {
			((Text) control).setText(text);
		}
		control.notifyListeners(SWT.FocusOut, null);
	}

	/** @return the dialogs that opened on Finish, or the page's message when the wizard stays open */
	private static String finish(WizardDialog dialog) throws Exception {
		Shell shell = dialog.getShell();
		List<String> seen = drive(() -> Ui.press(shell, "Finish"), () -> true);
		if (!Ui.sync(shell::isDisposed)) {
			seen.add("not finished: " + Ui.sync(() -> dialog.getCurrentPage().getName() + ": " + dialog.getCurrentPage().getErrorMessage()));
			Ui.sync(dialog::close);
		}
		return String.join(" / ", seen);
	}

	/** @return the CM view's node under the parent (null: the top) whose label starts with the text */
	static Object node(CMViewer viewer, Object parent, String text) {
		ITreeContentProvider content = (ITreeContentProvider) viewer.getViewer().getContentProvider();
		for (Object child : content.getChildren(parent == null ? viewer.getViewer().getInput() : parent)) {
			if (((ILabelProvider) viewer.getViewer().getLabelProvider()).getText(child).startsWith(text)) {
				return child;
			}
		}
		return null;
	}

	/** Opens the CM view's node; @return what it shows once loaded */
	static String opened(CMViewer viewer, Object node) throws Exception {
		Ui.sync(() -> {
			viewer.getViewer().setExpandedState(node, true);
			return null;
		});
		for (int i = 0; i < 200 && Ui.sync(() -> labels(viewer, node)).matches(".*(Loading|Retrieving).*|\\[\\]"); i++) {
			Thread.sleep(100);
		}
		return Ui.sync(() -> labels(viewer, node));
	}

	/** @return what the CM view shows under the node (null: the top) */
	static String labels(CMViewer viewer, Object parent) {
		Widget item = parent == null ? viewer.getViewer().getTree() : viewer.getViewer().testFindItem(parent);
		List<String> labels = new ArrayList<>();
		for (TreeItem child : item instanceof TreeItem ? ((TreeItem) item).getItems() : viewer.getViewer().getTree().getItems()) {
			labels.add(child.getText());
		}
		return labels.toString();
	}

	private static String tree(TreeItem[] items) {
		List<String> nodes = new ArrayList<>();
		for (TreeItem item : items) {
			nodes.add(item.getText() + (item.getItemCount() > 0 ? tree(item.getItems()) : ""));
		}
		return nodes.toString();
	}
}
