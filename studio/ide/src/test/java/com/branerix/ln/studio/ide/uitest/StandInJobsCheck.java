package com.branerix.ln.studio.ide.uitest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Hyperlink;

import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.apps.cm.ui.actions.CheckOutAction;
import com.branerix.ln.studio.apps.cm.ui.actions.UnCheckOutAction;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * In the activity DevelopCheck opened (after InitialComponentsCheck), through the studio's
 * screens against the stand-in: the 4GL Session configuration's Remote Debugging tab copies the checked-out
 * session tccom2100m000 (copy.dialogs, copy.object: the runtime's object and dummy source after Copy); the
 * session's script with a line added, saved and built, then Add Comments of the script page's context menu
 * (comments.text: the marked lines of the editor text); an additional file's Download File and Upload File links
 * (additional.links, additional.download: the downloaded file's text, additional.upload: the back-end file's text
 * after an upload of the edited file); End Activity of the activity once nothing is checked out, from the menu
 * bar's 4GL > End Activity... in the Develop perspective (closed again after), which ends and compiles it (end.dialogs,
 * end.project); standin.errors.
 */
public class StandInJobsCheck implements UiCheck {

	private static final String SESSION = InitialComponentsCheck.SESSION;
	/** the session's script with a line added on line 4 */
	private static final String ADDED = "function main()\n{\n\tline = 3\n\tline = 33\n\tline = 4\n\tline = 5\n}\n";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(DevelopCheck.PROJECT);
		List<String> errors = new ArrayList<>();
		TaskExplorer explorer = Ui.sync(() -> (TaskExplorer) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(DevelopCheck.TASK_EXPLORER));
		IFile session = project.getFile("tc/session/com/" + SESSION + ".ses");
		List<String> dialogs = new ArrayList<>();
		try {
			if (!CMFactory.createCMLocalRegistry(session).isCheckedout(session)) {
				DevelopCheck.cm(new CheckOutAction(), explorer, session, dialogs);
			}
			out.setProperty("copy.dialogs", copy(project, dialogs));
			out.setProperty("copy.object", read(project, "/otccom/otccom" + SESSION.substring(5) + ".dbg", "function main()") + ", "
					+ read(project, "/ptccom/ptccom" + SESSION.substring(5) + "0", "dummy script"));
		} catch (Throwable e) {
			errors.add("copy: " + ComponentEditorsCheck.firstLines(e));
		}
		try {
			out.setProperty("comments.text", comments(project, session));
		} catch (Throwable e) {
			errors.add("comments: " + ComponentEditorsCheck.firstLines(e));
		}
		try {
			additional(project, out);
		} catch (Throwable e) {
			errors.add("additional: " + ComponentEditorsCheck.firstLines(e));
		}
		try {
			end(project, explorer, out);
		} catch (Throwable e) {
			errors.add("end: " + ComponentEditorsCheck.firstLines(e));
		}
		out.setProperty("standin.errors", String.join(" || ", errors));
	}

	/** Run Configurations... on the session's 4GL Session configuration, its Remote Debugging tab: the session's row checked, Copy. */
	private static String copy(IProject project, List<String> dialogs) throws Exception {
		ILaunchConfiguration config = Arrays.stream(DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations())
				.filter(c -> {
					try {
						return SESSION.equals(c.getAttribute("com.branerix.ln.studio.ATTR_SESSION", ""));
					} catch (Exception e) {
						return false;
					}
				}).findFirst().orElseThrow(() -> new IllegalStateException("no configuration of " + SESSION));
		Ui.async(() -> DebugUITools.openLaunchConfigurationDialogOnGroup(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				new StructuredSelection(config), IDebugUIConstants.ID_RUN_LAUNCH_GROUP));
		Shell shell = null;
		for (int i = 0; i < 300 && shell == null; i++) {
			Thread.sleep(100);
			shell = Ui.sync(() -> Arrays.stream(Ui.display().getShells())
					.filter(s -> s.isVisible() && s.getData() instanceof org.eclipse.jface.dialogs.Dialog && s.getText().contains("Configurations"))
					.findFirst().orElse(null));
		}
		if (shell == null) {
			throw new IllegalStateException("no Run Configurations dialog");
		}
		Shell configurations = shell;
		try {
			String rows = Ui.sync(() -> {
				for (CTabFolder folder : Ui.find(configurations, CTabFolder.class, f -> f.isVisible())) {
					for (CTabItem tab : folder.getItems()) {
						if (tab.getText().replace("&", "").equals("Remote Debugging")) {
							folder.setSelection(tab);
							Event event = new Event();
							event.item = tab;
							folder.notifyListeners(SWT.Selection, event);
						}
					}
				}
				List<String> seen = new ArrayList<>();
				for (Table table : Ui.find(configurations, Table.class, t -> t.isVisible() && (t.getStyle() & SWT.CHECK) != 0)) {
					for (TableItem item : table.getItems()) {
						seen.add(item.getText());
						item.setChecked(item.getText().startsWith(SESSION));
					}
				}
				return String.join(", ", seen);
			});
			List<String> seen = closingNativeBoxes(() -> Ui.press(Ui.button(configurations, "Copy")));
			return "rows: " + rows + ", dialogs: " + seen;
		} finally {
			dialogs.addAll(Ui.drive(() -> configurations.close(), () -> true));
		}
	}

	/** @return whether the file of the runtime's application holds the text, as read through the runtime's connection */
	private static String read(IProject project, String path, String text) throws Exception {
		ProjectProperties properties = ProjectProperties.instance(project);
		String file = "/bse/application/" + properties.getApplicationBaseVRC() + path;
		DllManager manager = JCAPlugin.getDefault().getDllManager(properties.getRunTimeRepositoryAddress());
		try (InputStream in = manager.openForRead(file, false)) {
			return file + " holds it: " + new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text);
		} catch (Exception e) {
			return file + " " + e.getMessage();
		} finally {
			manager.closeConnection();
		}
	}

	/** The script page: a line added, saved, built; then its context menu's Add Comments. @return the lines marked in the editor */
	private static String comments(IProject project, IFile session) throws Exception {
		AbstractFourglEditor editor = (AbstractFourglEditor) ComponentEditorsCheck.open(session);
		try {
			ScriptEditor script = Ui.sync(() -> {
				editor.focusScriptPage(true);
				return editor.getScriptEditor();
			});
			IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
			Ui.sync(() -> {
				document.set(ADDED);
				editor.doSave(new NullProgressMonitor());
				return null;
			});
			Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
			project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
			List<String> seen = Ui.drive(() -> {
				Menu menu = ((StyledText) script.getAdapter(Control.class)).getMenu();
				menu.notifyListeners(SWT.Show, new Event());
				for (MenuItem item : menu.getItems()) {
					if (item.getText().replace("&", "").startsWith("Add Comments")) {
						item.notifyListeners(SWT.Selection, new Event());
					}
				}
				menu.notifyListeners(SWT.Hide, new Event());
			}, () -> true);
			List<String> marked = new ArrayList<>();
			for (String line : Ui.sync(() -> document.get()).split("\n")) {
				if (line.contains("|#")) {
					marked.add(line.trim());
				}
			}
			Ui.sync(() -> {
				editor.doSave(new NullProgressMonitor());
				return null;
			});
			return "marked: " + marked + ", dialogs: " + seen;
		} finally {
			ComponentEditorsCheck.close(editor);
		}
	}

	/** An additional file's Download File link, then its Upload File link with the downloaded file edited. */
	private static void additional(IProject project, Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.create(project, "<DR_AdditionalFile><name>tddvlnotes.txt</name><type>additional</type>"
				+ "<description>Notes</description><isEditable>true</isEditable></DR_AdditionalFile>");
		IEditorPart editor = ComponentEditorsCheck.open(file);
		try {
			out.setProperty("additional.links", Ui.sync(() -> {
				List<String> links = new ArrayList<>();
				for (Hyperlink link : Ui.find(ComponentEditorsCheck.activePage(editor), Hyperlink.class, l -> true)) {
					links.add(link.getText() + (link.isEnabled() ? "" : " (disabled)"));
				}
				return String.join(", ", links);
			}));
			File folder = Files.createTempDirectory("adf").toFile();
			File downloaded = new File(folder, "notes.txt");
			List<String> seen = typingIntoFileDialog(() -> link(editor, "Download File"), downloaded.getAbsolutePath());
			out.setProperty("additional.download", (downloaded.isFile() ? "text: " + Files.readString(downloaded.toPath()).trim() : "no file")
					+ ", dialogs: " + seen);
			Files.writeString(downloaded.toPath(), "uploaded by the check\n");
			seen = typingIntoFileDialog(() -> link(editor, "Upload File"), downloaded.getAbsolutePath());
			ProjectProperties properties = ProjectProperties.instance(project);
			out.setProperty("additional.upload", read(project, "/additional/tddvlnotes.txt", "uploaded by the check")
					.replace(properties.getRunTimeRepositoryAddress(), "") + ", dirty: " + Ui.sync(editor::isDirty) + ", dialogs: " + seen);
		} finally {
			ComponentEditorsCheck.close(editor);
		}
	}

	private static void link(IEditorPart editor, String text) {
		List<Hyperlink> links;
		try {
			links = Ui.find(ComponentEditorsCheck.activePage(editor), Hyperlink.class, l -> l.getText().equals(text));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Hyperlink link : links) {
			// activated as by the Enter key
			Event enter = new Event();
			enter.character = '\r';
			link.notifyListeners(SWT.KeyDown, enter);
		}
	}

	/** Every component checked out undone in the Task Explorer, then the project selected there and 4GL > End Activity... of the menu bar. */
	private static void end(IProject project, TaskExplorer explorer, Properties out) throws Exception {
		List<String> dialogs = new ArrayList<>();
		List<IFile> checkedOut = new ArrayList<>();
		project.accept(r -> {
			if (r instanceof IFile && CMFactory.createCMLocalRegistry(r).isCheckedout(r)) {
				checkedOut.add((IFile) r);
			}
			return true;
		});
		for (IFile file : checkedOut) {
			DevelopCheck.cm(new UnCheckOutAction(), explorer, file, dialogs);
		}
		Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeAllEditors(false));
		// the Develop perspective shows the 4GL menu
		dialogs.addAll(DevelopCheck.drive(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective(DevelopCheck.PERSPECTIVE, PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, () -> true));
		Ui.sync(() -> {
			explorer.getSite().getPage().activate(explorer);
			explorer.doSelectResource(project);
			return null;
		});
		List<Shell> before = new ArrayList<>(Ui.sync(() -> List.of(Ui.display().getShells())));
		List<String> seen = closingNativeBoxes(() -> LaunchMenusCheck.menuBar(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), "4GL", "End Activity..."));
		// the end runs on as a job: its dialogs read and answered (the offer to deliver declined), until the project is gone
		for (int i = 0; i < 1200 && project.exists(); i++) {
			Thread.sleep(100);
			Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!before.contains(s) && !s.isDisposed() && s.isVisible() && (s.getStyle() & SWT.APPLICATION_MODAL) != 0
							&& !(s.getData() instanceof org.eclipse.jface.dialogs.ProgressMonitorDialog)) {
						seen.add(s.getText() + ": " + Ui.texts(s));
						before.add(s);
						Ui.async(() -> {
							if (!s.isDisposed()) {
								Ui.press(s.getText().equals("Deliver Activity") ? Ui.button(s, "No") : s.getDefaultButton());
							}
						});
					}
				}
				return null;
			});
		}
		// the Develop perspective closed again: a view the later checks show there would be made anew, without the state
		// they expect (the Administrator view's opened folders)
		Ui.sync(() -> {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(DevelopCheck.PERSPECTIVE), false, false);
			return null;
		});
		out.setProperty("end.dialogs", String.join(" / ", seen));
		out.setProperty("end.project", "exists: " + project.exists() + ", undone: " + checkedOut.size());
	}

	/**
	 * Runs the action as Ui.drive does, closing the SWT dialogs by their default button; a native message box it opens
	 * (no SWT shell) is closed by Escape, as a user does.
	 */
	private static List<String> closingNativeBoxes(Runnable action) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		Thread escape = new Thread(() -> {
			while (!done.get()) {
				try {
					Thread.sleep(2500);
					if (!done.get() && Ui.sync(() -> Arrays.stream(Ui.display().getShells()).noneMatch(s -> s.isVisible() && s.getData() instanceof org.eclipse.jface.dialogs.Dialog
							&& !s.getText().contains("Configurations")))) {
						keys(SWT.ESC);
					}
				} catch (Exception e) {
					return;
				}
			}
		});
		escape.setDaemon(true);
		escape.start();
		try {
			return Ui.drive(action, () -> true);
		} finally {
			done.set(true);
		}
	}

	/** Runs the action that opens a native file dialog, and types the path into it and Enter, as a user does. */
	private static List<String> typingIntoFileDialog(Runnable action, String path) throws Exception {
		AtomicBoolean done = new AtomicBoolean();
		Thread typing = new Thread(() -> {
			try {
				Thread.sleep(3000);
				while (!done.get()) {
					// select the name (or open the location field) and type the whole path over it
					Ui.post(key(SWT.KeyDown, SWT.CTRL, (char) 0), key(SWT.KeyDown, 0, 'l'), key(SWT.KeyUp, 0, 'l'), key(SWT.KeyUp, SWT.CTRL, (char) 0));
					Thread.sleep(300);
					Ui.post(key(SWT.KeyDown, SWT.CTRL, (char) 0), key(SWT.KeyDown, 0, 'a'), key(SWT.KeyUp, 0, 'a'), key(SWT.KeyUp, SWT.CTRL, (char) 0));
					List<Event> typed = new ArrayList<>();
					for (char c : path.toCharArray()) {
						typed.add(key(SWT.KeyDown, 0, c));
						typed.add(key(SWT.KeyUp, 0, c));
					}
					Ui.post(typed.toArray(new Event[0]));
					Thread.sleep(500);
					keys(SWT.CR);
					Thread.sleep(5000);
				}
			} catch (InterruptedException e) {
				// stopped
			}
		});
		typing.setDaemon(true);
		typing.start();
		try {
			return Ui.drive(action, () -> true);
		} finally {
			done.set(true);
		}
	}

	private static void keys(int code) {
		Ui.post(key(SWT.KeyDown, code, (char) code), key(SWT.KeyUp, code, (char) code));
	}

	private static Event key(int type, int code, char character) {
		Event event = new Event();
		event.type = type;
		event.keyCode = code != 0 ? code : character;
		event.character = character;
		return event;
	}
}
