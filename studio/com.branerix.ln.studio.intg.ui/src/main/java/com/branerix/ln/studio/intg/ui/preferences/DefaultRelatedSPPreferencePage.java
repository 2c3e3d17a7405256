/*
 * Preference page that edits the default related software projects through a
 * RelatedSoftwareProjectsView. init creates the view and loads the stored defaults from the page's
 * IStudioPreferenceStore. createContents registers the page as the view's message listener and
 * builds the view's UI, and performOk saves the view's current list to the same store. The view is
 * created in init and used in createContents, so init must run first.
 */
package com.branerix.ln.studio.intg.ui.preferences;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.ui.preferences.DefaultRelatedSoftwareProjectValidator;
import com.branerix.ln.studio.common.ui.preferences.IRelatedProjectMessageListener;
import com.branerix.ln.studio.common.ui.preferences.RelatedSoftwareProjectsView;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DefaultRelatedSPPreferencePage extends PreferencePage implements IWorkbenchPreferencePage, IRelatedProjectMessageListener {

	private RelatedSoftwareProjectsView projectsView;

	/**
	 * Default constructor.
	 */
	public DefaultRelatedSPPreferencePage() {
		super();
		// Set the preference store.
		setPreferenceStore(new IStudioPreferenceStore());
		setDescription(IStudioUIPlugin.getString("DefaultRelatedSPPreference.description"));
		noDefaultAndApplyButton();
	}

	/**
	 * Initializes this preference page for the given workbench.
	 * 
	 * @param workbench
	 *            the workbench
	 */
	@Override
	public void init(IWorkbench workbench) {
		projectsView = new RelatedSoftwareProjectsView();
		projectsView.loadDefaultRelatedProjects(getPreferenceStore());
	}

	@Override
	protected Control createContents(Composite parent) {

		// The listener is added before createUI, so any message the view sends while building its
		// UI reaches this page.
		projectsView.addMessageListener(this);
		final Control projectsViewControl = projectsView.createUI(parent, false);
		projectsView.setValidator(new DefaultRelatedSoftwareProjectValidator());

		return projectsViewControl;
	}

	/*
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		StudioProjectSettings.saveAsDefaultRelatedSoftwareProjects(getPreferenceStore(), projectsView.getRelatedProjects());
		return true;
	}

	@Override
	public IStudioPreferenceStore getPreferenceStore() {
		// The cast holds because the constructor installs an IStudioPreferenceStore. Narrowing the
		// return type lets init and performOk pass the store on without a cast.
		return (IStudioPreferenceStore) super.getPreferenceStore();
	}

	@Override
	public void handleErrorMessage(String message) {
		setErrorMessage(message);
	}

	@Override
	public void handleInfoMessage(String message) {
		// Info messages are shown with warning severity; clearMessage empties the same message
		// area by setting null.
		setMessage(message, IMessageProvider.WARNING);
	}

	@Override
	public void clearMessage() {
		setMessage(null, IMessageProvider.WARNING);
	}

}
