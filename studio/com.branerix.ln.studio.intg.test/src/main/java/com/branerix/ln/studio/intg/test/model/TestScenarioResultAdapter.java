/*
 * Gives scenario results the test result icon, whatever object is passed, and leaves all other
 * behaviour to the studio base adapter.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.model.StudioWorkbenchAdapter;

import org.eclipse.jface.resource.ImageDescriptor;

public class TestScenarioResultAdapter extends StudioWorkbenchAdapter {
	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return TestPlugin.getImageDescriptor("testResult.ico");
	}

}
