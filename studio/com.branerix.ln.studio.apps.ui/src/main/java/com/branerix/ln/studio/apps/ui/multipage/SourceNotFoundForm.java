/*
 * Shows a form page telling the user that a component's source is not available locally, with a
 * button to fetch it. Pressing the button gets the source in one of two ways. Document-management
 * names are fetched through a BSE runtime, and every other component is copied into the workspace.
 * When storage is returned, a pending stack-frame lookup is marked resolved, and the editor closes
 * unless debug editor reuse is enabled. Core failures are logged and shown in a dialog, while
 * FglException failures are only logged.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.debug.FourglSourceNotFoundInStackframe;
import com.branerix.ln.studio.common.core.source.ComponentId;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class SourceNotFoundForm extends FormPage {
	private ComponentId fourglSourceNotFound;
	private AbstractFourglEditor fourglEditor;

	public SourceNotFoundForm(AbstractFourglEditor editor,
			ComponentId compID) {
		// The page id and the tab title are passed to FormPage.
		super(editor, "SourceNorfoundForm", "Missing component"); //$NON-NLS-1$ //$NON-NLS-2$
		this.fourglSourceNotFound = compID;
		this.fourglEditor = editor;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();

		FormToolkit toolkit = managedForm.getToolkit();
		form.setText("Source not Found"); //$NON-NLS-1$

		GridLayout layout = new GridLayout();
		// The body is set to two columns, but createTableSection adds only one composite to it.
		layout.numColumns = 2;
		form.getBody().setLayout(layout);

		createTableSection(form, toolkit);

	}

	private void createTableSection(ScrolledForm form, FormToolkit toolkit) {
		Composite client = toolkit.createComposite(form.getBody(),
				Section.EXPANDED);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		client.setLayout(layout);

		String componentName = this.fourglSourceNotFound.getComponentName();

		String componentType = this.fourglSourceNotFound.getType();
		// For example, a type "script" and a name "abc" give the label "Component for script abc
		// not present locally".
		toolkit.createLabel(client,
				"Component for " + componentType + " " + componentName + " not present locally"); //$NON-NLS-1$
		
		// Simple blank line
		toolkit.createLabel(client, ""); 
		
		Button button = toolkit.createButton(client, "Get Component",
				SWT.PUSH);
		button.addSelectionListener(getButtonListener());
	}

	private SelectionListener getButtonListener() {
		SelectionListener listener = new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String componentName = null;
				IStorage storage = null;
				
				try {
					componentName = SourceNotFoundForm.this.fourglSourceNotFound.getComponentName();
					// For "abc.doctsrc" the name holds a dot and ends with doctsrc, so the backend
					// branch runs. A plain "doctsrc" with no dot goes to copyToWorkSpace instead.
					if (componentName.contains(".") && (componentName.endsWith("doctsrc") || componentName.endsWith("rulesrc")) ) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						try {
							IAppsBseRuntime runtime = AppsBseRuntimeFactory
									.createBseRuntime(SourceNotFoundForm.this.fourglSourceNotFound.getProject());
							
							// For "x.y.rulesrc" the split gives three parts, but only "x" and "y"
							// are passed to the backend.
							String[] fileParts = componentName.split("\\."); //$NON-NLS-1$
							storage = runtime.getDocumentManagementSource(fileParts[0], fileParts[1]);
						} catch (CoreException ce) {
							// Backend failures are logged here and passed on, so the outer handler
							// logs the cause and shows a dialog. The editor stays open.
							FourglstudioCorePlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", //$NON-NLS-1$
									new FglException(FglMessage.CALLBACK_FAILURE, new Object[] { "getDocumentManagementSourceFromBackend" }).getMessage())); //$NON-NLS-1$
							// Rethrowing hands the exception to the outer handler, which logs its
							// status and shows the error dialog.
							throw ce;
						} catch (FglException fe) {
							// An FglException is logged with its message text and goes no further.
							// storage stays null, so no dialog appears and the editor stays open.
							FourglstudioCorePlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", //$NON-NLS-1$
									fe.getFglMessage().messageText()));
						}
					} else {
						storage = SourceNotFoundForm.this.fourglSourceNotFound.copyToWorkSpace();
					}
					
					// A null storage from either branch leaves the editor unchanged.
					if ( storage != null ) {
						if (SourceNotFoundForm.this.fourglSourceNotFound instanceof FourglSourceNotFoundInStackframe) {
							((FourglSourceNotFoundInStackframe) SourceNotFoundForm.this.fourglSourceNotFound).resolved();
						}
						boolean reuseEditor = DebugUIPlugin.getDefault()
							.getPreferenceStore()
							.getBoolean("org.eclipse.debug.ui.reuse_editor"); //$NON-NLS-1$
						// close(false) closes the editor without asking to save. When the debug
						// reuse_editor preference is on, the editor stays open.
						if (!reuseEditor) {
							SourceNotFoundForm.this.fourglEditor.close(false);
						}
					}
					
				} catch (CoreException ce) {
					// A CoreException from the workspace copy or the backend fetch reaches this
					// point. It is both logged and shown to the user.
					String componentType = SourceNotFoundForm.this.fourglSourceNotFound.getType();
					FourglstudioUiPlugin.log(ce.getStatus());

					// Show error to user
					LNStudioCommonUIPlugin.viewErrorMessageDialog("Get Component", //$NON-NLS-1$
							"Error Getting Component for " + componentType + " " + componentName, ce.getStatus()); //$NON-NLS-1$
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		return listener;
	}

}
