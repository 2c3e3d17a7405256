/*
 * Presents a test scenario's results as a single navigator node beneath that scenario. getChildren
 * returns the scenario's current result list as a new array. getAdapter answers IResource with the
 * scenario's resource and passes every other type to the platform adapter manager, so
 * resource-based actions treat this node as the scenario's file.
 */
package com.branerix.ln.studio.intg.test.explorer;

import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.TestPlugin;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

/**
 * Wrapper class to build the results entry in the nav tree. It is always a node
 * under the given testScenario.
 */
public class TestScenarioResultGroup implements IAdaptable {
	private TestScenario scenario;

	public TestScenarioResultGroup(TestScenario scenario) {
		this.scenario = scenario;
	}

	public TestScenario getTestScenario() {
		return scenario;
	}

	public Object[] getChildren() {
		List<ScenarioResult> list = scenario.getResult();
		return list.toArray(new Object[list.size()]);
	}

	public String getLabel() {
		return TestPlugin.getResourceString("TestScenario.results");
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == IResource.class) {
			return scenario.getResource();
		}
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
