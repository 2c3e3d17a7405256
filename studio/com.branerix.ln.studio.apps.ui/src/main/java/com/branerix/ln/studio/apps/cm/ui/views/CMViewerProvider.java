package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentTypeNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerPhantomNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ModuleNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.PackageNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ProblemNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.RootNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ServerNode;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cm.model.ApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.Component;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IComponent;
import com.branerix.ln.studio.common.core.cm.model.IComponentType;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.model.IPackage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * This class represents an asynchronous job for the CMviewer, which:
 * <br>initializes the CMViewer.
 * <br>Contains the Tree.
 *
 */
public class CMViewerProvider extends Job
{	
	private CMViewer viewer = null;
	private IProject project= null;
	
	/**
	 * Constructor
	 * @param viewer
	 */
	public CMViewerProvider(CMViewer viewer, IProject project) 
	{
		super(Messages.getString("CMViewerProvider.LoadingCMInformation")); //$NON-NLS-1$
		this.viewer = viewer;
		this.project= project;
	}
	
	/**
	 * 
	 * @return
	 */
	public IProject getProject()
	{
		return this.project;
	}
	
	/**
	 * Busy indicator
	 * @return
	 */
	public RootNode getTreeBusyLoading()
	{
		// With busyIndicator true, only the store is created and a server node with a loading
		// placeholder is returned. No packages are fetched, so the null monitor is never used.
		return getTree(true, null);		
	}
			
	/**
	 * Problems are shown under an inactive server node, in the place where the real server would
	 * appear.
	 */
	private RootNode getProblemNode(IApplicationServer server, String problemDesc, String solutionDesc)
	{
		RootNode root = new RootNode();
		ServerNode inactiveServer = new ServerNode(server);
		inactiveServer.setActive(false);
		
		ProblemNode problem = new ProblemNode(problemDesc, solutionDesc );
		inactiveServer.add(problem);
		
				
		root.add(inactiveServer);
		return root;
	}
	

	/**
	 * Returns a Problem node if no active project is found
	 * @return
	 */
	private RootNode getNoActiveProjectNode()
	{
		try
		{
			
			// With no project, the problem sits directly under the root, with no server node.
			RootNode root = new RootNode();
			ProblemNode problem = new ProblemNode(Messages.getString("CMViewerProvider.ActiveProjectNotFound"), Messages.getString("CMViewerProvider.NoProjectSelected")); //$NON-NLS-1$ //$NON-NLS-2$
			root.add(problem);
					
			return root;
		}
		catch (Exception e) 
		{	
		}
		return null;
	}
	
	/**
	 * Returns a Problem node if the active project is an uncontrolled project
	 * @return
	 */
	private RootNode getUncontrolledProjectNode()
	{
	
		// No store exists here, so a placeholder server is built from the project and the
		// localized generic server label.
		IApplicationServer server = new ApplicationServer(getProject(), Messages.getString("CMViewerProvider.Server"), ""); //$NON-NLS-1$ //$NON-NLS-2$
		return getProblemNode(server,  Messages.getString("CMViewerProvider.Project") + getProject().getName() + Messages.getString("CMViewerProvider.IsNotController"), ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
	}
	
	/**
	 * Returns a Problem node if a failure occurred retrieving information
	 * @return
	 */
	private RootNode getFailureRetrievingInformation()
	{
		IApplicationServer server = new ApplicationServer(getProject(), Messages.getString("CMViewerProvider.Server"), ""); //$NON-NLS-1$ //$NON-NLS-2$
		return getProblemNode(server, Messages.getString("CMViewerProvider.FailureRetrievingPackages"), ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Returns a Problem node if an exception occurred
	 * 
	 * @return
	 */
	private RootNode getExceptionOccurredNode(Exception e)
	{		
		return getExceptionOccurredNode(null, e);
	}
	
	/**
	 * Returns a Problem node if an exception occurred
	 * 
	 * @param cmProvider
	 * @param e
	 * @return
	 */
	private RootNode getExceptionOccurredNode(ICMStore cmProvider, Exception e)
	{
		String serverName = Messages.getString("CMViewerProvider.Server"); //$NON-NLS-1$
		// Uses the store's server name when a store exists, otherwise the generic label.
		if(cmProvider != null) 
			serverName = cmProvider.getApplicationServer().getName();
		
		IApplicationServer server = new ApplicationServer(getProject(), serverName, ""); //$NON-NLS-1$
		String hint	= ""; //$NON-NLS-1$
		// The hint is added only when the message matches the looked-up text, ignoring case. A
		// null message gives no hint and an empty-hint problem node.
		if(e.getMessage() != null && e.getMessage().equalsIgnoreCase(Messages.getString("base vrc not found"))) //$NON-NLS-1$
			hint = Messages.getString("CMViewerProvider.CheckProjectServer"); //$NON-NLS-1$
						
		return getProblemNode(server, e.getMessage(), hint);
	}
	
	/**
	 * Returns the Tree
	 * 
	 * @param busyIndicator
	 * @param monitor
	 * @return
	 */
	private RootNode getTree(boolean busyIndicator, IProgressMonitor monitor)
	{
		ICMStore cmStore = null;
		RootNode root = new RootNode();

		if(getProject() != null)
		{
			// try getting the controller
			try
			{
				cmStore = CMFactory.createCMStore(getProject());
			} 
			catch (Exception e) 
			{				
				// The failure is shown as it is, not as an uncontrolled project.
				return getExceptionOccurredNode(e);
			}
			
			try 
			{
				// A null store means the project is not under CM control.
				if(cmStore != null)
				{		
					if(busyIndicator) 
						root = getBusyIndicatorNode(cmStore);
					else
						root = getFullTree(monitor, cmStore);
				}
				else
				{
					root = getUncontrolledProjectNode();
				}
			}
			catch (Exception e) 
			{		
				root = getExceptionOccurredNode(cmStore, e);
			}			
		}
		else
		{
			root = getNoActiveProjectNode();
		}
		
		return root;					
	}
	
	/**
	 * Retrieves and returns the complete tree
	 * 
	 * @param monitor
	 * @param cmStore
	 * @return
	 */
	private RootNode getFullTree(IProgressMonitor monitor, ICMStore cmStore)
	{	
		RootNode root = new RootNode();
		
		try 
		{
			// Get the project and server properties.
			IProjectProperties projProps = ProjectProperties.instance( project );

			// Check if LN Studio is supported by the development time repository of the project.
			boolean isLNStudioSupported = FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability( projProps.getDevelopmentTimeRepositoryAddress() );
			
			// A null or empty package list is shown as a retrieval failure, not as an empty
			// server.
			List packages = cmStore.getPackagesAndModules(true);

			if(packages != null && packages.size() > 0)
			{
				ServerNode server = new ServerNode(cmStore.getApplicationServer());
				server.setViewer(viewer);		
				root.add(server);
				
				// One unit of work per package, reported after all its component types are built.
				monitor.beginTask(Messages.getString("CMViewerProvider.LoadingCMInformation"), packages.size()); //$NON-NLS-1$
				for(int i=0; i<packages.size(); i++)
				{
					IPackage pack = (IPackage)packages.get(i);
					
					PackageNode	packNode = new PackageNode(pack);
					server.add(packNode);
					
					List compTypes = cmStore.getComponentTypes(pack);
					boolean typeDropped = false;
					
					if(compTypes != null)
					{
						for(int j=0; j<compTypes.size(); j++)
						{
							IComponentType compType = (IComponentType)compTypes.get(j);

							// Skip everything that has to do with Business Object when LN Studio is not supported.
							if ( isLNStudioSupported || !compType.getName().equals( "businessobject" ) ) //$NON-NLS-1$
							{
								ComponentTypeNode compTypeNode = new ComponentTypeNode(compType);							
								
								// Label components are shown with code and description swapped.
								// CMViewerComponentProvider reads this flag when it adds
								// components.
								if(compType.getName().equals("label")) //$NON-NLS-1$
								{
									compTypeNode.setFlipLeafCodeAndDesc(true);
								}
								
								packNode.add(compTypeNode);
	
								// Types that support modules get module nodes. All other types get
								// component placeholders directly.
								if(compType.supportsModules())
								{
				
									List modules = cmStore.getModules(compType);
									if(modules != null && modules.size() > 0)
									{
									
										for(int k=0; k<modules.size(); k++)
										{
											
											IModule module = (IModule)modules.get(k);					
											ModuleNode moduleNode = new ModuleNode(module);
											compTypeNode.add(moduleNode);
											
											// Cached components of the module are cleared before
											// the placeholder check below.
											module.removeComponents();
											if(module.getComponents() == null || module.getComponents().size() == 0) 
											{
												// Need to add Phantom component
												ComponentPhantomNode phantomNode = new ComponentPhantomNode("Phantom", "Retrieving information ..."); //$NON-NLS-1$ //$NON-NLS-2$
												moduleNode.add(phantomNode);						
											}					
										}						
									}
									else
									{
										// A module type with no modules is dropped. Its package is
										// dropped too if no containers remain after all types, so
										// empty branches are hidden.
										packNode.remove(compTypeNode);
										typeDropped = true;
										
									}
								}
								else
								{
									// Both caches of the type are cleared. If the component list
									// is then null or empty, a single "Phantom" component is
									// added, and every listed component becomes a placeholder
									// node.
									compType.removeModules();
									
									compType.removeComponents();
									if(compType.getComponents() == null || compType.getComponents().size() == 0)
									{
										Component component = new Component("Phantom", "Retrieving information ..."); //$NON-NLS-1$ //$NON-NLS-2$
										compType.addComponent(component);
									}
									List	components = compType.getComponents();
									if(components != null)
									{
										for(int l=0; l<components.size(); l++)
										{
											IComponent component = (IComponent)components.get(l);					
											ComponentPhantomNode phantomNode = new ComponentPhantomNode(component.getName(), component.getDescription());
											compTypeNode.add(phantomNode);									
										}
									}								
								}
							}
						}					
					}
					if(typeDropped && packNode.getContainers().size() <= 0) 
						server.remove(packNode);
					monitor.worked(1);
				}
				
			}
			else
			{
				root = getFailureRetrievingInformation();
			}
		}
		catch (Exception e) 
		{
			// Any exception discards the partial tree and shows a problem under a node named after
			// the store's server.
			root =  getExceptionOccurredNode(cmStore, e);
		}
		
		// Runs after success and after failure.
		monitor.done();
		
		return root;
		
	}
	
	private RootNode getBusyIndicatorNode(ICMStore cmStore )
	{
		RootNode root = new RootNode();

		ServerNode server = new ServerNode(cmStore.getApplicationServer());
			root.add(server);
		
		ContainerPhantomNode status = new ContainerPhantomNode(Messages.getString("CMViewerProvider.LoadingInformationIndicator"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			server.add(status);

		return root;
	}
	
	/**
	 * Retrieves the configuration management information of the project
	 *  asynchronously
	 */
	protected IStatus run(IProgressMonitor monitor) 
	{	
		RootNode	root = getTree(false, monitor);
			
		// update tree
		CMViewerProviderUpdater updater = new CMViewerProviderUpdater(viewer, getProject(), root);
		// syncExec blocks this job until the viewer has taken the new root on the UI thread.
		Display.getDefault().syncExec(updater);
		
		return new Status(Status.OK, "com.branerix.ln.studio.apps.ui", Status.OK, "", null);		 //$NON-NLS-1$ //$NON-NLS-2$
	}
	

}
