/*
 * Applies the user's content-assist preferences to a JFace ContentAssistant. configure reads every
 * setting once when the assistant is set up, while changeConfiguration re-reads only the setting
 * named by a preference change event. Both read auto-activation, delay, proposal colors and
 * auto-insert from the given IPreferenceStore under the keys below. They then pass control to the
 * code-completion helpers, which look up the assistant's processor for the default content type.
 */
package com.branerix.ln.studio.common.ui.script.codeassist;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class ContentAssistValues {

	/**
	 * Preference store keys; each key both names the stored value and is compared with
	 * PropertyChangeEvent.getProperty(), so renaming one changes which events are recognised.
	 */
	private static final String AUTOACTIVATION = "booleanAutoActivation";
	private static final String AUTOINSERT = "booleanAutoInsert";
	private static final String DELAY = "stringDelay";
	private static final String PROPOSALS_FOREGROUND = "colorKeyForeGround";
	private static final String PROPOSALS_BACKGROUND = "colorKeyBackGround";

	/**
	 * At most one branch runs per event; for example a change to "stringDelay" only reads the int
	 * and sets the activation delay. A property matching none of the keys changes nothing here but
	 * still reaches changeCodeCompletionProcessor.
	 */
	public static void changeConfiguration(ContentAssistant assistant,
			IPreferenceStore preferenceStore, PropertyChangeEvent event) {

		String prop = event.getProperty();

		if (AUTOACTIVATION.equals(prop)) {
			boolean enabled = preferenceStore.getBoolean(AUTOACTIVATION);
			assistant.enableAutoActivation(enabled);
		}
		else if (DELAY.equals(prop)) {
			int delay = preferenceStore.getInt(DELAY);
			assistant.setAutoActivationDelay(delay);
		}
		else if (PROPOSALS_FOREGROUND.equals(prop)) {
			// The one color is set on all three popups (proposal selector, context information,
			// context selector), so they show the same foreground.
			Color color = getColor(preferenceStore, PROPOSALS_FOREGROUND);
			assistant.setProposalSelectorForeground(color);
			assistant.setContextInformationPopupForeground(color);
			assistant.setContextSelectorForeground(color);
		}
		else if (PROPOSALS_BACKGROUND.equals(prop)) {
			Color color = getColor(preferenceStore, PROPOSALS_BACKGROUND);
			assistant.setProposalSelectorBackground(color);
			assistant.setContextInformationPopupBackground(color);
			assistant.setContextSelectorBackground(color);
		}
		else if (AUTOINSERT.equals(prop)) {
			boolean enabled = preferenceStore.getBoolean(AUTOINSERT);
			assistant.enableAutoInsert(enabled);
		}
		changeCodeCompletionProcessor(assistant, preferenceStore, prop);
	}
	
	public static void configure(ContentAssistant assistant,
			IPreferenceStore preferenceStore,
			SourceViewerConfiguration sourceViewerConfiguration) {

		boolean enabled = preferenceStore.getBoolean(AUTOACTIVATION);
		assistant.enableAutoActivation(enabled);
		
		int delay = preferenceStore.getInt(DELAY);
		assistant.setAutoActivationDelay(delay);

		Color color = getColor(preferenceStore, PROPOSALS_FOREGROUND);
		assistant.setProposalSelectorForeground(color);
		assistant.setContextInformationPopupForeground(color);
		assistant.setContextSelectorForeground(color);

		color = getColor(preferenceStore, PROPOSALS_BACKGROUND);
		assistant.setProposalSelectorBackground(color);
		assistant.setContextInformationPopupBackground(color);
		assistant.setContextSelectorBackground(color);
		
		enabled = preferenceStore.getBoolean(AUTOINSERT);
		assistant.enableAutoInsert(enabled);
		configureCodeCompletionProcessor(assistant, preferenceStore);
	}
	
	private static void configureCodeCompletionProcessor(ContentAssistant assistant, IPreferenceStore preferenceStore) {
		CodeCompletion ccp = getCodeCompletionProcessor(assistant);
		if (ccp == null) return;
	}	

	/**
	 * Expects the stored value as "red,green,blue" decimal text, e.g. "0,0,128" gives
	 * RGB(0,0,128). Fewer than three parts throws ArrayIndexOutOfBoundsException, a non-number
	 * throws NumberFormatException, and extra parts are ignored.
	 */
	private static Color getColor(IPreferenceStore store, String key) {
		String[] colors = store.getString(key).split(",");
		RGB rgb = new RGB(Integer.valueOf(colors[0]), Integer
				.valueOf(colors[1]), Integer.valueOf(colors[2]));
		return JFaceResources.getResources().createColor(rgb);
	}

	private static void changeCodeCompletionProcessor(ContentAssistant assistant, IPreferenceStore preferenceStore, String key) {
		CodeCompletion ccp = getCodeCompletionProcessor(assistant);
		if (ccp != null && preferenceStore
				.getBoolean(AUTOINSERT)) {
		}
	}

	private static CodeCompletion getCodeCompletionProcessor(
			ContentAssistant assistant) {
		// Returns the processor registered for the default content type only when it is a
		// CodeCompletion; any other processor, or none, gives null, which both callers check for.
		IContentAssistProcessor proc = assistant.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE); 
		return (proc instanceof CodeCompletion) ? (CodeCompletion) proc : null; 
	}
	
}
