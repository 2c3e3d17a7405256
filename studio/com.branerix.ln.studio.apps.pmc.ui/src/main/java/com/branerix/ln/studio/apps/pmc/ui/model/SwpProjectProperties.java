package com.branerix.ln.studio.apps.pmc.ui.model;

import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.core.ps.internal.ShowSolution;
import com.branerix.ln.studio.common.core.ps.internal.TaskRelationship;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.ps.views.SwpPhantomNode;
import com.branerix.ln.studio.common.ui.ps.views.SwpTreeObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * SwpProjectProperties is a tree object, which implements part of the Solution Workbench View as a
 * tree. This object represents the Project properties in the tree. In most
 * cases the same information can be found in the projectnature object,
 * but here only the relevant details are used.  
 */
public class SwpProjectProperties extends SwpTreeObject {

	
	private ProjectProperties m_projProp;
	
	private ArrayList<SwpTreeObject> children;

/**
 * Set once a workspace fetch returns nothing, so later refreshes do not ask the server again or
 * show the error dialog again.
 */
private boolean triedToGet = false;
	
	
	/**
	 * Initialize this object as a leaf of the solution workbench partner's tree.
	 * 
	 * @param name 
	 * 		The name of the tree partner leaf (Should be unique within the folder)
	 * @param projProp 
	 * 		The data connection capable object for this leaf in the tree.
	 */
	public SwpProjectProperties(String name, ProjectProperties projProp) {
		super(name);
		children = new ArrayList<SwpTreeObject>();
		this.m_projProp = projProp;
	}


	/**
	 * Adds a child tree object within this tree object
	 * 
	 * @param child
	 * 		The tree object to be added as a child.
	 */
	public void addChild(SwpTreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	/**
	 * Removes a child tree object from this tree object 
	 * 
	 * @param child
	 * 		The tree object to be removed from the list.
	 */
	public void removeChild(SwpTreeObject child) {
		children.remove(child);
	}
	
	
	/** {@inheritDoc} */ 
	public SwpTreeObject[] getChildren() {

		boolean solutionFileFound = false;
		
		if (children != null) {
	        // Always make sure we have no children.
			// And get the task relationship list from the project properties ofject  
	
	        children.removeAll(children);
	        
			List<TaskRelationship> taskRels = this.m_projProp.getTaskRelationships();
			Iterator<TaskRelationship> iterator = taskRels.iterator();
	
			while(iterator.hasNext()) {
				// For each task relationship (or activity) create a new tree object
				// in the list of children 
				TaskRelationship taskRel = iterator.next();
				SwpTaskRelationship swpTaskRel = new SwpTaskRelationship(taskRel);
				swpTaskRel.setParent (this);
				children.add(swpTaskRel);
				// Create the children here to make sure we get the arrows.
				// these components will be removed later when they are read again.
				if (!taskRel.getRelatedActivityType().equals ("delivery")) {
					SwpPhantomNode phanton = new SwpPhantomNode("No delivery component(s) found.");
					swpTaskRel.addChild(phanton);
				}
				
			}
			// Add the solution elements to the tree as well.
			IProject project =m_projProp.getProject();
			try {
			    // Only top-level project files with the "pmc" extension are treated as solutions.
			    for (int i =0; i < project.members().length; i ++) {
			        IResource member = project.members()[i];
			        if (member instanceof IFile) {
			            if ("pmc".equals(member.getFileExtension())) {
			                DR_Solution solution = new DR_Solution((IFile)member); 
			                SwpSolution swpSol = new SwpSolution(solution.getSolutionCode(), solution);
			                swpSol.setParent(this);
			                children.add(swpSol);
			                solutionFileFound = true;
			            }
			        }
			    }
			} catch (CoreException e){
				// not managed to validate if solution file exists in project
				IStatus status = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.apps.pmc.ui",IStatus.OK, //$NON-NLS-1$
						"Error reading solution file for delivery activity" + m_projProp.getTaskName(), e); //$NON-NLS-1$
				ProjectserverUiPMCPlugin.log(status);
			}
			// Falls back to fetching from the server only when no .pmc file was found and the task
			// has a non-empty solution code.
			if (!solutionFileFound && this.m_projProp.getTaskSolutionCode() != null 
					&&  // there is a solution code filled for this project but found no solution file, trying to get it.
					!this.m_projProp.getTaskSolutionCode().equals("")) { 
				IFile solutionFile = null;
				if (!this.triedToGet) {
					solutionFile = (IFile) getSolutionInWorkspace(this.m_projProp,this.m_projProp.getTaskSolutionCode());
				}
				// After a successful fetch the saved file is a project member, so the next call
				// finds it in the loop above.
				if (solutionFile != null) {
					DR_Solution solution = new DR_Solution(solutionFile); 
		            SwpSolution swpSol = new SwpSolution(solution.getSolutionCode(), solution);
		            swpSol.setParent(this);
		            children.add(swpSol);
				} else {
					this.triedToGet = true;  
				}
			}
		}
		return children.toArray(new SwpTreeObject[children.size()]);
		
	}

	/** {@inheritDoc} */ 
	public boolean hasChildren() {
		// Reflects the list built by the last getChildren call and is false before the first one.
		if(children.size()>0)
			return true;
		return false;
	}

	
	/**
	 * Get the project properties object. 
	 * 
	 * @return
	 * 		The project properties object for this tree item.  
	 */
	public ProjectProperties getProjectProperties() {
		return m_projProp;
	}
	
	/**
	 * Retrieve the solution for the task solution code and save it as a
	 * solution file in the project.
	 */
	public static IResource getSolutionInWorkspace(ProjectProperties projProp, String solutionCode) {

		// **  build al required things
		ShowSolution showSolution = new ShowSolution();
		showSolution.setBaseVRC(projProp.getApplicationBaseVRC());
		showSolution.setSolutionCode(solutionCode);
		
		// Same "_admin" connection point suffix as for delivery components.
		showSolution.startDynamicConnection(projProp.getDevelopmentEnvironment() + "_admin");
		
		ResponseMessage rspMessage = showSolution.execute();
		if (!rspMessage.hasFault()) { 
	 		try {
	 			IResource solutionFile= com.branerix.ln.studio.common.core.ps.internal.CommonFunctions.saveInWorkspace(
	 					rspMessage.getDataAreaContentsAsDocument(),
	 					projProp.getProject(),
	 					solutionCode + "." + "pmc", true);
				return solutionFile;
			} catch (CoreException e) {
		    	IStatus status = new Status(IStatus.ERROR, 
		    			"com.branerix.ln.studio.apps.pmc.ui", IStatus.OK, //$NON-NLS-1$ 
                        "Error in saving get solution result in solution file  " + solutionCode  + "." + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        "pmc", e); //$NON-NLS-1$ 
                ProjectserverUiPMCPlugin.log(status);
                return null;
			}
		} else {
			Status logStatus = new Status
			(IStatus.ERROR, ProjectserverUiPMCPlugin.getDefault().getBundle().getSymbolicName(), IStatus.OK, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
			ILog log = ProjectserverUiPMCPlugin.getDefault().getLog();
			log.log(logStatus);
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Refresh solution", "Failed to get solution " + solutionCode, logStatus);
			return null;
		}
   	

	}
	
}
