/*
 * Context-menu action that shows the documentation attribute of the single selected diagram
 * element in a multi-line dialog and writes an edited value back. calculateEnabled resolves the
 * selection and caches the model object, its documentation feature and the read-only flag; run
 * reads those cached fields, so it depends on an enablement check that returned true. An element
 * whose documentation is read-only and empty leaves the action disabled, while a read-only element
 * with text opens the dialog for viewing.
 */
package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.helper.AsciiStringValidator;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

public class DocumentationAction extends SelectionAction {

	public static final String DOCUMENTATION_ID = "com.branerix.ln.studio.intg.ui.core.Documentation";
	/**
	 * Model behind the selected edit part; cleared at the start of every enablement check and read
	 * by run.
	 */
	private EModelObject modelObject;

	/**
	 * True when the documentation feature is not among the edit part's editable attributes; handed
	 * to the dialog.
	 */
	boolean readOnly = true;

	private IWorkbenchWindow workbench;
	private EStructuralFeature documentationFeature;

	public DocumentationAction(IWorkbenchPart part) {
		super(part);
		setText(IStudioUIPlugin
				.getString("BaseGEFEditorWithFlyoutPalette.DocumentationMenu"));
		setId(DOCUMENTATION_ID);
		// Window kept from construction to supply the dialog's parent shell.
		this.workbench = part.getSite().getWorkbenchWindow();
	}

	@Override
	protected boolean calculateEnabled() {
		modelObject = null;
		if (getWorkbenchPart() instanceof BaseGEFEditorWithFlyoutPalette) {
			if (getSelectedObjects().size() == 1) {
				Object object = getSelectedObjects().get(0);
				if(object instanceof BaseEditPart) {
					BaseEditPart baseEditPart = (BaseEditPart) getSelectedObjects().get(
						0);
					modelObject = (EModelObject) baseEditPart.getModel();
					if (modelObject != null) {
						documentationFeature = modelObject.eClass()
						.getEStructuralFeature(
								"documentation");
						if (documentationFeature != null) {
							// Editability comes from the edit part's own list of editable
							// attributes, not from the model.
							readOnly = !((BaseEditPart)object).getEditableEAttributes().contains(documentationFeature);
							// Example: read-only with a null value gives false, read-only with
							// text gives true (view only), and editable always gives true.
							if (readOnly
									&& modelObject
											.eGet(documentationFeature) == null) {
								return false;
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void run() {
		Shell shell = workbench.getShell();
		String featureNameUppercase = NameUtil
				.getPropertyName(documentationFeature);
		MultiLineInputDialog dlg = new MultiLineInputDialog(shell,
				featureNameUppercase, featureNameUppercase + ':',
				(String) modelObject.eGet(documentationFeature),
				new AsciiStringValidator());
		dlg.setReadOnly(readOnly);
		// Cancel leaves the model untouched; OK runs a SetCommand through the editor's command
		// stack, so the change can be undone.
		if (dlg.open() == Window.OK) {
			String newValue = dlg.getValue();
			SetCommand cmd = new SetCommand(modelObject,
					documentationFeature, newValue);
			execute(cmd);
		}
	}

}
