package com.branerix.ln.studio.common.ui.script;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;

/**
 * Keeps an embedded script viewer in step with the preferences: the text font, the tab width,
 * the background colours and the syntax colours.
 */
public class ScriptSourceViewerAppearanceUpdater {

	private final ProjectionViewer viewer;
	private final SourceViewerConfiguration configuration;
	private final IPreferenceStore preferenceStore;

	private final IPropertyChangeListener fontListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if (JFaceResources.TEXT_FONT.equals(event.getProperty()) && !isDisposed()) {
				viewer.getTextWidget().setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
			}
		}
	};

	private final IPropertyChangeListener preferenceListener = new IPropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			if (isDisposed()) {
				return;
			}
			String property = event.getProperty();
			if (AbstractDecoratedTextEditorPreferenceConstants.EDITOR_TAB_WIDTH.equals(property) || "tabWidth".equals(property)) { //$NON-NLS-1$
				viewer.getTextWidget().setTabs(configuration.getTabWidth(viewer));
			} else if (EditorPreference.S_BACKGROUNDCOLOR.equals(property) || EditorPreference.S_READONLYCOLOR.equals(property)) {
				// The viewer sets its background colour whenever its editable state is set.
				viewer.setEditable(viewer.isEditable());
			} else if (property.startsWith("SYNTAX_VALUE_")) { //$NON-NLS-1$
				viewer.invalidateTextPresentation();
			}
		}
	};

	/**
	 * Starts following the preferences.
	 *
	 * @param viewer the viewer
	 * @param configuration its configuration, which gives the tab width
	 * @param preferenceStore the store of the editor preferences
	 */
	public ScriptSourceViewerAppearanceUpdater(ProjectionViewer viewer, SourceViewerConfiguration configuration,
			IPreferenceStore preferenceStore) {
		this.viewer = viewer;
		this.configuration = configuration;
		this.preferenceStore = preferenceStore;
		JFaceResources.getFontRegistry().addListener(fontListener);
		preferenceStore.addPropertyChangeListener(preferenceListener);
	}

	/**
	 * Stops following the preferences.
	 */
	public void dispose() {
		JFaceResources.getFontRegistry().removeListener(fontListener);
		preferenceStore.removePropertyChangeListener(preferenceListener);
	}

	private boolean isDisposed() {
		return viewer.getTextWidget() == null || viewer.getTextWidget().isDisposed();
	}
}
