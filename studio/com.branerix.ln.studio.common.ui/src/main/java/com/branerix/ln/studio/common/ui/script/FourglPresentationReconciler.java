package com.branerix.ln.studio.common.ui.script;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.presentation.PresentationReconciler;

/**
 * The presentation reconciler of the 4GL script editor. Besides the normal repair of each change,
 * it recolours the whole document once typing pauses: the colouring scanner rebuilds the AST, and
 * a change in one place (e.g. a new function) can change the colours elsewhere. A
 * {@link KeyEventManager} waits for the pause and then calls {@link #fixDamage(TextEvent)}.
 */
public class FourglPresentationReconciler extends PresentationReconciler {

	private final Configuration configuration;
	private final KeyEventManager keyEventManager = new KeyEventManager();
	private ITextViewer viewer;

	private final ITextListener textListener = new ITextListener() {
		@Override
		public void textChanged(TextEvent event) {
			// Only document changes count; a pure redraw carries no document event.
			if (event.getDocumentEvent() == null) {
				return;
			}
			keyEventManager.addEvent(event);
			if (!keyEventManager.isAlive() && configuration.getDisplay() != null) {
				keyEventManager.start(FourglPresentationReconciler.this, configuration.getDisplay());
			}
		}
	};

	/**
	 * @param configuration the configuration of the viewer, which supplies the display
	 */
	public FourglPresentationReconciler(Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public void install(ITextViewer textViewer) {
		super.install(textViewer);
		this.viewer = textViewer;
		textViewer.addTextListener(textListener);
	}

	@Override
	public void uninstall() {
		if (viewer != null) {
			viewer.removeTextListener(textListener);
		}
		if (keyEventManager.isAlive()) {
			keyEventManager.stop();
		}
		viewer = null;
		super.uninstall();
	}

	/**
	 * Recolours the whole document after a typing pause. Must run on the UI thread.
	 *
	 * @param event the last text change before the pause
	 */
	public void fixDamage(TextEvent event) {
		if (viewer == null || viewer.getTextWidget() == null || viewer.getTextWidget().isDisposed()) {
			return;
		}
		IDocument document = viewer.getDocument();
		if (document == null) {
			return;
		}
		TextPresentation presentation = createPresentation(new Region(0, document.getLength()), document);
		if (presentation != null) {
			viewer.changeTextPresentation(presentation, false);
		}
	}
}
