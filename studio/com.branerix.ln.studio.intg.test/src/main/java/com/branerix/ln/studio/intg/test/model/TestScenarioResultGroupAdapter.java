/*
 * Shows a scenario result group as a folder whose children and label come from the group itself.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.test.explorer.TestScenarioResultGroup;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.model.StudioWorkbenchAdapter;

import org.eclipse.jface.resource.ImageDescriptor;

public class TestScenarioResultGroupAdapter extends StudioWorkbenchAdapter {
	@Override
	public Object[] getChildren(Object object) {
		TestScenarioResultGroup scenarioResultGroup = (TestScenarioResultGroup) object;
		return scenarioResultGroup.getChildren();
	}

	@Override
	public String getLabel(Object object) {
		TestScenarioResultGroup scenarioResultGroup = (TestScenarioResultGroup) object;
		return scenarioResultGroup.getLabel();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		// The folder icon comes from the studio UI plug-in, not from the test plug-in that the
		// other test adapters use.
		return IStudioUIPlugin.getImageDescriptor("folder.gif");
	}

}
