/*
 * Models a Save step that holds child actions and may name a variable to receive its result. The
 * result is shown in the details text and reported by writesVariable. validate adds a check that
 * the result is a Long variable in Out scope after the inherited checks.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class Save extends TestActionContainer {

	@XmlAttribute
	private String result;
	public static final Save PROTOTYPE = new Save();

	public Save() {
		super(true, false);
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getActionName() {
		return "Save";
	}

	public String getActionDetailsText() {
		String details = "";
		if (result != null) {
			details = details + "result: " + result;
		}
		return details;
	}

	public List<Problem> validate() {
		super.validate();
		if (result != null) {
			validateVariable(this, result, Variable.Scope.Out, Variable.Type.Long);
		}
		return problems;
	}

	public boolean writesVariable(String name) {
		return name.equals(result);
	}

	/**
	 * Accepts only Answer children, and only when the capability check on the project's runtime
	 * repository address succeeds; every other action is refused.
	 */
	public boolean acceptsChild(TestAction action) {
		if ((action instanceof Answer)) {
			FourglStudioCapabilities.Capability supportsAnswersWithinBFlowAction = FourglStudioCapabilities.Capability.supportsAnswersWithinBFlowAction;
			return supportsAnswersWithinBFlowAction.hasCapability(ProjectProperties.instance(getTest().getProject().getProject()).getRunTimeRepositoryAddress());
		}
		return false;
	}
}
