/*
 * Opens search-result targets in the studio's component editors rather than as plain files: the
 * extension gives the component type, the base name gives the component, and the common UI plug-in
 * opens the editor. When a controller editor's controller has no module, the referenced session is
 * opened instead, or a warning is shown and null returned if none is referenced. After opening, a
 * match is shown by the editor's IMatchLocator or by selecting the first valid match in a text
 * editor. Errors while opening are logged and give null instead of being thrown.
 */
package com.branerix.ln.studio.apps.ui.search;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditor;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.ITextEditor;

public class EditorOpener {

	public EditorOpener() {
	}

	/**
	 * This public form always applies the session-source check.
	 */
	public IEditorPart open(IWorkbenchPage wbPage, IFile file, boolean activate) throws PartInitException {
		return open(wbPage, file, activate, true);
	}

	private IEditorPart open(IWorkbenchPage wbPage, IFile file, boolean activate, boolean requireSessionSource) throws PartInitException {

		try {
			// The file extension decides the component type; the base name identifies the
			// component to open.
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(file.getFileExtension());
			String baseFileName = FourglStudioFileExtensions.getBaseFileName(file);
			IEditorPart iEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(baseFileName, compType.getItemType(), file.getProject(), false);

			// Applied only when requireSessionSource is set and the opened controller has no
			// module. An empty session reference shows a warning and returns null; otherwise the
			// referenced session's editor replaces the first one.
			if (requireSessionSource && iEditorPart instanceof ControllerEditor && ((DR_Controller) ((ControllerEditor) iEditorPart).getTDE()).getDR_Module() == null) {
				String refSession = ((DR_Controller) ((ControllerEditor) iEditorPart).getTDE()).getSessionReference();
				if (refSession.isEmpty()) {
					MessageDialog.openWarning(iEditorPart.getSite().getShell(), "Open script for session " + baseFileName,
							"This session is not an owner session for this script. Run ttadv2930m000 to assign ownership.");
					return null;
				}
				iEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(refSession, compType.getItemType(), file.getProject(), false);
			}

			// Focus is requested only when activate is set and an editor was opened.
			if (activate && iEditorPart != null) {
				iEditorPart.setFocus();
			}

			return iEditorPart;
		} catch (Exception ex) {
			// Any exception while opening is logged with its message, and the method falls through
			// to return null.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, "ApplicationSearchPage: Could not open file. " + ex.getMessage(), ex));
		}

		return null;
	}

	public IEditorPart open(IWorkbenchPage wbPage, MatchLocation location, boolean activate) throws PartInitException {

		// The session-source check applies only when the location lies in the source tab.
		IEditorPart iEditorPart = open(wbPage, location.getFile(), activate, location.inSourceTab());

		ApplicationComponentMatch[] matches = location.getMatches();

		// Editors implementing IMatchLocator place the match themselves; other editors get the
		// first match with offset >= 0 and length > 0 selected.
		if (iEditorPart instanceof IMatchLocator) {
			((IMatchLocator) iEditorPart).visualizeMatch(location);

		} else {
			for (ApplicationComponentMatch match : matches) {
				if (match.getOffset() >= 0 && match.getLength() > 0) {
					setSelectionInEditor(iEditorPart, match.getOffset(), match.getLength());
					return iEditorPart;
				}
			}

		}

		return iEditorPart;
	}

	public IEditorPart openAndSelect(IWorkbenchPage wbPage, IFile file, int offset, int length, boolean activate) throws PartInitException {
		// The range is selected even if open returned null, because setSelectionInEditor ignores a
		// null editor.
		IEditorPart iEditorPart = open(wbPage, file, activate);

		setSelectionInEditor(iEditorPart, offset, length);
		return iEditorPart;
	}

	private void setSelectionInEditor(IEditorPart iEditorPart, int offset, int length) {
		if (iEditorPart != null) {
			// AbstractFourglEditor instances get focusScriptPage before the text selection is
			// applied.
			if (iEditorPart instanceof AbstractFourglEditor) {
				((AbstractFourglEditor) iEditorPart).focusScriptPage(true);
			}
			// Only text editors take a selection; other editors are left as opened.
			if (iEditorPart instanceof ITextEditor) {
				ITextEditor textEditor = (ITextEditor) iEditorPart;
				textEditor.selectAndReveal(offset, length);
			}
		}
	}

}
