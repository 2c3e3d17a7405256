/*
 * Background job that loads the modules of one component type from the CM store and hangs a module
 * node for each under the type node. Modules with no components get a phantom child so they can
 * still be expanded, and failures become a problem node. Afterwards, phantom children of the type
 * node are removed. The viewer is refreshed on the UI thread only in the cases chosen by comparing
 * leaf counts before and after.
 */
package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentTypeNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ModuleNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * This class represents an asynchronous job to retrieve modules of a certain component type
 */
public class CMViewerDynamicModuleProvider extends Job
{
	private final static String LOADING = "Loading ..."; //$NON-NLS-1$
		
	private CMViewer viewer = null;	
	
	private ICMStore	m_cmStore = null;
	
	private ComponentTypeNode	m_componentTypeNode = null;

	/**
	 * Constructor
	 * @param viewer
	 * @param a_cmStore
	 * @param componentTypeNode
	 */
	public CMViewerDynamicModuleProvider(CMViewer viewer, ICMStore a_cmStore, ComponentTypeNode componentTypeNode) 
	{
		super(Messages.getString("CMViewerComponentProvider.LoadingCMInformation")); //$NON-NLS-1$
		setViewer(viewer);
		m_cmStore = a_cmStore;
		setComponentTypeNode(componentTypeNode);
	}
		
	/**
	 * Retrieves modules of the given component type, asynchronously
	 */
	protected IStatus run(IProgressMonitor monitor) 
	{
		monitor.beginTask(LOADING, 2);
	
		// The leaf count is taken before any node is added, so it can be compared with the count
		// after loading.
		int iSizeBefore	= m_componentTypeNode.getLeafs().size();
		
		try 
		{
			List modules = m_cmStore.getModules(m_componentTypeNode.getComponentType());
			monitor.worked(1);

			if(modules != null)
			{
				for(int i=0; i<modules.size(); i++)
				{
					IModule module = (IModule)modules.get(i);					
					ModuleNode node = new ModuleNode(module);
					m_componentTypeNode.add(node);
					
					// A module without components gets a placeholder child whose text marks that
					// its components are still to be retrieved.
					if(module.getComponents() == null || module.getComponents().size() == 0) 
					{
						// Need to add Phantom component
						ComponentPhantomNode phantomNode = new ComponentPhantomNode("Phantom", "Retrieving information..."); //$NON-NLS-1$ //$NON-NLS-2$
						node.add(phantomNode);						
					}					
				}
			}			
		}
		catch (Exception e) 
		{
			ProblemNode problemNode = new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), e.getMessage()); //$NON-NLS-1$
			m_componentTypeNode.add(problemNode);
		}
		m_componentTypeNode.removePhantomNodes();
		monitor.done();
		
		int iSizeAfter = m_componentTypeNode.getLeafs().size();
		// A refresh happens when at least one count is non-zero and the count is either unchanged
		// or dropped to zero: 3 before and 3 after refreshes, 2 before and 0 after refreshes, 0
		// before and 4 after does not, and 0 and 0 does not.
		if((iSizeAfter != 0 || iSizeBefore != 0) && (iSizeAfter == iSizeBefore || iSizeAfter == 0))
		{
			// update tree
			CMViewerProviderUpdater updater = new CMViewerProviderUpdater(getViewer(), m_componentTypeNode);		
			Display.getDefault().syncExec(updater);
		}
		
		return new Status(Status.OK, "com.branerix.ln.studio.apps.ui", Status.OK, "", null); //$NON-NLS-1$ //$NON-NLS-2$			
	}
	
	/**
	 * Setter for ComponentTypeNode
	 * @param componentTypeNode
	 */
	private void setComponentTypeNode(ComponentTypeNode componentTypeNode) 
	{
		m_componentTypeNode	= componentTypeNode;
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
