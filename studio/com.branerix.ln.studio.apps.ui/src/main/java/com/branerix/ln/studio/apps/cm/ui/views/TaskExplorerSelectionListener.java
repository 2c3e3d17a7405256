package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.ui.views.TaskExplorer;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.navigator.CommonNavigator;

/**
 * Listens to selections in the Task Explorer. Automatically sets the active
 * project for the CM Viewer based on the current selection in the Task Explorer
 */
public class TaskExplorerSelectionListener implements ISelectionListener, IResourceChangeListener
{
	CMViewer cmViewer;

	/**
	 * Constructor
	 * 
	 * @param cmViewer
	 */
	public TaskExplorerSelectionListener( CMViewer cmViewer )
	{		
		// POST_CHANGE events are delivered only after the workspace change has completed.
		int mask = IResourceChangeEvent.POST_CHANGE;
		
		// Listen for resource changes
		ResourcesPlugin.getWorkspace().addResourceChangeListener( this, mask );
		
		// The listener is registered before this assignment, so an event arriving in between sees
		// a null cmViewer. refreshCmViewer checks for that.
		this.cmViewer = cmViewer;
	}

	/**
	 * Detects selection changes in the TaskExplorer and sets the active project
	 * in the CMViewer
	 */
	@Override
	public void selectionChanged( IWorkbenchPart part, ISelection selection )
	{
		// Only single-resource selections from a CommonNavigator part change the active project.
		if ( part instanceof CommonNavigator )
		{
			IStructuredSelection structSelection = null;
			if ( selection instanceof IStructuredSelection )
			{
				structSelection = (IStructuredSelection) selection;
				if ( structSelection.size() != 0 && structSelection.size() == 1 )
				{
					Object selectedObj = structSelection.getFirstElement();
					if ( selectedObj instanceof IResource )
					{
						IResource selected = (IResource) selectedObj;
						IProject project = selected.getProject();
						
						try
						{
							// Only projects with the fourglStudio nature become active. A
							// CoreException, as thrown for a closed project, leaves the viewer
							// unchanged.
							if ( project.getNature( "com.branerix.ln.studio.apps.core.fourglStudio" ) != null ) //$NON-NLS-1$
							{
								cmViewer.setActiveProject( project, false );
							}
						}
						catch ( CoreException e )
						{
						}
					}
				}
			}
		}
	}
	
	/**
	 * @param project
	 */
	private void refreshCmViewer( final IProject project )
	{
		if(cmViewer != null)
		{
			Viewer viewer = cmViewer.getViewer();
			try
			{
				Display display = viewer.getControl().getDisplay();
				if( !display.isDisposed() )
				{
					// Deferred to the UI thread. The CM connection is refreshed before the project
					// is reloaded with refresh set to true.
					display.asyncExec(new Runnable() {
						@Override
						public void run() 
						{
							CMFactory.refreshConnection( project );
							cmViewer.setActiveProject( project, true );
						}
					});
				}
			}
			catch( Exception e )
			{
				//Leave as is
			}
		}
	}
	
	/**
	 * Handles resource change events
	 */
	@Override
	public void resourceChanged( IResourceChangeEvent event )
	{
		IResourceDelta root = event.getDelta();
		if ( root == null )
		{
			return;
		}
		// The root's children are the project deltas.
		for ( IResourceDelta child : root.getAffectedChildren() )
		{
			handleDelta( checkDelta( child ) );
		}
	}

	/**
	 * Handles the delta of a single project
	 * 
	 * @param delta
	 */
	private void handleDelta( IResourceDelta delta )
	{
		
		//Project description changed
		if(delta != null && (delta.getFlags() & IResourceDelta.DESCRIPTION) !=0 )
		{	
			// checkDelta returns only deltas whose resource is a project.
			IProject project = (IProject) delta.getResource();			
			try 
			{
				if ( project.getNature( "com.branerix.ln.studio.apps.core.fourglStudio" ) != null ) //$NON-NLS-1$
				{
					refreshCmViewer(project);
				}
				
				TaskExplorer te = TaskExplorer.getTaskExplorerIfExist();
				if(te!= null ) {
					final TreeViewer viewer = te.getCommonViewer();
					if(viewer!= null) {
						Control ctrl = viewer.getControl();
						if( ctrl!=null && !ctrl.isDisposed() ) {
							// Deferred to the UI thread, where the Task Explorer is refreshed.
							ctrl.getDisplay().asyncExec( new Runnable() {
								@Override
								public void run() {
									if ( !viewer.getControl().isDisposed() )
										viewer.refresh();
								}
							});
						}
					}
				}
			}
			catch (CoreException e )
			{
				
			}
		}
		if(delta != null && delta.getKind() == IResourceDelta.REMOVED)
		{
			IProject project = (IProject) delta.getResource();
			// Handle comparison. Removing any other project leaves the viewer alone.
			if(cmViewer!= null && project.equals( cmViewer.getActiveProject() )) {
				refreshCmViewer(project );
			}
		}
	}

	/**
	 * Check the delta of a project to ensure it can be handled. Its children are not searched:
	 * below a project there is no other project.
	 * 
	 * @param delta
	 * @return the delta, or null if it is not handled
	 */
	private IResourceDelta checkDelta( IResourceDelta delta )
	{
		// The flags test is exact equality, so a delta with MARKERS plus other flags still
		// passes. Only marker-only changes are skipped.
		if ( delta != null &&
				( delta.getKind() == IResourceDelta.REMOVED || delta.getKind() == IResourceDelta.CHANGED ) && 
				delta.getFlags() != IResourceDelta.MARKERS &&
				delta.getResource() instanceof IProject )
		{
			return delta;
		}
		return null;
	}
}
