/*
 * Opens the editor for the first selected explorer element and passes that selection on to it. A
 * model object is replaced by its resource, and only a file is opened. The page's active editor
 * then receives an EditorSpecificSelection that wraps the original selection.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.EditorSpecificSelection;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * An action to open a studio editor
 */
public class OpenAction extends Action {

	private IWorkbenchPartSite site;

	public OpenAction(IWorkbenchPartSite site) {
		this.site = site;
		setText(IStudioUIPlugin.getString("StudioExplorer.OpenText")); //$NON-NLS-1$
		setToolTipText(IStudioUIPlugin.getString("StudioExplorer.OpenTooltip")); //$NON-NLS-1$
		setDescription(IStudioUIPlugin.getString("StudioExplorer.OpenDescription")); //$NON-NLS-1$
	}

	public void run() {
		ISelection sel = site.getSelectionProvider().getSelection();
		if (sel instanceof StructuredSelection) {
			StructuredSelection selStruct = (StructuredSelection) sel;
			Object o = selStruct.getFirstElement();
			if (o instanceof EModelObject) {
				EModelObject modelObject = (EModelObject) o;
				IResource resource = modelObject.getResource();
				// A model object that has no resource does nothing.
				if (resource == null) {
					return;
				}
				o = resource;
			}
			// Other element kinds, and resources that are not files, are ignored.
			if (o instanceof IFile) {
				IFile file = (IFile) o;
				UICoreUtil.openEditor(file);

				// set selection on the editor
				try {
					// The code assumes the editor just opened is now the active one. Any failure
					// while passing on the selection is swallowed, and the editor stays open.
					IEditorPart editor = site.getPage().getActiveEditor();
					editor.getSite().getSelectionProvider()
							.setSelection(
									new EditorSpecificSelection(selStruct,
											editor));
				} catch (Exception e) {
					// Failing to set the selection is ignored.
				}
			}
		}
	}
}
