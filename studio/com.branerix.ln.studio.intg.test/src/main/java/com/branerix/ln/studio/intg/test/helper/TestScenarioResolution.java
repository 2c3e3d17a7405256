package com.branerix.ln.studio.intg.test.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EObject;

/**
 * Creates a resolution for the marker and by implementing an abstract class in
 * ui.helper.
 * 
 */
public class TestScenarioResolution extends EModelObjectResolution {

	/**
	 * Constructor.
	 * 
	 * @param anMarker
	 *            The marker causing the validation rule not to succeed.
	 * @param anId
	 *            The id of the validation rule not succeeding.
	 */
	public TestScenarioResolution(final IMarker anMarker, final int anId) {
		super(anMarker, anId);
	}

	@Override
	public String getDescription() {
		// Only code 909 has a description; other ids yield null, as in getLabel.
		switch (id) {
		case 909:
			return TestPlugin.getResourceString("TestScenarioResolution.ReceiveWithSendMessage.description");
		default:
			return null;
		}

	}

	@Override
	public String getLabel() {
		switch (id) {
		case 909:
			return TestPlugin.getResourceString("TestScenarioResolution.ReceiveWithSendMessage.label");
		default:
			return null;
		}

	}

	@Override
	public boolean solve(final IMarker marker) throws CoreException {
		// Code 909 assumes the marker's object is a RegressionTest; any other type throws
		// ClassCastException.
		EModelObject modelObject = getModelObjectOfMarker(marker);
		switch (id) {
		case 909:
			RegressionTest test = (RegressionTest) modelObject;
			// Only receive-event tests lose their send message; other test types are left as they
			// are.
			if (test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL) {
				test.setSendMessage((EObject) null);
			}
			// Returns true for 909 whether or not anything changed.
			return true;

		default:
			return false;
		}
	}
}
