/*
 * Runs a template-package generator for each EMF object in the current selection, acting both as
 * an object contribution and as a workbench window action. The workbench supplies the selection
 * through setActivePart or selectionChanged, and init supplies a window that serves as a fallback
 * source of the selection. run refuses to start while any editor in the active page is dirty. It
 * then resolves each selected element to an EObject, builds preferences and a
 * TemplatePackageGenerator for it, and runs generation in a cancelable progress dialog, reporting
 * failures with dialogs and in the extension plugin's log.
 */
package com.branerix.ln.studio.intg.generator.ui;

import com.branerix.ln.studio.intg.generator.core.plugin.TemplatePackageGenerator;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Subclasses only supply the plugin whose template-package extension drives generation; that same
 * plugin is passed to the settings lookup, to the generator and to error logging.
 */
@SuppressWarnings("restriction")
public abstract class GenerateAction implements IObjectActionDelegate, IWorkbenchWindowActionDelegate {

	protected ISelection selection = null;

	/**
	 * Target part where this action is invoked from.
	 * This can be <code>null</code>.
	 */
	protected IWorkbenchPart targetPart = null;

	/**
	 * Current workbench window where this action is invoked from.
	 */
	protected IWorkbenchWindow currentWorkbenchWindow = null;
	
	/**
	 * Result of the last generate call; it is written by the operation on the dialog's worker
	 * thread, read after the dialog's run returns, and overwritten for each selected element.
	 */
	boolean success = true;
	
	/**
	 * Get Plugin that extends the generator core extension point
	 * @return AbstractUIPlugin
	 */
	public abstract AbstractUIPlugin getExtensionPlugin();


	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// The selection comes from the part's own selection provider, so the action sees that
		// part's current selection even before any selectionChanged call.
		selection = targetPart.getSite().getSelectionProvider().getSelection();
		this.targetPart = targetPart;
	}

	
	public void run(IAction action) {
		
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		if (workbenchHasDirtyEditor()) {
			MessageDialog
					.openWarning(shell,"Warning", "Generating is only possible when there are no dirty editors. Please save or close any modified editors and try again.");
			return;
		}
		
		// A window action may run without any earlier selection; the active page of the window
		// given to init then supplies it.
		if (selection==null && currentWorkbenchWindow!=null) {
			IWorkbenchPage workbenchPage = currentWorkbenchWindow.getActivePage();
			selection = workbenchPage.getSelection();
		}
		
		if (selection instanceof StructuredSelection) {
			Iterator<?> i = ((StructuredSelection)selection).iterator();
			while (i.hasNext()) {
				
				EObject eObject = null;
				Object object = i.next();

				// Elements are used directly when they are EObjects and otherwise through an
				// EObject adapter; anything else leaves eObject null.
				if (object instanceof EObject) {
					eObject = (EObject) object;
				} else if (object instanceof IAdaptable) {
					Object adaptedObject =
						((IAdaptable) object).getAdapter(EObject.class);
					if (adaptedObject instanceof EObject) {
						eObject = (EObject) adaptedObject;
					}
				}

				if (eObject == null) {
					// An unusable element reports an error, and the loop moves on to the next
					// element instead of stopping.
					MessageDialog.openError(shell, "Generator", "Not able to perform this action on " + object.toString());
					continue;
				}

				TemplatePackagePreferences preferences =
					GeneratorUiPlugin.getDefault().getGeneratorSettings(
						getExtensionPlugin(), eObject);
				
				final TemplatePackageGenerator generator = new TemplatePackageGenerator(
						getExtensionPlugin(), eObject, preferences);
				
				// Wrapping generation in a WorkspaceModifyOperation batches the workspace changes
				// it makes into one operation.
				IRunnableWithProgress runnable = new WorkspaceModifyOperation() {
				    public void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				    	success = generator.generate(monitor);
					}
				};
				
				try {
					ProgressMonitorDialog monitor = new ProgressMonitorDialog(shell); 
					// The first true forks generation onto a separate thread and the second makes
					// it cancelable; the call blocks until generation ends, so success is current
					// when it is checked.
					monitor.run(true, true, runnable);
					if (!success) {
						MessageDialog.openError(shell, "Generator", "Error(s) occurred while processing templates, see the Eclipse Error Log for details.");
					}
				} catch (InvocationTargetException e1) {
					String message = e1.getMessage(); 
										
					// When the wrapped exception has no message, the stack trace of its cause (or
					// of the wrapper if there is no cause) becomes the logged message.
					if (message == null) {
						Writer result = new StringWriter();
						PrintWriter printWriter = new PrintWriter(result);
						if (e1.getCause() != null) {
							e1.getCause().printStackTrace(printWriter);
						} else {
							e1.printStackTrace(printWriter);
						}
						message = result.toString();
					}
					getExtensionPlugin().getLog().log(new Status(IStatus.ERROR, getExtensionPlugin().toString(), 0, message, e1));
					MessageDialog.openError(shell, "Generator", "Error(s) occurred while processing templates, see the Eclipse Error Log for details.");
				} catch (InterruptedException e1) {
					// Cancellation from the progress dialog ends up here and prints a trace.
					// The remaining elements are not processed.
					e1.printStackTrace();
					return;
				}
			}
		}
	}

	
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
		action.setEnabled(isEnabled());
	}

	/**
	 * Returns whether this action is enabled.
	 */
	protected boolean isEnabled() {
		 // Any structured selection enables the action, including an empty one, for which run
		 // iterates over zero elements.
		 return (selection instanceof StructuredSelection);
	}

	
	public void dispose() {
		
	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchWindowActionDelegate
	 */
	public void init(IWorkbenchWindow anWindow) {
		currentWorkbenchWindow = anWindow;
	}
	
	/*
	 * Checks whether there is some dirty editor in the active window.
	 * 
	 * @return whether there is some dirty editor in the active window
	 */
	private boolean workbenchHasDirtyEditor() {
		IEditorReference editors[] =
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		// getEditor(false) does not restore editors that have not been instantiated, so those give
		// null and count as clean.
		for (int i = 0; i < editors.length; i++) {
			IEditorReference editorRef = editors[i];
			IEditorPart editor = editorRef.getEditor(false);
			if (editor != null && editor.isDirty()) {
				return true;
			}
		}
		return false;
	}
}
