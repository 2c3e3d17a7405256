/*
 * Shows a test scenario in the workbench with its own icon, with its regression tests and a result
 * group as children.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.explorer.TestScenarioResultGroup;
import com.branerix.ln.studio.intg.ui.model.StudioWorkbenchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class TestScenarioAdapter extends StudioWorkbenchAdapter {
	@Override
	public Object[] getChildren(Object object) {
		// The children are the scenario's regression tests followed by one result group, built
		// anew on each call. For example, a scenario with two regression tests yields three
		// children, with the group last.
		TestScenario scenario = (TestScenario) object;
		List<Object> children = new ArrayList<Object>();
		children.addAll(scenario.getRegressionTest());
		children.add(new TestScenarioResultGroup(scenario));
		return children.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return TestPlugin.getImageDescriptor("testScenario.ico");
	}
}
