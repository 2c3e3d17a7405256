package com.branerix.ln.studio.intg.test.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.Test;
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
public class TestResolution extends EModelObjectResolution {

	/**
	 * Constructor.
	 * 
	 * @param anMarker
	 *            The marker causing the validation rule not to succeed.
	 * @param anId
	 *            The id of the validation rule not succeeding.
	 */
	public TestResolution(final IMarker anMarker, final int anId) {
		super(anMarker, anId);
	}

	@Override
	public String getDescription() {
		// Only code 809 has text; any other id yields null, and getLabel behaves the same way.
		switch (id) {
		case 809:
			return TestPlugin.getResourceString("TestResolution.ReceiveWithSendMessage.description");
		default:
			return null;
		}

	}

	@Override
	public String getLabel() {
		switch (id) {
		case 809:
			return TestPlugin.getResourceString("TestResolution.ReceiveWithSendMessage.label");
		default:
			return null;
		}

	}

	@Override
	public boolean solve(final IMarker marker) throws CoreException {
		// Code 809 assumes the marker's object is a Test; any other type throws
		// ClassCastException.
		EModelObject modelObject = getModelObjectOfMarker(marker);
		switch (id) {
		case 809:
			Test test = (Test) modelObject;
			if (test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL) {
				test.setSendMessage((EObject) null);
			}
			// Reports success even when the test is not a receive-event test and nothing changed.
			return true;

		default:
			return false;
		}
	}

}
