/*
 * Source viewer configuration for the 4GL editor that takes its scanner, display, file and hover
 * from the ISourceEditor once, in the constructor. The overridden getters then hand these objects
 * to the Eclipse text framework. Code completion is created only for files that are not
 * TDEStorage, and the double-click strategy only when a file exists; otherwise their getters yield
 * null. The content assistant is built lazily on first request and then reused.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.scanner.ContentBasedScanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.script.actions.DoubleClickStrategy;
import com.branerix.ln.studio.common.ui.script.codeassist.CodeCompletion;
import com.branerix.ln.studio.common.ui.script.codeassist.ContentAssistValues;
import com.branerix.ln.studio.common.ui.script.preferences.CodeAssist;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.DefaultAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.editors.text.EditorsUI;

/**
 * The editor specific 4GL editor configuration class.
 */

public class Configuration extends SourceViewerConfiguration {

	/**
	 * Key read from the editors preference store by getTabWidth.
	 */
	private static String tabWidth = "tabWidth"; //$NON-NLS-1$
	private ContentAssistant mContentAssistant;
	private ContentBasedScanner mContentBasedScanner;
	private CodeCompletion mCodeCompletion;
	private Display mDisplay;
	private ITextHover mHover;
	private DoubleClickStrategy mDoubleClickStrategy;

	public Configuration(final ISourceEditor sourceEditor) {

		mContentBasedScanner = sourceEditor.getContentBasedScanner();
		mDisplay = sourceEditor.getDisplay();
		// Used as the completion source type when the file's component type cannot be determined.
		String sourceType = "library";
		ComponentFileType componentType = null;

		IStorage file = sourceEditor.getFile();
		
		if (file != null) {
			// TDE storage gets no CodeCompletion, so mCodeCompletion stays null and the content
			// assistant is given a null processor.
			if (file instanceof TDEStorage) {
				TDEStorage storage = (TDEStorage) file;
				String tdeName = storage.getTdeProperties().getClass().getSimpleName();
				componentType = ComponentFileType.getComponentTypeFromTDEName(tdeName);
			} else {
				// Any non-TDE storage is cast to IFile, so another IStorage type makes the
				// constructor throw ClassCastException.
				componentType = ComponentFileType.getType((IFile) file);

				if (componentType != null) {
					sourceType = componentType.getItemName();
				}

				mCodeCompletion = new CodeCompletion(sourceEditor, sourceType);
			}
			
			// With no file, mDoubleClickStrategy stays null and getDoubleClickStrategy returns
			// null.
			mDoubleClickStrategy = new DoubleClickStrategy(sourceEditor);
		}
		
		mHover = sourceEditor.getTextHover();
	}

	@Override
	public IAnnotationHover getAnnotationHover(final ISourceViewer sourceViewer) {
		return new DefaultAnnotationHover();
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(final ISourceViewer sourceViewer) {

		FourglPresentationReconciler reconciler = new FourglPresentationReconciler(this);

		// One object serves as both damager and repairer, and only for the default content type,
		// so the scanner colours the whole document.
		DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(mContentBasedScanner);
		reconciler.setDamager(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);

		return reconciler;
	}

	@Override
	public IContentAssistant getContentAssistant(final ISourceViewer sourceViewer) {
		// The preference is checked on every call. While it is disabled, null is returned but an
		// assistant built earlier is kept and reused if the preference is enabled again.
		if (CodeAssist.CodeAssistEnabled()) {

			if (mContentAssistant == null) {
				mContentAssistant = new ContentAssistant();
				mContentAssistant.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
				mContentAssistant.setContentAssistProcessor(mCodeCompletion, IDocument.DEFAULT_CONTENT_TYPE);
				mContentAssistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
				ContentAssistValues.configure(mContentAssistant, EditorsUI.getPreferenceStore(), this);
			}
			return mContentAssistant;
		} else {
			return null;
		}
	}
	
	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		return mHover;
	}
	
	public int getTabWidth(final ISourceViewer sourceViewer) {

		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();

		if (fPreferenceStore == null) {
			return 4;
		}

		// IPreferenceStore.getInt returns 0 for a missing key, so an unset width or an explicit 0
		// both give 4, while a stored 8 gives 8.
		int tab = fPreferenceStore.getInt(tabWidth);
		if (tab == 0) {
			return 4;
		}

		return tab;
	}
	
	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer, String contentType) {
		// Null when the editor had no file at construction time.
		return mDoubleClickStrategy;
	}
	
	public ContentBasedScanner getContentBasedScanner() {
		return mContentBasedScanner;
	}

	public Display getDisplay() {
		return mDisplay;
	}
}
