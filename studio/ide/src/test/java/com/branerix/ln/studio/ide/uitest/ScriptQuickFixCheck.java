package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;


/**
 * Quick fixes of script problems. Two libraries made for the check through CM, in an activity project of its
 * own (so that its build compiles only them), each calling the function edt.one of the library tdedtdll0001 that
 * ComponentEditorsCheck made without linking that library; the project built (compiled on the stand-in), each gets
 * a problem marker. The first marker's "Add internal function" fix is run, the second's "Link library" with the
 * library typed into its dialog and OK pressed; each editor is saved and the project built again. Keys:
 * quickfix.unknownOk (whether that dialog's OK is enabled after an unknown library was typed over the one found),
 * quickfix.fixes (the first marker's message -> the labels of its fixes), quickfix.internal (the first file holds
 * the function added), quickfix.linked (the second file holds the library's link), quickfix.markers (the problem
 * markers left after the second build), quickfix.errors (what was logged or thrown).
 */
public class ScriptQuickFixCheck implements UiCheck {

	private static final String PROJECT = "qfx1";
	private static final String PROBLEM = "com.branerix.ln.studio.common.core.problem";

	@Override
	public void run(Properties out) throws Exception {
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (Ui.error(status)) {
				synchronized (logged) {
					logged.add(ComponentEditorsCheck.firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		try {
			IProject project = ComponentEditorsCheck.project(PROJECT, "Q1");
			IFile internal = library(project, "tdedtdll0081", "edt.four");
			IFile linked = library(project, "tdedtdll0082", "edt.five");
			project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
			IMarker first = marker(internal);
			IMarker second = marker(linked);
			out.setProperty("quickfix.fixes", Ui.sync(() -> {
				List<String> labels = new ArrayList<>();
				for (IMarker marker : first == null ? new IMarker[0] : new IMarker[] { first }) {
					for (IMarkerResolution fix : IDE.getMarkerHelpRegistry().getResolutions(marker)) {
						labels.add(fix.getLabel());
					}
				}
				return (first == null ? "no marker" : first.getAttribute(IMarker.MESSAGE, "")) + " -> " + String.join(", ", labels);
			}));
			Ui.sync(() -> {
				fix(first, "Add internal function").run(first);
				return null;
			});
			out.setProperty("quickfix.internal", String.valueOf(saved(internal).contains("function void edt.one()\n{\n}\n")));
			IMarkerResolution link = Ui.sync(() -> fix(second, "Link library"));
			AtomicBoolean done = new AtomicBoolean();
			Ui.async(() -> {
				try {
					link.run(second);
				} finally {
					done.set(true);
				}
			});
			Shell dialog = dialog("Select a Library.");
			Ui.sync(() -> {
				Text name = Ui.find(dialog, Text.class, t -> t.getEditable()).get(0);
				// a library the store does not know, typed after the one found, leaves OK disabled
				enter(name, "tdedtdll0001");
				enter(name, "tdedtdll0099");
				out.setProperty("quickfix.unknownOk", String.valueOf(Ui.button(dialog, "OK").isEnabled()));
				enter(name, "tdedtdll0001");
				Ui.press(dialog, "OK");
				return null;
			});
			for (int i = 0; i < 600 && !done.get(); i++) {
				Thread.sleep(100);
			}
			out.setProperty("quickfix.linked", String.valueOf(saved(linked).matches("(?s).*<ModuleRelationship>(?:(?!</ModuleRelationship>).)*<moduleName>tdedtdll0001</moduleName>.*")));
			project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
			List<String> left = new ArrayList<>();
			for (IMarker marker : project.findMarkers(PROBLEM, true, IResource.DEPTH_INFINITE)) {
				left.add(marker.getResource().getName() + ": " + marker.getAttribute(IMarker.MESSAGE, ""));
			}
			out.setProperty("quickfix.markers", left.size() + (left.isEmpty() ? "" : ": " + String.join(" | ", left)));
		} catch (Throwable e) {
			synchronized (logged) {
				logged.add(ComponentEditorsCheck.firstLines(e));
			}
		} finally {
			Platform.removeLogListener(listener);
			Ui.sync(() -> ComponentEditorsCheck.workbenchPage().closeAllEditors(false));
		}
		synchronized (logged) {
			out.setProperty("quickfix.errors", String.join(" || ", logged));
		}
	}

	/** @return the file of a library whose function calls edt.one, created through CM (checked out) */
	private static IFile library(IProject project, String name, String function) throws Exception {
		return ComponentEditorsCheck.create(project, "<DR_Module><name>" + name + "</name><type>library</type><versionID>B61</versionID><description>Quick fix library</description><additionalConstraints>1</additionalConstraints>"
				+ "<Source><sourceName>" + name + "</sourceName><sourceType>6</sourceType><expression>function extern long " + function
				+ "()\n{\n\treturn(edt.one())\n}\n</expression></Source><Attachment><type>relnotes</type><contents/></Attachment></DR_Module>");
	}

	/** Types the library into the field and leaves it (call on the UI thread). */
	private static void enter(Text name, String library) {
		Event stroke = new Event();
		stroke.text = library;
		name.notifyListeners(SWT.Verify, stroke);
		name.setText(stroke.text);
		name.notifyListeners(SWT.FocusOut, new Event());
	}

	/** @return the file's problem marker of the function not found, or null */
	private static IMarker marker(IFile file) throws Exception {
		for (IMarker marker : file.findMarkers(PROBLEM, true, IResource.DEPTH_ZERO)) {
			if (marker.getAttribute(IMarker.MESSAGE, "").contains("'edt.one'")) {
				return marker;
			}
		}
		return null;
	}

	/** @return the marker's fix with the label (call on the UI thread) */
	private static IMarkerResolution fix(IMarker marker, String label) {
		for (IMarkerResolution fix : IDE.getMarkerHelpRegistry().getResolutions(marker)) {
			if (fix.getLabel().equals(label)) {
				return fix;
			}
		}
		throw new IllegalStateException("no fix " + label);
	}

	/** @return the shell with the title, waited for up to 60 s */
	static Shell dialog(String title) throws Exception {
		for (int i = 0; i < 600; i++) {
			Shell shell = Ui.sync(() -> {
				for (Shell s : Ui.display().getShells()) {
					if (!s.isDisposed() && s.isVisible() && title.equals(s.getText())) {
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
		throw new IllegalStateException("no dialog " + title);
	}

	/** @return what the file holds after its editor (which the fix opened) is saved */
	private static String saved(IFile file) throws Exception {
		Ui.sync(() -> {
			IEditorPart part = ComponentEditorsCheck.workbenchPage().findEditor(new FileEditorInput(file));
			part.doSave(new NullProgressMonitor());
			return null;
		});
		return new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
	}
}
