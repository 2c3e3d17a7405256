package com.branerix.ln.studio.intg.core;

/**
 * StudioCorePlugin constants
 * 
 */
public final class IntegrationCoreConstants
{
  /** Core plugin ID */
    public static final String CORE_PLUGIN_ID = "com.branerix.ln.studio.intg.core";
  /** Ui plugin ID */
    public static final String UI_PLUGIN_ID = "com.branerix.ln.studio.intg.ui";
  /** runtime configuration launch attribute for company */  
  public static final String ATTR_COMPANY_NR = UI_PLUGIN_ID + ".ATTR_COMPANY_NR";
  /** runtime configuration launch attribute for company */
  public static final String ATTR_COMPANY_FROM_CP = UI_PLUGIN_ID + ".ATTR_COMPANY_FROM_CP";
  /** runtime configuration launch attribute for test name */
  public static final String ATTR_TEST_NAME = UI_PLUGIN_ID + ".ATTR_TEST_NAME";
  /** runtime configuration launch attribute for testscenario name */
  public static final String ATTR_TESTSCENARIO_NAME = UI_PLUGIN_ID + ".ATTR_TESTSCENARIO_NAME";
  /** runtime configuration launch attribute for project */
  public static final String ATTR_TEST_PROJECT = UI_PLUGIN_ID + ".ATTR_TEST_PROJECT";
  /** runtime configuration launch attribute for project */
  public static final String ATTR_RELATED_PROJECT = UI_PLUGIN_ID + ".ATTR_RELATED_PROJECT";

  
  /**
   * Private constructor, since this class only holds constants.
   */
  private IntegrationCoreConstants()
  {
    // Throwing stops instantiation even through reflection or from inside the class.
    throw new AssertionError();
  }
}
