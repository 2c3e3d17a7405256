/*
 * The workbench window is read on the UI thread. Then each framework bundle named com.branerix.*
 * is visited, except this test bundle; one that declares an activator is started, and the outcome
 * and its resulting state are recorded. Next the GEF bundle loads classes and a
 * ScrollingGraphicalViewer is built in a throwaway shell on the UI thread. Last, the regression
 * test dialog is opened through EditorAnswersCheck.click. Exceptions from loadClass or the dialog
 * end run early.
 */
package com.branerix.ln.studio.ide.uitest;

import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

import com.branerix.ln.studio.apps.test.dialogs.SelectTestAndActivityDialog;

/**
 * The IDE itself: the workbench window, the state of every studio bundle and its activator, GEF 3.2 with the
 * stand-in fragments. Keys: workbench.window, bundle.&lt;id&gt;, activator.&lt;id&gt;, gef.viewer, gef.dragcursors;
 * regressionTest.noActivity: the regression test dialog opened (as Start regression test opens it) while no studio
 * project is open yet: its return code and the dialogs it showed.
 */
public class WorkbenchCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		Display display = PlatformUI.getWorkbench().getDisplay();
		// Shells may only be queried on the UI thread, and checks run outside it.
		display.syncExec(() -> {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			out.setProperty("workbench.window",
					windows.length > 0 && windows[0].getShell().isVisible() ? "open: " + windows[0].getShell().getText() : "none");
		});

		for (Bundle bundle : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles()) {
			String id = bundle.getSymbolicName();
			if (id == null || !id.startsWith("com.branerix.") || id.equals("com.branerix.ln.studio.ide.uitest")) {
				continue;
			}
			String activator = bundle.getHeaders().get(Constants.BUNDLE_ACTIVATOR);
			if (activator != null) {
				// The activator is looked up as a bundle entry: com.branerix.x.Activator becomes
				// com/branerix/x/Activator.class. If that entry is absent, it is reported rather
				// than started.
				if (bundle.getEntry(activator.replace('.', '/') + ".class") == null) {
					out.setProperty("activator." + id, "not compiled yet");
				} else {
					try {
						// START_TRANSIENT starts the bundle for this run only, leaving its
						// persistent start setting as it was.
						bundle.start(Bundle.START_TRANSIENT);
						out.setProperty("activator." + id, "started");
					} catch (BundleException e) {
						// The innermost cause is recorded beside the BundleException's message, so
						// an exception thrown inside the activator's start shows.
						Throwable cause = e;
						while (cause.getCause() != null) {
							cause = cause.getCause();
						}
						out.setProperty("activator." + id, "failed: " + e.getMessage() + " / " + cause);
					}
				}
			}
			// The state is recorded for every matching bundle, after any start attempt.
			out.setProperty("bundle." + id, state(bundle));
		}

		Bundle gef = Platform.getBundle("org.eclipse.gef");
		out.setProperty("bundle.org.eclipse.gef", state(gef));
		out.setProperty("bundle.org.eclipse.draw2d", state(Platform.getBundle("org.eclipse.draw2d")));
		gef.loadClass("org.eclipse.gef.ui.parts.ScrollingGraphicalViewer");
		display.syncExec(() -> {
			Shell shell = new Shell(display);
			ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
			viewer.createControl(shell);
			// GEF 3.2 calls org.eclipse.jface.util.Assert here (the jface-assert fragment)
			new SelectionToolEntry();
			out.setProperty("gef.viewer", viewer.getControl() != null ? "created" : "no control");
			shell.dispose();
		});
		// The internal workbench class is loaded through GEF's class loader, so this passes only
		// if GEF can see it.
		gef.loadClass("org.eclipse.ui.internal.DragCursors");
		out.setProperty("gef.dragcursors", "loaded");
		out.setProperty("regressionTest.noActivity", EditorAnswersCheck.click(() -> "code " + new SelectTestAndActivityDialog(null).open()));
	}

	private static String state(Bundle bundle) {
		if (bundle == null) {
			return "MISSING";
		}
		switch (bundle.getState()) {
		case Bundle.ACTIVE:
			return "ACTIVE";
		case Bundle.STARTING:
			return "STARTING";
		case Bundle.RESOLVED:
			return "RESOLVED";
		case Bundle.INSTALLED:
			return "INSTALLED";
		// States not listed, such as UNINSTALLED or STOPPING, come out as their numeric constant.
		default:
			return String.valueOf(bundle.getState());
		}
	}
}
