/*
 * Builds a new TestScenario model object that holds only the name typed in the wizard, after
 * checking that the selected project has the test nature.
 */
package com.branerix.ln.studio.intg.test.scenario;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 *
 * Companion wizard for creating a test scenario within Studio Design.
 *
 *
 */
public class NewTestScenarioWizard extends StudioNewResourceWizard {

  public NewTestScenarioWizard () {
    super(TestPlugin.getResourceString("TestScenarioWizard.shellTitle"), TestPlugin.getResourceString("TestScenarioWizard.pageTitle"),
          TestPlugin.getResourceString("TestScenarioWizard.description"), TestPlugin.getResourceString("TestScenarioWizard.label"),
          ModelType.TEST_SCENARIO.getExtension());
  }
  
  @Override
  protected boolean validateProjectNature(IProject project) {
    try {
      // A null project, a missing nature and a CoreException all fail the same way, using the test
      // wizard's error message key.
      if (project != null && project.hasNature("com.branerix.ln.studio.intg.core.testNature")) return true;
    } catch (CoreException e) {
    }
    getMainPage().setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoStudioTestNature"));
    return false;
  }

  @Override
  protected EModelObject createModelObject(String name) {
    // No type, BID or other field is set; the scenario starts empty apart from its name.
    TestScenario newTest = TestFactory.eINSTANCE.createTestScenario();
    newTest.setName(name);
    return newTest;
  }

 
}
