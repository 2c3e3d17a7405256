package com.branerix.ln.studio.apps.core.bflow;

/**
 * Superclass for workflow actions.
 */
public abstract class TestWorkflowAction
  extends TestAction
{
  /**
   * Create an instance.
   */
  public TestWorkflowAction()
  {
    // Workflow actions are supported in test scripts only.
    super(true, false);
  }

  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestAction#getActionDetailsText()
   */
  @Override
  public String getActionDetailsText()
  {
    // Workflow actions show no details text.
    return "";
  }
}
