package com.branerix.ln.studio.apps.pmc.ui.model;

import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;
import com.branerix.ln.studio.common.ui.ps.views.SwpTreeObject;

/**
 * Represents the Solution folder in the Solution Workbench.
 * 
 */
public class SwpSolution extends SwpTreeObject {

	private DR_Solution m_solution; 
	
	
	/**
	 * Instantiates a new Workbench partner Solution object
	 * 
	 * @param name 
	 * 			the name (corresponding to the solution code)
	 * @param solution
	 * 			the solution object
	 */
	public SwpSolution(String name, DR_Solution solution) {
		// The tree label is the given name; callers pass the solution code.
		super(name);
		m_solution = solution;
	}

	/**
	 * Gets the solution information.
	 * @return the solution object.
	 */
	public DR_Solution getSolution() {
		// Returns the object given at construction.
		return m_solution;
	}
	
}
