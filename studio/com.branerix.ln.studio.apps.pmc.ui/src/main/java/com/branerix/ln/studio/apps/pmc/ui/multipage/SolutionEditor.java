package com.branerix.ln.studio.apps.pmc.ui.multipage;

import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.internal.ui.ReleaseList;
import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.apps.pmc.ui.model.SolutionValidator;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioMPEditor;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * Multi-page editor for a solution.
 * The editor is linked to the model of the solution.
 *
 */
public class SolutionEditor extends AbstractStudioMPEditor {

	private static final String OVERVIEW_PAGE_ID = "Solution_Overview_Page";
	private static final String OVERVIEW_PAGE_TITLE = "Overview";
	private static final String HISTORY_PAGE_ID = "Solution_History_Page";
	private static final String HISTORY_PAGE_TITLE = "History";
	private static final String CLASS_NAME = "SolutionEditor";

	private SolutionOverviewPage overviewPage;
	private SolutionHistoryPage historyPage;
	private DR_Solution m_solution;
	private List<String> m_baseVRCs;

	/**
	 * Constructor.
	 */
	public SolutionEditor() {
		super("com.branerix.ln.studio.common.core.SolutionEditor"); 
	} 

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// Only a file input builds the solution model. doSave and getTdeValidationFactory
		// use m_solution directly, so they expect this branch to have run.
		if (input instanceof IFileEditorInput) { 
			IFile file = ((IFileEditorInput) input).getFile();
			// instantiate the UI model for this editor. Longliving to keep alive while multipage is active.
			m_solution = new DR_Solution(file);
			m_solution.setLongLiving();
			// use the solution code as part name.
			setPartName(m_solution.getSolutionCode());
			// The editor listens to the same model its pages use. It is unregistered in dispose
			// before the model is disposed.
			m_solution.addModelChangedListener(this);
		}
	}

	@Override
	public void dispose() {
		// Unregister first, then dispose the model, in reverse order of init.
		if (m_solution != null) {
			m_solution.removeModelChangedListener(this);
			m_solution.dispose();
		}
		super.dispose();
	}

	/**
	 * Creates the pages of this multi-page editor.
	 */
	@Override
	protected void addPages() {
		overviewPage = new SolutionOverviewPage(this, OVERVIEW_PAGE_ID, OVERVIEW_PAGE_TITLE);
		historyPage = new SolutionHistoryPage(this, HISTORY_PAGE_ID, HISTORY_PAGE_TITLE);

		try {
			addPage(overviewPage);
			addPage(historyPage);
			// Validation runs only after both pages exist. validateTDE reads
			// m_tdeValidationFactory directly, so getTdeValidationFactory must already have
			// created it.
			validateTDE();
		} catch (PartInitException e) {
			ProjectserverUiPMCPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.pmc.ui", IStatus.OK,
					CLASS_NAME + ": " + e.getMessage(), e));
		}
	}

	/**
	 * Saves the multi-page editor's contents.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// The saving flag covers both the model save and the editor save. The finally block always
		// clears it, also when the save throws.
		m_solution.setSaving(true);
		try {
			m_solution.save();
			// Runs only if the model save succeeded. On CoreException the error is logged and shown,
			// the monitor is cancelled and this step is skipped.
			super.doSave(monitor);
		} catch (CoreException e) {
			ProjectserverUiPMCPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.apps.pmc.ui", IStatus.OK,
					CLASS_NAME + ": " + e.getMessage(), e));
			if (monitor != null)
				monitor.setCanceled(true);
			ErrorDialog.openError(getSite().getShell(), CLASS_NAME, e.getMessage(), e.getStatus());
			return;
		} finally {
			m_solution.setSaving(false);
		}
	}

	/**
	 * Returns the UI model for this editor.
	 */
	public DR_Solution getSolution() {
		return m_solution;
	}

	//----------------------------------------------------------------------
	//						TDE functionality
	//----------------------------------------------------------------------
	public void validateTDE() {
		((SolutionValidator)m_tdeValidationFactory).validate();
	}

	/**
	 * The validator is built lazily, once. The release list is fetched on the first call only and
	 * kept in m_baseVRCs.
	 */
	public IValidateTDE getTdeValidationFactory(){
		if (m_tdeValidationFactory == null) {
			m_tdeValidationFactory = new SolutionValidator(m_solution);

			ProjectProperties projProp = ProjectProperties.instance(m_solution.getFile().getProject());
			ReleaseList releaseList = new ReleaseList(projProp.getDevelopmentEnvironmentAddress());

			m_baseVRCs = releaseList.getAllReleases();

			((SolutionValidator) m_tdeValidationFactory).setApplicationReleases(m_baseVRCs);
			((SolutionValidator) m_tdeValidationFactory).setDevelopmentEnvironmentConnectionPoint(projProp.getDevelopmentEnvironment() + "_admin"); 
		}
		return m_tdeValidationFactory;
	}

	/**
	 * Null until getTdeValidationFactory has run.
	 */
	protected List<String> getBaseVRCs() {
		return m_baseVRCs;
	}


}
