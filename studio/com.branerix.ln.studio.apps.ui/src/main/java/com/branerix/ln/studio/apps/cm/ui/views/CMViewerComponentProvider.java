/*
 * Background job that fetches the components of one component container from the CM store and
 * attaches them as child nodes of that container node in the viewer's tree. The run method adds a
 * node for each component and flips its name and description where the nearest component type
 * ancestor asks for it. Any failure is recorded as a problem node. It then removes phantom
 * placeholders and refreshes the container in the viewer on the UI thread, waiting for that
 * refresh to finish.
 */
package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentTypeNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.common.core.cm.model.IComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * This class represents an asynchronous job to retrieve components of a certain component-container
 */
public class CMViewerComponentProvider extends Job
{
	private final static String LOADING = "Loading ..."; //$NON-NLS-1$
		
	private CMViewer viewer = null;	
	
	private ICMStore	m_cmStore = null;
		
	private ComponentContainerNode	componentContainerNode = null;

	/**
	 * Constructor
	 * @param viewer
	 * @param a_cmStore
	 * @param componentContainerNode
	 */
	public CMViewerComponentProvider(CMViewer viewer, ICMStore a_cmStore, ComponentContainerNode componentContainerNode) 
	{
		super(Messages.getString("CMViewerComponentProvider.LoadingCMInformation")); //$NON-NLS-1$
		setViewer(viewer);
		m_cmStore = a_cmStore;
		setComponentContainerNode(componentContainerNode);
	}
		
	/**
	 * Retrieves components of the given ComponentContainer, asynchronously
	 */
	protected IStatus run(IProgressMonitor monitor) 
	{
		// Two work units are declared, but only the fetch reports one before done() completes the
		// task.
		monitor.beginTask(LOADING, 2);

		try 
		{
			// Any exception from the store or the loop lands in the catch below, so nodes added
			// before the failure stay in the container.
			List components = m_cmStore.getComponents(getComponentContainerNode().getComponentContainer());
			monitor.worked(1);

			if(components != null)
			{
				for(int i=0; i<components.size(); i++)
				{
					IComponent component = (IComponent)components.get(i);					
					ComponentNode node = new ComponentNode(component);
					getComponentContainerNode().add(node);	
					
					// The parent is read after add, so the walk starts at the container and climbs
					// until it meets a component type node or runs out of ancestors.
					ContainerNode parent = node.getParent();					
					while(parent != null && !(parent instanceof ComponentTypeNode))
					{
						parent = parent.getParent();
					}
					
					if(parent != null && ((ComponentTypeNode)parent).isFlipLeafCodeAndDesc())
					{
						// label component
						node.flipNameAndDesc();
					}
				}
			}			
		}
		catch (Exception e) 
		{
			// The failure is shown in the tree as a problem node carrying the exception message.
			ProblemNode problemNode = new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), e.getMessage()); //$NON-NLS-1$
			getComponentContainerNode().add(problemNode);
		}
		// Runs on both paths after the new nodes are added, so the placeholder disappears whether
		// loading worked or failed.
		getComponentContainerNode().removePhantomNodes();
		monitor.done();
		
		// update tree
		CMViewerProviderUpdater updater = new CMViewerProviderUpdater(getViewer(), getComponentContainerNode());		
		// syncExec blocks this job thread until the refresh has run on the UI thread; the job then
		// reports OK even when loading failed.
		Display.getDefault().syncExec(updater);
		
		return new Status(Status.OK, "com.branerix.ln.studio.apps.ui", Status.OK, "", null); //$NON-NLS-1$ //$NON-NLS-2$			
	}
		
	/**
	 * Getter for componentContainerNode
	 * @return
	 */
	private ComponentContainerNode getComponentContainerNode() 
	{
		return componentContainerNode;
	}

	/**
	 * Setter for componentContainerNode
	 * @param componentContainerNode
	 */
	private void setComponentContainerNode(ComponentContainerNode componentContainerNode) 
	{
		this.componentContainerNode = componentContainerNode;
	}

	/**
	 * Getter for viewer
	 * @return
	 */
	private CMViewer getViewer() 
	{
		return viewer;
	}

	/**
	 * Setter for viewer
	 * @param viewer
	 */
	private void setViewer(CMViewer viewer) 
	{
		this.viewer = viewer;
	}	
}
