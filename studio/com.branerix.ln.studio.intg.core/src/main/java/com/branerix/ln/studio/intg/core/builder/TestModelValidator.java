/*
 * Plugs the test-model validators into StudioBaseValidator, using its own builder and marker ids
 * so its markers are deleted and recreated independently of the model builder's. validateObjects
 * runs the test validator, then the test-scenario validator, on the shared project diagnostics.
 */
package com.branerix.ln.studio.intg.core.builder;

import com.branerix.ln.studio.intg.core.model.test.impl.TestScenarioValidator;
import com.branerix.ln.studio.intg.core.model.test.impl.TestValidator;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;

/**
 * Validates the various project's test-models
 */
public class TestModelValidator extends StudioBaseValidator {

  /** The builder id */
  public static final String BUILDER_ID = "com.branerix.ln.studio.intg.core.testmodelvalidator";

  /**
   * Every marker this builder deletes or creates has this type.
   */
  public static final String MARKER_ID  = "com.branerix.ln.studio.intg.core.testModelMarker";

  @Override
  protected IProject[] build(int anKind, Map<String, String> args, IProgressMonitor anMonitor) throws CoreException {
    return super.build(anKind, args, MARKER_ID, anMonitor);
  }

  @Override
  protected void validateObjects(IProject project, BasicDiagnostic diagnostics) {
    TestValidator.INSTANCE.validateTests(project, diagnostics);
    TestScenarioValidator.INSTANCE.validateTestScenarios(project, diagnostics);
  }
}
