package com.branerix.ln.studio.apps.ui.launchers;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

/**
 * Base of the studio launch shortcuts: finds the component file from the selection (Task Explorer)
 * or from the editor input (component editors) and launches it through launch(IFile, String).
 * Nothing is launched when no file is found.
 */
public abstract class StudioLaunchShortcut implements ILaunchShortcut {

	@Override
	public void launch(ISelection selection, String mode) {
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			IFile file = toFile(((IStructuredSelection) selection).getFirstElement());
			if (file != null) {
				launch(file, mode);
			}
		}
	}

	@Override
	public void launch(IEditorPart editor, String mode) {
		if (editor == null) {
			return;
		}
		IEditorInput input = editor.getEditorInput();
		IFile file = input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : toFile(input);
		if (file != null) {
			launch(file, mode);
		}
	}

	private static IFile toFile(Object element) {
		if (element instanceof IFile) {
			return (IFile) element;
		}
		if (element instanceof IAdaptable) {
			return ((IAdaptable) element).getAdapter(IFile.class);
		}
		return null;
	}

	/**
	 * Launches the component file in the given mode.
	 */
	protected abstract void launch(IFile file, String mode);
}
