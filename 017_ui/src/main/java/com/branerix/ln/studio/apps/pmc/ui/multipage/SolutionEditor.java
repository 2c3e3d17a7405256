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
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

public class SolutionEditor extends AbstractStudioMPEditor
{
	// Page ids
    private static final String OVERVIEW_PAGE_ID = "Solution_Overview_Page";
    private static final String OVERVIEW_PAGE_TITLE = "Overview";
    
    private static final String HISTORY_PAGE_ID = "Solution_History_Page";
    private static final String HISTORY_PAGE_TITLE = "History";

    private static final String CLASS_NAME = "SolutionEditor";

	// UI Pages
	private SolutionOverviewPage overviewPage;
	private SolutionHistoryPage historyPage;
	
	private DR_Solution m_solution;
	
	private List<String> m_baseVRCs;
	
	/**
	 * Default constructor.
	 */
	public SolutionEditor()
	{
		super("com.branerix.ln.studio.apps.help.SolutionEditor");
	}
	
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException 
	{
		super.init(site, input);
		
		// m_solution is set only for file inputs; doSave and getTdeValidationFactory dereference
		// it without a null check.
		if (input instanceof IFileEditorInput) 
		{
			IFile file = ((IFileEditorInput) input).getFile();
			m_solution = new DR_Solution(file);
			m_solution.setLongLiving();
			setPartName(m_solution.getSolutionCode());
			m_solution.addModelChangedListener(this);
		}
	}

	@Override
	public void dispose() 
	{
		// Detach from the model before disposing it, so no change events reach this editor during
		// teardown. Without a file input there is no model.
		if (m_solution != null)
		{
			m_solution.removeModelChangedListener(this);
			m_solution.dispose();
		}
		super.dispose();
	}
		
	@Override
	protected void addPages() 
	{
		overviewPage = new SolutionOverviewPage(this, OVERVIEW_PAGE_ID, OVERVIEW_PAGE_TITLE);
		historyPage = new SolutionHistoryPage(this, HISTORY_PAGE_ID, HISTORY_PAGE_TITLE);
		try 
		{
			addPage(overviewPage);
			addPage(historyPage);
			
			// Casts the field without creating it, so it must already have been set through
			// getTdeValidationFactory.
			validateTDE();
			
		} 
		catch (PartInitException e) 
		{
			ProjectserverUiPMCPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.pmc.ui", 0, CLASS_NAME+": " + e.getMessage(), e));
		}
	}
		
	public void doSave(IProgressMonitor monitor) 
	{
		// The flag stays set for the whole save and is cleared in finally even when save fails. On
		// CoreException the error is logged and shown, the monitor is cancelled and the base
		// doSave is skipped.
		m_solution.setSaving(true);
		try {
			m_solution.save();
			super.doSave(monitor);
		} 
		catch (CoreException e) 
		{
			ProjectserverUiPMCPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.pmc.ui", 0, CLASS_NAME+": " + e.getMessage(), e));
			if (monitor != null)
				monitor.setCanceled(true);
			ErrorDialog.openError(getSite().getShell(), CLASS_NAME, e.getMessage(), e.getStatus());
			return;
		} 
		finally 
		{
			m_solution.setSaving(false);
		}
	}
	
	
	public DR_Solution getSolution()
	{
		return m_solution;
	}

	public void validateTDE()
	{
		((SolutionValidator)m_tdeValidationFactory).validate();
	}
	
	public IValidateTDE getTdeValidationFactory()
	{
		// Built once. Loading the releases contacts the development environment address.
		if (m_tdeValidationFactory == null)
		{
			m_tdeValidationFactory = new SolutionValidator(m_solution);
			ProjectProperties projProp = ProjectProperties.instance(m_solution.getFile().getProject());
			
			//update the validator with the current LN admin user
			ReleaseList relList = new ReleaseList(projProp.getDevelopmentEnvironmentAddress());
			m_baseVRCs = relList.getAllReleases();
			((SolutionValidator)m_tdeValidationFactory).setApplicationReleases(m_baseVRCs);
			((SolutionValidator)m_tdeValidationFactory).setDevelopmentEnvironmentConnectionPoint(projProp.getDevelopmentEnvironment() + "_admin");
		}
		
		return m_tdeValidationFactory;
	}
	
	protected List<String> getBaseVRCs()
	{
		// Stays null until getTdeValidationFactory has created the validator.
		return m_baseVRCs;
	}
}
