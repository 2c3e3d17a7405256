package com.branerix.ln.studio.apps.ui.debug;

import com.branerix.ln.studio.common.core.debug.IDebugStatusHandler;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * The user-interface side of 4GL launches, registered with the common core plug-in at start-up:
 * asks for another port of the local WebUI client when it cannot be reached, and whether to launch
 * while components are unsaved. Launches run outside the UI thread, so the questions are asked
 * synchronously on the display thread.
 */
public class UIDebugStatusHandler implements IDebugStatusHandler {

	@Override
	public int changePortNumber(final int port) {
		final int[] result = { -1 };
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				InputDialog dialog = new InputDialog(getShell(), "Connect to WebUI client",
						"No WebUI client listens on port " + port + ". Enter the port of the WebUI client, or cancel the launch:",
						String.valueOf(port), new IInputValidator() {
							public String isValid(String newText) {
								try {
									int value = Integer.parseInt(newText.trim());
									return value > 0 && value < 65536 ? null : "The port must lie between 1 and 65535.";
								} catch (NumberFormatException e) {
									return "The port must be a number.";
								}
							}
						});
				if (dialog.open() == Window.OK) {
					result[0] = Integer.parseInt(dialog.getValue().trim());
				}
			}
		});
		return result[0];
	}

	@Override
	public boolean continueLaunchWithDirtyFiles() {
		final boolean[] result = { false };
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				result[0] = MessageDialog.openQuestion(getShell(), "Unsaved components",
						"The activity contains components that are not saved on the server. Continue the launch?");
			}
		});
		return result[0];
	}

	private static Shell getShell() {
		return PlatformUI.getWorkbench().getModalDialogShellProvider().getShell();
	}
}
