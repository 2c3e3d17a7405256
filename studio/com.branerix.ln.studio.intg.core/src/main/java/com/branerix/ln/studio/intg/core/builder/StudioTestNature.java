package com.branerix.ln.studio.intg.core.builder;

/**
 * Nature of integration test projects (tests, test scenarios): runs the test model validator.
 */
public class StudioTestNature extends StudioBaseNature {

  public static final String NATURE_ID = "com.branerix.ln.studio.intg.core.testNature";

  @Override
  protected String getBuilderId() {
    return TestModelValidator.BUILDER_ID;
  }
}
