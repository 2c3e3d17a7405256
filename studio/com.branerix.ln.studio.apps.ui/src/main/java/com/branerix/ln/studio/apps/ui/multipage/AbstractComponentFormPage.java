package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.controller.StandardCommandTree;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.TDEEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.part.FileEditorInput;

public abstract class AbstractComponentFormPage extends AbstractStudioFormPage {

	protected static final int LBL_WIDTH = 130;
	private ProjectProperties mProperties;

	/**
	 * Constructor for AbstractComponentFormPage.
	 * 
	 * @param editor
	 *            FormEditor
	 * @param id
	 *            String
	 * @param title
	 *            String
	 */
	public AbstractComponentFormPage(final FormEditor editor, final String id,
			final String title) {
		super(editor, id, title);

		// The editor given to super must already supply its TDE, since the listener is registered
		// here and removed again in dispose.
		getTDE().addModelChangedListener(this);
	}

	@Override
	public void dispose() {
		getTDE().removeModelChangedListener(this);
		super.dispose();
	}

	/**
	 * @see org.eclipse.ui.forms.editor.FormPage#getEditor()
	 */
	@Override
	public AbstractFourglEditor getEditor() {
		// Throws ClassCastException if the page belongs to an editor that is not an
		// AbstractFourglEditor.
		return (AbstractFourglEditor) super.getEditor();
	}

	/**
	 * @return TDEProperties
	 */
	public TDEProperties getTDE() {
		if (getEditor() != null) {
			return getEditor().getTDE();
		}

		return null;
	}

	/**
	 * @return IProject
	 */
	public IProject getProject() {
		return getTDE().getTDEPropertiesFile().getProject();
	}

	/**
	 * @param componentCode
	 *            String
	 * @return Integer
	 */
	public Integer getMaxTiv(String componentCode) {
		// Returns -1 when there is no project or the runtime cannot be reached. A connection
		// failure is logged, not thrown.
		Integer maxTiv = -1;

		if (getProject() != null) {
			IAppsBseRuntime bseRuntime = null;
			try {
				bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
				maxTiv = bseRuntime.getMaxTIV(componentCode, true);
			} catch (CoreException e) {
				// Connection to the runtime failed
				FourglstudioUiPlugin
						.logConnectionFailure(e, true);
			}
		}

		return maxTiv;
	}

	/**
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage#isAllowedToModifyTDE()
	 * @return boolean
	 */
	@Override
	public boolean isAllowedToModifyTDE() {
		if (getFile() == null) {
			// Component not under version control => modification not allowed
			return false;
		}

		// Read before setPageDirty, because that call may check the file out and change the
		// answer.
		boolean wasCheckedOut = isCheckedOut();

		// File is under version control. Mark page dirty
		// will also check out if configured.
		setPageDirty(true);

		if (wasCheckedOut) {
			// File was checked out before. Modification allowed
			return true;
		}

		// The file was checked out just now by setPageDirty. The page is set back to clean and
		// false is returned, so the edit that started this is not applied.
		if (isCheckedOut()) {
			// File is now checked out: reset the dirty state
			markDirty(false);
		}

		return false;
	}

	/**
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage#setPageDirty(boolean)
	 * @return boolean
	 */
	@Override
	public boolean setPageDirty(final boolean status) {
		// An already dirty page skips validateEdit, so repeated edits do not re-run the check-out.
		if (isDirty() && status) {
			return true;
		}

		// User is allowed to modify, register modify transaction.
		if (getTDE().validateEdit()) {
			markDirty(status);
			return true;
		}

		return false;
	}

	/**
	 * createStandardCommandsTree method creates a tree with standard commands.
	 * 
	 * @param aComposite
	 *            Composite
	 * @return CheckboxTreeViewer
	 */
	public CheckboxTreeViewer createStandardCommandsTree(
			final Composite aComposite) {

		// Create label
		createLabel(aComposite, "Standard Commands");

		StandardCommandTree sct = new StandardCommandTree(this, aComposite);
		return sct.getTreeStandardCommands();
	}

	/**
	 * @return String
	 */
	public String getBaseVRC() {
		return getProjectProperties().getApplicationBaseVRC();
	}

	/**
	 * Open an EditorPart for an IFile.
	 * 
	 * @param file
	 *            IFile
	 * @param id
	 *            String
	 * @return IEditorPart
	 */
	public IEditorPart openEditor(final IFile file, final String id) {
		try {
			if (file == null) {
				return null;
			}
			IEditorPart editorPart = null;
			IWorkbenchWindow window = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow();
			if (window != null) {
				IWorkbenchPage page = window.getActivePage();
				if (page != null) {
					// The editor is opened without being activated; focus is then set explicitly.
					editorPart = page
							.openEditor(new FileEditorInput(file), id, false);
					editorPart.setFocus();
				}
			}

			return editorPart;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
					"OpenEditor: Unable to open the script file. " + e.getMessage(), e));
		}

		return null;
	}

	/**
	 * @param tiv
	 *            String
	 * @return boolean
	 * @throws CoreException
	 * @param componentCode
	 *            String
	 */
	protected boolean validateTIV(final String tiv, final String componentCode)
			throws CoreException {
			// Unlike getMaxTiv, a runtime connection failure reaches the caller as CoreException.
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory
				.createBseRuntime(getProject());
			return bseRuntime.validateTIV(tiv, componentCode, true);
	}

	/**
	 * isDevMachine method checks whether machine is a development machine.
	 * 
	 * @return boolean
	 */
	protected boolean isDevMachine() {
		return getProjectProperties().isDevMachine();
	}

	/**
	 * messageNoPermission method shows a message when there is no permission
	 * to maintain table definitions for a package.
	 * 
	 * @param packageCode
	 *            String
	 */
	public void messageNoPermission(final String packageCode) {
		MessageDialog.openConfirm(m_shell, "Table Permission",
				"You have no permission to maintain Table Definitions for package "
						+ packageCode);
	}

	/**
	 * isCheckedOut method checks whether component is checked out.
	 * 
	 * @return boolean
	 */
	public boolean isCheckedOut() {
		IStorage file = getTDE().getTDEPropertiesFile().getFile();

		// Only workspace files can be checked out; any other storage reports false.
		if (file instanceof IFile) {
			if (CMFactory.createCMLocalRegistry((IFile) file)
					.isCheckedout((IFile) file)) {
				// file is checked out
				return true;
			}
		}

		return false;
	}

	/**
	 * pageIsDisabled method checks if a page is disabled. The following cases
	 * are handled here:
	 * <ul>
	 * <li> 1) The component belongs to a project and is expired.
	 * <li> 2) There is no project and the editor input is no TDE editor input.
	 * </ul>
	 * 
	 * @see com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage#pageIsDisabled()
	 * @return boolean
	 */
	@Override
	protected boolean pageIsDisabled() {
		IProject project = getProject();
		if (project != null) {
			ICMComponent cmComponent = CMFactory
					.createCMComponent(getProject());

			// 1)
			if (cmComponent.isExpired(getFile())) {
				// Component is expired. Disable page
				return true;
			}
		} else {
			// Without a project, only a TDE editor input keeps the page enabled.
			if (!(getEditorInput() instanceof TDEEditorInput)) {
				// Editor is no TDEProperties editor.
				return true;
			}
		}

		return false;
	}

	/**
	 * Attempts refreshing the TDE if we only retrieved the main data.
	 */
	public void checkAndIfNeededReloadTDE() {
		// The flag is matched against "yes" case-insensitively.
		if (getTDE().getRetrieveMainDataOnly().equalsIgnoreCase("yes")) {
			// Try refreshing the TDE.
			IStorage file = getTDE().getTDEPropertiesFile().getFile();
			if (file instanceof IResource) {
				final IResource lightContentResource = (IResource) file;
				final ICMComponent component = CMFactory
						.createCMComponent(lightContentResource);
				if (component != null) {
					try {
						component.updateComponent(lightContentResource);
					} catch (CoreException e) {
						// Unable to recover the resource
						FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
								"Cannot recover resource:"
										+ lightContentResource.getName(), e));
					}
				}
			}
		}
	}

	/**
	 * @return ProjectProperties
	 */
	protected ProjectProperties getProjectProperties() {
		// The value is cached after the first successful lookup. If the input is not storage based,
		// it stays null and the lookup is tried again on the next call. If getStorage fails, the
		// properties are taken from the project.
		if (mProperties == null
				&& getEditorInput() instanceof IStorageEditorInput) {
			try {
				IStorage storage = ((IStorageEditorInput) getEditorInput())
						.getStorage();
				// TDE storage carries its own project properties; any other storage takes them
				// from the project.
				if (storage instanceof TDEStorage) {
					mProperties = ((TDEStorage) storage).getProjectProperties();
				} else {
					// Default lookup project properties
					mProperties = ProjectProperties.instance(getProject());

				}
			} catch (CoreException e) {
				// Storage not available: fall back to the default lookup.
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
						"Cannot read editor storage. " + e.getMessage(), e));
				mProperties = ProjectProperties.instance(getProject());
			}
		}
		return mProperties;
	}

	/**
	 * disableEnableCompositeChildren method sets all children of a composite to
	 * be enabled/disabled.
	 * 
	 * @param parentComposite
	 *            Composite
	 * @param isEnabled
	 *            boolean
	 */
	public void disableEnableCompositeChildren(final Composite parentComposite,
			final boolean isEnabled) {
		// Disabling also clears text, FormText, combo and check box values; enabling never
		// restores them.
		for (Control childControl : parentComposite.getChildren()) {
			childControl.setEnabled(isEnabled);
			if (childControl instanceof Text && !isEnabled) {
				((Text) childControl).setText("");
			} else if (childControl instanceof FormText && !isEnabled) {
				((FormText) childControl).setText("", false, false);
			} else if (childControl instanceof CCombo && !isEnabled) {
				((CCombo) childControl).setText("");
			} else if (childControl instanceof Button
					&& (childControl.getStyle() & SWT.CHECK) != 0 && !isEnabled) {
				((Button) childControl).setSelection(false);
			}

			else if (childControl instanceof Composite) {
				// The clearing branches are tested first. A disabled CCombo, which is itself a
				// Composite, is therefore cleared but its children are not visited. When enabling,
				// it falls through to this branch and its children are enabled too.
				disableEnableCompositeChildren((Composite) childControl, isEnabled);
			}
		}
	}

}
