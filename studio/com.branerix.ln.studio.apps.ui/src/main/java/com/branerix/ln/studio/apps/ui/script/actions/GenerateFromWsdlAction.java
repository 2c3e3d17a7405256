/*
 * Replaces the open script's whole text with code generated from a WSDL document. After the user
 * picks a WSDL file or URL, the work runs under the workbench progress service. A
 * WSDL2BaanGenerator writes into a temporary file, that file is read back line by line, and the
 * result overwrites the editor document. The script's own name supplies the temp file name and the
 * optional function prefix. The tools interface version of the active module editor is also passed
 * to the generator.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.GenerateFromWsdlDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.IScriptEditorDocumentProvider;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.wsdl.WSDL2BaanGenerator;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * GenerateFromWsdlAction
 * <p>
 * Generate an ln file from a Wsdl url or Wsdl file
 * <p>
 */
public class GenerateFromWsdlAction extends TextEditorAction {
	/**
	 * Held as ScriptEditor so run and isEnabled can treat its document provider as an
	 * IScriptEditorDocumentProvider and reach the underlying file.
	 */
	private ScriptEditor mTextEditor;

	/**
	 * Constructor for GenerateFromWsdlAction.
	 * 
	 * @param aBundle
	 * @param aPrefix
	 * @param aEditor
	 */
	public GenerateFromWsdlAction(ResourceBundle aBundle, String aPrefix, ScriptEditor aEditor) {
		super(aBundle, aPrefix, aEditor);
		mTextEditor = aEditor;
	}

	@Override
	public void run() {

		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		final GenerateFromWsdlDialog dialog = new GenerateFromWsdlDialog(shell);
		if (dialog.open() == Window.OK) {

			final IProgressService progressService = PlatformUI.getWorkbench().getProgressService();

			try {
				// fork is false, so the runnable executes on the UI thread, where it may touch the
				// editor document and the active workbench window; cancelable is false, so the
				// task cannot be stopped midway.
				progressService.run(false, false, new IRunnableWithProgress() {

					@Override
					public void run(IProgressMonitor monitor) {
						// Three units of work: one after generation, one after reading the temp
						// file back, and one after replacing the document.
						monitor.beginTask("Generate library ...", 3);
						monitor.worked(0);

						String wsdlFileUrl;
						if (dialog.getSource() == 1) {
							wsdlFileUrl = "file:///" + dialog.getFileName().replaceAll(" ", "%20");
						} else {
							wsdlFileUrl = dialog.getUrl().replaceAll(" ", "%20");
						}

						IFile currentScript = (IFile) ((IScriptEditorDocumentProvider) mTextEditor
								.getDocumentProvider()).getFile();
						// Script name without its extension, such as Orders for Orders.ln; it
						// names the temp file and may become the function prefix.
						String scriptName = currentScript.getName().substring(0,
								currentScript.getName().lastIndexOf('.'));
						monitor.subTask(wsdlFileUrl + "  to  " + scriptName);

						try {
 							File tempFile = File.createTempFile(scriptName,
									"." + currentScript.getFileExtension());
							// The file is removed at JVM exit even if the explicit delete below is
							// not reached.
							tempFile.deleteOnExit();
							String targetFile = tempFile.getPath();

							IDocument currentDocument = mTextEditor.getDocumentProvider().getDocument(
									mTextEditor.getEditorInput());

							BufferedWriter sourceWriter = new BufferedWriter(new FileWriter(targetFile));

							if (sourceWriter != null) {
								String functionPrefix = (dialog.getAddPrefix() == true ? scriptName : "");
								// easywsdl reads through JAXB, which finds its implementation through
								// the context class loader: this bundle's holds the JAXB runtime.
								Thread thread = Thread.currentThread();
								ClassLoader contextLoader = thread.getContextClassLoader();
								thread.setContextClassLoader(WSDL2BaanGenerator.class.getClassLoader());
								try {
									// All generation happens in the constructor, which writes to
									// sourceWriter; the instance is not used afterwards.
									@SuppressWarnings("unused")
									WSDL2BaanGenerator lBaanGenerator = new WSDL2BaanGenerator(wsdlFileUrl,
											functionPrefix, sourceWriter, getTIV());
								} finally {
									// The finally block restores the loader and closes the writer
									// even when generation throws; closing also flushes the buffer
									// so the read below sees all output.
									thread.setContextClassLoader(contextLoader);
									sourceWriter.close();
								}
								monitor.worked(1);

								BufferedReader sourceReader = new BufferedReader(new FileReader(targetFile));

								if (sourceReader != null) {

									// Each line gets a trailing newline, so line endings become \n
									// and the text ends with one.
									String lln = "";
									String line = null;

									while ((line = sourceReader.readLine()) != null) {
										lln += line + "\n";

									}

									monitor.worked(1);

									currentDocument.replace(0, currentDocument.getLength(), lln);
									monitor.worked(1);

								}

								sourceReader.close();
								tempFile.delete();
								
							}

						} catch (Exception e) {
							// A failure in generation, file access or the replace is shown in an
							// error dialog and written to the plugin log.
							IStatus ErrorStatus = new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui",
									Status.ERROR, e.getMessage(), e);

							LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", e.getMessage(), ErrorStatus);
							FourglstudioUiPlugin.log(ErrorStatus);
						} finally {
							monitor.done();
						}

					}
					
					// Reads the version from the active editor's TDE model, not from mTextEditor.
					// Returns 0 when that editor is not an AbstractFourglEditor, when its TDE is
					// not a DR_Module, or when the version string is not a long; for example "7"
					// yields 7.
					private long getTIV() {
						long lTIV = 0;
						try {

							// Get Current Editor
							IEditorPart lActiveEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
									.getActivePage().getActiveEditor();

							AbstractFourglEditor lEditor = (AbstractFourglEditor) lActiveEditor;
							TDEProperties selected = lEditor.getTDE();
							if (!(selected instanceof DR_Module)) {
								return 0;
							}

							lTIV = Long.parseLong(((DR_Module) selected).getToolsInterfaceVersion());

						} catch (Exception e) {
							return 0;
						}

						return lTIV;
					}
				});
			} catch (InvocationTargetException e) {
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * @see org.eclipse.ui.texteditor.TextEditorAction#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		// Enabled only when the base action is enabled and the provider reports an IFile; a null
		// provider or a null file disables it.
		if (!super.isEnabled())
			return false;
		IScriptEditorDocumentProvider provider = (IScriptEditorDocumentProvider) mTextEditor.getDocumentProvider();
		if (provider == null) {
			return false;
		}

		return provider.getFile() instanceof IFile;
	}

}
