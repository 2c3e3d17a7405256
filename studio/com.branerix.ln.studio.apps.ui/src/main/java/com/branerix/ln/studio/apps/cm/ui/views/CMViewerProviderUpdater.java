package com.branerix.ln.studio.apps.cm.ui.views;

import com.branerix.ln.studio.apps.cm.ui.views.model.ComponentContainerNode;
import com.branerix.ln.studio.apps.cm.ui.views.model.ContainerNode;

import org.eclipse.core.resources.IProject;

/**
 * Updates the tree, after the CMViewerProvider job has retrieved configuration management information
 */
public class CMViewerProviderUpdater implements Runnable
{
	private CMViewer m_viewer = null;
	private IProject m_project = null;
	/**
	 * Each constructor sets one mode: a project plus a root for replacing the whole tree, or a
	 * container node for a partial refresh.
	 */
	private	ContainerNode	m_root = null;
	private	ComponentContainerNode m_componentContainerNode = null;
	
	/**
	 * Constructor
	 * 
	 * @param viewer
	 * @param node
	 */
	public CMViewerProviderUpdater(CMViewer viewer, ComponentContainerNode node)
	{		
		m_viewer = viewer;
		m_componentContainerNode = node;
	}
	
	/**
	 * Constructor
	 * 
	 * @param viewer
	 * @param project
	 * @param root
	 */
	public CMViewerProviderUpdater(CMViewer viewer, IProject project, ContainerNode root)
	{		
		m_viewer = viewer;
		m_project = project;
		m_root = root;
	}
	
	/**
	 * Updates the tree
	 */
	@Override
	public void run() 
	{
		// A non-null project selects the full replacement. The container constructor leaves it
		// null. This must run on the UI thread, as callers do through syncExec.
		if(m_project != null)
		{
			m_viewer.updateActiveProject(m_project, m_root);
		}
		else
		{
			m_viewer.getViewer().refresh(m_componentContainerNode);
		}
	
	}	
}
