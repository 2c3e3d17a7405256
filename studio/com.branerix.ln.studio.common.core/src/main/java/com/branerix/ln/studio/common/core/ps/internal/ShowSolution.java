package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * This class implements the Show method for the DR_Solution
 * business object.
 * <p>
 * The "%string" fields in the template are replaced with the values set
 * on this object.
 */
public class ShowSolution extends DynamicConnection {

	private static final String SOLUTIONCODE = "%solutionCode";
	private static final String BASEVRC = "%baseVRC";

	/**
	 * Two placeholders, %solutionCode and %baseVRC, each filled by its own setter before execute.
	 */
	private static final String OWTEMPLATE = "@<DR_Solution>" + "<solutionCode>" + SOLUTIONCODE + "</solutionCode>" + "<baseVRC>" + BASEVRC
			+ "</baseVRC>" + "</DR_Solution>";

	private static final String BUSINESSOBJECT = "DR_Solution";
	private static final String METHOD = "Show";

	/**
	 * Constructor
	 * Creates a new, empty object based on the DR_Solution template.
	 */
	public ShowSolution() {
		super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
	}

	/**
	 * Returns a "Show" response ("ShowSuccess" or "ShowFault") message for the
	 * solution.
	 * 
	 * @return The response message
	 */
	public ResponseMessage execute() {
		return super.executeShow(BUSINESSOBJECT, METHOD);
	}

	/**
	 * Adds a selection to the request.
	 * 
	 * @param selection The selection to add
	 */
	@Override
	public void addSelection(String selection) {
		super.addSelection(selection);
	}

	public void setSolutionCode(String solutionCode) {
		super.replaceCode(SOLUTIONCODE, solutionCode);

	}

	public void setBaseVRC(String baseVRC) {
		// Filled through replaceCodeWithoutPattern, while the solution code uses replaceCode. Keep
		// the two calls distinct when changing either.
		super.replaceCodeWithoutPattern(BASEVRC, baseVRC);

	}

}
